/*
 * Checks ChangeLanguageActivity with an account signed in. choose opens the screen, taps a
 * language row and then the toolbar menu; the activity must finish and restart MainActivity with a
 * cleared task. LanguageUtils then reports the saved language type, and the reopened screen shows
 * its title in the chosen script. Row 1 maps to type 2 and row 0 to type 1, and a fresh test
 * starts at type 1.
 */
package com.zenvolia.fbb.module.acount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvolia.fbb.AppDriver;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.module.MainActivity;
import com.zenvolia.fbb.util.LanguageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Changing the language (ChangeLanguageActivity, LanguageUtils). */
@RunWith(RobolectricTestRunner.class)
public class ChangeLanguageTest {

    private static final String PHONE = "13800000014";

    @Before
    public void setUp() {
        AppDriver.server().reset();
        AppDriver.signIn(PHONE);
    }

    @Test
    public void simplifiedAndTraditionalSwitchAndTheAppRestartsInTheOther() {
        // Row 1 saves type 2, and the reopened screen shows its title in traditional characters.
        choose(1);
        assertEquals(2, LanguageUtils.getLanguageType(RuntimeEnvironment.getApplication()));
        assertTrue(AppDriver.visibleText(open()).contains("切換語言"));

        // Back to row 0: type 1 is saved and the title is shown in simplified characters.
        choose(0);
        assertEquals(1, LanguageUtils.getLanguageType(RuntimeEnvironment.getApplication()));
        assertTrue(AppDriver.visibleText(open()).contains("切换语言"));
    }

    @Test
    public void noChangeJustCloses() {
        ChangeLanguageActivity activity = open();
        activity.findViewById(R.id.tv_toolbar_menu).performClick();
        assertTrue(activity.isFinishing());
        // With nothing chosen, finishing starts no activity, so the app does not restart.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The type stays at 1, the value every test here starts from.
        assertEquals(1, LanguageUtils.getLanguageType(activity));
    }

    /** Picks a row and taps finish: the app restarts at MainActivity with a cleared task. */
    private void choose(int row) {
        ChangeLanguageActivity activity = open();
        ((RecyclerView) activity.findViewById(R.id.rv_language)).findViewHolderForAdapterPosition(row).itemView.performClick();
        activity.findViewById(R.id.tv_toolbar_menu).performClick();
        assertTrue(activity.isFinishing());
        // Taking the intent off the queue means each later choose call sees only its own restart.
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK removes the old activities, so only the restarted MainActivity
        // remains in the task.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    private ChangeLanguageActivity open() {
        return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), ChangeLanguageActivity.class));
    }
}

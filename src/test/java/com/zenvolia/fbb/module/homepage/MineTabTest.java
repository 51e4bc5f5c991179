/*
 * Launches the app through its launcher intent, accepts the agreement dialog, moves MainActivity
 * to its third tab and checks that the cache row of MineFragment shows megabytes before a tap and
 * kilobytes after it. Before each test, setUp resets the AppDriver server, tears Glide down and
 * signs in. start() uses dialogView() to find the agreement button among the shown dialogs. mine()
 * finds the fragment among the activity's fragments. layout() forces a measure and layout pass so
 * that the settings list has view holders to look up.
 */
package com.zenvolia.fbb.module.homepage;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.zenvolia.fbb.AppDriver;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.module.MainActivity;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 9 job 9: the Mine tab of MainActivity clears the cache. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    /**
     * Robolectric's application: its cache dir receives the fake image cache, and its package
     * manager supplies the launcher intent.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppDriver.server().reset();
        // As in a new process, Glide keeps its disk cache in this test's cache dir, not an earlier test's.
        Glide.tearDown();
        AppDriver.signIn("13800000091");
    }

    @Test
    public void clearingTheCacheShowsTheSmallerSize() throws Exception {
        // Two megabytes of pictures in the image cache, as earlier browsing would leave there.
        File glide = new File(app.getCacheDir(), "glide");
        // mkdirs returns false when the directory already exists; the result is ignored because
        // only the directory's presence matters.
        glide.mkdirs();
        // setLength grows the new file to 2 × 1024 × 1024 = 2,097,152 bytes without writing any
        // content. The try-with-resources block closes the file before the app starts and measures
        // the cache.
        try (RandomAccessFile file = new RandomAccessFile(new File(glide, "pictures.0"), "rw")) {
            file.setLength(2 * 1024 * 1024);
        }
        MainActivity main = start();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // The fragment appears only after the tab change is processed. The null check comes first
        // so that isResumed is never called on a missing fragment.
        AppDriver.waitFor(() -> mine(main) != null && mine(main).isResumed());
        RecyclerView settings = mine(main).getView().findViewById(R.id.rv_setting);
        // Without this pass the RecyclerView never lays out its rows, and
        // findViewHolderForAdapterPosition would return null.
        layout(main);
        // Adapter position 1 is taken as the cache row; its subtitle holds the size text.
        View row = settings.findViewHolderForAdapterPosition(1).itemView;
        TextView size = row.findViewById(R.id.tv_subtitle);
        // The subtitle text is the assertion message, so a failure shows the size that was
        // actually displayed.
        assertTrue(size.getText().toString(), size.getText().toString().endsWith("MB"));

        // The tap starts the clearing. The success toast marks its end, and only then is the same
        // subtitle checked again for a KB value.
        row.performClick();
        String cleared = app.getString(R.string.clear_cache_success);
        AppDriver.waitFor(() -> cleared.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(size.getText().toString(), size.getText().toString().endsWith("KB"));
    }

    /** Starts the app from the launcher and accepts the agreement: MainActivity. */
    private MainActivity start() {
        // Starts whatever activity the package manager lists as the launcher entry, as a user tap
        // would.
        AppDriver.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The agreement is shown as a dialog, so the test polls the shown dialogs until the
        // tv_know button exists.
        AppDriver.waitFor(() -> dialogView(R.id.tv_know) != null);
        dialogView(R.id.tv_know).performClick();
        // Accepting the agreement starts MainActivity by intent. followNext builds the activity
        // only after Robolectric has recorded that start.
        AppDriver.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return (MainActivity) AppDriver.followNext();
    }

    /**
     * Returns the first MineFragment in the support fragment manager, or null while the tab has
     * not added it yet.
     */
    private static MineFragment mine(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return (MineFragment) f;
        }
        return null;
    }

    /**
     * Measures the window's decor view with EXACTLY specs of 1080 by 1920 pixels and places it at
     * the origin. Robolectric runs no frame of its own, so this pass makes the RecyclerView bind
     * its visible rows.
     */
    private static void layout(MainActivity main) {
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * Scans every dialog Robolectric recorded as shown, skips those no longer showing, and returns
     * the first view with this id. It returns null when no dialog has the view, which lets waitFor
     * poll until the dialog appears.
     */
    private static View dialogView(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) return dialog.findViewById(id);
        }
        return null;
    }
}

/*
 * Tests UserFeedbackActivity after the AppDriver server is reset and PHONE is signed in. Typed
 * feedback is posted and the screen finishes with the post_success toast, and the post button is
 * enabled only while the text is non-empty.
 */
package com.zenvolia.fbb.module.acount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.zenvolia.fbb.AppDriver;
import com.zenvolia.fbb.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sending feedback (UserFeedbackActivity). */
@RunWith(RobolectricTestRunner.class)
public class UserFeedbackTest {

    private static final String PHONE = "13800000013";

    private UserFeedbackActivity activity;
    /**
     * Held so the tests can set text and watch the button state follow it.
     */
    private EditText feedback;

    @Before
    public void setUp() {
        AppDriver.server().reset();
        AppDriver.signIn(PHONE);
        activity = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), UserFeedbackActivity.class));
        feedback = activity.findViewById(R.id.et_feedback);
    }

    @Test
    public void feedbackIsPosted() {
        feedback.setText("列表加载太慢");
        activity.findViewById(R.id.btn_post).performClick();
        AppDriver.waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.post_success), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Enablement follows the text with no looper run, so it is checked right after each setText:
     * empty, one character, then empty again.
     */
    @Test
    public void postStaysDisabledWhileTheTextIsEmpty() {
        assertFalse(activity.findViewById(R.id.btn_post).isEnabled());
        feedback.setText("x");
        assertTrue(activity.findViewById(R.id.btn_post).isEnabled());
        feedback.setText("");
        assertFalse(activity.findViewById(R.id.btn_post).isEnabled());
    }
}

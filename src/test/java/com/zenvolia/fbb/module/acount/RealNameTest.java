/*
 * Tests real-name authentication on InputRealNameInfoActivity against the AppDriver server. The
 * cases are an ID card, a second document type that needs front and back card pictures, refused
 * input, and the approved and rejected states as UserCenterActivity later shows them. setUp resets
 * the server, signs PHONE in, syncs option files and opens the input screen into the activity
 * field. fill, click, chooseType and pickImage all act on that field, so the rejection test
 * reassigns it when the record screen opens a new input screen. A submit is the toolbar menu tap,
 * and an accepted submit finishes the screen.
 */
package com.zenvolia.fbb.module.acount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zenvolia.fbb.AppDriver;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.util.LocalDataUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Real-name authentication (InputRealNameInfoActivity). */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {

    private static final String PHONE = "13800000015";

    /**
     * The screen the helpers act on; it is replaced when a test moves to a newly started input
     * screen.
     */
    private InputRealNameInfoActivity activity;

    @Before
    public void setUp() {
        AppDriver.server().reset();
        AppDriver.signIn(PHONE);
        AppDriver.syncOptionFiles();
        activity = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), InputRealNameInfoActivity.class));
    }

    /**
     * The default type is the ID card. Its form shows none of the card boxes, and a name and a
     * valid number are enough for the success toast.
     */
    @Test
    public void idCardApplicationIsApproved() {
        for (int id : new int[]{R.id.layout_card, R.id.iv_close, R.id.layout_card_back, R.id.iv_close_back, R.id.tv_alert}) {
            assertFalse(activity.findViewById(id).isShown()); // no card pictures for an ID card
        }
        fill("张三", "440400199001011233");
        click(R.id.tv_toolbar_menu);
        AppDriver.waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.real_auth_success), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Index 1 picks a type that needs both card pictures. The front is uploaded with request code
     * 10086 and the back with 10087.
     */
    @Test
    public void passApplicationUploadsBothCardImages() throws Exception {
        chooseType(1);
        fill("张三", "H12345678");
        pickImage(R.id.ll_select_card, 10086);
        pickImage(R.id.ll_select_card_back, 10087);
        click(R.id.tv_toolbar_menu);
        AppDriver.waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.submit_success_wait_approve), ShadowToast.getTextOfLatestToast());
        // The replacement approves a pass only when both images reached its upload store.
        assertEquals(2, ApiClient.getService().getAuthInfo().blockingFirst().getData().getApprovalStatus());
    }

    /**
     * The form is checked in order: name, then number, then, for the type at index 1, the front
     * card picture. Each failing tap only toasts and leaves the screen open.
     */
    @Test
    public void submitRefusesMissingInput() {
        fill("", "440400199001011233");
        click(R.id.tv_toolbar_menu);
        assertEquals(activity.getString(R.string.please_input_real_name), ShadowToast.getTextOfLatestToast());
        fill("张三", "");
        click(R.id.tv_toolbar_menu);
        assertEquals(activity.getString(R.string.please_input_id_card_num), ShadowToast.getTextOfLatestToast());
        chooseType(1);
        fill("张三", "H12345678");
        click(R.id.tv_toolbar_menu);
        // The missing-picture message is two strings joined: the please-select text followed by
        // the front card label.
        assertEquals(activity.getString(R.string.please_select) + activity.getString(R.string.card_front_tag),
                ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    /**
     * After an approved ID-card application, the centre hides the name arrow, and tapping the name
     * row starts no edit screen. The auth row opens RealNameInfoActivity, which shows the 18-digit
     * number as its first four and last four digits with ten asterisks between.
     */
    @Test
    public void approvedNameIsLockedAndItsInfoShown() {
        fill("张三", "440400199001011233");
        click(R.id.tv_toolbar_menu);
        AppDriver.waitFor(activity::isFinishing);
        UserCenterActivity center = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), UserCenterActivity.class));
        AppDriver.waitFor(() -> "张三".equals(((TextView) center.findViewById(R.id.tv_user_name)).getText().toString()));
        assertEquals(View.GONE, center.findViewById(R.id.iv_name_arrow).getVisibility());
        center.findViewById(R.id.ll_user_name).performClick();
        // Lets any start posted by the tap run before the check that none happened.
        AppDriver.settle(0);
        assertNull(shadowOf(center).getNextStartedActivityForResult());
        center.findViewById(R.id.layout_auth).performClick();
        Activity info = AppDriver.start(shadowOf(center).getNextStartedActivity());
        assertTrue(info instanceof RealNameInfoActivity);
        assertTrue(AppDriver.visibleText(info).contains("4404**********1233"));
    }

    /**
     * A number that differs from the approved one only in its last digit comes back rejected. The
     * centre's label then equals the option text for value 4 of userRealNameAuthStatus, and the
     * auth row opens RealNameRecordActivity with the rejection reason. Its button finishes the
     * record and opens a fresh input screen, where a corrected number is resubmitted.
     */
    @Test
    public void rejectedApplicationIsReappliedFromItsRecord() {
        fill("张三", "440400199001011234");
        click(R.id.tv_toolbar_menu);
        AppDriver.waitFor(activity::isFinishing);
        UserCenterActivity center = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), UserCenterActivity.class));
        // The label comes from the option files synced in setUp.
        String rejected = LocalDataUtils.getOptionText(center, "userRealNameAuthStatus", "4");
        AppDriver.waitFor(() -> rejected.equals(((TextView) center.findViewById(R.id.tv_auth_status)).getText().toString()));
        center.findViewById(R.id.layout_auth).performClick();
        RealNameRecordActivity record = AppDriver.start(shadowOf(center).getNextStartedActivity());
        assertTrue(AppDriver.visibleText(record).contains("身份证号码校验不通过"));
        record.findViewById(R.id.btn_auth).performClick();
        assertTrue(record.isFinishing());
        // Reassigning activity points fill and click at the new input screen.
        activity = AppDriver.start(shadowOf(record).getNextStartedActivity());
        fill("张三", "440400199001011233");
        click(R.id.tv_toolbar_menu);
        AppDriver.waitFor(activity::isFinishing);
        assertEquals(2, ApiClient.getService().getAuthInfo().blockingFirst().getData().getApprovalStatus());
    }

    /**
     * Writes both fields on every call; an empty string is how the tests leave one blank.
     */
    private void fill(String name, String number) {
        ((EditText) activity.findViewById(R.id.et_real_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_document_code)).setText(number);
    }

    /** Picks a document type in the type dialog (0 is the ID card). */
    private void chooseType(int index) {
        click(R.id.ll_select_type);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Sets the selection directly instead of tapping a list row, then confirms with the
        // positive button.
        dialog.setSelectedIndex(index);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        AppDriver.settle(0);
    }

    /** Taps a card box, answers the image selector with a picture and waits for its upload. */
    private void pickImage(int box, int requestCode) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(box);
        // The selector is recorded, not launched; its intent is needed to address the result.
        Intent selector = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A 40 by 30 PNG named after the request code, so the front and back files differ:
        // card10086.png and card10087.png.
        File picture = new File(activity.getCacheDir(), "card" + requestCode + ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Uri> result = new ArrayList<>();
        result.add(Uri.fromFile(picture));
        // The chosen URIs go back as a list under the mResultList extra, as the selector's answer.
        shadowOf(activity).receiveResult(selector, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("mResultList", result));
        // The screen shows loadingDialog while it uploads, and the wait ends once the dialog is
        // hidden.
        AppDriver.waitFor(() -> !activity.loadingDialog.isShowing());
        // 10086 is checked against the front picture box; any other code checks the back one.
        assertTrue(activity.findViewById(requestCode == 10086 ? R.id.layout_img_card : R.id.layout_img_card_back).isShown());
    }

    /**
     * settle(0) runs what the tap posted, such as toasts and dialogs, before the caller asserts.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        AppDriver.settle(0);
    }
}

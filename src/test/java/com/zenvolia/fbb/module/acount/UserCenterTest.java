/*
 * Tests the user centre against the AppDriver server: editing name, signature and sex, uploading
 * an avatar, uploading a WeChat QR code, binding WeChat, and changing the phone number with the
 * new number's SMS code. setUp signs a fixed number in, syncs option files and grants storage
 * permission. It then waits until the centre has filled its auth status, so tests act on a loaded
 * screen. Child screens opened for a result are started by hand from the captured intent, and
 * their result goes back through receiveResult. Pictures are written as PNG files and returned as
 * the image selector's answer, and native graphics mode keeps real pixels so colours and QR codes
 * can be read.
 */
package com.zenvolia.fbb.module.acount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zenvolia.fbb.AppDriver;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.util.AccountUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The user centre: profile edits, avatar, phone number, WeChat QR code and WeChat binding. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserCenterTest {

    private Application app;
    /**
     * Opened in setUp; edit and the tests hand child results back to it.
     */
    private UserCenterActivity center;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppDriver.server().reset();
        AppDriver.signIn("13800000031");
        AppDriver.syncOptionFiles();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        center = AppDriver.start(new Intent(app, UserCenterActivity.class));
        AppDriver.waitFor(() -> text(center, R.id.tv_auth_status).length() > 0);
    }

    /**
     * Index 0 of the sex dialog shows the male label and is stored locally as 0. The name edit
     * must also reach the server.
     */
    @Test
    public void nameSignatureAndSexAreEdited() {
        edit(R.id.ll_user_name, "李四");
        assertEquals("李四", text(center, R.id.tv_user_name));
        edit(R.id.ll_user_signature, "专注珠海楼盘");
        assertEquals("专注珠海楼盘", text(center, R.id.tv_introduce));

        click(center, R.id.ll_user_sex);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.setSelectedIndex(0);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // The label is awaited rather than asserted right after the dialog closes.
        AppDriver.waitFor(() -> app.getString(R.string.male).equals(text(center, R.id.tv_sex)));
        assertEquals("0", AccountUtils.getSex(app));
        assertEquals("李四", ApiClient.getService().findUserInfo(new HashMap<>()).blockingFirst().getData().getUserInfo().getUserName());
    }

    /**
     * A 60 by 60 all-red picture is uploaded, and the stored logo path must contain userHead/. The
     * avatar view must end up showing a bitmap whose centre pixel, (30, 30), is red.
     */
    @Test
    public void avatarIsUploadedAndShown() throws Exception {
        Bitmap red = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        click(center, R.id.ll_set_avatar);
        pick(center, picture(red, "avatar"));
        AppDriver.waitFor(() -> app.getString(R.string.set_user_avatar_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(AccountUtils.getLogo(app).contains("userHead/"));
        ImageView avatar = center.findViewById(R.id.iv_user_avatar);
        // The picture shown is the one uploaded, fetched back from the replacement.
        AppDriver.waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
                && centrePixel((BitmapDrawable) avatar.getDrawable()) == Color.RED);
    }

    @Test
    public void avatarChangeKeepsTheSexChosenBeforeIt() throws Exception {
        // Picks the index opposite the stored sex: if it is 0, index 1 is chosen and 1 expected,
        // otherwise index 0 and 0. This way the dialog changes the value before the avatar upload.
        int other = "0".equals(AccountUtils.getSex(app)) ? 1 : 0;
        String chosen = other == 0 ? "0" : "1";
        click(center, R.id.ll_user_sex);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.setSelectedIndex(other);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        AppDriver.waitFor(() -> chosen.equals(AccountUtils.getSex(app)));
        click(center, R.id.ll_set_avatar);
        pick(center, picture(Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888), "avatar"));
        AppDriver.waitFor(() -> app.getString(R.string.set_user_avatar_success).equals(ShadowToast.getTextOfLatestToast()));
        // The server must still hold the chosen sex after the avatar change.
        assertEquals(chosen, ApiClient.getService().findUserInfo(new HashMap<>()).blockingFirst().getData().getUserInfo().getSex());
    }

    /**
     * A QR code of an unrelated link is refused with unable_to_identify, and the upload screen
     * stays open. A code of the second link is saved, the stored path contains wechatQRCode/, and
     * once the result is handed back the centre shows its QR code view.
     */
    @Test
    public void wechatQrCodeIsCheckedUploadedAndShown() throws Exception {
        click(center, R.id.ll_wx_code);
        ShadowActivity.IntentForResult next = shadowOf(center).getNextStartedActivityForResult();
        UpLoadWeChatCodeActivity upload = AppDriver.start(next.intent);
        click(upload, R.id.ll_wx_code);
        pick(upload, picture(qrCode("https://www.example.com/card"), "other"));
        click(upload, R.id.tv_toolbar_menu);
        AppDriver.waitFor(() -> app.getString(R.string.unable_to_identify).equals(ShadowToast.getTextOfLatestToast()));

        // Each pick needs its own tap, because pick consumes the selector intent the tap recorded.
        click(upload, R.id.ll_wx_code);
        pick(upload, picture(qrCode("https://u.wechat.com/EJ2mYq3xQf"), "wechat"));
        click(upload, R.id.tv_toolbar_menu);
        AppDriver.waitFor(upload::isFinishing);
        assertEquals(app.getString(R.string.save_image_success), ShadowToast.getTextOfLatestToast());
        assertTrue(AccountUtils.getWechatQrCodePic(app).contains("wechatQRCode/"));
        shadowOf(center).receiveResult(next.intent, shadowOf(upload).getResultCode(), shadowOf(upload).getResultIntent());
        assertEquals(View.VISIBLE, center.findViewById(R.id.iv_wx_code).getVisibility());
    }

    /**
     * With WeChat installed, tapping the bind row and playing the recorded reply wx-center.1 must
     * change the label to had_bind, toast bind_success and make the server report the binding.
     */
    @Test
    public void wechatIsBoundWithWechatsReply() {
        AppDriver.installWechat();
        click(center, R.id.layout_bind);
        AppDriver.playWechatReply("wx-center.1");
        AppDriver.waitFor(() -> app.getString(R.string.had_bind).equals(text(center, R.id.tv_bind_wechat)));
        assertEquals(app.getString(R.string.bind_success), ShadowToast.getTextOfLatestToast());
        assertTrue(ApiClient.getService().checkBindWx(new HashMap<>()).blockingFirst().getData().isFlag());
    }

    /**
     * The change screen is VerificationCodeLoginActivity. Asking for a code for the current number
     * shows same_number in a dialog, which is dismissed before a new number is tried. The new
     * number's code leads to a confirm dialog, and tapping its tv_confirm finishes the screen
     * right away.
     */
    @Test
    public void phoneNumberIsChangedWithTheNewNumbersCodeButNotToTheSameNumber() {
        click(center, R.id.ll_user_phone);
        ShadowActivity.IntentForResult next = shadowOf(center).getNextStartedActivityForResult();
        VerificationCodeLoginActivity change = AppDriver.start(next.intent);
        ((EditText) change.findViewById(R.id.et_phone_number)).setText("13800000031");
        click(change, R.id.cb_verification_code);
        assertTrue(AppDriver.visibleText(change).contains(app.getString(R.string.same_number)));
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) change.findViewById(R.id.et_phone_number)).setText("13800000032");
        click(change, R.id.cb_verification_code);
        AppDriver.waitFor(() -> AppDriver.server().smsCode("13800000032") != null);
        ((EditText) change.findViewById(R.id.et_verification_code_password)).setText(AppDriver.server().smsCode("13800000032"));
        click(change, R.id.tv_login);
        // Waits for a showing dialog that has tv_confirm, since before the reply arrives the
        // latest dialog may be a different one.
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(change.isFinishing());
        // After the result is handed back, the local account, the server profile and the centre's
        // label must all hold the new number.
        shadowOf(center).receiveResult(next.intent, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertEquals("13800000032", AccountUtils.getTel(app));
        assertEquals("13800000032", ApiClient.getService().findUserInfo(new HashMap<>()).blockingFirst().getData().getUserInfo().getTel());
        assertEquals("13800000032", text(center, R.id.tv_user_phone));
    }

    /** Opens the edit screen from its row, saves the text and hands its result back to the user centre. */
    private void edit(int row, String value) {
        click(center, row);
        ShadowActivity.IntentForResult next = shadowOf(center).getNextStartedActivityForResult();
        EditUserInfoActivity edit = AppDriver.start(next.intent);
        ((EditText) edit.findViewById(R.id.et_modify)).setText(value);
        click(edit, R.id.tv_toolbar_menu);
        AppDriver.waitFor(edit::isFinishing);
        shadowOf(center).receiveResult(next.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    /** Answers the image selector the screen opened with the picture. */
    private static void pick(Activity screen, Uri picture) {
        // Pops the next recorded start for a result, so it must follow the tap that opened the
        // selector with no other such start in between.
        Intent selector = shadowOf(screen).getNextStartedActivityForResult().intent;
        ArrayList<Uri> result = new ArrayList<>();
        result.add(picture);
        shadowOf(screen).receiveResult(selector, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("mResultList", result));
    }

    private Uri picture(Bitmap bitmap, String name) throws Exception {
        // Files are named in the cache directory, so reusing a name overwrites the earlier
        // picture.
        File file = new File(app.getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality of 100, so the pixels read back match those
            // drawn.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private static Bitmap qrCode(String text) throws Exception {
        // Encodes a 300 by 300 matrix and copies each cell into an opaque bitmap, set cells black
        // and the rest white, with one setPixel per pixel, 90,000 in all.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        return bitmap;
    }

    private static int centrePixel(BitmapDrawable drawable) {
        Bitmap bitmap = drawable.getBitmap();
        // For the 60 by 60 avatar this reads pixel (30, 30).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppDriver.settle(0);
    }

    private static String text(Activity activity, int id) {
        // An id whose view is not a TextView fails with ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

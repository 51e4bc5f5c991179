/*
 * Exercises the account screens end to end against the server that AppDriver resets before each
 * test. Each test fills fields with type, taps with click, which idles the main looper so that
 * posted work such as toasts runs, and uses AppDriver.waitFor to wait for outcomes that arrive
 * later: an SMS code reaching the server, a screen finishing, or a toast or text appearing. SMS
 * codes are read back from the server by phone number and typed in, as a user would copy them.
 * Each test signs in with its own phone number, so accounts made by one test do not collide with
 * another's. Results are checked through AccountUtils and through direct calls to ApiClient's
 * service.
 */
package com.zenvolia.fbb.module.acount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.zenvolia.fbb.AppDriver;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.module.MainActivity;
import com.zenvolia.fbb.module.homepage.MineFragment;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.util.AccountUtils;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account jobs: legacy sign-up/sign-in/forgotten password, password set/change/recovery, signing out, unregistering. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppDriver.server().reset();
        // A phone has an Android id (the app's device id); Robolectric leaves it unset.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        AppDriver.syncOptionFiles();
    }

    @Test
    public void signUpSignInAndResetForgottenPassword() {
        SignUpActivity signUp = AppDriver.start(new Intent(app, SignUpActivity.class));
        type(signUp, R.id.et_phone, "13912341001");
        click(signUp, R.id.sms_verification_code);
        // The code exists on the server only once the request has gone through, so the test polls
        // for it before typing it in.
        AppDriver.waitFor(() -> AppDriver.server().smsCode("13912341001") != null);
        type(signUp, R.id.et_verification_code, AppDriver.server().smsCode("13912341001"));
        type(signUp, R.id.et_password, "first123");
        click(signUp, R.id.btn_sign_up);
        AppDriver.waitFor(signUp::isFinishing);
        assertEquals(14, shadowOf(signUp).getResultCode());
        assertTrue(AccountUtils.isSignedInNew(app));

        // Signs out locally so that the forgotten-password flow runs as it would for a signed-out
        // user.
        AccountUtils.clearAccount(app);
        ForgetPasswordActivity forget = AppDriver.start(new Intent(app, ForgetPasswordActivity.class));
        type(forget, R.id.et_phone, "13912341001");
        click(forget, R.id.sms_verification_code);
        AppDriver.waitFor(() -> AppDriver.server().smsCode("13912341001") != null);
        type(forget, R.id.et_verification_code, AppDriver.server().smsCode("13912341001"));
        type(forget, R.id.et_password, "second123");
        click(forget, R.id.btn_confirm);
        String success = app.getString(R.string.modify_password_success);
        // The reset counts as done when the modify_password_success text appears on the screen.
        AppDriver.waitFor(() -> AppDriver.visibleText(forget).contains(success));

        SignInActivity signIn = AppDriver.start(new Intent(app, SignInActivity.class));
        type(signIn, R.id.et_phone, "13912341001");
        type(signIn, R.id.et_password, "second123");
        click(signIn, R.id.btn_sign_in);
        // Signing in succeeds only if the reset took effect, and the stored phone number then
        // matches the one typed in.
        AppDriver.waitFor(signIn::isFinishing);
        assertEquals("13912341001", AccountUtils.getTel(app));
    }

    @Test
    public void signUpRefusesExistingUserAndPasswordOfWrongLength() {
        // Registers the number first, so that asking for a sign-up code for it is refused with the
        // user_exist toast.
        AppDriver.signIn("13912341002");
        SignUpActivity signUp = AppDriver.start(new Intent(app, SignUpActivity.class));
        type(signUp, R.id.et_phone, "13912341002");
        click(signUp, R.id.sms_verification_code);
        AppDriver.waitFor(() -> app.getString(R.string.user_exist).equals(ShadowToast.getTextOfLatestToast()));

        // A new number and any six-digit code, but the password "12345" has five characters, and
        // that length is what gets refused.
        type(signUp, R.id.et_phone, "13912341003");
        type(signUp, R.id.et_verification_code, "123456");
        type(signUp, R.id.et_password, "12345");
        click(signUp, R.id.btn_sign_up);
        AppDriver.waitFor(() -> app.getString(R.string.password_length_not_match).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void setChangeAndRecoverPassword() {
        AppDriver.signIn("13912341004");
        ModifyPasswordActivity set = AppDriver.start(new Intent(app, ModifyPasswordActivity.class));
        // Lets pending work run, then checks that a fresh account shows neither the old-password
        // row nor the verification-code row, which is the screen's set-password mode.
        AppDriver.settle(300);
        assertFalse(set.findViewById(R.id.ll_old_password).isShown() || set.findViewById(R.id.ll_verification_code).isShown());
        type(set, R.id.et_new_password, "first123");
        type(set, R.id.et_confirm_password, "first123");
        click(set, R.id.tv_save);
        AppDriver.waitFor(set::isFinishing);

        // openModifyWithPasswordSet waits until the old-password row is visible, which is how this
        // screen shows that a password already exists.
        ModifyPasswordActivity change = openModifyWithPasswordSet();
        type(change, R.id.et_old_password, "first123");
        type(change, R.id.et_new_password, "second123");
        type(change, R.id.et_confirm_password, "second123");
        click(change, R.id.tv_save);
        AppDriver.waitFor(change::isFinishing);
        // A successful change is also reported with the set_password_success toast.
        assertEquals(app.getString(R.string.set_password_success), ShadowToast.getTextOfLatestToast());

        ModifyPasswordActivity recover = openModifyWithPasswordSet();
        // Tapping forget opens a dialog, and confirming it requests an SMS code for the account's
        // phone, which the next line waits for.
        click(recover, R.id.tv_forget_old_password);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        AppDriver.waitFor(() -> AppDriver.server().smsCode("13912341004") != null);
        type(recover, R.id.et_new_password, "third123");
        type(recover, R.id.et_verification_code, AppDriver.server().smsCode("13912341004"));
        click(recover, R.id.tv_save);
        AppDriver.waitFor(recover::isFinishing);
        // Checked last: a login through the API ends the app's session.
        assertTrue(passwordWorks("13912341004", "third123"));
    }

    @Test
    public void changePasswordRefusesSameAndDifferingPasswords() {
        AppDriver.signIn("13912341005");
        Map<String, Object> params = new HashMap<>();
        params.put("password", "first123");
        // Sets the first password straight through the API, so the screen opens in change mode
        // without going through the set flow.
        ApiClient.getService().setPasswordWithNoPassword(params).blockingFirst();
        ModifyPasswordActivity change = openModifyWithPasswordSet();
        type(change, R.id.et_old_password, "first123");
        type(change, R.id.et_new_password, "first123");
        type(change, R.id.et_confirm_password, "first123");
        click(change, R.id.tv_save);
        // Checked straight after the tap, with no wait for the server, because the refusal comes
        // from comparing the entered old and new passwords.
        assertEquals(app.getString(R.string.new_old_password_can_not_be_same), ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_new_password, "second123");
        // The two new entries differ only in their last character, which gives the
        // two_password_differ toast.
        type(change, R.id.et_confirm_password, "second124");
        click(change, R.id.tv_save);
        assertEquals(app.getString(R.string.two_password_differ), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unregisterClearsTheAccount() {
        AppDriver.signIn("13912341006");
        UnRegisterAccountActivity screen = AppDriver.start(new Intent(app, UnRegisterAccountActivity.class));
        click(screen, R.id.tv_getCode);
        AppDriver.waitFor(() -> AppDriver.server().smsCode("13912341006") != null);
        type(screen, R.id.et_verification_code, AppDriver.server().smsCode("13912341006"));
        click(screen, R.id.tv_toolbar_menu);
        // In this dialog, tapping the tv_cancel view is what leads to the screen finishing and the
        // account being cleared.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        AppDriver.waitFor(screen::isFinishing);
        assertFalse(AccountUtils.isSignedInNew(app));
    }

    @Test
    public void signingOutFromTheUserCentreLeavesTheAppSignedOut() {
        AppDriver.signIn("13912341007");
        MineFragment mine = openMineTab();
        // Tapping the user-info row posts the start of UserCenterActivity, idling lets it happen,
        // and followNext brings that screen up.
        mine.getView().findViewById(R.id.ll_user_info).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        UserCenterActivity center = (UserCenterActivity) AppDriver.followNext();
        click(center, R.id.btn_sign_out);
        AppDriver.waitFor(center::isFinishing);
        assertFalse(AccountUtils.isSignedInNew(app));
        assertEquals(null, AccountUtils.getAccount(app));
        // The Mine tab, already on screen, must fall back to the sign-in prompt and hide the
        // mobile-number row once signed out.
        assertEquals(app.getString(R.string.sign_in_up), ((TextView) mine.getView().findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(View.GONE, mine.getView().findViewById(R.id.tv_user_mobile).getVisibility());
    }

    /** Starts the app from the launcher, accepts the agreement and picks the Mine tab of MainActivity. */
    private MineFragment openMineTab() {
        AppDriver.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The first launch shows an agreement dialog, so the test waits until that dialog exists
        // and has its tv_know button.
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_know) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_know).performClick();
        AppDriver.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        MainActivity main = (MainActivity) AppDriver.followNext();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // Waits until the MineFragment is resumed, so that its views exist before the test reads
        // them.
        AppDriver.waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MineFragment && f.isResumed()));
        return (MineFragment) main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MineFragment).findFirst().get();
    }

    private ModifyPasswordActivity openModifyWithPasswordSet() {
        ModifyPasswordActivity screen = AppDriver.start(new Intent(app, ModifyPasswordActivity.class));
        AppDriver.waitFor(() -> screen.findViewById(R.id.ll_old_password).getVisibility() == View.VISIBLE);
        return screen;
    }

    private boolean passwordWorks(String phone, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("loginName", phone);
        params.put("userType", "2");
        params.put("password", password);
        // A result of 0 from the login call counts as the password working.
        return ApiClient.getService().login(params).blockingFirst().getResult() == 0;
    }

    /** Taps the view and lets the main looper run what the tap posted (toasts, ButterKnife's debounce). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}

/*
 * Drives the login screens under Robolectric against the server AppDriver runs, covering SMS-code
 * sign-up, the input checks, password login, WeChat login with phone binding, and the toast shown
 * when WeChat is absent. Each test starts a screen with AppDriver.start, fills fields through
 * type, taps through click so the main looper runs posted work, and then waits with
 * AppDriver.waitFor for asynchronous outcomes such as an SMS code appearing on the server or the
 * screen finishing. Robolectric only records screens opened for a result and does not launch them.
 * The tests therefore start the captured intent themselves and hand the child's result back with
 * receiveResult.
 */
package com.zenvolia.fbb.module.acount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zenvolia.fbb.AppDriver;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.database.CustomerListStore;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.util.AccountUtils;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Login jobs: SMS code and password on VerificationCodeLoginActivity, WeChat and phone binding. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Shared by setUp and every test to build intents, read strings and query AccountUtils.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The reset comes before the option sync and before any screen starts, so each test begins
        // from the server's reset state.
        AppDriver.server().reset();
        AppDriver.syncOptionFiles();
    }

    /**
     * The entry screen opens the code screen for a result with request code 1. The code typed is
     * the one the server issued for that number, and the agreement box is ticked before login.
     * Once the code screen returns RESULT_OK, its result is fed back, and the entry screen
     * finishes and starts BindCompanyActivity.
     */
    @Test
    public void codeLoginRegistersNewNumberAndOpensBindCompany() {
        NewLoginActivity login = AppDriver.start(new Intent(app, NewLoginActivity.class));
        click(login, R.id.tv_verification_code_login);
        // The code screen is recorded, not launched, so its intent is taken here and started by
        // hand on the next line.
        ShadowActivity.IntentForResult next = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(1, next.requestCode);
        VerificationCodeLoginActivity screen = AppDriver.start(next.intent);
        type(screen, R.id.et_phone_number, "13912345678");
        click(screen, R.id.cb_verification_code);
        // The code arrives asynchronously, and waiting until the server holds one keeps the next
        // line from typing null.
        AppDriver.waitFor(() -> AppDriver.server().smsCode("13912345678") != null);
        type(screen, R.id.et_verification_code_password, AppDriver.server().smsCode("13912345678"));
        click(screen, R.id.checkbox);
        click(screen, R.id.tv_login);
        AppDriver.waitFor(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(AccountUtils.isSignedInNew(app));
        // Delivers the code screen's result to the entry screen; the finishing check and the
        // BindCompanyActivity start both depend on it.
        shadowOf(login).receiveResult(next.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertTrue(login.isFinishing());
        assertEquals(BindCompanyActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The checks run in a fixed order: phone, then code, then agreement. Each tap reports only the
     * first thing still missing, so the fields are filled one at a time between taps.
     */
    @Test
    public void codeLoginRefusesMissingInput() {
        VerificationCodeLoginActivity screen = AppDriver.start(new Intent(app, VerificationCodeLoginActivity.class));
        click(screen, R.id.tv_login);
        assertToast(R.string.input_phone_number);
        type(screen, R.id.et_phone_number, "13912345678");
        click(screen, R.id.tv_login);
        assertToast(R.string.input_v_code);
        type(screen, R.id.et_verification_code_password, "123456");
        click(screen, R.id.tv_login);
        assertToast(R.string.please_read_agreement);
        // A ten-digit number starting with 2 is refused when a code is requested. The toast is
        // awaited rather than asserted at once, and the server must hold no code for that number.
        type(screen, R.id.et_phone_number, "2391234567");
        click(screen, R.id.cb_verification_code);
        AppDriver.waitFor(() -> app.getString(R.string.input_valid_phone_number).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(AppDriver.server().smsCode("2391234567") == null);
    }

    /**
     * The account is prepared through the API while signed in. Local account data is then cleared,
     * so the screen starts signed out while the server still knows the number, its password and
     * one customer.
     */
    @Test
    public void passwordLoginStoresAccountAndCustomers() {
        AppDriver.signIn("13912340001");
        Map<String, Object> params = new HashMap<>();
        params.put("password", "secret123");
        // blockingFirst makes each setup call finish before the next step runs.
        ApiClient.getService().setPasswordWithNoPassword(params).blockingFirst();
        params = new HashMap<>();
        params.put("clientName", "Ann");
        params.put("clientTel", "13700000000");
        params.put("clientTelType", "86");
        ApiClient.getService().createCustomer(params).blockingFirst();
        AccountUtils.clearAccount(app);

        VerificationCodeLoginActivity screen = AppDriver.start(new Intent(app, VerificationCodeLoginActivity.class));
        // Switches to password mode first. The agreement is ticked before the first login tap, so
        // that tap fails only on the empty password.
        click(screen, R.id.tv_switch_login_mode);
        type(screen, R.id.et_phone_number, "13912340001");
        click(screen, R.id.checkbox);
        click(screen, R.id.tv_login);
        assertToast(R.string.input_password);
        type(screen, R.id.et_verification_code_password, "secret123");
        click(screen, R.id.tv_login);
        AppDriver.waitFor(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(AccountUtils.isSignedInNew(app));
        // The one customer created above ends up in the local store after login, hence the count
        // of 1.
        assertEquals(1, CustomerListStore.loadAll().size());
    }

    /**
     * After the reset this number has no account, so password login is refused with a hint to use
     * code login. The hint is shown on screen rather than as a toast, and no account is stored.
     */
    @Test
    public void passwordLoginOfUnregisteredNumberPointsToCodeLogin() {
        VerificationCodeLoginActivity screen = AppDriver.start(new Intent(app, VerificationCodeLoginActivity.class));
        click(screen, R.id.tv_switch_login_mode);
        type(screen, R.id.et_phone_number, "13912340002");
        type(screen, R.id.et_verification_code_password, "secret123");
        click(screen, R.id.checkbox);
        click(screen, R.id.tv_login);
        String tip = app.getString(R.string.current_phone_has_register_use_v_code_login);
        AppDriver.waitFor(() -> AppDriver.visibleText(screen).contains(tip));
        assertFalse(AccountUtils.isSignedInNew(app));
    }

    /**
     * The recorded reply wx-bind.1 makes the entry screen open the binding screen with a
     * relatedUserId extra. The user stays signed out until a phone number is bound with its SMS
     * code, and then that number becomes the stored phone.
     */
    @Test
    public void wechatLoginBindsPhone() {
        NewLoginActivity login = startWechatLogin();
        AppDriver.playWechatReply("wx-bind.1");
        // Skips the screens the WeChat SDK asks for, to reach the app's binding screen.
        ShadowActivity.IntentForResult next = nextAppScreenForResult(login);
        assertNotNull(next.intent.getStringExtra("relatedUserId"));
        assertFalse(AccountUtils.isSignedInNew(app));
        BindPhoneNumberActivity bind = AppDriver.start(next.intent);
        type(bind, R.id.et_phone_number, "13912340003");
        click(bind, R.id.cb_verification_code);
        AppDriver.waitFor(() -> AppDriver.server().smsCode("13912340003") != null);
        type(bind, R.id.et_verification_code_password, AppDriver.server().smsCode("13912340003"));
        // No agreement box is ticked on the binding screen before login here.
        click(bind, R.id.tv_login);
        AppDriver.waitFor(bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        shadowOf(login).receiveResult(next.intent, Activity.RESULT_OK, shadowOf(bind).getResultIntent());
        assertTrue(login.isFinishing());
        assertTrue(AccountUtils.isSignedInNew(app));
        assertEquals("13912340003", AccountUtils.getTel(app));
    }

    /**
     * AppDriver.installWechat is not called, so after the agreement is ticked the WeChat button
     * only toasts.
     */
    @Test
    public void wechatLoginWithoutWechatShowsItsToast() {
        NewLoginActivity login = AppDriver.start(new Intent(app, NewLoginActivity.class));
        click(login, R.id.checkbox);
        click(login, R.id.tv_wechat_login);
        assertToast(R.string.not_install_wechat);
    }

    /**
     * Shared opening of the WeChat flows: WeChat is installed before the screen starts, and the
     * agreement is ticked before the WeChat button is tapped.
     */
    private NewLoginActivity startWechatLogin() {
        AppDriver.installWechat();
        NewLoginActivity login = AppDriver.start(new Intent(app, NewLoginActivity.class));
        click(login, R.id.checkbox);
        click(login, R.id.tv_wechat_login);
        return login;
    }

    /** Taps the view and lets the main looper run what the tap posted (toasts, ButterKnife's debounce). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly, with no focus or key events; an id whose view is not a TextView
     * fails with ClassCastException.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Only the latest toast is compared, so this must run right after the tap that should show it.
     */
    private void assertToast(int message) {
        assertEquals(app.getString(message), ShadowToast.getTextOfLatestToast());
    }

    /** The next screen of the app started for a result (WeChat's own screens, asked by its SDK, are skipped). */
    private static ShadowActivity.IntentForResult nextAppScreenForResult(NewLoginActivity login) {
        // Pops recorded starts one at a time and discards implicit intents with no component and
        // intents whose component is in the com.tencent.mm package. It then waits for the next
        // start, and it returns only once an app screen is found.
        while (true) {
            AppDriver.waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
            ShadowActivity.IntentForResult next = shadowOf(login).getNextStartedActivityForResult();
            if (next.intent.getComponent() != null && !"com.tencent.mm".equals(next.intent.getComponent().getPackageName())) {
                return next;
            }
        }
    }
}

/*
 * Covers three ways the app is made to sign out: a sign-in on another device, a token that has
 * expired in the saved account, and a JPush logout message that arrives while the app is in the
 * background. In every case AccountUtils must end up signed out and a notice must be shown.
 * openApp follows the path a returning user takes: the launcher, the agreement dialog, then
 * MainActivity. The push case is checked in two steps: no activity is started while the process is
 * marked as cached, and DialogActivity is started once the stopped screen comes back to the front.
 */
package com.zenvolia.fbb.module.acount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenvolia.fbb.AppDriver;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.DialogActivity;
import com.zenvolia.fbb.entity.remote.AccountBean;
import com.zenvolia.fbb.module.MainActivity;
import com.zenvolia.fbb.receiver.JPushNewReceiver;
import com.zenvolia.fbb.util.AccountUtils;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Issue 7, job 8: a 999 answer, a logout push or an expired token signs out and shows the dialog. */
@RunWith(RobolectricTestRunner.class)
public class ForcedLogoutTest {

    private static final String PHONE = "13912347001";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppDriver.server().reset();
        AppDriver.syncOptionFiles();
    }

    @Test
    public void aSessionEndedElsewhereSignsOutWithTheDialog() {
        AccountBean mine = AppDriver.signIn(PHONE);
        // The number signs in on another phone, which ends this phone's session on the server.
        AppDriver.signIn(PHONE);
        // Saving the first sign-in's account after the second sign-in leaves the phone holding a
        // session that the server no longer accepts.
        AccountUtils.saveAccount(app, mine);
        openApp();
        AppDriver.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        // On opening, the app starts an activity whose intent asks for the forced-logout dialog,
        // and the account has been cleared by then.
        assertTrue(next.getBooleanExtra("key_show_force_logout_dialog", false));
        assertFalse(AccountUtils.isSignedInNew(app));
        Activity main = AppDriver.start(next);
        AppDriver.waitFor(() -> AppDriver.visibleText(main).contains("登录已失效，请重新登录"));
        // The started screen must show the expired-login message together with the sign_in_again
        // text.
        assertTrue(AppDriver.visibleText(main).contains(app.getString(R.string.sign_in_again)));
    }

    @Test
    public void aLogoutPushInTheBackgroundShowsTheDialogOnReturn() {
        AppDriver.signIn(PHONE);
        JCollectionAuth.setAuth(app, true);
        // Authorises and initialises JPush, so that its receiver can be driven in this test.
        JPushInterface.init(app);
        // AboutFbbActivity is created, then paused and stopped, so the app has no screen in the
        // foreground.
        ActivityController<AboutFbbActivity> screen = Robolectric.buildActivity(AboutFbbActivity.class).setup().pause().stop();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        // Marks the app's own process as cached, so it counts as being in the background when the
        // push arrives.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));

        CustomMessage message = new CustomMessage();
        message.message = "您的账号已在其他设备登录";
        // The extra carries pushType "0" with pushData type "logout", which is the logout request
        // this test expects the receiver to act on.
        message.extra = "{\"pushParams\":{\"pushType\":\"0\",\"pushData\":{\"type\":\"logout\"}}}";
        // Hands the custom message to JPushNewReceiver, and a true result means it was delivered.
        assertTrue(standin.PushService.sendCustomMessage(app, JPushNewReceiver.class, message));
        AppDriver.waitFor(() -> !AccountUtils.isSignedInNew(app));
        AppDriver.settle(200);
        // The account is cleared straight away, but while in the background the app starts no
        // activity.
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // Bringing the stopped screen back to the front is what starts DialogActivity, which shows
        // the message text from the push.
        screen.restart().start().resume();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), next.getComponent().getClassName());
        Activity dialog = AppDriver.start(next);
        assertTrue(AppDriver.visibleText(dialog).contains("您的账号已在其他设备登录"));
    }

    @Test
    public void anExpiredTokenSignsOutWithTheDialog() {
        // The phone keeps the account of a sign-in whose token has run out since.
        JsonObject account = new Gson().toJsonTree(AppDriver.signIn(PHONE)).getAsJsonObject();
        // A tokenOverdueTime one second in the past makes the saved token already expired.
        account.addProperty("tokenOverdueTime", System.currentTimeMillis() - 1000);
        AccountUtils.saveAccount(app, new Gson().fromJson(account, AccountBean.class));
        Activity main = openApp();
        String expired = app.getString(R.string.token_expired);
        // MainActivity must show the token_expired text, and the account is signed out afterwards.
        AppDriver.waitFor(() -> AppDriver.visibleText(main).contains(expired));
        assertFalse(AccountUtils.isSignedInNew(app));
    }

    /** The launcher, its agreement, then MainActivity, as a returning user opens the app. */
    private Activity openApp() {
        AppDriver.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The agreement dialog appears some time after launch, so the test waits for its tv_know
        // view before tapping it.
        AppDriver.waitFor(() -> AppDriver.dialogView(R.id.tv_know) != null);
        AppDriver.dialogView(R.id.tv_know).performClick();
        AppDriver.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // followNext starts the activity that the tap queued, and it must be MainActivity.
        Activity main = AppDriver.followNext();
        assertTrue(main instanceof MainActivity);
        return main;
    }
}

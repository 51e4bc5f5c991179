package com.zenvolia.fbb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.tencent.mm.opensdk.channel.a.b;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zenvolia.fbb.entity.remote.AccountBean;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.entity.remote.HttpResult;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.DataVersionSync;
import com.zenvolia.fbb.util.LocalDataUtils;
import com.zenvolia.fbb.wxapi.WXEntryActivity;

import java.util.HashMap;
import java.util.Map;

import backend.Server;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Drives the app under Robolectric the way a person and the system would. */
public final class AppDriver {

    private static Server server;

    private AppDriver() {
    }

    /** The backend replacement, started once on a free port of 127.0.0.1. */
    public static synchronized Server server() {
        if (server == null) {
            try {
                server = new Server();
                server.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets pending work settle for a while (for a result that may or may not come). */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the next activity the app asked for, or returns null when it asked for none. */
    public static Activity followNext() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : start(next);
    }

    /** The text a person sees: the shown views of the activity, then of the dialog on top. */
    public static String visibleText(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) collect(dialog.getWindow().getDecorView(), out);
        }
        return String.join("\n", out);
    }

    /** The view with this id in a shown dialog, or null when no shown dialog has it. */
    public static View dialogView(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) return dialog.findViewById(id);
        }
        return null;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) out.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** Draws the activity's window (and the dialog on top) into a PNG file. */
    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = 1080, height = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            top.measure(View.MeasureSpec.makeMeasureSpec(width * 5 / 6, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            top.layout(0, 0, top.getMeasuredWidth(), top.getMeasuredHeight());
            canvas.save();
            canvas.translate((width - top.getMeasuredWidth()) / 2f, (height - top.getMeasuredHeight()) / 2f);
            top.draw(canvas);
            canvas.restore();
        }
        File file = new File("target/screenshots/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return file;
    }

    /** Signs the number in through the app's API (an SMS code, then the code login) and saves the account. */
    public static AccountBean signIn(String phone) {
        Map<String, String> sms = new HashMap<>();
        sms.put("loginName", phone);
        ApiClient.getService().getSmsVerificationCode(sms).blockingFirst();
        Map<String, Object> login = new HashMap<>();
        login.put("areaCode", "86");
        login.put("phone", phone);
        login.put("validateCode", server().smsCode(phone));
        AccountBean account = ApiClient.getService().verificationCodeLogin(login).blockingFirst().getData();
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
        return account;
    }

    /** Binds the signed-in agent to the company under this name and saves the account the answer gives, as BindCompanyActivity does. */
    public static AccountBean bindCompany(String comNumber, String userName) {
        Map<String, String> bind = new HashMap<>();
        bind.put("comNumber", comNumber);
        bind.put("userName", userName);
        HttpResult<AccountBean> result = ApiClient.getService().bindCompany(bind).blockingFirst();
        if (result.getResult() != 0) throw new AssertionError(result.getDesc());
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), result.getData());
        return result.getData();
    }

    /** Syncs the option files as the app does at its start, and waits until params.json is written whole. */
    public static void syncOptionFiles() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        DataVersionSync.syncDataVersions(RuntimeEnvironment.getApplication(),
                ApiClient.getService().findDataVersion(params).blockingFirst().getData());
        waitFor(() -> {
            try {
                return !LocalDataUtils.getOptions(RuntimeEnvironment.getApplication(), "recordType").isEmpty();
            } catch (RuntimeException stillWriting) {
                return false;
            }
        });
    }

    /** Puts WeChat on the phone (its launcher screen), so the app sends it its auth requests. */
    public static void installWechat() {
        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(wechat);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        try {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(wechat, filter);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** WeChat's answer to an auth request with this code, in the OpenSDK's intent form with its checksum, to the app's WXEntryActivity. */
    public static void playWechatReply(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        int sdkVersion = 0x28000000;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", b.a(content, sdkVersion, "com.tencent.mm"));
        start(intent);
    }
}

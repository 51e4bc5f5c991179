package com.zenvolia.fbb;

import android.provider.Settings;

import butterknife.internal.DebouncingOnClickListener;

import com.facebook.internal.FacebookInitProvider;
import com.zenvolia.fbb.util.SpUtils;

import org.robolectric.Robolectric;
import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

import standin.AndroidKeyStore;

/**
 * The app as the tests and the start run it: the phone's keystore stand-in is installed before
 * MyApplication starts, the phone has its Android id (Robolectric leaves it empty), Facebook's init provider (which the merged manifest of a real build carries
 * and Robolectric doesn't start) is started as Android would, and the app's own environment setting
 * points it at the backend replacement.
 */
public class TestMyApplication extends MyApplication implements TestLifecycleApplication {

    @Override
    public void onCreate() {
        AndroidKeyStore.install();
        // The phone's VM: Retrofit hands call-backs to the main thread only on it.
        System.setProperty("java.vm.name", "Dalvik");
        resetStatics();
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "5f2c9a41d7e3b608");
        Robolectric.setupContentProvider(FacebookInitProvider.class, getPackageName() + ".FacebookInitProvider");
        super.onCreate();
        SpUtils.put(this, "spk_debug_environment", "debug_environment_custom");
        SpUtils.put(this, "spk_debug_environment_custom_domain", "127.0.0.1");
        SpUtils.put(this, "spk_debug_environment_custom_port", String.valueOf(AppDriver.server().port()));
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    /**
     * A test ends when the replacement has answered the app's last requests, so that a late answer
     * doesn't reach the main looper while the next test is set up.
     */
    @Override
    public void afterTest(Method method) {
        long end = System.currentTimeMillis() + 5_000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            quiet = AppDriver.server().busy() ? 0 : quiet + 1;
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Each test starts the app afresh, as a new process would: ButterKnife's click debounce starts
     * enabled and EventBus has no subscribers left from screens of an earlier test.
     */
    private static void resetStatics() {
        try {
            java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

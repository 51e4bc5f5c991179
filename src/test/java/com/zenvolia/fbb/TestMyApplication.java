package com.zenvolia.fbb;

import com.facebook.internal.FacebookInitProvider;
import com.zenvolia.fbb.util.SpUtils;

import org.robolectric.Robolectric;

import standin.AndroidKeyStore;

/**
 * The app as the tests and the start run it: the phone's keystore stand-in is installed before
 * MyApplication starts, Facebook's init provider (which the merged manifest of a real build carries
 * and Robolectric doesn't start) is started as Android would, and the app's own environment setting
 * points it at the backend replacement.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        AndroidKeyStore.install();
        Robolectric.setupContentProvider(FacebookInitProvider.class, getPackageName() + ".FacebookInitProvider");
        super.onCreate();
        SpUtils.put(this, "spk_debug_environment", "debug_environment_custom");
        SpUtils.put(this, "spk_debug_environment_custom_domain", "127.0.0.1");
        SpUtils.put(this, "spk_debug_environment_custom_port", String.valueOf(AppDriver.server().port()));
    }
}

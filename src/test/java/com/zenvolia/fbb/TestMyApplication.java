package com.zenvolia.fbb;

import com.zenvolia.fbb.util.SpUtils;

import standin.AndroidKeyStore;

/**
 * The app as the tests and the start run it: the phone's keystore stand-in is installed before
 * MyApplication starts, and the app's own environment setting points it at the backend replacement.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        AndroidKeyStore.install();
        super.onCreate();
        SpUtils.put(this, "spk_debug_environment", "debug_environment_custom");
        SpUtils.put(this, "spk_debug_environment_custom_domain", "127.0.0.1");
        SpUtils.put(this, "spk_debug_environment_custom_port", String.valueOf(AppDriver.server().port()));
    }
}

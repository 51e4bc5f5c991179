package com.zenvolia.fbb.database;

import com.zenvolia.fbb.MyApplication;
import com.zenvolia.fbb.entity.local.DaoMaster;
import com.zenvolia.fbb.entity.local.DaoSession;

import org.robolectric.RuntimeEnvironment;

/**
 * Stands in for the app in the store tests: its session runs on a fresh in-memory SQLite
 * database built by the app's own DaoMaster.
 */
class StoreTestApp extends MyApplication {

    private final DaoSession session = new DaoMaster(
            new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), null).getWritableDb()).newSession();

    static void install() {
        MyApplication.instance = new StoreTestApp();
    }

    @Override
    public DaoSession getDaoSession() {
        return session;
    }
}

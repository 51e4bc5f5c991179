/*
 * Entry point for the greenDAO local database: it holds the schema version and the three DAO
 * classes, creates or drops their tables, and builds DaoSession objects. The constructor registers
 * each DAO class so the base class can build one config per DAO, and newSession hands that config
 * map to DaoSession. OpenHelper creates all tables when the database file is first made.
 * DevOpenHelper handles a version change by dropping every table and recreating it, which loses
 * all stored rows.
 */
package com.zenvolia.fbb.entity.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zenvolia.fbb.entity.remote.BuildingPicsDao;
import com.zenvolia.fbb.entity.remote.CustomerListBeanDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the base class and to the open helpers. Raising it sends an existing database
     * through onUpgrade, which in DevOpenHelper wipes all three tables.
     */
    public static final int SCHEMA_VERSION = 4;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        DataCacheDao.createTable(db, ifNotExists);
        BuildingPicsDao.createTable(db, ifNotExists);
        CustomerListBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        DataCacheDao.dropTable(db, ifExists);
        BuildingPicsDao.dropTable(db, ifExists);
        CustomerListBeanDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Opening the writable database runs onCreate or onUpgrade, as the platform open helper
        // does, before the session is built.
        org.greenrobot.greendao.database.Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform SQLiteDatabase in greenDAO's Database interface so both constructors
        // share one path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, SCHEMA_VERSION);
        // DaoSession looks up each config by DAO class in the map these calls fill, so every DAO a
        // session builds must be registered here.
        registerDaoClass(DataCacheDao.class);
        registerDaoClass(BuildingPicsDao.class);
        registerDaoClass(CustomerListBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Uses a per-session identity scope by default; the overload below lets the caller choose
        // another scope type.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls DaoMaster#createAllTables at onCreate. Upgrades database by
     * dropping all table and creating new ones.
     */
    public static abstract class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false for a plain CREATE TABLE, since onCreate runs only for a new file that
            // holds no tables yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Passes ifExists true so the drop does not fail on a table missing from the old
            // schema. onCreate then rebuilds every table at SCHEMA_VERSION, empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}

/*
 * Maps DataCache objects to rows of the DATA_CACHE SQLite table for greenDAO. The static
 * createTable and dropTable methods manage the schema. The two bindValues overloads copy an
 * entity's cacheKey, data and updateTime into statement parameters 1 to 3, and the readEntity
 * overloads rebuild or refill an entity from cursor columns offset to offset+2. The entity has no
 * primary key (the key type is Void), so the key methods return null or false, and CACHE_KEY is
 * only a UNIQUE column. The Properties ordinals, the CREATE TABLE column order, the bind indices
 * and the cursor offsets must all stay in the same order.
 */
package com.zenvolia.fbb.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenvolia.fbb.entity.local.DaoSession;
import com.zenvolia.fbb.entity.local.DataCache;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 缓存的实体类所对应的Table
 */

public class DataCacheDao extends AbstractDao<DataCache, Void> {

    public static final String TABLENAME = "DATA_CACHE";

    /**
     * Properties of entity DataCache.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is read at cursor offset+0 and bound at statement index 1, because statement
         * parameters are 1-based.
         */
        public final static Property CacheKey = new Property(0, String.class, "cacheKey", false, "CACHE_KEY");
        public final static Property Data = new Property(1, String.class, "data", false, "DATA");
        /**
         * A primitive long maps to INTEGER NOT NULL, so this column is always bound and read
         * without a null check.
         */
        public final static Property UpdateTime = new Property(2, long.class, "updateTime", false, "UPDATE_TIME");
    }


    public DataCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // UNIQUE rejects a second row with the same non-null CACHE_KEY. SQLite treats NULLs as
        // distinct, so several rows with a null key can coexist.
        db.execSQL("CREATE TABLE " + constraint + "\"DATA_CACHE\" (" +
                "\"CACHE_KEY\" TEXT UNIQUE ," + // 0: cacheKey
                "\"DATA\" TEXT," + // 1: data
                "\"UPDATE_TIME\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DATA_CACHE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DataCache entity) {
        // Clearing is needed because a null field is left unbound; without it, a reused statement
        // would keep the previous entity's value instead of writing NULL.
        stmt.clearBindings();

        String cacheKey = entity.getCacheKey();
        if (cacheKey != null) {
            stmt.bindString(1, cacheKey);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(2, data);
        }
        // updateTime is a primitive, so it is bound on every call.
        stmt.bindLong(3, entity.getUpdateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DataCache entity) {
        stmt.clearBindings();

        String cacheKey = entity.getCacheKey();
        if (cacheKey != null) {
            stmt.bindString(1, cacheKey);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(2, data);
        }
        stmt.bindLong(3, entity.getUpdateTime());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public DataCache readEntity(Cursor cursor, int offset) {
        // The offset lets this table's columns start partway through a row. For example, with
        // offset 3, cacheKey comes from column 3, data from 4 and updateTime from 5.
        DataCache entity = new DataCache( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // cacheKey
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // data
                cursor.getLong(offset + 2) // updateTime
        );
        return entity;
    }

    /**
     * Overwrites all three fields of an existing instance instead of allocating a new one.
     */
    @Override
    public void readEntity(Cursor cursor, DataCache entity, int offset) {
        entity.setCacheKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setData(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUpdateTime(cursor.getLong(offset + 2));
    }

    /**
     * There is no key property to receive the SQLite rowId, so it is discarded.
     */
    @Override
    protected final Void updateKeyAfterInsert(DataCache entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(DataCache entity) {
        return null;
    }

    @Override
    public boolean hasKey(DataCache entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

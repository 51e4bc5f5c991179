package com.zenvolia.fbb.entity.local;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import j.a.a.a;
import j.a.a.g_2;
import j.a.a.i.c_2;

/**
 * 缓存数据库
 */
public class DataCacheDao extends a<DataCache, Void> {
    /**
     * The entity has no primary key (key type Void), so getKey, readKey and updateKeyAfterInsert
     * return null and hasKey is false.
     */
    public static final String TABLENAME = "DATA_CACHE";

    public static class Properties {
        /**
         * Ordinals 0 to 2 match column order: bindValues binds at ordinal plus 1 and readEntity
         * reads at offset plus ordinal.
         */
        public final static g_2 CacheKey = new g_2(0, String.class, "cacheKey", false, "CACHE_KEY");
        public final static g_2 Data = new g_2(1, String.class, "data", false, "DATA");
        public final static g_2 UpdateTime = new g_2(2, long.class, "updateTime", false, "UPDATE_TIME");
    }

    public DataCacheDao(j.a.a.k.a config) {
        super(config);
    }

    public DataCacheDao(j.a.a.k.a config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(j.a.a.i.a db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // CACHE_KEY is UNIQUE but nullable: SQLite allows many NULL keys, while a repeated
        // non-null key violates the constraint.
        db.a("CREATE TABLE " + constraint + "\"DATA_CACHE\" (" +
                "\"CACHE_KEY\" TEXT UNIQUE ," + // 0: cacheKey
                "\"DATA\" TEXT," + // 1: data
                "\"UPDATE_TIME\" INTEGER NOT NULL );"); // 2: updateTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(j.a.a.i.a db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DATA_CACHE\"";
        db.a(sql);
    }

    @Override
    protected final void bindValues(c_2 stmt, DataCache entity) {
        // Bindings are cleared first because null fields are skipped, not bound; a reused
        // statement would otherwise keep the previous entity's value.
        stmt.b();

        String cacheKey = entity.getCacheKey();
        if (cacheKey != null) {
            stmt.a(1, cacheKey);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.a(2, data);
        }
        // A primitive, so always bound, matching the NOT NULL column.
        stmt.a(3, entity.getUpdateTime());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public DataCache readEntity(Cursor cursor, int offset) {
        // Columns are read at offset, offset plus 1 and offset plus 2, so the row may start
        // partway through the cursor.
        DataCache entity = new DataCache( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // cacheKey
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // data
                cursor.getLong(offset + 2) // updateTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DataCache entity, int offset) {
        entity.setCacheKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setData(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUpdateTime(cursor.getLong(offset + 2));
    }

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

    /**
     * Same binding as the c_2 overload; change both together when columns change.
     */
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
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

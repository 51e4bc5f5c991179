/*
 * Maps DataCache objects to the DATA_CACHE table: a unique text key, a text payload and a non-null
 * integer update time. DaoMaster calls the static createTable and dropTable. bindValues writes an
 * entity's fields into statement slots 1 to 3, and the readEntity methods read them back from a
 * cursor starting at a column offset. The key type is Void and no column is a primary key, so
 * every key method returns null or false.
 */
package com.zenvolia.fbb.entity.local;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * 缓存数据库
 */
public class DataCacheDao extends AbstractDao<DataCache, Void> {
    public static final String TABLENAME = "DATA_CACHE";

    public static class Properties {
        /**
         * Ordinals 0 to 2 must match the bind slots (ordinal + 1) and cursor columns (offset +
         * ordinal) used below, and none of these properties is a primary key.
         */
        public final static Property CacheKey = new Property(0, String.class, "cacheKey", false, "CACHE_KEY");
        public final static Property Data = new Property(1, String.class, "data", false, "DATA");
        public final static Property UpdateTime = new Property(2, long.class, "updateTime", false, "UPDATE_TIME");
    }

    public DataCacheDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public DataCacheDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // For example, ifNotExists true yields CREATE TABLE IF NOT EXISTS "DATA_CACHE" (...).
        // Under SQLite, the UNIQUE constraint on CACHE_KEY still allows several rows with a NULL
        // key.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DATA_CACHE\" (" +
                "\"CACHE_KEY\" TEXT UNIQUE ," + // 0: cacheKey
                "\"DATA\" TEXT," + // 1: data
                "\"UPDATE_TIME\" INTEGER NOT NULL );"); // 2: updateTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DATA_CACHE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DataCache entity) {
        // Clearing first matters because the statement is reused. A null field is skipped, so
        // without the clear it would keep the previous entity's value; after the clear it is bound
        // as SQL NULL.
        stmt.clearBindings();

        String cacheKey = entity.getCacheKey();
        if (cacheKey != null) {
            stmt.bindString(1, cacheKey);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(2, data);
        }
        // updateTime is a primitive long, so it is always bound, which matches the NOT NULL
        // column.
        stmt.bindLong(3, entity.getUpdateTime());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so there is nothing to read.
        return null;
    }

    @Override
    public DataCache readEntity(Cursor cursor, int offset) {
        // Columns are read at offset, offset + 1 and offset + 2; for example, offset 3 reads
        // columns 3 to 5 when three other columns come first. The null checks keep NULL text as
        // null, and updateTime needs none because its column is NOT NULL.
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

    /**
     * Insert row ids are not written back, because the entity has no key field.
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
        // Always false, so the base DAO treats every entity as having no key.
        return false;
    }

    /**
     * Same binding as the DatabaseStatement overload, for the platform statement type. Both
     * overloads must stay in step with the column order.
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

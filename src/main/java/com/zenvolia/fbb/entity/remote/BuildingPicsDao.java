/*
 * Maps BuildingPics entities to the SQLite table BuildingPics for greenDAO. createTable and
 * dropTable manage the schema. The two bindValues overloads write an entity's fields into
 * statement slots 1 to 6, and the readEntity and readKey methods turn cursor columns back into
 * objects starting at a caller-supplied offset. Column order is shared by Properties, the CREATE
 * TABLE text, the bind indexes and the cursor offsets, so any schema change has to touch all four
 * together.
 */
package com.zenvolia.fbb.entity.remote;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenvolia.fbb.entity.local.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BuildingPics".
 */
public class BuildingPicsDao extends AbstractDao<BuildingPics, Long> {

    /**
     * The table name appears quoted again inside createTable and dropTable, so renaming it means
     * changing those strings as well.
     */
    public static final String TABLENAME = "BuildingPics";

    /**
     * Properties of entity BuildingPics.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal. Bind slot is ordinal plus 1 and cursor column
         * is offset plus ordinal, so _id is ordinal 0, slot 1, and column offset + 0.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Width = new Property(2, Integer.class, "width", false, "WIDTH");
        public final static Property Height = new Property(3, Integer.class, "height", false, "HEIGHT");
        public final static Property Size = new Property(4, String.class, "size", false, "SIZE");
        public final static Property HasOriginal = new Property(5, boolean.class, "hasOriginal", false, "HAS_ORIGINAL");
    }


    public BuildingPicsDao(DaoConfig config) {
        super(config);
    }

    public BuildingPicsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating the table when it already exists does nothing. With
        // false, it fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The _id column is INTEGER PRIMARY KEY, so SQLite assigns the row id when _id is left
        // unbound. HAS_ORIGINAL is the only NOT NULL column.
        db.execSQL("CREATE TABLE " + constraint + "\"BuildingPics\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"URL\" TEXT," + // 1: url
                "\"WIDTH\" INTEGER," + // 2: width
                "\"HEIGHT\" INTEGER," + // 3: height
                "\"SIZE\" TEXT," + // 4: size
                "\"HAS_ORIGINAL\" INTEGER NOT NULL );"); // 5: hasOriginal
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an error from execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BuildingPics\"";
        db.execSQL(sql);
    }

    /**
     * Clears earlier bindings first, so a field that is null here is left unbound and stored as
     * SQL NULL instead of keeping a value from the previous entity.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BuildingPics entity) {
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }

        Integer width = entity.getWidth();
        if (width != null) {
            // width is an Integer, widened to long for binding and read back with getInt.
            stmt.bindLong(3, width);
        }

        Integer height = entity.getHeight();
        if (height != null) {
            stmt.bindLong(4, height);
        }

        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(5, size);
        }
        // hasOriginal is always bound, as 1 or 0, which satisfies the NOT NULL constraint on
        // HAS_ORIGINAL.
        stmt.bindLong(6, entity.getHasOriginal() ? 1L : 0L);
    }

    /**
     * Same binding as the DatabaseStatement overload above, but for the platform SQLiteStatement.
     * The two bodies must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BuildingPics entity) {
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }

        Integer width = entity.getWidth();
        if (width != null) {
            stmt.bindLong(3, width);
        }

        Integer height = entity.getHeight();
        if (height != null) {
            stmt.bindLong(4, height);
        }

        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(5, size);
        }
        stmt.bindLong(6, entity.getHasOriginal() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column. A NULL there gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BuildingPics readEntity(Cursor cursor, int offset) {
        // Reads six consecutive columns starting at offset. With offset 0 the columns are 0 to 5;
        // with offset 3, when this entity follows three other columns in a joined row, they are 3
        // to 8.
        BuildingPics entity = new BuildingPics( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // width
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // height
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // size
                cursor.getShort(offset + 5) != 0 // hasOriginal
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BuildingPics entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWidth(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setHeight(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setSize(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // HAS_ORIGINAL is stored as 0 or 1, so any non-zero value reads as true.
        entity.setHasOriginal(cursor.getShort(offset + 5) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(BuildingPics entity, long rowId) {
        // Writes the SQLite row id back into the entity, so a BuildingPics inserted with a null
        // _id holds its new key afterwards.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BuildingPics entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BuildingPics entity) {
        // Unlike getKey, this dereferences entity, so it must be called with a non-null entity. A
        // null _id means the entity has no key yet.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO refresh a stored entity in place through readEntity(cursor,
        // entity, offset).
        return true;
    }

}

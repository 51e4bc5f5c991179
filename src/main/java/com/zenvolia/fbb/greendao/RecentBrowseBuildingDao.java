/*
 * Maps RecentBrowseBuilding objects to rows of the RECENT_BROWSE_BUILDING SQLite table for
 * greenDAO. createTable and dropTable manage the schema. bindValues writes id, createTime,
 * buildingName and banner into statement parameters 1 to 4, and readEntity reads them back from
 * cursor columns offset to offset+3. The key type is Void, so there is no primary key: readKey,
 * getKey and updateKeyAfterInsert return null and hasKey returns false, while ID is only a UNIQUE
 * text column. The Properties ordinals, the table columns, the bind indices and the cursor offsets
 * must be kept in the same order, with createTime second.
 */
package com.zenvolia.fbb.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenvolia.fbb.entity.local.DaoSession;
import com.zenvolia.fbb.entity.local.RecentBrowseBuilding;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class RecentBrowseBuildingDao extends AbstractDao<RecentBrowseBuilding, Void> {

    public static final String TABLENAME = "RECENT_BROWSE_BUILDING";

    /**
     * Properties of entity RecentBrowseBuilding.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Although named Id, this property is not a primary key (the fourth Property argument is
         * false). It is stored as text and only constrained to be unique.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        /**
         * createTime is a primitive long, so it is NOT NULL in the table and always bound, unlike
         * the three string columns.
         */
        public final static Property CreateTime = new Property(1, long.class, "createTime", false, "CREATE_TIME");
        public final static Property BuildingName = new Property(2, String.class, "buildingName", false, "BUILDING_NAME");
        public final static Property Banner = new Property(3, String.class, "banner", false, "BANNER");
    }


    public RecentBrowseBuildingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Inserting a building whose non-null ID already exists breaks the UNIQUE constraint. Rows
        // with a null ID do not conflict with each other in SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"RECENT_BROWSE_BUILDING\" (" +
                "\"ID\" TEXT UNIQUE ," + // 0: id
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 1: createTime
                "\"BUILDING_NAME\" TEXT," + // 2: buildingName
                "\"BANNER\" TEXT);"); // 3: banner
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECENT_BROWSE_BUILDING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecentBrowseBuilding entity) {
        // Because null strings are skipped rather than bound, clearing first makes each skipped
        // parameter NULL instead of a value left over from an earlier entity.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        // Index 2 belongs to createTime, matching its ordinal 1 plus one.
        stmt.bindLong(2, entity.getCreateTime());

        String buildingName = entity.getBuildingName();
        if (buildingName != null) {
            stmt.bindString(3, buildingName);
        }

        String banner = entity.getBanner();
        if (banner != null) {
            stmt.bindString(4, banner);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RecentBrowseBuilding entity) {
        // Same binding for the platform SQLiteStatement type; both overloads must change together
        // if a column is added.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getCreateTime());

        String buildingName = entity.getBuildingName();
        if (buildingName != null) {
            stmt.bindString(3, buildingName);
        }

        String banner = entity.getBanner();
        if (banner != null) {
            stmt.bindString(4, banner);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public RecentBrowseBuilding readEntity(Cursor cursor, int offset) {
        // Column order here is id, createTime, buildingName, banner. With offset 0, banner is read
        // from column 3.
        RecentBrowseBuilding entity = new RecentBrowseBuilding( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.getLong(offset + 1), // createTime
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // buildingName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // banner
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RecentBrowseBuilding entity, int offset) {
        // Refills a caller-supplied instance using the same offsets as the constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCreateTime(cursor.getLong(offset + 1));
        entity.setBuildingName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBanner(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    /**
     * The insert's rowId has nowhere to go because the entity has no key property.
     */
    @Override
    protected final Void updateKeyAfterInsert(RecentBrowseBuilding entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(RecentBrowseBuilding entity) {
        return null;
    }

    /**
     * Always false, since this DAO has no key to inspect.
     */
    @Override
    public boolean hasKey(RecentBrowseBuilding entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

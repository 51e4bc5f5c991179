/*
 * Maps CustomerListBean objects to rows of the SQLite table customer for greenDAO, keyed by a Long
 * taken from the entity's id. createTable and dropTable manage the table. The two bindValues
 * methods turn an entity into statement parameters for writes, readEntity and readKey turn a
 * cursor row back into an entity or key, and updateKeyAfterInsert writes the new row id into the
 * entity. All of these share one column order, set by the Properties ordinals, so a column that is
 * added or moved must be changed in every method at once.
 */
package com.zenvolia.fbb.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenvolia.fbb.entity.local.DaoSession;
import com.zenvolia.fbb.entity.remote.CustomerListBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

@SuppressWarnings("all")
public class CustomerListBeanDao extends AbstractDao<CustomerListBean, Long> {

    /**
     * Table name for this DAO. The SQL in createTable and dropTable spells the name out again in
     * quotes rather than reading this constant, so a rename must touch all three.
     */
    public static final String TABLENAME = "customer";

    /**
     * Properties of entity CustomerListBean.
     */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal equals the column's position in createTable and its cursor offset in
         * readEntity, and bindValues uses the ordinal plus one because statement parameters count
         * from 1. Only id is marked as the primary key, stored in the _id column.
         */
        public final static Property idColumn = new Property(0, long.class, "id", true, "_id");
        /**
         * viewType is a primitive int backed by a NOT NULL column, so, like id, it is always bound
         * and read without a null check.
         */
        public final static Property viewTypeColumn = new Property(1, int.class, "viewType", false, "VIEW_TYPE");
        public final static Property clientNameColumn = new Property(2, String.class, "clientName", false, "CLIENT_NAME");
        public final static Property clientGenderColumn = new Property(3, String.class, "clientGender", false, "CLIENT_GENDER");
        public final static Property clientTelTypeColumn = new Property(4, String.class, "clientTelType", false, "CLIENT_TEL_TYPE");
        public final static Property clientTelStrColumn = new Property(5, String.class, "clientTelStr", false, "CLIENT_TEL_STR");
        public final static Property clientTelColumn = new Property(6, String.class, "clientTel", false, "CLIENT_TEL");
        public final static Property sortLettersColumn = new Property(7, String.class, "sortLetters", false, "SORT_LETTERS");
        public final static Property intentionLevelColumn = new Property(8, String.class, "intentionLevel", false, "INTENTION_LEVEL");
        public final static Property homePurposeColumn = new Property(9, String.class, "homePurpose", false, "HOME_PURPOSE");
        public final static Property propertyDemandColumn = new Property(10, String.class, "propertyDemand", false, "PROPERTY_DEMAND");
        public final static Property lotDemandColumn = new Property(11, String.class, "lotDemand", false, "LOT_DEMAND");
        public final static Property houseDemandColumn = new Property(12, String.class, "houseDemand", false, "HOUSE_DEMAND");
        public final static Property minAreaColumn = new Property(13, String.class, "minArea", false, "MIN_AREA");
        public final static Property maxAreaColumn = new Property(14, String.class, "maxArea", false, "MAX_AREA");
        public final static Property minPriceColumn = new Property(15, String.class, "minPrice", false, "MIN_PRICE");
        public final static Property maxPriceColumn = new Property(16, String.class, "maxPrice", false, "MAX_PRICE");
        public final static Property intentionLevelStrColumn = new Property(17, String.class, "intentionLevelStr", false, "INTENTION_LEVEL_STR");
        public final static Property homePurposeStrColumn = new Property(18, String.class, "homePurposeStr", false, "HOME_PURPOSE_STR");
        public final static Property propertyDemandStrColumn = new Property(19, String.class, "propertyDemandStr", false, "PROPERTY_DEMAND_STR");
        public final static Property lotDemandStrColumn = new Property(20, String.class, "lotDemandStr", false, "LOT_DEMAND_STR");
        public final static Property houseDemandStrColumn = new Property(21, String.class, "houseDemandStr", false, "HOUSE_DEMAND_STR");
        public final static Property remarkColumn = new Property(22, String.class, "remark", false, "REMARK");
    }


    /**
     * Passes the table configuration and owning session straight to AbstractDao; this class adds
     * no fields of its own.
     */
    public CustomerListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "customer", so
        // running it on a database that already has the table does nothing instead of failing.
        // With false, an existing table makes the statement fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is declared INTEGER PRIMARY KEY, which in SQLite makes it an alias of the rowid, so
        // the row id returned by an insert is this column's value. The TEXT columns have no NOT
        // NULL, which lets bindValues leave null fields unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"customer\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"VIEW_TYPE\" INTEGER NOT NULL ," + // 1: viewType
                "\"CLIENT_NAME\" TEXT," + // 2: clientName
                "\"CLIENT_GENDER\" TEXT," + // 3: clientGender
                "\"CLIENT_TEL_TYPE\" TEXT," + // 4: clientTelType
                "\"CLIENT_TEL_STR\" TEXT," + // 5: clientTelStr
                "\"CLIENT_TEL\" TEXT," + // 6: clientTel
                "\"SORT_LETTERS\" TEXT," + // 7: sortLetters
                "\"INTENTION_LEVEL\" TEXT," + // 8: intentionLevel
                "\"HOME_PURPOSE\" TEXT," + // 9: homePurpose
                "\"PROPERTY_DEMAND\" TEXT," + // 10: propertyDemand
                "\"LOT_DEMAND\" TEXT," + // 11: lotDemand
                "\"HOUSE_DEMAND\" TEXT," + // 12: houseDemand
                "\"MIN_AREA\" TEXT," + // 13: minArea
                "\"MAX_AREA\" TEXT," + // 14: maxArea
                "\"MIN_PRICE\" TEXT," + // 15: minPrice
                "\"MAX_PRICE\" TEXT," + // 16: maxPrice
                "\"INTENTION_LEVEL_STR\" TEXT," + // 17: intentionLevelStr
                "\"HOME_PURPOSE_STR\" TEXT," + // 18: homePurposeStr
                "\"PROPERTY_DEMAND_STR\" TEXT," + // 19: propertyDemandStr
                "\"LOT_DEMAND_STR\" TEXT," + // 20: lotDemandStr
                "\"HOUSE_DEMAND_STR\" TEXT," + // 21: houseDemandStr
                "\"REMARK\" TEXT);"); // 22: remark
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping an absent table is a no-op rather than an error;
        // either way all stored customer rows are lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"customer\"";
        db.execSQL(sql);
    }

    /**
     * Fills a greenDAO DatabaseStatement for a write. id and viewType are always bound, and each
     * String field is bound only when non-null, so a null field leaves its parameter empty and the
     * column receives SQL NULL. For example, an entity with only clientName set binds parameters
     * 1, 2 and 3 and leaves 4 through 23 as NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CustomerListBean entity) {
        // Clears bindings left from a previous entity first. A reused statement keeps its old
        // parameter values, so without this a null field would inherit the earlier entity's
        // string.
        stmt.clearBindings();
        // The id is bound unconditionally as a long, so the row is written with the entity's own
        // id value in _id.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getViewType());

        String clientName = entity.getClientName();
        if (clientName != null) {
            stmt.bindString(3, clientName);
        }

        String clientGender = entity.getClientGender();
        if (clientGender != null) {
            stmt.bindString(4, clientGender);
        }

        String clientTelType = entity.getClientTelType();
        if (clientTelType != null) {
            stmt.bindString(5, clientTelType);
        }

        String clientTelStr = entity.getClientTelStr();
        if (clientTelStr != null) {
            stmt.bindString(6, clientTelStr);
        }

        String clientTel = entity.getClientTel();
        if (clientTel != null) {
            stmt.bindString(7, clientTel);
        }

        String sortLetters = entity.getSortLetters();
        if (sortLetters != null) {
            stmt.bindString(8, sortLetters);
        }

        String intentionLevel = entity.getIntentionLevel();
        if (intentionLevel != null) {
            stmt.bindString(9, intentionLevel);
        }

        String homePurpose = entity.getHomePurpose();
        if (homePurpose != null) {
            stmt.bindString(10, homePurpose);
        }

        String propertyDemand = entity.getPropertyDemand();
        if (propertyDemand != null) {
            stmt.bindString(11, propertyDemand);
        }

        String lotDemand = entity.getLotDemand();
        if (lotDemand != null) {
            stmt.bindString(12, lotDemand);
        }

        String houseDemand = entity.getHouseDemand();
        if (houseDemand != null) {
            stmt.bindString(13, houseDemand);
        }

        // minArea, maxArea, minPrice and maxPrice are stored as TEXT, so SQLite compares them as
        // strings: "100" sorts before "20". Any numeric ordering has to be done after reading them
        // back.
        String minArea = entity.getMinArea();
        if (minArea != null) {
            stmt.bindString(14, minArea);
        }

        String maxArea = entity.getMaxArea();
        if (maxArea != null) {
            stmt.bindString(15, maxArea);
        }

        String minPrice = entity.getMinPrice();
        if (minPrice != null) {
            stmt.bindString(16, minPrice);
        }

        String maxPrice = entity.getMaxPrice();
        if (maxPrice != null) {
            stmt.bindString(17, maxPrice);
        }

        String intentionLevelStr = entity.getIntentionLevelStr();
        if (intentionLevelStr != null) {
            stmt.bindString(18, intentionLevelStr);
        }

        String homePurposeStr = entity.getHomePurposeStr();
        if (homePurposeStr != null) {
            stmt.bindString(19, homePurposeStr);
        }

        String propertyDemandStr = entity.getPropertyDemandStr();
        if (propertyDemandStr != null) {
            stmt.bindString(20, propertyDemandStr);
        }

        String lotDemandStr = entity.getLotDemandStr();
        if (lotDemandStr != null) {
            stmt.bindString(21, lotDemandStr);
        }

        String houseDemandStr = entity.getHouseDemandStr();
        if (houseDemandStr != null) {
            stmt.bindString(22, houseDemandStr);
        }

        // remark is parameter 23, the last one, matching ordinal 22; the parameter count must
        // equal the 23 columns of createTable.
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(23, remark);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, but on Android's SQLiteStatement. The two
     * must stay identical in order and null handling because each writes the same columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomerListBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getViewType());

        String clientName = entity.getClientName();
        if (clientName != null) {
            stmt.bindString(3, clientName);
        }

        String clientGender = entity.getClientGender();
        if (clientGender != null) {
            stmt.bindString(4, clientGender);
        }

        String clientTelType = entity.getClientTelType();
        if (clientTelType != null) {
            stmt.bindString(5, clientTelType);
        }

        String clientTelStr = entity.getClientTelStr();
        if (clientTelStr != null) {
            stmt.bindString(6, clientTelStr);
        }

        String clientTel = entity.getClientTel();
        if (clientTel != null) {
            stmt.bindString(7, clientTel);
        }

        String sortLetters = entity.getSortLetters();
        if (sortLetters != null) {
            stmt.bindString(8, sortLetters);
        }

        String intentionLevel = entity.getIntentionLevel();
        if (intentionLevel != null) {
            stmt.bindString(9, intentionLevel);
        }

        String homePurpose = entity.getHomePurpose();
        if (homePurpose != null) {
            stmt.bindString(10, homePurpose);
        }

        String propertyDemand = entity.getPropertyDemand();
        if (propertyDemand != null) {
            stmt.bindString(11, propertyDemand);
        }

        String lotDemand = entity.getLotDemand();
        if (lotDemand != null) {
            stmt.bindString(12, lotDemand);
        }

        String houseDemand = entity.getHouseDemand();
        if (houseDemand != null) {
            stmt.bindString(13, houseDemand);
        }

        String minArea = entity.getMinArea();
        if (minArea != null) {
            stmt.bindString(14, minArea);
        }

        String maxArea = entity.getMaxArea();
        if (maxArea != null) {
            stmt.bindString(15, maxArea);
        }

        String minPrice = entity.getMinPrice();
        if (minPrice != null) {
            stmt.bindString(16, minPrice);
        }

        String maxPrice = entity.getMaxPrice();
        if (maxPrice != null) {
            stmt.bindString(17, maxPrice);
        }

        String intentionLevelStr = entity.getIntentionLevelStr();
        if (intentionLevelStr != null) {
            stmt.bindString(18, intentionLevelStr);
        }

        String homePurposeStr = entity.getHomePurposeStr();
        if (homePurposeStr != null) {
            stmt.bindString(19, homePurposeStr);
        }

        String propertyDemandStr = entity.getPropertyDemandStr();
        if (propertyDemandStr != null) {
            stmt.bindString(20, propertyDemandStr);
        }

        String lotDemandStr = entity.getLotDemandStr();
        if (lotDemandStr != null) {
            stmt.bindString(21, lotDemandStr);
        }

        String houseDemandStr = entity.getHouseDemandStr();
        if (houseDemandStr != null) {
            stmt.bindString(22, houseDemandStr);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(23, remark);
        }
    }

    /**
     * Reads only the key column, the first one at the given offset, and boxes it into the Long key
     * type.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    /**
     * Builds an entity from the cursor row that starts at offset, reading the 23 columns in
     * ordinal order. The offset lets the row sit after other columns in a wider cursor; with
     * offset 4, id comes from column 4 and remark from column 26.
     */
    @Override
    @SuppressWarnings("unchecked")
    public CustomerListBean readEntity(Cursor cursor, int offset) {
        // Arguments go to the CustomerListBean constructor by position in column order, so a
        // reordered constructor would put values in the wrong fields without any error. Nullable
        // TEXT columns are checked with isNull and passed as Java null.
        CustomerListBean entity = new CustomerListBean( //
                cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // viewType
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // clientName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // clientGender
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // clientTelType
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // clientTelStr
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // clientTel
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sortLetters
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // intentionLevel
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // homePurpose
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // propertyDemand
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // lotDemand
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // houseDemand
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // minArea
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // maxArea
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // minPrice
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // maxPrice
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // intentionLevelStr
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // homePurposeStr
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // propertyDemandStr
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // lotDemandStr
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // houseDemandStr
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22) // remark
        );
        return entity;
    }

    /**
     * After an insert, copies the SQLite row id into the entity's id and returns it as the key.
     * Because _id aliases the rowid, this is the same value stored in the _id column.
     */
    @Override
    protected final Long updateKeyAfterInsert(CustomerListBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns the entity's id as the Long key, or null when given a null entity rather than
     * throwing.
     */
    @Override
    public Long getKey(CustomerListBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

}

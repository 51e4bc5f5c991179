/*
 * Maps CustomerListBean objects to rows of the SQLite table "customer" through greenDAO's
 * AbstractDao, with a Long primary key kept in column _id. The Properties ordinals, the column
 * order in createTable, the 1-based bind indexes in both bindValues overloads and the cursor
 * offsets in readKey and both readEntity methods all follow one layout: viewType at 0, id at 1,
 * then twenty-two text columns from 2 to 23. Writes go through bindValues, and after an insert the
 * base class calls updateKeyAfterInsert to copy the SQLite row id back into the entity. Reads go
 * through readEntity, which either builds a new bean or refreshes an existing one. createTable
 * must have run before any of these, and adding or moving a column means changing every one of
 * these places together.
 */
package com.zenvolia.fbb.entity.remote;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenvolia.fbb.entity.local.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * The type parameters fix the entity class and a Long key, which is why getKey and readKey return
 * Long while the column itself holds a plain integer.
 */
public class CustomerListBeanDao extends AbstractDao<CustomerListBean, Long> {

    /**
     * Table name used by greenDAO's generated statements; createTable and dropTable spell the same
     * name out as a literal, so a rename has to touch all three.
     */
    public static final String TABLENAME = "customer";

    /**
     * Properties of entity CustomerListBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 puts viewType ahead of the key, so every key access in this class uses
         * position 1, not 0; the int type matches the INTEGER NOT NULL column.
         */
        public final static Property ViewType = new Property(0, int.class, "viewType", false, "VIEW_TYPE");
        /**
         * Only this property has the primary-key flag set to true, and its column name _id breaks
         * the uppercase naming that every other column follows.
         */
        public final static Property Id = new Property(1, long.class, "id", true, "_id");
        /**
         * From here on each property is a nullable String on a TEXT column named after the field
         * in uppercase with underscores, for example clientTelStr becomes CLIENT_TEL_STR.
         */
        public final static Property ClientName = new Property(2, String.class, "clientName", false, "CLIENT_NAME");
        public final static Property ClientGender = new Property(3, String.class, "clientGender", false, "CLIENT_GENDER");
        public final static Property ClientTelType = new Property(4, String.class, "clientTelType", false, "CLIENT_TEL_TYPE");
        public final static Property ClientTelStr = new Property(5, String.class, "clientTelStr", false, "CLIENT_TEL_STR");
        public final static Property ClientTel = new Property(6, String.class, "clientTel", false, "CLIENT_TEL");
        public final static Property SortLetters = new Property(7, String.class, "sortLetters", false, "SORT_LETTERS");
        public final static Property IntentionLevel = new Property(8, String.class, "intentionLevel", false, "INTENTION_LEVEL");
        public final static Property HomePurpose = new Property(9, String.class, "homePurpose", false, "HOME_PURPOSE");
        public final static Property PropertyDemand = new Property(10, String.class, "propertyDemand", false, "PROPERTY_DEMAND");
        public final static Property LotDemand = new Property(11, String.class, "lotDemand", false, "LOT_DEMAND");
        public final static Property HouseDemand = new Property(12, String.class, "houseDemand", false, "HOUSE_DEMAND");
        public final static Property MinArea = new Property(13, String.class, "minArea", false, "MIN_AREA");
        public final static Property MaxArea = new Property(14, String.class, "maxArea", false, "MAX_AREA");
        public final static Property MinPrice = new Property(15, String.class, "minPrice", false, "MIN_PRICE");
        public final static Property MaxPrice = new Property(16, String.class, "maxPrice", false, "MAX_PRICE");
        public final static Property IntentionLevelStr = new Property(17, String.class, "intentionLevelStr", false, "INTENTION_LEVEL_STR");
        public final static Property HomePurposeStr = new Property(18, String.class, "homePurposeStr", false, "HOME_PURPOSE_STR");
        public final static Property PropertyDemandStr = new Property(19, String.class, "propertyDemandStr", false, "PROPERTY_DEMAND_STR");
        public final static Property LotDemandStr = new Property(20, String.class, "lotDemandStr", false, "LOT_DEMAND_STR");
        public final static Property HouseDemandStr = new Property(21, String.class, "houseDemandStr", false, "HOUSE_DEMAND_STR");
        public final static Property Remark = new Property(22, String.class, "remark", false, "REMARK");
        /**
         * Ordinal 23 is the last column; a new property would take ordinal 24, bind index 25 and
         * cursor position offset + 24.
         */
        public final static Property ArrivalNumber = new Property(23, String.class, "arrivalNumber", false, "ARRIVAL_NUMBER");
    }


    /**
     * Used without a session; the config carries the table name, columns and prepared statements
     * the base class works with.
     */
    public CustomerListBeanDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    /**
     * Hands the session to the base class as well; nothing else in this class reads it.
     */
    public CustomerListBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists set the statement reads CREATE TABLE IF NOT EXISTS "customer", so a
        // call on a database that already has the table does nothing instead of failing with an
        // SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals. VIEW_TYPE and _id are NOT NULL
        // while every TEXT column accepts NULL, which is why only those two are read without an
        // isNull check; declaring _id as INTEGER PRIMARY KEY makes it SQLite's row id.
        db.execSQL("CREATE TABLE " + constraint + "\"customer\" (" +
                "\"VIEW_TYPE\" INTEGER NOT NULL ," + // 0: viewType
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 1: id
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
                "\"REMARK\" TEXT," + // 22: remark
                "\"ARRIVAL_NUMBER\" TEXT);"); // 23: arrivalNumber
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists set, dropping a table that is already gone is not an error; without it the
        // call fails in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"customer\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared insert or update statement from the entity. Bind index equals the
     * Properties ordinal plus one because SQLite parameters start at 1: viewType goes to 1, id to
     * 2, arrivalNumber to 24.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CustomerListBean entity) {
        // Clearing first matters because prepared statements are reused: a null field below is
        // skipped rather than bound, so without this it would keep the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getViewType());
 
        // Unlike the text fields, the id is bound with no null check, so the row is written under
        // the entity's own key rather than one picked by SQLite.
        Long id = entity.getId();
        stmt.bindLong(2, id);
 
        // Each text field is bound only when non-null; a skipped index stays NULL after
        // clearBindings, which fits the nullable TEXT column.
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
 
        // Index 24 is the last parameter and must stay in step with the column count in
        // createTable.
        String arrivalNumber = entity.getArrivalNumber();
        if (arrivalNumber != null) {
            stmt.bindString(24, arrivalNumber);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but on Android's own SQLiteStatement; the
     * base class may use either one, so both overloads have to be edited together with identical
     * indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomerListBean entity) {
        // Drops values left from the previous use of this statement, for the same reason as in the
        // other overload.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getViewType());
 
        // As in the other overload, the key goes to index 2 without a null check.
        Long id = entity.getId();
        stmt.bindLong(2, id);
 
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
 
        // Index 24, the last parameter, as in the other overload.
        String arrivalNumber = entity.getArrivalNumber();
        if (arrivalNumber != null) {
            stmt.bindString(24, arrivalNumber);
        }
    }

    /**
     * Reads only the key from a row. offset is the column where this entity's columns begin, so
     * with offset 0 the id comes from column 1, and with offset 5 from column 6.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 1);
    }    

    /**
     * Builds a new bean from the row, reading column offset + i for the property with ordinal i;
     * the constructor arguments follow that ordinal order exactly.
     */
    @Override
    public CustomerListBean readEntity(Cursor cursor, int offset) {
        // Columns 0 and 1 are NOT NULL and read directly. Every other column goes through isNull
        // first, because Android leaves the result of getString on a NULL value to the cursor
        // implementation, and the check guarantees a Java null.
        CustomerListBean entity = new CustomerListBean(
            cursor.getInt(offset + 0), // viewType
            cursor.getLong(offset + 1), // id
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
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // remark
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23) // arrivalNumber
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing bean in place, with the same offsets and null handling
     * as the other overload. Null columns are set as null too, so no value from the bean's earlier
     * state survives.
     */
    @Override
    public void readEntity(Cursor cursor, CustomerListBean entity, int offset) {
        entity.setViewType(cursor.getInt(offset + 0));
        // The id is replaced as well, so afterwards the bean carries the key of the row it was
        // read from.
        entity.setId(cursor.getLong(offset + 1));
        entity.setClientName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setClientGender(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setClientTelType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setClientTelStr(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setClientTel(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSortLetters(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIntentionLevel(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setHomePurpose(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPropertyDemand(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLotDemand(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setHouseDemand(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setMinArea(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setMaxArea(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setMinPrice(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setMaxPrice(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setIntentionLevelStr(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setHomePurposeStr(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setPropertyDemandStr(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setLotDemandStr(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setHouseDemandStr(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setRemark(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setArrivalNumber(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
     }
    
    /**
     * Receives the row id SQLite assigned on insert. Because _id is declared INTEGER PRIMARY KEY,
     * it is that row id, so storing it makes the bean's key match the stored row; the same value
     * is returned as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(CustomerListBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * A null entity yields a null key rather than an exception.
     */
    @Override
    public Long getKey(CustomerListBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Throws on every call, whatever the argument; getKey is the method here that answers without
     * throwing.
     */
    @Override
    public boolean hasKey(CustomerListBean entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Returning true tells the base class the entity may be changed after creation, which the
     * in-place readEntity and updateKeyAfterInsert do through the bean's setters.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

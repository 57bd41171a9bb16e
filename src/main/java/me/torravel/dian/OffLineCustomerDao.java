/*
 * Maps OffLineCustomer objects to the OFF_LINE_CUSTOMER table through greenDAO's AbstractDao, with
 * customerId as a String primary key. createTable and dropTable manage the schema; bindValues
 * copies the fifteen fields into a statement's parameters, while readKey and the two readEntity
 * methods read them back from a cursor starting at a given column offset. Column positions,
 * Properties ordinals, bind indices and constructor order all follow the same sequence, so adding
 * or moving a field means changing all of them together.
 */
package me.torravel.dian;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "OFF_LINE_CUSTOMER".
*/
public class OffLineCustomerDao extends AbstractDao<OffLineCustomer, String> {

    /**
     * Same name as quoted in createTable and dropTable; changing one without the others points
     * statements at a different table.
     */
    public static final String TABLENAME = "OFF_LINE_CUSTOMER";

    /**
     * Properties of entity OffLineCustomer.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the column's position in the CREATE TABLE statement and the cursor
         * offset readEntity uses; only CustomerId has the key flag set.
         */
        public final static Property StoreId = new Property(0, String.class, "storeId", false, "STORE_ID");
        public final static Property CustomerName = new Property(1, String.class, "customerName", false, "CUSTOMER_NAME");
        public final static Property CustomerId = new Property(2, String.class, "customerId", true, "CUSTOMER_ID");
        public final static Property IsAccountCSQK = new Property(3, String.class, "isAccountCSQK", false, "IS_ACCOUNT_CSQK");
        public final static Property Address = new Property(4, String.class, "address", false, "ADDRESS");
        public final static Property Status = new Property(5, String.class, "status", false, "STATUS");
        public final static Property UserId = new Property(6, String.class, "userId", false, "USER_ID");
        public final static Property FirstLatter = new Property(7, String.class, "firstLatter", false, "FIRST_LATTER");
        public final static Property IsAccountCSYE = new Property(8, String.class, "isAccountCSYE", false, "IS_ACCOUNT_CSYE");
        public final static Property ScreenName = new Property(9, String.class, "screenName", false, "SCREEN_NAME");
        public final static Property UserName = new Property(10, String.class, "userName", false, "USER_NAME");
        public final static Property Account = new Property(11, String.class, "account", false, "ACCOUNT");
        public final static Property StoreUserName = new Property(12, String.class, "storeUserName", false, "STORE_USER_NAME");
        public final static Property CustomerNameSpell = new Property(13, String.class, "customerNameSpell", false, "CUSTOMER_NAME_SPELL");
        public final static Property IdCardNo = new Property(14, String.class, "idCardNo", false, "ID_CARD_NO");
    };


    public OffLineCustomerDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Both constructors hand the config straight to AbstractDao; this one also passes the
     * DaoSession.
     */
    public OffLineCustomerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists true adds IF NOT EXISTS, so calling createTable on an existing table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CUSTOMER_ID is TEXT PRIMARY KEY NOT NULL, so each customer id appears at most once and a
        // plain insert of an existing id fails; the other fourteen columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "'OFF_LINE_CUSTOMER' (" + //
                "'STORE_ID' TEXT," + // 0: storeId
                "'CUSTOMER_NAME' TEXT," + // 1: customerName
                "'CUSTOMER_ID' TEXT PRIMARY KEY NOT NULL ," + // 2: customerId
                "'IS_ACCOUNT_CSQK' TEXT," + // 3: isAccountCSQK
                "'ADDRESS' TEXT," + // 4: address
                "'STATUS' TEXT," + // 5: status
                "'USER_ID' TEXT," + // 6: userId
                "'FIRST_LATTER' TEXT," + // 7: firstLatter
                "'IS_ACCOUNT_CSYE' TEXT," + // 8: isAccountCSYE
                "'SCREEN_NAME' TEXT," + // 9: screenName
                "'USER_NAME' TEXT," + // 10: userName
                "'ACCOUNT' TEXT," + // 11: account
                "'STORE_USER_NAME' TEXT," + // 12: storeUserName
                "'CUSTOMER_NAME_SPELL' TEXT," + // 13: customerNameSpell
                "'ID_CARD_NO' TEXT);"); // 14: idCardNo
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw an
        // SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'OFF_LINE_CUSTOMER'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, OffLineCustomer entity) {
        // Clearing first turns every later skipped field into SQL NULL; without it the reused
        // statement would keep the previous customer's values in those slots.
        stmt.clearBindings();
 
        String storeId = entity.getStoreId();
        if (storeId != null) {
            // SQLite parameters count from 1, so the field at column position n is bound at index
            // n + 1: storeId at position 0 goes to index 1.
            stmt.bindString(1, storeId);
        }
 
        String customerName = entity.getCustomerName();
        if (customerName != null) {
            stmt.bindString(2, customerName);
        }
 
        // The key is bound without a null check: a null customerId makes bindString throw
        // IllegalArgumentException, so the entity is not written.
        stmt.bindString(3, entity.getCustomerId());
 
        String isAccountCSQK = entity.getIsAccountCSQK();
        if (isAccountCSQK != null) {
            stmt.bindString(4, isAccountCSQK);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(5, address);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(7, userId);
        }
 
        String firstLatter = entity.getFirstLatter();
        if (firstLatter != null) {
            stmt.bindString(8, firstLatter);
        }
 
        String isAccountCSYE = entity.getIsAccountCSYE();
        if (isAccountCSYE != null) {
            stmt.bindString(9, isAccountCSYE);
        }
 
        String screenName = entity.getScreenName();
        if (screenName != null) {
            stmt.bindString(10, screenName);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(11, userName);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(12, account);
        }
 
        String storeUserName = entity.getStoreUserName();
        if (storeUserName != null) {
            stmt.bindString(13, storeUserName);
        }
 
        String customerNameSpell = entity.getCustomerNameSpell();
        if (customerNameSpell != null) {
            stmt.bindString(14, customerNameSpell);
        }
 
        String idCardNo = entity.getIdCardNo();
        if (idCardNo != null) {
            // Index 15 is the last parameter, matching column position 14.
            stmt.bindString(15, idCardNo);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits at column position 2, so with offset 0 it is read from cursor column 2; no
        // isNull check is made because the column is NOT NULL.
        return cursor.getString(offset + 2);
    }    

    /** @inheritdoc */
    @Override
    public OffLineCustomer readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this table's columns begin: with offset 5, storeId is
        // read from column 5 and idCardNo from column 19.
        OffLineCustomer entity = new OffLineCustomer( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // storeId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // customerName
            cursor.getString(offset + 2), // customerId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // isAccountCSQK
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // address
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // status
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // firstLatter
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // isAccountCSYE
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // screenName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // userName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // account
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // storeUserName
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // customerNameSpell
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // idCardNo
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OffLineCustomer entity, int offset) {
        // Refills an existing object, overwriting each field, with null where the column is NULL,
        // so nothing from its earlier state survives.
        entity.setStoreId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCustomerName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // customerId is read without an isNull check for the same reason as in readKey.
        entity.setCustomerId(cursor.getString(offset + 2));
        entity.setIsAccountCSQK(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAddress(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFirstLatter(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsAccountCSYE(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setScreenName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUserName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAccount(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setStoreUserName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCustomerNameSpell(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIdCardNo(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(OffLineCustomer entity, long rowId) {
        // The row id SQLite assigns is ignored because the key is the text customerId, which the
        // entity already holds; that value is returned as the key.
        return entity.getCustomerId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(OffLineCustomer entity) {
        // Guards against a null entity: it gives a null key rather than an exception.
        if(entity != null) {
            return entity.getCustomerId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True marks rows of this table as ones the DAO may update.
        return true;
    }
    
}

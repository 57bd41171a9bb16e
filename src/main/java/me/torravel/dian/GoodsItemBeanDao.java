/*
 * Maps GoodsItemBean objects to rows of goodsItemTable through greenDAO's AbstractDao. createTable
 * and dropTable manage the table, bindValues writes an entity into an insert or update statement,
 * and readKey and the two readEntity methods build or refill an entity from a cursor row. Three
 * lists must stay in one order: the Properties ordinals, the columns in createTable, and the
 * getters and setters used here. A column's cursor index is its ordinal plus offset, and its bind
 * index is its ordinal plus 1. Adding or moving a field means changing all of these together, and
 * the bean's constructor arguments as well.
 */
package me.torravel.dian;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "goodsItemTable".
*/
public class GoodsItemBeanDao extends AbstractDao<GoodsItemBean, Long> {

    /**
     * The SQL in createTable and dropTable writes the same table name out as text, so renaming the
     * table means changing all three.
     */
    public static final String TABLENAME = "goodsItemTable";

    /**
     * Properties of entity GoodsItemBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The arguments are the ordinal, the Java type, the field name, whether it is the primary
         * key, and the column name. Id is the only key and maps to "_id", which as INTEGER PRIMARY
         * KEY is SQLite's rowid.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Every other column is TEXT, except ChoiceNum and TopNum, which are Long properties on
         * INTEGER columns.
         */
        public final static Property ItemId = new Property(1, String.class, "itemId", false, "ITEM_ID");
        public final static Property OneImageUrl = new Property(2, String.class, "oneImageUrl", false, "ONE_IMAGE_URL");
        public final static Property PackingQuantity = new Property(3, String.class, "packingQuantity", false, "PACKING_QUANTITY");
        public final static Property PrimaryUnit = new Property(4, String.class, "primaryUnit", false, "PRIMARY_UNIT");
        public final static Property OneImageId = new Property(5, String.class, "oneImageId", false, "ONE_IMAGE_ID");
        public final static Property Status = new Property(6, String.class, "status", false, "STATUS");
        public final static Property CategoryDescription = new Property(7, String.class, "categoryDescription", false, "CATEGORY_DESCRIPTION");
        public final static Property CategoryId = new Property(8, String.class, "categoryId", false, "CATEGORY_ID");
        public final static Property BeginningOfPeriod = new Property(9, String.class, "beginningOfPeriod", false, "BEGINNING_OF_PERIOD");
        /**
         * PinYin is stored as the bean holds it; nothing in this class derives it from the name.
         */
        public final static Property PinYin = new Property(10, String.class, "pinYin", false, "PIN_YIN");
        public final static Property AccessoryUnit = new Property(11, String.class, "accessoryUnit", false, "ACCESSORY_UNIT");
        public final static Property GroupId = new Property(12, String.class, "groupId", false, "GROUP_ID");
        public final static Property CategoryName = new Property(13, String.class, "categoryName", false, "CATEGORY_NAME");
        public final static Property SalesGuidancePrice = new Property(14, String.class, "salesGuidancePrice", false, "SALES_GUIDANCE_PRICE");
        /**
         * Price and SalesGuidancePrice are TEXT, so ORDER BY on them sorts as strings: "10" comes
         * before "9".
         */
        public final static Property Price = new Property(15, String.class, "price", false, "PRICE");
        public final static Property ThreeImageUrl = new Property(16, String.class, "threeImageUrl", false, "THREE_IMAGE_URL");
        public final static Property Description = new Property(17, String.class, "description", false, "DESCRIPTION");
        public final static Property Manufacturer = new Property(18, String.class, "manufacturer", false, "MANUFACTURER");
        public final static Property TwoImageId = new Property(19, String.class, "twoImageId", false, "TWO_IMAGE_ID");
        public final static Property Name = new Property(20, String.class, "name", false, "NAME");
        public final static Property GoodsName = new Property(21, String.class, "goodsName", false, "GOODS_NAME");
        public final static Property FirstLatter = new Property(22, String.class, "firstLatter", false, "FIRST_LATTER");
        public final static Property TwoImageUrl = new Property(23, String.class, "twoImageUrl", false, "TWO_IMAGE_URL");
        public final static Property ThreeImageId = new Property(24, String.class, "threeImageId", false, "THREE_IMAGE_ID");
        /**
         * Long rather than long, so a row with no value reads back as null instead of 0.
         */
        public final static Property ChoiceNum = new Property(25, Long.class, "choiceNum", false, "CHOICE_NUM");
        public final static Property TopNum = new Property(26, Long.class, "topNum", false, "TOP_NUM");
        public final static Property UserId = new Property(27, String.class, "userId", false, "USER_ID");
        public final static Property StoreId = new Property(28, String.class, "storeId", false, "STORE_ID");
        public final static Property BarCode = new Property(29, String.class, "barCode", false, "BAR_CODE");
        public final static Property InputCode = new Property(30, String.class, "inputCode", false, "INPUT_CODE");
        public final static Property QrCode = new Property(31, String.class, "qrCode", false, "QR_CODE");
        public final static Property TraceCode = new Property(32, String.class, "traceCode", false, "TRACE_CODE");
        /**
         * Ordinal 33 is the last one; a new property takes 34 and must also be appended to
         * createTable, bindValues and both readEntity methods.
         */
        public final static Property RegisterCode = new Property(33, String.class, "registerCode", false, "REGISTER_CODE");
    };


    public GoodsItemBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also passes the DaoSession to AbstractDao; the constructor above works without a session.
     */
    public GoodsItemBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Empty when ifNotExists is false, so creating a table that already exists then makes
        // execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Names are quoted with single quotes, which SQLite accepts as identifiers here; the
        // column order is the ordinal order of Properties.
        db.execSQL("CREATE TABLE " + constraint + "'goodsItemTable' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'ITEM_ID' TEXT," + // 1: itemId
                "'ONE_IMAGE_URL' TEXT," + // 2: oneImageUrl
                "'PACKING_QUANTITY' TEXT," + // 3: packingQuantity
                "'PRIMARY_UNIT' TEXT," + // 4: primaryUnit
                "'ONE_IMAGE_ID' TEXT," + // 5: oneImageId
                "'STATUS' TEXT," + // 6: status
                "'CATEGORY_DESCRIPTION' TEXT," + // 7: categoryDescription
                "'CATEGORY_ID' TEXT," + // 8: categoryId
                "'BEGINNING_OF_PERIOD' TEXT," + // 9: beginningOfPeriod
                "'PIN_YIN' TEXT," + // 10: pinYin
                "'ACCESSORY_UNIT' TEXT," + // 11: accessoryUnit
                "'GROUP_ID' TEXT," + // 12: groupId
                "'CATEGORY_NAME' TEXT," + // 13: categoryName
                "'SALES_GUIDANCE_PRICE' TEXT," + // 14: salesGuidancePrice
                "'PRICE' TEXT," + // 15: price
                "'THREE_IMAGE_URL' TEXT," + // 16: threeImageUrl
                "'DESCRIPTION' TEXT," + // 17: description
                "'MANUFACTURER' TEXT," + // 18: manufacturer
                "'TWO_IMAGE_ID' TEXT," + // 19: twoImageId
                "'NAME' TEXT," + // 20: name
                "'GOODS_NAME' TEXT," + // 21: goodsName
                "'FIRST_LATTER' TEXT," + // 22: firstLatter
                "'TWO_IMAGE_URL' TEXT," + // 23: twoImageUrl
                "'THREE_IMAGE_ID' TEXT," + // 24: threeImageId
                "'CHOICE_NUM' INTEGER," + // 25: choiceNum
                "'TOP_NUM' INTEGER," + // 26: topNum
                "'USER_ID' TEXT," + // 27: userId
                "'STORE_ID' TEXT," + // 28: storeId
                "'BAR_CODE' TEXT," + // 29: barCode
                "'INPUT_CODE' TEXT," + // 30: inputCode
                "'QR_CODE' TEXT," + // 31: qrCode
                "'TRACE_CODE' TEXT," + // 32: traceCode
                "'REGISTER_CODE' TEXT);"); // 33: registerCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table makes execSQL throw in the same way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'goodsItemTable'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, GoodsItemBean entity) {
        // The statement is reused from one entity to the next; clearing it first makes every
        // skipped null field bind as NULL instead of keeping the last entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes start at 1, so each one is the ordinal plus 1. A null id leaves _id
            // unbound, and SQLite then picks a new rowid on insert.
            stmt.bindLong(1, id);
        }
 
        String itemId = entity.getItemId();
        if (itemId != null) {
            // itemId binds at 2. As with every text field, a null value is left unbound and
            // therefore stored as NULL, because of clearBindings above.
            stmt.bindString(2, itemId);
        }
 
        String oneImageUrl = entity.getOneImageUrl();
        if (oneImageUrl != null) {
            stmt.bindString(3, oneImageUrl);
        }
 
        String packingQuantity = entity.getPackingQuantity();
        if (packingQuantity != null) {
            stmt.bindString(4, packingQuantity);
        }
 
        String primaryUnit = entity.getPrimaryUnit();
        if (primaryUnit != null) {
            stmt.bindString(5, primaryUnit);
        }
 
        String oneImageId = entity.getOneImageId();
        if (oneImageId != null) {
            stmt.bindString(6, oneImageId);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(7, status);
        }
 
        String categoryDescription = entity.getCategoryDescription();
        if (categoryDescription != null) {
            stmt.bindString(8, categoryDescription);
        }
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(9, categoryId);
        }
 
        String beginningOfPeriod = entity.getBeginningOfPeriod();
        if (beginningOfPeriod != null) {
            stmt.bindString(10, beginningOfPeriod);
        }
 
        String pinYin = entity.getPinYin();
        if (pinYin != null) {
            stmt.bindString(11, pinYin);
        }
 
        String accessoryUnit = entity.getAccessoryUnit();
        if (accessoryUnit != null) {
            stmt.bindString(12, accessoryUnit);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(13, groupId);
        }
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(14, categoryName);
        }
 
        String salesGuidancePrice = entity.getSalesGuidancePrice();
        if (salesGuidancePrice != null) {
            stmt.bindString(15, salesGuidancePrice);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(16, price);
        }
 
        String threeImageUrl = entity.getThreeImageUrl();
        if (threeImageUrl != null) {
            stmt.bindString(17, threeImageUrl);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(18, description);
        }
 
        String manufacturer = entity.getManufacturer();
        if (manufacturer != null) {
            stmt.bindString(19, manufacturer);
        }
 
        String twoImageId = entity.getTwoImageId();
        if (twoImageId != null) {
            stmt.bindString(20, twoImageId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(21, name);
        }
 
        String goodsName = entity.getGoodsName();
        if (goodsName != null) {
            stmt.bindString(22, goodsName);
        }
 
        String firstLatter = entity.getFirstLatter();
        if (firstLatter != null) {
            // firstLatter binds at 23, which is ordinal 22 plus 1; every bind below follows the
            // same rule.
            stmt.bindString(23, firstLatter);
        }
 
        String twoImageUrl = entity.getTwoImageUrl();
        if (twoImageUrl != null) {
            stmt.bindString(24, twoImageUrl);
        }
 
        String threeImageId = entity.getThreeImageId();
        if (threeImageId != null) {
            stmt.bindString(25, threeImageId);
        }
 
        Long choiceNum = entity.getChoiceNum();
        if (choiceNum != null) {
            // choiceNum and topNum are the only values bound as longs, at 26 and 27, to match
            // their INTEGER columns.
            stmt.bindLong(26, choiceNum);
        }
 
        Long topNum = entity.getTopNum();
        if (topNum != null) {
            stmt.bindLong(27, topNum);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(28, userId);
        }
 
        String storeId = entity.getStoreId();
        if (storeId != null) {
            stmt.bindString(29, storeId);
        }
 
        String barCode = entity.getBarCode();
        if (barCode != null) {
            stmt.bindString(30, barCode);
        }
 
        String inputCode = entity.getInputCode();
        if (inputCode != null) {
            stmt.bindString(31, inputCode);
        }
 
        String qrCode = entity.getQrCode();
        if (qrCode != null) {
            stmt.bindString(32, qrCode);
        }
 
        String traceCode = entity.getTraceCode();
        if (traceCode != null) {
            stmt.bindString(33, traceCode);
        }
 
        String registerCode = entity.getRegisterCode();
        if (registerCode != null) {
            // 34 is the last index, matching the 34 columns of createTable.
            stmt.bindString(34, registerCode);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row: 0 for a plain query, and larger
        // when other columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GoodsItemBean readEntity(Cursor cursor, int offset) {
        // Builds a new bean from all 34 values in column order; the bean's constructor must take
        // them in this same order, because nothing here matches them by name.
        GoodsItemBean entity = new GoodsItemBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // itemId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // oneImageUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // packingQuantity
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // primaryUnit
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // oneImageId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // status
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // categoryDescription
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // categoryId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // beginningOfPeriod
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // pinYin
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // accessoryUnit
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // groupId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // categoryName
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // salesGuidancePrice
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // price
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // threeImageUrl
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // description
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // manufacturer
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // twoImageId
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // name
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // goodsName
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // firstLatter
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // twoImageUrl
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // threeImageId
            cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25), // choiceNum
            cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26), // topNum
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // userId
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // storeId
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // barCode
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // inputCode
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // qrCode
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // traceCode
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33) // registerCode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GoodsItemBean entity, int offset) {
        // Refills an existing bean in place from the same columns, in the same order as the method
        // above; every field is overwritten, nulls included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setItemId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOneImageUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPackingQuantity(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPrimaryUnit(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOneImageId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatus(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCategoryDescription(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCategoryId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBeginningOfPeriod(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPinYin(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAccessoryUnit(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setGroupId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCategoryName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSalesGuidancePrice(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPrice(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setThreeImageUrl(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDescription(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setManufacturer(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setTwoImageId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setGoodsName(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setFirstLatter(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setTwoImageUrl(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setThreeImageId(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        // A NULL column gives null here rather than 0, because isNull is checked before getLong.
        entity.setChoiceNum(cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25));
        entity.setTopNum(cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26));
        entity.setUserId(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setStoreId(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setBarCode(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setInputCode(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setQrCode(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setTraceCode(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        // The last column, at offset + 33.
        entity.setRegisterCode(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(GoodsItemBean entity, long rowId) {
        // After an insert, the new rowid is written into the bean, so a bean saved with a null id
        // has one from then on, and later updates find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GoodsItemBean entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true allows rows to be updated in place, found by their _id key.
        return true;
    }
    
}

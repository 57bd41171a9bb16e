/*
 * Maps OffLineGoodsOutOrder objects to the OFF_LINE_GOODS_OUT_ORDER table through greenDAO's
 * AbstractDao, keyed by a Long held in the _id column. createTable and dropTable manage the
 * schema; bindValues copies the 23 fields into statement parameters, the two readEntity methods
 * read them back from a cursor at a column offset, and updateKeyAfterInsert stores the SQLite row
 * id in the entity after an insert. Column positions, Properties ordinals, bind indices and
 * constructor order all follow one sequence, so a new or moved field needs all four changed
 * together.
 */
package me.torravel.dian;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "OFF_LINE_GOODS_OUT_ORDER".
*/
public class OffLineGoodsOutOrderDao extends AbstractDao<OffLineGoodsOutOrder, Long> {

    /**
     * Matches the name quoted in createTable and dropTable; they must be changed together.
     */
    public static final String TABLENAME = "OFF_LINE_GOODS_OUT_ORDER";

    /**
     * Properties of entity OffLineGoodsOutOrder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key column is named _id, not ID, and is the only property with the key flag;
         * ordinals are the column positions readEntity uses.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public final static Property StoreId = new Property(2, String.class, "storeId", false, "STORE_ID");
        public final static Property CustomerId = new Property(3, String.class, "customerId", false, "CUSTOMER_ID");
        public final static Property CustomerName = new Property(4, String.class, "customerName", false, "CUSTOMER_NAME");
        public final static Property TotalAmount = new Property(5, String.class, "totalAmount", false, "TOTAL_AMOUNT");
        public final static Property BillAmount = new Property(6, String.class, "billAmount", false, "BILL_AMOUNT");
        public final static Property BillType = new Property(7, String.class, "billType", false, "BILL_TYPE");
        public final static Property BillDate = new Property(8, String.class, "billDate", false, "BILL_DATE");
        public final static Property DiscountAmount = new Property(9, String.class, "discountAmount", false, "DISCOUNT_AMOUNT");
        public final static Property OffsetAmount = new Property(10, String.class, "offsetAmount", false, "OFFSET_AMOUNT");
        public final static Property ArrearageAmount = new Property(11, String.class, "arrearageAmount", false, "ARREARAGE_AMOUNT");
        public final static Property CreditAmount = new Property(12, String.class, "creditAmount", false, "CREDIT_AMOUNT");
        public final static Property ReceivableAmount = new Property(13, String.class, "receivableAmount", false, "RECEIVABLE_AMOUNT");
        public final static Property ActualAmount = new Property(14, String.class, "actualAmount", false, "ACTUAL_AMOUNT");
        public final static Property GiveChangeAmount = new Property(15, String.class, "giveChangeAmount", false, "GIVE_CHANGE_AMOUNT");
        public final static Property OrderStatus = new Property(16, String.class, "orderStatus", false, "ORDER_STATUS");
        public final static Property Description = new Property(17, String.class, "description", false, "DESCRIPTION");
        public final static Property NotifyDate = new Property(18, String.class, "notifyDate", false, "NOTIFY_DATE");
        public final static Property NotifyStatus = new Property(19, String.class, "notifyStatus", false, "NOTIFY_STATUS");
        public final static Property OrderCreater = new Property(20, String.class, "orderCreater", false, "ORDER_CREATER");
        public final static Property Goods = new Property(21, String.class, "goods", false, "GOODS");
        /**
         * Last ordinal, 22, so it is bound at parameter 23 and read from offset + 22.
         */
        public final static Property PointAmount = new Property(22, Long.class, "pointAmount", false, "POINT_AMOUNT");
    };


    public OffLineGoodsOutOrderDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Both constructors hand the config straight to AbstractDao; this one also passes the
     * DaoSession.
     */
    public OffLineGoodsOutOrderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS makes a repeated createTable do nothing; without it, creating an existing
        // table throws.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, which in SQLite makes it the table's row id: inserting NULL
        // there assigns a new id, normally one more than the largest present, so an empty table's
        // first order gets 1. No other column has a constraint.
        db.execSQL("CREATE TABLE " + constraint + "'OFF_LINE_GOODS_OUT_ORDER' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'GROUP_ID' TEXT," + // 1: groupId
                "'STORE_ID' TEXT," + // 2: storeId
                "'CUSTOMER_ID' TEXT," + // 3: customerId
                "'CUSTOMER_NAME' TEXT," + // 4: customerName
                "'TOTAL_AMOUNT' TEXT," + // 5: totalAmount
                "'BILL_AMOUNT' TEXT," + // 6: billAmount
                "'BILL_TYPE' TEXT," + // 7: billType
                "'BILL_DATE' TEXT," + // 8: billDate
                "'DISCOUNT_AMOUNT' TEXT," + // 9: discountAmount
                "'OFFSET_AMOUNT' TEXT," + // 10: offsetAmount
                "'ARREARAGE_AMOUNT' TEXT," + // 11: arrearageAmount
                "'CREDIT_AMOUNT' TEXT," + // 12: creditAmount
                "'RECEIVABLE_AMOUNT' TEXT," + // 13: receivableAmount
                "'ACTUAL_AMOUNT' TEXT," + // 14: actualAmount
                "'GIVE_CHANGE_AMOUNT' TEXT," + // 15: giveChangeAmount
                "'ORDER_STATUS' TEXT," + // 16: orderStatus
                "'DESCRIPTION' TEXT," + // 17: description
                "'NOTIFY_DATE' TEXT," + // 18: notifyDate
                "'NOTIFY_STATUS' TEXT," + // 19: notifyStatus
                "'ORDER_CREATER' TEXT," + // 20: orderCreater
                "'GOODS' TEXT," + // 21: goods
                "'POINT_AMOUNT' INTEGER);"); // 22: pointAmount
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'OFF_LINE_GOODS_OUT_ORDER'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, OffLineGoodsOutOrder entity) {
        // The statement is reused, so clearing first makes each skipped null field go in as SQL
        // NULL instead of keeping the last order's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound and so inserted as NULL, which lets SQLite assign the row id;
        // a set id is written as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // SQLite parameters start at 1, so column position n binds at index n + 1: groupId at
        // position 1 goes to index 2.
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }
 
        String storeId = entity.getStoreId();
        if (storeId != null) {
            stmt.bindString(3, storeId);
        }
 
        String customerId = entity.getCustomerId();
        if (customerId != null) {
            // customerId is an ordinary nullable column with no constraint tying it to
            // OFF_LINE_CUSTOMER, so an order may name a customer id that has no row there.
            stmt.bindString(4, customerId);
        }
 
        String customerName = entity.getCustomerName();
        if (customerName != null) {
            stmt.bindString(5, customerName);
        }
 
        // Amounts are bound as text into TEXT columns, so their exact string form, such as 10.00
        // versus 10, is kept.
        String totalAmount = entity.getTotalAmount();
        if (totalAmount != null) {
            stmt.bindString(6, totalAmount);
        }
 
        String billAmount = entity.getBillAmount();
        if (billAmount != null) {
            stmt.bindString(7, billAmount);
        }
 
        String billType = entity.getBillType();
        if (billType != null) {
            stmt.bindString(8, billType);
        }
 
        String billDate = entity.getBillDate();
        if (billDate != null) {
            stmt.bindString(9, billDate);
        }
 
        String discountAmount = entity.getDiscountAmount();
        if (discountAmount != null) {
            stmt.bindString(10, discountAmount);
        }
 
        String offsetAmount = entity.getOffsetAmount();
        if (offsetAmount != null) {
            stmt.bindString(11, offsetAmount);
        }
 
        String arrearageAmount = entity.getArrearageAmount();
        if (arrearageAmount != null) {
            stmt.bindString(12, arrearageAmount);
        }
 
        String creditAmount = entity.getCreditAmount();
        if (creditAmount != null) {
            stmt.bindString(13, creditAmount);
        }
 
        String receivableAmount = entity.getReceivableAmount();
        if (receivableAmount != null) {
            stmt.bindString(14, receivableAmount);
        }
 
        String actualAmount = entity.getActualAmount();
        if (actualAmount != null) {
            stmt.bindString(15, actualAmount);
        }
 
        String giveChangeAmount = entity.getGiveChangeAmount();
        if (giveChangeAmount != null) {
            stmt.bindString(16, giveChangeAmount);
        }
 
        String orderStatus = entity.getOrderStatus();
        if (orderStatus != null) {
            stmt.bindString(17, orderStatus);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(18, description);
        }
 
        String notifyDate = entity.getNotifyDate();
        if (notifyDate != null) {
            stmt.bindString(19, notifyDate);
        }
 
        String notifyStatus = entity.getNotifyStatus();
        if (notifyStatus != null) {
            stmt.bindString(20, notifyStatus);
        }
 
        String orderCreater = entity.getOrderCreater();
        if (orderCreater != null) {
            stmt.bindString(21, orderCreater);
        }
 
        String goods = entity.getGoods();
        if (goods != null) {
            // The whole goods string goes into one TEXT column; no size limit is applied here.
            stmt.bindString(22, goods);
        }
 
        // Checked for null like the Strings; a null pointAmount stays NULL in the table and comes
        // back as null, not 0.
        Long pointAmount = entity.getPointAmount();
        if (pointAmount != null) {
            // pointAmount is the only field besides id bound with bindLong, into the INTEGER
            // column POINT_AMOUNT.
            stmt.bindLong(23, pointAmount);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this table's block; a NULL there gives a null key
        // rather than whatever getLong returns for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OffLineGoodsOutOrder readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this table's columns begin: with offset 0, id comes
        // from column 0 and pointAmount from column 22; with offset 3 they come from 3 and 25.
        OffLineGoodsOutOrder entity = new OffLineGoodsOutOrder( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // storeId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // customerId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // customerName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // totalAmount
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // billAmount
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // billType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // billDate
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // discountAmount
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // offsetAmount
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // arrearageAmount
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // creditAmount
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // receivableAmount
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // actualAmount
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // giveChangeAmount
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // orderStatus
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // description
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // notifyDate
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // notifyStatus
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // orderCreater
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // goods
            cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22) // pointAmount
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OffLineGoodsOutOrder entity, int offset) {
        // Refills an existing object in place, overwriting every field, with null where the column
        // is NULL, so none of its earlier values survive.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Positions here must match readEntity above and bindValues' indices minus one; groupId is
        // at offset + 1 here and index 2 there.
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStoreId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCustomerId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCustomerName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTotalAmount(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBillAmount(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBillType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBillDate(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDiscountAmount(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setOffsetAmount(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setArrearageAmount(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCreditAmount(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setReceivableAmount(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setActualAmount(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setGiveChangeAmount(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setOrderStatus(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDescription(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setNotifyDate(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setNotifyStatus(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setOrderCreater(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        // goods comes back as the same text that was bound; no parsing happens here.
        entity.setGoods(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        // pointAmount is read with getLong, matching the bindLong that wrote it.
        entity.setPointAmount(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(OffLineGoodsOutOrder entity, long rowId) {
        // Because _id is the row id, the rowId returned by the insert is the new key; writing it
        // into the entity lets later updates and deletes of the same object find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OffLineGoodsOutOrder entity) {
        // Guards against a null entity; a null entity, or one not yet inserted, gives a null key.
        if(entity != null) {
            return entity.getId();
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

/*
 * Maps BtSwith objects to rows of the BT_SWITH SQLite table through greenDAO, with the text userId
 * as primary key. createTable and dropTable manage the schema, bindValues writes an entity's
 * fields into an insert or update statement, and the two readEntity methods rebuild fields from a
 * cursor row. Every method addresses columns by position, so the Properties ordinals 0 to 4 must
 * stay in step with the cursor offsets and the bind indices 1 to 5.
 */
package me.torravel.dian;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "BT_SWITH".
*/
public class BtSwithDao extends AbstractDao<BtSwith, String> {

    public static final String TABLENAME = "BT_SWITH";

    /**
     * Properties of entity BtSwith.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals give each column's position, and UserId is the only property flagged as primary
         * key.
         */
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property Isgoodsouttb = new Property(1, String.class, "isgoodsouttb", false, "ISGOODSOUTTB");
        public final static Property Isgatheredtb = new Property(2, String.class, "isgatheredtb", false, "ISGATHEREDTB");
        public final static Property Isrefundtb = new Property(3, String.class, "isrefundtb", false, "ISREFUNDTB");
        public final static Property Isremindtb = new Property(4, Boolean.class, "isremindtb", false, "ISREMINDTB");
    };


    public BtSwithDao(DaoConfig config) {
        super(config);
    }
    
    public BtSwithDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left untouched, which lets the schema's
        // onCreate add only the tables that are missing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'BT_SWITH' (" + //
                "'USER_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: userId
                "'ISGOODSOUTTB' TEXT," + // 1: isgoodsouttb
                "'ISGATHEREDTB' TEXT," + // 2: isgatheredtb
                "'ISREFUNDTB' TEXT," + // 3: isrefundtb
                "'ISREMINDTB' INTEGER);"); // 4: isremindtb
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'BT_SWITH'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BtSwith entity) {
        // The statement is reused, and a null field skips its bind, so without this clear a null
        // field would keep the previous entity's value instead of being written as NULL.
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getUserId());
 
        String isgoodsouttb = entity.getIsgoodsouttb();
        if (isgoodsouttb != null) {
            stmt.bindString(2, isgoodsouttb);
        }
 
        String isgatheredtb = entity.getIsgatheredtb();
        if (isgatheredtb != null) {
            stmt.bindString(3, isgatheredtb);
        }
 
        String isrefundtb = entity.getIsrefundtb();
        if (isrefundtb != null) {
            stmt.bindString(4, isrefundtb);
        }
 
        Boolean isremindtb = entity.getIsremindtb();
        if (isremindtb != null) {
            // true is stored as 1 and false as 0.
            stmt.bindLong(5, isremindtb ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the row, at offset plus 0.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BtSwith readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull before it is read. So an empty ISREMINDTB
        // gives null, a stored 0 gives false, and any nonzero value such as 1 gives true.
        BtSwith entity = new BtSwith( //
            cursor.getString(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // isgoodsouttb
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // isgatheredtb
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // isrefundtb
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0 // isremindtb
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BtSwith entity, int offset) {
        // Fills an existing object rather than creating one, with the same null and boolean rules
        // as the constructor-based readEntity.
        entity.setUserId(cursor.getString(offset + 0));
        entity.setIsgoodsouttb(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsgatheredtb(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsrefundtb(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsremindtb(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(BtSwith entity, long rowId) {
        // The key is the text userId, not the SQLite row id, so the row id returned by the insert
        // is ignored.
        return entity.getUserId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(BtSwith entity) {
        // A null entity has no key and gets null back rather than an exception.
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO update rows of this table in place.
        return true;
    }
    
}

/*
 * Maps Sign objects to and from table SIGN for greenDAO. createTable and dropTable build or remove
 * the two TEXT columns. bindValues copies a Sign into an insert or update statement, and the two
 * readEntity methods rebuild or refill a Sign from a cursor row. The table has no primary key, so
 * the key type is Void and every key method yields null.
 */
package me.torravel.dian;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "SIGN".
*/
public class SignDao extends AbstractDao<Sign, Void> {

    public static final String TABLENAME = "SIGN";

    /**
     * Properties of entity Sign.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property StoreId = new Property(0, String.class, "storeId", false, "STORE_ID");
        public final static Property Sign = new Property(1, String.class, "sign", false, "SIGN");
    };


    public SignDao(DaoConfig config) {
        super(config);
    }
    
    public SignDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS 'SIGN', so calling
        // it when the table already exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'SIGN' (" + //
                "'STORE_ID' TEXT," + // 0: storeId
                "'SIGN' TEXT);"); // 1: sign
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SIGN'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Sign entity) {
        // The compiled statement is reused across entities; clearing first makes a null field bind
        // as SQL NULL rather than keep the previous Sign's value.
        stmt.clearBindings();
 
        String storeId = entity.getStoreId();
        if (storeId != null) {
            // Statement parameters are 1-based, so storeId goes to 1 and sign to 2, matching the
            // column order in createTable.
            stmt.bindString(1, storeId);
        }
 
        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(2, sign);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public Sign readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset, so a row whose Sign columns start later in a joined
        // cursor still maps; offset 0 reads columns 0 and 1.
        Sign entity = new Sign( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // storeId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // sign
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Sign entity, int offset) {
        entity.setStoreId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSign(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(Sign entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(Sign entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}

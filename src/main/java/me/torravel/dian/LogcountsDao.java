/*
 * Maps Logcounts objects to the LOGCOUNTS table through greenDAO's AbstractDao. createTable and
 * dropTable manage the schema, bindValues writes an entity's fields into an insert or update
 * statement, and the two readEntity methods build or refill an entity from a cursor row. The key
 * type is Void and every key method returns null, so rows carry no primary key and cannot be
 * addressed one by one.
 */
package me.torravel.dian;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "LOGCOUNTS".
*/
public class LogcountsDao extends AbstractDao<Logcounts, Void> {

    public static final String TABLENAME = "LOGCOUNTS";

    /**
     * Properties of entity Logcounts.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 and 1 are the column positions readEntity reads from; the false flag marks Id
         * as an ordinary column, not a key, matching the Void key type.
         */
        public final static Property Id = new Property(0, Integer.class, "id", false, "ID");
        public final static Property Timestamp = new Property(1, String.class, "timestamp", false, "TIMESTAMP");
    };


    public LogcountsDao(DaoConfig config) {
        super(config);
    }
    
    public LogcountsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'LOGCOUNTS' (" + //
                "'ID' INTEGER," + // 0: id
                "'TIMESTAMP' TEXT);"); // 1: timestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'LOGCOUNTS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Logcounts entity) {
        // The statement is reused across entities, so its bindings are cleared first; a null field
        // is then left unbound and written as SQL NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Integer id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindString(2, timestamp);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public Logcounts readEntity(Cursor cursor, int offset) {
        Logcounts entity = new Logcounts( //
            cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // timestamp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Logcounts entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setTimestamp(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(Logcounts entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(Logcounts entity) {
        // Returns null for every entity because the table has no key; the id field is plain data
        // and is not used to identify rows.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}

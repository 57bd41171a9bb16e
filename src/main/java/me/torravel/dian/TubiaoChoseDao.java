/*
 * Maps TubiaoChose objects to table tubiaochose for greenDAO, with _id as a Long primary key.
 * createTable fixes the column order, and bindValues and the readEntity methods follow it by
 * position. bindValues writes an entity into a statement, and the readers rebuild one from a
 * cursor row. After an insert, updateKeyAfterInsert copies the new row id into the entity, so
 * later updates and deletes keyed through getKey reach the same row.
 */
package me.torravel.dian;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "tubiaochose".
*/
public class TubiaoChoseDao extends AbstractDao<TubiaoChose, Long> {

    public static final String TABLENAME = "tubiaochose";

    /**
     * Properties of entity TubiaoChose.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Ischosename = new Property(1, String.class, "ischosename", false, "ISCHOSENAME");
        public final static Property IsShopAssistant = new Property(2, Boolean.class, "isShopAssistant", false, "IS_SHOP_ASSISTANT");
    };


    public TubiaoChoseDao(DaoConfig config) {
        super(config);
    }
    
    public TubiaoChoseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so it aliases SQLite's rowid, and an insert with a NULL id
        // gets the next free one.
        db.execSQL("CREATE TABLE " + constraint + "'tubiaochose' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'ISCHOSENAME' TEXT," + // 1: ischosename
                "'IS_SHOP_ASSISTANT' INTEGER);"); // 2: isShopAssistant
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'tubiaochose'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TubiaoChose entity) {
        // The statement is reused; without clearing, a null id or name would keep the value bound
        // for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving a null id unbound makes it NULL, which lets SQLite assign the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ischosename = entity.getIschosename();
        if (ischosename != null) {
            stmt.bindString(2, ischosename);
        }
 
        Boolean isShopAssistant = entity.getIsShopAssistant();
        if (isShopAssistant != null) {
            // Booleans are stored as 1 or 0, so true binds 1 and false binds 0; null leaves the
            // column NULL.
            stmt.bindLong(3, isShopAssistant ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TubiaoChose readEntity(Cursor cursor, int offset) {
        // The flag is read back as nonzero-is-true: a stored 1 gives true, 0 gives false, and NULL
        // gives null.
        TubiaoChose entity = new TubiaoChose( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ischosename
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0 // isShopAssistant
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TubiaoChose entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIschosename(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsShopAssistant(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(TubiaoChose entity, long rowId) {
        // Example: an entity inserted with id null that SQLite stores as rowid 5 ends with getId()
        // returning 5, and 5 is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TubiaoChose entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}

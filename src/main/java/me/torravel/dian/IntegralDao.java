/*
 * Maps rows of the SQLite table INTEGRAL to Integral objects and back through the hooks that
 * greenDAO's AbstractDao calls for insert, update, load and key tracking. One column order is used
 * throughout: the Property ordinals, the CREATE TABLE column list, the 1-based bind indexes in
 * bindValues and the 0-based cursor offsets in readEntity. Changing one of these without the
 * others shifts every later field. Every column is nullable, including the key, so each value is
 * null-checked both when it is written and when it is read. Booleans are stored as INTEGER 1 or 0.
 */
package me.torravel.dian;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "INTEGRAL".
*/
public class IntegralDao extends AbstractDao<Integral, Long> {

    /**
     * Must stay equal to the table name written into the createTable and dropTable SQL below.
     */
    public static final String TABLENAME = "INTEGRAL";

    /**
     * Properties of entity Integral.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is cursor offset 0 and bind index 1. The true flag marks the primary key,
         * whose column is named "_id" rather than ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property StoreId = new Property(2, String.class, "storeId", false, "STORE_ID");
        public final static Property Consume = new Property(3, Long.class, "consume", false, "CONSUME");
        public final static Property Integral = new Property(4, Long.class, "integral", false, "INTEGRAL");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        /**
         * Boolean properties are backed by INTEGER columns, converted in bindValues and
         * readEntity.
         */
        public final static Property Integralsw = new Property(6, Boolean.class, "integralsw", false, "INTEGRALSW");
        public final static Property Descriptionsw = new Property(7, Boolean.class, "descriptionsw", false, "DESCRIPTIONSW");
    };


    /**
     * Builds a DAO without a session.
     */
    public IntegralDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds a DAO tied to a DaoSession.
     */
    public IntegralDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists, so it
        // can run on every database open.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column aliases SQLite's rowid. Inserting with a NULL id therefore
        // makes SQLite assign the next rowid, which updateKeyAfterInsert then copies back into the
        // entity.
        db.execSQL("CREATE TABLE " + constraint + "'INTEGRAL' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'USER_ID' TEXT," + // 1: userId
                "'STORE_ID' TEXT," + // 2: storeId
                "'CONSUME' INTEGER," + // 3: consume
                "'INTEGRAL' INTEGER," + // 4: integral
                "'DESCRIPTION' TEXT," + // 5: description
                "'INTEGRALSW' INTEGER," + // 6: integralsw
                "'DESCRIPTIONSW' INTEGER);"); // 7: descriptionsw
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'INTEGRAL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Integral entity) {
        // The compiled statement is reused for many entities. Clearing it first makes every field
        // skipped below bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, which on insert lets SQLite pick the rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String storeId = entity.getStoreId();
        if (storeId != null) {
            stmt.bindString(3, storeId);
        }
 
        Long consume = entity.getConsume();
        if (consume != null) {
            stmt.bindLong(4, consume);
        }
 
        Long integral = entity.getIntegral();
        if (integral != null) {
            stmt.bindLong(5, integral);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
 
        Boolean integralsw = entity.getIntegralsw();
        if (integralsw != null) {
            // true is stored as 1 and false as 0; null is left unbound, so all three states
            // survive a round trip.
            stmt.bindLong(7, integralsw ? 1L: 0L);
        }
 
        Boolean descriptionsw = entity.getDescriptionsw();
        if (descriptionsw != null) {
            stmt.bindLong(8, descriptionsw ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column is nullable, so a NULL is returned as a null Long rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Integral readEntity(Cursor cursor, int offset) {
        // Arguments are positional and must follow the Integral constructor's parameter order. The
        // offset lets the row start at a later column, for example in a joined cursor.
        Integral entity = new Integral( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // storeId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // consume
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // integral
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // description
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // integralsw
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0 // descriptionsw
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Integral entity, int offset) {
        // Overwrites every field of an existing object in place, with the same null and boolean
        // rules as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStoreId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setConsume(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setIntegral(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIntegralsw(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setDescriptionsw(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Integral entity, long rowId) {
        // greenDAO passes the rowid of the new row. Because _id aliases rowid, rowId 42 becomes id
        // 42, so later updates and deletes of this object find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Integral entity) {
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
        // Returning true allows update calls on this table.
        return true;
    }
    
}

/*
 * Maps rows of the SQLite table publicgoods to LocalPublicGoods objects and back for greenDAO's
 * AbstractDao. Unlike a rowid-keyed table, the key here is the text column GOODSID, declared NOT
 * NULL. The key is therefore read without a null check and bound unconditionally.
 * updateKeyAfterInsert ignores the SQLite rowid and keeps the id the entity already carries. The
 * other eleven columns are nullable text, and their Property ordinal, bind index minus one and
 * cursor offset all share one order.
 */
package me.torravel.dian;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "publicgoods".
*/
public class LocalPublicGoodsDao extends AbstractDao<LocalPublicGoods, String> {

    /**
     * Must match the lowercase table name used in the createTable and dropTable SQL below.
     */
    public static final String TABLENAME = "publicgoods";

    /**
     * Properties of entity LocalPublicGoods.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true flag makes this String column the primary key. It sits at ordinal 0, cursor
         * offset 0 and bind index 1.
         */
        public final static Property Goodsid = new Property(0, String.class, "goodsid", true, "GOODSID");
        public final static Property Goodsname = new Property(1, String.class, "goodsname", false, "GOODSNAME");
        public final static Property Goodsnamespell = new Property(2, String.class, "goodsnamespell", false, "GOODSNAMESPELL");
        public final static Property Goodsnamealeph = new Property(3, String.class, "goodsnamealeph", false, "GOODSNAMEALEPH");
        public final static Property Companyname = new Property(4, String.class, "companyname", false, "COMPANYNAME");
        public final static Property Companynamespell = new Property(5, String.class, "companynamespell", false, "COMPANYNAMESPELL");
        public final static Property Category = new Property(6, String.class, "category", false, "CATEGORY");
        public final static Property Subcategory = new Property(7, String.class, "subcategory", false, "SUBCATEGORY");
        public final static Property Provincename = new Property(8, String.class, "provincename", false, "PROVINCENAME");
        public final static Property Cityname = new Property(9, String.class, "cityname", false, "CITYNAME");
        public final static Property Primaryunit = new Property(10, String.class, "primaryunit", false, "PRIMARYUNIT");
        /**
         * Last ordinal, 11, which readEntity reads at offset 11 and bindValues binds at index 12.
         */
        public final static Property Subunit = new Property(11, String.class, "subunit", false, "SUBUNIT");
    };


    public LocalPublicGoodsDao(DaoConfig config) {
        super(config);
    }
    
    public LocalPublicGoodsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, creating an already present table is skipped rather than failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A TEXT primary key does not alias the rowid. SQLite keeps a separate rowid, rejects a
        // NULL key through NOT NULL, and fails an insert whose goodsid already exists with a
        // constraint error.
        db.execSQL("CREATE TABLE " + constraint + "'publicgoods' (" + //
                "'GOODSID' TEXT PRIMARY KEY NOT NULL ," + // 0: goodsid
                "'GOODSNAME' TEXT," + // 1: goodsname
                "'GOODSNAMESPELL' TEXT," + // 2: goodsnamespell
                "'GOODSNAMEALEPH' TEXT," + // 3: goodsnamealeph
                "'COMPANYNAME' TEXT," + // 4: companyname
                "'COMPANYNAMESPELL' TEXT," + // 5: companynamespell
                "'CATEGORY' TEXT," + // 6: category
                "'SUBCATEGORY' TEXT," + // 7: subcategory
                "'PROVINCENAME' TEXT," + // 8: provincename
                "'CITYNAME' TEXT," + // 9: cityname
                "'PRIMARYUNIT' TEXT," + // 10: primaryunit
                "'SUBUNIT' TEXT);"); // 11: subunit
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'publicgoods'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LocalPublicGoods entity) {
        // Clears values left from the previous entity bound to this reused statement, so each
        // optional field skipped below ends up NULL.
        stmt.clearBindings();
 
        // Bound without a null check. Android's bindString rejects a null value with an
        // IllegalArgumentException, so goodsid must be set before an insert or update.
        stmt.bindString(1, entity.getGoodsid());
 
        String goodsname = entity.getGoodsname();
        // An unset optional field leaves its parameter unbound, and the cleared binding writes
        // NULL.
        if (goodsname != null) {
            stmt.bindString(2, goodsname);
        }
 
        String goodsnamespell = entity.getGoodsnamespell();
        if (goodsnamespell != null) {
            stmt.bindString(3, goodsnamespell);
        }
 
        String goodsnamealeph = entity.getGoodsnamealeph();
        if (goodsnamealeph != null) {
            stmt.bindString(4, goodsnamealeph);
        }
 
        String companyname = entity.getCompanyname();
        if (companyname != null) {
            stmt.bindString(5, companyname);
        }
 
        String companynamespell = entity.getCompanynamespell();
        if (companynamespell != null) {
            stmt.bindString(6, companynamespell);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(7, category);
        }
 
        String subcategory = entity.getSubcategory();
        if (subcategory != null) {
            stmt.bindString(8, subcategory);
        }
 
        String provincename = entity.getProvincename();
        if (provincename != null) {
            stmt.bindString(9, provincename);
        }
 
        String cityname = entity.getCityname();
        if (cityname != null) {
            stmt.bindString(10, cityname);
        }
 
        String primaryunit = entity.getPrimaryunit();
        if (primaryunit != null) {
            stmt.bindString(11, primaryunit);
        }
 
        String subunit = entity.getSubunit();
        if (subunit != null) {
            // Index 12 is the last parameter. Each bind index is the Property ordinal plus one,
            // for example SUBUNIT at ordinal 11 binds at 12.
            stmt.bindString(12, subunit);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The NOT NULL key column lets this read skip the isNull check used for the other columns.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LocalPublicGoods readEntity(Cursor cursor, int offset) {
        // Values are passed by position and must follow the LocalPublicGoods constructor's
        // parameter order. The offset lets the row begin at a later column of a wider cursor.
        LocalPublicGoods entity = new LocalPublicGoods( //
            cursor.getString(offset + 0), // goodsid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // goodsname
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // goodsnamespell
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // goodsnamealeph
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // companyname
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // companynamespell
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // category
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // subcategory
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // provincename
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // cityname
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // primaryunit
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // subunit
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LocalPublicGoods entity, int offset) {
        // Refreshes an existing object in place. Only the key is read without a null check, for
        // the same NOT NULL reason as readKey.
        entity.setGoodsid(cursor.getString(offset + 0));
        entity.setGoodsname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGoodsnamespell(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGoodsnamealeph(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCompanyname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCompanynamespell(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCategory(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSubcategory(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setProvincename(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCityname(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPrimaryunit(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSubunit(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(LocalPublicGoods entity, long rowId) {
        // The rowId is ignored because SQLite's rowid is separate from the text key. Whatever
        // goodsid the entity was inserted with stays its key.
        return entity.getGoodsid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(LocalPublicGoods entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getGoodsid();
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

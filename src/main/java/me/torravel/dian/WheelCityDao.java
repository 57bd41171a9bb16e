/*
 * Maps WheelCity objects to table wheelcity for greenDAO. createTable lays out five columns, and
 * their order fixes the indices that bindValues, the readEntity methods and any select * use.
 * bindValues turns each non-null field into a statement parameter, widening Integers to long and
 * Booleans to 1 or 0, and the readers reverse this. There is no primary key, so the key type is
 * Void and key lookups give null.
 */
package me.torravel.dian;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "wheelcity".
*/
public class WheelCityDao extends AbstractDao<WheelCity, Void> {

    public static final String TABLENAME = "wheelcity";

    /**
     * Properties of entity WheelCity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Regionid = new Property(0, Integer.class, "regionid", false, "REGIONID");
        public final static Property Lvl = new Property(1, Integer.class, "lvl", false, "LVL");
        public final static Property Cityname = new Property(2, String.class, "cityname", false, "CITYNAME");
        public final static Property Higherid = new Property(3, Integer.class, "higherid", false, "HIGHERID");
        public final static Property Thelast = new Property(4, Boolean.class, "thelast", false, "THELAST");
    };


    public WheelCityDao(DaoConfig config) {
        super(config);
    }
    
    public WheelCityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // select * returns columns in the order declared here, so reordering them changes which
        // field each cursor index yields for any reader that reads by position.
        db.execSQL("CREATE TABLE " + constraint + "'wheelcity' (" + //
                "'REGIONID' INTEGER," + // 0: regionid
                "'LVL' INTEGER," + // 1: lvl
                "'CITYNAME' TEXT," + // 2: cityname
                "'HIGHERID' INTEGER," + // 3: higherid
                "'THELAST' INTEGER);"); // 4: thelast
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'wheelcity'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, WheelCity entity) {
        // The statement is reused from one WheelCity to the next, so clearing keeps a null field
        // from inheriting the previous region's value.
        stmt.clearBindings();
 
        Integer regionid = entity.getRegionid();
        if (regionid != null) {
            // bindLong widens the Integer and getInt reads it back, so an int id makes the round
            // trip unchanged.
            stmt.bindLong(1, regionid);
        }
 
        Integer lvl = entity.getLvl();
        if (lvl != null) {
            stmt.bindLong(2, lvl);
        }
 
        String cityname = entity.getCityname();
        if (cityname != null) {
            stmt.bindString(3, cityname);
        }
 
        Integer higherid = entity.getHigherid();
        if (higherid != null) {
            stmt.bindLong(4, higherid);
        }
 
        Boolean thelast = entity.getThelast();
        if (thelast != null) {
            // thelast true binds 1 and false binds 0; a null flag leaves the column NULL.
            stmt.bindLong(5, thelast ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column, greenDAO gets null here and cannot look a region up by key.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public WheelCity readEntity(Cursor cursor, int offset) {
        // Positions run from offset, with offset+0 as regionid through offset+4 as thelast; with
        // offset 0 a select * row maps directly.
        WheelCity entity = new WheelCity( //
            cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // regionid
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // lvl
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cityname
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // higherid
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0 // thelast
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WheelCity entity, int offset) {
        // Overwrites all five fields of the given object from the row, NULL columns included, so
        // no stale value survives a refill.
        entity.setRegionid(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setLvl(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCityname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHigherid(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        // getShort(...) != 0 turns the stored flag back into a Boolean: 1 gives true and 0 gives
        // false.
        entity.setThelast(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(WheelCity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(WheelCity entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}

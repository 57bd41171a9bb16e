/*
 * Sets up the app's local greenDAO database. It lists eleven DAO table classes, creates or drops
 * all their tables, and registers each DAO so sessions can be opened on one SQLiteDatabase. The
 * nested helpers plug into Android's SQLiteOpenHelper, which compares the stored database version
 * with SCHEMA_VERSION. It calls onCreate for a new file and onUpgrade for an older one. The
 * upgrade rebuilds tables whose columns changed, copies their old rows across, and then calls
 * onCreate to add any table that does not yet exist.
 */
package me.torravel.dian;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.example.kingnew.util.AppState;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 13): knows all DAO classes.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both AbstractDaoMaster and SQLiteOpenHelper. Raising it makes each existing
     * database run onUpgrade once with its old number, so a new schema change needs a matching
     * oldVersion block below.
     */
    public static final int SCHEMA_VERSION = 13;

    /**
     * 创建表
     * @param db
     * @param ifNotExists
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // The same eleven DAOs appear here, in dropAllTables and in the constructor, so a new
        // table must be added to all three lists.
        UserDao.createTable(db, ifNotExists);
        LogcountsDao.createTable(db, ifNotExists);
        TubiaoChoseDao.createTable(db, ifNotExists);
        WheelCityDao.createTable(db, ifNotExists);
        SignDao.createTable(db, ifNotExists);
        BtSwithDao.createTable(db, ifNotExists);
        LocalPublicGoodsDao.createTable(db, ifNotExists);
        GoodsItemBeanDao.createTable(db, ifNotExists);
        OffLineCustomerDao.createTable(db, ifNotExists);
        OffLineGoodsOutOrderDao.createTable(db, ifNotExists);
        IntegralDao.createTable(db, ifNotExists);
    }

    /**
     * 删除表
     * @param db
     * @param ifExists
     */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // Nothing in the upgrade path calls this, and removing the tables discards all their rows.
        UserDao.dropTable(db, ifExists);
        LogcountsDao.dropTable(db, ifExists);
        TubiaoChoseDao.dropTable(db, ifExists);
        WheelCityDao.dropTable(db, ifExists);
        SignDao.dropTable(db, ifExists);
        BtSwithDao.dropTable(db, ifExists);
        LocalPublicGoodsDao.dropTable(db, ifExists);
        GoodsItemBeanDao.dropTable(db, ifExists);
        OffLineCustomerDao.dropTable(db, ifExists);
        OffLineGoodsOutOrderDao.dropTable(db, ifExists);
        IntegralDao.dropTable(db, ifExists);

    }

    /**
     * 构造函数
     * @param db
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds a DaoConfig to daoConfigMap, which newSession hands to
        // DaoSession. A DAO left out here has no config in any session.
        registerDaoClass(UserDao.class);
        registerDaoClass(LogcountsDao.class);
        registerDaoClass(TubiaoChoseDao.class);
        registerDaoClass(WheelCityDao.class);
        registerDaoClass(SignDao.class);
        registerDaoClass(BtSwithDao.class);
        registerDaoClass(LocalPublicGoodsDao.class);
        registerDaoClass(GoodsItemBeanDao.class);
        registerDaoClass(OffLineCustomerDao.class);
        registerDaoClass(OffLineGoodsOutOrderDao.class);
        registerDaoClass(IntegralDao.class);
    }

    /**
     * 创建开启数据库一次性会话并初始将缓存对象
     * @return
     */
    @Override
    public DaoSession newSession() {
        // With the Session identity scope, one session returns the same cached object for a key it
        // has already loaded.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * 根据辨别类型创建对应的数据访问对象并初始缓存数据
     * @param type
     * @return
     */
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the scope, for example IdentityScopeType.None to skip the
        // per-session cache.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * 数据库操作辅助抽象类，包含创建和更新数据库
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // SQLiteOpenHelper stores this version in the database file and uses it to decide
            // whether onCreate or onUpgrade runs when the database is opened.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passing true makes this call harmless on a database that already has some tables, so
            // onUpgrade can reuse it at its end.
            createAllTables(db, true);
        }
    }

    /**
     * {@link DaoMaster.OpenHelper} 的子类，升级时重建发生变化的表并迁移原有数据
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         *
         * @param db 待更新的数据库
         * @param oldVersion 旧版本号
         * @param newVersion  新版本号
         * 按旧版本号依次重建表结构有变化的表并复制原有数据，最后补建缺少的表
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            // The blocks below add up rather than exclude each other. A database at version 10
            // runs the blocks for below 11, 12 and 13 in that order. One at version 4 runs every
            // block, so goodsItemTable is rebuilt twice.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");

            if(oldVersion<5){
                //库存表
                db.execSQL("drop table if exists temp ;");
                // Each rebuild follows the same steps. It clears any leftover temp table so the
                // rename cannot collide, renames the old table to temp, and creates the table
                // fresh in the current layout. It then copies the listed columns across and drops
                // temp. Columns left out of the list start empty in the copied rows.
                db.execSQL("alter table 'goodsItemTable' rename to temp;");
                GoodsItemBeanDao.createTable(db, true);
                // Every column named here must exist in both the old table and the new one, and
                // the insert expects the recreated table to be named goodsItemTable.
                db.execSQL("insert  into  'goodsItemTable' (" +
                                "ITEM_ID, ONE_IMAGE_URL, PACKING_QUANTITY, " +
                                "PRIMARY_UNIT, ONE_IMAGE_ID, " +
                                "STATUS, CATEGORY_DESCRIPTION, CATEGORY_ID, " +
                                "BEGINNING_OF_PERIOD, " +
                                "PIN_YIN, ACCESSORY_UNIT, " +
                                "GROUP_ID, CATEGORY_NAME, " +
                                "SALES_GUIDANCE_PRICE, " +
                                "PRICE, " +
                                "THREE_IMAGE_URL, " +
                                "DESCRIPTION, " +
                                "MANUFACTURER, " +
                                "TWO_IMAGE_ID, " +
                                "NAME, " +
                                "GOODS_NAME, " +
                                "FIRST_LATTER, " +
                                "TWO_IMAGE_URL, " +
                                "THREE_IMAGE_ID, " +
                                "CHOICE_NUM, " +
                                "TOP_NUM, " +
                                "USER_ID, " +
                                "STORE_ID)" +
                                " select " +
                                "ITEM_ID, ONE_IMAGE_URL, PACKING_QUANTITY, " +
                                "PRIMARY_UNIT, ONE_IMAGE_ID, " +
                                "STATUS, CATEGORY_DESCRIPTION, CATEGORY_ID, " +
                                "BEGINNING_OF_PERIOD, " +
                                "PIN_YIN, ACCESSORY_UNIT, " +
                                "GROUP_ID, CATEGORY_NAME, " +
                                "SALES_GUIDANCE_PRICE, " +
                                "PRICE, " +
                                "THREE_IMAGE_URL, " +
                                "DESCRIPTION, " +
                                "MANUFACTURER, " +
                                "TWO_IMAGE_ID, " +
                                "NAME, " +
                                "GOODS_NAME, " +
                                "FIRST_LATTER, " +
                                "TWO_IMAGE_URL, " +
                                "THREE_IMAGE_ID, " +
                                "CHOICE_NUM, " +
                                "TOP_NUM, " +
                                "USER_ID, " +
                                "STORE_ID" +
                                " from temp;");
                db.execSQL("drop table temp;");
            }
           if(oldVersion<6){
               //登录表
               db.execSQL("drop table if exists temp ;");
               // Only USERID, USERNAME and PASSWORD are carried over, so any other column of the
               // new user table starts empty for existing rows.
               db.execSQL("alter table 'user' rename to temp;");
               UserDao.createTable(db, true);
               db.execSQL("insert  into  'user' (USERID, USERNAME, PASSWORD)" +
                       " select USERID, USERNAME, PASSWORD from temp;");
               db.execSQL("drop table temp;");
            }
            if(oldVersion<7){
                //蓝牙开关表
                db.execSQL("drop table if exists temp ;");
                db.execSQL("alter table 'BT_SWITH' rename to temp;");
                BtSwithDao.createTable(db, true);
                // ISREMINDTB is not copied, so migrated rows read back with isremindtb as null
                // until it is set again.
                db.execSQL("insert  into  'BT_SWITH' (USER_ID, ISGOODSOUTTB, ISGATHEREDTB, ISREFUNDTB)" +
                        " select USER_ID, ISGOODSOUTTB, ISGATHEREDTB, ISREFUNDTB from temp;");
                db.execSQL("drop table temp;");
            }

            //库存表新增搜索关键字列
            if(oldVersion<9){
                db.execSQL("drop table if exists temp ;");
                // This second rebuild also copies BAR_CODE, INPUT_CODE and QR_CODE. A database
                // coming from below version 5 arrives here with a table just created in the
                // current layout, so temp already has those columns.
                db.execSQL("alter table 'goodsItemTable' rename to temp;");
                GoodsItemBeanDao.createTable(db, true);
                db.execSQL("insert  into  'goodsItemTable' (" +
                                "ITEM_ID, ONE_IMAGE_URL, PACKING_QUANTITY, " +
                                "PRIMARY_UNIT, ONE_IMAGE_ID, " +
                                "STATUS, CATEGORY_DESCRIPTION, CATEGORY_ID, " +
                                "BEGINNING_OF_PERIOD, " +
                                "PIN_YIN, ACCESSORY_UNIT, " +
                                "GROUP_ID, CATEGORY_NAME, " +
                                "SALES_GUIDANCE_PRICE, " +
                                "PRICE, " +
                                "THREE_IMAGE_URL, " +
                                "DESCRIPTION, " +
                                "MANUFACTURER, " +
                                "TWO_IMAGE_ID, " +
                                "NAME, " +
                                "GOODS_NAME, " +
                                "FIRST_LATTER, " +
                                "TWO_IMAGE_URL, " +
                                "THREE_IMAGE_ID, " +
                                "CHOICE_NUM, " +
                                "TOP_NUM, " +
                                "USER_ID, " +
                                "STORE_ID, " +
                                "BAR_CODE, " +
                                "INPUT_CODE, " +
                                "QR_CODE)" +
                                " select " +
                                "ITEM_ID, ONE_IMAGE_URL, PACKING_QUANTITY, " +
                                "PRIMARY_UNIT, ONE_IMAGE_ID, " +
                                "STATUS, CATEGORY_DESCRIPTION, CATEGORY_ID, " +
                                "BEGINNING_OF_PERIOD, " +
                                "PIN_YIN, ACCESSORY_UNIT, " +
                                "GROUP_ID, CATEGORY_NAME, " +
                                "SALES_GUIDANCE_PRICE, " +
                                "PRICE, " +
                                "THREE_IMAGE_URL, " +
                                "DESCRIPTION, " +
                                "MANUFACTURER, " +
                                "TWO_IMAGE_ID, " +
                                "NAME, " +
                                "GOODS_NAME, " +
                                "FIRST_LATTER, " +
                                "TWO_IMAGE_URL, " +
                                "THREE_IMAGE_ID, " +
                                "CHOICE_NUM, " +
                                "TOP_NUM, " +
                                "USER_ID, " +
                                "STORE_ID, " +
                                "BAR_CODE, " +
                                "INPUT_CODE, " +
                                "QR_CODE" +
                                " from temp;");
                db.execSQL("drop table temp;");
            }
            if(oldVersion<11){
                db.execSQL("drop table if exists temp ;");
                // Rebuilds the offline outbound order table and copies its twenty-one listed
                // columns, including GOODS, into the new layout.
                db.execSQL("alter table 'OFF_LINE_GOODS_OUT_ORDER' rename to temp;");
                OffLineGoodsOutOrderDao.createTable(db, true);
                db.execSQL("insert  into  'OFF_LINE_GOODS_OUT_ORDER' (" +
                                "GROUP_ID, STORE_ID, CUSTOMER_ID, CUSTOMER_NAME, " +
                                "TOTAL_AMOUNT, BILL_AMOUNT, BILL_TYPE," +
                                " BILL_DATE, DISCOUNT_AMOUNT, OFFSET_AMOUNT," +
                                " ARREARAGE_AMOUNT, CREDIT_AMOUNT, " +
                                "RECEIVABLE_AMOUNT, ACTUAL_AMOUNT, GIVE_CHANGE_AMOUNT," +
                                " ORDER_STATUS, DESCRIPTION, NOTIFY_DATE, NOTIFY_STATUS, ORDER_CREATER, GOODS) select " +
                                "GROUP_ID, STORE_ID, CUSTOMER_ID, CUSTOMER_NAME, " +
                                "TOTAL_AMOUNT, BILL_AMOUNT, BILL_TYPE, " +
                                "BILL_DATE, DISCOUNT_AMOUNT, OFFSET_AMOUNT, " +
                                "ARREARAGE_AMOUNT, CREDIT_AMOUNT, " +
                                "RECEIVABLE_AMOUNT, ACTUAL_AMOUNT, GIVE_CHANGE_AMOUNT, " +
                                "ORDER_STATUS, DESCRIPTION, NOTIFY_DATE, NOTIFY_STATUS, ORDER_CREATER, GOODS" +
                                " from temp;");
                db.execSQL("drop table temp;");

            }
            if(oldVersion<12){
                db.execSQL("drop table if exists temp ;");
                // Rebuilds the offline customer table in the same way, carrying over the listed
                // customer and store columns.
                db.execSQL("alter table 'OFF_LINE_CUSTOMER' rename to temp;");
                OffLineCustomerDao.createTable(db, true);
                db.execSQL("insert  into  'OFF_LINE_CUSTOMER' (" +
                                "STORE_ID, CUSTOMER_NAME, CUSTOMER_ID, IS_ACCOUNT_CSQK, " +
                                "ADDRESS, STATUS, USER_ID, " +
                                "FIRST_LATTER, IS_ACCOUNT_CSYE, " +
                                "SCREEN_NAME, USER_NAME," +
                                " ACCOUNT, STORE_USER_NAME, CUSTOMER_NAME_SPELL) select " +
                                "STORE_ID, CUSTOMER_NAME, CUSTOMER_ID, IS_ACCOUNT_CSQK, " +
                                "ADDRESS, STATUS, USER_ID, " +
                                "FIRST_LATTER, IS_ACCOUNT_CSYE, " +
                                "SCREEN_NAME, USER_NAME," +
                                " ACCOUNT, STORE_USER_NAME, CUSTOMER_NAME_SPELL" +
                                " from temp;");
                db.execSQL("drop table temp;");

            }
          if(oldVersion<13){
              db.execSQL("drop table if exists temp ;");
              db.execSQL("alter table 'tubiaochose' rename to temp;");
              TubiaoChoseDao.createTable(db, true);
              // Only ISCHOSENAME is kept from the old tubiaochose rows.
              db.execSQL("insert  into  'tubiaochose' (" +
                              "ISCHOSENAME) select " +
                              "ISCHOSENAME" +
                              " from temp;");
              // Gives each copied row an explicit IS_SHOP_ASSISTANT of 0 instead of leaving the
              // new column empty. It must run after the insert so that it reaches the migrated
              // rows.
              db.execSQL("update 'tubiaochose' set " +
                              "IS_SHOP_ASSISTANT = 0;"
                      );
              db.execSQL("drop table temp;");

              // Sets the static AppState.flagAu only when a database older than version 13 is
              // upgraded. A fresh install goes through onCreate and leaves the flag untouched.
              AppState.flagAu = true;

          }

            // Runs on every upgrade and uses IF NOT EXISTS to add any of the eleven tables the
            // database lacks, such as one that none of the blocks above rebuild.
            onCreate(db);
        }
    }


}

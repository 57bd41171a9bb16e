/*
 * Checks the greenDAO schema that DaoMaster builds on a Robolectric SQLite database named
 * torravelTest. One test creates tables for all eleven DAOs and round-trips an entity of each of
 * five types. filled gives every field a distinct value, so a column read into the wrong field
 * fails the field-by-field comparison. The other test writes rows, sets the stored version back to
 * 4 and reopens through a new helper, which upgrades to SCHEMA_VERSION. It then checks which
 * values survive, what new fields read, and that AppState.flagAu is set.
 */
package me.torravel.dian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.kingnew.util.AppState;

import de.greenrobot.dao.AbstractDao;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DaoMasterTest {

    private static DaoMaster.DevOpenHelper helper() {
        return new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "torravelTest", null);
    }

    /** Gives every field of a new entity its own value, so a column read into the wrong field shows. */
    private static <T> T filled(Class<T> type) throws Exception {
        // newInstance needs a public no-argument constructor. Non-static fields are numbered from
        // 2 in declaration order. A String gets its field name plus the number; a Long or Integer
        // gets 100 plus it, so a Long second field holds 103. Booleans are all TRUE. Any other
        // field type, primitives included, fails with the class and field name.
        T entity = type.newInstance();
        int n = 1;
        for (Field f : type.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            f.setAccessible(true);
            n++;
            if (f.getType() == String.class) {
                f.set(entity, f.getName() + n);
            } else if (f.getType() == Long.class) {
                f.set(entity, 100L + n);
            } else if (f.getType() == Integer.class) {
                f.set(entity, 100 + n);
            } else if (f.getType() == Boolean.class) {
                f.set(entity, Boolean.TRUE);
            } else {
                throw new AssertionError(type.getSimpleName() + "." + f.getName());
            }
        }
        return entity;
    }

    private static void assertSameFields(Object expected, Object actual) throws Exception {
        // Every declared field is compared with equals, statics included, so boxed values such as
        // Long 102 match by value.
        for (Field f : expected.getClass().getDeclaredFields()) {
            f.setAccessible(true);
            assertEquals(expected.getClass().getSimpleName() + "." + f.getName(), f.get(expected), f.get(actual));
        }
    }

    /**
     * Reads the first column of the first row, so the query must return a row. The cursor is
     * closed even if that read throws.
     */
    private static long count(SQLiteDatabase db, String sql, String... args) {
        Cursor c = db.rawQuery(sql, args);
        try {
            c.moveToFirst();
            return c.getLong(0);
        } finally {
            c.close();
        }
    }

    @Test
    public void tablesAreMadeAndEntitiesComeBackWhole() throws Exception {
        SQLiteDatabase db = helper().getWritableDatabase();
        DaoSession session = new DaoMaster(db).newSession();
        // Each DAO's table name must appear exactly once among the tables in sqlite_master.
        assertEquals(11, session.getAllDaos().size());
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            assertEquals(dao.getTablename(), 1,
                    count(db, "select count(*) from sqlite_master where type = 'table' and name = ?", dao.getTablename()));
        }

        Class<?>[] written = {User.class, OffLineCustomer.class, OffLineGoodsOutOrder.class, GoodsItemBean.class,
                TubiaoChose.class};
        Object[] stored = new Object[written.length];
        for (int i = 0; i < written.length; i++) {
            stored[i] = filled(written[i]);
            // The session's insert sends each entity to the DAO for its class.
            session.insert(stored[i]);
        }
        // Without the identity cache the entities are read from the rows.
        session.clear();
        for (int i = 0; i < written.length; i++) {
            // Each table holds only the single row written above.
            assertEquals(1, session.loadAll(written[i]).size());
            assertSameFields(stored[i], session.loadAll(written[i]).get(0));
        }
    }

    @Test
    public void upgradeFromAnOldVersionKeepsTheRows() throws Exception {
        // Cleared first, so the final assertion shows that the upgrade itself sets the flag.
        AppState.flagAu = false;
        DaoMaster.DevOpenHelper helper = helper();
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoSession session = new DaoMaster(db).newSession();
        // One row per table is written under the current schema for the upgrade to carry over.
        session.getUserDao().insert(new User("7", "13800000000", "pw", "token"));
        GoodsItemBean goods = filled(GoodsItemBean.class);
        session.getGoodsItemBeanDao().insert(goods);
        OffLineGoodsOutOrder order = filled(OffLineGoodsOutOrder.class);
        session.getOffLineGoodsOutOrderDao().insert(order);
        OffLineCustomer customer = filled(OffLineCustomer.class);
        session.getOffLineCustomerDao().insert(customer);
        session.getTubiaoChoseDao().insert(new TubiaoChose("kaidan", true));
        session.getBtSwithDao().insert(new BtSwith("7", "true", "false", "true", true));
        // Lowering the stored version to 4 and closing makes the next open see an older database
        // and run the upgrade.
        db.setVersion(4);
        helper.close();

        db = helper().getWritableDatabase();
        // After reopening, the version is back at SCHEMA_VERSION and the earlier rows must still
        // load.
        assertEquals(DaoMaster.SCHEMA_VERSION, db.getVersion());
        session = new DaoMaster(db).newSession();
        assertEquals("13800000000", session.getUserDao().loadAll().get(0).getUsername());
        GoodsItemBean goodsAfter = session.getGoodsItemBeanDao().loadAll().get(0);
        assertEquals(goods.getItemId(), goodsAfter.getItemId());
        assertEquals(goods.getStoreId(), goodsAfter.getStoreId());
        OffLineGoodsOutOrder orderAfter = session.getOffLineGoodsOutOrderDao().loadAll().get(0);
        assertEquals(order.getGoods(), orderAfter.getGoods());
        assertEquals(order.getOrderCreater(), orderAfter.getOrderCreater());
        // The customer is looked up by its key, which shows the key column survived too.
        assertEquals(customer.getScreenName(), session.getOffLineCustomerDao().load(customer.getCustomerId()).getScreenName());
        TubiaoChose chose = session.getTubiaoChoseDao().loadAll().get(0);
        assertEquals("kaidan", chose.getIschosename());
        // After the upgrade, getIsShopAssistant reads FALSE and BtSwith's getIsremindtb reads
        // null, whatever those rows were written with.
        assertEquals(Boolean.FALSE, chose.getIsShopAssistant());
        assertNull(session.getBtSwithDao().load("7").getIsremindtb());
        assertTrue(AppState.flagAu);
    }
}

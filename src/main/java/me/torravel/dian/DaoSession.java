/*
 * Wires up one greenDAO session over a single SQLiteDatabase, holding one DAO for each of eleven
 * entity types. The constructor handles every DAO class the same way. It copies the class's config
 * from the shared map, gives the copy an identity scope of the requested type, builds the DAO from
 * that copy, and registers the DAO under its entity class. The configs stay as fields because
 * clear() reaches each DAO's identity scope through them. The getters hand out the same DAO
 * objects for the whole life of the session.
 */
package me.torravel.dian;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the map's configs; each one carries the identity scope its DAO uses,
     * which clear() empties later.
     */
    private final DaoConfig userDaoConfig;
    private final DaoConfig logcountsDaoConfig;
    private final DaoConfig tubiaoChoseDaoConfig;
    private final DaoConfig wheelCityDaoConfig;
    private final DaoConfig signDaoConfig;
    private final DaoConfig btSwithDaoConfig;
    private final DaoConfig localPublicGoodsDaoConfig;
    private final DaoConfig goodsItemBeanDaoConfig;
    private final DaoConfig offLineCustomerDaoConfig;
    private final DaoConfig offLineGoodsOutOrderDaoConfig;
    private final DaoConfig integralDaoConfig;

    /**
     * Created once in the constructor and never replaced, so every getter call returns the same
     * DAO.
     */
    private final UserDao userDao;
    private final LogcountsDao logcountsDao;
    private final TubiaoChoseDao tubiaoChoseDao;
    private final WheelCityDao wheelCityDao;
    private final SignDao signDao;
    private final BtSwithDao btSwithDao;
    private final LocalPublicGoodsDao localPublicGoodsDao;
    private final GoodsItemBeanDao goodsItemBeanDao;
    private final OffLineCustomerDao offLineCustomerDao;
    private final OffLineGoodsOutOrderDao offLineGoodsOutOrderDao;
    private final IntegralDao integralDao;

    /**
     * The map must hold an entry for every one of the eleven DAO classes; a missing key makes
     * get() return null and the following clone() throw a NullPointerException before any DAO is
     * built.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set up on the next line on this session's copy only, so
        // other sessions built from the same map do not share cached entities with this one.
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        logcountsDaoConfig = daoConfigMap.get(LogcountsDao.class).clone();
        logcountsDaoConfig.initIdentityScope(type);

        tubiaoChoseDaoConfig = daoConfigMap.get(TubiaoChoseDao.class).clone();
        tubiaoChoseDaoConfig.initIdentityScope(type);

        wheelCityDaoConfig = daoConfigMap.get(WheelCityDao.class).clone();
        wheelCityDaoConfig.initIdentityScope(type);

        signDaoConfig = daoConfigMap.get(SignDao.class).clone();
        signDaoConfig.initIdentityScope(type);

        btSwithDaoConfig = daoConfigMap.get(BtSwithDao.class).clone();
        btSwithDaoConfig.initIdentityScope(type);

        localPublicGoodsDaoConfig = daoConfigMap.get(LocalPublicGoodsDao.class).clone();
        localPublicGoodsDaoConfig.initIdentityScope(type);

        goodsItemBeanDaoConfig = daoConfigMap.get(GoodsItemBeanDao.class).clone();
        goodsItemBeanDaoConfig.initIdentityScope(type);

        offLineCustomerDaoConfig = daoConfigMap.get(OffLineCustomerDao.class).clone();
        offLineCustomerDaoConfig.initIdentityScope(type);

        offLineGoodsOutOrderDaoConfig = daoConfigMap.get(OffLineGoodsOutOrderDao.class).clone();
        offLineGoodsOutOrderDaoConfig.initIdentityScope(type);

        integralDaoConfig = daoConfigMap.get(IntegralDao.class).clone();
        integralDaoConfig.initIdentityScope(type);

        // DAOs are built only after all configs have their identity scopes, because each DAO is
        // handed its finished config.
        userDao = new UserDao(userDaoConfig, this);
        logcountsDao = new LogcountsDao(logcountsDaoConfig, this);
        tubiaoChoseDao = new TubiaoChoseDao(tubiaoChoseDaoConfig, this);
        wheelCityDao = new WheelCityDao(wheelCityDaoConfig, this);
        signDao = new SignDao(signDaoConfig, this);
        btSwithDao = new BtSwithDao(btSwithDaoConfig, this);
        localPublicGoodsDao = new LocalPublicGoodsDao(localPublicGoodsDaoConfig, this);
        goodsItemBeanDao = new GoodsItemBeanDao(goodsItemBeanDaoConfig, this);
        offLineCustomerDao = new OffLineCustomerDao(offLineCustomerDaoConfig, this);
        offLineGoodsOutOrderDao = new OffLineGoodsOutOrderDao(offLineGoodsOutOrderDaoConfig, this);
        integralDao = new IntegralDao(integralDaoConfig, this);

        // Registering by entity class lets the base session's entity-taking methods find the right
        // DAO from the object's class.
        registerDao(User.class, userDao);
        registerDao(Logcounts.class, logcountsDao);
        registerDao(TubiaoChose.class, tubiaoChoseDao);
        registerDao(WheelCity.class, wheelCityDao);
        registerDao(Sign.class, signDao);
        registerDao(BtSwith.class, btSwithDao);
        registerDao(LocalPublicGoods.class, localPublicGoodsDao);
        registerDao(GoodsItemBean.class, goodsItemBeanDao);
        registerDao(OffLineCustomer.class, offLineCustomerDao);
        registerDao(OffLineGoodsOutOrder.class, offLineGoodsOutOrderDao);
        registerDao(Integral.class, integralDao);
    }
    
    /**
     * Empties the identity scope of all eleven configs, so entities loaded afterwards are read
     * fresh instead of being returned from the cache; rows in the database are untouched.
     */
    public void clear() {
        userDaoConfig.getIdentityScope().clear();
        logcountsDaoConfig.getIdentityScope().clear();
        tubiaoChoseDaoConfig.getIdentityScope().clear();
        wheelCityDaoConfig.getIdentityScope().clear();
        signDaoConfig.getIdentityScope().clear();
        btSwithDaoConfig.getIdentityScope().clear();
        localPublicGoodsDaoConfig.getIdentityScope().clear();
        goodsItemBeanDaoConfig.getIdentityScope().clear();
        offLineCustomerDaoConfig.getIdentityScope().clear();
        offLineGoodsOutOrderDaoConfig.getIdentityScope().clear();
        integralDaoConfig.getIdentityScope().clear();
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public LogcountsDao getLogcountsDao() {
        return logcountsDao;
    }

    public TubiaoChoseDao getTubiaoChoseDao() {
        return tubiaoChoseDao;
    }

    public WheelCityDao getWheelCityDao() {
        return wheelCityDao;
    }

    public SignDao getSignDao() {
        return signDao;
    }

    public BtSwithDao getBtSwithDao() {
        return btSwithDao;
    }

    public LocalPublicGoodsDao getLocalPublicGoodsDao() {
        return localPublicGoodsDao;
    }

    public GoodsItemBeanDao getGoodsItemBeanDao() {
        return goodsItemBeanDao;
    }

    public OffLineCustomerDao getOffLineCustomerDao() {
        return offLineCustomerDao;
    }

    public OffLineGoodsOutOrderDao getOffLineGoodsOutOrderDao() {
        return offLineGoodsOutOrderDao;
    }

    public IntegralDao getIntegralDao() {
        return integralDao;
    }

}

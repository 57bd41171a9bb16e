/*
 * Keeps one shared object that wraps a greenDAO DaoSession and offers typed reads and writes for
 * the app's local tables: the logged-in user, chart category picks, city wheel data, log counts,
 * e-signatures, Bluetooth switches, goods items, offline customers, offline outbound orders and
 * integral settings. getInstance must be called before anything else, because it fills the DAO
 * fields that every other method uses. Most goods, customer, order and integral queries read
 * AppState.storeId and AppState.userId at call time, so those values must be set before calling
 * and they decide which rows are seen. syncGoodsItems merges an incoming goods list into the
 * scoped goods table. It sorts both lists by numeric item id, then walks them together with two
 * indexes, inserting, updating or deleting as it goes.
 */
package com.example.kingnew.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.example.kingnew.DaggerApplication;
import com.example.kingnew.javabean.CustomerListBean;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.PinyinHelper;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import me.torravel.dian.BtSwith;
import me.torravel.dian.BtSwithDao;
import me.torravel.dian.DaoSession;
import me.torravel.dian.GoodsItemBean;
import me.torravel.dian.GoodsItemBeanDao;
import me.torravel.dian.Integral;
import me.torravel.dian.IntegralDao;
import me.torravel.dian.Logcounts;
import me.torravel.dian.LogcountsDao;
import me.torravel.dian.OffLineCustomer;
import me.torravel.dian.OffLineCustomerDao;
import me.torravel.dian.OffLineGoodsOutOrder;
import me.torravel.dian.OffLineGoodsOutOrderDao;
import me.torravel.dian.Sign;
import me.torravel.dian.SignDao;
import me.torravel.dian.TubiaoChose;
import me.torravel.dian.TubiaoChoseDao;
import me.torravel.dian.User;
import me.torravel.dian.UserDao;
import me.torravel.dian.WheelCity;
import me.torravel.dian.WheelCityDao;

/**
 * Holds one DAO per table, all taken from the same DaoSession inside getInstance. Outside
 * getInstance the fields are never reassigned.
 */
public class DatabaseManager {
    private static final String TAG = DatabaseManager.class.getSimpleName();
    //维护一个单例，也就是通过静态方法获取的实例
    private static volatile DatabaseManager instance;
    private static volatile Context appContext;
    //添加数据库引用
    private SQLiteDatabase database;
    //添加DaoSession的引用
    private DaoSession daoSession;
    private UserDao userDao;
    private TubiaoChoseDao tubiaoChoseDao;
    private WheelCityDao wheelCityDao;
    private LogcountsDao logcountsDao;
    private SignDao signDao;
    private BtSwithDao btSwithDao;
    private GoodsItemBeanDao goodsItemBeanDao;
    private OffLineCustomerDao offLineCustomerDao;
    private OffLineGoodsOutOrderDao offLineGoodsOutOrderDao;
    private IntegralDao integralDao;

    /**
     * Uses double-checked locking on the volatile instance, so only the first caller builds the
     * object and later calls ignore their Context. The application object must be a
     * DaggerApplication, or the cast below throws ClassCastException.
     */
    public static DatabaseManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                    if (appContext == null) {
                        appContext = context.getApplicationContext();
                    }
                    instance.daoSession = ((DaggerApplication) context.getApplicationContext()).getDaoSession();
                    instance.userDao=instance.daoSession.getUserDao();
                    instance.tubiaoChoseDao=instance.daoSession.getTubiaoChoseDao();
                    instance.wheelCityDao=instance.daoSession.getWheelCityDao();
                    instance.logcountsDao=instance.daoSession.getLogcountsDao();
                    instance.signDao=instance.daoSession.getSignDao();
                    instance.btSwithDao=instance.daoSession.getBtSwithDao();
                    instance.goodsItemBeanDao = instance.daoSession.getGoodsItemBeanDao();
                    instance.offLineCustomerDao = instance.daoSession.getOffLineCustomerDao();
                    instance.offLineGoodsOutOrderDao = instance.daoSession.getOffLineGoodsOutOrderDao();
                    instance.integralDao = instance.daoSession.getIntegralDao();
                }
            }
        }
        return instance;
    }

    //插入user
    public void insertUser(String userid, String accesstoken, String storeId){
        // Keeps at most one user row: any existing user is wiped with deleteAll before the new one
        // is inserted.
        if(getUser()!=null){
            deleteUsers();
        }
        // The store id and AppState.firstName both pass through MoneyFormatter.normalize before
        // they are stored. The id and access token are stored as given.
        User user=new User(userid,accesstoken,MoneyFormatter.normalize(storeId), MoneyFormatter.normalize(AppState.firstName));
        userDao.insert(user);
    }
    //删除user
    public void deleteUsers(){
        userDao.deleteAll() ;
    }
    //查询user
    public User getUser(){
        // Returns the first row loadAll yields, or null when the table is empty. insertUser relies
        // on this null to decide whether to clear the table first.
        List<User> list = userDao.loadAll();
        if (list!=null && !list.isEmpty()){
            return list.get(0);
        }else {
            return null;
        }
    }

    //插入选中类别
    public void saveTubiaoChose(String name, boolean isShopAssistant){
        // Inserts only when no row with the same name and role flag exists, so repeated saves do
        // not create duplicates. An empty name makes hasTubiaoChose return false, so such a name
        // is still inserted.
        if (hasTubiaoChose(name ,isShopAssistant) ==false){
            TubiaoChose bean=new TubiaoChose(name , isShopAssistant);
            tubiaoChoseDao.insert(bean);
        }
    }

    //删除选中类别
    public void removeTubiaoChose(String name) {
        QueryBuilder<TubiaoChose> queryBuilder = tubiaoChoseDao.queryBuilder();
        queryBuilder.where(TubiaoChoseDao.Properties.Ischosename.eq(name));
        // The role filter comes from AppState.isStoreOwner here (assistant means not owner),
        // unlike hasTubiaoChose, which takes the flag as a parameter. Only the first matching row
        // is deleted.
        queryBuilder.where(TubiaoChoseDao.Properties.IsShopAssistant.eq(!AppState.isStoreOwner));
        List<TubiaoChose> list = queryBuilder.list();
        if (!CollectionUtils.isEmptyCollection(list)) {
            tubiaoChoseDao.delete(list.get(0));
        }
    }

    //清除选中类别
    public void clearTubiaoChoses() {
        tubiaoChoseDao.deleteAll();
    }

    //是否已经有了选中类别
    public boolean hasTubiaoChose(String name ,boolean isShopAssistant){
        boolean isHaved=false;
        // A null or empty name returns false without querying the table.
        if (!TextUtils.isEmpty(name)){
            QueryBuilder<TubiaoChose> queryBuilder = tubiaoChoseDao.queryBuilder();
            queryBuilder.where(TubiaoChoseDao.Properties.Ischosename.eq(name));
            queryBuilder.where(TubiaoChoseDao.Properties.IsShopAssistant.eq(isShopAssistant));
            List<TubiaoChose> list = queryBuilder.list();
            if (!CollectionUtils.isEmptyCollection(list)) {
                isHaved=true;
            }
        }
        return isHaved;
    }

    //获得所有选中的
    public List<TubiaoChose> getTubiaoChoses(){
        QueryBuilder<TubiaoChose> queryBuilder = tubiaoChoseDao.queryBuilder();
        // Returns only the picks for the current role, taken from AppState.isStoreOwner at call
        // time.
        queryBuilder.where(TubiaoChoseDao.Properties.IsShopAssistant.eq(!AppState.isStoreOwner));
        return queryBuilder.list();
    }

    //插入城市地址
    public void insertWheelCity(String Id, String leve, String name, String parentid, String isExist){
        // Id, leve and parentid must be decimal integers, or Integer.parseInt throws
        // NumberFormatException. isExist becomes true only for "true" in any letter case; any
        // other value, including null, gives false.
        WheelCity city=new WheelCity(Integer.parseInt(Id),Integer.parseInt(leve),name,Integer.parseInt(parentid), Boolean.parseBoolean(isExist));
        wheelCityDao.insert(city);
    }

    //清除城市地址
    public void clearWheelCities() {
        wheelCityDao.deleteAll();
    }

    //获得所有城市
    public List<WheelCity> getWheelCities(){
        return wheelCityDao.loadAll();
    }

    //插入Logcounts
    public void insertLogcounts(int id, String logname){
        // Plain insert with a caller-supplied id, so inserting an id that already exists fails at
        // the DAO.
        Logcounts logcounts=new Logcounts(id,logname);
        logcountsDao.insert(logcounts);
    }

    //清除Logcounts
    public void clearLogcounts() {
        logcountsDao.deleteAll();
    }

    //获得所有Logcounts
    public List<Logcounts> getLogcounts(){
        return logcountsDao.loadAll();
    }

    //插入电子签名
    public void insertSign(String providerId,String signUrl){
        // If a signature already exists for this providerId, all signatures are cleared, not just
        // that one. After a replacement, only the new row remains.
        if (getSign(providerId)!=null){
            clearSigns();
        }
        Sign sign=new Sign(providerId,signUrl);
        signDao.insert(sign);
    }

    //清除电子签名
    public void clearSigns()
    {
        signDao.deleteAll();
    }

    //根据storeId获得电子签名
    public Sign getSign(String providerId){
        List<Sign> signs = signDao.loadAll();
        if(signs != null && !signs.isEmpty()){
            for (int i= 0;i<signs.size();i++){
                // Linear scan over every stored signature, matching the stored store id against
                // providerId. The first match wins.
                if (signs.get(i).getStoreId().equals(providerId))
                {
                    return signs.get(i) ;
                }
            }
        }
        return null;
    }

    //插入蓝牙信息
    public void saveBtSwith(String UserId, String BtName, String Address, String Idi, boolean kaiguan){
        // The new object is built first and then either updated or inserted. The update therefore
        // relies on this object's key identifying the existing row for the user.
        BtSwith btSwith = new BtSwith(UserId, BtName, Address, Idi, kaiguan);
        if (getBtSwith(UserId) != null) {
            btSwithDao.update(btSwith);
        } else {
            btSwithDao.insert(btSwith);
        }
    }

    //获得userId对应的蓝牙开关
    public BtSwith getBtSwith(String userId) {
        QueryBuilder<BtSwith> queryBuilder = btSwithDao.queryBuilder();
        queryBuilder.where(BtSwithDao.Properties.UserId.eq(userId));
        List<BtSwith> list = queryBuilder.list();


        // Returns the first switch row for userId, or null when none exists.
        return queryBuilder.list().size() > 0 ? list.get(0): null;
    }

    //根据关键词搜索Goods，includeAll = true 包括停用的
    public List<GoodsItemBean> searchGoods(boolean includeAll, String keyword) {
        // Limits results to the current store and user. A non-empty keyword matches as a substring
        // in any of five columns, ORed together, and that group is ANDed with the scope.
        QueryBuilder<GoodsItemBean> queryBuilder = goodsItemBeanDao.queryBuilder();
        queryBuilder.where(GoodsItemBeanDao.Properties.StoreId.eq(AppState.storeId));
        queryBuilder.where(GoodsItemBeanDao.Properties.UserId.eq(AppState.userId));
        if (!TextUtils.isEmpty(keyword)) {
            // The keyword is wrapped as "%kw%", so "ab" matches "cab" or "abc". Any % or _ inside
            // the keyword also acts as a SQL wildcard.
            queryBuilder.whereOr(GoodsItemBeanDao.Properties.Name.like("%" + keyword + "%")
                    , GoodsItemBeanDao.Properties.FirstLatter.like("%" + keyword + "%")
                    , GoodsItemBeanDao.Properties.PinYin.like("%" + keyword + "%")
                    , GoodsItemBeanDao.Properties.InputCode.like("%" + keyword + "%")
                    , GoodsItemBeanDao.Properties.ItemId.like("%" + keyword + "%"));
        }
        if (!includeAll) {
            // Without includeAll, only rows whose Status is the string "1" are returned.
            queryBuilder.where(GoodsItemBeanDao.Properties.Status.eq("1"));
        }
        if (TextUtils.isEmpty(keyword)) {
            // With no keyword, pinned (TopNum) and picked (ChoiceNum) items come first, in
            // descending order. With a keyword, only the pinyin order below applies.
            queryBuilder.orderDesc(GoodsItemBeanDao.Properties.TopNum, GoodsItemBeanDao.Properties.ChoiceNum);
        }
        queryBuilder.orderAsc(GoodsItemBeanDao.Properties.PinYin);
        return queryBuilder.list();
    }

    //获取商品信息
    public GoodsItemBean getGoodsItem(String goodsId) {
        // Exact item id match within the current store and user. Returns the first row, or null
        // when none matches.
        QueryBuilder<GoodsItemBean> queryBuilder = goodsItemBeanDao.queryBuilder();
        queryBuilder.where(GoodsItemBeanDao.Properties.StoreId.eq(AppState.storeId));
        queryBuilder.where(GoodsItemBeanDao.Properties.UserId.eq(AppState.userId));
        queryBuilder.where(GoodsItemBeanDao.Properties.ItemId.eq(goodsId));
        List<GoodsItemBean> list = queryBuilder.list();
        return list != null && list.size() > 0 ? list.get(0) : null;
    }

    //获得分类下的Goods
    public List<GoodsItemBean> getGoodsItemsByCategory(String categoryId) {
        // An empty or null category returns a new empty list without running any query.
        if (TextUtils.isEmpty(categoryId)) {
            return new ArrayList<>();
        }
        QueryBuilder<GoodsItemBean> queryBuilder = goodsItemBeanDao.queryBuilder();
        queryBuilder.where(GoodsItemBeanDao.Properties.StoreId.eq(AppState.storeId));
        queryBuilder.where(GoodsItemBeanDao.Properties.UserId.eq(AppState.userId));
        queryBuilder.where(GoodsItemBeanDao.Properties.Status.eq("1"));
        queryBuilder.where(GoodsItemBeanDao.Properties.CategoryId.eq(categoryId));
        queryBuilder.orderDesc(GoodsItemBeanDao.Properties.TopNum, GoodsItemBeanDao.Properties.ChoiceNum);
        queryBuilder.orderAsc(GoodsItemBeanDao.Properties.PinYin);
        return queryBuilder.list();
    }

    //获取分类中keyword对应的商品
    public List<GoodsItemBean> searchGoodsByCategory(String categoryId, String keyword) {
        // Returns only active items in the given category. Unlike the other category queries, the
        // result is ordered by pinyin alone, never by TopNum or ChoiceNum.
        QueryBuilder<GoodsItemBean> queryBuilder = goodsItemBeanDao.queryBuilder();
        queryBuilder.where(GoodsItemBeanDao.Properties.StoreId.eq(AppState.storeId));
        queryBuilder.where(GoodsItemBeanDao.Properties.UserId.eq(AppState.userId));
        queryBuilder.where(GoodsItemBeanDao.Properties.Status.eq("1"));
        queryBuilder.where(GoodsItemBeanDao.Properties.CategoryId.eq(categoryId));
        if (!TextUtils.isEmpty(keyword)) {
            queryBuilder.whereOr(GoodsItemBeanDao.Properties.Name.like("%" + keyword + "%")
                    , GoodsItemBeanDao.Properties.FirstLatter.like("%" + keyword + "%")
                    , GoodsItemBeanDao.Properties.PinYin.like("%" + keyword + "%")
                    , GoodsItemBeanDao.Properties.InputCode.like("%" + keyword + "%")
                    , GoodsItemBeanDao.Properties.ItemId.like("%" + keyword + "%"));
        }
        queryBuilder.orderAsc(GoodsItemBeanDao.Properties.PinYin);
        return queryBuilder.list();
    }

    /**
     * Returns null, not an empty list, when categoryIds is null or empty, so callers must check
     * for it.
     */
    public List<GoodsItemBean> searchGoodsInCategories(String keyword, String... categoryIds) {
        List<GoodsItemBean> goodsItemList = null;
        if (categoryIds != null && categoryIds.length > 0) {
            QueryBuilder<GoodsItemBean> queryBuilder = goodsItemBeanDao.queryBuilder();
            queryBuilder.where(GoodsItemBeanDao.Properties.StoreId.eq(AppState.storeId));
            queryBuilder.where(GoodsItemBeanDao.Properties.UserId.eq(AppState.userId));
            queryBuilder.where(GoodsItemBeanDao.Properties.Status.eq("1"));
            // greenDAO's whereOr needs two conditions plus optional extras. One id uses a plain
            // where, two fill both slots, and more ids put the rest into the varargs array.
            if (categoryIds.length < 2) {
                queryBuilder.where(GoodsItemBeanDao.Properties.CategoryId.eq(categoryIds[0]));
            } else if (categoryIds.length == 2) {
                queryBuilder.whereOr(GoodsItemBeanDao.Properties.CategoryId.eq(categoryIds[0])
                        , GoodsItemBeanDao.Properties.CategoryId.eq(categoryIds[1]));
            } else {
                // For 4 ids the array has length 2 and holds ids[2] and ids[3], while ids[0] and
                // ids[1] take the two fixed slots.
                WhereCondition[] cis = new WhereCondition[categoryIds.length - 2];

                for (int i = 2; i < categoryIds.length; i++) {
                    cis[i - 2] = GoodsItemBeanDao.Properties.CategoryId.eq(categoryIds[i]);
                }
                queryBuilder.whereOr(GoodsItemBeanDao.Properties.CategoryId.eq(categoryIds[0])
                        , GoodsItemBeanDao.Properties.CategoryId.eq(categoryIds[1])
                        , cis);
            }
            // The keyword OR group is ANDed with the category OR group, so a row must match both.
            if (!TextUtils.isEmpty(keyword)) {
                queryBuilder.whereOr(GoodsItemBeanDao.Properties.Name.like("%" + keyword + "%")
                        , GoodsItemBeanDao.Properties.FirstLatter.like("%" + keyword + "%")
                        , GoodsItemBeanDao.Properties.PinYin.like("%" + keyword + "%")
                        , GoodsItemBeanDao.Properties.InputCode.like("%" + keyword + "%")
                        , GoodsItemBeanDao.Properties.ItemId.like("%" + keyword + "%"));
            }
            queryBuilder.orderDesc(GoodsItemBeanDao.Properties.TopNum, GoodsItemBeanDao.Properties.ChoiceNum);
            queryBuilder.orderAsc(GoodsItemBeanDao.Properties.PinYin);
            goodsItemList = queryBuilder.list();
        }
        return goodsItemList;
    }

    /**
     * Same category selection as searchGoodsInCategories, without a keyword filter. It also
     * returns null for a null or empty id list.
     */
    public List<GoodsItemBean> getGoodsInCategories(String... categoryIds) {
        List<GoodsItemBean> goodsItemList = null;
        if (categoryIds != null && categoryIds.length > 0) {
            QueryBuilder<GoodsItemBean> queryBuilder = goodsItemBeanDao.queryBuilder();
            queryBuilder.where(GoodsItemBeanDao.Properties.StoreId.eq(AppState.storeId));
            queryBuilder.where(GoodsItemBeanDao.Properties.UserId.eq(AppState.userId));
            queryBuilder.where(GoodsItemBeanDao.Properties.Status.eq("1"));
            if (categoryIds.length < 2) {
                queryBuilder.where(GoodsItemBeanDao.Properties.CategoryId.eq(categoryIds[0]));
            } else if (categoryIds.length == 2) {
                queryBuilder.whereOr(GoodsItemBeanDao.Properties.CategoryId.eq(categoryIds[0])
                        , GoodsItemBeanDao.Properties.CategoryId.eq(categoryIds[1]));
            } else {
                WhereCondition[] cis = new WhereCondition[categoryIds.length - 2];

                for (int i = 2; i< categoryIds.length; i++) {
                    cis[i - 2] = GoodsItemBeanDao.Properties.CategoryId.eq(categoryIds[i]);
                }
                queryBuilder.whereOr(GoodsItemBeanDao.Properties.CategoryId.eq(categoryIds[0])
                        , GoodsItemBeanDao.Properties.CategoryId.eq(categoryIds[1])
                        , cis);
            }
            queryBuilder.orderDesc(GoodsItemBeanDao.Properties.TopNum, GoodsItemBeanDao.Properties.ChoiceNum);
            queryBuilder.orderAsc(GoodsItemBeanDao.Properties.PinYin);
            goodsItemList = queryBuilder.list();
        }
        return goodsItemList;
    }

    //获取theMaxTopNum
    public Long getMaxTopNum() {
        QueryBuilder<GoodsItemBean> queryBuilder = goodsItemBeanDao.queryBuilder();
        queryBuilder.where(GoodsItemBeanDao.Properties.StoreId.eq(AppState.storeId));
        queryBuilder.where(GoodsItemBeanDao.Properties.UserId.eq(AppState.userId));
        queryBuilder.orderDesc(GoodsItemBeanDao.Properties.TopNum);
        // Counts first, then takes the top row sorted by TopNum descending. Returns 0 when the
        // current store and user have no goods.
        return queryBuilder.count() > 0 ? queryBuilder.limit(1).list().get(0).getTopNum() : Long.valueOf(0L);
    }
    //同步商品
    public void syncGoodsItems(List<GoodsItemBean> bigLocalItems) {
        // The local side includes inactive goods (includeAll is true, keyword empty), so inactive
        // rows can be updated or deleted too.
        List<GoodsItemBean> localItems = searchGoods(true, "");
        int bigItemCount = 0;
        int localItemCount = 0;

        if (!CollectionUtils.isEmptyCollection(bigLocalItems)) {
            bigItemCount = bigLocalItems.size();
            // Both lists are sorted in place by numeric item id. The caller's list is reordered as
            // a side effect.
            sortGoodsItemsByItemId(bigLocalItems);
        }
        if (!CollectionUtils.isEmptyCollection(localItems)) {
            localItemCount = localItems.size();
            sortGoodsItemsByItemId(localItems);
        }
        int i = 0, j = 0;

        // The loop stops as soon as either list runs out. For example, incoming [1,3,4] and local
        // [2,3,5]: insert 1, delete 2, update 3, insert 4, then the tail deletes 5.
        for (; i<bigItemCount && j<localItemCount; ) {
            Long bigItemId = MoneyFormatter.toLong(bigLocalItems.get(i).getItemId());
            Long localItemId = MoneyFormatter.toLong(localItems.get(j).getItemId());
            // Because both lists are sorted, a smaller incoming id cannot appear later in the
            // local list. It is therefore new and is inserted.
            if (bigItemId < localItemId) {
                //大订单的itemId较小，插入大订单的item
                insertGoodsItem(bigLocalItems.get(i));
                i++;
            } else if (bigItemId > localItemId) {
                //大订单的itemId较大，删除本地item
                deleteGoodsItem(localItems.get(j));
                j++;
            } else {
                //如果相等，则按更新处理
                GoodsItemBean bigLocalItem = bigLocalItems.get(i);
                GoodsItemBean localItem = localItems.get(j);
                // Copying the local primary key makes the update hit the existing row. The store
                // and user ids are restamped so the row stays in scope for later queries.
                bigLocalItem.setId(localItem.getId());
                bigLocalItem.setStoreId(AppState.storeId);
                bigLocalItem.setUserId(AppState.userId);
                //填充拼音
                fillPinYin(bigLocalItem);
                //保存topNum和choiceNum
                bigLocalItem.setTopNum(localItem.getTopNum());
                bigLocalItem.setChoiceNum(localItem.getChoiceNum());
                updateGoodsItem(bigLocalItem);

                i++;
                j++;
            }
        }

        //如果有插入的
        if (i < bigItemCount) {
            insertGoodsItems(bigLocalItems.subList(i, bigItemCount));
        }
        //如果有删除的
        else if (j < localItemCount){
            deleteGoodsItems(localItems.subList(j, localItemCount));
        }
    }
    //按照itemId从小到大排序
    private void sortGoodsItemsByItemId(List<GoodsItemBean> goodsItemList) {
        // Compares numerically rather than as strings, so "9" sorts before "10".
        Collections.sort(goodsItemList, new Comparator<GoodsItemBean>() {
            @Override
            public int compare(GoodsItemBean goodsItem1, GoodsItemBean goodsItem2) {
                long itemId1 = MoneyFormatter.toLong(goodsItem1.getItemId());
                long itemId2 = MoneyFormatter.toLong(goodsItem2.getItemId());
                if (itemId1 > itemId2) {
                    return 1;
                } else if (itemId1 < itemId2) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
    }

    //插入商品
    public void insertGoodsItems(List<GoodsItemBean> goodsItemList) {
        // A null or empty list does nothing.
        if (!CollectionUtils.isEmptyCollection(goodsItemList)) {
            for (GoodsItemBean goodsItem : goodsItemList) {
                insertGoodsItem(goodsItem);
            }
        }
    }

    /**
     * Mutates the bean that is passed in: it stamps the current user and store and fills the
     * pinyin columns. Without this, the row would not appear in the scoped, pinyin-searched
     * queries.
     */
    public void insertGoodsItem(GoodsItemBean goodsItem) {
        goodsItem.setUserId(AppState.userId);
        goodsItem.setStoreId(AppState.storeId);
        fillPinYin(goodsItem);
        goodsItemBeanDao.insert(goodsItem);
    }

    /**
     * Writes the bean as given; unlike insertGoodsItem, it does not restamp scope or pinyin.
     */
    public void updateGoodsItem(GoodsItemBean goodsItem) {
        goodsItemBeanDao.update(goodsItem);
    }

    public void deleteGoodsItem(GoodsItemBean goodsItem) {
        goodsItemBeanDao.delete(goodsItem);
    }

    @Nullable
    public GoodsItemBean removeGoodsItemByItemId(String itemId) {
        GoodsItemBean goodsItemBean = null;
        QueryBuilder<GoodsItemBean> queryBuilder = goodsItemBeanDao.queryBuilder();
        queryBuilder.where(GoodsItemBeanDao.Properties.StoreId.eq(AppState.storeId));
        queryBuilder.where(GoodsItemBeanDao.Properties.UserId.eq(AppState.userId));
        queryBuilder.where(GoodsItemBeanDao.Properties.ItemId.eq(itemId));
        if (!CollectionUtils.isEmptyCollection(queryBuilder.list())) {
            goodsItemBean = queryBuilder.list().get(0);
        }
        if (goodsItemBean != null) {
            goodsItemBeanDao.delete(goodsItemBean);
        }
        return goodsItemBean;
    }

    /**
     * Deletes each bean directly through the DAO, with no scope check. A null or empty list does
     * nothing.
     */
    public void deleteGoodsItems(List<GoodsItemBean> goodsItemList) {
        if (!CollectionUtils.isEmptyCollection(goodsItemList)) {
            for (GoodsItemBean goodsItem : goodsItemList) {
                goodsItemBeanDao.delete(goodsItem);
            }
        }
    }

    /**
     * Prefers name and falls back to goodsName when name is empty. The full pinyin and first
     * letters feed the PinYin and FirstLatter columns that searches match and sort on.
     */
    private void fillPinYin(GoodsItemBean goodsItem) {
        if (TextUtils.isEmpty(goodsItem.getName())) {
            goodsItem.setPinYin(PinyinHelper.getPinyin(goodsItem.getGoodsName()));
            goodsItem.setFirstLatter(PinyinHelper.getFirstLetters(goodsItem.getGoodsName()));
        } else {
            goodsItem.setPinYin(PinyinHelper.getPinyin(goodsItem.getName()));
            goodsItem.setFirstLatter(PinyinHelper.getFirstLetters(goodsItem.getName()));
        }
    }
    //重设已选商品编号
    public void resetChoiceNums() {
        // Renumbers the chosen items to 1..n in their current order, closing gaps. For example,
        // choice numbers 2, 5 and 9 become 1, 2 and 3. Each item is saved with a separate update.
        List<GoodsItemBean> chosenGoodsItems = getChosenGoodsItems();
        if (!CollectionUtils.isEmptyCollection(chosenGoodsItems)) {
            for (int i=0; i<chosenGoodsItems.size(); i++) {
                GoodsItemBean gm = chosenGoodsItems.get(i);
                gm.setChoiceNum((long)i + 1);
                updateGoodsItem(gm);
            }
        }
    }
    //获得已选商品
    public List<GoodsItemBean> getChosenGoodsItems() {
        QueryBuilder<GoodsItemBean> queryBuilder = goodsItemBeanDao.queryBuilder();
        queryBuilder.where(GoodsItemBeanDao.Properties.StoreId.eq(AppState.storeId));
        queryBuilder.where(GoodsItemBeanDao.Properties.UserId.eq(AppState.userId));
        // Rows with ChoiceNum 0 or null are not chosen, because SQL treats null > 0 as not true.
        queryBuilder.where(GoodsItemBeanDao.Properties.ChoiceNum.gt(0));
        queryBuilder.orderAsc(GoodsItemBeanDao.Properties.ChoiceNum);
        return queryBuilder.list();
    }
    //根据条码获得商品
    public List<GoodsItemBean> getGoodsItemsByCode(String code) {
        QueryBuilder<GoodsItemBean> queryBuilder = goodsItemBeanDao.queryBuilder();
        queryBuilder.where(GoodsItemBeanDao.Properties.StoreId.eq(AppState.storeId));
        queryBuilder.where(GoodsItemBeanDao.Properties.UserId.eq(AppState.userId));
        // Exact match on bar code, input code or item id. Several items can be returned when
        // different columns hold the same code.
        queryBuilder.whereOr(GoodsItemBeanDao.Properties.BarCode.eq(code)
                , GoodsItemBeanDao.Properties.InputCode.eq(code)
                , GoodsItemBeanDao.Properties.ItemId.eq(code));
        return queryBuilder.list();
    }

    //根据二维码获得商品
    public List<GoodsItemBean> getGoodsItemsByQrCode(String qrCode) {
        QueryBuilder<GoodsItemBean> queryBuilder = goodsItemBeanDao.queryBuilder();
        queryBuilder.where(GoodsItemBeanDao.Properties.StoreId.eq(AppState.storeId));
        queryBuilder.where(GoodsItemBeanDao.Properties.UserId.eq(AppState.userId));
        queryBuilder.where(GoodsItemBeanDao.Properties.QrCode.eq(qrCode));
        return queryBuilder.list();
    }

    //根据追溯码获得商品
    public List<GoodsItemBean> getGoodsItemsByTraceCode(String traceCode) {
        QueryBuilder<GoodsItemBean> queryBuilder = goodsItemBeanDao.queryBuilder();
        queryBuilder.where(GoodsItemBeanDao.Properties.StoreId.eq(AppState.storeId));
        queryBuilder.where(GoodsItemBeanDao.Properties.UserId.eq(AppState.userId));
        queryBuilder.where(GoodsItemBeanDao.Properties.TraceCode.eq(traceCode));
        return queryBuilder.list();
    }


    /**
     * A null list leaves the table untouched and returns an empty list. Any non-null list, even an
     * empty one, first deletes every offline customer across all stores. Each new row is then
     * stamped with the current store.
     */
    public @WorkerThread
    List<OffLineCustomer> replaceOffLineCustomers(List<CustomerListBean> ls) {
        List<OffLineCustomer> offlineCustomers = new ArrayList<>();

        if (ls != null) {
            offLineCustomerDao.deleteAll();

            for (CustomerListBean bean : ls) {
                // Non-string fields are turned into text with + "", so a number 1 is stored as
                // "1". The status filters in the other customer queries compare against "1".
                OffLineCustomer offLineCustomer = new OffLineCustomer(AppState.storeId, bean.getCustomerName(), bean.getCustomerId(), bean.getIsAccountCSQK() + "", bean.getAddress(), bean.getStatus() + "", bean.getUserId() + "", bean.getFirstLatter(), bean.getIsAccountCSYE() + "", bean.getScreenName(), bean.getUserName(), bean.getAccount(), bean.getStoreUserName(), bean.getCustomerNameSpell(), bean.getIdCardNo());
                offLineCustomerDao.insertOrReplace(offLineCustomer);
                offlineCustomers.add(offLineCustomer);
            }
        }

        return offlineCustomers;
    }

//根据关键词获得客户列表
    public @WorkerThread List<OffLineCustomer> searchOffLineCustomers(String keyword) {
        QueryBuilder<OffLineCustomer> qb = offLineCustomerDao.queryBuilder();
        QueryBuilder<OffLineCustomer> qb2 = offLineCustomerDao.queryBuilder();
        QueryBuilder<OffLineCustomer> qb3 = offLineCustomerDao.queryBuilder();
        List<OffLineCustomer> list1 = new ArrayList<>();
        qb.where(OffLineCustomerDao.Properties.Status.eq("1")
                , OffLineCustomerDao.Properties.StoreId.eq(AppState.storeId));

        if (!TextUtils.isEmpty(keyword)) {
            // For a numeric keyword, list1 collects screen names that contain the keyword and also
            // contain "ls" or "AM". Those rows are then removed from the result even when they
            // match.
            if (MoneyFormatter.isNumber(keyword)) {
                qb2.where(OffLineCustomerDao.Properties.Status.eq("1")
                        , OffLineCustomerDao.Properties.StoreId.eq(AppState.storeId));
                qb2.whereOr(OffLineCustomerDao.Properties.ScreenName.like("%ls%")
                        , OffLineCustomerDao.Properties.ScreenName.like("%AM%"));
                qb2.where(OffLineCustomerDao.Properties.ScreenName.like("%" + keyword + "%"));
                list1 = qb2.list();
            } else {
                // For a keyword containing "AM", list1 is the set of screen names containing "AM",
                // minus rows whose name or name spelling also contains it. What stays in list1 is
                // later excluded.
                if (keyword.contains("AM")) {
                    qb2.where(OffLineCustomerDao.Properties.Status.eq("1")
                            , OffLineCustomerDao.Properties.StoreId.eq(AppState.storeId));
                    qb2.where(OffLineCustomerDao.Properties.ScreenName.like("%AM%"));
                    qb3.where(OffLineCustomerDao.Properties.Status.eq("1")
                            , OffLineCustomerDao.Properties.StoreId.eq(AppState.storeId));
                    qb3.whereOr(OffLineCustomerDao.Properties.CustomerName.like("%AM%")
                            , OffLineCustomerDao.Properties.CustomerNameSpell.like("%AM%"));
                    list1 = qb2.list();
                    List<OffLineCustomer> list2 = qb3.list();
                    Iterator<OffLineCustomer> iterator = list1.iterator();

                    while (iterator.hasNext()) {
                        OffLineCustomer offLineCustomer = iterator.next();
                        // contains and the removeAll below rely on OffLineCustomer.equals to match
                        // rows from separate queries.
                        if (list2.contains(offLineCustomer)) {
                            iterator.remove();
                        }
                    }
                }
            }

            // Any non-empty keyword is then matched as a substring of the name, first letters or
            // screen name. With an empty keyword, all active customers of the store are returned.
            qb.whereOr(OffLineCustomerDao.Properties.CustomerName.like("%" + keyword + "%")
                    , OffLineCustomerDao.Properties.FirstLatter.like("%" + keyword + "%")
                    , OffLineCustomerDao.Properties.ScreenName.like("%" + keyword + "%"));
        }

        List<OffLineCustomer> ls = qb.list();
        ls.removeAll(list1);
        return ls;
    }

//保存离线客户
    public void saveOffLineCustomer(OffLineCustomer offLineCustomer) {
        // insertOrReplace overwrites any existing row with the same primary key instead of
        // failing.
        offLineCustomerDao.insertOrReplace(offLineCustomer);
    }

//获得离线客户
    public OffLineCustomer getOffLineCustomer(String memberId) {
        // A null memberId returns null without a query. Only active customers of the current store
        // can match.
        if (memberId != null) {
            QueryBuilder<OffLineCustomer> qb = offLineCustomerDao.queryBuilder();
            qb.where(OffLineCustomerDao.Properties.Status.eq("1")
                    , OffLineCustomerDao.Properties.StoreId.eq(AppState.storeId));
            qb.where(OffLineCustomerDao.Properties.CustomerId.eq(memberId));

            if (!CollectionUtils.isEmptyCollection(qb.list())) {
                return qb.list().get(0);
            }
        }

        return null;
    }

//删除离线客户并返回
    public @Nullable OffLineCustomer removeOffLineCustomer(String id) {
        // Looks the row up through getOffLineCustomer, so inactive customers and customers of
        // other stores are never removed here. Returns the deleted row, or null.
        OffLineCustomer offLineCustomer = getOffLineCustomer(id);

        if (offLineCustomer != null) {
            offLineCustomerDao.delete(offLineCustomer);
        }
        return offLineCustomer;
    }

//获取离线出货订单
    public List<OffLineGoodsOutOrder> getOffLineGoodsOutOrders() {
        QueryBuilder<OffLineGoodsOutOrder> qb = offLineGoodsOutOrderDao.queryBuilder();
        // Orders are scoped by store only, not by user.
        qb.where(OffLineGoodsOutOrderDao.Properties.StoreId.eq(AppState.storeId));
        return qb.list();
    }

//保存离线出货订单
    public void saveOffLineGoodsOutOrder(OffLineGoodsOutOrder offLineGoodsOutOrder) {
        // Overwrites an existing order with the same primary key.
        offLineGoodsOutOrderDao.insertOrReplace(offLineGoodsOutOrder);
    }

//删除离线出货订单
    public void deleteOffLineGoodsOutOrder(OffLineGoodsOutOrder offLineGoodsOutOrder) {
        offLineGoodsOutOrderDao.delete(offLineGoodsOutOrder);
    }

//清除离线出货订单
    public void clearOffLineGoodsOutOrders() {
        // Deletes the offline orders of every store, not only the current one.
        offLineGoodsOutOrderDao.deleteAll();
    }

//保存积分
    public void saveIntegral() {
        // Upserts the integral settings from AppState. An existing row keeps its user and store
        // ids and updates only the five setting fields. A new row is stamped with the current user
        // and store.
        Integral integral = getIntegral();
        if (integral != null) {
            integral.setConsume(AppState.integralConsume);
            integral.setIntegral(AppState.integralPoints);
            integral.setDescription(AppState.integralDescription);
            integral.setIntegralsw(AppState.integralSwitch);
            integral.setDescriptionsw(AppState.integralDescriptionSwitch);
            integralDao.update(integral);
        } else {
            Integral confs = new Integral();
            confs.setUserId(AppState.userId);
            confs.setStoreId(AppState.storeId);
            confs.setConsume(AppState.integralConsume);
            confs.setIntegral(AppState.integralPoints);
            confs.setDescription(AppState.integralDescription);
            confs.setIntegralsw(AppState.integralSwitch);
            confs.setDescriptionsw(AppState.integralDescriptionSwitch);
            integralDao.insert(confs);
        }
    }

//获取积分
    public Integral getIntegral() {
        QueryBuilder<Integral> queryBuilder = integralDao.queryBuilder();
        // The two conditions in one where call are ANDed. The method returns the first row for the
        // current user and store, or null.
        queryBuilder.where(IntegralDao.Properties.UserId.eq(AppState.userId), IntegralDao.Properties.StoreId.eq(AppState.storeId));
        List<Integral> list = queryBuilder.list();
        return list.size() > 0 ? list.get(0): null;
    }
}

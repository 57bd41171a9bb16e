/*
 * Serves read-only queries over a product database bundled as an asset. The first getInstance call
 * does three things in order. It resolves the database directory, copies publicgoods.db over
 * publicgoodslocal.db when the file is missing or the stored app version differs, and then opens a
 * greenDAO session held in static fields. Raw SQL queries return distinct company, region and
 * category lists, and queryGoods filters goods through the greenDAO query builder. queryGoods
 * returns the total match count with at most 500 rows.
 */
package com.example.kingnew.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.example.kingnew.javabean.HanziAndSpellBean;
import com.example.kingnew.javabean.ListAndCountBean;
import com.example.kingnew.model.Constants;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.util.CollectionUtils;

import de.greenrobot.dao.query.QueryBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.torravel.dian.DaoMaster;
import me.torravel.dian.DaoSession;
import me.torravel.dian.LocalPublicGoodsDao;

/**
 * desc   : 商品信息
 */
public class PublicGoodsRepository {
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile PublicGoodsRepository instance;
    /**
     * Set only in getInstance, before copyDatabaseIfNeeded and initDatabase read it.
     */
    private static Context appContext;

    /**
     * Opened once by initDatabase and shared by every query method of the single instance.
     */
    private static LocalPublicGoodsDao localPublicGoodsDao;
    private static DaoSession daoSession;
    /**
     * Caps the rows queryGoods loads. The count it returns is taken before this cap.
     */
    public static final int MAX_QUERY_LIMIT = 500;
    /**
     * Database directory with a trailing separator, set by getInstance. copyDatabaseIfNeeded
     * builds its paths from it and throws NullPointerException if called before getInstance.
     */
    private static         String dbDirectory;
    private static final int   BUFFER_SIZE  = 1024;
    // 获取全部生产企业SQL
    private final String companyNameQuery = "select distinct companyname ,companynamespell from publicgoods desc";
    // 获取城市加省份组合SQL
    private final String cityProvinceQuery = "select distinct  cityname , provincename from publicgoods ";
    // 获取分类组合SQL
    private final String categoryQuery ="select distinct subcategory , category from publicgoods ";

    /**
     * Order matters. The directory must be known before the asset copy, and the copy must finish
     * before initDatabase opens the file. Later calls ignore their context and return the same
     * instance.
     */
    public static PublicGoodsRepository getInstance(Context context) {
        if (instance == null){
            synchronized (PublicGoodsRepository.class){
                if (instance == null){
                    appContext = context;
                    dbDirectory = context.getDatabasePath("publicgoodslocal.db").getParent() + File.separator;
                    copyDatabaseIfNeeded(context);
                    initDatabase();
                    instance = new PublicGoodsRepository();
                }
            }
        }
        return instance;
    }

    private static void initDatabase() {
        // Opening by name resolves to the same databases directory that dbDirectory was taken
        // from, so this opens the copied file.
        DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(appContext, "publicgoodslocal.db", null);
        SQLiteDatabase database = devOpenHelper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();
        localPublicGoodsDao = daoSession.getLocalPublicGoodsDao();
    }

    /**
     * 是否需要切换DB
     */
    private static boolean isDbVersionOutdated(Context context) {
        SharedPreferences companySP = context.getSharedPreferences(Constants.SP_NAME_COMPANY, Context.MODE_PRIVATE);
        String s = companySP.getString("oldPublicDBVersion", "");
        // True when no version has been stored yet or the stored app version name differs from the
        // current one, which forces a fresh copy.
        return TextUtils.isEmpty(s) || !s.equals(ApiClient.getVersionName(appContext));
    }

    public List<HanziAndSpellBean> getAllCompanies(){
       List<HanziAndSpellBean> list = new ArrayList<>();
        // Rows with an empty company name are skipped. A failure part way logs and returns the
        // rows read so far, and the cursor is closed either way.
        Cursor c = daoSession.getDatabase().rawQuery(companyNameQuery, null);
        if (null != c){
            try {
                if (c.moveToFirst()){
                    do {
                       if (!TextUtils.isEmpty(c.getString(0)))
                           list.add(new HanziAndSpellBean(c.getString(0),c.getString(1)));
                    } while (c.moveToNext());
                }
            } catch (Exception e) {
                Log.i("dev", "getAllCompanyFromDb: e = " + e.getMessage());
            }finally {
                c.close();
            }
        }
        return list;
    }

    public List<HanziAndSpellBean> getCompaniesByFilter(String provinceName,String cityName,String category,String subCategory){
        //拼接sql
        StringBuilder sql = new StringBuilder();
        sql.append(companyNameQuery);
        List<String> conditionsList = new ArrayList<>();
        List<String> argsList = new ArrayList<>();
        //全国就不加判断   否则需要加判断
        if (!TextUtils.isEmpty(provinceName) && !provinceName.equals("全国")){
            // Values are bound without % wildcards, so each LIKE must match the whole stored
            // value.
            conditionsList.add("provincename like ?");
            argsList.add(provinceName);
            if (!TextUtils.isEmpty(cityName) && !cityName.endsWith("全部地区")){
                conditionsList.add("cityname like ?");
                argsList.add(cityName);
            }
        }
        if (!TextUtils.isEmpty(category) && !category.equals("全部")){
            conditionsList.add("category like ?");
            argsList.add(category);
            if (!TextUtils.isEmpty(subCategory) && !subCategory.startsWith("所有")){
                conditionsList.add("subcategory like ?");
                argsList.add(subCategory);
            }
        }
        if (!CollectionUtils.isEmptyCollection(conditionsList)){
            boolean isFirst = true;
            for (String s : conditionsList) {
                if (isFirst){
                    // The first condition opens the WHERE clause and each later one is joined with
                    // AND.
                    sql.append(" where " + s);
                    isFirst  = false;
                }else {
                sql.append(" and " + s);
                }
            }
        }
        List<HanziAndSpellBean> list = new ArrayList<>();
        // argsList was filled in the same order as the ? placeholders it binds.
        Cursor c = daoSession.getDatabase().rawQuery(sql.toString(), argsList.toArray(new String[0]));
        if (null != c){
            try {
                if (c.moveToFirst()){
                    do {
                        if (!TextUtils.isEmpty(c.getString(0)))
                            list.add(new HanziAndSpellBean(c.getString(0),c.getString(1)));
                    } while (c.moveToNext());
                }
            } catch (Exception e) {
                Log.i("dev", "getAllCompanyFromDb: e = " + e.getMessage());
            }finally {
                c.close();
            }
        }
        return list;
    }

    public Map<String, List<String>> getCommonData(boolean isDoubleLevel) {
        Map<String, List<String>>map = new LinkedHashMap<>();
        Cursor c;
        // true lists subcategories grouped by category; false lists cities grouped by province.
        if (isDoubleLevel)
             c = daoSession.getDatabase().rawQuery(categoryQuery, null);
        else
             c = daoSession.getDatabase().rawQuery(cityProvinceQuery, null);
        if (null != c){
            try {
                if(c.moveToFirst()){
                    do {
                        // Column 1 is the key and column 0 the value. E.g. rows (A, X), (B, X),
                        // (A, X) give {X: [A, B]}, with keys kept in first-seen order by the
                        // LinkedHashMap.
                        String key = c.getString(1);
                        String valueString = c.getString(0);
                        // Inside a do-while, continue jumps to the moveToNext condition, so a row
                        // with either field empty is skipped rather than repeated.
                        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(valueString))
                            continue;
                        if (map.containsKey(key)){
                            // Keeps each value list free of duplicates.
                            if (!map.get(key).contains(valueString)){
                                map.get(key).add(valueString);
                            }
                        }else {
                            List<String> value = new ArrayList<>();
                            value.add(valueString);
                            map.put(key, value);
                        }
                    }while (c.moveToNext());
                }
            } catch (Exception e) {
                Log.i("dev", "getCommonData: e = " + e.getMessage());
            }finally {
                c.close();
            }
        }
        return map;
    }

    public ListAndCountBean queryGoods(String provinceName,String cityName,String category,String subCategory,String companyName,String goodsName) {
        // Each where call is ANDed with the others. The whereOr group for goodsName is one more
        // ANDed term that matches the name, spelling or aleph column.
        QueryBuilder builder = localPublicGoodsDao.queryBuilder();
        if (!TextUtils.isEmpty(provinceName) && !provinceName.equals("全国")) {
            builder.where(LocalPublicGoodsDao.Properties.Provincename.eq(provinceName));
            if (!TextUtils.isEmpty(cityName) && !cityName.endsWith("全部地区")) {
                builder.where(LocalPublicGoodsDao.Properties.Cityname.eq(cityName));
            }
        }
        if (!TextUtils.isEmpty(category) && !category.equals("全部")) {
            builder.where(LocalPublicGoodsDao.Properties.Category.eq(category));
            if (!TextUtils.isEmpty(subCategory) && !subCategory.startsWith("所有")) {
                builder.where(LocalPublicGoodsDao.Properties.Subcategory.eq(subCategory));
            }
        }
        // 生产企业 means no company filter.
        if (!TextUtils.isEmpty(companyName) && !companyName.equals("生产企业")){
            builder.where(LocalPublicGoodsDao.Properties.Companyname.eq(companyName));
        }
        if (!TextUtils.isEmpty(goodsName)){
            builder.whereOr(
                    LocalPublicGoodsDao.Properties.Goodsname.like("%" + goodsName + "%"),
                    LocalPublicGoodsDao.Properties.Goodsnamespell.like("%" + goodsName + "%"),
                    LocalPublicGoodsDao.Properties.Goodsnamealeph.like("%" + goodsName + "%"));
        }

        /** 数据量查询优化 */
        long count = builder.count();
        // count is taken before limit, so with 1200 matches the bean holds count 1200 but only 500
        // goods.
        builder.limit(MAX_QUERY_LIMIT);
       return new ListAndCountBean(count, builder.list());
    }

    /**
     * 数据库切换后，需要copy assets下到数据库文件db文件到项目包名下的data/data/databases/
     */
    public static void copyDatabaseIfNeeded(Context context) {
        // Precondition: getInstance has already set dbDirectory and appContext.
        File f = new File(dbDirectory);
        if (!f.exists())
            f.mkdirs();
        f = new File(dbDirectory + "publicgoodslocal.db");
        // The copy is skipped only when the file exists and the stored version matches. Otherwise
        // the asset overwrites any existing file.
        if (f.exists() && !isDbVersionOutdated(context)) {
            return;
        } else {
            //复制信的版本至数据库
            try {
                InputStream in = appContext.getResources().getAssets().open("publicgoods.db");
                OutputStream out = new FileOutputStream(f);
                byte[] buffer = new byte[BUFFER_SIZE];
                int length = 0;
                // Copies in BUFFER_SIZE chunks until read reports end of stream.
                while ((length = in.read(buffer, 0, buffer.length)) > 0)
                    out.write(buffer, 0, length);
                out.flush();
                out.close();
                in.close();
                //保存最新的数据库版本号，下次打开app的时候判断是否进行复制
                SharedPreferences companySP = context.getSharedPreferences(Constants.SP_NAME_COMPANY, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = companySP.edit();
                // The version is stored only after a successful copy. On IOException it stays
                // outdated, so the next app start tries the copy again.
                editor.putString("oldPublicDBVersion", ApiClient.getVersionName(context));
                editor.apply();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }
}

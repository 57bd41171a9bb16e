/*
 * Holds product categories in static lists: a bundled asset file is parsed once into
 * assetFirstCategories, while each remote load replaces remoteFirstCategories with the server's
 * answer. Both loaders parse the JSON "categorys" array with Gson and keep the sub-categories of
 * its first entry as the second-level list. findCategoryName looks names up in the asset lists
 * only, so loadLocalCategories must have run first or it returns an empty string. Loads are
 * synchronous and throw on failure, and the volatile flags are true only while a load runs.
 */
package com.example.kingnew.basis.goodsitem;

import android.content.res.Resources;
import android.support.annotation.NonNull;

import com.example.kingnew.DaggerApplication;
import com.example.kingnew.javabean.FirstCategories;
import com.example.kingnew.javabean.SecondCategories;
import com.example.kingnew.javabean.ThridCategories;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.AppState;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * @message: 缓存已经读取了的产品分类
 */

public class GoodsCategoryCache {

    //云端一级 二级分类
    public static List<FirstCategories> remoteFirstCategories;
    public static List<SecondCategories> remoteSecondCategories;
    //本地文件一级 二级分类
    public static List<FirstCategories> assetFirstCategories;
    public static List<SecondCategories> assetSecondCategories;

    /**
     * Matches one or more of the digits 1, 2 or 3 followed by exactly 31 more digits, so any match
     * is at least 32 characters long.
     */
    public static Pattern codePattern = Pattern.compile("[123]+[0-9]{31}");
    /**
     * Set for the duration of a load and cleared in a finally block; the loaders themselves never
     * read these flags, so they do not stop two loads running at once.
     */
    public static volatile boolean isFetchingRemote = false;
    public static volatile boolean isLoadingLocal = false;


    /**
     * 加载每一种分类
     */
    public static void loadAllCategories() throws Exception {
        // Local comes first; if it throws, the remote load is not attempted.
        loadLocalCategories();
        loadRemoteCategories();
    }

    /**
     * 获取本地的商品分类
     */
    public static List<FirstCategories> loadLocalCategories() throws Exception{
        try {
            isLoadingLocal = true;
            // The asset file is parsed only while the cached list is null or empty; later calls
            // return the same list without reading the file again.
            if (CollectionUtils.isEmptyCollection(assetFirstCategories)) {
                //使用Asset 读取分类文件
                String fileName = "release".equals("release") && "https://app.shop.example:443".equals("https://app.shop.example:443") ?
                        "category_product.txt" : "category_ali.txt";
                BufferedReader streamReader = null;
                StringBuilder builder = new StringBuilder();
                try {
                    Resources resources = DaggerApplication.appContext.getResources();
                    InputStream src = resources.getAssets().open(fileName);
                    streamReader = new BufferedReader(new InputStreamReader(src));
                    String line;
                    while ((line = streamReader.readLine()) != null) {
                        // readLine drops line endings, so the whole file is joined into one string
                        // before parsing.
                        builder.append(line);
                    }
                } catch (IOException e) {
                    // A read error is only printed; the builder then holds what was read so far,
                    // possibly nothing, and the JSONObject constructor below throws on text that
                    // is not a complete object.
                    e.printStackTrace();
                } finally {
                    if (streamReader != null) {
                        // close runs even after a read error; an IOException from close itself
                        // propagates to the caller.
                        streamReader.close();
                    }
                }
                String result = builder.toString();
                JSONObject object = new JSONObject(result);
                assetFirstCategories = new Gson().fromJson(object.getJSONArray("categorys").toString(), new TypeToken<List<FirstCategories>>() {
                }.getType());
                if (!CollectionUtils.isEmptyCollection(assetFirstCategories)) {
                    // Only the first top-level category's children become the second-level list;
                    // if the parsed list is empty, assetSecondCategories keeps its previous value.
                    assetSecondCategories = assetFirstCategories.get(0).getSubCategorys();
                }
            }
            return assetFirstCategories;
        }finally {
            isLoadingLocal = false;
        }
    }

    /**
     * 获取远程商品分类
     */
    public static List<FirstCategories> loadRemoteCategories() throws Exception{
        isFetchingRemote = true;
        try {
            JSONObject map = new JSONObject();
            map.put("groupId", AppState.groupId);
            Object object = AppState.apiClient.call("goodscategory", "get-all-categories-with-app", map);
            JSONObject result = new JSONObject(object.toString());
            remoteFirstCategories = new Gson().fromJson(result.getJSONArray("categorys").toString(),
                    new TypeToken<List<FirstCategories>>() {}.getType());

            // Reset to an empty list so an empty server answer does not leave the previous
            // second-level list in place; it is then replaced by the first category's children.
            remoteSecondCategories = new ArrayList<>();
            if(!CollectionUtils.isEmptyCollection(remoteFirstCategories)){
                remoteSecondCategories = remoteFirstCategories.get(0).getSubCategorys();
            }
            return remoteFirstCategories;
        }finally {
            isFetchingRemote = false;
        }
    }

    /**
     * 根据二级和三级分类描述获取三级分类名称
     */
    public static String findCategoryName(@NonNull String secondCategoryp, @NonNull String treeCode) {
        // Both arguments are matched against description fields, the first on a second-level
        // category and the second on a third-level one; the first match wins, and "" means no
        // match or no loaded asset data.
        if (!CollectionUtils.isEmptyCollection(assetSecondCategories)){
            for (SecondCategories categories : assetSecondCategories) {
                if (categories.getDescription().equals(secondCategoryp)) {
                    List<ThridCategories> subCategorys = categories.getSubCategorys();
                    if(!CollectionUtils.isEmptyCollection(subCategorys)){
                        for (ThridCategories tc : subCategorys) {
                            if (tc.getDescription().equals(treeCode)) {
                                return tc.getName();
                            }
                        }
                    }
                }
            }
        }

        return "";
    }

    /**
     * 提取code
     */
    public static String extractCode(String code){
        // find scans for the first match anywhere in the text: "ab1" followed by 31 digits returns
        // those 32 digits, while text with no such run returns "".
        Matcher matcher = codePattern.matcher(code);
        if (matcher.find()) {
            code = matcher.group();
        }else{
            code = "";
        }
        return code;
    }

    /**
     * Private so the class is used only through its static members.
     */
    private GoodsCategoryCache() {}

}

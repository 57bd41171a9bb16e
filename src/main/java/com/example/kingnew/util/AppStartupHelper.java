/*
 * Fetches banner-carousel entries and start-page activity data from the server and caches them in
 * AppState for other code to read. Each loader sends a body-less request through ApiClient and
 * runs ApiException.checkResponse on the raw text. It then parses the text with org.json, stores
 * the result in AppState and only then calls onFinished. Any failure reaches the caller as
 * onFailed with the fixed text 请求失败, while the real cause is only logged. isStartPageActive works
 * purely on the cached start page, so it returns false until loadStartPage has succeeded.
 */
package com.example.kingnew.util;

import android.content.Context;
import android.util.Log;

import com.example.kingnew.exception.ApiException;
import com.example.kingnew.javabean.ActivityBean;
import com.example.kingnew.javabean.BannerBean;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppStartupHelper
{

    /**
     * 轮播图回调接口
     */
    public interface BannerCallback
    {
        /**
         * 请求成功回调
         */
        void onFinished();

        /**
         * 请求失败回调
         *
         * @param msg 请求失败信息
         */
        void onFailed(String msg);
    }

    /***

     获取轮播图数据
     *
     * @param context 环境
     * @param callback 回调接口
     */
    public static void loadBanners(final Context context, final BannerCallback callback)
    {
        ApiClient.sendNoBodyRequest("activity", "banner",
                "dian", "Android", new HashMap<>(), new CommonOkhttpReqListener()
                {
                    @Override
                    public void onSuccess(String result)
                    {
                        try
                        {
                            // Runs before any parsing, so a response it rejects never reaches
                            // AppState; whatever it throws is caught below and turned into
                            // onFailed.
                            ApiException.checkResponse(result, context);
                            // The body must be a JSON array of objects that each hold all five
                            // string keys; getString throws on a missing key, so one bad entry
                            // fails the whole load.
                            JSONArray jsonArr = new JSONArray(result);
                            ArrayList<BannerBean> bannerBeans = new ArrayList<>();
                            for (int i = 0; i < jsonArr.length(); i++)
                            {
                                bannerBeans.add(new BannerBean(
                                        jsonArr.getJSONObject(i).getString("imageUrl"),
                                        jsonArr.getJSONObject(i).getString("webUrl"),
                                        jsonArr.getJSONObject(i).getString("shareUrl"),
                                        jsonArr.getJSONObject(i).getString("shareTitle"),
                                        jsonArr.getJSONObject(i).getString("shareContent")));
                            }
                            // Assigned only after every entry has parsed, so a failed load keeps
                            // the previously cached list instead of a partial one.
                            AppState.bannerList = bannerBeans;
                            callback.onFinished();
                        }
                        catch (Exception e)
                        {
                            Log.d("cj", " Exception " + e.getMessage());
                            callback.onFailed("请求失败");
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(String error)
                    {
                        Log.d("cj", " onError " + error);
                        callback.onFailed("请求失败");
                    }
                });
    }

    /**
     * Same contract as BannerCallback: onFinished follows a successful update of
     * AppState.startPageInfo, and onFailed receives the fixed failure text.
     */
    public interface StartPageCallback
    {
        void onFinished();

        void onFailed(String errorMsg);
    }

    public static void loadStartPage(final Context context, final StartPageCallback callback)
    {
        ApiClient.sendNoBodyRequest("activity", "startPage",
                "dian", "Android", new HashMap<>(), new CommonOkhttpReqListener()
                {
                    @Override
                    public void onSuccess(String result)
                    {
                        try
                        {
                            ApiException.checkResponse(result, context);
                            // Expects a single JSON object; startTime and endTime are stored as
                            // given and multiplied by 1000 in isStartPageActive, so they are
                            // treated as epoch seconds.
                            JSONObject jsonObj = new JSONObject(result);
                            AppState.startPageInfo = new ActivityBean(jsonObj.getLong("startTime"),
                                    jsonObj.getLong("endTime"), jsonObj.getString("imageUrl"),
                                    jsonObj.getString("webUrl"), jsonObj.getString("shareUrl"),
                                    jsonObj.getString("shareTitle"), jsonObj.getString("shareContent"));
                            callback.onFinished();
                        }
                        catch (Exception e)
                        {
                            Log.d("cj", " Exception " + e.getMessage());
                            callback.onFailed("请求失败");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error)
                    {
                        Log.d("cj", " onError " + error);
                        callback.onFailed("请求失败");
                    }
                });
    }

    /**
     * True only with a cached start page, both times non-zero and now inside [start, end] with
     * both ends inclusive. Example: startTime 1000 and endTime 2000 become 1,000,000 and 2,000,000
     * ms; now = 1,500,000 gives true, now = 2,000,001 gives false.
     */
    public static boolean isStartPageActive()
    {
        if (AppState.startPageInfo==null)
            return  false;
        long start = AppState.startPageInfo.getStartTime() * 1000L;
        long end = AppState.startPageInfo.getEndTime() * 1000L;
        long now = System.currentTimeMillis();
        if (start == 0 || end == 0 || now < start || now > end)
        {
            return false;
        }
        return true;
    }
}

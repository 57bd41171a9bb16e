/*
 * Maps the app build to a numeric channel code. getFromWhere returns 100 whenever
 * Constants.APP_IS_DIAN is set. Otherwise it reads the channel name from application meta-data
 * through getChannelName, maps eight known names to 1 through 8 and any other non-empty name to 0.
 * When no name can be read, it returns the shared static fromWhere.
 */
package com.example.kingnew.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * 标记： 1华为，2百度，3 360，4腾讯，5 oppo，6小米，7魅族，8vivo，其他渠道为0。（APP_IS_DIAN为100）
 */
public class CardMessage {

    /**
     * Fallback code used only when the channel name is null or empty; because it is public and
     * mutable, any assignment changes later results.
     */
    public static int fromWhere = 0;

    public static int getFromWhere(Context context) {
        int result;

        if (Constants.APP_IS_DIAN) {

            result = 100;

        } else {

            String channelName = getChannelName(context);

            // A missing meta-data key still gives the text "null" from String.valueOf, which is
            // not empty, so that case returns 0 rather than fromWhere.
            if (!TextUtils.isEmpty(channelName)) {

                switch (channelName) {

                    case "huawei":

                        result = 1;
                        break;

                    case "baidu":

                        result = 2;
                        break;

                    case "360":

                        result = 3;
                        break;

                    case "tencent":

                        result = 4;
                        break;

                    case "oppo":

                        result = 5;
                        break;

                    case "xiaomi":

                        result = 6;
                        break;

                    case "meizu":

                        result = 7;
                        break;

                    case "vivo":

                        result = 8;
                        break;

                    default:

                        result = 0;
                        break;

                }

            } else {

                result = fromWhere;
            }
        }

        return result;
    }

    public static String getChannelName(Context ctx) {
        String channelName = null;
        try {
            PackageManager packageManager;
            if (ctx != null) {
                packageManager = ctx.getPackageManager();
                if (packageManager != null) {
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(),
                            PackageManager.GET_META_DATA);
                    if (applicationInfo != null) {
                        if (applicationInfo.metaData != null) {
                            channelName = String.valueOf(applicationInfo.metaData.get("UMENG_CHANNEL"));
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package is not found, the trace is printed and null is returned, so
            // getFromWhere falls back to fromWhere.
            e.printStackTrace();
        }

        return channelName;
    }
}

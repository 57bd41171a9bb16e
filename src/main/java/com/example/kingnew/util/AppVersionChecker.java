/*
 * Decides whether a newer app version exists by comparing the installed version name with the one
 * held in AppState.updateVersionInfo. Both names are split on dots and turned into int arrays by
 * parseVersion, then isVersionLower compares them part by part. A name that does not have exactly
 * three parts makes the check return false.
 */
package com.example.kingnew.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

//检测App是否有更新
public class AppVersionChecker {

    public static boolean isUpdateAvailable(Context context) {
        String version = AppState.updateVersionInfo.getVersion();
        // Empty or identical strings return false before any parsing. For example, "1.2.9" against
        // "1.3.0" gives [1,2,9] and [1,3,0]; the first parts are equal, then 2 < 3, so the result
        // is true. A non-numeric part makes parseInt throw NumberFormatException out of this
        // method.
        if (!version.equals("") && !version.equals(getCurrentVersionName(context)) && isVersionLower(parseVersion(getCurrentVersionName(context).split("\\.")), parseVersion(version.split("\\."))))
             return true;
        else
            return false;
    }


    private static boolean isVersionLower(int[] aCurVersion, int[] aNewestVersion) {
        if (aCurVersion == null || aNewestVersion == null)
            return false;
        int count = aCurVersion.length;
        if (aCurVersion.length != 3 || aNewestVersion.length != 3)
            return false;
        for (int index = 0; index < count; index++) {
            if (aCurVersion[index] < aNewestVersion[index])
                return true;
            else if (aCurVersion[index] > aNewestVersion[index])
                return false;
        }
        return false;
    }

    private static int[] parseVersion(String strs[]) {
        int count = strs == null ? 0 : strs.length;
        int[] version = new int[count];
        if (count == 3) {
            for (int index = 0; index < count; index++)
                version[index] = Integer.parseInt(strs[index]);
        } else
            version = null;
        return version;
    }

    //获取当前版本版本号
    private static String getCurrentVersionName(Context context) {
        String version = "";
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // The fallback label has no dots, so parseVersion returns null and no update is
            // reported.
            version = "版本号未知";
        }
        return version;
    }
}

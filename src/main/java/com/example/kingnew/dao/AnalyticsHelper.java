/*
 * Sends Umeng analytics events and builds a device-identity JSON string. Two switch-based mappers
 * turn the same integer action ids into six-digit Umeng event codes. One mapper uses the "01"
 * family and the other the "02" family, and each passes its code to MobclickAgent.onEvent with the
 * caller's Context. getDeviceInfo gathers a MAC address and a device id, falling back from IMEI to
 * MAC to ANDROID_ID. It relies on hasPermission to decide whether the IMEI may be read. The class
 * keeps no mutable state, and each EVENT_CODE constant holds the six digits in its own name.
 */
package com.example.kingnew.dao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 代码分析统计助手
 */

public class AnalyticsHelper {

    /* 友盟eventId常量定义 */

    public static final String EVENT_CODE_040709                       = "040709";
    /**
     * Each constant's value is the digit suffix of its name, e.g. EVENT_CODE_040710 is "040710".
     * The list is grouped rather than sorted, so search by name before adding one, and keep the
     * name and value in step.
     */
    public static final String EVENT_CODE_040710                       = "040710";
    public static final String EVENT_CODE_040711                       = "040711";
    public static final String EVENT_CODE_040712                       = "040712";
    public static final String EVENT_CODE_040713                       = "040713";
    public static final String EVENT_CODE_040714                       = "040714";
    public static final String EVENT_CODE_040801                       = "040801";
    public static final String EVENT_CODE_040802                       = "040802";
    public static final String EVENT_CODE_040901                       = "040901";
    public static final String EVENT_CODE_040902                       = "040902";
    public static final String EVENT_CODE_040903                       = "040903";
    public static final String EVENT_CODE_041001                       = "041001";
    public static final String EVENT_CODE_041002                       = "041002";
    public static final String EVENT_CODE_041101                       = "041101";
    public static final String EVENT_CODE_041102                       = "041102";
    public static final String EVENT_CODE_041103                       = "041103";
    public static final String EVENT_CODE_041201                       = "041201";
    public static final String EVENT_CODE_041202                       = "041202";
    public static final String EVENT_CODE_041301                       = "041301";
    public static final String EVENT_CODE_041401                       = "041401";
    public static final String EVENT_CODE_050301                       = "050301";
    public static final String EVENT_CODE_050302                       = "050302";
    public static final String EVENT_CODE_050401                       = "050401";
    public static final String EVENT_CODE_050501                       = "050501";
    public static final String EVENT_CODE_050502                       = "050502";
    public static final String EVENT_CODE_050601                       = "050601";
    public static final String EVENT_CODE_020701                       = "020701";
    public static final String EVENT_CODE_080302                       = "080302";
    public static final String EVENT_CODE_080303                       = "080303";
    public static final String EVENT_CODE_080304                       = "080304";
    public static final String EVENT_CODE_080601                       = "080601";
    public static final String EVENT_CODE_080602                       = "080602";
    public static final String EVENT_CODE_080603                       = "080603";
    public static final String EVENT_CODE_080604                       = "080604";
    public static final String EVENT_CODE_080701                       = "080701";
    public static final String EVENT_CODE_080702                       = "080702";
    public static final String EVENT_CODE_080703                       = "080703";
    public static final String EVENT_CODE_080704                       = "080704";
    public static final String EVENT_CODE_080705                       = "080705";
    public static final String EVENT_CODE_080706                       = "080706";
    public static final String EVENT_CODE_080707                       = "080707";
    public static final String EVENT_CODE_080801                       = "080801";
    public static final String EVENT_CODE_080802                       = "080802";
    public static final String EVENT_CODE_080803                       = "080803";
    public static final String EVENT_CODE_080804                       = "080804";
    public static final String EVENT_CODE_080901                       = "080901";
    public static final String EVENT_CODE_080902                       = "080902";
    public static final String EVENT_CODE_080903                       = "080903";
    public static final String EVENT_CODE_080904                       = "080904";
    public static final String EVENT_CODE_081001                       = "081001";
    public static final String EVENT_CODE_081101                       = "081101";
    public static final String EVENT_CODE_090301                       = "090301";
    public static final String EVENT_CODE_090302                       = "090302";
    public static final String EVENT_CODE_060301                       = "060301";
    public static final String EVENT_CODE_060302                       = "060302";
    public static final String EVENT_CODE_060303                       = "060303";
    public static final String EVENT_CODE_060401                       = "060401";
    public static final String EVENT_CODE_060501                       = "060501";
    public static final String EVENT_CODE_060601                       = "060601";
    public static final String EVENT_CODE_060701                       = "060701";
    public static final String EVENT_CODE_070301                       = "070301";
    public static final String EVENT_CODE_070302                       = "070302";
    public static final String EVENT_CODE_070303                       = "070303";
    public static final String EVENT_CODE_070304                       = "070304";
    public static final String EVENT_CODE_070401                       = "070401";
    public static final String EVENT_CODE_070402                       = "070402";
    public static final String EVENT_CODE_070403                       = "070403";
    public static final String EVENT_CODE_070404                       = "070404";
    public static final String EVENT_CODE_070501                       = "070501";
    public static final String EVENT_CODE_070502                       = "070502";
    public static final String EVENT_CODE_070503                       = "070503";
    public static final String EVENT_CODE_080101                       = "080101";
    public static final String EVENT_CODE_080102                       = "080102";
    public static final String EVENT_CODE_080103                       = "080103";
    public static final String EVENT_CODE_080104                       = "080104";
    public static final String EVENT_CODE_080105                       = "080105";
    public static final String EVENT_CODE_080201                       = "080201";
    public static final String EVENT_CODE_080202                       = "080202";
    public static final String EVENT_CODE_080301                       = "080301";
    public static final String EVENT_CODE_030101                       = "030101";
    public static final String EVENT_CODE_030102                       = "030102";
    public static final String EVENT_CODE_030201                       = "030201";
    public static final String EVENT_CODE_040301                       = "040301";
    public static final String EVENT_CODE_040302                       = "040302";
    public static final String EVENT_CODE_040303                       = "040303";
    public static final String EVENT_CODE_040304                       = "040304";
    public static final String EVENT_CODE_040305                       = "040305";
    public static final String EVENT_CODE_040401                       = "040401";
    public static final String EVENT_CODE_040402                       = "040402";
    public static final String EVENT_CODE_040501                       = "040501";
    public static final String EVENT_CODE_040502                       = "040502";
    public static final String EVENT_CODE_040503                       = "040503";
    public static final String EVENT_CODE_040601                       = "040601";
    public static final String EVENT_CODE_040602                       = "040602";
    public static final String EVENT_CODE_040603                       = "040603";
    public static final String EVENT_CODE_040604                       = "040604";
    public static final String EVENT_CODE_040701                       = "040701";
    public static final String EVENT_CODE_040702                       = "040702";
    public static final String EVENT_CODE_040703                       = "040703";
    public static final String EVENT_CODE_040704                       = "040704";
    public static final String EVENT_CODE_040705                       = "040705";
    public static final String EVENT_CODE_040706                       = "040706";
    public static final String EVENT_CODE_040707                       = "040707";
    public static final String EVENT_CODE_040708                       = "040708";
    public static final String EVENT_CODE_090303                       = "090303";
    public static final String EVENT_CODE_090304                       = "090304";
    public static final String EVENT_CODE_090305                       = "090305";
    public static final String EVENT_CODE_090401                       = "090401";
    public static final String EVENT_CODE_100101                       = "100101";
    public static final String EVENT_CODE_100102                       = "100102";
    public static final String EVENT_CODE_100201                       = "100201";
    public static final String EVENT_CODE_100301                       = "100301";
    public static final String EVENT_CODE_100401                       = "100401";
    public static final String EVENT_CODE_100501                       = "100501";
    public static final String EVENT_CODE_100601                       = "100601";
    public static final String EVENT_CODE_110101                       = "110101";
    public static final String EVENT_CODE_110102                       = "110102";
    public static final String EVENT_CODE_110103                       = "110103";
    public static final String EVENT_CODE_110104                       = "110104";
    public static final String EVENT_CODE_110201                       = "110201";
    /**
     * Passed by the default branch of both mappers, so an unmapped id still ends in an onEvent
     * call rather than an exception or a skipped call.
     */
    private static final String EMPTY_EVENT_CODE = "";

    /* 传递动作的eventId，进行友盟事件统计 */
    public static void logPrimaryEvent(Context context, int eventId) {
        // Each id maps to a code starting with "01". Most ids in one tens group share the third
        // and fourth digits, e.g. 1014, 1015 and 1016 give 010102, 010103 and 010104.
        switch (eventId) {
            case 1001:
                MobclickAgent.onEvent(context, "010604");
                break;
            case 1011:
                MobclickAgent.onEvent(context, "010101");
                break;
            case 1014:
                MobclickAgent.onEvent(context, "010102");
                break;
            case 1015:
                MobclickAgent.onEvent(context, "010103");
                break;
            case 1016:
                MobclickAgent.onEvent(context, "010104");
                break;
            case 1021:
                MobclickAgent.onEvent(context, "010201");
                break;
            case 1024:
                MobclickAgent.onEvent(context, "010202");
                break;
            case 1025:
                MobclickAgent.onEvent(context, "010203");
                break;
            case 1026:
                MobclickAgent.onEvent(context, "010204");
                break;
            case 1031:
                MobclickAgent.onEvent(context, "010301");
                break;
            case 1033:
                MobclickAgent.onEvent(context, "010303");
                break;
            case 1034:
                MobclickAgent.onEvent(context, "010304");
                break;
            // Codes within a group are not in id order: 1035 gives "010302" while 1033 and 1034
            // give 010303 and 010304. Look up each case instead of deriving it.
            case 1035:
                MobclickAgent.onEvent(context, "010302");
                break;
            case 1046:
                MobclickAgent.onEvent(context, "010401");
                break;
            case 1047:
                MobclickAgent.onEvent(context, "010402");
                break;
            case 1048:
                MobclickAgent.onEvent(context, "010403");
                break;
            // The 105x ids are permuted as well: 1052 gives 010505, 1054 gives 010502 and 1056
            // gives 010504.
            case 1051:
                MobclickAgent.onEvent(context, "010501");
                break;
            case 1052:
                MobclickAgent.onEvent(context, "010505");
                break;
            case 1053:
                MobclickAgent.onEvent(context, "010503");
                break;
            case 1054:
                MobclickAgent.onEvent(context, "010502");
                break;
            case 1055:
                MobclickAgent.onEvent(context, "010506");
                break;
            case 1056:
                MobclickAgent.onEvent(context, "010504");
                break;
            // The tens digits are crossed here. 1061 goes into the 0107 group and 1071 to 1074
            // into 0106, and 1001 at the top also lands in 0106 as 010604.
            case 1061:
                MobclickAgent.onEvent(context, "010701");
                break;
            case 1071:
                MobclickAgent.onEvent(context, "010601");
                break;
            case 1072:
                MobclickAgent.onEvent(context, "010603");
                break;
            case 1073:
                MobclickAgent.onEvent(context, "010602");
                break;
            case 1074:
                MobclickAgent.onEvent(context, "010605");
                break;
            // Any id not listed above reaches this branch, and no exception is raised for it.
            default:
                MobclickAgent.onEvent(context, EMPTY_EVENT_CODE);
                break;
        }
    }

    /**
     * Mirrors logPrimaryEvent with the "02" prefix, e.g. 1011 gives "020101" here and "010101"
     * there. It has no case for 1001 or 1074, so those ids fall to the default.
     */
    public static void logSecondaryEvent(Context context, int eventId) {
        switch (eventId) {
            case 1011:
                MobclickAgent.onEvent(context, "020101");
                break;
            case 1014:
                MobclickAgent.onEvent(context, "020102");
                break;
            case 1015:
                MobclickAgent.onEvent(context, "020103");
                break;
            case 1016:
                MobclickAgent.onEvent(context, "020104");
                break;
            case 1021:
                MobclickAgent.onEvent(context, "020201");
                break;
            case 1024:
                MobclickAgent.onEvent(context, "020202");
                break;
            case 1025:
                MobclickAgent.onEvent(context, "020203");
                break;
            case 1026:
                MobclickAgent.onEvent(context, "020204");
                break;
            case 1031:
                MobclickAgent.onEvent(context, "020301");
                break;
            case 1033:
                MobclickAgent.onEvent(context, "020303");
                break;
            case 1034:
                MobclickAgent.onEvent(context, "020304");
                break;
            // Same permutation as the primary mapper: 1035 gives 020302.
            case 1035:
                MobclickAgent.onEvent(context, "020302");
                break;
            case 1046:
                MobclickAgent.onEvent(context, "020401");
                break;
            case 1047:
                MobclickAgent.onEvent(context, "020402");
                break;
            case 1048:
                MobclickAgent.onEvent(context, "020403");
                break;
            case 1051:
                MobclickAgent.onEvent(context, "020501");
                break;
            case 1052:
                MobclickAgent.onEvent(context, "020505");
                break;
            case 1053:
                MobclickAgent.onEvent(context, "020503");
                break;
            case 1054:
                MobclickAgent.onEvent(context, "020502");
                break;
            case 1055:
                MobclickAgent.onEvent(context, "020506");
                break;
            case 1056:
                MobclickAgent.onEvent(context, "020504");
                break;
            // 1061 maps to "020024", not to a 0207xx code. For this id, the secondary code cannot
            // be obtained by swapping the prefix of the primary one.
            case 1061:
                MobclickAgent.onEvent(context, "020024");
                break;
            case 1071:
                MobclickAgent.onEvent(context, "020601");
                break;
            case 1072:
                MobclickAgent.onEvent(context, "020603");
                break;
            case 1073:
                MobclickAgent.onEvent(context, "020602");
                break;
            // Also receives 1001 and 1074, which only logPrimaryEvent maps.
            default:
                MobclickAgent.onEvent(context, EMPTY_EVENT_CODE);
                break;
        }
    }

    /**
     * The lint suppression covers the hardware-identifier reads below. The method returns a JSON
     * object string, or null when anything inside the outer try throws.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceInfo(Context context) {

        // Stays null unless every step up to json.toString completes.
        String result = null;
        try {
            JSONObject json = new JSONObject();
            TelephonyManager telephonyManager = ((TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE));

            String device_id = null;
            // IMEI（imei）
            if (hasPermission(context, "android.permission.READ_PHONE_STATE")) {
                // getDeviceId is called only after the READ_PHONE_STATE check passes. Otherwise
                // device_id stays null and the fallbacks below decide it.
                device_id = telephonyManager.getDeviceId();
            }

            String mac = null;
            FileReader fstream = null;
            try {
                // wlan0 is tried first. If it is missing, eth0 is opened, and if that is missing
                // too, its FileNotFoundException reaches the outer catch and the method returns
                // null.
                fstream = new FileReader("/sys/class/net/wlan0/address");
            } catch (FileNotFoundException e) {
                fstream = new FileReader("/sys/class/net/eth0/address");
            }
            if (fstream != null) {
                BufferedReader in = null;
                try {
                    in = new BufferedReader(fstream, 1024);
                    // Only the first line of the sysfs file is read. A read failure leaves mac
                    // null, and the id fallbacks still run.
                    mac = in.readLine();
                } catch (IOException e) {
                    mac = null;
                } finally {
                    // Both readers are closed in finally, so the file is released even when
                    // readLine fails. Close errors are printed and ignored.
                    if (fstream != null) {
                        try {
                            fstream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // org.json removes a key whose value is null, so a missing MAC leaves "mac" out of the
            // output instead of writing null.
            json.put("mac", mac);

            // Fallback order is IMEI, then MAC, then ANDROID_ID. TextUtils.isEmpty counts null as
            // missing.
            if (TextUtils.isEmpty(device_id)) {
                device_id = mac;
            }

            if (TextUtils.isEmpty(device_id)) {
                device_id = Settings.Secure.getString(
                        context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }

            // If all three sources come back empty, device_id is null and its key is left out the
            // same way as mac.
            json.put("device_id", device_id);

            result = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * On API 23 and above, calls Context.checkSelfPermission through reflection and treats any
     * lookup, invocation or cast failure as not granted. Below 23, it asks PackageManager about
     * this app's own package.
     */
    private static boolean hasPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Class<?> clazz = Class.forName("android.content.Context");
                // The method is found by name at run time. Its boxed Integer result is unboxed
                // before comparing with PERMISSION_GRANTED.
                Method method = clazz.getMethod("checkSelfPermission", String.class);
                int result = (Integer) method.invoke(context, permission);
                return result == PackageManager.PERMISSION_GRANTED;
            } catch (Exception e) {
                return false;
            }
        } else {
            PackageManager packageManager = context.getPackageManager();
            // Checked against this app's own package name, so the result reflects this app's
            // grants only.
            if (packageManager.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        }
    }
}

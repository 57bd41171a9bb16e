/*
 * Copies per-user switch settings between the database record and the static fields of AppState.
 * loadSwitches reads the stored values in, saveSwitches writes the current fields out, and
 * resetSwitches puts three flags back to true and clears switchRemark. Because AppState is shared,
 * calling loadSwitches after resetSwitches replaces the defaults whenever a complete record
 * exists.
 */
package com.example.kingnew.other.message;

import android.content.Context;
import android.text.TextUtils;

import com.example.kingnew.dao.DatabaseManager;
import com.example.kingnew.util.AppState;

import me.torravel.dian.BtSwith;

public class SwitchSettingsHelper {

    /**
     * 读取开关配置
     */

    public static void loadSwitches(Context context) {
        DatabaseManager databaseManager = DatabaseManager.getInstance(context);
        // Without a user id nothing is read, and AppState keeps whatever values it already has.
        if (!TextUtils.isEmpty(AppState.userId)) {
            BtSwith btSwith = databaseManager.getBtSwith(AppState.userId);
            // All three strings must be non-empty; if any one is missing, none of the three flags
            // change.
            if (btSwith != null &&
                    !TextUtils.isEmpty(btSwith.getIsgoodsouttb()) &&
                    !TextUtils.isEmpty(btSwith.getIsgatheredtb()) &&
                    !TextUtils.isEmpty(btSwith.getIsrefundtb())) {
                // parseBoolean gives true only for "true" in any letter case; for example, "TRUE"
                // gives true and "1" gives false.
                AppState.goodsOutTb = Boolean.parseBoolean(btSwith.getIsgoodsouttb());//出库
                AppState.gatheredTb = Boolean.parseBoolean(btSwith.getIsgatheredtb());//收款
                AppState.refundTb = Boolean.parseBoolean(btSwith.getIsrefundtb());//退货

                // The stored remind flag (the accounting reminder switch) is copied only when it
                // is not null.
                if (btSwith.getIsremindtb() != null) {
                    AppState.accountingRemindEnabled = btSwith.getIsremindtb(); //提醒
                }
            }
        }
    }

    public static void saveSwitches(Context context) {
        try {
            // Joining each boolean with "" stores "true" or "false", and loadSwitches parses these
            // back.
            DatabaseManager.getInstance(context).saveBtSwith(AppState.userId, "" + AppState.goodsOutTb, "" + AppState.gatheredTb, "" + AppState.refundTb, AppState.accountingRemindEnabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The accounting reminder switch is not reset here, so it keeps its current value.
     */
    public static void resetSwitches() {
        AppState.goodsOutTb = true;
        AppState.gatheredTb = true;
        AppState.refundTb = true;
        AppState.switchRemark = "";
    }
}

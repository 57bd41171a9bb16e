/*
 * Moves the SMS signature between the local database and AppState.smsSign, keyed by
 * AppState.storeId. Loading writes into AppState and saving reads from it, so AppState.storeId
 * must already be set for either call to reach the right row.
 */
package com.example.kingnew.other.message;

import android.content.Context;
import android.text.TextUtils;

import com.example.kingnew.dao.DatabaseManager;
import com.example.kingnew.util.AppState;

import me.torravel.dian.Sign;

/**
 * 签名数据持久化
 * <p>
 * 封装签名从数据库/AppState 加载与保存的逻辑，
 * 通过 {@link #loadSignFromDb(Context)} 和
 * {@link #saveSignToDb(Context)} 统一读写。
 * </p>
 */
public class SignPersistence {

    private SignPersistence() {
    }

    /**
     * 从本地数据库加载签名到 AppState
     *
     * @param context 上下文
     */
    public static void loadSignFromDb(Context context) {
        DatabaseManager dbManager = DatabaseManager.getInstance(context);
        // With no store id nothing is read and smsSign keeps its previous value; a missing or
        // empty stored signature resets it to an empty string.
        if (!TextUtils.isEmpty(AppState.storeId)) {
            Sign sign = dbManager.getSign(AppState.storeId);
            if (sign != null && !TextUtils.isEmpty(sign.getSign())) {
                AppState.smsSign = sign.getSign();
            } else {
                AppState.smsSign = "";
            }
        }
    }

    /**
     * 将 AppState 中当前签名保存到本地数据库
     *
     * @param context 上下文
     */
    public static void saveSignToDb(Context context) {
        // Database errors are only printed, so callers get no signal that the save did not happen.
        try {
            DatabaseManager dbManager = DatabaseManager.getInstance(context);
            dbManager.insertSign(AppState.storeId, AppState.smsSign);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

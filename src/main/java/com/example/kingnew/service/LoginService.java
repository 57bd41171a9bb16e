package com.example.kingnew.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.example.kingnew.model.Constants;
import com.example.kingnew.model.ServiceInterface;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.util.AppState;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

/**
 * Runs after each sign-in: keeps the push registration id of this device (AppState.jpushId and
 * its preference, read at start-up) and sends it to the server for the signed-in user, so that
 * pushed messages reach this device.
 */
public class LoginService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        String jpushId = JPushInterface.getRegistrationID(this);
        if (TextUtils.isEmpty(jpushId)) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        AppState.jpushId = jpushId;
        getSharedPreferences(Constants.SP_NAME_COMPANY, Context.MODE_PRIVATE).edit()
                .putString(Constants.SP_KEY_JPUSHID, jpushId).apply();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppState.userId);
        params.put("jpushId", jpushId);
        ApiClient.sendRequest(ServiceInterface.PUBLIC_USER_URL, ServiceInterface.UPDATE_JPUSH_ID_URL, params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String json) {
                stopSelf(startId);
            }

            @Override
            public void onError(String msg) {
                Log.i("LoginService", "onError: " + msg);
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

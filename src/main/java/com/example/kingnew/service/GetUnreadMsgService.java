package com.example.kingnew.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.example.kingnew.exception.ApiException;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.model.MessageCollectUtil;
import com.example.kingnew.model.ServiceInterface;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.util.AppState;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Polls the server for unread messages of the signed-in user while it runs, keeps the answer in
 * AppState.hasUnreadMsg and tells the main screen (its red dot) through EventBus. A start asks at
 * once, as after messages are marked read.
 */
public class GetUnreadMsgService extends Service {

    static final long POLL_INTERVAL = 5 * 60 * 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            requestUnread();
            handler.postDelayed(this, POLL_INTERVAL);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.removeCallbacks(poll);
        poll.run();
        return START_STICKY;
    }

    private void requestUnread() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppState.userId);
        params.put("groupId", AppState.groupId);
        params.put("storeId", AppState.storeId);
        ApiClient.sendRequest(ServiceInterface.NOTIFICATION, ServiceInterface.HAS_USER_UNREAD, params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    ApiException.checkResponse(json, GetUnreadMsgService.this);
                    AppState.hasUnreadMsg = new JSONObject(json).optBoolean("result");
                    EventBus.getDefault().post(new MessageEvent(MessageCollectUtil.UPDATE_MSG_UNREAD_STATUS));
                } catch (Exception e) {
                    Log.i("GetUnreadMsgService", "onSuccess: " + e.getMessage());
                }
            }

            @Override
            public void onError(String msg) {
                Log.i("GetUnreadMsgService", "onError: " + msg);
            }
        });
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(poll);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * Receives JPush broadcasts, reads the push's JSON extra into the two fields, and then branches on
 * the intent action. Only the notification-opened branch acts: it starts NewMessageActivity when
 * classNameId is non-empty and MainActivity otherwise. In both cases it forwards the whole
 * incoming bundle. The other branches read values or do nothing. bundleToString flattens a bundle
 * into readable text and works on its own, apart from onReceive.
 */
package com.example.kingnew.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.example.kingnew.MainActivity;
import com.example.kingnew.other.news.NewMessageActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JpushDianReceiver extends BroadcastReceiver {
    /**
     * Both start empty and change only when the extra parses. If the JSON has classNameId but no
     * classPk, getString throws after classNameId is updated, so classNameId changes while classPk
     * keeps its old value. If the extra is absent, both keep whatever they held before.
     */
    private String classNameId = "", classPk = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        try {
            // A JSONException from a malformed extra or a missing key is only printed, so action
            // dispatch below still runs with the field values as they stand.
            if (bundle.get("cn.jpush.android.EXTRA") != null) {
                JSONObject json = new JSONObject(bundle.get("cn.jpush.android.EXTRA")
                        .toString());
                classNameId = json.getString("classNameId");
                classPk = json.getString("classPk");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            // 接收到推送下来的通知
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            if (classNameId.equals("")) {
            } else if (classNameId.equals("3")) {
            } else if (classNameId.equals("0")) {
            } else if (classNameId.equals("1")) {
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Intent i = null;
            // Both branches of the "3" check build the same intent, so any non-empty classNameId
            // opens NewMessageActivity, and only an empty one falls through to MainActivity.
            if (!TextUtils.isEmpty(classNameId)) {
                if (classNameId.equals("3")) {
                    i = new Intent(context, NewMessageActivity.class);
                } else {
                    i = new Intent(context, NewMessageActivity.class);

                }
            }
            if (i != null) {
                // The entire original bundle is copied, including the raw JSON extra and the
                // notification id, so the opened screen can read the push data itself.
                i.putExtras(bundle);
                // NEW_TASK is required when starting an activity from a non-activity Context such
                // as a receiver's. CLEAR_TOP finishes any activities above an existing instance of
                // the target, so it comes to the front.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            } else {
                // Reached when classNameId is empty, either because no extra arrived or because
                // its parse threw before classNameId was set.
                Intent lanuchIntent = new Intent(context, MainActivity.class);
                lanuchIntent.putExtras(bundle);
                lanuchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(lanuchIntent);
            }

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
        }

    }

    // 拼接所有的 intent extra 数据
    private static String bundleToString(Bundle bundle) {
        // Writes one line per bundle key. The notification id is read as an int and the connection
        // flag as a boolean. The JSON extra is expanded to one line per JSON key: for example,
        // {"classNameId":"3"} yields "key:<extra key>, value: [classNameId - 3]". An empty extra
        // is skipped, and malformed JSON adds nothing because the exception is swallowed.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                }

            } else {
                // Bundle.getString returns null for a value that is not a String, so such keys
                // appear as "value:null".
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}

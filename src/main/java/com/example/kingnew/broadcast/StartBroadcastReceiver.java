/*
 * Starts StartService whenever any broadcast reaches it, after logging the action; it never checks
 * the action, so its registration decides what triggers it.
 */
package com.example.kingnew.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.example.kingnew.service.StartService;

public class StartBroadcastReceiver extends BroadcastReceiver{

    //用于联动启动本地Service
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("dev_a","broadcast "+intent.getAction()+" received");

        //启动本地服务
        Intent i=new Intent(context,StartService.class);
        context.startService(i);
    }
}

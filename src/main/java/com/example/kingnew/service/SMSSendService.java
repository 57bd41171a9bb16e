package com.example.kingnew.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import com.example.kingnew.other.message.SmsSignHelper;

/**
 * Sends the SMS receipt of a sale or a payment through the server's SMS API (SmsSignHelper) in the
 * background, so the screen that made it can close; the outcome shows as a toast.
 */
public class SMSSendService extends Service {

    static final String EXTRA_SMS = "smsPackage";

    public static void startSend(SmsSignHelper.SmsSendParams params, Context context) {
        context.startService(new Intent(context, SMSSendService.class).putExtra(EXTRA_SMS, params));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        SmsSignHelper.SmsSendParams params = (SmsSignHelper.SmsSendParams) intent.getSerializableExtra(EXTRA_SMS);
        SmsSignHelper.sendSmsFromParams(params, getApplicationContext(), new SmsSignHelper.SmsSendCallback() {
            @Override
            public void onRequestFinished() {
                stopSelf(startId);
            }

            @Override
            public void onSendSuccess(String message) {
                toast(message);
            }

            @Override
            public void onQuantityShortage(String message) {
                toast(message);
            }

            @Override
            public void onFailure(String message) {
                toast(message);
            }
        });
        return START_NOT_STICKY;
    }

    private void toast(final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

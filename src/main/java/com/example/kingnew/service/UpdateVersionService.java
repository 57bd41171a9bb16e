package com.example.kingnew.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.example.kingnew.util.AppState;
import com.example.kingnew.util.AppVersionChecker;
import com.example.kingnew.util.dialog.UpdateVersionDialog;

/**
 * Started when the splash screen closes: if the version the server named at start-up
 * (AppState.updateVersionInfo) is newer than this one, it opens the update dialog.
 */
public class UpdateVersionService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (AppState.updateVersionInfo != null && AppVersionChecker.isUpdateAvailable(this)) {
            startActivity(new Intent(this, UpdateVersionDialog.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

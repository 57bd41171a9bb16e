/*
 * Does two separate jobs. request only checks which of the given permissions the activity already
 * holds and reports the result once, synchronously, through the callback; it never asks the user.
 * setPosition and setColor store window settings that attach applies later, so they must be called
 * before attach.
 */
package zn.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;

import com.example.kingnew.util.permission.PermissionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks runtime permissions before a screen is opened, and sets up the window of a popup screen
 * (its gravity and its background colour).
 */
public class PermissionRequester {

    /**
     * Shared by every getInstance caller, so settings left by one screen stay for the next; create
     * gives a new instance with both fields at 0.
     */
    private static final PermissionRequester INSTANCE = new PermissionRequester();

    private int position;
    private int color;

    public static PermissionRequester getInstance() {
        return INSTANCE;
    }

    public static PermissionRequester create() {
        return new PermissionRequester();
    }

    /**
     * Calls onGranted when the activity holds all the given permissions (none given: nothing to
     * hold), else onDenied with those it lacks.
     */
    public void request(Activity activity, PermissionCallback callback, String... permissions) {
        // Collects every missing permission in argument order, so onDenied gets them all in one
        // call, duplicates included.
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted();
        } else {
            callback.onDenied(denied);
        }
    }

    /**
     * Gravity of the window, e.g. Gravity.BOTTOM (80).
     */
    public PermissionRequester setPosition(int position) {
        this.position = position;
        return this;
    }

    public PermissionRequester setColor(int color) {
        this.color = color;
        return this;
    }

    /**
     * If nothing was set, gravity 0 and a fully transparent ColorDrawable(0) are applied.
     */
    public void attach(Activity activity) {
        activity.getWindow().setGravity(position);
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(color));
    }
}

/*
 * Lets a caller write only onGranted, because onDenied does nothing by default.
 */
package com.example.kingnew.util.permission;

import java.util.List;

/**
 * Answer to a request for runtime permissions: onGranted when all of them are granted, else
 * onDenied with those that were refused.
 */
public interface PermissionCallback {

    void onGranted();

    default void onDenied(List<String> deniedPermissions) {
    }
}

/*
 * Holds the fully qualified name string of the app's JPush message permission.
 */
package com.example.kingnew;

public final class PermissionNames {
	public static final class JPushPermission {
		public static final String JPUSH_MESSAGE = "com.example.kingnew.permission.JPUSH_MESSAGE";
	}
}

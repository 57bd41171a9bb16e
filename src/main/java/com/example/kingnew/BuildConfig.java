package com.example.kingnew;

public final class BuildConfig {
	public static final boolean DEBUG = false;
	public static final String APPLICATION_ID = "com.example.kingnew";
	public static final String BUILD_TYPE = "release";
	public static final String FLAVOR = "tencent";
	public static final int VERSION_CODE = 48;
	public static final String VERSION_NAME = "3.4.0";
	public static final String SERVER_URL = "https://app.server.example:443";
}

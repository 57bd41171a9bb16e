package cn.jpush.android.api;

/**
 * Stand-in for the JPush SDK (not served by Maven Central): the intent actions and extras that a
 * push receiver reads. No push service runs here, so nothing sends these broadcasts.
 */
public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    /** No push service registers this device here: none, unless a test registered it (registerForTest). */
    private static String registrationId = "";

    /** The push registration id of this device. */
    public static String getRegistrationID(android.content.Context context) {
        // The context argument is ignored here, whereas the real SDK reads the id that its push
        // service gave this app on this device.
        return registrationId;
    }

    /** A test's own stand-in for the push service registering this device ("" for none). */
    public static void registerForTest(String id) {
        registrationId = id;
    }
}

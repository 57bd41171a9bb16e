package com.example.kingnew;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.example.kingnew.dao.DatabaseManager;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.network.request.NetConfig;
import com.example.kingnew.stubserver.StubServer;
import com.example.kingnew.util.ChineseTextUtil;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

/** Starts screens as Android would and follows the intents they start, with no network. */
final class StartSupport {
    private StartSupport() {
    }

    /** Starts the server stand-in, points the app at it and marks the first-run guide as seen. */
    static void serve(StubServer server) throws Exception {
        server.start(0);
        NetConfig.setServerUrl(server.baseUrl());
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("isFirstIn", false).commit();
    }

    /** Stops the stand-in and forgets this test's database and signed-in user. */
    static void stop(StubServer server) throws Exception {
        server.stop();
        forgetDatabase();
        ChineseTextUtil.clearUserSession();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /**
     * Waits until the app starts another activity and returns its intent. The clock that delayed
     * messages run by is moved on as the wait goes.
     */
    static Intent awaitStarted(long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app()).getNextStartedActivity();
            // Permission requests also come as started intents; only screens of the app count.
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * DatabaseManager keeps the first application's database for the whole run; each test has a
     * new application, so the next test must get a helper of its own.
     */
    static void forgetDatabase() throws Exception {
        // Requests still running would answer on the next test's main looper, to screens of this
        // one: they end here, and their answers are handed out now.
        awaitRequests();
        ThreadPoolExecutor background = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int i = 0; i < 250 && background.getActiveCount() > 0; i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        Field instance = DatabaseManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The screens of a test are never destroyed, so they would stay on the default EventBus
        // and answer the next test's events: the next test gets a bus of its own.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Waits until the app's requests in flight (ApiClient's two clients) have their answers. */
    static void awaitRequests() throws Exception {
        for (String name : new String[]{"CLIENT", "LONG_CLIENT"}) {
            Field client = ApiClient.class.getDeclaredField(name);
            client.setAccessible(true);
            Dispatcher calls = ((OkHttpClient) client.get(null)).dispatcher();
            for (int i = 0; i < 250 && calls.runningCallsCount() + calls.queuedCallsCount() > 0; i++) {
                Thread.sleep(20);
            }
        }
    }

    /**
     * A thread of an earlier test that asked for DatabaseManager after that test ended left it on
     * that test's database: this test's application gets its own.
     */
    static void dropStaleDatabase() throws Exception {
        Field instance = DatabaseManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Object manager = instance.get(null);
        if (manager != null) {
            Field session = DatabaseManager.class.getDeclaredField("daoSession");
            session.setAccessible(true);
            if (session.get(manager) != ((DaggerApplication) app()).getDaoSession()) {
                instance.set(null, null);
            }
        }
    }

    static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return launch(cls, intent);
    }

    static File screenshot(Activity activity, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        int w = decor.getWidth() > 0 ? decor.getWidth() : 480;
        int h = decor.getHeight() > 0 ? decor.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}

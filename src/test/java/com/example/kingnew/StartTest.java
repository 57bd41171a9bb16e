/*
 * Robolectric tests of app start with the network switched off. Each test first clears the
 * previous test's DatabaseManager and EventBus, then marks the device offline. Start tests launch
 * the splash screen and wait for the next intent that names a component: the guide on a first
 * start, the sign-in screen once the "isFirstIn" preference is false. First-start tests also
 * compare the wheelcity table's row count with the bundled citydata.csv.
 */
package com.example.kingnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.HandlerThread;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import com.example.kingnew.user.aboutuser.UserLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void noNetwork() throws Exception {
        // This must run before any screen starts, so that this test's application builds its own
        // database helper and bus rather than reusing the last test's.
        StartSupport.forgetDatabase();
        StartSupport.offline();
    }

    @Test
    public void firstStartImportsTheBundledCitiesAndOpensTheGuide() throws Exception {
        StartSupport.launch(SplashActivity.class, new Intent());
        // awaitStarted also moves the main looper's clock on, so delayed splash messages fire
        // within the 20 s wait.
        Intent next = StartSupport.awaitStarted(20000);

        assertNotNull("nothing started; the app's threads:" + appThreads(), next);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertAllCitiesImported();
    }

    @Test
    public void firstStartShownBeforeTheImportBeginsShowsTheProgressAndOpensTheGuide() throws Exception {
        // The splash screen's worker takes the import only once the screen is on show.
        Field worker = SplashActivity.class.getDeclaredField("workerThread");
        worker.setAccessible(true);
        ShadowLooper looper = shadowOf(((HandlerThread) worker.get(null)).getLooper());
        // While the looper is paused, the import posted during launch waits until the screen is
        // shown; unPause then lets it run.
        looper.pause();
        SplashActivity splash = StartSupport.launch(SplashActivity.class, new Intent());
        looper.unPause();
        Intent next = StartSupport.awaitStarted(20000);

        assertNotNull("nothing started; the app's threads:" + appThreads(), next);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // The progress area stays visible after the guide starts, which shows the import ran while
        // the screen was on show.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.progress_area).getVisibility());
        assertAllCitiesImported();
    }

    @Test
    public void laterStartOpensTheSignInScreen() throws Exception {
        // Without this flag the splash would open the guide rather than the sign-in screen.
        PreferenceManager.getDefaultSharedPreferences(StartSupport.app()).edit()
                .putBoolean("isFirstIn", false).commit();

        StartSupport.launch(SplashActivity.class, new Intent());
        Intent next = StartSupport.awaitStarted(20000);

        assertNotNull(next);
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signInWithAnEmptyPhoneOrPasswordShowsTheMessageAndStays() throws Exception {
        UserLoginActivity login = StartSupport.launch(UserLoginActivity.class, new Intent());

        login.findViewById(R.id.login_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The empty phone is reported first; only after a phone is filled in does the password
        // check give its own message.
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.user_name_et)).setText("13800138000");
        login.findViewById(R.id.login_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        assertFalse(login.isFinishing());
        // A 500 ms wait that returns null shows that no screen was started.
        assertNull(StartSupport.awaitStarted(500));
    }

    /** Where the splash screen's worker (localThread) and each other thread in the app's code stand, for a start that opens nothing. */
    private static String appThreads() {
        StringBuilder all = new StringBuilder();
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            // The worker named localThread is listed even when none of its frames are in the app's
            // packages.
            if (thread.getKey() != Thread.currentThread() && (thread.getKey().getName().equals("localThread")
                    || Arrays.stream(thread.getValue()).anyMatch(frame -> frame.getClassName().startsWith("com.example.kingnew")))) {
                all.append('\n').append(thread.getKey().getName()).append(' ').append(thread.getKey().getState())
                        .append(' ').append(Arrays.toString(thread.getValue()));
            }
        }
        return all.toString();
    }

    /** The city table holds every row of the bundled list. */
    private static void assertAllCitiesImported() throws Exception {
        // This opens the database file the app's import wrote to, by its name in the application's
        // context.
        SQLiteDatabase db = StartSupport.app().openOrCreateDatabase("torravelTest", 0, null);
        try (Cursor c = db.rawQuery("select count(*) from wheelcity", null)) {
            // count(*) always returns exactly one row, so moveToFirst has a row to read.
            c.moveToFirst();
            assertEquals(bundledCityRows(), c.getInt(0));
        } finally {
            db.close();
        }
    }

    private static int bundledCityRows() throws Exception {
        // Counting from -1 skips the header: a header plus 3 city lines gives 3, and an empty file
        // gives -1.
        int rows = -1; // the first line is the header
        try (BufferedReader r = new BufferedReader(new InputStreamReader(
                StartSupport.app().getAssets().open("citydata.csv"), "UTF-8"))) {
            while (r.readLine() != null) {
                rows++;
            }
        }
        return rows;
    }
}

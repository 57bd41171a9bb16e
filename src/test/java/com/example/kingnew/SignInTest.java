/*
 * Drives the account flows through real screens against a StubServer: sign-up, sign-in, password
 * reset, automatic sign-in on the next start, and the experience account. Each test gets its
 * server from startServer. The helpers click a control and then either wait for a toast with
 * awaitToast or pick up the next screen with follow. Both rely on StartSupport.awaitStarted, which
 * moves the main looper's clock on and pops the next started intent, so each click's intent must
 * be consumed before the next one is awaited. signUp, resetPassword, follow, awaitToast and Shots
 * are static and package-visible so StartScreens and StockTest reuse them. Verification codes are
 * never typed from a constant; they are read back from the server with lastCode.
 */
package com.example.kingnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.kingnew.stubserver.StubServer;
import com.example.kingnew.user.aboutuser.UserLoginActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.dialog.CommonDialogFullScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The sign-up, sign-in, experience account, password reset and auto sign-in jobs, through the app's screens, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Shared with StartScreens and StockTest; its last four digits, 5678, are also the digits in
     * the expected store title "5678店".
     */
    static final String PHONE = "13912345678";
    /**
     * JUnit builds a new instance for each test, so each test gets a fresh server.
     */
    private final StubServer server = new StubServer();

    @Before
    public void startServer() throws Exception {
        // Must run before any screen is launched, because it sets the server URL and the isFirstIn
        // flag that decides where SplashActivity leads.
        StartSupport.serve(server);
    }

    @After
    public void stopServer() throws Exception {
        // Also clears the DatabaseManager and EventBus singletons, so the next test's new
        // application starts without this test's state.
        StartSupport.stop(server);
    }

    @Test
    public void signUpOpensTheHomeScreen() throws Exception {
        Activity home = signUp(server, PHONE, "secret1", null);
        assertEquals(MainActivity.class, home.getClass());
        assertEquals(PHONE, AppState.languageTag);
    }

    @Test
    public void signInOpensTheHomeScreenWithTheStoreNameAndAWrongPasswordStays() throws Exception {
        signUp(server, PHONE, "secret1", null);
        UserLoginActivity login = StartSupport.launch(UserLoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.user_name_et)).setText(PHONE);
        ((EditText) login.findViewById(R.id.password_et)).setText("wrong12");
        login.findViewById(R.id.login_btn).performClick();
        // Null means no screen started while waiting. awaitToast also returns null on timeout,
        // which is why the toast text is checked again on the next line.
        assertNull(awaitToast("密码错误"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.password_et)).setText("secret1");
        login.findViewById(R.id.login_btn).performClick();
        Activity home = follow(login, null);
        assertEquals(MainActivity.class, home.getClass());
        assertEquals("5678店", ((TextView) home.findViewById(R.id.actionbar_title)).getText().toString());
    }

    @Test
    public void resetPasswordSignsInWithTheNewOne() throws Exception {
        signUp(server, PHONE, "secret1", null);
        Activity home = resetPassword(server, PHONE, "secret2", null);
        assertEquals(MainActivity.class, home.getClass());
        assertEquals("secret2", AppState.password);
    }

    @Test
    public void nextStartSignsInByItself() throws Exception {
        signUp(server, PHONE, "secret1", null);
        // Cleared so the assertion below can only pass if the automatic sign-in fills the store
        // name again.
        AppState.storeName = "";
        // A new SplashActivity plays the next start; with the session left by signUp it is
        // expected to lead straight to MainActivity.
        Activity home = follow(StartSupport.launch(SplashActivity.class, new Intent()), null);
        assertEquals(MainActivity.class, home.getClass());
        assertEquals("5678店", AppState.storeName);
    }

    @Test
    public void experienceAccountOpensTheHomeScreenInTheExperienceMode() throws Exception {
        // This test does not go through signUp, which otherwise drops a stale database before the
        // splash.
        StartSupport.dropStaleDatabase();
        // serve set isFirstIn to false, so the splash leads to the sign-in screen, not the guide.
        Activity login = follow(StartSupport.launch(SplashActivity.class, new Intent()), null);
        login.findViewById(R.id.experience_account_tv).performClick();
        MainActivity home = (MainActivity) follow(login, null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.experience_account_tip_tv).getVisibility());

        HomeSupport.tap(home.findViewById(R.id.usermesll));
        // No screen may start within 1.5 s: in the experience mode the tap shows a full-screen
        // dialog instead, checked next.
        assertNull(StartSupport.awaitStarted(1500));
        assertTrue(home.getSupportFragmentManager().findFragmentByTag(CommonDialog.TAG) instanceof CommonDialogFullScreen);
        // The next start goes back to the sign-in screen.
        assertEquals(UserLoginActivity.class,
                follow(StartSupport.launch(SplashActivity.class, new Intent()), null).getClass());
    }

    /** From the sign-in screen's "forgot password": the code the stand-in logged, then the new password. */
    static Activity resetPassword(StubServer server, String phone, String password, Shots shots) throws Exception {
        // A new sign-in screen, independent of any screen a previous helper left.
        UserLoginActivity login = StartSupport.launch(UserLoginActivity.class, new Intent());
        login.findViewById(R.id.forget_psd_btn).performClick();
        Activity reset = follow(login, shots);
        // The code before asking, so the loop below can tell a newly logged code from the one
        // sign-up left.
        String before = server.lastCode(phone);
        ((EditText) reset.findViewById(R.id.phone_number_et)).setText(phone);
        reset.findViewById(R.id.verify_code_btn).performClick();
        // Up to 100 polls of about 50 ms of real time each; stops as soon as lastCode differs from
        // the code recorded before.
        for (int i = 0; i < 100 && java.util.Objects.equals(before, server.lastCode(phone)); i++) {
            StartSupport.awaitStarted(50);
        }
        ((EditText) reset.findViewById(R.id.verify_code_et)).setText(server.lastCode(phone));
        reset.findViewById(R.id.reset_btn).performClick();
        // The first reset_btn click only checks the code and must not open a screen; the same
        // button is clicked again once the new password is typed.
        assertNull(awaitToast("验证成功"));
        ((EditText) reset.findViewById(R.id.password_et)).setText(password);
        if (shots != null) {
            shots.take(reset);
        }
        reset.findViewById(R.id.reset_btn).performClick();
        // The screen the reset leads to; resetPasswordSignsInWithTheNewOne expects MainActivity.
        return follow(reset, shots);
    }

    /** Starts the app, opens sign-up from the sign-in screen and fills its two steps; returns the screen it ends on. */
    static Activity signUp(StubServer server, String phone, String password, Shots shots) throws Exception {
        // Runs first so the application of this test does not reuse a DatabaseManager tied to an
        // earlier test's database.
        StartSupport.dropStaleDatabase();
        Activity login = follow(StartSupport.launch(SplashActivity.class, new Intent()), shots);
        login.findViewById(R.id.phone_register_btn).performClick();
        Activity step1 = follow(login, shots);
        ((EditText) step1.findViewById(R.id.phone_number_et)).setText(phone);
        step1.findViewById(R.id.verify_code_btn).performClick();
        // Up to 300 polls, about 15 s of real time, until any code for the phone is logged.
        for (int i = 0; i < 300 && server.lastCode(phone) == null; i++) {
            StartSupport.awaitStarted(50);
        }
        // The code's reply carries the token that the next step needs; the log has the code first.
        assertNull(awaitToast("获取验证码成功"));
        ((EditText) step1.findViewById(R.id.verify_code_et)).setText(server.lastCode(phone));
        if (shots != null) {
            shots.take(step1);
        }
        // Leads to the second step, where the password is set.
        step1.findViewById(R.id.next_step_btn).performClick();
        Activity step2 = follow(step1, shots);
        ((EditText) step2.findViewById(R.id.psd_et)).setText(password);
        if (shots != null) {
            shots.take(step2);
        }
        step2.findViewById(R.id.confirm_btn).performClick();
        // The screen after confirming; signUpOpensTheHomeScreen expects MainActivity.
        return follow(step2, shots);
    }

    /** Waits up to 5 s for the toast; returns a screen started meanwhile, or null. */
    static Intent awaitToast(String text) throws Exception {
        // The loop ends at the first of three things: the latest toast reads the text, a screen
        // starts, or 100 passes go by. It returns that screen's intent only in the second case.
        Intent started = null;
        for (int i = 0; i < 100 && started == null && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            started = StartSupport.awaitStarted(50);
        }
        return started;
    }

    /** Waits for the screen that {@code from} opens, launches it and returns it. */
    static Activity follow(Activity from, Shots shots) throws Exception {
        // Up to 15 s of real time; the intent is taken off Robolectric's queue of started
        // activities.
        Intent next = StartSupport.awaitStarted(15000);
        // The latest toast goes into the failure message, so a server error shown as a toast
        // explains why no screen opened.
        assertNotNull("no screen after " + from.getClass().getSimpleName() + ", toast: "
                + ShadowToast.getTextOfLatestToast(), next);
        // The next screen is built from the intent with a full lifecycle; the screen in from is
        // neither paused nor finished.
        Activity screen = StartSupport.launch(next);
        if (shots != null) {
            shots.take(screen);
        }
        return screen;
    }

    /** Numbered PNGs of the screens reached, for the start command. */
    static class Shots {
        /**
         * Counts the pictures taken by this instance across every helper it is passed to. It is
         * pre-incremented, so new Shots("account-") first saves a sign-in screen as
         * account-1-UserLoginActivity.png.
         */
        private int n;
        private final String prefix;

        Shots(String prefix) {
            this.prefix = prefix;
        }

        void take(Activity screen) throws Exception {
            // Prints the path of the file that StartSupport.screenshot wrote.
            System.out.println("screen: " + StartSupport.screenshot(screen,
                    prefix + (++n) + "-" + screen.getClass().getSimpleName()));
        }
    }
}

/*
 * Two runs that save screenshots rather than check behaviour in depth. start launches the splash
 * offline with a launcher intent, then keeps launching whatever each screen starts, and presses
 * the guide's button on the way. It stops when nothing starts for 3 s or five PNGs are saved.
 * accountJobs runs the SignInTest helpers in sequence against one StubServer with one Shots
 * object, so the PNG numbers run on through sign-up, sign-in, reset, automatic sign-in and the
 * home menu. The class has no setup or teardown methods, so accountJobs starts its server itself
 * and cleans up in a finally block.
 */
package com.example.kingnew;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.example.kingnew.stubserver.StubServer;
import com.example.kingnew.user.aboutuser.UserLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): launches SplashActivity as the launcher does on a first start,
 * follows the screens it opens (the guide, then the sign-in screen after the guide's button) and
 * saves a PNG of each under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreens {

    @Test
    public void start() throws Exception {
        // serve is not called, so isFirstIn stays unset and the splash takes the first-start path
        // to the guide.
        StartSupport.offline();
        // The MAIN/LAUNCHER intent, with the component named by the application's package, as the
        // launcher would send it.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(StartSupport.app(), SplashActivity.class.getName());
        Activity splash = StartSupport.launch(SplashActivity.class, launcher);
        // A short real-time pause before the splash PNG; screenshot runs the looper but does not
        // wait.
        Thread.sleep(300);
        System.out.println("screen: " + StartSupport.screenshot(splash, "1-splash"));
        int n = 2;
        // The splash's first screen may take up to 20 s; later screens get 3 s.
        Intent next = StartSupport.awaitStarted(20000);
        // The splash is picture 1, so n runs from 2 to 5: at most four followed screens.
        while (next != null && n < 6) {
            Activity screen = StartSupport.launch(next);
            String name = n + "-" + screen.getClass().getSimpleName();
            System.out.println("screen: " + StartSupport.screenshot(screen, name));
            n++;
            // Only the guide is clicked, to go on to the sign-in screen; other screens are only
            // photographed.
            if (screen instanceof GuideActivity) {
                screen.findViewById(R.id.guide_start_btn).performClick();
            }
            next = StartSupport.awaitStarted(3000);
        }
        assertNotNull(splash);
    }

    /**
     * The account jobs against the server stand-in (StubServer on a free local port): sign-up's two
     * steps and the home screen, sign-in with the password, a password reset, and the next start's
     * own sign-in; PNGs under target/screens/ named account-N-Screen.
     */
    @Test
    public void accountJobs() throws Exception {
        // A local server here, since this class has no setup method.
        StubServer server = new StubServer();
        StartSupport.serve(server);
        try {
            SignInTest.Shots shots = new SignInTest.Shots("account-");
            // Leaves the app on the home screen and saves the first numbered PNGs.
            SignInTest.signUp(server, SignInTest.PHONE, "secret1", shots);

            // A new sign-in screen, signing in with the password set at sign-up.
            UserLoginActivity login = StartSupport.launch(UserLoginActivity.class, new Intent());
            ((EditText) login.findViewById(R.id.user_name_et)).setText(SignInTest.PHONE);
            ((EditText) login.findViewById(R.id.password_et)).setText("secret1");
            shots.take(login);
            login.findViewById(R.id.login_btn).performClick();
            SignInTest.follow(login, shots);

            SignInTest.resetPassword(server, SignInTest.PHONE, "secret2", shots);
            // A new splash signs in by itself; the cast fails if any screen other than
            // MainActivity opens.
            MainActivity home = (MainActivity) SignInTest.follow(StartSupport.launch(SplashActivity.class, new Intent()), shots);

            // The menu editor adds the "new customer" quick button; the home screen shows it and opens its screen.
            HomeMenuTest.toggleInEditor(home, 1051, shots);
            shots.take(home);
            HomeSupport.tap(HomeSupport.quickButton(home, 1051));
            SignInTest.follow(home, shots);
        } finally {
            server.stop();
            StartSupport.forgetDatabase();
        }
    }
}

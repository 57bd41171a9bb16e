package com.example.kingnew;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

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
        StartSupport.offline();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(StartSupport.app(), SplashActivity.class.getName());
        Activity splash = StartSupport.launch(SplashActivity.class, launcher);
        Thread.sleep(300);
        System.out.println("screen: " + StartSupport.screenshot(splash, "1-splash"));
        int n = 2;
        Intent next = StartSupport.awaitStarted(20000);
        while (next != null && n < 6) {
            Activity screen = StartSupport.launch(next);
            String name = n + "-" + screen.getClass().getSimpleName();
            System.out.println("screen: " + StartSupport.screenshot(screen, name));
            n++;
            if (screen instanceof GuideActivity) {
                screen.findViewById(R.id.guide_start_btn).performClick();
            }
            next = StartSupport.awaitStarted(3000);
        }
        assertNotNull(splash);
    }
}

/*
 * Walks through a sale, its details, a return and the offline list by reusing SalesTest's steps,
 * so that each of their shot calls renders the screen it reached in native graphics mode.
 */
package com.example.kingnew;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The sales command (README "## Sales"): a sale, the sales list and its details, a return and the
 * return list, an offline sale, against the server stand-in; saves target/screens/sales-N-Screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SalesScreens {

    @Test
    public void salesScreens() throws Exception {
        // SalesTest is built by hand, and its @Before and @After methods are called directly,
        // because this class does not run under SalesTest's JUnit lifecycle.
        SalesTest sales = new SalesTest();
        sales.startServer();
        // Setting the static shots makes every shot call in the shared steps save a PNG, and the
        // finally block clears it again.
        SalesTest.shots = new SignInTest.Shots("sales-");
        try {
            HomeSupport.signedInHome(sales.server);
            String customerId = SalesTest.addCustomer("张三");
            SalesTest.addGoods("尿素");
            sales.sell(customerId, "张三", "60", new String[]{"尿素", "2", "50"});
            Activity details = SalesTest.firstOfList(HomeSupport.openFromMenu(1014));
            // 100.00 元 is 2 × 50, and waiting for it makes sure the details have loaded before the
            // capture.
            SalesTest.awaitText(details, R.id.totalAmount, "100.00 元");
            SalesTest.shot(details);
            SalesTest.returnOne("张三");
            Activity returned = SalesTest.firstOfList(HomeSupport.openFromMenu(1016));
            SalesTest.awaitText(returned, R.id.totalAmount, "50.00 元");
            SalesTest.shot(returned);
            SalesTest.syncToPhone();
            StartSupport.offline();
            SalesTest.shot(HomeSupport.openFromMenu(1017));
        } finally {
            SalesTest.shots = null;
            sales.stopServer();
        }
    }
}

package com.example.kingnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.example.kingnew.network.request.NetConfig;
import com.example.kingnew.report.business.BusinessReportActivity;
import com.example.kingnew.stubserver.StubServer;
import com.example.kingnew.util.ChineseTextUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The report screens against the server stand-in. PNGs go to target/screens/report-N-Screen.png.
 * The jobs after sales wait for the sales area's orders (see ReportArea.salesOrders).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportTest {

    private static final SignInTest.Shots SHOTS = new SignInTest.Shots("report-");
    private final StubServer server = new StubServer();

    @Before
    public void startServer() throws Exception {
        server.start(0);
        NetConfig.setServerUrl(server.baseUrl());
        PreferenceManager.getDefaultSharedPreferences(StartSupport.app()).edit()
                .putBoolean("isFirstIn", false).commit();
        HomeSupport.signedInHome(server);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        StartSupport.forgetDatabase();
        ChineseTextUtil.clearUserSession();
    }

    @Test
    public void businessReportOfADayWithNoSalesShowsNoError() throws Exception {
        ShadowToast.reset();
        Activity report = HomeSupport.openFromMenu(1046);
        assertEquals(BusinessReportActivity.class, report.getClass());
        StartSupport.awaitStarted(1000);
        SHOTS.take(report);
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}

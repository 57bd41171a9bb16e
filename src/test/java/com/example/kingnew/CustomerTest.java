package com.example.kingnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.kingnew.basis.customer.CustomerAddActivity;
import com.example.kingnew.basis.customer.CustomerSelectActivity;
import com.example.kingnew.network.request.NetConfig;
import com.example.kingnew.stubserver.StubServer;
import com.example.kingnew.util.ChineseTextUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The customer jobs, through the app's screens, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CustomerTest {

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
    public void anAddedCustomerShowsInTheListAndInThePicker() throws Exception {
        Activity list = addCustomer("张三", "13800000001", null);
        await(() -> texts(list).contains("13800000001"));
        assertTrue(texts(list).contains("张三"));

        Activity picker = StartSupport.launch(new Intent(StartSupport.app(), CustomerSelectActivity.class)
                .putExtra("isFromOrder", "true").putExtra("finishAfterChoose", true));
        await(() -> texts(picker).contains("张三"));
    }

    @Test
    public void savingWithAnEmptyNameShowsTheMessageAndStays() throws Exception {
        Activity add = StartSupport.launch(new Intent(StartSupport.app(), CustomerAddActivity.class).putExtra("flag", 1051)); // TODO menu
        ((EditText) add.findViewById(R.id.telphone_tv)).setText("13800000002");
        add.findViewById(R.id.customersave).performClick();
        await(() -> "请输入客户姓名".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
    }

    /** From the menu's "new customer": name, phone and the city picker's first region; returns the list it opens. */
    static Activity addCustomer(String name, String phone, SignInTest.Shots shots) throws Exception {
        Activity add = StartSupport.launch(new Intent(StartSupport.app(), CustomerAddActivity.class).putExtra("flag", 1051)); // TODO menu
        ((EditText) add.findViewById(R.id.user_name_tv)).setText(name);
        ((EditText) add.findViewById(R.id.telphone_tv)).setText(phone);
        add.findViewById(R.id.city_select_ll).performClick();
        Activity city = SignInTest.follow(add, shots);
        city.findViewById(R.id.btn_confirm).performClick();
        giveResult(city, add);
        if (shots != null) {
            shots.take(add);
        }
        add.findViewById(R.id.customersave).performClick();
        return SignInTest.follow(add, shots);
    }

    /** Hands the result that {@code child} set back to {@code parent}, which started it. */
    static void giveResult(Activity child, Activity parent) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** All the text shown under the screen's content. */
    static String texts(Activity screen) {
        StringBuilder all = new StringBuilder();
        collect(screen.getWindow().getDecorView(), all);
        return all.toString();
    }

    private static void collect(View view, StringBuilder all) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            all.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), all);
            }
        }
    }
}

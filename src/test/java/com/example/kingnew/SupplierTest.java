package com.example.kingnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.kingnew.basis.supplier.SupplierListActivity;
import com.example.kingnew.goodsin.order.GoodsInorderActivity;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.network.request.NetConfig;
import com.example.kingnew.stubserver.StubServer;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ChineseTextUtil;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The suppliers and purchases jobs (issue 16), through the app's screens, against the server stand-in; the area's
 * README command, which also saves the screens reached.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SupplierTest {

    /** PNGs of the screens the jobs reach, numbered across the class: target/screens/supplier-N-Screen.png. */
    static final SignInTest.Shots shots = new SignInTest.Shots("supplier-");
    final StubServer server = new StubServer();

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
    public void addSupplierShowsItInTheList() throws Exception {
        SupplierListActivity list = addSupplier("绿丰农资", "王五", "13800001111");
        assertEquals("供应商数量：1 个", text(list, R.id.supplier_account_tv));
        assertEquals("绿丰农资", text(row(list, R.id.list_rv, 0), R.id.user_name_tv));
    }

    @Test
    public void purchaseOfTwoGoodsPartlyPaidThenRevoked() throws Exception {
        addSupplier("绿丰农资", "王五", "13800001111");
        String urea = addGoods("尿素");
        String seed = addGoods("玉米种子");
        Activity order = purchase(0, new String[][]{{"10", "5"}, {"20", "2"}}, "60");
        assertEquals("开单成功", ShadowToast.getTextOfLatestToast());
        assertTrue(order.isFinishing());
        assertEquals("5", stock(urea));
        assertEquals("2", stock(seed));
        SupplierListActivity suppliers = suppliers();
        assertEquals("供应商数量：1 个", text(suppliers, R.id.supplier_account_tv));
        assertEquals("应付款: 30.00 元", text(row(suppliers, R.id.list_rv, 0), R.id.payable_num_tv));

        Activity list = menu(1024);
        until(() -> text(list, R.id.account_num_tv).contains("90.00"));
        shot(list);
        row(list, R.id.goods_in_rv, 0).performClick();
        Activity details = started(list);
        until(() -> text(details, R.id.payable_amount_tv).startsWith("30.00"));
        assertTrue(text(details, R.id.totalAmount).startsWith("90.00"));
        details.findViewById(R.id.goodsitemchexiao).performClick();
        confirmDialog(details);
        until(() -> "撤销成功".equals(ShadowToast.getTextOfLatestToast()));
        until(() -> "复制并进货开单".equals(text(details, R.id.goodsitemchexiao)));
        shot(details);
        assertEquals("0", stock(urea));
        assertEquals("0", stock(seed));
        assertEquals("应付款: 0.00 元", text(row(suppliers(), R.id.list_rv, 0), R.id.payable_num_tv));
    }

    @Test
    public void savingAPurchaseWithNoGoodsStays() throws Exception {
        addSupplier("绿丰农资", "王五", "13800001111");
        GoodsInorderActivity order = openPurchase();
        chooseSupplier(order, 0);
        order.findViewById(R.id.goodsitemsave).performClick();
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        assertFalse(order.isFinishing());
    }

    // ---- the jobs' steps

    /** Menu 1053: the new supplier screen; saving opens the supplier list. */
    SupplierListActivity addSupplier(String name, String contact, String phone) throws Exception {
        Activity add = menu(1053);
        shot(add);
        ((EditText) add.findViewById(R.id.name_tv)).setText(name);
        ((EditText) add.findViewById(R.id.contact_name)).setText(contact);
        ((EditText) add.findViewById(R.id.telphone_tv)).setText(phone);
        add.findViewById(R.id.save_btn).performClick();
        SupplierListActivity list = (SupplierListActivity) SignInTest.follow(add, null);
        until(() -> text(list, R.id.supplier_account_tv).startsWith("供应商数量"));
        shot(list);
        return list;
    }

    /** Menu 1021: the purchase screen. */
    GoodsInorderActivity openPurchase() throws Exception {
        return (GoodsInorderActivity) menu(1021);
    }

    /** Picks the supplier in the list that the purchase screen opens. */
    void chooseSupplier(Activity order, int index) throws Exception {
        order.findViewById(R.id.supplierll).performClick();
        Activity list = started(order);
        until(() -> rows(list, R.id.list_rv) > index);
        row(list, R.id.list_rv, index).findViewById(R.id.whole_ll).performClick();
        returnResult(list, order);
    }

    /**
     * A purchase from the supplier at index: the goods picker's first goods, each with its price and
     * quantity, then the amount paid; returns the purchase screen after saving.
     */
    Activity purchase(int supplier, String[][] lines, String paid) throws Exception {
        GoodsInorderActivity order = openPurchase();
        chooseSupplier(order, supplier);
        order.findViewById(R.id.add_goods).performClick();
        Activity picker = started(order);
        until(() -> rows(picker, R.id.goodsitem_list_recyclerview) >= lines.length);
        shot(picker);
        for (int i = 0; i < lines.length; i++) {
            row(picker, R.id.goodsitem_list_recyclerview, i).performClick();
            Activity line = started(picker);
            ((EditText) line.findViewById(R.id.price_et)).setText(lines[i][0]);
            ((EditText) line.findViewById(R.id.quantity_et)).setText(lines[i][1]);
            shot(line);
            line.findViewById(R.id.confirm_btn).performClick();
            returnResult(line, picker);
        }
        picker.findViewById(R.id.addgoodsarrbtn).performClick();
        returnResult(picker, order);
        ((EditText) order.findViewById(R.id.actual_payment_et)).setText(paid);
        shot(order);
        order.findViewById(R.id.goodsitemsave).performClick();
        until(() -> order.isFinishing() || "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        return order;
    }

    /** Menu 1056: the supplier list, loaded. */
    SupplierListActivity suppliers() throws Exception {
        SupplierListActivity list = (SupplierListActivity) menu(1056);
        until(() -> text(list, R.id.supplier_account_tv).startsWith("供应商数量"));
        return list;
    }

    // ---- helpers

    private long lastMenuTap;

    /** HomeSupport.openFromMenu, once RepeatCallGuard's 1 s since the last tap has passed (it drops quicker taps). */
    Activity menu(int number) throws Exception {
        long wait = lastMenuTap + 1100 - System.currentTimeMillis();
        if (wait > 0) {
            Thread.sleep(wait);
        }
        Activity screen = HomeSupport.openFromMenu(number);
        lastMenuTap = System.currentTimeMillis();
        return screen;
    }

    /** Taps OK in the confirmation dialog that the screen shows. */
    static void confirmDialog(Activity screen) throws Exception {
        idle();
        until(() -> ((android.support.v4.app.FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag(com.example.kingnew.util.dialog.CommonDialog.TAG) != null);
        ((android.support.v4.app.FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag(com.example.kingnew.util.dialog.CommonDialog.TAG).getView()
                .findViewById(R.id.common_dialog_ok).performClick();
        idle();
    }

    /** Adds a goods item as the goods-add screen does (GoodsitemAddActivity's call); returns its id. */
    String addGoods(String name) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", AppState.groupId);
        params.put("name", name);
        params.put("categoryId", "0");
        params.put("packingQuantity", "");
        params.put("primaryUnit", "袋");
        params.put("accessoryUnit", "");
        params.put("salesGuidancePrice", "30.00");
        params.put("status", 1);
        return new org.json.JSONObject(request("goodsitem", "add-item-with-register-code", params)).getString("itemId");
    }

    /** The goods item's stock as the server keeps it (goodsitem/get-all-items, the goods picker's sync). */
    String stock(String itemId) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", AppState.groupId);
        JSONArray items = new JSONArray(request("goodsitem", "get-all-items", params));
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getString("itemId").equals(itemId)) {
                return items.getJSONObject(i).getString("repertoryQuantity");
            }
        }
        throw new AssertionError("no goods item " + itemId);
    }

    static String request(String module, String method, Map<String, Object> params) throws Exception {
        final String[] reply = new String[1];
        ApiClient.sendRequest(module, method, params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String result) {
                reply[0] = result;
            }

            @Override
            public void onError(String error) {
                reply[0] = "error: " + error;
            }
        });
        until(() -> reply[0] != null);
        return reply[0];
    }

    /** The screen that {@code from} started, launched. */
    Activity started(Activity from) throws Exception {
        Activity next = SignInTest.follow(from, null);
        shot(next);
        return next;
    }

    /** Hands the finished screen's result to the screen that started it for one. */
    static void returnResult(Activity finished, Activity caller) {
        assertTrue(finished.getClass().getSimpleName() + " did not finish", finished.isFinishing());
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    static int rows(Activity screen, int listId) {
        RecyclerView list = screen.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.getAdapter() == null ? 0 : list.getChildCount();
    }

    static View row(Activity screen, int listId, int index) {
        assertTrue("no row " + index, rows(screen, listId) > index);
        return ((ViewGroup) screen.findViewById(listId)).getChildAt(index);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the condition holds (up to 5 s). */
    static void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            idle();
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.call());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    void shot(Activity screen) throws Exception {
        if (shots != null) {
            shots.take(screen);
        }
    }
}

package com.example.kingnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.kingnew.basis.customer.CustomerSelectActivity;
import com.example.kingnew.goodsout.order.GoodsoutListActivity;
import com.example.kingnew.goodsout.order.GoodsoutorderActivity;
import com.example.kingnew.network.request.NetConfig;
import com.example.kingnew.stubserver.StubServer;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ChineseTextUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.preference.PreferenceManager;

/** The sales jobs (issue 18) through the app's screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SalesTest {

    private final StubServer server = new StubServer();
    /** Screenshots of the screens reached, when a test takes them. */
    SignInTest.Shots shots;

    @Before
    public void startServer() throws Exception {
        server.start(0);
        NetConfig.setServerUrl(server.baseUrl());
        PreferenceManager.getDefaultSharedPreferences(StartSupport.app()).edit()
                .putBoolean("isFirstIn", false).commit();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        StartSupport.forgetDatabase();
        ChineseTextUtil.clearUserSession();
    }

    @Test
    public void aSaleOnPartCreditIsListedAndLowersStockAndRaisesArrears() throws Exception {
        HomeSupport.signedInHome(server);
        String customerId = addCustomer("张三");
        String urea = addGoods("尿素");
        addGoods("磷肥");
        GoodsoutorderActivity order = openOrder();
        chooseCustomer(order, customerId, "张三");
        addGoods(order, new String[]{"尿素", "2", "50"}, new String[]{"磷肥", "1", "30"});
        assertEquals("130.00 元", text(order, R.id.totalAmount));
        payPartly(order, "100");
        save(order);

        GoodsoutListActivity list = (GoodsoutListActivity) HomeSupport.openFromMenu(1014);
        awaitText(list, R.id.account_num_tv, "开单总金额：130.00 元");
        ListView rows = (ListView) list.findViewById(R.id.goods_out_lv);
        assertEquals("张三", ((java.util.Map<?, ?>) rows.getAdapter().getItem(1)).get("Name"));
        Activity details = open(list, clickRow(rows, 1));
        awaitText(details, R.id.creditAmount, "30.00 元");
        assertEquals("130.00 元", text(details, R.id.totalAmount));
        assertEquals("-2", goodsItem(urea).getString("repertoryQuantity"));
        assertEquals("30.00", customer(customerId).getString("account"));
    }

    @Test
    public void savingASaleWithNoGoodsShowsTheMessageAndStays() throws Exception {
        HomeSupport.signedInHome(server);
        GoodsoutorderActivity order = openOrder();
        chooseCustomer(order, addCustomer("李四"), "李四");
        order.findViewById(R.id.goodsitemsave).performClick();
        assertEquals("请先选择商品", ShadowToast.getTextOfLatestToast());
        assertFalse(order.isFinishing());
    }

    // ---- steps

    GoodsoutorderActivity openOrder() throws Exception {
        return (GoodsoutorderActivity) HomeSupport.openFromMenu(1011);
    }

    /** Opens the customer choice and hands back the customer as CustomerSelectActivity does (the customers issue's screen). */
    void chooseCustomer(Activity order, String customerId, String name) throws Exception {
        order.findViewById(R.id.customeruser_ll).performClick();
        Intent started = StartSupport.awaitStarted(2000);
        assertEquals(CustomerSelectActivity.class.getName(), started.getComponent().getClassName());
        JSONObject customer = customer(customerId);
        Intent chosen = new Intent().putExtra("storeUserName", name).putExtra("customerId", customerId)
                .putExtra("screenName", customer.getString("screenName")).putExtra("accountval", customer.getString("account"))
                .putExtra("customermessage", customer.toString());
        shadowOf(order).receiveResult(started, Activity.RESULT_OK, chosen);
    }

    /** Picks each {name, quantity, price} in the goods choice, enters its quantity and price, and confirms the choice. */
    void addGoods(Activity order, String[]... lines) throws Exception {
        order.findViewById(R.id.add_goods).performClick();
        Activity select = open(order, null);
        RecyclerView goods = (RecyclerView) select.findViewById(R.id.goodsitem_list_recyclerview);
        for (String[] line : lines) {
            Activity edit = open(select, itemNamed(goods, line[0]));
            ((EditText) edit.findViewById(R.id.quantity_et)).setText(line[1]);
            ((EditText) edit.findViewById(R.id.price_et)).setText(line[2]);
            edit.findViewById(R.id.confirm_btn).performClick();
            back(select, edit);
        }
        select.findViewById(R.id.addgoodsarrbtn).performClick();
        back(order, select);
    }

    /** Partial credit, paid this much now; no SMS reminder. */
    void payPartly(Activity order, String paid) {
        ((ToggleButton) order.findViewById(R.id.sendtogglebtn)).setChecked(false);
        RecyclerView types = (RecyclerView) order.findViewById(R.id.billType_list);
        layout(types);
        types.findViewHolderForAdapterPosition(3).itemView.performClick();
        ((EditText) order.findViewById(R.id.actualAmount)).setText(paid);
    }

    void save(Activity order) throws Exception {
        order.findViewById(R.id.goodsitemsave).performClick();
        for (int i = 0; i < 100 && !order.isFinishing(); i++) {
            StartSupport.awaitStarted(50);
        }
        assertTrue("sale not saved, toast: " + ShadowToast.getTextOfLatestToast(), order.isFinishing());
    }

    // ---- helpers

    static Activity screen(Intent intent) throws Exception {
        return StartSupport.launch(intent);
    }

    /** Clicks the view (if any), then launches and returns the screen that {@code from} starts. */
    static Activity open(Activity from, View click) throws Exception {
        if (click != null) {
            click.performClick();
        }
        return SignInTest.follow(from, null);
    }

    /** Hands the result that {@code child} finished with to {@code parent}, as Android does. */
    static void back(Activity parent, Activity child) {
        assertTrue(child.getClass().getSimpleName() + " did not finish, toast: " + ShadowToast.getTextOfLatestToast(), child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 2000);
    }

    /** The goods list row showing this name, once the list has loaded. */
    static View itemNamed(RecyclerView list, String name) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
                list.scrollToPosition(p);
                layout(list);
                RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(p);
                if (row != null && contains(row.itemView, name)) {
                    return row.itemView;
                }
            }
            StartSupport.awaitStarted(50);
        }
        throw new AssertionError("no goods row " + name);
    }

    static boolean contains(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (contains(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static View clickRow(ListView list, int position) {
        list.performItemClick(null, position, position);
        return null;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void awaitText(Activity screen, int id, String expected) throws Exception {
        for (int i = 0; i < 100 && !expected.equals(text(screen, id)); i++) {
            StartSupport.awaitStarted(50);
        }
        assertEquals(expected, text(screen, id));
    }

    // ---- the app's own calls, as its add screens and syncs make them

    static String addCustomer(String name) throws Exception {
        JSONObject json = new JSONObject().put("storeId", AppState.storeId).put("name", name)
                .put("screenName", "13800000001").put("status", 1).put("serviceContext", "{}");
        return new JSONObject(AppState.apiClient.call("user", "add-customer-with-app", json).toString()).getString("customerId");
    }

    static String addGoods(String name) throws Exception {
        JSONObject json = new JSONObject().put("groupId", AppState.groupId).put("name", name).put("packingQuantity", "")
                .put("primaryUnit", "袋").put("accessoryUnit", "").put("salesGuidancePrice", "10").put("status", 1);
        return new JSONObject(AppState.apiClient.call("goodsitem", "add-item-with-register-code", json).toString()).getString("itemId");
    }

    static JSONObject customer(String customerId) throws Exception {
        JSONArray all = (JSONArray) AppState.apiClient.call("user", "get-store-customers-with-app-new",
                new JSONObject().put("storeId", AppState.storeId));
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("customerId").equals(customerId)) {
                return all.getJSONObject(i);
            }
        }
        throw new AssertionError("no customer " + customerId);
    }

    static JSONObject goodsItem(String itemId) throws Exception {
        JSONArray all = (JSONArray) AppState.apiClient.call("goodsitem", "get-all-items-with-page",
                new JSONObject().put("groupId", AppState.groupId).put("start", 0).put("pageSize", 1000));
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("itemId").equals(itemId)) {
                return all.getJSONObject(i);
            }
        }
        throw new AssertionError("no goods item " + itemId);
    }
}

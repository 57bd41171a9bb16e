/*
 * Runs the sales jobs through the app's screens against a StubServer: creating a sale, saving a
 * sale and starting a new one, editing lines, bag sales, printing, revoking, returns and offline
 * sales. A sale is built by chaining steps in order: openOrder, chooseCustomer, addGoods,
 * payPartly, save. Each screen a step opens is started with open, and its result goes back to the
 * screen that opened it with back, as Android would. Results are checked both on screen and in the
 * server's own data, through customer and goodsItem. The static steps and helpers are also used by
 * ReportTest, and they wait by polling with StartSupport.awaitStarted as a pause.
 */
package com.example.kingnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.example.kingnew.stubserver.StubServer;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.dialog.CommonDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The sales jobs through the app's screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SalesTest {

    /**
     * JUnit makes a new instance for each test, so each test has its own server.
     */
    final StubServer server = new StubServer();
    /** PNGs of the screens reached, for SalesScreens; null in the tests. */
    static SignInTest.Shots shots;

    @Before
    public void startServer() throws Exception {
        StartSupport.serve(server);
    }

    @After
    public void stopServer() throws Exception {
        // AppState is static and the printing test sets deviceId, so it is cleared here to keep
        // later tests from seeing a paired printer.
        AppState.deviceId = null;
        StartSupport.stop(server);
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
        // 2 × 50 + 1 × 30 = 130.
        assertEquals("130.00 元", text(order, R.id.totalAmount));
        // Paying 100 of 130 leaves 30 owed, which the customer's account shows at the end.
        payPartly(order, "100");
        save(order);

        Activity list = HomeSupport.openFromMenu(1014);
        awaitRows(list);
        awaitText(list, R.id.account_num_tv, "开单总金额：130.00 元");
        // The sale sits at position 1, the same position firstOfList taps.
        assertEquals("张三", ((java.util.Map<?, ?>) awaitRows(list).getAdapter().getItem(1)).get("Name"));
        Activity details = firstOfList(list);
        awaitText(details, R.id.creditAmount, "30.00 元");
        assertEquals("130.00 元", text(details, R.id.totalAmount));
        // The goods had no stock before, so selling 2 takes the stock to −2.
        assertEquals("-2", goodsItem(urea).getString("repertoryQuantity"));
        assertEquals("30.00", customer(customerId).getString("account"));
    }

    @Test
    public void savingASaleWithNoGoodsShowsTheMessageAndStays() throws Exception {
        HomeSupport.signedInHome(server);
        GoodsoutorderActivity order = openOrder();
        chooseCustomer(order, addCustomer("李四"), "李四");
        // Saving with no goods chosen shows a toast and the order screen stays open.
        order.findViewById(R.id.goodsitemsave).performClick();
        assertEquals("请先选择商品", ShadowToast.getTextOfLatestToast());
        assertFalse(order.isFinishing());
    }

    @Test
    public void saveAndNewSavesTheSaleAndStartsACleanOrder() throws Exception {
        HomeSupport.signedInHome(server);
        String customerId = addCustomer("张三");
        String urea = addGoods("尿素");
        GoodsoutorderActivity order = openOrder();
        chooseCustomer(order, customerId, "张三");
        addGoods(order, new String[]{"尿素", "2", "50"});
        payPartly(order, "60");
        // Save-and-add saves the sale and then resets the screen; the cleared customer field marks
        // the reset, and stock at −2 shows that the sale was saved.
        order.findViewById(R.id.goodsitemsaveandadd).performClick();
        awaitText(order, R.id.customeruser, "");
        assertFalse(order.isFinishing());
        assertEquals("0.00 元", text(order, R.id.totalAmount));
        assertEquals(View.GONE, order.findViewById(R.id.goodsitemll).getVisibility());
        assertEquals("-2", goodsItem(urea).getString("repertoryQuantity"));
    }

    @Test
    public void aLinesQuantityAndPriceAreEditedBeforeSaving() throws Exception {
        HomeSupport.signedInHome(server);
        String customerId = addCustomer("张三");
        String urea = addGoods("尿素");
        GoodsoutorderActivity order = openOrder();
        chooseCustomer(order, customerId, "张三");
        addGoods(order, new String[]{"尿素", "2", "50"});
        // The line is changed to 3 × 40 = 120; with 100 paid, 20 is owed and the stock falls to
        // −3.
        editFirstLine(order, edit -> {
            ((EditText) edit.findViewById(R.id.quantity_et)).setText("3");
            ((EditText) edit.findViewById(R.id.price_et)).setText("40");
        });
        assertEquals("120.00 元", text(order, R.id.totalAmount));
        payPartly(order, "100");
        save(order);
        assertEquals("-3", goodsItem(urea).getString("repertoryQuantity"));
        assertEquals("20.00", customer(customerId).getString("account"));
    }

    @Test
    public void aBagSaleLineKeepsTheInnerUnitWhenEdited() throws Exception {
        // A bag holds 40 斤 and costs 80, so selling by 斤 prices it at 80 / 40 = 2.00 per 斤; 5 斤
        // are added, and after an edit with no changes the line still reads in 斤.
        GoodsoutorderActivity order = saleOfBagGoods("40", "80", add -> {
            ((ToggleButton) add.findViewById(R.id.bag_sale_tg)).setChecked(true);
            ((EditText) add.findViewById(R.id.quantity_et)).setText("5");
        });
        editFirstLine(order, edit -> { });
        ListView lines = (ListView) order.findViewById(R.id.goodsitemlistview);
        assertEquals("2.00 元/斤 × 5 斤", ((java.util.Map<?, ?>) lines.getAdapter().getItem(0)).get("outUnit"));
    }

    @Test
    public void splitBagSellingTurnedOnAndOffKeepsThePriceInBothDialogs() throws Exception {
        // With 3 斤 to a bag at 10, splitting shows 10 / 3 = 3.33 per 斤; turning the split off has
        // to give back 10.00 rather than 3.33 × 3 = 9.99, in both the add dialog and the edit
        // dialog.
        GoodsoutorderActivity order = saleOfBagGoods("3", "10", add -> {
            ToggleButton bagSale = (ToggleButton) add.findViewById(R.id.bag_sale_tg);
            bagSale.setChecked(true);
            assertEquals("3.33", text(add, R.id.price_et));
            bagSale.setChecked(false);
            assertEquals("10.00", text(add, R.id.price_et));
            assertEquals("10.00", text(add, R.id.countprice_tv));
        });
        editFirstLine(order, edit -> {
            ToggleButton bagSale = (ToggleButton) edit.findViewById(R.id.bag_sale_tg);
            bagSale.setChecked(true);
            bagSale.setChecked(false);
            assertEquals("10.00", text(edit, R.id.price_et));
            assertEquals("10.00", text(edit, R.id.countprice_tv));
        });
    }

    @Test
    public void withPrintingOnASalesReceiptReachesThePairedPrinter() throws Exception {
        HomeSupport.signedInHome(server);
        String customerId = addCustomer("张三");
        addGoods("尿素");
        // Bluetooth is switched on, a device id is set and the location permission is granted, all
        // before the order screen opens.
        android.bluetooth.BluetoothAdapter bluetooth = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(true);
        AppState.deviceId = "00:11:22:33:44:55";
        shadowOf(StartSupport.app()).grantPermissions("android.permission.ACCESS_COARSE_LOCATION");
        GoodsoutorderActivity order = openOrder();
        ((ToggleButton) order.findViewById(R.id.printtogglebtn)).setChecked(true);
        chooseCustomer(order, customerId, "张三");
        addGoods(order, new String[]{"尿素", "2", "50"});
        payPartly(order, "60");
        save(order);

        // Other services may have started first, so started intents are skipped until the one for
        // PrintIntentService.
        Intent print = shadowOf(StartSupport.app()).getNextStartedService();
        while (!print.getComponent().getClassName().equals(com.example.kingnew.service.PrintIntentService.class.getName())) {
            print = shadowOf(StartSupport.app()).getNextStartedService();
        }
        // Robolectric records started services but does not run them, so the print service is
        // built and started here.
        org.robolectric.Robolectric.buildService(com.example.kingnew.service.PrintIntentService.class, print).create().startCommand(0, 1);
        java.io.ByteArrayOutputStream sent = new java.io.ByteArrayOutputStream();
        // Up to 200 passes: each pass pauses, drains whatever the service has written to the
        // printer socket into sent, and stops once the GBK text holds the receipt's closing line.
        for (int i = 0; i < 200 && !new String(sent.toByteArray(), "GBK").contains("谢谢惠顾"); i++) {
            StartSupport.awaitStarted(50);
            java.io.InputStream sink = shadowOf(bluetooth.getRemoteDevice(AppState.deviceId)
                    .createRfcommSocketToServiceRecord(com.example.kingnew.user.printer.BluetoothPrinter.SERIAL_PORT)).getOutputStreamSink();
            while (sink.available() > 0) {
                sent.write(sink.read());
            }
        }
        String receipt = new String(sent.toByteArray(), "GBK");
        // The total is 2 × 50 = 100 and 60 is paid, so the receipt should show 40 owed; a "null"
        // anywhere would mean a field printed without a value.
        assertTrue(receipt, receipt.contains("销售单据") && receipt.contains("尿素") && receipt.contains("合计金额:100.00 元")
                && receipt.contains("您累计欠款总金额为:40.00 元") && !receipt.contains("null"));
    }

    @Test
    public void revokingASaleUndoesItsStockAndArrears() throws Exception {
        HomeSupport.signedInHome(server);
        String customerId = addCustomer("张三");
        String urea = addGoods("尿素");
        // 100 sold with 60 paid leaves 40 owed.
        sell(customerId, "张三", "60", new String[]{"尿素", "2", "50"});
        assertEquals("40.00", customer(customerId).getString("account"));

        Activity details = firstOfList(HomeSupport.openFromMenu(1014));
        awaitText(details, R.id.totalAmount, "100.00 元");
        // Revoking asks for confirmation; once done, the revoke info shows, the stock returns to 0
        // and the amount owed returns to 0.
        details.findViewById(R.id.goodsitemchexiao).performClick();
        confirm(details);
        SignInTest.awaitToast("撤销成功");
        assertEquals(View.VISIBLE, details.findViewById(R.id.revoke_user_ll).getVisibility());
        assertEquals("0", goodsItem(urea).getString("repertoryQuantity"));
        assertEquals("0.00", customer(customerId).getString("account"));
    }

    @Test
    public void goodsOfASaleAreReturnedAndTheReturnRevoked() throws Exception {
        HomeSupport.signedInHome(server);
        String customerId = addCustomer("张三");
        String urea = addGoods("尿素");
        sell(customerId, "张三", "60", new String[]{"尿素", "2", "50"});

        // Returning one unit raises the stock from −2 to −1; the refund is in cash, so the amount
        // owed stays at 40.
        returnOne("张三");
        assertEquals("-1", goodsItem(urea).getString("repertoryQuantity"));
        assertEquals("40.00", customer(customerId).getString("account"));

        Activity details = firstOfList(HomeSupport.openFromMenu(1016));
        awaitText(details, R.id.totalAmount, "50.00 元");
        // Once the revoke of the return goes through, its button is hidden and the returned unit
        // leaves stock again, bringing it back to −2.
        details.findViewById(R.id.revoke_btn).performClick();
        confirm(details);
        for (int i = 0; i < 100 && details.findViewById(R.id.revoke_btn).getVisibility() != View.GONE; i++) {
            StartSupport.awaitStarted(50);
        }
        assertEquals(View.GONE, details.findViewById(R.id.revoke_btn).getVisibility());
        assertEquals("-2", goodsItem(urea).getString("repertoryQuantity"));
    }

    @Test
    public void anOfflineSaleIsKeptOnThePhoneAndSentWhenTheNetworkIsBack() throws Exception {
        HomeSupport.signedInHome(server);
        addCustomer("张三");
        String urea = addGoods("尿素");
        // The goods and customers are copied to the phone before going offline, since the offline
        // order screen picks them from there.
        syncToPhone();
        StartSupport.offline();

        Activity offList = HomeSupport.openFromMenu(1017);
        offList.findViewById(R.id.add_btn).performClick();
        Activity select = open(offList, null);
        Activity line = open(select, itemNamed((RecyclerView) select.findViewById(R.id.goodsitem_list_recyclerview), "尿素"));
        ((EditText) line.findViewById(R.id.quantity_et)).setText("3");
        ((EditText) line.findViewById(R.id.price_et)).setText("20");
        line.findViewById(R.id.confirm_btn).performClick();
        back(select, line);
        Activity customers = open(select, select.findViewById(R.id.addgoodsarrbtn));
        Activity order = open(customers, itemNamed((RecyclerView) customers.findViewById(R.id.customer_rv), "张三"));
        // The save button's label shows that the order screen is in offline mode.
        assertEquals("离线开单保存", text(order, R.id.goodsitemsave));
        RecyclerView types = (RecyclerView) order.findViewById(R.id.billType_list);
        layout(types);
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        save(order);

        // The kept order of 3 × 20 = 60 is only on the phone, so the server's stock is still 0.
        offList = HomeSupport.openFromMenu(1017);
        RecyclerView kept = (RecyclerView) offList.findViewById(R.id.order_rv);
        Activity details = open(offList, itemNamed(kept, "张三"));
        assertEquals("60.00 元", text(details, R.id.totalAmount));
        assertEquals("0", goodsItem(urea).getString("repertoryQuantity"));

        // Reports a connected Wi-Fi network, so the upload can go out.
        shadowOf((android.net.ConnectivityManager) StartSupport.app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        offList.findViewById(R.id.progress_btn).performClick();
        offList.findViewById(R.id.progress_btn).performClick();  // a second tap while the upload runs sends nothing more
        SignInTest.awaitToast("上传完成");
        assertEquals("上传完成", ShadowToast.getTextOfLatestToast());
        // Gives the upload time to reach the server: the stock falls to −3 and no offline orders
        // are left in the local database.
        StartSupport.awaitStarted(500);
        assertEquals("-3", goodsItem(urea).getString("repertoryQuantity"));
        assertEquals(0, com.example.kingnew.dao.DatabaseManager.getInstance(StartSupport.app()).getOffLineGoodsOutOrders().size());
    }

    // ---- steps

    GoodsoutorderActivity openOrder() throws Exception {
        return (GoodsoutorderActivity) HomeSupport.openFromMenu(1011);
    }

    /** Opens the customer choice and hands back the customer as CustomerSelectActivity does. */
    void chooseCustomer(Activity order, String customerId, String name) throws Exception {
        // The tap starts CustomerSelectActivity, which is never run; its result is built from the
        // server's record of the customer and fed straight to the order screen.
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
            // Each line opens its own editor from the goods choice, and back hands the editor's
            // result to the choice before the next line.
            Activity edit = open(select, itemNamed(goods, line[0]));
            ((EditText) edit.findViewById(R.id.quantity_et)).setText(line[1]);
            ((EditText) edit.findViewById(R.id.price_et)).setText(line[2]);
            shot(edit);
            edit.findViewById(R.id.confirm_btn).performClick();
            back(select, edit);
        }
        shot(select);
        // Confirms the whole choice and hands it back to the order screen.
        select.findViewById(R.id.addgoodsarrbtn).performClick();
        back(order, select);
    }

    /** Signs in and adds 尿素, sold in bags of {@code packing} 斤 at {@code price} a bag, to a new sale to 张三; {@code change} acts in its add dialog before the confirm. */
    GoodsoutorderActivity saleOfBagGoods(String packing, String price, java.util.function.Consumer<Activity> change) throws Exception {
        HomeSupport.signedInHome(server);
        // Unlike addGoods(name), this item has a packing quantity and a second unit, which makes
        // selling by the bag possible.
        AppState.apiClient.call("goodsitem", "add-item-with-register-code", new JSONObject().put("groupId", AppState.groupId)
                .put("name", "尿素").put("packingQuantity", packing).put("primaryUnit", "袋").put("accessoryUnit", "斤")
                .put("salesGuidancePrice", price).put("status", 1));
        GoodsoutorderActivity order = openOrder();
        chooseCustomer(order, addCustomer("张三"), "张三");
        order.findViewById(R.id.add_goods).performClick();
        Activity select = open(order, null);
        Activity add = open(select, itemNamed((RecyclerView) select.findViewById(R.id.goodsitem_list_recyclerview), "尿素"));
        change.accept(add);
        add.findViewById(R.id.confirm_btn).performClick();
        back(select, add);
        select.findViewById(R.id.addgoodsarrbtn).performClick();
        back(order, select);
        return order;
    }

    /** Opens the order's first line (尿素) in the edit dialog through the chosen goods' list; {@code change} acts there before the confirm, and the goods go back to the order. */
    static void editFirstLine(Activity order, java.util.function.Consumer<Activity> change) throws Exception {
        ListView lines = (ListView) order.findViewById(R.id.goodsitemlistview);
        // getView with a null convertView builds row 0's view, so its item_view can be tapped to
        // reopen the goods choice.
        Activity select = open(order, lines.getAdapter().getView(0, null, lines).findViewById(R.id.item_view));
        Activity list = open(select, null);
        Activity edit = open(list, itemNamed((RecyclerView) list.findViewById(R.id.addgoodslist_rv), "尿素").findViewById(R.id.btn_edit));
        change.accept(edit);
        edit.findViewById(R.id.confirm_btn).performClick();
        back(list, edit);
        // Commits the edited list, then hands the results back up through the goods choice to the
        // order.
        list.findViewById(R.id.commit_btn).performClick();
        back(select, list);
        back(order, select);
    }

    /** Partial credit, paid this much now; no SMS reminder. */
    void payPartly(Activity order, String paid) throws Exception {
        ((ToggleButton) order.findViewById(R.id.sendtogglebtn)).setChecked(false);
        // Row 3 of the bill types is partial credit; the list is laid out first so that row has a
        // view holder to tap.
        RecyclerView types = (RecyclerView) order.findViewById(R.id.billType_list);
        layout(types);
        types.findViewHolderForAdapterPosition(3).itemView.performClick();
        ((EditText) order.findViewById(R.id.actualAmount)).setText(paid);
        shot(order);
    }

    void save(Activity order) throws Exception {
        order.findViewById(R.id.goodsitemsave).performClick();
        // Waits until the order screen finishes, which happens after a successful save.
        MoneyTest.awaitFinished(order);
    }

    /** A sale of these {name, quantity, price} lines on part credit, paid this much. */
    void sell(String customerId, String name, String paid, String[]... lines) throws Exception {
        GoodsoutorderActivity order = openOrder();
        chooseCustomer(order, customerId, name);
        addGoods(order, lines);
        payPartly(order, paid);
        save(order);
    }

    /** Returns one of the first line of the customer's sale (chosen in the sales list) as a cash refund. */
    static void returnOne(String customer) throws Exception {
        // Starts a return, picks the sale at row 1 of the sales list, and returns one unit of its
        // first line, 1 × 50 = 50.
        Activity ret = HomeSupport.openFromMenu(1015);
        ret.findViewById(R.id.goodsoutorderll).performClick();
        Activity choice = open(ret, null);
        assertEquals(GoodsoutListActivity.class, choice.getClass());
        ListView orders = awaitRows(choice);
        shot(choice);
        orders.performItemClick(null, 1, 1);
        MoneyTest.awaitFinished(choice);
        back(ret, choice);
        assertEquals(customer, text(ret, R.id.goodsoutordername));
        ListView lines = (ListView) ret.findViewById(R.id.goodsitemlistview);
        Activity line = open(ret, lines.getAdapter().getView(0, null, lines).findViewById(R.id.goodsoutbtn));
        ((EditText) line.findViewById(R.id.quantity)).setText("1");
        shot(line);
        line.findViewById(R.id.goodsoutreturnbtn).performClick();
        back(ret, line);
        assertEquals("50.00 元", text(ret, R.id.totalAmount));
        RecyclerView types = (RecyclerView) ret.findViewById(R.id.billType_list);
        layout(types);
        // Row 0 of the bill types is the cash refund.
        types.findViewHolderForAdapterPosition(0).itemView.performClick();
        shot(ret);
        ret.findViewById(R.id.goodsoutorderreturnbtn).performClick();
        MoneyTest.awaitFinished(ret);
    }

    /** Saves the screen's PNG when shots are taken; the main looper idles either way (ButterKnife takes one tap until then). */
    static void shot(Activity screen) throws Exception {
        // Idles the looper in every case, so callers get the same behaviour with or without shots.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        if (shots != null) {
            shots.take(screen);
        }
    }

    /** Opens the details of the list's first order. */
    static Activity firstOfList(Activity list) throws Exception {
        ListView rows = awaitRows(list);
        shot(list);
        // Row 1 holds the list's first order.
        rows.performItemClick(null, 1, 1);
        return open(list, null);
    }

    static ListView awaitRows(Activity list) throws Exception {
        ListView rows = (ListView) list.findViewById(R.id.goods_out_lv);
        // Up to 100 pauses while the list is still empty, then fails with "empty list".
        for (int i = 0; i < 100 && rows.getAdapter().getCount() == 0; i++) {
            StartSupport.awaitStarted(50);
        }
        assertTrue("empty list", rows.getAdapter().getCount() > 0);
        return rows;
    }

    /** Taps the OK button of the confirmation the screen shows. */
    static void confirm(Activity screen) {
        // Idles first, so the dialog fragment is attached before it is looked up by its tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.support.v4.app.DialogFragment dialog = (android.support.v4.app.DialogFragment)
                ((android.support.v4.app.FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag(CommonDialog.TAG);
        dialog.getDialog().findViewById(R.id.common_dialog_ok).performClick();
    }

    // ---- helpers

    /** Clicks the view (if any), then launches and returns the screen that {@code from} starts. */
    static Activity open(Activity from, View click) throws Exception {
        if (click != null) {
            click.performClick();
        }
        return SignInTest.follow(from, null);
    }

    /** Hands the result that {@code child} finished with to {@code parent}, as Android does. */
    static void back(Activity parent, Activity child) {
        // If the child has not finished, the failure message carries the latest toast, which
        // usually says why it stayed open.
        assertTrue(child.getClass().getSimpleName() + " did not finish, toast: " + ShadowToast.getTextOfLatestToast(), child.isFinishing());
        // The child's own starting intent is passed along, so the parent matches the result to the
        // request it made.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    static void layout(View view) {
        // An exact 480 × 2000 size makes the view lay out and bind its rows; rows beyond that
        // height stay unbound until scrolled to.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 2000);
    }

    /** The goods list row showing this name, once the list has loaded. */
    static View itemNamed(RecyclerView list, String name) throws Exception {
        // Up to 100 passes over the whole list: each position is scrolled to and laid out so its
        // row exists, and a pause follows each pass while the list may still be loading.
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
        // Searches depth-first through the view tree for any TextView whose text contains the
        // string.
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

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void awaitText(Activity screen, int id, String expected) throws Exception {
        // Polls up to 100 times until the text matches exactly, then asserts it, so a timeout
        // reports the last value seen.
        for (int i = 0; i < 100 && !expected.equals(text(screen, id)); i++) {
            StartSupport.awaitStarted(50);
        }
        assertEquals(expected, text(screen, id));
    }

    /** The goods and customers kept on the phone for offline sales, synced as the app does. */
    static void syncToPhone() throws Exception {
        // An array, so the anonymous callbacks can set the flags; a failure in either sync throws
        // from its callback.
        final boolean[] done = new boolean[2];
        com.example.kingnew.basis.goodsitem.GoodsItemSync.syncGoodsItems(StartSupport.app(), new com.example.kingnew.basis.goodsitem.GoodsItemSync.SyncCallback() {
            public void onComplete() { done[0] = true; }
            public void onFailure(String message) { throw new AssertionError(message); }
        });
        com.example.kingnew.basis.customer.CustomerSync.fetchStoreCustomers(StartSupport.app(), new com.example.kingnew.basis.customer.CustomerSync.SyncCallback() {
            public void onSuccess() { done[1] = true; }
            public void onFailure(String message) { throw new AssertionError(message); }
        });
        // Waits until both syncs have reported completion.
        for (int i = 0; i < 100 && !(done[0] && done[1]); i++) {
            StartSupport.awaitStarted(50);
        }
        assertTrue("not synced", done[0] && done[1]);
    }

    // ---- the app's own calls, as its add screens and syncs make them

    static String addCustomer(String name) throws Exception {
        // Every customer added here gets the same phone number; ReportTest's customer helper takes
        // one per customer instead.
        JSONObject json = new JSONObject().put("storeId", AppState.storeId).put("name", name)
                .put("screenName", "13800000001").put("status", 1).put("serviceContext", "{}");
        return new JSONObject(AppState.apiClient.call("user", "add-customer-with-app", json).toString()).getString("customerId");
    }

    static String addGoods(String name) throws Exception {
        // Plain goods with no packing quantity or second unit, and a guidance price of 10.
        JSONObject json = new JSONObject().put("groupId", AppState.groupId).put("name", name).put("packingQuantity", "")
                .put("primaryUnit", "袋").put("accessoryUnit", "").put("salesGuidancePrice", "10").put("status", 1);
        return new JSONObject(AppState.apiClient.call("goodsitem", "add-item-with-register-code", json).toString()).getString("itemId");
    }

    static JSONObject customer(String customerId) throws Exception {
        // Fetches every store customer and picks out the one by id; if none matches, the test
        // fails.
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
        // Only the first 1000 items are fetched, so an item beyond that page would not be found.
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

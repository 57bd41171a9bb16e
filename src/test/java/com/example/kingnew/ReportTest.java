/*
 * Drives the app's business report, profit and operation statement screens under Robolectric
 * against a StubServer. Before each test the server starts and the app is signed in at its home
 * screen; after each test the server stops. Each test seeds data through the app's own API calls
 * and SalesTest's sale and return flows, opens a report from the home menu and polls until the
 * loaded figures appear. Along the way it saves a PNG of each screen through SHOTS. The private
 * helpers lay out lists, wait for rows or text, and drive the date pickers that narrow a report to
 * a range.
 */
package com.example.kingnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.kingnew.enums.VipHelper;

import com.example.kingnew.report.business.BusinessReportActivity;
import com.example.kingnew.myview.CustomDateTab;
import com.example.kingnew.myview.DateSelecter;
import com.example.kingnew.myview.FoldLineViewGroup;
import com.example.kingnew.report.status.NegativeProfitReasonActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.timearea.TimeAreaUtils;
import com.example.kingnew.stubserver.StubServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * The report screens against the server stand-in. PNGs go to target/screens/report-N-Screen.png.
 * The jobs after sales wait for the sales area's orders (see ReportArea.salesOrders).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportTest {

    /**
     * Static, so one Shots object serves every test of the class and names each PNG with the
     * "report-" prefix.
     */
    private static final SignInTest.Shots SHOTS = new SignInTest.Shots("report-");
    /**
     * JUnit builds a new instance for each test, so each test gets its own StubServer and no
     * seeded sales, customers or goods carry over.
     */
    private final StubServer server = new StubServer();

    @Before
    public void startServer() throws Exception {
        // The server has to be serving before signedInHome runs, because signing in talks to it.
        StartSupport.serve(server);
        HomeSupport.signedInHome(server);
    }

    @After
    public void stopServer() throws Exception {
        StartSupport.stop(server);
    }

    @Test
    public void businessReportOfADayWithNoSalesShowsNoError() throws Exception {
        // Clears toasts left by earlier work, so the final assertNull sees only toasts raised
        // while this report loads; a day with no sales must load without any error toast.
        ShadowToast.reset();
        Activity report = HomeSupport.openFromMenu(1046);
        assertEquals(BusinessReportActivity.class, report.getClass());
        // Gives the report's requests time to finish before the shot and the toast check.
        StartSupport.awaitStarted(1000);
        SHOTS.take(report);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void businessReportAndStaffSalesShowTheDaysSalesReturnAndCollection() throws Exception {
        // twoSales sells 130 in all; returning one 尿素 at 50 then brings the day's sales down to
        // 130 − 50 = 80.
        twoSales();
        SalesTest.returnOne("张三");
        Activity customers = HomeSupport.openFromMenu(1054);
        CustomerTest.await(() -> CustomerTest.texts(customers).contains("张三"));  // the list loads after it opens
        // 张三 pays back 10 in cash, which becomes the day's only collection.
        CustomerTest.account(customers, "张三", "客户还款", "现金结算", "10", null);
        Activity report = HomeSupport.openFromMenu(1046);
        SalesTest.awaitText(report, R.id.sales_tv, "80.00");
        assertEquals("80.00", SalesTest.text(report, R.id.profit_tv));
        SHOTS.take(report);
        // The first staff row opens that person's totals: 130 over 2 sales, with 50 returned.
        Activity total = SalesTest.open(report, row(report, R.id.assistant_recycler_view, 0));
        SalesTest.awaitText(total, R.id.total_sales_tv, "130.00 元");
        assertEquals("2 笔", SalesTest.text(total, R.id.total_bills_count_tv));
        assertEquals("50.00 元", SalesTest.text(total, R.id.return_tv));
        assertEquals("110.00 元", SalesTest.text(total, R.id.bill_amount_tv)); // 80 + 20 paid on the sales, 10 collected
        SHOTS.take(total);
        // Each detail list opens from its own section of the totals screen and should hold two
        // sales, one return and one collection of 10.
        Activity details = SalesTest.open(total, total.findViewById(R.id.sales_detail_ll));
        awaitRows(details, R.id.detail_recycler_view, 2);
        SHOTS.take(details);
        Activity returns = SalesTest.open(total, total.findViewById(R.id.return_detail_ll));
        awaitRows(returns, R.id.detail_recycler_view, 1);
        SHOTS.take(returns);
        Activity collections = SalesTest.open(total, total.findViewById(R.id.discount_detail_ll));
        awaitRows(collections, R.id.detail_recycler_view, 1);
        assertTrue(SalesTest.contains(row(collections, R.id.detail_recycler_view, 0), "10.00"));
        SHOTS.take(collections);
    }

    @Test
    public void businessReportRangesChangeTheStaffTotals() throws Exception {
        SalesTest.addGoods("尿素");
        // One sale of 2 × 50 = 100, of which 80 is paid.
        new SalesTest().sell(customer("张三", "13800000001"), "张三", "80", new String[]{"尿素", "2", "50"});
        Activity report = HomeSupport.openFromMenu(1046);
        SalesTest.awaitText(report, R.id.sales_tv, "100.00");
        // "Other" shows the custom range fields; a range from ten to five days ago leaves out
        // today's sale, so the staff totals read 0.00.
        click(report.findViewById(R.id.rbtn_details_other));
        pickTenToFiveDaysAgo(report, R.id.date_start_time);
        click(report.findViewById(R.id.call_sale_data));
        SalesTest.awaitText(SalesTest.open(report, row(report, R.id.assistant_recycler_view, 0)), R.id.total_sales_tv, "0.00 元");
        // The seven-day preset hides the custom range panel and brings today's sale back, so the
        // totals read 100.00 again.
        click(report.findViewById(R.id.rbtn_details_seven));
        assertEquals(View.GONE, report.findViewById(R.id.time_select_other).getVisibility());
        SHOTS.take(report);
        SalesTest.awaitText(SalesTest.open(report, row(report, R.id.assistant_recycler_view, 0)), R.id.total_sales_tv, "100.00 元");
    }

    @Test
    public void operationStatementRanksCustomersAndGoodsBySales() throws Exception {
        // The goods tab used below needs a VIP store.
        vip();
        twoSales();
        Activity statement = HomeSupport.openFromMenu(1048);
        // Two customers with one order each, so both counts read 2.
        SalesTest.awaitText(statement, R.id.customer_count_tv, "2");
        assertEquals("2", SalesTest.text(statement, R.id.order_count_tv));
        // 张三's 100 beats 李四's 30, so 张三 comes first in the ranking.
        assertTrue(SalesTest.contains(((ViewGroup) statement.findViewById(R.id.rank_group)).getChildAt(0), "张三"));
        SHOTS.take(statement);
        // The title radio switches the pager to the goods page at index 1, whose ranking loads in
        // the background; awaitContains waits for it before reading.
        statement.findViewById(R.id.title_right_radio).performClick();
        assertEquals(1, ((ViewPager) statement.findViewById(R.id.fragment_pager)).getCurrentItem());
        awaitContains(((ViewGroup) statement.findViewById(R.id.single_ranking_group)), "尿素");
        assertTrue(SalesTest.contains(((ViewGroup) statement.findViewById(R.id.single_ranking_group)).getChildAt(0), "尿素"));
        SHOTS.take(statement);

        Activity customers = SalesTest.open(statement, statement.findViewById(R.id.rank_radio_group));
        awaitRows(customers, R.id.customer_rank_rv, 3); // the sort header, then a row a customer
        SHOTS.take(customers);
        // Row 0 is the sort header, so row 1 is the top customer, 张三, with one order of 100.
        Activity customer = SalesTest.open(customers, row(customers, R.id.customer_rank_rv, 1));
        SalesTest.awaitText(customer, R.id.customer_profile_tv, "100.00 元");
        assertEquals("张三", SalesTest.text(customer, R.id.customer_name_tv));
        assertEquals("1 笔", SalesTest.text(customer, R.id.customer_sales_count_tv));
        SHOTS.take(customer);

        // The full goods ranking, where 尿素 at 100 is ahead of 磷肥 at 30 in row 1 behind the header.
        Activity goods = SalesTest.open(statement, statement.findViewById(R.id.single_more_ranking_btn));
        awaitRows(goods, R.id.mRecyclerView, 3);
        assertTrue(SalesTest.contains(row(goods, R.id.mRecyclerView, 1), "尿素"));
        SHOTS.take(goods);
    }

    @Test
    public void aSaleBelowCostShowsALossAndItsReason() throws Exception {
        // The sale is 2 × 50 = 100 and the later purchase costs 2 × 60 = 120, so the profit comes
        // out at 100 − 120 = −20 and the explain icon shows.
        String urea = SalesTest.addGoods("尿素");
        SalesTest.addGoods("磷肥");
        new SalesTest().sell(customer("张三", "13800000001"), "张三", "90", new String[]{"尿素", "2", "50"});
        purchase(urea, "2", "60");
        Activity profit = HomeSupport.openFromMenu(1047);
        SalesTest.awaitText(profit, R.id.all_profit_tv, "-20.00 元");
        assertEquals(View.VISIBLE, profit.findViewById(R.id.explain_iv).getVisibility());
        assertTrue(((RadioButton) profit.findViewById(R.id.rb_profile)).isChecked());
        SHOTS.take(profit);
        // The chart reports whether it is plotting a negative value: it does on the profits tab
        // and not on the profile tab.
        FoldLineViewGroup chart = (FoldLineViewGroup) profit.findViewById(R.id.foldline_viewgroup);
        click(profit.findViewById(R.id.rb_profits));
        // Scrolls to the chart so the next shot includes it.
        profit.findViewById(R.id.scroll_view).scrollTo(0, chart.getTop());
        SHOTS.take(profit);
        assertTrue(chart.hasNegative());
        click(profit.findViewById(R.id.rb_profile));
        SHOTS.take(profit);
        assertFalse(chart.hasNegative());
        // The explain icon opens the screen that gives the reason for the loss.
        Activity reason = SalesTest.open(profit, profit.findViewById(R.id.explain_iv));
        assertEquals(NegativeProfitReasonActivity.class, reason.getClass());
        SHOTS.take(reason);
    }

    @Test
    public void aDateRangeWithNoSalesShowsNoData() throws Exception {
        vip();
        twoSales();
        Activity statement = HomeSupport.openFromMenu(1048);
        SalesTest.awaitText(statement, R.id.customer_count_tv, "2");
        ((CustomDateTab) statement.findViewById(R.id.date_select_tab)).selectOther();
        // None of today's sales fall in the range from ten to five days ago, so the customer count
        // drops to 0 and the no-data label shows.
        pickTenToFiveDaysAgo(statement, R.id.btn_start_date);
        click(statement.findViewById(R.id.btn_select));
        SalesTest.awaitText(statement, R.id.customer_count_tv, "0");
        assertEquals(View.VISIBLE, statement.findViewById(R.id.no_data_tv).getVisibility());
        SHOTS.take(statement);
    }

    @Test
    public void aCustomRangeWithNoDatesShowsTheMessageAndStays() throws Exception {
        vip();
        Activity statement = HomeSupport.openFromMenu(1048);
        ((CustomDateTab) statement.findViewById(R.id.date_select_tab)).selectOther();
        // Selecting with no dates picked brings up a CommonDialog; click has already idled the
        // looper, so the fragment can be found by its tag.
        click(statement.findViewById(R.id.btn_select));
        android.support.v4.app.DialogFragment dialog = (android.support.v4.app.DialogFragment)
                ((android.support.v4.app.FragmentActivity) statement).getSupportFragmentManager().findFragmentByTag(CommonDialog.TAG);
        assertEquals(statement.getString(R.string.time_select_alert_3),
                ((TextView) dialog.getDialog().findViewById(R.id.common_dialog_content)).getText().toString());
        assertFalse(statement.isFinishing());
    }

    /** The store made a VIP one (the test's own call), as the goods tab and custom ranges need. */
    private void vip() {
        // Both the server and AppState are set, so what the server answers and what the app checks
        // locally agree.
        server.setVipAuditStatus(AppState.storeId, VipHelper.OPEN);
        AppState.vipLevel = VipHelper.OPEN;
    }

    /** Two sales made on the sales order screen: 磷肥 1 × 30 to 李四, then 尿素 2 × 50 to 张三. */
    private static void twoSales() throws Exception {
        SalesTest.addGoods("尿素");
        SalesTest.addGoods("磷肥");
        // 李四 pays 20 of 30, and 张三 pays 80 of 100.
        new SalesTest().sell(customer("李四", "13800000002"), "李四", "20", new String[]{"磷肥", "1", "30"});
        new SalesTest().sell(customer("张三", "13800000001"), "张三", "80", new String[]{"尿素", "2", "50"});
    }

    /** A customer added as the new-customer screen adds one (the app's own call). */
    private static String customer(String name, String phone) throws Exception {
        // The phone number is a parameter so each customer gets its own screenName; the customerId
        // comes from the call's JSON reply.
        JSONObject json = new JSONObject().put("storeId", AppState.storeId).put("name", name)
                .put("screenName", phone).put("status", 1).put("serviceContext", "{}");
        return new JSONObject(AppState.apiClient.call("user", "add-customer-with-app", json).toString()).getString("customerId");
    }

    /** A paid purchase of the goods item from a new supplier, as the purchase screen saves one (the app's own calls). */
    static void purchase(String itemId, String quantity, String price) throws Exception {
        // The supplier is added first, and its returned supplierId goes into the order.
        Map<String, Object> supplier = new HashMap<>();
        supplier.put("storeId", AppState.storeId);
        supplier.put("membershipNumber", "农资公司");
        supplier.put("name", "王五");
        supplier.put("screenName", "13900000001");
        supplier.put("status", 1);
        Map<String, Object> order = new HashMap<>();
        order.put("groupId", AppState.groupId);
        order.put("supplierId", new JSONObject(SupplierTest.request("user", "add-supplier-with-app", supplier)).getString("supplierId"));
        // The single goods line goes into the order as a JSON array encoded as a string.
        order.put("goods", new JSONArray().put(new JSONObject().put("itemId", itemId).put("quantity", quantity).put("price", price)).toString());
        // BigDecimal keeps the product exact, for example "2" × "60" gives "120"; billAmount is
        // set to the same total, so the purchase is fully paid.
        String total = new java.math.BigDecimal(quantity).multiply(new java.math.BigDecimal(price)).toPlainString();
        order.put("totalAmount", total);
        order.put("billAmount", total);
        // The purchase is dated now, which places it inside today's report.
        order.put("orderDate", System.currentTimeMillis());
        order.put("billType", 1);
        // The order counts as saved only if the reply contains an orderId.
        assertTrue(SupplierTest.request("goodsinorder", "add-goods-in-order-with-account", order).contains("orderId"));
    }

    /** The row at this position of the screen's list, laid out. */
    private static View row(Activity screen, int listId, int position) throws Exception {
        RecyclerView list = (RecyclerView) screen.findViewById(listId);
        // A RecyclerView creates view holders only after it is laid out, so without this call the
        // lookup would find nothing for the row.
        SalesTest.layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void awaitRows(Activity screen, int listId, int rows) throws Exception {
        RecyclerView list = (RecyclerView) screen.findViewById(listId);
        // Up to 100 passes, with awaitStarted(50) serving as a short pause between them; the loop
        // stops as soon as at least the wanted number of rows are in, so extra rows still pass.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < rows; i++) {
            StartSupport.awaitStarted(50);
        }
        assertTrue(list.getAdapter().getItemCount() >= rows);
    }

    /** The range from ten to five days ago, picked with the screen's date picker from its start-date button. */
    private static void pickTenToFiveDaysAgo(Activity screen, int startButtonId) {
        // Offsets are 86400000 ms per day from today's start, so the range runs from today − 10
        // days to today − 5 days.
        long today = TimeAreaUtils.getDayStart(System.currentTimeMillis());
        // The start button opens the picker, which is confirmed twice: first with the day ten days
        // back, then with the day five days back, giving the range's two ends in that order.
        click(screen.findViewById(startButtonId));
        ((DateSelecter) screen.findViewById(R.id.date_selecter)).setDate(today - 10 * 86400000L);
        click(screen.findViewById(R.id.btn_confirm));
        ((DateSelecter) screen.findViewById(R.id.date_selecter)).setDate(today - 5 * 86400000L);
        click(screen.findViewById(R.id.btn_confirm));
    }

    /** A tap, then the main looper idles (ButterKnife's listeners take one tap until it has). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void awaitContains(View view, String text) throws Exception {
        // Polls the same way as awaitRows, and uses the missing text as the failure message.
        for (int i = 0; i < 100 && !SalesTest.contains(view, text); i++) {
            StartSupport.awaitStarted(50);
        }
        assertTrue(text, SalesTest.contains(view, text));
    }
}

/*
 * Exercises stocktakes, losses, the stock list and a good's stock history by driving the screens.
 * Goods are created directly on the StubServer through AppState.apiClient and then synced into the
 * app. Each test starts from the home screen that startServer prepares. Step helpers such as
 * count, save, pick and history chain SignInTest.follow calls, so each returns the activity its
 * last click opened. await runs the main looper 100 ms at a time until a condition holds,
 * SignInTest.awaitToast waits for success messages, and list rows are found by the exact text of a
 * shown TextView. Screenshots are taken once per screen class for the whole class run.
 */
package com.example.kingnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.kingnew.basis.goodsitem.GoodsItemSync;
import com.example.kingnew.stubserver.StubServer;
import com.example.kingnew.util.AppState;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The stock jobs through the app's screens against the server stand-in: stocktakes (count, list,
 * filter, details, delete), the stock list (查库存) and its adjust button, a good's stock history
 * (counts, purchases, sales) and its adjustments (revoke), reported losses (report, list, details,
 * revoke). PNGs of the screens reached go to target/screens/stock-N-Screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StockTest {

    /**
     * Static, so the picture numbers continue across the tests of this class.
     */
    private static final SignInTest.Shots SHOTS = new SignInTest.Shots("stock-");
    /**
     * Screen classes already photographed; with SHOTS, each class gets only one picture per class
     * run.
     */
    private static final java.util.Set<Class<?>> SHOT = new java.util.HashSet<>();
    private final StubServer server = new StubServer();

    @Before
    public void startServer() throws Exception {
        StartSupport.serve(server);
        // After serve, which has already pointed the app at this test's server.
        HomeSupport.signedInHome(server);
    }

    @After
    public void stopServer() throws Exception {
        StartSupport.stop(server);
    }

    @Test
    public void stocktakeOfTwoGoodsSetsTheirStockAndDeletingItBringsItBack() throws Exception {
        addGoods("稻种");
        addGoods("化肥");
        count("稻种", "12", null);
        count("化肥", "5", null);
        // Read from a newly opened history screen of the good; see stockText.
        assertEquals("总库存: 12 瓶", stockText("稻种"));
        Activity list = stocktakeList();
        // Waits for the count of 5, shown in the list with two decimals.
        await(() -> texts(list).contains("盘点：5.00 瓶"));

        clickRow(list, R.id.goods_stock_take_rv, "稻种");
        Activity details = shot(SignInTest.follow(list, null));
        assertEquals("12 瓶", ((TextView) details.findViewById(R.id.checkQuantity)).getText().toString());
        // The good was new, so the count starts from 0 and sets 12.
        assertEquals("0 瓶", ((TextView) details.findViewById(R.id.originallyQuantity)).getText().toString());
        details.findViewById(R.id.stocktakechexiao).performClick();
        confirm(R.id.common_dialog_ok);
        assertNull(SignInTest.awaitToast("撤销成功"));
        // Revoking the count takes the total back to 0.
        assertEquals("总库存: 0 瓶", stockText("稻种"));
    }

    @Test
    public void theStocktakeListsFilterNarrowsTheList() throws Exception {
        addGoods("稻种");
        addGoods("化肥");
        count("稻种", "12", null);
        count("化肥", "5", null);
        Activity list = stocktakeList();
        await(() -> texts(list).contains("稻种"));
        list.findViewById(R.id.shaixuan_tv).performClick();
        Activity filter = shot(SignInTest.follow(list, null));
        ((EditText) filter.findViewById(R.id.goositem_list_search)).setText("化肥");
        filter.findViewById(R.id.goodsoutselect).performClick();
        // Back on the list, which should now show only the filtered good.
        SalesTest.back(list, filter);
        assertTrue(texts(list).contains("化肥"));
        // The failure message lists every text the list shows.
        assertFalse(texts(list).toString(), texts(list).contains("稻种"));
    }

    @Test
    public void stockListOpensAGoodsHistoryWithItsPurchaseSaleAndCounts() throws Exception {
        // The item id is needed to buy the good through ReportTest.purchase.
        long seed = addGoods("稻种");
        count("稻种", "10", null);  // a new good's first count: no price, no second confirmation
        ReportTest.purchase(String.valueOf(seed), "6", "5");
        new SalesTest().sell(SalesTest.addCustomer("张三"), "张三", "10", new String[]{"稻种", "2", "20"});
        addGoods("化肥");  // the goods synced again
        // Stock before this count is 10 + 6 − 2 = 14; counting 15 is a gain of 1, shown in the
        // history as +1 and a total of 15.
        count("稻种", "15", "5");  // a later count asks for the price and a second confirmation
        Activity history = shot(history("稻种"));
        assertTrue(texts(history).toString(), texts(history).containsAll(java.util.Arrays.asList("进货 - " + SignInTest.PHONE,
                "+6 瓶", "销售 - " + SignInTest.PHONE, "-2 瓶", "盘盈", "+1 瓶", "总库存: 15 瓶")));
        clickRow(history, R.id.goods_in_stock_rv, "销售 - " + SignInTest.PHONE);  // the row opens its sale
        Activity sale = shot(SignInTest.follow(history, null));
        // The sale screen loads the customer after it opens, hence the wait.
        await(() -> texts(sale).contains("张三"));
    }

    @Test
    public void cancellingALaterCountsSecondConfirmationLeavesItSavable() throws Exception {
        addGoods("稻种");
        count("稻种", "10", null);
        addGoods("化肥");  // the goods synced again: 稻种's next count is a later one
        Activity list = stocktakeList();
        list.findViewById(R.id.actionbar_add_stocktake).performClick();
        Activity add = pick(SignInTest.follow(list, null), "稻种");
        ((EditText) add.findViewById(R.id.checkquantity)).setText("15");
        ((EditText) add.findViewById(R.id.inprice)).setText("5");
        add.findViewById(R.id.goodsstocktakesave).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_quantity)).setText("15");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_price)).setText("5");
        // Confirms the quantity dialog, then cancels the second confirmation.
        confirm(R.id.positiveButton);
        confirm(R.id.common_dialog_cancel);
        // After the cancel the save button must still work and the screen must stay open.
        assertTrue(add.findViewById(R.id.goodsstocktakesave).isEnabled());
        assertFalse(add.isFinishing());
    }

    @Test
    public void stockListsAdjustButtonCountsTheGood() throws Exception {
        addGoods("稻种");
        Activity stock = stockList();
        // The adjust button sits inside the good's row in the stock list.
        awaitRow(stock, R.id.stock_rv, "稻种").findViewById(R.id.adjust_btn).performClick();
        // The adjust button opens the goods picker, which opens the count screen by itself,
        // followed next.
        Activity picker = SignInTest.follow(stock, null);
        // Price is null: this is the good's first count.
        save(shot(SignInTest.follow(picker, null)), "7", null);
        // Screens here are separate controllers, so nothing resumes the list when the count screen
        // is done; it is resumed by hand to reload.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(stock);  // back on the list
        await(() -> texts(stock).contains("库存: 7 瓶"));
    }

    @Test
    public void stockHistoryListsTheCountAndItsAdjustmentWhoseRevokeUndoesIt() throws Exception {
        addGoods("稻种");
        count("稻种", "8", null);
        Activity history = shot(history("稻种"));
        // One count shows as a gain, an adjustment and +8.
        assertTrue(texts(history).containsAll(java.util.Arrays.asList("盘盈", "调整库存", "+8 瓶")));

        clickRow(history, R.id.goods_in_stock_rv, "调整库存");
        Activity adjustment = shot(SignInTest.follow(history, null));
        // The adjustment screen shows the new and old quantities, 8 and 0, with two decimals.
        await(() -> texts(adjustment).contains("8.00瓶"));
        assertTrue(texts(adjustment).contains("0.00瓶"));
        adjustment.findViewById(R.id.revert_btn).performClick();
        confirm(R.id.common_dialog_ok);
        assertNull(SignInTest.awaitToast("撤单成功"));
        assertEquals("总库存: 0 瓶", stockText("稻种"));
    }

    @Test
    public void reportedLossLowersStockAndItsRevokeRaisesItAgain() throws Exception {
        addGoods("稻种");
        count("稻种", "10", null);
        // Each call reopens the loss list from the home menu.
        Activity list = lossList();
        list.findViewById(R.id.add_btn).performClick();
        Activity add = pick(shot(SignInTest.follow(list, null)), "稻种");
        ((EditText) add.findViewById(R.id.quantity)).setText("3");
        shot(add);
        add.findViewById(R.id.goodsfrmlosssave).performClick();
        assertNull(SignInTest.awaitToast("报损成功"));
        // 10 counted − 3 lost = 7.
        assertEquals("总库存: 7 瓶", stockText("稻种"));

        Activity losses = lossList();
        // A new loss list, which must show the reported loss of 3.
        await(() -> texts(losses).contains("报损：3.00 瓶"));
        clickRow(losses, R.id.goods_rv, "稻种");
        Activity details = shot(SignInTest.follow(losses, null));
        details.findViewById(R.id.baosunchexiao).performClick();
        confirm(R.id.common_dialog_ok);
        assertNull(SignInTest.awaitToast("撤销成功"));
        // Revoking the loss brings the stock back to 10.
        assertEquals("总库存: 10 瓶", stockText("稻种"));
    }

    @Test
    public void savingACountOrALossWithNoQuantityShowsTheMessageAndStays() throws Exception {
        addGoods("稻种");
        Activity list = stocktakeList();
        list.findViewById(R.id.actionbar_add_stocktake).performClick();
        Activity add = pick(SignInTest.follow(list, null), "稻种");
        add.findViewById(R.id.goodsstocktakesave).performClick();
        // Checked right after the click with no waiting, so the message is shown inside the click
        // handler.
        assertEquals("请输入盘点数量", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        // The same check on a loss screen.
        list = lossList();
        list.findViewById(R.id.add_btn).performClick();
        add = pick(SignInTest.follow(list, null), "稻种");
        add.findViewById(R.id.goodsfrmlosssave).performClick();
        assertEquals("请输入报损数量", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    // ---- steps

    /** A goods item added on the stand-in as the goods-add screen sends it, then synced into the app. */
    private static long addGoods(String name) throws Exception {
        // groupId comes from the signed-in state set up before the test.
        JSONObject params = new JSONObject().put("groupId", AppState.groupId).put("name", name)
                .put("packingQuantity", "10").put("primaryUnit", "瓶").put("accessoryUnit", "箱")
                .put("salesGuidancePrice", "20.00").put("status", 1);
        // The reply must carry itemId, or getLong throws.
        long itemId = new JSONObject(AppState.apiClient.call("goodsitem", "add-item-with-register-code", params)
                .toString()).getLong("itemId");
        // A one-element array, so the callback can set the flag that await polls.
        final boolean[] synced = {false};
        GoodsItemSync.syncGoodsItems(StartSupport.app(), new GoodsItemSync.SyncCallback() {
            @Override
            public void onComplete() {
                synced[0] = true;
            }

            @Override
            public void onFailure(String errorMsg) {
                // A sync failure becomes an assertion error.
                throw new AssertionError(errorMsg);
            }
        });
        // Waits up to 5 s for onComplete.
        await(() -> synced[0]);
        return itemId;
    }

    /** From the stocktake list: add, pick the goods, then save the count. */
    private static void count(String goods, String quantity, String price) throws Exception {
        Activity list = stocktakeList();
        list.findViewById(R.id.actionbar_add_stocktake).performClick();
        // Photographs the picker, picks the good, then saves the count on the screen it opens.
        save(pick(shot(SignInTest.follow(list, null)), goods), quantity, price);
    }

    /**
     * Types the count, and the price unless it is the good's first, opening count (price null),
     * which asks for none; confirms them in the dialog, and a later count once more.
     */
    private static void save(Activity add, String quantity, String price) throws Exception {
        // The price row is hidden exactly for a good's first count, which the caller marks with a
        // null price.
        assertEquals(price == null, add.findViewById(R.id.inpricell).getVisibility() != View.VISIBLE);
        ((EditText) add.findViewById(R.id.checkquantity)).setText(quantity);
        ((EditText) add.findViewById(R.id.inprice)).setText(price);
        shot(add);
        add.findViewById(R.id.goodsstocktakesave).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_quantity)).setText(quantity);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_price)).setText(price);
        confirm(R.id.positiveButton);
        // Only a later count, one with a price, asks for a second confirmation.
        if (price != null) {
            confirm(R.id.common_dialog_ok);
        }
        // Null here means no screen started while the toast was awaited.
        assertNull(SignInTest.awaitToast("添加成功"));
        // Clears the toast, so the next wait for the same text cannot be satisfied by this one.
        ShadowToast.reset();
    }

    private static Activity stocktakeList() throws Exception {
        // Each helper opens a new screen through HomeSupport.openFromMenu with its menu id and
        // photographs it once.
        return shot(HomeSupport.openFromMenu(1034));
    }

    private static Activity lossList() throws Exception {
        return shot(HomeSupport.openFromMenu(1033));
    }

    private static Activity stockList() throws Exception {
        return shot(HomeSupport.openFromMenu(1031));
    }

    /** A good's stock history, opened from its row in 查库存. */
    private static Activity history(String goods) throws Exception {
        Activity stock = stockList();
        // Tapping this part of the row opens the good's history.
        awaitRow(stock, R.id.stock_rv, goods).findViewById(R.id.customerstylellid).performClick();
        Activity history = SignInTest.follow(stock, null);
        // The total is filled only after loading; every other check reads it.
        await(() -> ((TextView) history.findViewById(R.id.instock_total)).getText().length() > 0);
        return history;
    }

    private static String stockText(String goods) throws Exception {
        // Opens a new history screen on each call.
        return ((TextView) history(goods).findViewById(R.id.instock_total)).getText().toString();
    }

    /** In the goods picker, taps the goods; returns the screen the picker opens or returns to. */
    private static Activity pick(Activity picker, String goods) throws Exception {
        clickRow(picker, R.id.goodsitem_list_recyclerview, goods);
        // After the tap, the picker opens or returns to the screen that follow picks up.
        return shot(SignInTest.follow(picker, null));
    }

    private static void confirm(int button) {
        // Idles first so the dialog is shown, and again after the click so its posted work runs.
        idle();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        idle();
    }

    /** Waits for the list's row that shows the text, scrolling down to it, and taps it. */
    private static void clickRow(Activity screen, int list, String text) throws Exception {
        awaitRow(screen, list, text).performClick();
    }

    private static View awaitRow(Activity screen, int list, String text) throws Exception {
        RecyclerView rows = screen.findViewById(list);
        await(() -> {
            // A RecyclerView only has views for rows on screen, so while the row is missing the
            // list scrolls down half its height on each pass; it never scrolls up.
            rows.scrollBy(0, row(rows, text) == null ? rows.getHeight() / 2 : 0);
            return row(rows, text) != null;
        });
        // Looked up again, since the view found during the wait is not kept.
        return row(rows, text);
    }

    private static View row(RecyclerView rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            // List.contains compares whole strings, so the row must have a shown TextView whose
            // full text equals the text.
            if (texts(rows.getChildAt(i)).contains(text)) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    private static java.util.List<String> texts(Activity screen) {
        idle();
        return texts(screen.getWindow().getDecorView());
    }

    private static java.util.List<String> texts(View view) {
        java.util.List<String> found = new java.util.ArrayList<>();
        // isShown also checks ancestors, so text under a hidden parent is never collected.
        if (view instanceof TextView && view.isShown()) {
            found.add(((TextView) view).getText().toString());
        }
        // Depth-first, so texts come in view-tree order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    /** Saves the screen's PNG the first time the class reaches it. */
    private static Activity shot(Activity screen) throws Exception {
        idle();
        // add returns false for a class already photographed.
        if (SHOT.add(screen.getClass())) {
            SHOTS.take(screen);
        }
        return screen;
    }

    private static void idle() {
        // Moves the looper clock 100 ms on and runs what falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main looper until the condition holds (5 s at most). */
    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Up to 100 passes of 100 ms of looper clock and 50 ms of real sleep.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        // One more idle before the final check, which fails with "waited 5 s".
        idle();
        assertTrue("waited 5 s", condition.getAsBoolean());
    }
}

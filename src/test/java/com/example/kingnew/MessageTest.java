/*
 * Drives the SMS screens, the notices and the pesticide look-up of a signed-in store through
 * Robolectric against a StubServer, checking what each screen shows and saving pictures of the
 * screens reached through SHOTS. Every test starts from a fresh sign-in that follows the splash
 * screen to the home screen kept in home, and stopServer ends the server afterwards. Replies and
 * posted work arrive later, so most checks poll in 50 ms steps through StartSupport.awaitStarted,
 * at most 100 times. When a screen finishes, the helpers hand its result by hand to the screen
 * that started it, through receiveResult.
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
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.other.cha.ChaActivity;
import com.example.kingnew.other.message.MessageSendActivity;
import com.example.kingnew.present.PresenterMessageCharge;
import com.example.kingnew.service.GetUnreadMsgService;
import com.example.kingnew.stubserver.StubServer;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * The SMS jobs (send from a template, history and details, credit, signature, buying credit),
 * notices and the pesticide look-up, through the app's screens against the server stand-in; PNGs
 * of the screens reached under target/screens/ named message-N-Screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageTest {

    /**
     * Static, so every test here saves its pictures under the same message- prefix.
     */
    private static final SignInTest.Shots SHOTS = new SignInTest.Shots("message-");
    /**
     * JUnit builds a new instance for each test, so each test gets its own server and no server
     * state carries over.
     */
    private final StubServer server = new StubServer();
    /**
     * The home screen the sign-in ends on; the notices test reads its red dot and hands it the
     * notices screen's result.
     */
    private MainActivity home;

    @Before
    public void signIn() throws Exception {
        // serve must come first, so that signedInHome and the splash screen's requests reach this
        // server.
        StartSupport.serve(server);
        HomeSupport.signedInHome(server);
        // Sign-up leaves no store name in AppState (the template's "店铺名" needs one); the next start signs in with it.
        home = (MainActivity) SignInTest.follow(StartSupport.launch(SplashActivity.class, new Intent()), null);
    }

    @After
    public void stopServer() throws Exception {
        // Runs after every test, failing ones included, so the next test's serve starts from a
        // stopped server.
        StartSupport.stop(server);
    }

    @Test
    public void sendFromATemplateToTwoCustomersShowsInHistoryAndDetailsAndLowersTheCredit() throws Exception {
        // sendScreen returns only once the credit from the server has replaced the zero shown at
        // first.
        MessageSendActivity send = sendScreen();
        assertEquals("剩余短信10条", text(send, R.id.msg_left));
        chooseBothCustomers(send);
        Activity templates = click(send, R.id.select_msg_template);
        Activity list = click(templates, R.id.promotion_type_tv);
        // Picking the first template finishes the list with a result, which must go to templates
        // first and then, as templates finishes, to send.
        itemOf(list, R.id.msg_template_rv, 0).performClick();
        returnResult(list, templates);
        returnResult(templates, send);
        // The edit box now holds the template text from the app's own resources.
        assertEquals(StartSupport.app().getString(R.string.sms_promotion_1), text(send, R.id.msg_edit));
        ((EditText) send.findViewById(R.id.sign_et)).setText("农资小店");
        SHOTS.take(send);
        send.findViewById(R.id.send_msg_btn).performClick();
        assertNull(SignInTest.awaitToast("短信发送成功"));
        // Two receivers of one short message cost one message each, so the credit drops from 10 to
        // 2 less: 8.
        awaitText(send, R.id.msg_left, "剩余短信8条");
        // A successful send keeps the signature in AppState.smsSign.
        assertEquals("农资小店", AppState.smsSign);

        Activity history = click(send, R.id.msg_history);
        // The send just made is the only history entry, so it sits at position 0.
        itemOf(history, R.id.msg_history_rv, 0).performClick();
        Activity detail = SignInTest.follow(history, SHOTS);
        assertEquals("李四、张三（共2人）", text(detail, R.id.receiver_list_tv));
        // The stored content starts with the signature in 【】, followed by the template text.
        assertTrue(text(detail, R.id.sms_content_tv).startsWith("【农资小店】促销短信模板一"));
        // A newly opened send screen fills the signature field from the saved signature.
        assertEquals("农资小店", text(sendScreen(), R.id.sign_et));
    }

    @Test
    public void sendingMoreThanTheCreditShowsTheCodesMessage() throws Exception {
        MessageSendActivity send = sendScreen();
        chooseBothCustomers(send);
        ((EditText) send.findViewById(R.id.sign_et)).setText("农资小店");
        // 20 copies of an 18-character sentence make 360 characters, which for two receivers costs
        // more than the 10 messages left.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            text.append("本店新到一批化肥种子农药，欢迎选购。");
        }
        ((EditText) send.findViewById(R.id.msg_edit)).setText(text);
        send.findViewById(R.id.send_msg_btn).performClick();
        assertNull(SignInTest.awaitToast("剩余短信条数不足，请充值"));
        // The refused send leaves the credit at 10.
        awaitText(send, R.id.msg_left, "剩余短信10条");
    }

    @Test
    public void sendingWithNoCustomerShowsTheCodesMessageAndStays() throws Exception {
        MessageSendActivity send = sendScreen();
        ((EditText) send.findViewById(R.id.sign_et)).setText("农资小店");
        ((EditText) send.findViewById(R.id.msg_edit)).setText("欢迎光临");
        // No receiver has been chosen, so the send is refused and the screen stays open.
        send.findViewById(R.id.send_msg_btn).performClick();
        assertNull(SignInTest.awaitToast("收件人列表不能为空"));
        assertFalse(send.isFinishing());
        ((EditText) send.findViewById(R.id.sign_et)).setText("农资");
        send.findViewById(R.id.send_msg_btn).performClick();
        assertNull(SignInTest.awaitToast("签名不能少于4个字"));
        assertFalse(send.isFinishing());
    }

    @Test
    public void aCreditOrderStaysUnpaidUntilPaidThenRaisesTheCredit() throws Exception {
        Activity charge = click(sendScreen(), R.id.charge_now);
        // Robolectric has no WeChat, so the button only shows this toast and places no order.
        charge.findViewById(R.id.charge_btn).performClick();
        assertNull(SignInTest.awaitToast("微信未安装"));
        // WeChat's checks can't pass here; the order is placed as the screen places it after them.
        Field field = charge.getClass().getDeclaredField("presenter");
        field.setAccessible(true);
        ((PresenterMessageCharge) field.get(charge)).onAddSmsOrder(600, 49);
        // Half a second for the order request to reach the server.
        StartSupport.awaitStarted(500);
        Activity history = click(charge, R.id.tv_history);
        awaitText(history, R.id.msg_left_tv, "剩余短信10条");
        // While unpaid, the order's row reads 赠送 and the credit stays at 10.
        assertEquals("赠送", text(itemOf(history, R.id.charge_history_rv, 0), R.id.charge_result_tv));

        // paySmsOrder may return false until the order has reached the server, so it is retried up
        // to 100 times, 50 ms apart.
        boolean paid = server.paySmsOrder(AppState.storeId);
        for (int i = 0; i < 100 && !paid; i++) {
            StartSupport.awaitStarted(50);
            paid = server.paySmsOrder(AppState.storeId);
        }
        assertTrue(paid);
        history = click(charge, R.id.tv_history);
        // Once paid, the credit is 10 + 600 = 610.
        awaitText(history, R.id.msg_left_tv, "剩余短信610条");
        assertEquals("充值成功", text(itemOf(history, R.id.charge_history_rv, 0), R.id.charge_result_tv));
        assertEquals("600 条短信", text(itemOf(history, R.id.charge_history_rv, 0), R.id.count_tv));
    }

    @Test
    public void noticesShowOnHomeAndOneIsDeletedAndTheRestMarkedRead() throws Exception {
        // Two reminders, both due a second ago, so both count as unread.
        remind("张三", "120.00");
        remind("李四", "80.50");
        // The service run finds the unread notices and the home screen shows its red dot.
        unreadCheck();
        assertEquals(View.VISIBLE, home.findViewById(R.id.msg_red_dot_iv).getVisibility());
        HomeSupport.tap(home.findViewById(R.id.msg_iv));
        // awaitStarted hands back the intent the tap started; it is launched here and later serves
        // as the request for the result.
        Intent request = StartSupport.awaitStarted(5000);
        Activity notices = StartSupport.launch(request);
        SHOTS.take(notices);
        View first = itemOf(notices, R.id.msg_rv, 0);
        // The reminder created last, for 李四, is listed first.
        assertEquals("客户李四的赊账80.50元已到期", text(first, R.id.content_tv));
        first.findViewById(R.id.delete_tv).performClick();
        // The delete reaches the server first, so wait until the list drops from two rows to one.
        for (int i = 0; i < 100 && itemCount(notices, R.id.msg_rv) > 1; i++) {
            StartSupport.awaitStarted(50);
        }
        assertEquals(1, itemCount(notices, R.id.msg_rv));
        notices.finish();
        // Delivering the result to home is what makes it mark the remaining notice read.
        shadowOf(home).receiveResult(request, shadowOf(notices).getResultCode(), shadowOf(notices).getResultIntent());
        // The unread check is run again until AppState.hasUnreadMsg clears, at most ten times,
        // because marking read happens on the server after the result.
        for (int i = 0; i < 10 && AppState.hasUnreadMsg; i++) {
            StartSupport.awaitStarted(50);
            unreadCheck();
        }
        assertEquals(View.GONE, home.findViewById(R.id.msg_red_dot_iv).getVisibility());
    }

    @Test
    public void lookUpAPesticideByNameAndOpenItsDetails() throws Exception {
        // Menu entry 1073 opens the pesticide look-up.
        Activity cha = HomeSupport.openFromMenu(1073);
        assertEquals(ChaActivity.class, cha.getClass());
        SHOTS.take(cha);
        Activity search = click(cha, R.id.bar_search_agricultural);
        ((EditText) search.findViewById(R.id.et_search_agricultural)).setText("示例植保");
        // The first search needs at least two matches on screen before the picture is taken.
        for (int i = 0; i < 100 && itemCount(search, R.id.recyclerView_search) < 2; i++) {
            StartSupport.awaitStarted(50);
        }
        SHOTS.take(search);
        ((EditText) search.findViewById(R.id.et_search_agricultural)).setText("吡虫啉");
        // Waits for exactly one match, so a list still showing the earlier matches keeps the wait
        // going.
        for (int i = 0; i < 100 && itemCount(search, R.id.recyclerView_search) != 1; i++) {
            StartSupport.awaitStarted(50);
        }
        // The click goes to the row's item_recycler view, not to the row itself.
        itemOf(search, R.id.recyclerView_search, 0).findViewById(R.id.item_recycler).performClick();
        Activity detail = SignInTest.follow(search, SHOTS);
        assertEquals("吡虫啉", text(detail, R.id.tv_production));
        assertEquals("PD20120001", text(detail, R.id.tv_registration));
        assertEquals("稻飞虱", text(itemOf(detail, R.id.rv_dosage, 0), R.id.tv_insect_control));
    }

    // ---- helpers

    /** The send screen as the menu opens it, with the stand-in's credit shown. */
    private MessageSendActivity sendScreen() throws Exception {
        // Menu entry 1071 opens the send screen.
        MessageSendActivity send = (MessageSendActivity) HomeSupport.openFromMenu(1071);
        // null: wait only until the credit is no longer zero; the value is not checked.
        awaitText(send, R.id.msg_left, null);
        SHOTS.take(send);
        return send;
    }

    /** Adds two customers as CustomerAddActivity does, then picks both in the receiver list. */
    private void chooseBothCustomers(MessageSendActivity send) throws Exception {
        // Both customers are added straight on the server, so the receiver list has them when it
        // loads.
        addCustomer("张三", "13800000001");
        addCustomer("李四", "13800000002");
        Activity select = click(send, R.id.receiver_list_ll);
        // The customer list fills from a reply, so wait for both rows before selecting all.
        for (int i = 0; i < 100 && itemCount(select, R.id.customer_rv) < 2; i++) {
            StartSupport.awaitStarted(50);
        }
        select.findViewById(R.id.select_all_ll).performClick();
        select.findViewById(R.id.id_addcustomer).performClick();
        returnResult(select, send);
        assertEquals("李四、张三（共2人）", text(send, R.id.receiver_list_tv));
    }

    private static void addCustomer(String name, String phone) {
        Map<String, Object> customer = new HashMap<>();
        customer.put("storeId", AppState.storeId);
        customer.put("name", name);
        // screenName carries the phone number.
        customer.put("screenName", phone);
        customer.put("status", 1);
        ApiClient.executeRequest("user", "add-customer-with-app", customer, false);
    }

    /** A collection reminder of a sale on credit, as the sales order screen sets it, due now. */
    private static void remind(String customer, String amount) {
        Map<String, Object> notice = new HashMap<>();
        notice.put("groupId", AppState.groupId);
        // One second in the past, so the reminder is already due when the unread check runs.
        notice.put("notifyDate", System.currentTimeMillis() - 1000);
        notice.put("amount", amount);
        // orgId and orderId both carry the customer's name, which the notice text then shows.
        notice.put("orgId", customer);
        notice.put("orgType", 2);
        notice.put("orderId", customer);
        notice.put("orderType", 1);
        notice.put("orderDate", System.currentTimeMillis());
        ApiClient.executeRequest("notification", "create-notification", notice, false);
    }

    /** Runs the unread check that the app's sign-in and mark-read start (Robolectric runs no service by itself). */
    private static void unreadCheck() throws Exception {
        // Start flags 0 and start id 1 for a single service start.
        Robolectric.buildService(GetUnreadMsgService.class).create().startCommand(0, 1);
        // Ten 50 ms waits, about half a second, for the service's request to answer.
        for (int i = 0; i < 10; i++) {
            StartSupport.awaitStarted(50);
        }
    }

    /** Clicks the view (whose work may be posted) and launches the screen it opens. */
    private static Activity click(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        return SignInTest.follow(from, SHOTS);
    }

    /** Hands the finished screen's result to the one that started it. */
    private static void returnResult(Activity from, Activity to) {
        // Idles the main looper first, so a finish posted by the click has run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(from.isFinishing());
        // from's own launch intent stands in as the request that started it.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    private static View itemOf(Activity screen, int listId, int position) throws Exception {
        RecyclerView list = (RecyclerView) screen.findViewById(listId);
        // Wait until the adapter holds the wanted position.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() <= position; i++) {
            StartSupport.awaitStarted(50);
        }
        // Lays the list out 480 wide and at most 800 tall; a position outside the rows laid out
        // gets no view holder, and the call ends in a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int itemCount(Activity screen, int listId) {
        // Idles first so that adapter changes posted by replies are counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.Adapter<?> adapter = ((RecyclerView) screen.findViewById(listId)).getAdapter();
        // A BaseRecyclerAdapter is asked for its data count rather than its item count; a list
        // without an adapter counts as empty.
        return adapter instanceof BaseRecyclerAdapter ? ((BaseRecyclerAdapter<?>) adapter).getDataCount()
                : adapter == null ? 0 : adapter.getItemCount();
    }

    /** Waits until the view shows the text (null: any text the server's reply sets). */
    private static void awaitText(Activity screen, int id, String expected) throws Exception {
        String shown = text(screen, id);
        // With null the loop runs while the text ends in 短信0条, and after 100 tries returns without
        // failing; with a value it runs until the text matches, then asserts it.
        for (int i = 0; i < 100 && (expected == null ? shown.endsWith("短信0条") : !expected.equals(shown)); i++) {
            StartSupport.awaitStarted(50);
            shown = text(screen, id);
        }
        if (expected != null) {
            assertEquals(expected, shown);
        }
    }

    private static String text(Activity screen, int id) {
        // The id must name a TextView on this screen, or the cast or the null view fails.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}

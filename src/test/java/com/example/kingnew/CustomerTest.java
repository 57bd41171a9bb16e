/*
 * Drives the customer screens under Robolectric against a StubServer that each test serves and
 * signs in to first, then stops after. Each test taps views and then polls with await, which
 * advances the main looper and sleeps until a condition holds over the screen's visible text, the
 * latest toast or the local database. SignInTest.follow returns the screen a click started.
 * giveResult hands a finished screen's result back to the screen that opened it, so that screen
 * reloads. The static helpers (account, addCustomer, row, texts, okDialog) take an optional Shots
 * that saves the screens they reach when it is not null.
 */
package com.example.kingnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.kingnew.basis.customer.CustomerSelectActivity;
import com.example.kingnew.basis.customer.OffLineCustomerSelectActivity;
import com.example.kingnew.dao.DatabaseManager;
import com.example.kingnew.javabean.CustomerSimpleBean;
import com.example.kingnew.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/** The customer jobs, through the app's screens, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CustomerTest {

    /**
     * A fresh server for each test instance, since JUnit creates a new instance per test; serve
     * and stop bracket every test.
     */
    private final StubServer server = new StubServer();
    /**
     * The signed-in home screen; only the points-rule test taps into it, and the other tests open
     * screens from the menu.
     */
    private Activity home;

    @Before
    public void startServer() throws Exception {
        StartSupport.serve(server);
        // Sign-in happens only after serve, because signing in talks to the server.
        home = HomeSupport.signedInHome(server);
    }

    @After
    public void stopServer() throws Exception {
        StartSupport.stop(server);
    }

    @Test
    public void anAddedCustomerShowsInTheListAndInThePicker() throws Exception {
        // addCustomer returns the screen that the save opens; its rows load asynchronously, hence
        // the await before the name check.
        Activity list = addCustomer("张三", "13800000001", null);
        await(() -> texts(list).contains("13800000001"));
        assertTrue(texts(list).contains("张三"));

        // Opens the picker directly with the extras an order passes, so it lists the customer that
        // the add just wrote to the server.
        Activity picker = StartSupport.launch(new Intent(StartSupport.app(), CustomerSelectActivity.class)
                .putExtra("isFromOrder", "true").putExtra("finishAfterChoose", true));
        await(() -> texts(picker).contains("张三"));
    }

    @Test
    public void savingWithAnEmptyNameShowsTheMessageAndStays() throws Exception {
        // Only the phone is filled, so the save must be refused for the empty name and the screen
        // must stay open.
        Activity add = HomeSupport.openFromMenu(1051);
        ((EditText) add.findViewById(R.id.telphone_tv)).setText("13800000002");
        add.findViewById(R.id.customersave).performClick();
        await(() -> "请输入客户姓名".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
    }

    @Test
    public void detailsShowThePhoneAndAddressAndAnEditIsSaved() throws Exception {
        Activity list = addCustomer("张三", "13800000001", null);
        await(() -> texts(list).contains("张三"));
        // Tapping the row's whole_ll area opens the details screen, which follow returns.
        row(list, R.id.list_rv, "张三").findViewById(R.id.whole_ll).performClick();
        Activity details = SignInTest.follow(list, null);
        await(() -> texts(details).contains("13800000001"));
        // The address comes from the city picker's default region that addCustomer confirms, so it
        // is only checked to be non-empty and is kept to compare after the edit.
        String address = ((TextView) details.findViewById(R.id.customer_address_tv)).getText().toString();
        assertFalse(address.isEmpty());

        details.findViewById(R.id.edit_btn).performClick();
        Activity edit = SignInTest.follow(details, null);
        await(() -> "张三".equals(((TextView) edit.findViewById(R.id.user_name_tv)).getText().toString()));
        ((EditText) edit.findViewById(R.id.user_name_tv)).setText("张三丰");
        edit.findViewById(R.id.customersave).performClick();
        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The edit screen's result must reach the details screen for it to reload; without it the
        // new name would not appear.
        giveResult(edit, details);
        await(() -> texts(details).contains("张三丰"));
        // The edit changed only the name, so the same address must still show after the save.
        assertTrue(texts(details).contains(address));
    }

    @Test
    public void theNextCustomerAfterSaveAndAddHasNoIdCard() throws Exception {
        Activity add = HomeSupport.openFromMenu(1051);
        ((EditText) add.findViewById(R.id.user_name_tv)).setText("张三");
        ((EditText) add.findViewById(R.id.telphone_tv)).setText("13800000001");
        ((EditText) add.findViewById(R.id.id_card_tv)).setText("11010519491231002X");
        // Save-and-add keeps the form open for the next customer. The id card typed for the first
        // customer must then be cleared, which the last assertion checks through the second
        // customer's edit screen.
        add.findViewById(R.id.customersaveandadd).performClick();
        await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) add.findViewById(R.id.user_name_tv)).setText("李四");
        ((EditText) add.findViewById(R.id.telphone_tv)).setText("13800000002");
        add.findViewById(R.id.customersave).performClick();
        // This plain save closes the form and opens the list.
        Activity list = SignInTest.follow(add, null);
        await(() -> texts(list).contains("李四"));
        row(list, R.id.list_rv, "李四").findViewById(R.id.whole_ll).performClick();
        Activity details = SignInTest.follow(list, null);
        details.findViewById(R.id.edit_btn).performClick();
        Activity edit = SignInTest.follow(details, null);
        await(() -> "李四".equals(((TextView) edit.findViewById(R.id.user_name_tv)).getText().toString()));
        assertEquals("", ((TextView) edit.findViewById(R.id.id_card_tv)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // the portrait's real pixels
    public void aCustomersPortraitShowsAgainInTheEditor() throws Exception {
        // The photo is picked before addCustomer so the portrait goes out with the same save;
        // NATIVE graphics lets showsRed read real pixels.
        Activity add = HomeSupport.openFromMenu(1051);
        MoneyTest.pickPhoto(add, add.findViewById(R.id.customer_image_iv), GoodsTest.redPicture());
        Activity list = addCustomer(add, "张三", "13800000001", null);
        await(() -> texts(list).contains("张三"));
        row(list, R.id.list_rv, "张三").findViewById(R.id.whole_ll).performClick();
        Activity details = SignInTest.follow(list, null);
        details.findViewById(R.id.edit_btn).performClick();
        Activity edit = SignInTest.follow(details, null);
        // The editor loads the portrait asynchronously; showsRed samples the centre pixel of the
        // image view.
        await(() -> GoodsTest.showsRed(edit.findViewById(R.id.customer_image_iv)));
    }

    @Test
    public void aDeletedCustomerLeavesTheList() throws Exception {
        Activity list = addCustomer("李四", "13800000003", null);
        await(() -> texts(list).contains("李四"));
        row(list, R.id.list_rv, "李四").findViewById(R.id.whole_ll).performClick();
        Activity details = SignInTest.follow(list, null);
        details.findViewById(R.id.edit_btn).performClick();
        Activity edit = SignInTest.follow(details, null);
        // Delete asks for confirmation, which okDialog accepts.
        edit.findViewById(R.id.delete_btn).performClick();
        okDialog(edit);
        await(() -> "客户已删除".equals(ShadowToast.getTextOfLatestToast()));
        // Results go back one level at a time: from edit to details, then, after the back button,
        // from details to the list, which then reloads its count.
        giveResult(edit, details);
        details.findViewById(R.id.id_btnback).performClick();
        giveResult(details, list);
        // With its only customer gone, the list's count reads zero.
        await(() -> texts(list).contains("客户数量：0 个"));
    }

    @Test
    public void aStoppedCustomerHidesUntilStoppedOnesAreShownAndStartsAgain() throws Exception {
        Activity list = addCustomer("王五", "13800000004", null);
        await(() -> texts(list).contains("王五"));
        // enable_btn toggles the row's state; stopping asks for confirmation, while starting again
        // below has no okDialog before its toast.
        row(list, R.id.list_rv, "王五").findViewById(R.id.enable_btn).performClick();
        okDialog(list);
        await(() -> "已停用".equals(ShadowToast.getTextOfLatestToast()));
        // A stopped customer is hidden while the list shows only active ones.
        assertFalse(texts(list).contains("王五"));

        ((ToggleButton) list.findViewById(R.id.showstop)).setChecked(true);
        // The toggle takes effect only when btn_confirm applies the filter.
        list.findViewById(R.id.btn_confirm).performClick();
        await(() -> texts(list).contains("王五"));
        row(list, R.id.list_rv, "王五").findViewById(R.id.enable_btn).performClick();
        await(() -> "已启用".equals(ShadowToast.getTextOfLatestToast()));
        ((ToggleButton) list.findViewById(R.id.showstop)).setChecked(false);
        list.findViewById(R.id.btn_confirm).performClick();
        // With the filter off again, the restarted customer still shows.
        await(() -> texts(list).contains("王五"));
    }

    @Test
    public void aCollectionLowersTheArrearsAndItsRevokeRaisesThemAgain() throws Exception {
        Activity list = addCustomer("赵六", "13800000005", null);
        await(() -> texts(list).contains("赵六"));
        // Worked numbers: an opening arrears of 300, then a cash repayment of 120, gives 300 − 120
        // = 180; revoking the 120 record restores 300.
        account(list, "赵六", "初始欠款", null, "300", null);
        await(() -> texts(list).contains("欠款: 300.00 元"));
        account(list, "赵六", "客户还款", "现金结算", "120", null);
        await(() -> texts(list).contains("欠款: 180.00 元"));

        // detail_btn opens the customer's account entries; the entry row is then found by its
        // amount text "120".
        row(list, R.id.list_rv, "赵六").findViewById(R.id.detail_btn).performClick();
        Activity entries = SignInTest.follow(list, null);
        await(() -> texts(entries).contains("120"));
        row(entries, R.id.list_rv, "120").findViewById(R.id.all_ll).performClick();
        Activity entry = SignInTest.follow(entries, null);
        await(() -> texts(entry).contains("120.00 元"));
        // Revoking needs confirmation. The back presses and giveResult calls then walk the results
        // up to the list so it reloads the arrears.
        entry.findViewById(R.id.revert_btn).performClick();
        okDialog(entry);
        await(() -> "撤销成功".equals(ShadowToast.getTextOfLatestToast()));
        entry.onBackPressed();
        giveResult(entry, entries);
        entries.onBackPressed();
        giveResult(entries, list);
        await(() -> texts(list).contains("欠款: 300.00 元"));
    }

    @Test
    public void addedAndExchangedPointsMoveTheOverviewAndARevokedRecordIsUndone() throws Exception {
        Activity list = addCustomer("孙七", "13800000006", null);
        await(() -> texts(list).contains("孙七"));
        // points_manage_btn opens the customer's points screen, whose remaining total starts at 0
        // for a new customer.
        row(list, R.id.list_rv, "孙七").findViewById(R.id.points_manage_btn).performClick();
        Activity points = SignInTest.follow(list, null);
        TextView remain = (TextView) points.findViewById(R.id.available_points_num_tv);
        await(() -> "0".equals(remain.getText().toString()));
        // Judging by the field typed next, the right button of exchange_tb selects adding points
        // and the left one selects exchanging them.
        points.findViewById(R.id.exchange_tb).findViewById(R.id.right_rb).performClick();
        ((EditText) points.findViewById(R.id.add_points_tv)).setText("50");
        points.findViewById(R.id.save_btn).performClick();
        // Worked numbers: adding 50 gives 0 + 50 = 50; exchanging 20 then leaves 50 − 20 = 30
        // remaining, with 20 exchanged.
        await(() -> "50".equals(remain.getText().toString()));
        points.findViewById(R.id.exchange_tb).findViewById(R.id.left_rb).performClick();
        ((EditText) points.findViewById(R.id.exchange_points_tv)).setText("20");
        points.findViewById(R.id.save_btn).performClick();
        await(() -> "30".equals(remain.getText().toString()));
        assertEquals("20", ((TextView) points.findViewById(R.id.exchanged_amount_tv)).getText().toString());

        points.findViewById(R.id.points_details_btn).performClick();
        Activity records = SignInTest.follow(points, null);
        // Waits for at least the two records. Child 0 is then opened, and its details must read
        // "20 分", which makes it the exchange.
        await(() -> ((ViewGroup) records.findViewById(R.id.list_rv)).getChildCount() >= 2);
        ((ViewGroup) records.findViewById(R.id.list_rv)).getChildAt(0).performClick();
        Activity record = SignInTest.follow(records, null);
        await(() -> texts(record).contains("20 分"));
        record.findViewById(R.id.revoke_btn).performClick();
        await(() -> "撤销成功".equals(ShadowToast.getTextOfLatestToast()));
        giveResult(record, records);
        records.onBackPressed();
        giveResult(records, points);
        // Revoking the 20-point exchange returns the total to 50 and the exchanged amount to 0.
        await(() -> "50".equals(remain.getText().toString()));
        assertEquals("0", ((TextView) points.findViewById(R.id.exchanged_amount_tv)).getText().toString());
    }

    @Test
    public void twoContactsImportedFromThePhoneShowInTheList() throws Exception {
        // Registers Contacts under the contacts authority, and grants the permission the import
        // screen needs, so the screen reads the provider's two rows.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(StartSupport.app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Activity add = HomeSupport.openFromMenu(1051);
        add.findViewById(R.id.add_bygroup_btn).performClick();
        Activity contacts = SignInTest.follow(add, null);
        // The provider holds this number as "+8613800000008", and the screen is expected to show
        // it without that prefix.
        await(() -> texts(contacts).contains("13800000008"));
        contacts.findViewById(R.id.groupselectall).performClick();
        contacts.findViewById(R.id.confirm_btn).performClick();
        // A successful import finishes the contacts screen; the toast is checked once the screen
        // is finishing.
        await(contacts::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        Activity list = HomeSupport.openFromMenu(1054);
        await(() -> texts(list).contains("周八") && texts(list).contains("吴九"));
    }

    @Test
    public void contactsWhoAreAllCustomersAlreadyShowTheFailureAndStay() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(StartSupport.app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // 周八's number is added as a customer first; the provider lists the same number as "138
        // 0000 0007", so importing only that contact must fail and leave the screen open.
        addCustomer("周八", "13800000007", null);
        Activity add = HomeSupport.openFromMenu(1051);
        add.findViewById(R.id.add_bygroup_btn).performClick();
        Activity contacts = SignInTest.follow(add, null);
        await(() -> texts(contacts).contains("13800000007"));
        row(contacts, R.id.customerlistview, "13800000007").findViewById(R.id.groupselect).performClick();
        contacts.findViewById(R.id.confirm_btn).performClick();
        await(() -> "添加失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(contacts.isFinishing());
    }

    @Test
    public void offlineTheOrderPicksACustomerFromTheLocalCopy() throws Exception {
        Activity list = addCustomer("郑十", "13800000009", null);
        await(() -> texts(list).contains("郑十"));
        // The list's sync writes the local copy in the background, after the list shows the row.
        await(() -> DatabaseManager.getInstance(StartSupport.app()).searchOffLineCustomers("").stream()
                .anyMatch(customer -> "郑十".equals(customer.getCustomerName())));
        // From here on the app is offline, so the picker can only list what the local copy awaited
        // above holds.
        StartSupport.offline();
        Activity picker = StartSupport.launch(new Intent(StartSupport.app(), OffLineCustomerSelectActivity.class)
                .putExtra("isFromOrder", "true").putExtra("finishAfterChoose", true));
        await(() -> texts(picker).contains("郑十"));
        row(picker, R.id.customer_rv, "郑十").performClick();
        await(picker::isFinishing);
        // The picker finishes with the chosen customer's phone under the "screenName" extra.
        assertEquals("13800000009", shadowOf(picker).getResultIntent().getStringExtra("screenName"));
    }

    @Test
    public void theArrearsReminderListsOnlyTheCustomersWhoOwe() throws Exception {
        addCustomer("钱一", "13800000010", null);
        Activity list = addCustomer("钱二", "13800000011", null);
        await(() -> texts(list).contains("钱一") && texts(list).contains("钱二"));
        // Only 钱二 gets arrears (80), so 80.00 is the total and the reminder must list just one
        // customer.
        account(list, "钱二", "初始欠款", null, "80", null);
        await(() -> texts(list).contains("欠款总金额：80.00元"));
        list.findViewById(R.id.reminders_btn).performClick();
        // The reminder button starts another screen; awaitStarted waits up to 5000 ms and returns
        // that screen's intent, whose customerList holds the owing customers.
        Intent sms = StartSupport.awaitStarted(5000);
        List<?> owing = (List<?>) sms.getSerializableExtra("customerList");
        assertEquals(1, owing.size());
        assertEquals("钱二", ((CustomerSimpleBean) owing.get(0)).getCustomerName());
    }

    @Test
    public void thePointsRuleSetInTheSettingsIsKept() throws Exception {
        // Opens settings from the home screen kept by startServer, then the points-rule screen
        // from there.
        HomeSupport.tap(home.findViewById(R.id.shezhill));
        Activity settings = SignInTest.follow(home, null);
        settings.findViewById(R.id.integral_set_ll).performClick();
        Activity rule = SignInTest.follow(settings, null);
        ((EditText) rule.findViewById(R.id.input_consume_et)).setText("10");
        ((EditText) rule.findViewById(R.id.input_integral_et)).setText("2");
        rule.findViewById(R.id.determine_btn).performClick();
        // The confirm finishes the rule screen at once, while the database write is polled for.
        assertTrue(rule.isFinishing());
        DatabaseManager db = DatabaseManager.getInstance(StartSupport.app());
        // Worked numbers: the rule typed as consume 10 and integral 2 must be stored as those two
        // numbers.
        await(() -> db.getIntegral() != null && db.getIntegral().getConsume() == 10);
        assertEquals(2L, (long) db.getIntegral().getIntegral());
    }

    /** The phone's contacts: two people with mobile numbers. */
    public static class Contacts extends ContentProvider {
        /**
         * Every query returns the same two rows, whatever the uri, selection and order.
         * MatrixCursor needs each row to have as many values as the projection has columns, so the
         * caller's projection must name three columns, filled in order with an id, a number and a
         * name.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{1, "138 0000 0007", "周八"});
            cursor.addRow(new Object[]{2, "+8613800000008", "吴九"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The list row's "记账": picks the bill type and payment means, types the amount and saves. */
    static void account(Activity list, String name, String billType, String means, String amount,
                        SignInTest.Shots shots) throws Exception {
        // Opens the named row's account screen; follow passes shots so that screen can be saved.
        row(list, R.id.list_rv, name).findViewById(R.id.add_account_btn).performClick();
        Activity pay = SignInTest.follow(list, shots);
        // The bill type and the payment means are matched by their row text. means is null for a
        // bill type that takes none, as the tests do for 初始欠款.
        row(pay, R.id.billType_list, billType).findViewById(R.id.content_ll).performClick();
        if (means != null) {
            row(pay, R.id.payment_means_list, means).findViewById(R.id.content_ll).performClick();
        }
        ((EditText) pay.findViewById(R.id.accountAmount)).setText(amount);
        ((ToggleButton) pay.findViewById(R.id.printtogglebtn)).setChecked(false);
        ((ToggleButton) pay.findViewById(R.id.sendtogglebtn)).setChecked(false);
        pay.findViewById(R.id.customerreturnadd).performClick();
        // Waits for the account screen to finish, then gives its result to the list so the list
        // reloads.
        await(pay::isFinishing);
        giveResult(pay, list);
    }

    /** From the menu's "new customer": name, phone and the city picker's first region; returns the list it opens. */
    static Activity addCustomer(String name, String phone, SignInTest.Shots shots) throws Exception {
        // Opens a new add screen from the menu and fills it through the overload below.
        return addCustomer(HomeSupport.openFromMenu(1051), name, phone, shots);
    }

    /**
     * The overload takes an add screen already open, so a caller can set other fields first, as
     * the portrait test does with the photo.
     */
    static Activity addCustomer(Activity add, String name, String phone, SignInTest.Shots shots) throws Exception {
        ((EditText) add.findViewById(R.id.user_name_tv)).setText(name);
        ((EditText) add.findViewById(R.id.telphone_tv)).setText(phone);
        // The home screen's syncs write the database that the city picker fills on its first start.
        await(() -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
        // The city picker is confirmed without a choice, so the form takes the picker's default
        // region.
        add.findViewById(R.id.city_select_ll).performClick();
        Activity city = SignInTest.follow(add, shots);
        city.findViewById(R.id.btn_confirm).performClick();
        // The region reaches the form only through this result, before the save.
        giveResult(city, add);
        if (shots != null) {
            // Saved after the region is filled, so the shot shows the complete form.
            shots.take(add);
        }
        add.findViewById(R.id.customersave).performClick();
        // The save finishes the form and opens the list screen that is returned.
        return SignInTest.follow(add, shots);
    }

    /** Hands the result that {@code child} set back to {@code parent}, which started it. */
    static void giveResult(Activity child, Activity parent) {
        // The child's starting intent lets the shadow find the request the parent made. The result
        // code and intent then reach the parent's onActivityResult, and idle runs whatever the
        // parent posts in response.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** Taps OK on the confirmation dialog the screen shows. */
    static void okDialog(Activity screen) {
        // Idling first commits a dialog fragment that has just been shown; without a dialog under
        // that tag, dialog is null and the click throws NullPointerException.
        idle();
        android.support.v4.app.Fragment dialog = ((android.support.v4.app.FragmentActivity) screen)
                .getSupportFragmentManager().findFragmentByTag(com.example.kingnew.util.dialog.CommonDialog.TAG);
        dialog.getView().findViewById(R.id.common_dialog_ok).performClick();
    }

    /** The row of the list that shows this text. */
    static View row(Activity screen, int listId, String text) {
        // Only the list's current children are searched, so a row that is not laid out is not
        // found.
        ViewGroup list = (ViewGroup) screen.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder all = new StringBuilder();
            collect(list.getChildAt(i), all);
            // A row matches when its joined visible text contains text anywhere, and the first
            // matching row wins.
            if (all.toString().contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The failure message lists all the screen's visible text, to show what was there instead.
        throw new AssertionError("no row " + text + " in " + texts(screen));
    }

    static void await(BooleanSupplier done) throws Exception {
        // Up to 100 rounds, each advancing the main looper's clock by 100 ms and sleeping 50 ms
        // for background threads: about 5 s real time and 10 s of looper time before the final
        // assertion fails, naming the latest toast.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        assertTrue("timed out, toast: " + ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }

    static void idle() {
        // idleFor moves the paused main looper's clock forward and runs the tasks that fall due
        // within 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** All the text shown under the screen's content. */
    static String texts(Activity screen) {
        StringBuilder all = new StringBuilder();
        // The walk starts at the activity's decor view, so dialogs, which have windows of their
        // own, are not included.
        collect(screen.getWindow().getDecorView(), all);
        return all.toString();
    }

    private static void collect(View view, StringBuilder all) {
        // Visibility is checked on each view alone, so a visible TextView inside a hidden parent
        // still counts; the '|' after each text keeps neighbouring texts from joining into a false
        // match.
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

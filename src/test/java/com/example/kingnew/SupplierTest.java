/*
 * Drives the supplier, payable-accounting, purchase and purchase-return screens under Robolectric
 * against a StubServer, and checks what the screens, toasts and the server's stock report. Before
 * each test the server starts and a user signs in. Each job opens a screen by menu number through
 * HomeSupport, then walks from screen to screen: started() takes the activity the last one
 * launched, and returnResult() feeds a finished screen's result back to its caller, so the steps
 * must follow the order the app itself uses. until() and idle() advance the main looper so network
 * replies and list loads can land. The details field carries the details screen from editScreen to
 * backToList.
 */
package com.example.kingnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import com.example.kingnew.basis.supplier.SupplierListActivity;
import com.example.kingnew.goodsin.order.GoodsInorderActivity;
import com.example.kingnew.myview.CustomSearchEditTextNew;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.stubserver.StubServer;
import com.example.kingnew.util.AppState;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The suppliers and purchases jobs, through the app's screens, against the server stand-in; the area's
 * README command, which also saves the screens reached.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SupplierTest {

    /** PNGs of the screens the jobs reach, numbered across the class: target/screens/supplier-N-Screen.png. */
    static final SignInTest.Shots shots = new SignInTest.Shots("supplier-");
    /**
     * JUnit builds a fresh instance for each test method, so each test gets its own StubServer,
     * which startServer and stopServer bracket.
     */
    final StubServer server = new StubServer();

    @Before
    public void startServer() throws Exception {
        // The server must be serving before the sign-in below talks to it.
        StartSupport.serve(server);
        HomeSupport.signedInHome(server);
    }

    @After
    public void stopServer() throws Exception {
        // deviceId is static app state that the printing test sets; clearing it keeps later tests
        // from starting with a printer already chosen.
        AppState.deviceId = null;
        StartSupport.stop(server);
    }

    @Test
    public void addSupplierShowsItInTheList() throws Exception {
        // addSupplier returns the list that the save opened, so the count and the first row come
        // from this one save.
        SupplierListActivity list = addSupplier("绿丰农资", "王五", "13800001111");
        assertEquals("供应商数量：1 个", text(list, R.id.supplier_account_tv));
        assertEquals("绿丰农资", text(row(list, R.id.list_rv, 0), R.id.user_name_tv));
    }

    @Test
    public void editSupplierRenamesItInTheList() throws Exception {
        SupplierListActivity list = addSupplier("绿丰农资", "王五", "13800001111");
        Activity edit = editScreen(list);
        ((EditText) edit.findViewById(R.id.name_tv)).setText("丰收农资");
        edit.findViewById(R.id.save_btn).performClick();
        // The edit screen finishes only once the save has gone through, so the toast is read after
        // it closes.
        until(edit::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        backToList(edit, list);
        // The list updates only after it gets the result, so the new name is polled rather than
        // read at once.
        until(() -> "丰收农资".equals(text(row(list, R.id.list_rv, 0), R.id.user_name_tv)));
    }

    @Test
    public void theSupplierAddedAfterSaveAndAddHasNoAddress() throws Exception {
        // The form is filled but not yet saved; the place is picked only for this first supplier.
        Activity add = menu(1053);
        ((EditText) add.findViewById(R.id.name_tv)).setText("绿丰农资");
        ((EditText) add.findViewById(R.id.contact_name)).setText("王五");
        ((EditText) add.findViewById(R.id.telphone_tv)).setText("13800001111");
        // The home screen's syncs write the database that the city picker fills on its first start.
        until(() -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
        // The city picker is confirmed and its result handed back, so the first supplier carries a
        // picked place.
        add.findViewById(R.id.selectplace_ll).performClick();
        Activity city = started(add);
        city.findViewById(R.id.btn_confirm).performClick();
        returnResult(city, add);
        // Save-and-add keeps the screen open and empties the form; an empty name field is the sign
        // that the first save went through.
        add.findViewById(R.id.save_and_add_btn).performClick();
        until(() -> text(add, R.id.name_tv).isEmpty());
        ((EditText) add.findViewById(R.id.name_tv)).setText("金穗种业");
        ((EditText) add.findViewById(R.id.contact_name)).setText("赵六");
        ((EditText) add.findViewById(R.id.telphone_tv)).setText("13800002222");
        // The plain save stores the second supplier and opens the list.
        add.findViewById(R.id.save_btn).performClick();
        SupplierListActivity list = (SupplierListActivity) SignInTest.follow(add, null);
        until(() -> "供应商数量：2 个".equals(text(list, R.id.supplier_account_tv)));
        // The row is found by name, so the test does not rely on the order of the two suppliers.
        rowWith(list, R.id.list_rv, R.id.user_name_tv, "金穗种业").findViewById(R.id.whole_ll).performClick();
        Activity details = started(list);
        details.findViewById(R.id.edit_btn).performClick();
        Activity edit = started(details);
        // Waiting for the contact name ensures the edit screen has loaded this supplier before its
        // city field is read; an empty field shows the first supplier's place did not carry over.
        until(() -> text(edit, R.id.contact_name).equals("赵六"));
        assertEquals("", text(edit, R.id.cityselect_tv));
    }

    @Test
    public void findSupplierByName() throws Exception {
        addSupplier("绿丰农资", "王五", "13800001111");
        // Two suppliers are added, so the search has one to drop.
        SupplierListActivity list = addSupplier("金穗种业", "赵六", "13800002222");
        assertEquals("供应商数量：2 个", text(list, R.id.supplier_account_tv));
        ((CustomSearchEditTextNew) list.findViewById(R.id.search_et)).setText("金穗");
        keyboardOpensAndCloses(list);  // the list searches when the soft keyboard closes
        until(() -> "供应商数量：1 个".equals(text(list, R.id.supplier_account_tv)));
        assertEquals("金穗种业", text(row(list, R.id.list_rv, 0), R.id.user_name_tv));
        // Saves the filtered list as a picture.
        shot(list);
    }

    @Test
    public void disableSupplierTakesItOffTheList() throws Exception {
        SupplierListActivity list = addSupplier("绿丰农资", "王五", "13800001111");
        // The row's enable button switches the supplier's state, and the change goes out only
        // after the confirmation dialog is accepted.
        row(list, R.id.list_rv, 0).findViewById(R.id.enable_btn).performClick();
        confirmDialog(list);
        until(() -> "已停用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("供应商数量：0 个", text(list, R.id.supplier_account_tv));
        // The count is checked on the open list and on a freshly opened one, so the server agrees
        // with the screen.
        assertEquals("供应商数量：0 个", text(suppliers(), R.id.supplier_account_tv));
    }

    @Test
    public void deleteSupplier() throws Exception {
        SupplierListActivity list = addSupplier("绿丰农资", "王五", "13800001111");
        Activity edit = editScreen(list);
        // Deleting asks for confirmation first; the toast then shows that the server removed the
        // supplier.
        edit.findViewById(R.id.delete_btn).performClick();
        confirmDialog(edit);
        until(() -> "供应商已删除".equals(ShadowToast.getTextOfLatestToast()));
        backToList(edit, list);
        until(() -> "供应商数量：0 个".equals(text(list, R.id.supplier_account_tv)));
    }

    @Test
    public void aSupplierThatIsOwedIsNotDeleted() throws Exception {
        SupplierListActivity list = addSupplier("绿丰农资", "王五", "13800001111");
        // An initial payable of 100 means money is owed, and that is what makes the delete below
        // fail.
        Activity accounting = accounting(list, "初始应付款");
        ((EditText) accounting.findViewById(R.id.discount_amount_et)).setText("100");
        saveAccounting(accounting, list, "应付款: 100.00 元");
        Activity edit = editScreen(list);
        edit.findViewById(R.id.delete_btn).performClick();
        confirmDialog(edit);
        until(() -> "用户账款不为0，无法删除".equals(ShadowToast.getTextOfLatestToast()));
        // A refused delete leaves the edit screen open.
        assertFalse(edit.isFinishing());
    }

    @Test
    public void supplierAccountAndRepaymentThenRevoked() throws Exception {
        SupplierListActivity list = addSupplier("绿丰农资", "王五", "13800001111");
        Activity accounting = accounting(list, "初始应付款");
        ((EditText) accounting.findViewById(R.id.discount_amount_et)).setText("100");
        saveAccounting(accounting, list, "应付款: 100.00 元");

        // Paying the payable: the arrears-bill screen lists the one bill from the initial entry,
        // and choosing it whole fills the amount with its 100.00.
        accounting = accounting(list, "支付应付款");
        accounting.findViewById(R.id.select_arrears_bills_ll).performClick();
        Activity bills = started(accounting);
        until(() -> rows(bills, R.id.supplier_rv) == 1);
        row(bills, R.id.supplier_rv, 0).findViewById(R.id.all_ll).performClick();
        bills.findViewById(R.id.determine_btn).performClick();
        returnResult(bills, accounting);
        assertEquals("100.00", text(accounting, R.id.account_amount2_tv));
        // Another type, its amount still empty: a tap on save saves nothing.
        rowWith(accounting, R.id.billType_rv, R.id.type_tv, "预付供应商款").findViewById(R.id.content_ll).performClick();
        View save = accounting.findViewById(R.id.save_btn);
        // A real touch, unlike performClick, goes through the button's enabled check. With no
        // amount for the newly chosen type, the save button is disabled, so these touches cannot
        // press it.
        save.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        save.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // Lets any pending work from the touches run before the button and screen are checked.
        idle();
        assertFalse(save.isEnabled());
        assertFalse(accounting.isFinishing());
        rowWith(accounting, R.id.billType_rv, R.id.type_tv, "支付应付款").findViewById(R.id.content_ll).performClick();
        ((EditText) accounting.findViewById(R.id.account_amount2_tv)).setText("40");
        assertEquals("40.00 元", text(accounting, R.id.realpay_amount_tv));
        saveAccounting(accounting, list, "应付款: 60.00 元");

        // The contacts screen lists the supplier's entries, so the payment can be reopened from
        // there.
        row(list, R.id.list_rv, 0).findViewById(R.id.contacts_tv).performClick();
        Activity contacts = started(list);
        until(() -> text(contacts, R.id.accounts_payment_tv).equals("应付款 60.00 元"));
        shot(contacts);
        rowWith(contacts, R.id.list_rv, R.id.account_name_tv, "支付应付款").performClick();
        Activity entry = started(contacts);
        until(() -> text(entry, R.id.realpay_amount_tv).equals("40.00 元"));
        // The bill this payment settled shows the entry's 40.00 as paid this time.
        assertEquals("40.00 元", paidBill(entry, R.id.select_arrears_bills_ll));
        // Revoking the payment puts the 40 back, so the payable returns to 60 + 40 = 100.
        entry.findViewById(R.id.revocation_btn).performClick();
        confirmDialog(entry);
        until(() -> "撤销成功".equals(ShadowToast.getTextOfLatestToast()));
        shot(entry);
        entry.findViewById(R.id.back_btn).performClick();
        returnResult(entry, contacts);
        until(() -> text(contacts, R.id.accounts_payment_tv).equals("应付款 100.00 元"));
    }

    @Test
    public void purchaseOfTwoGoodsPartlyPaidThenRevoked() throws Exception {
        addSupplier("绿丰农资", "王五", "13800001111");
        String urea = addGoods("尿素");
        String seed = addGoods("玉米种子");
        // Two lines, priced 10 × 5 and 20 × 2, total 50 + 40 = 90; paying 60 leaves 30 owed, which
        // matches the payable and the detail checks below.
        Activity order = purchase(0, new String[][]{{"10", "5"}, {"20", "2"}}, "60");
        assertEquals("开单成功", ShadowToast.getTextOfLatestToast());
        assertTrue(order.isFinishing());
        // Stock is read from the server, so 5 and 2 show the purchase reached it; after the
        // revocation below, both are back to 0.
        assertEquals("5", stock(urea));
        assertEquals("2", stock(seed));
        SupplierListActivity suppliers = suppliers();
        assertEquals("供应商数量：1 个", text(suppliers, R.id.supplier_account_tv));
        assertEquals("应付款: 30.00 元", text(row(suppliers, R.id.list_rv, 0), R.id.payable_num_tv));

        // Menu 1024 lists purchases; waiting for the 90.00 total means the order has loaded.
        Activity list = menu(1024);
        until(() -> text(list, R.id.account_num_tv).contains("90.00"));
        shot(list);
        row(list, R.id.goods_in_rv, 0).performClick();
        Activity details = started(list);
        until(() -> text(details, R.id.payable_amount_tv).startsWith("30.00"));
        assertTrue(text(details, R.id.totalAmount).startsWith("90.00"));
        // After a confirmed revocation, the same button shows a new label, which is how the test
        // knows the revocation took.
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
    public void purchaseReturnOffsetsThePayableThenRevoked() throws Exception {
        addSupplier("绿丰农资", "王五", "13800001111");
        String urea = addGoods("尿素");
        // One line of 10 × 5 = 50 with 20 paid leaves 30 owed, the amount the return screen shows.
        purchase(0, new String[][]{{"10", "5"}}, "20");
        Activity back = returnAgainstTheFirstPurchase();
        assertEquals("应付款 30.00 元", text(back, R.id.due_tv));
        // Returning 2 at 10 is worth 20. With offset on, all 20 goes against the payable, so
        // nothing is paid out and the payable falls to 30 - 20 = 10.
        pickGoods(back, new String[][]{{"10", "2"}});
        back.findViewById(R.id.offset_tb).performClick();
        assertEquals("20.00 元", text(back, R.id.offset_value_tv));
        assertEquals("0.00 元", text(back, R.id.payment_tv));
        shot(back);
        back.findViewById(R.id.goodsinorderreturnbtn).performClick();
        until(back::isFinishing);
        assertEquals("开单成功", ShadowToast.getTextOfLatestToast());
        // Stock is 5 - 2 = 3 after the return.
        assertEquals("3", stock(urea));
        assertEquals("应付款: 10.00 元", text(row(suppliers(), R.id.list_rv, 0), R.id.payable_num_tv));

        Activity list = menu(1024);
        until(() -> rows(list, R.id.goods_in_rv) > 0);
        // The funds behind the first purchase's paid amount list the return's 20.00 offset as the
        // first entry.
        row(list, R.id.goods_in_rv, 0).performClick();
        Activity details = started(list);
        until(() -> text(details, R.id.this_order_paid_tv).equals("20.00 元"));
        details.findViewById(R.id.this_order_paid_ll).performClick();
        Activity funds = started(details);
        until(() -> rows(funds, R.id.fund_detail_rv) > 0);
        shot(funds);
        assertEquals("进货退货", text(row(funds, R.id.fund_detail_rv, 0), R.id.fund_type));
        assertEquals("冲抵应付款20.00", text(row(funds, R.id.fund_detail_rv, 0), R.id.fund_value));

        Activity returned = offsetReturnFromTheContacts();
        assertEquals("20.00 元", paidBill(returned, R.id.offset_ll));
        // Cancelling the return puts the 2 back in stock (3 + 2 = 5) and the 20 back on the
        // payable (10 + 20 = 30).
        returned.findViewById(R.id.cancel_btn).performClick();
        confirmDialog(returned);
        until(() -> returned.findViewById(R.id.revoke_iv).getVisibility() == View.VISIBLE);
        shot(returned);
        assertEquals("5", stock(urea));
        assertEquals("应付款: 30.00 元", text(row(suppliers(), R.id.list_rv, 0), R.id.payable_num_tv));
    }

    @Test
    public void printingAPurchaseReturnSendsTheReceiptAndClosesTheConnection() throws Exception {
        addSupplier("绿丰农资", "王五", "13800001111");
        addGoods("尿素");
        purchase(0, new String[][]{{"10", "5"}}, "20");
        Activity back = returnAgainstTheFirstPurchase();
        pickGoods(back, new String[][]{{"10", "2"}});
        back.findViewById(R.id.offset_tb).performClick();
        back.findViewById(R.id.goodsinorderreturnbtn).performClick();
        until(back::isFinishing);
        Activity returned = offsetReturnFromTheContacts();

        android.bluetooth.BluetoothAdapter bluetooth = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        // Bluetooth is turned on, a device id set and the location permission granted before the
        // print tap, so printing can reach the socket.
        shadowOf(bluetooth).setEnabled(true);
        AppState.deviceId = "00:11:22:33:44:55";
        shadowOf(StartSupport.app()).grantPermissions("android.permission.ACCESS_COARSE_LOCATION");
        // Robolectric hands out one socket; its output goes to a pipe that holds the whole receipt.
        android.bluetooth.BluetoothSocket socket = bluetooth.getRemoteDevice(AppState.deviceId)
                .createRfcommSocketToServiceRecord(com.example.kingnew.user.printer.BluetoothPrinter.SERIAL_PORT);
        // A 64 KiB pipe (1 << 16) holds the whole receipt, so the printer's writes do not block
        // while nothing is reading.
        java.io.PipedInputStream sink = new java.io.PipedInputStream(1 << 16);
        shadowOf(socket).setOutputStream(new java.io.PipedOutputStream(sink));
        returned.findViewById(R.id.print_btn).performClick();
        // Only what is already in the pipe when performClick returns is read, so the receipt must
        // be written during the tap itself.
        byte[] sent = new byte[sink.available()];
        sink.read(sent);
        // The printer bytes are decoded as GBK so the Chinese labels can be matched.
        String receipt = new String(sent, "GBK");
        assertTrue(receipt, receipt.contains("进货退货单据") && receipt.contains("尿素") && receipt.contains("退货总金额:20.00 元"));
        // A socket that is no longer connected after the print shows the connection was closed.
        assertFalse(socket.isConnected());
    }

    @Test
    public void savingAPurchaseWithNoGoodsStays() throws Exception {
        addSupplier("绿丰农资", "王五", "13800001111");
        GoodsInorderActivity order = openPurchase();
        chooseSupplier(order, 0);
        // Saving with a supplier but no goods stops at the goods check and leaves the screen open.
        order.findViewById(R.id.goodsitemsave).performClick();
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        assertFalse(order.isFinishing());
    }

    // ---- the jobs' steps

    /** The purchase-return screen (menu 1025) with the first purchase of the list chosen. */
    private Activity returnAgainstTheFirstPurchase() throws Exception {
        Activity back = menu(1025);
        // This row opens a chooser of purchases, and its first row is the one returned against.
        back.findViewById(R.id.goodsoutorderll).performClick();
        Activity chooser = started(back);
        until(() -> rows(chooser, R.id.list_rv) > 0);
        row(chooser, R.id.list_rv, 0).findViewById(R.id.whole_ll).performClick();
        returnResult(chooser, back);
        return back;
    }

    /** The purchase return with its 20.00 offset, opened from the first supplier's contacts. */
    private Activity offsetReturnFromTheContacts() throws Exception {
        // A freshly loaded supplier list, so the payable shown reflects the return.
        SupplierListActivity suppliers = suppliers();
        row(suppliers, R.id.list_rv, 0).findViewById(R.id.contacts_tv).performClick();
        Activity contacts = started(suppliers);
        // 10.00 is the 30 owed less the 20 offset; waiting for it means the contacts screen has
        // loaded the return's effect.
        until(() -> text(contacts, R.id.accounts_payment_tv).equals("应付款 10.00 元"));
        rowWith(contacts, R.id.list_rv, R.id.account_name_tv, "进货退货").performClick();
        Activity returned = started(contacts);
        until(() -> text(returned, R.id.offset_tv).equals("20.00 元"));
        return returned;
    }

    /** Menu 1053: the new supplier screen; saving opens the supplier list. */
    SupplierListActivity addSupplier(String name, String contact, String phone) throws Exception {
        // Each call opens a new add screen from the menu, so calls can be repeated for several
        // suppliers.
        Activity add = menu(1053);
        shot(add);
        ((EditText) add.findViewById(R.id.name_tv)).setText(name);
        ((EditText) add.findViewById(R.id.contact_name)).setText(contact);
        ((EditText) add.findViewById(R.id.telphone_tv)).setText(phone);
        add.findViewById(R.id.save_btn).performClick();
        // follow returns the screen the add screen started, which after a plain save is the
        // supplier list.
        SupplierListActivity list = (SupplierListActivity) SignInTest.follow(add, null);
        // The count label is filled when the list load comes back, so waiting for its prefix waits
        // for that load.
        until(() -> text(list, R.id.supplier_account_tv).startsWith("供应商数量"));
        shot(list);
        return list;
    }

    /** The supplier's details from the list's first row, then its edit screen, loaded. */
    Activity editScreen(SupplierListActivity list) throws Exception {
        row(list, R.id.list_rv, 0).findViewById(R.id.whole_ll).performClick();
        // Stored in the field for backToList, so editScreen must run before backToList.
        details = started(list);
        // The status label is filled only once the details have loaded for an enabled supplier.
        until(() -> text(details, R.id.supplier_status_tv).equals("已启用"));
        details.findViewById(R.id.edit_btn).performClick();
        Activity edit = started(details);
        // A filled contact name shows the edit screen has loaded the supplier's data.
        until(() -> text(edit, R.id.contact_name).length() > 0);
        return edit;
    }

    /**
     * Set by editScreen and read by backToList; it holds the details screen of the last editScreen
     * call.
     */
    private Activity details;

    /** Hands the edit screen's result through the supplier's details back to the list. */
    void backToList(Activity edit, SupplierListActivity list) {
        // Results go back one screen at a time, first from edit to details and then from details
        // to the list.
        returnResult(edit, details);
        returnResult(details, list);
    }

    /** The first supplier's accounting screen from the list's row, with the type of entry chosen. */
    Activity accounting(SupplierListActivity list, String type) throws Exception {
        row(list, R.id.list_rv, 0).findViewById(R.id.accounting_tv).performClick();
        Activity accounting = started(list);
        // Chooses the entry type by its label in the type list, not by position.
        rowWith(accounting, R.id.billType_rv, R.id.type_tv, type).findViewById(R.id.content_ll).performClick();
        return accounting;
    }

    /** Saves the entry; back on the list, the first supplier's payable reads as given. */
    void saveAccounting(Activity accounting, SupplierListActivity list, String payable) throws Exception {
        shot(accounting);
        // The screen finishes only on a successful save, and the list is then polled until the
        // first row's payable matches.
        accounting.findViewById(R.id.save_btn).performClick();
        until(accounting::isFinishing);
        returnResult(accounting, list);
        until(() -> payable.equals(text(row(list, R.id.list_rv, 0), R.id.payable_num_tv)));
    }

    /** What the bill that the entry paid off shows as paid this time (SupplierArrearsActivity, opened from the row). */
    String paidBill(Activity entry, int rowId) throws Exception {
        // The row opens the arrears-bill screen, which lists the single bill that the entry
        // settled.
        entry.findViewById(rowId).performClick();
        Activity bills = started(entry);
        until(() -> rows(bills, R.id.supplier_rv) == 1);
        return text(row(bills, R.id.supplier_rv, 0), R.id.this_repayments_tv);
    }

    /** Menu 1021: the purchase screen. */
    GoodsInorderActivity openPurchase() throws Exception {
        return (GoodsInorderActivity) menu(1021);
    }

    /** Picks the supplier in the list that the purchase screen opens. */
    void chooseSupplier(Activity order, int index) throws Exception {
        // The supplier row opens a chooser list, and its result sets the order's supplier.
        order.findViewById(R.id.supplierll).performClick();
        Activity list = started(order);
        // Waits until more than index rows are laid out, so the chosen row exists.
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
        pickGoods(order, lines);
        ((EditText) order.findViewById(R.id.actual_payment_et)).setText(paid);
        shot(order);
        order.findViewById(R.id.goodsitemsave).performClick();
        // Ends on either success or the failure toast, so a failed save returns without waiting
        // for the timeout; callers check isFinishing themselves.
        until(() -> order.isFinishing() || "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        return order;
    }

    /** Through the goods picker that the screen's add button opens: its first goods, each with its price and quantity. */
    void pickGoods(Activity order, String[][] lines) throws Exception {
        order.findViewById(R.id.add_goods).performClick();
        Activity picker = started(order);
        // Waits until there are as many rows as lines and the last needed row has its name view,
        // so the clicks land on bound rows.
        until(() -> rows(picker, R.id.goodsitem_list_recyclerview) >= lines.length
                && row(picker, R.id.goodsitem_list_recyclerview, lines.length - 1).findViewById(R.id.name) != null);
        shot(picker);
        for (int i = 0; i < lines.length; i++) {
            // Row i gets line i: its price first, then its quantity.
            row(picker, R.id.goodsitem_list_recyclerview, i).performClick();
            Activity line = started(picker);
            ((EditText) line.findViewById(R.id.price_et)).setText(lines[i][0]);
            ((EditText) line.findViewById(R.id.quantity_et)).setText(lines[i][1]);
            shot(line);
            line.findViewById(R.id.confirm_btn).performClick();
            returnResult(line, picker);
        }
        // The picker hands all the chosen lines back to the order at once.
        picker.findViewById(R.id.addgoodsarrbtn).performClick();
        returnResult(picker, order);
    }

    /** Menu 1056: the supplier list, loaded. */
    SupplierListActivity suppliers() throws Exception {
        SupplierListActivity list = (SupplierListActivity) menu(1056);
        // The count label fills in once the list load returns.
        until(() -> text(list, R.id.supplier_account_tv).startsWith("供应商数量"));
        return list;
    }

    // ---- helpers

    Activity menu(int number) throws Exception {
        // Menu numbers are resolved by HomeSupport from the signed-in home screen.
        return HomeSupport.openFromMenu(number);
    }

    /** The soft keyboard opens over the screen and closes: the window's visible frame shrinks, then is whole again. */
    static void keyboardOpensAndCloses(Activity screen) {
        int height = ShadowDisplay.getDefaultDisplay().getHeight();
        ViewTreeObserver observer = screen.getWindow().getDecorView().getViewTreeObserver();
        // Changing the height alone runs no listeners; each dispatchOnGlobalLayout makes the
        // screen's layout listener see first the half-height frame, then the full one.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(height / 2);
        observer.dispatchOnGlobalLayout();
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(height);
        observer.dispatchOnGlobalLayout();
    }

    /** Taps OK in the confirmation dialog that the screen shows. */
    static void confirmDialog(Activity screen) throws Exception {
        // Idling first lets the dialog fragment's commit run, so the lookup below can find it.
        idle();
        until(() -> ((android.support.v4.app.FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag(com.example.kingnew.util.dialog.CommonDialog.TAG) != null);
        ((android.support.v4.app.FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag(com.example.kingnew.util.dialog.CommonDialog.TAG).getView()
                .findViewById(R.id.common_dialog_ok).performClick();
        // Lets the OK button's work, such as a request or a toast, start before the caller polls.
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
        // Goods are added straight through the API rather than through screens; the reply's itemId
        // is what stock() looks for. An error reply is the 'error: ' string, which org.json fails
        // to parse as an object.
        return new org.json.JSONObject(request("goodsitem", "add-item-with-register-code", params)).getString("itemId");
    }

    /** The goods item's stock as the server keeps it (goodsitem/get-all-items, the goods picker's sync). */
    String stock(String itemId) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", AppState.groupId);
        // Fetches every goods item of the group and scans for the id; if the id is missing, the
        // test fails with the AssertionError below.
        JSONArray items = new JSONArray(request("goodsitem", "get-all-items", params));
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getString("itemId").equals(itemId)) {
                return items.getJSONObject(i).getString("repertoryQuantity");
            }
        }
        throw new AssertionError("no goods item " + itemId);
    }

    static String request(String module, String method, Map<String, Object> params) throws Exception {
        // A one-slot array lets the anonymous listener hand back the reply; null means the reply
        // has not arrived yet.
        final String[] reply = new String[1];
        ApiClient.sendRequest(module, method, params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String result) {
                reply[0] = result;
            }

            @Override
            public void onError(String error) {
                // Errors come back as text, not exceptions, so callers see them in the reply.
                reply[0] = "error: " + error;
            }
        });
        // Polling the main looper lets the listener run; if no reply arrives, until fails with
        // 'timed out'.
        until(() -> reply[0] != null);
        return reply[0];
    }

    /** The screen that {@code from} started, launched. */
    Activity started(Activity from) throws Exception {
        // Every screen reached this way is also saved as a picture.
        Activity next = SignInTest.follow(from, null);
        shot(next);
        return next;
    }

    /** Hands the finished screen's result to the screen that started it for one. */
    static void returnResult(Activity finished, Activity caller) {
        assertTrue(finished.getClass().getSimpleName() + " did not finish", finished.isFinishing());
        Intent started;
        // The caller's started-for-result intents are popped in order, and those for other screens
        // are dropped until one names the finished screen's class.
        do {  // the starts for a result of all screens, in turn, up to the finished one's
            started = shadowOf(caller).getNextStartedActivityForResult().intent;
        } while (!started.getComponent().getClassName().equals(finished.getClass().getName()));
        // The finished screen's result code and intent go to the caller as if the system delivered
        // them.
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    static int rows(Activity screen, int listId) {
        RecyclerView list = screen.findViewById(listId);
        // Laying the list out in a 480 × 2000 box makes RecyclerView bind its rows. The count is
        // of laid-out child views, so only rows that fit in 2000 pixels count; with no adapter,
        // the count is 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.getAdapter() == null ? 0 : list.getChildCount();
    }

    static View row(Activity screen, int listId, int index) {
        // index must be below the laid-out count; the rows() call also lays the list out before
        // getChildAt is used.
        assertTrue("no row " + index, rows(screen, listId) > index);
        return ((ViewGroup) screen.findViewById(listId)).getChildAt(index);
    }

    /** The list's first row whose view of this id shows the text. */
    static View rowWith(Activity screen, int listId, int textId, String text) {
        for (int i = 0; i < rows(screen, listId); i++) {
            View row = ((ViewGroup) screen.findViewById(listId)).getChildAt(i);
            // A row without this view is skipped, so lists that mix row layouts can be searched.
            if (row.findViewById(textId) != null && text.equals(text(row, textId))) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the condition holds (up to 5 s). */
    static void until(Callable<Boolean> condition) throws Exception {
        // Each try idles the main looper for 100 ms of its clock and sleeps 50 ms of real time for
        // background threads; 100 tries give about 5 s, and one last check decides pass or 'timed
        // out'.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            idle();
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.call());
    }

    static void idle() {
        // Runs the main looper's tasks due in the next 100 ms, moving its clock forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Pictures are numbered through the one static Shots, so the numbers run across the whole
     * class.
     */
    void shot(Activity screen) throws Exception {
        if (shots != null) {
            shots.take(screen);
        }
    }
}

/*
 * Robolectric tests that drive the app's money screens against a StubServer: balance-of-payments
 * entries and categories, fast-scan collection from generated QR frames, the capital account and
 * its application form, binding receipts to a payment, and importing goods from another store.
 * Each test starts the server and a signed-in home before it runs and stops the server after.
 * Screens are reached by clicking, and the started activity is picked up with SignInTest.follow.
 * Most checks poll up to 100 rounds of StartSupport.awaitStarted(50) before asserting. Results
 * that child screens return are handed to their parents by hand with receiveResult.
 */
package com.example.kingnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.example.kingnew.enums.VipHelper;
import com.example.kingnew.myview.CustomSearchEditTextNew;
import com.example.kingnew.other.capital.ApplyOneFragment;
import com.example.kingnew.other.capital.CapitalAccountActivity;
import com.example.kingnew.other.capital.CollectionServiceAgreementActivity;
import com.example.kingnew.other.capital.GoodsSelectImportActivity;
import com.example.kingnew.other.capital.PaymentActivity;
import com.example.kingnew.other.capital.SelectReceiptActivity;
import com.example.kingnew.stubserver.StubServer;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.dialog.CommonDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The money jobs: the balance of payments and its categories, the capital account, collecting by scan and receipts. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {

    /**
     * JUnit makes a new instance of the class for each test, so each test gets its own server and,
     * through the vip field, its own VIP raise.
     */
    private final StubServer server = new StubServer();

    @Before
    public void startServer() throws Exception {
        // The server must be serving before signedInHome, which signs in through it.
        StartSupport.serve(server);
        HomeSupport.signedInHome(server);
    }

    @After
    public void stopServer() throws Exception {
        // Runs after every test, including failed ones, so the next test starts a server of its
        // own.
        StartSupport.stop(server);
    }

    @Test
    public void anIncomeAndAnExpenseShowWithTheTotals() throws Exception {
        // The expense (page "1", no note) is recorded first and the income (page "0", with a note)
        // second, on the same list screen.
        Activity list = balanceOfPayments();
        record(list, "1", "12", "");
        record(list, "0", "30", "卖废品");
        // The list is launched again and the totals are read from that new screen, not from the
        // one the entries were added on.
        list = balanceOfPayments();
        awaitText(list, R.id.total_expenses_tv, "12.00");
        assertEquals("30.00", text(list, R.id.total_income_tv));
        List<String> rows = texts(laidOut(list));
        // An expense row shows the default category followed by its amount. The income row's
        // amount text carries a trailing space, and the note is a separate text. The whole row
        // list is the message if the check fails.
        assertTrue(rows.toString(), rows.contains("房租 12.00 元") && rows.contains("30.00 元 ") && rows.contains("卖废品"));
    }

    @Test
    public void anEntryOpensIsEditedAndDeleted() throws Exception {
        Activity list = balanceOfPayments();
        record(list, "1", "12", "");
        list = balanceOfPayments();
        awaitText(list, R.id.total_expenses_tv, "12.00");
        // open taps the row whose text is exactly this string and returns the detail screen it
        // starts.
        Activity detail = open(list, "房租 12.00 元");
        awaitText(detail, R.id.account_money_tv, "12.00 元");
        detail.findViewById(R.id.edit_btn).performClick();
        Activity edit = SignInTest.follow(detail, null);
        awaitText(edit, R.id.account_type_name_tv, "房租");
        // The calculator already holds 12 from the entry. Clearing it and typing 2 then 0 gives
        // 20, which the reopened list must show as the new expense total.
        edit.findViewById(R.id.btn_clean).performClick();
        edit.findViewById(R.id.btn_2).performClick();
        edit.findViewById(R.id.btn_0).performClick();
        edit.findViewById(R.id.btn_ok).performClick();
        awaitFinished(edit);

        list = balanceOfPayments();
        awaitText(list, R.id.total_expenses_tv, "20.00");
        detail = open(list, "房租 20.00 元");
        awaitText(detail, R.id.account_money_tv, "20.00 元");
        detail.findViewById(R.id.delete_btn).performClick();
        // Idling the main looper lets the delete confirmation dialog that the click commits get
        // attached before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) ((FragmentActivity) detail).getSupportFragmentManager().findFragmentByTag(CommonDialog.TAG))
                .getView().findViewById(R.id.common_dialog_ok).performClick();
        // Confirming the delete closes the detail screen. The list is then launched again, showing
        // a zero total and the empty-list image.
        awaitFinished(detail);
        list = balanceOfPayments();
        awaitText(list, R.id.total_expenses_tv, "0.00");
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_data_iv).getVisibility());
    }

    @Test
    public void anEntryWithNoAmountShowsTheMessageAndStays() throws Exception {
        Activity list = balanceOfPayments();
        list.findViewById(R.id.account_btn).performClick();
        Activity add = SignInTest.follow(list, null);
        awaitText(add, R.id.account_type_name_tv, "房租");
        // Pressing OK with nothing typed must raise the zero-amount toast and leave the add screen
        // open.
        add.findViewById(R.id.btn_ok).performClick();
        assertEquals("金额不能为0", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void aCategoryIsAddedRenamedAndDeleted() throws Exception {
        Activity list = balanceOfPayments();
        list.findViewById(R.id.account_btn).performClick();
        Activity add = SignInTest.follow(list, null);
        awaitText(add, R.id.account_type_name_tv, "房租");
        ((View) findText(laidOut(add).getWindow().getDecorView(), "类别设置").getParent()).performClick();
        Activity settings = SignInTest.follow(add, null);
        // The preset category must be listed before the add button is used, so the list is known
        // to have loaded.
        awaitRow(settings, "水电");

        settings.findViewById(R.id.add_category_btn).performClick();
        saveCategory(settings, "运费");
        ((View) awaitRow(settings, "运费").getParent()).performClick();
        saveCategory(settings, "快递费");
        TextView row = awaitRow(settings, "快递费");
        ((View) row.getParent().getParent()).findViewById(R.id.enable_btn).performClick();
        // Polls until the renamed category's text is gone, laying the screen out on each round so
        // the list is rebound.
        for (int i = 0; i < 100 && findText(laidOut(settings).getWindow().getDecorView(), "快递费") != null; i++) {
            StartSupport.awaitStarted(50);
        }
        assertNull(findText(laidOut(settings).getWindow().getDecorView(), "快递费"));
        // Only the renamed category went away; the preset one is still listed.
        assertTrue(findText(settings.getWindow().getDecorView(), "水电") != null);
    }

    @Test
    public void aScanWithNoPaymentShowsTheFailure() throws Exception {
        // Apply status 1 is the state in which collection goes ahead. No payment is recorded for
        // the code, so the server answers that none was received.
        server.setApplyStatus(AppState.storeId, 1);
        Activity done = collect(fastScan(), "25", WECHAT_CODE);
        SignInTest.awaitToast("支付错误: 未收到付款");
        assertEquals("支付错误: 未收到付款", ShadowToast.getTextOfLatestToast());
        // The outcome screen switches its text and its button to the retry form of the failure.
        awaitText(done, R.id.result_tv, "刷新");
        assertEquals("重试", text(done, R.id.complete_btn));
    }

    @Test
    public void collectingBeforeTheAccountIsOpenOffersToApply() throws Exception {
        // The store's apply status is never set here, so collecting 10 stops at a dialog instead
        // of the scanner.
        Activity scan = fastScan();
        scan.findViewById(R.id.btn_1).performClick();
        scan.findViewById(R.id.btn_0).performClick();
        scan.findViewById(R.id.btn_ok).performClick();
        FragmentManager fragments = ((FragmentActivity) scan).getSupportFragmentManager();
        for (int i = 0; i < 100 && fragments.findFragmentByTag(CommonDialog.TAG) == null; i++) {
            // On each round the wait must return null; the assert fails if it returns a value
            // before the dialog shows.
            assertNull(StartSupport.awaitStarted(50));
        }
        View dialog = fragments.findFragmentByTag(CommonDialog.TAG).getView();
        assertEquals("申请开通", text(dialog, R.id.common_dialog_ok));
        dialog.findViewById(R.id.common_dialog_ok).performClick();
        // The dialog's OK button leads to the collection agreement screen.
        assertEquals(CollectionServiceAgreementActivity.class, SignInTest.follow(scan, null).getClass());
    }

    @Test
    public void aPaidScanShowsItsDetailTheReceiptListAndTheIncome() throws Exception {
        server.setApplyStatus(AppState.storeId, 1);
        // The payment is recorded for the pay code before scanning, so the query after the scan
        // finds it and reports success.
        server.recordPayment(WECHAT_CODE);
        Activity scan = fastScan();
        Activity done = collect(scan, "25", WECHAT_CODE);
        awaitText(done, R.id.result_tv, "收款成功");
        // On success the message begins with the transaction serial label.
        assertTrue(text(done, R.id.msg_tv).startsWith("交易流水号："));
        done.findViewById(R.id.complete_btn).performClick();
        Activity detail = SignInTest.follow(done, null);
        awaitText(detail, R.id.total_amount_tv, "25.00 元");

        // The fast-scan screen stays open under the outcome screens, so its details button still
        // works after the detail screen is followed.
        scan.findViewById(R.id.details_btn).performClick();
        Activity receipts = SignInTest.follow(scan, null);
        awaitText(receipts, R.id.pay_num_tv, "25.00 元");
        assertEquals("共计 1 笔", text(receipts, R.id.pay_counts_tv));
        assertTrue(texts(laidOut(receipts)).contains("快速扫码收款"));
        // The same collection also appears as income on the balance of payments.
        awaitText(balanceOfPayments(), R.id.total_income_tv, "25.00");
    }

    @Test
    public void theCapitalAccountShowsTodaysCollectionsAndTheMonthList() throws Exception {
        server.setApplyStatus(AppState.storeId, 1);
        server.recordPayment(WECHAT_CODE);
        awaitText(collect(fastScan(), "25", WECHAT_CODE), R.id.result_tv, "收款成功");

        Activity account = capitalAccount();
        awaitText(account, R.id.today_collection_tv, "25.00");
        assertEquals("1笔", text(account, R.id.today_number_tv));
        assertEquals("25.00", text(account, R.id.cumulative_total_amount_tv));

        account.findViewById(R.id.account_detail_btn).performClick();
        Activity months = SignInTest.follow(account, null);
        // The month row's label is the current year and month formatted as yyyy-MM, for example
        // 2024-05 in May 2024. It is built the same way here so that it matches.
        String month = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());
        // rowOf climbs from the label to its list row, which is the view that takes the click.
        rowOf(awaitRow(months, month)).performClick();
        Activity trades = SignInTest.follow(months, null);
        awaitText(trades, R.id.pay_num_tv, "25.00 元");
        assertEquals("共计 1 笔", text(trades, R.id.pay_counts_tv));
    }

    @Test
    public void theCapitalAccountChartShowsTheSharesUnderACommaDecimalLocale() throws Exception {
        server.setApplyStatus(AppState.storeId, 1);
        server.recordPayment(WECHAT_CODE);
        awaitText(collect(fastScan(), "25", WECHAT_CODE), R.id.result_tv, "收款成功");
        server.recordPayment(ALIPAY_CODE);
        // Two collections, of 25 and 75, make up a total of 100, so the chart's shares are 75.0%
        // and 25.0%.
        awaitText(collect(fastScan(), "75", ALIPAY_CODE), R.id.result_tv, "收款成功");

        Locale locale = Locale.getDefault();
        // The default locale is global to the JVM. Under German formatting the shares must print
        // with a comma, as in 75,0%, and the try block restores the previous default for later
        // tests.
        Locale.setDefault(Locale.GERMANY);
        try {
            Activity account = capitalAccount();
            awaitText(account, R.id.alipay_percent_tv, "75,0%");
            assertEquals("25,0%", text(account, R.id.wepay_percent_tv));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void theApplicationIsSentWithItsPicturesAndBankAndReviewed() throws Exception {
        // With no apply status set, the capital account offers to open mobile collection.
        Activity account = capitalAccount();
        awaitText(account, R.id.balance_account_btn, "开通移动支付收款功能");
        account.findViewById(R.id.balance_account_btn).performClick();
        Activity agreement = SignInTest.follow(account, null);
        ((CheckBox) agreement.findViewById(R.id.checkbox)).setChecked(true);
        agreement.findViewById(R.id.next_step_btn).performClick();
        Activity apply = SignInTest.follow(agreement, null);
        apply.findViewById(R.id.title_left_radio).performClick();
        // The loop keeps the view of the last ApplyOneFragment among the attached fragments. If
        // none is found, form stays null and the picture loop below fails.
        View form = null;
        for (Fragment page : ((FragmentActivity) apply).getSupportFragmentManager().getFragments()) {
            form = page instanceof ApplyOneFragment ? page.getView() : form;
        }

        // A blank 64x48 PNG in the cache directory is the picture the album hands back for every
        // slot.
        File photo = new File(StartSupport.app().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Each of the seven picture slots is filled through the picker screen, one after another.
        for (int slot : new int[]{R.id.card_front_img, R.id.card_back_img, R.id.image1_iv, R.id.image2_iv,
                R.id.image3_iv, R.id.image4_iv, R.id.image5_iv}) {
            pickPhoto(apply, form.findViewById(slot), photo);
        }
        ((EditText) form.findViewById(R.id.store_name_et)).setText("5678店");
        ((EditText) form.findViewById(R.id.store_address_et)).setText("城关镇农资街1号");
        ((EditText) form.findViewById(R.id.Idcard_number_et)).setText("110105194912310021");
        // The first ID number is rejected with a toast. The toasts are then reset so later
        // showedToast checks only see toasts shown after this point.
        form.findViewById(R.id.apply_btn).performClick();
        assertTrue(ShadowToast.showedToast("输入的身份证号码有误"));
        ShadowToast.reset();
        ((EditText) form.findViewById(R.id.Idcard_number_et)).setText("11010519491231002X");
        // Focus moves into the card number and then out to the holder name. The bank name is
        // filled in after that, and the await waits for it.
        form.findViewById(R.id.bankcard_number_et).requestFocus();
        ((EditText) form.findViewById(R.id.bankcard_number_et)).setText("6222021234567890123");
        form.findViewById(R.id.cardholder_name_et).requestFocus();
        awaitText(form, R.id.bank_name_et, "中国工商银行");
        ((EditText) form.findViewById(R.id.cardholder_name_et)).setText("张三");
        ((EditText) form.findViewById(R.id.shoujihao_et)).setText(SignInTest.PHONE);
        // The verification-code request must toast success. lastCode then reads from the server
        // the code it issued for that phone.
        form.findViewById(R.id.yanzhengma_btn).performClick();
        assertNull(SignInTest.awaitToast("获取验证码成功"));
        ((EditText) form.findViewById(R.id.yanzhengma_et)).setText(server.lastCode(SignInTest.PHONE));
        // Apply is clicked again on every round until the confirmation dialog is attached, up to
        // 100 rounds. The assert's message carries the latest toast if it never appears.
        for (int i = 0; i < 100 && ((FragmentActivity) apply).getSupportFragmentManager().findFragmentByTag(CommonDialog.TAG) == null; i++) {
            form.findViewById(R.id.apply_btn).performClick();
            StartSupport.awaitStarted(50);
        }
        assertTrue(ShadowToast.getTextOfLatestToast(), ((FragmentActivity) apply).getSupportFragmentManager().findFragmentByTag(CommonDialog.TAG) != null);
        ((DialogFragment) ((FragmentActivity) apply).getSupportFragmentManager().findFragmentByTag(CommonDialog.TAG))
                .getView().findViewById(R.id.common_dialog_ok).performClick();
        // After the confirmation, the form shows the under-review seal; the loop waits for it.
        for (int i = 0; i < 100 && form.findViewById(R.id.ic_seal_review).getVisibility() != View.VISIBLE; i++) {
            StartSupport.awaitStarted(50);
        }
        assertEquals(View.VISIBLE, form.findViewById(R.id.ic_seal_review).getVisibility());
        // This checks that the rejected-ID toast never came back after the reset, so the corrected
        // number was accepted.
        assertFalse(ShadowToast.showedToast("输入的身份证号码有误"));

        // A fresh capital account shows that the application is under review.
        account = StartSupport.launch(CapitalAccountActivity.class, new Intent());
        awaitText(account, R.id.balance_account_btn, "申请开通资料审核中...");

        // Apply status 2 turns the button into the failed-application prompt, which reopens the
        // form.
        server.setApplyStatus(AppState.storeId, 2);
        account = StartSupport.launch(CapitalAccountActivity.class, new Intent());
        awaitText(account, R.id.balance_account_btn, "申请失败，重新提交申请资料");
        account.findViewById(R.id.balance_account_btn).performClick();
        apply = SignInTest.follow(account, null);
        for (Fragment page : ((FragmentActivity) apply).getSupportFragmentManager().getFragments()) {
            form = page instanceof ApplyOneFragment ? page.getView() : form;
        }
        // The reopened form is filled with the data sent before; the holder name is what is
        // awaited.
        awaitText(form, R.id.cardholder_name_et, "张三");
        ShadowToast.reset();
        form.findViewById(R.id.yanzhengma_btn).performClick();  // sent again as reopened: the ID and card number unmasked
        assertNull(SignInTest.awaitToast("获取验证码成功"));
        ((EditText) form.findViewById(R.id.yanzhengma_et)).setText(server.lastCode(SignInTest.PHONE));
        FragmentManager dialogs = ((FragmentActivity) apply).getSupportFragmentManager();
        for (int i = 0; i < 100 && dialogs.findFragmentByTag(CommonDialog.TAG) == null; i++) {
            form.findViewById(R.id.apply_btn).performClick();
            StartSupport.awaitStarted(50);
        }
        assertTrue(ShadowToast.getTextOfLatestToast(), dialogs.findFragmentByTag(CommonDialog.TAG) != null);
        ((DialogFragment) dialogs.findFragmentByTag(CommonDialog.TAG)).getView().findViewById(R.id.common_dialog_ok).performClick();
        // The overview is polled until its applyStatus reads 0, which shows that the second
        // application has been registered by the server.
        Map<String, Object> group = new HashMap<>();
        group.put("groupId", AppState.groupId);
        for (int i = 0; i < 100 && new JSONObject(SupplierTest.request("fundsaccount", "get-funds-account-overview", group)).getInt("applyStatus") != 0; i++) {
            StartSupport.awaitStarted(50);
        }
        // The overview's applyId selects the application to fetch. Its ID and card number must be
        // the full values, as typed.
        group.put("applyId", new JSONObject(SupplierTest.request("fundsaccount", "get-funds-account-overview", group)).get("applyId"));
        JSONObject sent = new JSONObject(SupplierTest.request("fundsaccountapply", "get-funds-account-apply", group));
        assertEquals("11010519491231002X", sent.getString("idCardNo"));
        assertEquals("6222021234567890123", sent.getString("bankAccountNo"));

        // Back at status 1, the apply button goes to GONE once the account loads, and the bank row
        // opens the settlement bank's details.
        server.setApplyStatus(AppState.storeId, 1);
        account = StartSupport.launch(CapitalAccountActivity.class, new Intent());
        for (int i = 0; i < 100 && account.findViewById(R.id.balance_account_btn).getVisibility() != View.GONE; i++) {
            StartSupport.awaitStarted(50);
        }
        account.findViewById(R.id.balance_account_ll).performClick();
        Activity bank = SignInTest.follow(account, null);
        awaitText(bank, R.id.bank_name_tv, "中国工商银行");
        assertEquals("张三", text(bank, R.id.opening_name_tv));
    }

    @Test
    public void aReceiptIsBoundToACustomersPayment() throws Exception {
        server.setApplyStatus(AppState.storeId, 1);
        server.recordPayment(WECHAT_CODE);
        Activity scan = fastScan();
        awaitText(collect(scan, "25", WECHAT_CODE), R.id.result_tv, "收款成功");

        // As the customer's payment screen opens it when paying with receipts taken before (CustomerReturnaccountAddActivity)
        HashMap<String, Object> payment = new HashMap<>();
        // The map carries the fields SelectReceiptActivity expects in paramsMap. accountDate is in
        // seconds, which is why the millisecond clock is divided by 1000.
        payment.put("groupId", AppState.groupId);
        payment.put("orderId", 0);
        payment.put("customerId", 0);
        payment.put("customerName", "李四");
        payment.put("accountAmount", "25.00");
        payment.put("discountAmount", 0.0);
        payment.put("accountType", 2);
        payment.put("status", 1);
        payment.put("accountDate", System.currentTimeMillis() / 1000);
        payment.put("note", "");
        payment.put("billType", 2);
        // paymentType 2 goes along with the map, matching the map's own accountType and billType
        // values.
        Activity select = StartSupport.launch(SelectReceiptActivity.class, new Intent(StartSupport.app(), SelectReceiptActivity.class)
                .putExtra("paramsMap", payment).putExtra("paymentType", 2));
        // The receipt from the fast scan is selected by its label. Completing then binds it and
        // closes the screen with the success toast.
        rowOf(awaitRow(select, "快速扫码收款")).performClick();
        select.findViewById(R.id.complete_btn).performClick();
        awaitFinished(select);
        assertEquals("开单成功", ShadowToast.getTextOfLatestToast());

        scan.findViewById(R.id.details_btn).performClick();
        Activity receipts = SignInTest.follow(scan, null);
        // Once bound, the receipt list shows the customer's name joined to the repayment label.
        awaitRow(receipts, "李四-客户还款");
    }

    @Test
    public void goodsAreImportedFromTheUsersOtherStore() throws Exception {
        // importerOf makes a second store holding the goods and opens the import screen for it.
        Activity importer = importerOf("尿素");
        Map<String, Object> mine = new HashMap<>();
        mine.put("groupId", AppState.groupId);
        CustomSearchEditTextNew search = (CustomSearchEditTextNew) importer.findViewById(R.id.search_et);
        // Select-all applies only to the rows the search leaves.
        search.setText("磷肥");  // matches nothing: select-all then imports nothing
        importer.findViewById(R.id.select_all_tv).performClick();
        importer.findViewById(R.id.import_btn).performClick();
        // The wait is fixed because nothing closes to signal that the import is done; afterwards
        // the store's items must still lack the goods.
        StartSupport.awaitStarted(500);
        assertFalse(SupplierTest.request("goodsitem", "get-all-items", mine).contains("尿素"));
        search.setText("");
        importer.findViewById(R.id.select_all_tv).performClick();
        importer.findViewById(R.id.import_btn).performClick();
        awaitFinished(importer);
        // With the search cleared, select-all picks every row. The import closes the screen and
        // the goods now appear in the user's store.
        assertTrue(SupplierTest.request("goodsitem", "get-all-items", mine).contains("尿素"));
    }

    @Test
    public void selectAllAfterASearchIsClearedImportsEveryGoods() throws Exception {
        Activity importer = importerOf("尿素", "磷肥");
        CustomSearchEditTextNew search = (CustomSearchEditTextNew) importer.findViewById(R.id.search_et);
        // Select-all is pressed while the search shows one of the two goods, and again after the
        // search is cleared. Both goods must be imported.
        search.setText("尿素");
        importer.findViewById(R.id.select_all_tv).performClick();
        search.setText("");
        importer.findViewById(R.id.select_all_tv).performClick();
        importer.findViewById(R.id.import_btn).performClick();
        awaitFinished(importer);
        Map<String, Object> mine = new HashMap<>();
        mine.put("groupId", AppState.groupId);
        String imported = SupplierTest.request("goodsitem", "get-all-items", mine);
        assertTrue(imported, imported.contains("尿素") && imported.contains("磷肥"));
    }

    /** The import screen, reached from the goods list's import button, for a second store of the user's that holds these goods. */
    private Activity importerOf(String... names) throws Exception {
        // Importing needs the VIP level, so it is raised before anything else.
        vipStore();
        Map<String, Object> store = new HashMap<>();  // as the store screens add a store (MyStorePlaceActivity)
        store.put("companyId", AppState.token);
        store.put("userId", AppState.userId);
        store.put("storeName", "二店");
        // create-store answers with the new store's groupId, and the goods are added under that
        // id, not the current store's.
        String groupId = new JSONObject(SupplierTest.request("user", "create-store", store)).getString("groupId");
        for (String name : names) {
            Map<String, Object> goods = new HashMap<>();  // as the goods-add screen adds goods, in the other store
            goods.put("groupId", groupId);
            goods.put("name", name);
            goods.put("primaryUnit", "袋");
            goods.put("salesGuidancePrice", "30.00");
            SupplierTest.request("goodsitem", "add-item-with-register-code", goods);
        }

        // The goods list is opened from the home menu, and its import button leads to the choice
        // of store.
        Activity goodsList = HomeSupport.openFromMenu(1055);
        goodsList.findViewById(R.id.import_btn).performClick();
        Activity stores = SignInTest.follow(goodsList, null);
        // The second store's row is labelled with the store name plus the owner suffix. Its select
        // area is what takes the click.
        rowOf(awaitRow(stores, "二店(店主)")).findViewById(R.id.select_store_ll).performClick();
        stores.findViewById(R.id.next_step_btn).performClick();
        Activity importer = SignInTest.follow(stores, null);
        // Waiting for the last name shows that the list has loaded. With no names given, the index
        // is -1 and the call throws.
        awaitRow(importer, names[names.length - 1]);
        return importer;
    }

    /** The pictures of the money screens (target/screens/money-N-Screen.png), reached as the jobs above reach them. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savesAPictureOfEachScreen() throws Exception {
        // Pictures are taken through the "money-" prefix. Where follow is given shots, the screen
        // it reaches is pictured; where it is given null, it is not.
        SignInTest.Shots shots = new SignInTest.Shots("money-");
        Activity list = balanceOfPayments();
        list.findViewById(R.id.account_btn).performClick();
        Activity add = SignInTest.follow(list, shots);
        awaitText(add, R.id.account_type_name_tv, "房租");
        ((View) findText(laidOut(add).getWindow().getDecorView(), "类别设置").getParent()).performClick();
        Activity settings = SignInTest.follow(add, null);
        awaitRow(settings, "水电");
        shots.take(settings);
        settings.findViewById(R.id.add_category_btn).performClick();
        SignInTest.follow(settings, shots);
        // The add screen is still open under the category screens, so its comment button opens the
        // note screen, which is then pictured.
        add.findViewById(R.id.btn_add_comment).performClick();
        SignInTest.follow(add, shots);
        // record works on the original list screen, whose add button is still there.
        record(list, "1", "12", "");
        list = balanceOfPayments();
        awaitText(list, R.id.total_expenses_tv, "12.00");
        shots.take(list);
        shots.take(open(list, "房租 12.00 元"));

        Activity account = capitalAccount();
        awaitText(account, R.id.balance_account_btn, "开通移动支付收款功能");
        shots.take(account);
        account.findViewById(R.id.balance_account_btn).performClick();
        Activity agreement = SignInTest.follow(account, shots);
        ((CheckBox) agreement.findViewById(R.id.checkbox)).setChecked(true);
        agreement.findViewById(R.id.next_step_btn).performClick();
        SignInTest.follow(agreement, shots);

        // The capital account is pictured before the status is set, so it shows the apply offer.
        // Collection needs status 1 and a recorded payment.
        server.setApplyStatus(AppState.storeId, 1);
        server.recordPayment(WECHAT_CODE);
        Activity scan = fastScan();
        shots.take(scan);
        Activity done = collect(scan, "25", WECHAT_CODE, shots);
        awaitText(done, R.id.result_tv, "收款成功");
        shots.take(done);
        done.findViewById(R.id.complete_btn).performClick();
        Activity detail = SignInTest.follow(done, null);
        awaitText(detail, R.id.total_amount_tv, "25.00 元");
        shots.take(detail);
        scan.findViewById(R.id.details_btn).performClick();
        Activity receipts = SignInTest.follow(scan, null);
        awaitText(receipts, R.id.pay_num_tv, "25.00 元");
        shots.take(receipts);

        // A new capital account screen is needed here because the one pictured earlier was
        // launched before any collection.
        account = StartSupport.launch(CapitalAccountActivity.class, new Intent());
        awaitText(account, R.id.today_collection_tv, "25.00");
        shots.take(account);
        account.findViewById(R.id.account_detail_btn).performClick();
        Activity months = SignInTest.follow(account, null);
        awaitRow(months, new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date()));
        shots.take(months);
        // The history and bank rows each start a screen from the account, and that screen is
        // pictured.
        account.findViewById(R.id.history_balance_ll).performClick();
        SignInTest.follow(account, shots);
        account.findViewById(R.id.balance_account_ll).performClick();
        SignInTest.follow(account, shots);
        // An empty paramsMap is enough to show the receipt selection screen.
        shots.take(StartSupport.launch(SelectReceiptActivity.class, new Intent(StartSupport.app(), SelectReceiptActivity.class)
                .putExtra("paramsMap", new HashMap<String, Object>()).putExtra("paymentType", 2)));
        // fromGroupId is the current store's group id, parsed as a long; a non-numeric id makes
        // parseLong throw.
        shots.take(StartSupport.launch(GoodsSelectImportActivity.class, new Intent(StartSupport.app(), GoodsSelectImportActivity.class)
                .putExtra("fromGroupId", Long.parseLong(AppState.groupId))));
        shots.take(StartSupport.launch(PaymentActivity.class, new Intent()));
    }

    // ---- steps

    /** The capital account from the home screen's drawer. */
    private static Activity capitalAccount() throws Exception {
        // A new home screen is launched, so the drawer entry is there whatever screen is open.
        MainActivity home = StartSupport.launch(MainActivity.class, new Intent());
        HomeSupport.tap(home.findViewById(R.id.funds_account_ll));
        return SignInTest.follow(home, null);
    }

    /** Taps a picture slot of the form, picks the photo from the album on the screen it opens and hands it back. */
    static void pickPhoto(Activity apply, View slot, File photo) throws Exception {
        slot.performClick();
        Activity photos = SignInTest.follow(apply, null);
        // The permissions are granted before select_photo is pressed, so the picker goes straight
        // to the album.
        shadowOf(StartSupport.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        photos.findViewById(R.id.select_photo).performClick();
        // The album request that the picker started for a result is answered with the photo's file
        // Uri.
        Intent album = shadowOf(photos).getNextStartedActivityForResult().intent;
        shadowOf(photos).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        awaitFinished(photos);
        // Robolectric does not pass a finished screen's result to the screen that started it. The
        // picker's result code and data are therefore handed to the form, along with the intent
        // that started the picker.
        shadowOf(apply).receiveResult(photos.getIntent(), shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
    }

    /** The list row that holds this view. */
    private static View rowOf(View view) {
        // Climbs parent by parent until the parent is a RecyclerView. A view that is not in any
        // list fails with an exception when the climb passes the top of its tree.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** A customer's WeChat pay code, as the scanner reads it from the customer's phone. */
    private static final String WECHAT_CODE = "134567890123456789";

    /** A customer's Alipay pay code. */
    private static final String ALIPAY_CODE = "284567890123456789";

    private static Activity fastScan() throws Exception {
        // The fast-scan screen, opened from the home menu.
        return HomeSupport.openFromMenu(1075);
    }

    /** Types the amount on the fast scan screen, lets the scanner read the pay code and returns the outcome screen. */
    private static Activity collect(Activity scan, String amount, String payCode) throws Exception {
        return collect(scan, amount, payCode, null);
    }

    private static Activity collect(Activity scan, String amount, String payCode, SignInTest.Shots shots) throws Exception {
        // The scanner screen needs the camera permission granted before it starts.
        shadowOf(StartSupport.app()).grantPermissions(Manifest.permission.CAMERA);
        // Each character maps to the keypad button with id btn_ and that character: "25" presses
        // btn_2 and then btn_5. A character with no such button, such as a dot, finds no view and
        // fails.
        for (char c : amount.toCharArray()) {
            scan.findViewById(scan.getResources().getIdentifier("btn_" + c, "id", scan.getPackageName())).performClick();
        }
        scan.findViewById(R.id.btn_ok).performClick();
        Activity scanner = SignInTest.follow(scan, shots);
        CaptureFragment camera = (CaptureFragment) ((FragmentActivity) scanner).getSupportFragmentManager()
                .findFragmentById(R.id.fl_my_container);
        // The pay code is drawn as a 240x240 QR frame, black where the matrix is set and white
        // elsewhere. The frame is then given straight to the capture fragment.
        BitMatrix matrix = new QRCodeWriter().encode(payCode, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap frame = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                frame.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // analyze must report that it decoded the frame. The screen it then starts is the
        // collection outcome, which is returned.
        assertTrue(camera.analyze(frame));
        return SignInTest.follow(scanner, null);
    }

    /** Names the category on the screen the settings opened, saves it and returns its result to the settings. */
    private static void saveCategory(Activity settings, String name) throws Exception {
        // The category screen is the one the settings just started, by an add click or a row
        // click.
        Activity category = SignInTest.follow(settings, null);
        ((EditText) category.findViewById(R.id.category_type_name_et)).setText(name);
        category.findViewById(R.id.add_finish).performClick();
        awaitFinished(category);
        // The result goes back to the settings by hand, as Robolectric does not pass it on. This
        // is what makes the settings show the change.
        shadowOf(settings).receiveResult(category.getIntent(), shadowOf(category).getResultCode(), shadowOf(category).getResultIntent());
    }

    private static TextView awaitRow(Activity screen, String text) throws Exception {
        // The screen is laid out again on every round so the list binds rows for data that has
        // newly arrived. Any screen started during the wait fails the assert.
        for (int i = 0; i < 100 && findText(laidOut(screen).getWindow().getDecorView(), text) == null; i++) {
            assertNull(StartSupport.awaitStarted(50));
        }
        TextView row = findText(screen.getWindow().getDecorView(), text);
        // On failure, the message lists every visible text on the screen.
        assertTrue(text + " not in " + texts(screen), row != null);
        return row;
    }

    /** The balance of payments as the home menu opens it, for a store at the VIP level that recording needs. */
    private Activity balanceOfPayments() throws Exception {
        // The store is raised to VIP at most once per test, and then the menu entry opens a new
        // list.
        vipStore();
        return HomeSupport.openFromMenu(1074);
    }

    /**
     * False in each new test instance; set by the first vipStore call.
     */
    private boolean vip;

    /** The test's call raises the store to the VIP level that recording and importing need; the home screen reads it. */
    private void vipStore() throws Exception {
        // A level left over from the last test's late answers doesn't count: each test raises its own store once.
        if (!vip) {
            vip = true;
            // The home screen already open asked for the level too: its answer is handed out first, so
            // it can't land after the raised one.
            StartSupport.awaitRequests();
            shadowOf(Looper.getMainLooper()).idle();
            // The server's audit status is set first. The relaunched home then fetches the level,
            // and AppState.vipLevel is polled until it reads OPEN.
            server.setVipAuditStatus(AppState.storeId, VipHelper.OPEN);
            StartSupport.launch(MainActivity.class, new Intent());
            for (int i = 0; i < 100 && AppState.vipLevel != VipHelper.OPEN; i++) {
                StartSupport.awaitStarted(50);
            }
            assertEquals(VipHelper.OPEN, AppState.vipLevel);
        }
    }

    /** Adds an entry from the list's add button: income (page 0) or expense (page 1), an amount typed on the calculator and a comment. */
    private void record(Activity list, String page, String amount, String note) throws Exception {
        list.findViewById(R.id.account_btn).performClick();
        Activity add = SignInTest.follow(list, null);
        awaitText(add, R.id.account_type_name_tv, "房租");
        // Only "0" switches to the income tab; any other value leaves the add screen on expense.
        if ("0".equals(page)) {
            add.findViewById(R.id.title_left_radio).performClick();
        }
        // An empty note skips the comment screen.
        if (!note.isEmpty()) {
            add.findViewById(R.id.btn_add_comment).performClick();
            Activity comment = SignInTest.follow(add, null);
            ((EditText) comment.findViewById(R.id.et_comment)).setText(note);
            comment.findViewById(R.id.ic_confirm).performClick();
            // The comment screen's result is handed back by hand. The comment button then shows
            // the note as its text.
            shadowOf(add).receiveResult(comment.getIntent(), shadowOf(comment).getResultCode(), shadowOf(comment).getResultIntent());
            assertEquals(note, text(add, R.id.btn_add_comment));
        }
        // The amount is typed key by key, in the same way as in collect, so it may only hold
        // characters that have a keypad button.
        for (char c : amount.toCharArray()) {
            add.findViewById(add.getResources().getIdentifier("btn_" + c, "id", add.getPackageName())).performClick();
        }
        add.findViewById(R.id.btn_ok).performClick();
        // A valid entry closes the add screen; awaitFinished fails if it stays open.
        awaitFinished(add);
    }

    /** The screen laid out tall enough for every row of its lists. */
    static Activity laidOut(Activity screen) {
        View decor = screen.getWindow().getDecorView();
        // An exact 480x4000 measure and layout gives lists room to bind their rows, so off-screen
        // rows can be found by text. Rows beyond 4000 pixels would still be missing.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 4000);
        return screen;
    }

    private static Activity open(Activity list, String row) throws Exception {
        TextView found = findText(laidOut(list).getWindow().getDecorView(), row);
        // The row must be an exact text match; on failure, every visible text on the list is
        // listed.
        assertTrue(row + " not in " + texts(list), found != null);
        found.performClick();
        return SignInTest.follow(list, null);
    }

    static void awaitFinished(Activity screen) throws Exception {
        // Polls isFinishing up to 100 rounds. The assert's message gives the screen, the latest
        // toast, the VIP level and any fragments, to show why it stayed open.
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            StartSupport.awaitStarted(50);
        }
        String shown = screen instanceof FragmentActivity ? ((FragmentActivity) screen).getSupportFragmentManager().getFragments().toString() : "";
        assertTrue(screen.getClass().getSimpleName() + " still open, toast: " + ShadowToast.getTextOfLatestToast() + ", VIP level " + AppState.vipLevel + ", fragments " + shown, screen.isFinishing());
    }

    static void awaitText(Activity screen, int id, String expected) throws Exception {
        awaitText(screen.getWindow().getDecorView(), id, expected);
    }

    static void awaitText(View screen, int id, String expected) throws Exception {
        // Each round must start no screen. The final assertEquals shows what the view actually
        // held. The id must belong to a TextView, or the cast fails.
        for (int i = 0; i < 100 && !expected.equals(text(screen, id)); i++) {
            assertNull(StartSupport.awaitStarted(50));
        }
        assertEquals(expected, text(screen, id));
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static List<String> texts(Activity screen) {
        List<String> all = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), all);
        return all;
    }

    private static void collect(View view, List<String> into) {
        // Only the view's own visibility is checked, so a visible TextView inside a hidden group
        // is still collected.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            into.add(((TextView) view).getText().toString());
        }
        // Children are walked in order, depth first, so texts come back in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    static TextView findText(View view, String text) {
        // The match is on the whole text, so a part of a row's text never matches.
        return (TextView) HomeSupport.find(view, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }
}

/*
 * Drives the sales-order screen: the user picks a customer, goods, date and settlement, and the
 * screen derives discount, offset, amount to pay, change and credit, then saves online through the
 * presenter or offline as a local order. Most amounts live in TextView text, and chained text
 * watchers recompute one field from another. A save runs hasInvalidInput, saveOrder and
 * buildOrderParams; save results lead to an optional SMS reminder and an optional Bluetooth print,
 * ending in afterOrderSaved, which finishes, clears the form, or for scan payment checks the funds
 * account and passes the parameters on to a receipt screen or payment dialog.
 */
package com.example.kingnew.goodsout.order;

import com.example.kingnew.util.PinyinHelper;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.DaggerApplication;
import com.example.kingnew.R;
import com.example.kingnew.basis.customer.CustomerSelectActivity;
import com.example.kingnew.basis.customer.OffLineCustomerSelectActivity;
import com.example.kingnew.dao.DatabaseManager;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.javabean.ApplyHomeBean;
import com.example.kingnew.javabean.BillTypeBean;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.model.MessageCollectUtil;
import com.example.kingnew.myadapter.BillTypeAdapter;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.other.capital.CollectionServiceAgreementActivity;
import com.example.kingnew.other.capital.PublicApplyActivity;
import com.example.kingnew.other.capital.SelectReceiptActivity;
import com.example.kingnew.other.message.SmsSignHelper;
import com.example.kingnew.present.PresenterGoodsoutorder;
import com.example.kingnew.service.PrintIntentService;
import com.example.kingnew.service.SMSSendService;
import com.example.kingnew.user.about.IntegralTasks;
import com.example.kingnew.user.printer.BluetoothPrinter;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.AppUtils;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.DialogUtils;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.StatusBarHelper;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.dialog.ScanPaymentEditDialog;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.timearea.DataTimeSelect;
import com.example.kingnew.util.timearea.DateTimeUtil;
import com.example.kingnew.util.timearea.TimeAreaUtils;
import com.example.kingnew.view.OffLineGoodsOutView;
import com.umeng.analytics.MobclickAgent;
import zn.text.SimpleTextWatcher;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.torravel.dian.GoodsItemBean;
import me.torravel.dian.OffLineGoodsOutOrder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开销售单
 * 1.点击添加商品按钮，添加商品信息；
 * 2.返回商品信息后，界面上展示商品条目的详细信息
 */
@SuppressLint({"SetTextI18n","RtlHardcoded"})
public class GoodsoutorderActivity extends BaseActivity implements View.OnClickListener, OffLineGoodsOutView, BillTypeAdapter.BillTypeListener {
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    @Bind(R.id.action_bar)
    RelativeLayout actionBar;
    @Bind(R.id.add_goods)
    View addGoods;
    @Bind(R.id.add_goods_by_scan)
    ImageView addGoodsByScan;
    @Bind(R.id.printtogglebtn)
    ToggleButton printtogglebtn;
    @Bind(R.id.offsetToggleButton)
    ToggleButton offsetToggleButton;
    @Bind(R.id.offsetAmount_ic)
    ImageButton offsetAmountIc;
    @Bind(R.id.customeruser_ll)
    LinearLayout mcustomerll;
    @Bind(R.id.customeruser)
    TextView customeruserTv;
    @Bind(R.id.customeruserview)
    ImageView customeruserview;

    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.actionbar_title)
    TextView titleTv;
    @Bind(R.id.goodsitemselect_ll)
    LinearLayout mgoodsSelectll;
    @Bind(R.id.goodsitemselect)
    TextView goodsitemselectTv;
    @Bind(R.id.goodsitemselectview)
    ImageView goodsitemselectview;
    @Bind(R.id.goodsitemlistview)
    ListView goodsitemlistview;
    @Bind(R.id.outorderbilldate_iv)
    ImageView outorderbilldateIv;
    @Bind(R.id.outorderbilldate)
    TextView outorderbilldateTv;
    @Bind(R.id.outorderbilldateview)
    ImageView outorderbilldateview;
    // Shows the customer's debt or prepaid balance as text; updateAccountBalance chooses both the
    // wording and the colour, and the row is hidden offline and when no balance value is known.
    @Bind(R.id.accountbalance)
    TextView mAccountBalance;
    @Bind(R.id.goodsitemll)
    LinearLayout goodsitemll;

    // Container for the offset row. Its visibility is the switch several calculations test to
    // decide whether the amount due is read from topayAmount (offset possible) or straight from
    // billAmountTv.
    @Bind(R.id.amountbalancelayout)
    LinearLayout mAmountBalanceLayout;
    @Bind(R.id.offsetAmount)
    TextView offsetAmount;
    // Holds the offset that can be applied, as formatted text with a " 元" suffix; every reader
    // strips the suffix with toPlainAmount before parsing the number.
    @Bind(R.id.offsetAmountBalance)
    TextView offsetAmountBalance;
    @Bind(R.id.offsetAmountll)
    LinearLayout offsetAmountll;
    @Bind(R.id.offsetAmounttooglebtn)
    ToggleButton offsetAmounttooglebtn;
    // Displays the goods total with a " 元" suffix; discountWatcher and loadGoodsFromJson read this
    // text back as the base for the bill amount, so it must be set before either of them runs.
    @Bind(R.id.totalAmount)
    TextView totalAmount;
    @Bind(R.id.offsetAmount_tv)
    TextView offsetAmountTv;
    // Discount input limited by DECIMAL_FILTER. Each edit runs discountWatcher, which rewrites
    // billAmountTv and so starts the whole recalculation chain down to change, credit and points.
    @Bind(R.id.discountAmount)
    ClearableEditText discountAmountEt;
    // Bill amount after discount, kept as a plain number without suffix, which is why several
    // places parse its text directly as a BigDecimal. Every change runs billAmountWatcher.
    @Bind(R.id.billAmount)
    TextView billAmountTv;
    @Bind(R.id.billType_list)
    RecyclerView billTypeList;
    @Bind(R.id.billType_ic)
    ImageButton billTypeIc;
    @Bind(R.id.creditAmount)
    TextView creditAmountTv;
    @Bind(R.id.creditAmountll)
    LinearLayout creditAmountll;
    @Bind(R.id.collection_remind_tv)
    TextView collectionRemindTv;
    @Bind(R.id.collection_remind_date_tv)
    TextView collectionRemindDateTv;
    @Bind(R.id.collection_remind_tb)
    ToggleButton collectionRemindTb;
    @Bind(R.id.collection_remind_ll)
    LinearLayout collectionRemindLl;
    @Bind(R.id.collection_remind_ic)
    ImageButton collectionRemindIc;
    @Bind(R.id.description)
    ClearableEditText descriptionEt;
    @Bind(R.id.goodsitemsaveandadd)
    Button goodsitemsaveandaddBtn;
    @Bind(R.id.goodsitemlistbtn)
    Button goodsitemlistbtn;
    @Bind(R.id.goodsitemsave)
    Button goodsitemsaveBtn;
    @Bind(R.id.link_to_receipt_btn)
    Button linkToReceiptBtn;

    @Bind(R.id.billType_ll)
    LinearLayout billTypeLl;//结算方式布局

    @Bind(R.id.actualAmountll)
    LinearLayout actualAmountll;

    @Bind(R.id.giveChangeAmount)
    TextView giveChangeAmountTv;
    @Bind(R.id.giveChangeAmountll)
    LinearLayout giveChangeAmountll;
    // Amount still to pay after any offset, shown with a " 元" suffix; topayWatcher uses it to show
    // or hide the settlement section and to switch the receive button.
    @Bind(R.id.topayAmount)
    TextView topayAmount;
    // Amount actually received; its watcher derives the change for cash settlement or the credited
    // remainder for partial credit.
    @Bind(R.id.actualAmount)
    ClearableEditText actualAmountEt;
    @Bind(R.id.sendtogglebtn)
    ToggleButton sendtogglebtn;//短信提醒

    //integral
    @Bind(R.id.integral_toogle_btn)
    ToggleButton integralToogleBtn;
    @Bind(R.id.integral_tv)
    TextView integralTv;
    @Bind(R.id.integral_tv2)
    TextView integralTv2;
    // Points to award; updateIntegral fills it from the bill amount while points are on, and
    // buildOrderParams sends it only when it is non-empty and not "0".
    @Bind(R.id.integral_et)
    ClearableEditText integralEt;//积分储存字段
    @Bind(R.id.integral_ll)
    LinearLayout integralLl;
    @Bind(R.id.description_toogle_btn)
    ToggleButton descriptionToogleBtn;
    @Bind(R.id.sendSMS_Layout)
    RelativeLayout sendSMSLayout;
    @Bind(R.id.description_tv)
    TextView descriptionTv;
    @Bind(R.id.description_tv2)
    TextView descriptionTv2;

    private int textColor, hintColor;
    private boolean useIntegral, useDescription;//是否使用积分,是否使用备注
    private static final int REQUEST_CUSTOMER = 1;//客户选择参数
    private static final int REQUEST_ORDER_DATE = 2;//日期参数
    private static final int REQUEST_GOODS = 3;//商品参数
    private static final int REQUEST_COLLECTION_DATE = 4;//收账日期
    // Request code for the receipt-account screen started from afterOrderSaved; the
    // onActivityResult switch handles it through its default branch.
    private static final int REQUEST_RECEIPT=5;

    // Settlement codes used across the screen. They equal positions in the online settlement list;
    // offline the list has no scan entry, so each offline position is one lower than its code.
    private final int payTypeScan = 0;//结算方式为扫码收款
    private final int payTypeCredit = 1;//结算方式为全部赊账
    private final int payTypeCash = 2;//结算方式为现金结算
    private final int payTypePartial = 3;//结算方式为部分赊账
    // -1 means no settlement chosen. Online it becomes 0 at start-up through the default
    // selection; offline it stays -1 until the user taps an entry, and buildOrderParams forces it
    // to cash whenever the settlement section is hidden.
    private int payType = -1;//结算方式
    // Grid entries, built in the same order as payTypeNames so that adapter positions line up with
    // payType after the offline shift.
    private ArrayList<BillTypeBean> billTypes = new ArrayList<BillTypeBean>();

    // Customer balance as text, positive for debt and negative for a prepaid balance; for example
    // "-50" allows up to 50 to be offset against this order, while "120" shows as debt with no
    // offset row.
    private String accountBalance = "0";//客户账户余额
    // Display rows for the goods list, each with name, outUnit, price and itemId keys read by the
    // SimpleAdapter; loadGoodsFromJson replaces it with a fresh list on every reload.
    private List<Map<String, String>> goodsItems = new ArrayList<Map<String, String>>();
    private PresenterGoodsoutorder presenter;

    // Watchers on the amount fields. They are chained, since each writes text into another watched
    // field, so changing which field one writes can change the whole cascade.
    private TextWatcher discountWatcher, billAmountWatcher, actualAmountWatcher, topayWatcher;

    private BillTypeAdapter billTypeAdapter;
    // Recreated on every refreshGoodsList because it is bound to the goodsItems list that exists
    // at that moment.
    private SimpleAdapter goodsAdapter;
    private CommonDialog offsetTipDialog,billTypeTipDialog, collectionTipDialog;//冲抵金额、结算方式、计划收账提示dialog
    private List<String> payTypeNames;//结算方式名称

    private boolean isOffLine;//离线开单时为true

    private String customerId;//客户id
    private String customerScreenName;//客户手机号码
    private long billDateMillis;//开单日期时间戳
    // Raw goods JSON returned by the goods screen or taken from a copied order; it is sent back to
    // the goods screen so the current selection is shown there, and it is the source filtered when
    // a row is deleted.
    private String goodsJson;//用来在intent中传递goodJson
    // Goods JSON embedded in the print job; copied from goodsJson when the print flow starts and
    // again after a row is deleted.
    private String printGoodsJson;//打印
    // Parameters of the order being saved, rebuilt by buildOrderParams on each save and reused by
    // initInjector for printing and by the scan payment hand-off.
    private Map<String, Object> orderParams;//用来保存新增销售单参数

    // Running sum of price × quantity over all goods using the raw, unformatted values; for
    // example 12.5 × 4 plus 3 × 10 gives 80.
    private BigDecimal totalAmountValue = new BigDecimal("0");
    // Goods payload sent with the order, holding only the fields the order needs; hasInvalidInput
    // treats a zero length as no goods chosen.
    private JSONArray goodsArray = new JSONArray();//商品列表
    private int themeColor, grayColor;//主题颜色,填写单据时候--灰色
    // Goods names in list order, used only to build the SMS reminder text.
    private ArrayList<String> goodsNames = new ArrayList<String>();
    // true for save-and-add, false for save or receive; afterOrderSaved uses it to choose between
    // clearing the form and finishing or collecting payment, and printOrder passes its negation to
    // the printer settings.
    private boolean isDraftOnly = true;
    // Customer record as either a JSON string (from the customer screen) or a JSONObject (from a
    // copied order); readers parse it through toString(), so both forms work the same way.
    private Object customerInfo;//客户资料
    // Default collection reminder: the value getDayStart returns for the moment 30 days ahead
    // (3,600,000 ms × 24 × 30), plus one millisecond. Kept in milliseconds here and sent in
    // seconds.
    private long collectionRemindDate = TimeAreaUtils.getDayStart(System.currentTimeMillis() + 3600000L * 24 * 30) + 1L;//收账日期
    // Credited amount. updateAmountsByPayType, the actual-amount watcher and buildOrderParams each
    // overwrite it, and the collection reminder row is shown only while it is above zero.
    private BigDecimal creditAmountValue = new BigDecimal(0);//赊账金额
    // Set from saveOrder's argument: true when the receive button started the save, which sends
    // the scan flow to the receipt-account screen instead of the payment dialog.
    private boolean needReceipt;//是否跳转收款账户选择
    private boolean receiptButtonVisible;//收款按钮是否展示
    // Print job built by initInjector; for scan payment it is not printed here but handed on
    // together with the order parameters.
    private PrintIntentService.PrintCommander printCommander;
    // SMS reminder package built by sendSmsReminder; for scan payment it is handed on rather than
    // sent immediately.
    private SmsSignHelper.SmsSendParams smsPackage;

    // Goods picked in the selection screen. saveOrder raises each one's choice count in the local
    // database, and deleting a row removes entries with the same itemId.
    private List<GoodsItemBean> selectedGoods;//已选商品
    private CommonDialog  mobilePaymentDialog;//启动手机收款提示弹窗

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the flag is set before any base-class setup;
        // initStatusBar, an override below, reads it.
        isOffLine = getIntent().getBooleanExtra("isOffLine", false);//true表示离线开单
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsoutorder);
        ButterKnife.bind(this);

        // Listeners are attached before initData so that the text initData and loadCopyOrder write
        // (discount, bill amount, actual amount) already drives the watchers and fills the derived
        // fields.
        initListeners();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    // Sets the starting state: colours, settlement list, bill date, toggles restored from
    // AppState, the presenter, an optional copied order and the offline look, and finally selects
    // the default settlement.
    private void initData(){
        goodsitemselectTv.setText("");
        discountAmountEt.setOnTouchListener(lsnr_clearText);//让输入框获取焦点的时候清除内容

        //获取颜色
        themeColor = getResources().getColor(R.color.the_theme_color);
        grayColor = getResources().getColor(R.color.textcolor_gray_normal);
        textColor = getResources().getColor(R.color.textcolor);
        hintColor = getResources().getColor(R.color.common_hint_color);

        Intent intent = getIntent();
        // A copied order arrives as a JSON string; isCopy is passed through to loadGoodsFromJson.
        String copyOrder = intent.getStringExtra("copyOrder");
        boolean isCopy = intent.getBooleanExtra("isCopy", false);
        // Goods already picked before this screen opened; the serialized extra is cast without a
        // check.
        if (intent.hasExtra("selectedList")) {
            selectedGoods = (List<GoodsItemBean>) intent.getSerializableExtra("selectedList");
        }

        payTypeNames = new ArrayList<>();
        // Scan payment is only offered online, so offline the list starts at full credit and each
        // position is one lower than its payType.
        if (!isOffLine) {
            payTypeNames.add("扫码收款");
        }

        payTypeNames.add("全部赊账");
        payTypeNames.add("现金结算");
        payTypeNames.add("部分赊账");

        //初始状态 不显示部分view
        actualAmountll.setVisibility(View.GONE);
        giveChangeAmountll.setVisibility(View.GONE);
        creditAmountll.setVisibility(View.GONE);
        giveChangeAmountTv.setText("0.00 元");
        creditAmountTv.setText("0.00 元");
        actualAmountEt.setText("0.00");
        BillTypeBean defaultType = null;
        // Only the scan entry is marked default, so defaultType stays null offline and no
        // settlement is preselected there.
        for (int i = 0; i < payTypeNames.size(); i++) {
            String name = payTypeNames.get(i);
            boolean isDefault = "扫码收款".equals(name);
            BillTypeBean billType = new BillTypeBean(name, isDefault);
            if (isDefault) {
                defaultType = billType;
            }
            billTypes.add(billType);
        }
        // Two-column grid of settlement options; the adapter reports taps through onSelected on
        // this activity.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
        billTypeList.setLayoutManager(layoutManager);
        billTypeAdapter = new BillTypeAdapter(context);
        billTypeAdapter.setListener(this);
        billTypeAdapter.setData(billTypes);
        billTypeList.setAdapter(billTypeAdapter);
        billDateMillis = System.currentTimeMillis();
        outorderbilldateTv.setText(DateTimeUtil.dateTimeMinuteFormat.format(billDateMillis));
        printtogglebtn.setChecked(AppState.printEnabled);
        offsetToggleButton.setChecked(AppState.printEnabled);
        sendtogglebtn.setChecked(AppState.goodsOutTb);
        sendSMSLayout.setVisibility(View.VISIBLE);
        // The presenter is bound to this view before any save can run.
        presenter = GoodsoutPresenterFactory.create();
        presenter.setView(this);
        integralToogleBtn.setChecked(AppState.useIntegral);
        descriptionToogleBtn.setChecked(AppState.useDescription);
        // The copied order is loaded before the offline styling below, which then hides the
        // balance and SMS rows that loadCopyOrder may have shown.
        if (!TextUtils.isEmpty(copyOrder)) {
            loadCopyOrder(copyOrder, isCopy);
        }

        collectionRemindDateTv.setText(DateTimeUtil.dateFormat.format(collectionRemindDate));
        collectionRemindTb.setChecked(AppState.accountingRemindEnabled);
        //判断是否为离线开单
        if (isOffLine) {
            actionBar.setBackgroundResource(R.color.color_yellow_deep);
            titleTv.setText("离线销售开单");
            customeruserTv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            customeruserTv.setPadding(customeruserTv.getPaddingLeft(), customeruserTv.getPaddingTop(), 0, customeruserTv.getPaddingBottom());
            mAccountBalance.setVisibility(View.GONE);
            sendSMSLayout.setVisibility(View.GONE);
            sendtogglebtn.setChecked(false);
            goodsitemsaveBtn.setBackgroundResource(R.color.color_yellow_deep);
            goodsitemsaveBtn.setText("离线开单保存");
        }

        // Runs onSelected as if the user had tapped position 0, so payType becomes 0 and the
        // amount views and receive button reflect scan payment from the start.
        if (defaultType != null) {
            onSelected(0, defaultType);
        }
    }

    // Wires click handling, the chained amount watchers, input filters and the three toggle
    // listeners.
    private void initListeners(){
        addGoods.setOnClickListener(this);
        addGoodsByScan.setOnClickListener(this);
        sendtogglebtn.setOnClickListener(this);
        printtogglebtn.setOnClickListener(this);
        mcustomerll.setOnClickListener(this);
        mgoodsSelectll.setOnClickListener(this);
        linkToReceiptBtn.setOnClickListener(this);
        goodsitemsaveBtn.setOnClickListener(this);
        goodsitemsaveandaddBtn.setOnClickListener(this);
        offsetToggleButton.setOnClickListener(this);
        offsetAmountIc.setOnClickListener(this);
        billTypeIc.setOnClickListener(this);
        collectionRemindIc.setOnClickListener(this);
        collectionRemindDateTv.setOnClickListener(this);
        outorderbilldateTv.setOnClickListener(this);
        outorderbilldateIv.setOnClickListener(this);


        // Bill amount is total minus discount when the discount is positive, e.g. total 80 with
        // discount 5.5 gives 74.5 before formatting; otherwise it is reset to the plain total.
        // Writing billAmountTv fires billAmountWatcher.
        discountWatcher = new SimpleTextWatcher() {
            @SuppressLint("RtlHardcoded")
            @Override
            public void afterTextChanged(Editable s) {
                String discountAmount = discountAmountEt.getText().toString();
                if (MoneyFormatter.toDouble(discountAmount) > 0) {
                    billAmountTv.setText(MoneyFormatter.formatMoney(totalAmountValue.subtract(new BigDecimal(discountAmount)).toString()));
                } else {
                    billAmountTv.setText(MoneyFormatter.toPlainAmount(totalAmount.getText().toString()));
                }
            }
        };
        discountAmountEt.addTextChangedListener(discountWatcher);

        // The amount due is the post-offset figure when the offset row is shown, else the bill
        // amount. Cash: change = received − due, e.g. 100 − 95 = 5. Partial credit: credit = due −
        // received, e.g. 100 − 30 = 70, and online the reminder row shows only while that credit
        // is above zero.
        actualAmountWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                double billAmount;
                if (mAmountBalanceLayout.getVisibility() == View.VISIBLE) {
                    billAmount = MoneyFormatter.toDouble(MoneyFormatter.toPlainAmount(topayAmount.getText().toString()));
                    billAmountTv.setTextColor(grayColor);
                } else {
                    billAmount = MoneyFormatter.toDouble(billAmountTv.getText().toString());
                    billAmountTv.setTextColor(themeColor);
                }
                // Local copy of the field; settlement types other than cash and partial credit
                // leave change and credit untouched here.
                int payType = GoodsoutorderActivity.this.payType;
                double actualAmount = MoneyFormatter.toDouble(actualAmountEt.getText().toString());
                if (payType == payTypeCash) {
                    giveChangeAmountTv.setText(MoneyFormatter.formatMoney(new BigDecimal(actualAmount).subtract(new BigDecimal(billAmount)).toString()) + " 元");
                } else if (payType == payTypePartial) {
                    creditAmountTv.setText(MoneyFormatter.formatMoney(new BigDecimal(billAmount).subtract(new BigDecimal(actualAmount)).toString()) + " 元");
                    creditAmountValue = new BigDecimal(MoneyFormatter.toPlainAmount(creditAmountTv.getText().toString()));
                    boolean canShow = creditAmountValue.doubleValue() > 0 && !isOffLine ;
                    if (canShow) {
                        collectionRemindLl.setVisibility(View.VISIBLE);
                        collectionRemindTb.setChecked(AppState.accountingRemindEnabled);
                    } else {
                        collectionRemindLl.setVisibility(View.GONE);
                        collectionRemindTb.setChecked(false);
                    }
                }
            }
        };
        actualAmountEt.addTextChangedListener(actualAmountWatcher);

        // Order matters: updateTopayAmount refreshes topayAmount first because
        // updateAmountsByPayType reads it when the offset row is visible, and updateIntegral then
        // recalculates points from the new bill amount.
        billAmountWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateTopayAmount();
                updateAmountsByPayType();
                updateIntegral();
            }
        };
        billAmountTv.addTextChangedListener(billAmountWatcher);

        // Nothing left to pay hides the settlement section, which also makes buildOrderParams
        // treat the order as cash; online it also hides and unchecks the reminder. With notes on,
        // the note is reset to the last saved text on every change, replacing anything typed
        // since.
        topayWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                double topayAmountValue = MoneyFormatter.toDouble(MoneyFormatter.toPlainAmount(topayAmount.getText().toString()));
                if(topayAmountValue>0){
                    billTypeLl.setVisibility(View.VISIBLE);
                }else{
                    billTypeLl.setVisibility(View.GONE);
                    if(!isOffLine){
                        collectionRemindLl.setVisibility(View.GONE);
                        collectionRemindTb.setChecked(false);
                    }
                }
                updateReceiveButton(topayAmountValue);
                if(useDescription){
                    descriptionEt.setText(AppState.lastDescription);
                }
            }
        };
        topayAmount.addTextChangedListener(topayWatcher);

        // The filter constrains typing in the two editable amounts; an empty string or a lone "."
        // can still remain, which parseInputAmount and buildOrderParams count as zero.
        discountAmountEt.setFilters(new InputFilter[]{MoneyFormatter.DECIMAL_FILTER});
        actualAmountEt.setFilters(new InputFilter[]{MoneyFormatter.DECIMAL_FILTER});

        collectionRemindTb.setOnCheckedChangeListener(lsnr_collectionRemindCheckChangeListener);
        integralToogleBtn.setOnCheckedChangeListener(lsnr_integralCheckChangeListener);
        descriptionToogleBtn.setOnCheckedChangeListener(lsnr_descriptionCheckChangeListener);
    }

    /**
     * 判定当前表单是否不可保存
     * @return false 可保存 表单格式无误
     * <br/>  true  不可保存 表单格式错误
     */
    public boolean hasInvalidInput() {
        if (TextUtils.isEmpty(customeruserTv.getText())) { // 销售单未输入客户信息
            ToastUtil.showToast(context, "请先选择客户");
            return true;
        }
        if (goodsArray.length()==0) { // 销售未选择商品
            ToastUtil.showToast(context, "请先选择商品");
            return true;
        }
        // Discount check: total 100 with discount 120 gives −20 and is rejected, while a discount
        // equal to the total is allowed.
        if(!TextUtils.isEmpty(discountAmountEt.getText())){
            BigDecimal totalAmount = new BigDecimal(MoneyFormatter.toPlainAmount(this.totalAmount.getText().toString()));
            BigDecimal discountBig = parseInputAmount(discountAmountEt.getText().toString());
            BigDecimal billAmountBig = totalAmount.subtract(discountBig);
            if(billAmountBig.doubleValue()<0){ // 总金额小于优惠金额
                ToastUtil.showToast(context, "优惠金额应小于等于总金额");
                return true;
            }
        }
        // The payment checks only apply while the settlement section is visible, that is while
        // something is still to pay.
        if (payType == -1&&billTypeLl.getVisibility()==View.VISIBLE) { // 销售单未选择结算方式
            ToastUtil.showToast(context, "请选择结算方式");
            return true;
        }
        // Full credit needs no received amount, so only the other settlements require the field.
        if (billTypeLl.getVisibility() == View.VISIBLE && payType != payTypeCredit) { // 销售单结算方式不为全部赊账
            String actualAmount = actualAmountEt.getText().toString();
            if (TextUtils.isEmpty(actualAmount)) { // 没有输入实收金额
                ToastUtil.showToast(context, "请输入实收金额");
                return true;
            }
            // Partial credit with nothing received would be the same as full credit, so 0 is
            // rejected.
            if (payType == payTypePartial && MoneyFormatter.toDouble(actualAmount) == 0) { // 部分赊账时实收金额应大于零
                ToastUtil.showToast(context, "部分赊账时实收应大于零");
                return true;
            }
        }
        // With an offset applied, received is compared with the post-offset to-pay amount;
        // otherwise with the bill amount. Cash needs received ≥ due, e.g. 90 against 100 fails;
        // partial needs received < due, e.g. 100 against 100 fails.
        if (offsetToggleButton.getVisibility() == View.VISIBLE && offsetToggleButton.isChecked()){ // 冲抵已勾选
            if (payType == payTypeCash) { // 结算方式为现金结算
                BigDecimal actualAmount = parseInputAmount(actualAmountEt.getText().toString()); // 实收金额
                BigDecimal billAmount = new BigDecimal(MoneyFormatter.toPlainAmount(topayAmount.getText().toString())); // 待付金额
                // 实收金额-待付金额小于零 不能保存
                if (actualAmount.subtract(billAmount).doubleValue() < 0) {
                    ToastUtil.showToast(context, "现金结算时实收金额应大于待付金额");
                    return true;
                }
            } else if (payType == payTypePartial) { // 销售单结算方式为部分赊账
                BigDecimal actualAmount = parseInputAmount(actualAmountEt.getText().toString()); // 实收
                BigDecimal billAmount = new BigDecimal(MoneyFormatter.toPlainAmount(topayAmount.getText().toString())); // 待付
                if (actualAmount.subtract(billAmount).doubleValue() >= 0) { // 部分赊账时实收金额大于等于待付金额
                    ToastUtil.showToast(context, "部分赊账时实收金额应小于待付金额");
                    return true;
                }
            }
        } else {  // 冲抵未勾选
            if (payType == payTypeCash) { // 现金结算时实收-待收<0 不能保存
                BigDecimal actualAmount = parseInputAmount(actualAmountEt.getText().toString());
                // billAmountTv holds plain text without a suffix, so it is parsed directly here.
                BigDecimal billAmount = new BigDecimal(billAmountTv.getText().toString());
                // 实收金额-待付金额小于零 不能保存
                if (actualAmount.subtract(billAmount).doubleValue() < 0) {
                    ToastUtil.showToast(context, "现金结算时实收金额应大于待付金额");
                    return true;
                }
            } else if (payType == payTypePartial) { // 部分赊账时实收大于等于待付 不能保存
                BigDecimal actualAmount = parseInputAmount(actualAmountEt.getText().toString());
                BigDecimal billAmount = new BigDecimal(billAmountTv.getText().toString());
                // 实收-待付的值 大于等于零 不能保存
                if (actualAmount.subtract(billAmount).doubleValue() >= 0) {
                    ToastUtil.showToast(context, "部分赊账时实收金额应小于待付金额");
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * 输入金额转换，空值或单独的小数点按0处理
     */
    private BigDecimal parseInputAmount(String amount) {
        return TextUtils.isEmpty(amount) || ".".equals(amount) ? new BigDecimal("0") : new BigDecimal(amount);
    }
    /**
     * 检查短信签名后发送短信
     */
    private void checkSmsSign() {
        // A signature of valid length sends the reminder straight away; otherwise the user is
        // asked for one, and cancelling skips the SMS but still continues to printing.
        boolean hasSign = SmsSignHelper.isSignLengthValid(AppState.smsSign);
        if (hasSign) {
            sendSmsReminder();
        } else {
            SmsSignHelper.showSignDialog(context, new SmsSignHelper.SignDialogCallback() {
                @Override
                public void onSignSaved() {
                    sendSmsReminder();
                }

                @Override
                public void onSignCancelled() {
                    startPrintFlow();
                }
            });
        }
    }

    /**
     * 打印功能
     */
    private void startPrintFlow() {
        // Printing is optional: with the print toggle off the flow goes straight to
        // afterOrderSaved, and the permission, printer and print-building paths each end there
        // too.
        MobclickAgent.onEvent(context, "040710");
        if (printtogglebtn.isChecked()) {
            // Captured here because the print job embeds printGoodsJson rather than goodsJson.
            printGoodsJson = goodsJson;
            requestPrintPermission();
        } else {
            afterOrderSaved();
        }
    }
    /**
     * 销售单保存后的处理
     */
    private void afterOrderSaved() {
        // Save-and-add clears the form and keeps the screen open. Otherwise non-scan settlement
        // finishes with RESULT_OK and an "issuccess" extra, and scan settlement first asks the
        // server for the funds-account overview.
        if (!isDraftOnly) {

            hideLoading2();
            // 0 is payTypeScan.
            if (payType!=0){
                ToastUtil.showToast(context, "开单成功");
                Intent intent20 = new Intent();
                intent20.putExtra("issuccess", true);
                setResult(RESULT_OK, intent20);
                finish();
            }else{ // 如果是扫码支付 检测手机收款功能是否开通
                 Map<String, Object> params=new HashMap<>();
                 params.put("groupId",AppState.groupId);
                 params.put("userId",AppState.userId);
                // The overview response decides the next step; the save button, disabled when save
                // was tapped, is re-enabled on both success and error.
                ApiClient.sendRequest( "fundsaccount","get-funds-account-overview" , params, new CommonOkhttpReqListener() {
                    @Override
                    public void onSuccess(String data) {
                        //恢复保存按钮可点击
                        goodsitemsaveBtn.setEnabled(true);
                        hideLoading2();
                        try {
                            // checkResponse throws ApiException for a failed response, which is
                            // shown as a toast; a JSON parsing failure is routed to onError.
                            ApiException.checkResponse(data, context);
                            ApplyHomeBean applyHomeBean=GsonUtils.fromJson3(data,ApplyHomeBean.class);
                            //申请Id
                            AppState.applyId=applyHomeBean.getApplyId();
                            //申请状态
                            AppState.applyStatus=applyHomeBean.getApplyStatus();
                            //账户类型
                            AppState.accountType=applyHomeBean.getAccountType();
                            //申请类型
                            AppState.applyType=applyHomeBean.getApplayType();

                            // Status 0 and 2 open the apply screen, 1 continues to collect
                            // payment, and 3 or any other value shows the mobile-payment prompt.
                            switch (AppState.applyStatus){
                                case 0:
                                    Intent intent=new Intent(context,PublicApplyActivity.class);
                                    startActivity(intent);
                                    break;
                                case 1:
                                    // needReceipt (receive button) sends the order parameters, SMS
                                    // package and print job to the receipt-account screen; the
                                    // plain save button shows the scan payment dialog instead.
                                    if(needReceipt){
                                        Intent intentReceipt=new Intent(context, SelectReceiptActivity.class);
                                        // Registers this activity in the application's shared
                                        // activity list before leaving for the receipt screen.
                                        DaggerApplication.activities.add(GoodsoutorderActivity.this);
                                        intentReceipt.putExtra("paramsMap",(Serializable)orderParams);
                                        intentReceipt.putExtra("smsPackage",smsPackage);
                                        intentReceipt.putExtra("commander",printCommander);
                                        intentReceipt.putExtra("paymentType", 1);
                                        startActivityForResult(intentReceipt,REQUEST_RECEIPT);
                                    }else {
                                        // The scan amount is recomputed as total minus discount,
                                        // less any applied offset. For example, 120 minus 20 gives 100.
                                        BigDecimal discount=new BigDecimal("0");
                                        if (!TextUtils.isEmpty(discountAmountEt.getText())) {
                                            discount = parseInputAmount(discountAmountEt.getText().toString());
                                        }
                                        BigDecimal billAmount = totalAmountValue.subtract(discount);
                                        if (offsetToggleButton.getVisibility() == View.VISIBLE && offsetToggleButton.isChecked()) {
                                            billAmount = billAmount.subtract(new BigDecimal(MoneyFormatter.toPlainAmount(offsetAmountBalance.getText().toString())));
                                        }
                                        showScanPaymentDialog(billAmount.toString());
                                    }
                                    break;
                                case 2:
                                    Intent intent2=new Intent(context,PublicApplyActivity.class);
                                    startActivity(intent2);
                                    break;
                                case 3:
                                    showMobilePaymentDialog();
                                    break;
                                default:
                                    showMobilePaymentDialog();
                                    break;
                            }
                        } catch (ApiException e) {
                            ToastUtil.showToast(context, e.getMessage());
                        }catch (JSONException e){
                            onError(e.getMessage());
                        }
                    }
                    @Override
                    public void onError(String msg) {
                        //恢复保存按钮可点击
                        goodsitemsaveBtn.setEnabled(true);
                        hideLoading2();
                        ToastUtil.showToast(context, ToastUtil.getErrorMessage(msg, context, ToastUtil.requestFailed));
                    }
                });
            }
        } else {
            // Loading is hidden before the form is reset for the next order.
            hideLoading2();
            clearOrder();
        }
    }
    /**
     * 短信提醒
     */
    private void sendSmsReminder() {
        // The phone check uses screenName parsed from customerInfo; a parse failure is only logged
        // and leaves screenName as its initial value.
        MobclickAgent.onEvent(context, "040708");
        List<String> phones = new ArrayList<>();
        String screenName = "";
        //获取手机号码
        try {
            JSONObject json = new JSONObject(customerInfo.toString());
            screenName = json.getString("screenName");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The SMS text joins resource strings around the customer name, goods names, formatted
        // bill amount and debt text. For scan payment the package is kept for the payment step
        // instead of being sent here; printing follows in both cases.
        if (MoneyFormatter.isMobileNumber(screenName)) {
            phones.add(customerId);
            smsPackage = new SmsSignHelper.SmsSendParams(
                    1,
                    4,
                    false,
                    phones,
                    AppState.smsSign,//短信签名
                    getString(R.string.sms_reminders_content1) + customeruserTv.getText().toString() + getString(R.string.sms_reminders_content9)
                            + getGoodsNames() + getString(R.string.sms_reminders_content10) + MoneyFormatter.formatMoney(billAmountTv.getText().toString()) + getString(R.string.sms_reminders_content11)
                            + getDebtText() + getString(R.string.sms_reminders_content12));
            if (payType!=0){
                SMSSendService.startSend(smsPackage, context);
            }
            startPrintFlow();
        } else {
            ToastUtil.showToast(context, getString(R.string.sms_phone_num_illlegal2));
            startPrintFlow();
        }
    }
    /**
     * 获取商品名称
     */
    private String getGoodsNames() {
        // Joins names with "、", e.g. [A, B, C] gives "A、B、C"; an empty list gives an empty string.
        StringBuilder sb = new StringBuilder();
        if (!CollectionUtils.isEmptyCollection(goodsNames)) {
            for (int i = 0; i < goodsNames.size(); i++) {
                sb.append(goodsNames.get(i));
                if (i < goodsNames.size() - 1) {
                    sb.append("、");
                }
            }
        }
        return sb.toString();
    }
    /**
     * 获取欠款情况
     */
    private String getDebtText() {
        // A positive total picks the debt wording and a zero or negative one the balance wording;
        // the amount is shown without sign, so −30 appears as 30 with the balance wording.
        double unpaidTotal = getUnpaidTotal();
        return getString(unpaidTotal > 0 ? R.string.sms_reminders_content15 :
                R.string.sms_reminders_content16) + MoneyFormatter.formatAmount(Math.abs(unpaidTotal));
    }

    /**
     * 获取账户总欠款
     */
    private double getUnpaidTotal() {
        // Adds the customer's existing balance, the applied offset and, for every settlement
        // except cash, the credit shown on screen. Example: balance −50 with an offset of 50 and
        // no credit gives 0; balance 100 with partial credit of 40 gives 140.
        double balance = 0;
        if (accountBalance != null) {
            balance = MoneyFormatter.toDouble(accountBalance);
        }
        double offsetPart = 0;
        if (offsetToggleButton.getVisibility() == View.VISIBLE && offsetToggleButton.isChecked()) {
            //如果打开了冲抵开关，则需要加入冲抵金额
            offsetPart = MoneyFormatter.toDouble(MoneyFormatter.toPlainAmount(offsetAmountBalance.getText().toString()));
        }
        double result = 0;
        if (payType == payTypeCash) { // 结算方式 现金结算 --- 欠款 =  账户原欠款 + 冲抵金额
            result = balance + offsetPart;
        } else {
            double creditPart = MoneyFormatter.toDouble(MoneyFormatter.toPlainAmount(creditAmountTv.getText().toString()));
            result = balance + offsetPart + creditPart;
        }
        return result;
    }
    /**
     * 保存销售单
     */
    private void saveOrder(boolean intQ) {
        // needReceipt records which button started the save, for afterOrderSaved to read later.
        needReceipt=intQ;
        showLoading2();
        // buildOrderParams may switch payType to cash when nothing is left to pay, so the billType
        // read back here already reflects that.
        buildOrderParams();
        int payType = (Integer) orderParams.get("billType");// 结算方式
        //增加已选商品的选择次数
        if (!CollectionUtils.isEmptyCollection(selectedGoods)) {
            DatabaseManager manager = DatabaseManager.getInstance(context);
            for (GoodsItemBean bean : selectedGoods) {
                bean.setChoiceNum(bean.getChoiceNum() + 10L);
                manager.updateGoodsItem(bean);
            }
        }
        // billType 4 (scan payment) is not submitted here: loading is hidden and the flow goes
        // straight to SMS or printing, ending in the payment step of afterOrderSaved. Other types
        // are saved offline or through the presenter.
        if (payType!=4){
            if (isOffLine) {
                saveOffLineOrder(); // 离线销售开单保存
            } else { // 销售开单保存
                presenter.saveGoodsItem(orderParams);
            }
        }else {
            hideLoading2();
            // Customers whose screen name matches hasLsOrAmMarker get no SMS, and neither does an
            // order with the SMS toggle off.
            boolean hasSign = AppUtils.hasLsOrAmMarker(customerScreenName);
            if (hasSign || !sendtogglebtn.isChecked()) { // 不发短信时直接进入打印流程
                startPrintFlow();
            } else { // 勾选短信提醒，进入短信提醒流程
               checkSmsSign();
            }
        }
    }

    /**
     * 离线开单保存
     */
    private void saveOffLineOrder() {
        // Builds the offline order from the same on-screen values as buildOrderParams, but amounts
        // are stored as strings and offset, arrearage and receivable are fixed at "0".
        OffLineGoodsOutOrder order = new OffLineGoodsOutOrder();
        order.setGroupId(AppState.groupId);
        order.setStoreId(AppState.storeId);
        order.setCustomerId(customerId); // 客户id
        order.setCustomerName(customeruserTv.getText().toString()); // 客户名称
        order.setTotalAmount(MoneyFormatter.formatMoney(totalAmountValue.toString())); // 总金额
        if (TextUtils.isEmpty(billAmountTv.getText()) || billAmountTv.getText().toString().equals(".")) {
            order.setBillAmount("0"); // 待付金额
        } else {
            order.setBillAmount(billAmountTv.getText().toString()); // 待付金额
        }
        // Same cash fallback as buildOrderParams when the settlement section is hidden.
        payType = (billTypeLl.getVisibility() == View.VISIBLE ? payType: payTypeCash);
        order.setBillType(mapPayTypeToBillType(payType) + ""); // 结算类型
        // Stored in whole seconds, e.g. 90,500 ms becomes 90.
        order.setBillDate((billDateMillis / 1000) + ""); // 开单日期
        String discountAmountStr = discountAmountEt.getText().toString(); // 优惠金额
        if (TextUtils.isEmpty(discountAmountStr) || discountAmountStr.equals(".")) {
            order.setDiscountAmount("0");
        } else {
            order.setDiscountAmount(discountAmountStr);
        }
        // 离线开单中没有的字段置为0
        order.setOffsetAmount("0"); // 冲抵金额
        order.setArrearageAmount("0"); // 欠款

        String creditAmountStr = MoneyFormatter.toPlainAmount(creditAmountTv.getText().toString()); // 赊账金额
        if (TextUtils.isEmpty(creditAmountStr) || creditAmountStr.equals(".")) {
            creditAmountValue = new BigDecimal(0);
        } else {
            creditAmountValue = new BigDecimal(creditAmountStr);
        }
        order.setCreditAmount(creditAmountValue.toString());
        order.setReceivableAmount("0"); // 应收金额
        String actualAmountStr = actualAmountEt.getText().toString(); // 实收金额
        if (TextUtils.isEmpty(actualAmountStr) || actualAmountStr.equals(".")) {
            order.setActualAmount("0");
        } else {
            order.setActualAmount(actualAmountStr);
        }
        order.setGiveChangeAmount(MoneyFormatter.toPlainAmount(giveChangeAmountTv.getText().toString())); // 找零金额
        order.setOrderStatus("1");
        order.setDescription(descriptionEt.getText().toString());
        order.setNotifyDate((collectionRemindDate / 1000) + "");
        order.setNotifyStatus("0");
        order.setOrderCreater(AppState.firstName); // 开单人
        order.setGoods(goodsArray.toString()); // 商品列表

        // Points are parsed as a long and sent only when points are on and the field is non-empty;
        // otherwise 0.
        if (useIntegral && !TextUtils.isEmpty(integralEt.getText().toString())) {
            order.setPointAmount(Long.valueOf(integralEt.getText().toString())); // 积分
        } else {
            order.setPointAmount(0l); // 积分
        }
        presenter.saveOrderOffLine(order);
    }
    /**
     * 清空销售单界面
     */
    @SuppressLint("RtlHardcoded")
    private void clearOrder() {
        // Resets customer, goods, totals and amounts for the next order; payType, the toggles and
        // the points and notes switches are kept.
        customerId = "0";
        customeruserTv.setText("");

        // goodsJson is cleared so the next goods selection starts with nothing preselected.
        goodsJson = null;
        goodsArray = new JSONArray();
        goodsItems = new ArrayList<>();
        refreshGoodsList();
        goodsitemlistview.setAdapter(goodsAdapter);
        goodsitemll.setVisibility(View.GONE);
        //重新计算listview的高度
        AppUtils.setListViewHeightByChildren(goodsitemlistview);

        //商品金额置零
        totalAmountValue = new BigDecimal("0.00");

        // Clearing the discount fires discountWatcher, which copies the total text into
        // billAmountTv; the bill amount is cleared again further down.
        discountAmountEt.setText(""); // 优惠金额

        creditAmountTv.setText("");
        descriptionEt.setText("");
        // 总金额
        totalAmount.setText(MoneyFormatter.formatMoney(totalAmountValue.toString()) + " 元");
        //开单日期
        billDateMillis = System.currentTimeMillis();
        outorderbilldateTv.setText(DateTimeUtil.dateTimeMinuteFormat.format(billDateMillis));
        // 客户欠款信息
        mAccountBalance.setVisibility(View.GONE);
        mAccountBalance.setText("");
        //清除冲抵信息
        mAmountBalanceLayout.setVisibility(View.GONE); // 冲抵金额浮层
        billAmountTv.setTextColor(themeColor); // 待付金额
        // Set after the total and discount so the watcher chain finishes from an empty bill
        // amount.
        billAmountTv.setText("");

        //实收金额置空
        actualAmountEt.setText("");
        //找零金额
        giveChangeAmountTv.setText("0.00 元");
    }
    /**
     * 待付金额改变
     */
    private void updateTopayAmount() {
        // With the offset row shown, offset = min(prepaid balance, bill): balance −50 with bill 80
        // offsets 50, with bill 30 offsets 30. With the toggle on, to pay = bill − offset (80 − 50
        // = 30), else the bill amount. A zero bill shows both as 0.00.
        if (mAmountBalanceLayout.getVisibility() == View.VISIBLE) { // 冲抵布局显示
            billAmountTv.setTextColor(grayColor); // 销售单待付金额
            String payAmountStr = billAmountTv.getText().toString(); // 重新获得待付值
            if (MoneyFormatter.toDouble(payAmountStr) == 0) {
                billAmountTv.setTextColor(themeColor);
                offsetAmountBalance.setText("0.00 元"); // 冲抵金额
                topayAmount.setText("0.00 元"); // 待付金额
            } else {
                if (-MoneyFormatter.toDouble(accountBalance) > MoneyFormatter.toDouble(payAmountStr)) {
                    offsetAmountBalance.setText(MoneyFormatter.formatMoney(payAmountStr) + " 元");
                } else {
                    offsetAmountBalance.setText(MoneyFormatter.formatMoney("" + (-MoneyFormatter.toDouble(accountBalance))) + " 元");
                }
                if (offsetToggleButton.getVisibility() == View.VISIBLE && offsetToggleButton.isChecked()) {
                    topayAmount.setText(MoneyFormatter.formatMoney(new BigDecimal(payAmountStr).subtract(new BigDecimal(MoneyFormatter.toPlainAmount(offsetAmountBalance.getText().toString()))).toString()) + " 元");
                } else {
                    topayAmount.setText(payAmountStr + " 元");
                }
            }
        } else {
            // Without an offset row the to-pay amount mirrors the bill amount with the " 元"
            // suffix.
            topayAmount.setText(billAmountTv.getText().toString() + " 元");
        }
    }
    /**
     * 按结算方式更新实收、赊账金额
     */
    private void updateAmountsByPayType() {
        // Fills settlement fields from the amount due: scan and cash prefill received with it,
        // full credit shows it as credit, and partial credit clears received and shows the whole
        // due as credit until an amount is typed. Writing actualAmountEt fires
        // actualAmountWatcher.
        String billAmount;
        if (mAmountBalanceLayout.getVisibility()==View.VISIBLE){ // 利用冲抵计算待付
            billAmountTv.setTextColor(grayColor);
            billAmount=MoneyFormatter.toPlainAmount(topayAmount.getText().toString());
        }else{
            billAmountTv.setTextColor(themeColor);
            billAmount=billAmountTv.getText().toString();
        }
        switch (payType) {
            case payTypeScan: // 结算方式：扫码收款
            case payTypeCash: // 结算方式：现金结算
                MobclickAgent.onEvent(context, "040705");
                actualAmountEt.setText(MoneyFormatter.formatMoney(billAmount));
                giveChangeAmountTv.setText("0.00 元");
                break;
            case payTypeCredit: // 结算方式：全部赊账
                MobclickAgent.onEvent(context, "040706");
                creditAmountTv.setText(MoneyFormatter.formatMoney(billAmount) + " 元");
                break;
            case payTypePartial: // 结算方式：部分赊账
                MobclickAgent.onEvent(context, "040707");
                actualAmountEt.setText(""); // 将输入的实收金额置空
                creditAmountTv.setText(MoneyFormatter.formatMoney(billAmount) + " 元");
                break;
            default:
                break;
        }

        // creditAmountValue is set to the amount due whatever the settlement type; an empty bill
        // amount counts as 0.
        String creditAmountValStr = billAmount;
        if (TextUtils.isEmpty(creditAmountValStr)) {
            creditAmountValStr = "0";
        }
        creditAmountValue = new BigDecimal(creditAmountValStr);
    }

    /**
     * 各个Activity的返回监听，通过requestCode判断是哪个界面的返回
     * @param requestCode 请求代码
     * @param resultCode 结果代码
     * @param data 数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Intent is ignored before resultCode is even checked.
        if (data == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CUSTOMER: { // 选择客户返回
                    loadCustomerFromIntent(data);
                    break;
                }
                case REQUEST_ORDER_DATE: { // 选择开单时间
                    // Keeps the previous time if the picker returns none.
                    billDateMillis = data.getLongExtra("timelong", billDateMillis);
                    outorderbilldateTv.setText(DateTimeUtil.dateTimeMinuteFormat.format(billDateMillis));
                    break;
                }
                case REQUEST_GOODS: {// 添加商品返回
                    // Replaces the whole goods list with the picker's result; the total starts
                    // again from 0 and is rebuilt by loadGoodsFromJson.
                    selectedGoods = (List<GoodsItemBean>) data.getSerializableExtra("selectedList");
                    try {
                        totalAmountValue = new BigDecimal("0");
                        Bundle extras = data.getExtras();
                        goodsJson = extras.getString("goods");
                        loadGoodsFromJson(new JSONArray(goodsJson),false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case REQUEST_COLLECTION_DATE: {
                    collectionRemindDate = data.getLongExtra("timelong", collectionRemindDate);
                    collectionRemindDateTv.setText(DateTimeUtil.dateFormat.format(collectionRemindDate));
                }
                default:
                    break;
            }

        }
    }

    /**
     * 客户选择以后更新客户信息
     * @param intent  主要是键值 -->
     *                               intent.putExtra("storeUserName");
     *                               intent.putExtra("customerId");
     *                               intent.putExtra("screenName");
     *                               intent.putExtra("accountval");
     *                               intent.putExtra("customermessage");
     */
    private void loadCustomerFromIntent(Intent intent) {
        // All five extras must be present; otherwise the result is ignored and the current
        // customer stays.
        boolean isOk = (intent.hasExtra("storeUserName")) && (intent.hasExtra("customerId")) && (intent.hasExtra("screenName"))
                && intent.hasExtra("accountval") && intent.hasExtra("customermessage");
        if (isOk) {
            customeruserTv.setText(intent.getStringExtra("storeUserName"));
            customerId = intent.getStringExtra("customerId");
            customerScreenName = intent.getStringExtra("screenName");
            accountBalance = intent.getStringExtra("accountval");
            if (!isOffLine) {
                mAccountBalance.setVisibility(View.VISIBLE);
            }
            // The offset is unchecked for a new customer, and updateAccountBalance runs before
            // updateTopayAmount because it sets the offset-row visibility the amount methods
            // branch on.
            offsetToggleButton.setChecked(false);
            updateAccountBalance();
            customerInfo = intent.getStringExtra("customermessage");
            updateTopayAmount();
            updateAmountsByPayType();
            // SMS is offered only online and only for customers whose screen name does not match
            // hasLsOrAmMarker.
            boolean hasSign = AppUtils.hasLsOrAmMarker(customerScreenName);
            if (hasSign || isOffLine) {
                sendSMSLayout.setVisibility(View.GONE);
                sendtogglebtn.setChecked(false);
            } else {
                sendSMSLayout.setVisibility(View.VISIBLE);
            }
            // The customer named 零散客户 gets no points row, and points are switched off for it.
            if("零散客户".equals(intent.getStringExtra("storeUserName"))){
                integralLl.setVisibility(View.GONE);
                integralToogleBtn.setChecked(false);
            }else{
                integralLl.setVisibility(View.VISIBLE);
                integralToogleBtn.setChecked(AppState.useIntegral);
            }
            // Reminder row: only with credit above zero, on full or partial credit, and online.
            boolean canShow = creditAmountValue.doubleValue()>0
                    && payType !=payTypeCash
                    && payType != payTypeScan
                    && !isOffLine ;
            if(canShow){
                collectionRemindLl.setVisibility(View.VISIBLE);
                collectionRemindTb.setChecked(AppState.accountingRemindEnabled);
            }else{
                collectionRemindLl.setVisibility(View.GONE);
                collectionRemindTb.setChecked(false);
            }
        }
    }

    /**
     * 页面客户余额信息更新
     */
    private void updateAccountBalance() {
        //客户余额 大于0
        if (accountBalance != null) {
            // Positive balance is debt, shown as 欠款 with no offset row. Negative is prepaid, shown
            // as 余额 with its sign flipped, e.g. "-30" shows 30.00, and the offset row appears
            // online unless hasLsMarker matches. Zero shows no offset row.
            if (MoneyFormatter.toDouble(accountBalance) > 0) {
                mAccountBalance.setText("欠款 " + MoneyFormatter.formatMoney(accountBalance) + " 元");
                //客户有欠款时没有冲抵和应付金额显示
                mAmountBalanceLayout.setVisibility(View.GONE);
                billAmountTv.setTextColor(themeColor);
                mAccountBalance.setTextColor(themeColor);
            } else {
                mAccountBalance.setTextColor(grayColor);
                if (MoneyFormatter.toDouble(accountBalance) != 0) {
                    if (AppUtils.hasLsMarker(customerScreenName) || isOffLine) {
                        mAmountBalanceLayout.setVisibility(View.GONE);
                    } else {
                        mAmountBalanceLayout.setVisibility(View.VISIBLE); // 冲抵金额布局显示
                    }
                    mAccountBalance.setText("余额 " + MoneyFormatter.formatMoney("" + (-MoneyFormatter.toDouble(accountBalance))) + " 元");
                    billAmountTv.setTextColor(grayColor);
                } else {
                    //客户欠款为0时没有冲抵和应付金额显示
                    mAmountBalanceLayout.setVisibility(View.GONE);
                    billAmountTv.setTextColor(themeColor);
                    mAccountBalance.setText("余额 " + MoneyFormatter.formatMoney(accountBalance) + " 元");
                }
            }
        } else {
            mAccountBalance.setTextColor(grayColor);
            mAccountBalance.setText("余额 0.00 元");
            mAmountBalanceLayout.setVisibility(View.GONE);
            billAmountTv.setTextColor(themeColor);

            // With no balance known the row is hidden altogether.
            mAccountBalance.setVisibility(View.GONE); // 余额隐藏
        }
    }

    /**
     * 权限许可
     */
    private void requestPrintPermission() {
        // Printing waits for this permission; denial skips printing and still finishes through
        // afterOrderSaved.
        requestPermissionsWithCallback(new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, new PermissionCallback() {
            @Override
            public void onGranted() {

                printOrder();
            }

            @Override
            public void onDenied(List<String> notGrantedPermissions) {
                ToastUtil.showToast(context, "权限被拒绝");
                afterOrderSaved();
            }
        });
    }

    /**
     * 打印模式
     */
    private void printOrder() {
        // Scan payment only builds the print job, without Bluetooth checks. Otherwise a missing or
        // disabled adapter, or no saved device id, opens printer settings and continues; needPrint
        // is cleared only when initInjector runs, since initInjector already calls afterOrderSaved
        // and a second call must not follow.
        boolean needPrint = true;
        if (payType==0){
            initInjector();
        }else{
            if (BluetoothAdapter.getDefaultAdapter() == null || !BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                ToastUtil.showToast(context, "您尚未连接蓝牙打印机");
                BluetoothPrinter.openPrinterSettings(this,!isDraftOnly);
            } else if (TextUtils.isEmpty(AppState.deviceId)) {
                ToastUtil.showToast(context, "请先在设置中连接打印机");
                BluetoothPrinter.openPrinterSettings(this,!isDraftOnly);
            } else {
                initInjector();
                needPrint = false;
            }
            if (needPrint) {
                afterOrderSaved();
            }
        }

    }

    /**
     * 组装打印内容并提交打印
     */
    public void initInjector() {
        // Builds the receipt in sections: title, date and creator, customer, goods, settlement,
        // signature, balance summary, note and store details. Values come from orderParams, so
        // buildOrderParams must have run first; any exception is logged and afterOrderSaved still
        // runs.
        try {
            printCommander = new PrintIntentService.PrintCommander();


            // printSize selects between two header layouts; the numeric codes are passed to the
            // commander unchanged.
            if (AppState.printSize == 1) {
                printCommander.addCode(14).addCode(15).appendOption(AppState.storeName + "销售单据", false).flushText().addCode(0);
            } else {
                printCommander.addCode(4).appendFlagged(AppState.storeName + "销售单据", false).flushText().addCode(0);
            }

            printCommander.appendAlign(1);
            // 系统开单日期--开单人
            Date date = new Date(Long.parseLong(orderParams.get("billDate").toString()) * 1000);
            printCommander.appendLeft("开单日期:" + DateTimeUtil.dateTimeMinuteFormat.format(date)).appendLeft("开单人:" + AppState.firstName);

            // customerInfo may be a string or a JSONObject; toString() makes either parseable.
            JSONObject json = new JSONObject(customerInfo.toString());
            // 客户名称--客户电话
            printCommander.appendFlagged("客户信息", true);
            // A screen name containing "ls" prints only 零散客户; an hasAmMarker match prints the name
            // without phone, others print name and phone, and both of these add ID number and
            // address.
            if(!TextUtils.isEmpty(json.getString("screenName")) && json
                    .getString("screenName")
                    .contains("ls")){
                printCommander.appendLeft("零散客户");
            }else{
                if(AppUtils.hasAmMarker(json.getString("screenName"))){
                    // 客户名称
                    printCommander.appendLeft("客户名:" + json.getString("customerName"));

                }else {
                    // 客户的名称 电话
                    printCommander.appendPair("客户名:" + json.getString("customerName"),
                            "手机号:" + json.getString("screenName")
                     );
                }
                //身份证号码
                printCommander.appendLeft("身份证号:" + json.optString("idCardNo"));
                // 客户地址
                printCommander.appendLeft("地址:" + json.getString("address"));
            }

            // 商品信息
            printCommander.
                    appendFlagged("商品信息", true).
                     appendBool(false).appendBoolAligned(true).appendCentered(printGoodsJson,true).appendBoolAligned(true).
            appendRight("合计金额:" + MoneyFormatter.formatMoney(orderParams.get("totalAmount").toString()) + " 元");


            // 结算信息
            printCommander.appendFlagged("结账信息", true);

            // 如果优惠金额和冲抵金额均为0，不需要显示待付金额
            if (MoneyFormatter.toDouble(orderParams.get("discountAmount").toString()) > 0) {
                printCommander.appendLeft("优惠金额:" + MoneyFormatter.formatMoney(orderParams.get("discountAmount").toString()) + " 元");
            }
            if (MoneyFormatter.toDouble(orderParams.get("offsetAmount").toString()) != 0) {
                printCommander.appendLeft("用余额冲抵:" + MoneyFormatter.formatMoney(orderParams.get("offsetAmount").toString()) + " 元");
            }
            // The to-pay line is bill minus offset, e.g. bill 100 with offset 30 prints 70.
            if (MoneyFormatter.toDouble(orderParams.get("discountAmount").toString()) > 0 || MoneyFormatter.toDouble(orderParams.get("offsetAmount").toString()) != 0) {
                printCommander.appendLeft("待付金额:" + MoneyFormatter.formatMoney("" + (MoneyFormatter.toDouble(orderParams.get("billAmount").toString()) - MoneyFormatter.toDouble(orderParams.get("offsetAmount").toString()))) + " 元");
            }
            // pointAmount may hold the field's string or the integer 0, so it is read through
            // toString().
            if (MoneyFormatter.parseInteger(orderParams.get("pointAmount").toString()) > 0) {
                printCommander.appendLeft("客户积分:" + orderParams.get("pointAmount").toString() + " 积分");
            }

            // 结算金额大于0才显示
            if(MoneyFormatter.toDouble(orderParams.get("billAmount").toString()) - MoneyFormatter.toDouble(orderParams.get("offsetAmount").toString()) > 0) {

                //扫码收款时不打印结算方式名称
                if (payType==0){
                    // Scan payment prints a marker from PrintIntentService instead of the
                    // settlement name.
                    printCommander.appendLeft(PrintIntentService.SERIAL_MARKER);
                }else {
                    // Offline payType is one above its list position, so 1 is subtracted, e.g.
                    // offline cash (payType 2) reads payTypeNames[1], 现金结算.
                    printCommander.appendLeft("结算方式:" + payTypeNames.get(isOffLine ? payType - 1 : payType));
                }
                // Full credit adds no line in this switch.
                switch (payType) {
                    case payTypeScan:
                        printCommander.appendLeft("实收:" + MoneyFormatter.formatMoney(orderParams.get("actualAmount").toString()) + " 元");
                        break;
                    case payTypeCash:
                        printCommander.appendPair("实收现金:" + MoneyFormatter.formatMoney(orderParams.get("actualAmount").toString()) + " 元", "找零:" + MoneyFormatter.formatMoney(orderParams.get("giveChangeAmount").toString()) + " 元");
                        break;
                    case payTypePartial:
                        printCommander.appendPair("实收现金:" + MoneyFormatter.formatMoney(orderParams.get("actualAmount").toString()) + " 元", "赊账:" + orderParams.get("creditAmount").toString() + " 元");
                        break;

                }
                if (payType==payTypeScan){
                    printCommander.appendFlagged("(实收金额供参考，实际以扫码收款的支付信息为准)", false);
                }
            }
            printCommander.appendBoolAligned(true).appendLeft("上述商品清单所涉及的商品及数量，本人已提货签收");
            // Every settlement except cash gets a signature line; printSize 0 splits it over two
            // lines.
            if (payType!=payTypeCash){// 结算方式不为现金结算时展示客户签名文字
                    printCommander.appendBoolAligned(true);
                if (AppState.printSize!=0){
                    printCommander.appendLeft("本人确认以上交易  客户签名:");
                }else{
                    printCommander.appendLeft("本人确认以上交易").appendLeft("客户签名:");
                }
            }
            // Online orders end with a dated summary from getUnpaidTotal: debt if positive,
            // balance if negative, nothing at zero.
            if(!isOffLine){
                double unpaidTotal = getUnpaidTotal();
                long now = System.currentTimeMillis();
                printCommander.appendFlagged("", true).appendLeft("截止" +
                        DateTimeUtil.dateTimeMinuteFormat.format(now));

                if (unpaidTotal > 0) {
                    printCommander.appendLeft("您累计欠款总金额为:" + MoneyFormatter.formatMoney("" + unpaidTotal) + " 元");
                } else if (unpaidTotal < 0) {
                    printCommander.appendLeft("您有余额:" + MoneyFormatter.formatMoney("" + (-unpaidTotal)) + " 元");
                }
            }

            if (!TextUtils.isEmpty(orderParams.get("description").toString())) {
                printCommander.appendFlagged("备注", true).appendLeft(orderParams.get("description").toString());
            }
            // 店铺信息
            printCommander.
                    appendFlagged("店铺信息",true).
                    appendLeft("店名:" + AppState.storeName).
                    appendLeft("联系方式:" + AppState.shopKeeperNumber).
                    appendLeft("地址:" + AppState.storeAddress).
                     appendFlagged("谢谢惠顾！",false).appendFlagged(getString(R.string.print_tips),false).appendAlign(4)
                    .flushText();

            // Scan payment does not print here; the built job travels with the order parameters to
            // the payment step.
            if (payType!=0){
                PrintIntentService.startPrint(context,printCommander);
            }
            afterOrderSaved();
        } catch (Exception e) {
            e.printStackTrace();
            afterOrderSaved();
        }

    }

    /**
     * 返回键(销售开单提示取消订单)
     */
    @Override
    public void onBackPressed() {
        // Back asks for confirmation; only OK finishes, and cancel leaves the form as it is.
        MobclickAgent.onEvent(context, "040713");
        CommonDialog dialog = new CommonDialog();
        dialog.setMessage(getString(R.string.order_cancel_tip));
        dialog.setCancelText("取消");
        dialog.setOkText("确定");
        dialog.setOnDialogButtonListener(new CommonDialog.OnDialogButtonListener() {
            @Override
            public void commonDialogBtnOkListener(int i, int i1) {
                finish();
            }

            @Override
            public void commonDialogBtnCancelListener(int i, int i1) {

            }
        });
        DialogUtils.showFragmentDialog(getSupportFragmentManager(), dialog, CommonDialog.TAG);
    }

    /**
     * 返回图标点击(提示取消订单) --> onBackPressed()
     */
    public void btnback(View v) {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_goods://添加商品选择--跳转到商品选择界面
            case R.id.goodsitemselect_ll://同上
                if(v.getId()==R.id.add_goods){
                    MobclickAgent.onEvent(context, "040702");
                }else{
                    MobclickAgent.onEvent(context, "040703");
                }
                openGoodsSelect(false,false);
                break;
            case R.id.add_goods_by_scan://扫码添加商品
                openGoodsSelect(true,false);
                break;
            // The receive button saves with needReceipt true, which leads scan payment to the
            // receipt-account screen.
            case R.id.link_to_receipt_btn://收款
                if (!hasInvalidInput()){ // 销售单格式正确 可以保存
                    isDraftOnly = false;
                    saveOrder(true);
                }
                break;
            case R.id.goodsitemsave://保存单据
                // Disabled before validation so a second tap cannot start a second save; it is
                // re-enabled here on validation failure and later by the save and payment
                // callbacks.
                goodsitemsaveBtn.setEnabled(false); // 防止重复点击
                MobclickAgent.onEvent(context, "040712");
                scrollToBottom(scrollView);
                if (!hasInvalidInput()){ // 销售单格式正确 可以保存
                    isDraftOnly = false;
                    saveOrder(false);
                }else{ // 表单有误 恢复保存按钮
                    goodsitemsaveBtn.setEnabled(true);
                }
                break;
            case R.id.goodsitemsaveandadd://保存并新增: the saved order is cleared for the next one
                if (!hasInvalidInput()) {
                    isDraftOnly = true;
                    saveOrder(false);
                }
                break;
            case R.id.collection_remind_date_tv://收账时间提醒
                // The reminder date can only be changed while the reminder is on; todayLimit is
                // passed to the picker.
                if(collectionRemindTb.isChecked()){
                    Intent intent1 = new Intent(context, DataTimeSelect.class);
                    intent1.putExtra("dateTime", collectionRemindDate);
                    intent1.putExtra("todayLimit", true);
                    startActivityForResult(intent1, REQUEST_COLLECTION_DATE);
                }
                break;
            case R.id.outorderbilldate://开单日期
            case R.id.outorderbilldate_iv://同上
                // beforeTodayLimit and keepCurrentTime are passed to the picker; the chosen time
                // comes back as "timelong".
                Intent dateIntent = new Intent(context, DataTimeSelect.class);
                dateIntent.putExtra("dateTime", billDateMillis);
                dateIntent.putExtra("beforeTodayLimit", true);//可以选择今天和之前的日期
                dateIntent.putExtra("keepCurrentTime", true);
                startActivityForResult(dateIntent, REQUEST_ORDER_DATE);
                break;
            case R.id.customeruser_ll://客户选择--跳转到客户选择界面
                MobclickAgent.onEvent(context, "040701");
                // Offline orders use the offline customer list; both return through
                // REQUEST_CUSTOMER.
                Class<?> clazz = isOffLine ? OffLineCustomerSelectActivity.class : CustomerSelectActivity.class;
                Intent customerIntent = new Intent(context, clazz);
                customerIntent.putExtra("isFromOrder", "true");
                customerIntent.putExtra("finishAfterChoose", true);
                startActivityForResult(customerIntent, REQUEST_CUSTOMER);
                break;
            case R.id.offsetAmount_ic://冲抵金额
                showOffsetTip();
                break;
            case R.id.offsetToggleButton://冲抵打钩
                MobclickAgent.onEvent(context, "040704");
                // The toggle has already changed state when onClick runs, so b is the new state.
                // On: to pay = bill − offset, e.g. 80 − 50 = 30; off: the bill amount. A positive
                // result shows the settlement section and its fields, otherwise they are hidden.
                boolean b = (offsetToggleButton.getVisibility() == View.VISIBLE && offsetToggleButton.isChecked());//是否选中
                topayAmount.setText(b ? MoneyFormatter.formatMoney(parseInputAmount(billAmountTv.getText().toString()).subtract(new BigDecimal(MoneyFormatter.toPlainAmount(offsetAmountBalance.getText().toString()))).toString()) + " 元" : billAmountTv.getText().toString() + " 元");
                //冲抵颜色变灰
                offsetAmountTv.setTextColor(b ? getResources().getColor(R.color.textcolor) : getResources().getColor(R.color.common_hint_color));
                offsetAmountBalance.setTextColor(b ? getResources().getColor(R.color.sub_textcolor) : getResources().getColor(R.color.common_hint_color));

                double topayAmountValue = MoneyFormatter.toDouble(MoneyFormatter.toPlainAmount(topayAmount.getText().toString()));
                if(topayAmountValue>0){
                    billTypeLl.setVisibility(View.VISIBLE);
                    showAmountViews();
                }else{
                    billTypeLl.setVisibility(View.GONE);
                    actualAmountll.setVisibility(View.GONE);
                    giveChangeAmountll.setVisibility(View.GONE);
                    creditAmountll.setVisibility(View.GONE);
                }
                updateReceiveButton(topayAmountValue);
                // updateAmountsByPayType reruns so received and credit follow the new to-pay
                // amount.
                updateAmountsByPayType();
                break;
            case R.id.billType_ic://结算方式提示
                showBillTypeTip();
                break;
            case R.id.collection_remind_ic://提醒提示
                showCollectionTip();
                break;
            case R.id.sendtogglebtn://是否短信提醒
                MobclickAgent.onEvent(context, "040709");
                break;
            case R.id.printtogglebtn://是否打印
                MobclickAgent.onEvent(context, "040711");
                break;
            default:
                break;
        }
    }

    @Override
    public void showOrderDeleted(long id) {
        // Posts an update event for goods-out lists, re-enables save and stores the note and
        // points settings, then starts the SMS or print flow by the same rule as saveOrder's scan
        // branch.
        EventBus.getDefault().post(new MessageEvent(MessageCollectUtil.UPDATE_GOODSOUT_LIST));
        goodsitemsaveBtn.setEnabled(true);
        saveUserPreferences();
        boolean hasSign = AppUtils.hasLsOrAmMarker(customerScreenName);
        if (hasSign || !sendtogglebtn.isChecked()) {
            // 不发短信时直接进入打印流程
            startPrintFlow();
        } else {
            // 短信提醒流程
            checkSmsSign();
        }
    }

    @Override
    public void showError(String msg) {
        goodsitemsaveBtn.setEnabled(true);
        hideLoading2();
        ToastUtil.showToast(context, msg);
    }

    // Receives an offline order: prints when the toggle is on, otherwise closes with RESULT_OK; no
    // SMS step is taken here.
    @Override
    public void showOrder(OffLineGoodsOutOrder offLineGoodsOutOrder) {
        goodsitemsaveBtn.setEnabled(true);
        hideLoading2();
        saveUserPreferences();
        if (printtogglebtn.isChecked()) {//当前保存操作下,需要打印
            startPrintFlow();
        } else {
            setResult(RESULT_OK);//当前不需要打印
            finish();
        }
    }

    // Only reports the message; the screen stays open.
    @Override
    public void showOrderWithMessage(OffLineGoodsOutOrder offLineGoodsOutOrder, String message) {
        goodsitemsaveBtn.setEnabled(true);
        hideLoading2();
        ToastUtil.showToast(context, message);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(context, msg);
    }

    @Override
    public Context getHostContext() {
        return context;
    }

    /**
     * 载入复制的单据
     *
     * @param copyOrder 复制的单据
     *                       键值 --> orderJson.optString("customerName");
     *                                orderJson.optString("customerId");
     *                                orderJson.optString("screenName");
     *                                orderJson.optString("goodsOutAccount");
     *                                orderJson.optString("address");
     *                                orderJson.optString("goods");
     * @param isCopy     是否为复制单据
     */
    private void loadCopyOrder(String copyOrder, boolean isCopy) {
        // Fills customer and goods from the copied order; missing keys read as empty strings
        // through optString. customerInfo is rebuilt as a JSONObject with the fields printing and
        // SMS read, including initials from PinyinHelper.
        try {
            JSONObject orderJson = new JSONObject(copyOrder);
            customeruserTv.setText(orderJson.optString("customerName"));
            customerId = orderJson.optString("customerId");
            customerScreenName = orderJson.optString("screenName");
            accountBalance = orderJson.optString("goodsOutAccount");
            // Shown here even offline; initData hides it afterwards for offline orders.
            mAccountBalance.setVisibility(View.VISIBLE);
            offsetToggleButton.setChecked(false);
            updateAccountBalance();
            // 组建customerInfo
            JSONObject customerInfoJson = new JSONObject();
            customerInfoJson.put("account", orderJson.optString("goodsOutAccount")); // 账户余额
            customerInfoJson.put("address", orderJson.optString("address")); // 地址
            customerInfoJson.put("customerId", orderJson.optString("customerId")); // 客户id
            customerInfoJson.put("customerName", orderJson.optString("customerName")); // 客户名称
            customerInfoJson.put("firstLatter", PinyinHelper.getFirstLetters(orderJson.optString("customerName"))); // 首字母
            customerInfoJson.put("screenName", orderJson.optString("screenName")); // 电话
            customerInfoJson.put("status", 1);
            customerInfoJson.put("idCardNo", orderJson.optString("idCardNo")); // 身份证
            customerInfo = customerInfoJson;


            // Same order as loadCustomerFromIntent: balance display first, then the amounts that
            // depend on the offset row.
            updateTopayAmount();
            updateAmountsByPayType();
            boolean hasSign = AppUtils.hasLsOrAmMarker(customerScreenName);
            if (hasSign || isOffLine) {
                sendSMSLayout.setVisibility(View.GONE);
                sendtogglebtn.setChecked(false);
            } else {
                sendSMSLayout.setVisibility(View.VISIBLE);
            }
            // Goods load after the customer, so the amounts are recalculated once more with the
            // copied goods.
            totalAmountValue = new BigDecimal("0");
            goodsJson = orderJson.optString("goods");
            loadGoodsFromJson(new JSONArray(goodsJson),isCopy);
            // The points row is hidden for 零散客户.
            if("零散客户".equals(orderJson.optString("storeUserName"))){
                integralLl.setVisibility(View.GONE);
                integralToogleBtn.setChecked(false);
            }else{
                integralLl.setVisibility(View.VISIBLE);
                integralToogleBtn.setChecked(AppState.useIntegral);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据商品json更新商品信息和金额
     */
    @SuppressLint("RtlHardcoded")
    private void loadGoodsFromJson(JSONArray goods,boolean isCopy) throws JSONException {
        // Rebuilds payload, display rows, names and total from scratch. The payload keeps bagSale,
        // itemId, outUnit, price, quantity and type, plus name, packing and unit fields offline.
        // Items with a packing quantity show price per sale unit and the name with its packing
        // ratio.
        goodsItems = new ArrayList<>();
        goodsArray = new JSONArray();
        totalAmountValue = new BigDecimal("0");
        goodsNames = new ArrayList<>();
        for (int i = 0; i < goods.length(); i++) {
            JSONObject object = new JSONObject(goods.get(i).toString());
            JSONObject goodsObj  = new JSONObject();
            goodsObj .put("bagSale", object.opt("bagSale").toString());
            goodsObj .put("itemId", object.opt("itemId").toString());
            goodsObj .put("outUnit", object.opt("outUnit").toString());
            // price goes into the payload as a BigDecimal; the other fields go in as strings.
            goodsObj .put("price", new BigDecimal(object.opt("price").toString()));
            goodsObj .put("quantity", object.opt("quantity").toString());
            goodsObj .put("type", object.opt("type").toString());
            goodsNames.add(object.get("goodsName").toString());
            if (isOffLine) {
                goodsObj .put("goodsName", object.opt("goodsName").toString());
                goodsObj .put("packingQuantity", object.opt("packingQuantity").toString());
                goodsObj .put("primaryUnit", object.opt("primaryUnit").toString());
                goodsObj .put("accessoryUnit", object.opt("accessoryUnit").toString());
            }
            goodsArray.put(goodsObj);
            Map<String, String> goodsMap = new HashMap<String, String>();
            goodsMap.put("itemId", object.get("itemId").toString());
            // Display price and quantity are formatted first, while the total below uses the raw
            // values.
            String quantity = MoneyFormatter.formatQuantity(object.get("quantity").toString());
            String price = MoneyFormatter.formatAmount(object.get("price").toString());
            if (TextUtils.isEmpty(object.get("packingQuantity").toString())) {
                goodsMap.put("outUnit", price + " 元 × " + quantity);
                // Subtotal is formatted price × formatted quantity, e.g. 12.50 × 4 shows 50.
                goodsMap.put("price", "小计: " + MoneyFormatter.formatMoney((new BigDecimal(price).multiply(new BigDecimal(quantity))).toString()) + " 元");
                if (TextUtils.isEmpty(object.get("primaryUnit").toString())) {
                    goodsMap.put("name", object.get("goodsName").toString());
                } else {
                    goodsMap.put("name", object.get("goodsName").toString() + "(" + object.get("primaryUnit").toString() + ")");
                }
            } else {
                goodsMap.put("outUnit", price + " 元/" + object.get("outUnit").toString() + " × " + quantity + " " + object.get("outUnit").toString());
                goodsMap.put("price", "小计: " + MoneyFormatter.formatMoney((new BigDecimal(price).multiply(new BigDecimal(quantity))).toString()) + " 元");
                goodsMap.put("name", object.get("goodsName").toString() + "(" + MoneyFormatter.formatQuantity(object.get("packingQuantity").toString())
                        + " " + object.get("accessoryUnit").toString() + "/" + object.get("primaryUnit").toString() + ")");
            }
            totalAmountValue = totalAmountValue.add((new BigDecimal(object.get("price").toString()).multiply(new BigDecimal(object.get("quantity").toString()))));
            goodsItems.add(goodsMap);
        }
        refreshGoodsList();
        totalAmount.setText(MoneyFormatter.formatMoney(totalAmountValue.toString()) + " 元");
        // Setting the discount to 0.00 fires discountWatcher, which copies the new total into the
        // bill amount, so totalAmount must already hold the new text.
        discountAmountEt.setText("0.00");//默认金额为0

        offsetToggleButton.setChecked(false);
        // Set after the offset is unchecked so billAmountWatcher recalculates to-pay, settlement
        // and points with the offset off.
        billAmountTv.setText(MoneyFormatter.toPlainAmount(totalAmount.getText().toString()));
    }


    /**
     * 刷新商品列表（当前单据商品）
     */
    private void refreshGoodsList() {
        // A new adapter is built on each refresh over the current goodsItems; with no rows the
        // list and the count are hidden.
        if (goodsItems.size() > 0) {
            goodsitemll.setVisibility(View.VISIBLE);
            goodsAdapter = new SimpleAdapter(this, goodsItems, R.layout.activity_goodsoutaddliststyle,
                    new String[]{"name", "outUnit", "price"},
                    new int[]{R.id.goodsoutname, R.id.goodsoutUnit, R.id.goodsoutPrice}) {
                @Override
                public View getView(final int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    // Tapping a row reopens the goods screen with its list open.
                    view.findViewById(R.id.item_view).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            openGoodsSelect(false,true);
                        }
                    });
                    View btnDelete = view.findViewById(R.id.btn_delete);
                    if (btnDelete != null) {
                        btnDelete.setVisibility(View.VISIBLE);
                        btnDelete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Delete removes every entry with this itemId from selectedGoods,
                                // the payload and goodsJson, then rebuilds everything from the
                                // filtered JSON, which also recomputes the total and resets
                                // discount and offset.
                                Map<String, String> map = goodsItems.get(position);
                                if (map.containsKey("itemId")) {
                                    String itemId = map.get("itemId");
                                    if (!TextUtils.isEmpty(itemId)) {
                                        if (selectedGoods != null) {
                                            Iterator<GoodsItemBean> iterator = selectedGoods.iterator();
                                            while (iterator.hasNext()) {
                                                GoodsItemBean bean = iterator.next();
                                                if (bean != null && itemId.equals(bean.getItemId())) {
                                                    iterator.remove();
                                                }
                                            }
                                        }
                                        JSONArray newGoodsArray = new JSONArray();
                                        if (goodsArray != null) {
                                            for (int i = 0; i < goodsArray.length(); i++) {
                                                try {
                                                    JSONObject object = goodsArray.getJSONObject(i);
                                                    if (object != null) {
                                                        boolean has = object.has("itemId") && itemId.equals(object.getString("itemId"));
                                                        if (!has) {
                                                            newGoodsArray.put(object);
                                                        }
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            goodsArray = newGoodsArray;
                                        }
                                        JSONArray newGoodsJsonArray = new JSONArray();
                                        try {
                                            JSONArray goodsJsonArray = new JSONArray(goodsJson);
                                            for (int i = 0; i < goodsJsonArray.length(); i++) {
                                                try {
                                                    JSONObject object = goodsJsonArray.getJSONObject(i);
                                                    if (object != null) {
                                                        boolean has = object.has("itemId") && itemId.equals(object.getString("itemId"));
                                                        if (!has) {
                                                            newGoodsJsonArray.put(object);
                                                        }
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            goodsJson = newGoodsJsonArray.toString();
                                            printGoodsJson = goodsJson;
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        goodsItems.remove(position);
                                        try {
                                            loadGoodsFromJson(newGoodsJsonArray, false);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        });
                    }
                    return view;
                }
            };
            goodsitemlistview.setAdapter(goodsAdapter);
            // 重新设置listview的高度
            AppUtils.setListViewHeightByChildren(goodsitemlistview); // 设定商品列表高度
            // Shows the row count, e.g. three rows give "(3 种)".
            goodsitemselectTv.setText("(" + goodsItems.size() + " 种)"); // 商品：（x种）
        } else {
            goodsitemselectTv.setText("");
            goodsitemll.setVisibility(View.GONE);
        }
    }

    /**
     * 滚动到底部
     */
    private void scrollToBottom(ScrollView view) {
        view.smoothScrollTo(0, view.getMeasuredHeight());
    }

    /**
     * 展示各项金额输入框
     */
    private void showAmountViews() {
        // Shows the fields each settlement needs and resets the rest: scan shows none, cash shows
        // received and change with received prefilled, full credit hides all with received 0.00,
        // partial shows received (cleared) and credit. updateAmountsByPayType then fills them.
        switch (payType) {
            case payTypeScan: // 结算方式：扫码收款
                creditAmountTv.setText("0.00 元");
                actualAmountll.setVisibility(View.GONE);
                giveChangeAmountll.setVisibility(View.GONE);
                creditAmountll.setVisibility(View.GONE);
                break;
            case payTypeCash: // 结算方式：现金结算
                actualAmountll.setVisibility(View.VISIBLE);
                giveChangeAmountll.setVisibility(View.VISIBLE);
                creditAmountll.setVisibility(View.GONE);
                creditAmountTv.setText("0.00 元");
                actualAmountEt.setText(billAmountTv.getText().toString());
                break;
            case payTypeCredit: // 结算方式：全部赊账
                actualAmountll.setVisibility(View.GONE);
                giveChangeAmountll.setVisibility(View.GONE);
                giveChangeAmountTv.setText("0.00 元");
                creditAmountll.setVisibility(View.GONE);
                creditAmountTv.setText("0.00 元");
                actualAmountEt.setText("0.00");
                break;
            case payTypePartial: // 结算方式：部分赊账
                actualAmountll.setVisibility(View.VISIBLE);
                giveChangeAmountll.setVisibility(View.GONE);
                giveChangeAmountTv.setText("0.00 元");
                actualAmountEt.setText("");
                creditAmountll.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        updateAmountsByPayType();
        // The reminder needs credit above zero, full or partial credit, and online mode; otherwise
        // it is hidden and unchecked, so buildOrderParams sends notifyStatus 0.
        boolean canShow = creditAmountValue.doubleValue()>0
                && payType !=payTypeCash
                && payType != payTypeScan
                && !isOffLine ;
        if(canShow){
         collectionRemindLl.setVisibility(View.VISIBLE);
            collectionRemindTb.setChecked(AppState.accountingRemindEnabled);
        }else{
            collectionRemindLl.setVisibility(View.GONE);
            collectionRemindTb.setChecked(false);
        }
    }
    /**
     * 选择结算方式
     * @param position 选中位置
     * @param billType 选中的结算方式
     */
    @Override
    public void onSelected(int position, BillTypeBean billType) {
        //离线时没有扫码收款
        payType = isOffLine ? position+1:position;
        // Example: offline position 1 (现金结算) gives payTypeCash, 2. The amount views and the
        // receive button are then refreshed for the new type.
        showAmountViews();
        updateReceiveButton(MoneyFormatter.toDouble(MoneyFormatter.toPlainAmount(topayAmount.getText().toString())));
    }
    /**
     * 冲抵金额信息
     */
    private void showOffsetTip() {
        // Built once and reused on later taps.
        if (offsetTipDialog == null) {
            offsetTipDialog = new CommonDialog();
            offsetTipDialog.setTitle("提示");
            offsetTipDialog.setMessage("当客户账户中有余额时，可开启余额冲抵来冲抵消费金额。");
            offsetTipDialog.hideCancelButton();
            offsetTipDialog.setOkText("我知道了");
        }
        DialogUtils.showFragmentDialog(getSupportFragmentManager(), offsetTipDialog, CommonDialog.TAG);
    }

    /**
     * 结算方式提示
     */
    private void showBillTypeTip() {
        if (billTypeTipDialog == null) {
            billTypeTipDialog = new CommonDialog();
            billTypeTipDialog.setTitle("提示");
            billTypeTipDialog.setMessage("针对“待付金额”选择结算方式。\n选择赊账后，赊账的金额会记录在客户名下");
            billTypeTipDialog.hideCancelButton();
            billTypeTipDialog.setOkText("我知道了");
        }
        DialogUtils.showFragmentDialog(getSupportFragmentManager(), billTypeTipDialog, CommonDialog.TAG);
    }

    /**
     * 收账信息提示
     */
    private void showCollectionTip() {
        if (collectionTipDialog == null) {
            collectionTipDialog = new CommonDialog();
            collectionTipDialog.setTitle("提示");
            collectionTipDialog.setMessage("账款到期时，系统将通过“我的消息”和短信渠道给予开单人提醒");
            collectionTipDialog.hideCancelButton();
        }
        DialogUtils.showFragmentDialog(getSupportFragmentManager(), collectionTipDialog, CommonDialog.TAG);
    }


      /**
     * 商品选择
     */
    private void openGoodsSelect(boolean needScan,boolean isFromList) {
        // Passes the current goods JSON so the picker starts from the current selection; flag 1017
        // or 1011 marks offline or online, and the result returns through REQUEST_GOODS.
        Intent data = new Intent(context, GoodsitemSelectActivity.class);
        if (goodsJson != null) {
            data.putExtra("goods", goodsJson);
        }
        data.putExtra("flag", isOffLine ? 1017 : 1011);//商品选择界面参数,判断是否为离线开单
        data.putExtra("finishAfterChoose", true);//选完就结束界面
        data.putExtra("showScanArea",needScan);//展示扫码窗口
        data.putExtra("openList",isFromList);
        startActivityForResult(data, REQUEST_GOODS);

    }

    /**
     * 积分更新
     */
    private void updateIntegral() {
        // Points = bill × integralPoints ÷ integralConsume, truncated; with 1 point per 10 spent,
        // a bill of 256 gives 25. The " 元" suffix is stripped first. With points off the field is
        // left as it is.
        if (useIntegral) {
            long point = (long) ((MoneyFormatter.toDouble(billAmountTv.getText().toString().replace(" 元","")) * AppState.integralPoints) / AppState.integralConsume);
            integralEt.setText(""+point);
        }
    }
    /**
     * 保存备注和积分开关设置
     */
    private void saveUserPreferences() {
        //备注内容存储
        AppState.lastDescription = descriptionEt.getText().toString().trim();
        //存储积分和备注开关
        AppState.useIntegral = useIntegral;
        // These remembered switches are what initData restores next time; they are handed to
        // IntegralTasks.saveIntegral.
        AppState.useDescription = useDescription;
        IntegralTasks.saveIntegral(context);
    }
    /*
     * 确保清空输入框
     */
    private View.OnTouchListener lsnr_clearText = new View.OnTouchListener() {
        @SuppressLint("RtlHardcoded")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Clears the field on every touch event and returns false so the EditText still
            // handles the touch; clearing the discount makes discountWatcher reset the bill amount
            // to the total.
            if (v instanceof TextView) {
                ((TextView) v).setText("");
            }
            return false;
        }
    };
    /**
     * 收账提醒开关
     */
    private CompoundButton.OnCheckedChangeListener lsnr_collectionRemindCheckChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Colours and icon follow the reminder state; setCompoundDrawables draws nothing
            // without bounds, so the icon is sized to 18dp in pixels first.
            int color = isChecked ? context.getResources().getColor(R.color.textcolor) : context.getResources().getColor(R.color.common_hint_color);
            collectionRemindTv.setTextColor(color);
            collectionRemindDateTv.setTextColor(color);
            int iconId = isChecked ? R.drawable.ic_customer_comment : R.drawable.ic_customer_default;
            Drawable drawable = getResources().getDrawable(iconId);
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
            drawable.setBounds(0, 0, width, width);
            collectionRemindDateTv.setCompoundDrawables(null, null, drawable, null);
        }
    };
    /**
     * 积分控制按钮
     */
    private CompoundButton.OnCheckedChangeListener lsnr_integralCheckChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Turning points off clears and disables the field; turning them on recalculates from
            // the current bill amount.
            useIntegral=isChecked;

            int color = useIntegral?textColor:hintColor;
            integralTv.setTextColor(color);
            integralTv2.setTextColor(color);
            integralEt.setTextColor(color);
            if(useIntegral){
                updateIntegral();
            }else{
                integralEt.setText("");
            }
            integralEt.setEnabled(isChecked);
        }
    };

    /**
     * 备注控制按钮
     */
    private CompoundButton.OnCheckedChangeListener lsnr_descriptionCheckChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Turning notes on restores the last saved note text.
            useDescription=isChecked;

            int color = useDescription?context.getResources().getColor(R.color.textcolor):context.getResources().getColor(R.color.common_hint_color);
            descriptionTv.setTextColor(color);
            descriptionTv2.setTextColor(color);
            //备注内容更新
            if(useDescription){
                descriptionEt.setText(AppState.lastDescription);
            }
        }
    };

    @Override
    protected void initStatusBar() {
        // API 19 and up gets a translucent status bar; the tint is yellow for offline orders,
        // matching the action bar.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            WindowManager.LayoutParams localLayoutParams = window.getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            window.setAttributes(localLayoutParams);
        }
        StatusBarHelper barHelper = new StatusBarHelper(this);
        barHelper.setTintEnabled(true);
        barHelper.setStatusBarColor(isOffLine ? R.color.color_yellow_deep : R.color.the_theme_color);
    }

    /**
     * 弹窗提示启动手机收款
     */
    private void showMobilePaymentDialog(){
        // Built once. Store owners get an apply button leading to the collection service
        // agreement, others only a dismiss button; either button re-enables the save button left
        // disabled since the save began.
        if(mobilePaymentDialog==null){
            mobilePaymentDialog=new CommonDialog();
            if(AppState.isStoreOwner){
                mobilePaymentDialog.setOkText("申请开通");
                mobilePaymentDialog.setMessage(getString(R.string.dredge_mobile_payment_attention_content_shopkeeper));
            }else{
                mobilePaymentDialog.hideOkButton();
                mobilePaymentDialog.setCancelText("知道了");
                mobilePaymentDialog.setMessage(getString(R.string.dredge_mobile_payment_attention_content_shopmember));
            }
            mobilePaymentDialog.setOnDialogButtonListener(new CommonDialog.OnDialogButtonListener() {
                @Override
                public void commonDialogBtnOkListener(int requestCode, int position) {
                    Intent intent = new Intent(context, CollectionServiceAgreementActivity.class);
                    startActivity(intent);
                    goodsitemsaveBtn.setEnabled(true);
                }

                @Override
                public void commonDialogBtnCancelListener(int requestCode, int position) {
                    goodsitemsaveBtn.setEnabled(true);
                }
            });
        }
        DialogUtils.showFragmentDialog(getSupportFragmentManager(), mobilePaymentDialog, CommonDialog.TAG);
    }

    /**
     * 支付dialog展示
     * @param allAmount   收款金额
     */
    private void showScanPaymentDialog(String allAmount) {
        // streamIds is reset to an empty list before the map is handed over; the dialog receives
        // SMS package, print job, formatted amount and parameters, and save is re-enabled straight
        // away.
        orderParams.put("streamIds",new ArrayList<>());
        ScanPaymentEditDialog bottomScanPayDialog = new ScanPaymentEditDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("smsPackage",smsPackage);
        bundle.putSerializable("commander",printCommander);
        bundle.putString("heMaYunAmount", MoneyFormatter.formatMoney(allAmount));
        bundle.putSerializable("paramsMap",(Serializable)orderParams);
        bundle.putInt("paymentType", 1);
        bottomScanPayDialog.setArguments(bundle);
        DialogUtils.showFragmentDialog(getSupportFragmentManager(), bottomScanPayDialog, CommonDialog.TAG);
        goodsitemsaveBtn.setEnabled(true);
    }
    /**
     * 将销售单的参数收集至一个map中
     */
    private void buildOrderParams() {
        // Amounts go in as BigDecimal, with empty or "." inputs counted as 0, while totalAmount is
        // a formatted string. The billType code comes from mapPayTypeToBillType after the cash
        // fallback.
        orderParams = new HashMap<String, Object>();
        orderParams.put("groupId", AppState.groupId);
        orderParams.put("storeId", AppState.storeId);
        orderParams.put("customerId", customerId);
        orderParams.put("customerName", customeruserTv.getText().toString());
        orderParams.put("totalAmount", MoneyFormatter.formatMoney(totalAmountValue.toString()));

        String billAmountStr = billAmountTv.getText().toString();
        if (TextUtils.isEmpty(billAmountStr) || billAmountStr.equals(".")) {
            orderParams.put("billAmount", new BigDecimal("0"));
        } else {
            orderParams.put("billAmount", new BigDecimal(billAmountStr));
        }
        payType = (billTypeLl.getVisibility() == View.VISIBLE ? payType : payTypeCash);
        int billType = mapPayTypeToBillType(payType);
        orderParams.put("billType", billType);
        orderParams.put("billDate", billDateMillis / 1000);

        String discountAmount = discountAmountEt.getText().toString(); // 优惠金额
        if (TextUtils.isEmpty(discountAmount) || discountAmount.equals(".")) {
            orderParams.put("discountAmount", new BigDecimal("0"));
        } else {
            orderParams.put("discountAmount", new BigDecimal(discountAmount));
        }

        // The offset is sent only when the toggle is visible and on and the amount is positive;
        // otherwise 0.
        double offsetAmount = MoneyFormatter.toDouble(MoneyFormatter.toPlainAmount(offsetAmountBalance.getText().toString()));
        if (!(offsetToggleButton.getVisibility() == View.VISIBLE
                && offsetToggleButton.isChecked()
                && offsetAmount >0.0)) {
            orderParams.put("offsetAmount", new BigDecimal("0"));
        } else {
            orderParams.put("offsetAmount", new BigDecimal(offsetAmount));
        }
        orderParams.put("arrearageAmount", new BigDecimal("0")); // 欠款

        String creditAmountStr = MoneyFormatter.toPlainAmount(creditAmountTv.getText().toString());
        if (TextUtils.isEmpty(creditAmountStr) || creditAmountStr.equals(".")) {
            creditAmountValue = new BigDecimal(0);
        } else {
            creditAmountValue = new BigDecimal(creditAmountStr);
        }
        orderParams.put("creditAmount", creditAmountValue);
        orderParams.put("receivableAmount", new BigDecimal("0"));

        String actualAmountStr = actualAmountEt.getText().toString();
        if (TextUtils.isEmpty(actualAmountStr) || actualAmountStr.equals(".")) {
            orderParams.put("actualAmount", new BigDecimal("0"));
        } else {
            orderParams.put("actualAmount", new BigDecimal(actualAmountStr));
        }
        orderParams.put("giveChangeAmount", new BigDecimal(MoneyFormatter.toPlainAmount(giveChangeAmountTv.getText().toString())));
        orderParams.put("orderStatus", 1);
        orderParams.put("description", descriptionEt.getText().toString()); // 备注
        orderParams.put("notifyDate", collectionRemindDate / 1000); // 收账日期
        // notifyStatus  设置
        boolean needNotify = !(billType==1
                || billType==4
                || !(creditAmountValue.doubleValue()>0)
                || !collectionRemindTb.isChecked());
        // notifyStatus is 1 only for partial or full credit (billType 2 or 3) with credit above
        // zero and the reminder on; e.g. full credit of 200 with the reminder on gives 1, cash
        // gives 0.
        orderParams.put("notifyStatus", needNotify?1:0);

        orderParams.put("goods", goodsArray.toString()); // 商品列表

        // Payment fields start at empty defaults.
        orderParams.put("streamIds",new ArrayList<>()); // 交易流水默认为空
        orderParams.put("qrCode","");//设置固化码默认为空
        orderParams.put("heMaYunAmount",0);

        // Points go as the field's text, or 0 when off, empty or "0".
        if (useIntegral&&!TextUtils.isEmpty(integralEt.getText().toString())&&!"0".equals(integralEt.getText().toString().trim())){
            orderParams.put("pointAmount",integralEt.getText().toString());
        }else{
            orderParams.put("pointAmount",0);
        }
    }
    /**
     * 根据待付金额和结算方式切换收款按钮
     */
    private void updateReceiveButton(double topayAmountValue) {
        // Scan payment with something to pay turns the main button into 收款 and shows the extra
        // receive button; both then save, differing only in needReceipt.
        receiptButtonVisible = topayAmountValue > 0 && payType == 0;
        if (receiptButtonVisible) {
            goodsitemsaveBtn.setText("收款");
            linkToReceiptBtn.setVisibility(View.VISIBLE);
        } else {
            goodsitemsaveBtn.setText(isOffLine ? "离线开单保存" : "保存");
            linkToReceiptBtn.setVisibility(View.GONE);
        }
    }
    /**
     * 将页面结算方式转换为提交给服务器的单据类型
     */
    private int mapPayTypeToBillType(int payType) {
        // Scan → 4, full credit → 3, partial → 2; cash and the unset −1 fall back to 1.
        int billType = 1;
        switch (payType) {
            case payTypeScan:
                billType = 4;
                break;
            case payTypeCredit:
                billType = 3;
                break;
            case payTypePartial:
                billType = 2;
                break;
            default:
                break;
        }
        return billType;
    }

}

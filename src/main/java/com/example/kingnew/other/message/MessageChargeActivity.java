/*
 * Lets the user buy SMS credit through WeChat Pay. A two-column grid lists the charge options
 * supplied by the presenter, and the charge button places an order for the selected option's
 * quantity and price. The presenter answers through the AccountView callbacks, while WeChat's own
 * completion arrives as an EventBus MessageEvent that starts a query of the payment result. The
 * charge button stays disabled while an order is pending and is turned back on by the error, info
 * and result callbacks and by a cancelled or failed WeChat event. A confirmed payment adds the
 * bought quantity to AppState.smsQuantity, returns RESULT_OK and closes the screen.
 */
package com.example.kingnew.other.message;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.presenter.MessageChargePresenter;
import com.example.kingnew.view.AccountView;
import com.example.kingnew.javabean.MessageChargeBean;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.myadapter.MessageChargeAdapter;
import com.example.kingnew.present.PresenterMessageCharge;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.RepeatCallGuard;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.PinyinHelper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 充值短信
 */
public class MessageChargeActivity extends BaseActivity implements View.OnClickListener, AccountView {
    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.charge_type_rv)
    RecyclerView chargeTypeRv;
    @Bind(R.id.wx_cb)
    CheckBox wxCb;
    @Bind(R.id.charge_btn)
    Button chargeBtn;
    @Bind(R.id.tv_history)
    TextView tvHistory;
    private PresenterMessageCharge presenter;
    private MessageChargeAdapter chargeAdapter;
    /**
     * Holds the option captured when the charge starts. showAccountPair reads it on success to add
     * its quantity to the local SMS count, so it must remain the ordered option until the result
     * arrives.
     */
    private MessageChargeBean chargeBean;
    /** 是否允许再查询一次微信支付结果 */
    private boolean isPaying = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_charge);
        ButterKnife.bind(this);
        // Needs the views bound just above so it can attach click listeners. It also registers
        // with EventBus, and the presenter that the event handler calls is created in the
        // following call.
        initInjector();
        showUpdateDialogIfNeeded();
    }

    private void showUpdateDialogIfNeeded() {
        //*****************以下为短信充值*********************
        presenter = new MessageChargePresenter(context);
        presenter.setView(this);
        // Two columns, scrolling vertically, so the charge options fill rows of two.
        final GridLayoutManager layoutManager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
        chargeTypeRv.setLayoutManager(layoutManager);
        chargeAdapter = new MessageChargeAdapter();
        // startCharge later asks this adapter for the selected item, so the grid's data must come
        // from the same presenter that places the order.
        chargeAdapter.setData(presenter.getChargeItemData());
        chargeTypeRv.setAdapter(chargeAdapter);
        //*****************以上为短信充值*********************
    }

    private void initInjector() {
        // Paired with the unregister in onDestroy; without it the WeChat result events would never
        // reach onEventMainThread.
        EventBus.getDefault().register(this); // 微信支付结果
        idBtnback.setOnClickListener(this);
        chargeBtn.setOnClickListener(this);
        tvHistory.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btnback:
                finish();
                break;
            case R.id.tv_history:   // 充值记录
                startActivity(new Intent(context, MessageChargeHistoryActivity.class));
                break;
            case R.id.charge_btn:
                startCharge();
                break;
        }
    }

    /**
     * 开始充值
     */
    private void startCharge() {
        // The install and version checks run before the repeat-call guard, so their toasts appear
        // on every tap. Only a tap that passes them reaches RepeatCallGuard, which can drop it.
        if (!presenter.isWeixinInstalled()) {
            showToast("微信未安装");
            return;
        }
        if (!presenter.isWeixinSupport()) {
            showToast("微信版本不支持");
            return;
        }
        if (RepeatCallGuard.isRepeatCall()) return;
        chargeBean = chargeAdapter.getSelectedBean();
        // With no option selected nothing happens: no toast is shown and the button stays enabled.
        if (chargeBean != null) {
            showLoading2();
            // Disabled before the order call so a second order cannot be placed while this one is
            // pending. The AccountView callbacks and the WeChat event turn it back on.
            chargeBtn.setEnabled(false);
            presenter.onAddSmsOrder(chargeBean.getQuantity(), chargeBean.getPrice());
        }
    }

    @Override
    public void showName(String msg) {
        // Only hides the loading indicator. The charge button stays disabled until a result,
        // error, info or WeChat event enables it.
        hideLoading2();
    }

    @Override
    public void showError(String msg) {
        chargeBtn.setEnabled(true);
        showToast(msg);
        hideLoading2();
    }

    @Override
    public void showAccountPair(String operateCode, String msg) {
        // Re-enabled first, so every outcome below, including the retry, leaves the button usable.
        chargeBtn.setEnabled(true);

        // An empty code counts as a failure, and the server message is shown when there is one.
        if (TextUtils.isEmpty(operateCode)) {
            if (TextUtils.isEmpty(msg))
                showToast("支付失败");
            else
                showToast(msg);
            return;
        }

        // Code "0" means paid. The local count grows by the bought quantity; for example, 500
        // becomes 1000 after buying 500. The caller then receives RESULT_OK.
        if (operateCode.equals("0")) {
            showToast("支付成功");
            if (chargeBean != null) {
                AppState.smsQuantity += chargeBean.getQuantity();
            }
            setResult(RESULT_OK, new Intent());
            finish();
        } else if (operateCode.equals("4")) {
            if (isPaying) {
                isPaying = false;
                presenter.onCallBackWxPay();
            } else {
                if (TextUtils.isEmpty(msg))
                    showToast("支付失败");
                else
                    showToast(msg);
            }
        } else {
            if (TextUtils.isEmpty(msg))
                showToast("支付失败");
            else
                showToast(msg);
        }
    }

    @Override
    public void showInfo(String msg) {
        chargeBtn.setEnabled(true);
        showToast(msg);
    }

    /** 接收来自微信的，提交完成之后的回调 */
    @Subscribe
    public void onEventMainThread(MessageEvent msg) {
        // "0" starts the server-side result query and rearms the single retry for code "4"; the
        // button stays disabled until that query answers. "-2" is a user cancel, and any other
        // code is a failure; both re-enable the button.
        switch (msg.getMsg()) {
            case "0":
                showToast("支付完成，请稍后");
                isPaying = true;
                presenter.onCallBackWxPay();
                break;
            case "-2":
                chargeBtn.setEnabled(true);
                showToast("取消支付");
                break;
            default:
                chargeBtn.setEnabled(true);
                showToast("支付失败");
                break;
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(context, msg);
    }

    @Override
    public Context getHostContext() {
        return context;
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the activity is torn down, so EventBus no longer delivers payment
        // events to a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 读入大的商品表publicgoods
     */
    private void changePublicGoodsDataToDb() {
        long index = 1;
        String line = "";
        try {
            Log.i("jdoe", "changePublicGoodsDataToDb: start ");
            showLoading2();
            SQLiteDatabase database = openOrCreateDatabase("publicgoods", MODE_PRIVATE, null);
            String sqlCommand = "CREATE TABLE if not exists publicGoods (goodsId varchar(255) PRIMARY KEY,goodsName varchar(255),goodsNameSpell varchar(255),goodsNameAleph varchar(255),subUnit varchar(255),primaryUnit varchar(255),category varchar(255),subCategory varchar(255),companyName varchar(255),companyNameSpell varchar(255),provinceName varchar(255),cityName varchar(255));";
            database.execSQL(sqlCommand);
            database.execSQL("delete from publicGoods");
            InputStream inputStream = getAssets().open("publicgoods05163.csv");
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            br.readLine();
            database.beginTransaction();

            while ((line = br.readLine()) != null) {
                int length = line.split(",").length;
                if (length == 0) {
                    continue;
                }
                String goodsName = line.split(",")[0];
                String subUnit = length > 1 ? line.split(",")[1] : "";
                String primaryUnit = length > 2 ? line.split(",")[2] : "";
                String category = length > 3 ? line.split(",")[3] : "";
                String subCategory = length > 4 ? line.split(",")[4] : "";
                String companyName = length > 5 ? line.split(",")[5] : "";
                String provinceName = length > 6 ? line.split(",")[6] : "";
                String cityName = length > 7 ? line.split(",")[7] : "";
                String sqlInsert = "INSERT INTO publicGoods (goodsId,goodsName,goodsNameSpell,goodsNameAleph,subUnit,primaryUnit,category,subCategory,companyName,companyNameSpell,provinceName,cityName) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
                database.execSQL(sqlInsert, new Object[]{
                        index,
                        goodsName,
                        PinyinHelper.getPinyin(goodsName),
                        PinyinHelper.getFirstLetters(goodsName),
                        subUnit,
                        primaryUnit,
                        category,
                        subCategory,
                        companyName,
                        PinyinHelper.getPinyin(companyName),
                        provinceName,
                        cityName});
                if (++index % 500 == 0) {
                    database.setTransactionSuccessful();
                    database.endTransaction();
                    database.beginTransaction();
                }
            }
            // 提交最后一批数据
            database.setTransactionSuccessful();
            database.endTransaction();
            Cursor cursor = database.rawQuery("select count(*) from publicGoods", null);
            cursor.moveToNext();
            Log.i("jdoe", "changePublicGoodsDataToDb: cursor.getInt(0) = " + cursor.getInt(0));
        } catch (Exception e) {
            Log.i("jdoe", "changeDataToDb: e = " + e.getMessage() + ", index = " + index + ", line.split(\",\").length = " + line.split(",").length);
        } finally {
            hideLoading2();
        }
    }
}

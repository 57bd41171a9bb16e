/*
 * Shows a store's VIP membership page and runs renewal payment through WeChat. On resume the page
 * is redrawn from the cached membership level in AppState, and for members a fresh status is
 * requested from the presenter. The presenter answers through the GoodsView callbacks, which
 * unlock the renewal buttons, refresh the expiry date or show messages. A renewal click picks a
 * price from the plan code, disables that plan's button and asks the presenter to create an order.
 * The payment outcome comes back as an EventBus MessageEvent and is confirmed with the server,
 * with one automatic retry governed by payCallbackPending; a list of VIP feature tips is also
 * fetched at creation, falling back to three built-in entries.
 */
package com.example.kingnew.user.store;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.view.GoodsView;
import com.example.kingnew.enums.VipHelper;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.javabean.VipTipBean;
import com.example.kingnew.myadapter.VipTipAdapter;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.present.PresenterMyStoreVip;
import com.example.kingnew.user.videoweb.WebViewActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.RepeatCallGuard;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.timearea.DateTimeUtil;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@SuppressLint("SetTextI18n")
public class MyStoreVipActivity extends BaseActivity implements View.OnClickListener,GoodsView {
    @Bind(R.id.id_btnback)
    Button btnback;
    @Bind(R.id.vipcart0)
    RelativeLayout vipcart0;
    @Bind(R.id.vipname)
    TextView vipname;
    @Bind(R.id.validtime)
    TextView validtime;
    @Bind(R.id.vipcart1)
    RelativeLayout vipcart1;
    @Bind(R.id.vipcart2)
    RelativeLayout vipcart2;
    @Bind(R.id.gonewvipbtn)
    Button gonewvipbtn;
    @Bind(R.id.iv_activity_banner)
    ImageView ivActivityBanner;
    @Bind(R.id.vip_state_tv)
    TextView vipStateTv;
    @Bind(R.id.renewal_fiveyear_btn)
    Button renewalFiveyearBtn;
    @Bind(R.id.renewal_threeyear_btn)
    Button renewalThreeyearBtn;
    @Bind(R.id.renewal_oneyear_btn)
    Button renewalOneyearBtn;
    @Bind(R.id.renewal_halfyear_btn)
    Button renewalHalfyearBtn;
    @Bind(R.id.renewal_ll)
    LinearLayout renewalLl;
    @Bind(R.id.vip_up_ll)
    LinearLayout vipUpLl;
    @Bind(R.id.vipsm)
    TextView vipsm;
    @Bind(R.id.type_rv)
    RecyclerView typeRv;
    @Bind(R.id.renewal_lifelong_btn)
    Button renewalLifelongBtn;
    @Bind(R.id.vipname2)
    TextView vipname2;
    /**
     * Holds the tips last shown. It starts empty so the fallback in loadVipTypes fires when a
     * reply fails before anything is assigned.
     */
    private ArrayList<VipTipBean> vipTips = new ArrayList<VipTipBean>();

    /**
     * Plan codes passed through startRenewal to the presenter. Each value must match a case in
     * startRenewal, since an unmatched code keeps the default price of 1 and disables no button.
     */
    private static int fiveYearCode = 3,threeYearCode = 2,oneYearCode = 1,halfYearCode = 0,lifelongCode=10;

    private PresenterMyStoreVip presenter;
    /**
     * Allows one automatic re-check per payment. It is set true when a payment completes and
     * cleared when showGoodsPair reports status 4 and triggers a second check, so a second status
     * 4 is shown as a failure.
     */
    private boolean payCallbackPending = true;
    /**
     * Created here but attached to typeRv only once there is data to show.
     */
    private VipTipAdapter vipTypeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before binding, and binding must happen before
        // initListeners, or the view fields are still null.
        setContentView(R.layout.activity_myshopvip);
        ButterKnife.bind(MyStoreVipActivity.this);
        // Registered here and unregistered in onDestroy, so payment events reach the page for its
        // whole life.
        EventBus.getDefault().register(this);
        initListeners();
        // presenter comes from the component supplied by the base class; setView lets it call back
        // into this activity through GoodsView.
        this.presenter = activityComponent.getPresenterMyStoreVip();
        this.presenter.setView(this);
        // One span in vertical orientation lays the tips out as a single-column list.
        GridLayoutManager gridlayoutManager = new GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false);
        typeRv.setLayoutManager(gridlayoutManager);
        vipTypeAdapter = new VipTipAdapter(context);
        loadVipTypes();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from the cached level first so the page matches it before any network reply
        // arrives, including when the user returns from the apply or payment screens.
        showUpdateDialogIfNeeded();
        // Non-members skip the status request; the loading indicator shown here is hidden again by
        // callbacks such as showEmpty.
        if (AppState.vipLevel != VipHelper.NOTVIP) {
            showLoading2();
            presenter.onGetVipStatus();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching views that are being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 按会员状态刷新页面
     * 0：未开通，1：审核中，2：已开通，3：未通过，4：已失效
     */
    @SuppressLint("SetTextI18n")
    private void showUpdateDialogIfNeeded() {
        // Each case sets every section it depends on, because the same views are reused across
        // levels; a level outside 0 to 4 leaves the page as it was. Example: level 4 shows all
        // three cards with the expired background, makes the apply button blue and clickable, and
        // shows the renewal row.
        switch (AppState.vipLevel) {
            case 0:
                vipcart0.setVisibility(View.GONE);
                vipcart1.setVisibility(View.GONE);
                vipcart2.setVisibility(View.GONE);
                gonewvipbtn.setBackgroundResource(R.drawable.common_red_btn_bg);
                gonewvipbtn.setClickable(true);
                gonewvipbtn.setText("申请 VIP");
                ivActivityBanner.setVisibility(View.GONE);
                vipStateTv.setText("当前未开通");
                renewalLl.setVisibility(View.GONE);
                vipUpLl.setVisibility(View.VISIBLE);
                break;
            case 1:
                vipcart0.setVisibility(View.GONE);
                vipcart1.setVisibility(View.GONE);
                vipcart2.setVisibility(View.GONE);
                // Turning off clicks and using the gray background mark the button as inactive
                // while the application is under review.
                gonewvipbtn.setClickable(false);
                gonewvipbtn.setBackgroundResource(R.drawable.common_gray_btn_bg);
                gonewvipbtn.setText("审核中");
                ivActivityBanner.setVisibility(View.VISIBLE);
                vipStateTv.setText("当前未开通");
                renewalLl.setVisibility(View.GONE);
                vipUpLl.setVisibility(View.VISIBLE);
                break;
            case 3:
                vipcart0.setVisibility(View.GONE);
                vipcart1.setVisibility(View.GONE);
                vipcart2.setVisibility(View.GONE);
                gonewvipbtn.setBackgroundResource(R.drawable.common_blue_btn_bg);
                gonewvipbtn.setClickable(true);
                gonewvipbtn.setText("未通过，重新提交");
                ivActivityBanner.setVisibility(View.GONE);
                vipStateTv.setText("未开通");
                renewalLl.setVisibility(View.GONE);
                vipUpLl.setVisibility(View.VISIBLE);
                break;
            case 2:
                vipcart0.setVisibility(View.VISIBLE);
                vipcart1.setVisibility(View.VISIBLE);
                vipcart2.setVisibility(View.INVISIBLE);
                gonewvipbtn.setBackgroundResource(R.drawable.common_gray_btn_bg);
                gonewvipbtn.setClickable(false);
                gonewvipbtn.setText("已申请");
                vipname.setText(AppState.storeName);
                // With no store record the expiry text is cleared. With one, an empty end date
                // leaves validtime untouched, and otherwise updateVipTimeDisplay(0) picks the
                // dated or lifelong look, including whether the renewal row shows.
                if (AppState.currentStore == null) {
                    validtime.setText("");
                }else {
                    if (!MoneyFormatter.isEmpty(AppState.currentStore.getVipEndDate())) {
                        updateVipTimeDisplay(0);
                    }
                }
                ivActivityBanner.setVisibility(View.GONE);
                vipStateTv.setText("已开通");
                vipUpLl.setVisibility(View.GONE);
                break;
            case 4:
                vipcart0.setVisibility(View.VISIBLE);
                vipcart1.setVisibility(View.VISIBLE);
                vipcart2.setVisibility(View.VISIBLE);
                // The expired background replaces whatever card background updateVipTimeDisplay
                // set on an earlier pass.
                vipcart1.setBackgroundResource(R.drawable.vipdis_vip_bg);
                gonewvipbtn.setBackgroundResource(R.drawable.common_blue_btn_bg);
                gonewvipbtn.setClickable(true);
                gonewvipbtn.setText("申请 VIP");
                vipname.setText(AppState.storeName);
                if (AppState.currentStore == null) {
                    validtime.setText("");
                }else {
                    if (!MoneyFormatter.isEmpty(AppState.currentStore.getVipEndDate())) {
                        updateVipTimeDisplay(1);
                    }
                }
                ivActivityBanner.setVisibility(View.GONE);

                vipStateTv.setText("已失效");
                // Expired members always get the renewal row here, whereas for open members
                // updateVipTimeDisplay decides.
                renewalLl.setVisibility(View.VISIBLE);
                vipUpLl.setVisibility(View.GONE);
                break;
        }

    }

    private void initListeners() {
        // This activity is the one listener for all clickable views; onClick tells them apart by
        // view id.
        btnback.setOnClickListener(this);
        gonewvipbtn.setOnClickListener(this);
        ivActivityBanner.setOnClickListener(this);
        renewalFiveyearBtn.setOnClickListener(this);
        renewalThreeyearBtn.setOnClickListener(this);
        renewalOneyearBtn.setOnClickListener(this);
        renewalHalfyearBtn.setOnClickListener(this);
        renewalLifelongBtn.setOnClickListener(this);
    }

    /**
     * 更新会员有效期显示
     * @param type 0：已开通，1：已失效
     */
    private void updateVipTimeDisplay(int type) {
        // The end date is a millisecond timestamp held as a string. Long.parseLong throws
        // NumberFormatException on anything else, so callers first check that it is non-empty.
        Date date = new Date(Long.parseLong(AppState.currentStore.getVipEndDate()));
        Date d = new Date();
        try {
            // This fixed cutoff separates dated memberships from lifelong ones; if parsing failed,
            // d would stay at the current time.
            d = DateTimeUtil.dateTimeSecondFormat.parse("2100-01-01 00:00:00");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        switch (type) {
            case 0:
                // Example: an end date in 2030 is before the cutoff, so the else branch shows the
                // date and the renewal options. An end date past 2100 hides the date and the
                // renewal row, and shows the store name in vipname2 over the lifelong card
                // background.
                if (d.before(date)){
                    validtime.setText("");
                    validtime.setVisibility(View.INVISIBLE);
                    renewalLl.setVisibility(View.GONE);
                    vipcart1.setBackgroundResource(R.drawable.vip_s);
                    vipname.setVisibility(View.INVISIBLE);
                    vipname2.setVisibility(View.VISIBLE);
                    vipname2.setText(AppState.storeName);

                }else {
                    validtime.setText("有效期至 " + DateTimeUtil.chineseDateFormat.format(date));
                    renewalLl.setVisibility(View.VISIBLE);
                    vipcart1.setBackgroundResource(R.drawable.vipnor_vip_bg);
                    vipname.setVisibility(View.VISIBLE);
                    vipname2.setVisibility(View.INVISIBLE);
                    vipname.setText(AppState.storeName);
                }
                break;
            case 1:
                // The expired case changes only the date text; the card background and renewal row
                // were already set by showUpdateDialogIfNeeded.
                if (d.before(date)){
                    validtime.setText("");
                    validtime.setVisibility(View.INVISIBLE);
                }else {
                    validtime.setText("有效期至 " + DateTimeUtil.chineseDateFormat.format(date));
                }
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_btnback:
                finish();
                break;
            case R.id.gonewvipbtn:
                // Members who have not applied, were refused or have expired go to the application
                // screen. Members under review or already open get no action, which matches their
                // unclickable gray button.
                if (AppState.vipLevel == VipHelper.NOTVIP
                        || AppState.vipLevel == VipHelper.REFUSED
                        || AppState.vipLevel == VipHelper.OVERDUE){
                    Intent intent = new Intent(MyStoreVipActivity.this, NewStoreVipActivity.class);
                    startActivity(intent);
                }else if (AppState.vipLevel == VipHelper.AUDIT){
                }else if (AppState.vipLevel == VipHelper.OPEN){
                }
                break;
            case R.id.renewal_fiveyear_btn:
                startRenewal(fiveYearCode);
                break;
            case R.id.renewal_threeyear_btn:
                startRenewal(threeYearCode);
                break;
            case R.id.renewal_oneyear_btn:
                startRenewal(oneYearCode);
                break;
            case R.id.renewal_halfyear_btn:
                startRenewal(halfYearCode);
                break;
            case R.id.renewal_lifelong_btn:
                startRenewal(lifelongCode);
                break;
            case R.id.iv_activity_banner:
                // Opens the VIP promotion page in the in-app web view, passing the labels for its
                // back and share actions.
                Intent intent = new Intent(MyStoreVipActivity.this,WebViewActivity.class);
                intent.putExtra("url",getString(R.string.url_activement));
                intent.putExtra("title",getString(R.string.title_vip_activity));
                intent.putExtra("back","取消");
                intent.putExtra("share", "分享朋友圈");
                intent.putExtra("action", "分享朋友圈");
                startActivity(intent);
                break;
        }
    }
    /*
    查询app功能
     */
    private void loadVipTypes() {
        // The loading indicator is hidden on every path, in onError and in the finally block of
        // onSuccess.
        showLoading2();
        Map<String,String> map = new HashMap<>();
        ApiClient.enqueueRequest("appfunction","get-app-function-all", map, new CommonOkhttpReqListener() {
            @Override
            public void onError(String error) {
                showDefaultVipTips();
                ToastUtil.showToast(MyStoreVipActivity.this.context,error);
                hideLoading2();

            }

            @Override
            public void onSuccess(String data) {
                try {
                    // checkResponse throws ApiException for an error reply, which skips parsing
                    // and leaves vipTips as it was.
                    ApiException.checkResponse(data,MyStoreVipActivity.this.context);
                    vipTips = (ArrayList<VipTipBean>) GsonUtils.fromJson2(data, new TypeToken<List<VipTipBean>>() {}.getType());
                    if(!CollectionUtils.isEmptyCollection(vipTips)) {
                        vipTypeAdapter.setData(vipTips);
                        typeRv.setAdapter(vipTypeAdapter);
                    }
                } catch (ApiException e) {
                    ToastUtil.showToast(MyStoreVipActivity.this.context,e.getMessage());
                } catch (Exception e) {
                    ToastUtil.showToast(MyStoreVipActivity.this.context, ToastUtil.getErrorMessage(e.getMessage(), context, ToastUtil.requestFailed));
                    e.printStackTrace();
                } finally {
                    hideLoading2();
                    // Runs after any outcome, so a reply that is empty or could not be parsed
                    // still ends with the three built-in tips.
                    if (CollectionUtils.isEmptyCollection(vipTips)) {
                        showDefaultVipTips();
                    }
                }
            }
        },false);

    }

    private void showDefaultVipTips() {
        // A fresh list ensures the built-in tips never mix with server data.
        vipTips = new ArrayList<>();
        VipTipBean vipTip = new VipTipBean("多店铺管理","可创建并管理多个店铺");
        vipTips.add(vipTip);

        vipTip = new VipTipBean("店员管理","限制店员查看权限，共同打理店铺");
        vipTips.add(vipTip);

        vipTip = new VipTipBean("日常收支管理","可记录店铺的各项收支费用");
        vipTips.add(vipTip);
        if(vipTips.size() != 0) {
            vipTypeAdapter.setData(vipTips);
            typeRv.setAdapter(vipTypeAdapter);
        }
    }

    private void startRenewal(int code){
        // The WeChat checks come first, so no order is created and no button is disabled when
        // payment cannot go ahead; RepeatCallGuard then drops rapid repeat taps.
        if (!presenter.isWeixinInstalled()) {
            showToast("微信未安装");
        } else if (!presenter.isWeixinSupport()) {
            showToast("微信版本不支持");
        } else if (!RepeatCallGuard.isRepeatCall()) {
            showLoading2();
            double money = 1;
            // Example: the one-year button passes code 1, so money becomes 99.00, the one-year
            // button is disabled, and onAddRenewalOrder(1, 99.0) is sent.
            switch (code){
                case 0:
                    money = 69.00;
                    renewalHalfyearBtn.setEnabled(false);
                    break;
                case 1:
                    money = 99.00;
                    renewalOneyearBtn.setEnabled(false);
                    break;
                case 2:
                    money = 199.00;
                    renewalThreeyearBtn.setEnabled(false);
                    break;
                case 3:
                    money = 299.00;
                    renewalFiveyearBtn.setEnabled(false);
                    break;
                case 10:
                    money = 1999.00;
                    renewalLifelongBtn.setEnabled(false);
                    break;
            }
            // The disabled button is unlocked again by showPrice, showStock, showGoodsPair,
            // showError, or a cancelled or failed payment event.
            presenter.onAddRenewalOrder(code,money);

        }

    }

    @Override
    public Context getHostContext() {
        return null;
    }

    @Override
    public void showPrice(String s) {
        // Clears the loading indicator and unlocks every renewal button; showStock does the same
        // and also shows its message.
        hideLoading2();
        renewalFiveyearBtn.setEnabled(true);
        renewalThreeyearBtn.setEnabled(true);
        renewalOneyearBtn.setEnabled(true);
        renewalHalfyearBtn.setEnabled(true);
        renewalLifelongBtn.setEnabled(true);
    }

    @Override
    public void showStock(String s) {
        hideLoading2();
        renewalFiveyearBtn.setEnabled(true);
        renewalThreeyearBtn.setEnabled(true);
        renewalOneyearBtn.setEnabled(true);
        renewalHalfyearBtn.setEnabled(true);
        renewalLifelongBtn.setEnabled(true);
        showToast(s);
    }

    @Override
    public void showGoodsPair(String s1, String s2) {
        // All renewal buttons are unlocked first, whatever the outcome.
        renewalFiveyearBtn.setEnabled(true);
        renewalThreeyearBtn.setEnabled(true);
        renewalOneyearBtn.setEnabled(true);
        renewalHalfyearBtn.setEnabled(true);
        renewalLifelongBtn.setEnabled(true);
        // s1 is the payment status code and s2 an optional message. Status 0 counts as paid.
        // Status 4 gets one repeat confirmation while payCallbackPending is true. Any other code,
        // a second 4 or a missing code shows s2, or a generic failure when s2 is empty.
        if (!TextUtils.isEmpty(s1)) {
            if (s1.equals("0")) {
                showToast("支付成功");
                // Non-members skip the status refresh, as they do in onResume.
                if (AppState.vipLevel != VipHelper.NOTVIP) {
                    presenter.onGetVipStatus();
                }
            } else if (s1.equals("4")) {
                if (payCallbackPending) {
                    // Cleared before the call so the next status 4 falls through to the failure
                    // message instead of looping.
                    payCallbackPending = false;
                    presenter.onCallBackWxPay();
                } else {
                    if (TextUtils.isEmpty(s2)) {
                        showToast("支付失败");
                    } else {
                        showToast(s2);
                    }
                }
            } else {
                if (TextUtils.isEmpty(s2)) {
                    showToast("支付失败");
                } else {
                    showToast(s2);
                }
            }
        } else {
            if (TextUtils.isEmpty(s2)) {
                showToast("支付失败");
            } else {
                showToast(s2);
            }
        }
    }

    @Override
    public void showError(String s) {
        renewalFiveyearBtn.setEnabled(true);
        renewalThreeyearBtn.setEnabled(true);
        renewalOneyearBtn.setEnabled(true);
        renewalHalfyearBtn.setEnabled(true);
        renewalLifelongBtn.setEnabled(true);
        showToast(s);
    }

    @Subscribe
    public void onEventMainThread(MessageEvent msgEvent) {
        // The message carries the payment result code as a string: 0 starts server confirmation,
        // -2 is a user cancel, and anything else is a failure. On 0 the buttons stay locked until
        // showGoodsPair answers.
        switch (msgEvent.getMsg()) {
            case "0":
                showToast("支付完成，请稍后");
                // Re-arming the flag gives each completed payment its own single retry.
                payCallbackPending = true;
                presenter.onCallBackWxPay();
                break;
            case "-2":
                renewalFiveyearBtn.setEnabled(true);
                renewalThreeyearBtn.setEnabled(true);
                renewalOneyearBtn.setEnabled(true);
                renewalHalfyearBtn.setEnabled(true);
                renewalLifelongBtn.setEnabled(true);
                showToast("取消支付");
                break;
            default:
                renewalFiveyearBtn.setEnabled(true);
                renewalThreeyearBtn.setEnabled(true);
                renewalOneyearBtn.setEnabled(true);
                renewalHalfyearBtn.setEnabled(true);
                renewalLifelongBtn.setEnabled(true);
                showToast("支付失败");
                break;
        }
    }

    @Override
    public void showEmpty() {
        hideLoading2();
        // Redraws the page for the level now in AppState before deciding whether to fetch more.
        showUpdateDialogIfNeeded();
        // Only open and expired members have an expiry date to display, so only they request VIP
        // info.
        if (AppState.vipLevel == VipHelper.OPEN||AppState.vipLevel == VipHelper.OVERDUE) {
            presenter.onGetVipInfo();
        }
    }

    @Override
    public void showName(String s) {
        hideLoading2();

    }

    @Override
    public void showGoodsId(long l) {
        if (!TextUtils.isEmpty(l + "") || l == 0) {
            // l is taken as the new end timestamp in milliseconds. It is written back as a string
            // to the cached store so that updateVipTimeDisplay(1) re-reads it and refreshes only
            // the date text.
            if (AppState.currentStore != null) {
                AppState.currentStore.setVipEndDate(l+"");
            }
            updateVipTimeDisplay(1);
        }
    }

    @Override
    public void showCode(String s) { ToastUtil.showToast(context, s);}

    @Override
    public void showToast(String message) {
        // showCode and showToast both go through the same toast helper with this activity's
        // context.
        ToastUtil.showToast(context, message);
    }
}

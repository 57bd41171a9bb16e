/*
 * Shows the merchant's capital account summary and routes to related screens according to the
 * application status held in the shared AppState. On each onResume, loadOverview fetches the
 * overview from the server. On success it parses the response into applyHomeBean, copies the
 * status, apply id and types into AppState, and picks one of three layouts: full figures for
 * status 1, a failure prompt for 2, and an open-or-under-review prompt otherwise. The amount
 * toggle then masks or reveals the figures according to AppState.amountsVisible, so the choice
 * persists between visits.
 */
package com.example.kingnew.other.capital;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.javabean.ApplyHomeBean;
import com.example.kingnew.myview.AccountConstructionView;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CapitalAccountActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.id_back_btn)
    Button idBackBtn;
    @Bind(R.id.account_detail_btn)
    Button accountDetailBtn;
    @Bind(R.id.today_collection_tv)
    TextView todayCollectionTv;
    @Bind(R.id.cumulative_total_amount_tv)
    TextView cumulativeTotalAmountTv;
    @Bind(R.id.stay_balance_amount_tv)
    TextView stayBalanceAmountTv;
    @Bind(R.id.explanation_iv)
    ImageView explanationIv;
    @Bind(R.id.no_data_iv)
    LinearLayout noDataIv;
    @Bind(R.id.history_balance_tv)
    TextView historyBalanceTv;
    @Bind(R.id.history_balance_ll)
    LinearLayout historyBalanceLl;
    @Bind(R.id.balance_account_tv)
    TextView balanceAccountTv;
    @Bind(R.id.balance_account_ll)
    LinearLayout balanceAccountLl;
    @Bind(R.id.linelayout)
    LinearLayout linelayout;
    @Bind(R.id.balance_account_btn)
    Button balanceAccountBtn;
    @Bind(R.id.open_and_hidden)
    ImageView openAndHidden;
    @Bind(R.id.total_amount_collection)
    AccountConstructionView totalAmountCollection;
    @Bind(R.id.today_number_tv)
    TextView todayNumberTv;
    @Bind(R.id.today_customer_tv)
    TextView todayCustomerTv;
    @Bind(R.id.all_content_ll)
    LinearLayout allContentLl;
    /**
     * Per-channel totals derived from the payway list in showUpdateDialogIfNeeded and reused by
     * showAmounts and hideAmounts; they stay 0.0 until a status-1 response has been processed.
     */
    private double payway12 = 0.0,payway3 = 0.0,payway45 = 0.0;
    /**
     * 账户信息
     **/
    private ApplyHomeBean applyHomeBean = new ApplyHomeBean();
    @Bind(R.id.head_ll)
    LinearLayout headLl;

    /**
     * Only inflates and binds the views; loading data and setting listeners happen in onResume, so
     * both rerun each time the screen returns to the foreground.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capital_account);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume so that status changes made on screens opened from here show up
        // when the user comes back.
        loadOverview();
        // Setting the same listener again on a later resume replaces the previous one rather than
        // adding a second.
        setClickListeners();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.id_back_btn:
                finish();
                break;
            //账户明细
            case R.id.account_detail_btn:
                // Account details and the bank account page open only when status is 1; any other
                // status shows a toast saying mobile payment has not been enabled.
                if (AppState.applyStatus == 1) {
                    Intent accountDetailIntent = new Intent(context, AccountDetailActivity.class);
                    startActivity(accountDetailIntent);
                } else {
                    ToastUtil.showToast(context,"您还未开通移动支付功能");
                }
                break;
            //总营业额是否显示
            case R.id.open_and_hidden:
                // The shared flag is flipped first, so the choice survives leaving the screen and
                // is reapplied by loadOverview on the next load.
                if (AppState.amountsVisible) {
                    AppState.amountsVisible=false;
                    hideAmounts();
                } else {
                    AppState.amountsVisible=true;
                    showAmounts();
                }
                break;
            //待结算金额说明
            case R.id.explanation_iv:
                ToastUtil.showToast(context,"点击待结算金额边上的帮助问号，弹窗展示问号提示信息");
                break;
            //历史余额
            case R.id.history_balance_ll:
                Intent historyBalanceIntent = new Intent(context, HistoryBalanceActivity.class);
                startActivity(historyBalanceIntent);
                break;
            case R.id.balance_account_ll:
                if (AppState.applyStatus == 1) {
                    Intent balanceAccountIntent = new Intent(context, BankAccountActivity.class);
                    startActivity(balanceAccountIntent);
                } else {
                    ToastUtil.showToast(context,"您还未开通移动支付功能");
                }
                break;
            // Status 3 opens the service agreement first; every other status, including 2 after a
            // failed review, goes straight to the application form.
            case R.id.balance_account_btn:
                if (AppState.applyStatus == 3) {
                    Intent intent = new Intent(context, CollectionServiceAgreementActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent2 = new Intent(context, PublicApplyActivity.class);
                    startActivity(intent2);
                }
        }
    }

    /**
     * Fills the status-1 layout from applyHomeBean. Payways 1 and 2 add to payway3, payway 3 adds
     * to payway12, and any other value adds to payway45. Example: entries (1, 10.0), (2, 5.0), (3,
     * 20.0), (4, 7.0) give payway3 = 15.0, payway12 = 20.0 and payway45 = 7.0. The totals are
     * reset first so a reload does not add onto the previous response.
     */
    @SuppressLint("SetTextI18n")
    private void showUpdateDialogIfNeeded() {
        List<ApplyHomeBean.PaywaySumBean> paywayList=applyHomeBean.getPaywaySum();
        payway12=0.0;
        payway3=0.0;
        payway45=0.0;
        for (int i=0;i<paywayList.size();i++){
            switch (paywayList.get(i).getPayway()){
                case 1:
                case 2:
                    payway3 += paywayList.get(i).getSum();
                    break;
                case 3:
                    payway12 += paywayList.get(i).getSum();
                    break;
                default:
                    payway45 += paywayList.get(i).getSum();
                    break;
            }
        }
        totalAmountCollection.setAmounts( payway12, payway3,payway45);
        totalAmountCollection.setShowAmounts(true);
        // Always writes the real amounts. loadOverview calls showAmounts or hideAmounts
        // afterwards, and that call is what masks them when the user has chosen to hide.
        todayCollectionTv.setText(MoneyFormatter.formatMoney(applyHomeBean.getTodaySum()));
        cumulativeTotalAmountTv.setText(MoneyFormatter.formatMoney(applyHomeBean.getTotalSum()));
        stayBalanceAmountTv.setText(MoneyFormatter.formatMoney(applyHomeBean.getMonthSum()));
        balanceAccountTv.setText(MoneyFormatter.maskAccountNumber(applyHomeBean.getBankAccountNo()));
        todayNumberTv.setText(applyHomeBean.getTodayDealCount()+"笔");
        todayCustomerTv.setText(applyHomeBean.getTodayCustomerCount()+"人");
        // Swaps the empty placeholder for the content area and the apply button for the details
        // button and eye toggle; the other two state methods do the reverse.
        noDataIv.setVisibility(View.GONE);
        allContentLl.setVisibility(View.VISIBLE);
        balanceAccountBtn.setVisibility(View.GONE);
        accountDetailBtn.setVisibility(View.VISIBLE);
        openAndHidden.setVisibility(View.VISIBLE);
    }

    /**
     * Layout for any status other than 1 and 2: the placeholder is shown, and the content, details
     * button and eye toggle are hidden. Status 3 labels the button as opening mobile payment
     * collection; any other value labels it as an application under review.
     */
    private void initInjector() {
        if (AppState.applyStatus == 3) {
            balanceAccountBtn.setText("开通移动支付收款功能");
        } else {
            balanceAccountBtn.setText("申请开通资料审核中...");
        }
        balanceAccountBtn.setBackgroundColor(getResources().getColor(R.color.the_theme_color));
        noDataIv.setVisibility(View.VISIBLE);
        allContentLl.setVisibility(View.GONE);
        balanceAccountBtn.setVisibility(View.VISIBLE);
        accountDetailBtn.setVisibility(View.GONE);
        openAndHidden.setVisibility(View.GONE);
    }

    /**
     * 审核失败
     **/
    private void showApplyFailedState() {
        // Same hidden-content layout as initInjector, but with a resubmit label and an orange
        // background to mark the failed review.
        balanceAccountBtn.setText("申请失败，重新提交申请资料");
        balanceAccountBtn.setBackgroundColor(getResources().getColor(R.color.text_color_orange));
        noDataIv.setVisibility(View.VISIBLE);
        allContentLl.setVisibility(View.GONE);
        balanceAccountBtn.setVisibility(View.VISIBLE);
        accountDetailBtn.setVisibility(View.GONE);
        openAndHidden.setVisibility(View.GONE);
    }

    /**
     * 显示所有的金额
     **/
    private void showAmounts() {
        openAndHidden.setBackgroundResource(R.drawable.icon_eye_open2);
        // The eye icon is updated either way, but real figures are written only for status 1;
        // other statuses show dashes in the three text views.
        if (applyHomeBean == null || AppState.applyStatus != 1) {
            todayCollectionTv.setText("--");
            cumulativeTotalAmountTv.setText("--");
            stayBalanceAmountTv.setText("--");
        } else {

            todayCollectionTv.setText(MoneyFormatter.formatMoney(applyHomeBean.getTodaySum()));
            cumulativeTotalAmountTv.setText(MoneyFormatter.formatMoney(applyHomeBean.getTotalSum()));
            stayBalanceAmountTv.setText(MoneyFormatter.formatMoney(applyHomeBean.getMonthSum()));

            // Redraws the chart from the cached totals without recomputing them.
            totalAmountCollection.setAmounts( payway12, payway3,payway45);
            totalAmountCollection.setShowAmounts(true);
        }
    }

    /**
     * 隐藏所有的金额
     **/
    private void hideAmounts() {
        openAndHidden.setBackgroundResource(R.drawable.icon_eye_close2);
        if (applyHomeBean == null || AppState.applyStatus != 1) {
            todayCollectionTv.setText("--");
            cumulativeTotalAmountTv.setText("--");
            stayBalanceAmountTv.setText("--");
        } else {
            // Masks the text figures with asterisks and tells the chart to hide its amounts while
            // keeping the same totals, so showAmounts can reveal them again without another
            // request.
            todayCollectionTv.setText("******");
            cumulativeTotalAmountTv.setText("******");
            stayBalanceAmountTv.setText("******");
            totalAmountCollection.setAmounts( payway12, payway3,payway45);
            totalAmountCollection.setShowAmounts(false);
        }
    }

    private void setClickListeners() {
        idBackBtn.setOnClickListener(this);
        balanceAccountBtn.setOnClickListener(this);
        openAndHidden.setOnClickListener(this);
        accountDetailBtn.setOnClickListener(this);
        historyBalanceLl.setOnClickListener(this);
        balanceAccountLl.setOnClickListener(this);
    }

    /**
     * 加载首页数据
     **/
    private void loadOverview() {
        // showLoading2 is matched by hideLoading2 on each exit path below: success, an
        // ApiException, any other exception, and onError.
        showLoading2();
        Map<String, Object> bizData = new HashMap<>();
        bizData.put("groupId", AppState.groupId);
        bizData.put("userId", AppState.userId);
        ApiClient.enqueueRequest("fundsaccount", "get-funds-account-overview", bizData,
                new CommonOkhttpReqListener() {
                    @Override
                    public void onSuccess(String content) {
                        try {
                            // An error response raises ApiException, whose message is shown as is.
                            // Any other failure, including a parse error, shows a generic
                            // load-failed message.
                            ApiException.checkResponse(content, context);
                            applyHomeBean = GsonUtils.fromJson3(content, ApplyHomeBean.class);
                            AppState.applyStatus = applyHomeBean.getApplyStatus();
                            AppState.applyId = applyHomeBean.getApplyId();
                            // Application and account type overwrite AppState only when the
                            // response carries a non-zero value, so a zero keeps whatever was
                            // stored before.
                            if(applyHomeBean.getApplayType()!=0){
                                AppState.applyType=applyHomeBean.getApplayType();
                            }
                            if(applyHomeBean.getAccountType()!=0){
                                AppState.accountType=applyHomeBean.getAccountType();
                            }
                            if (AppState.applyStatus == 1) {
                                showUpdateDialogIfNeeded();
                                headLl.setVisibility(View.VISIBLE);
                            } else if (AppState.applyStatus == 2) {
                                showApplyFailedState();
                                headLl.setVisibility(View.GONE);
                            } else {
                                initInjector();
                                headLl.setVisibility(View.GONE);
                            }
                            // Must run after the state method above, because
                            // showUpdateDialogIfNeeded writes unmasked amounts and this call
                            // reapplies the user's hide choice. For statuses other than 1, both
                            // branches show dashes.
                            if(AppState.amountsVisible){
                                showAmounts();
                            }else{
                                hideAmounts();
                            }

                            hideLoading2();
                        } catch (ApiException e) {
                            showToast(e.getMessage());
                            hideLoading2();
                        } catch (Exception e) {
                            e.printStackTrace();
                            hideLoading2();
                            showToast(ToastUtil.getErrorMessage(e.getMessage(), context, "获取数据失败"));
                        }
                    }
                    @Override
                    public void onError(String error) {
                        // A network-level failure dismisses the loading indicator and shows the
                        // error with a generic fallback message; the layout keeps whatever state
                        // it already had.
                        hideLoading2();
                        showToast(ToastUtil.getErrorMessage(error, context, "获取数据失败"));
                    }
                }, false);
    }
}

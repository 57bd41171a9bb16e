/*
 * Shows a supplier's arrears orders in one of three modes chosen by the caller's "from" extra:
 * picking orders to settle, listing the orders tied to a goods-in return, or listing those tied to
 * a balance account. onCreate binds the views, then showUpdateDialogIfNeeded reads the extras and
 * sets up the title, the buttons and the adapter. initInjector then posts that mode's request, and
 * showArrears parses the reply into the list. In select mode the running total and the chosen
 * account ids live in two fields; the select-all button and the adapter's onSelectionChanged
 * callback both overwrite them, and the confirm button hands them back to the caller as the
 * activity result.
 */
package com.example.kingnew.basis.supplier;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.javabean.ArrearsOrderBean;
import com.example.kingnew.myadapter.ArrearsOrderAdapter;
import com.example.kingnew.myview.CustomProgressDialog;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 供应商欠款界面
 */
public class SupplierArrearsActivity extends BaseActivity implements View.OnClickListener, ArrearsOrderAdapter.OnAmountChangeListener {

    /**
     * Values of the "from" extra. The setup switch and the request branches handle only the last
     * three, and a missing extra falls back to MODE_SELECT_ARREARS.
     */
    public static final int MODE_UNSPECIFIED = 0;       // 模式 - 未指定
    public static final int MODE_SELECT_ARREARS = 1;    // 模式 - 选择欠款
    public static final int MODE_ORDER_ARREARS = 2;     // 模式 - 对应入库退货单欠款
    public static final int MODE_ACCOUNT_ARREARS = 3;   // 模式 - 对应结余账户欠款

    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.selectall_btn)
    Button selectallBtn;
    @Bind(R.id.determine_btn)
    Button determineBtn;
    @Bind(R.id.supplier_rv)
    RecyclerView supplierRv;
    @Bind(R.id.wushuju_iv)
    ImageView wushujuIv;

    /**
     * Created in showUpdateDialogIfNeeded before any data arrives, but set on the RecyclerView
     * only once showArrears gets a non-empty list.
     */
    private ArrearsOrderAdapter arrearsAdapter;
    private long supplierId = 0;    // 供应商id
    private long orderId = 0;       // 入库退货单id
    private long accountId = 0;     // 结余账户id
    /**
     * In select mode both fields start from the caller's extras and are replaced by the select-all
     * handler and by onSelectionChanged; onClick reads them back when it returns the result.
     */
    public double totalBalanceAmount = 0.00; // 选择欠款总额
    public ArrayList<String> selectedAccountIds = new ArrayList<>(); // 选择欠款id
    private int fromMode = MODE_SELECT_ARREARS; // 模式

    /**
     * Replaced by each parsed reply and read by the select-all handler, so until a reply arrives
     * it stays empty and select-all does nothing.
     */
    private ArrayList<ArrearsOrderBean> arrearsOrders = new ArrayList<>(); // 所有欠款单

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplierarrears);
        // ButterKnife.bind must run before the setup call below, which writes to the bound views;
        // bindListeners also needs the fields to be set.
        ButterKnife.bind(this);

        showUpdateDialogIfNeeded();

        bindListeners();
    }

    /**
     * 根据不同模式显示不同界面，获取上一页传过来的值
     */
    private void showUpdateDialogIfNeeded() {
        Intent intent = getIntent();
        // supplierId is read in every mode because every request sends it; orderId and accountId
        // stay 0 outside their own mode and are sent only by their own branch.
        fromMode = intent.getIntExtra("from", MODE_SELECT_ARREARS);
        supplierId = intent.getLongExtra("supplierId", 0); // 供应商Id
        switch (fromMode) {
            case MODE_SELECT_ARREARS:
                selectallBtn.setVisibility(View.VISIBLE);
                determineBtn.setVisibility(View.VISIBLE);
                titleTv.setText("选择欠款单");
                // The caller's previous total and ids seed the selection, and
                // updateDetermineButton then enables confirm only if that list is non-empty.
                totalBalanceAmount = intent.getDoubleExtra("totalBalanceAmount", 0.00);// 结欠总金额
                selectedAccountIds = intent.getStringArrayListExtra("accountIdList");// 已选欠款单id
                updateDetermineButton();
                break;
            case MODE_ORDER_ARREARS:
                // The list-only modes hide select-all and confirm, so neither button can be
                // pressed there.
                selectallBtn.setVisibility(View.GONE);
                determineBtn.setVisibility(View.GONE);
                titleTv.setText("对应欠款单");
                orderId = intent.getLongExtra("orderId", 0);
                break;
            case MODE_ACCOUNT_ARREARS:
                selectallBtn.setVisibility(View.GONE);
                determineBtn.setVisibility(View.GONE);
                titleTv.setText("对应欠款单");
                accountId = intent.getLongExtra("accountId", 0); // 结余账户id
                break;
        }

        // 加载adpater
        arrearsAdapter = new ArrearsOrderAdapter(context, fromMode, totalBalanceAmount, selectedAccountIds);
        arrearsAdapter.setListener(this);
        supplierRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        supplierRv.setItemAnimator(new DefaultItemAnimator());

        // The request is sent last, after the adapter exists, because showArrears calls into
        // arrearsAdapter when the reply arrives.
        initInjector();
    }

    /**
     * 按模式请求欠款单列表
     */
    private void initInjector() {
        // Every path to showArrears hides this dialog. If the request fails through onError, or a
        // checkResponse/JSON error occurs, the dialog is hidden there as well.
        showLoading2();
        try {
            // groupId and supplierId go into every request; each branch adds its own keys and
            // chooses the module and method name.
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("groupId", AppState.groupId);
            dataMap.put("supplierId", supplierId);

            if (fromMode == MODE_SELECT_ARREARS) { // 选择欠款单
                // Only the select request also sends the user id.
                dataMap.put("userId", AppState.userId);
                dataMap.put("serviceContext", "{}");
                ApiClient.sendRequest("goodsinaccount", "get-arrears-order", dataMap, new CommonOkhttpReqListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // checkResponse throws ApiException for an error reply; the catch
                            // below closes the dialog and shows that exception's message.
                            ApiException.checkResponse(response, context);
                            showArrears(response);
                        } catch (ApiException e) {
                            hideLoading2();
                            ToastUtil.showToast(context, e.getMessage());
                        } catch (JSONException e) {
                            // A malformed reply is routed to onError with the generic failure
                            // text, so the dialog closes through the same path as a network error.
                            this.onError(ToastUtil.requestFailed);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        hideLoading2();
                        ToastUtil.showToast(context, ToastUtil.getErrorMessage(error, context));
                    }
                });
            } else if (fromMode == MODE_ORDER_ARREARS) { // 对应入库退货单欠款
                // Asks for the arrears tied to one goods-in return order.
                dataMap.put("goodsInOrderReturnId", orderId);
                dataMap.put("serviceContext", "{}");
                ApiClient.sendRequest("goodsinorderreturn", "get-goods-in-return-arrears-list", dataMap, new CommonOkhttpReqListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            ApiException.checkResponse(response, context);
                            showArrears(response);
                        } catch (ApiException e) {
                            hideLoading2();
                            ToastUtil.showToast(context, e.getMessage());
                        } catch (JSONException e) {
                            this.onError(ToastUtil.requestFailed);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        hideLoading2();
                        ToastUtil.showToast(context, ToastUtil.getErrorMessage(error, context));
                    }
                });
            } else if (fromMode == MODE_ACCOUNT_ARREARS) { // 对应结余账户欠款
                // Asks for the arrears tied to one balance account.
                dataMap.put("accountId", accountId);
                dataMap.put("serviceContext", "{}");
                ApiClient.sendRequest("goodsinaccount", "get-supplier-arrears-list", dataMap, new CommonOkhttpReqListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            ApiException.checkResponse(response, context);
                            showArrears(response);
                        } catch (ApiException e) {
                            hideLoading2();
                            ToastUtil.showToast(context, e.getMessage());
                        } catch (JSONException e) {
                            this.onError(ToastUtil.requestFailed);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        hideLoading2();
                        ToastUtil.showToast(context, ToastUtil.getErrorMessage(error, context));
                    }
                });
            }
        } catch (Exception e) {
            // Only exceptions raised while building or sending the request land here, and they are
            // only logged.
            e.printStackTrace();
        }
    }

    /**
     * Parses the reply as a JSON array of ArrearsOrderBean. When CollectionUtils reports the list
     * empty, the wushujuIv image and a toast are shown. Otherwise the image is hidden, the adapter
     * gets the list and is attached, and the select-all label is refreshed to match any
     * preselected ids.
     */
    private void showArrears(String response) {
        try {
            arrearsOrders = GsonUtils.fromJson2(response, new TypeToken<List<ArrearsOrderBean>>() {
            }.getType());
            if (CollectionUtils.isEmptyCollection(arrearsOrders)) {
                ToastUtil.showToast(context, "没有欠款单");
                wushujuIv.setVisibility(View.VISIBLE);
            } else {
                wushujuIv.setVisibility(View.GONE);
                arrearsAdapter.setData(arrearsOrders);
                supplierRv.setAdapter(arrearsAdapter);
                updateSelectAllButton();
            }
            // 关闭加载框
            hideLoading2();
        } catch (Exception e) {
            // Any parse or UI error still closes the dialog before the generic failure toast.
            hideLoading2();
            e.printStackTrace();
            ToastUtil.showToast(context, ToastUtil.requestFailed);
        }
    }

    private void bindListeners() {
        backBtn.setOnClickListener(this);
        selectallBtn.setOnClickListener(this);
        determineBtn.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    private void goBack() {
        finish();
    }

    /**
     * Confirm is enabled and given the theme color only while at least one id is selected;
     * otherwise it is gray and disabled, so an empty selection cannot be returned.
     */
    private void updateDetermineButton() {
        //设置保存按钮颜色是否可以点击
        if (selectedAccountIds.size() != 0) {
            determineBtn.setBackgroundResource(R.color.the_theme_color);
            determineBtn.setEnabled(true);
        } else {
            determineBtn.setBackgroundResource(R.color.list_text_gray_color);
            determineBtn.setEnabled(false);
        }
    }

    private void updateSelectAllButton() {
        // The cancel-all label appears only when the selection is non-empty and its size equals
        // the adapter's row count: 3 ids with 3 rows gives 取消全选, while 2 of 3 gives 全选. Only
        // counts are compared, not the ids themselves.
        if (arrearsAdapter != null && selectedAccountIds.size() != 0 && selectedAccountIds.size() == arrearsAdapter.getDataCount()) {
            selectallBtn.setText("取消全选");
        } else {
            selectallBtn.setText("全选");
        }
    }

    @Override
    public void showLoading2() {
        // The dialog is built on first use and then reused by later calls.
        if (loadingDialog == null) {
            loadingDialog = new CustomProgressDialog(context, "请稍候...");
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading2() {
        // Does nothing when no dialog exists or it is already closed, so each error path can call
        // it without checking.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                // Finishing without setResult gives the caller RESULT_CANCELED.
                goBack();
                break;
            case R.id.determine_btn:
                // Returns the current total and id list under the same extra keys the caller sent
                // them with.
                if (fromMode == MODE_SELECT_ARREARS) { // 选择欠款
                    Intent intent = new Intent();
                    intent.putExtra("totalBalanceAmount", totalBalanceAmount);// 结欠总金额
                    intent.putExtra("accountIdList", selectedAccountIds);// 已选欠款单id
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.selectall_btn:
                // Toggles between none and all. If every row is selected (judged by count), the
                // list and the total are both cleared; otherwise the missing ids are appended and
                // their balances added to the total.
                if (arrearsOrders.size() != 0) {
                    if (selectedAccountIds.size() != 0 && selectedAccountIds.size() == arrearsOrders.size()) {
                        selectedAccountIds.clear();
                        totalBalanceAmount = 0.00;
                    } else {
                        // With nothing selected, the first order is added here and the total is
                        // set to its balance, so the loop below skips that order because its id is
                        // already contained.
                        if (selectedAccountIds.size() == 0) {
                            selectedAccountIds.add(arrearsOrders.get(0).getAccountId());
                            totalBalanceAmount = Double.parseDouble(arrearsOrders.get(0).getBalanceAmount());
                        }

                        // accountIds is the same list object as selectedAccountIds, so each add is
                        // visible to the contains check in later iterations, and the reassignment
                        // below keeps the same reference. Example: with balances 10.5, 20 and 5
                        // and nothing selected, the total is 10.5 after the first step, then 30.5
                        // and 35.5 from the loop. With only the second selected at total 20, the
                        // loop adds 10.5 and 5 for 35.5.
                        ArrayList<String> accountIds = selectedAccountIds;
                        for (ArrearsOrderBean order : arrearsOrders) {
                            if (!selectedAccountIds.contains(order.getAccountId())) {
                                accountIds.add(order.getAccountId());
                                totalBalanceAmount += Double.parseDouble(order.getBalanceAmount());
                            }
                        }

                        selectedAccountIds = accountIds;
                    }
                    // The buttons, the adapter's stored amount and every row are refreshed so the
                    // list is redrawn with the new selection.
                    updateDetermineButton();
                    updateSelectAllButton();
                    arrearsAdapter.setSelectedAmount(totalBalanceAmount);
                    arrearsAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onSelectionChanged(double selectedAmount, ArrayList<String> selectedAccountIds) {
        this.totalBalanceAmount = selectedAmount;
        this.selectedAccountIds = selectedAccountIds;
        updateDetermineButton();
        updateSelectAllButton();
    }


}

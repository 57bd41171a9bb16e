/*
 * Lets the user view and change one customer's points. On creation it reads customerId from the
 * launching intent and loads the remaining, total and used points from point/get-point-overview
 * into the text views. The toggle switches between an exchange panel (left) and an add panel
 * (right). Save reads the toggle's current side and posts a point record to
 * pointdetail/add-point-record. A successful save, or returning from the detail list with
 * RESULT_OK, reloads the overview. The customer name sent on save is taken from the text the
 * overview filled in.
 */
package com.example.kingnew.basis.customer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.example.kingnew.javabean.PointsManageBean;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.myview.CustomToggleButton;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.ApiManager;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 积分管理页面
 */
public class PointsManageActivity extends BaseActivity implements View.OnClickListener, CustomToggleButton.ToggleListener {
    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.points_details_btn)
    Button pointsDetailsBtn;
    @Bind(R.id.customer_name_tv)
    TextView customerNameTv;
    @Bind(R.id.exchange_tb)
    CustomToggleButton exchangeTb;
    @Bind(R.id.available_points_tv)
    TextView availablePointsTv;
    @Bind(R.id.available_points_num_tv)
    TextView availablePointsNumTv;
    @Bind(R.id.divide_line_view)
    View divideLineView;
    @Bind(R.id.arrow_left_iv)
    ImageView arrowLeftIv;
    @Bind(R.id.exchange_points_tv)
    TextView exchangePointsTv;
    @Bind(R.id.exchange_points_ll)
    LinearLayout exchangePointsLl;
    @Bind(R.id.arrow_right_iv)
    ImageView arrowRightIv;
    @Bind(R.id.add_points_tv)
    TextView addPointsTv;
    @Bind(R.id.add_points_ll)
    LinearLayout addPointsLl;
    @Bind(R.id.save_btn)
    Button saveBtn;
    @Bind(R.id.total_amount_tv)
    TextView totalAmountTv;
    @Bind(R.id.exchanged_amount_tv)
    TextView exchangedAmountTv;
    @Bind(R.id.exchange_points_note_tv)
    ClearableEditText exchangePointsNoteTv;
    @Bind(R.id.exchange_points_note_ll)
    LinearLayout exchangePointsNoteLl;
    @Bind(R.id.add_points_note_tv)
    ClearableEditText addPointsNoteTv;
    @Bind(R.id.add_points_note_ll)
    LinearLayout addPointsNoteLl;

    /**
     * Request code for the points detail screen; onActivityResult reloads the overview when that
     * screen returns RESULT_OK.
     */
    private static final int REQUEST_POINTS_DETAIL = 1;
    /**
     * Read from the "customerId" intent extra; it stays null if the extra is missing and is then
     * sent as null in every request.
     */
    private String customerId;
    private PointsManageBean pointsManageBean;
    /**
     * Updated from the toggle only when save is clicked; onToggle changes visibility only and does
     * not set this flag.
     */
    private boolean isExchangeMode = true; //是否是兑换模式。True：兑换模式；false：新增模式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_manage);
        // Must run before setListeners, because the @Bind fields are null until ButterKnife binds
        // them.
        ButterKnife.bind(this);
        setListeners();
        // Must come before loadPointsOverview, which puts customerId into the request parameters.
        loadCustomerId();
        loadPointsOverview(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.points_details_btn:
                Intent intent = new Intent(context, PointsDetailListActivity.class);
                intent.putExtra("customerId", customerId);
                startActivityForResult(intent, REQUEST_POINTS_DETAIL);
                break;
            case R.id.save_btn:
                // Captures the mode at click time, so a save always matches the panel currently
                // shown by the toggle.
                isExchangeMode = exchangeTb.isLeftChecked();
                savePointsRecord();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return from the detail screen triggers a reload, shown with the loading
        // indicator.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_POINTS_DETAIL:
                    loadPointsOverview(true);
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 设置监听器
     */
    private void setListeners() {
        backBtn.setOnClickListener(this);
        pointsDetailsBtn.setOnClickListener(this);
        exchangeTb.setListener(this);
        saveBtn.setOnClickListener(this);
    }

    @Override
    public void onToggle(boolean isLeftChecked) {
        //对应状态：兑换积分，箭头向左
        if (isLeftChecked) {
            // Left side means exchange: only the exchange amount and note rows are visible, and
            // the left arrow is shown.
            arrowLeftIv.setVisibility(View.VISIBLE);
            arrowRightIv.setVisibility(View.GONE);
            exchangePointsLl.setVisibility(View.VISIBLE);
            exchangePointsNoteLl.setVisibility(View.VISIBLE);
            addPointsLl.setVisibility(View.GONE);
            addPointsNoteLl.setVisibility(View.GONE);
        }
        //对应状态：新增积分，箭头向右
        else {
            // Right side means add: only the add amount and note rows are visible, and the right
            // arrow is shown.
            arrowLeftIv.setVisibility(View.GONE);
            arrowRightIv.setVisibility(View.VISIBLE);
            exchangePointsLl.setVisibility(View.GONE);
            exchangePointsNoteLl.setVisibility(View.GONE);
            addPointsLl.setVisibility(View.VISIBLE);
            addPointsNoteLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 读取CustomerId
     */
    private void loadCustomerId() {
        customerId = getIntent().getStringExtra("customerId");
    }

    /**
     * 读取积分概览
     */
    public void loadPointsOverview(boolean showLoading) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", AppState.groupId);
        params.put("customerId", customerId);
        if(showLoading) {
            // A post-save refresh passes false, so the existing values stay on screen without a
            // loading overlay.
            showLoading();
        }

        ApiManager.sendRequest("point", "get-point-overview", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    ApiException.checkResponse(response, context);
                    // The bean is kept in a field, but in this class only the four text views read
                    // from it.
                    pointsManageBean = GsonUtils.fromJson3(response, PointsManageBean.class);
                    customerNameTv.setText(pointsManageBean.getCustomerName());
                    // Concatenating with "" turns each numeric value into a String before it is
                    // set as text.
                    availablePointsNumTv.setText(pointsManageBean.getRemainPoint() + "");
                    totalAmountTv.setText(pointsManageBean.getTotalPoint() + "");
                    exchangedAmountTv.setText(pointsManageBean.getUsedPoint() + "");
                } catch (ApiException e) {
                    showToast(e.getMessage());
                } catch (Exception e1) {
                    showToast(ToastUtil.getErrorMessage(e1.getMessage(), context, ToastUtil.requestFailed));
                    e1.printStackTrace();
                } finally {
                    // The finally block hides the loading indicator on success and on both failure
                    // paths; onError hides it separately.
                    hideLoading();
                }
            }

            @Override
            public void onError(String message) {
                showToast(ToastUtil.getErrorMessage(message, context, ToastUtil.requestFailed));
                hideLoading();
            }
        });
    }

    /**
     * 保存积分记录
     */
    public void savePointsRecord() {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", AppState.groupId);
        params.put("userId", AppState.userId);
        params.put("customerId", customerId);
        // The name comes from the text view filled by the overview, so it is whatever text that
        // view holds if the overview has not loaded yet.
        params.put("customerName", customerNameTv.getText().toString());
        if(isExchangeMode) {
            // Type 3 marks an exchange. Its amount is sent as a negative string: input 50 becomes
            // "-50".
            params.put("type", 3);
            // Empty input shows a prompt and returns before any request is sent. Only emptiness is
            // checked here.
            if (TextUtils.isEmpty(exchangePointsTv.getText().toString())) {
                showToast("请输入要兑换的积分数量");
                return;
            }
            params.put("pointAmount", "-" + exchangePointsTv.getText().toString());
            params.put("note", exchangePointsNoteTv.getText().toString());
        } else {
            // Type 2 marks an addition, and the entered amount is sent unchanged as a positive
            // string.
            params.put("type", 2);
            if (TextUtils.isEmpty(addPointsTv.getText().toString())) {
                showToast("请输入要新增的积分数量");
                return;
            }
            params.put("pointAmount", addPointsTv.getText().toString());
            params.put("note", addPointsNoteTv.getText().toString());
        }
        // This screen always sends orderId 0 for both modes.
        params.put("orderId", 0);

        ApiManager.sendRequest("pointdetail", "add-point-record", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    ApiException.checkResponse(response, context);

                    // Success is judged by whether the raw response text contains "pointDetailId";
                    // a response that passes checkResponse but lacks it shows the generic failure
                    // toast.
                    if(response.contains("pointDetailId")) {
                        // Clears only the amount field of the mode that was saved; the note fields
                        // keep their text.
                        if(!isExchangeMode) {
                            showToast("新增成功");
                            addPointsTv.setText("");
                        } else {
                            showToast("兑换成功");
                            exchangePointsTv.setText("");
                        }
                        // Refreshes the totals silently so the new balance appears without a
                        // loading overlay.
                        loadPointsOverview(false);
                    } else {
                        showToast("请求失败");
                    }

                } catch (ApiException e) {
                    PointsManageActivity.this.showToast(e.getMessage());
                } catch (Exception e1) {
                    PointsManageActivity.this.showToast(ToastUtil.getErrorMessage(e1.getMessage(), context, ToastUtil.requestFailed));
                    e1.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                // Save never shows the loading indicator, so there is none to hide here.
                showToast(ToastUtil.getErrorMessage(message, context, ToastUtil.requestFailed));
            }
        });
    }
}

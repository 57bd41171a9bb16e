/*
 * Shows one points record fetched by pointDetailId and lets the user revoke it. onCreate reads the
 * id from the intent, then loadDetail requests the record and sets the labels from its type and
 * status. Status 1 shows the revoke button, and any other status shows the revoked marker with the
 * revoker and revoke time. revokePoints sends the revoke request and, on success, switches the
 * screen to the revoked layout locally and sets RESULT_OK, which makes PointsDetailListActivity
 * reload its list.
 */
package com.example.kingnew.basis.customer;

import android.app.Activity;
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
import com.example.kingnew.javabean.PointsDetailsBean;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.timearea.DateTimeUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class PointsDetailsActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.customer_name_tv)
    TextView customerNameTv;
    @Bind(R.id.points_type_tv)
    TextView pointsTypeTv;
    @Bind(R.id.points_type_num_tv)
    TextView pointsTypeNumTv;
    @Bind(R.id.points_num_tv)
    TextView pointsNumTv;
    @Bind(R.id.points_note_tv)
    TextView pointsNoteTv;
    @Bind(R.id.order_user_tv)
    TextView orderUserTv;
    @Bind(R.id.order_date_tv)
    TextView orderDateTv;
    @Bind(R.id.revoke_user_tv)
    TextView revokeUserTv;
    @Bind(R.id.revoke_date_tv)
    TextView revokeDateTv;
    @Bind(R.id.revoke_btn)
    Button revokeBtn;
    @Bind(R.id.revoke_user_ll)
    LinearLayout revokeUserLl;
    @Bind(R.id.revoke_date_ll)
    LinearLayout revokeDateLl;
    @Bind(R.id.revoked_iv)
    ImageView revokedIv;

    /**
     * Holds the last parsed detail; it is set only on loadDetail's success path.
     */
    private PointsDetailsBean pointsDetail;
    /**
     * Defaults to 0 when the "pointDetailId" extra is missing, and 0 is then sent as the id.
     */
    private long pointDetailId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_details);
        ButterKnife.bind(this);

        initListeners();
        // The id must be read before loadDetail, which sends it.
        showUpdateDialogIfNeeded();
        loadDetail();
    }

    private void showUpdateDialogIfNeeded() {
        pointDetailId = getIntent().getLongExtra("pointDetailId", 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                // Calling finish still delivers any result that revokePoints has already set.
                finish();
                break;
            case R.id.revoke_btn:
                revokePoints();
                break;
        }
    }

    private void initListeners() {
        backBtn.setOnClickListener(this);
        revokeBtn.setOnClickListener(this);
    }

    private void loadDetail() {
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("pointDetailId", pointDetailId);
            ApiClient.sendRequest("pointdetail", "get-point-detail", params, new CommonOkhttpReqListener() {
                @Override
                public void onSuccess(String jsonData) {
                    // The dialog is hidden before parsing, so it closes on both success and API
                    // errors.
                    hideLoading2();
                    try {
                        ApiException.checkResponse(jsonData, context);
                        pointsDetail = GsonUtils.fromJson3(jsonData, PointsDetailsBean.class);
                        customerNameTv.setText(pointsDetail.getCustomerName());
                        // Type 3 labels the record as redeemed points and type 2 as added points;
                        // any other type keeps the layout's default labels.
                        if (pointsDetail.getType() == 3) {
                            pointsTypeTv.setText("兑换积分");
                            pointsTypeNumTv.setText("兑换积分数量");
                        } else if (pointsDetail.getType() == 2) {
                            pointsTypeTv.setText("增加积分");
                            pointsTypeNumTv.setText("增加积分数量");
                        }
                        // Math.abs drops the sign, so a stored amount of -50 shows as "50 分".
                        pointsNumTv.setText(Math.abs(pointsDetail.getPointAmount())+" 分");
                        // The note row becomes visible only when the note is non-empty, and
                        // nothing here hides it again.
                        if (!TextUtils.isEmpty(pointsDetail.getNote())) {
                            pointsNoteTv.setVisibility(View.VISIBLE);
                            pointsNoteTv.setText(pointsDetail.getNote());
                        }
                        orderUserTv.setText(pointsDetail.getUserName());
                        orderDateTv.setText(DateTimeUtil.formatDateTimeMinute(pointsDetail.getCreateDate()));
                        // Only status 1 shows the revoke button; any other status shows the
                        // revoked marker together with the revoker and the revoke time.
                        if (pointsDetail.getStatus() == 1) {
                            revokeBtn.setVisibility(View.VISIBLE);
                        } else {
                            revokeBtn.setVisibility(View.GONE);
                            revokedIv.setVisibility(View.VISIBLE);
                            revokeUserLl.setVisibility(View.VISIBLE);
                            revokeDateLl.setVisibility(View.VISIBLE);
                            revokeUserTv.setText(pointsDetail.getRevokeUser());
                            revokeDateTv.setText(DateTimeUtil.formatDateTimeMinute(pointsDetail.getRevokeDate()));
                        }
                    } catch (ApiException as) {
                        ToastUtil.showToast(context, ToastUtil.getErrorMessage(as.getMessage(), context));
                    } catch (JSONException exc) {
                        // JSON failures go to onError with the generic failure text, which hides
                        // the dialog and shows the toast.
                        onError(ToastUtil.requestFailed);
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    hideLoading2();
                    ToastUtil.showToast(context, ToastUtil.getErrorMessage(errorMessage, context));
                }
            });
        } catch (Exception e) {
            // An exception thrown while building or sending the request closes the dialog and
            // shows the generic failure toast.
            hideLoading2();
            ToastUtil.showToast(context, ToastUtil.requestFailed);
        }
    }

    /**
     * 撤销积分
     */
    private void revokePoints() {
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("pointDetailId", pointDetailId);
            // The dialog is shown after the params are built and before sending, and both
            // callbacks hide it.
            showLoading2();
            ApiClient.sendRequest("pointdetail", "revoke-point-record", params, new CommonOkhttpReqListener() {
                @Override
                public void onSuccess(String jsonData) {
                    hideLoading2();
                    try {
                        ApiException.checkResponse(jsonData, context);
                        // After success, the screen is updated locally instead of reloading the
                        // record.
                        showToast("撤销成功");

                        revokeBtn.setVisibility(View.GONE);
                        revokedIv.setVisibility(View.VISIBLE);

                        revokeUserLl.setVisibility(View.VISIBLE);
                        revokeDateLl.setVisibility(View.VISIBLE);
                        // The revoker and revoke time come from the current user's name and the
                        // device clock, not from the server response.
                        revokeUserTv.setText(AppState.firstName);
                        revokeDateTv.setText(DateTimeUtil.dateTimeMinuteFormat.format(System.currentTimeMillis()));
                        // The result intent is empty; PointsDetailListActivity reloads its list
                        // when it gets RESULT_OK for this screen.
                        setResult(Activity.RESULT_OK, new Intent());
                    } catch (ApiException as) {
                        ToastUtil.showToast(context, ToastUtil.getErrorMessage(as.getMessage(), context));
                    } catch (Exception exc) {
                        // Any other exception on the success path, including one from the view
                        // updates, is reported the same way as a network failure.
                        onError(ToastUtil.requestFailed);
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    hideLoading2();
                    ToastUtil.showToast(context, ToastUtil.getErrorMessage(errorMessage, context));
                }
            });
        } catch (Exception e) {
            hideLoading2();
            // A failure before the request is sent shows a fixed revoke-failed toast.
            ToastUtil.showToast(context, "撤销失败");
        }
    }
}

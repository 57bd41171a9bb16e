/*
 * Shows one assistant's sales orders for a time range as a list with sticky headers, and opens any
 * order the user taps. onCreate binds the views, attaches the presenter, reads the user and range
 * from the intent, and then asks the presenter for data. The presenter answers through the
 * SalesDetailView callbacks, which fill the adapter, toggle the no-data image and show or hide the
 * loading dialog. Opening an order or the error screen uses request code 1. A RESULT_OK from
 * either one reloads the list and sets needResult, so leaving this screen then reports RESULT_OK
 * to its caller.
 */
package com.example.kingnew.report.business;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.goodsout.order.GoodsoutmessageActivity;
import com.example.kingnew.javabean.SalesDetailBean;
import com.example.kingnew.myadapter.AssistantSalesdetailAdapter;
import com.example.kingnew.myview.CustomProgressDialog;
import com.example.kingnew.present.PresenterAssistantSalesDetail;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;
import com.example.kingnew.util.timearea.DateTimeUtil;
import com.example.kingnew.util.timearea.TimeAreaUtils;
import com.example.kingnew.view.SalesDetailView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssistantSalesDetailActivity extends BaseActivity implements View.OnClickListener, SalesDetailView {

    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.actionbar_title)
    TextView titleTv;
    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.time_tv)
    TextView timeTv;
    @Bind(R.id.detail_recycler_view)
    RecyclerView detailRecyclerView;
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;

    private String userName = "";
    private String userId = "";
    /**
     * Range bounds in epoch milliseconds, set once in initData and reused by every reload.
     */
    private long startTime = 0;
    private long endTime = 0;
    /**
     * Set when a child screen returns RESULT_OK and never cleared; onBackPressed reads it to
     * decide whether to report a change.
     */
    private boolean needResult = false;

    PresenterAssistantSalesDetail presenter;
    AssistantSalesdetailAdapter adapter;
    private CustomProgressDialog loadingDialog3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assistant_detail);
        // Binding must come before initListeners and initData, because both dereference the bound
        // views.
        ButterKnife.bind(this);

        presenter = activityComponent.getPresenterAssistantSalesDetail();
        presenter.setView(this);

        loadingDialog3 = new CustomProgressDialog(getHostContext(), "请稍候...");

        initListeners();
        initData();

        // Runs after initData, so the request uses the userId and range from the intent rather
        // than the field defaults.
        loadSalesDetail(userId, startTime, endTime);
    }

    private void initListeners() {
        btnBack.setOnClickListener(this);
    }

    private void initData() {
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }

        // getStringExtra returns null when the extra is absent, so userId and userName can become
        // null here, replacing their empty-string defaults.
        userId = getIntent().getStringExtra("userId");
        userName = getIntent().getStringExtra("userName");
        // The end default is computed from startTime, so startTime must be read first. With no
        // extras, the range starts the default span before now and ends one day after that start.
        startTime = getIntent().getLongExtra("startTime", System.currentTimeMillis() - TimeAreaUtils.getDefaultTimeSpan());
        endTime = getIntent().getLongExtra("endTime", startTime + 86400000);

        Log.d("dev", "startTime: " + DateTimeUtil.dateTimeSecondFormat.format(startTime));
        Log.d("dev", "endTime: " + DateTimeUtil.dateTimeSecondFormat.format(endTime));

        nameTv.setText(userName);

        // 不足一天时（如两天前的下午两点到一天前的下午一点）也显示一天
        String timeString = "";
        long timeInterval = endTime - startTime;
        // Integer division truncates, so a span of 3.5 days gives dayCount 3 and the label "3 天".
        // Any span under two days, including zero or a negative span, takes the first branch.
        long dayCount = timeInterval / 86400000;
        if (dayCount <= 1) {
            long today = TimeAreaUtils.getDayStart(System.currentTimeMillis());
            long theDay = today + 86400000;
            // theDay is the start of tomorrow, so this test holds when endTime is after the start
            // of today. For a start of today 00:00 and an end of tomorrow 00:00, dayCount is 1 and
            // theDay - endTime is 0; both dates format the same, so the label is "今天". An end at
            // 15:00 today formats as today's date and gives "1 天".
            if (theDay - endTime < 86400000) {
                if (DateTimeUtil.dateFormat.format(endTime).equals(DateTimeUtil.dateFormat.format(theDay))) {
                    timeString = "今天";
                } else {
                    timeString = "1 天";
                }
            } else {
                timeString = "1 天";
            }
        } else {
            timeString = dayCount + " 天";
        }
        timeTv.setText(timeString);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        detailRecyclerView.setLayoutManager(layoutManager);
        detailRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new AssistantSalesdetailAdapter(this);
        // The decoration is given the same adapter that the RecyclerView uses, so it draws its
        // headers from the same data as the rows.
        StickyHeaderDecoration wrapperAdapter = new StickyHeaderDecoration(adapter);
        detailRecyclerView.setAdapter(adapter);
        detailRecyclerView.addItemDecoration(wrapperAdapter);


        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object object) {
                // instanceof is already false for null; a row whose object is not a
                // SalesDetailBean is ignored.
                if (object != null && object instanceof SalesDetailBean) {
                    SalesDetailBean bean = (SalesDetailBean) object;
                    Intent intent = new Intent(AssistantSalesDetailActivity.this, GoodsoutmessageActivity.class);
                    intent.putExtra("orderId", bean.getOrderId());
                    // Request code 1 is the code onActivityResult checks before reloading after
                    // the order screen returns RESULT_OK.
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    /**
     * Times are sent as whole seconds in strings, so 1700000123456 ms becomes "1700000123".
     * customerId and status are always sent as "-1", and groupId comes from the shared AppState.
     */
    private void loadSalesDetail(String userId, long startTime, long endTIme) {
        Map<String, Object> params = new HashMap();
        params.put("groupId", AppState.groupId);
        params.put("customerId", "-1");
        params.put("userId", userId);
        params.put("startDateTime", "" + startTime / 1000);
        params.put("endDateTime", "" + endTIme / 1000);
        params.put("status", "-1");

        presenter.requestSalesDetailData(params);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // -1 equals Activity.RESULT_OK, which AssistantSalesTotalActivity checks before reloading
        // its totals. The back button also routes through this method, so both ways out report the
        // change.
        if (needResult) {
            setResult(-1, new Intent());
        }
        super.onBackPressed();

    }

    @Override
    public void showSalesDetails(List<SalesDetailBean> list) {
        // Sets the rows, then shows the no-data image only when CollectionUtils judges the list
        // empty, and hides it otherwise.
        adapter.setData(list);
        if (CollectionUtils.isEmptyCollection(list)) {
            noDataIv.setVisibility(View.VISIBLE);
        } else {
            noDataIv.setVisibility(View.GONE);
        }

    }

    @Override
    public void showError(String goodsOutMsg) {
        Intent intent = null;
        // Opens the order message screen with the message text instead of an orderId. It shares
        // request code 1, so a RESULT_OK from this screen also triggers a reload.
        intent = new Intent(this, GoodsoutmessageActivity.class);
        intent.putExtra("goodsoutmes", goodsOutMsg);
        startActivityForResult(intent, 1);
    }

    @Override
    public void showLoading2() {
        // The isShowing check stops repeated calls from showing the dialog again while it is
        // already up.
        if ((loadingDialog3 != null) && (!loadingDialog3.isShowing())) {
            loadingDialog3.show();
        }
    }

    @Override
    public void showEmpty() {
        // Only dismisses the loading dialog, and only if it is showing; the list and the no-data
        // image are left to showSalesDetails.
        if ((loadingDialog3 != null) && (loadingDialog3.isShowing())) {
            loadingDialog3.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(getHostContext(), msg);
    }

    @Override
    public Context getHostContext() {
        return this;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, and any request code other than 1, cause no reload.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    needResult = true;
                    loadSalesDetail(userId, startTime, endTime);
                    break;
            }
        }
    }

}

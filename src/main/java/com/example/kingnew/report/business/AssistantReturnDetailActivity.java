/*
 * Shows one user's sales return orders for a time range taken from the intent, loaded in a single
 * request with no paging. onCreate binds the views, gets the presenter from activityComponent,
 * creates a progress dialog, and calls showUpdateDialogIfNeeded, which reads the extras, fills the
 * header and sets up the list. requestReturnData then sends the query. The presenter hands back
 * the list through showOrderReturns, and tapping a row opens a detail screen with that row's id
 * and JSON.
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
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.goodsout.orderreturn.GoodsoutorderreturnmesActivity;
import com.example.kingnew.javabean.AssistantOrderReturnBean;
import com.example.kingnew.myadapter.AssistantReturnAdapter;
import com.example.kingnew.myview.CustomProgressDialog;
import com.example.kingnew.present.PresenterAssistantSalesReturn;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;
import com.example.kingnew.util.timearea.DateTimeUtil;
import com.example.kingnew.util.timearea.TimeAreaUtils;
import com.example.kingnew.view.AssistantOrderReturnView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssistantReturnDetailActivity extends BaseActivity implements View.OnClickListener, AssistantOrderReturnView {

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


    /**
     * Created in onCreate; showLoading2 and showEmpty check it for null before showing or
     * dismissing it.
     */
    private CustomProgressDialog loadingDialog2;
    PresenterAssistantSalesReturn presenter;
    AssistantReturnAdapter adapter;

    private String userName = "";
    private String userId = "";// 被选中人员的id
    private long startTime = 0;
    private long endTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assistant_detail);
        ButterKnife.bind(this);
        // The presenter comes from the activity's component and gets this view before any request,
        // so results can be delivered back here.
        presenter = activityComponent.getPresenterAssistantSalesReturn();
        presenter.setView(this);
        loadingDialog2 = new CustomProgressDialog(getHostContext(), "请稍候...");

        initListeners();
        // Reads the extras and builds the list; it must run before the request below, which uses
        // the userId, startTime and endTime it sets.
        showUpdateDialogIfNeeded();

        requestReturnData(userId, startTime, endTime);
    }

    private void showUpdateDialogIfNeeded() {
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title))
            titleTv.setText(title);
        userId = getIntent().getStringExtra("userId");
        userName = getIntent().getStringExtra("userName");
        // The defaults match the collection detail screen: now minus the default span for the
        // start, and one day after the start for the end.
        startTime = getIntent().getLongExtra("startTime", System.currentTimeMillis() - TimeAreaUtils.getDefaultTimeSpan());
        endTime = getIntent().getLongExtra("endTime", startTime + 1000 * 60 * 60 * 24);
        nameTv.setText(userName);

        // Integer division truncates the range to whole days, so 47 hours counts as 1 day.
        long days = (endTime - startTime) / (1000 * 60 * 60 * 24);
        String timeToday = null;
        if (days <= 1) {
            long starToday = (TimeAreaUtils.getDayStart(System.currentTimeMillis()) + 1000 * 60 * 60 * 24);

            // Only an end on tomorrow's date and less than a day before tomorrow's start, such as
            // the next midnight, shows 今天.
            if (starToday - endTime < 1000 * 60 * 60 * 24 && DateTimeUtil.dateFormat.format(endTime).equals(DateTimeUtil.dateFormat.format(starToday))) {
                timeToday = "今天";
            } else {
                timeToday = "1 天";
            }
        } else {
            timeToday = days + " 天";
        }
        timeTv.setText(timeToday);

        adapter = new AssistantReturnAdapter(context);
        LinearLayoutManager layout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        detailRecyclerView.setLayoutManager(layout);
        detailRecyclerView.setItemAnimator(new DefaultItemAnimator());

        StickyHeaderDecoration wrapperAdapter = new StickyHeaderDecoration(adapter);
        detailRecyclerView.setAdapter(adapter);
        detailRecyclerView.addItemDecoration(wrapperAdapter);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                // Clicks with a null item or an item of another type are ignored.
                if (data == null || !(data instanceof AssistantOrderReturnBean))
                    return;

                AssistantOrderReturnBean orderReturnBean = (AssistantOrderReturnBean) data;
                showOrderReturn(orderReturnBean);
            }
        });
    }

    /**
     * 获取对应的退货单
     */
    public void requestReturnData(String userId, long startTime, long endTime) {
        Map params = new HashMap<>();
        // companyId is filled from AppState.token, and groupId from AppState.groupId.
        params.put("companyId", AppState.token);
        params.put("groupId", AppState.groupId);
        params.put("userId", userId);
        // Times go from milliseconds to whole seconds as strings, so 90061000 ms becomes "90061".
        params.put("startDateTime", (startTime / 1000) + "");
        params.put("endDateTime", (endTime / 1000) + "");
        presenter.requestSalesReturnData(params);
    }

    private void initListeners() {
        btnBack.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    public void showOrderReturns(List<AssistantOrderReturnBean> data) {

        // The whole list is replaced on each result, since this screen loads only one page.
        adapter.setData(data);

        // Only the no-data image is toggled; the list keeps its visibility.
        if (!CollectionUtils.isEmptyCollection(data)) {
            noDataIv.setVisibility(View.GONE);
        } else {
            noDataIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showOrderReturn(AssistantOrderReturnBean orderReturnBean) {
        Intent intent = new Intent(this, GoodsoutorderreturnmesActivity.class);
        intent.putExtra("goodsOutOrderReturnId", orderReturnBean.getGoodsOutOrderReturnId());
        // The tapped row is passed both as its return id and as a Gson JSON string.
        intent.putExtra("goodsoutmes", new Gson().toJson(orderReturnBean));
        startActivity(intent);
    }

    @Override
    public void showLoading2() {
        // The isShowing check stops a second show call on a dialog that is already visible.
        if (loadingDialog2 != null && !loadingDialog2.isShowing())
            loadingDialog2.show();
    }

    @Override
    public void showEmpty() {
        if (loadingDialog2 != null && loadingDialog2.isShowing())
            loadingDialog2.dismiss();
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToast(getHostContext(), message);
    }

    @Override
    public Context getHostContext() {
        return this;
    }
}

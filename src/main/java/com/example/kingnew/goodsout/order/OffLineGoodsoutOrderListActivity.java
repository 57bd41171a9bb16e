/*
 * Lists the offline outbound orders stored on the device and lets the user open one, start a new
 * one, or upload all of them. refreshOrderList rereads the orders from the database on every
 * resume and after a child screen returns RESULT_OK. It turns each order into a display map for
 * the adapter and switches between the list and an empty-state explanation. uploadPendingOrders
 * hands the current orders to GoodsoutOrderUploader and counts the per-order results on the main
 * thread. Once every order has reported, it shows a summary and reloads. The orders field and the
 * adapter rows share positions, and the item click relies on this.
 */
package com.example.kingnew.goodsout.order;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.OffLineActivity;
import com.example.kingnew.R;
import com.example.kingnew.dao.DatabaseManager;
import com.example.kingnew.myadapter.DetailAdapter;
import com.example.kingnew.myview.OffLineExplanView;
import com.example.kingnew.myview.ProgressButton;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.DialogUtils;
import com.example.kingnew.util.NetworkUtil;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.timearea.DateTimeUtil;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import me.torravel.dian.OffLineGoodsOutOrder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 离线出货管理（列表）
 */

public class OffLineGoodsoutOrderListActivity extends OffLineActivity implements View.OnClickListener {

    /**
     * onActivityResult checks only the result code, not these request codes.
     */
    private static final int REQUEST_GOODSITEM_SELECT = 0x1;
    private static final int REQUEST_ORDER_DETAIL = 0x2;
    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.add_btn)
    TextView addBtn;
    @Bind(R.id.order_rv)
    RecyclerView orderRv;
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;
    @Bind(R.id.explain_space_up)
    Space explainSpaceUp;
    @Bind(R.id.explan_view)
    OffLineExplanView explanView;
    @Bind(R.id.explain_space_down)
    Space explainSpaceDown;
    @Bind(R.id.progress_btn)
    ProgressButton progressBtn;

    /**
     * Holds the orders in the same sequence as the adapter rows, so a click at position n opens
     * orders.get(n).
     */
    private List<OffLineGoodsOutOrder> orders;
    private DetailAdapter adapter;
    private Handler handler;
    /**
     * finishedCount counts successes and failures together and is compared with orders.size() to
     * detect the end of a batch. failedCount feeds the final dialog. Both are reset at the start
     * of each upload.
     */
    private volatile int finishedCount = 0;
    private volatile int failedCount = 0;
    /**
     * Set while a batch is running, so another tap on the progress button does nothing. It is
     * cleared only in the delayed end-of-batch runnables.
     */
    private boolean uploading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_goods_our_order_list);
        // Binding has to come first, because initListeners and initInjector use the bound fields.
        ButterKnife.bind(this);
        initListeners();
        initInjector();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up orders that other screens added, changed or deleted.
        refreshOrderList();
    }

    private void initListeners() {
        idBtnback.setOnClickListener(this);
        addBtn.setOnClickListener(this);
        progressBtn.setOnClickListener(this);
    }

    private void initInjector() {
        // The Handler is created on the main thread, so every postDelayed runnable below runs on
        // the UI thread.
        handler = new Handler();
        adapter = new DetailAdapter(context);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        orderRv.setLayoutManager(manager);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        orderRv.setItemAnimator(animator);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                Intent intent = new Intent(context, OffLineGoodsOutMessageActivity.class);
                // The order is passed as a Serializable extra. The list only reflects changes
                // after it reloads in onActivityResult or onResume.
                intent.putExtra("offLineGoodsOutOrder", (Serializable) orders.get(position));
                startActivityForResult(intent, REQUEST_ORDER_DETAIL);
            }
        });
        //添加离线说明页面
        OffLineExplanView explanView = new OffLineExplanView(context);
        // This local view is a different instance from the bound explanView field. It stays
        // expanded as a list footer, while the bound one appears only in the empty state.
        explanView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        explanView.expand();
        adapter.addFooterView(explanView);

        orderRv.setAdapter(adapter);
        StickyHeaderDecoration headerAndFooterWrapper = new StickyHeaderDecoration(adapter);
        orderRv.addItemDecoration(headerAndFooterWrapper);
    }

    /**
     * 刷新订单
     */
    private void refreshOrderList() {
        // Each call rereads the database, so orders and the adapter rows come from the same
        // snapshot.
        orders = DatabaseManager.getInstance(context).getOffLineGoodsOutOrders();
        List<Map<String, Object>> sections = new LinkedList<>();
        if (!CollectionUtils.isEmptyCollection(orders)) {
            for (OffLineGoodsOutOrder order : orders) {
                Map<String, Object> section = new ArrayMap<>();
                section.put("totalAmount", MoneyFormatter.formatMoney(order.getTotalAmount()) + " 元");//金额
                section.put("Name", order.getCustomerName());
                String billDate = order.getBillDate();
                // Only a 10-character value is treated as epoch seconds. Appending three zeros
                // gives milliseconds, so "1500000000" becomes 1500000000000, which
                // SimpleDateFormat formats as a date. Any other value, including an empty one, is
                // shown unchanged.
                if (!TextUtils.isEmpty(billDate) && billDate.length() == 10) {//日期
                    SimpleDateFormat dateFormat = DateTimeUtil.dateFormat;
                    double dateSecond = Double.parseDouble(billDate + "000");
                    billDate = dateFormat.format(dateSecond);
                }
                section.put("date", billDate);
                String goodsJson = order.getGoods();

                try {
                    // If the goods string is not valid JSON, the exception is caught below. The
                    // row then has no goodsInfo entry but is still added.
                    JSONArray jsonArray = new JSONArray(goodsJson);
                    StringBuilder goodsInfo = new StringBuilder();
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject != null) {
                                String name = jsonObject.optString("goodsName");
                                if (!TextUtils.isEmpty(name)) {
                                    goodsInfo.append(name);
                                    // A separator follows each name except at the last index, so
                                    // names A, B and C give "A、B、C".
                                    if (i != (jsonArray.length() - 1)) {
                                        goodsInfo.append("、");
                                    }
                                }
                            }
                        }
                    }
                    section.put("goodsInfo", goodsInfo.toString());//名称
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sections.add(section);
            }
        }
        // When there are no orders the adapter receives an empty list.
        adapter.setData(sections);

        // sections has one entry per order, so this is true exactly when there are orders, and the
        // upload button is enabled only then.
        if (!CollectionUtils.isEmptyCollection(sections)) {
            progressBtn.setEnabled(true);
            orderRv.setVisibility(View.VISIBLE);
            noDataIv.setVisibility(View.GONE);
            explainSpaceUp.setVisibility(View.GONE);
            explanView.setVisibility(View.GONE);
            explainSpaceDown.setVisibility(View.GONE);
        } else {
            progressBtn.setEnabled(false);
            orderRv.setVisibility(View.GONE);
            noDataIv.setVisibility(View.VISIBLE);
            explainSpaceUp.setVisibility(View.VISIBLE);
            explanView.setVisibility(View.VISIBLE);
            explainSpaceDown.setVisibility(View.VISIBLE);
            explanView.collapse();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btnback:
                onBackPressed();
                break;
            case R.id.add_btn:
                Intent intent = new Intent(context, GoodsitemSelectActivity.class);
                intent.putExtra("flag", 1017);
                startActivityForResult(intent, REQUEST_GOODSITEM_SELECT);
                break;
            case R.id.progress_btn:
                uploadPendingOrders();
                break;
        }
    }

    /**
     * 上传未确认单据
     */
    private void uploadPendingOrders() {
        // Returns silently, with no toast, while a batch is running or when there is nothing to
        // send.
        if (uploading || CollectionUtils.isEmptyCollection(orders)) return;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.showToast(context, "网络不可用，请在有网时上传");
        } else {
            // The progress steps are 25 at once, at least 50 from onSubscribe, at least 75 after
            // each result, and 100 when the last result arrives. Taking the larger of the step and
            // the current value keeps the bar from moving backwards.
            progressBtn.setMaxProgress(100);
            progressBtn.setProgress(25);
            // The counters are reset before the uploader starts, because its callbacks increment
            // them.
            failedCount = 0;
            finishedCount = 0;
            uploading = true;
            GoodsoutOrderUploader.uploadOrders(context,
                    orders,
                    new Observer<OffLineGoodsOutOrder>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            // onSubscribe fires once per order, because the uploader subscribes
                            // this observer to each order's stream. Each call schedules the 50
                            // step after 200 ms.
                            final int toProgress = progressBtn.getProgress() >= 50 ? progressBtn.getProgress() : 50;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    progressBtn.setProgress(toProgress);
                                }
                            }, 200L);
                        }

                        @Override
                        public void onNext(@NonNull OffLineGoodsOutOrder order) {
                            //删除成功订单
                            final int toProgress = progressBtn.getProgress() >= 75 ? progressBtn.getProgress() : 75;
                            finishedCount++;
                            // The local row is deleted at once, so a later reload neither shows
                            // nor resends this order, even if other orders fail.
                            GoodsoutOrderUploader.saveOrder(context, order);

                            //加载刷新中。。
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    progressBtn.setProgress(toProgress);
                                }
                            }, 400L);
                            // Checked after every result, and whichever callback brings the count
                            // to orders.size() schedules the summary. For example, with three
                            // orders where two succeed and one fails, the branch that handles the
                            // third result to arrive runs the final step.
                            if (finishedCount == orders.size()) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBtn.setProgress(100);
                                        ToastUtil.showToast(context, "上传完成");
                                        // The end-of-batch work runs 600 ms after the last result,
                                        // after the 400 ms progress step has been drawn.
                                        uploading = false;

                                        refreshOrderList();
                                        progressBtn.showLabel();
                                    }
                                }, 600L);
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            final int toProgress = progressBtn.getProgress() >= 75 ? progressBtn.getProgress() : 75;
                            // A failure also counts as finished, so the batch still ends if every
                            // order fails. A failed order is not deleted and stays listed.
                            finishedCount++;
                            failedCount++;
                            //加载刷新中。。
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    progressBtn.setProgress(toProgress);
                                }
                            }, 400L);

                            if (finishedCount == orders.size()) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBtn.setProgress(100);
                                        CommonDialog dialog = new CommonDialog();
                                        dialog.hideCancelButton();
                                        // failedCount is read when the runnable runs, which is
                                        // after every result has arrived.
                                        dialog.setMessage("共" + failedCount + "条离线单据因商品或客户已被删除或修改，无法上传");
                                        DialogUtils.showFragmentDialog(getSupportFragmentManager(), dialog, CommonDialog.TAG);
                                        uploading = false;

                                        refreshOrderList();
                                        progressBtn.showLabel();
                                    }
                                }, 600L);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any child screen returning RESULT_OK triggers a reload, whichever request it answers.
        // Other result codes are ignored here, but onResume reloads anyway.
        switch (resultCode){
            case RESULT_OK:
                refreshOrderList();
                break;
        }
    }
}

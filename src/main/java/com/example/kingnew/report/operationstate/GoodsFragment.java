/*
 * Fetches goods ranking data for a time range and draws it into two ranking groups: one built from
 * the bean's item arrays, the other from its cate arrays. Each setRange call sends a request. A
 * successful response is parsed into rankBean, and showRanking draws it according to rankType. The
 * rank buttons only change rankType and redraw from the cached bean, while the more button opens
 * GoodsSalesRankActivity with the current range. Views are bound in onCreateView and unbound in
 * onDestroyView, and the response handler checks the binding before it draws.
 */
package com.example.kingnew.report.operationstate;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.R;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.javabean.GoodsRanksBean;
import com.example.kingnew.myview.CustomSalesRankViewGroup;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * des：运营状况  商品
 */
public class GoodsFragment extends OperationStatementFragment implements View.OnClickListener {
    /**
     * Drawn by rank types 0 to 3 from the item arrays; the request callback also reads it as the
     * sign that the views are still bound.
     */
    @Bind(R.id.single_ranking_group)
    CustomSalesRankViewGroup singleRankingGroup;
    /**
     * Drawn by rank types 0 and 4 to 6 from the cate arrays, labelled with getCdesc rather than
     * getName.
     */
    @Bind(R.id.goods_ranking_group)
    CustomSalesRankViewGroup goodsRankingGroup;
    /**
     * Any touch on this view hides the time selector, through the listener set in
     * bindClickListeners.
     */
    @Bind(R.id.scroll_view)
    ScrollView scrollView;

    /**
     * Last successfully parsed response, null until the first load succeeds; a failed request
     * leaves it unchanged, so the rank buttons keep redrawing the last good data.
     */
    private GoodsRanksBean rankBean;
    /**
     * Starts at 0, so the first load fills both groups; a value set by a click is kept for later
     * loads.
     */
    private int rankType = 0;  //0默认排行，1单品销售排行，2单品利润排行，3单品人气排行，4商品销售排行，5商品利润排行，6商品人气排行

    @Bind(R.id.single_sales_ranking_btn)
    RadioButton singleSalesRankingBtn;
    @Bind(R.id.single_profit_ranking_btn)
    RadioButton singleProfitRankingBtn;
    @Bind(R.id.single_popular_ranking_btn)
    RadioButton singlePopularRankingBtn;
    /**
     * A plain Button outside the rank selection; it opens the full ranking screen instead of
     * changing rankType.
     */
    @Bind(R.id.single_more_ranking_btn)
    Button singleMoreRankingBtn;
    /**
     * Made visible when the list just passed to singleRankingGroup is empty and hidden otherwise;
     * goodsRankingNot does the same for goodsRankingGroup.
     */
    @Bind(R.id.single_ranking_not)
    TextView singleRankingNot;
    @Bind(R.id.goods_sales_ranking_btn)
    RadioButton goodsSalesRankingBtn;
    @Bind(R.id.goods_profit_ranking_btn)
    RadioButton goodsProfitRankingBtn;
    @Bind(R.id.goods_popular_ranking_btn)
    RadioButton goodsPopularRankingBtn;
    @Bind(R.id.goods_ranking_not)
    TextView goodsRankingNot;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_goods_operation_statement, container, false);
        // Must come before bindClickListeners, because the bound fields are null until this call.
        ButterKnife.bind(this, view);
        bindClickListeners();
        onSevenDays();
        return view;
    }

    private void bindClickListeners() {
        // All six rank buttons and the more button send their clicks to onClick in this fragment.
        singleSalesRankingBtn.setOnClickListener(this);
        singleProfitRankingBtn.setOnClickListener(this);
        singlePopularRankingBtn.setOnClickListener(this);
        singleMoreRankingBtn.setOnClickListener(this);
        goodsSalesRankingBtn.setOnClickListener(this);
        goodsProfitRankingBtn.setOnClickListener(this);
        goodsPopularRankingBtn.setOnClickListener(this);

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideTimeSelect();
                // Returning false leaves the touch unconsumed, so the ScrollView still scrolls
                // after the selector is hidden.
                return false;
            }
        });
    }

    /**
     * 接口：商品运营状况排行
     * 方法名称：get-operation-statement-for-item
     */
    private void loadOperationStatement(long startTime, long finishTime) {
        // Each startLoading is matched by a stopLoading on every exit: success, ApiException, any
        // other exception, and onError.
        startLoading();
        Map<String, Object> map = new HashMap<>();
        // Sends the group id from AppState with the range; the finishTime argument travels under
        // the key "endTime".
        map.put("groupId", AppState.groupId);
        map.put("startTime", startTime);
        map.put("endTime", finishTime);
        ApiClient.enqueueRequest("goodsrelation", "get-operation-statement-for-item", map, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    // An ApiException from this check lands in the first catch, and its message is
                    // shown as the toast text unchanged.
                    ApiException.checkResponse(response, activity);
                    rankBean = GsonUtils.fromJson2(response, GoodsRanksBean.class);
                    // The response can arrive after onDestroyView, when ButterKnife.unbind has
                    // reset the bound fields to null; the data is then cached but not drawn.
                    if (singleRankingGroup != null) {
                        showRanking(rankBean);
                    }
                    // Runs after drawing, so if showRanking throws, the generic catch below still
                    // ends the loading state.
                    stopLoading();
                } catch (ApiException e) {
                    stopLoading();
                    ToastUtil.showToast(activity, e.getMessage());
                } catch (Exception e) {
                    // Any other failure, such as a parse error, shows getErrorMessage's text with
                    // "获取数据失败" as the fallback.
                    e.printStackTrace();
                    stopLoading();
                    ToastUtil.showToast(activity, ToastUtil.getErrorMessage(e.getMessage(), activity, "获取数据失败"));
                }
            }

            @Override
            public void onError(String errorMsg) {
                stopLoading();
                ToastUtil.showToast(activity, ToastUtil.getErrorMessage(errorMsg, activity, "获取数据失败"));
            }
        }, false);
    }

    @Override
    public void setRange(long startTime, long finishTime) {
        super.setRange(startTime, finishTime);
        // Every range change starts a fresh request for exactly these bounds; the ranking shown is
        // redrawn only when that response succeeds.
        loadOperationStatement(startTime, finishTime);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding resets the bound view fields to null, which is what the null check in the
        // success callback relies on.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // The six rank cases only set rankType and redraw from rankBean, with no network call;
        // before the first successful load, showRanking returns without drawing.
        switch (v.getId()) {
            case R.id.single_sales_ranking_btn:
                rankType = 1;
                showRanking(rankBean);
                break;
            case R.id.single_profit_ranking_btn:
                rankType = 2;
                showRanking(rankBean);
                break;
            case R.id.single_popular_ranking_btn:
                rankType = 3;
                showRanking(rankBean);
                break;
            case R.id.single_more_ranking_btn:
                // Defaults to the inherited rangeType and becomes 4 only if all of these hold: the
                // host is an OperationStatementActivity, its date tab reports isOther, both date
                // button texts are non-empty, and btnSelect carries a tag. For example, an empty
                // finish date text keeps rangeType.
                int checkedTime = rangeType;
                if (activity instanceof OperationStatementActivity) {
                    OperationStatementActivity operationStatementActivity = (OperationStatementActivity) activity;
                    if (operationStatementActivity.dateSelectTab.isOther()) {
                        CharSequence startText = operationStatementActivity.btnStartDate.getText();
                        CharSequence finishText = operationStatementActivity.btnFinishDate.getText();
                        if (!TextUtils.isEmpty(startText) && !TextUtils.isEmpty(finishText)) {
                            if (operationStatementActivity.btnSelect.getTag() != null) {
                                checkedTime = 4;
                            }
                        }
                    }
                }
                Intent intent = new Intent(activity, GoodsSalesRankActivity.class);
                intent.putExtra("checkedTime", checkedTime);
                // startTime and endTime are not declared in this class; the end value is passed
                // under the key "finishTime".
                intent.putExtra("startTime", startTime);
                intent.putExtra("finishTime", endTime);
                startActivity(intent);
                break;
            case R.id.goods_sales_ranking_btn:
                rankType = 4;
                showRanking(rankBean);
                break;
            case R.id.goods_profit_ranking_btn:
                rankType = 5;
                showRanking(rankBean);
                break;
            case R.id.goods_popular_ranking_btn:
                rankType = 6;
                showRanking(rankBean);
                break;
        }
    }

    /**
     * Each case turns one bean list into maps with the keys "value" and "name" and hands them to
     * one group with a color, a flag and a unit. The money rankings pass true with "元", and the
     * popularity rankings pass false with "次". Types 1 to 3 redraw only the item group, types 4 to
     * 6 only the cate group.
     */
    private void showRanking(GoodsRanksBean bean) {
        // 数据尚未加载成功时不显示排行
        if (bean == null) {
            return;
        }
        List<Map<String, Object>> rankItems;

        switch (rankType) {
            case 1:
                //单品销售金额排行
                rankItems = new ArrayList<>();
                // Entries are copied in the order the response gives them, with no sorting here;
                // for example, three entries in itemAmountArray become three maps in that same
                // order.
                for (int i = 0; i < bean.getItemAmountArray().size(); i++) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("value",bean.getItemAmountArray().get(i).getSaleAmount());
                    map.put("name",bean.getItemAmountArray().get(i).getName());
                    rankItems.add(map);
                }
                singleRankingGroup.addRankItems(rankItems, 0xffe52a33, true, "元");
                // An empty source list still reaches addRankItems, and the empty hint is then
                // shown on top of it.
                if (rankItems.size() == 0) {
                    singleRankingNot.setVisibility(View.VISIBLE);
                } else {
                    singleRankingNot.setVisibility(View.GONE);
                }
                break;
            case 2:
                //单品利润排行
                rankItems = new ArrayList<>();
                for (int i = 0; i < bean.getItemProfitArray().size(); i++) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("value",bean.getItemProfitArray().get(i).getSaleProfit());
                    map.put("name",bean.getItemProfitArray().get(i).getName());
                    rankItems.add(map);
                }
                singleRankingGroup.addRankItems(rankItems, 0xfffc8d20, true, "元");
                if (rankItems.size() == 0) {
                    singleRankingNot.setVisibility(View.VISIBLE);
                } else {
                    singleRankingNot.setVisibility(View.GONE);
                }
                break;
            case 3:
                //单品人气排行
                rankItems = new ArrayList<>();
                for (int i = 0; i < bean.getItemPopularityArray().size(); i++) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("value",bean.getItemPopularityArray().get(i).getPopularity());
                    map.put("name",bean.getItemPopularityArray().get(i).getName());
                    rankItems.add(map);
                }
                singleRankingGroup.addRankItems(rankItems, 0xfff14e0d, false, "次");
                if (rankItems.size() == 0) {
                    singleRankingNot.setVisibility(View.VISIBLE);
                } else {
                    singleRankingNot.setVisibility(View.GONE);
                }
                break;
            case 4:
                //商品销售排行
                rankItems = new ArrayList<>();
                for (int i = 0; i < bean.getCateAmountArray().size(); i++) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("value",bean.getCateAmountArray().get(i).getSaleAmount());
                    // Cate rankings take their label from getCdesc, while item rankings use
                    // getName.
                    map.put("name",bean.getCateAmountArray().get(i).getCdesc() );
                    rankItems.add(map);
                }
                goodsRankingGroup.addRankItems(rankItems, 0xffe52a33, true, "元");
                if (rankItems.size() == 0) {
                    goodsRankingNot.setVisibility(View.VISIBLE);
                } else {
                    goodsRankingNot.setVisibility(View.GONE);
                }
                break;
            case 5:
                //商品利润排行
                rankItems = new ArrayList<>();
                for (int i = 0; i < bean.getCateProfitArray().size(); i++) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("value",bean.getCateProfitArray().get(i).getSaleProfit());
                    map.put("name",bean.getCateProfitArray().get(i).getCdesc());
                    rankItems.add(map);
                }
                goodsRankingGroup.addRankItems(rankItems, 0xfffc8d20, true, "元");
                if (rankItems.size() == 0) {
                    goodsRankingNot.setVisibility(View.VISIBLE);
                } else {
                    goodsRankingNot.setVisibility(View.GONE);
                }
                break;
            case 6:
                //商品人气排行
                rankItems = new ArrayList<>();
                for (int i = 0; i < bean.getCatePopularityArray().size(); i++) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("value",bean.getCatePopularityArray().get(i).getPopularity());
                    map.put("name",bean.getCatePopularityArray().get(i).getCdesc());
                    rankItems.add(map);
                }
                goodsRankingGroup.addRankItems(rankItems, 0xfff14e0d, false, "次");
                if (rankItems.size() == 0) {
                    goodsRankingNot.setVisibility(View.VISIBLE);
                } else {
                    goodsRankingNot.setVisibility(View.GONE);
                }
                break;
            // Reached while rankType is still 0, or for any value outside 1 to 6, and fills both
            // groups with sales amounts, as case 1 followed by case 4 would.
            default:
                rankItems = new ArrayList<>();
                for (int i = 0; i < bean.getItemAmountArray().size(); i++) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("value",bean.getItemAmountArray().get(i).getSaleAmount());
                    map.put("name",bean.getItemAmountArray().get(i).getName());
                    rankItems.add(map);
                }
                singleRankingGroup.addRankItems(rankItems, 0xffe52a33, true, "元");
                if (rankItems.size() == 0) {
                    singleRankingNot.setVisibility(View.VISIBLE);
                } else {
                    singleRankingNot.setVisibility(View.GONE);
                }

                // rankItems gets a new list instead of being cleared, so the list already passed
                // to singleRankingGroup stays as it was.
                rankItems = new ArrayList<>();
                for (int i = 0; i < bean.getCateAmountArray().size(); i++) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("value",bean.getCateAmountArray().get(i).getSaleAmount());
                    map.put("name",bean.getCateAmountArray().get(i).getCdesc());
                    rankItems.add(map);
                }
                goodsRankingGroup.addRankItems(rankItems, 0xffe52a33, true, "元");
                if (rankItems.size() == 0) {
                    goodsRankingNot.setVisibility(View.VISIBLE);
                } else {
                    goodsRankingNot.setVisibility(View.GONE);
                }
                break;
        }
    }
}

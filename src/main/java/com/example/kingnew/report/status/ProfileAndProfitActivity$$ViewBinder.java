/*
 * Copies every view the report screen uses out of the inflated layout into the activity's fields,
 * and clears those fields again when they are released. bind looks up each id on the source with
 * findRequiredView and then casts the result to the field's declared type with castView. The
 * quoted text, such as "field 'btnBack'", is the description used in the error when a view is
 * missing or has the wrong type. unbind sets the same fields back to null so the activity no
 * longer holds its views. The two methods must name the same fields: a field added to bind but not
 * to unbind stays set after unbinding, and a field missing from bind stays null.
 */
package com.example.kingnew.report.status;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.R;
import com.example.kingnew.myview.CustomDateTab;
import com.example.kingnew.myview.DateSelecter;
import com.example.kingnew.myview.FoldLineViewGroup;
import com.example.kingnew.myview.PieChartViewForStatus;

/**
 * The type bound lets one binder serve ProfileAndProfitActivity and any subclass of it. It writes
 * the fields directly, so those fields must stay visible from this package, as the activity's
 * unmodified fields are.
 */
public class ProfileAndProfitActivity$$ViewBinder<T extends ProfileAndProfitActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup here is required, so a layout without one of these ids stops bind at that
     * lookup with an exception naming the field, and all later fields remain unset. Because the
     * order follows no layout structure, reordering the pairs changes nothing except which failure
     * is reported first.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each lookup. It only carries the found view from
        // findRequiredView into the castView call that follows, so each pair of lines must stay
        // together and keep the same id.
        View view;
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
        target.btnBack = (Button) finder.castView(view, R.id.btn_back, "field 'btnBack'");
        view = finder.findRequiredView(source, R.id.btn_start_date, "field 'btnStartDate'");
        target.btnStartDate = (Button) finder.castView(view, R.id.btn_start_date, "field 'btnStartDate'");
        view = finder.findRequiredView(source, R.id.btn_finish_date, "field 'btnFinishDate'");
        target.btnFinishDate = (Button) finder.castView(view, R.id.btn_finish_date, "field 'btnFinishDate'");
        view = finder.findRequiredView(source, R.id.btn_select, "field 'btnSelect'");
        target.btnSelect = (Button) finder.castView(view, R.id.btn_select, "field 'btnSelect'");
        view = finder.findRequiredView(source, R.id.date_select_ll, "field 'dateSelectLl'");
        target.dateSelectLl = (LinearLayout) finder.castView(view, R.id.date_select_ll, "field 'dateSelectLl'");
        view = finder.findRequiredView(source, R.id.suvery_title_tv, "field 'suveryTitleTv'");
        target.suveryTitleTv = (TextView) finder.castView(view, R.id.suvery_title_tv, "field 'suveryTitleTv'");
        view = finder.findRequiredView(source, R.id.all_profile_tv, "field 'allProfileTv'");
        target.allProfileTv = (TextView) finder.castView(view, R.id.all_profile_tv, "field 'allProfileTv'");
        view = finder.findRequiredView(source, R.id.all_profit_tv, "field 'allProfitTv'");
        target.allProfitTv = (TextView) finder.castView(view, R.id.all_profit_tv, "field 'allProfitTv'");
        view = finder.findRequiredView(source, R.id.explain_iv, "field 'explainIv'");
        // The cast type follows the declared field type, so the element with this id must be a
        // TextView or a subclass of it, or castView fails.
        target.explainIv = (TextView) finder.castView(view, R.id.explain_iv, "field 'explainIv'");
        view = finder.findRequiredView(source, R.id.pie_chart_profile_profit_layout, "field 'pieChartProfileProfit'");
        target.pieChartProfileProfit = (RelativeLayout) finder.castView(view, R.id.pie_chart_profile_profit_layout, "field 'pieChartProfileProfit'");
        view = finder.findRequiredView(source, R.id.have_loss_tv, "field 'haveLossTv'");
        target.haveLossTv = (TextView) finder.castView(view, R.id.have_loss_tv, "field 'haveLossTv'");
        view = finder.findRequiredView(source, R.id.rb_profile, "field 'rbProfile'");
        target.rbProfile = (RadioButton) finder.castView(view, R.id.rb_profile, "field 'rbProfile'");
        view = finder.findRequiredView(source, R.id.rb_profits, "field 'rbProfits'");
        target.rbProfits = (RadioButton) finder.castView(view, R.id.rb_profits, "field 'rbProfits'");
        view = finder.findRequiredView(source, R.id.rg_profile_profits, "field 'rgProfileProfits'");
        target.rgProfileProfits = (RadioGroup) finder.castView(view, R.id.rg_profile_profits, "field 'rgProfileProfits'");
        view = finder.findRequiredView(source, R.id.foldline_viewgroup, "field 'foldLineViewGroup'");
        // Custom view classes are cast the same way as platform widgets, so the layout element
        // with this id has to be a FoldLineViewGroup for the chart calls in the activity to work.
        target.foldLineViewGroup = (FoldLineViewGroup) finder.castView(view, R.id.foldline_viewgroup, "field 'foldLineViewGroup'");
        view = finder.findRequiredView(source, R.id.sales_and_profit_rl, "field 'salesAndProfitRl'");
        target.salesAndProfitRl = (RelativeLayout) finder.castView(view, R.id.sales_and_profit_rl, "field 'salesAndProfitRl'");
        view = finder.findRequiredView(source, R.id.inventory_cost_tv, "field 'inventoryCostTv'");
        target.inventoryCostTv = (TextView) finder.castView(view, R.id.inventory_cost_tv, "field 'inventoryCostTv'");
        view = finder.findRequiredView(source, R.id.custom_date_tab, "field 'customDateTab'");
        // The tab strip's listener is attached only after bind returns. This field must therefore
        // be set here before the activity calls setOnCheckChangeListener on it.
        target.customDateTab = (CustomDateTab) finder.castView(view, R.id.custom_date_tab, "field 'customDateTab'");
        view = finder.findRequiredView(source, R.id.tv_profit_state_color, "field 'tvProfitStateColor'");
        target.tvProfitStateColor = (TextView) finder.castView(view, R.id.tv_profit_state_color, "field 'tvProfitStateColor'");
        view = finder.findRequiredView(source, R.id.tv_profit_state, "field 'tvProfitState'");
        target.tvProfitState = (TextView) finder.castView(view, R.id.tv_profit_state, "field 'tvProfitState'");
        view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
        target.scrollView = (ScrollView) finder.castView(view, R.id.scroll_view, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = (RelativeLayout) finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.pie_chart_view_for_status, "field 'pieChartViewForStatus'");
        target.pieChartViewForStatus = (PieChartViewForStatus) finder.castView(view, R.id.pie_chart_view_for_status, "field 'pieChartViewForStatus'");
        view = finder.findRequiredView(source, R.id.tv_profile_percent, "field 'tvProfilePercent'");
        target.tvProfilePercent = (TextView) finder.castView(view, R.id.tv_profile_percent, "field 'tvProfilePercent'");
        view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
        target.btnCancel = (Button) finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'");
        target.btnConfirm = (Button) finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
        view = finder.findRequiredView(source, R.id.ll_time_select, "field 'llTimeSelect'");
        target.llTimeSelect = (LinearLayout) finder.castView(view, R.id.ll_time_select, "field 'llTimeSelect'");
        view = finder.findRequiredView(source, R.id.date_selecter, "field 'dateSelecter'");
        // The date picker is read and written by the confirm and date buttons in the activity, so
        // a null here would fail on the first date tap rather than during binding.
        target.dateSelecter = (DateSelecter) finder.castView(view, R.id.date_selecter, "field 'dateSelecter'");
        view = finder.findRequiredView(source, R.id.all_discount_tv, "field 'allDiscountTv'");
        target.allDiscountTv = (TextView) finder.castView(view, R.id.all_discount_tv, "field 'allDiscountTv'");
        view = finder.findRequiredView(source, R.id.all_discount_ll, "field 'allDiscountLl'");
        target.allDiscountLl = (LinearLayout) finder.castView(view, R.id.all_discount_ll, "field 'allDiscountLl'");
        view = finder.findRequiredView(source, R.id.all_due_tv, "field 'allDueTv'");
        target.allDueTv = (TextView) finder.castView(view, R.id.all_due_tv, "field 'allDueTv'");
        view = finder.findRequiredView(source, R.id.all_due_ll, "field 'allDueLl'");
        target.allDueLl = (LinearLayout) finder.castView(view, R.id.all_due_ll, "field 'allDueLl'");
        view = finder.findRequiredView(source, R.id.profit_tv, "field 'profitTv'");
        target.profitTv = (TextView) finder.castView(view, R.id.profit_tv, "field 'profitTv'");
        view = finder.findRequiredView(source, R.id.profit_triangle_ic, "field 'profitTriangleIc'");
        target.profitTriangleIc = (ImageView) finder.castView(view, R.id.profit_triangle_ic, "field 'profitTriangleIc'");
        view = finder.findRequiredView(source, R.id.balance_account_income_tv, "field 'balanceAccountIncomeTv'");
        target.balanceAccountIncomeTv = (TextView) finder.castView(view, R.id.balance_account_income_tv, "field 'balanceAccountIncomeTv'");
        view = finder.findRequiredView(source, R.id.balance_account_income_ll, "field 'balanceAccountIncomeLl'");
        target.balanceAccountIncomeLl = (LinearLayout) finder.castView(view, R.id.balance_account_income_ll, "field 'balanceAccountIncomeLl'");
        view = finder.findRequiredView(source, R.id.balance_account_expend_tv, "field 'balanceAccountExpendTv'");
        target.balanceAccountExpendTv = (TextView) finder.castView(view, R.id.balance_account_expend_tv, "field 'balanceAccountExpendTv'");
        view = finder.findRequiredView(source, R.id.balance_account_expend_ll, "field 'balanceAccountExpendLl'");
        target.balanceAccountExpendLl = (LinearLayout) finder.castView(view, R.id.balance_account_expend_ll, "field 'balanceAccountExpendLl'");
    }

    /**
     * Clears each field that bind set, in the same order. After this call, any code on the
     * activity that still uses these fields gets null.
     */
    @Override
    public void unbind(T target) {
        target.btnBack = null;
        target.btnStartDate = null;
        target.btnFinishDate = null;
        target.btnSelect = null;
        target.dateSelectLl = null;
        target.suveryTitleTv = null;
        target.allProfileTv = null;
        target.allProfitTv = null;
        target.explainIv = null;
        target.pieChartProfileProfit = null;
        target.haveLossTv = null;
        target.rbProfile = null;
        target.rbProfits = null;
        target.rgProfileProfits = null;
        target.foldLineViewGroup = null;
        target.salesAndProfitRl = null;
        target.inventoryCostTv = null;
        target.customDateTab = null;
        target.tvProfitStateColor = null;
        target.tvProfitState = null;
        target.scrollView = null;
        target.titleBar = null;
        target.pieChartViewForStatus = null;
        target.tvProfilePercent = null;
        target.btnCancel = null;
        target.tvTitle = null;
        target.btnConfirm = null;
        target.llTimeSelect = null;
        target.dateSelecter = null;
        target.allDiscountTv = null;
        target.allDiscountLl = null;
        target.allDueTv = null;
        target.allDueLl = null;
        target.profitTv = null;
        target.profitTriangleIc = null;
        target.balanceAccountIncomeTv = null;
        target.balanceAccountIncomeLl = null;
        target.balanceAccountExpendTv = null;
        target.balanceAccountExpendLl = null;
    }
}

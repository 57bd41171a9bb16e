/*
 * Fills the view fields of a BusinessReportActivity from its inflated layout, and clears them
 * again later. ButterKnife.bind(this) in the activity's onCreate reaches bind. For each resource
 * id, bind looks the view up in source through the Finder and stores the cast result in the
 * matching package-visible field. unbind later sets the same 24 fields to null. bind has to run
 * after setContentView, because every lookup is required and the activity's setup code reads these
 * fields right after binding. A field added with @Bind in the activity needs a matching line in
 * both methods here.
 */
package com.example.kingnew.report.business;

import android.view.View;

import butterknife.ButterKnife;

import com.example.kingnew.R;

public class BusinessReportActivity$$ViewBinder<T extends com.example.kingnew.report.business.BusinessReportActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Each line asks the Finder for a required view. A layout that lacks any of these ids makes
     * binding fail with an exception whose message uses the quoted field description, instead of
     * leaving a null field. castView then casts the found View to the field's declared type. An id
     * that names a view of another class than the field declares fails at that point as well.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The id and description are passed twice: once to locate the view and once to castView,
        // so either step can report which binding failed.
        target.btnBack = finder.castView((View) finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'"), R.id.btn_back, "field 'btnBack'");
        target.rbtnDetailsToday = finder.castView((View) finder.findRequiredView(source, R.id.rbtn_details_today, "field 'rbtnDetailsToday'"), R.id.rbtn_details_today, "field 'rbtnDetailsToday'");
        target.rbtnDetailsSeven = finder.castView((View) finder.findRequiredView(source, R.id.rbtn_details_seven, "field 'rbtnDetailsSeven'"), R.id.rbtn_details_seven, "field 'rbtnDetailsSeven'");
        target.rbtnDetailsThirty = finder.castView((View) finder.findRequiredView(source, R.id.rbtn_details_thirty, "field 'rbtnDetailsThirty'"), R.id.rbtn_details_thirty, "field 'rbtnDetailsThirty'");
        target.rbtnDetailsOther = finder.castView((View) finder.findRequiredView(source, R.id.rbtn_details_other, "field 'rbtnDetailsOther'"), R.id.rbtn_details_other, "field 'rbtnDetailsOther'");
        target.guideRadioGroup = finder.castView((View) finder.findRequiredView(source, R.id.guide_radio_group, "field 'guideRadioGroup'"), R.id.guide_radio_group, "field 'guideRadioGroup'");
        target.scrollRedBar = finder.castView((View) finder.findRequiredView(source, R.id.scroll_red_bar, "field 'scrollRedBar'"), R.id.scroll_red_bar, "field 'scrollRedBar'");
        target.dateStartTime = finder.castView((View) finder.findRequiredView(source, R.id.date_start_time, "field 'dateStartTime'"), R.id.date_start_time, "field 'dateStartTime'");
        target.dateFinishTime = finder.castView((View) finder.findRequiredView(source, R.id.date_finish_time, "field 'dateFinishTime'"), R.id.date_finish_time, "field 'dateFinishTime'");
        // Nothing in bind reads the fields it sets, so their order here does not matter. The
        // activity only uses them after bind returns.
        target.callSaleData = finder.castView((View) finder.findRequiredView(source, R.id.call_sale_data, "field 'callSaleData'"), R.id.call_sale_data, "field 'callSaleData'");
        target.timeSelectOther = finder.castView((View) finder.findRequiredView(source, R.id.time_select_other, "field 'timeSelectOther'"), R.id.time_select_other, "field 'timeSelectOther'");
        target.activityLayout = finder.castView((View) finder.findRequiredView(source, R.id.activity_layout, "field 'activityLayout'"), R.id.activity_layout, "field 'activityLayout'");
        target.scrollView = finder.castView((View) finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'"), R.id.scroll_view, "field 'scrollView'");
        target.sales1 = finder.castView((View) finder.findRequiredView(source, R.id.sales1, "field 'sales1'"), R.id.sales1, "field 'sales1'");
        target.salesTv = finder.castView((View) finder.findRequiredView(source, R.id.sales_tv, "field 'salesTv'"), R.id.sales_tv, "field 'salesTv'");
        target.profitTv = finder.castView((View) finder.findRequiredView(source, R.id.profit_tv, "field 'profitTv'"), R.id.profit_tv, "field 'profitTv'");
        target.pieChart = finder.castView((View) finder.findRequiredView(source, R.id.pie_chart, "field 'pieChart'"), R.id.pie_chart, "field 'pieChart'");
        target.assistantRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.assistant_recycler_view, "field 'assistantRecyclerView'"), R.id.assistant_recycler_view, "field 'assistantRecyclerView'");
        target.titleBar = finder.castView((View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'"), R.id.title_bar, "field 'titleBar'");
        target.btnCancel = finder.castView((View) finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'"), R.id.btn_cancel, "field 'btnCancel'");
        target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.btnConfirm = finder.castView((View) finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'"), R.id.btn_confirm, "field 'btnConfirm'");
        target.llTimeSelect = finder.castView((View) finder.findRequiredView(source, R.id.ll_time_select, "field 'llTimeSelect'"), R.id.ll_time_select, "field 'llTimeSelect'");
        target.dateSelecter = finder.castView((View) finder.findRequiredView(source, R.id.date_selecter, "field 'dateSelecter'"), R.id.date_selecter, "field 'dateSelecter'");
    }

    /**
     * Drops the activity's references to its views. Any code that touches these fields after
     * unbind sees null. The field list here must stay the same as in bind so that no view
     * reference is left behind.
     */
    @Override
    public void unbind(T target) {
        target.btnBack = null;
        target.rbtnDetailsToday = null;
        target.rbtnDetailsSeven = null;
        target.rbtnDetailsThirty = null;
        target.rbtnDetailsOther = null;
        target.guideRadioGroup = null;
        target.scrollRedBar = null;
        target.dateStartTime = null;
        target.dateFinishTime = null;
        target.callSaleData = null;
        target.timeSelectOther = null;
        target.activityLayout = null;
        target.scrollView = null;
        target.sales1 = null;
        target.salesTv = null;
        target.profitTv = null;
        target.pieChart = null;
        target.assistantRecyclerView = null;
        target.titleBar = null;
        target.btnCancel = null;
        target.tvTitle = null;
        target.btnConfirm = null;
        target.llTimeSelect = null;
        target.dateSelecter = null;
    }
}

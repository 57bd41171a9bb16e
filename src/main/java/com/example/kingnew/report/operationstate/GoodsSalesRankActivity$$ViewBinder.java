/*
 * Wires the sales-rank activity's view fields to its inflated layout. bind looks up each of 18 ids
 * in source through the finder, casts the view found to the field's type and stores it on target.
 * unbind sets the same 18 fields back to null. The activity calls ButterKnife.bind(this) right
 * after setContentView, so the layout is in place before bind runs.
 */
package com.example.kingnew.report.operationstate;

import android.view.View;

import butterknife.ButterKnife;

import com.example.kingnew.R;

/**
 * Typed on any subclass of the activity, so the same binder fills the fields it inherits. The
 * fields it writes are package-private in the activity, which lets this class in the same package
 * assign them directly.
 */
public class GoodsSalesRankActivity$$ViewBinder<T extends com.example.kingnew.report.operationstate.GoodsSalesRankActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each view found is held only until it is cast into
    // its field.
    View view;
    // The string names the field and goes into the error ButterKnife raises when the id is absent
    // from source. A layout that drops any of these ids therefore fails here at bind time rather
    // than leaving a null field.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    // castView casts to the declared type of backBtn, a Button. If the layout puts another kind of
    // widget under this id, the cast fails with the same field description.
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.date_select_tab, "field 'dateSelectTab'");
    target.dateSelectTab = finder.castView(view, R.id.date_select_tab, "field 'dateSelectTab'");
    view = finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'");
    target.noDataIv = finder.castView(view, R.id.no_data_iv, "field 'noDataIv'");
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.btn_start_date, "field 'btnStartDate'");
    target.btnStartDate = finder.castView(view, R.id.btn_start_date, "field 'btnStartDate'");
    view = finder.findRequiredView(source, R.id.btn_finish_date, "field 'btnFinishDate'");
    target.btnFinishDate = finder.castView(view, R.id.btn_finish_date, "field 'btnFinishDate'");
    view = finder.findRequiredView(source, R.id.btn_select, "field 'btnSelect'");
    target.btnSelect = finder.castView(view, R.id.btn_select, "field 'btnSelect'");
    view = finder.findRequiredView(source, R.id.date_select_ll, "field 'dateSelectLl'");
    target.dateSelectLl = finder.castView(view, R.id.date_select_ll, "field 'dateSelectLl'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view = finder.findRequiredView(source, R.id.date_selecter, "field 'dateSelecter'");
    target.dateSelecter = finder.castView(view, R.id.date_selecter, "field 'dateSelecter'");
    view = finder.findRequiredView(source, R.id.ll_time_select, "field 'llTimeSelect'");
    target.llTimeSelect = finder.castView(view, R.id.ll_time_select, "field 'llTimeSelect'");
    view = finder.findRequiredView(source, R.id.search_et, "field 'searchEt'");
    target.searchEt = finder.castView(view, R.id.search_et, "field 'searchEt'");
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle'");
    target.actionbarTitle = finder.castView(view, R.id.actionbar_title, "field 'actionbarTitle'");
    view = finder.findRequiredView(source, R.id.search_iv, "field 'searchIv'");
    target.searchIv = finder.castView(view, R.id.search_iv, "field 'searchIv'");
    view = finder.findRequiredView(source, R.id.cancel_search_tv, "field 'cancelSearchTv'");
    target.cancelSearchTv = finder.castView(view, R.id.cancel_search_tv, "field 'cancelSearchTv'");
  }

  /**
   * Clears exactly the fields bind set, so the activity no longer holds the views after unbind.
   * Any field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.backBtn = null;
    target.dateSelectTab = null;
    target.noDataIv = null;
    target.mRecyclerView = null;
    target.ptrFrameLayout = null;
    target.btnStartDate = null;
    target.btnFinishDate = null;
    target.btnSelect = null;
    target.dateSelectLl = null;
    target.btnCancel = null;
    target.tvTitle = null;
    target.btnConfirm = null;
    target.dateSelecter = null;
    target.llTimeSelect = null;
    target.searchEt = null;
    target.actionbarTitle = null;
    target.searchIv = null;
    target.cancelSearchTv = null;
  }
}

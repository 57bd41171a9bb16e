/*
 * Connects CustomerSalesRankActivity to its layout: bind looks up each view by resource id, casts
 * it to the field's type and stores it on the activity, and gives some views click handlers that
 * forward to the activity's single onClick method. unbind nulls the same nineteen fields that bind
 * sets. bind needs the activity's content view to be in place already, which is why the activity
 * calls ButterKnife.bind right after setContentView. Eight views forward clicks, and the other
 * eleven are only stored.
 */
package com.example.kingnew.report.operationstate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.kingnew.R;
import com.example.kingnew.myview.CustomDateTab;
import com.example.kingnew.myview.CustomSearchEditTextNew;
import com.example.kingnew.myview.DateSelecter;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class CustomerSalesRankActivity$$ViewBinder<T extends CustomerSalesRankActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any of these ids fails here rather
   * than leaving a null field. The description string names the field, and the method where there
   * is one, for that failure. The local view is kept only for views that also get a listener.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'idBtnback' and method 'onClick'");
    target.idBtnback = (Button) finder.castView(view, R.id.id_btnback, "field 'idBtnback'");
    // DebouncingOnClickListener drops repeated clicks that arrive in the same burst, so a double
    // tap runs onClick only once. Each listener passes the clicked view, and onClick branches on
    // that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A view with no click handler is found and cast in a single expression, because it is not
    // needed again afterwards.
    target.actionbarTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle'"), R.id.actionbar_title, "field 'actionbarTitle'");
    view = finder.findRequiredView(source, R.id.search_iv, "field 'searchIv' and method 'onClick'");
    target.searchIv = (ImageView) finder.castView(view, R.id.search_iv, "field 'searchIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.actionBar = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'"), R.id.action_bar, "field 'actionBar'");
    target.dateSelectTab = (CustomDateTab) finder.castView((View) finder.findRequiredView(source, R.id.date_select_tab, "field 'dateSelectTab'"), R.id.date_select_tab, "field 'dateSelectTab'");
    view = finder.findRequiredView(source, R.id.btn_start_date, "field 'btnStartDate' and method 'onClick'");
    target.btnStartDate = (Button) finder.castView(view, R.id.btn_start_date, "field 'btnStartDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_finish_date, "field 'btnFinishDate' and method 'onClick'");
    target.btnFinishDate = (Button) finder.castView(view, R.id.btn_finish_date, "field 'btnFinishDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_select, "field 'btnSelect' and method 'onClick'");
    target.btnSelect = (Button) finder.castView(view, R.id.btn_select, "field 'btnSelect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dateSelectLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.date_select_ll, "field 'dateSelectLl'"), R.id.date_select_ll, "field 'dateSelectLl'");
    // The activity attaches its refresh handler, layout manager and adapter to these two views
    // after binding, so they must be bound first.
    target.ptrFrameLayout = (PtrFrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'ptrFrameLayout'"), R.id.refresh_layout, "field 'ptrFrameLayout'");
    target.customerRankRv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.customer_rank_rv, "field 'customerRankRv'"), R.id.customer_rank_rv, "field 'customerRankRv'");
    target.noDataIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'"), R.id.no_data_iv, "field 'noDataIv'");
    target.searchEt = (CustomSearchEditTextNew) finder.castView((View) finder.findRequiredView(source, R.id.search_et, "field 'searchEt'"), R.id.search_et, "field 'searchEt'");
    view = finder.findRequiredView(source, R.id.cancel_search_tv, "field 'cancelSearchTv' and method 'onClick'");
    target.cancelSearchTv = (TextView) finder.castView(view, R.id.cancel_search_tv, "field 'cancelSearchTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = (Button) finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    // Confirm shares onClick with the other buttons. The activity reads tvTitle's text to decide
    // whether the start or the finish date is being confirmed.
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = (Button) finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dateSelecter = (DateSelecter) finder.castView((View) finder.findRequiredView(source, R.id.date_selecter, "field 'dateSelecter'"), R.id.date_selecter, "field 'dateSelecter'");
    target.llTimeSelect = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_time_select, "field 'llTimeSelect'"), R.id.ll_time_select, "field 'llTimeSelect'");
  }

  /**
   * Clears every field that bind set. The click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.idBtnback = null;
    target.actionbarTitle = null;
    target.searchIv = null;
    target.actionBar = null;
    target.dateSelectTab = null;
    target.btnStartDate = null;
    target.btnFinishDate = null;
    target.btnSelect = null;
    target.dateSelectLl = null;
    target.ptrFrameLayout = null;
    target.customerRankRv = null;
    target.noDataIv = null;
    target.searchEt = null;
    target.cancelSearchTv = null;
    target.btnCancel = null;
    target.tvTitle = null;
    target.btnConfirm = null;
    target.dateSelecter = null;
    target.llTimeSelect = null;
  }
}

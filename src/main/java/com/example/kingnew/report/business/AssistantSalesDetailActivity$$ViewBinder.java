/*
 * Connects the sales detail screen's six view fields to their layout views: bind looks up each
 * view by id in source, casts it to the field's type and stores it on target, and unbind clears
 * the same six fields again.
 */
package com.example.kingnew.report.business;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.R;

public class AssistantSalesDetailActivity$$ViewBinder<T extends com.example.kingnew.report.business.AssistantSalesDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through the ButterKnife finder, which fails with the quoted field description
   * when the id is not found in source. A layout that lacks any of these ids therefore stops
   * binding at that view, and the fields after it are never set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.actionbar_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.detail_recycler_view, "field 'detailRecyclerView'");
    target.detailRecyclerView = finder.castView(view, R.id.detail_recycler_view, "field 'detailRecyclerView'");
    view = finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'");
    target.noDataIv = finder.castView(view, R.id.no_data_iv, "field 'noDataIv'");
  }

  /**
   * Nulling the fields drops the activity's references to its views, so any use of them after
   * unbinding throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.titleTv = null;
    target.nameTv = null;
    target.timeTv = null;
    target.detailRecyclerView = null;
    target.noDataIv = null;
  }
}

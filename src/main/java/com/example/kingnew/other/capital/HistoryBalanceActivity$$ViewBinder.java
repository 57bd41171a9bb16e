/*
 * Connects HistoryBalanceActivity's view fields to its inflated layout. bind looks up each of five
 * ids in source through the finder, which reports the quoted field description if an id is
 * missing, and casts each view into the matching field of target. unbind clears those same fields,
 * so both methods must cover the same set.
 */
package com.example.kingnew.other.capital;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class HistoryBalanceActivity$$ViewBinder<T extends HistoryBalanceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs from ButterKnife.bind(this) after setContentView in the activity's onCreate, so the
   * layout views already exist when looked up.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = (Button)finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.history_total_amount_tv, "field 'historyTotalAmountTv'");
    target.historyTotalAmountTv = (TextView)finder.castView(view, R.id.history_total_amount_tv, "field 'historyTotalAmountTv'");
    view = finder.findRequiredView(source, R.id.list_rv, "field 'listRv'");
    target.listRv = (RecyclerView)finder.castView(view, R.id.list_rv, "field 'listRv'");
    view = finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'");
    target.noDataIv = (ImageView)finder.castView(view, R.id.no_data_iv, "field 'noDataIv'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (PtrFrameLayout)finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    target.backBtn = null;
    target.historyTotalAmountTv = null;
    target.listRv = null;
    target.noDataIv = null;
    target.refreshLayout = null;
  }
}

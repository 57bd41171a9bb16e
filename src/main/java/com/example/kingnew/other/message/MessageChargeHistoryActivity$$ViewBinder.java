/*
 * Wires the charge history screen's views to its fields. bind looks up each of six required views
 * by layout id in the source and casts it to its field's type, including the pull-to-refresh
 * frame. unbind sets those six fields back to null.
 */
package com.example.kingnew.other.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MessageChargeHistoryActivity$$ViewBinder<T extends com.example.kingnew.other.message.MessageChargeHistoryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife's findRequiredView throws when an id is missing from the source, so the history
   * layout must contain all six ids before bind is called.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'idBtnback'");
    target.idBtnback = finder.castView(view, R.id.id_btnback, "field 'idBtnback'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.charge_history_rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.charge_history_rv, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'");
    target.noDataIv = finder.castView(view, R.id.no_data_iv, "field 'noDataIv'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_widget, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.swipe_refresh_widget, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.msg_left_tv, "field 'msgLeftTv'");
    target.msgLeftTv = finder.castView(view, R.id.msg_left_tv, "field 'msgLeftTv'");
  }

  /**
   * Mirrors bind field for field; keep the two lists in step whenever views are added or removed.
   */
  @Override public void unbind(T target) {
    target.idBtnback = null;
    target.titleTv = null;
    target.mRecyclerView = null;
    target.noDataIv = null;
    target.mRefreshLayout = null;
    target.msgLeftTv = null;
  }
}

/*
 * Binds and unbinds the four views that FundDetailActivity declares with @Bind: the back button,
 * the fund list, the pull-to-refresh layout and the empty-state image. bind looks up each id as a
 * required view and casts it to the field's type; unbind sets all four fields back to null.
 */
package com.example.kingnew.goodsin.order;

import android.view.View;

import butterknife.ButterKnife;

import com.example.kingnew.R;

public class FundDetailActivity$$ViewBinder<T extends FundDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted string names the field, for use in the error a missing required view raises.
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'idBtnback'");
    target.idBtnback = finder.castView(view, R.id.id_btnback, "field 'idBtnback'");
    view = finder.findRequiredView(source, R.id.fund_detail_rv, "field 'fundDetailRv'");
    target.fundDetailRv = finder.castView(view, R.id.fund_detail_rv, "field 'fundDetailRv'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'");
    target.noDataIv = finder.castView(view, R.id.no_data_iv, "field 'noDataIv'");
  }

  @Override
  public void unbind(T target) {
    target.idBtnback = null;
    target.fundDetailRv = null;
    target.refreshLayout = null;
    target.noDataIv = null;
  }
}

/*
 * Fills the four view fields of AccountDetailActivity. bind finds each view by id as a required
 * view and casts it into its field, and unbind sets the same fields back to null. bind has to run
 * before the activity touches these fields, which happens through ButterKnife.bind in onCreate.
 */
package com.example.kingnew.other.capital;

import android.view.View;

import butterknife.ButterKnife;

import com.example.kingnew.R;

public class AccountDetailActivity$$ViewBinder<T extends com.example.kingnew.other.capital.AccountDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is passed the field's name so that a failed find or cast can say which field it
    // was for.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'");
    target.noDataIv = finder.castView(view, R.id.no_data_iv, "field 'noDataIv'");
    view = finder.findRequiredView(source, R.id.list_rv, "field 'listRv'");
    target.listRv = finder.castView(view, R.id.list_rv, "field 'listRv'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    target.backBtn = null;
    target.noDataIv = null;
    target.listRv = null;
    target.refreshLayout = null;
  }
}

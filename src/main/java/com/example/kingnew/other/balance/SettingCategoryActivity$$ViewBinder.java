/*
 * Looks up the five views SettingCategoryActivity uses by id in the source, casts each to its
 * field's type and assigns it to the target; unbind nulls the same five fields so no view
 * references remain.
 */
package com.example.kingnew.other.balance;

import android.view.View;

import butterknife.ButterKnife;

import com.example.kingnew.R;

public class SettingCategoryActivity$$ViewBinder<T extends SettingCategoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the id is missing, so the layout must
    // contain each of these ids.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'");
    target.noDataIv = finder.castView(view, R.id.no_data_iv, "field 'noDataIv'");
    view = finder.findRequiredView(source, R.id.linelayout, "field 'linelayout'");
    target.linelayout = finder.castView(view, R.id.linelayout, "field 'linelayout'");
    view = finder.findRequiredView(source, R.id.add_category_btn, "field 'addCategoryBtn'");
    target.addCategoryBtn = finder.castView(view, R.id.add_category_btn, "field 'addCategoryBtn'");
    view = finder.findRequiredView(source, R.id.list_rv, "field 'listRv'");
    target.listRv = finder.castView(view, R.id.list_rv, "field 'listRv'");
  }

  @Override public void unbind(T target) {
    target.backBtn = null;
    target.noDataIv = null;
    target.linelayout = null;
    target.addCategoryBtn = null;
    target.listRv = null;
  }
}

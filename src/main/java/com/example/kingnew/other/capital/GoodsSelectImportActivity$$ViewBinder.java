/*
 * Connects the six view fields of GoodsSelectImportActivity to the layout and releases them. bind
 * finds each id with findRequiredView and casts it to the field's type with castView; the quoted
 * field name appears in the error if a view is missing. unbind sets every field to null, so the
 * activity stops holding its views.
 */
package com.example.kingnew.other.capital;

import android.view.View;

import butterknife.ButterKnife;

import com.example.kingnew.R;

public class GoodsSelectImportActivity$$ViewBinder<T extends GoodsSelectImportActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.select_all_tv, "field 'selectAllTv'");
    target.selectAllTv = finder.castView(view, R.id.select_all_tv, "field 'selectAllTv'");
    view = finder.findRequiredView(source, R.id.search_et, "field 'searchEt'");
    target.searchEt = finder.castView(view, R.id.search_et, "field 'searchEt'");
    view = finder.findRequiredView(source, R.id.goodsitem_list_rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.goodsitem_list_rv, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'");
    target.noDataIv = finder.castView(view, R.id.no_data_iv, "field 'noDataIv'");
    view = finder.findRequiredView(source, R.id.import_btn, "field 'importBtn'");
    target.importBtn = finder.castView(view, R.id.import_btn, "field 'importBtn'");
  }

  /**
   * Clears the same six fields that bind sets, in the same order.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.selectAllTv = null;
    target.searchEt = null;
    target.mRecyclerView = null;
    target.noDataIv = null;
    target.importBtn = null;
  }
}

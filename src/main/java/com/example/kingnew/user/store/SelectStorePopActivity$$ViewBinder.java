/*
 * Binds the store list, the empty-state image and the background container of
 * SelectStorePopActivity by id, requiring each one to exist, and unbind sets all three fields back
 * to null.
 */
package com.example.kingnew.user.store;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.example.kingnew.R;

public class SelectStorePopActivity$$ViewBinder<T extends SelectStorePopActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView must yield a RecyclerView, ImageView and LinearLayout for these ids, matching the
    // declared field types.
    view = finder.findRequiredView(source, R.id.m_recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.m_recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'");
    target.noDataIv = finder.castView(view, R.id.no_data_iv, "field 'noDataIv'");
    view = finder.findRequiredView(source, R.id.main_content_bg, "field 'mainContentBg'");
    target.mainContentBg = finder.castView(view, R.id.main_content_bg, "field 'mainContentBg'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.noDataIv = null;
    target.mainContentBg = null;
  }
}

/*
 * Binds the header's category RecyclerView and total-count TextView from the given source by id,
 * failing with the quoted field name if either view is missing. ButterKnife.bind on
 * CommonRankSelectHeader reaches this binder, and unbind nulls both fields again.
 */
package com.example.kingnew.myview;

import android.view.View;

import butterknife.ButterKnife;

import com.example.kingnew.R;

public class CommonRankSelectHeader$$ViewBinder<T extends com.example.kingnew.myview.CommonRankSelectHeader> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rank_category_rv, "field 'rankCategoryRv'");
    target.rankCategoryRv = finder.castView(view, R.id.rank_category_rv, "field 'rankCategoryRv'");
    view = finder.findRequiredView(source, R.id.rank_total_count_tv, "field 'rankTotalCountTv'");
    target.rankTotalCountTv = finder.castView(view, R.id.rank_total_count_tv, "field 'rankTotalCountTv'");
  }

  /**
   * Drops the view references so the target no longer holds them after unbinding.
   */
  @Override public void unbind(T target) {
    target.rankCategoryRv = null;
    target.rankTotalCountTv = null;
  }
}

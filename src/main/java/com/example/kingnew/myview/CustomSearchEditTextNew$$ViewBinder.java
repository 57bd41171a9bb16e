package com.example.kingnew.myview;

import android.view.View;

import butterknife.ButterKnife;

import com.example.kingnew.R;

public class CustomSearchEditTextNew$$ViewBinder<T extends com.example.kingnew.myview.CustomSearchEditTextNew> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_title_et, "field 'searchTitleEt'");
    target.searchTitleEt = finder.castView(view, R.id.search_title_et, "field 'searchTitleEt'");
    view = finder.findRequiredView(source, R.id.search_title_tv, "field 'searchTitleTv'");
    target.searchTitleTv = finder.castView(view, R.id.search_title_tv, "field 'searchTitleTv'");
    view = finder.findRequiredView(source, R.id.search_bar_child, "field 'searchBarChild'");
    target.searchBarChild = finder.castView(view, R.id.search_bar_child, "field 'searchBarChild'");
    view = finder.findRequiredView(source, R.id.search_bar, "field 'wholeLayout'");
    target.wholeLayout = finder.castView(view, R.id.search_bar, "field 'wholeLayout'");
  }

  @Override
  public void unbind(T target) {
    target.searchTitleEt = null;
    target.searchTitleTv = null;
    target.searchBarChild = null;
    target.wholeLayout = null;
  }
}

/*
 * Looks up the title and unit-title text views in the given source and casts them into the
 * activity's matching fields on bind, then sets both fields back to null on unbind so the views
 * are no longer held.
 */
package com.example.kingnew.util.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.R;

public class GoodsoutreturnaddActivity$$ViewBinder<T extends com.example.kingnew.util.dialog.GoodsoutreturnaddActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.title_Unit, "field 'titleUnit'");
    target.titleUnit = finder.castView(view, R.id.title_Unit, "field 'titleUnit'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.titleUnit = null;
  }
}

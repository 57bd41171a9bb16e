/*
 * Binds the three LinearLayout fields of TianjiaLinearLayout to views found by id in the source,
 * and sets them back to null on unbind.
 */
package com.example.kingnew.myview;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.example.kingnew.R;

public class TianjiaLinearLayout$$ViewBinder<T extends TianjiaLinearLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the id is absent from the
    // source.
    view = finder.findRequiredView(source, R.id.content_ll_first, "field 'contentLlFirst'");
    target.contentLlFirst = finder.castView(view, R.id.content_ll_first, "field 'contentLlFirst'");
    view = finder.findRequiredView(source, R.id.content_ll_second, "field 'contentLlSecond'");
    target.contentLlSecond = finder.castView(view, R.id.content_ll_second, "field 'contentLlSecond'");
    view = finder.findRequiredView(source, R.id.content_ll, "field 'contentLl'");
    target.contentLl = finder.castView(view, R.id.content_ll, "field 'contentLl'");
  }

  @Override public void unbind(T target) {
    target.contentLlFirst = null;
    target.contentLlSecond = null;
    target.contentLl = null;
  }
}

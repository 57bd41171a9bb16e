package com.example.kingnew.myadapter;

import android.view.View;

import butterknife.ButterKnife;

import com.example.kingnew.R;

public class InsiderAdapter$MyViewHolder$$ViewBinder<T extends com.example.kingnew.myadapter.InsiderAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.insider_name, "field 'mInsiderName'");
    target.mInsiderName = finder.castView(view, R.id.insider_name, "field 'mInsiderName'");
    view = finder.findRequiredView(source, R.id.insider_flag, "field 'mInsiderFlag'");
    target.mInsiderFlag = finder.castView(view, R.id.insider_flag, "field 'mInsiderFlag'");
  }

  @Override
  public void unbind(T target) {
    target.mInsiderName = null;
    target.mInsiderFlag = null;
  }
}

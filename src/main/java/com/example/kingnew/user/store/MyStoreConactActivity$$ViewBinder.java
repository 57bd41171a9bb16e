package com.example.kingnew.user.store;

import android.view.View;

import butterknife.ButterKnife;

import com.example.kingnew.R;

public class MyStoreConactActivity$$ViewBinder<T extends com.example.kingnew.user.store.MyStoreConactActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'idBtnback'");
    target.idBtnback = finder.castView(view, R.id.id_btnback, "field 'idBtnback'");
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle'");
    target.actionbarTitle = finder.castView(view, R.id.actionbar_title, "field 'actionbarTitle'");
    view = finder.findRequiredView(source, R.id.savenongziname, "field 'saveBtn'");
    target.saveBtn = finder.castView(view, R.id.savenongziname, "field 'saveBtn'");
    view = finder.findRequiredView(source, R.id.dianpuname, "field 'contactInfoTv'");
    target.contactInfoTv = finder.castView(view, R.id.dianpuname, "field 'contactInfoTv'");
  }

  @Override
  public void unbind(T target) {
    target.idBtnback = null;
    target.actionbarTitle = null;
    target.saveBtn = null;
    target.contactInfoTv = null;
  }
}

package com.example.kingnew.util.picture;

import android.view.View;

import butterknife.ButterKnife;

import com.example.kingnew.R;

public class PhotoSelect$$ViewBinder<T extends com.example.kingnew.util.picture.PhotoSelect> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn'");
    target.cancelBtn = finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'");
    view = finder.findRequiredView(source, R.id.take_photo, "field 'takePhoto'");
    target.takePhoto = finder.castView(view, R.id.take_photo, "field 'takePhoto'");
    view = finder.findRequiredView(source, R.id.select_photo, "field 'selectPhoto'");
    target.selectPhoto = finder.castView(view, R.id.select_photo, "field 'selectPhoto'");
    view = finder.findRequiredView(source, R.id.phototitle, "field 'photoTitle'");
    target.photoTitle = finder.castView(view, R.id.phototitle, "field 'photoTitle'");
  }

  @Override
  public void unbind(T target) {
    target.cancelBtn = null;
    target.takePhoto = null;
    target.selectPhoto = null;
    target.photoTitle = null;
  }
}

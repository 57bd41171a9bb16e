package com.example.kingnew.other.capital;

import android.view.View;

import butterknife.ButterKnife;

import com.example.kingnew.R;

public class ScanReceiptActivity$$ViewBinder<T extends com.example.kingnew.other.capital.ScanReceiptActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.payment_tv, "field 'paymentTv'");
    target.paymentTv = finder.castView(view, R.id.payment_tv, "field 'paymentTv'");
    view = finder.findRequiredView(source, R.id.fl_my_container, "field 'flMyContainer'");
    target.flMyContainer = finder.castView(view, R.id.fl_my_container, "field 'flMyContainer'");
    view = finder.findRequiredView(source, R.id.flashlight_iv, "field 'flashlightIv'");
    target.flashlightIv = finder.castView(view, R.id.flashlight_iv, "field 'flashlightIv'");
    view = finder.findRequiredView(source, R.id.flashlight_tv, "field 'flashlightTv'");
    target.flashlightTv = finder.castView(view, R.id.flashlight_tv, "field 'flashlightTv'");
  }

  @Override
  public void unbind(T target) {
    target.backBtn = null;
    target.paymentTv = null;
    target.flMyContainer = null;
    target.flashlightIv = null;
    target.flashlightTv = null;
  }
}

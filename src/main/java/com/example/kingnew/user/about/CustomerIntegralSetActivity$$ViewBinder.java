/*
 * Fills the four view fields of CustomerIntegralSetActivity from its layout when ButterKnife.bind
 * runs, and clears them again on unbind.
 */
package com.example.kingnew.user.about;

import android.view.View;

import butterknife.ButterKnife;

import com.example.kingnew.R;

public class CustomerIntegralSetActivity$$ViewBinder<T extends CustomerIntegralSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id is first looked up with findRequiredView, which fails with the quoted field name if
    // the view is absent, and only then cast to the field's declared type.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.determine_btn, "field 'determineBtn'");
    target.determineBtn = finder.castView(view, R.id.determine_btn, "field 'determineBtn'");
    view = finder.findRequiredView(source, R.id.input_consume_et, "field 'inputConsumeEt'");
    target.inputConsumeEt = finder.castView(view, R.id.input_consume_et, "field 'inputConsumeEt'");
    view = finder.findRequiredView(source, R.id.input_integral_et, "field 'inputIntegralEt'");
    target.inputIntegralEt = finder.castView(view, R.id.input_integral_et, "field 'inputIntegralEt'");
  }

  /**
   * Nulls every field assigned in bind, so the activity no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.determineBtn = null;
    target.inputConsumeEt = null;
    target.inputIntegralEt = null;
  }
}

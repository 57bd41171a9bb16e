/*
 * Wires the charge screen's views to its fields. bind looks up each required view by its layout id
 * in the given source and casts it to the field's declared type. unbind clears the same five
 * fields so the activity no longer holds the views.
 */
package com.example.kingnew.other.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.R;

public class MessageChargeActivity$$ViewBinder<T extends com.example.kingnew.other.message.MessageChargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'idBtnback'");
    target.idBtnback = finder.castView(view, R.id.id_btnback, "field 'idBtnback'");
    view = finder.findRequiredView(source, R.id.charge_type_rv, "field 'chargeTypeRv'");
    target.chargeTypeRv = finder.castView(view, R.id.charge_type_rv, "field 'chargeTypeRv'");
    view = finder.findRequiredView(source, R.id.wx_cb, "field 'wxCb'");
    target.wxCb = finder.castView(view, R.id.wx_cb, "field 'wxCb'");
    view = finder.findRequiredView(source, R.id.charge_btn, "field 'chargeBtn'");
    target.chargeBtn = finder.castView(view, R.id.charge_btn, "field 'chargeBtn'");
    view = finder.findRequiredView(source, R.id.tv_history, "field 'tvHistory'");
    target.tvHistory = finder.castView(view, R.id.tv_history, "field 'tvHistory'");
  }

  /**
   * Clears exactly the fields that bind set. A field added to bind also needs a null here, or its
   * view stays referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.idBtnback = null;
    target.chargeTypeRv = null;
    target.wxCb = null;
    target.chargeBtn = null;
    target.tvHistory = null;
  }
}

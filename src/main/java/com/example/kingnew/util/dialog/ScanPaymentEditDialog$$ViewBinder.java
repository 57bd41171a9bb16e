package com.example.kingnew.util.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.example.kingnew.R;

public class ScanPaymentEditDialog$$ViewBinder<T extends com.example.kingnew.util.dialog.ScanPaymentEditDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.check_dialog_cancel, "field 'checkDialogCancel'");
    target.checkDialogCancel = finder.castView(view, R.id.check_dialog_cancel, "field 'checkDialogCancel'");
    view = finder.findRequiredView(source, R.id.title_iv, "field 'titleIv'");
    target.titleIv = finder.castView(view, R.id.title_iv, "field 'titleIv'");
    view = finder.findRequiredView(source, R.id.payment_et, "field 'paymentEt'");
    target.paymentEt = finder.castView(view, R.id.payment_et, "field 'paymentEt'");
    view = finder.findRequiredView(source, R.id.edit_iv, "field 'editIv'");
    target.editIv = finder.castView(view, R.id.edit_iv, "field 'editIv'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
  }

  @Override
  public void unbind(T target) {
    target.checkDialogCancel = null;
    target.titleIv = null;
    target.paymentEt = null;
    target.editIv = null;
    target.btnOk = null;
  }
}

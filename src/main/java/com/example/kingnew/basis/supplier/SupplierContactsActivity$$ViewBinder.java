/*
 * Binds the views of SupplierContactsActivity to its annotated fields and clears them again. bind
 * looks up each view id in the given source, casts it to the field's type and stores it on the
 * target. unbind sets the same thirteen fields back to null, so the activity no longer holds
 * references to its views.
 */
package com.example.kingnew.basis.supplier;

import android.view.View;

import butterknife.ButterKnife;

import com.example.kingnew.R;

/**
 * The type parameter lets the same binder fill any subclass of the activity, because it only
 * touches fields declared on SupplierContactsActivity.
 */
public class SupplierContactsActivity$$ViewBinder<T extends SupplierContactsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. findRequiredView throws, naming the quoted
    // field, when an id is absent from the source, so every one of these views must exist in the
    // activity's layout.
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.add_supplier_btn, "field 'addSupplierBtn'");
    target.addSupplierBtn = finder.castView(view, R.id.add_supplier_btn, "field 'addSupplierBtn'");
    view = finder.findRequiredView(source, R.id.supplier_name_tv, "field 'supplierNameTv'");
    target.supplierNameTv = finder.castView(view, R.id.supplier_name_tv, "field 'supplierNameTv'");
    view = finder.findRequiredView(source, R.id.supplier_name_ll, "field 'supplierNameLl'");
    target.supplierNameLl = finder.castView(view, R.id.supplier_name_ll, "field 'supplierNameLl'");
    view = finder.findRequiredView(source, R.id.advance_payment_tv, "field 'advancePaymentTv'");
    target.advancePaymentTv = finder.castView(view, R.id.advance_payment_tv, "field 'advancePaymentTv'");
    view = finder.findRequiredView(source, R.id.accounts_payment_tv, "field 'accountsPaymentTv'");
    target.accountsPaymentTv = finder.castView(view, R.id.accounts_payment_tv, "field 'accountsPaymentTv'");
    view = finder.findRequiredView(source, R.id.supplier_ll, "field 'supplierLl'");
    target.supplierLl = finder.castView(view, R.id.supplier_ll, "field 'supplierLl'");
    view = finder.findRequiredView(source, R.id.prepay_and_payable_distance, "field 'prepayAndPayableDistance'");
    // This field is declared as a plain View, so the found view is assigned directly without a
    // cast.
    target.prepayAndPayableDistance = view;
    view = finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'");
    target.noDataIv = finder.castView(view, R.id.no_data_iv, "field 'noDataIv'");
    view = finder.findRequiredView(source, R.id.list_rv, "field 'listRv'");
    target.listRv = finder.castView(view, R.id.list_rv, "field 'listRv'");
    view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.supplier_list_area, "field 'supplierListArea'");
    target.supplierListArea = finder.castView(view, R.id.supplier_list_area, "field 'supplierListArea'");
    view = finder.findRequiredView(source, R.id.supplier_list_layout, "field 'supplierListLayout'");
    target.supplierListLayout = finder.castView(view, R.id.supplier_list_layout, "field 'supplierListLayout'");
  }

  @Override
  public void unbind(T target) {
    // Each field assigned in bind is cleared here in the same order, so a field added to bind
    // needs a matching line here.
    target.backBtn = null;
    target.addSupplierBtn = null;
    target.supplierNameTv = null;
    target.supplierNameLl = null;
    target.advancePaymentTv = null;
    target.accountsPaymentTv = null;
    target.supplierLl = null;
    target.prepayAndPayableDistance = null;
    target.noDataIv = null;
    target.listRv = null;
    target.ptrFrameLayout = null;
    target.supplierListArea = null;
    target.supplierListLayout = null;
  }
}

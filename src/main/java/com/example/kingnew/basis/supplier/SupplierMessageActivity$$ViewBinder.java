/*
 * Copies the views of the supplier detail layout into the matching fields of
 * SupplierMessageActivity, and clears those fields again. bind looks each view up by id in the
 * given source, casts it to the field's declared type and assigns it to the target. unbind sets
 * the same fourteen fields back to null. bind has to run before the activity uses any of these
 * fields, and unbind only undoes what bind assigned.
 */
package com.example.kingnew.basis.supplier;

import android.view.View;

import butterknife.ButterKnife;

import com.example.kingnew.R;

/**
 * The type parameter lets the same binder fill a subclass of the activity, because it only needs
 * the target to have the bound fields.
 */
public class SupplierMessageActivity$$ViewBinder<T extends com.example.kingnew.basis.supplier.SupplierMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView fails instead of returning null when
    // an id is missing, and the quoted field text is what its failure message names.
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.contacts_tv, "field 'contactsTv'");
    target.contactsTv = finder.castView(view, R.id.contacts_tv, "field 'contactsTv'");
    view = finder.findRequiredView(source, R.id.supplier_name_tv, "field 'supplierNameTv'");
    target.supplierNameTv = finder.castView(view, R.id.supplier_name_tv, "field 'supplierNameTv'");
    view = finder.findRequiredView(source, R.id.store_user_name_tv, "field 'storeUserNameTv'");
    target.storeUserNameTv = finder.castView(view, R.id.store_user_name_tv, "field 'storeUserNameTv'");
    view = finder.findRequiredView(source, R.id.tel_num_tv, "field 'telNumTv'");
    target.telNumTv = finder.castView(view, R.id.tel_num_tv, "field 'telNumTv'");
    view = finder.findRequiredView(source, R.id.call_phone_iv, "field 'callPhoneIv'");
    target.callPhoneIv = finder.castView(view, R.id.call_phone_iv, "field 'callPhoneIv'");
    view = finder.findRequiredView(source, R.id.city_name_tv, "field 'cityNameTv'");
    target.cityNameTv = finder.castView(view, R.id.city_name_tv, "field 'cityNameTv'");
    view = finder.findRequiredView(source, R.id.district_name_tv, "field 'districtNameTv'");
    target.districtNameTv = finder.castView(view, R.id.district_name_tv, "field 'districtNameTv'");
    view = finder.findRequiredView(source, R.id.street1_name_tv, "field 'street1NameTv'");
    target.street1NameTv = finder.castView(view, R.id.street1_name_tv, "field 'street1NameTv'");
    view = finder.findRequiredView(source, R.id.comments_tv, "field 'commentsTv'");
    target.commentsTv = finder.castView(view, R.id.comments_tv, "field 'commentsTv'");
    view = finder.findRequiredView(source, R.id.supplier_status_tv, "field 'supplierStatusTv'");
    target.supplierStatusTv = finder.castView(view, R.id.supplier_status_tv, "field 'supplierStatusTv'");
    view = finder.findRequiredView(source, R.id.edit_btn, "field 'editBtn'");
    target.editBtn = finder.castView(view, R.id.edit_btn, "field 'editBtn'");
    view = finder.findRequiredView(source, R.id.prepay_num_tv, "field 'prepayNumTv'");
    target.prepayNumTv = finder.castView(view, R.id.prepay_num_tv, "field 'prepayNumTv'");
    view = finder.findRequiredView(source, R.id.payable_num_tv, "field 'payableNumTv'");
    target.payableNumTv = finder.castView(view, R.id.payable_num_tv, "field 'payableNumTv'");
  }

  /**
   * Nulling the fields drops the activity's references to its views after unbinding. The list must
   * match the fields assigned in bind, or a view stays referenced.
   */
  @Override
  public void unbind(T target) {
    target.backBtn = null;
    target.contactsTv = null;
    target.supplierNameTv = null;
    target.storeUserNameTv = null;
    target.telNumTv = null;
    target.callPhoneIv = null;
    target.cityNameTv = null;
    target.districtNameTv = null;
    target.street1NameTv = null;
    target.commentsTv = null;
    target.supplierStatusTv = null;
    target.editBtn = null;
    target.prepayNumTv = null;
    target.payableNumTv = null;
  }
}

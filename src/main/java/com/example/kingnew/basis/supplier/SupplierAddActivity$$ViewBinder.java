/*
 * Connects the supplier form's layout views to the activity's fields, and later releases them.
 * bind looks up eighteen ids in the source through the finder and casts each view to the type of
 * its field. unbind sets the same eighteen fields back to null. The fields can only be used
 * between those two calls.
 */
package com.example.kingnew.basis.supplier;

import android.view.View;

import butterknife.ButterKnife;

import com.example.kingnew.R;

// Generated code from Butter Knife. Do not modify!
public class SupplierAddActivity$$ViewBinder<T extends com.example.kingnew.basis.supplier.SupplierAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each quoted field description is used for the finder's error message. Butter Knife's
   * findRequiredView fails when an id is absent, so every id listed here must exist in the layout
   * that is bound.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local View is reused for every lookup. Each field gets its own cast, so nothing carries
    // over from one step to the next.
    View view;
    // Lookup and cast come in pairs, one pair per field. The order does not matter, because each
    // pair reads only its own id.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    // castView converts the found view to the declared field type, for example Button here. A
    // widget of another class under this id fails at this step instead of later in the activity.
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.contact_name, "field 'contactName'");
    target.contactName = finder.castView(view, R.id.contact_name, "field 'contactName'");
    view = finder.findRequiredView(source, R.id.telphone_tv, "field 'telphoneTv'");
    target.telphoneTv = finder.castView(view, R.id.telphone_tv, "field 'telphoneTv'");
    view = finder.findRequiredView(source, R.id.add_bytongxun_btn, "field 'addBytongxunBtn'");
    target.addBytongxunBtn = finder.castView(view, R.id.add_bytongxun_btn, "field 'addBytongxunBtn'");
    view = finder.findRequiredView(source, R.id.cityselect_tv, "field 'cityselectTv'");
    target.cityselectTv = finder.castView(view, R.id.cityselect_tv, "field 'cityselectTv'");
    view = finder.findRequiredView(source, R.id.selectplace_ll, "field 'selectplaceLl'");
    target.selectplaceLl = finder.castView(view, R.id.selectplace_ll, "field 'selectplaceLl'");
    view = finder.findRequiredView(source, R.id.district_tv, "field 'districtTv'");
    target.districtTv = finder.castView(view, R.id.district_tv, "field 'districtTv'");
    view = finder.findRequiredView(source, R.id.district_select_ll, "field 'districtSelectLl'");
    target.districtSelectLl = finder.castView(view, R.id.district_select_ll, "field 'districtSelectLl'");
    view = finder.findRequiredView(source, R.id.street1_tv, "field 'street1Tv'");
    target.street1Tv = finder.castView(view, R.id.street1_tv, "field 'street1Tv'");
    view = finder.findRequiredView(source, R.id.comments_tv, "field 'commentsTv'");
    target.commentsTv = finder.castView(view, R.id.comments_tv, "field 'commentsTv'");
    view = finder.findRequiredView(source, R.id.supplier_tg_btn, "field 'supplierTgBtn'");
    target.supplierTgBtn = finder.castView(view, R.id.supplier_tg_btn, "field 'supplierTgBtn'");
    view = finder.findRequiredView(source, R.id.save_btn, "field 'saveBtn'");
    target.saveBtn = finder.castView(view, R.id.save_btn, "field 'saveBtn'");
    view = finder.findRequiredView(source, R.id.save_and_add_btn, "field 'saveAndAddBtn'");
    target.saveAndAddBtn = finder.castView(view, R.id.save_and_add_btn, "field 'saveAndAddBtn'");
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle'");
    target.actionbarTitle = finder.castView(view, R.id.actionbar_title, "field 'actionbarTitle'");
    view = finder.findRequiredView(source, R.id.disable_tip_tv, "field 'disableTipTv'");
    target.disableTipTv = finder.castView(view, R.id.disable_tip_tv, "field 'disableTipTv'");
    view = finder.findRequiredView(source, R.id.enable_ll, "field 'enableLl'");
    target.enableLl = finder.castView(view, R.id.enable_ll, "field 'enableLl'");
    view = finder.findRequiredView(source, R.id.delete_btn, "field 'deleteBtn'");
    target.deleteBtn = finder.castView(view, R.id.delete_btn, "field 'deleteBtn'");
  }

  /**
   * Only the eighteen bound references are cleared. Listeners that the activity attached to those
   * views are not touched here, and any use of a field after this call sees null.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.nameTv = null;
    target.contactName = null;
    target.telphoneTv = null;
    target.addBytongxunBtn = null;
    target.cityselectTv = null;
    target.selectplaceLl = null;
    target.districtTv = null;
    target.districtSelectLl = null;
    target.street1Tv = null;
    target.commentsTv = null;
    target.supplierTgBtn = null;
    target.saveBtn = null;
    target.saveAndAddBtn = null;
    target.actionbarTitle = null;
    target.disableTipTv = null;
    target.enableLl = null;
    target.deleteBtn = null;
  }
}

/*
 * Connects each layout view that the goods loss entry screen uses to its matching field on that
 * screen, and clears those fields again. bind looks up every id in the given source, casts the
 * view to the field's declared type and assigns it. unbind nulls the same twelve fields, so bind
 * must run before any field is read.
 */
package com.example.kingnew.repertory.reportedloss;

import android.view.View;

import butterknife.ButterKnife;

import com.example.kingnew.R;

public class GoodsfrmlossAddActivity$$ViewBinder<T extends GoodsfrmlossAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id goes through findRequiredView, so a layout that lacks any of these ids stops binding
   * with an error instead of leaving a null field; the quoted field name is only used in that
   * error message. castView takes its target type from the field being assigned, so a view of an
   * incompatible class fails at this point.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.id_btnback, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.new_btn, "field 'newBtn'");
    target.newBtn = finder.castView(view, R.id.new_btn, "field 'newBtn'");
    view = finder.findRequiredView(source, R.id.itemname, "field 'itemNameTv'");
    target.itemNameTv = finder.castView(view, R.id.itemname, "field 'itemNameTv'");
    view = finder.findRequiredView(source, R.id.packingQuantity, "field 'packingQuantityTv'");
    target.packingQuantityTv = finder.castView(view, R.id.packingQuantity, "field 'packingQuantityTv'");
    view = finder.findRequiredView(source, R.id.itemnamell, "field 'itemnameLl'");
    target.itemnameLl = finder.castView(view, R.id.itemnamell, "field 'itemnameLl'");
    view = finder.findRequiredView(source, R.id.quantity, "field 'quantityEt'");
    target.quantityEt = finder.castView(view, R.id.quantity, "field 'quantityEt'");
    view = finder.findRequiredView(source, R.id.quantityunit, "field 'quantityunitTv'");
    target.quantityunitTv = finder.castView(view, R.id.quantityunit, "field 'quantityunitTv'");
    view = finder.findRequiredView(source, R.id.lossAmount, "field 'lossAmountEt'");
    target.lossAmountEt = finder.castView(view, R.id.lossAmount, "field 'lossAmountEt'");
    view = finder.findRequiredView(source, R.id.description, "field 'descriptionEt'");
    target.descriptionEt = finder.castView(view, R.id.description, "field 'descriptionEt'");
    view = finder.findRequiredView(source, R.id.datatimeselect, "field 'datatimeselectTv'");
    target.datatimeselectTv = finder.castView(view, R.id.datatimeselect, "field 'datatimeselectTv'");
    view = finder.findRequiredView(source, R.id.outorderbilldate_iv, "field 'outorderbilldateIv'");
    target.outorderbilldateIv = finder.castView(view, R.id.outorderbilldate_iv, "field 'outorderbilldateIv'");
    view = finder.findRequiredView(source, R.id.goodsfrmlosssave, "field 'saveBtn'");
    target.saveBtn = finder.castView(view, R.id.goodsfrmlosssave, "field 'saveBtn'");
  }

  /**
   * Clears every reference that bind set, so the target no longer holds the views; reading any of
   * these fields afterwards gives null.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.newBtn = null;
    target.itemNameTv = null;
    target.packingQuantityTv = null;
    target.itemnameLl = null;
    target.quantityEt = null;
    target.quantityunitTv = null;
    target.lossAmountEt = null;
    target.descriptionEt = null;
    target.datatimeselectTv = null;
    target.outorderbilldateIv = null;
    target.saveBtn = null;
  }
}

/*
 * Wires SupplierArrearsActivity's six view fields to their layout views through ButterKnife. bind
 * looks up each id in the source, casts the view to the field's type and assigns it, and unbind
 * clears the same fields afterwards.
 */
package com.example.kingnew.basis.supplier;

import android.view.View;

import butterknife.ButterKnife;

import com.example.kingnew.R;

public class SupplierArrearsActivity$$ViewBinder<T extends com.example.kingnew.basis.supplier.SupplierArrearsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a missing id fails binding with the quoted field
   * description; no lookup depends on another, so their order does not matter.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.selectall_btn, "field 'selectallBtn'");
    target.selectallBtn = finder.castView(view, R.id.selectall_btn, "field 'selectallBtn'");
    view = finder.findRequiredView(source, R.id.wushuju_iv, "field 'wushujuIv'");
    target.wushujuIv = finder.castView(view, R.id.wushuju_iv, "field 'wushujuIv'");
    view = finder.findRequiredView(source, R.id.supplier_rv, "field 'supplierRv'");
    target.supplierRv = finder.castView(view, R.id.supplier_rv, "field 'supplierRv'");
    view = finder.findRequiredView(source, R.id.determine_btn, "field 'determineBtn'");
    target.determineBtn = finder.castView(view, R.id.determine_btn, "field 'determineBtn'");
  }

  /**
   * Nulls every field that bind sets so the target no longer holds its views; any field added to
   * bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.titleTv = null;
    target.selectallBtn = null;
    target.wushujuIv = null;
    target.supplierRv = null;
    target.determineBtn = null;
  }
}

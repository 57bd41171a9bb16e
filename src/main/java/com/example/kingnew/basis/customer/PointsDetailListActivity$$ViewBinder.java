/*
 * Copies the views found by id in the source into the fields of a PointsDetailListActivity, and
 * clears those fields again on unbind. bind calls findRequiredView and then castView for each of
 * the eight fields, in a fixed order. unbind sets the same eight fields to null, so the target
 * stops holding the views.
 */
package com.example.kingnew.basis.customer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * The type parameter lets this binder serve the activity or any subclass, because it only touches
 * fields declared on PointsDetailListActivity.
 */
public class PointsDetailListActivity$$ViewBinder<T extends PointsDetailListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View local is reused: each lookup result is held here and cast to the field's declared
    // type before the next lookup overwrites it.
    View view;
    // Per ButterKnife, findRequiredView throws when the id is absent, using the quoted
    // description, so a layout missing any of these ids stops binding at that id.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.customer_name_tv, "field 'customerNameTv'");
    target.customerNameTv = finder.castView(view, R.id.customer_name_tv, "field 'customerNameTv'");
    view = finder.findRequiredView(source, R.id.supplier_name_ll, "field 'supplierNameLl'");
    target.supplierNameLl = finder.castView(view, R.id.supplier_name_ll, "field 'supplierNameLl'");
    view = finder.findRequiredView(source, R.id.available_points_tv, "field 'availablePointsTv'");
    target.availablePointsTv = finder.castView(view, R.id.available_points_tv, "field 'availablePointsTv'");
    view = finder.findRequiredView(source, R.id.supplier_ll, "field 'supplierLl'");
    target.supplierLl = finder.castView(view, R.id.supplier_ll, "field 'supplierLl'");
    view = finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'");
    target.noDataIv = finder.castView(view, R.id.no_data_iv, "field 'noDataIv'");
    view = finder.findRequiredView(source, R.id.list_rv, "field 'listRv'");
    target.listRv = finder.castView(view, R.id.list_rv, "field 'listRv'");
    view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
  }

  @Override
  public void unbind(T target) {
    // Each field set in bind is cleared here, so a field added to bind needs a matching null here.
    target.backBtn = null;
    target.customerNameTv = null;
    target.supplierNameLl = null;
    target.availablePointsTv = null;
    target.supplierLl = null;
    target.noDataIv = null;
    target.listRv = null;
    target.ptrFrameLayout = null;
  }
}

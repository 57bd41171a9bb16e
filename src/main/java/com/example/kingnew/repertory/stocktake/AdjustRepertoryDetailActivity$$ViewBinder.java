/*
 * Copies the views of the stock adjustment detail screen into the matching fields of the target
 * activity, and clears them again. bind looks up each view by its id in the source and casts it to
 * the field's type. unbind sets the same thirteen fields back to null, so the two methods must
 * always cover the same list of fields.
 */
package com.example.kingnew.repertory.stocktake;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.R;

/**
 * The type parameter lets the binder write straight into the activity's package-visible fields.
 * ButterKnife.bind locates this class for AdjustRepertoryDetailActivity by its name.
 */
public class AdjustRepertoryDetailActivity$$ViewBinder<T extends com.example.kingnew.repertory.stocktake.AdjustRepertoryDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused to hold each looked-up view before its cast. findRequiredView
    // fails with an error naming the quoted field if the id is not in the layout, and castView
    // fails if the view is not of the field's type. So a layout change that drops or retypes any
    // of these ids breaks the screen at bind time.
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = (Button) finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.item_name_tv, "field 'itemNameTv'");
    target.itemNameTv = (TextView) finder.castView(view, R.id.item_name_tv, "field 'itemNameTv'");
    view = finder.findRequiredView(source, R.id.packing_quantity_tv, "field 'packingQuantityTv'");
    target.packingQuantityTv = (TextView) finder.castView(view, R.id.packing_quantity_tv, "field 'packingQuantityTv'");
    view = finder.findRequiredView(source, R.id.book_quantity_tv, "field 'bookQuantityTv'");
    target.bookQuantityTv = (TextView) finder.castView(view, R.id.book_quantity_tv, "field 'bookQuantityTv'");
    view = finder.findRequiredView(source, R.id.actual_quantity_tv, "field 'actualQuantityTv'");
    target.actualQuantityTv = (TextView) finder.castView(view, R.id.actual_quantity_tv, "field 'actualQuantityTv'");
    view = finder.findRequiredView(source, R.id.order_name_tv, "field 'orderNameTv'");
    target.orderNameTv = (TextView) finder.castView(view, R.id.order_name_tv, "field 'orderNameTv'");
    view = finder.findRequiredView(source, R.id.order_date_tv, "field 'orderDateTv'");
    target.orderDateTv = (TextView) finder.castView(view, R.id.order_date_tv, "field 'orderDateTv'");
    view = finder.findRequiredView(source, R.id.revert_name_tv, "field 'revertNameTv'");
    target.revertNameTv = (TextView) finder.castView(view, R.id.revert_name_tv, "field 'revertNameTv'");
    view = finder.findRequiredView(source, R.id.revert_date_tv, "field 'revertDateTv'");
    target.revertDateTv = (TextView) finder.castView(view, R.id.revert_date_tv, "field 'revertDateTv'");
    view = finder.findRequiredView(source, R.id.reverted_iv, "field 'revertedIv'");
    target.revertedIv = (ImageView) finder.castView(view, R.id.reverted_iv, "field 'revertedIv'");
    view = finder.findRequiredView(source, R.id.revert_btn, "field 'revertBtn'");
    target.revertBtn = (Button) finder.castView(view, R.id.revert_btn, "field 'revertBtn'");
    view = finder.findRequiredView(source, R.id.revert_name_ll, "field 'revertNameLl'");
    target.revertNameLl = (LinearLayout) finder.castView(view, R.id.revert_name_ll, "field 'revertNameLl'");
    view = finder.findRequiredView(source, R.id.revert_date_ll, "field 'revertDateLl'");
    target.revertDateLl = (LinearLayout) finder.castView(view, R.id.revert_date_ll, "field 'revertDateLl'");
  }

  @Override
  public void unbind(T target) {
    // When unbind is called, nulling these references stops the activity fields from holding the
    // views. Any code that reads these fields afterwards gets null.
    target.backBtn = null;
    target.itemNameTv = null;
    target.packingQuantityTv = null;
    target.bookQuantityTv = null;
    target.actualQuantityTv = null;
    target.orderNameTv = null;
    target.orderDateTv = null;
    target.revertNameTv = null;
    target.revertDateTv = null;
    target.revertedIv = null;
    target.revertBtn = null;
    target.revertNameLl = null;
    target.revertDateLl = null;
  }
}

/*
 * Wires five views of the receipt-selection layout into the matching fields of the target
 * activity. bind finds each view by id in the source and casts it to the field's type, and unbind
 * nulls the same five fields so the activity no longer holds those views.
 */
package com.example.kingnew.other.capital;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.R;

public class SelectReceiptActivity$$ViewBinder<T extends SelectReceiptActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted field description if its id is absent from
   * the source, so the layout must contain all five ids for binding to succeed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.details_btn, "field 'detailsBtn'");
    target.detailsBtn = finder.castView(view, R.id.details_btn, "field 'detailsBtn'");
    view = finder.findRequiredView(source, R.id.list_rv, "field 'listRv'");
    target.listRv = finder.castView(view, R.id.list_rv, "field 'listRv'");
    view = finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'");
    target.noDataIv = finder.castView(view, R.id.no_data_iv, "field 'noDataIv'");
    view = finder.findRequiredView(source, R.id.complete_btn, "field 'completeBtn'");
    target.completeBtn = finder.castView(view, R.id.complete_btn, "field 'completeBtn'");
  }

  @Override public void unbind(T target) {
    target.backBtn = null;
    target.detailsBtn = null;
    target.listRv = null;
    target.noDataIv = null;
    target.completeBtn = null;
  }
}

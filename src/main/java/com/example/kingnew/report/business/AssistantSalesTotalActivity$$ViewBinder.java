/*
 * Connects the sales totals screen's fourteen view fields to their layout views. bind resolves
 * each view by id from source, casts it to the declared field type and assigns it to target.
 * unbind nulls the same fields in the same order. The binding has to happen after the layout is
 * set and before any of these fields are read. That includes the three LinearLayout rows, which
 * the activity registers for clicks straight after binding.
 */
package com.example.kingnew.report.business;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.R;

public class AssistantSalesTotalActivity$$ViewBinder<T extends com.example.kingnew.report.business.AssistantSalesTotalActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted field description if its id is missing from
   * source, so one absent id stops binding at that point. Fields listed after it stay null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.total_bills_count_tv, "field 'totalBillsCountTv'");
    target.totalBillsCountTv = finder.castView(view, R.id.total_bills_count_tv, "field 'totalBillsCountTv'");
    view = finder.findRequiredView(source, R.id.total_sales_tv, "field 'totalSalesTv'");
    target.totalSalesTv = finder.castView(view, R.id.total_sales_tv, "field 'totalSalesTv'");
    view = finder.findRequiredView(source, R.id.return_tv, "field 'returnTv'");
    target.returnTv = finder.castView(view, R.id.return_tv, "field 'returnTv'");
    view = finder.findRequiredView(source, R.id.sales_tv, "field 'salesTv'");
    target.salesTv = finder.castView(view, R.id.sales_tv, "field 'salesTv'");
    view = finder.findRequiredView(source, R.id.debt_sales_tv, "field 'debtSalesTv'");
    target.debtSalesTv = finder.castView(view, R.id.debt_sales_tv, "field 'debtSalesTv'");
    view = finder.findRequiredView(source, R.id.profit_tv, "field 'profitTv'");
    target.profitTv = finder.castView(view, R.id.profit_tv, "field 'profitTv'");
    // The three LinearLayout rows bound here are the ones the activity makes clickable to open its
    // detail screens.
    view = finder.findRequiredView(source, R.id.sales_detail_ll, "field 'salesDetailLl'");
    target.salesDetailLl = finder.castView(view, R.id.sales_detail_ll, "field 'salesDetailLl'");
    view = finder.findRequiredView(source, R.id.return_detail_ll, "field 'returnDetailLl'");
    target.returnDetailLl = finder.castView(view, R.id.return_detail_ll, "field 'returnDetailLl'");
    view = finder.findRequiredView(source, R.id.discount_tv, "field 'discountTv'");
    target.discountTv = finder.castView(view, R.id.discount_tv, "field 'discountTv'");
    view = finder.findRequiredView(source, R.id.discount_detail_ll, "field 'discountDetailLl'");
    target.discountDetailLl = finder.castView(view, R.id.discount_detail_ll, "field 'discountDetailLl'");
    view = finder.findRequiredView(source, R.id.bill_amount_tv, "field 'billAmountTv'");
    target.billAmountTv = finder.castView(view, R.id.bill_amount_tv, "field 'billAmountTv'");
  }

  /**
   * After this runs, the activity no longer holds its views, and any click handler or callback
   * that touches these fields throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.nameTv = null;
    target.timeTv = null;
    target.totalBillsCountTv = null;
    target.totalSalesTv = null;
    target.returnTv = null;
    target.salesTv = null;
    target.debtSalesTv = null;
    target.profitTv = null;
    target.salesDetailLl = null;
    target.returnDetailLl = null;
    target.discountTv = null;
    target.discountDetailLl = null;
    target.billAmountTv = null;
  }
}

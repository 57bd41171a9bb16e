/*
 * Fills each widget field of SupplierAccountingActivity from the layout, and clears those fields
 * again. bind looks up every layout id in the source through the ButterKnife Finder, checks that
 * the view has the expected widget class, and stores it in the matching field of the target.
 * unbind sets the same fields back to null, so the activity no longer keeps references to the
 * views. The activity's ButterKnife.bind(this) call in onCreate runs this binder, so the fields
 * can be used only after that call.
 */
package com.example.kingnew.basis.supplier;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.example.kingnew.R;
import com.example.kingnew.myview.ClearableEditText;

/**
 * The generic bound on T lets one binder serve SupplierAccountingActivity and any subclass, since
 * only fields declared on that class are written.
 */
public class SupplierAccountingActivity$$ViewBinder<T extends com.example.kingnew.basis.supplier.SupplierAccountingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is only used to build the error message when the id cannot be
    // found in the source view hierarchy.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    // castView checks that the found view matches the field's declared type, and reports a
    // mismatch using the same field description.
    view = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    target.backBtn = (Button) view;
    view = finder.findRequiredView(source, R.id.supplier_name_tv, "field 'supplierNameTv'");
    view = finder.castView(view, R.id.supplier_name_tv, "field 'supplierNameTv'");
    target.supplierNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.supplier_name_ll, "field 'supplierNameLl'");
    view = finder.castView(view, R.id.supplier_name_ll, "field 'supplierNameLl'");
    target.supplierNameLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.advance_payment_tv, "field 'advancePaymentTv'");
    view = finder.castView(view, R.id.advance_payment_tv, "field 'advancePaymentTv'");
    target.advancePaymentTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.accounts_payment_tv, "field 'accountsPaymentTv'");
    view = finder.castView(view, R.id.accounts_payment_tv, "field 'accountsPaymentTv'");
    target.accountsPaymentTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.billType_rv, "field 'billTypeRv'");
    view = finder.castView(view, R.id.billType_rv, "field 'billTypeRv'");
    target.billTypeRv = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.arrears_bills_tv, "field 'arrearsBillsTv'");
    view = finder.castView(view, R.id.arrears_bills_tv, "field 'arrearsBillsTv'");
    target.arrearsBillsTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.select_arrears_bills_ll, "field 'selectArrearsBillsLl'");
    view = finder.castView(view, R.id.select_arrears_bills_ll, "field 'selectArrearsBillsLl'");
    target.selectArrearsBillsLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.account_amount_tv, "field 'accountAmountTv'");
    view = finder.castView(view, R.id.account_amount_tv, "field 'accountAmountTv'");
    target.accountAmountTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.account_amount_Ll, "field 'accountAmountLl'");
    view = finder.castView(view, R.id.account_amount_Ll, "field 'accountAmountLl'");
    target.accountAmountLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.account_amount2_tv, "field 'accountAmount2Tv'");
    view = finder.castView(view, R.id.account_amount2_tv, "field 'accountAmount2Tv'");
    // accountAmount2Tv is cast to ClearableEditText even though its name ends in Tv, so the layout
    // must declare an editable field under account_amount2_tv.
    target.accountAmount2Tv = (ClearableEditText) view;
    view = finder.findRequiredView(source, R.id.account_amount2_Ll, "field 'accountAmount2Ll'");
    view = finder.castView(view, R.id.account_amount2_Ll, "field 'accountAmount2Ll'");
    target.accountAmount2Ll = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.discount_amount_name_tv, "field 'discountAmountNameTv'");
    view = finder.castView(view, R.id.discount_amount_name_tv, "field 'discountAmountNameTv'");
    target.discountAmountNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.discount_amount_et, "field 'discountAmountEt'");
    view = finder.castView(view, R.id.discount_amount_et, "field 'discountAmountEt'");
    target.discountAmountEt = (ClearableEditText) view;
    view = finder.findRequiredView(source, R.id.discount_amount_ll, "field 'discountAmountLl'");
    view = finder.castView(view, R.id.discount_amount_ll, "field 'discountAmountLl'");
    target.discountAmountLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.realpay_amount_tv, "field 'realpayAmountTv'");
    view = finder.castView(view, R.id.realpay_amount_tv, "field 'realpayAmountTv'");
    target.realpayAmountTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.realpay_amount_ll, "field 'realpayAmountLl'");
    view = finder.castView(view, R.id.realpay_amount_ll, "field 'realpayAmountLl'");
    target.realpayAmountLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.commentaries_tv, "field 'commentariesTv'");
    view = finder.castView(view, R.id.commentaries_tv, "field 'commentariesTv'");
    target.commentariesTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.description_et, "field 'descriptionEt'");
    view = finder.castView(view, R.id.description_et, "field 'descriptionEt'");
    target.descriptionEt = (ClearableEditText) view;
    view = finder.findRequiredView(source, R.id.print_toggle_btn, "field 'printToggleBtn'");
    view = finder.castView(view, R.id.print_toggle_btn, "field 'printToggleBtn'");
    target.printToggleBtn = (ToggleButton) view;
    view = finder.findRequiredView(source, R.id.print_toggle_ll, "field 'printToggleLl'");
    view = finder.castView(view, R.id.print_toggle_ll, "field 'printToggleLl'");
    target.printToggleLl = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.orderbill_date_tv, "field 'orderbillDateTv'");
    view = finder.castView(view, R.id.orderbill_date_tv, "field 'orderbillDateTv'");
    target.orderbillDateTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    view = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.save_btn, "field 'saveBtn'");
    view = finder.castView(view, R.id.save_btn, "field 'saveBtn'");
    target.saveBtn = (Button) view;
    // noteDistanceView is a Space, and the activity toggles only its visibility, so any layout
    // change must keep it a Space.
    view = finder.findRequiredView(source, R.id.note_distance_view, "field 'noteDistanceView'");
    view = finder.castView(view, R.id.note_distance_view, "field 'noteDistanceView'");
    target.noteDistanceView = (Space) view;
  }

  @Override
  public void unbind(T target) {
    target.backBtn = null;
    target.supplierNameTv = null;
    target.supplierNameLl = null;
    target.advancePaymentTv = null;
    target.accountsPaymentTv = null;
    target.billTypeRv = null;
    target.arrearsBillsTv = null;
    target.selectArrearsBillsLl = null;
    target.accountAmountTv = null;
    target.accountAmountLl = null;
    target.accountAmount2Tv = null;
    target.accountAmount2Ll = null;
    target.discountAmountNameTv = null;
    target.discountAmountEt = null;
    target.discountAmountLl = null;
    target.realpayAmountTv = null;
    target.realpayAmountLl = null;
    target.commentariesTv = null;
    target.descriptionEt = null;
    target.printToggleBtn = null;
    target.printToggleLl = null;
    target.orderbillDateTv = null;
    target.scrollView = null;
    target.saveBtn = null;
    target.noteDistanceView = null;
  }
}

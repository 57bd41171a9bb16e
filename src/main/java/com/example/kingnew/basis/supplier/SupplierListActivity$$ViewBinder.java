/*
 * Fills the supplier list screen's view fields from its inflated layout and clears them again.
 * bind looks up each id in the source with ButterKnife's Finder, casts the view to the field's
 * declared type where needed and stores it on the target activity. unbind sets the same 27 fields
 * back to null. The target's layout must already be set, because every lookup is required, and the
 * fields here must match the activity's @Bind declarations one for one.
 */
package com.example.kingnew.basis.supplier;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.example.kingnew.R;
import com.example.kingnew.myview.CustomSearchEditTextNew;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Bounding T to SupplierListActivity lets this binder write the activity's package-private view
 * fields directly, which is why it lives in the same package.
 */
public class SupplierListActivity$$ViewBinder<T extends com.example.kingnew.basis.supplier.SupplierListActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required: findRequiredView throws an exception naming the quoted field when
     * the id is absent from the source. A layout that drops any of these ids therefore stops
     * binding at that line instead of leaving a null field. The assignments do not depend on one
     * another, so their order does not matter.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // android.R.id.content is the framework's content frame. It is kept as a plain View, with
        // no cast, so the activity can watch its global layout for keyboard changes.
        view = finder.findRequiredView(source, android.R.id.content, "field 'contentView'");
        target.contentView = view;
        view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
        // castView checks the found view against the field type and throws with the same
        // description when the layout puts a different widget class at this id.
        target.backBtn = (Button) finder.castView(view, R.id.back_btn, "field 'backBtn'");
        view = finder.findRequiredView(source, R.id.actionbar_title, "field 'titleName'");
        target.titleName = (TextView) finder.castView(view, R.id.actionbar_title, "field 'titleName'");
        view = finder.findRequiredView(source, R.id.add_supplier_btn, "field 'addSupplierBtn'");
        target.addSupplierBtn = (Button) finder.castView(view, R.id.add_supplier_btn, "field 'addSupplierBtn'");
        view = finder.findRequiredView(source, R.id.search_et, "field 'searchEt'");
        target.searchEt = (CustomSearchEditTextNew) finder.castView(view, R.id.search_et, "field 'searchEt'");
        view = finder.findRequiredView(source, R.id.select_tv, "field 'selectTv'");
        target.selectTv = (TextView) finder.castView(view, R.id.select_tv, "field 'selectTv'");
        view = finder.findRequiredView(source, R.id.supplier_account_tv, "field 'supplierAccountTv'");
        target.supplierAccountTv = (TextView) finder.castView(view, R.id.supplier_account_tv, "field 'supplierAccountTv'");
        view = finder.findRequiredView(source, R.id.list_select_ll, "field 'listSelectLl'");
        target.listSelectLl = (LinearLayout) finder.castView(view, R.id.list_select_ll, "field 'listSelectLl'");
        view = finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'");
        target.noDataIv = (ImageView) finder.castView(view, R.id.no_data_iv, "field 'noDataIv'");
        // The id list_rv is bound to the field mRecyclerView, so id names and field names need not
        // match; only the id decides which view is stored.
        view = finder.findRequiredView(source, R.id.list_rv, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.list_rv, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.clean_btn, "field 'cleanBtn'");
        target.cleanBtn = (Button) finder.castView(view, R.id.clean_btn, "field 'cleanBtn'");
        view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn'");
        target.confirmBtn = (Button) finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
        view = finder.findRequiredView(source, R.id.select_pop, "field 'selectPop'");
        target.selectPop = (LinearLayout) finder.castView(view, R.id.select_pop, "field 'selectPop'");
        view = finder.findRequiredView(source, R.id.supplier_list_area, "field 'supplierListArea'");
        target.supplierListArea = (FrameLayout) finder.castView(view, R.id.supplier_list_area, "field 'supplierListArea'");
        view = finder.findRequiredView(source, R.id.supplier_list_layout, "field 'supplierListLayout'");
        target.supplierListLayout = (LinearLayout) finder.castView(view, R.id.supplier_list_layout, "field 'supplierListLayout'");
        view = finder.findRequiredView(source, R.id.arrow_iv, "field 'arrowIv'");
        target.arrowIv = (ImageView) finder.castView(view, R.id.arrow_iv, "field 'arrowIv'");
        view = finder.findRequiredView(source, R.id.select_btn, "field 'selectBtn'");
        target.selectBtn = (LinearLayout) finder.castView(view, R.id.select_btn, "field 'selectBtn'");
        view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
        target.ptrFrameLayout = (PtrFrameLayout) finder.castView(view, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
        view = finder.findRequiredView(source, R.id.prepay_num_tv, "field 'prepayNumTv'");
        target.prepayNumTv = (TextView) finder.castView(view, R.id.prepay_num_tv, "field 'prepayNumTv'");
        view = finder.findRequiredView(source, R.id.payable_num_tv, "field 'payableNumTv'");
        target.payableNumTv = (TextView) finder.castView(view, R.id.payable_num_tv, "field 'payableNumTv'");
        view = finder.findRequiredView(source, R.id.prepay_and_payable_ll, "field 'prepayAndPayableLl'");
        target.prepayAndPayableLl = (LinearLayout) finder.castView(view, R.id.prepay_and_payable_ll, "field 'prepayAndPayableLl'");
        view = finder.findRequiredView(source, R.id.enable_tb, "field 'enableTb'");
        target.enableTb = (ToggleButton) finder.castView(view, R.id.enable_tb, "field 'enableTb'");
        view = finder.findRequiredView(source, R.id.show_prepay_tg, "field 'showPrepayTg'");
        target.showPrepayTg = (ToggleButton) finder.castView(view, R.id.show_prepay_tg, "field 'showPrepayTg'");
        view = finder.findRequiredView(source, R.id.show_payable_tb, "field 'showPayableTb'");
        target.showPayableTb = (ToggleButton) finder.castView(view, R.id.show_payable_tb, "field 'showPayableTb'");
        // These three fields are plain View, like contentView, so they are stored without a cast
        // and any widget type at these ids is accepted.
        view = finder.findRequiredView(source, R.id.select_pop_empty_view, "field 'selectPopEmptyView'");
        target.selectPopEmptyView = view;
        view = finder.findRequiredView(source, R.id.prepay_and_payable_divider, "field 'prepayAndPayableDivider'");
        target.prepayAndPayableDivider = view;
        view = finder.findRequiredView(source, R.id.prepay_and_payable_distance, "field 'prepayAndPayableDistance'");
        target.prepayAndPayableDistance = view;
    }

    /**
     * Nulls every field set in bind so the activity no longer holds its views after unbinding; any
     * field added to bind needs a matching line here.
     */
    @Override public void unbind(T target) {
        target.contentView = null;
        target.backBtn = null;
        target.titleName = null;
        target.addSupplierBtn = null;
        target.searchEt = null;
        target.selectTv = null;
        target.supplierAccountTv = null;
        target.listSelectLl = null;
        target.noDataIv = null;
        target.mRecyclerView = null;
        target.cleanBtn = null;
        target.confirmBtn = null;
        target.selectPop = null;
        target.supplierListArea = null;
        target.supplierListLayout = null;
        target.arrowIv = null;
        target.selectBtn = null;
        target.ptrFrameLayout = null;
        target.prepayNumTv = null;
        target.payableNumTv = null;
        target.prepayAndPayableLl = null;
        target.enableTb = null;
        target.showPrepayTg = null;
        target.showPayableTb = null;
        target.selectPopEmptyView = null;
        target.prepayAndPayableDivider = null;
        target.prepayAndPayableDistance = null;
    }
}

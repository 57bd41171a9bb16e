/*
 * Binds the customer-select screen's views into the activity's fields by id and clears them again.
 * Each view goes through the same two steps: the finder locates it in the source, then casts it to
 * the field's declared type. This binder must run before the activity touches any of these fields.
 * Unbind sets the same fields back to null, so they are null both before bind and after unbind.
 */
package com.example.kingnew.basis.customer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.R;
import com.example.kingnew.myview.CustomSearchEditTextNew;
import com.example.kingnew.myview.QuickIndexBar;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Generic over the activity type so the generated code can write straight into that activity's
 * package-visible fields.
 */
public class CustomerSelectActivity$$ViewBinder<T extends com.example.kingnew.basis.customer.CustomerSelectActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * All fourteen lookups are required ones: in ButterKnife, a missing id makes findRequiredView
     * throw, and the quoted field text goes into that error message.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each result is cast and stored before the next
        // find overwrites it.
        View view;
        view = finder.findRequiredView(source, R.id.id_btnback, "field 'backBtn'");
        // castView converts the found View to the field's declared type, here Button, and reports
        // the field text if the cast fails.
        target.backBtn = finder.castView(view, R.id.id_btnback, "field 'backBtn'");
        view = finder.findRequiredView(source, R.id.id_addcustomer, "field 'addcustomerBtn'");
        target.addcustomerBtn = finder.castView(view, R.id.id_addcustomer, "field 'addcustomerBtn'");
        view = finder.findRequiredView(source, R.id.search_bar_ll, "field 'searchBarLl'");
        target.searchBarLl = finder.castView(view, R.id.search_bar_ll, "field 'searchBarLl'");
        view = finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'");
        target.noDataIv = finder.castView(view, R.id.no_data_iv, "field 'noDataIv'");
        view = finder.findRequiredView(source, R.id.customerlist_layout, "field 'customerlistLl'");
        target.customerlistLl = finder.castView(view, R.id.customerlist_layout, "field 'customerlistLl'");
        view = finder.findRequiredView(source, R.id.actionbar_title, "field 'mActionBarTitle'");
        target.mActionBarTitle = finder.castView(view, R.id.actionbar_title, "field 'mActionBarTitle'");
        view = finder.findRequiredView(source, R.id.customer_rv, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.customer_rv, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.quick_index_bar, "field 'quickIndexBar'");
        target.quickIndexBar = finder.castView(view, R.id.quick_index_bar, "field 'quickIndexBar'");
        view = finder.findRequiredView(source, R.id.frame_content_ll, "field 'frameContentLl'");
        target.frameContentLl = finder.castView(view, R.id.frame_content_ll, "field 'frameContentLl'");
        view = finder.findRequiredView(source, R.id.scattered_account_tv, "field 'scatteredAccountTv'");
        target.scatteredAccountTv = finder.castView(view, R.id.scattered_account_tv, "field 'scatteredAccountTv'");
        view = finder.findRequiredView(source, R.id.scattered_ll, "field 'scatteredLl'");
        target.scatteredLl = finder.castView(view, R.id.scattered_ll, "field 'scatteredLl'");
        view = finder.findRequiredView(source, R.id.select_all_cb, "field 'selectAllCb'");
        target.selectAllCb = finder.castView(view, R.id.select_all_cb, "field 'selectAllCb'");
        view = finder.findRequiredView(source, R.id.select_all_ll, "field 'selectAllLl'");
        target.selectAllLl = finder.castView(view, R.id.select_all_ll, "field 'selectAllLl'");
        view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
        target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    }

    /**
     * Nulls the same fourteen fields that bind assigned, releasing the views held by the activity.
     */
    @Override
    public void unbind(T target) {
        target.backBtn = null;
        target.addcustomerBtn = null;
        target.searchBarLl = null;
        target.noDataIv = null;
        target.customerlistLl = null;
        target.mActionBarTitle = null;
        target.mRecyclerView = null;
        target.quickIndexBar = null;
        target.frameContentLl = null;
        target.scatteredAccountTv = null;
        target.scatteredLl = null;
        target.selectAllCb = null;
        target.selectAllLl = null;
        target.ptrFrameLayout = null;
    }
}

/*
 * Connects an activity's fields to views in its layout. bind finds each of the seven view IDs in
 * the source, casts each view to its field's type and assigns it. unbind clears the same seven
 * fields to null. bind must run before the activity reads any of these fields, because they stay
 * null until then.
 */
package com.example.kingnew.basis.customer;

import android.view.View;

import butterknife.ButterKnife;

import com.example.kingnew.R;

public class CustomerGetGroupaccountListActivity$$ViewBinder<T extends CustomerGetGroupaccountListActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// findRequiredView fails when the ID is absent, and the quoted field description appears
		// in its error message. The same text goes to castView, so a type mismatch names the field
		// too.
		target.customername = finder.castView((View) finder.findRequiredView(source, R.id.customername, "field 'customername'"), R.id.customername, "field 'customername'");
		target.countvalNameTv = finder.castView((View) finder.findRequiredView(source, R.id.countval_name_tv, "field 'countvalNameTv'"), R.id.countval_name_tv, "field 'countvalNameTv'");
		target.countval = finder.castView((View) finder.findRequiredView(source, R.id.countval, "field 'countval'"), R.id.countval, "field 'countval'");
		target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.list_rv, "field 'mRecyclerView'"), R.id.list_rv, "field 'mRecyclerView'");
		target.noDataIv = finder.castView((View) finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'"), R.id.no_data_iv, "field 'noDataIv'");
		target.customerListArea = finder.castView((View) finder.findRequiredView(source, R.id.customer_list_area, "field 'customerListArea'"), R.id.customer_list_area, "field 'customerListArea'");
		target.ptrFrameLayout = finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'ptrFrameLayout'"), R.id.refresh_layout, "field 'ptrFrameLayout'");
	}

	@Override
	public void unbind(T target) {
		// Clearing every reference means the views can no longer be reached through the target
		// after unbind.
		target.customername = null;
		target.countvalNameTv = null;
		target.countval = null;
		target.mRecyclerView = null;
		target.noDataIv = null;
		target.customerListArea = null;
		target.ptrFrameLayout = null;
	}
}

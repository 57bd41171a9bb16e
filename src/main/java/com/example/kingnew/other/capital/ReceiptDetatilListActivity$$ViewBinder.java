/*
 * Copies the nine views the receipt-detail screen uses from the inflated layout into the
 * activity's fields, and clears them again in unbind. Each lookup uses findRequiredView, which
 * fails when the id is absent from the source. castView then casts the view to the field's
 * declared type.
 */
package com.example.kingnew.other.capital;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ReceiptDetatilListActivity$$ViewBinder<T extends ReceiptDetatilListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // The quoted field description is used only in the error message raised when the view is
        // missing or has the wrong type.
        target.backBtn = finder.castView(finder.<View>findRequiredView(source, R.id.back_btn, "field 'backBtn'"), R.id.back_btn, "field 'backBtn'");
        target.detailsBtn = finder.castView(finder.<View>findRequiredView(source, R.id.details_btn, "field 'detailsBtn'"), R.id.details_btn, "field 'detailsBtn'");
        target.actionbarTitleTv = finder.castView(finder.<View>findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitleTv'"), R.id.actionbar_title, "field 'actionbarTitleTv'");
        target.payDateTv = finder.castView(finder.<View>findRequiredView(source, R.id.pay_date_tv, "field 'payDateTv'"), R.id.pay_date_tv, "field 'payDateTv'");
        target.payNumTv = finder.castView(finder.<View>findRequiredView(source, R.id.pay_num_tv, "field 'payNumTv'"), R.id.pay_num_tv, "field 'payNumTv'");
        target.payCountsTv = finder.castView(finder.<View>findRequiredView(source, R.id.pay_counts_tv, "field 'payCountsTv'"), R.id.pay_counts_tv, "field 'payCountsTv'");
        target.listRv = finder.castView(finder.<View>findRequiredView(source, R.id.list_rv, "field 'listRv'"), R.id.list_rv, "field 'listRv'");
        target.refreshLayout = finder.castView(finder.<View>findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
        target.noDataIv = finder.castView(finder.<View>findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'"), R.id.no_data_iv, "field 'noDataIv'");
    }

    @Override
    public void unbind(T target) {
        // Every field set in bind is reset to null here, so the activity keeps no reference to the
        // old view tree.
        target.backBtn = null;
        target.detailsBtn = null;
        target.actionbarTitleTv = null;
        target.payDateTv = null;
        target.payNumTv = null;
        target.payCountsTv = null;
        target.listRv = null;
        target.refreshLayout = null;
        target.noDataIv = null;
    }
}

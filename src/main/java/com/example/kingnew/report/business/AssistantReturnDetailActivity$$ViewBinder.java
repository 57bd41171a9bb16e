/*
 * Binds six view fields of AssistantReturnDetailActivity to views by resource id and clears them
 * on unbind. The activity calls ButterKnife.bind right after setContentView, before any field is
 * used.
 */
package com.example.kingnew.report.business;

import android.view.View;

import butterknife.ButterKnife;

import com.example.kingnew.R;

public class AssistantReturnDetailActivity$$ViewBinder<T extends AssistantReturnDetailActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup is required, so a missing id makes the ButterKnife finder fail with the
        // quoted field description; the view is then cast to the field's type.
        View view;
        view = (View) finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
        target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
        view = (View) finder.findRequiredView(source, R.id.actionbar_title, "field 'titleTv'");
        target.titleTv = finder.castView(view, R.id.actionbar_title, "field 'titleTv'");
        view = (View) finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
        target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
        view = (View) finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
        target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
        view = (View) finder.findRequiredView(source, R.id.detail_recycler_view, "field 'detailRecyclerView'");
        target.detailRecyclerView = finder.castView(view, R.id.detail_recycler_view, "field 'detailRecyclerView'");
        view = (View) finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'");
        target.noDataIv = finder.castView(view, R.id.no_data_iv, "field 'noDataIv'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields lets the views be released after unbind.
        target.btnBack = null;
        target.titleTv = null;
        target.nameTv = null;
        target.timeTv = null;
        target.detailRecyclerView = null;
        target.noDataIv = null;
    }
}

/*
 * Binds the seven view fields of AssistantCollecDetailActivity to views looked up by resource id,
 * and sets them all back to null on unbind. bind must run before the activity touches any of these
 * fields.
 */
package com.example.kingnew.report.business;

import android.view.View;

import butterknife.ButterKnife;

import com.example.kingnew.R;

public class AssistantCollecDetailActivity$$ViewBinder<T extends AssistantCollecDetailActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each pair of lines first finds a required view, which makes the ButterKnife finder fail
        // with the quoted field description if the id is absent, and then casts the view to the
        // field's declared type.
        View view;
        view = (View) finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
        target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
        view = (View) finder.findRequiredView(source, R.id.actionbar_title, "field 'titleTv'");
        target.titleTv = finder.castView(view, R.id.actionbar_title, "field 'titleTv'");
        view = (View) finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
        target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
        view = (View) finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
        target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
        view = (View) finder.findRequiredView(source, R.id.detail_recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.detail_recycler_view, "field 'mRecyclerView'");
        view = (View) finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'");
        target.noDataIv = finder.castView(view, R.id.no_data_iv, "field 'noDataIv'");
        view = (View) finder.findRequiredView(source, R.id.refresh_layout, "field 'ptrFrameLayout'");
        target.ptrFrameLayout = finder.castView(view, R.id.refresh_layout, "field 'ptrFrameLayout'");
    }

    @Override
    public void unbind(T target) {
        // Setting every bound field to null means the activity no longer holds its views after
        // unbind.
        target.btnBack = null;
        target.titleTv = null;
        target.nameTv = null;
        target.timeTv = null;
        target.mRecyclerView = null;
        target.noDataIv = null;
        target.ptrFrameLayout = null;
    }
}

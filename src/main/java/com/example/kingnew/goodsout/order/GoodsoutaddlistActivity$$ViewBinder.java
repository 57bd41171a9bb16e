/*
 * Looks up each view field of a GoodsoutaddlistActivity by its layout id and assigns it in bind,
 * then clears the same fields in unbind. Every lookup is required, so a layout missing any of
 * these ids fails at bind time, and the error names the field given in the quoted description.
 */
package com.example.kingnew.goodsout.order;

import android.view.View;

import butterknife.ButterKnife;

import com.example.kingnew.R;

public class GoodsoutaddlistActivity$$ViewBinder<T extends GoodsoutaddlistActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // castView converts the found view to the field's declared type, here a RecyclerView, and
        // uses the same id and description if that conversion fails.
        target.addgoodslistRv = finder.castView((View) finder.findRequiredView(
                source, R.id.addgoodslist_rv, "field 'addgoodslistRv'"), R.id.addgoodslist_rv, "field 'addgoodslistRv'");
        target.selectedNumTv = finder.castView((View) finder.findRequiredView(
                source, R.id.selected_num_tv, "field 'selectedNumTv'"), R.id.selected_num_tv, "field 'selectedNumTv'");
        target.totalTv = finder.castView((View) finder.findRequiredView(
                source, R.id.total_tv, "field 'totalTv'"), R.id.total_tv, "field 'totalTv'");
        target.gotoListBtn = finder.castView((View) finder.findRequiredView(
                source, R.id.gotoListBtn, "field 'gotoListBtn'"), R.id.gotoListBtn, "field 'gotoListBtn'");
        target.commitBtn = finder.castView((View) finder.findRequiredView(
                source, R.id.commit_btn, "field 'commitBtn'"), R.id.commit_btn, "field 'commitBtn'");
        // emptyArea is declared as a plain View, so it is assigned without castView.
        target.emptyArea = (View) finder.findRequiredView(source, R.id.empty_area, "field 'emptyArea'");
        target.ivDown = finder.castView((View) finder.findRequiredView(
                source, R.id.iv_down, "field 'ivDown'"), R.id.iv_down, "field 'ivDown'");
        target.tvTotalHint = finder.castView((View) finder.findRequiredView(
                source, R.id.tv_total_hint, "field 'tvTotalHint'"), R.id.tv_total_hint, "field 'tvTotalHint'");
        target.selectItemBottom = finder.castView((View) finder.findRequiredView(
                source, R.id.select_item_bottom, "field 'selectItemBottom'"), R.id.select_item_bottom, "field 'selectItemBottom'");
    }

    @Override
    public void unbind(T target) {

        // Nulls every field set in bind so the activity keeps no references to its views after
        // unbinding.
        target.addgoodslistRv = null;
        target.selectedNumTv = null;
        target.totalTv = null;
        target.gotoListBtn = null;
        target.commitBtn = null;
        target.emptyArea = null;
        target.ivDown = null;
        target.tvTotalHint = null;
        target.selectItemBottom = null;
    }
}

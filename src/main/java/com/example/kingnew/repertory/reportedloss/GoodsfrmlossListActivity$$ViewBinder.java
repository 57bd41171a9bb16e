/*
 * Connects the list screen's view fields to its layout. bind looks up each view by resource id in
 * the given source, casts it to the field's type and stores it on the target. unbind sets the same
 * fifteen fields back to null. bind must run before the activity uses any of these fields. Lookups
 * go by id, so a field can be named differently from its id, as goodsFrmLossRv is with goods_rv.
 */
package com.example.kingnew.repertory.reportedloss;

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

public class GoodsfrmlossListActivity$$ViewBinder<T extends GoodsfrmlossListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One View variable is reused for every lookup, and each result is read only by the
        // castView call right after it. In ButterKnife, findRequiredView fails with the quoted
        // field description if the id is missing from the layout, so binding stops at that field.
        View view;
        view = finder.findRequiredView(source, R.id.add_btn, "field 'addBtn'");
        target.addBtn = finder.castView(view, R.id.add_btn, "field 'addBtn'");
        view = finder.findRequiredView(source, R.id.shaixuan_tv, "field 'shaixuanTv'");
        target.shaixuanTv = finder.castView(view, R.id.shaixuan_tv, "field 'shaixuanTv'");
        view = finder.findRequiredView(source, R.id.arrow_iv, "field 'arrowIv'");
        target.arrowIv = finder.castView(view, R.id.arrow_iv, "field 'arrowIv'");
        view = finder.findRequiredView(source, R.id.select_pop, "field 'selectPop'");
        target.selectPop = finder.castView(view, R.id.select_pop, "field 'selectPop'");
        view = finder.findRequiredView(source, R.id.search_et, "field 'searchEt'");
        target.searchEt = finder.castView(view, R.id.search_et, "field 'searchEt'");
        view = finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'");
        target.noDataIv = finder.castView(view, R.id.no_data_iv, "field 'noDataIv'");
        view = finder.findRequiredView(source, R.id.goods_rv, "field 'goodsFrmLossRv'");
        target.goodsFrmLossRv = finder.castView(view, R.id.goods_rv, "field 'goodsFrmLossRv'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.show_revoke_tg, "field 'showRevokeTg'");
        target.showRevokeTg = finder.castView(view, R.id.show_revoke_tg, "field 'showRevokeTg'");
        view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn'");
        target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
        view = finder.findRequiredView(source, R.id.shaixuan_tv_ll, "field 'shaixuanTvLl'");
        target.shaixuanTvLl = finder.castView(view, R.id.shaixuan_tv_ll, "field 'shaixuanTvLl'");
        view = finder.findRequiredView(source, R.id.frmloss_content_ll, "field 'frmlossContentLl'");
        target.frmlossContentLl = finder.castView(view, R.id.frmloss_content_ll, "field 'frmlossContentLl'");
        // The id frmloss_list_layout fills mAllStockListLayout, the view whose layout changes the
        // activity watches to detect the keyboard.
        view = finder.findRequiredView(source, R.id.frmloss_list_layout, "field 'mAllStockListLayout'");
        target.mAllStockListLayout = finder.castView(view, R.id.frmloss_list_layout, "field 'mAllStockListLayout'");
        view = finder.findRequiredView(source, R.id.clean_btn, "field 'cleanBtn'");
        target.cleanBtn = finder.castView(view, R.id.clean_btn, "field 'cleanBtn'");
        view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
        target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    }

    @Override
    public void unbind(T target) {
        target.addBtn = null;
        target.shaixuanTv = null;
        target.arrowIv = null;
        target.selectPop = null;
        target.searchEt = null;
        target.noDataIv = null;
        target.goodsFrmLossRv = null;
        target.refreshLayout = null;
        target.showRevokeTg = null;
        target.confirmBtn = null;
        target.shaixuanTvLl = null;
        target.frmlossContentLl = null;
        target.mAllStockListLayout = null;
        target.cleanBtn = null;
        target.backBtn = null;
    }
}

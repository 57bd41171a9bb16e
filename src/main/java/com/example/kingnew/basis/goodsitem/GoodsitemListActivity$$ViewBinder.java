/*
 * Connects each @Bind field of GoodsitemListActivity to its view in the layout, and clears those
 * fields again. bind looks up every id through the supplied ButterKnife.Finder, using source as
 * the activity or view to search, and casts each result to the field's declared type. unbind sets
 * the same fields to null so the activity no longer holds references to the views. bind must run
 * before any activity code touches these fields, and after unbind they read as null.
 */
package com.example.kingnew.basis.goodsitem;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.example.kingnew.R;
import com.example.kingnew.myview.CustomSearchEditTextNew;

/**
 * The type parameter lets one binder serve GoodsitemListActivity and any subclass. It writes
 * package-private fields directly, so it has to sit in the same package as the activity.
 */
public class GoodsitemListActivity$$ViewBinder<T extends GoodsitemListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // This variable is reused for every lookup. Each view is first fetched as a plain View,
        // then cast to the field's type on the following line.
        View view;
        // findRequiredView fails with an error that quotes the description string when back_btn is
        // absent from the layout. A removed or renamed id therefore surfaces at bind time, not
        // later as a null field.
        view = (View) finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
        // castView casts to the field's declared type. If the view with this id is not a Button,
        // binding fails here and the error names the field.
        target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
        view = (View) finder.findRequiredView(source, R.id.add_goods_btn, "field 'addGoodsBtn'");
        target.addGoodsBtn = finder.castView(view, R.id.add_goods_btn, "field 'addGoodsBtn'");
        view = (View) finder.findRequiredView(source, R.id.search_et, "field 'searchEt'");
        target.searchEt = finder.castView(view, R.id.search_et, "field 'searchEt'");
        view = (View) finder.findRequiredView(source, R.id.select_text_tv, "field 'selectTextTv'");
        target.selectTextTv = finder.castView(view, R.id.select_text_tv, "field 'selectTextTv'");
        view = (View) finder.findRequiredView(source, R.id.arrow_iv, "field 'arrowIv'");
        target.arrowIv = finder.castView(view, R.id.arrow_iv, "field 'arrowIv'");
        view = (View) finder.findRequiredView(source, R.id.select_ll, "field 'selectLl'");
        target.selectLl = finder.castView(view, R.id.select_ll, "field 'selectLl'");
        view = (View) finder.findRequiredView(source, R.id.total_account_tv, "field 'totalAccountTv'");
        target.totalAccountTv = finder.castView(view, R.id.total_account_tv, "field 'totalAccountTv'");
        // The id myrecylerview must match the layout resource exactly as spelled. The description
        // string reports the field name mRecyclerView, not the id.
        view = (View) finder.findRequiredView(source, R.id.myrecylerview, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.myrecylerview, "field 'mRecyclerView'");
        view = (View) finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'");
        target.noDataIv = finder.castView(view, R.id.no_data_iv, "field 'noDataIv'");
        view = (View) finder.findRequiredView(source, R.id.textView8, "field 'textView8'");
        target.textView8 = finder.castView(view, R.id.textView8, "field 'textView8'");
        view = (View) finder.findRequiredView(source, R.id.btn_goods_synchronize_when_no_goods, "field 'whenNoGoodsSyncBtn'");
        target.whenNoGoodsSyncBtn = finder.castView(view, R.id.btn_goods_synchronize_when_no_goods, "field 'whenNoGoodsSyncBtn'");
        view = (View) finder.findRequiredView(source, R.id.collapse_tv, "field 'collapseTv'");
        target.collapseTv = finder.castView(view, R.id.collapse_tv, "field 'collapseTv'");
        view = (View) finder.findRequiredView(source, R.id.no_goods_layout_content, "field 'noGoodsLayoutContent'");
        target.noGoodsLayoutContent = finder.castView(view, R.id.no_goods_layout_content, "field 'noGoodsLayoutContent'");
        view = (View) finder.findRequiredView(source, R.id.no_data_ll, "field 'noDataLl'");
        target.noDataLl = finder.castView(view, R.id.no_data_ll, "field 'noDataLl'");
        view = (View) finder.findRequiredView(source, R.id.no_data_sv, "field 'noDataSv'");
        target.noDataSv = finder.castView(view, R.id.no_data_sv, "field 'noDataSv'");
        // The id goositem_list_layout is spelled differently from the field goodsItemListLayout.
        // Only the id has to match the layout.
        view = (View) finder.findRequiredView(source, R.id.goositem_list_layout, "field 'goodsItemListLayout'");
        target.goodsItemListLayout = finder.castView(view, R.id.goositem_list_layout, "field 'goodsItemListLayout'");
        view = (View) finder.findRequiredView(source, R.id.show_disable_tb, "field 'showDisableTb'");
        target.showDisableTb = finder.castView(view, R.id.show_disable_tb, "field 'showDisableTb'");
        view = (View) finder.findRequiredView(source, R.id.clean_btn, "field 'cleanBtn'");
        target.cleanBtn = finder.castView(view, R.id.clean_btn, "field 'cleanBtn'");
        view = (View) finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn'");
        target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
        view = (View) finder.findRequiredView(source, R.id.select_pop_ll, "field 'selectPopLl'");
        target.selectPopLl = finder.castView(view, R.id.select_pop_ll, "field 'selectPopLl'");
        view = (View) finder.findRequiredView(source, R.id.sync_goods_btn, "field 'syncGoodsBtn'");
        target.syncGoodsBtn = finder.castView(view, R.id.sync_goods_btn, "field 'syncGoodsBtn'");
        view = (View) finder.findRequiredView(source, R.id.hand_iv, "field 'handIv'");
        target.handIv = finder.castView(view, R.id.hand_iv, "field 'handIv'");
        view = (View) finder.findRequiredView(source, R.id.yindao_id, "field 'yindaoId'");
        target.yindaoId = finder.castView(view, R.id.yindao_id, "field 'yindaoId'");
    }

    @Override
    public void unbind(T target) {
        // Every field that bind assigned is cleared here, in the same order, so the view hierarchy
        // is no longer reachable through the activity.
        target.backBtn = null;
        target.addGoodsBtn = null;
        target.searchEt = null;
        target.selectTextTv = null;
        target.arrowIv = null;
        target.selectLl = null;
        target.totalAccountTv = null;
        target.mRecyclerView = null;
        target.noDataIv = null;
        target.textView8 = null;
        target.whenNoGoodsSyncBtn = null;
        target.collapseTv = null;
        target.noGoodsLayoutContent = null;
        target.noDataLl = null;
        target.noDataSv = null;
        target.goodsItemListLayout = null;
        target.showDisableTb = null;
        target.cleanBtn = null;
        target.confirmBtn = null;
        target.selectPopLl = null;
        target.syncGoodsBtn = null;
        target.handIv = null;
        target.yindaoId = null;
    }
}

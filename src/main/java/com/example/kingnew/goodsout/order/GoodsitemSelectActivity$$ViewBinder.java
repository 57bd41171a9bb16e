/*
 * Binds the goods-selection screen's views to the matching fields of GoodsitemSelectActivity. bind
 * runs the same two steps for each field: look the view up by its layout id in the source, then
 * cast it to the field's type and assign it. unbind sets the same fields back to null. Because the
 * fields are assigned directly, they must not be private, and their types must match the views in
 * the layout.
 */
package com.example.kingnew.goodsout.order;

import android.view.View;

import butterknife.ButterKnife;

import com.example.kingnew.R;

/**
 * The type parameter is bounded by GoodsitemSelectActivity, so the same binder also serves any
 * subclass that inherits these fields.
 */
public class GoodsitemSelectActivity$$ViewBinder<T extends GoodsitemSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.id_btnback, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.add_goodsitem_goodsitemselect2, "field 'addGoodsItemBtn'");
    target.addGoodsItemBtn = finder.castView(view, R.id.add_goodsitem_goodsitemselect2, "field 'addGoodsItemBtn'");
    view = finder.findRequiredView(source, R.id.selected_category_tv, "field 'selectCategoryTextView'");
    target.selectCategoryTextView = finder.castView(view, R.id.selected_category_tv, "field 'selectCategoryTextView'");
    view = finder.findRequiredView(source, R.id.category_select_btn, "field 'selectCategoryBtn'");
    target.selectCategoryBtn = finder.castView(view, R.id.category_select_btn, "field 'selectCategoryBtn'");
    view = finder.findRequiredView(source, R.id.goositem_list_search, "field 'searchEditText'");
    target.searchEditText = finder.castView(view, R.id.goositem_list_search, "field 'searchEditText'");
    view = finder.findRequiredView(source, R.id.goodsitem_list_recyclerview, "field 'goodsItemRecyclerView'");
    target.goodsItemRecyclerView = finder.castView(view, R.id.goodsitem_list_recyclerview, "field 'goodsItemRecyclerView'");
    view = finder.findRequiredView(source, R.id.shakeimage, "field 'shakeimage'");
    target.shakeimage = finder.castView(view, R.id.shakeimage, "field 'shakeimage'");
    view = finder.findRequiredView(source, R.id.selected_item_count, "field 'selectedItemCountTV'");
    target.selectedItemCountTV = finder.castView(view, R.id.selected_item_count, "field 'selectedItemCountTV'");
    view = finder.findRequiredView(source, R.id.addgoodslist, "field 'addGoodsListBtn'");
    target.addGoodsListBtn = finder.castView(view, R.id.addgoodslist, "field 'addGoodsListBtn'");
    view = finder.findRequiredView(source, R.id.gotoListBtn, "field 'gotoListBtn'");
    target.gotoListBtn = finder.castView(view, R.id.gotoListBtn, "field 'gotoListBtn'");
    view = finder.findRequiredView(source, R.id.addgoodsarrbtn, "field 'commitBtn'");
    target.commitBtn = finder.castView(view, R.id.addgoodsarrbtn, "field 'commitBtn'");
    view = finder.findRequiredView(source, R.id.select_item_bottom, "field 'bottomButton'");
    target.bottomButton = finder.castView(view, R.id.select_item_bottom, "field 'bottomButton'");
    view = finder.findRequiredView(source, R.id.startLoc, "field 'startLoc'");
    target.startLoc = finder.castView(view, R.id.startLoc, "field 'startLoc'");
    view = finder.findRequiredView(source, R.id.content_fl, "field 'contentFL'");
    target.contentFL = finder.castView(view, R.id.content_fl, "field 'contentFL'");
    view = finder.findRequiredView(source, R.id.layout_goodsitemselect2, "field 'wholeLayout'");
    target.wholeLayout = finder.castView(view, R.id.layout_goodsitemselect2, "field 'wholeLayout'");
    view = finder.findRequiredView(source, R.id.iv_up, "field 'ivUp'");
    target.ivUp = finder.castView(view, R.id.iv_up, "field 'ivUp'");
    view = finder.findRequiredView(source, R.id.tv_total_hint, "field 'tvTotalHint'");
    target.tvTotalHint = finder.castView(view, R.id.tv_total_hint, "field 'tvTotalHint'");
    view = finder.findRequiredView(source, R.id.yindao_id, "field 'yindaoId'");
    target.yindaoId = finder.castView(view, R.id.yindao_id, "field 'yindaoId'");
    view = finder.findRequiredView(source, R.id.layout_scan_bar, "field 'scanBar'");
    target.scanBar = finder.castView(view, R.id.layout_scan_bar, "field 'scanBar'");
    view = finder.findRequiredView(source, R.id.toggle_flashlight, "field 'toggleFlashlight'");
    target.toggleFlashlight = finder.castView(view, R.id.toggle_flashlight, "field 'toggleFlashlight'");
    view = finder.findRequiredView(source, R.id.btn_close_scan, "field 'btnCloseScan'");
    target.btnCloseScan = finder.castView(view, R.id.btn_close_scan, "field 'btnCloseScan'");
    view = finder.findRequiredView(source, R.id.btn_show_scanbar, "field 'btnShowScan'");
    target.btnShowScan = finder.castView(view, R.id.btn_show_scanbar, "field 'btnShowScan'");
    view = finder.findRequiredView(source, R.id.fl_my_container, "field 'flMyContainer'");
    target.flMyContainer = finder.castView(view, R.id.fl_my_container, "field 'flMyContainer'");
    // actionBar is declared as a plain View in the activity, so the found view is assigned without
    // a cast.
    view = finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'");
    target.actionBar = view;
  }

  /**
   * Clears every field that bind set, actionBar included, so the activity no longer holds
   * references to the layout's views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.backBtn = null;
    target.addGoodsItemBtn = null;
    target.selectCategoryTextView = null;
    target.selectCategoryBtn = null;
    target.searchEditText = null;
    target.goodsItemRecyclerView = null;
    target.shakeimage = null;
    target.selectedItemCountTV = null;
    target.addGoodsListBtn = null;
    target.gotoListBtn = null;
    target.commitBtn = null;
    target.bottomButton = null;
    target.startLoc = null;
    target.contentFL = null;
    target.wholeLayout = null;
    target.ivUp = null;
    target.tvTotalHint = null;
    target.yindaoId = null;
    target.scanBar = null;
    target.toggleFlashlight = null;
    target.btnCloseScan = null;
    target.btnShowScan = null;
    target.flMyContainer = null;
    target.actionBar = null;
  }
}

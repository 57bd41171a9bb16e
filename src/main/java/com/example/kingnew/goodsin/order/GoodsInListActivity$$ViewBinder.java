/*
 * Binds each widget that GoodsInListActivity uses to its field, and clears those fields again.
 * bind looks up every view by its resource id in source, casts it to the field's declared type and
 * stores it on the target. unbind sets the same fields back to null. The description string passed
 * with each lookup names the field, so a failed lookup or cast points at that field.
 */
package com.example.kingnew.goodsin.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.example.kingnew.R;
import com.example.kingnew.myview.CustomSearchEditTextNew;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * The bound T extends GoodsInListActivity, which lets the binder write the activity's
 * package-private fields directly. That works because both classes share a package.
 */
public class GoodsInListActivity$$ViewBinder<T extends GoodsInListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views. GoodsInListActivity passes itself through
   * ButterKnife.bind(this) in onCreate. ButterKnife's findRequiredView throws if an id is absent
   * from the layout, so a layout missing any of these views fails here rather than later with a
   * null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local view is reused for each lookup. Every pair of calls finds the view and then casts
    // it to the type of the field it fills.
    view = (View) finder.findRequiredView(source, R.id.id_btnback, "field 'backBtn'");
    target.backBtn = (Button) finder.castView(view, R.id.id_btnback, "field 'backBtn'");
    view = (View) finder.findRequiredView(source, R.id.add_goods_in, "field 'addGoodsIn'");
    target.addGoodsIn = (Button) finder.castView(view, R.id.add_goods_in, "field 'addGoodsIn'");
    view = (View) finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbartitle'");
    target.actionbartitle = (TextView) finder.castView(view, R.id.actionbar_title, "field 'actionbartitle'");
    view = (View) finder.findRequiredView(source, R.id.account_num_tv, "field 'accountNumTv'");
    target.accountNumTv = (TextView) finder.castView(view, R.id.account_num_tv, "field 'accountNumTv'");
    view = (View) finder.findRequiredView(source, R.id.goods_in_list_select, "field 'goodsInListSelect'");
    target.goodsInListSelect = (LinearLayout) finder.castView(view, R.id.goods_in_list_select, "field 'goodsInListSelect'");
    view = (View) finder.findRequiredView(source, R.id.goods_in_wushuju, "field 'noDataIv'");
    target.noDataIv = (ImageView) finder.castView(view, R.id.goods_in_wushuju, "field 'noDataIv'");
    view = (View) finder.findRequiredView(source, R.id.goods_in_rv, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.goods_in_rv, "field 'mRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = (PtrFrameLayout) finder.castView(view, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    view = (View) finder.findRequiredView(source, R.id.search_bar_et, "field 'searchBarEt'");
    target.searchBarEt = (CustomSearchEditTextNew) finder.castView(view, R.id.search_bar_et, "field 'searchBarEt'");
    view = (View) finder.findRequiredView(source, R.id.main_content_bg, "field 'mainContentBg'");
    target.mainContentBg = (LinearLayout) finder.castView(view, R.id.main_content_bg, "field 'mainContentBg'");
    view = (View) finder.findRequiredView(source, R.id.show_revoked_btn, "field 'showRevokedBtn'");
    target.showRevokedBtn = (ToggleButton) finder.castView(view, R.id.show_revoked_btn, "field 'showRevokedBtn'");
    view = (View) finder.findRequiredView(source, R.id.show_revoked_ll, "field 'showRevokedLl'");
    target.showRevokedLl = (RelativeLayout) finder.castView(view, R.id.show_revoked_ll, "field 'showRevokedLl'");
    view = (View) finder.findRequiredView(source, R.id.start_time_et, "field 'startTimeEt'");
    target.startTimeEt = (EditText) finder.castView(view, R.id.start_time_et, "field 'startTimeEt'");
    view = (View) finder.findRequiredView(source, R.id.end_time_et, "field 'endTimeEt'");
    target.endTimeEt = (EditText) finder.castView(view, R.id.end_time_et, "field 'endTimeEt'");
    view = (View) finder.findRequiredView(source, R.id.supplier_name_tv, "field 'supplierNameTv'");
    target.supplierNameTv = (TextView) finder.castView(view, R.id.supplier_name_tv, "field 'supplierNameTv'");
    view = (View) finder.findRequiredView(source, R.id.supplier_name_ll, "field 'supplierNameLl'");
    target.supplierNameLl = (LinearLayout) finder.castView(view, R.id.supplier_name_ll, "field 'supplierNameLl'");
    view = (View) finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn'");
    target.confirmBtn = (Button) finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
    view = (View) finder.findRequiredView(source, R.id.select_pop_bg, "field 'selectPopBg'");
    target.selectPopBg = (LinearLayout) finder.castView(view, R.id.select_pop_bg, "field 'selectPopBg'");
    view = (View) finder.findRequiredView(source, R.id.select_pop_empty_view, "field 'selectPopEmptyView'");
    // selectPopEmptyView is declared as a plain View, so the found view is stored without a cast.
    target.selectPopEmptyView = view;
    view = (View) finder.findRequiredView(source, R.id.clear_btn, "field 'clearBtn'");
    target.clearBtn = (Button) finder.castView(view, R.id.clear_btn, "field 'clearBtn'");
    view = (View) finder.findRequiredView(source, R.id.arrow_iv, "field 'arrowIv'");
    target.arrowIv = (ImageView) finder.castView(view, R.id.arrow_iv, "field 'arrowIv'");
    view = (View) finder.findRequiredView(source, R.id.shaixuantext, "field 'shaixuanTv'");
    target.shaixuanTv = (TextView) finder.castView(view, R.id.shaixuantext, "field 'shaixuanTv'");
  }

  /**
   * Nulls the same 22 fields that bind fills. Any field added to or removed from bind must be
   * mirrored here.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.addGoodsIn = null;
    target.actionbartitle = null;
    target.accountNumTv = null;
    target.goodsInListSelect = null;
    target.noDataIv = null;
    target.mRecyclerView = null;
    target.ptrFrameLayout = null;
    target.searchBarEt = null;
    target.mainContentBg = null;
    target.showRevokedBtn = null;
    target.showRevokedLl = null;
    target.startTimeEt = null;
    target.endTimeEt = null;
    target.supplierNameTv = null;
    target.supplierNameLl = null;
    target.confirmBtn = null;
    target.selectPopBg = null;
    target.selectPopEmptyView = null;
    target.clearBtn = null;
    target.arrowIv = null;
    target.shaixuanTv = null;
  }
}

/*
 * Connects a goods-item entry screen to its layout. bind looks up each required view in source by
 * resource id, casts it to the declared type of the matching field on the target activity and
 * stores it, and wires one click handler. unbind clears those same fields. bind needs a source
 * whose layout already holds every listed id, and after unbind every bound field is null. The
 * class keeps no state of its own; the only shared state is the target's view fields, which bind
 * fills and unbind empties.
 */
package com.example.kingnew.basis.goodsitem;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.kingnew.R;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.myview.CustomToggleButton;

/**
 * Generic over the activity type, so subclasses of GoodsitemAddActivity bind through the same
 * code. Fields are assigned directly, so each one must be reachable from this package and cannot
 * be private.
 */
public class GoodsitemAddActivity$$ViewBinder<T extends com.example.kingnew.basis.goodsitem.GoodsitemAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id goes through the same two steps on the one reused view variable. findRequiredView
   * fetches the view and fails with an error quoting the description string if the id is absent.
   * castView then converts it to the field's type and fails with that same description if the view
   * is of another class. A single missing or mistyped view stops binding partway, leaving every
   * later field unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description strings are used only in error messages, so each must keep naming the field
    // it quotes for a failure report to point at the right view.
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'idBtnback'");
    target.idBtnback = finder.castView(view, R.id.id_btnback, "field 'idBtnback'");
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle'");
    target.actionbarTitle = finder.castView(view, R.id.actionbar_title, "field 'actionbarTitle'");
    view = finder.findRequiredView(source, R.id.goodsname, "field 'goodsname'");
    target.goodsname = finder.castView(view, R.id.goodsname, "field 'goodsname'");
    view = finder.findRequiredView(source, R.id.add_public_goods, "field 'addPublicGoods'");
    target.addPublicGoods = finder.castView(view, R.id.add_public_goods, "field 'addPublicGoods'");
    view = finder.findRequiredView(source, R.id.categoryid, "field 'categoryid'");
    target.categoryid = finder.castView(view, R.id.categoryid, "field 'categoryid'");
    view = finder.findRequiredView(source, R.id.categoryidimg, "field 'categoryidimg'");
    target.categoryidimg = finder.castView(view, R.id.categoryidimg, "field 'categoryidimg'");
    view = finder.findRequiredView(source, R.id.categoryidll, "field 'categoryidll'");
    target.categoryidll = finder.castView(view, R.id.categoryidll, "field 'categoryidll'");
    view = finder.findRequiredView(source, R.id.baozhuangtext, "field 'baozhuangtext'");
    target.baozhuangtext = finder.castView(view, R.id.baozhuangtext, "field 'baozhuangtext'");
    view = finder.findRequiredView(source, R.id.packingQuantity, "field 'packingQuantity'");
    target.packingQuantity = finder.castView(view, R.id.packingQuantity, "field 'packingQuantity'");
    view = finder.findRequiredView(source, R.id.accessoryUnit, "field 'accessoryUnit'");
    target.accessoryUnit = finder.castView(view, R.id.accessoryUnit, "field 'accessoryUnit'");
    view = finder.findRequiredView(source, R.id.accessoryUnitText, "field 'accessoryUnitText'");
    target.accessoryUnitText = finder.castView(view, R.id.accessoryUnitText, "field 'accessoryUnitText'");
    view = finder.findRequiredView(source, R.id.accessoryUnitEdit, "field 'accessoryUnitEdit'");
    target.accessoryUnitEdit = finder.castView(view, R.id.accessoryUnitEdit, "field 'accessoryUnitEdit'");
    view = finder.findRequiredView(source, R.id.gangtext, "field 'gangtext'");
    target.gangtext = finder.castView(view, R.id.gangtext, "field 'gangtext'");
    view = finder.findRequiredView(source, R.id.primaryUnit, "field 'primaryUnit'");
    target.primaryUnit = finder.castView(view, R.id.primaryUnit, "field 'primaryUnit'");
    view = finder.findRequiredView(source, R.id.primaryUnitText, "field 'primaryUnitText'");
    target.primaryUnitText = finder.castView(view, R.id.primaryUnitText, "field 'primaryUnitText'");
    view = finder.findRequiredView(source, R.id.primaryUnitEdit, "field 'primaryUnitEdit'");
    target.primaryUnitEdit = finder.castView(view, R.id.primaryUnitEdit, "field 'primaryUnitEdit'");
    view = finder.findRequiredView(source, R.id.salesprimaryUnit, "field 'salesprimaryUnit'");
    target.salesprimaryUnit = finder.castView(view, R.id.salesprimaryUnit, "field 'salesprimaryUnit'");
    view = finder.findRequiredView(source, R.id.salesGuidancePrice, "field 'salesGuidancePrice'");
    target.salesGuidancePrice = finder.castView(view, R.id.salesGuidancePrice, "field 'salesGuidancePrice'");
    view = finder.findRequiredView(source, R.id.manufacturer, "field 'manufacturer'");
    target.manufacturer = finder.castView(view, R.id.manufacturer, "field 'manufacturer'");
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = finder.castView(view, R.id.description, "field 'description'");
    view = finder.findRequiredView(source, R.id.oneImage, "field 'oneImage'");
    target.oneImage = finder.castView(view, R.id.oneImage, "field 'oneImage'");
    view = finder.findRequiredView(source, R.id.twoImage, "field 'twoImage'");
    target.twoImage = finder.castView(view, R.id.twoImage, "field 'twoImage'");
    view = finder.findRequiredView(source, R.id.threeImage, "field 'threeImage'");
    target.threeImage = finder.castView(view, R.id.threeImage, "field 'threeImage'");
    view = finder.findRequiredView(source, R.id.imageview_collector, "field 'imageViewCollector'");
    target.imageViewCollector = finder.castView(view, R.id.imageview_collector, "field 'imageViewCollector'");
    view = finder.findRequiredView(source, R.id.goods_tg_btn, "field 'goodsTgBtn'");
    target.goodsTgBtn = finder.castView(view, R.id.goods_tg_btn, "field 'goodsTgBtn'");
    view = finder.findRequiredView(source, R.id.goodsitemsave, "field 'goodsitemsave'");
    target.goodsitemsave = finder.castView(view, R.id.goodsitemsave, "field 'goodsitemsave'");
    view = finder.findRequiredView(source, R.id.goodsitemsaveandadd, "field 'goodsitemsaveandadd'");
    target.goodsitemsaveandadd = finder.castView(view, R.id.goodsitemsaveandadd, "field 'goodsitemsaveandadd'");
    view = finder.findRequiredView(source, R.id.btn_add_publicgoods, "field 'btnAddPublicgoods'");
    target.btnAddPublicgoods = finder.castView(view, R.id.btn_add_publicgoods, "field 'btnAddPublicgoods'");
    view = finder.findRequiredView(source, R.id.yindao_id, "field 'yindao_id'");
    target.yindao_id = finder.castView(view, R.id.yindao_id, "field 'yindao_id'");
    view = finder.findRequiredView(source, R.id.button_yindao, "field 'buttonYindao'");
    target.buttonYindao = finder.castView(view, R.id.button_yindao, "field 'buttonYindao'");
    view = finder.findRequiredView(source, R.id.disable_tip_tv, "field 'disableTipTv'");
    target.disableTipTv = finder.castView(view, R.id.disable_tip_tv, "field 'disableTipTv'");
    view = finder.findRequiredView(source, R.id.enable_ll, "field 'enableLl'");
    target.enableLl = finder.castView(view, R.id.enable_ll, "field 'enableLl'");
    view = finder.findRequiredView(source, R.id.barcode_name_et, "field 'barcodeNameEt'");
    target.barcodeNameEt = finder.castView(view, R.id.barcode_name_et, "field 'barcodeNameEt'");
    // This description names both the field and the onClick method because the view serves both.
    // An error here reports both uses at once.
    view = finder.findRequiredView(source, R.id.barcode_iv, "field 'barcodeIv' and method 'onClick'");
    target.barcodeIv = finder.castView(view, R.id.barcode_iv, "field 'barcodeIv'");
    // Clicks on the barcode image go to the target's onClick through a debouncing listener. It
    // drops a second click that arrives before the first has been handled, so a quick double tap
    // runs the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          // The clicked view is passed through so onClick can tell which view fired. In this
          // binder only barcodeIv routes here, but the target's onClick may be shared with other
          // views.
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.qrcode_et, "field 'qrcodeEt'");
    target.qrcodeEt = finder.castView(view, R.id.qrcode_et, "field 'qrcodeEt'");
    view = finder.findRequiredView(source, R.id.qrcode_ll_divider, "field 'qrcodeLlDivider'");
    // No cast is made because the divider field is held as a plain View, so any view class found
    // under this id is accepted.
    target.qrcodeLlDivider = view;
    view = finder.findRequiredView(source, R.id.qrcode_ll, "field 'qrcodeLl'");
    target.qrcodeLl = finder.castView(view, R.id.qrcode_ll, "field 'qrcodeLl'");
    view = finder.findRequiredView(source, R.id.delete_btn, "field 'deleteBtn'");
    target.deleteBtn = finder.castView(view, R.id.delete_btn, "field 'deleteBtn'");
    view = finder.findRequiredView(source, R.id.register_code_et, "field 'registerCodeEt'");
    // This is the last lookup. The ids bound here and the fields cleared in unbind must cover the
    // same set, or a field would never be cleared or never be set.
    target.registerCodeEt = finder.castView(view, R.id.register_code_et, "field 'registerCodeEt'");
  }

  /**
   * Drops every view reference that bind stored, so the activity stops holding its layout's views.
   * Any code that reads these fields after this call gets null, so it must run only after the
   * activity's views are no longer used.
   */
  @Override public void unbind(T target) {
    target.idBtnback = null;
    target.actionbarTitle = null;
    target.goodsname = null;
    target.addPublicGoods = null;
    target.categoryid = null;
    target.categoryidimg = null;
    target.categoryidll = null;
    target.baozhuangtext = null;
    target.packingQuantity = null;
    target.accessoryUnit = null;
    target.accessoryUnitText = null;
    target.accessoryUnitEdit = null;
    target.gangtext = null;
    target.primaryUnit = null;
    target.primaryUnitText = null;
    target.primaryUnitEdit = null;
    target.salesprimaryUnit = null;
    target.salesGuidancePrice = null;
    target.manufacturer = null;
    target.description = null;
    target.oneImage = null;
    target.twoImage = null;
    target.threeImage = null;
    target.imageViewCollector = null;
    target.goodsTgBtn = null;
    target.goodsitemsave = null;
    target.goodsitemsaveandadd = null;
    target.btnAddPublicgoods = null;
    target.yindao_id = null;
    target.buttonYindao = null;
    target.disableTipTv = null;
    target.enableLl = null;
    target.barcodeNameEt = null;
    target.barcodeIv = null;
    target.qrcodeEt = null;
    target.qrcodeLlDivider = null;
    target.qrcodeLl = null;
    target.deleteBtn = null;
    // The fields are cleared in the same order bind set them, which makes it easy to check that
    // the two lists match when a view is added or removed.
    target.registerCodeEt = null;
  }
}

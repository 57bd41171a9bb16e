/*
 * Connects the twelve view fields of GoodsOutItemEditActivity to the views with the matching
 * layout ids, and disconnects them again. bind looks up each id in source through the finder,
 * casts the view to the field's declared type and assigns it. unbind nulls the same fields, so the
 * target no longer holds its views. The fields are package-private in the activity, so they can be
 * assigned here because both classes share a package.
 */
package com.example.kingnew.util.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.example.kingnew.R;

public class GoodsOutItemEditActivity$$ViewBinder<T extends com.example.kingnew.util.dialog.GoodsOutItemEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout without one of these ids makes binding fail instead of
   * leaving a null field. The quoted text names the field in that failure. Casts happen per field,
   * so a view of the wrong widget type fails at its own line.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.title_unit_tv, "field 'titleUnitTv'");
    target.titleUnitTv = finder.castView(view, R.id.title_unit_tv, "field 'titleUnitTv'");
    view = finder.findRequiredView(source, R.id.chaidairl_ll, "field 'chaidairlLl'");
    target.chaidairlLl = finder.castView(view, R.id.chaidairl_ll, "field 'chaidairlLl'");
    view = finder.findRequiredView(source, R.id.bag_sale_tg, "field 'bagSaleTg'");
    target.bagSaleTg = finder.castView(view, R.id.bag_sale_tg, "field 'bagSaleTg'");
    view = finder.findRequiredView(source, R.id.price_tv, "field 'priceTv'");
    target.priceTv = finder.castView(view, R.id.price_tv, "field 'priceTv'");
    view = finder.findRequiredView(source, R.id.price_et, "field 'priceEt'");
    target.priceEt = finder.castView(view, R.id.price_et, "field 'priceEt'");
    view = finder.findRequiredView(source, R.id.out_unit_and_yuan_tv, "field 'outUnitAndYuanTv'");
    target.outUnitAndYuanTv = finder.castView(view, R.id.out_unit_and_yuan_tv, "field 'outUnitAndYuanTv'");
    view = finder.findRequiredView(source, R.id.quantity_tv, "field 'quantityTv'");
    target.quantityTv = finder.castView(view, R.id.quantity_tv, "field 'quantityTv'");
    view = finder.findRequiredView(source, R.id.quantity_et, "field 'quantityEt'");
    target.quantityEt = finder.castView(view, R.id.quantity_et, "field 'quantityEt'");
    view = finder.findRequiredView(source, R.id.out_unit_tv, "field 'outUnitTv'");
    target.outUnitTv = finder.castView(view, R.id.out_unit_tv, "field 'outUnitTv'");
    view = finder.findRequiredView(source, R.id.countprice_tv, "field 'countPriceTv'");
    target.countPriceTv = finder.castView(view, R.id.countprice_tv, "field 'countPriceTv'");
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn'");
    target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
  }

  /**
   * Must clear exactly the fields that bind sets. A field added to bind but left out here keeps
   * its view referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.titleUnitTv = null;
    target.chaidairlLl = null;
    target.bagSaleTg = null;
    target.priceTv = null;
    target.priceEt = null;
    target.outUnitAndYuanTv = null;
    target.quantityTv = null;
    target.quantityEt = null;
    target.outUnitTv = null;
    target.countPriceTv = null;
    target.confirmBtn = null;
  }
}

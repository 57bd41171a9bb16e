/*
 * Generated ButterKnife binder that looks up each view of GoodsoutitemaddActivity by its resource
 * id and stores it in the matching field of the activity, then clears those fields again on
 * unbind. bind goes through the ids in a fixed sequence, finding each view as required and casting
 * it to its field's type; unbind sets the same twelve fields to null.
 */
package com.example.kingnew.util.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.example.kingnew.R;
import com.example.kingnew.myview.ClearableEditText;

/**
 * The type bound lets bind and unbind write the activity's package-private fields directly, for
 * the activity itself or any subclass of it.
 */
public class GoodsoutitemaddActivity$$ViewBinder<T extends GoodsoutitemaddActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // findRequiredView fails for an id missing from the layout instead of returning null, and the
    // description string names the field in that failure; castView then checks that the view has
    // the field's type, such as ClearableEditText for priceEt.
    View view = (View)finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = ((TextView)finder.castView(view, R.id.title_tv, "field 'titleTv'"));
    view = (View)finder.findRequiredView(source, R.id.title_unit_tv, "field 'titleUnitTv'");
    target.titleUnitTv = ((TextView)finder.castView(view, R.id.title_unit_tv, "field 'titleUnitTv'"));
    view = (View)finder.findRequiredView(source, R.id.chaidairl_ll, "field 'chaidairlLl'");
    target.chaidairlLl = ((RelativeLayout)finder.castView(view, R.id.chaidairl_ll, "field 'chaidairlLl'"));
    view = (View)finder.findRequiredView(source, R.id.bag_sale_tg, "field 'bagSaleTg'");
    target.bagSaleTg = ((ToggleButton)finder.castView(view, R.id.bag_sale_tg, "field 'bagSaleTg'"));
    view = (View)finder.findRequiredView(source, R.id.price_tv, "field 'priceTv'");
    target.priceTv = ((TextView)finder.castView(view, R.id.price_tv, "field 'priceTv'"));
    view = (View)finder.findRequiredView(source, R.id.price_et, "field 'priceEt'");
    target.priceEt = ((ClearableEditText)finder.castView(view, R.id.price_et, "field 'priceEt'"));
    View view2 = (View)finder.findRequiredView(source, R.id.out_unit_and_yuan_tv, "field 'outUnitAndYuanTv'");
    target.outUnitAndYuanTv = ((TextView)finder.castView(view2, R.id.out_unit_and_yuan_tv, "field 'outUnitAndYuanTv'"));
    view2 = (View)finder.findRequiredView(source, R.id.quantity_tv, "field 'quantityTv'");
    target.quantityTv = ((TextView)finder.castView(view2, R.id.quantity_tv, "field 'quantityTv'"));
    view2 = (View)finder.findRequiredView(source, R.id.quantity_et, "field 'quantityEt'");
    target.quantityEt = ((ClearableEditText)finder.castView(view2, R.id.quantity_et, "field 'quantityEt'"));
    view2 = (View)finder.findRequiredView(source, R.id.out_unit_tv, "field 'outUnitTv'");
    target.outUnitTv = ((TextView)finder.castView(view2, R.id.out_unit_tv, "field 'outUnitTv'"));
    view2 = (View)finder.findRequiredView(source, R.id.countprice_tv, "field 'countPriceTv'");
    target.countPriceTv = ((TextView)finder.castView(view2, R.id.countprice_tv, "field 'countPriceTv'"));
    view2 = (View)finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn'");
    target.confirmBtn = ((Button)finder.castView(view2, R.id.confirm_btn, "field 'confirmBtn'"));
  }
  
  @Override
  public void unbind(T target)
  {
    // Every field that bind assigned is cleared, so the target no longer holds views of the old
    // layout after unbinding.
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

/*
 * Looks up ten views of the barcode screen's layout by resource id and assigns each to the
 * matching field of the target activity, then sets the same ten fields back to null on unbind.
 * bind has to run after the activity has set its content view, because every lookup is a required
 * one.
 */
package com.example.kingnew.other.barcode;

import android.view.View;

import butterknife.ButterKnife;

import com.example.kingnew.R;

public class GenerateBarcodeActivity$$ViewBinder<T extends com.example.kingnew.other.barcode.GenerateBarcodeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails when its id is absent, and the quoted field description names
   * the field in that failure. castView then casts the found view to the field's declared type.
   * The views are assigned one at a time, so a missing view stops the binding at that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_goodsitemselect2, "field 'wholeLayout'");
    target.wholeLayout = finder.castView(view, R.id.layout_goodsitemselect2, "field 'wholeLayout'");
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.id_btnback, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.selected_category_tv, "field 'selectCategoryTextView'");
    target.selectCategoryTextView = finder.castView(view, R.id.selected_category_tv, "field 'selectCategoryTextView'");
    view = finder.findRequiredView(source, R.id.category_select_btn, "field 'selectCategoryBtn'");
    target.selectCategoryBtn = finder.castView(view, R.id.category_select_btn, "field 'selectCategoryBtn'");
    view = finder.findRequiredView(source, R.id.goositem_list_search, "field 'searchEditText'");
    target.searchEditText = finder.castView(view, R.id.goositem_list_search, "field 'searchEditText'");
    view = finder.findRequiredView(source, R.id.goodsitem_list_recyclerview, "field 'goodsItemRecyclerView'");
    target.goodsItemRecyclerView = finder.castView(view, R.id.goodsitem_list_recyclerview, "field 'goodsItemRecyclerView'");
    view = finder.findRequiredView(source, R.id.btn_generation_barcode, "field 'btnGenerationBarcode'");
    target.btnGenerationBarcode = finder.castView(view, R.id.btn_generation_barcode, "field 'btnGenerationBarcode'");
    view = finder.findRequiredView(source, R.id.no_result, "field 'noResult'");
    target.noResult = finder.castView(view, R.id.no_result, "field 'noResult'");
    view = finder.findRequiredView(source, R.id.check_all_iv, "field 'checkAllIv'");
    target.checkAllIv = finder.castView(view, R.id.check_all_iv, "field 'checkAllIv'");
    view = finder.findRequiredView(source, R.id.check_all_ll, "field 'checkAllLl'");
    target.checkAllLl = finder.castView(view, R.id.check_all_ll, "field 'checkAllLl'");
  }

  /**
   * Clearing all ten fields drops the activity's references to its views. Any use of these fields
   * after unbind needs a new bind first.
   */
  @Override public void unbind(T target) {
    target.wholeLayout = null;
    target.backBtn = null;
    target.selectCategoryTextView = null;
    target.selectCategoryBtn = null;
    target.searchEditText = null;
    target.goodsItemRecyclerView = null;
    target.btnGenerationBarcode = null;
    target.noResult = null;
    target.checkAllIv = null;
    target.checkAllLl = null;
  }
}

/*
 * Copies the views that the search screen's layout declares into the matching fields of a
 * ChaSearchActivity, and clears them again. bind looks up each id in the source and casts it to
 * the field's declared type, and unbind sets the same eight fields back to null.
 */
package com.example.kingnew.other.cha;

import android.view.View;

import butterknife.ButterKnife;

import com.example.kingnew.R;

public class ChaSearchActivity$$ViewBinder<T extends com.example.kingnew.other.cha.ChaSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent from the
    // source, so a layout that lacks any of these ids cannot be bound; castView then converts the
    // view to the field's type.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.et_search_agricultural, "field 'etSearchAgricultural'");
    target.etSearchAgricultural = finder.castView(view, R.id.et_search_agricultural, "field 'etSearchAgricultural'");
    view = finder.findRequiredView(source, R.id.tv_history, "field 'tvHistory'");
    target.tvHistory = finder.castView(view, R.id.tv_history, "field 'tvHistory'");
    view = finder.findRequiredView(source, R.id.recyclerView_search, "field 'recyclerViewSearch'");
    target.recyclerViewSearch = finder.castView(view, R.id.recyclerView_search, "field 'recyclerViewSearch'");
    view = finder.findRequiredView(source, R.id.ll_results_show, "field 'llResultsShow'");
    target.llResultsShow = finder.castView(view, R.id.ll_results_show, "field 'llResultsShow'");
    view = finder.findRequiredView(source, R.id.ll_results_non, "field 'llResultsNon'");
    target.llResultsNon = finder.castView(view, R.id.ll_results_non, "field 'llResultsNon'");
    view = finder.findRequiredView(source, R.id.group_add_history, "field 'groupAddHistory'");
    target.groupAddHistory = finder.castView(view, R.id.group_add_history, "field 'groupAddHistory'");
    view = finder.findRequiredView(source, R.id.ll_history, "field 'llHistory'");
    target.llHistory = finder.castView(view, R.id.ll_history, "field 'llHistory'");
  }

  /**
   * Nulls exactly the fields that bind assigned, so the activity keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.etSearchAgricultural = null;
    target.tvHistory = null;
    target.recyclerViewSearch = null;
    target.llResultsShow = null;
    target.llResultsNon = null;
    target.groupAddHistory = null;
    target.llHistory = null;
  }
}

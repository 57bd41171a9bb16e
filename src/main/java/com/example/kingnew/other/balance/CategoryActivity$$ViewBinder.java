/*
 * Wires the six views that CategoryActivity reads by field into a target instance and clears them
 * again: bind looks each id up in the source and casts it to the field's type, and unbind sets the
 * same fields back to null.
 */
package com.example.kingnew.other.balance;

import android.view.View;

import butterknife.ButterKnife;

import com.example.kingnew.R;

public class CategoryActivity$$ViewBinder<T extends CategoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // layout, so every id here must exist in the screen's layout.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.add_finish, "field 'addFinish'");
    target.addFinish = finder.castView(view, R.id.add_finish, "field 'addFinish'");
    view = finder.findRequiredView(source, R.id.type_rv, "field 'typeRv'");
    target.typeRv = finder.castView(view, R.id.type_rv, "field 'typeRv'");
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle'");
    target.actionbarTitle = finder.castView(view, R.id.actionbar_title, "field 'actionbarTitle'");
    view = finder.findRequiredView(source, R.id.category_type_img, "field 'categoryTypeImg'");
    target.categoryTypeImg = finder.castView(view, R.id.category_type_img, "field 'categoryTypeImg'");
    view = finder.findRequiredView(source, R.id.category_type_name_et, "field 'categoryTypeNameEt'");
    target.categoryTypeNameEt = finder.castView(view, R.id.category_type_name_et, "field 'categoryTypeNameEt'");
  }

  @Override public void unbind(T target) {
    // Clears exactly the fields set in bind, so the target holds no view references after unbind.
    target.backBtn = null;
    target.addFinish = null;
    target.typeRv = null;
    target.actionbarTitle = null;
    target.categoryTypeImg = null;
    target.categoryTypeNameEt = null;
  }
}

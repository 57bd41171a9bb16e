/*
 * Copies references to the six views of MyStoreActivity's layout into the activity's fields, and
 * clears them again. bind looks up each view by its id in source and casts it to the field's type.
 * unbind sets the same fields to null so the activity stops holding the views.
 */
package com.example.kingnew.user.store;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.R;

public class MyStoreActivity$$ViewBinder<T extends MyStoreActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails instead of returning null when an id is absent from the layout, and the
   * quoted field name labels that failure. Each result is then cast to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.recycler_my_shop, "field 'mMyShopList'"), R.id.recycler_my_shop, "field 'mMyShopList'");
    target.mMyShopList = (RecyclerView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'"), R.id.no_data_iv, "field 'noDataIv'");
    target.noDataIv = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.id_btnback, "field 'backBtn'"), R.id.id_btnback, "field 'backBtn'");
    target.backBtn = (Button) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.actionbar_title, "field 'titleName'"), R.id.actionbar_title, "field 'titleName'");
    target.titleName = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.add_btn, "field 'addBtn'"), R.id.add_btn, "field 'addBtn'");
    target.addBtn = (Button) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.next_step_btn, "field 'nextStepBtn'"), R.id.next_step_btn, "field 'nextStepBtn'");
    target.nextStepBtn = (TextView) view;
  }

  /**
   * Clears exactly the six fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.mMyShopList = null;
    target.noDataIv = null;
    target.backBtn = null;
    target.titleName = null;
    target.addBtn = null;
    target.nextStepBtn = null;
  }
}

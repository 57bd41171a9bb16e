/*
 * Fills each of the twelve view fields of a CustomerListAdapter row holder from its row view, and
 * clears them again on unbind. ButterKnife.bind in the MyViewHolder constructor leads to bind
 * here. For each field, bind looks the view up by id with findRequiredView and then casts it to
 * the field's declared type with castView. unbind sets the same twelve fields back to null, so the
 * holder stops referring to those views.
 */
package com.example.kingnew.myadapter;

import android.view.View;

import butterknife.ButterKnife;

import com.example.kingnew.R;

/**
 * The type parameter lets this one binder serve MyViewHolder or any subclass of it.
 */
public class CustomerListAdapter$MyViewHolder$$ViewBinder<T extends CustomerListAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each pair of calls handles exactly one field.
    View view;
    // findRequiredView fails with an error naming the quoted field if the id is missing from the
    // source view. If a field or id is renamed, the holder and this binder must both change.
    view = finder.findRequiredView(source, R.id.user_name_tv, "field 'userNameTv'");
    target.userNameTv = finder.castView(view, R.id.user_name_tv, "field 'userNameTv'");
    view = finder.findRequiredView(source, R.id.telphone_tv, "field 'telphoneTv'");
    target.telphoneTv = finder.castView(view, R.id.telphone_tv, "field 'telphoneTv'");
    view = finder.findRequiredView(source, R.id.account_num_tv, "field 'accountNumTv'");
    target.accountNumTv = finder.castView(view, R.id.account_num_tv, "field 'accountNumTv'");
    view = finder.findRequiredView(source, R.id.detail_btn, "field 'detailBtn'");
    target.detailBtn = finder.castView(view, R.id.detail_btn, "field 'detailBtn'");
    view = finder.findRequiredView(source, R.id.add_account_btn, "field 'addAccountBtn'");
    target.addAccountBtn = finder.castView(view, R.id.add_account_btn, "field 'addAccountBtn'");
    view = finder.findRequiredView(source, R.id.whole_ll, "field 'wholeLl'");
    target.wholeLl = finder.castView(view, R.id.whole_ll, "field 'wholeLl'");
    view = finder.findRequiredView(source, R.id.enable_btn, "field 'enableBtn'");
    target.enableBtn = finder.castView(view, R.id.enable_btn, "field 'enableBtn'");
    view = finder.findRequiredView(source, R.id.total_points_tv, "field 'totalPointsTv'");
    target.totalPointsTv = finder.castView(view, R.id.total_points_tv, "field 'totalPointsTv'");
    view = finder.findRequiredView(source, R.id.points_manage_btn, "field 'pointsManageBtn'");
    target.pointsManageBtn = finder.castView(view, R.id.points_manage_btn, "field 'pointsManageBtn'");
    view = finder.findRequiredView(source, R.id.customer_image_iv, "field 'customerImageIv'");
    target.customerImageIv = finder.castView(view, R.id.customer_image_iv, "field 'customerImageIv'");
    view = finder.findRequiredView(source, R.id.ic_mask, "field 'icMask'");
    target.icMask = finder.castView(view, R.id.ic_mask, "field 'icMask'");
    view = finder.findRequiredView(source, R.id.swipeMenuLayout, "field 'swipeMenuLayout'");
    target.swipeMenuLayout = finder.castView(view, R.id.swipeMenuLayout, "field 'swipeMenuLayout'");
  }

  @Override
  public void unbind(T target) {
    // Fields are cleared in the order they were bound. Any field added to bind needs a matching
    // line here.
    target.userNameTv = null;
    target.telphoneTv = null;
    target.accountNumTv = null;
    target.detailBtn = null;
    target.addAccountBtn = null;
    target.wholeLl = null;
    target.enableBtn = null;
    target.totalPointsTv = null;
    target.pointsManageBtn = null;
    target.customerImageIv = null;
    target.icMask = null;
    target.swipeMenuLayout = null;
  }
}

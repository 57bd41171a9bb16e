/*
 * Binds the views of NewMessageListAdapter.MyViewHolder for ButterKnife. bind looks up each
 * required view by id in the source, casts it to the field's type and assigns it; unbind sets the
 * same twelve fields back to null. Each description string names the target field, so a missing or
 * mistyped view fails with a message that points at that field.
 */
package com.example.kingnew.myadapter;

import android.view.View;

import butterknife.ButterKnife;

import com.example.kingnew.R;

/**
 * T is bounded by the holder type, so the field writes compile without casts; the holder fields
 * must stay non-private for these direct assignments to work.
 */
public class NewMessageListAdapter$MyViewHolder$$ViewBinder<T extends NewMessageListAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pay_and_rev_iv, "field 'payAndRevIv'");
    target.payAndRevIv = finder.castView(view, R.id.pay_and_rev_iv, "field 'payAndRevIv'");
    // The red-point field is filled from the item_icon_iv view, so a layout change must keep that
    // id on the red-point image.
    view = finder.findRequiredView(source, R.id.item_icon_iv, "field 'redPointIv'");
    target.redPointIv = finder.castView(view, R.id.item_icon_iv, "field 'redPointIv'");
    view = finder.findRequiredView(source, R.id.tip_tv, "field 'tipTv'");
    target.tipTv = finder.castView(view, R.id.tip_tv, "field 'tipTv'");
    view = finder.findRequiredView(source, R.id.tip_date_tv, "field 'tipDateTv'");
    target.tipDateTv = finder.castView(view, R.id.tip_date_tv, "field 'tipDateTv'");
    view = finder.findRequiredView(source, R.id.delete_tv, "field 'deleteTv'");
    target.deleteTv = finder.castView(view, R.id.delete_tv, "field 'deleteTv'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.content_date_tv, "field 'contentDateTv'");
    target.contentDateTv = finder.castView(view, R.id.content_date_tv, "field 'contentDateTv'");
    view = finder.findRequiredView(source, R.id.whole_ll, "field 'wholeLl'");
    target.wholeLl = finder.castView(view, R.id.whole_ll, "field 'wholeLl'");
    view = finder.findRequiredView(source, R.id.contacts_tv, "field 'contactsTv'");
    target.contactsTv = finder.castView(view, R.id.contacts_tv, "field 'contactsTv'");
    view = finder.findRequiredView(source, R.id.account_detail_tv, "field 'accountDetailTv'");
    target.accountDetailTv = finder.castView(view, R.id.account_detail_tv, "field 'accountDetailTv'");
    view = finder.findRequiredView(source, R.id.contact_detail_ll, "field 'contactDetailLl'");
    target.contactDetailLl = finder.castView(view, R.id.contact_detail_ll, "field 'contactDetailLl'");
    // The divider field is a plain View, so no cast step is needed.
    view = finder.findRequiredView(source, R.id.bottom_divider, "field 'bottomDivider'");
    target.bottomDivider = view;
  }

  @Override
  public void unbind(T target) {
    target.payAndRevIv = null;
    target.redPointIv = null;
    target.tipTv = null;
    target.tipDateTv = null;
    target.deleteTv = null;
    target.contentTv = null;
    target.contentDateTv = null;
    target.wholeLl = null;
    target.contactsTv = null;
    target.accountDetailTv = null;
    target.contactDetailLl = null;
    target.bottomDivider = null;
  }
}

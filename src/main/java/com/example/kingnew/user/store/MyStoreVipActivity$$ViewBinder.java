/*
 * Connects the VIP page's view fields to the inflated layout and later lets them go. bind looks up
 * each layout id in the given source, casts the view to the type of the matching field and stores
 * it on the target. unbind clears the same nineteen fields. bind has to run after the layout is
 * set and before any field is read, because every field is null until then.
 */
package com.example.kingnew.user.store;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.R;

/**
 * The type parameter lets one binder serve the activity or any subclass of it, writing straight
 * into its package-visible fields.
 */
public class MyStoreVipActivity$$ViewBinder<T extends MyStoreVipActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the quoted field when the id is absent from
    // the layout, so a layout edit that drops an id shows up on the first bind rather than as a
    // null later.
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'btnback'");
    // castView converts to the field's declared type, here Button; if the layout puts a different
    // widget under this id, the cast fails with the same field name in the message.
    target.btnback = finder.castView(view, R.id.id_btnback, "field 'btnback'");
    view = finder.findRequiredView(source, R.id.vipcart0, "field 'vipcart0'");
    target.vipcart0 = finder.castView(view, R.id.vipcart0, "field 'vipcart0'");
    view = finder.findRequiredView(source, R.id.vipname, "field 'vipname'");
    target.vipname = finder.castView(view, R.id.vipname, "field 'vipname'");
    view = finder.findRequiredView(source, R.id.validtime, "field 'validtime'");
    target.validtime = finder.castView(view, R.id.validtime, "field 'validtime'");
    view = finder.findRequiredView(source, R.id.vipcart1, "field 'vipcart1'");
    target.vipcart1 = finder.castView(view, R.id.vipcart1, "field 'vipcart1'");
    view = finder.findRequiredView(source, R.id.vipcart2, "field 'vipcart2'");
    target.vipcart2 = finder.castView(view, R.id.vipcart2, "field 'vipcart2'");
    view = finder.findRequiredView(source, R.id.gonewvipbtn, "field 'gonewvipbtn'");
    target.gonewvipbtn = finder.castView(view, R.id.gonewvipbtn, "field 'gonewvipbtn'");
    view = finder.findRequiredView(source, R.id.iv_activity_banner, "field 'ivActivityBanner'");
    target.ivActivityBanner = finder.castView(view, R.id.iv_activity_banner, "field 'ivActivityBanner'");
    view = finder.findRequiredView(source, R.id.vip_state_tv, "field 'vipStateTv'");
    target.vipStateTv = finder.castView(view, R.id.vip_state_tv, "field 'vipStateTv'");
    view = finder.findRequiredView(source, R.id.renewal_fiveyear_btn, "field 'renewalFiveyearBtn'");
    target.renewalFiveyearBtn = finder.castView(view, R.id.renewal_fiveyear_btn, "field 'renewalFiveyearBtn'");
    view = finder.findRequiredView(source, R.id.renewal_threeyear_btn, "field 'renewalThreeyearBtn'");
    target.renewalThreeyearBtn = finder.castView(view, R.id.renewal_threeyear_btn, "field 'renewalThreeyearBtn'");
    view = finder.findRequiredView(source, R.id.renewal_oneyear_btn, "field 'renewalOneyearBtn'");
    target.renewalOneyearBtn = finder.castView(view, R.id.renewal_oneyear_btn, "field 'renewalOneyearBtn'");
    view = finder.findRequiredView(source, R.id.renewal_halfyear_btn, "field 'renewalHalfyearBtn'");
    target.renewalHalfyearBtn = finder.castView(view, R.id.renewal_halfyear_btn, "field 'renewalHalfyearBtn'");
    view = finder.findRequiredView(source, R.id.renewal_ll, "field 'renewalLl'");
    target.renewalLl = finder.castView(view, R.id.renewal_ll, "field 'renewalLl'");
    view = finder.findRequiredView(source, R.id.vip_up_ll, "field 'vipUpLl'");
    target.vipUpLl = finder.castView(view, R.id.vip_up_ll, "field 'vipUpLl'");
    view = finder.findRequiredView(source, R.id.vipsm, "field 'vipsm'");
    target.vipsm = finder.castView(view, R.id.vipsm, "field 'vipsm'");
    // typeRv is the list the activity later fills with VIP feature tips.
    view = finder.findRequiredView(source, R.id.type_rv, "field 'typeRv'");
    target.typeRv = finder.castView(view, R.id.type_rv, "field 'typeRv'");
    view = finder.findRequiredView(source, R.id.renewal_lifelong_btn, "field 'renewalLifelongBtn'");
    target.renewalLifelongBtn = finder.castView(view, R.id.renewal_lifelong_btn, "field 'renewalLifelongBtn'");
    // vipname2 is a second store-name label that the activity shows in place of vipname when the
    // end date is past its lifelong cutoff.
    view = finder.findRequiredView(source, R.id.vipname2, "field 'vipname2'");
    target.vipname2 = finder.castView(view, R.id.vipname2, "field 'vipname2'");
  }

  @Override
  public void unbind(T target) {
    target.btnback = null;
    target.vipcart0 = null;
    target.vipname = null;
    target.validtime = null;
    target.vipcart1 = null;
    target.vipcart2 = null;
    target.gonewvipbtn = null;
    target.ivActivityBanner = null;
    target.vipStateTv = null;
    target.renewalFiveyearBtn = null;
    target.renewalThreeyearBtn = null;
    target.renewalOneyearBtn = null;
    target.renewalHalfyearBtn = null;
    target.renewalLl = null;
    target.vipUpLl = null;
    target.vipsm = null;
    target.typeRv = null;
    target.renewalLifelongBtn = null;
    target.vipname2 = null;
  }
}

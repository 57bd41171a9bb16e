/*
 * Connects each view of the first registration screen to its field on the target activity. The
 * bind method finds every view by its resource id and assigns it to the matching package-visible
 * field. For all fields except the two dividers, castView converts the view to the field's
 * declared type. unbind sets the same sixteen fields back to null. ButterKnife.bind on the
 * activity reaches this class, so the field names and ids here must stay in step with the @Bind
 * declarations in CreateNewUserActivityStep1.
 */
package com.example.kingnew.user.aboutuser;

import android.view.View;

import butterknife.ButterKnife;

import com.example.kingnew.R;

public class CreateNewUserActivityStep1$$ViewBinder<T extends com.example.kingnew.user.aboutuser.CreateNewUserActivityStep1> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with an error naming the quoted field when the id is not in the
    // layout. Every view here is therefore mandatory, and a layout without one of them stops
    // binding at that point.
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.denglu_btn, "field 'dengluBtn'");
    target.dengluBtn = finder.castView(view, R.id.denglu_btn, "field 'dengluBtn'");
    view = finder.findRequiredView(source, R.id.actionbar_ll, "field 'actionbarLl'");
    target.actionbarLl = finder.castView(view, R.id.actionbar_ll, "field 'actionbarLl'");
    view = finder.findRequiredView(source, R.id.phone_number_tv, "field 'phoneNumberTv'");
    target.phoneNumberTv = finder.castView(view, R.id.phone_number_tv, "field 'phoneNumberTv'");
    view = finder.findRequiredView(source, R.id.phone_number_et, "field 'phoneNumberEt'");
    target.phoneNumberEt = finder.castView(view, R.id.phone_number_et, "field 'phoneNumberEt'");
    view = finder.findRequiredView(source, R.id.phone_number_ll, "field 'phoneNumberLl'");
    target.phoneNumberLl = finder.castView(view, R.id.phone_number_ll, "field 'phoneNumberLl'");
    view = finder.findRequiredView(source, R.id.phone_number_divider, "field 'phoneNumberDivider'");
    // The dividers are declared as plain View, so no cast is needed and the found view is stored
    // directly.
    target.phoneNumberDivider = view;
    view = finder.findRequiredView(source, R.id.verify_code_et, "field 'verifyCodeEt'");
    target.verifyCodeEt = finder.castView(view, R.id.verify_code_et, "field 'verifyCodeEt'");
    view = finder.findRequiredView(source, R.id.verify_code_btn, "field 'verifyCodeBtn'");
    target.verifyCodeBtn = finder.castView(view, R.id.verify_code_btn, "field 'verifyCodeBtn'");
    view = finder.findRequiredView(source, R.id.verify_code_ll, "field 'verifyCodeLl'");
    target.verifyCodeLl = finder.castView(view, R.id.verify_code_ll, "field 'verifyCodeLl'");
    view = finder.findRequiredView(source, R.id.verify_code_divider, "field 'verifyCodeDivider'");
    target.verifyCodeDivider = view;
    view = finder.findRequiredView(source, R.id.call_voice_tip_tv, "field 'callVoiceTipTv'");
    target.callVoiceTipTv = finder.castView(view, R.id.call_voice_tip_tv, "field 'callVoiceTipTv'");
    view = finder.findRequiredView(source, R.id.call_voice_verify_tv, "field 'callVoiceVerifyTv'");
    target.callVoiceVerifyTv = finder.castView(view, R.id.call_voice_verify_tv, "field 'callVoiceVerifyTv'");
    view = finder.findRequiredView(source, R.id.next_step_btn, "field 'nextStepBtn'");
    target.nextStepBtn = finder.castView(view, R.id.next_step_btn, "field 'nextStepBtn'");
    view = finder.findRequiredView(source, R.id.experience_account_tv, "field 'experienceAccounTv'");
    target.experienceAccounTv = finder.castView(view, R.id.experience_account_tv, "field 'experienceAccounTv'");
    view = finder.findRequiredView(source, R.id.agreement_tv, "field 'agreementTv'");
    target.agreementTv = finder.castView(view, R.id.agreement_tv, "field 'agreementTv'");
  }

  /**
   * Clears every reference that bind set, so the target no longer holds the views. Any field added
   * to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.backBtn = null;
    target.dengluBtn = null;
    target.actionbarLl = null;
    target.phoneNumberTv = null;
    target.phoneNumberEt = null;
    target.phoneNumberLl = null;
    target.phoneNumberDivider = null;
    target.verifyCodeEt = null;
    target.verifyCodeBtn = null;
    target.verifyCodeLl = null;
    target.verifyCodeDivider = null;
    target.callVoiceTipTv = null;
    target.callVoiceVerifyTv = null;
    target.nextStepBtn = null;
    target.experienceAccounTv = null;
    target.agreementTv = null;
  }
}

/*
 * Connects the login screen's view fields to the views in its layout, and later disconnects them.
 * bind looks up each id in the source through the finder. Where the field is not a plain View, it
 * casts the view to the field's declared type, then stores it on the target. unbind sets the same
 * thirty fields back to null. bind must run after the layout is set, because every lookup is
 * required. The fields it writes are package-private in UserLoginActivity, so this class has to
 * live in the same package to assign them.
 */
package com.example.kingnew.user.aboutuser;

import android.view.View;

import butterknife.ButterKnife;

import com.example.kingnew.R;

/**
 * The type bound accepts UserLoginActivity or any subclass of it. Every field this binder touches
 * is declared on that activity.
 */
public class UserLoginActivity$$ViewBinder<T extends com.example.kingnew.user.aboutuser.UserLoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines handles one field. findRequiredView resolves the id against source and
   * throws, naming the quoted field, if the id is absent. castView then throws if the view is not
   * of the field's type. A single missing or mistyped view therefore aborts the whole bind,
   * leaving earlier fields set and later ones still null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // android.R.id.content is the platform frame that wraps the inflated layout, so this is the
    // view the activity slides when the keyboard opens. It is stored as a plain View, without a
    // cast.
    view = finder.findRequiredView(source, android.R.id.content, "field 'contentView'");
    target.contentView = view;
    view = finder.findRequiredView(source, R.id.portrait_iv, "field 'portraitIv'");
    target.portraitIv = finder.castView(view, R.id.portrait_iv, "field 'portraitIv'");
    view = finder.findRequiredView(source, R.id.user_name_tv, "field 'userNameTv'");
    target.userNameTv = finder.castView(view, R.id.user_name_tv, "field 'userNameTv'");
    view = finder.findRequiredView(source, R.id.user_name_et, "field 'userNameEt'");
    target.userNameEt = finder.castView(view, R.id.user_name_et, "field 'userNameEt'");
    // Divider views are stored uncast because their fields are typed View; the same holds for the
    // two other divider lookups below.
    view = finder.findRequiredView(source, R.id.username_divider, "field 'usernameDivider'");
    target.usernameDivider = view;
    view = finder.findRequiredView(source, R.id.password_tv, "field 'passwordTv'");
    target.passwordTv = finder.castView(view, R.id.password_tv, "field 'passwordTv'");
    view = finder.findRequiredView(source, R.id.password_et, "field 'passwordEt'");
    target.passwordEt = finder.castView(view, R.id.password_et, "field 'passwordEt'");
    view = finder.findRequiredView(source, R.id.login_password_area, "field 'loginPasswordArea'");
    target.loginPasswordArea = finder.castView(view, R.id.login_password_area, "field 'loginPasswordArea'");
    view = finder.findRequiredView(source, R.id.user_name_right_tv, "field 'userNameRightTv'");
    target.userNameRightTv = finder.castView(view, R.id.user_name_right_tv, "field 'userNameRightTv'");
    view = finder.findRequiredView(source, R.id.user_name_right_et, "field 'userNameRightEt'");
    target.userNameRightEt = finder.castView(view, R.id.user_name_right_et, "field 'userNameRightEt'");
    view = finder.findRequiredView(source, R.id.username_divider_right, "field 'usernameDividerRight'");
    target.usernameDividerRight = view;
    view = finder.findRequiredView(source, R.id.verify_code_tv, "field 'vertfyCodeTv'");
    target.vertfyCodeTv = finder.castView(view, R.id.verify_code_tv, "field 'vertfyCodeTv'");
    view = finder.findRequiredView(source, R.id.verify_code_et, "field 'vertfyCodeEt'");
    target.vertfyCodeEt = finder.castView(view, R.id.verify_code_et, "field 'vertfyCodeEt'");
    view = finder.findRequiredView(source, R.id.login_verify_code_area, "field 'loginVerifyCodeArea'");
    target.loginVerifyCodeArea = finder.castView(view, R.id.login_verify_code_area, "field 'loginVerifyCodeArea'");
    view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn'");
    target.loginBtn = finder.castView(view, R.id.login_btn, "field 'loginBtn'");
    view = finder.findRequiredView(source, R.id.phone_register_btn, "field 'phoneRegisterBtn'");
    target.phoneRegisterBtn = finder.castView(view, R.id.phone_register_btn, "field 'phoneRegisterBtn'");
    view = finder.findRequiredView(source, R.id.forget_psd_btn, "field 'forgetPsdBtn'");
    target.forgetPsdBtn = finder.castView(view, R.id.forget_psd_btn, "field 'forgetPsdBtn'");
    // The quoted string only labels exception messages, and it follows the field, not the id. Here
    // experience_account_tv fills experienceAccountLl.
    view = finder.findRequiredView(source, R.id.experience_account_tv, "field 'experienceAccountLl'");
    target.experienceAccountLl = finder.castView(view, R.id.experience_account_tv, "field 'experienceAccountLl'");
    view = finder.findRequiredView(source, R.id.get_verify_tv, "field 'getVerifyTv'");
    target.getVerifyTv = finder.castView(view, R.id.get_verify_tv, "field 'getVerifyTv'");
    view = finder.findRequiredView(source, R.id.verify_divider, "field 'verifyDivider'");
    target.verifyDivider = view;
    view = finder.findRequiredView(source, R.id.call_voice_verify_tv, "field 'callVoiceVerifyTv'");
    target.callVoiceVerifyTv = finder.castView(view, R.id.call_voice_verify_tv, "field 'callVoiceVerifyTv'");
    view = finder.findRequiredView(source, R.id.title_left_radio, "field 'titleLeftRadio'");
    target.titleLeftRadio = finder.castView(view, R.id.title_left_radio, "field 'titleLeftRadio'");
    view = finder.findRequiredView(source, R.id.title_right_radio, "field 'titleRightRadio'");
    target.titleRightRadio = finder.castView(view, R.id.title_right_radio, "field 'titleRightRadio'");
    view = finder.findRequiredView(source, R.id.title_rg, "field 'titleRg'");
    target.titleRg = finder.castView(view, R.id.title_rg, "field 'titleRg'");
    view = finder.findRequiredView(source, R.id.call_voice_tip_tv, "field 'callVoiceTipTv'");
    target.callVoiceTipTv = finder.castView(view, R.id.call_voice_tip_tv, "field 'callVoiceTipTv'");
    view = finder.findRequiredView(source, R.id.register_tip_tv, "field 'registerTipTv'");
    target.registerTipTv = finder.castView(view, R.id.register_tip_tv, "field 'registerTipTv'");
    view = finder.findRequiredView(source, R.id.arrow_left_iv, "field 'arrowLeftIv'");
    target.arrowLeftIv = finder.castView(view, R.id.arrow_left_iv, "field 'arrowLeftIv'");
    view = finder.findRequiredView(source, R.id.arrow_right_iv, "field 'arrowRightIv'");
    target.arrowRightIv = finder.castView(view, R.id.arrow_right_iv, "field 'arrowRightIv'");
    view = finder.findRequiredView(source, R.id.nongdashi_tip_tv, "field 'nongdashiTipTv'");
    target.nongdashiTipTv = finder.castView(view, R.id.nongdashi_tip_tv, "field 'nongdashiTipTv'");
    view = finder.findRequiredView(source, R.id.change_ip_tv, "field 'changeIpTv'");
    target.changeIpTv = finder.castView(view, R.id.change_ip_tv, "field 'changeIpTv'");
  }

  /**
   * Clears exactly the thirty fields that bind sets, in the same order, so the activity holds no
   * view references afterwards. The views themselves are not touched.
   */
  @Override
  public void unbind(T target) {
    target.contentView = null;
    target.portraitIv = null;
    target.userNameTv = null;
    target.userNameEt = null;
    target.usernameDivider = null;
    target.passwordTv = null;
    target.passwordEt = null;
    target.loginPasswordArea = null;
    target.userNameRightTv = null;
    target.userNameRightEt = null;
    target.usernameDividerRight = null;
    target.vertfyCodeTv = null;
    target.vertfyCodeEt = null;
    target.loginVerifyCodeArea = null;
    target.loginBtn = null;
    target.phoneRegisterBtn = null;
    target.forgetPsdBtn = null;
    target.experienceAccountLl = null;
    target.getVerifyTv = null;
    target.verifyDivider = null;
    target.callVoiceVerifyTv = null;
    target.titleLeftRadio = null;
    target.titleRightRadio = null;
    target.titleRg = null;
    target.callVoiceTipTv = null;
    target.registerTipTv = null;
    target.arrowLeftIv = null;
    target.arrowRightIv = null;
    target.nongdashiTipTv = null;
    target.changeIpTv = null;
  }
}

// The ButterKnife binder of CreateNewUserActivityStep2 in the generated form of the others (the build runs no annotation processor).
package com.example.kingnew.user.aboutuser;

import android.view.View;

import butterknife.ButterKnife;

import com.example.kingnew.R;

public class CreateNewUserActivityStep2$$ViewBinder<T extends com.example.kingnew.user.aboutuser.CreateNewUserActivityStep2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.actionbar_ll, "field 'actionbarLl'");
    target.actionbarLl = finder.castView(view, R.id.actionbar_ll, "field 'actionbarLl'");
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.ic_complete_tv, "field 'icCompleteTv'");
    target.icCompleteTv = finder.castView(view, R.id.ic_complete_tv, "field 'icCompleteTv'");
    view = finder.findRequiredView(source, R.id.ic_complete_iv, "field 'icCompleteIv'");
    target.icCompleteIv = finder.castView(view, R.id.ic_complete_iv, "field 'icCompleteIv'");
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn'");
    target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
    view = finder.findRequiredView(source, R.id.main_content_bg, "field 'mainContentBg'");
    target.mainContentBg = finder.castView(view, R.id.main_content_bg, "field 'mainContentBg'");
    view = finder.findRequiredView(source, R.id.phone_number_et, "field 'phoneNumberEt'");
    target.phoneNumberEt = finder.castView(view, R.id.phone_number_et, "field 'phoneNumberEt'");
    view = finder.findRequiredView(source, R.id.psd_et, "field 'passwordEt'");
    target.passwordEt = finder.castView(view, R.id.psd_et, "field 'passwordEt'");
    view = finder.findRequiredView(source, R.id.hide_or_view_iv, "field 'hideOrViewIv'");
    target.hideOrViewIv = finder.castView(view, R.id.hide_or_view_iv, "field 'hideOrViewIv'");
    view = finder.findRequiredView(source, R.id.refer_code_et, "field 'referCodeEt'");
    target.referCodeEt = finder.castView(view, R.id.refer_code_et, "field 'referCodeEt'");
    view = finder.findRequiredView(source, R.id.skip_tv, "field 'skipTv'");
    target.skipTv = finder.castView(view, R.id.skip_tv, "field 'skipTv'");
    view = finder.findRequiredView(source, R.id.psd_divider, "field 'psdDivider'");
    target.psdDivider = view;
    view = finder.findRequiredView(source, R.id.refer_code_divider, "field 'referCodeDivider'");
    target.referCodeDivider = view;
    view = finder.findRequiredView(source, R.id.refer_code_tv, "field 'referCodeTv'");
    target.referCodeTv = finder.castView(view, R.id.refer_code_tv, "field 'referCodeTv'");
    view = finder.findRequiredView(source, R.id.refer_code_ll, "field 'referCodeLl'");
    target.referCodeLl = finder.castView(view, R.id.refer_code_ll, "field 'referCodeLl'");
    view = finder.findRequiredView(source, R.id.psd_tv, "field 'psdTv'");
    target.psdTv = finder.castView(view, R.id.psd_tv, "field 'psdTv'");
    view = finder.findRequiredView(source, R.id.psd_ll, "field 'psdLl'");
    target.psdLl = finder.castView(view, R.id.psd_ll, "field 'psdLl'");
  }

  @Override
  public void unbind(T target) {
    target.actionbarLl = null;
    target.backBtn = null;
    target.icCompleteTv = null;
    target.icCompleteIv = null;
    target.confirmBtn = null;
    target.mainContentBg = null;
    target.phoneNumberEt = null;
    target.passwordEt = null;
    target.hideOrViewIv = null;
    target.referCodeEt = null;
    target.skipTv = null;
    target.psdDivider = null;
    target.referCodeDivider = null;
    target.referCodeTv = null;
    target.referCodeLl = null;
    target.psdTv = null;
    target.psdLl = null;
  }
}

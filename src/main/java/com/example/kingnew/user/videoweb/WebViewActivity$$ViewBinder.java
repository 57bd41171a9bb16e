/*
 * Binds WebViewActivity's package-visible view fields to the views in its layout. bind finds each
 * id in the source, casts it to the field's declared type and assigns it. unbind clears the same
 * eight fields. The activity's ButterKnife.bind(this) call depends on this, so every field is set
 * before listeners are registered.
 */
package com.example.kingnew.user.videoweb;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.R;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id is looked up as required, so a layout without one of them makes binding fail instead
   * of leaving the field null. The quoted field name is only used in the failure message. castView
   * puts phototitle into a LinearLayout field and the other ids into Button, WebView or TextView
   * fields.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.id_btnback, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.btn_action, "field 'btnAction'");
    target.btnAction = finder.castView(view, R.id.btn_action, "field 'btnAction'");
    view = finder.findRequiredView(source, R.id.myfirstvebview, "field 'mWebview'");
    target.mWebview = finder.castView(view, R.id.myfirstvebview, "field 'mWebview'");
    view = finder.findRequiredView(source, R.id.take_photo, "field 'takePhoto'");
    target.takePhoto = finder.castView(view, R.id.take_photo, "field 'takePhoto'");
    view = finder.findRequiredView(source, R.id.select_photo, "field 'selectPhoto'");
    target.selectPhoto = finder.castView(view, R.id.select_photo, "field 'selectPhoto'");
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn'");
    target.cancelBtn = finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'");
    view = finder.findRequiredView(source, R.id.phototitle, "field 'selectPhotoPop'");
    target.selectPhotoPop = finder.castView(view, R.id.phototitle, "field 'selectPhotoPop'");
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.actionbar_title, "field 'titleTv'");
  }

  /**
   * Clears exactly the fields that bind set, so the activity keeps no references to views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.btnAction = null;
    target.mWebview = null;
    target.takePhoto = null;
    target.selectPhoto = null;
    target.cancelBtn = null;
    target.selectPhotoPop = null;
    target.titleTv = null;
  }
}

/*
 * Binds the seven view fields of ShareActivity to their layout ids and clears them again. bind
 * looks each id up in source as a required view, casts it to the field's declared type and assigns
 * it to target. unbind sets the same seven fields back to null, so the activity must not use them
 * after unbinding.
 */
package com.example.kingnew.util.share;

import android.view.View;

import butterknife.ButterKnife;

import com.example.kingnew.R;

public class ShareActivity$$ViewBinder<T extends ShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is only the label the lookup uses to report which field it could not
    // fill; it has no effect when the view exists.
    view = finder.findRequiredView(source, R.id.share_qq, "field 'shareQq'");
    target.shareQq = finder.castView(view, R.id.share_qq, "field 'shareQq'");
    view = finder.findRequiredView(source, R.id.share_qzone, "field 'shareQzone'");
    target.shareQzone = finder.castView(view, R.id.share_qzone, "field 'shareQzone'");
    view = finder.findRequiredView(source, R.id.share_weixin, "field 'shareWeixin'");
    target.shareWeixin = finder.castView(view, R.id.share_weixin, "field 'shareWeixin'");
    view = finder.findRequiredView(source, R.id.share_weixincircle, "field 'shareWeixincircle'");
    target.shareWeixincircle = finder.castView(view, R.id.share_weixincircle, "field 'shareWeixincircle'");
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn'");
    target.cancelBtn = finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'");
    view = finder.findRequiredView(source, R.id.share_ll, "field 'shareLl'");
    target.shareLl = finder.castView(view, R.id.share_ll, "field 'shareLl'");
    view = finder.findRequiredView(source, R.id.share_all, "field 'shareAll'");
    target.shareAll = finder.castView(view, R.id.share_all, "field 'shareAll'");
  }

  @Override public void unbind(T target) {
    target.shareQq = null;
    target.shareQzone = null;
    target.shareWeixin = null;
    target.shareWeixincircle = null;
    target.cancelBtn = null;
    target.shareLl = null;
    target.shareAll = null;
  }
}

package com.example.kingnew.other.capital;

import android.view.View;

import butterknife.ButterKnife;

import com.example.kingnew.R;

public class CollectionServiceAgreementActivity$$ViewBinder<T extends com.example.kingnew.other.capital.CollectionServiceAgreementActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_back_btn, "field 'idBackBtn'");
    target.idBackBtn = finder.castView(view, R.id.id_back_btn, "field 'idBackBtn'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
    view = finder.findRequiredView(source, R.id.next_step_btn, "field 'nextStepBtn'");
    target.nextStepBtn = finder.castView(view, R.id.next_step_btn, "field 'nextStepBtn'");
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
  }

  @Override
  public void unbind(T target) {
    target.idBackBtn = null;
    target.checkbox = null;
    target.nextStepBtn = null;
    target.webView = null;
    target.tv = null;
  }
}

/*
 * Fills the ten view fields of TorraVelAbout from its layout when ButterKnife.bind runs, and
 * clears them on unbind.
 */
package com.example.kingnew.user.about;

import android.view.View;

import butterknife.ButterKnife;

import com.example.kingnew.R;

public class TorraVelAbout$$ViewBinder<T extends TorraVelAbout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id is looked up with findRequiredView, so a missing view fails here with the quoted
    // field name rather than later as a null field.
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'idBtnback'");
    target.idBtnback = finder.castView(view, R.id.id_btnback, "field 'idBtnback'");
    view = finder.findRequiredView(source, R.id.kingnewversion, "field 'kingnewversion'");
    target.kingnewversion = finder.castView(view, R.id.kingnewversion, "field 'kingnewversion'");
    view = finder.findRequiredView(source, R.id.introducedfunction, "field 'introducedfunction'");
    target.introducedfunction = finder.castView(view, R.id.introducedfunction, "field 'introducedfunction'");
    view = finder.findRequiredView(source, R.id.jiantou, "field 'jiantou'");
    target.jiantou = finder.castView(view, R.id.jiantou, "field 'jiantou'");
    view = finder.findRequiredView(source, R.id.introducedfunction_ll, "field 'introducedfunctionLl'");
    target.introducedfunctionLl = finder.castView(view, R.id.introducedfunction_ll, "field 'introducedfunctionLl'");
    // introducedfunctionView and callView are declared as plain View, so the found view is
    // assigned directly with no castView.
    view = finder.findRequiredView(source, R.id.introducedfunction_view, "field 'introducedfunctionView'");
    target.introducedfunctionView = view;
    view = finder.findRequiredView(source, R.id.call, "field 'call'");
    target.call = finder.castView(view, R.id.call, "field 'call'");
    view = finder.findRequiredView(source, R.id.linelayout, "field 'linelayout'");
    target.linelayout = finder.castView(view, R.id.linelayout, "field 'linelayout'");
    view = finder.findRequiredView(source, R.id.call_ll, "field 'callLl'");
    target.callLl = finder.castView(view, R.id.call_ll, "field 'callLl'");
    view = finder.findRequiredView(source, R.id.call_View, "field 'callView'");
    target.callView = view;
  }

  /**
   * Sets the same ten fields that bind assigns back to null. A field added to one of these methods
   * has to be added to the other.
   */
  @Override public void unbind(T target) {
    target.idBtnback = null;
    target.kingnewversion = null;
    target.introducedfunction = null;
    target.jiantou = null;
    target.introducedfunctionLl = null;
    target.introducedfunctionView = null;
    target.call = null;
    target.linelayout = null;
    target.callLl = null;
    target.callView = null;
  }
}

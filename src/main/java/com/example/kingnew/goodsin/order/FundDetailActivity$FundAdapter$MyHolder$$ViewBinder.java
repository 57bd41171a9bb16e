// The binder that ButterKnife's processor writes for FundDetailActivity.FundAdapter.MyHolder; written here
// because the processor can't be run on FundDetailActivity, whose own binder is committed.
package com.example.kingnew.goodsin.order;

import android.view.View;
import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import com.example.kingnew.R;

public class FundDetailActivity$FundAdapter$MyHolder$$ViewBinder<T extends com.example.kingnew.goodsin.order.FundDetailActivity.FundAdapter.MyHolder> implements ViewBinder<T> {
  /**
   * Each view is found by id within source and cast to the type of its field. findRequiredView
   * fails with the quoted field name when an id is absent, so the holder's layout must contain all
   * three views.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fund_type, "field 'fundType'");
    target.fundType = finder.castView(view, R.id.fund_type, "field 'fundType'");
    view = finder.findRequiredView(source, R.id.fund_value, "field 'fundValue'");
    target.fundValue = finder.castView(view, R.id.fund_value, "field 'fundValue'");
    view = finder.findRequiredView(source, R.id.fund_date, "field 'fundDate'");
    target.fundDate = finder.castView(view, R.id.fund_date, "field 'fundDate'");
  }

  /**
   * Nulls the three fields that bind set, so the holder no longer refers to its views.
   */
  @Override public void unbind(T target) {
    target.fundType = null;
    target.fundValue = null;
    target.fundDate = null;
  }
}

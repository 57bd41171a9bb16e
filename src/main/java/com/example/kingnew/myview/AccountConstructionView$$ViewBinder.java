package com.example.kingnew.myview;

import android.view.View;

import butterknife.ButterKnife;

import com.example.kingnew.R;

public class AccountConstructionView$$ViewBinder<T extends com.example.kingnew.myview.AccountConstructionView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wepay_tv, "field 'wepayTv'");
    target.wepayTv = finder.castView(view, R.id.wepay_tv, "field 'wepayTv'");
    view = finder.findRequiredView(source, R.id.alipay_tv, "field 'alipayTv'");
    target.alipayTv = finder.castView(view, R.id.alipay_tv, "field 'alipayTv'");
    view = finder.findRequiredView(source, R.id.pay_tv, "field 'payTv'");
    target.payTv = finder.castView(view, R.id.pay_tv, "field 'payTv'");
    view = finder.findRequiredView(source, R.id.wepay_percent_tv, "field 'wepayPercentTv'");
    target.wepayPercentTv = finder.castView(view, R.id.wepay_percent_tv, "field 'wepayPercentTv'");
    view = finder.findRequiredView(source, R.id.alipay_percent_tv, "field 'alipayPercentTv'");
    target.alipayPercentTv = finder.castView(view, R.id.alipay_percent_tv, "field 'alipayPercentTv'");
    view = finder.findRequiredView(source, R.id.pay_percent_tv, "field 'payPercentTv'");
    target.payPercentTv = finder.castView(view, R.id.pay_percent_tv, "field 'payPercentTv'");
    view = finder.findRequiredView(source, R.id.piechart_iv, "field 'piechartIv'");
    target.piechartIv = finder.castView(view, R.id.piechart_iv, "field 'piechartIv'");
    view = finder.findRequiredView(source, R.id.percent_ll, "field 'percentLl'");
    target.percentLl = finder.castView(view, R.id.percent_ll, "field 'percentLl'");
  }

  @Override
  public void unbind(T target) {
    target.wepayTv = null;
    target.alipayTv = null;
    target.payTv = null;
    target.wepayPercentTv = null;
    target.alipayPercentTv = null;
    target.payPercentTv = null;
    target.piechartIv = null;
    target.percentLl = null;
  }
}

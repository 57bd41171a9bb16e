package com.example.kingnew.myadapter;

import android.view.View;

import butterknife.ButterKnife;

import com.example.kingnew.R;

public class StreamAdapter$MyViewHolder$$ViewBinder<T extends com.example.kingnew.myadapter.StreamAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.checkbox, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.total_amount_tv, "field 'totalAmountTv'");
    target.totalAmountTv = finder.castView(view, R.id.total_amount_tv, "field 'totalAmountTv'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.date_tv, "field 'dateTv'");
    target.dateTv = finder.castView(view, R.id.date_tv, "field 'dateTv'");
    view = finder.findRequiredView(source, R.id.pay_type_iv, "field 'payTypeIv'");
    target.payTypeIv = finder.castView(view, R.id.pay_type_iv, "field 'payTypeIv'");
    view = finder.findRequiredView(source, R.id.show_pic_iv, "field 'showPicIv'");
    target.showPicIv = finder.castView(view, R.id.show_pic_iv, "field 'showPicIv'");
  }

  @Override
  public void unbind(T target) {
    target.checkBox = null;
    target.totalAmountTv = null;
    target.contentTv = null;
    target.dateTv = null;
    target.payTypeIv = null;
    target.showPicIv = null;
  }
}

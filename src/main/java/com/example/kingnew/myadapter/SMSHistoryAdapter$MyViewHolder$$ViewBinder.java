package com.example.kingnew.myadapter;

import android.view.View;

import butterknife.ButterKnife;

import com.example.kingnew.R;

public class SMSHistoryAdapter$MyViewHolder$$ViewBinder<T extends com.example.kingnew.myadapter.SMSHistoryAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.receiver_list_tv, "field 'receiverListTv'");
    target.receiverListTv = finder.castView(view, R.id.receiver_list_tv, "field 'receiverListTv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.content_preview_tv, "field 'contentPreviewTv'");
    target.contentPreviewTv = finder.castView(view, R.id.content_preview_tv, "field 'contentPreviewTv'");
  }

  @Override
  public void unbind(T target) {
    target.receiverListTv = null;
    target.timeTv = null;
    target.contentPreviewTv = null;
  }
}

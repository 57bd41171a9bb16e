package com.example.kingnew.other.message;

import android.view.View;

import butterknife.ButterKnife;

import com.example.kingnew.R;

public class MessageSendActivity$$ViewBinder<T extends com.example.kingnew.other.message.MessageSendActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sign_et, "field 'signEt'");
    target.signEt = finder.castView(view, R.id.sign_et, "field 'signEt'");
    view = finder.findRequiredView(source, R.id.receiver_list_tv, "field 'receiverListTv'");
    target.receiverListTv = finder.castView(view, R.id.receiver_list_tv, "field 'receiverListTv'");
    view = finder.findRequiredView(source, R.id.receiver_list_ll, "field 'receiverListLl'");
    target.receiverListLl = finder.castView(view, R.id.receiver_list_ll, "field 'receiverListLl'");
    view = finder.findRequiredView(source, R.id.msg_edit, "field 'msgEdit'");
    target.msgEdit = finder.castView(view, R.id.msg_edit, "field 'msgEdit'");
    view = finder.findRequiredView(source, R.id.msg_edit_rl, "field 'msgEditRl'");
    target.msgEditRl = finder.castView(view, R.id.msg_edit_rl, "field 'msgEditRl'");
    view = finder.findRequiredView(source, R.id.select_msg_template, "field 'selectMsgTemplate'");
    target.selectMsgTemplate = finder.castView(view, R.id.select_msg_template, "field 'selectMsgTemplate'");
    view = finder.findRequiredView(source, R.id.msg_left, "field 'msgLeft'");
    target.msgLeft = finder.castView(view, R.id.msg_left, "field 'msgLeft'");
    view = finder.findRequiredView(source, R.id.msg_history, "field 'msgHistory'");
    target.msgHistory = finder.castView(view, R.id.msg_history, "field 'msgHistory'");
    view = finder.findRequiredView(source, R.id.send_msg_btn, "field 'sendMsgBtn'");
    target.sendMsgBtn = finder.castView(view, R.id.send_msg_btn, "field 'sendMsgBtn'");
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'idBtnback'");
    target.idBtnback = finder.castView(view, R.id.id_btnback, "field 'idBtnback'");
    view = finder.findRequiredView(source, R.id.msg_protocol, "field 'msgProtocol'");
    target.msgProtocol = finder.castView(view, R.id.msg_protocol, "field 'msgProtocol'");
    view = finder.findRequiredView(source, R.id.charge_now, "field 'chargeNow'");
    target.chargeNow = finder.castView(view, R.id.charge_now, "field 'chargeNow'");
    view = finder.findRequiredView(source, R.id.charge_history, "field 'chargeHistory'");
    target.chargeHistory = finder.castView(view, R.id.charge_history, "field 'chargeHistory'");
    view = finder.findRequiredView(source, R.id.hint_tv, "field 'hintTv'");
    target.hintTv = finder.castView(view, R.id.hint_tv, "field 'hintTv'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.tv_preview, "field 'tvPreview'");
    target.tvPreview = finder.castView(view, R.id.tv_preview, "field 'tvPreview'");
    view = finder.findRequiredView(source, R.id.hint_tv_2, "field 'hintTv2'");
    target.hintTv2 = finder.castView(view, R.id.hint_tv_2, "field 'hintTv2'");
  }

  @Override
  public void unbind(T target) {
    target.signEt = null;
    target.receiverListTv = null;
    target.receiverListLl = null;
    target.msgEdit = null;
    target.msgEditRl = null;
    target.selectMsgTemplate = null;
    target.msgLeft = null;
    target.msgHistory = null;
    target.sendMsgBtn = null;
    target.idBtnback = null;
    target.msgProtocol = null;
    target.chargeNow = null;
    target.chargeHistory = null;
    target.hintTv = null;
    target.tvTotal = null;
    target.tvPreview = null;
    target.hintTv2 = null;
  }
}

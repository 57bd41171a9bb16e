/*
 * Connects the views of GoodsInmessageActivity's layout to the activity's fields through
 * ButterKnife. bind does two steps for each of the thirty-six fields: findRequiredView finds the
 * view by resource id, and castView converts it to the field's declared type and stores it on the
 * target. unbind sets every one of those fields back to null so the activity no longer holds the
 * views. bind must run after the layout has been set, because every lookup is required and a
 * missing id fails instead of leaving a field null.
 */
package com.example.kingnew.goodsin.order;

import android.view.View;

import butterknife.ButterKnife;

import com.example.kingnew.R;

public class GoodsInmessageActivity$$ViewBinder<T extends com.example.kingnew.goodsin.order.GoodsInmessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the Java field, not the resource id. An error from a missing or
    // wrongly typed view therefore points at the field to check, for example 'remarksContent' for
    // R.id.remarks_content.
    view = finder.findRequiredView(source, R.id.customeruser, "field 'customeruser'");
    // The cast target comes from the generic type of the field. A view whose class is not
    // assignable to the field type fails here, during binding, rather than at first use. A Button
    // bound to a TextView field passes, because Button extends TextView.
    target.customeruser = finder.castView(view, R.id.customeruser, "field 'customeruser'");
    view = finder.findRequiredView(source, R.id.tv_goods_categories, "field 'tvGoodsCategories'");
    target.tvGoodsCategories = finder.castView(view, R.id.tv_goods_categories, "field 'tvGoodsCategories'");
    view = finder.findRequiredView(source, R.id.totalAmount, "field 'totalAmount'");
    target.totalAmount = finder.castView(view, R.id.totalAmount, "field 'totalAmount'");
    view = finder.findRequiredView(source, R.id.outorderbilldate, "field 'outorderbilldate'");
    target.outorderbilldate = finder.castView(view, R.id.outorderbilldate, "field 'outorderbilldate'");
    view = finder.findRequiredView(source, R.id.remarks_content, "field 'remarksContent'");
    target.remarksContent = finder.castView(view, R.id.remarks_content, "field 'remarksContent'");
    view = finder.findRequiredView(source, R.id.print_btn, "field 'printBtn'");
    target.printBtn = finder.castView(view, R.id.print_btn, "field 'printBtn'");
    view = finder.findRequiredView(source, R.id.goodsitemchexiao, "field 'goodsitemchexiao'");
    target.goodsitemchexiao = finder.castView(view, R.id.goodsitemchexiao, "field 'goodsitemchexiao'");
    view = finder.findRequiredView(source, R.id.testchexiaoimg, "field 'testchexiaoimg'");
    target.testchexiaoimg = finder.castView(view, R.id.testchexiaoimg, "field 'testchexiaoimg'");
    // The list view is bound like any other field. The activity fills it through an adapter later
    // and sets its height by hand, because the list sits inside the scroll view bound below.
    view = finder.findRequiredView(source, R.id.goodsitemlistview, "field 'goodsitemlistview'");
    target.goodsitemlistview = finder.castView(view, R.id.goodsitemlistview, "field 'goodsitemlistview'");
    view = finder.findRequiredView(source, R.id.goodsitemselect, "field 'goodsitemselect'");
    target.goodsitemselect = finder.castView(view, R.id.goodsitemselect, "field 'goodsitemselect'");
    view = finder.findRequiredView(source, R.id.goodsitemll, "field 'goodsitemll'");
    target.goodsitemll = finder.castView(view, R.id.goodsitemll, "field 'goodsitemll'");
    view = finder.findRequiredView(source, R.id.total_ll, "field 'totalLl'");
    target.totalLl = finder.castView(view, R.id.total_ll, "field 'totalLl'");
    view = finder.findRequiredView(source, R.id.offset_tv, "field 'offsetTv'");
    target.offsetTv = finder.castView(view, R.id.offset_tv, "field 'offsetTv'");
    view = finder.findRequiredView(source, R.id.offset_ll, "field 'offsetLl'");
    target.offsetLl = finder.castView(view, R.id.offset_ll, "field 'offsetLl'");
    view = finder.findRequiredView(source, R.id.all_done_iv, "field 'allDoneIv'");
    target.allDoneIv = finder.castView(view, R.id.all_done_iv, "field 'allDoneIv'");
    view = finder.findRequiredView(source, R.id.bill_amount_tv, "field 'billAmountTv'");
    target.billAmountTv = finder.castView(view, R.id.bill_amount_tv, "field 'billAmountTv'");
    view = finder.findRequiredView(source, R.id.bill_amount_ll, "field 'billAmountLl'");
    target.billAmountLl = finder.castView(view, R.id.bill_amount_ll, "field 'billAmountLl'");
    view = finder.findRequiredView(source, R.id.credit_amount_tv, "field 'creditAmountTv'");
    target.creditAmountTv = finder.castView(view, R.id.credit_amount_tv, "field 'creditAmountTv'");
    view = finder.findRequiredView(source, R.id.credit_amount_ll, "field 'creditAmountLl'");
    target.creditAmountLl = finder.castView(view, R.id.credit_amount_ll, "field 'creditAmountLl'");
    view = finder.findRequiredView(source, R.id.payable_amount_tv, "field 'payableAmountTv'");
    target.payableAmountTv = finder.castView(view, R.id.payable_amount_tv, "field 'payableAmountTv'");
    view = finder.findRequiredView(source, R.id.payable_amount_ll, "field 'payableAmountLl'");
    target.payableAmountLl = finder.castView(view, R.id.payable_amount_ll, "field 'payableAmountLl'");
    view = finder.findRequiredView(source, R.id.this_order_paid_tv, "field 'thisOrderPaidTv'");
    target.thisOrderPaidTv = finder.castView(view, R.id.this_order_paid_tv, "field 'thisOrderPaidTv'");
    view = finder.findRequiredView(source, R.id.this_order_paid_ll, "field 'thisOrderPaidLl'");
    target.thisOrderPaidLl = finder.castView(view, R.id.this_order_paid_ll, "field 'thisOrderPaidLl'");
    view = finder.findRequiredView(source, R.id.refund_remind_tv, "field 'refundRemindTv'");
    target.refundRemindTv = finder.castView(view, R.id.refund_remind_tv, "field 'refundRemindTv'");
    view = finder.findRequiredView(source, R.id.refund_remind_date_tv, "field 'refundRemindDateTv'");
    target.refundRemindDateTv = finder.castView(view, R.id.refund_remind_date_tv, "field 'refundRemindDateTv'");
    // refundRemindTb is cast to ToggleButton, the type its field declares. The activity needs that
    // type for isChecked, setChecked and the checked-change listener.
    view = finder.findRequiredView(source, R.id.refund_remind_tb, "field 'refundRemindTb'");
    target.refundRemindTb = finder.castView(view, R.id.refund_remind_tb, "field 'refundRemindTb'");
    view = finder.findRequiredView(source, R.id.remarks, "field 'remarks'");
    target.remarks = finder.castView(view, R.id.remarks, "field 'remarks'");
    view = finder.findRequiredView(source, R.id.remind_space, "field 'remindSpace'");
    target.remindSpace = finder.castView(view, R.id.remind_space, "field 'remindSpace'");
    view = finder.findRequiredView(source, R.id.remind_ll, "field 'remindLl'");
    target.remindLl = finder.castView(view, R.id.remind_ll, "field 'remindLl'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.order_creator_tv, "field 'orderCreatorTv'");
    target.orderCreatorTv = finder.castView(view, R.id.order_creator_tv, "field 'orderCreatorTv'");
    view = finder.findRequiredView(source, R.id.revoke_space, "field 'revokeSpace'");
    target.revokeSpace = finder.castView(view, R.id.revoke_space, "field 'revokeSpace'");
    view = finder.findRequiredView(source, R.id.revoke_user, "field 'revokeUser'");
    target.revokeUser = finder.castView(view, R.id.revoke_user, "field 'revokeUser'");
    view = finder.findRequiredView(source, R.id.revoke_user_ll, "field 'revokeUserLl'");
    target.revokeUserLl = finder.castView(view, R.id.revoke_user_ll, "field 'revokeUserLl'");
    view = finder.findRequiredView(source, R.id.revoke_date, "field 'revokeDate'");
    target.revokeDate = finder.castView(view, R.id.revoke_date, "field 'revokeDate'");
    view = finder.findRequiredView(source, R.id.revoke_date_ll, "field 'revokeDateLl'");
    target.revokeDateLl = finder.castView(view, R.id.revoke_date_ll, "field 'revokeDateLl'");
  }

  /**
   * Nulls the same thirty-six fields in the same order as bind. After this call, activity code
   * that touches these fields without a fresh bind gets a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.customeruser = null;
    target.tvGoodsCategories = null;
    target.totalAmount = null;
    target.outorderbilldate = null;
    target.remarksContent = null;
    target.printBtn = null;
    target.goodsitemchexiao = null;
    target.testchexiaoimg = null;
    target.goodsitemlistview = null;
    target.goodsitemselect = null;
    target.goodsitemll = null;
    target.totalLl = null;
    target.offsetTv = null;
    target.offsetLl = null;
    target.allDoneIv = null;
    target.billAmountTv = null;
    target.billAmountLl = null;
    target.creditAmountTv = null;
    target.creditAmountLl = null;
    target.payableAmountTv = null;
    target.payableAmountLl = null;
    target.thisOrderPaidTv = null;
    target.thisOrderPaidLl = null;
    target.refundRemindTv = null;
    target.refundRemindDateTv = null;
    target.refundRemindTb = null;
    target.remarks = null;
    target.remindSpace = null;
    target.remindLl = null;
    target.scrollView = null;
    target.orderCreatorTv = null;
    target.revokeSpace = null;
    target.revokeUser = null;
    target.revokeUserLl = null;
    target.revokeDate = null;
    target.revokeDateLl = null;
  }
}

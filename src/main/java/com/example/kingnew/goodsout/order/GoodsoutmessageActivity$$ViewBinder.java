/*
 * Connects each view field of GoodsoutmessageActivity to the view with the matching layout id, and
 * later clears those fields. bind runs once the activity's layout is set: it looks up every id in
 * source and casts the result to the field's declared type. unbind sets the same 38 fields back to
 * null. The two methods must stay in step, or a field is left unset after binding or left holding
 * a view after unbinding. The quoted text passed with each lookup names the field and appears only
 * in the error raised when a lookup fails.
 */
package com.example.kingnew.goodsout.order;

import android.view.View;

import butterknife.ButterKnife;

import com.example.kingnew.R;

/**
 * The bound on T lets bind and unbind write the package-private fields of GoodsoutmessageActivity,
 * or of any subclass, directly on target without a cast.
 */
public class GoodsoutmessageActivity$$ViewBinder<T extends GoodsoutmessageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if source lacks one of these ids, findRequiredView throws and
   * binding stops at that field, so the fields after it stay null. The single view local is reused
   * for each pair of calls, and castView checks that the found view fits the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookups run in the order the activity declares its fields; the order only decides which
    // missing id is reported first.
    view = finder.findRequiredView(source, R.id.goodsitemselect, "field 'goodsitemselect'");
    target.goodsitemselect = finder.castView(view, R.id.goodsitemselect, "field 'goodsitemselect'");
    view = finder.findRequiredView(source, R.id.billTypell, "field 'billTypell'");
    target.billTypell = finder.castView(view, R.id.billTypell, "field 'billTypell'");
    // Some field names differ from their ids, such as id_btnback feeding backBtn. The quoted text
    // carries the field name, not the id, so a failure points at the Java field.
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.id_btnback, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.printgoodsoutbtn, "field 'printgoodsoutBtn'");
    target.printgoodsoutBtn = finder.castView(view, R.id.printgoodsoutbtn, "field 'printgoodsoutBtn'");
    view = finder.findRequiredView(source, R.id.customeruser, "field 'customeruserTv'");
    target.customeruserTv = finder.castView(view, R.id.customeruser, "field 'customeruserTv'");
    view = finder.findRequiredView(source, R.id.goodsitemlistview, "field 'goodsitemLv'");
    target.goodsitemLv = finder.castView(view, R.id.goodsitemlistview, "field 'goodsitemLv'");
    view = finder.findRequiredView(source, R.id.totalAmount, "field 'totalAmountTv'");
    target.totalAmountTv = finder.castView(view, R.id.totalAmount, "field 'totalAmountTv'");
    view = finder.findRequiredView(source, R.id.discountAmount, "field 'discountAmountTv'");
    target.discountAmountTv = finder.castView(view, R.id.discountAmount, "field 'discountAmountTv'");
    view = finder.findRequiredView(source, R.id.billAmount, "field 'billAmountTv'");
    target.billAmountTv = finder.castView(view, R.id.billAmount, "field 'billAmountTv'");
    view = finder.findRequiredView(source, R.id.offsetAmountBalance, "field 'offsetAmountBalanceTv'");
    target.offsetAmountBalanceTv = finder.castView(view, R.id.offsetAmountBalance, "field 'offsetAmountBalanceTv'");
    view = finder.findRequiredView(source, R.id.AmountBalance_Layout, "field 'amountBalanceLl'");
    target.amountBalanceLl = finder.castView(view, R.id.AmountBalance_Layout, "field 'amountBalanceLl'");
    view = finder.findRequiredView(source, R.id.topayAmount, "field 'topayAmountTv'");
    target.topayAmountTv = finder.castView(view, R.id.topayAmount, "field 'topayAmountTv'");
    view = finder.findRequiredView(source, R.id.spinnerbillType, "field 'spinnerbillTypeTv'");
    target.spinnerbillTypeTv = finder.castView(view, R.id.spinnerbillType, "field 'spinnerbillTypeTv'");
    view = finder.findRequiredView(source, R.id.actualAmount, "field 'actualAmountTv'");
    target.actualAmountTv = finder.castView(view, R.id.actualAmount, "field 'actualAmountTv'");
    view = finder.findRequiredView(source, R.id.actualAmountll, "field 'actualAmountLl'");
    target.actualAmountLl = finder.castView(view, R.id.actualAmountll, "field 'actualAmountLl'");
    view = finder.findRequiredView(source, R.id.giveChangeAmount, "field 'giveChangeAmountTv'");
    target.giveChangeAmountTv = finder.castView(view, R.id.giveChangeAmount, "field 'giveChangeAmountTv'");
    view = finder.findRequiredView(source, R.id.giveChangeAmountll, "field 'giveChangeAmountLl'");
    target.giveChangeAmountLl = finder.castView(view, R.id.giveChangeAmountll, "field 'giveChangeAmountLl'");
    view = finder.findRequiredView(source, R.id.creditAmount, "field 'creditAmountTv'");
    target.creditAmountTv = finder.castView(view, R.id.creditAmount, "field 'creditAmountTv'");
    view = finder.findRequiredView(source, R.id.creditAmountll, "field 'creditAmountLl'");
    target.creditAmountLl = finder.castView(view, R.id.creditAmountll, "field 'creditAmountLl'");
    view = finder.findRequiredView(source, R.id.description, "field 'descriptionTv'");
    target.descriptionTv = finder.castView(view, R.id.description, "field 'descriptionTv'");
    view = finder.findRequiredView(source, R.id.outorderpeople, "field 'outorderpeopleTv'");
    target.outorderpeopleTv = finder.castView(view, R.id.outorderpeople, "field 'outorderpeopleTv'");
    view = finder.findRequiredView(source, R.id.outorderbilldate, "field 'outorderbilldateTv'");
    target.outorderbilldateTv = finder.castView(view, R.id.outorderbilldate, "field 'outorderbilldateTv'");
    // testchexiaoimg and goodsitemchexiao back revokeIv and revokeBtn, the marker image and the
    // revoke/copy button that the activity changes when an order is in the revoked state.
    view = finder.findRequiredView(source, R.id.testchexiaoimg, "field 'revokeIv'");
    target.revokeIv = finder.castView(view, R.id.testchexiaoimg, "field 'revokeIv'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.goodsitemchexiao, "field 'revokeBtn'");
    target.revokeBtn = finder.castView(view, R.id.goodsitemchexiao, "field 'revokeBtn'");
    // The four collection reminder views work as a group: the label, the date label, the toggle
    // and the row that hides them together.
    view = finder.findRequiredView(source, R.id.collection_remind_tv, "field 'collectionRemindTv'");
    target.collectionRemindTv = finder.castView(view, R.id.collection_remind_tv, "field 'collectionRemindTv'");
    view = finder.findRequiredView(source, R.id.collection_remind_date_tv, "field 'collectionRemindDateTv'");
    target.collectionRemindDateTv = finder.castView(view, R.id.collection_remind_date_tv, "field 'collectionRemindDateTv'");
    view = finder.findRequiredView(source, R.id.collection_remind_tb, "field 'collectionRemindTb'");
    target.collectionRemindTb = finder.castView(view, R.id.collection_remind_tb, "field 'collectionRemindTb'");
    view = finder.findRequiredView(source, R.id.collection_remind_ll, "field 'collectionRemindLl'");
    target.collectionRemindLl = finder.castView(view, R.id.collection_remind_ll, "field 'collectionRemindLl'");
    // These five views show who revoked the order and when; the activity makes them visible only
    // for revoked orders.
    view = finder.findRequiredView(source, R.id.revoke_space, "field 'revokeSpace'");
    target.revokeSpace = finder.castView(view, R.id.revoke_space, "field 'revokeSpace'");
    view = finder.findRequiredView(source, R.id.revoke_user, "field 'revokeUser'");
    target.revokeUser = finder.castView(view, R.id.revoke_user, "field 'revokeUser'");
    view = finder.findRequiredView(source, R.id.revoke_date, "field 'revokeDate'");
    target.revokeDate = finder.castView(view, R.id.revoke_date, "field 'revokeDate'");
    view = finder.findRequiredView(source, R.id.revoke_user_ll, "field 'revokeUserLl'");
    target.revokeUserLl = finder.castView(view, R.id.revoke_user_ll, "field 'revokeUserLl'");
    view = finder.findRequiredView(source, R.id.revoke_date_ll, "field 'revokeDateLl'");
    target.revokeDateLl = finder.castView(view, R.id.revoke_date_ll, "field 'revokeDateLl'");
    // This container starts empty of payment records; the activity appends one record view to it
    // per scan payment at run time.
    view = finder.findRequiredView(source, R.id.means_of_payment_list_ll, "field 'meansOfPaymentListLl'");
    target.meansOfPaymentListLl = finder.castView(view, R.id.means_of_payment_list_ll, "field 'meansOfPaymentListLl'");
    view = finder.findRequiredView(source, R.id.customer_integral_tv, "field 'customerIntegralTv'");
    target.customerIntegralTv = finder.castView(view, R.id.customer_integral_tv, "field 'customerIntegralTv'");
    view = finder.findRequiredView(source, R.id.customer_integral_ll, "field 'customerIntegralLl'");
    target.customerIntegralLl = finder.castView(view, R.id.customer_integral_ll, "field 'customerIntegralLl'");
    view = finder.findRequiredView(source, R.id.description_ll, "field 'descriptionLl'");
    target.descriptionLl = finder.castView(view, R.id.description_ll, "field 'descriptionLl'");
  }

  /**
   * Clears every field that bind set, so the activity no longer holds references to its views.
   * Listeners already set on those views are not removed here.
   */
  @Override public void unbind(T target) {
    target.goodsitemselect = null;
    target.billTypell = null;
    target.backBtn = null;
    target.printgoodsoutBtn = null;
    target.customeruserTv = null;
    target.goodsitemLv = null;
    target.totalAmountTv = null;
    target.discountAmountTv = null;
    target.billAmountTv = null;
    target.offsetAmountBalanceTv = null;
    target.amountBalanceLl = null;
    target.topayAmountTv = null;
    target.spinnerbillTypeTv = null;
    target.actualAmountTv = null;
    target.actualAmountLl = null;
    target.giveChangeAmountTv = null;
    target.giveChangeAmountLl = null;
    target.creditAmountTv = null;
    target.creditAmountLl = null;
    target.descriptionTv = null;
    target.outorderpeopleTv = null;
    target.outorderbilldateTv = null;
    target.revokeIv = null;
    target.scrollView = null;
    target.revokeBtn = null;
    target.collectionRemindTv = null;
    target.collectionRemindDateTv = null;
    target.collectionRemindTb = null;
    target.collectionRemindLl = null;
    target.revokeSpace = null;
    target.revokeUser = null;
    target.revokeDate = null;
    target.revokeUserLl = null;
    target.revokeDateLl = null;
    target.meansOfPaymentListLl = null;
    target.customerIntegralTv = null;
    target.customerIntegralLl = null;
    target.descriptionLl = null;
  }
}

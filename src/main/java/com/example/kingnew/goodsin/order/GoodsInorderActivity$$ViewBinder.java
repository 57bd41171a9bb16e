/*
 * Connects GoodsInorderActivity's view fields to the views of its inflated layout through
 * ButterKnife. bind makes one pass over the layout. For each field it fetches the view by resource
 * id from source through the Finder, casts it to the field's declared type and stores it in the
 * target's package-visible field. unbind sets the same 36 fields back to null. The activity calls
 * ButterKnife.bind right after setContentView and before it attaches any listener, so the fields
 * it uses later are already filled. The binder keeps no state of its own; all state lives in the
 * target's fields.
 */
package com.example.kingnew.goodsin.order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.example.kingnew.R;
import com.example.kingnew.myview.ClearableEditText;

/**
 * The bound T is the activity or a subclass of it, so bind and unbind can assign its fields
 * without casting the target.
 */
public class GoodsInorderActivity$$ViewBinder<T extends com.example.kingnew.goodsin.order.GoodsInorderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first finds a view that must exist, then casts it to the type of the field
   * it is assigned to. The quoted text names that field, so a lookup or cast failure can be
   * reported against it. If any call throws, the assignments after it in this method do not run.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for every lookup; it only carries the found view from findRequiredView
    // into the matching castView call.
    View view;
    // The id in R, the view in the layout and the field must agree. Renaming an id means changing
    // both calls here and the @Bind annotation on the activity field.
    view = finder.findRequiredView(source, R.id.printtogglebtn, "field 'printtogglebtn'");
    // castView takes its result type from the assignment target, so this yields a ToggleButton
    // with no explicit cast.
    target.printtogglebtn = finder.castView(view, R.id.printtogglebtn, "field 'printtogglebtn'");
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.goodsitemlistbtn, "field 'goodsItemlistBtn'");
    target.goodsItemlistBtn = finder.castView(view, R.id.goodsitemlistbtn, "field 'goodsItemlistBtn'");
    view = finder.findRequiredView(source, R.id.supplier_name, "field 'supplierNameTv'");
    target.supplierNameTv = finder.castView(view, R.id.supplier_name, "field 'supplierNameTv'");
    view = finder.findRequiredView(source, R.id.supplierll, "field 'supplierLl'");
    target.supplierLl = finder.castView(view, R.id.supplierll, "field 'supplierLl'");
    view = finder.findRequiredView(source, R.id.tv_goods_categories, "field 'goodsCategoriesTv'");
    target.goodsCategoriesTv = finder.castView(view, R.id.tv_goods_categories, "field 'goodsCategoriesTv'");
    view = finder.findRequiredView(source, R.id.goodsitemlistview, "field 'goodsitemLv'");
    target.goodsitemLv = finder.castView(view, R.id.goodsitemlistview, "field 'goodsitemLv'");
    view = finder.findRequiredView(source, R.id.goodsitemll, "field 'goodsitemLl'");
    target.goodsitemLl = finder.castView(view, R.id.goodsitemll, "field 'goodsitemLl'");
    view = finder.findRequiredView(source, R.id.totalAmount, "field 'totalAmountTv'");
    target.totalAmountTv = finder.castView(view, R.id.totalAmount, "field 'totalAmountTv'");
    view = finder.findRequiredView(source, R.id.add_goods_by_scan, "field 'addGoodsByScanIv'");
    target.addGoodsByScanIv = finder.castView(view, R.id.add_goods_by_scan, "field 'addGoodsByScanIv'");
    view = finder.findRequiredView(source, R.id.add_goods, "field 'addGoodsIv'");
    target.addGoodsIv = finder.castView(view, R.id.add_goods, "field 'addGoodsIv'");
    view = finder.findRequiredView(source, R.id.remarks_content, "field 'remarksContentEt'");
    // ClearableEditText is a custom view class from the app's own view package. The view with this
    // id in the layout must be an instance of it for the cast to succeed.
    target.remarksContentEt = finder.castView(view, R.id.remarks_content, "field 'remarksContentEt'");
    view = finder.findRequiredView(source, R.id.remarks, "field 'remarksLl'");
    target.remarksLl = finder.castView(view, R.id.remarks, "field 'remarksLl'");
    view = finder.findRequiredView(source, R.id.outorderbilldate, "field 'outorderbilldateTv'");
    target.outorderbilldateTv = finder.castView(view, R.id.outorderbilldate, "field 'outorderbilldateTv'");
    view = finder.findRequiredView(source, R.id.outorderbilldate_iv, "field 'outorderbilldateIv'");
    target.outorderbilldateIv = finder.castView(view, R.id.outorderbilldate_iv, "field 'outorderbilldateIv'");
    view = finder.findRequiredView(source, R.id.goodsitemsave, "field 'goodsitemsaveBtn'");
    target.goodsitemsaveBtn = finder.castView(view, R.id.goodsitemsave, "field 'goodsitemsaveBtn'");
    view = finder.findRequiredView(source, R.id.imprest_tv, "field 'imprestTv'");
    target.imprestTv = finder.castView(view, R.id.imprest_tv, "field 'imprestTv'");
    view = finder.findRequiredView(source, R.id.due_tv, "field 'dueTv'");
    target.dueTv = finder.castView(view, R.id.due_tv, "field 'dueTv'");
    view = finder.findRequiredView(source, R.id.fund_ll, "field 'fundLl'");
    target.fundLl = finder.castView(view, R.id.fund_ll, "field 'fundLl'");
    view = finder.findRequiredView(source, R.id.offset_tv, "field 'offsetTv'");
    target.offsetTv = finder.castView(view, R.id.offset_tv, "field 'offsetTv'");
    view = finder.findRequiredView(source, R.id.offset_ll, "field 'offsetLl'");
    target.offsetLl = finder.castView(view, R.id.offset_ll, "field 'offsetLl'");
    view = finder.findRequiredView(source, R.id.offset_value_tv, "field 'offsetValueTv'");
    target.offsetValueTv = finder.castView(view, R.id.offset_value_tv, "field 'offsetValueTv'");
    view = finder.findRequiredView(source, R.id.offset_tb, "field 'offsetTb'");
    // Both toggle buttons bound in this method get a shared OnCheckedChangeListener in the
    // activity, not the click listener.
    target.offsetTb = finder.castView(view, R.id.offset_tb, "field 'offsetTb'");
    view = finder.findRequiredView(source, R.id.payment_tv, "field 'paymentTv'");
    target.paymentTv = finder.castView(view, R.id.payment_tv, "field 'paymentTv'");
    view = finder.findRequiredView(source, R.id.payment_ll, "field 'paymentLl'");
    target.paymentLl = finder.castView(view, R.id.payment_ll, "field 'paymentLl'");
    view = finder.findRequiredView(source, R.id.actual_payment_et, "field 'actualPaymentEt'");
    target.actualPaymentEt = finder.castView(view, R.id.actual_payment_et, "field 'actualPaymentEt'");
    view = finder.findRequiredView(source, R.id.actual_payment_ll, "field 'actualPaymentLl'");
    target.actualPaymentLl = finder.castView(view, R.id.actual_payment_ll, "field 'actualPaymentLl'");
    view = finder.findRequiredView(source, R.id.debt_tv, "field 'debtTv'");
    target.debtTv = finder.castView(view, R.id.debt_tv, "field 'debtTv'");
    view = finder.findRequiredView(source, R.id.debt_ll, "field 'debtLl'");
    target.debtLl = finder.castView(view, R.id.debt_ll, "field 'debtLl'");
    view = finder.findRequiredView(source, R.id.refund_remind_tv, "field 'refundRemindTv'");
    target.refundRemindTv = finder.castView(view, R.id.refund_remind_tv, "field 'refundRemindTv'");
    view = finder.findRequiredView(source, R.id.refund_remind_date_tv, "field 'refundRemindDateTv'");
    target.refundRemindDateTv = finder.castView(view, R.id.refund_remind_date_tv, "field 'refundRemindDateTv'");
    view = finder.findRequiredView(source, R.id.refund_remind_tb, "field 'refundRemindTb'");
    target.refundRemindTb = finder.castView(view, R.id.refund_remind_tb, "field 'refundRemindTb'");
    view = finder.findRequiredView(source, R.id.refund_remind_ll, "field 'refundRemindLl'");
    target.refundRemindLl = finder.castView(view, R.id.refund_remind_ll, "field 'refundRemindLl'");
    view = finder.findRequiredView(source, R.id.offset_space, "field 'offsetSpace'");
    // The three Space views are bound only so that the activity can show or hide the gap beside
    // the offset, payment and refund-reminder rows together with those rows.
    target.offsetSpace = finder.castView(view, R.id.offset_space, "field 'offsetSpace'");
    view = finder.findRequiredView(source, R.id.payment_space, "field 'paymentSpace'");
    target.paymentSpace = finder.castView(view, R.id.payment_space, "field 'paymentSpace'");
    view = finder.findRequiredView(source, R.id.refund_remind_space, "field 'refundRemindSpace'");
    target.refundRemindSpace = finder.castView(view, R.id.refund_remind_space, "field 'refundRemindSpace'");
  }

  /**
   * Drops the target's references to the views. It does not detach listeners or change the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    // Every field assigned in bind is cleared here, in the same order. A field added to bind needs
    // a matching line here.
    target.printtogglebtn = null;
    target.backBtn = null;
    target.goodsItemlistBtn = null;
    target.supplierNameTv = null;
    target.supplierLl = null;
    target.goodsCategoriesTv = null;
    target.goodsitemLv = null;
    target.goodsitemLl = null;
    target.totalAmountTv = null;
    target.addGoodsByScanIv = null;
    target.addGoodsIv = null;
    target.remarksContentEt = null;
    target.remarksLl = null;
    target.outorderbilldateTv = null;
    target.outorderbilldateIv = null;
    target.goodsitemsaveBtn = null;
    target.imprestTv = null;
    target.dueTv = null;
    target.fundLl = null;
    target.offsetTv = null;
    target.offsetLl = null;
    target.offsetValueTv = null;
    target.offsetTb = null;
    target.paymentTv = null;
    target.paymentLl = null;
    target.actualPaymentEt = null;
    target.actualPaymentLl = null;
    target.debtTv = null;
    target.debtLl = null;
    target.refundRemindTv = null;
    target.refundRemindDateTv = null;
    target.refundRemindTb = null;
    target.refundRemindLl = null;
    target.offsetSpace = null;
    target.paymentSpace = null;
    target.refundRemindSpace = null;
  }
}

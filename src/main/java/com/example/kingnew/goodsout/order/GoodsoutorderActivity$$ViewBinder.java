/*
 * Copies sixty views from a layout into fields of a GoodsoutorderActivity, then clears them again.
 * bind resolves one view ID after another through the ButterKnife Finder and stores each result on
 * the target, casting it to that field's declared type. unbind sets the same sixty fields back to
 * null in the same order. bind needs the layout's views to be reachable from the source it is
 * given, or the first missing ID stops it with an exception. After unbind every one of these
 * fields reads null, so target code that touches them must not run past that point.
 */
package com.example.kingnew.goodsout.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.example.kingnew.R;
import com.example.kingnew.myview.ClearableEditText;

/**
 * The bound T extends GoodsoutorderActivity, so the same binder also serves subclasses, because
 * every field is reached through the target reference. The fields are written directly from this
 * class, so by Java access rules none of them can be private. They stay reachable from this
 * package as long as the binder lives here.
 */
public class GoodsoutorderActivity$$ViewBinder<T extends GoodsoutorderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder decides how IDs are searched inside source. Every lookup here is the required kind,
   * which throws an IllegalStateException whose message includes the description string when an ID
   * is absent. No ID in this method is optional.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup and holds only the view just found. Nothing depends on
    // its value after each pair of lines.
    View view;
    // Lookups run strictly in order, and a failure aborts the rest. For example, if
    // R.id.totalAmount were missing, the first eleven fields would already be assigned and the
    // remaining ones would keep whatever they held before bind.
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'idBtnback'");
    // castView takes its result type from the field being assigned. A view whose class does not
    // fit the field is reported through ButterKnife with the description string, not left to
    // surface later as a bare ClassCastException.
    target.idBtnback = finder.castView(view, R.id.id_btnback, "field 'idBtnback'");
    view = finder.findRequiredView(source, R.id.goodsitemlistbtn, "field 'goodsitemlistbtn'");
    target.goodsitemlistbtn = finder.castView(view, R.id.goodsitemlistbtn, "field 'goodsitemlistbtn'");
    // The description names the field, not the ID. Here the customeruser ID lands in
    // customeruserTv. The string only feeds error messages, so renaming a field without editing it
    // leaves misleading messages, not broken binding.
    view = finder.findRequiredView(source, R.id.customeruser, "field 'customeruserTv'");
    target.customeruserTv = finder.castView(view, R.id.customeruser, "field 'customeruserTv'");
    view = finder.findRequiredView(source, R.id.accountbalance, "field 'mAccountBalance'");
    target.mAccountBalance = finder.castView(view, R.id.accountbalance, "field 'mAccountBalance'");
    view = finder.findRequiredView(source, R.id.customeruserview, "field 'customeruserview'");
    target.customeruserview = finder.castView(view, R.id.customeruserview, "field 'customeruserview'");
    view = finder.findRequiredView(source, R.id.customeruser_ll, "field 'mcustomerll'");
    target.mcustomerll = finder.castView(view, R.id.customeruser_ll, "field 'mcustomerll'");
    view = finder.findRequiredView(source, R.id.goodsitemselect, "field 'goodsitemselectTv'");
    target.goodsitemselectTv = finder.castView(view, R.id.goodsitemselect, "field 'goodsitemselectTv'");
    view = finder.findRequiredView(source, R.id.goodsitemselectview, "field 'goodsitemselectview'");
    target.goodsitemselectview = finder.castView(view, R.id.goodsitemselectview, "field 'goodsitemselectview'");
    view = finder.findRequiredView(source, R.id.goodsitemselect_ll, "field 'mgoodsSelectll'");
    target.mgoodsSelectll = finder.castView(view, R.id.goodsitemselect_ll, "field 'mgoodsSelectll'");
    view = finder.findRequiredView(source, R.id.goodsitemlistview, "field 'goodsitemlistview'");
    target.goodsitemlistview = finder.castView(view, R.id.goodsitemlistview, "field 'goodsitemlistview'");
    view = finder.findRequiredView(source, R.id.goodsitemll, "field 'goodsitemll'");
    target.goodsitemll = finder.castView(view, R.id.goodsitemll, "field 'goodsitemll'");
    view = finder.findRequiredView(source, R.id.totalAmount, "field 'totalAmount'");
    target.totalAmount = finder.castView(view, R.id.totalAmount, "field 'totalAmount'");
    // The add_goods_by_scan and add_goods IDs are bound to separate fields, so each must exist in
    // the layout on its own.
    view = finder.findRequiredView(source, R.id.add_goods_by_scan, "field 'addGoodsByScan'");
    target.addGoodsByScan = finder.castView(view, R.id.add_goods_by_scan, "field 'addGoodsByScan'");
    // This is the only lookup whose result is stored without castView, so the addGoods field must
    // accept a plain View. Any view class with this ID fits, and no type is checked.
    view = finder.findRequiredView(source, R.id.add_goods, "field 'addGoods'");
    target.addGoods = view;
    view = finder.findRequiredView(source, R.id.offsetAmount, "field 'offsetAmount'");
    target.offsetAmount = finder.castView(view, R.id.offsetAmount, "field 'offsetAmount'");
    view = finder.findRequiredView(source, R.id.sendtogglebtn, "field 'sendtogglebtn'");
    target.sendtogglebtn = finder.castView(view, R.id.sendtogglebtn, "field 'sendtogglebtn'");
    view = finder.findRequiredView(source, R.id.sendSMS_Layout, "field 'sendSMSLayout'");
    target.sendSMSLayout = finder.castView(view, R.id.sendSMS_Layout, "field 'sendSMSLayout'");
    view = finder.findRequiredView(source, R.id.billType_list, "field 'billTypeList'");
    target.billTypeList = finder.castView(view, R.id.billType_list, "field 'billTypeList'");
    view = finder.findRequiredView(source, R.id.billType_ic, "field 'billTypeIc'");
    target.billTypeIc = finder.castView(view, R.id.billType_ic, "field 'billTypeIc'");
    view = finder.findRequiredView(source, R.id.offsetAmount_ic, "field 'offsetAmountIc'");
    target.offsetAmountIc = finder.castView(view, R.id.offsetAmount_ic, "field 'offsetAmountIc'");
    view = finder.findRequiredView(source, R.id.billType_ll, "field 'billTypeLl'");
    target.billTypeLl = finder.castView(view, R.id.billType_ll, "field 'billTypeLl'");
    view = finder.findRequiredView(source, R.id.offsetAmount_tv, "field 'offsetAmountTv'");
    target.offsetAmountTv = finder.castView(view, R.id.offsetAmount_tv, "field 'offsetAmountTv'");
    view = finder.findRequiredView(source, R.id.offsetAmounttooglebtn, "field 'offsetAmounttooglebtn'");
    target.offsetAmounttooglebtn = finder.castView(view, R.id.offsetAmounttooglebtn, "field 'offsetAmounttooglebtn'");
    view = finder.findRequiredView(source, R.id.offsetAmountll, "field 'offsetAmountll'");
    target.offsetAmountll = finder.castView(view, R.id.offsetAmountll, "field 'offsetAmountll'");
    // This ID and the field name differ, discountAmount versus discountAmountEt. Keep the ID,
    // field and description in step when any of them changes.
    view = finder.findRequiredView(source, R.id.discountAmount, "field 'discountAmountEt'");
    target.discountAmountEt = finder.castView(view, R.id.discountAmount, "field 'discountAmountEt'");
    view = finder.findRequiredView(source, R.id.billAmount, "field 'billAmountTv'");
    target.billAmountTv = finder.castView(view, R.id.billAmount, "field 'billAmountTv'");
    view = finder.findRequiredView(source, R.id.offsetAmountBalance, "field 'offsetAmountBalance'");
    target.offsetAmountBalance = finder.castView(view, R.id.offsetAmountBalance, "field 'offsetAmountBalance'");
    // offsetToggleButton has its own ID, separate from the offsetAmounttooglebtn field bound
    // above. The two are independent views, and removing either ID from the layout makes bind
    // throw here or there.
    view = finder.findRequiredView(source, R.id.offsetToggleButton, "field 'offsetToggleButton'");
    target.offsetToggleButton = finder.castView(view, R.id.offsetToggleButton, "field 'offsetToggleButton'");
    view = finder.findRequiredView(source, R.id.amountbalancelayout, "field 'mAmountBalanceLayout'");
    target.mAmountBalanceLayout = finder.castView(view, R.id.amountbalancelayout, "field 'mAmountBalanceLayout'");
    view = finder.findRequiredView(source, R.id.topayAmount, "field 'topayAmount'");
    target.topayAmount = finder.castView(view, R.id.topayAmount, "field 'topayAmount'");
    view = finder.findRequiredView(source, R.id.actualAmount, "field 'actualAmountEt'");
    target.actualAmountEt = finder.castView(view, R.id.actualAmount, "field 'actualAmountEt'");
    view = finder.findRequiredView(source, R.id.actualAmountll, "field 'actualAmountll'");
    target.actualAmountll = finder.castView(view, R.id.actualAmountll, "field 'actualAmountll'");
    view = finder.findRequiredView(source, R.id.giveChangeAmount, "field 'giveChangeAmountTv'");
    target.giveChangeAmountTv = finder.castView(view, R.id.giveChangeAmount, "field 'giveChangeAmountTv'");
    view = finder.findRequiredView(source, R.id.giveChangeAmountll, "field 'giveChangeAmountll'");
    target.giveChangeAmountll = finder.castView(view, R.id.giveChangeAmountll, "field 'giveChangeAmountll'");
    view = finder.findRequiredView(source, R.id.creditAmount, "field 'creditAmountTv'");
    target.creditAmountTv = finder.castView(view, R.id.creditAmount, "field 'creditAmountTv'");
    view = finder.findRequiredView(source, R.id.creditAmountll, "field 'creditAmountll'");
    target.creditAmountll = finder.castView(view, R.id.creditAmountll, "field 'creditAmountll'");
    view = finder.findRequiredView(source, R.id.description, "field 'descriptionEt'");
    target.descriptionEt = finder.castView(view, R.id.description, "field 'descriptionEt'");
    view = finder.findRequiredView(source, R.id.printtogglebtn, "field 'printtogglebtn'");
    target.printtogglebtn = finder.castView(view, R.id.printtogglebtn, "field 'printtogglebtn'");
    view = finder.findRequiredView(source, R.id.outorderbilldate, "field 'outorderbilldateTv'");
    target.outorderbilldateTv = finder.castView(view, R.id.outorderbilldate, "field 'outorderbilldateTv'");
    view = finder.findRequiredView(source, R.id.outorderbilldate_iv, "field 'outorderbilldateIv'");
    target.outorderbilldateIv = finder.castView(view, R.id.outorderbilldate_iv, "field 'outorderbilldateIv'");
    view = finder.findRequiredView(source, R.id.outorderbilldateview, "field 'outorderbilldateview'");
    target.outorderbilldateview = finder.castView(view, R.id.outorderbilldateview, "field 'outorderbilldateview'");
    // scroll_view is looked up the same way as any other ID, so a layout change that drops or
    // renames the scroll container fails at this line, not when the field is first used.
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.link_to_receipt_btn, "field 'linkToReceiptBtn'");
    target.linkToReceiptBtn = finder.castView(view, R.id.link_to_receipt_btn, "field 'linkToReceiptBtn'");
    view = finder.findRequiredView(source, R.id.goodsitemsave, "field 'goodsitemsaveBtn'");
    target.goodsitemsaveBtn = finder.castView(view, R.id.goodsitemsave, "field 'goodsitemsaveBtn'");
    view = finder.findRequiredView(source, R.id.goodsitemsaveandadd, "field 'goodsitemsaveandaddBtn'");
    target.goodsitemsaveandaddBtn = finder.castView(view, R.id.goodsitemsaveandadd, "field 'goodsitemsaveandaddBtn'");
    view = finder.findRequiredView(source, R.id.collection_remind_tv, "field 'collectionRemindTv'");
    target.collectionRemindTv = finder.castView(view, R.id.collection_remind_tv, "field 'collectionRemindTv'");
    view = finder.findRequiredView(source, R.id.collection_remind_ic, "field 'collectionRemindIc'");
    target.collectionRemindIc = finder.castView(view, R.id.collection_remind_ic, "field 'collectionRemindIc'");
    view = finder.findRequiredView(source, R.id.collection_remind_date_tv, "field 'collectionRemindDateTv'");
    target.collectionRemindDateTv = finder.castView(view, R.id.collection_remind_date_tv, "field 'collectionRemindDateTv'");
    view = finder.findRequiredView(source, R.id.collection_remind_tb, "field 'collectionRemindTb'");
    target.collectionRemindTb = finder.castView(view, R.id.collection_remind_tb, "field 'collectionRemindTb'");
    view = finder.findRequiredView(source, R.id.collection_remind_ll, "field 'collectionRemindLl'");
    target.collectionRemindLl = finder.castView(view, R.id.collection_remind_ll, "field 'collectionRemindLl'");
    // actionbar_title and action_bar are resolved through the same source as the content views.
    // The finder must therefore be able to reach them from that source, or bind throws at this
    // step.
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.actionbar_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'");
    target.actionBar = finder.castView(view, R.id.action_bar, "field 'actionBar'");
    // The integral and description groups that follow each bind an input, a toggle and labels by
    // separate IDs. Every one of them is required, even where a view might be hidden at runtime.
    view = finder.findRequiredView(source, R.id.integral_et, "field 'integralEt'");
    target.integralEt = finder.castView(view, R.id.integral_et, "field 'integralEt'");
    view = finder.findRequiredView(source, R.id.integral_toogle_btn, "field 'integralToogleBtn'");
    target.integralToogleBtn = finder.castView(view, R.id.integral_toogle_btn, "field 'integralToogleBtn'");
    view = finder.findRequiredView(source, R.id.integral_ll, "field 'integralLl'");
    target.integralLl = finder.castView(view, R.id.integral_ll, "field 'integralLl'");
    view = finder.findRequiredView(source, R.id.description_toogle_btn, "field 'descriptionToogleBtn'");
    target.descriptionToogleBtn = finder.castView(view, R.id.description_toogle_btn, "field 'descriptionToogleBtn'");
    view = finder.findRequiredView(source, R.id.integral_tv, "field 'integralTv'");
    target.integralTv = finder.castView(view, R.id.integral_tv, "field 'integralTv'");
    view = finder.findRequiredView(source, R.id.integral_tv2, "field 'integralTv2'");
    target.integralTv2 = finder.castView(view, R.id.integral_tv2, "field 'integralTv2'");
    view = finder.findRequiredView(source, R.id.description_tv, "field 'descriptionTv'");
    target.descriptionTv = finder.castView(view, R.id.description_tv, "field 'descriptionTv'");
    // This is the last binding. A new view needs its own pair of lines here and a matching null in
    // unbind, so the two lists stay the same length.
    view = finder.findRequiredView(source, R.id.description_tv2, "field 'descriptionTv2'");
    target.descriptionTv2 = finder.castView(view, R.id.description_tv2, "field 'descriptionTv2'");
  }

  /**
   * unbind only drops the target's references, so the activity no longer holds these views. It
   * does not touch the views themselves. bind set no listeners, so there is nothing else to undo
   * here.
   */
  @Override
  public void unbind(T target) {
    // Fields are cleared in the same order they were bound, one line per field. Calling unbind on
    // a target whose bind failed partway is harmless, because it only writes null.
    target.idBtnback = null;
    target.goodsitemlistbtn = null;
    target.customeruserTv = null;
    target.mAccountBalance = null;
    target.customeruserview = null;
    target.mcustomerll = null;
    target.goodsitemselectTv = null;
    target.goodsitemselectview = null;
    target.mgoodsSelectll = null;
    target.goodsitemlistview = null;
    target.goodsitemll = null;
    target.totalAmount = null;
    target.addGoodsByScan = null;
    // addGoods is cleared like the others, even though bind stored it without a cast.
    target.addGoods = null;
    target.offsetAmount = null;
    target.sendtogglebtn = null;
    target.sendSMSLayout = null;
    target.billTypeList = null;
    target.billTypeIc = null;
    target.offsetAmountIc = null;
    target.billTypeLl = null;
    target.offsetAmountTv = null;
    target.offsetAmounttooglebtn = null;
    target.offsetAmountll = null;
    target.discountAmountEt = null;
    target.billAmountTv = null;
    target.offsetAmountBalance = null;
    target.offsetToggleButton = null;
    target.mAmountBalanceLayout = null;
    target.topayAmount = null;
    target.actualAmountEt = null;
    target.actualAmountll = null;
    target.giveChangeAmountTv = null;
    target.giveChangeAmountll = null;
    target.creditAmountTv = null;
    target.creditAmountll = null;
    target.descriptionEt = null;
    target.printtogglebtn = null;
    target.outorderbilldateTv = null;
    target.outorderbilldateIv = null;
    target.outorderbilldateview = null;
    // Clearing scrollView and the other fields does not detach or change the views. Any other
    // object that still references them keeps them reachable.
    target.scrollView = null;
    target.linkToReceiptBtn = null;
    target.goodsitemsaveBtn = null;
    target.goodsitemsaveandaddBtn = null;
    target.collectionRemindTv = null;
    target.collectionRemindIc = null;
    target.collectionRemindDateTv = null;
    target.collectionRemindTb = null;
    target.collectionRemindLl = null;
    // The action bar title and container are nulled here too, so target code that updates the
    // title must not run after unbind.
    target.titleTv = null;
    target.actionBar = null;
    target.integralEt = null;
    target.integralToogleBtn = null;
    target.integralLl = null;
    target.descriptionToogleBtn = null;
    target.integralTv = null;
    target.integralTv2 = null;
    target.descriptionTv = null;
    // This is the last of sixty nulls, matching the sixty assignments in bind one for one. A field
    // added to bind but missing here would keep its view referenced after unbind.
    target.descriptionTv2 = null;
  }
}

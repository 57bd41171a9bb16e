/*
 * Copies the views of the goods-in return screen into the matching fields of a
 * GoodsInOrderReturnActivity, and clears them again. ButterKnife calls bind once the activity has
 * set its layout, passing a finder and the source to search, and calls unbind to release the
 * views. Both methods cover the same twenty-six fields in the same order. A field added to the
 * activity's @Bind list must be added to both methods.
 */
package com.example.kingnew.goodsin.orderreturn;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.example.kingnew.R;

/**
 * The type parameter lets one binder serve the activity or any subclass of it, since the target is
 * only written through the fields that T inherits.
 */
public class GoodsInOrderReturnActivity$$ViewBinder<T extends GoodsInOrderReturnActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The activity reads this toggle after a successful submit to decide whether to print a
        // receipt.
        target.printtogglebtn = (ToggleButton) finder.castView((View) finder.findRequiredView(source, R.id.printtogglebtn, "field 'printtogglebtn'"), R.id.printtogglebtn, "field 'printtogglebtn'");
        target.goodsItemCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.goods_item_count, "field 'goodsItemCount'"), R.id.goods_item_count, "field 'goodsItemCount'");
        target.billDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.billDate, "field 'billDate'"), R.id.billDate, "field 'billDate'");
        target.outorderbilldateIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.outorderbilldate_iv, "field 'outorderbilldateIv'"), R.id.outorderbilldate_iv, "field 'outorderbilldateIv'");
        target.goodsInOrderName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.goodsinordername, "field 'goodsInOrderName'"), R.id.goodsinordername, "field 'goodsInOrderName'");
        target.totalAmount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.totalAmount, "field 'totalAmount'"), R.id.totalAmount, "field 'totalAmount'");
        // This is the only editable text bound here. Its text goes into both the request and the
        // receipt.
        target.description = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.description, "field 'description'"), R.id.description, "field 'description'");
        target.goodsoutorderll = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.goodsoutorderll, "field 'goodsoutorderll'"), R.id.goodsoutorderll, "field 'goodsoutorderll'");
        target.goodsitemlistview = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.goodsitemlistview, "field 'goodsitemlistview'"), R.id.goodsitemlistview, "field 'goodsitemlistview'");
        target.goodsinorderreturnbtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.goodsinorderreturnbtn, "field 'goodsinorderreturnbtn'"), R.id.goodsinorderreturnbtn, "field 'goodsinorderreturnbtn'");
        target.goodsitemll = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.goodsitemll, "field 'goodsitemll'"), R.id.goodsitemll, "field 'goodsitemll'");
        target.selectGoodsitemll = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.select_goodsitem, "field 'selectGoodsitemll'"), R.id.select_goodsitem, "field 'selectGoodsitemll'");
        target.addGoods = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.add_goods, "field 'addGoods'"), R.id.add_goods, "field 'addGoods'");
        target.fundLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fund_ll, "field 'fundLl'"), R.id.fund_ll, "field 'fundLl'");
        target.imprestTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.imprest_tv, "field 'imprestTv'"), R.id.imprest_tv, "field 'imprestTv'");
        target.dueTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.due_tv, "field 'dueTv'"), R.id.due_tv, "field 'dueTv'");
        // The activity shows or hides this spacer together with offsetLl and offsetHintTv whenever
        // the amounts change.
        target.offsetSpace = (Space) finder.castView((View) finder.findRequiredView(source, R.id.offset_space, "field 'offsetSpace'"), R.id.offset_space, "field 'offsetSpace'");
        target.offsetLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.offset_ll, "field 'offsetLl'"), R.id.offset_ll, "field 'offsetLl'");
        target.offsetTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.offset_tv, "field 'offsetTv'"), R.id.offset_tv, "field 'offsetTv'");
        target.offsetValueTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.offset_value_tv, "field 'offsetValueTv'"), R.id.offset_value_tv, "field 'offsetValueTv'");
        target.offsetTb = (ToggleButton) finder.castView((View) finder.findRequiredView(source, R.id.offset_tb, "field 'offsetTb'"), R.id.offset_tb, "field 'offsetTb'");
        target.offsetHintTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.offset_hint_tv, "field 'offsetHintTv'"), R.id.offset_hint_tv, "field 'offsetHintTv'");
        target.paymentLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.payment_ll, "field 'paymentLl'"), R.id.payment_ll, "field 'paymentLl'");
        target.paymentTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.payment_tv, "field 'paymentTv'"), R.id.payment_tv, "field 'paymentTv'");
        target.billTypeLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.billType_ll, "field 'billTypeLl'"), R.id.billType_ll, "field 'billTypeLl'");
        // Only the view is fetched here. The activity's initViews sets the grid layout manager and
        // the bill-type adapter on it.
        target.billTypeList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.billType_list, "field 'billTypeList'"), R.id.billType_list, "field 'billTypeList'");
    }

    @Override
    public void unbind(T target) {
        target.printtogglebtn = null;
        target.goodsItemCount = null;
        target.billDate = null;
        target.outorderbilldateIv = null;
        target.goodsInOrderName = null;
        target.totalAmount = null;
        target.description = null;
        target.goodsoutorderll = null;
        target.goodsitemlistview = null;
        target.goodsinorderreturnbtn = null;
        target.goodsitemll = null;
        target.selectGoodsitemll = null;
        target.addGoods = null;
        target.fundLl = null;
        target.imprestTv = null;
        target.dueTv = null;
        target.offsetSpace = null;
        target.offsetLl = null;
        target.offsetTv = null;
        target.offsetValueTv = null;
        target.offsetTb = null;
        target.offsetHintTv = null;
        target.paymentLl = null;
        target.paymentTv = null;
        target.billTypeLl = null;
        target.billTypeList = null;
    }
}

/*
 * Copies view references from a layout into fields of a GoodsoutorderreturnActivity and later
 * clears them. bind looks up each view by its resource id in the given source and assigns it, cast
 * to the field's declared type, to the matching field of the target. unbind sets those same fields
 * back to null. bind must run before the activity touches any of these fields, and the fields must
 * not be used again after unbind.
 */
package com.example.kingnew.goodsout.orderreturn;

import android.view.View;

import com.example.kingnew.R;

/**
 * The type parameter accepts the activity or any subclass of it, so the binder writes directly
 * into that class's package-visible fields.
 */
public class GoodsoutorderreturnActivity$$ViewBinder<T extends com.example.kingnew.goodsout.orderreturn.GoodsoutorderreturnActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // Each pair of lines uses one view variable: findRequiredView locates the view by id in
        // source and fails, using the quoted field description, when no such view exists. castView
        // then casts it to the target field's type before the assignment.
        View view;
        view = finder.findRequiredView(source, R.id.printtogglebtn, "field 'printtogglebtn'");
        target.printtogglebtn = finder.castView(view, R.id.printtogglebtn, "field 'printtogglebtn'");
        view = finder.findRequiredView(source, R.id.billType_list, "field 'billTypeList'");
        target.billTypeList = finder.castView(view, R.id.billType_list, "field 'billTypeList'");
        view = finder.findRequiredView(source, R.id.topay_amount_ll, "field 'topayAmountLl'");
        target.topayAmountLl = finder.castView(view, R.id.topay_amount_ll, "field 'topayAmountLl'");
        view = finder.findRequiredView(source, R.id.billType_ll, "field 'billTypeLl'");
        target.billTypeLl = finder.castView(view, R.id.billType_ll, "field 'billTypeLl'");
        view = finder.findRequiredView(source, R.id.offsetAmount_1tv, "field 'offsetAmount1Tv'");
        target.offsetAmount1Tv = finder.castView(view, R.id.offsetAmount_1tv, "field 'offsetAmount1Tv'");
        view = finder.findRequiredView(source, R.id.billDate, "field 'billDateTV'");
        target.billDateTV = finder.castView(view, R.id.billDate, "field 'billDateTV'");
        view = finder.findRequiredView(source, R.id.outorderbilldate_iv, "field 'outorderbilldateIv'");
        target.outorderbilldateIv = finder.castView(view, R.id.outorderbilldate_iv, "field 'outorderbilldateIv'");
        view = finder.findRequiredView(source, R.id.orderpoeple, "field 'orderpoeple'");
        target.orderpoeple = finder.castView(view, R.id.orderpoeple, "field 'orderpoeple'");
        view = finder.findRequiredView(source, R.id.ordertime, "field 'ordertime'");
        target.ordertime = finder.castView(view, R.id.ordertime, "field 'ordertime'");
        view = finder.findRequiredView(source, R.id.goodsoutordername, "field 'goodsOutOrderNameTV'");
        target.goodsOutOrderNameTV = finder.castView(view, R.id.goodsoutordername, "field 'goodsOutOrderNameTV'");
        view = finder.findRequiredView(source, R.id.totalAmount, "field 'totalAmountTV'");
        target.totalAmountTV = finder.castView(view, R.id.totalAmount, "field 'totalAmountTV'");
        view = finder.findRequiredView(source, R.id.description, "field 'descriptionTV'");
        target.descriptionTV = finder.castView(view, R.id.description, "field 'descriptionTV'");
        view = finder.findRequiredView(source, R.id.goodsoutorderll, "field 'goodsoutorderll'");
        target.goodsoutorderll = finder.castView(view, R.id.goodsoutorderll, "field 'goodsoutorderll'");
        view = finder.findRequiredView(source, R.id.goodsitemlistview, "field 'goodsItemListView'");
        target.goodsItemListView = finder.castView(view, R.id.goodsitemlistview, "field 'goodsItemListView'");
        view = finder.findRequiredView(source, R.id.goodsoutorderreturnbtn, "field 'goodsOutOrderReturnBtn'");
        target.goodsOutOrderReturnBtn = finder.castView(view, R.id.goodsoutorderreturnbtn, "field 'goodsOutOrderReturnBtn'");
        view = finder.findRequiredView(source, R.id.goodsOutAccount, "field 'goodsOutAccountTV'");
        target.goodsOutAccountTV = finder.castView(view, R.id.goodsOutAccount, "field 'goodsOutAccountTV'");
        view = finder.findRequiredView(source, R.id.offsetlayout, "field 'offsetLayout'");
        target.offsetLayout = finder.castView(view, R.id.offsetlayout, "field 'offsetLayout'");
        // The id names differ from the field names here: totalAmountreturnTV receives the view
        // with id topay_amount_tv, and offsetAmountTV below receives offsetAmountBalance. The
        // activity reads the views through the field names.
        view = finder.findRequiredView(source, R.id.topay_amount_tv, "field 'totalAmountreturnTV'");
        target.totalAmountreturnTV = finder.castView(view, R.id.topay_amount_tv, "field 'totalAmountreturnTV'");
        view = finder.findRequiredView(source, R.id.goodsitemll, "field 'goodsitemll'");
        target.goodsitemll = finder.castView(view, R.id.goodsitemll, "field 'goodsitemll'");
        view = finder.findRequiredView(source, R.id.offsetAmountBalance, "field 'offsetAmountTV'");
        target.offsetAmountTV = finder.castView(view, R.id.offsetAmountBalance, "field 'offsetAmountTV'");
        view = finder.findRequiredView(source, R.id.offsetToggleButton, "field 'offsetToggleBtn'");
        target.offsetToggleBtn = finder.castView(view, R.id.offsetToggleButton, "field 'offsetToggleBtn'");
        view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
        target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
        view = finder.findRequiredView(source, R.id.close_btn, "field 'closeBtn'");
        target.closeBtn = finder.castView(view, R.id.close_btn, "field 'closeBtn'");
        view = finder.findRequiredView(source, R.id.offset_space, "field 'offsetSpace'");
        target.offsetSpace = finder.castView(view, R.id.offset_space, "field 'offsetSpace'");
    }

    /**
     * Clears each of the 24 fields that bind assigns, so the target no longer holds references to
     * the views.
     */
    @Override
    public void unbind(T target) {
        target.printtogglebtn = null;
        target.billTypeList = null;
        target.topayAmountLl = null;
        target.billTypeLl = null;
        target.offsetAmount1Tv = null;
        target.billDateTV = null;
        target.outorderbilldateIv = null;
        target.orderpoeple = null;
        target.ordertime = null;
        target.goodsOutOrderNameTV = null;
        target.totalAmountTV = null;
        target.descriptionTV = null;
        target.goodsoutorderll = null;
        target.goodsItemListView = null;
        target.goodsOutOrderReturnBtn = null;
        target.goodsOutAccountTV = null;
        target.offsetLayout = null;
        target.totalAmountreturnTV = null;
        target.goodsitemll = null;
        target.offsetAmountTV = null;
        target.offsetToggleBtn = null;
        target.backBtn = null;
        target.closeBtn = null;
        target.offsetSpace = null;
    }
}

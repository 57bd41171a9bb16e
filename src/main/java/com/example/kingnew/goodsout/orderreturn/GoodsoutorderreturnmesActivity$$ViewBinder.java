/*
 * Binds the detail screen's views from the layout onto the activity's annotated fields, and later
 * releases them. bind looks up each view by its resource id in the given source, casts it to the
 * field's declared type and assigns it to the target. unbind clears the same fields afterwards.
 * Both methods cover the same field set, so a view added or removed on the activity needs a
 * matching change in both places.
 */
package com.example.kingnew.goodsout.orderreturn;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Space;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.R;

public class GoodsoutorderreturnmesActivity$$ViewBinder<T extends GoodsoutorderreturnmesActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife.bind(activity) calls this with the activity as both target and source. The single
   * local view is reused for each lookup, and each lookup is immediately followed by a typed cast
   * into the matching field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the inflated layout, and the quoted field text
    // is used in that error message; castView throws if the view's real type differs from the
    // field's type.
    view = finder.findRequiredView(source, R.id.print_btn, "field 'printBtn'");
    target.printBtn = finder.castView(view, R.id.print_btn, "field 'printBtn'");
    view = finder.findRequiredView(source, R.id.bill_type_ll, "field 'billTypeLl'");
    target.billTypeLl = finder.castView(view, R.id.bill_type_ll, "field 'billTypeLl'");
    view = finder.findRequiredView(source, R.id.topay_amount_ll, "field 'topayAmountLl'");
    target.topayAmountLl = finder.castView(view, R.id.topay_amount_ll, "field 'topayAmountLl'");
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.goodsoutordername, "field 'goodsOutOrderNameTV'");
    target.goodsOutOrderNameTV = finder.castView(view, R.id.goodsoutordername, "field 'goodsOutOrderNameTV'");
    view = finder.findRequiredView(source, R.id.goodsoutorderll, "field 'goodsoutorderll'");
    target.goodsoutorderll = finder.castView(view, R.id.goodsoutorderll, "field 'goodsoutorderll'");
    view = finder.findRequiredView(source, R.id.goodsitemlistview, "field 'goodsItemListView'");
    target.goodsItemListView = finder.castView(view, R.id.goodsitemlistview, "field 'goodsItemListView'");
    view = finder.findRequiredView(source, R.id.goodsitemll, "field 'goodsitemll'");
    target.goodsitemll = finder.castView(view, R.id.goodsitemll, "field 'goodsitemll'");
    view = finder.findRequiredView(source, R.id.totalAmount, "field 'totalAmountTV'");
    target.totalAmountTV = finder.castView(view, R.id.totalAmount, "field 'totalAmountTV'");
    view = finder.findRequiredView(source, R.id.goodsOutAccount, "field 'goodsOutAccount'");
    target.goodsOutAccount = finder.castView(view, R.id.goodsOutAccount, "field 'goodsOutAccount'");
    view = finder.findRequiredView(source, R.id.goodsOutAccountll, "field 'goodsOutAccountll'");
    target.goodsOutAccountll = finder.castView(view, R.id.goodsOutAccountll, "field 'goodsOutAccountll'");
    view = finder.findRequiredView(source, R.id.offsetArrears, "field 'offsetArrearsTV'");
    target.offsetArrearsTV = finder.castView(view, R.id.offsetArrears, "field 'offsetArrearsTV'");
    view = finder.findRequiredView(source, R.id.offset_arrears_ll, "field 'offsetArrearsLl'");
    target.offsetArrearsLl = finder.castView(view, R.id.offset_arrears_ll, "field 'offsetArrearsLl'");
    view = finder.findRequiredView(source, R.id.spinnerbillType, "field 'spinnerbillType'");
    target.spinnerbillType = finder.castView(view, R.id.spinnerbillType, "field 'spinnerbillType'");
    view = finder.findRequiredView(source, R.id.actualAmount, "field 'actualAmountTV'");
    target.actualAmountTV = finder.castView(view, R.id.actualAmount, "field 'actualAmountTV'");
    view = finder.findRequiredView(source, R.id.bill_type_tv, "field 'billTypeTv'");
    target.billTypeTv = finder.castView(view, R.id.bill_type_tv, "field 'billTypeTv'");
    // The layout id and the field name are the same here, so the field is bound exactly as the
    // other text views are.
    view = finder.findRequiredView(source, R.id.textView7, "field 'textView7'");
    target.textView7 = finder.castView(view, R.id.textView7, "field 'textView7'");
    view = finder.findRequiredView(source, R.id.description, "field 'descriptionTV'");
    target.descriptionTV = finder.castView(view, R.id.description, "field 'descriptionTV'");
    view = finder.findRequiredView(source, R.id.orderpoeple, "field 'orderpoepleTv'");
    target.orderpoepleTv = finder.castView(view, R.id.orderpoeple, "field 'orderpoepleTv'");
    view = finder.findRequiredView(source, R.id.ordertime, "field 'ordertimeTv'");
    target.ordertimeTv = finder.castView(view, R.id.ordertime, "field 'ordertimeTv'");
    view = finder.findRequiredView(source, R.id.returnoutorderpoeple, "field 'returnoutOrderPoepleTv'");
    target.returnoutOrderPoepleTv = finder.castView(view, R.id.returnoutorderpoeple, "field 'returnoutOrderPoepleTv'");
    view = finder.findRequiredView(source, R.id.billDate, "field 'billDateTv'");
    target.billDateTv = finder.castView(view, R.id.billDate, "field 'billDateTv'");
    view = finder.findRequiredView(source, R.id.revoke_user, "field 'revokeUser'");
    target.revokeUser = finder.castView(view, R.id.revoke_user, "field 'revokeUser'");
    view = finder.findRequiredView(source, R.id.revoke_user_ll, "field 'revokeUserLl'");
    target.revokeUserLl = finder.castView(view, R.id.revoke_user_ll, "field 'revokeUserLl'");
    view = finder.findRequiredView(source, R.id.revoke_date, "field 'revokeDate'");
    target.revokeDate = finder.castView(view, R.id.revoke_date, "field 'revokeDate'");
    view = finder.findRequiredView(source, R.id.revoke_date_ll, "field 'revokeDateLl'");
    target.revokeDateLl = finder.castView(view, R.id.revoke_date_ll, "field 'revokeDateLl'");
    // This view is a Space rather than a layout or text view, so the cast targets that type.
    view = finder.findRequiredView(source, R.id.revoke_space, "field 'revokeSpace'");
    target.revokeSpace = finder.castView(view, R.id.revoke_space, "field 'revokeSpace'");
    view = finder.findRequiredView(source, R.id.revoke_iv, "field 'revokeIv'");
    target.revokeIv = finder.castView(view, R.id.revoke_iv, "field 'revokeIv'");
    view = finder.findRequiredView(source, R.id.revoke_btn, "field 'revokeBtn'");
    target.revokeBtn = finder.castView(view, R.id.revoke_btn, "field 'revokeBtn'");
  }

  /**
   * Nulls every field set in bind, in the same order, so the activity no longer holds references
   * to the views after unbinding; a field missing here would keep its view referenced.
   */
  @Override public void unbind(T target) {
    target.printBtn = null;
    target.billTypeLl = null;
    target.topayAmountLl = null;
    target.backBtn = null;
    target.goodsOutOrderNameTV = null;
    target.goodsoutorderll = null;
    target.goodsItemListView = null;
    target.goodsitemll = null;
    target.totalAmountTV = null;
    target.goodsOutAccount = null;
    target.goodsOutAccountll = null;
    target.offsetArrearsTV = null;
    target.offsetArrearsLl = null;
    target.spinnerbillType = null;
    target.actualAmountTV = null;
    target.billTypeTv = null;
    target.textView7 = null;
    target.descriptionTV = null;
    target.orderpoepleTv = null;
    target.ordertimeTv = null;
    target.returnoutOrderPoepleTv = null;
    target.billDateTv = null;
    target.revokeUser = null;
    target.revokeUserLl = null;
    target.revokeDate = null;
    target.revokeDateLl = null;
    target.revokeSpace = null;
    target.revokeIv = null;
    target.revokeBtn = null;
  }
}

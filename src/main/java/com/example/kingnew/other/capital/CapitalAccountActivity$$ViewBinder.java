/*
 * Connects the layout views of the capital account screen to the matching fields of a
 * CapitalAccountActivity and releases them again. bind looks up each of the 19 views by its
 * resource id inside source, casts it to the declared type of the target field and stores it.
 * unbind sets the same 19 fields back to null. Both methods must stay in step with the @Bind
 * fields of the activity: a field listed in one but not the other is either never filled or is
 * still held after unbinding.
 */
package com.example.kingnew.other.capital;

import android.view.View;

import butterknife.ButterKnife;

import com.example.kingnew.R;

/**
 * The type parameter is bound to the activity so each castView call takes its return type from the
 * field it is assigned to, for example Button for idBackBtn and AccountConstructionView for
 * totalAmountCollection.
 */
public class CapitalAccountActivity$$ViewBinder<T extends com.example.kingnew.other.capital.CapitalAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, when the id is absent from the inflated
    // layout, so every one of these views is mandatory. The single view variable is reused for
    // each lookup.
    view = finder.findRequiredView(source, R.id.id_back_btn, "field 'idBackBtn'");
    // castView throws if the found view is not of the field's type, for example if id_back_btn
    // were not a Button in the layout.
    target.idBackBtn = finder.castView(view, R.id.id_back_btn, "field 'idBackBtn'");
    view = finder.findRequiredView(source, R.id.account_detail_btn, "field 'accountDetailBtn'");
    target.accountDetailBtn = finder.castView(view, R.id.account_detail_btn, "field 'accountDetailBtn'");
    view = finder.findRequiredView(source, R.id.today_collection_tv, "field 'todayCollectionTv'");
    target.todayCollectionTv = finder.castView(view, R.id.today_collection_tv, "field 'todayCollectionTv'");
    view = finder.findRequiredView(source, R.id.cumulative_total_amount_tv, "field 'cumulativeTotalAmountTv'");
    target.cumulativeTotalAmountTv = finder.castView(view, R.id.cumulative_total_amount_tv, "field 'cumulativeTotalAmountTv'");
    view = finder.findRequiredView(source, R.id.stay_balance_amount_tv, "field 'stayBalanceAmountTv'");
    target.stayBalanceAmountTv = finder.castView(view, R.id.stay_balance_amount_tv, "field 'stayBalanceAmountTv'");
    view = finder.findRequiredView(source, R.id.explanation_iv, "field 'explanationIv'");
    target.explanationIv = finder.castView(view, R.id.explanation_iv, "field 'explanationIv'");
    view = finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'");
    target.noDataIv = finder.castView(view, R.id.no_data_iv, "field 'noDataIv'");
    view = finder.findRequiredView(source, R.id.history_balance_tv, "field 'historyBalanceTv'");
    target.historyBalanceTv = finder.castView(view, R.id.history_balance_tv, "field 'historyBalanceTv'");
    view = finder.findRequiredView(source, R.id.history_balance_ll, "field 'historyBalanceLl'");
    target.historyBalanceLl = finder.castView(view, R.id.history_balance_ll, "field 'historyBalanceLl'");
    view = finder.findRequiredView(source, R.id.balance_account_tv, "field 'balanceAccountTv'");
    target.balanceAccountTv = finder.castView(view, R.id.balance_account_tv, "field 'balanceAccountTv'");
    view = finder.findRequiredView(source, R.id.balance_account_ll, "field 'balanceAccountLl'");
    target.balanceAccountLl = finder.castView(view, R.id.balance_account_ll, "field 'balanceAccountLl'");
    view = finder.findRequiredView(source, R.id.linelayout, "field 'linelayout'");
    target.linelayout = finder.castView(view, R.id.linelayout, "field 'linelayout'");
    view = finder.findRequiredView(source, R.id.balance_account_btn, "field 'balanceAccountBtn'");
    target.balanceAccountBtn = finder.castView(view, R.id.balance_account_btn, "field 'balanceAccountBtn'");
    view = finder.findRequiredView(source, R.id.open_and_hidden, "field 'openAndHidden'");
    target.openAndHidden = finder.castView(view, R.id.open_and_hidden, "field 'openAndHidden'");
    view = finder.findRequiredView(source, R.id.total_amount_collection, "field 'totalAmountCollection'");
    target.totalAmountCollection = finder.castView(view, R.id.total_amount_collection, "field 'totalAmountCollection'");
    view = finder.findRequiredView(source, R.id.today_number_tv, "field 'todayNumberTv'");
    target.todayNumberTv = finder.castView(view, R.id.today_number_tv, "field 'todayNumberTv'");
    view = finder.findRequiredView(source, R.id.today_customer_tv, "field 'todayCustomerTv'");
    target.todayCustomerTv = finder.castView(view, R.id.today_customer_tv, "field 'todayCustomerTv'");
    view = finder.findRequiredView(source, R.id.all_content_ll, "field 'allContentLl'");
    target.allContentLl = finder.castView(view, R.id.all_content_ll, "field 'allContentLl'");
    view = finder.findRequiredView(source, R.id.head_ll, "field 'headLl'");
    target.headLl = finder.castView(view, R.id.head_ll, "field 'headLl'");
  }

  /**
   * Clearing the references lets the views be garbage collected with the layout. Any later use of
   * these fields in the activity would then hit null.
   */
  @Override
  public void unbind(T target) {
    target.idBackBtn = null;
    target.accountDetailBtn = null;
    target.todayCollectionTv = null;
    target.cumulativeTotalAmountTv = null;
    target.stayBalanceAmountTv = null;
    target.explanationIv = null;
    target.noDataIv = null;
    target.historyBalanceTv = null;
    target.historyBalanceLl = null;
    target.balanceAccountTv = null;
    target.balanceAccountLl = null;
    target.linelayout = null;
    target.balanceAccountBtn = null;
    target.openAndHidden = null;
    target.totalAmountCollection = null;
    target.todayNumberTv = null;
    target.todayCustomerTv = null;
    target.allContentLl = null;
    target.headLl = null;
  }
}

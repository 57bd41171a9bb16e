/*
 * Binds and releases the CustomerListActivity views for ButterKnife. bind looks up every view id
 * named in the activity's @Bind annotations inside the given source and stores each view in the
 * matching package-private field; unbind clears those same fields. The activity's onCreate
 * triggers bind through ButterKnife.bind(this) after setContentView, so the layout must already
 * contain every id used here. The class sits in the activity's package because it writes the
 * fields directly.
 */
package com.example.kingnew.basis.customer;

import butterknife.ButterKnife;

import com.example.kingnew.R;

public class CustomerListActivity$$ViewBinder<T extends CustomerListActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call fails with an error naming the field when its id is absent from
     * source, so one missing view stops the whole bind. castView then casts the found view to the
     * field's declared type, for example the list_rv view to RecyclerView.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // android.R.id.content is the platform's window content container, not an id from the
        // app's layout. contentRootView is declared as a plain View, so no cast is needed.
        target.contentRootView = finder.findRequiredView(source, android.R.id.content, "field 'contentRootView'");
        // totalBalance and totalArrears are the two amount labels inside doubleAccountTV. The
        // activity fills them when both totals are positive.
        target.totalBalance = finder.castView(finder.findRequiredView(source, R.id.totalbalance, "field 'totalBalance'"), R.id.totalbalance, "field 'totalBalance'");
        target.totalArrears = finder.castView(finder.findRequiredView(source, R.id.totalarrears, "field 'totalArrears'"), R.id.totalarrears, "field 'totalArrears'");
        target.doubleAccountTV = finder.castView(finder.findRequiredView(source, R.id.doubleaccounttv, "field 'doubleAccountTV'"), R.id.doubleaccounttv, "field 'doubleAccountTV'");
        target.singleAccountTV = finder.castView(finder.findRequiredView(source, R.id.singleaccounttv, "field 'singleAccountTV'"), R.id.singleaccounttv, "field 'singleAccountTV'");
        target.backBtn = finder.castView(finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'"), R.id.back_btn, "field 'backBtn'");
        target.customeradd = finder.castView(finder.findRequiredView(source, R.id.id_addcustomer, "field 'customeradd'"), R.id.id_addcustomer, "field 'customeradd'");
        target.searchEt = finder.castView(finder.findRequiredView(source, R.id.search_et, "field 'searchEt'"), R.id.search_et, "field 'searchEt'");
        target.shaixuantext = finder.castView(finder.findRequiredView(source, R.id.shaixuantext, "field 'shaixuantext'"), R.id.shaixuantext, "field 'shaixuantext'");
        target.khaccount = finder.castView(finder.findRequiredView(source, R.id.khaccount, "field 'khaccount'"), R.id.khaccount, "field 'khaccount'");
        target.goodsoutlistselect = finder.castView(finder.findRequiredView(source, R.id.goodsoutlistselect, "field 'goodsoutlistselect'"), R.id.goodsoutlistselect, "field 'goodsoutlistselect'");
        target.noDataIv = finder.castView(finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'"), R.id.no_data_iv, "field 'noDataIv'");
        target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.list_rv, "field 'mRecyclerView'"), R.id.list_rv, "field 'mRecyclerView'");
        target.customerListArea = finder.castView(finder.findRequiredView(source, R.id.customer_list_area, "field 'customerListArea'"), R.id.customer_list_area, "field 'customerListArea'");
        target.customerListLayout = finder.castView(finder.findRequiredView(source, R.id.customerlist_layout, "field 'customerListLayout'"), R.id.customerlist_layout, "field 'customerListLayout'");
        target.showStopBtn = finder.castView(finder.findRequiredView(source, R.id.showstop, "field 'showStopBtn'"), R.id.showstop, "field 'showStopBtn'");
        target.showArrearsBtn = finder.castView(finder.findRequiredView(source, R.id.showarrears, "field 'showArrearsBtn'"), R.id.showarrears, "field 'showArrearsBtn'");
        target.showBalanceBtn = finder.castView(finder.findRequiredView(source, R.id.showbalance, "field 'showBalanceBtn'"), R.id.showbalance, "field 'showBalanceBtn'");
        target.btnClean = finder.castView(finder.findRequiredView(source, R.id.btn_clean, "field 'btnClean'"), R.id.btn_clean, "field 'btnClean'");
        target.btnConfirm = finder.castView(finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'"), R.id.btn_confirm, "field 'btnConfirm'");
        target.shaixuanPop = finder.castView(finder.findRequiredView(source, R.id.shaixuanpop, "field 'shaixuanPop'"), R.id.shaixuanpop, "field 'shaixuanPop'");
        target.addressKeyword = finder.castView(finder.findRequiredView(source, R.id.address_keyword, "field 'addressKeyword'"), R.id.address_keyword, "field 'addressKeyword'");
        // emptyView and the two divider fields below are plain View fields like contentRootView,
        // which is why their lookups skip castView.
        target.emptyView = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.scatteredCustomer = finder.castView(finder.findRequiredView(source, R.id.scattered_customer, "field 'scatteredCustomer'"), R.id.scattered_customer, "field 'scatteredCustomer'");
        target.scatteredCustomerDivier = finder.findRequiredView(source, R.id.scattered_customer_divier, "field 'scatteredCustomerDivier'");
        target.accountDivier = finder.findRequiredView(source, R.id.account_divier, "field 'accountDivier'");
        target.remindersBtn = finder.castView(finder.findRequiredView(source, R.id.reminders_btn, "field 'remindersBtn'"), R.id.reminders_btn, "field 'remindersBtn'");
        target.ivArrow = finder.castView(finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'"), R.id.iv_arrow, "field 'ivArrow'");
        // ptrFrameLayout is the pull-to-refresh container that the activity gives a header and
        // handler after binding.
        target.ptrFrameLayout = finder.castView(finder.findRequiredView(source, R.id.refresh_layout, "field 'ptrFrameLayout'"), R.id.refresh_layout, "field 'ptrFrameLayout'");
    }

    /**
     * Sets every field that bind filled back to null, in the same order, so the activity stops
     * referencing its views. Any later read of these fields from the activity sees null.
     */
    @Override
    public void unbind(T target) {
        target.contentRootView = null;
        target.totalBalance = null;
        target.totalArrears = null;
        target.doubleAccountTV = null;
        target.singleAccountTV = null;
        target.backBtn = null;
        target.customeradd = null;
        target.searchEt = null;
        target.shaixuantext = null;
        target.khaccount = null;
        target.goodsoutlistselect = null;
        target.noDataIv = null;
        target.mRecyclerView = null;
        target.customerListArea = null;
        target.customerListLayout = null;
        target.showStopBtn = null;
        target.showArrearsBtn = null;
        target.showBalanceBtn = null;
        target.btnClean = null;
        target.btnConfirm = null;
        target.shaixuanPop = null;
        target.addressKeyword = null;
        target.emptyView = null;
        target.scatteredCustomer = null;
        target.scatteredCustomerDivier = null;
        target.accountDivier = null;
        target.remindersBtn = null;
        target.ivArrow = null;
        target.ptrFrameLayout = null;
    }
}

/*
 * Binds the views of the balance screen's layout into fields of the activity and releases them
 * again. bind looks up each id under source through the finder, which throws with the quoted field
 * description when a required view is missing, then casts the view to the field's type; unbind
 * nulls the same fifteen fields that bind filled.
 */
package com.example.kingnew.other.balance;

import android.view.View;

import butterknife.ButterKnife;

import com.example.kingnew.R;

/**
 * The type bound lets one binder serve the activity and any subclass of it, writing straight into
 * its package-visible fields.
 */
public class BalanceOfPaymentsActivity$$ViewBinder<T extends com.example.kingnew.other.balance.BalanceOfPaymentsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each pair of lines finds a view by id, then casts
        // and stores it.
        View view;
        view = finder.findRequiredView(source, R.id.id_btnback, "field 'idBtnback'");
        // castView takes its target type from the field being assigned; a view of another class
        // makes it throw, naming the same field.
        target.idBtnback = finder.castView(view, R.id.id_btnback, "field 'idBtnback'");
        view = finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'");
        target.noDataIv = finder.castView(view, R.id.no_data_iv, "field 'noDataIv'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.account_btn, "field 'accountBtn'");
        target.accountBtn = finder.castView(view, R.id.account_btn, "field 'accountBtn'");
        view = finder.findRequiredView(source, R.id.list_rv, "field 'listRv'");
        target.listRv = finder.castView(view, R.id.list_rv, "field 'listRv'");
        view = finder.findRequiredView(source, R.id.start_time_et, "field 'startTimeEt'");
        target.startTimeEt = finder.castView(view, R.id.start_time_et, "field 'startTimeEt'");
        view = finder.findRequiredView(source, R.id.end_time_et, "field 'endTimeEt'");
        target.endTimeEt = finder.castView(view, R.id.end_time_et, "field 'endTimeEt'");
        view = finder.findRequiredView(source, R.id.search_keyword_et, "field 'searchKeywordEt'");
        target.searchKeywordEt = finder.castView(view, R.id.search_keyword_et, "field 'searchKeywordEt'");
        view = finder.findRequiredView(source, R.id.clear_btn, "field 'clearBtn'");
        target.clearBtn = finder.castView(view, R.id.clear_btn, "field 'clearBtn'");
        view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn'");
        target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
        view = finder.findRequiredView(source, R.id.select_pop_empty_view, "field 'selectPopEmptyView'");
        // Stored without castView because the field is declared as a plain View.
        target.selectPopEmptyView = view;
        view = finder.findRequiredView(source, R.id.select_pop_bg, "field 'selectPopBg'");
        target.selectPopBg = finder.castView(view, R.id.select_pop_bg, "field 'selectPopBg'");
        view = finder.findRequiredView(source, R.id.select_text_tv, "field 'selectTextTv'");
        target.selectTextTv = finder.castView(view, R.id.select_text_tv, "field 'selectTextTv'");
        view = finder.findRequiredView(source, R.id.total_income_tv, "field 'totalIncomeTv'");
        target.totalIncomeTv = finder.castView(view, R.id.total_income_tv, "field 'totalIncomeTv'");
        view = finder.findRequiredView(source, R.id.total_expenses_tv, "field 'totalExpensesTv'");
        target.totalExpensesTv = finder.castView(view, R.id.total_expenses_tv, "field 'totalExpensesTv'");
    }

    /**
     * Takes the same target that bind filled and drops each of its view references.
     */
    @Override
    public void unbind(T target) {
        // After this every bound field is null, so no code that touches these views may run once
        // unbind has been called.
        target.idBtnback = null;
        target.noDataIv = null;
        target.refreshLayout = null;
        target.accountBtn = null;
        target.listRv = null;
        target.startTimeEt = null;
        target.endTimeEt = null;
        target.searchKeywordEt = null;
        target.clearBtn = null;
        target.confirmBtn = null;
        target.selectPopEmptyView = null;
        target.selectPopBg = null;
        target.selectTextTv = null;
        target.totalIncomeTv = null;
        target.totalExpensesTv = null;
    }
}

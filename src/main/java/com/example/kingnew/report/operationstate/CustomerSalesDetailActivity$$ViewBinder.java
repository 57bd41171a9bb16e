/*
 * Connects the activity's annotated fields to views found by resource id in the given source, and
 * wires the back button and the print label to the activity's onClick. bind must run before any of
 * those fields are used; each of the seven ids is looked up with findRequiredView and converted by
 * castView to the field's type, with the quoted description naming the field in any error the
 * finder raises. unbind clears the same seven fields so the activity no longer holds those views.
 */
package com.example.kingnew.report.operationstate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.kingnew.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class CustomerSalesDetailActivity$$ViewBinder<T extends CustomerSalesDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The view found for id_btnback is kept in view, so one lookup serves both the field
        // assignment and the click listener.
        view = (View) finder.findRequiredView(source, R.id.id_btnback, "field 'idBtnback' and method 'onClick'");
        target.idBtnback = (Button) finder.castView(view, R.id.id_btnback, "field 'idBtnback'");
        // DebouncingOnClickListener forwards clicks to doClick while ignoring rapid repeat taps,
        // so one tap leads to one onClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.actionbarTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle'"), R.id.actionbar_title, "field 'actionbarTitle'");
        // view is reused for print_tv; both clickable ids go to the same onClick, which switches
        // on the clicked view's id.
        view = (View) finder.findRequiredView(source, R.id.print_tv, "field 'printTv' and method 'onClick'");
        target.printTv = (TextView) finder.castView(view, R.id.print_tv, "field 'printTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.actionBar = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'"), R.id.action_bar, "field 'actionBar'");
        target.ptrFrameLayout = (PtrFrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'ptrFrameLayout'"), R.id.refresh_layout, "field 'ptrFrameLayout'");
        target.customerSalesListRv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.customer_sales_list_rv, "field 'customerSalesListRv'"), R.id.customer_sales_list_rv, "field 'customerSalesListRv'");
        target.noDataIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'"), R.id.no_data_iv, "field 'noDataIv'");
    }

    @Override
    public void unbind(T target) {
        // Each of the seven fields bound above is set to null, dropping the activity's references
        // to the view hierarchy; the click listeners set on the views are not removed here.
        target.idBtnback = null;
        target.actionbarTitle = null;
        target.printTv = null;
        target.actionBar = null;
        target.ptrFrameLayout = null;
        target.customerSalesListRv = null;
        target.noDataIv = null;
    }
}

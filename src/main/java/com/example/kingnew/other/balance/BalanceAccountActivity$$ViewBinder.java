/*
 * Copies the views of the balance entry screen's layout into the activity's fields and clears them
 * again. bind looks up each of fourteen required views by id in source through the Finder and
 * casts it to the field's type. unbind sets the same fourteen fields back to null. The two methods
 * must be kept in step: a field added to one belongs in the other.
 */
package com.example.kingnew.other.balance;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.R;
import com.example.kingnew.myview.CustomCaculator;

/**
 * The type parameter lets one binder serve BalanceAccountActivity and its subclasses. It writes
 * the activity's fields directly, so those fields must not be private and the binder must stay in
 * the activity's package.
 */
public class BalanceAccountActivity$$ViewBinder<T extends BalanceAccountActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs during ButterKnife.bind(this) in onCreate, after setContentView, so every id must
     * already exist in the inflated layout. The field name string is passed only for error text: a
     * missing id or a view of the wrong type makes the lookup or the cast fail with a message
     * naming that field.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
        target.btnBack = (Button) finder.castView(view, R.id.btn_back, "field 'btnBack'");
        view = (View) finder.findRequiredView(source, R.id.title_left_radio, "field 'titleLeftRadio'");
        target.titleLeftRadio = (RadioButton) finder.castView(view, R.id.title_left_radio, "field 'titleLeftRadio'");
        view = (View) finder.findRequiredView(source, R.id.title_right_radio, "field 'titleRightRadio'");
        target.titleRightRadio = (RadioButton) finder.castView(view, R.id.title_right_radio, "field 'titleRightRadio'");
        view = (View) finder.findRequiredView(source, R.id.title_radio_group, "field 'titleRadioGroup'");
        target.titleRadioGroup = (RadioGroup) finder.castView(view, R.id.title_radio_group, "field 'titleRadioGroup'");
        view = (View) finder.findRequiredView(source, R.id.actionbar_title, "field 'titleTv'");
        target.titleTv = (TextView) finder.castView(view, R.id.actionbar_title, "field 'titleTv'");
        view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = (RelativeLayout) finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = (View) finder.findRequiredView(source, R.id.account_type_ic, "field 'accountTypeIc'");
        target.accountTypeIc = (ImageView) finder.castView(view, R.id.account_type_ic, "field 'accountTypeIc'");
        view = (View) finder.findRequiredView(source, R.id.account_type_name_tv, "field 'accountTypeNameTv'");
        target.accountTypeNameTv = (TextView) finder.castView(view, R.id.account_type_name_tv, "field 'accountTypeNameTv'");
        view = (View) finder.findRequiredView(source, R.id.account_caculate_result, "field 'accountCaculateResult'");
        target.accountCaculateResult = (TextView) finder.castView(view, R.id.account_caculate_result, "field 'accountCaculateResult'");
        view = (View) finder.findRequiredView(source, R.id.result_area_ll, "field 'resultAreaLl'");
        target.resultAreaLl = (LinearLayout) finder.castView(view, R.id.result_area_ll, "field 'resultAreaLl'");
        view = (View) finder.findRequiredView(source, R.id.btn_date_select, "field 'btnDateSelect'");
        target.btnDateSelect = (TextView) finder.castView(view, R.id.btn_date_select, "field 'btnDateSelect'");
        view = (View) finder.findRequiredView(source, R.id.btn_add_comment, "field 'btnAddComment'");
        target.btnAddComment = (TextView) finder.castView(view, R.id.btn_add_comment, "field 'btnAddComment'");
        // customCaculator is an app widget. The layout element with this id must be that class or
        // a subclass, or castView fails.
        view = (View) finder.findRequiredView(source, R.id.custom_caculator, "field 'customCaculator'");
        target.customCaculator = (CustomCaculator) finder.castView(view, R.id.custom_caculator, "field 'customCaculator'");
        view = (View) finder.findRequiredView(source, R.id.rv_viewpager, "field 'rvViewpager'");
        target.rvViewpager = (ViewPager) finder.castView(view, R.id.rv_viewpager, "field 'rvViewpager'");
    }

    /**
     * Drops every reference bind set, so the views are no longer reachable through the activity.
     * The fields stay null until bind runs again.
     */
    @Override
    public void unbind(T target) {
        target.btnBack = null;
        target.titleLeftRadio = null;
        target.titleRightRadio = null;
        target.titleRadioGroup = null;
        target.titleTv = null;
        target.titleBar = null;
        target.accountTypeIc = null;
        target.accountTypeNameTv = null;
        target.accountCaculateResult = null;
        target.resultAreaLl = null;
        target.btnDateSelect = null;
        target.btnAddComment = null;
        target.customCaculator = null;
        target.rvViewpager = null;
    }
}

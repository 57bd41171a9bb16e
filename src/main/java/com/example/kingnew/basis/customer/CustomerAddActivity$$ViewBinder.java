/*
 * Connects the views of the customer add and edit screen to the matching fields of
 * CustomerAddActivity. bind looks up each view by resource id in the given source and casts it to
 * the field's declared type, and unbind clears the same fields. ButterKnife.bind(this) in the
 * activity's onCreate is what reaches this binder, so the activity may touch these fields only
 * after that call; its listener setup and intent handling run right after it for that reason.
 */
package com.example.kingnew.basis.customer;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.R;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.myview.CustomToggleButton;

/**
 * Typed on the activity class so the same binder also serves any subclass whose fields carry the
 * same bindings.
 */
public class CustomerAddActivity$$ViewBinder<T extends CustomerAddActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local holds each looked-up view in turn; it is overwritten by every findRequiredView
        // call and is never kept.
        View view;
        view = (View) finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
        target.backBtn = (Button) finder.castView(view, R.id.back_btn, "field 'backBtn'");
        view = (View) finder.findRequiredView(source, R.id.add_bygroup_btn, "field 'addBygroupBtn'");
        target.addBygroupBtn = (Button) finder.castView(view, R.id.add_bygroup_btn, "field 'addBygroupBtn'");
        view = (View) finder.findRequiredView(source, R.id.user_name_tv, "field 'userNameTv'");
        target.userNameTv = (ClearableEditText) finder.castView(view, R.id.user_name_tv, "field 'userNameTv'");
        view = (View) finder.findRequiredView(source, R.id.telphone_tv, "field 'telphoneTv'");
        target.telphoneTv = (ClearableEditText) finder.castView(view, R.id.telphone_tv, "field 'telphoneTv'");
        view = (View) finder.findRequiredView(source, R.id.add_bytongxun_btn, "field 'addBytongxunBtn'");
        target.addBytongxunBtn = (Button) finder.castView(view, R.id.add_bytongxun_btn, "field 'addBytongxunBtn'");
        view = (View) finder.findRequiredView(source, R.id.city_select_et, "field 'citySelectEt'");
        // The city and district boxes are plain EditText fields; the activity turns off keyboard
        // input on them and fills their text only from its pickers.
        target.citySelectEt = (EditText) finder.castView(view, R.id.city_select_et, "field 'citySelectEt'");
        view = (View) finder.findRequiredView(source, R.id.city_select_ll, "field 'citySelectLl'");
        target.citySelectLl = (LinearLayout) finder.castView(view, R.id.city_select_ll, "field 'citySelectLl'");
        view = (View) finder.findRequiredView(source, R.id.district_select_et, "field 'districtSelectEt'");
        target.districtSelectEt = (EditText) finder.castView(view, R.id.district_select_et, "field 'districtSelectEt'");
        view = (View) finder.findRequiredView(source, R.id.district_select_ll, "field 'districtSelectLl'");
        target.districtSelectLl = (LinearLayout) finder.castView(view, R.id.district_select_ll, "field 'districtSelectLl'");
        view = (View) finder.findRequiredView(source, R.id.street1_et, "field 'street1Et'");
        target.street1Et = (ClearableEditText) finder.castView(view, R.id.street1_et, "field 'street1Et'");
        view = (View) finder.findRequiredView(source, R.id.street_ll, "field 'streetLl'");
        target.streetLl = (LinearLayout) finder.castView(view, R.id.street_ll, "field 'streetLl'");
        view = (View) finder.findRequiredView(source, R.id.comments_et, "field 'commentsEt'");
        target.commentsEt = (ClearableEditText) finder.castView(view, R.id.comments_et, "field 'commentsEt'");
        view = (View) finder.findRequiredView(source, R.id.enable_tb, "field 'enableTb'");
        // The activity reads this toggle's state to decide the customer status it sends when
        // saving.
        target.enableTb = (CustomToggleButton) finder.castView(view, R.id.enable_tb, "field 'enableTb'");
        view = (View) finder.findRequiredView(source, R.id.enable_ll, "field 'enableLl'");
        target.enableLl = (RelativeLayout) finder.castView(view, R.id.enable_ll, "field 'enableLl'");
        view = (View) finder.findRequiredView(source, R.id.customersave, "field 'customersave'");
        target.customersave = (Button) finder.castView(view, R.id.customersave, "field 'customersave'");
        view = (View) finder.findRequiredView(source, R.id.customersaveandadd, "field 'customersaveandadd'");
        target.customersaveandadd = (Button) finder.castView(view, R.id.customersaveandadd, "field 'customersaveandadd'");
        view = (View) finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle'");
        target.actionbarTitle = (TextView) finder.castView(view, R.id.actionbar_title, "field 'actionbarTitle'");
        view = (View) finder.findRequiredView(source, R.id.disable_tip_tv, "field 'disableTipTv'");
        target.disableTipTv = (TextView) finder.castView(view, R.id.disable_tip_tv, "field 'disableTipTv'");
        view = (View) finder.findRequiredView(source, R.id.delete_btn, "field 'deleteBtn'");
        target.deleteBtn = (Button) finder.castView(view, R.id.delete_btn, "field 'deleteBtn'");
        view = (View) finder.findRequiredView(source, R.id.id_card_tv, "field 'idCardTv'");
        target.idCardTv = (ClearableEditText) finder.castView(view, R.id.id_card_tv, "field 'idCardTv'");
        view = (View) finder.findRequiredView(source, R.id.customer_image_iv, "field 'customerImageIv'");
        // The portrait view is bound last; the activity attaches its own click listener to it to
        // open the picture picker or the image editor.
        target.customerImageIv = (ImageView) finder.castView(view, R.id.customer_image_iv, "field 'customerImageIv'");
    }

    @Override
    public void unbind(T target) {
        target.backBtn = null;
        target.addBygroupBtn = null;
        target.userNameTv = null;
        target.telphoneTv = null;
        target.addBytongxunBtn = null;
        target.citySelectEt = null;
        target.citySelectLl = null;
        target.districtSelectEt = null;
        target.districtSelectLl = null;
        target.street1Et = null;
        target.streetLl = null;
        target.commentsEt = null;
        target.enableTb = null;
        target.enableLl = null;
        target.customersave = null;
        target.customersaveandadd = null;
        target.actionbarTitle = null;
        target.disableTipTv = null;
        target.deleteBtn = null;
        target.idCardTv = null;
        target.customerImageIv = null;
    }
}

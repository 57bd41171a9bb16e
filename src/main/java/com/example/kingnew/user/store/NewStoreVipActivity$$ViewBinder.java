/*
 * Copies four views from the inflated NewStoreVipActivity layout into its ButterKnife-annotated
 * fields, one id at a time, and unbind sets every field back to null.
 */
package com.example.kingnew.user.store;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.R;

public class NewStoreVipActivity$$ViewBinder<T extends NewStoreVipActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when source lacks the id, and
        // castView converts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.id_btnback, "field 'btnback'");
        target.btnback = finder.castView(view, R.id.id_btnback, "field 'btnback'");
        view = finder.findRequiredView(source, R.id.shopname_Edit, "field 'shopnameEdit'");
        target.shopnameEdit = finder.castView(view, R.id.shopname_Edit, "field 'shopnameEdit'");
        view = finder.findRequiredView(source, R.id.license, "field 'license'");
        target.license = finder.castView(view, R.id.license, "field 'license'");
        view = finder.findRequiredView(source, R.id.newvipbtn, "field 'newvipbtn'");
        target.newvipbtn = finder.castView(view, R.id.newvipbtn, "field 'newvipbtn'");
    }

    @Override
    public void unbind(T target) {
        target.btnback = null;
        target.shopnameEdit = null;
        target.license = null;
        target.newvipbtn = null;
    }
}

/*
 * Binds the ten views of the StoreMemberEditActivity layout to its annotated fields, each by
 * resource id, and clears every field again in unbind.
 */
package com.example.kingnew.user.store;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.R;

public class StoreMemberEditActivity$$ViewBinder<T extends StoreMemberEditActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required: findRequiredView fails, naming the quoted field, when source
        // lacks the id, and castView converts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.id_btnback, "field 'idBtnback'");
        target.idBtnback = finder.castView(view, R.id.id_btnback, "field 'idBtnback'");
        // btn_delete is bound to a TextView field, so any TextView subclass in the layout
        // satisfies the cast.
        view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete'");
        target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
        view = finder.findRequiredView(source, R.id.name_et, "field 'nameEt'");
        target.nameEt = finder.castView(view, R.id.name_et, "field 'nameEt'");
        view = finder.findRequiredView(source, R.id.phone_tv, "field 'phoneTv'");
        target.phoneTv = finder.castView(view, R.id.phone_tv, "field 'phoneTv'");
        view = finder.findRequiredView(source, R.id.type_tv, "field 'typeTv'");
        target.typeTv = finder.castView(view, R.id.type_tv, "field 'typeTv'");
        // btn_permission_detail is cast to Button, matching the field the activity uses to open
        // the permission detail screen.
        view = finder.findRequiredView(source, R.id.btn_permission_detail, "field 'btnPermissionDetail'");
        target.btnPermissionDetail = finder.castView(view, R.id.btn_permission_detail, "field 'btnPermissionDetail'");
        view = finder.findRequiredView(source, R.id.note_et, "field 'noteEt'");
        target.noteEt = finder.castView(view, R.id.note_et, "field 'noteEt'");
        view = finder.findRequiredView(source, R.id.text_time, "field 'textTime'");
        target.textTime = finder.castView(view, R.id.text_time, "field 'textTime'");
        view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave'");
        target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
        // checkbox_permission must be a CheckBox, because the activity reads and sets its checked
        // and enabled state.
        view = finder.findRequiredView(source, R.id.checkbox_permission, "field 'checkboxPermission'");
        target.checkboxPermission = finder.castView(view, R.id.checkbox_permission, "field 'checkboxPermission'");
    }

    /**
     * Sets all ten fields to null, so the activity must not touch them until bind runs again.
     */
    @Override
    public void unbind(T target) {
        target.idBtnback = null;
        target.btnDelete = null;
        target.nameEt = null;
        target.phoneTv = null;
        target.typeTv = null;
        target.btnPermissionDetail = null;
        target.noteEt = null;
        target.textTime = null;
        target.btnSave = null;
        target.checkboxPermission = null;
    }
}

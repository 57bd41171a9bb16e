/*
 * Binds the store member detail screen's views to its fields and releases them again, in the form
 * that ButterKnife.bind(this) drives for StoreMemberInfoActivity. bind looks up eleven views by id
 * on the given source and casts each one to its field's declared type. unbind nulls those same
 * eleven fields, so the binder keeps no views referenced after the screen goes away.
 */
package com.example.kingnew.user.store;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.R;

public class StoreMemberInfoActivity$$ViewBinder<T extends StoreMemberInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes the field name in its description string, so a missing id or a view of the
   * wrong type is reported against that field. ButterKnife's findRequiredView fails instead of
   * returning null when the id is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'idBtnback'");
    target.idBtnback = (Button) finder.castView(view, R.id.id_btnback, "field 'idBtnback'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete'");
    target.btnDelete = (TextView) finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = (TextView) finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.phone_tv, "field 'phoneTv'");
    target.phoneTv = (TextView) finder.castView(view, R.id.phone_tv, "field 'phoneTv'");
    view = finder.findRequiredView(source, R.id.type_tv, "field 'typeTv'");
    target.typeTv = (TextView) finder.castView(view, R.id.type_tv, "field 'typeTv'");
    view = finder.findRequiredView(source, R.id.other_tv, "field 'otherTv'");
    target.otherTv = (TextView) finder.castView(view, R.id.other_tv, "field 'otherTv'");
    view = finder.findRequiredView(source, R.id.note_tv, "field 'noteTv'");
    target.noteTv = (TextView) finder.castView(view, R.id.note_tv, "field 'noteTv'");
    view = finder.findRequiredView(source, R.id.text_time, "field 'textTime'");
    target.textTime = (TextView) finder.castView(view, R.id.text_time, "field 'textTime'");
    view = finder.findRequiredView(source, R.id.btn_permission_detail, "field 'btnPermissionDetail'");
    target.btnPermissionDetail = (Button) finder.castView(view, R.id.btn_permission_detail, "field 'btnPermissionDetail'");
    view = finder.findRequiredView(source, R.id.btn_edit, "field 'btnEdit'");
    target.btnEdit = (Button) finder.castView(view, R.id.btn_edit, "field 'btnEdit'");
    view = finder.findRequiredView(source, R.id.other_ll, "field 'otherLl'");
    target.otherLl = (LinearLayout) finder.castView(view, R.id.other_ll, "field 'otherLl'");
  }

  /**
   * Must clear exactly the fields that bind sets. A field bound above but not nulled here would
   * keep its view referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.idBtnback = null;
    target.btnDelete = null;
    target.nameTv = null;
    target.phoneTv = null;
    target.typeTv = null;
    target.otherTv = null;
    target.noteTv = null;
    target.textTime = null;
    target.btnPermissionDetail = null;
    target.btnEdit = null;
    target.otherLl = null;
  }
}

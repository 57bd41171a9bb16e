/*
 * Fills MessageTemplateDetailActivity's three annotated fields. bind finds each id in source,
 * requires that it exists, and casts it into the matching field; unbind sets the same fields back
 * to null. ButterKnife.bind(this) in the activity leads here.
 */
package com.example.kingnew.other.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.R;

public class MessageTemplateDetailActivity$$ViewBinder<T extends com.example.kingnew.other.message.MessageTemplateDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field in the error that is raised when the view is
        // missing or has the wrong type.
        view = finder.findRequiredView(source, R.id.id_btnback, "field 'idBtnback'");
        target.idBtnback = finder.castView(view, R.id.id_btnback, "field 'idBtnback'");
        view = finder.findRequiredView(source, R.id.actionbar_title, "field 'titleTv'");
        target.titleTv = finder.castView(view, R.id.actionbar_title, "field 'titleTv'");
        view = finder.findRequiredView(source, R.id.msg_template_rv, "field 'msgTemplateRv'");
        target.msgTemplateRv = finder.castView(view, R.id.msg_template_rv, "field 'msgTemplateRv'");
    }

    @Override public void unbind(T target) {
        target.idBtnback = null;
        target.titleTv = null;
        target.msgTemplateRv = null;
    }
}

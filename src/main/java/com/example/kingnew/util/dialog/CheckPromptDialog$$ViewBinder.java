/*
 * Generated ButterKnife binder for CheckPromptDialog: bind() looks up the cancel image, the check
 * box and the OK button by id in the given source and stores them in the dialog's fields, and
 * unbind() clears those fields again. Each lookup is a required view, so a layout missing any of
 * these ids fails at bind time.
 */
package com.example.kingnew.util.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.example.kingnew.R;

@SuppressWarnings("ALL")
public class CheckPromptDialog$$ViewBinder<T extends CheckPromptDialog> implements ButterKnife.ViewBinder<T> {

    /**
     * Each field is found by id and then cast to the field's declared type; the quoted field name
     * is used only in the error message when the view is absent or of the wrong type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.checkDialogCancel = finder.castView((View) finder.findRequiredView(source, R.id.check_dialog_cancel, "field 'checkDialogCancel'"),R.id.check_dialog_cancel, "field 'checkDialogCancel'");
        target.checkDialogBox = finder.castView((View) finder.findRequiredView(source, R.id.check_dialog_box, "field 'checkDialogBox'"),R.id.check_dialog_box, "field 'checkDialogBox'");
        target.checkDialogOk = finder.castView((View) finder.findRequiredView(source, R.id.check_dialog_ok, "field 'checkDialogOk'"),R.id.check_dialog_ok, "field 'checkDialogOk'");
    }

    /**
     * Nulling the three references stops the target from holding the views after it is unbound.
     */
    @Override
    public void unbind(T target) {
        target.checkDialogCancel = null;
        target.checkDialogBox = null;
        target.checkDialogOk = null;
    }
}

/*
 * Attaches the six views that GoodsfrmlossmesActivity uses for its revoke details and loss-user
 * name. bind looks each one up by id in the given source and casts it to the field's declared
 * type. unbind sets the same fields back to null.
 */
package com.example.kingnew.repertory.reportedloss;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.R;

// Generated code from Butter Knife. Do not modify!
public class GoodsfrmlossmesActivity$$ViewBinder<T extends com.example.kingnew.repertory.reportedloss.GoodsfrmlossmesActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is absent, and castView fails when the type is wrong; each
   * uses the quoted field description in its error. The activity runs this through
   * ButterKnife.bind right after setContentView, so all six ids must exist in that layout.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.revoke_space, "field 'revokeSpace'");
    target.revokeSpace = (Space) finder.castView(view, R.id.revoke_space, "field 'revokeSpace'");
    view = finder.findRequiredView(source, R.id.revoke_user, "field 'revokeUser'");
    target.revokeUser = (TextView) finder.castView(view, R.id.revoke_user, "field 'revokeUser'");
    view = finder.findRequiredView(source, R.id.revoke_user_ll, "field 'revokeUserLl'");
    target.revokeUserLl = (LinearLayout) finder.castView(view, R.id.revoke_user_ll, "field 'revokeUserLl'");
    view = finder.findRequiredView(source, R.id.revoke_date, "field 'revokeDate'");
    target.revokeDate = (TextView) finder.castView(view, R.id.revoke_date, "field 'revokeDate'");
    view = finder.findRequiredView(source, R.id.revoke_date_ll, "field 'revokeDateLl'");
    target.revokeDateLl = (LinearLayout) finder.castView(view, R.id.revoke_date_ll, "field 'revokeDateLl'");
    view = finder.findRequiredView(source, R.id.frmlossname, "field 'frmlossname'");
    target.frmlossname = (TextView) finder.castView(view, R.id.frmlossname, "field 'frmlossname'");
  }

  /**
   * Clears exactly the fields set in bind, so the target holds no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.revokeSpace = null;
    target.revokeUser = null;
    target.revokeUserLl = null;
    target.revokeDate = null;
    target.revokeDateLl = null;
    target.frmlossname = null;
  }
}

/*
 * Binds each view that OperationStatementActivity declares with @Bind to the activity's fields and
 * sends clicks on six of them to its onClick method. bind looks up every view by its resource id
 * in the given source, casts it to the field's type and assigns it; unbind later clears those
 * fields. The two calls belong to the same activity and must come in that order, since unbind only
 * nulls what bind assigned.
 */
package com.example.kingnew.report.operationstate;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.kingnew.R;
import com.example.kingnew.myview.CustomDateTab;
import com.example.kingnew.myview.DateSelecter;

/**
 * The type parameter lets one binder also serve subclasses of the activity.
 */
public class OperationStatementActivity$$ViewBinder<T extends OperationStatementActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each view that gets both a field and a click listener, so the same lookup result
    // feeds the cast and the listener.
    View view;
    // findRequiredView fails with the quoted description if the layout has no view with this id,
    // so a missing id stops binding here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'idBtnback' and method 'onClick'");
    target.idBtnback = finder.castView(view, R.id.id_btnback, "field 'idBtnback'");
    // The debouncing listener drops rapid repeat clicks before they reach onClick, and onClick
    // picks the action by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Fields without a click handler are looked up and cast in one step; castView fails with the
    // description if the view is not of the field's declared type.
    target.actionbarTitle = finder.castView(finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle'"), R.id.actionbar_title, "field 'actionbarTitle'");
    target.actionBar = finder.castView(finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'"), R.id.action_bar, "field 'actionBar'");
    target.dateSelectTab = finder.castView(finder.findRequiredView(source, R.id.date_select_tab, "field 'dateSelectTab'"), R.id.date_select_tab, "field 'dateSelectTab'");
    target.titleRadioGroup = finder.castView(finder.findRequiredView(source, R.id.title_radio_group, "field 'titleRadioGroup'"), R.id.title_radio_group, "field 'titleRadioGroup'");
    target.fragmentPager = finder.castView(finder.findRequiredView(source, R.id.fragment_pager, "field 'fragmentPager'"), R.id.fragment_pager, "field 'fragmentPager'");
    view = finder.findRequiredView(source, R.id.btn_start_date, "field 'btnStartDate' and method 'onClick'");
    target.btnStartDate = finder.castView(view, R.id.btn_start_date, "field 'btnStartDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_finish_date, "field 'btnFinishDate' and method 'onClick'");
    target.btnFinishDate = finder.castView(view, R.id.btn_finish_date, "field 'btnFinishDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_select, "field 'btnSelect' and method 'onClick'");
    target.btnSelect = finder.castView(view, R.id.btn_select, "field 'btnSelect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The date row and the picker panel are bound like the other views, so the activity can show
    // and hide them directly.
    target.dateSelectLl = finder.castView(finder.findRequiredView(source, R.id.date_select_ll, "field 'dateSelectLl'"), R.id.date_select_ll, "field 'dateSelectLl'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The picker widget that supplies the start or end date when the user confirms.
    target.dateSelecter = finder.castView(finder.findRequiredView(source, R.id.date_selecter, "field 'dateSelecter'"), R.id.date_selecter, "field 'dateSelecter'");
    // The panel that holds the picker, its title and the cancel and confirm buttons.
    target.llTimeSelect = finder.castView(finder.findRequiredView(source, R.id.ll_time_select, "field 'llTimeSelect'"), R.id.ll_time_select, "field 'llTimeSelect'");
  }

  /**
   * Clears every bound field so the activity stops holding its views; the click listeners stay set
   * on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.idBtnback = null;
    target.actionbarTitle = null;
    target.actionBar = null;
    target.dateSelectTab = null;
    target.titleRadioGroup = null;
    target.fragmentPager = null;
    target.btnStartDate = null;
    target.btnFinishDate = null;
    target.btnSelect = null;
    target.dateSelectLl = null;
    target.btnCancel = null;
    target.tvTitle = null;
    target.btnConfirm = null;
    target.dateSelecter = null;
    target.llTimeSelect = null;
  }
}

/*
 * Base class for the report pages: it keeps the current date range and turns each preset tab into
 * a start and end time. The activity calls the DateTabListener methods for a preset or setRange
 * for a custom range, and then every page is updated. resumed follows onResume and onPause, while
 * userVisible is set by the activity so that only the selected page shows and hides the loading
 * indicator.
 */
package com.example.kingnew.report.operationstate;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.CallSuper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.myview.CustomDateTab;
import com.example.kingnew.util.timearea.TimeAreaUtils;

public abstract class OperationStatementFragment extends Fragment implements CustomDateTab.DateTabListener {
    /**
     * Inclusive range in epoch milliseconds, from the first to the last millisecond.
     */
    protected long startTime, endTime;
    protected Activity activity;
    /**
     * 1 for today, 2 for seven days and 3 for thirty days; it is set after setRange, so a subclass
     * override of setRange still sees the previous value.
     */
    protected int rangeType;
    protected boolean resumed;
    //是否是用户选择当前的fragment
    protected boolean userVisible;

    @Nullable
    @CallSuper
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The activity is cached here, so hideTimeSelect does nothing before the view is created.
        activity = getActivity();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onToday() {
        startTime = TimeAreaUtils.getDayStart(System.currentTimeMillis());
        endTime = startTime + 86400000L - 1;
        setRange(startTime, endTime);
        rangeType = 1;
    }

    @Override
    public void onSevenDays() {
        endTime = TimeAreaUtils.getDayStart(System.currentTimeMillis()) + 86400000L - 1;
        // A range that ends at the last millisecond of day D and goes back 7 days plus 1 ms starts
        // at D minus 6 days, so it covers seven whole days, today included.
        startTime = endTime - 86400000L * 7 + 1;
        setRange(startTime, endTime);
        rangeType = 2;
    }

    @Override
    public void onThirtyDays() {
        endTime = TimeAreaUtils.getDayStart(System.currentTimeMillis()) + 86400000L - 1;
        // Same rule: thirty whole days, starting at D minus 29 days.
        startTime = endTime - 86400000L * 30 + 1;
        setRange(startTime, endTime);
        rangeType = 3;
    }

    @Override
    public void onOther() {

    }

    /**
     * Subclasses that override this must call super so the stored range stays current.
     */
    @CallSuper
    public void setRange(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * 隐藏时间选择器
     */
    public void hideTimeSelect() {
        // Reaches into the activity's picker panel directly and does nothing under any other
        // activity.
        if (activity instanceof OperationStatementActivity) {
            ((OperationStatementActivity) activity).llTimeSelect.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    protected void startLoading() {
        // The indicator belongs to the activity, so only the user-visible page may show or hide
        // it.
        if(userVisible && getActivity() instanceof BaseActivity) {
            ((BaseActivity)getActivity()).showLoading2();
        }
    }

    protected void stopLoading() {
        if(userVisible && getActivity() instanceof BaseActivity) {
            ((BaseActivity)getActivity()).hideLoading2();
        }
    }

    public boolean isUserVisible() {
        return userVisible;
    }

    public void setUserVisible(boolean userVisible) {
        this.userVisible = userVisible;
    }

}

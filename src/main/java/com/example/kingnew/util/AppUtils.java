/*
 * Stateless helpers that size a ListView to its items, test tab codes for the ls and AM markers,
 * format an owed-or-credit amount and read app resources. setListViewHeightByChildren reads
 * AppState.measureWidth, and isExperienceVersion reads AppState.languageTag.
 */
package com.example.kingnew.util;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.example.kingnew.DaggerApplication;
import com.example.kingnew.model.Constants;
import com.example.kingnew.util.MoneyFormatter;

public class AppUtils
{
    /***
     * Sets the list view's height to the measured height of all its items plus the dividers,
     * e.g. for a list view nested in a scroll view.
     */
    public static void setListViewHeightByChildren(ListView listView)
    {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return;

        int totalHeight = 0;

        final int itemsCnt = listAdapter.getCount();
        for (int i = 0; i < itemsCnt; i++)
        {
            // Each item view is built fresh and measured with its width capped at
            // AppState.measureWidth and its height unbounded, so wrapped text counts toward its
            // height.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(AppState.measureWidth, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider per gap between items: 3 items of 50 px with 2 px dividers give 150 + 2
        // × 2 = 154.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);

    }

    public static boolean hasLsMarker(String tabCode)
    {
        // A case-sensitive substring test; null or empty codes give false, as in the two checks
        // below.
        return TextUtils.isEmpty(tabCode) ? false : tabCode.contains("ls");
    }

    public static boolean hasAmMarker(String tabCode)
    {
        return TextUtils.isEmpty(tabCode) ? false : tabCode.contains("AM");
    }

    public static boolean hasLsOrAmMarker(String tabCode)
    {
        return TextUtils.isEmpty(tabCode) ? false : (tabCode.contains("ls") || tabCode.contains("AM"));
    }

    public static String formatOwedOrCredit(String owedOrCredit)
    {
        // A null or non-numeric string throws here. A positive value means owed (欠款); zero or
        // negative is shown as a balance (余额) with the sign dropped, e.g. "-12.5" formats 12.5.
        double sValue = Double.parseDouble(owedOrCredit);
        if (sValue > 0)
            return "欠款: " + MoneyFormatter.formatMoney("" + sValue) + " 元";
        else
            return "余额: " + MoneyFormatter.formatMoney("" + (-sValue)) + " 元";
    }

    /***
     * to determine if application is experience version
     */
    public static boolean isExperienceVersion()
    {
        return !TextUtils.isEmpty(AppState.languageTag) && AppState.languageTag.equals(Constants.ExperienceZH);
    }

    public static String getAppString(int resId)
    {
       return  DaggerApplication.getInstance().getResources().getString(resId);
    }
}

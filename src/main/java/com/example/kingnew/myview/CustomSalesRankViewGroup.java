/*
 * Lays out a vertical list of rank rows with a divider between them, one CustomSalesRankViewItem
 * per map in the given list. Every call clears and rebuilds the list, and all rows share the first
 * entry's value as their maximum.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.example.kingnew.R;

import java.util.List;
import java.util.Map;

/**
 * 排名图形
 */
public class CustomSalesRankViewGroup extends LinearLayout {


    public CustomSalesRankViewGroup(Context context) {
        this(context, null);
    }

    public CustomSalesRankViewGroup(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSalesRankViewGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setDividerDrawable(getResources().getDrawable(R.drawable.divider));
        setShowDividers(SHOW_DIVIDER_MIDDLE);
    }

    public void setData(List<Map<String, Object>> data) {
        // Uses the theme color, decimal formatting and an empty unit.
        addRankItems(data, getResources().getColor(R.color.the_theme_color), true, "");
    }

    /**
     * 增加排名项
     */
    public void addRankItems(List<Map<String, Object>> data, int foreColor, boolean decimal, String unit) {
        // Fixes the track color to light gray and the text color to white.
        buildRankItems(data, foreColor, 0xffe5e5e5, 0xffffffff, decimal, unit);
    }
    public void buildRankItems(List<Map<String, Object>> data, int foreColor, int backColor, int textColor, boolean decimal, String unit) {
        this.removeAllViews();
        // An empty list leaves the group empty; the list itself must not be null.
        if (data.size() < 1) {
            return;
        }
        Map<String, Object> obj0 = data.get(0);

        // 设置Progress的最大值，以第一个数据项的值为最大值
        double maxProgress = 100;
        // Every row is scaled against the first entry's "value"; when that key is missing or null,
        // the scale is 100.
        if (obj0.containsKey("value")) {
            if (obj0.get("value") != null) {
                maxProgress = Double.parseDouble(obj0.get("value").toString());
            }
        }
        for(int i = 0; i < data.size(); i++) {
            Map<String, Object> obj = data.get(i);
            double currentProgress;
            // Values are parsed from their string form, so they must be numbers or numeric
            // strings; a missing or null value counts as 0, and a missing name as empty.
            if (obj.containsKey("value")) {
                if (obj.get("value") != null) {
                    currentProgress = Double.parseDouble(obj.get("value").toString());
                } else {
                    currentProgress = 0;
                }
            } else {
                currentProgress = 0;
            }
            String name = "";
            if (obj.containsKey("name")) {
                name = obj.get("name").toString();
            }
            CustomSalesRankViewItem customSalesRankViewItem = new CustomSalesRankViewItem(getContext());
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so each row spans the
            // group's width.
            customSalesRankViewItem.setLayoutParams(new LayoutParams(-1,-2));
            customSalesRankViewItem.setForeGroundColor(foreColor);
            customSalesRankViewItem.setBackgroundColor(backColor);
            customSalesRankViewItem.setTextColor(textColor);
            customSalesRankViewItem.setDecimal(decimal);
            customSalesRankViewItem.setUnit(unit);
            customSalesRankViewItem.setMaxProgress(maxProgress);
            customSalesRankViewItem.setCurrentProgress(currentProgress);
            customSalesRankViewItem.setIndex(i);
            customSalesRankViewItem.setName(name);
            addView(customSalesRankViewItem);
        }
    }
}

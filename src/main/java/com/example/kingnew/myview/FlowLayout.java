/*
 * ViewGroup that places children left to right and wraps to a new row when the next child would
 * overflow. onMeasure counts rows against AppState.measureWidth to fix its own height. onLayout
 * then positions the children against the layout's actual width.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.example.kingnew.util.AppState;

public class FlowLayout extends ViewGroup {
    private final static int SPACING = 0; // 行间距
    private int totalHeight = 0;
    private int rowCount = 1; // 行数

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < this.getChildCount(); i++) {
            View childView = this.getChildAt(i);
            // Passing 0 means an unspecified spec, so each child takes its own preferred size.
            childView.measure(0, 0);
            height = childView.getMeasuredHeight();
            width = width + childView.getMeasuredWidth() + SPACING;
            // Example: with measureWidth 250 and three children each 100 wide, the running width
            // goes 100, then 200, then 300. At 300 it restarts at 100 and rowCount becomes 2.
            if (width > 0 + AppState.measureWidth) {
                width = 0 + childView.getMeasuredWidth() + SPACING;
                rowCount++;
            }
        }
        // Every row gets the height of the last child. rowCount is reset so the next measure pass
        // starts counting again from one row.
        totalHeight = (height + SPACING) * rowCount;
        rowCount = 1;
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(totalHeight, MeasureSpec.EXACTLY));

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = r - l;
        int childCount = this.getChildCount();
        int x = 0;
        int y = 0;
        for (int index = 0; index < childCount; index++) {
            final View child = this.getChildAt(index);
            int childw = child.getMeasuredWidth();
            int childh = child.getMeasuredHeight();
            if (index == 0) {
                y = childh + SPACING;
            }
            x += childw + SPACING;
            if (x > 0 + width) {
                x = childw + SPACING;
                y += childh + SPACING;
                totalHeight = y;
            }
            // x and y track the right and bottom edges of the current child, so its left and top
            // are found by subtracting its size.
            child.layout(x - childw, y - childh, x, y);// 设置子view的位置
            // 参数依次为 left, top, right, bottom

        }
    }
}

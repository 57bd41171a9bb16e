/*
 * Lays out children as wrapping rows. onMeasure counts the rows needed and sets an exact height.
 * onLayout then places each child left to right and starts a new row when the next child would
 * pass the right edge.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.example.kingnew.util.AppState;
import com.example.kingnew.util.DensityUtil;

public class MyViewGroup extends ViewGroup {
	private int spacing = 20;
	private int totalHeight = spacing;// 摆放完子控件后所占用的高度
	private int rowCount = 1;

	public MyViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The 20-pixel default is replaced by 10dp converted to pixels.
		spacing = DensityUtil.dip2px(context, 10.0F);
	}

	public MyViewGroup(Context context) {
		super(context);
		spacing = DensityUtil.dip2px(context, 10.0F);
	}

	/**
	 * 测量每个子控件，按需要的行数算出总高度
	 */
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		int childHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i); // 得到每一个孩子
			child.measure(0, 0);
			int childWidth = child.getMeasuredWidth(); // 测量出孩子的宽
			childHeight = child.getMeasuredHeight(); // 测量出孩子的高
			width += childWidth + spacing;
			// Wrapping is judged against AppState.measureWidth, not the width spec. Example with
			// limit 300, spacing 20 and three 100-wide children: the running width goes 120, 240,
			// then 360 > 280, so the third child starts row 2.
			if (width > AppState.measureWidth - spacing) { // 当前行已经放不下了，换行
				width = childWidth + spacing;
				rowCount++;
			}
		}
		// Every row is sized by the last child's height. rowCount is reset so the next pass starts
		// from one row.
		totalHeight = (spacing + childHeight) * rowCount;
		rowCount = 1;
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(totalHeight, MeasureSpec.EXACTLY));
	}

	/**
	 * 放置子控件
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		int currnetWidth = 0;// 已经摆放好的宽度
		int childTop = 0;
		int parentWidth = right - left;
		for (int i = 0, childCount = getChildCount(); i < childCount; i++) {
			View child = getChildAt(i);
			int childWidth = child.getMeasuredWidth();// 拿出在测量过程中 已经被测量好的宽高
			int childHeight = child.getMeasuredHeight();
			// childTop holds the bottom edge of the current row, and children are placed up from
			// it.
			if (i == 0) {
				childTop += childHeight + spacing;
			}
			currnetWidth += childWidth + spacing;
			if (currnetWidth > parentWidth - spacing) {
				currnetWidth = childWidth + spacing;
				// 换行，同时累加当前摆放的高度
				childTop += childHeight + spacing;
				totalHeight = childTop;
			}
			child.layout(currnetWidth - childWidth, childTop - childHeight,
					currnetWidth, childTop);
		}
	}
}

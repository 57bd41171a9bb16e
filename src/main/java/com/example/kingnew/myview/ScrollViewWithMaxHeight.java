/*
 * A ScrollView whose height is capped by a maxHeight attribute read in the constructor. When the
 * cap is nonzero, onMeasure swaps the parent's height spec for an AT_MOST spec of that size, so
 * the view wraps its content up to the cap and scrolls past it. With 0 the parent's spec passes
 * through unchanged.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ScrollView;

import com.example.kingnew.AccountIconResources;

public class ScrollViewWithMaxHeight extends ScrollView {
    private Context context;
    public ScrollViewWithMaxHeight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
        // Index 0 of this styleable is the maximum height. The 0dp default converts to 0 px, which
        // leaves the cap off.
        TypedArray a = this.context.getTheme().obtainStyledAttributes(
                attrs, AccountIconResources.Styleable.ScrollViewWithMaxHeight, defStyleAttr, 0);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case 0:
                    maxHeight = a.getDimensionPixelSize(attr,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    0, getResources().getDisplayMetrics()));
                    break;
            }

        }
    }

    public ScrollViewWithMaxHeight(Context context) {
        this(context, null);
        setContext(context);
    }

    public ScrollViewWithMaxHeight(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    private int maxHeight = 0;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height constraint is replaced, not combined: maxHeight 300 under an EXACTLY
        // 500 spec still measures at most 300.
        heightMeasureSpec = maxHeight != 0 ?
                MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

/*
 * Caps a RecyclerView's measured height at a maxHeight taken from the
 * RecyclerViewWithMaxHeight_maxHeight layout attribute. The two shorter constructors chain to the
 * three-argument one, which reads the attribute. onMeasure then swaps in an AT_MOST height spec
 * whenever the cap is nonzero.
 */
package zn.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;

import zn.app.R;

public class RecyclerViewWithMaxHeight extends RecyclerView {

    private Context context;
    private int maxHeight = 0;

    public RecyclerViewWithMaxHeight(Context context) {
        this(context, null, 0);
    }

    public RecyclerViewWithMaxHeight(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewWithMaxHeight(Context context, @Nullable AttributeSet attrs,
                                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
        TypedArray typedArray = context.getTheme()
                .obtainStyledAttributes(attrs,
                        R.styleable.RecyclerViewWithMaxHeight,
                        defStyleAttr, 0);
        // The fallback is 0 dp converted to pixels, which is 0. That value is treated as "no cap".
        maxHeight = typedArray
                .getDimensionPixelSize(
                        R.styleable.RecyclerViewWithMaxHeight_maxHeight,
                        (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 0f,
                                getResources().getDisplayMetrics()));
    }

    private void setContext(Context context) {
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int measureSpec = heightSpec;
        // The parent's height mode and size are discarded entirely, so even an EXACTLY spec
        // becomes AT_MOST maxHeight. Example: with a 300px cap, 500px of content measures at
        // 300px, while 120px of content stays at 120px.
        if (maxHeight != 0) {
            measureSpec = MeasureSpec.makeMeasureSpec(maxHeight,
                    MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, measureSpec);
    }

}

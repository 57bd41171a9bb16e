/*
 * Draws a daily line chart split into a fixed Y-axis panel (LeftView) and a wider plotting panel
 * (RightView), both found inside an inflated layout. setData derives one Y step per grid row from
 * the data's maximum and passes it to LeftView for the axis labels. RightView stores the series
 * and start time and recomputes the same step itself, so both panels use one scale. Both panels
 * share row height, padding and text size, so their measured heights match and the labels line up
 * with the grid rows. RightView sets its negative flag only while drawing, and hasNegative reports
 * that flag.
 */
package com.example.kingnew.myview;

import com.example.kingnew.util.MoneyFormatter;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.kingnew.R;
import com.example.kingnew.util.FormatUtil;
import com.example.kingnew.util.timearea.DateTimeUtil;

public class FoldLineViewGroup extends LinearLayout {
    /**
     * Stroke width, grid row count and dot radius are raw pixels or counts and are not scaled by
     * screen density.
     */
    private static final int LINE_WIDTH = 2;  //宽度
    private static final int GRID_ROWS = 4;  //画的格子数
    private static final int DOT_RADIUS = 4; //圆点半径

    private LeftView leftView;
    private RightView rightView;

    public FoldLineViewGroup(Context context) {
        this(context, null);
    }

    public FoldLineViewGroup(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoldLineViewGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The lookups below depend on the layout's nesting: the inflated root child is a
        // LinearLayout whose first child is the LeftView and whose second child is a ViewGroup
        // wrapping the RightView; any other nesting fails these casts with ClassCastException.
        LayoutInflater.from(context).inflate(R.layout.viewgroup_foldline, this);
        LinearLayout inside = (LinearLayout) getChildAt(0);
        leftView = (LeftView) inside.getChildAt(0);
        rightView = (RightView) ((ViewGroup) inside.getChildAt(1)).getChildAt(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * data holds one value per day starting at startTime in milliseconds; both children re-measure
     * because their widths depend on the scale and on the number of values.
     */
    public void setData(double[] data, long startTime) {

        double unitY = computeUnitY(data);
        leftView.setUnitY(unitY);
        rightView.setData(data, startTime);
    }

    // 最大值向上取整到400的倍数，按4格均分得到每格的刻度值
    private static double computeUnitY(@Nullable double[] data) {
        if (data != null && data.length > 0) {
            int index = indexOfMax(data);
            double max = data[index];
            // Rounds max up to the next multiple of 400, counting an exact multiple as one step
            // more: max 1000 gives (1000 + 400 - 200) / 400 = 3, and max 800 also gives 3 because
            // 800 % 400 is 0.
            double unit = (max + 400.0 - max % 400.0) / 400.0;

            // Math.round returns a long, and multiplying by 100 gives the step per row (400 spread
            // over 4 rows), so a max of 1000 gives 300 per row and a top label of 1200.
            return Math.round(unit) * 100L;
        }
        // Null or empty data falls back to 400 per row, the same value RightView.maxUnit and
        // LeftView.unitY start with.
        return 400.0;
    }

    /**
     * Returns the first index holding the largest value, because only a strictly larger value
     * replaces the current one; the array must have at least one element.
     */
    private static int indexOfMax(@NonNull double[] data) {
        int index = 0;
        double max = data[0];
        for (int i = 0; i < data.length; i++) {
            if (max < data[i]) {
                max = data[i];
                index = i;
            }
        }
        return index;
    }

    //判断是否有负数
    public boolean hasNegative() {
        // negativeFlag is set only inside RightView.onDraw and is cleared by setData, so this
        // stays false until the chart has drawn the new data once.
        return rightView.negativeFlag;
    }


    /**
     * Plots the series as dots joined by a path, over a striped and gridded background with dated
     * labels underneath; its width grows with the number of values and is never less than the
     * screen width.
     */
    public static class RightView extends View {

        private double[] values;

        private int contentWidth;
        private int contentHeight;
        private int themeColor = getResources().getColor(R.color.the_theme_color);
        private int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, getResources().getDisplayMetrics());
        private int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        private int rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());
        private int columnWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        private int cellSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());

        /**
         * Y coordinate of the zero baseline: the bottom grid line, GRID_ROWS rows below the top
         * line at padding * 2.
         */
        private int plotHeight = rowHeight * GRID_ROWS + padding * 2;  //画图区域高度
        /**
         * These three are updated during onDraw, and setData resets them so the next draw starts
         * over.
         */
        private boolean negativeFlag = false; //负数标志
        private int maxIndex = 0;//最大值下标
        private double maxValue = 0;//最大值
        private double maxUnit = 400.0;//Y轴每格的刻度值

        private long startTime = System.currentTimeMillis();
        private Path path = new Path();
        private Paint paint = new Paint();


        public RightView(Context context) {
            this(context, null);
        }

        public RightView(Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public RightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            paint.setColor(Color.LTGRAY);
            paint.setTextSize(textSize);
            paint.setAntiAlias(true);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The height leaves room under the grid for a padding, the date text and another
            // padding; LeftView uses the same sum.
            contentHeight = rowHeight * GRID_ROWS + padding + textSize + padding + padding;
            // More than seven values packs six points into each column width, so 30 values need
            // columnWidth * 30 / 6, five columns, plus two paddings; up to seven values always get
            // eight columns.
            if (values != null && values.length > 7)
                contentWidth = padding * 2 + columnWidth * values.length / 6;
            else
                contentWidth = padding * 2 + columnWidth * 8;
            // The screen width minus two paddings is the minimum, so short series still fill the
            // row.
            int screenWidth = getResources().getDisplayMetrics().widthPixels - padding * 2;
            if (contentWidth < screenWidth) {
                contentWidth = screenWidth;
            }
            setMeasuredDimension(contentWidth, contentHeight);
        }

        public void setData(double[] data, long startTime) {
            values = data;
            this.startTime = startTime;
            // The same function that gives LeftView its step, so the points line up with the axis
            // labels.
            maxUnit = computeUnitY(data);
            negativeFlag = false;
            maxIndex = 0;//最大值下标
            maxValue = 0;//最大值
            // requestLayout is needed as well as invalidate because the measured width depends on
            // values.length.
            requestLayout();
            invalidate();
        }


        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawColor(Color.WHITE);

            //背景的竖方
            paint.setColor(0xFFFEFAFA);
            paint.setStrokeWidth(LINE_WIDTH);
            // A light band one cellSize wide is drawn every second cell, starting at columnWidth
            // and spanning the grid height; contentWidth / (2 * cellSize) bands are drawn.
            for (int i = 0, t = contentWidth / (cellSize * 2); i < t; i++) {
                int startX = columnWidth + cellSize * i * 2;
                int endX = startX + cellSize;
                int top = padding;
                int bottom = rowHeight * GRID_ROWS + padding + padding;
                canvas.drawRect(startX, top, endX, bottom, paint);
            }

            //画水平方向的网格
            paint.setColor(Color.LTGRAY);
            int x_1 = 0;
            int x_2 = contentWidth;
            // The full-width line marks the zero level; the loop below draws inset lines on every
            // row boundary, and its last line falls on this same y.
            int y_ = rowHeight * GRID_ROWS + padding * 2;
            canvas.drawLine(x_1, y_, x_2, y_, paint);
            x_1 = padding;
            x_2 = contentWidth - padding;
            for (int i = 0; i <= GRID_ROWS; i++) {
                int y = rowHeight * i + padding * 2;
                canvas.drawLine(x_1, y, x_2, y, paint);
            }

            //画日期刻度
            paint.setColor(0xFF6E6E6E);
            int y = contentHeight - padding;
            // One date label per columnWidth; with more than seven values each label advances six
            // days, matching six points per column, otherwise one day.
            int q = contentWidth / columnWidth;
            int j = 1;
            if (values != null && values.length > 7)
                j = 6;
            // Dates use 90% of the text size, and the size is restored right after because the
            // same paint later draws the maximum label.
            paint.setTextSize(Math.round(textSize * 0.9));
            for (int i = 0; i < q; i++) {
                int x = columnWidth * i;
                int index = i * j;
                // Label i shows startTime plus i * j days in milliseconds; all labels are blank
                // while no data is set.
                String time = (values != null && (index <= values.length || index <= 7)) ? DateTimeUtil.SLASH_MONTH_DAY_FORMAT.format(startTime + 86400000L * i * j) : "";
                canvas.drawText(time, x, y, paint);
            }
            paint.setTextSize(textSize);

            //画折线
            paint.setColor(themeColor);
            if (values != null && values.length > 0) {
                path.reset();
                int space = columnWidth;
                // Point spacing matches onMeasure: a full column per value for up to seven values,
                // a sixth of a column beyond that.
                if (values.length > 7)
                    space = columnWidth / 6;
                int x;
                for (int i = 0; i < values.length; i++) {
                    x = padding + space * i;
                    y = valueToY(values[i], plotHeight, rowHeight);
                    if (i == 0) {
                        path.moveTo(x, y);
                    } else {
                        path.lineTo(x, y);
                    }
                    // Negative values get blue dots and sit on the baseline, because valueToY does
                    // not move them; one negative value is enough to set negativeFlag.
                    if (values[i] >= 0) {
                        paint.setColor(themeColor);
                    } else {
                        paint.setColor(Color.BLUE);
                        negativeFlag = true;
                    }

                    // Tracking starts from maxValue 0, so an all-zero or all-negative series
                    // labels 0 at the first point.
                    if (values[i] > maxValue) {
                        maxValue = values[i];
                        maxIndex = i;
                    }
                    canvas.drawCircle(x, y, DOT_RADIUS, paint);
                }

                //画出最大值
                paint.setStrokeWidth(LINE_WIDTH);
                paint.setColor(themeColor);
                String maxStr = MoneyFormatter.formatAmount(maxValue + "");
                // The label is centred over its point except at index 0, where it starts at the
                // point so it does not extend left past the padding.
                int maxX = maxIndex == 0 ? padding + space * maxIndex : (int) (padding + space * maxIndex - paint.measureText(maxStr) / 2);
                // The label sits half a text size above its point, on the same scale as the dots.
                int maxY = valueToY(maxValue, plotHeight, rowHeight) - textSize / 2;
                canvas.drawText(maxStr, maxX, maxY, paint);

                // The path is stroked after the dots, then the style returns to FILL so the next
                // draw's bands, dots and text are filled again.
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawPath(path, paint);
                paint.setStyle(Paint.Style.FILL);
            }
        }


        /**
         * Each maxUnit above zero rises one block_y from plotHeight, so with maxUnit 300 a value
         * of 600 is drawn two rows up; zero and negative values stay on plotHeight.
         */
        private int valueToY(double value, int plotHeight, int block_y) {
            int y = plotHeight;
            if (value > 0) {
                y = (int) (y - value / maxUnit * block_y);
            }
            return y;
        }
    }

    /**
     * Fixed Y-axis panel: a vertical line at its right edge and GRID_ROWS labels, each a multiple
     * of unitY.
     */
    public static class LeftView extends View {

        private int viewWidth;
        private int viewHeight;
        private int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, getResources().getDisplayMetrics());

        private int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        private int rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());

        private Paint paint = new Paint();
        private double unitY;


        public LeftView(Context context) {
            this(context, null);
        }

        public LeftView(Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public LeftView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            paint.setColor(Color.LTGRAY);
            paint.setTextSize(textSize);
            paint.setAntiAlias(true);
            unitY = 400.0;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The width fits the widest label, the top one at unitY * GRID_ROWS, plus one padding;
            // with unitY 300 it measures the formatted text for 1200.
            viewWidth = (int) (padding + paint.measureText(MoneyFormatter.formatQuantity((unitY * GRID_ROWS) + "")));
            // Same height sum as RightView.onMeasure, so the labels line up with its grid lines.
            viewHeight = rowHeight * GRID_ROWS + padding + textSize + padding + padding;
            setMeasuredDimension(viewWidth, viewHeight);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            canvas.drawColor(Color.WHITE);

            //画垂直方向的线
            paint.setColor(Color.LTGRAY);
            paint.setStrokeWidth(LINE_WIDTH);
            // Inset by the line width so the stroke stays inside the view.
            int x = viewWidth - LINE_WIDTH;
            int startY = padding;
            int endY = rowHeight * GRID_ROWS + padding + padding;
            canvas.drawLine(x, startY, x, endY, paint);

            //画水平方向的文字
            paint.setColor(0xFF6E6E6E);
            paint.setStrokeWidth(DOT_RADIUS);
            int x_2 = padding / 2;
            for (int i = 1; i <= GRID_ROWS; i++) {
                // Label i sits on the grid line for the value i * unitY: i = GRID_ROWS on the top
                // line at padding * 2, i = 1 one row above the baseline, and zero gets no label.
                int y = rowHeight * (GRID_ROWS - i) + padding * 2;
                String unit = MoneyFormatter.formatQuantity((i * unitY) + "");
                canvas.drawText(unit, x_2, y, paint);
            }
        }

        /**
         * A new step can change the top label's length, so the view is re-measured as well as
         * redrawn.
         */
        public void setUnitY(double unitY) {
            this.unitY = unitY;
            requestLayout();
            invalidate();
        }
    }


}

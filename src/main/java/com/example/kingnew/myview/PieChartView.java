/*
 * Draws a pie chart of several numbers inside a circle whose center and radius come from
 * onMeasure, with one wedge per nonzero value and a short horizontal line ending in a percentage
 * label. setDatas sums the magnitudes of its arguments into a total and passes both to setValues,
 * which stores them and requests a redraw. onDraw turns each value into a share of that total,
 * draws the wedges in order clockwise from the 3 o'clock direction, and labels each at the middle
 * of its arc. Indices beyond the colors array get a random opaque color on each draw. When the
 * total is not positive or there are no values, a hint text is drawn instead.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.example.kingnew.R;

import java.text.DecimalFormat;
import java.util.Random;

/**
 * 饼状统计图
 *
 */
public class PieChartView extends View {
    /**
     * Static, so shared by every instance: each constructor call overwrites all three with
     * density-scaled values, and these initial numbers hold only until the first view is built.
     */
    private static int textSize = 28;
    private static int lineLength = 48;
    private static int textOffset = 28 / 2;

    public PieChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 14dp text, 18dp leader line and 14dp offset; at density 2 these become 28, 36 and 28 px.
        textSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        lineLength = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
        textOffset = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
    }

    public PieChartView(Context context) {
        this(context, null);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private static final int ZERO_VALUE = 0;
    private int radius = 0;
    private int centerX;
    private int centerY;
    DecimalFormat percentFormat = new DecimalFormat("#0.0");
    private Paint paint = new Paint();
    /**
     * Starts as one zero entry with a zero total, so a draw before any data arrives takes the
     * hint-text branch.
     */
    private double[] values = new double[]{ZERO_VALUE};
    private double total = 0;
    /**
     * Opaque ARGB red, green and blue for the first three values.
     */
    private int[] colors = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF,};

    Random random = new Random();

    /**
     * The total is used as given: wedges are sized as abs(value)/total, so they fill exactly 360
     * degrees only when total is the sum of the magnitudes.
     */
    public void setValues(double[] values, double total) {
        this.values = values;
        this.total = total;
        invalidate();
    }

    /**
     * Only the loop copy is negated, so the array keeps its signs: setDatas(3, -1) gives total 4,
     * wedges of 270 and 90 degrees, and labels 75.0% and -25.0%.
     */
    public void setDatas(double... values) {
        double total = ZERO_VALUE;
        for (double v : values) {
            if (v < 0) {
                v = -v;
            }
            total += v;
        }
        setValues(values, total);
    }

    /**
     * Does not invalidate; the new colors appear on the next redraw.
     */
    public void setColors(int[] colors) {
        this.colors = colors;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);
        // The background disc is painted first at full radius so the wedges cover it.
        paint.setColor(getResources().getColor(R.color.backgroudcolor));
        canvas.drawCircle(centerX, centerY, radius, paint);
        if (total > ZERO_VALUE && values.length > 0) {
            RectF oval = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
            paint.setTextSize(textSize);
            float startAngle = ZERO_VALUE;
            for (int i = 0; i < values.length; i++) {
                // A zero entry gets no wedge and no label and does not advance startAngle.
                if (values[i] == ZERO_VALUE) {
                    continue;
                }
                if (i < colors.length) {
                    paint.setColor(colors[i]);
                } else {
                    // OR-ing with opaque black sets the alpha byte on a random 24-bit RGB, so the
                    // color is always opaque but changes on every redraw.
                    paint.setColor(Color.BLACK | random.nextInt(0xFFFFFF));
                }
                paint.setStrokeWidth(1);
                // Example: values {1, 3}, total 4: the first wedge sweeps 90 with middle 45, the
                // second starts at 90, sweeps 270 with middle 225.
                float percent = (float) (Math.abs(values[i]) / total);
                float sweepAngle = percent * 360;
                float baseStartAngle = ZERO_VALUE;
                float middleAngle = baseStartAngle + (sweepAngle / 2 + startAngle);
                // One decimal place: a third of the total formats as 33.3, and a negative value
                // gives a negative label.
                String percentageText = percentFormat.format(values[i] / total * 100);
                // 如果百分比是0就不要显示
                if (!"0".equals(percentageText)) {
                    percentageText += "%";
                } else {
                    percentageText = "";
                }
                // Canvas angles run clockwise from the positive x axis and y grows downward, so a
                // middle angle of 0 to 90 lies below and right of the center, and labels for 90 to
                // 270 go on the left.
                canvas.drawArc(oval, baseStartAngle + startAngle, sweepAngle, true, paint);
                startAngle += sweepAngle;
                if (middleAngle < ZERO_VALUE) {
                    continue;
                }
                float startX = ZERO_VALUE;
                float startY = ZERO_VALUE;
                float endX = ZERO_VALUE;
                float textStartX = ZERO_VALUE;

                paint.setStrokeWidth(2);
                // 第一象限
                if (middleAngle <= 90) {
                    // Each branch finds the point on the circle at middleAngle: with radius 100
                    // and middle 45, startX and startY are both about 70.7 px past the center.
                    startX = centerX + (float) (radius * (Math.cos(middleAngle * Math.PI / 180)));
                    startY = (float) (centerY + radius * (Math.sin(middleAngle * Math.PI / 180)));
                    endX = startX + lineLength;
                    // On the right side the text starts half a text size past the end of the line.
                    textStartX = textSize / 2 + endX;
                }
                // 第二象限
                else if (middleAngle <= 180) {
                    startX = (float) (centerX - radius * (Math.sin((middleAngle - 90) * Math.PI / 180)));
                    startY = (float) (centerY + radius * (Math.cos((middleAngle - 90) * Math.PI / 180)));
                    endX = startX - lineLength;
                    // On the left side the text is pushed left by an estimate of its width of half
                    // a text size per character plus one: "25.0%" at size 28 ends up 84 px left of
                    // the line end.
                    textStartX = endX - textSize * (percentageText.length() + 1) / 2;
                }
                // 第三象限
                else if (middleAngle <= 270) {
                    startX = (float) (centerX - radius * (Math.cos((middleAngle - 180) * Math.PI / 180)));
                    startY = (float) (centerY - radius * (Math.sin((middleAngle - 180) * Math.PI / 180)));
                    endX = startX - lineLength;
                    textStartX = endX - textSize * (percentageText.length() + 1) / 2;
                }
                // 第四象限
                else if (middleAngle <= 360) {
                    startX = (float) (centerX + radius * (Math.sin((middleAngle - 270) * Math.PI / 180)));
                    startY = (float) (centerY - radius * (Math.cos((middleAngle - 270) * Math.PI / 180)));
                    endX = startX + lineLength;
                    textStartX = textSize / 2 + endX;
                }
                // Lowers the baseline by a third of textOffset (28 / 3 = 9 px in integer math) so
                // the text sits roughly level with the line.
                float textY = startY + textOffset / 3;
                if (!TextUtils.isEmpty(percentageText)) {
                    canvas.drawLine(startX, startY, endX, startY, paint);
                    canvas.drawText(percentageText, textStartX, textY, paint);
                }
            }
        } else {
            // This local size shadows the static field and is used only for the 16sp hint.
            float textSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
            paint.setColor(getResources().getColor(R.color.texthintcolor));
            paint.setTextSize(textSize);
            // Starts two text sizes left of the center to roughly center the four-character hint,
            // with the baseline half a size below the center.
            canvas.drawText("暂无数据", centerX - 2 * textSize, centerY + textSize / 2, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Spec sizes are used whatever their mode. The radius is 2/5 of the smaller side to leave
        // a margin for the labels: 500x300 gives radius 120 at (250, 150).
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        if (w > h) {
            radius = (h * 2) / 5;
        } else {
            radius = (w * 2) / 5;
        }
        centerX = w / 2;
        centerY = h / 2;
        setMeasuredDimension(w, h);
    }
}

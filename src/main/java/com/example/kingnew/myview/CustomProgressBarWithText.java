/*
 * Draws a horizontal pill-shaped bar whose filled share of the view width is currentProgress /
 * maxProgress, with the value and unit written at the end of the fill. onMeasure derives the line
 * end from the measured size. onDraw paints the track, the fill and the text, then, when
 * animating, advances animatedProgress by one twentieth of the target and invalidates itself until
 * the target is passed. Each setter stores its value and requests a redraw; changing max, current
 * or the animation flag also restarts the animation from zero.
 */
package com.example.kingnew.myview;

import com.example.kingnew.util.MoneyFormatter;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.example.kingnew.AccountIconResources;
import com.example.kingnew.util.FormatUtil;

public class CustomProgressBarWithText extends View {
    /**
     * Each animation frame adds a twentieth of the current value, so an animation takes this many
     * increments.
     */
    private static final int STEP_COUNT = 20;

    private Paint paint;
    private int foreColor;
    private int backColor;
    private int textColor;
    private double maxProgress;
    private double currentProgress;
    private String unit;

    private boolean decimal;
    private boolean withAnimation;

    private double step;
    private double animatedProgress;
    private int lineEnd;

    private RectF rect;
    private int viewWidth, viewHeight;

    public CustomProgressBarWithText(Context context) {
        this(context, null);
    }

    public CustomProgressBarWithText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomProgressBarWithText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();

        TypedArray ta = context.obtainStyledAttributes(attrs, AccountIconResources.Styleable.CustomProgressBarWithText, defStyleAttr, 0);
        // Attribute indices 0 to 7 give the fore, back and text colors, max, current, unit, the
        // decimal flag and the animation flag. max falls back to 1 when it is not positive, and
        // current is clamped into [0, max].
        foreColor = ta.getColor(0, 0xffe52a33);
        backColor = ta.getColor(1, 0xffe5e5e5);
        textColor = ta.getColor(2, 0xffffffff);
        maxProgress = ta.getFloat(3, 100);
        maxProgress = maxProgress > 0 ? maxProgress : 1;
        currentProgress = ta.getFloat(4, 0);
        currentProgress = currentProgress > maxProgress ? maxProgress : currentProgress;
        currentProgress = currentProgress >= 0 ? currentProgress : 0;
        unit = ta.getString(5);
        if (unit == null) {
            unit = "";
        }
        decimal = ta.getBoolean(6, true);
        withAnimation = ta.getBoolean(7, false);
        step = currentProgress / STEP_COUNT;
        animatedProgress = 0;
        rect = new RectF(0, 0, 0, 0);

        ta.recycle();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The track is a line with round caps of radius height/2, so ending it half a height
        // before the right edge makes the cap meet the edge exactly; for example, width 300 and
        // height 20 give lineEnd 290.
        lineEnd = viewWidth - viewHeight / 2;
        if (lineEnd < 0) {
            lineEnd = 0;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 动画进度不超过当前进度，无动画时直接显示当前进度
        if (animatedProgress > currentProgress) {
            animatedProgress = currentProgress;
        }
        if (!withAnimation) {
            animatedProgress = currentProgress;
        }

        paint.setStrokeWidth(viewHeight);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);

        // The fill length in pixels scales the full width; for example, width 300 with 50 of a max
        // of 200 gives 75.
        float progress = (float) (viewWidth * animatedProgress / maxProgress);


        // 背景条
        paint.setColor(backColor);
        canvas.drawLine(viewHeight/2, viewHeight/2, lineEnd, viewHeight/2, paint);

        paint.setStrokeWidth(2);
        /* 已完成部分条 */
        paint.setColor(foreColor);
        // A fill longer than the bar height is drawn as a rounded rectangle with end radius
        // height/2; shorter fills are built by drawRoundEnds from two circle segments.
        if (progress > viewHeight) {
            rect.set(0, 0, progress, viewHeight);
            canvas.drawRoundRect(rect, viewHeight/2, viewHeight/2, paint);
        } else {
            drawRoundEnds(paint, canvas, rect, (float) (viewHeight / 2.0), progress / 2.0f);
        }

        // 进度数字文本
        String currentStr;
        if (decimal) {
            currentStr = MoneyFormatter.formatAmount(currentProgress) + " " + unit;
        } else {
            currentStr = MoneyFormatter.formatQuantity(String.valueOf(Math.round(currentProgress))) + " " + unit;
        }
        paint.setColor(textColor);
        paint.setTextSize(viewHeight * 2 / 3);
        // Text height is two thirds of the bar, and its baseline sits at five sixths of the height
        // minus 6 px.
        float textMarginLeft = viewHeight / 4, textMarginBottom = 6;
        float textWidth = paint.measureText(currentStr);
        textWidth += textMarginLeft;
        float textStartX;
        // When the text plus a quarter-height margin fits inside the fill, it is right-aligned to
        // end one margin short of the fill's end. Otherwise it is drawn just after the fill in
        // dark gray, because it then lies on the track instead of the fill.
        if (progress >= textWidth) {
            textStartX = progress - textWidth;
        } else {
            textStartX = progress + textMarginLeft;
            paint.setColor(0xff666666); // 暗灰色
        }
        canvas.drawText(currentStr, textStartX, viewHeight * 5 / 6 - textMarginBottom, paint);

        // 控制动画
        animatedProgress += step;
        if (animatedProgress <= currentProgress && currentProgress > 0) {
            invalidate();
        }
    }

    public int getForeGroundColor() {
        return foreColor;
    }

    public void setForeGroundColor(int foreColor) {
        this.foreColor = foreColor;
        invalidate();
    }

    public int getBackgroundColor() {
        return backColor;
    }

    /**
     * Overrides the View method: it only recolors the track and leaves the view's own background
     * untouched.
     */
    @Override
    public void setBackgroundColor(int backColor) {
        this.backColor = backColor;
        invalidate();
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public double getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(double maxProgress) {
        // Unlike the constructor, which accepts any positive max, this clamps max to at least 1
        // and then lowers current to it if needed.
        this.maxProgress = maxProgress < 1 ? 1 : maxProgress;
        animatedProgress = 0;
        currentProgress = currentProgress > this.maxProgress ? this.maxProgress : currentProgress;
        step = currentProgress / STEP_COUNT;
        invalidate();
    }

    public double getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(double currentProgress) {
        currentProgress = currentProgress > maxProgress ? maxProgress : currentProgress < 0 ? 0 :currentProgress;
        this.currentProgress = currentProgress;
        animatedProgress = 0;
        step = currentProgress / STEP_COUNT;
        invalidate();
    }

    public boolean isDecimal() {
        return decimal;
    }

    public void setDecimal(boolean decimal) {
        this.decimal = decimal;
        invalidate();
    }

    public boolean isWithAnimation() {
        return withAnimation;
    }

    public void setWithAnimation(boolean withAnimation) {
        this.withAnimation = withAnimation;
        animatedProgress = 0;
        invalidate();
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
        invalidate();
    }



    /**
     * Fills no longer than the bar height are drawn as two circular segments of radius r =
     * height/2 whose chords meet at centerX = progress/2, with alpha = acos((r - centerX) / r) as
     * the half-angle of each segment. For example, progress = r gives alpha 60 degrees and two
     * segments of width r/2 covering 0 to r; progress = height gives 90 degrees and a full circle;
     * progress 0 draws nothing.
     */
    private void drawRoundEnds(Paint paint, Canvas canvas, RectF rect, float radius, float centerX){
        /*
        进度长度小于条高时，用左右两段圆弧绘制进度条的两端
        */
        double alpha = Math.acos((radius - centerX) / radius) * 180.0 / Math.PI;
        rect.set(0f, 0f, 2 * radius + 1, 2 * radius);
        canvas.drawArc(rect, (float)(180 - alpha), (float)alpha * 2, false, paint);
        rect.set(2 * (centerX - radius), 0f, 2 * (centerX) - 1, 2 * radius);
        canvas.drawArc(rect, (float)-alpha, (float)alpha * 2, false, paint);
    }
}

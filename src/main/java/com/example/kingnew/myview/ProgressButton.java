/*
 * A button-like view that shows either a label on a solid background or, once a progress value is
 * set, a horizontal fill bar with a centered percentage. setProgress switches to progress mode and
 * redraws. showLabel switches back and redraws 200 ms later. setMaxProgress resets progress to
 * zero. Text size, colors and the label come from styled attributes read once in the constructor,
 * and the background color follows isEnabled(). onMeasure records the sizes that onDraw uses for
 * the bar width and for centering the text.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.example.kingnew.AccountIconResources;

public class ProgressButton extends View {

    private int progress = 0;

    private int maxProgress = 100;

    /**
     * Chooses the drawing mode: set by setProgress, cleared by showLabel.
     */
    private boolean hasProgress;

    private int disabledColor = 0xff666666;

    private int enabledColor = 0xff336699;

    private int progressColor = 0x996633;

    private int textSize = 32;

    private int textColor = 0xff333333;

    private String percentText = "";

    private String labelText = "";

    private Paint paint;

    private int viewWidth;
    private int viewHeight;

    /**
     * 获取当前进度
     */
    public int getProgress() {
        return progress;
    }

    /**
     * 设置进度
     */
    public void setProgress(@IntRange(from = 0, to = Integer.MAX_VALUE) int progress) {
        // Not range-checked here; onDraw clamps only the percentage text, not the bar width.
        this.progress = progress;
        hasProgress = true;
        invalidate();
    }

    /**
     * 获取最大进度
     */
    public int getMaxProgress() {
        return maxProgress;
    }

    /**
     * 设置最大进度
     */
    public void setMaxProgress(@IntRange(from = 1, to = Integer.MAX_VALUE) int maxProgress) {
        // Resets progress but leaves hasProgress alone, so a view already in progress mode redraws
        // at 0%.
        this.maxProgress = maxProgress;
        this.progress = 0;
        invalidate();
    }


    public ProgressButton(Context context) {
        this(context, null);
    }

    public ProgressButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Indices 0 to 5 in the switch are positions in this styleable: text size, text color,
        // enabled color, disabled color, progress color and label.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, AccountIconResources.Styleable.ProgressButton, defStyleAttr, 0);

        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case 0:
                    textSize = a.getDimensionPixelSize(attr, textSize);
                    break;
                case 1:
                    textColor = a.getColor(attr, textColor);
                    break;
                case 2:
                    enabledColor = a.getColor(attr, enabledColor);
                    break;
                case 3:
                    disabledColor = a.getColor(attr, disabledColor);
                    break;
                case 4:
                    progressColor = a.getColor(attr, progressColor);
                    break;
                case 5:
                    labelText = a.getString(attr);
                    break;


            }
        }
        // The TypedArray goes back to the pool once all values are copied into fields.
        a.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super sets the measured size, while the raw spec sizes, the upper bound under AT_MOST,
        // are kept for drawing.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(textColor);
        paint.setTextSize(textSize);

        int backgroundColor;
        if (isEnabled()) {
            backgroundColor = enabledColor;
        } else {
            backgroundColor = disabledColor;
        }

        String text;
        if (hasProgress) {
            // Multiplies before dividing to keep integer precision: progress 30, max 200 and width
            // 400 give a 60 px fill and 15%.
            int progressWidth = progress * viewWidth / maxProgress;
            paint.setColor(progressColor);
            canvas.drawRect(0, 0, progressWidth, viewHeight, paint);


            paint.setColor(backgroundColor);
            canvas.drawRect(progressWidth, 0, viewWidth, viewHeight, paint);

            int percentage = progress * 100 / maxProgress;
            // Keeps the text between 0% and 100% even when progress is negative or above the
            // maximum.
            if (percentage < 0) {
                percentage = 0;
            } else if (percentage > 100) {
                percentage = 100;
            }
            percentText = percentage + "%";
            text = percentText;
        } else {
            paint.setColor(backgroundColor);
            canvas.drawRect(0, 0, viewWidth, viewHeight, paint);

            text = labelText;
        }

        // Centers horizontally using the measured text width; a baseline half a text size below
        // the middle centers it roughly in the vertical direction.
        int x = (int) ((viewWidth / 2) - (paint.measureText(text) / 2));
        int y = (viewHeight / 2) + (textSize / 2);
        paint.setColor(textColor);
        canvas.drawText(text, x, y, paint);
    }

    public void showLabel() {
        hasProgress = false;
        // The redraw showing the label runs 200 ms after the mode switch.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        }, 200);
    }
}

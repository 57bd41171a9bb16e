/*
 * A vertical strip of letters that the user touches or drags over to pick one. Letters are stacked
 * in rows one font-height tall, and the block is centered vertically; onSizeChanged and setLetters
 * compute its top offset. onTouchEvent maps the touch y to a row, reports letters in range to the
 * listener, highlights that row, and on release clears the highlight and calls onTouchReleased.
 * The list starts empty, so nothing is drawn or reported until setLetters is called.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.example.kingnew.R;

/**
 * 抬手的时候index不再有
 *
 */
public class QuickIndexBar extends View {
    public interface OnLetterChangeListener{
        void onLetterSelected(String letter);
        // 放手
        void onTouchReleased();
    }
    private OnLetterChangeListener letterChangeListener;

    public OnLetterChangeListener getOnLetterChangeListener() {
        return letterChangeListener;
    }

    public void setOnLetterChangeListener(OnLetterChangeListener letterChangeListener) {
        this.letterChangeListener = letterChangeListener;
    }

    private String[] letters = new String[]{};
    /**
     * -1 means no row is highlighted.
     */
    private int touchedIndex = -1;
    private Paint paint = new Paint();

    public QuickIndexBar(Context context) {
        this(context, null);
    }
    public QuickIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private int viewWidth;
    private int viewHeight;
    private int topOffset;
    private float itemHeight;
    private float fontHeight;
    public QuickIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(dpToPx(context, 14));
        paint.setAntiAlias(true);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Row height in pixels, rounded up from the font's ascent-to-descent span and fixed once
        // the 14dp text size is set.
        fontHeight = (float) Math.ceil(metrics.descent - metrics.ascent);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        // 文字实际占用的高度，应该居中
        // 字体的实际高度 * letters.length
        topOffset = (int) (viewHeight - fontHeight * letters.length) / 2;
        // Rows are exactly as tall as the text: height 600, fontHeight 20 and 26 letters give
        // topOffset (600 - 520) / 2 = 40.
        itemHeight = fontHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < letters.length; i ++){
            String text = letters[i];
            float textWidth = paint.measureText(text);
            float x = viewWidth / 2 - textWidth / 2;
            // Since itemHeight equals fontHeight, the baseline falls at the bottom of row i,
            // topOffset + (i + 1) * itemHeight.
            float y = topOffset + itemHeight / 2 + fontHeight / 2 + itemHeight * i;
            if (touchedIndex == i) {
                paint.setColor(Color.parseColor("#6bb5e8"));
            } else {
                paint.setColor(getResources().getColor(R.color.the_theme_color));
            }
            canvas.drawText(text, x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Row index from y: with y 95, topOffset 40 and height 20 it is 2. The cast
                // truncates toward zero, so a touch up to one row above the first letter also
                // gives 0.
                touchedIndex = (int) ((event.getY() - topOffset) / itemHeight);
                // An out-of-range index is still stored, so no row lights up, but nothing is
                // reported.
                if(touchedIndex >= 0 && touchedIndex <= letters.length -1) {
                    if (letterChangeListener != null) {
                        letterChangeListener.onLetterSelected(letters[touchedIndex]);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                touchedIndex = (int) ((event.getY() - topOffset) / itemHeight);
                if(touchedIndex >= 0 && touchedIndex <= letters.length -1) {
                    if (letterChangeListener != null) {
                        letterChangeListener.onLetterSelected(letters[touchedIndex]);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                touchedIndex = -1;
                if (letterChangeListener != null) {
                    letterChangeListener.onTouchReleased();
                }
                break;
        }
        // Redraws after every event to update the highlight, and returns true so the view keeps
        // getting the rest of the gesture.
        invalidate();

        return true;
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 14dp at density 2.75 is 38.5,
        // giving 39.
        return (int) (dp * density + 0.5F);
    }

    public void setLetters(String[] letters) {
        this.letters = letters;
        // Before the first layout viewHeight is 0, so the offset is negative until onSizeChanged
        // recomputes it.
        topOffset = (int) (viewHeight - fontHeight * this.letters.length) / 2;
        invalidate();
    }
}

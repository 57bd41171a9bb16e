/*
 * Draws one filled circle centered in the view, as large as the smaller side allows, in a color
 * that setColor stores before requesting a redraw. onMeasure takes the spec sizes as the view size
 * and derives the center and radius from them; the color starts as black.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PointView extends View{

    private int radius = 0;
    private int centerX;
    private int centerY;
    private Canvas canvas;
    private Paint paint = new Paint();
    private int color = android.graphics.Color.BLACK;
    public PointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PointView(Context context) {
        this(context, null);
    }

    public PointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setColor(int color){
        this.color = color;
        // 重绘
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;
        paint.setColor(color);
        canvas.drawCircle(centerX, centerY, radius, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are used in every mode: 40x30 gives radius 15 at (20, 15).
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        if (w > h) {
            radius = h / 2;
        } else {
            radius = w / 2;
        }
        centerX = w / 2;
        centerY = h / 2;
        setMeasuredDimension(w, h);
    }
}

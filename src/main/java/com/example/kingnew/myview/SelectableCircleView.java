/*
 * Fills the view with an oval in a caller-chosen color and draws a short label in the resource
 * text color over it, splitting labels of four or more characters onto two lines. setTextAndColor
 * and setIsSelected store state and request a redraw. Nothing is drawn until a non-empty text is
 * set. Clicking only redraws and does not change the selection.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.example.kingnew.R;

/**
 * 圆形可选new文字
 */

public class SelectableCircleView extends View {

    private Paint paint;
    /**
     * The default of 24 is replaced in init by the pixel size of the dimension resource.
     */
    private int textSize = 24;
    //行间距
    private int lineSpacing=2;

    /**
     * Scratch rect shared by onMeasure and onDraw. It holds the bounds of whichever string was
     * measured last.
     */
    private Rect textBounds = new Rect();
    private String text;
    private int textColor;

    private Context context;

    public SelectableCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        this.context = context;
        init();
    }

    public SelectableCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectableCircleView(Context context) {
        this(context, null);
    }

    /**
     * Decoded once in init and drawn at the top-left corner when selected.
     */
    private Bitmap selectedIcon;

    private void init() {
        paint = new Paint();
        textSize = context.getResources().getDimensionPixelSize(R.dimen.textsize_24px);
        textColor = context.getResources().getColor(R.color.white);
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);

        selectedIcon = BitmapFactory.decodeResource(getResources(),R.drawable.yixuan);


        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click does not toggle selected, so the redraw shows the same state.
                postInvalidate();
            }
        });

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = 0;
        int desiredHeight = 0;
        // With empty text the bounds are not refreshed, so they keep their last values (zero at
        // first) and AT_MOST sizes reduce to padding.
        if (!TextUtils.isEmpty(text)) {
            paint.getTextBounds(text, 0, text.length(), textBounds);
        }

        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int parentPrivateWidth = MeasureSpec.getSize(widthMeasureSpec);

        // Any other mode, such as UNSPECIFIED, leaves the width at 0.
        switch (mode) {
            case MeasureSpec.AT_MOST:
                desiredWidth = getPaddingLeft() + getPaddingRight() + textBounds.width();
                break;
            case MeasureSpec.EXACTLY:
                // Padding is added on top of the parent size, so a 100px spec with 8px padding per
                // side yields 116.
                desiredWidth = getPaddingLeft() + getPaddingRight() + parentPrivateWidth;
                break;

        }

        mode = MeasureSpec.getMode(heightMeasureSpec);
        int parentPrivateHeight = MeasureSpec.getSize(heightMeasureSpec);

        switch (mode) {
            case MeasureSpec.AT_MOST:
                desiredHeight = getPaddingTop() + getPaddingBottom() + textBounds.height();
                break;
            case MeasureSpec.EXACTLY:
                desiredHeight = getPaddingTop() + getPaddingBottom() + parentPrivateHeight;
                break;

        }

        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    private int backgroundColor;

    public void setTextAndColor(String textArg,int color) {
        this.text = textArg;
        this.backgroundColor = color;
        paint.setColor(textColor);
        postInvalidate();
    }

    private boolean selected = false;
    public void setIsSelected(boolean isSelected){
        this.selected = isSelected;
        postInvalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(text)) {

            paint.setColor(backgroundColor);
            // The oval spans the full measured size and ignores padding.
            canvas.drawOval(new RectF(0,0,getMeasuredWidth(),getMeasuredHeight()),paint);
            paint.setColor(textColor);

            if (text.length()<4){
                paint.getTextBounds(text, 0, text.length(), textBounds);
                // drawText takes a baseline y, so center plus half the text height places the
                // glyphs roughly centered vertically.
                canvas.drawText(text, getWidth() / 2 - textBounds.width() / 2, getHeight() / 2 + textBounds.height() / 2, paint);
            }else {
                //文字为4或5个时，前两个一行、其余一行；更长时，前三个一行、其余一行
                String line1;
                String line2;
                // For example, "ABCD" gives "AB"/"CD", while "ABCDEF" gives "ABC"/"DEF".
                if (text.length()==4 || text.length()==5){
                    line1 = text.substring(0, 2);
                    line2 = text.substring(2);
                }else {
                    line1 = text.substring(0, 3);
                    line2 = text.substring(3);
                }

                paint.getTextBounds(line1, 0, line1.length(), textBounds);
                // The first baseline sits lineSpacing above the center and the second sits its own
                // height plus lineSpacing below it, so the two rows straddle the middle.
                canvas.drawText(line1,getWidth() / 2 - textBounds.width() / 2, getHeight() / 2 -lineSpacing, paint);
                paint.getTextBounds(line2, 0, line2.length(), textBounds);
                canvas.drawText(line2,getWidth() / 2 - textBounds.width() / 2, getHeight() / 2 + textBounds.height()+lineSpacing, paint);

            }

            // The icon is drawn last so it overlays the oval and text. It only appears when text
            // is non-empty.
            if (selected)
                canvas.drawBitmap(selectedIcon,0,0,paint);
        }
    }
}

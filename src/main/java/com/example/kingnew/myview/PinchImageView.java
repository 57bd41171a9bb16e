/*
 * Keeps the whole transform in one Matrix that three paths share. fitImage resets it to
 * fit-and-centre whenever the picture or the view size changes; the scale listener multiplies it
 * about the fingers' focus; onTouchEvent shifts it by one finger's movement. fitScale, recorded at
 * each fit, is both the floor for zooming out and the base for MAX_SCALE. As a result, a new
 * picture or a new size undoes any earlier zoom and panning.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose picture is fitted to the view and can be zoomed with two fingers (up to
 * MAX_SCALE times) and moved with one finger.
 */
public class PinchImageView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * The matrix's x scale at the last fit, or 1 until a fit has run.
     */
    private float fitScale = 1f;
    /**
     * Last position of the single moving finger, used to turn each move into a shift.
     */
    private float lastX;
    private float lastY;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float scale = currentScale();
                        // Clamps the step so the result stays between fitScale and fitScale times
                        // MAX_SCALE. With fitScale 0.5 at scale 1.5, a requested factor of 2 is
                        // cut to 0.5*4/1.5 = 1.33, landing on a scale of 2.0.
                        float factor = Math.max(fitScale / scale,
                                Math.min(detector.getScaleFactor(), fitScale * MAX_SCALE / scale));
                        matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                        setImageMatrix(matrix);
                        return true;
                    }
                });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /**
     * Shows the whole picture centred in the view.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        // Until layout the width is 0, so a picture set during construction is skipped here and
        // fitted later from onSizeChanged.
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        fitScale = currentScale();
        setImageMatrix(matrix);
    }

    private float currentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // The matrix only ever receives uniform scales and shifts, so the x scale equals the zoom.
        return values[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so a pinch is tracked even when no shift follows.
        scaleDetector.onTouchEvent(event);
        // When one of two fingers lifts, the remaining one becomes the reference point. Lifting
        // index 0 leaves index 1, otherwise index 0 remains, so the next move does not jump.
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getPointerCount() == 2) {
            int remaining = event.getActionIndex() == 0 ? 1 : 0;
            lastX = event.getX(remaining);
            lastY = event.getY(remaining);
        }
        // ACTION_DOWN only records the position; each later move shifts the picture by the
        // distance since the previous event.
        if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                setImageMatrix(matrix);
            }
            lastX = event.getX();
            lastY = event.getY();
        }
        // Always claims the event, so the view keeps receiving the rest of the gesture.
        return true;
    }
}

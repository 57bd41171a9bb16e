/*
 * Lets this vertical scroll container take a gesture away from its children once the finger has
 * moved vertically more than the system touch slop. It also records where the last finger lift
 * happened on screen. A down stores the raw Y and each move compares against it. An up stores a
 * screen point that getLastTouchPoint returns.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class ScrollViewWithRecycler extends NestedScrollView {
    private int lastTouchY;
    /**
     * Scaled touch slop from ViewConfiguration, set by every constructor. A move must travel more
     * than this many pixels before it counts as a scroll.
     */
    private int touchSlop;
    private Point lastTouchPoint;

    public Point getLastTouchPoint() {
        return lastTouchPoint;
    }

    public ScrollViewWithRecycler(Context context) {
        super(context);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollViewWithRecycler(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollViewWithRecycler(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // Vertical moves beyond the touch slop are taken by this scroll view instead of its children.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = (int) ev.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates keep the distance independent of this view's own
                // scrolling. lastTouchY is set only on down, so this is the total travel since the
                // press.
                int deltaY = (int) ev.getRawY() - lastTouchY;
                if(Math.abs(deltaY) > touchSlop) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Kept in screen coordinates, and null until a release has passed through
                // interception.
                lastTouchPoint = new Point((int)ev.getRawX(),(int)ev.getRawY());
                break;
        }
        // Below the slop, NestedScrollView's own interception logic decides.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

}

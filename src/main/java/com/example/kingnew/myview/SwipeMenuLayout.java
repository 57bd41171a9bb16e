/*
 * Turns horizontal drags into scrollX changes clamped between 0 and the menu width, or its
 * negative when rightSwipe is false. This works because onMeasure sizes the view to the content
 * alone and onLayout puts the menu children outside that width. On release, fling velocity or a
 * 40% threshold chooses openMenu or closeMenu, each a 300 ms scroll animation.
 * onInterceptTouchEvent keeps drags, and taps on an open row's content, from reaching the
 * children. The static viewCache names the row whose menu is open, so touching another row closes
 * it. The static anyTouching refuses a second row's touch while one is held.
 */
package com.example.kingnew.myview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.example.kingnew.ResourceIds;

/**
 * A ViewGroup whose first child is the content and whose other children form a
 * menu that is revealed by swiping the content sideways.
 */
public class SwipeMenuLayout extends ViewGroup {

    private static final String TAG = "swipemenu";

    private int touchSlop;
    // whether menu is opened
    private boolean menuOpen;
    /**
     * Sum of the measured widths of every visible child after the first, and the farthest the
     * content can scroll.
     */
    private int menuWidth;
    /**
     * Tallest visible child; together with the vertical padding it gives this view's height.
     */
    private int maxChildHeight;

    // scroll distance beyond which a release opens the menu
    private int openThreshold;

    /**
     * When true, menus sit right of the content and scrollX runs from 0 to menuWidth. When false,
     * they sit left of it and scrollX runs from -menuWidth to 0.
     */
    private boolean rightSwipe;



    // content view
    private View contentView;

    private int maxFlingVelocity;
    /**
     * Consulted only at touch down: when another row's menu was open, swipeBlocked takes this
     * value.
     */
    private boolean leftSwipeEnabled;
    // set when another menu was open at touch down; swiping is blocked for this gesture
    private boolean swipeBlocked;
    // whether any SwipeMenuLayout is being touched
    private static boolean anyTouching = false;
    /**
     * Id of the first pointer at down; its X velocity decides a fling on release.
     */
    private int pointerId;
    /**
     * When false, events go straight to ViewGroup dispatch, with no scrolling and no velocity
     * tracking.
     */
    private boolean swipeEnable;

    private VelocityTracker velocityTracker;
    /**
     * Moved to the finger on each ACTION_MOVE, so each move scrolls only by the step since the
     * previous event.
     */
    private PointF downPoint = new PointF();
    private boolean hasMoved;
    private ValueAnimator openAnimator;
    private ValueAnimator closeAnimator;

    private Log log;
    /**
     * Fixed at touch down and used to measure total travel against touchSlop.
     */
    private PointF downPosition = new PointF();
    /**
     * Cleared once a single move step exceeds touchSlop. A later release on the content is then
     * only intercepted and does not close the menu.
     */
    private boolean clickAllowed = true;
    /**
     * Shared by all instances: the row whose menu is open or opening. openMenu sets it and
     * closeMenu clears it.
     */
    private static SwipeMenuLayout viewCache;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();

        swipeEnable = true;
        leftSwipeEnabled = true;
        rightSwipe = true;


        // Unset attributes keep the true defaults set above. Index 0 maps to swipeEnable, 1 to
        // leftSwipeEnabled and 2 to rightSwipe.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, ResourceIds.Styleable.SwipeMenuLayout, defStyle, 0);

        int count = a.getIndexCount();
        for (int i = 0; i < count; i++) {
            int index = a.getIndex(i);
            if (index == 0)
                swipeEnable = a.getBoolean(index, true);
            else if (index == 1)
                leftSwipeEnabled = a.getBoolean(index, true);
            else if (index == 2)
                rightSwipe = a.getBoolean(index, true);

        }
        a.recycle();
    }






    /*
     * Measure child views.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Clickable views consume the touch down, so this view and its children keep receiving the
        // rest of each gesture.
        setClickable(true);
        menuWidth = 0;
        maxChildHeight = 0;
        boolean hasChildWithWrapContent = false;

        int measuredContentWidth = 0;
        final int childCount = getChildCount();
        boolean heightNotExactly = MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY;
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            child.setClickable(true);
            if (child.getVisibility() == GONE)
                continue;

            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The cast needs MarginLayoutParams, which generateLayoutParams supplies for inflated
            // children.
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();

            maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
            if (heightNotExactly && params.height == ViewGroup.LayoutParams.MATCH_PARENT)
                hasChildWithWrapContent = true;

            // Child 0 is the content, and every later visible child adds to the menu width.
            if (i > 0) {
                menuWidth += child.getMeasuredWidth();
            } else {
                contentView = child;
                measuredContentWidth = child.getMeasuredWidth();
            }
        }

        // The width is the content's alone, so the menu lies outside the bounds until scrolled in.
        // Example: a 400 px content with menus of 100 and 80 gives menuWidth 180, a width of 400
        // plus padding, and openThreshold 180 * 4 / 10 = 72.
        setMeasuredDimension(
                measuredContentWidth + getPaddingLeft() + getPaddingRight(),
                getPaddingTop() + maxChildHeight + getPaddingBottom());
        // Then we got the threshold which should decide whether menu will be opened or be closed after released
        openThreshold = (menuWidth * 4) / 10;

        /* Remeasure the children whose layout_height is match_parent
        * now that our own height is known.
        * */
        if (hasChildWithWrapContent)
            remeasureMatchParentChildren(childCount, widthMeasureSpec);

    }



    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Gives inflated children MarginLayoutParams, which onMeasure and
        // remeasureMatchParentChildren cast to.
        return new MarginLayoutParams(getContext(), attrs);
    }




    private void remeasureMatchParentChildren(int childCount, int widthMeasureSpec) {
        // we have measure self and childs with specified width so we MUST make getMeasuredHeight() effective.
        int normalHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);

        // remeasure match parent children because them are not be remeasured at last time.
        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE)
                continue;

            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            if (lp.height == LayoutParams.MATCH_PARENT) {

        /* Let the getMeasuredWidth has the same affect as Match_parent
       * while measuring its child.*/
                int oldWidth = lp.width;
                // A fixed lp.width makes measureChildWithMargins pass an exact width, so the child
                // keeps its first-pass width while only its height changes. The original value is
                // put back right after.
                lp.width = child.getMeasuredWidth();

                // With MATCH_PARENT the child gets this exact height minus vertical padding and
                // margins.
                measureChildWithMargins(child, widthMeasureSpec, 0, normalHeightSpec, 0);
                lp.width = oldWidth;
            }
        }
    }

    /*
     * Just do a simple layout.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = getChildCount();
        // left grows rightward from the content's start, and right shrinks leftward from that same
        // start for left-side menus. Example with paddingLeft 0, content 400 and menus 100 and 80:
        // rightSwipe places the menus at 400 to 500 and 500 to 580, otherwise at -100 to 0 and
        // -180 to -100.
        int left = 0 + getPaddingLeft();
        int right = 0 + getPaddingLeft();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            if (child.getVisibility() == GONE)
                continue;
            if (i == 0) {
                child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
                left += child.getMeasuredWidth();
            } else {
                if (rightSwipe) {
                    child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
                    left += child.getMeasuredWidth();
                } else {
                    child.layout(right - child.getMeasuredWidth(), getPaddingTop(), right, getPaddingTop() + child.getMeasuredHeight());
                    right -= child.getMeasuredWidth();
                }
            }

        }
    }

    public boolean getSwipeEnable() {
        return swipeEnable;
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }

    public boolean getLeftSwipeEnabled() {
        return leftSwipeEnabled;
    }

    /**
     * Returns this so that setters can be chained.
     */
    public SwipeMenuLayout setLeftSwipeEnabled(boolean leftSwipeEnabled) {
        this.leftSwipeEnabled = leftSwipeEnabled;
        return this;
    }

    public boolean getRightSwipe() {
        return rightSwipe;
    }

    public SwipeMenuLayout setRightSwipe(boolean rightSwipe) {
        this.rightSwipe = rightSwipe;
        return this;
    }

    /**
     * The instance whose menu is open or opening, or null after closeMenu or closeImmediately has
     * run on it.
     */
    public static SwipeMenuLayout getViewCache() {
        return viewCache;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.dispatchTouchEvent(ev);
        }
        // Every event goes into the tracker, including a down refused below. The tracker is
        // recycled on up or cancel.
        trackVelocity(ev);
        final VelocityTracker velocityTracker = this.velocityTracker;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                hasMoved = false;
                clickAllowed = true;
                swipeBlocked = false;
                // While another row is being touched this down is refused. Returning false for a
                // down means this view gets no further events of that gesture.
                if (anyTouching)
                    return false;

                anyTouching = true;
                downPoint.set(ev.getRawX(),ev.getRawY());
                downPosition.set(ev.getRawX(),ev.getRawY());
                if (viewCache != null) {
                    if (viewCache != this) {
                        // Any other view is opened, close that view
                        // and block swiping for this gesture.
                        viewCache.closeMenu();
                        // With left swipe disabled, swiping is not blocked, so the user can close
                        // the other row and drag this one in the same gesture.
                        swipeBlocked = leftSwipeEnabled;
                    }
                    // Keeps the parent from stealing the gesture whenever some menu is open, this
                    // row's included.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                pointerId = ev.getPointerId(0);
                break;

            case MotionEvent.ACTION_MOVE:
                if (!swipeBlocked) {
                    // Positive when the finger moved left since the previous event. A positive
                    // scrollBy moves the content left and reveals a right-side menu.
                    float displacement = downPoint.x - ev.getRawX();
                    if (Math.abs(displacement) > 10 || Math.abs(getScrollX()) > 10) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    if (Math.abs(displacement) > touchSlop)
                        clickAllowed = false;

                    scrollBy((int) displacement, 0); // Scroll the View when move.
                    // Clamps the scroll to the menu range. Example with menuWidth 180: from
                    // scrollX 170, a 30 px left step gives 200, which is clamped to 180.
                    if (rightSwipe) {
                        if (getScrollX() < 0) {
                            scrollTo(0, 0);
                        }
                        if (getScrollX() > menuWidth) {
                            scrollTo(menuWidth, 0);
                        }
                    } else {
                        if (getScrollX() < -menuWidth) {
                            scrollTo(-menuWidth, 0);
                        }
                        if (getScrollX() > 0) {
                            scrollTo(0, 0);
                        }
                    }
                    downPoint.set(ev.getRawX(), ev.getRawY());

                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Set before the super.dispatchTouchEvent call below, so onInterceptTouchEvent
                // sees it for this same release and keeps the click from the children.
                if (Math.abs(ev.getRawX() - downPosition.x) > touchSlop) {
                    hasMoved = true;
                }
                if (!swipeBlocked) {
                    final int maxVelocity = maxFlingVelocity;
                    // Velocity in pixels per second, capped at the system maximum fling velocity.
                    velocityTracker.computeCurrentVelocity(1000, maxVelocity);
                    final float xVelocity = velocityTracker.getXVelocity(pointerId);

                    // Above 1000 px/s the direction decides: leftward (negative) opens a right
                    // menu and closes a left one, and rightward does the reverse. Slower releases
                    // compare the scroll with openThreshold; with a threshold of 72, scrollX 80
                    // opens and 60 closes.
                    if (Math.abs(xVelocity) > 1000f) {
                        if (xVelocity < -1000)
                            if (rightSwipe)
                                openMenu();
                            else closeMenu();
                        else if (rightSwipe)
                            closeMenu();
                        else openMenu();
                    } else {
                        if (Math.abs(getScrollX()) > openThreshold)
                            openMenu();
                        else
                            closeMenu();
                    }
                }
                recycleVelocityTracker();
                // Clears the shared flag so the next down on any instance is accepted.
                anyTouching = false;
                break;

        }

        // Normal dispatch still follows, so interception and delivery to the children go on as
        // usual.
        return super.dispatchTouchEvent(ev);
    }


    /*
     * Intercepts horizontal drags, and a release outside the open menu,
     * which then closes the menu.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Horizontal travel beyond touchSlop takes the gesture from the children, which
                // then receive a cancel.
                if (Math.abs(ev.getRawX()- downPosition.x)> touchSlop)
                    return true;
                break;
            case MotionEvent.ACTION_UP:
                if (rightSwipe) {
                    // ev.getX ignores scrolling, so with scrollX s the content shows where x is
                    // below width - s. Example: width 400 and scrollX 180. A release at x 150
                    // lands on the content, closes the menu when clickAllowed, and is kept from
                    // the children. A release at x 300 lands on the menu and reaches it.
                    if (getScrollX()> touchSlop&& ev.getX()<getWidth()-getScrollX()) {
                        if (clickAllowed)
                            closeMenu();
                        return true;
                    }
                }
                else {
                    // For left menus the content shows where x is above -scrollX; scrollX -180
                    // shows it from 180 to the right edge.
                    if (-getScrollX()> touchSlop&& ev.getX()>-getScrollX()) {
                        if (clickAllowed)
                            closeMenu();
                        return true;
                    }
                }
                // After a drag longer than touchSlop, the release is taken so no child treats it
                // as a click.
                if (hasMoved)
                    return true;
                break;
        }
        // While swipeBlocked, every event is intercepted, so this row's children get nothing more
        // from the gesture.
        return swipeBlocked ? true : super.onInterceptTouchEvent(ev);
    }

    /**
     * Open the menu with animation.
     */
    public void openMenu() {
        // Set before animating, so other rows' touch downs and getViewCache treat this row as open
        // at once.
        viewCache = this;
        // Long click on the content stays off while the menu is open; closeMenu turns it back on.
        if (contentView != null)
            contentView.setLongClickable(false);

        // Cancelling the close stops two animators from driving scrollTo at the same time.
        if (closeAnimator != null && closeAnimator.isRunning())
            closeAnimator.cancel();

        // OvershootInterpolator briefly carries the scroll past the open end before it settles
        // there.
        openAnimator = ValueAnimator.ofInt(getScrollX(), rightSwipe ? menuWidth : -menuWidth);
        openAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((int) animation.getAnimatedValue(), 0);
            }
        });
        openAnimator.setInterpolator(new OvershootInterpolator());
        openAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Also runs after a cancel, because Animator calls onAnimationEnd when cancelled.
                menuOpen = true;
            }
        });

        openAnimator.setDuration(300).start();
    }

    /**
     * Close the menu with animation.
     */
    public void closeMenu() {
        // Cleared at the start, so the row no longer counts as open while it animates shut.
        viewCache = null;
        if (contentView != null)
            contentView.setLongClickable(true);
        if (openAnimator != null && openAnimator.isRunning())
            openAnimator.cancel();

        // Animates from the current scroll back to 0 and speeds up toward the end.
        closeAnimator = ValueAnimator.ofInt(getScrollX(), 0);
        closeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((int) animation.getAnimatedValue(), 0);
            }
        });
        closeAnimator.setInterpolator(new AccelerateInterpolator());
        closeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                menuOpen = false;
            }
        });

        closeAnimator.setDuration(300).start();

    }

    private void trackVelocity(MotionEvent event) {
        // Obtained lazily on the first event after each recycle.
        if (velocityTracker == null)
            velocityTracker = VelocityTracker.obtain();

        velocityTracker.addMovement(event);
    }

    private void recycleVelocityTracker() {
        if (velocityTracker == null)
            return;
        velocityTracker.clear();
        velocityTracker.recycle();
        // Dropped after recycling, so the next gesture obtains a fresh tracker.
        velocityTracker = null;
    }



    @Override
    protected void onDetachedFromWindow() {
        /* if this view holds the open menu, close it and clear the cache.
        */
        if (this == viewCache) {
            // Starts the closing animation as the view leaves the window; closeMenu itself already
            // clears viewCache.
            viewCache.closeMenu();
            viewCache = null;
        }
        super.onDetachedFromWindow();
    }

    /*
     * Long press is ignored while the content is scrolled beyond the touch slop.
     */
    @Override
    public boolean performLongClick() {
        // Example with a touchSlop of 16: at scrollX 20 this returns false and no long-click
        // listener runs.
        if (Math.abs(getScrollX()) > touchSlop) {
            return false;
        }
        return super.performLongClick();
    }

    public void closeImmediately() {
        // Acts only on the instance holding the open menu. It cancels a running open and jumps to
        // scrollX 0 without any animation.
        if (this == viewCache) {
            if(openAnimator != null && openAnimator.isRunning()) {
                openAnimator.cancel();
            }
            viewCache.scrollTo(0,0);
            viewCache = null;
        }
    }
}

/*
 * Turns a ViewPager's swipe paging on and off through setNoScroll. While noScroll is true, touches
 * are neither intercepted from children nor handled, so the page changes only through
 * setCurrentItem.
 */
package zn.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {

	private boolean noScroll = false;

	public NoScrollViewPager(Context context) {
		super(context);
	}

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	/* 
	* 重写onTouchEvent 
	*/
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false leaves the event unconsumed, so it goes back to the parent views.
		if (noScroll)
			return false;
		else
			return super.onTouchEvent(ev);
	}

	/* 
	 * 重写onInterceptTouchEvent 
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Declining to intercept lets child views receive the whole gesture.
		if (noScroll)
			return false;
		else
			return super.onInterceptTouchEvent(ev);
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}
}

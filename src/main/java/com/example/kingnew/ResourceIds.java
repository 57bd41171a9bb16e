/*
 * Copies R.styleable.SwipeMenuLayout into a constant, so code can reach the swipe menu's attribute
 * array here.
 */
package com.example.kingnew;

/**
 * Resource ids used by the code, copied from R like app/resource/AppIds.java.
 */
public final class ResourceIds {

	/** Attribute arrays of the custom views; each view reads its values by index. */
	public static final class Styleable {
		public static final int[] SwipeMenuLayout = R.styleable.SwipeMenuLayout;
	}
}

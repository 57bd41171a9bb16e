/*
 * Copies generated R ids into constant fields, so other code can reach them through these nested
 * classes. AccountIcons holds the twenty-four account category drawables, and Styleable holds the
 * attribute arrays of five custom views. Each field is assigned straight from R, so it always has
 * the same value as its R counterpart.
 */
package com.example.kingnew;

/**
 * Resource ids of the account screens, copied from R like app/resource/AppIds.java.
 */
public final class AccountIconResources {

	/**
	 * The category icons ic_account_1 to ic_account_24; the screens look a field up by name
	 * through reflection.
	 */
	public static final class AccountIcons {
		/**
		 * The screens look these fields up by their exact names, so renaming or removing one means
		 * that lookup no longer finds a field for that category number.
		 */
		public static final int ic_account_1 = R.drawable.ic_account_1;
		public static final int ic_account_2 = R.drawable.ic_account_2;
		public static final int ic_account_3 = R.drawable.ic_account_3;
		public static final int ic_account_4 = R.drawable.ic_account_4;
		public static final int ic_account_5 = R.drawable.ic_account_5;
		public static final int ic_account_6 = R.drawable.ic_account_6;
		public static final int ic_account_7 = R.drawable.ic_account_7;
		public static final int ic_account_8 = R.drawable.ic_account_8;
		public static final int ic_account_9 = R.drawable.ic_account_9;
		public static final int ic_account_10 = R.drawable.ic_account_10;
		public static final int ic_account_11 = R.drawable.ic_account_11;
		public static final int ic_account_12 = R.drawable.ic_account_12;
		public static final int ic_account_13 = R.drawable.ic_account_13;
		public static final int ic_account_14 = R.drawable.ic_account_14;
		public static final int ic_account_15 = R.drawable.ic_account_15;
		public static final int ic_account_16 = R.drawable.ic_account_16;
		public static final int ic_account_17 = R.drawable.ic_account_17;
		public static final int ic_account_18 = R.drawable.ic_account_18;
		public static final int ic_account_19 = R.drawable.ic_account_19;
		public static final int ic_account_20 = R.drawable.ic_account_20;
		public static final int ic_account_21 = R.drawable.ic_account_21;
		public static final int ic_account_22 = R.drawable.ic_account_22;
		public static final int ic_account_23 = R.drawable.ic_account_23;
		public static final int ic_account_24 = R.drawable.ic_account_24;
	}

	/** Attribute arrays of the custom views; each view reads its values by index. */
	public static final class Styleable {
		/**
		 * These fields refer to the same arrays as R.styleable, not to copies, so the index order
		 * the views read by is whatever R defines.
		 */
		public static final int[] CustomCaculator = R.styleable.CustomCaculator;
		public static final int[] CustomProgressBarWithText = R.styleable.CustomProgressBarWithText;
		public static final int[] CustomToggleButton = R.styleable.CustomToggleButton;
		public static final int[] ProgressButton = R.styleable.ProgressButton;
		public static final int[] ScrollViewWithMaxHeight = R.styleable.ScrollViewWithMaxHeight;
	}
}

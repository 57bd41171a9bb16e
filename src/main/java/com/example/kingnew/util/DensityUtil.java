/*
 * Converts dp to pixels by the screen density; for example, 8 dp at density 2.75 gives 22 px.
 */
package com.example.kingnew.util;

import android.content.Context;

public class DensityUtil {

    /** Density-independent pixels to pixels, rounded. */
    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

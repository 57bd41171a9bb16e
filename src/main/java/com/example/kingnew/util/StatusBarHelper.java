/*
 * Adds one coloured view, as high as the status bar, to the top of the activity's decor view, and
 * then shows, hides or recolours it. The view is made on the first setTintEnabled(true) call and
 * reused after that.
 */
package com.example.kingnew.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Tints the status bar of a screen that draws under a translucent status bar: a view of the
 * status bar's height is laid over the top of the window and takes the colour.
 */
public class StatusBarHelper {

    private final Activity activity;
    private View tintView;

    public StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    public void setTintEnabled(boolean enabled) {
        // The view is made only once; later calls only change its visibility, so enabling twice
        // never adds a second view.
        if (enabled && tintView == null) {
            tintView = new View(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight());
            params.gravity = Gravity.TOP;
            ((ViewGroup) activity.getWindow().getDecorView()).addView(tintView, params);
        }
        if (tintView != null) {
            tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /** colorRes is a colour resource id. */
    public void setStatusBarColor(int colorRes) {
        if (tintView != null) {
            // Does nothing until setTintEnabled(true) has made the view, so call that first.
            tintView.setBackgroundColor(activity.getResources().getColor(colorRes));
        }
    }

    private int statusBarHeight() {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Gives 0 when the system dimension can't be found, which leaves a view with no height.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}

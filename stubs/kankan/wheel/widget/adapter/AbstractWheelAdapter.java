package kankan.wheel.widget.adapter;

import android.content.Context;

/**
 * Stand-in for the android-wheel library (not served by Maven Central): the items that a
 * WheelView shows, as text.
 */
public abstract class AbstractWheelAdapter {
    protected final Context context;

    protected AbstractWheelAdapter(Context context) {
        this.context = context;
    }

    public abstract CharSequence getItemText(int index);

    public abstract int getItemsCount();
}

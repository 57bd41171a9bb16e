package kankan.wheel.widget;

/**
 * Stand-in for the android-wheel library (not served by Maven Central): told when the wheel's
 * current item changes.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}

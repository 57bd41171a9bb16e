package kankan.wheel.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapter.ArrayWheelAdapter;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    private final List<int[]> changes = new ArrayList<>();

    private WheelView wheel() {
        Context context = RuntimeEnvironment.getApplication();
        WheelView wheel = new WheelView(context);
        wheel.setViewAdapter(new ArrayWheelAdapter<>(context, new String[]{"1月", "2月", "3月", "4月", "5月"}));
        wheel.setVisibleItems(5);
        wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView w, int oldValue, int newValue) {
                changes.add(new int[]{oldValue, newValue});
            }
        });
        return wheel;
    }

    @Test
    public void selectingAnIndexReportsItWithinTheItems() {
        WheelView wheel = wheel();
        wheel.setCurrentItem(3);
        wheel.setCurrentItem(3);
        wheel.setCurrentItem(99);
        assertEquals(4, wheel.getCurrentItem());
        assertEquals(2, changes.size());
        assertArrayEquals(new int[]{0, 3}, changes.get(0));
        assertArrayEquals(new int[]{3, 4}, changes.get(1));
    }

    @Test
    public void draggingUpByTwoRowsSelectsTwoItemsFurther() {
        WheelView wheel = wheel();
        wheel.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int row = wheel.getMeasuredHeight() / 5;
        long t = SystemClock.uptimeMillis();
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 300 - row, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 300 - 2 * row, 0));
        assertEquals(2, wheel.getCurrentItem());
        assertArrayEquals(new int[]{1, 2}, changes.get(changes.size() - 1));
    }
}

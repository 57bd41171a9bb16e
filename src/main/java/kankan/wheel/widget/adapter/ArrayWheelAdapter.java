/*
 * Supplies wheel rows from a fixed array: each index's element becomes display text, and the array
 * length is the row count.
 */
package kankan.wheel.widget.adapter;

import android.content.Context;

/**
 * 数组显示适配器，将一个数组扔给它，它把每个元素的文本显示在轮子当前窗口中。
 */
public class ArrayWheelAdapter<T> extends AbstractWheelAdapter {
     //元素数组
    private T items[];
    /**
     * 构造器
     * @param context the current context
     * @param items 元素数组
     */
    public ArrayWheelAdapter(Context context, T items[]) {
        super(context);
        this.items = items;
    }
    @Override
    public CharSequence getItemText(int index) {
        // An index outside 0 to length minus 1 gives null, not an exception; with three items,
        // both 3 and -1 return null.
        if (index >= 0 && index < items.length) {
            T item = items[index];
            // A CharSequence element is returned as is, so any styling it carries is kept.
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }
    @Override
    public int getItemsCount() {
        //当前滚轮的条数
        return items.length;
    }
}

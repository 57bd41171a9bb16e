package ca.barrenechea.widget.recyclerview.decoration;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StickyHeaderDecorationTest {

    private static final long[] IDS = {1, 1, 2, 2, 2, 3};
    private static final int ITEM = 50;
    private static final int HEADER = 30;

    private final List<Integer> bound = new ArrayList<>();

    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaderAdapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = new View(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ITEM));
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return IDS.length;
        }

        @Override
        public long getHeaderId(int position) {
            return IDS[position];
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, HEADER));
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            bound.add(position);
        }
    }

    @Test
    public void eachGroupOfEqualHeaderIdsGetsOneHeaderAboveItsFirstItem() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        Adapter adapter = new Adapter();
        list.setAdapter(adapter);
        list.addItemDecoration(new StickyHeaderDecoration(adapter));
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 1000);

        assertEquals(Arrays.asList(0, 2, 5), bound);
        int[] tops = new int[IDS.length];
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            tops[list.getChildAdapterPosition(child)] = child.getTop();
        }
        assertEquals(HEADER, tops[0]);
        assertEquals(HEADER + ITEM, tops[1]);
        assertEquals(2 * HEADER + 2 * ITEM, tops[2]);
        assertEquals(2 * HEADER + 4 * ITEM, tops[4]);
        assertEquals(3 * HEADER + 5 * ITEM, tops[5]);
    }
}

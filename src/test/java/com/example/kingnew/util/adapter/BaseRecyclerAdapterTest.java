/*
 * Checks BaseRecyclerAdapter's paging footer, header offset and item clicks on a real RecyclerView
 * inside a Robolectric activity. setUp fills the adapter with ten 100-pixel rows in a 600-pixel
 * list. It adds a scroll listener that, like a paged screen, sets Loading and counts a request
 * when LoadMoreScrollListener reports the end, unless already loading or at TheEnd. The tests
 * scroll, add pages, change the load state and then check pagesAsked, the item count and the
 * footer row. layOut is called by hand after every change that must reach the screen.
 */
package com.example.kingnew.util.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.kingnew.util.loadmore.LoadMoreScrollListener;
import com.example.kingnew.util.loadmore.LoadMoreState;
import com.example.kingnew.util.loadmore.LoadMoreState.LoadState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerAdapterTest {

    /**
     * Each row is a TextView of fixed 100-pixel height in a BaseViewHolder, bound to its string.
     */
    static class TextAdapter extends BaseRecyclerAdapter<String> {
        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new BaseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, String item) {
            ((TextView) holder.itemView).setText(item);
        }
    }

    private Activity activity;
    private RecyclerView list;
    private TextAdapter adapter;
    /**
     * Counts the page requests made by the scroll listener, which is the only place it is
     * incremented.
     */
    private int pagesAsked;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new TextAdapter();
        // Data is set before the adapter is attached, so the first layout already has ten rows.
        adapter.setData(page(0));
        list.setAdapter(adapter);
        activity.setContentView(list, new ViewGroup.LayoutParams(400, 600));
        // A paged screen's listener: it asks for a page unless one is loading or none is left.
        list.addOnScrollListener(new LoadMoreScrollListener() {
            @Override
            public void onLoadMore(View view) {
                // The state check after the base call is what keeps a second request out while one
                // is loading.
                super.onLoadMore(view);
                LoadState state = adapter.getLoadState(activity);
                // The listener sets Loading as soon as it asks, so scroll events before the next
                // page arrives find that state and do nothing.
                if (state != LoadState.TheEnd && state != LoadState.Loading) {
                    adapter.setLoadState(activity, LoadState.Loading);
                    pagesAsked++;
                }
            }
        });
        layOut();
    }

    private static List<String> page(int number) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            items.add("row " + (number * 10 + i));
        }
        return items;
    }

    /**
     * The list is measured and laid out explicitly at 400 by 600, so its rows exist and scrolling
     * has content to move through.
     */
    private void layOut() {
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 600);
    }

    private void scrollToEnd() {
        // Going to the top first means the next scroll really moves to the end, so the listener
        // sees the end again even if the list was already there.
        list.scrollBy(0, -100000);
        layOut();
        list.scrollBy(0, 100000);
        layOut();
    }

    private LoadMoreState footer() {
        // The footer is the adapter's last position; its row is a FrameLayout whose first child is
        // the LoadMoreState view.
        View row = list.getLayoutManager().findViewByPosition(adapter.getItemCount() - 1);
        return (LoadMoreState) ((FrameLayout) row).getChildAt(0);
    }

    @Test
    public void nextPageIsAskedOnlyAtTheEndAndNotWhileLoadingUntilTheLastPage() {
        // Ten rows of 100 pixels in a 600-pixel list allow at most 400 pixels of scroll, so 200
        // stays short of the end.
        list.scrollBy(0, 200);
        assertEquals(0, pagesAsked);

        scrollToEnd();
        assertEquals(1, pagesAsked);
        scrollToEnd();
        assertEquals("no second request while the first loads", 1, pagesAsked);

        // With the second page there are 20 rows, 2000 pixels, so 100 pixels of scroll no longer
        // reaches the end.
        adapter.addData(page(1));
        adapter.setLoadState(activity, LoadState.Normal);
        layOut();
        list.scrollBy(0, 100);
        assertEquals("not yet at the end of the longer list", 1, pagesAsked);
        scrollToEnd();
        assertEquals(2, pagesAsked);

        adapter.addData(page(2));
        adapter.setLoadState(activity, LoadState.TheEnd);
        scrollToEnd();
        assertEquals("the last page ends paging", 2, pagesAsked);
        // getDataCount counts data rows only: three pages of ten.
        assertEquals(30, adapter.getDataCount());
    }

    @Test
    public void footerRowFollowsTheLoadState() {
        // With no load state set, getItemCount equals the data count; setting Loading adds the
        // footer as an eleventh item.
        assertEquals("no footer before paging starts", 10, adapter.getItemCount());

        adapter.setLoadState(activity, LoadState.Loading);
        assertEquals(11, adapter.getItemCount());
        scrollToEnd();
        assertEquals(View.VISIBLE, footer().getVisibility());
        // While loading, the footer's first child is visible and its label reads 加载中… ("loading").
        assertEquals(View.VISIBLE, footer().getChildAt(0).getVisibility());
        assertEquals("加载中…", ((TextView) footer().getChildAt(1)).getText().toString());

        adapter.setLoadState(activity, LoadState.TheEnd);
        // TheEnd hides the first child with GONE and changes the label to 没有更多了 ("no more").
        assertEquals(View.GONE, footer().getChildAt(0).getVisibility());
        assertEquals("没有更多了", ((TextView) footer().getChildAt(1)).getText().toString());

        adapter.setLoadState(activity, LoadState.Normal);
        // Normal keeps the footer row but makes it INVISIBLE.
        assertEquals(View.INVISIBLE, footer().getVisibility());

        // With the third argument false, TheEnd is still stored but the footer row is removed,
        // leaving ten items.
        adapter.setLoadState(activity, LoadState.TheEnd, false);
        assertEquals(10, adapter.getItemCount());
        assertEquals(LoadState.TheEnd, adapter.getLoadState(activity));
    }

    @Test
    public void rowsAndClicksUseListIndexesBelowAHeader() {
        TextView header = new TextView(activity);
        adapter.addHeaderView(header);
        final List<String> clicked = new ArrayList<>();
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(int position, String item) {
                clicked.add(position + ":" + item);
            }
        });
        layOut();

        // The header takes adapter position 0 and is wrapped in a FrameLayout.
        assertTrue(list.getLayoutManager().findViewByPosition(0) instanceof FrameLayout);
        // Adapter position 3 is data index 2 because of the header, and the click listener
        // receives the data index.
        View row = list.getLayoutManager().findViewByPosition(3);
        assertEquals("row 2", ((TextView) row).getText().toString());
        row.performClick();
        assertEquals("[2:row 2]", clicked.toString());
    }
}

/*
 * After each scroll step, checks whether the last adapter row has come into view, which in a paged
 * list is the load footer, and if so calls onLoadMore. A subclass overrides onLoadMore to fetch
 * the next page.
 */
package com.example.kingnew.util.loadmore;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Scroll listener of a paged list: when the list is scrolled down so far that its last row shows,
 * it calls onLoadMore, where the screen asks for the next page.
 */
public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only downward scrolls are checked, and only with a LinearLayoutManager or one of its
        // subclasses.
        if (dy <= 0 || !(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        int itemCount = layoutManager.getItemCount();
        // This fires on every downward step while the last row is visible, so onLoadMore should
        // ignore calls while a page is loading. An empty list never fires.
        if (itemCount > 0 && lastVisible >= itemCount - 1) {
            onLoadMore(recyclerView);
        }
    }

    /**
     * Called with the list when its end is reached.
     */
    public void onLoadMore(View view) {
    }
}

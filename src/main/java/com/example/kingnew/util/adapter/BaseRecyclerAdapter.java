/*
 * Maps each adapter position onto three bands: headers at 0 to h-1, dataList items at h to h+n-1,
 * and footers after them, where h and n are the current list sizes. getItemViewType gives header
 * and footer rows their own negative types, and onCreateViewHolder picks a FixedViewHolder for
 * those. onBindViewHolder then either places the fixed view in that holder or hands the item and
 * its dataList index to the subclass. Every change to the lists ends in notifyDataSetChanged, so
 * all rows are redrawn.
 */
package com.example.kingnew.util.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.example.kingnew.util.loadmore.LoadMoreState;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items (dataList), with optional header views above them
 * and footer views below them. A paged list also gets a footer row that shows its load state
 * (LoadMoreState) once setLoadState has been called. Subclasses make and fill the item rows; the
 * positions they get are indexes into dataList.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types of the header and footer rows (plus their index), apart from the item types.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    /**
     * Integer.MIN_VALUE / 2 is -1073741824. Header types count up from MIN_VALUE and footer types
     * count up from here, so the two ranges stay apart and both stay below 0, the type this class
     * gives items.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;

    /**
     * setData swaps in a new list, so a reference to this list taken earlier goes stale.
     */
    protected List<T> dataList = new ArrayList<>();
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    /**
     * Made by the first setLoadState call and then kept; while it is listed in footerViews, it is
     * drawn as a footer row like any other.
     */
    private LoadMoreState loadMoreState;
    private OnItemClickListener<T> baseListener;

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T item);
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds a header or footer view; the view is moved into the holder's frame when it is bound,
     * so a view never has two parents.
     */
    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        /**
         * The frame fills the list's width and wraps the height of the view it will hold.
         */
        FixedViewHolder(ViewGroup parent) {
            super(new FrameLayout(parent.getContext()));
            itemView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        void show(View view) {
            // The view is already in this frame, so there is nothing to move.
            if (view.getParent() == itemView) {
                return;
            }
            // An Android view can have only one parent, so it is first taken out of any frame that
            // held it before, such as a recycled holder.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            ((FrameLayout) itemView).removeAllViews();
            ((FrameLayout) itemView).addView(view);
        }
    }

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position, T item);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer types get an empty frame; the view goes in at bind time, because which
        // view it is depends on the position.
        if (isFixedType(viewType)) {
            return new FixedViewHolder(parent);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FixedViewHolder) {
            // Example: with 1 header and 3 items, position 0 is header 0, and position 4 is footer
            // 4 - 1 - 3 = 0.
            int headerCount = headerViews.size();
            ((FixedViewHolder) holder).show(position < headerCount ? headerViews.get(position)
                    : footerViews.get(position - headerCount - dataList.size()));
            return;
        }
        // Shifts past the headers: with 2 headers, position 2 is dataList index 0.
        final int dataPosition = position - headerViews.size();
        final RecyclerView.ViewHolder itemHolder = holder;
        // The click listener is set at each bind, and only while baseListener is set; this is why
        // setBaseListener rebinds every row, including rows already on screen.
        if (baseListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than taken from dataPosition at
                    // bind, so a row that has moved since it was bound still reports its current
                    // item. The range check drops clicks on a holder that is no longer in the
                    // list, whose adapter position is -1.
                    int clicked = getItemPosition(itemHolder);
                    if (baseListener != null && clicked >= 0 && clicked < dataList.size()) {
                        baseListener.onItemClick(clicked, dataList.get(clicked));
                    }
                }
            });
        }
        // The subclass gets the dataList index, not the adapter position.
        onBindViewHolder(holder, dataPosition, dataList.get(dataPosition));
    }

    @Override
    public int getItemCount() {
        // Footers include the LoadMoreState row once setLoadState has added it.
        return headerViews.size() + dataList.size() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        int headerCount = headerViews.size();
        if (position < headerCount) {
            // The first header has type MIN_VALUE, the next MIN_VALUE + 1, and so on; each header
            // has its own type, so headers never share a holder.
            return TYPE_HEADER + position;
        }
        if (position >= headerCount + dataList.size()) {
            // Example: with 2 headers and 3 items, position 5 gives TYPE_FOOTER + 0.
            return TYPE_FOOTER + position - headerCount - dataList.size();
        }
        // Every item gets the framework default of 0 unless a subclass overrides this method.
        return super.getItemViewType(position);
    }

    private static boolean isFixedType(int viewType) {
        // Any type below TYPE_FOOTER + 1000 is a header or a footer. This holds while there are
        // fewer than 1000 footers; headers start far lower, so they always fall in this range.
        return viewType < TYPE_FOOTER + 1000;
    }

    /**
     * Index in dataList of the holder's item, read when it is needed, so it stays right after
     * rows are added or removed.
     */
    public int getItemPosition(RecyclerView.ViewHolder holder) {
        // A holder with no adapter position (-1) gives -1 minus the header count, so callers must
        // check the range.
        return holder.getAdapterPosition() - headerViews.size();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        setBaseListener(listener);
    }

    public void setBaseListener(OnItemClickListener<T> baseListener) {
        this.baseListener = baseListener;
        notifyDataSetChanged();
    }

    public void setData(List<T> data) {
        // The given list is copied, so later changes to the caller's list don't show until setData
        // runs again; null gives an empty list.
        dataList = data != null ? new ArrayList<>(data) : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        if (data != null) {
            // Appends to the current list, as for the next page; null adds nothing but still
            // redraws.
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return dataList.get(position);
    }

    public int getDataCount() {
        return dataList.size();
    }

    public void removeItem(int position) {
        // position is a dataList index, not an adapter position; an index out of range is ignored.
        if (position >= 0 && position < dataList.size()) {
            dataList.remove(position);
            notifyDataSetChanged();
        }
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void addHeaderView(View header) {
        headerViews.add(header);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        footerViews.add(footer);
        notifyDataSetChanged();
    }

    public LoadMoreState.LoadState getLoadState(Context context) {
        // Stays Normal until setLoadState has been called; the context is not used here.
        return loadMoreState != null ? loadMoreState.getState() : LoadMoreState.LoadState.Normal;
    }

    public void setLoadState(Context context, LoadMoreState.LoadState state) {
        setLoadState(context, state, true);
    }

    /**
     * Sets the load state; showFooter false takes the state's footer row off the list.
     */
    public void setLoadState(Context context, LoadMoreState.LoadState state, boolean showFooter) {
        if (loadMoreState == null) {
            // The footer view needs a context, so it is made here on first use rather than in the
            // constructor.
            loadMoreState = new LoadMoreState(context);
        }
        loadMoreState.setState(state);
        // The footer is added or removed only when that changes the footer list, so the view is
        // never listed twice. A change of state alone needs no notify, because the footer view
        // redraws itself.
        if (showFooter != footerViews.contains(loadMoreState)) {
            if (showFooter) {
                footerViews.add(loadMoreState);
            } else {
                footerViews.remove(loadMoreState);
            }
            notifyDataSetChanged();
        }
    }
}

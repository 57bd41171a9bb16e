/*
 * Shows a list of category name strings in which one row, tracked by index, is drawn as selected:
 * white background, theme-colored text and a visible marker. The other rows get a gray background
 * and a hidden marker. A tap reports the row's string to the listener, moves the selection index
 * and rebinds every row, which clears the old highlight. The selection starts at index 0, so the
 * first row appears selected before any tap.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.kingnew.R;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;

public class FirstCategoryAdapter extends BaseRecyclerAdapter<String> {

    /**
     * Both colors are resolved once from resources in the constructor and reused for every bind.
     */
    private int themeColor;
    private int grayColor;

    private OnFirstCategoryClickListener listener;
    /**
     * Holds an index into the current data, not an item identity, so if the data list changes the
     * highlight stays at the same index.
     */
    private int selectedPosition = 0;
    private Context context;

    public FirstCategoryAdapter(Context context) {
        this.context = context;
        this.grayColor = context.getResources().getColor(R.color.list_gray_color);
        this.themeColor = context.getResources().getColor(R.color.the_theme_color);
    }

    public void setOnCategoryClickListener(OnFirstCategoryClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only true resets the selection to the first row. No redraw is triggered here, so the caller
     * must refresh the adapter to show the change.
     */
    public void resetSelection(boolean isReset) {
        if (isReset) {
            selectedPosition = 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_categorieslist_first, parent, false);
        return new FirstCategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position, final String item) {
        if (holder1 instanceof FirstCategoryViewHolder) {
            FirstCategoryViewHolder holder = (FirstCategoryViewHolder)holder1;
            holder.nameView.setText(item);

            // Every field is set in both branches because recycled holders keep the colors and
            // visibility of their previous row.
            if (position == selectedPosition) {
                holder.itemView.setBackgroundColor(Color.WHITE);
                holder.nameView.setTextColor(themeColor);
                holder.redSignView.setVisibility(View.VISIBLE);
            } else {
                holder.nameView.setTextColor(0xFF333333);
                holder.redSignView.setVisibility(View.GONE);
                holder.itemView.setBackgroundColor(grayColor);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The listener sees the new item before selectedPosition changes, while
                        // the rows still show the old highlight.
                        listener.onCategorySelected(item);
                    }
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            });
        }
    }

    class FirstCategoryViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        View redSignView;

        public FirstCategoryViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView)itemView.findViewById(R.id.item_text_addcropcategory_list);
            redSignView = itemView.findViewById(R.id.red_sign);
        }
    }

    public interface OnFirstCategoryClickListener {
        void onCategorySelected(String name);
    }
}

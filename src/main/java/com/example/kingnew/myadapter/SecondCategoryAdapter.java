/*
 * Shows a plain list of name strings using the second-level category row layout, with the row's
 * add button always hidden. A tap passes the row's string to the listener if one is set. Nothing
 * is kept as selected, so the adapter holds no state beyond the listener and context.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.example.kingnew.R;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;

public class SecondCategoryAdapter extends BaseRecyclerAdapter<String> {

    private OnSecondCategoryClickListener listener;
    private Context context;

    public SecondCategoryAdapter(Context context) {
        this.context = context;
    }

    public void setOnSecondCategoryClickListener(OnSecondCategoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_secondlist, parent, false);
        return new SecondCategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position, final String item) {
        if (holder1 instanceof SecondCategoryViewHolder) {
            SecondCategoryViewHolder holder = (SecondCategoryViewHolder)holder1;
            holder.nameView.setText(item);
            // Hidden on every bind, so the button never shows in this list, even on recycled rows.
            holder.addButton.setVisibility(View.GONE);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, taps do nothing.
                    if (listener != null) {
                        listener.onNameClicked(item);
                    }
                }
            });
        }
    }

    class SecondCategoryViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        Button addButton;

        public SecondCategoryViewHolder(View itemView) {
            super(itemView);
            // Both ids must exist in the layout; the button is looked up here only so it can be
            // hidden.
            nameView = (TextView)itemView.findViewById(R.id.item_text_addcropcategory_list);
            addButton = (Button)itemView.findViewById(R.id.addcategory_or_cancel);
        }
    }

    public interface OnSecondCategoryClickListener {
        void onNameClicked(String name);
    }
}

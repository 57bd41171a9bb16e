/*
 * Shows a list of category descriptions and keeps one row highlighted. A highlighted row has a
 * white background, theme-coloured text and a visible marker; every other row is gray. Binding
 * styles rows from selectedPosition. A click restyles the old and new rows directly through
 * selectedView, then reports the new position to OnCategorySelectListener. The listener also hears
 * index 0 once, the first time row 0 is bound, unless a click has already happened. Each row's
 * root must be a ViewGroup whose child 0 is the TextView and whose child 1 is the marker.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.R;
import com.example.kingnew.javabean.SecondCategories;

import java.util.List;

public class FirstCategoriesAdapter extends RecyclerView.Adapter<FirstCategoriesAdapter.MyViewHolder> {

    private List<SecondCategories> categories;
    private OnCategorySelectListener listener;
    private Context context;
    private LayoutInflater inflater;

    /**
     * The row view currently styled as selected. It is set during binding and by clicks, so a
     * click can unstyle it before styling the newly clicked row.
     */
    private ViewGroup selectedView;
    /**
     * Cleared once the default selection has been reported or the user has chosen, so the
     * listener is not told about index 0 again.
     */
    private boolean needsDefaultSelection = true;
    /**
     * Adapter position of the row drawn as selected; binding restyles each row from it.
     */
    private int selectedPosition = 0;

    /**
     * The listener is called during binding of row 0, so it must be non-null before the first
     * layout pass.
     */
    public FirstCategoriesAdapter(Context context, List<SecondCategories> categories, OnCategorySelectListener listener) {
        this.context = context;
        this.categories = categories;
        this.inflater = LayoutInflater.from(this.context);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.item_categorieslist_first, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder viewHolder, int position) {
        viewHolder.tv.setText(categories.get(position).getDescription());
        // The highlight goes to the holder bound at the selected position; every other row is drawn gray.
        if (position == selectedPosition) {
            selectedView = (ViewGroup) viewHolder.rootView;
            selectedView.setBackgroundColor(Color.WHITE);
            ((TextView) selectedView.getChildAt(0)).setTextColor(context.getResources().
                    getColor(R.color.the_theme_color));
            selectedView.getChildAt(1).setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv.setTextColor(0xFF333333);
            viewHolder.sign.setVisibility(View.GONE);
            viewHolder.rootView.setBackgroundColor(context.getResources().
                    getColor(R.color.list_gray_color));
        }

        // Binding position 0 reports index 0 only for the default selection, not on every rebind.
        if (position == 0 && needsDefaultSelection) {
            listener.onCategorySelected(0);
            needsDefaultSelection = false;
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        @Bind(R.id.item_text_addcropcategory_list)
        TextView tv;
        @Bind(R.id.red_sign)
        View sign;

        public MyViewHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
            this.rootView = rootView;
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Null only when no row at selectedPosition has been bound yet; then there is
                    // no old row to restore to gray.
                    if (selectedView == null) {
                        selectedView = (ViewGroup) view;
                    } else {
                        ((TextView) selectedView.getChildAt(0)).setTextColor(0xFF333333);
                        selectedView.getChildAt(1).setVisibility(View.GONE);
                        selectedView.setBackgroundColor(context.getResources().
                                getColor(R.color.list_gray_color));

                        selectedView = (ViewGroup) view;
                    }
                    selectedView.setBackgroundColor(Color.WHITE);
                    ((TextView) selectedView.getChildAt(0)).setTextColor(context.getResources().
                            getColor(R.color.the_theme_color));
                    selectedView.getChildAt(1).setVisibility(View.VISIBLE);

                    // Reports getPosition() for this holder rather than a position captured at bind time.
                    selectedPosition = getPosition();
                    needsDefaultSelection = false;
                    listener.onCategorySelected(getPosition());
                }
            });
        }
    }

    public interface OnCategorySelectListener {
        void onCategorySelected(int index);
    }
}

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

/**
 * Category list that highlights one row at a time and reports the picked index to the listener;
 * the first row starts highlighted.
 */
public class FirstCategoriesAdapter extends RecyclerView.Adapter<FirstCategoriesAdapter.MyViewHolder> {

    private List<SecondCategories> categories;
    private OnCategorySelectListener listener;
    private Context context;
    private LayoutInflater inflater;

    /**
     * Row view currently drawn as selected; it is restyled back to gray when another row is
     * clicked.
     */
    private ViewGroup selectedView;
    /**
     * Cleared once the default highlight has been applied, so rebinding never re-highlights a row
     * after the user has chosen.
     */
    private boolean needsDefaultSelection = true;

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
        // The default highlight goes to the holder for which getPosition() returns 0, and only on the first
        // such bind.
        if (viewHolder.getPosition() == 0 && needsDefaultSelection) {
            selectedView = (ViewGroup) viewHolder.rootView;
            selectedView.setBackgroundColor(Color.WHITE);
            ((TextView) selectedView.getChildAt(0)).setTextColor(context.getResources().
                    getColor(R.color.the_theme_color));
            // Child 1 of the row layout is the selection marker; child 0 must be the TextView.
            selectedView.getChildAt(1).setVisibility(View.VISIBLE);
            needsDefaultSelection = false;
        }

        // Binding position 0 reports index 0 again, so the listener can be called on every rebind
        // of the first row, not only once.
        if(position == 0) listener.onCategorySelected(0);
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
                    // On the first click nothing has been restyled yet, so there is no previous
                    // row to reset.
                    if (selectedView == null) {
                        selectedView = (ViewGroup) view;
                    } else {
                        ((TextView) selectedView.getChildAt(0)).setTextColor(0xFF333333);
                        selectedView.getChildAt(1).setVisibility(View.GONE);
                        selectedView.setBackgroundColor(context.getResources().
                                getColor(R.color.list_gray_color));

                        // The previous row is reset before this reassignment; swapping the order
                        // would reset the row that was just clicked.
                        selectedView = (ViewGroup) view;
                    }
                    selectedView.setBackgroundColor(Color.WHITE);
                    ((TextView) selectedView.getChildAt(0)).setTextColor(context.getResources().
                            getColor(R.color.the_theme_color));
                    selectedView.getChildAt(1).setVisibility(View.VISIBLE);

                    // Reports getPosition() for this holder rather than a position captured at bind time.
                    listener.onCategorySelected(getPosition());
                }
            });
        }
    }

    public interface OnCategorySelectListener {
        void onCategorySelected(int index);
    }
}

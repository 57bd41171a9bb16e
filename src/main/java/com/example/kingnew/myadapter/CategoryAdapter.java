/*
 * Shows a list of category icons, each taken from a fixed set of drawables by the bean's image
 * number, and tracks which category the user last tapped. The base adapter's hooks create a holder
 * per row and then bind it. Binding sets the icon and attaches a click handler that records the
 * tapped bean as the selection, redraws every row, then tells the registered listener. The
 * selection is compared by image number only, so only a change of number counts as a new pick.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.kingnew.R;
import com.example.kingnew.javabean.CategoryBean;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;

public class CategoryAdapter extends BaseRecyclerAdapter<CategoryBean> {

    private Context context;
    /**
     * Optional; when null, taps still update the selection and redraw the rows but notify no one.
     */
    private CategoryClickListener itemClickListener;
    /**
     * Last tapped category, null until the first tap; the click handler compares it only by image
     * number.
     */
    private CategoryBean selectedCategory;

    public CategoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the item root's layout params
        // apply while RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_categorytype, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, final CategoryBean category) {
        // Only CategoryViewHolder rows are bound; any other holder passed in is left untouched.
        if (holder instanceof CategoryViewHolder) {
            CategoryViewHolder tempHolder = (CategoryViewHolder) holder;
            bindImage(tempHolder, category);
            // A new listener is set on every bind, so a recycled holder always reports the bean of
            // its current position, captured through the final parameter.
            tempHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the selected category again does nothing. Example: with image 3
                    // selected, a tap on a bean with image 3 skips both the redraw and the
                    // callback, while a tap on image 5 selects it, redraws, then calls back.
                    if (selectedCategory == null || selectedCategory.getImageId() != category.getImageId()) {
                        selectedCategory = category;
                        notifyDataSetChanged();
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(category);
                        }
                    }
                }
            });
        }
    }

    /**
     * 按图片编号设置图标
     */
    private void bindImage(CategoryViewHolder holder, CategoryBean category) {
        // Covers image numbers 1 to 24 only; any other number sets no image, so a recycled view
        // keeps the icon from its previous binding.
        switch (category.getImageId()) {
            case 1:
                holder.imageView.setImageResource(R.drawable.ic_account_1);
                break;
            case 2:
                holder.imageView.setImageResource(R.drawable.ic_account_2);
                break;
            case 3:
                holder.imageView.setImageResource(R.drawable.ic_account_3);
                break;
            case 4:
                holder.imageView.setImageResource(R.drawable.ic_account_4);
                break;
            case 5:
                holder.imageView.setImageResource(R.drawable.ic_account_5);
                break;
            case 6:
                holder.imageView.setImageResource(R.drawable.ic_account_6);
                break;
            case 7:
                holder.imageView.setImageResource(R.drawable.ic_account_7);
                break;
            case 8:
                holder.imageView.setImageResource(R.drawable.ic_account_8);
                break;
            case 9:
                holder.imageView.setImageResource(R.drawable.ic_account_9);
                break;
            case 10:
                holder.imageView.setImageResource(R.drawable.ic_account_10);
                break;
            case 11:
                holder.imageView.setImageResource(R.drawable.ic_account_11);
                break;
            case 12:
                holder.imageView.setImageResource(R.drawable.ic_account_12);
                break;
            case 13:
                holder.imageView.setImageResource(R.drawable.ic_account_13);
                break;
            case 14:
                holder.imageView.setImageResource(R.drawable.ic_account_14);
                break;
            case 15:
                holder.imageView.setImageResource(R.drawable.ic_account_15);
                break;
            case 16:
                holder.imageView.setImageResource(R.drawable.ic_account_16);
                break;
            case 17:
                holder.imageView.setImageResource(R.drawable.ic_account_17);
                break;
            case 18:
                holder.imageView.setImageResource(R.drawable.ic_account_18);
                break;
            case 19:
                holder.imageView.setImageResource(R.drawable.ic_account_19);
                break;
            case 20:
                holder.imageView.setImageResource(R.drawable.ic_account_20);
                break;
            case 21:
                holder.imageView.setImageResource(R.drawable.ic_account_21);
                break;
            case 22:
                holder.imageView.setImageResource(R.drawable.ic_account_22);
                break;
            case 23:
                holder.imageView.setImageResource(R.drawable.ic_account_23);
                break;
            case 24:
                holder.imageView.setImageResource(R.drawable.ic_account_24);
                break;
        }
    }

    /**
     * 栏目点击
     */
    public interface CategoryClickListener {
        /**
         * Called once per change of selection, after the adapter has requested a redraw.
         */
        void onItemClick(CategoryBean category);
    }

    /**
     * 设置栏目点击监听
     */
    public void setOnItemClickListener(CategoryClickListener itemClickListener) {
        // May be called at any time, because the click handler reads the field when the tap
        // happens, not when the row is bound.
        this.itemClickListener = itemClickListener;
    }

    /**
     * 自定义ViewHolder
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder so that binding does not search the view tree again.
            imageView = (ImageView) itemView.findViewById(R.id.category_type_iv);
        }
    }

}

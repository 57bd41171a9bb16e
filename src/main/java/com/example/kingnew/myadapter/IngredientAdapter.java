/*
 * Lists the active ingredients of a pesticide detail, one row per ingredient bean, showing its
 * active ingredient name and its content as text. The base adapter's hooks inflate one row layout
 * per holder and then copy the two bean fields into the holder's cached text views.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.kingnew.R;
import com.example.kingnew.javabean.SearchPesticidesDetailBean;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;

public class IngredientAdapter extends BaseRecyclerAdapter<SearchPesticidesDetailBean.DataBean.IngredientBean> {

    private Context context;

    public IngredientAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_composition, parent, false);
        return new IngredientViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, SearchPesticidesDetailBean.DataBean.IngredientBean bean) {
        // Holders of other types are ignored, and nothing here reacts to taps.
        if (holder instanceof IngredientViewHolder) {
            IngredientViewHolder itemHolder = (IngredientViewHolder) holder;

            // Both text views are overwritten on every bind, so a recycled row never shows the
            // previous bean's values.
            itemHolder.activeIngredientView.setText(bean.getActive_ingredient());
            itemHolder.contentView.setText(bean.getIngredient_content());

        }
    }

    /**
     * 自定义ViewHolder
     */
    class IngredientViewHolder extends BaseRecyclerAdapter<SearchPesticidesDetailBean.DataBean.IngredientBean>.BaseViewHolder {

        TextView activeIngredientView;
        TextView contentView;
        LinearLayout itemLayout;

        public IngredientViewHolder(View itemView) {
            super(itemView);
            // Views are found once when the holder is built and reused on each bind.
            activeIngredientView = (TextView) itemView.findViewById(R.id.tv_active_ingredient);
            contentView = (TextView) itemView.findViewById(R.id.tv_ingredient_content);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.item_recycler);
        }
    }
}

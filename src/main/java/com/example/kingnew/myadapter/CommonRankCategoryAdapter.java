/*
 * Draws ranking-category chips from maps with three loose keys: name, onSelect and
 * descendingOrder. The constructor reads the theme color and the plain text color once.
 * onBindViewHolder then turns the three keys into the chip's background, text color, sort-arrow
 * image and arrow visibility.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.R;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;

import java.util.Map;

public class CommonRankCategoryAdapter extends BaseRecyclerAdapter<Map<String,Object>> {

    private Context context;

    /**
     * Colors resolved once in the constructor so binding does not query resources for each row.
     */
    private int textColor;
    private int themeColor;

    public CommonRankCategoryAdapter(Context context) {
        this.context =context;

        themeColor = this.context.getResources().getColor(R.color.the_theme_color);
        textColor = this.context.getResources().getColor(R.color.textcolor_333);
    }


    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_customer_rank_category,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, Map<String, Object> map) {
        // A missing key falls back to an empty name, an unselected chip or the ascending arrow; a
        // key present with a value of another type throws at its cast.
        if (map != null){
            String name = "";
            if (map.containsKey("name")){
                name = (String) map.get("name");
            }
            boolean onSelect = false;
            if (map.containsKey("onSelect")){
                onSelect = (boolean) map.get("onSelect");
            }
            boolean descendingOrder = false;
            if (map.containsKey("descendingOrder")){
                descendingOrder =  (boolean)map.get("descendingOrder");
            }

            // With onSelect true and descendingOrder false the chip gets the red round background,
            // theme-colored text and a visible rank5 arrow; with onSelect false the arrow is
            // hidden whatever descendingOrder says.
            int cl_bg_id = onSelect ?R.drawable.btn_round_red:R.drawable.btn_round_red_disable;
            int tv_color = onSelect ?themeColor:textColor;
            int iv_bg_id = descendingOrder ?R.drawable.ic_report_rank4:R.drawable.ic_report_rank5;
            int iv_visible = onSelect ?View.VISIBLE:View.GONE;

            MyHolder myHolder = (MyHolder) holder;
            myHolder.cl.setBackgroundResource(cl_bg_id);
            myHolder.tv.setTextColor(tv_color);
            myHolder.iv.setImageResource(iv_bg_id);
            myHolder.iv.setVisibility(iv_visible);
            myHolder.tv.setText(name);
        }
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.customer_rank_category_tv)
        TextView tv;
        @Bind(R.id.customer_rank_category_iv)
        ImageView iv;
        @Bind(R.id.customer_rank_category_ll)
        ConstraintLayout cl;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}

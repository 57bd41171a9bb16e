/*
 * Binds goods-ranking rows showing name, sales amount, profit, popularity and sales volume.
 * sortIndex chooses which of the four metrics is drawn bold in the theme colour; the other three
 * are drawn normal and gray. Both colours are resolved once in the constructor. setSortIndex
 * rebinds every row so the highlight moves.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.R;
import com.example.kingnew.javabean.GoodsRankListBean;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;
import com.example.kingnew.util.MoneyFormatter;

public class GoodsRankListAdapter extends BaseRecyclerAdapter<GoodsRankListBean.ItemArrayBean> {
    /**
     * 0 means sales amount, 1 profit, 2 popularity and 3 volume. Any other value highlights none
     * of them.
     */
    private int sortIndex = 0;
    private int themeColor, grayColor;
    private Context context;

    public GoodsRankListAdapter(Context context) {
        this.context = context;
        this.themeColor = context.getResources().getColor(R.color.the_theme_color);
        this.grayColor = context.getResources().getColor(R.color.gray_textcolor_66);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.itme_goodsrankliststyle, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position, GoodsRankListBean.ItemArrayBean bean) {
        // A null bean leaves the row unbound.
        if (bean != null) {
            MyHolder holder = (MyHolder) h;
            holder.goodsNameTv.setText(bean.getName());
            holder.salesAmountTv.setText(
                    "销售额：" + MoneyFormatter.formatMoney(bean.getSaleAmount())
                            + " 元");
            holder.profitsTv.setText(
                    "利润：" + MoneyFormatter.formatMoney(bean.getSaleProfit())
                            + " 元");
            holder.popularityTv.setText("人气：" + bean.getPopularity() + " 次");
            holder.salesVolumeTv.setText(
                    "销量：" + MoneyFormatter.formatQuantity(bean.getQuantity())
                            + " " + bean.getPrimaryUnit());

            // All four metrics are reset to gray and normal first, because a recycled holder may
            // still carry another row's highlight.
            holder.salesAmountTv.setTextColor(grayColor);
            holder.profitsTv.setTextColor(grayColor);
            holder.popularityTv.setTextColor(grayColor);
            holder.salesVolumeTv.setTextColor(grayColor);

            holder.salesAmountTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.profitsTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.popularityTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.salesVolumeTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            TextView selected = null;
            // For example, sortIndex 2 sets selected to popularityTv, which is then drawn bold in
            // the theme colour.
            switch (sortIndex) {
                case 0:
                    selected = holder.salesAmountTv;
                    break;
                case 1:
                    selected = holder.profitsTv;
                    break;
                case 2:
                    selected = holder.popularityTv;
                    break;
                case 3:
                    selected = holder.salesVolumeTv;
                    break;
            }

            if (selected != null) {
                selected.setTextColor(themeColor);
                selected.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }
    }

    /**
     * notifyDataSetChanged rebinds every visible row, because the highlighted metric changes on
     * each of them.
     */
    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
        notifyDataSetChanged();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.goods_pig_iv)
        ImageView goodsPigIv;
        @Bind(R.id.goods_name_tv)
        TextView goodsNameTv;
        @Bind(R.id.sales_amount_tv)
        TextView salesAmountTv;
        @Bind(R.id.sales_volume_tv)
        TextView salesVolumeTv;
        @Bind(R.id.profits_tv)
        TextView profitsTv;
        @Bind(R.id.popularity_tv)
        TextView popularityTv;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * Lists the goods a customer bought, one row per goods item. Each row shows the item's name with
 * its unit, the quantity bought, the sales total and the profit. onCreateItemViewHolder inflates
 * the row, and onBindViewHolder builds the unit suffix and the count line from the bean's unit
 * fields.
 */
package com.example.kingnew.myadapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.R;
import com.example.kingnew.javabean.CustomerDetailSalesInformationBean;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;
import com.example.kingnew.util.MoneyFormatter;

public class CustomerSalesDetailAdapter extends BaseRecyclerAdapter<CustomerDetailSalesInformationBean.CustomerSalesGoodsBean> {

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_customer_sales_detail, parent, false);
        return new MyHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position, CustomerDetailSalesInformationBean.CustomerSalesGoodsBean bean) {
        // A null row is skipped without touching the holder.
        if (bean == null) {
            return;
        }
        MyHolder holder = (MyHolder) h;
        String s = "";
        String goodsName = bean.getGoodsName();
        // hasUnit is true when packingQuantity is empty; the name then gets only the primary unit,
        // as in "(box)". If the primary unit is also empty, the suffix is dropped. With a packing
        // quantity, the suffix combines quantity, accessory unit and primary unit, e.g. 10, bag
        // and box give "(10 bag/box)".
        boolean hasUnit = TextUtils.isEmpty(bean.getPackingQuantity());
        if (hasUnit) {
            s = "(" + bean.getPrimaryUnit() + ")";
        } else {
            s = "(" + bean.getPackingQuantity() + " " + bean.getAccessoryUnit() + "/" +
                    bean.getPrimaryUnit() + ")";

        }
        if (hasUnit && TextUtils.isEmpty(bean.getPrimaryUnit())) {
            s = "";
        }
        goodsName += s;
        String salesCount = "";
        // The primary unit follows the count only when a packing quantity exists. Otherwise the
        // count line ends in a space with no unit.
        if (hasUnit) {
            salesCount = "";
        } else {
            salesCount = bean.getPrimaryUnit();
        }
        salesCount = "购买数量: " + MoneyFormatter.formatQuantity(bean.getQuantity_total()) + " " + salesCount;
        // Sales and profit use formatAmount, while the quantity uses formatQuantity.
        String profile = "销售额: " + MoneyFormatter.formatAmount(bean.getSales_total()) + " 元";
        String profit = "利润: " + MoneyFormatter.formatAmount(bean.getProfit_total()) + " 元";
        holder.goodsNameTv.setText(goodsName);
        holder.salesCountTv.setText(salesCount);
        holder.profileTv.setText(profile);
        holder.profitTv.setText(profit);
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.goods_name_tv)
        TextView goodsNameTv;
        @Bind(R.id.sales_count_tv)
        TextView salesCountTv;
        @Bind(R.id.profile_tv)
        TextView profileTv;
        @Bind(R.id.profit_tv)
        TextView profitTv;

        public MyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

/*
 * Lists customers in a sales ranking, showing each one's sales amount, profit, debt or balance,
 * and order count. The current rank type picks which money line appears and which figure is
 * highlighted in bold theme color. setRankType changes the rank type and redraws every row.
 * Binding first resets all four figures to gray normal text, so a recycled row keeps no earlier
 * highlight.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.R;
import com.example.kingnew.javabean.UserSalesStatementListBean;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;
import com.example.kingnew.util.MoneyFormatter;

public class CustomerRankListAdapter extends BaseRecyclerAdapter<UserSalesStatementListBean.CustomerSalesRankBean> {
    private Context context;
    /**
     * Types work as follows: 0 highlights sales, 1 profit, 2 order count, 3 the arrears line and 4
     * the balance line. Any other value highlights nothing and leaves the debt line empty.
     */
    private int     rankType = 0;

    private int themeColor;
    private int grayTextColor;

    public CustomerRankListAdapter(Context context) {
        this.context = context;
        themeColor = context.getResources().getColor(R.color.the_theme_color);
        grayTextColor = context.getResources().getColor(R.color.gray_textcolor_66);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_customer_rank_list, parent, false);
        return new MyHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position, UserSalesStatementListBean.CustomerSalesRankBean bean) {
        // A null row is skipped without touching the holder.
        if (bean == null) {
            return;
        }
        // The cast relies on onCreateItemViewHolder returning only MyHolder.
        MyHolder holder = (MyHolder) h;

        String customerName = bean.getCustomerName();
        holder.customerNameTv.setText(customerName);
        String profile = "销售额：" + MoneyFormatter.formatMoney(bean.getSaleAmount()) + " 元";
        holder.customerProfileTv.setText(profile);
        String profit = "利润：" + MoneyFormatter.formatMoney(bean.getSaleProfit()) + " 元";
        holder.customerProfitTv.setText(profit);
        double arrears = bean.getArrears();
        double balance = bean.getBalance();
        String owedMoney = "";
        // For types 0 to 2, a positive arrears shows the arrears line; otherwise the balance line
        // is shown. Math.abs drops the sign. For example, arrears 0 with balance -50 shows the
        // balance line with 50.
        switch (rankType) {
            case 0:
            case 1:
            case 2:
                if (arrears > 0) {
                    owedMoney = "欠款：" + MoneyFormatter.formatMoney(Math.abs(arrears)) + " 元";
                } else {
                    owedMoney = "余额：" + MoneyFormatter.formatMoney(Math.abs(balance)) + " 元";
                }
                break;
            case 3:
                owedMoney = "欠款：" + MoneyFormatter.formatMoney(Math.abs(arrears)) + " 元";
                break;
            case 4:
                owedMoney = "余额：" + MoneyFormatter.formatMoney(Math.abs(balance)) + " 元";
                break;
        }
        holder.customerDebtTv.setText(owedMoney);
        String salesNum = "销售笔数：" + bean.getOrderNum();
        holder.customerSalesCountTv.setText(salesNum);

        // All four figures are reset before one is highlighted, because holders are reused across
        // rows and across rank types.
        holder.customerProfileTv.setTextColor(grayTextColor);
        holder.customerProfitTv.setTextColor(grayTextColor);
        holder.customerDebtTv.setTextColor(grayTextColor);
        holder.customerSalesCountTv.setTextColor(grayTextColor);

        holder.customerProfileTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        holder.customerProfitTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        holder.customerDebtTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        holder.customerSalesCountTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        TextView tv = null;
        // Types 3 and 4 both highlight customerDebtTv, which by this point carries either the
        // arrears text or the balance text.
        switch (rankType) {
            case 0:
                tv = holder.customerProfileTv;
                break;
            case 1:
                tv = holder.customerProfitTv;
                break;
            case 2:
                tv = holder.customerSalesCountTv;
                break;
            case 3:
            case 4:
                tv = holder.customerDebtTv;
                break;
        }
        if (tv != null) {
            tv.setTextColor(themeColor);
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    /**
     * Every row is rebound, because the rank type changes both the debt text and the highlighted
     * figure.
     */
    public void setRankType(int rankType) {
        this.rankType = rankType;
        notifyDataSetChanged();
    }

    /**
     * One row's four figure lines plus the customer name, bound through ButterKnife.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.customer_name_tv)
        TextView customerNameTv;
        @Bind(R.id.customer_profile_tv)
        TextView customerProfileTv;
        @Bind(R.id.customer_profit_tv)
        TextView customerProfitTv;
        @Bind(R.id.customer_debt_tv)
        TextView customerDebtTv;
        @Bind(R.id.customer_sales_count_tv)
        TextView customerSalesCountTv;

        public MyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

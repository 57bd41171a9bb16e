/*
 * Fills balance-history rows from CategoryBean items and opens ReceiptDetatilListActivity when a
 * row is tapped. RecyclerView calls onCreateItemViewHolder to inflate a row and look up its views
 * once, then calls onBindViewHolder for each position to fill them. The Context passed to the
 * constructor is the one used to start the activity.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.kingnew.R;
import com.example.kingnew.javabean.CategoryBean;
import com.example.kingnew.other.capital.ReceiptDetatilListActivity;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;

public class BalanceHistoryAdapter extends BaseRecyclerAdapter<CategoryBean> {
    /**
     * Only the row click listener uses this, to build and start the intent.
     */
    private Context context;

    public BalanceHistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_history_balance_list, parent, false);
        return new BalanceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, CategoryBean bean) {
        // Holders of any other type are left untouched.
        if (holder instanceof BalanceViewHolder) {
            BalanceViewHolder viewHolder = (BalanceViewHolder) holder;
            viewHolder.balanceTimeText.setText(bean.getCategoryName());
            // Only the label above comes from the bean; these four texts are fixed and identical
            // in every row.
            viewHolder.shouldBeAmountText.setText("1023452");
            viewHolder.poundageText.setText("50");
            viewHolder.balanceAmountText.setText("5321847621");
            viewHolder.timeRangeText.setText("2011-02-1 至 2018-03-20");
            // A fresh listener is set on every bind. Every row launches the same screen with the
            // same "isFrom" extra, and nothing from the bean is passed on.
            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ReceiptDetatilListActivity.class);
                    intent.putExtra("isFrom",ReceiptDetatilListActivity.FROM_GOODSOUT);
                    context.startActivity(intent);
                }
            });
        }
    }

    public class BalanceViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout;
        private TextView balanceTimeText;
        private TextView shouldBeAmountText;
        private TextView poundageText;
        private TextView balanceAmountText;
        private TextView timeRangeText;

        /**
         * Each child view is found once per holder, so binding never searches the view tree again.
         * findViewById returns null for an id missing from adapter_history_balance_list.
         */
        public BalanceViewHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.holder_ll);
            balanceTimeText = (TextView) itemView.findViewById(R.id.balance_time_tv);
            shouldBeAmountText = (TextView) itemView.findViewById(R.id.shouldbe_amount_tv);
            poundageText = (TextView) itemView.findViewById(R.id.poundage_tv);
            balanceAmountText = (TextView) itemView.findViewById(R.id.balance_amount_tv);
            timeRangeText = (TextView) itemView.findViewById(R.id.startandstop_time_tv);
        }
    }
}

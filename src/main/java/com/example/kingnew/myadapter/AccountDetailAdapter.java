/*
 * Shows account detail rows in a RecyclerView, one row per AccountDetailBean supplied through
 * BaseRecyclerAdapter, with its date, a transaction count and a formatted sum.
 * onCreateItemViewHolder inflates the row layout and caches its views in AccountDetailViewHolder.
 * onBindViewHolder then fills those cached views for each position.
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
import com.example.kingnew.javabean.AccountDetailBean;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;
import com.example.kingnew.util.MoneyFormatter;

public class AccountDetailAdapter extends BaseRecyclerAdapter<AccountDetailBean> {
    private Context context;

    public AccountDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself. The parent
        // is still passed so the layout's params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_account_detail_list, parent, false);
        return new AccountDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder_, int position, AccountDetailBean item) {
        // Any holder that is not an AccountDetailViewHolder is skipped rather than cast.
        if (holder_ instanceof AccountDetailViewHolder){
            AccountDetailViewHolder holder=(AccountDetailViewHolder)holder_;
            holder.timeTv.setText(item.getDate());
            // String.valueOf is needed because setText with an int is read as a string resource
            // id, not as the number.
            holder.transactNumberTv.setText(String.valueOf(item.getCount()));
            holder.amountTv.setText(MoneyFormatter.formatAmount(item.getSum()));
        }
    }

    /**
     * Looks up the row's views once per inflated layout so that binding only sets text.
     */
    public class AccountDetailViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout holderLl;
        private TextView timeTv;
        private TextView transactNumberTv;
        private TextView amountTv;
        public AccountDetailViewHolder(View itemView) {
            super(itemView);
            holderLl=(LinearLayout)itemView.findViewById(R.id.holder_ll);
            timeTv=(TextView)itemView.findViewById(R.id.time_tv);
            transactNumberTv=(TextView)itemView.findViewById(R.id.transact_number_tv);
            amountTv=(TextView)itemView.findViewById(R.id.amount_tv);
        }
    }
}

/*
 * Lists per-user sales figures (name, sales, profit and the getSXE value), with each row marked by
 * a color dot chosen from the colors array in rotation. onCreateViewHolder and onBindViewHolder
 * delegate to createHolder and bindItem. setItems swaps the backing list and triggers a full
 * rebind. A row click reports the bean and its current adapter position to the listener.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.R;
import com.example.kingnew.javabean.UserSalesInfoBean;
import com.example.kingnew.myview.PointView;
import com.example.kingnew.util.MoneyFormatter;

import java.util.List;

public class AssistantSalesInfoAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Must be non-empty, since bindItem takes position % colors.length and a zero length throws
     * ArithmeticException.
     */
    private int[] colors;
    /**
     * Must be non-null whenever the adapter is queried, because getItemCount calls size() on it.
     */
    private List<UserSalesInfoBean> items;

    @Override
    public AssistantSalesInfoAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MyHolder) holder, position);
    }

    public AssistantSalesInfoAdapter(Context context, int[] colors, List<UserSalesInfoBean> items){
        this.context = context;
        this.colors = colors;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public MyHolder createHolder(ViewGroup parent, int viewType){
        View itemView = inflater.inflate(R.layout.item_bussiness_report, parent, false);
        return new MyHolder(itemView);
    }

    public void bindItem(final MyHolder holder, int position){
        if (items != null && items.size() > 0){
            UserSalesInfoBean item = items.get(position);
            holder.nameTv.setText(item.getUserName());
            // Colors repeat in a cycle. For example, with 3 colors, position 4 uses colors[4 % 3]
            // = colors[1].
            holder.pointView.setColor(colors[position % colors.length]);
            holder.salesTv.setText(MoneyFormatter.formatMoney(item.getAllUsersale()));
            //利润
            holder.profitTv.setText(MoneyFormatter.formatMoney(item.getAllUserprofit()));
            holder.debtSalesTv.setText(MoneyFormatter.formatMoney(item.getSXE()));
        }

        // The listener is set even when items is empty. The position comes from holder.getAdapterPosition() at
        // click time rather than from the bound position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // NO_POSITION shows up when the holder has been removed or a layout is pending,
                // and such clicks are dropped.
                if (listener != null && pos != RecyclerView.NO_POSITION)
                    listener.onItemClick(v,items.get(pos),pos);
            }
        });
    }

    /**
     * The given list reference is stored as it is, and notifyDataSetChanged rebinds every visible
     * row.
     */
    public void setItems(List<UserSalesInfoBean> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class MyHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.assistant_color_iv)
        PointView pointView;
        @Bind(R.id.name_tv)
        TextView nameTv;
        @Bind(R.id.sales_tv)
        TextView salesTv;
        @Bind(R.id.profit_tv)
        TextView profitTv;
        @Bind(R.id.debt_sales_tv)
        TextView debtSalesTv;

        /**
         * Holds the same view that was passed to super.
         */
        private View itemView;

        public MyHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    private ItemClickListener listener;
    public interface ItemClickListener {
        /**
         * The third argument receives the row's adapter position at click time.
         */
        void onItemClick(View view, UserSalesInfoBean data, int status);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }
}

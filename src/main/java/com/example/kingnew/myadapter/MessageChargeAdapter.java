/*
 * Shows SMS charge packages as cards with a price and a message count. The selection lives in each
 * bean's isSelected flag. Binding records a selected bean in selectedBean. Tapping a different
 * package clears the old flag, sets the new one and redraws every row, and getSelectedBean returns
 * the recorded bean.
 */
package com.example.kingnew.myadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.kingnew.R;
import com.example.kingnew.javabean.MessageChargeBean;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;

import java.text.DecimalFormat;

/**
 * 充值列表
 */

public class MessageChargeAdapter extends BaseRecyclerAdapter<MessageChargeBean> {
    /**
     * Always prints two decimals, for example 5 becomes "5.00" and 9.9 becomes "9.90".
     */
    private DecimalFormat priceFormat = new DecimalFormat("0.00");
    /**
     * Set only when a selected bean is bound or a tap changes the selection, so it is null before
     * that.
     */
    private MessageChargeBean selectedBean;

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_charge, parent, false);
        return new MessageChargeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, final MessageChargeBean bean) {
        if (viewHolder instanceof MessageChargeViewHolder) {
            final MessageChargeViewHolder holder = (MessageChargeViewHolder) viewHolder;
            holder.priceText.setText("售价 " + priceFormat.format(bean.getPrice()) + "元");
            holder.countText.setText(bean.getQuantity() + "条短信");
            // The flag on the bean, not the position, decides the highlight, so recycled holders
            // redraw correctly.
            if (bean.isSelected()) {
                selectedBean = bean;
                holder.contentLayout.setBackgroundResource(R.drawable.btn_shape_red);
                holder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.contentLayout.setBackgroundResource(R.drawable.btn_shape_red_disable);
                holder.selectedIcon.setVisibility(View.GONE);
            }
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击的不是当前值
                    if (selectedBean.getQuantity() != bean.getQuantity()) {
                        selectedBean.setIsSelected(false);
                        bean.setIsSelected(true);
                        selectedBean = bean;
                        // Every row is redrawn so the previously selected card loses its
                        // highlight; its position is not tracked.
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    class MessageChargeViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout contentLayout;
        private TextView priceText;
        private TextView countText;
        private ImageView selectedIcon;

        public MessageChargeViewHolder(View itemView) {
            super(itemView);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.content_ll);
            priceText = (TextView) itemView.findViewById(R.id.price_tv);
            countText = (TextView) itemView.findViewById(R.id.count_tv);
            selectedIcon = (ImageView) itemView.findViewById(R.id.is_selected_iv);
        }
    }

    /**
     * Returns the last selected bean recorded by binding or tapping.
     */
    public MessageChargeBean getSelectedBean() {
        return selectedBean;
    }
}

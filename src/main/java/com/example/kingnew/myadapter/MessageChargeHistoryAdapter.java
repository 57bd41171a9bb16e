/*
 * Shows read-only SMS charge history rows with cost, message count, result text and creation time
 * for each MesChargeHistoryBean. Binding reads everything from the bean and sets no click
 * handling.
 */
package com.example.kingnew.myadapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.kingnew.DaggerApplication;
import com.example.kingnew.R;
import com.example.kingnew.javabean.MesChargeHistoryBean;
import com.example.kingnew.javabean.MessageChargeBean;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;
import com.example.kingnew.util.timearea.DateTimeUtil;

import java.text.DecimalFormat;
import java.util.Date;

/**
 * 充值历史记录
 */

public class MessageChargeHistoryAdapter extends BaseRecyclerAdapter<MesChargeHistoryBean> {
    private OnChargeSelectedListener listener;
    private MessageChargeBean chargeBean;
    /**
     * Always prints two decimals, for example 12 becomes "12.00".
     */
    private DecimalFormat priceFormat = new DecimalFormat("0.00");

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_charge_history, parent, false);
        return new ChargeHistoryViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, MesChargeHistoryBean bean) {
        if (viewHolder instanceof ChargeHistoryViewHolder) {
            ChargeHistoryViewHolder holder = (ChargeHistoryViewHolder) viewHolder;
            holder.costText.setText(priceFormat.format(bean.getPrice()) + " 元");
            holder.countText.setText(bean.getQuantity() + " 条短信");
            // Status 3 gets the charge_present string through the application context, since this
            // adapter holds no Context. Every other status shows "充值成功".
            if (bean.getStatus() == 3) {
                //赠送
                holder.resultText.setText(DaggerApplication.appContext.getString(R.string.charge_present));
            } else {
                holder.resultText.setText("充值成功");
            }
            // new Date(long) reads createDate as milliseconds since the epoch, which is then
            // printed with DateTimeUtil.dateFormat.
            holder.timeText.setText(DateTimeUtil.dateFormat.format(new Date(bean.getCreateDate())));
        }
    }

    class ChargeHistoryViewHolder extends RecyclerView.ViewHolder {
        private TextView resultText;
        private TextView countText;
        private TextView timeText;
        private TextView costText;

        /**
         * Views are found once per holder; each id must exist in item_msg_charge_history.
         */
        public ChargeHistoryViewHolder(View itemView) {
            super(itemView);
            resultText = (TextView) itemView.findViewById(R.id.charge_result_tv);
            countText = (TextView) itemView.findViewById(R.id.count_tv);
            timeText = (TextView) itemView.findViewById(R.id.time_tv);
            costText = (TextView) itemView.findViewById(R.id.cost_tv);
        }
    }

    public interface OnChargeSelectedListener {
        void onChargeSelected(MessageChargeBean bean);
    }

    public void setOnChargeSelectedListener(OnChargeSelectedListener listener) {
        this.listener = listener;
    }
}

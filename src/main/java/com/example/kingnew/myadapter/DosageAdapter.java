/*
 * Lists the dosage entries of a pesticide search result, one row per DosageBean, showing its crop,
 * insect-control, usage-amount and method values as text. BaseRecyclerAdapter inflates rows
 * through onCreateItemViewHolder and fills them through onBindViewHolder, with no click handling
 * or conditional layout.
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

/**
 * 农药搜索界面 施药方法适配器
 */
public class DosageAdapter extends BaseRecyclerAdapter<SearchPesticidesDetailBean.DataBean.DosageBean> {

    private Context context;

    public DosageAdapter(Context context) {
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflates item_dosage without attaching it, leaving attachment to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dosage, parent, false);
        return new DosageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, SearchPesticidesDetailBean.DataBean.DosageBean bean) {

        if (holder instanceof DosageViewHolder) {
            DosageViewHolder mViewHolder = (DosageViewHolder) holder;
            // Each value goes straight to setText, so the row shows the bean's fields unformatted.
            mViewHolder.cropText.setText(bean.getCrop());
            mViewHolder.insectControlText.setText(bean.getInsect_control());
            mViewHolder.usageAmountText.setText(bean.getUsage_amount());
            mViewHolder.methodText.setText(bean.getMethod());

        }

    }


    /**
     * Extends the base adapter's inner BaseViewHolder for the same element type. Its views are
     * looked up once per inflated row and reused on each bind.
     */
    class DosageViewHolder extends BaseRecyclerAdapter<SearchPesticidesDetailBean.DataBean.DosageBean>.BaseViewHolder {

        LinearLayout itemLayout;

        TextView cropText;

        TextView insectControlText;

        TextView usageAmountText;

        TextView methodText;

        public DosageViewHolder(View itemView) {
            super(itemView);

            cropText = (TextView) itemView.findViewById(R.id.tv_crop);
            insectControlText = (TextView) itemView.findViewById(R.id.tv_insect_control);
            usageAmountText = (TextView) itemView.findViewById(R.id.tv_usage_amount);
            methodText = (TextView) itemView.findViewById(R.id.tv_method);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.item_recycler);

        }
    }


}

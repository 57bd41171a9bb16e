/*
 * Shows a points ledger in a list, where each row has a date, an entry type, an amount and the
 * remaining balance. Colours are resolved once in the constructor. Each bind applies two steps in
 * order. First the status picks the styling: status 0 greys the row, shows the revoked marker and
 * hides the balance. Then the type picks the label, the amount's sign and, for rows not revoked,
 * the amount's colour.
 */
package com.example.kingnew.myadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.R;
import com.example.kingnew.javabean.PointsDetailListBean;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;
import com.example.kingnew.util.timearea.DateTimeUtil;

/**
 * 积分详情页面的适配器
 */
public class PointsDetailAdapter extends BaseRecyclerAdapter<PointsDetailListBean.ListBean> {
    private Context context;
    private int grayTextColor; // 灰色
    private int darkTextColor; // 深灰色
    private int themeColor;
    private int commonGrayColor;

    public PointsDetailAdapter(Context context) {
        this.context = context;
        themeColor= context.getResources().getColor(R.color.the_theme_color);
        darkTextColor = context.getResources().getColor(R.color.textcolor_333);
        grayTextColor = context.getResources().getColor(R.color.textcolor_gray);
        commonGrayColor = context.getResources().getColor(R.color.common_gray_color);

    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_points_detail, parent, false));
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position, PointsDetailListBean.ListBean bean) {
        if(holder1 instanceof MyViewHolder){
            MyViewHolder holder= (MyViewHolder) holder1;
            // A null bean writes nothing, so a recycled holder keeps its previous contents.
            if(bean!=null) {
                holder.dateTv.setText(DateTimeUtil.formatDate(bean.getCreateDate()));
                holder.pointsRemainTv.setText("\u672c\u6b21\u5269\u4f59\uff1a" + bean.getRemainPointThisTime() + " \u5206");
                // Status 0 is the revoked style and every other status is normal. The normal
                // branch leaves the amount colour to the type switch below.
                if(bean.getStatus() == 0){
                    holder.revokedIv.setVisibility(View.VISIBLE);
                    holder.pointsTypeTv.setTextColor(commonGrayColor);
                    holder.pointsRemainTv.setTextColor(commonGrayColor);
                    holder.dateTv.setTextColor(commonGrayColor);
                    holder.pointsAmountTv.setTextColor(commonGrayColor);
                }else{
                    holder.revokedIv.setVisibility(View.GONE);
                    holder.pointsTypeTv.setTextColor(darkTextColor);
                    holder.pointsRemainTv.setTextColor(grayTextColor);
                    holder.dateTv.setTextColor(grayTextColor);
                }

                holder.pointsRemainTv.setVisibility(View.VISIBLE);
                // A revoked entry hides its remaining balance; any other status shows it.
                if (bean.getStatus() == 0){
                    holder.pointsRemainTv.setVisibility(View.GONE);
                }else{
                    holder.pointsRemainTv.setVisibility(View.VISIBLE);
                }

                // Types 1 and 2 prefix "+". For example, a pointAmount of 20 shows as "+20" plus
                // the unit suffix. Type 3 prints the value unchanged, so any sign comes from the
                // data. Each case skips its colour when status is 0, so revoked amounts stay grey.
                // Other types leave the label and amount from the holder's previous item.
                switch (bean.getType()){
                    case 1:   //销售
                        holder.pointsTypeTv.setText("\u9500\u552e");
                        holder.pointsAmountTv.setText("+" +bean.getPointAmount() + " \u5206");
                        if(bean.getStatus() != 0) {
                            holder.pointsAmountTv.setTextColor(darkTextColor);
                        }
                        break;
                    case 2:   //增加积分
                        holder.pointsTypeTv.setText("\u589e\u52a0\u79ef\u5206");
                        holder.pointsAmountTv.setText("+" +bean.getPointAmount() + " \u5206");
                        if(bean.getStatus() != 0) {
                            holder.pointsAmountTv.setTextColor(darkTextColor);
                        }
                        break;
                    case 3:   //兑换积分
                        holder.pointsTypeTv.setText("\u5151\u6362\u79ef\u5206");
                        holder.pointsAmountTv.setText(bean.getPointAmount() + " \u5206");
                        if(bean.getStatus() != 0) {
                           // Redemption entries are coloured in the theme colour instead of dark
                           // text.
                           holder.pointsAmountTv.setTextColor(themeColor);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Views are bound by ButterKnife in the constructor, so the fields are set before any bind.
     */
    class MyViewHolder extends  RecyclerView.ViewHolder{
        @Bind(R.id.date_tv)
        TextView dateTv;
        @Bind(R.id.points_type_tv)
        TextView pointsTypeTv;
        @Bind(R.id.points_amount_tv)
        TextView pointsAmountTv;
        @Bind(R.id.points_remain_tv)
        TextView pointsRemainTv;
        @Bind(R.id.revoked_iv)
        ImageView revokedIv;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * Lists receipts and also acts as a StickyHeaderAdapter, so rows from the same calendar day share
 * one date header. A row shows the amount, the payer's store, text chosen by order type, an icon
 * chosen by payment method, a marker for status 3 and the creation time; taps go to a
 * ReceiptClickListener. The header decoration calls getHeaderId for each position to group rows,
 * and calls onBindHeaderViewHolder with a row position to label the header with that row's date.
 * Both read dataList, which comes from BaseRecyclerAdapter.
 */
package com.example.kingnew.myadapter;

import com.example.kingnew.util.MoneyFormatter;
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
import com.example.kingnew.javabean.ReceiptDetailsBean;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.FormatUtil;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;
import com.example.kingnew.util.timearea.DateTimeUtil;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

/** 收款明细页的适配器*/
public class ReceiptDetailAdapter extends BaseRecyclerAdapter<ReceiptDetailsBean> implements StickyHeaderAdapter<ReceiptDetailAdapter.HeaderViewHolder> {
    public interface  ReceiptClickListener{
        void onReceiptClick(ReceiptDetailsBean item);
    }
    private LayoutInflater inflater;
    private ReceiptClickListener listener;
    private Context context;

    public ReceiptDetailAdapter(Context context) {
        this(context, false);
    }

    public ReceiptDetailAdapter(Context context, boolean isShowFixView) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.adapter_receipt_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position, final ReceiptDetailsBean bean) {
        if(bean !=null) {
            // Assumes every item holder was made by onCreateItemViewHolder.
            MyViewHolder holder = (MyViewHolder)holder1;
            // The amount always carries a leading "+" and the unit suffix after MoneyFormatter's
            // formatting.
            holder.totalAmountTv.setText("+" + MoneyFormatter.formatMoney(bean.getTotalAmount()) + " \u5143");
            // 收款的客户店名
            holder.storeNameTv.setText(bean.getStoreName());
            // 收款的类型
            switch (bean.getOrderType()) {
                case 1:
                    // 销售开单
                    holder.contentTv.setText(bean.getCustomerName()+"-\u9500\u552e\u5f00\u5355");
                    holder.showPicIv.setImageResource(R.drawable.ic_cancel_link);
                    break;
                case 2:
                    // 客户还款
                    holder.contentTv.setText(bean.getCustomerName()+"-\u5ba2\u6237\u8fd8\u6b3e");
                    holder.showPicIv.setImageResource(R.drawable.ic_cancel_link2);
                    break;
                case 3:
                    //快速扫码收款
                    holder.contentTv.setText("\u5feb\u901f\u626b\u7801\u6536\u6b3e");
                    break;
            }
            // 收款方式图标
            switch (bean.getPayway()) {
                // Payway 1 and 2 share one icon and 3 has its own; every other value, including 0,
                // gets the generic icon.
                case 1:
                case 2:
                    holder.payTypeIv.setImageResource(R.drawable.ic_alipay);
                    break;
                case 3:
                    holder.payTypeIv.setImageResource(R.drawable.ic_wepay);
                    break;
                default:
                    holder.payTypeIv.setImageResource(R.drawable.ic_pay);
                    break;
            }
            if(bean.getStatus() == 3){
                holder.showPicIv.setVisibility(View.VISIBLE);
            }else {
                holder.showPicIv.setVisibility(View.GONE);
            }
            // Unboxing the creation date requires it to be non-null.
            holder.dateTv.setText(DateTimeUtil.formatTimeSecond(bean.getCreateDate().longValue()));

            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so setOnItemClickListener can be called
                    // after rows are bound.
                    if(listener!=null){
                        listener.onReceiptClick(bean);
                    }
                }
            });
        }
    }

    // 头部编号：同一日期的条目共用一个头部
    @Override
    public long getHeaderId(int position) {
        // -1 is returned for a negative position or an empty list.
        long reval = -1;
        // 位置无效或集合为空时返回-1
        if (position >= 0 && !CollectionUtils.isEmptyCollection(dataList)){
            // 根据< Position > 找到对应实体类给头部赋值
            if (position > dataList.size() - 1){
                // Positions past the end take the last row's id, so they join its group.
                return getHeaderId(dataList.size() - 1);
            }
            try {
                ReceiptDetailsBean receiptDetail = dataList.get(position);
                // A null item or a zero date takes the previous row's id, which folds it into the
                // previous group.
                if(receiptDetail != null && receiptDetail.getCreateDate().longValue() !=0){
                    String dateStr = DateTimeUtil.formatDate(receiptDetail.getCreateDate().longValue());
                    // Rows whose creation dates format to the same day get the same id, so the
                    // decoration draws one header per run. For example, positions 0 and 1 on one
                    // day and position 2 on the next give ids A, A, B, so headers appear above
                    // rows 0 and 2.
                    reval = dateStr.hashCode();
                } else{
                    // A row at position 0 with no usable date gets id 0. Further down, each such
                    // row recurses one step back, so k of them in a row recurse k deep.
                    return position > 0 ? getHeaderId(position - 1) : 0;
                }
            } catch (Exception e) {
                // Any failure while reading the row, such as unboxing a null date, is treated like
                // a missing date and joins the previous row's group.
                reval = position > 0 ? getHeaderId(position - 1) : 0;
            }
        }
        return reval;
    }

    // 创建日期头部
    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_company_head, parent, false);
        return new ReceiptDetailAdapter.HeaderViewHolder(view);
    }

    // 绑定日期头部
    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder headerViewHolder, int position) {
        // The header shows the date of the row at the given position; a position beyond the list
        // leaves the header text as it was.
        if (dataList != null && dataList.size() > position){
            ReceiptDetailsBean detail = dataList.get(position);
            headerViewHolder.titleTv.setText(DateTimeUtil.formatDate(detail.getCreateDate().longValue()));
        }

    }

    class MyViewHolder extends  RecyclerView.ViewHolder{
        View rootView;

        @Bind(R.id.total_amount_tv)
        TextView totalAmountTv;
        @Bind(R.id.store_name_tv)
        TextView storeNameTv;
        @Bind(R.id.content_tv)
        TextView contentTv;
        @Bind(R.id.pay_type_iv)
        ImageView payTypeIv;
        @Bind(R.id.date_tv)
        TextView dateTv;
        @Bind(R.id.show_pic_iv)
        ImageView showPicIv;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.rootView = itemView;
        }
    }
    /**
     * Static because it needs no adapter state; its title is found with findViewById rather than
     * through ButterKnife.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * 日期标题
         */
        TextView titleTv;
        HeaderViewHolder(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.title);
        }
    }
    public void setOnItemClickListener(ReceiptDetailAdapter.ReceiptClickListener listener){
        this.listener = listener;

    }
}

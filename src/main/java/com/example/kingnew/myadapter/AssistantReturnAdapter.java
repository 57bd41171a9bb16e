/*
 * Shows sales-return bills as rows of customer name, total amount and a slice of the formatted
 * bill time, under sticky headers that group rows by bill day. Rows whose order status is not "1"
 * are drawn in gray with the cancel icon shown. The sticky header decoration calls getHeaderId to
 * split the list into days, then the header create and bind methods, which delegate to
 * createHeader and bindHeader and read the inherited dataList. The bill date is stored as a
 * decimal string of epoch milliseconds and is parsed with Long.parseLong wherever it is used.
 */
package com.example.kingnew.myadapter;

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
import com.example.kingnew.javabean.AssistantOrderReturnBean;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.timearea.DateTimeUtil;

import java.util.Date;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

/**
 * 销售退货单
 */
public class AssistantReturnAdapter extends BaseRecyclerAdapter<AssistantOrderReturnBean> implements StickyHeaderAdapter {
    private Context context;//上下文
    /**
     * Created once in the constructor and reused for every row inflation.
     */
    private LayoutInflater inflater;//布局填充

    @Override
    public AssistantReturnAdapter.MyHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater
                .inflate(R.layout.item_assistant_detail, parent, false);
        return new MyHolder(itemView);
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeader(parent);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeader((HeaderHolder) holder, position);
    }

    public AssistantReturnAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, AssistantOrderReturnBean data) {
        // A null bean leaves the holder exactly as it was last bound.
        if (data != null) {
            int textColor;
            final MyHolder myHolder = (MyHolder) holder;
            // "1".equals also copes with a null status, which falls into the gray branch with the
            // cancel icon visible.
            if ("1".equals(data.getOrderStatus())) {
                textColor = R.color.sub_textcolor;
                myHolder.cancelIv.setVisibility(View.GONE);//设置为隐藏状态
            } else {
                textColor = R.color.list_text_gray_color;
                myHolder.cancelIv.setVisibility(View.VISIBLE);
            }
            // getColor turns the chosen color resource id into the actual color value, and the
            // same color is applied to all four text views.
            myHolder.nameTv.setTextColor(context.getResources().getColor(textColor));//设置客户名称的字体颜色
            myHolder.salesTv.setTextColor(context.getResources().getColor(textColor));//销售的字体颜色
            myHolder.goodsTv.setTextColor(context.getResources().getColor(textColor));//商品明细的字体颜色
            myHolder.yuanTv.setTextColor(context.getResources().getColor(textColor));
            myHolder.nameTv.setText(data.getCustomerName());//客户名称
            myHolder.salesTv.setText(MoneyFormatter.formatMoney(data.getTotalAmount()));//销售金额
            // A bill date that is not a decimal number throws NumberFormatException here.
            String timeStr = DateTimeUtil.dateTimeSecondFormat.format(Long.parseLong(data.getBillDate()));
            // Keeps the characters at indexes 10 to 15 of the formatted date-time. A formatted
            // string shorter than 16 characters would throw StringIndexOutOfBoundsException.
            myHolder.goodsTv.setText(timeStr.substring(10,16));
        }
    }

    class MyHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.name_tv)
        TextView nameTv;
        @Bind(R.id.sales_tv)
        TextView salesTv;
        @Bind(R.id.yuan_tv)
        TextView yuanTv;
        @Bind(R.id.goods_tv)
        TextView goodsTv;
        @Bind(R.id.cancel_iv)
        ImageView cancelIv;
        @Bind(R.id.tv_date)
        TextView tvDate;

        public MyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The third argument carries an int alongside the clicked bean.
     */
    public interface ItemClickListener {
        void onItemClick(View view, AssistantOrderReturnBean data, int status);
    }

    //header支持部分的代码
    @Override
    public long getHeaderId(int pos) {
        // Any negative position or an empty or null list returns -1, meaning no header.
        if (pos >= 0 && dataList != null && dataList.size() > 0) {
            AssistantOrderReturnBean item = dataList.get(pos);//从集合中获取其中一个list内容
            String curDate = DateTimeUtil.dateFormat.format(Long.parseLong(item.getBillDate()));
            // 同一天的数据使用同一个header id，与调用顺序无关
            return curDate.hashCode() & 0xffffffffL;
        } else
            return -1;
    }

    public HeaderHolder createHeader(ViewGroup parent) {
        View root = LayoutInflater.from(context)
                .inflate(R.layout.item_company_head, parent, false);
        return new HeaderHolder(root);
    }

    public void bindHeader(HeaderHolder holder, int position) {
        // A position outside dataList leaves the header text as it was.
        if (dataList != null && dataList.size() > position) {
            AssistantOrderReturnBean item = dataList.get(position);
            holder.titleTv.setText(DateTimeUtil.dateFormat.format(new Date(Long.parseLong(item.getBillDate()))));
        }
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        TextView titleTv;

        HeaderHolder(View view) {
            super(view);
            titleTv = (TextView) view.findViewById(R.id.title);
        }
    }
}

/*
 * Shows sales bills as rows of bill amount, customer name and the bill's goods names joined by
 * "、", under sticky headers that group rows by bill day. Bills whose order status is not
 * NORMAL_STATUS are drawn in the hint color with the cancel icon visible. The sticky header
 * decoration calls getHeaderId to find where days change, then the header create and bind methods,
 * which delegate to createHeader and bindHeader. Those methods and onBindViewHolder all read the
 * inherited dataList, and they parse the bill date as a decimal string of epoch milliseconds.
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
import com.example.kingnew.javabean.SalesDetailBean;
import com.example.kingnew.javabean.SalesGoodsBean;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.timearea.DateTimeUtil;

import java.util.Date;
import java.util.List;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

/**
 * 销售单适配器
 */
public class AssistantSalesdetailAdapter extends BaseRecyclerAdapter<SalesDetailBean> implements StickyHeaderAdapter {
    /**
     * The order status that marks a normal bill; any other value, including null, is drawn as
     * cancelled.
     */
    private static final String NORMAL_STATUS = "1";
    private Context context;
    private LayoutInflater inflater;

    @Override
    public AssistantSalesdetailAdapter.MyHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_assistant_detail, parent, false);
        return new MyHolder(itemView);
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {//header
        return createHeader(parent);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {//header
        bindHeader((HeaderHolder) holder, position);
    }

    public AssistantSalesdetailAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, SalesDetailBean data) {
        // An empty or null dataList leaves the holder unbound.
        if (!CollectionUtils.isEmptyCollection(dataList)) {
            final MyHolder myHolder = (MyHolder) holder;
            // The bean is read from dataList at this position; the data parameter is not used.
            SalesDetailBean item = dataList.get(position);
            if (item != null) {
                myHolder.salesTv.setText(MoneyFormatter.formatMoney(item.getBillAmount()));
                myHolder.nameTv.setText(item.getCustomerName());

                int colorFont;
                if (NORMAL_STATUS.equals(item.getOrderStatus())) {//判断1状态
                    colorFont = context.getResources().getColor(R.color.black);//字体是黑色
                    myHolder.cancelIv.setVisibility(View.INVISIBLE);//图标状态是隐藏模式,占据控件，不可见
                } else {
                    // Any status other than NORMAL_STATUS gets the hint color and shows the cancel
                    // icon.
                    colorFont = context.getResources().getColor(R.color.common_hint_color);
                    myHolder.cancelIv.setVisibility(View.VISIBLE);//可见状态
                }
                myHolder.salesTv.setTextColor(colorFont);//设置字体颜色
                myHolder.nameTv.setTextColor(colorFont);
                myHolder.goodsTv.setTextColor(colorFont);
                myHolder.yuanTv.setTextColor(colorFont);


                //销售明细上显示商品的名字
                List<SalesGoodsBean> goodsList = item.getGoods();
                // Cleared first because the holder may be recycled, and the loop below appends, so
                // old names would otherwise pile up.
                myHolder.goodsTv.setText("");
                if (!CollectionUtils.isEmptyCollection(goodsList)) {
                    // Goods named A, B and C produce "A、B、C"; no separator follows the element
                    // whose first index is the last one.
                    for (SalesGoodsBean goods : goodsList) {
                        myHolder.goodsTv.append(goods.getGoodsName());
                        if (goodsList.indexOf(goods) != goodsList.size() - 1)
                            myHolder.goodsTv.append("、");//顿号
                    }
                }
            }
        }
    }

    @Override
    public long getHeaderId(int pos) {//header
        // A negative position or an empty or null list returns -1, meaning no header.
        if (pos >= 0 && dataList != null && dataList.size() > 0) {
            SalesDetailBean item = dataList.get(pos);
            String curDate = DateTimeUtil.dateFormat.format(Long.parseLong(item.getBillDate()));
            // 同一天的数据使用同一个header id，与调用顺序无关
            return curDate.hashCode() & 0xffffffffL;
        } else
            return -1;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.name_tv)
        TextView nameTv;
        @Bind(R.id.sales_tv)
        TextView salesTv;
        @Bind(R.id.yuan_tv)
        TextView yuanTv;
        @Bind(R.id.goods_tv)
        TextView goodsTv;//商品明细
        @Bind(R.id.cancel_iv)
        ImageView cancelIv;
        @Bind(R.id.tv_date)
        TextView tvDate;

        public MyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public HeaderHolder createHeader(ViewGroup parent) {
        View root = LayoutInflater.from(context)
                .inflate(R.layout.item_company_head, parent, false);
        return new HeaderHolder(root);
    }

    public void bindHeader(HeaderHolder holder, int position) {
        // A position at or past the end of dataList leaves the header text unchanged.
        if (dataList != null && dataList.size() > position) {
            SalesDetailBean item = dataList.get(position);
            holder.titleTv.setText(DateTimeUtil.dateFormat.format(new Date((Long
                    .parseLong(item.getBillDate())))));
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

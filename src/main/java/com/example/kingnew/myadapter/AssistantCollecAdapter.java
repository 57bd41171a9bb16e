/*
 * Shows collection records as rows of customer name, amount and optional discount, under sticky
 * headers that group rows by the formatted account date. The sticky header decoration asks
 * getHeaderId where a new header starts, then calls onCreateHeaderViewHolder and
 * onBindHeaderViewHolder, which delegate to createHeader and bindHeader. Both header methods read
 * the inherited dataList, while onBindViewHolder receives the bean for each row directly. A row
 * click goes to the listener set through setOnItemClickListener, if one has been set.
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
import com.example.kingnew.javabean.CollecDetailBean;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.timearea.DateTimeUtil;

import java.util.Date;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

/**
 * 收款数据
 */
public class AssistantCollecAdapter extends BaseRecyclerAdapter<CollecDetailBean> implements StickyHeaderAdapter {

    private Context context;//上下文

    /**
     * The stored context is used later by createHeader to inflate header views.
     */
    public AssistantCollecAdapter(Context context){
        this.context = context;
    }

    @Override
    public AssistantCollecAdapter.MyHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_collec_item, parent,false);
        return new MyHolder(itemView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeader(parent);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeader((HeaderHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, final CollecDetailBean bean) {
        // Only MyHolder rows are filled in; a holder of any other type is left untouched.
        if (holder instanceof MyHolder){
            final MyHolder myHolder = (MyHolder)holder;
            myHolder.nameTv.setText(bean.getCustomerName());
            // A status of exactly 0 shows the reverted icon. Every other status hides it, so a
            // recycled row does not keep the icon.
            if (bean.getStatus() == 0) myHolder.revertedIv.setVisibility(View.VISIBLE);//已还原图标
            else myHolder.revertedIv.setVisibility(View.GONE);
            // With a positive discount, the shown amount is the negated account amount minus the
            // discount. For example, accountAmount -100 and discount 5 give 100 - 5 = 95, shown as
            // "95 元" after formatting.
            if (MoneyFormatter.toDouble(bean.getDiscountAmount()) > 0){
                myHolder.discountTv.setVisibility(View.VISIBLE);
                myHolder.discountTv.setText("已优惠 "+ MoneyFormatter.formatMoney(bean.getDiscountAmount()) + " 元");
                // Concatenating with "" turns the double into its String form before it is passed
                // to formatMoney.
                String amout = -bean.getAccountAmount() - MoneyFormatter.toDouble(bean.getDiscountAmount()) +"";
                myHolder.accountAmountTv.setText(MoneyFormatter.formatMoney(amout) +" 元");
            }else  {
                // With no positive discount, the discount line is hidden so a recycled row does
                // not show an old value.
                myHolder.discountTv.setVisibility(View.GONE);
                myHolder.accountAmountTv.setText(MoneyFormatter.formatMoney(-bean.getAccountAmount() + " 元"));
            }
            //监听
            myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click before setOnItemClickListener has been called is ignored.
                    if (listener != null)
                        listener.onItemClick(v,bean);
                }
            });
        }
    }

    //自定义布局
    class MyHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.name_tv)
        TextView nameTv;
        @Bind(R.id.reverted_iv)
        ImageView revertedIv;
        @Bind(R.id.account_amount_tv)
        TextView accountAmountTv;
        @Bind(R.id.discount_tv)
        TextView discountTv;

        public MyHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Optional listener; it stays null until setOnItemClickListener is called.
     */
    private ItemClickListener listener;

    //条目监听
    public interface ItemClickListener {
        void onItemClick(View view, CollecDetailBean data);
    }

    //设置条目监听
    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    //对header的支持代码
    @Override
    public long getHeaderId(int pos) {
        if (pos >= 0 && !CollectionUtils.isEmptyCollection(dataList)) {//对列表进行判空
            // A position past the end uses the id of the last item.
            if (pos > dataList.size() - 1)
                pos = dataList.size() - 1;

            CollecDetailBean item = dataList.get(pos);
            String curDate = DateTimeUtil.dateFormat.format(item.getAccountDate());
            // 同一天的交易记录使用同一个header id，与调用顺序和刷新无关
            return curDate.hashCode() & 0xffffffffL;
        } else
            return -1;
    }

    /**
     * Inflates the shared header layout with the stored context instead of the parent's context.
     */
    public HeaderHolder createHeader(ViewGroup parent) {
        View root = LayoutInflater.from(context)
                .inflate(R.layout.item_company_head, parent, false);
        return new HeaderHolder(root);
    }

    /**
     * Positions at or past the end of dataList leave the header text unchanged rather than
     * throwing.
     */
    public void bindHeader(HeaderHolder holder, int position) {
        if (dataList != null && dataList.size() > position) {
            CollecDetailBean item = dataList.get(position);
            // The date is wrapped in a Date here but formatted directly in getHeaderId(int); the header text
            // has to match the grouping key.
            holder.titleTv.setText(DateTimeUtil.dateFormat.format(new Date(item.getAccountDate())));//显示同一天的交易记录
        }
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        TextView titleTv;

        HeaderHolder(View view) {
            super(view);
            // The header title is looked up with findViewById, without ButterKnife binding.
            titleTv = (TextView) view.findViewById(R.id.title);//标记头部
        }
    }
}

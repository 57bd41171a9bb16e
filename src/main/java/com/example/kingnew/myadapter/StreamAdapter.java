/*
 * Shows payment-receipt records (StreamBean) from BaseRecyclerAdapter's dataList, grouped under
 * sticky date headers supplied through the StickyHeaderAdapter methods. Each row shows the amount,
 * the time, a description chosen by order type and a payment icon chosen by pay way. An extra
 * image appears when status is 3. When built as selectable, each row also shows a checkbox whose
 * state is written back to the bean's selected flag, and row taps toggle it. Header ids come from
 * counting date changes, and header text is the date of the row at the given position.
 */
package com.example.kingnew.myadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import com.example.kingnew.R;
import com.example.kingnew.javabean.StreamBean;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;
import com.example.kingnew.util.timearea.DateTimeUtil;

public class StreamAdapter extends BaseRecyclerAdapter<StreamBean> implements StickyHeaderAdapter {
    private Context context;
    private LayoutInflater inflater;

    private OnItemSelectListener itemSelectListener;
    /**
     * Fixed at construction. The one-argument constructor leaves it false.
     */
    private boolean selectable;//是否显示可选择状态

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, final StreamBean data) {
        if (data != null) {
            final MyViewHolder holder = (MyViewHolder) viewHolder;
            if (selectable) {
                holder.checkBox.setVisibility(View.VISIBLE);
                // The listener is replaced before setChecked, so the call below triggers this
                // row's listener rather than one left from the bean a recycled view showed before.
                // It only writes the bean's own value back.
                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        data.setSelected(b);
                    }
                });
                if (data.isSelected()) {
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                }
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }
            holder.totalAmountTv.setText("+" + MoneyFormatter.formatAmount(data.getTotalAmount())+" 元");
            holder.dateTv.setText(DateTimeUtil.formatTimeSecond(data.getCreateDate()));
            String content = "";
            // Order types other than 1, 2 and 3 leave the text empty, which also clears text left
            // in a recycled view.
            switch (data.getOrderType()) {
                case 1:
                    content = data.getCustomerName() + "-销售开单";
                    break;
                case 2:
                    content = data.getCustomerName() + "-客户还款";
                    break;
                case 3:
                    content = "快速扫码收款";
                    break;
            }
            holder.contentTv.setText(content);
            switch (data.getPayway()) {
                // Pay ways 1 and 2 share one icon, and any other value but 3 falls to the generic
                // icon.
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
            if (data.getStatus() == 3) {
                holder.showPicIv.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the image's space, so rows line up whether or not status is 3.
                holder.showPicIv.setVisibility(View.INVISIBLE);
            }
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemSelectListener != null) {
                        // The listener sees the bean before the toggle below, so its selected flag
                        // still holds the old state. The toggle then updates it through the
                        // checkbox listener.
                        itemSelectListener.onItemSelect(data);
                    }
                    if (selectable) {
                        holder.checkBox.setChecked(!holder.checkBox.isChecked());
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(inflater.inflate(R.layout.adapter_select_receipt, viewGroup, false));
    }

    /**
     * Header ids are made by counting date changes from the first row up to the position, so the
     * same day keeps the same id whatever order positions are queried in. For dates D1,D1,D2 the
     * results are 1,1,2.
     */
    @Override
    public long getHeaderId(int position) {
        // A negative position or an empty list gives -1, and positions past the end are clamped to
        // the last row. Null rows, rows with create date 0 and rows whose formatting throws do not
        // add to the count, so rows D1, null, D1, D2 give 1, 1, 1, 2. Each call walks from the
        // first row, so the cost grows with position.
        if (position < 0 || CollectionUtils.isEmptyCollection(dataList)) {
            return -1;
        }
        if (position > dataList.size() - 1) {
            position = dataList.size() - 1;
        }
        String lastDate = null;
        int headerId = 0;
        for (int i = 0; i <= position; i++) {
            try {
                StreamBean data = dataList.get(i);
                if (data == null || data.getCreateDate() == 0) {
                    continue;
                }
                String date = DateTimeUtil.formatDate(data.getCreateDate());
                if (date.equals(lastDate)) {
                    continue;
                }
                lastDate = date;
                headerId++;
            } catch (Exception e) {
                // keep the current id for this entry
            }
        }
        return headerId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_company_head, viewGroup, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
        // An out-of-range index returns early, leaving the header's previous text in place.
        if (dataList == null || dataList.size() <= i) {
            return;
        }
        StreamBean data = dataList.get(i);
        holder.titleTv.setText(DateTimeUtil.formatDate(data.getCreateDate()));
    }

    public StreamAdapter(Context context) {
        // Defaults to selectable false, so checkboxes stay hidden.
        this(context, false);
    }

    public StreamAdapter(Context context, boolean selectable) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.selectable = selectable;
    }

    public void setOnItemSelectListener(OnItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    public interface OnItemSelectListener {
        void onItemSelect(StreamBean streamBean);
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv;

        HeaderViewHolder(View itemView) {
            super(itemView);
            // Looked up with findViewById rather than ButterKnife, so the header layout must
            // contain a view with id title.
            titleTv = (TextView) itemView.findViewById(R.id.title);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.checkbox)
        CheckBox checkBox;//是否被勾选
        @Bind(R.id.total_amount_tv)
        TextView totalAmountTv;//总金额
        @Bind(R.id.content_tv)
        TextView contentTv;//客户名字---销售开单/客户还款
        @Bind(R.id.date_tv)
        TextView dateTv;//时间
        @Bind(R.id.pay_type_iv)
        ImageView payTypeIv;//支付类型
        @Bind(R.id.show_pic_iv)
        ImageView showPicIv;//显示图片
        View rootView;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }
    }
}

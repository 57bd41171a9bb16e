/*
 * Shows notification messages on top of BaseRecyclerAdapter, which hands each row's bean to
 * onBindViewHolder. Each bind first sets up the row by order type: the icon, the action labels and
 * which sections are visible. It then fills in the title, the two dates, the message with the
 * amount coloured in the theme colour, and the unread dot. Unread rows add their notification id
 * to a set that callers read with getNotificationIds and trim with removeNotificationId. Taps on
 * the contact, detail and delete controls go to a MessageActionListener together with the bean and
 * its bound position.
 */
package com.example.kingnew.myadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.R;
import com.example.kingnew.javabean.NewMsgListBean;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;
import com.example.kingnew.util.timearea.DateTimeUtil;

import java.util.HashSet;
import java.util.Set;

/** 新消息列表的适配器*/
public class NewMessageListAdapter extends BaseRecyclerAdapter<NewMsgListBean> {

    private Context context;
    private MessageActionListener listener;

    /**
     * Resolved once in the constructor so binds don't look up resources each time.
     */
    private int themeColor;

    /**
     * Created lazily on the first unread bind, so getNotificationIds returns null until an unread
     * row has been shown; as a set it keeps one entry per id however often a row is rebound.
     */
    private Set<Long> notificationIds;

    public NewMessageListAdapter(Context context){
        this.context = context;
        this.themeColor = context.getResources().getColor(R.color.the_theme_color);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_new_msg_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder1, final int position, final NewMsgListBean bean) {
        // Only holders made by onCreateItemViewHolder are filled; any other holder type is left as
        // is.
        if(holder1 instanceof MyViewHolder) {
            MyViewHolder holder = (MyViewHolder) holder1;
            // 设置item图标和按钮显示状态
            switch (bean.getOrderType()) {
                case 0:   // 联系人是供应商
                    holder.payAndRevIv.setImageResource(R.drawable.ic_msg_payment);
                    holder.contactsTv.setText("\u4f9b\u5e94\u5546\u5f80\u6765");
                    holder.accountDetailTv.setText("\u672c\u5355\u8be6\u60c5");
                    holder.contactsTv.setVisibility(View.VISIBLE);
                    holder.bottomDivider.setVisibility(View.VISIBLE);
                    holder.contactDetailLl.setVisibility(View.VISIBLE);
                    holder.contentDateTv.setVisibility(View.VISIBLE);

                    break;
                case 1:   // 联系人是客户
                    holder.payAndRevIv.setImageResource(R.drawable.ic_msg_receipts);
                    holder.contactsTv.setText("\u5ba2\u6237\u5f80\u6765");
                    holder.accountDetailTv.setText("\u672c\u5355\u8be6\u60c5");
                    holder.contactsTv.setVisibility(View.VISIBLE);
                    holder.bottomDivider.setVisibility(View.VISIBLE);
                    holder.contactDetailLl.setVisibility(View.VISIBLE);
                    holder.contentDateTv.setVisibility(View.VISIBLE);
                    break;
                case 2:   // VIP消息
                    holder.payAndRevIv.setImageResource(R.drawable.ic_msg_vip);
                    // 隐藏联系人和布局和账期布局
                    holder.contactDetailLl.setVisibility(View.GONE);
                    holder.contentDateTv.setVisibility(View.GONE);
                    break;
                // Types 3 through 7 share one layout: the icon and the detail action are shown,
                // and the contact action, divider and credit date are hidden.
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:   // 只显示单据详情
                    holder.payAndRevIv.setImageResource(R.drawable.ic_msg_revert);
                    holder.accountDetailTv.setText("\u5355\u636e\u8be6\u60c5");
                    holder.contactDetailLl.setVisibility(View.VISIBLE);
                    holder.contactsTv.setVisibility(View.GONE);
                    holder.bottomDivider.setVisibility(View.GONE);
                    holder.contentDateTv.setVisibility(View.GONE);
                    break;
            }
            // 标题
            holder.tipTv.setText(bean.getNotificationName());
            // 通知时间
            holder.tipDateTv.setText(DateTimeUtil.dateTimeMinuteFormat.format(bean.getNotifyDate()));
            // 赊账时间
            holder.contentDateTv.setText("\u8d4a\u8d26\u65f6\u95f4: " + DateTimeUtil.dateTimeMinuteFormat.format(bean.getOrderDate()));
            // 设置内容
            String content = bean.getMessage();
            String matchContent = bean.getAmount(); // 包含在内容中要改变颜色的字符串
            SpannableString spannableString = new SpannableString(content);
            // indexOf finds only the first match. Example: the message "Paid 50.00 today" with
            // amount "50.00" gives index 5 and end 10, so characters 5 to 9 are coloured. When the
            // amount does not appear, -1 skips the span.
            int matchindex = content.indexOf(matchContent);
            if (matchindex != -1) {
                int end = matchindex + matchContent.length();
                spannableString.setSpan(new ForegroundColorSpan(themeColor), matchindex, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.contentTv.setText(spannableString);// 改变颜色
            // 小红点
            if (bean.getIsRead() == 1) { // 已经读取
                //已读
                holder.redPointIv.setVisibility(View.GONE);
            } else {  // 未读
                //未读
                holder.redPointIv.setVisibility(View.VISIBLE);
                // Ids are collected at bind time, so only unread rows that have actually been
                // bound end up in the set.
                addNotificationId(bean.getNotificationId());
            }
            // 查看联系人
            holder.contactsTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onContactClick(bean, position);
                    }
                }
            });
            // 查看具体详情
            holder.accountDetailTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDetailClick(bean, position);
                    }
                }
            });
            // 删除消息
            holder.deleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDeleteClick(bean,position);
                    }
                }
            });
        }

    }

    // 设置消息操作的监听
    public void setListener(MessageActionListener listener){
        this.listener = listener;
    }

    public Set<Long> getNotificationIds() {
        return notificationIds;
    }

    /**
     * Boxed into a HashSet, which ignores an id that is already present.
     */
    public void addNotificationId(long notificationId) {
        if(notificationIds == null){
            notificationIds = new HashSet<>();
        }
        notificationIds.add(notificationId);
    }

    /**
     * Does nothing if no id has been recorded yet.
     */
    public void removeNotificationId(long notificationId) {
        if(notificationIds != null){
            notificationIds.remove(notificationId);
        }
    }

    // 控件监听事件---联系客户、查看详情、删除消息
    public interface MessageActionListener {
        /**
         * The position given to all three callbacks is the adapter position from when the row was
         * bound, not from when it was tapped.
         */
        void onContactClick(NewMsgListBean bean, int position);
        void onDetailClick(NewMsgListBean bean, int position);
        void onDeleteClick(NewMsgListBean bean, int position);
    }

    /**
     * Fields are package-visible because the generated ViewBinder assigns them directly.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.pay_and_rev_iv)
        ImageView payAndRevIv;
        @Bind(R.id.item_icon_iv)
        ImageView redPointIv;
        @Bind(R.id.tip_tv)
        TextView tipTv;
        @Bind(R.id.tip_date_tv)
        TextView tipDateTv;
        @Bind(R.id.delete_tv)
        TextView deleteTv;
        @Bind(R.id.content_tv)
        TextView contentTv;
        @Bind(R.id.content_date_tv)
        TextView contentDateTv;
        @Bind(R.id.whole_ll)
        RelativeLayout wholeLl;
        @Bind(R.id.contacts_tv)
        TextView contactsTv;
        @Bind(R.id.account_detail_tv)
        TextView accountDetailTv;
        @Bind(R.id.contact_detail_ll)
        LinearLayout contactDetailLl;
        @Bind(R.id.bottom_divider)
        View bottomDivider;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * Binds sent-message history records into RecyclerView rows through BaseRecyclerAdapter, which
 * hands each row its SMSHistoryBean. Each row shows three things. The first is the recipient names
 * joined by "、". The second is the creation time formatted with DateTimeUtil.dateFormat. The third
 * is a preview: the note as a bold black bracketed title, followed by the message content.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.R;
import com.example.kingnew.javabean.SMSHistoryBean;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;
import com.example.kingnew.util.timearea.DateTimeUtil;

import java.util.Date;
import java.util.List;

public class SMSHistoryAdapter extends BaseRecyclerAdapter<SMSHistoryBean> {
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, SMSHistoryBean data) {
        if (data != null) {
            MyViewHolder holder = (MyViewHolder) viewHolder;
            // Each name is followed by "、", so names [A, B] build "A、B、" and the last character is
            // cut below to give "A、B". An empty or null list gives an empty string.
            StringBuffer receivers = new StringBuffer("");
            List<String> names = data.getNames();
            if (!CollectionUtils.isEmptyCollection(names)) {
                for (String name : names) {
                    receivers.append(name).append("、");
                }
            }
            // drop the trailing separator
            String s = receivers.length() > 0 ? receivers.substring(0, receivers.length() - 1) : "";
            holder.receiverListTv.setText(s);
            // getCreateDate is taken as epoch milliseconds by the Date constructor.
            holder.timeTv.setText(DateTimeUtil.dateFormat.format(new Date(data.getCreateDate())));
            String title = "【" + data.getNote() + "】";
            String content = data.getContent();
            if(!TextUtils.isEmpty(title)){
                SpannableString stringTitle = MoneyFormatter.highlight(title, true, R.color.black, android.R.color.transparent, Typeface.BOLD);
                // setText replaces whatever a recycled view showed before, so the append below
                // adds the content right after the highlighted title rather than to old text.
                holder.contentPreviewTv.setText(stringTitle);
            }
            holder.contentPreviewTv.append(content);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the Context given to the constructor. Passing false lets RecyclerView
        // attach the row itself.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_msg_sent_history, parent, false));
    }

    public SMSHistoryAdapter(Context context) {
        this.context = context;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, SMSHistoryBean smsHistoryBean);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.receiver_list_tv)
        TextView receiverListTv;//收信人
        @Bind(R.id.time_tv)
        TextView timeTv;//发送时间
        @Bind(R.id.content_preview_tv)
        TextView contentPreviewTv;//发送内容预览
        View rootView;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            rootView = view;
        }
    }
}

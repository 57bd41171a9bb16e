/*
 * Shows a list of SMS template strings. Each row is a bold black signature placeholder followed by
 * the template text with that placeholder removed. Tapping a row reports the row's current adapter
 * position and the stripped template to the listener set through setOnItemClickListener, if one is
 * set.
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
import com.example.kingnew.util.MoneyFormatter;

import java.util.List;

public class SMSTemplateAdapter extends RecyclerView.Adapter<SMSTemplateAdapter.MyViewHolder> {
    private static final String SIGNATURE_PREFIX = "【短信签名】";
    /**
     * Must be non-null, since getItemCount and binding read it directly on every call.
     */
    private List<String> templates;
    private Context context;
    private OnTemplateClickListener clickListener;

    public SMSTemplateAdapter(List<String> templates, Context context) {
        this.templates = templates;
        this.context = context;
    }

    public interface OnTemplateClickListener {
        void onTemplateClick(View view, int position, String template);
    }

    public void setOnItemClickListener(OnTemplateClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_msg_template,parent,false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // replace removes every occurrence of the prefix, so "【短信签名】Hi" becomes "Hi". The prefix
        // is then drawn once at the start whether or not the template contained it.
        final String template = templates.get(position).replace(SIGNATURE_PREFIX,"");
        SpannableString signature = MoneyFormatter.highlight(SIGNATURE_PREFIX, true, R.color.black, android.R.color.transparent, Typeface.BOLD);
        holder.msgTemplateTv.setText(signature);
        if(!TextUtils.isEmpty(template)) holder.msgTemplateTv.append(template);
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickListener!=null){
                    // getAdapterPosition is read at click time, so the reported position follows
                    // later inserts or removals instead of the position captured at bind.
                    clickListener.onTemplateClick(view,holder.getAdapterPosition(),template);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return templates.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.msg_template_tv)
        TextView msgTemplateTv;//模板内容
        View rootView;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            this.rootView = view;
        }
    }
}

/*
 * Shows search results as a list of names with the current keyword highlighted, and passes taps on
 * a row to a registered listener. Binding runs each result's name through the keyword-highlighting
 * helper, renders the returned markup as HTML and attaches a click handler that redraws all rows
 * and then reports the tapped result. Every row shares one keyword, which changes only through
 * setKeyword.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.kingnew.R;
import com.example.kingnew.javabean.CommerceVagueBean;
import com.example.kingnew.util.FormatUtil;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;

public class ResultAdapter extends BaseRecyclerAdapter<CommerceVagueBean.ResultBean> {

    private Context context;
    private ResultClickListener itemClickListener;
    private CommerceVagueBean.ResultBean selectedResult;
    private String keyword;

    public ResultAdapter(Context context) {
        this.context = context;
        // Starts non-null so the highlight helper gets a string even before setKeyword is called.
        keyword = "";
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose, parent, false);
        return new ChooseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, final CommerceVagueBean.ResultBean result) {
        if (holder instanceof ChooseViewHolder) {
            ChooseViewHolder tempHolder = (ChooseViewHolder) holder;
            /**
             * 关键字抓取
             */
            StringBuffer stringBuffer = new StringBuffer("");
            // The helper is given a fresh buffer and returns one whose text is parsed as HTML on
            // the next line, so its markup shows as styled text.
            StringBuffer showStringBuffer = FormatUtil.TextViewUtil.highlightKeyword(result.getName(), keyword, stringBuffer);
            tempHolder.chooseText.setText(Html.fromHtml(showStringBuffer.toString()));
            // Set on each bind so a recycled row reports the result it currently shows.
            tempHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Without a listener a tap does nothing at all, and notifyDataSetChanged() is skipped too.
                    if (itemClickListener != null) {

                        notifyDataSetChanged();
                        itemClickListener.onItemClick(result);
                    }
                }
            });
        }
    }

    /**
     * 结果点击
     */
    public interface ResultClickListener {
        void onItemClick(CommerceVagueBean.ResultBean result);
    }

    /**
     * 设置关键字
     */
    public void setKeyword(String keyword) {
        // Only stores the keyword; rows already on screen keep the old highlight until they are
        // bound again, for example after notifyDataSetChanged.
        this.keyword = keyword;
    }

    /**
     * 设置结果点击监听
     */
    public void setOnItemClickListener(ResultClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * 自定义ViewHolder
     */
    class ChooseViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout contentLayout;
        private TextView chooseText;

        public ChooseViewHolder(View itemView) {
            super(itemView);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.content_ll);
            chooseText = (TextView) itemView.findViewById(R.id.choose_tv);
        }
    }
}

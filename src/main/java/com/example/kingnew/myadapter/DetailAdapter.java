/*
 * Supplies RecyclerView rows stored as key-value maps, together with the header ids and header
 * views for a sticky-header decoration. appendSections and replaceSections flatten a list of
 * TableData sections into a single row list. getHeaderId turns the nearest "date" found at or
 * above a position into a header id. bindHeader writes the date held by the row at the given
 * position into the header. Row binding reads the keys totalAmount, Name, orderDate, show_pic and
 * goodsInfo.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.R;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

/**
 * Flat row list shown under sticky date headers; the StickyHeaderAdapter methods supply header ids, header
 * holders and header binding.
 */
public class DetailAdapter extends BaseRecyclerAdapter<Map<String, Object>>
        implements StickyHeaderAdapter {

    private LayoutInflater inflater;
    private Context        context;
    private int grayColor;
    private int normalColor;
    private int infoColor;

    public DetailAdapter(Context context) {
        this.context = context;
        // Rows and headers are inflated from this context, not from the parent's context.
        this.inflater = LayoutInflater.from(context);
        grayColor = context.getResources().getColor(R.color.list_text_gray_color);
        normalColor = context.getResources().getColor(R.color.list_text_normal_color);
        infoColor = 0xff999999;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View rootView = inflater.inflate(R.layout.activity_goodsoutliststyle, parent, false);
        return new MyViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position, Map<String, Object> map) {
        if (map == null) {
            return;
        }
        MyViewHolder holder = (MyViewHolder) h;
        // Each key is optional. If a row map lacks a key, that view keeps whatever it showed for
        // the previous row bound to this holder.
        if (map.containsKey("totalAmount")) {
            holder.totalAmountTv.setText(map.get("totalAmount").toString());
        }
        if (map.containsKey("Name")) {
            holder.nameTv.setText(map.get("Name").toString());

        }
        if (map.containsKey("orderDate")) {
            holder.orderDateTv.setText(map.get("orderDate").toString());
        }
        if (map.containsKey("show_pic")) {
            holder.picIv.setImageResource((Integer) map.get("show_pic"));
            // The yichexiao picture grays all four texts. Any other show_pic value restores the
            // normal colors, with infoTv getting infoColor instead of normalColor.
            if ((Integer) map.get("show_pic") == R.drawable.yichexiao) {
                holder.totalAmountTv.setTextColor(grayColor);
                holder.nameTv.setTextColor(grayColor);
                holder.orderDateTv.setTextColor(grayColor);
                holder.infoTv.setTextColor(grayColor);
            } else {
                holder.totalAmountTv.setTextColor(normalColor);
                holder.nameTv.setTextColor(normalColor);
                holder.orderDateTv.setTextColor(normalColor);
                holder.infoTv.setTextColor(infoColor);
            }
        }
        String goodsInfo = "";
        if (map.containsKey("goodsInfo")) {
            // A goodsInfo key that is present but null counts as empty.
            if (map.get("goodsInfo") != null) {
                goodsInfo = map.get("goodsInfo").toString();
            }
        }
        holder.infoTv.setText(goodsInfo);
        // infoTv and orderDateTv share one slot: when goods info is present the date line is
        // hidden, and when it is absent the date line shows.
        if (TextUtils.isEmpty(goodsInfo)) {
            holder.infoTv.setVisibility(View.GONE);
            holder.orderDateTv.setVisibility(View.VISIBLE);
        } else {
            holder.infoTv.setVisibility(View.VISIBLE);
            holder.orderDateTv.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // The decoration calls this method and the next one. The cast in onBindHeaderViewHolder
        // holds because this method only returns HeaderViewHolder.
        return createHeaderHolder(parent);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        this.bindHeader((HeaderViewHolder) viewHolder, position);
    }


    /**
     * Rows from all sections are joined in order and appended. A null or empty section list is
     * ignored.
     */
    public void appendSections(List<TableData> sections) {
        if (sections == null || sections.size() <= 0) {
            return;
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (TableData section : sections) {
            list.addAll(section.getRows());
        }
        addData(list);
    }

    /**
     * Rows from all sections are joined in order and replace the current data. A null or empty
     * section list leaves the old rows in place.
     */
    public void replaceSections(List<TableData> sections) {
        if (sections == null || sections.size() <= 0) {
            return;
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (TableData section : sections) {
            list.addAll(section.getRows());
        }
        setData(list);
    }

    @Override
    public void addData(List<Map<String, Object>> list) {
        // This only delegates to BaseRecyclerAdapter.addData.
        super.addData(list);
    }

    /**
     * 拿到日期，同一日期的行使用由日期得出的同一个header id，没有日期的行沿用上一行的header id
     */
    @Override
    public long getHeaderId(int position) {
        if (position < 0 || CollectionUtils.isEmptyCollection(dataList)) {
            // Negative positions and an empty list return -1; positions past the end take the id
            // of the last row.
            return -1;
        } else if (position > dataList.size() - 1) {
            position = dataList.size() - 1;
        }
        // The id follows the date, not the call order, so a header cached for an id still shows
        // the right date after the list is reloaded.
        for (int i = position; i >= 0; i--) {
            try {
                Map<String, Object> map = dataList.get(i);
                if (map != null) {
                    // The first row at or above the position that has a "date" key decides the id.
                    // Masking with 0xffffffffL makes the signed hash a non-negative long, so -1
                    // becomes 4294967295. That keeps a real id from matching the -1 returned for
                    // an empty list.
                    if (map.containsKey("date")) {
                        return map.get("date").toString().hashCode() & 0xffffffffL;
                    }
                }
            } catch (Exception e) {
            }
        }
        // 0 is returned when no row at or above the position has a date.
        return 0;
    }

    public HeaderViewHolder createHeaderHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_company_head, parent, false);
        return new HeaderViewHolder(view);
    }

    public void bindHeader(HeaderViewHolder holder, int position) {
        // Only the row at this exact position is read. Positions past the end, or a row without a
        // "date" key, leave the header showing its previous text.
        if (dataList == null || dataList.size() <= position) {
            return;
        }
        Map<String, Object> map = dataList.get(position);
        if (map.containsKey("date")) {
            holder.titleTv.setText(map.get("date").toString());
        }
    }


    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView titleTv;

        HeaderViewHolder(View itemView) {
            super(itemView);
            // The title is found with findViewById once, when the header holder is created.
            titleTv = (TextView) itemView.findViewById(R.id.title);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.totalAmount)
        TextView totalAmountTv;
        @Bind(R.id.item_title_id)
        TextView nameTv;
        @Bind(R.id.item_subtitle_id)
        TextView orderDateTv;
        @Bind(R.id.show_pic)
        ImageView picIv;
        @Bind(R.id.goods_item_info)
        TextView    infoTv;//商品简单描述
        @Bind(R.id.divider)
        View        divider;
        /**
         * This field holds the same view that super stores in RecyclerView.ViewHolder's own
         * itemView field.
         */
        View itemView;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
            // Every row shows its divider, and binding never changes it afterwards.
            divider.setVisibility(View.VISIBLE);
        }
    }
}

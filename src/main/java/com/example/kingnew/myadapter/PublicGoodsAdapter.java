/*
 * Lists goods with a name, a company and an optional packing-unit label, and lets the user pick
 * one with a radio icon. The chosen item is held as an object and matched to rows by goods id, so
 * the mark follows the item rather than a row index. A tap stores the item, rebinds all rows so
 * only the new choice shows the selected icon, and then reports the item to the listener.
 */
package com.example.kingnew.myadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kingnew.R;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;

import me.torravel.dian.LocalPublicGoods;

public class PublicGoodsAdapter extends BaseRecyclerAdapter<LocalPublicGoods> {

    private OnGoodsSelectedListener listener;
    /**
     * Stays null until the first tap, so every row shows the unselected icon at first.
     */
    private LocalPublicGoods selectedGoods;
    private Context context;

    public PublicGoodsAdapter(Context context) {
        this.context = context;
    }

    public void setOnGoodsSelectedListener(OnGoodsSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_publicgods_item, parent, false);
        return new GoodsViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position, final LocalPublicGoods item) {
        if (holder1 instanceof GoodsViewHolder) {
            GoodsViewHolder holder = (GoodsViewHolder)holder1;

            // Both units must be non-empty; for example, subunit "bag" and primary unit "box" give
            // "(bag/box)". The else branch clears the text so a recycled row doesn't keep the
            // previous unit.
            if (!TextUtils.isEmpty(item.getPrimaryunit()) && !TextUtils.isEmpty(item.getSubunit())) {
                holder.unitView.setText("(" + item.getSubunit() + "/" + item.getPrimaryunit() + ")");
            } else {
                holder.unitView.setText("");
            }
            holder.nameView.setText(item.getGoodsname());
            holder.subtitleView.setText(item.getCompanyname());

            // The ids are compared with equals called on the selected item's id, so selectedGoods
            // must have a non-null goods id once it is set.
            if (selectedGoods != null && selectedGoods.getGoodsid().equals(item.getGoodsid())) {
                holder.selectedIcon.setImageResource(R.drawable.ic_radio_sel);
            } else {
                holder.selectedIcon.setImageResource(R.drawable.ic_radio_nor1);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedGoods = item;
                    notifyDataSetChanged();
                    // The listener is called without a null check, so it must be set before rows
                    // can be tapped.
                    listener.onGoodsSelected(item);
                }
            });
        }
    }

    class GoodsViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView subtitleView;
        TextView unitView;
        ImageView selectedIcon;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView)itemView.findViewById(R.id.title_name);
            subtitleView = (TextView)itemView.findViewById(R.id.sub_title);
            unitView = (TextView)itemView.findViewById(R.id.packing_unit);
            selectedIcon = (ImageView)itemView.findViewById(R.id.is_selected);
        }
    }

    public interface OnGoodsSelectedListener {
        void onGoodsSelected(LocalPublicGoods item);
    }
}

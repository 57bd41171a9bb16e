/*
 * Shows bill types as a single-choice list and highlights each item whose isSelected flag is set.
 * The selected field remembers the last selected item seen during binding or clicking. A click
 * moves the flag from that item to the tapped one, redraws the whole list and reports the choice
 * to BillTypeListener. getSelected gives callers the current choice.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.kingnew.R;
import com.example.kingnew.javabean.BillTypeBean;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;

public class BillTypeAdapter extends BaseRecyclerAdapter<BillTypeBean> {

	private Context context;

	/**
	 * Set while a selected item is being bound and on each click. It is null until one of those
	 * happens, so getSelected can return null.
	 */
	private BillTypeBean selected;

	private BillTypeListener listener;

	public BillTypeAdapter(Context context) {
		this.context = context;
		}

	@Override
	public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_billtype, parent, false);
		return new BillTypeViewHolder(view);
		}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder_, int position, final BillTypeBean item) {
		if (holder_ instanceof BillTypeViewHolder) {
			BillTypeViewHolder holder = (BillTypeViewHolder) holder_;
			holder.typeTv.setText(item.getType());
			// If several items carry the flag, the last one bound becomes the selected item.
			if(item.isSelected()){
				selected=item;
				holder.contentLl.setBackgroundResource(R.drawable.btn_round_red);
				holder.typeTv.setTextColor(context.getResources().getColor(R.color.the_theme_color));
				holder.selectedIv.setImageResource(R.drawable.ic_round_red);
			}else{
				holder.contentLl.setBackgroundResource(R.drawable.btn_round_red_disable);
				holder.typeTv.setTextColor(context.getResources().getColor(R.color.sub_textcolor));
				holder.selectedIv.setImageResource(R.drawable.ic_round_gray);
			}
			holder.contentLl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(selected!=null){
						// Items are compared by their type string, so tapping the type that is
						// already selected does nothing and sends no callback.
						if(!selected.getType().equals(item.getType())){
							selected.setIsSelected(false);
							item.setIsSelected(true);
							selected=item;
							// Rebinding all rows clears the old item's highlight and draws the new
							// one.
							notifyDataSetChanged();

							if(listener!=null){
								listener.onSelected(position, item);
								}

							}

						}else{
						// When nothing is selected yet, the tapped item is selected and no other
						// flag is cleared.
						item.setIsSelected(true);
						selected=item;

						notifyDataSetChanged();

						if(listener!=null){
							listener.onSelected(position, item);
							}
						}
					}
				});
			}
		}

	class BillTypeViewHolder extends RecyclerView.ViewHolder {
		private LinearLayout contentLl;
		private TextView typeTv;
		private ImageView selectedIv;

		public BillTypeViewHolder(View itemView) {
			super(itemView);
			this.contentLl = (LinearLayout) itemView.findViewById(R.id.content_ll);
			this.typeTv = (TextView) itemView.findViewById(R.id.type_tv);
			this.selectedIv = (ImageView) itemView.findViewById(R.id.is_selected_iv);
			}
		}

	public void setListener(BillTypeListener listener) {
		this.listener = listener;
		}

	public interface BillTypeListener {
		void onSelected(int position, BillTypeBean item);
		}

	/**
	 * Returns null if no selected item has been bound or clicked yet.
	 */
	public BillTypeBean getSelected() {
		return selected;
		}
	}

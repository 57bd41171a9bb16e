/*
 * Lists VipTipBean entries as rows that show each entry's name with its description below. Each
 * holder inflates item_viptype once, and binding fills its two text views.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.kingnew.R;
import com.example.kingnew.javabean.VipTipBean;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;

public class VipTipAdapter extends BaseRecyclerAdapter<VipTipBean> {

	private Context context;

	private VipTipBean tip;

	public VipTipAdapter(Context context) {
		this.context = context;
		}

	@Override
	public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_viptype, parent, false);
		return new VipTipViewHolder(view);
		}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder_, int position, final VipTipBean item) {
		// Any holder that is not a VipTipViewHolder is left unchanged.
		if (holder_ instanceof VipTipViewHolder) {
			VipTipViewHolder holder = (VipTipViewHolder) holder_;
			holder.nameTv.setText(item.getName());
			holder.tipTv.setText(item.getDescription());
			}
		}

	/**
	 * Looks up the name and description views once per inflated row.
	 */
	class VipTipViewHolder extends RecyclerView.ViewHolder {
		private TextView nameTv;
		private TextView tipTv;

		public VipTipViewHolder(View itemView) {
			super(itemView);
			this.nameTv = (TextView) itemView.findViewById(R.id.vip_name_tv);
			this.tipTv = (TextView) itemView.findViewById(R.id.vip_tip_tv);
			}
		}
	}

/*
 * Lists CommerceVagueBean.ResultBean results by name and passes each tapped item to
 * ChooseListener. No selection state is changed in binding or clicking. A tap only redraws the
 * list and hands the item to the listener.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.kingnew.R;
import com.example.kingnew.javabean.CommerceVagueBean;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;

public class ChooseAdapter extends BaseRecyclerAdapter<CommerceVagueBean.ResultBean> {

	private Context context;

	private ChooseListener listener;

	private CommerceVagueBean.ResultBean selectedItem;

	public ChooseAdapter(Context context) {
		this.context = context;
		}

	public void setListener(ChooseListener listener) {
		this.listener = listener;
		}

	@Override
	public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose, parent, false);
		return new ChooseViewHolder(view);
		}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder_, int position, final CommerceVagueBean.ResultBean item) {
		if (holder_ instanceof ChooseViewHolder) {
			ChooseViewHolder holder = (ChooseViewHolder) holder_;
			// Only the name is shown; no other field of the item is read here.
			holder.chooseTv.setText(item.getName());
			// The listener is read at tap time, so it may be set after the rows are bound.
			holder.contentLl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(listener!=null){
						// notifyDataSetChanged() is called before the callback and only when a listener is set, so
						// without a listener a tap does nothing at all.
						notifyDataSetChanged();
						listener.onChoose(item);
						}
					}
				});
			}
		}

	/**
	 * Looks up the clickable row layout and its name view once per inflated row.
	 */
	class ChooseViewHolder extends RecyclerView.ViewHolder {
		private LinearLayout contentLl;
		private TextView chooseTv;

		public ChooseViewHolder(View itemView) {
			super(itemView);
			this.contentLl = (LinearLayout) itemView.findViewById(R.id.content_ll);
			this.chooseTv = (TextView) itemView.findViewById(R.id.choose_tv);
			}
		}

	/**
	 * Receives the ResultBean bound to the tapped row.
	 */
	public interface ChooseListener {
		void onChoose(CommerceVagueBean.ResultBean item);
		}
	}

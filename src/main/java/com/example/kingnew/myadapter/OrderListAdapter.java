/*
 * Feeds a ListView with orders grouped into sections by flattening a list of TableData groups into
 * one run of positions, where the first slot of each group is a title that can't be clicked and
 * the rest are order rows. getCount sums the groups' row counts, and getItemViewType and getItem
 * both walk the groups, adding up counts, to find the group a position falls in. getView picks one
 * of two layouts by type, reuses recycled views of that type and fills order rows from a map of
 * named values. It greys out rows whose picture is one particular drawable.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kingnew.R;

import java.util.ArrayList;
import java.util.Map;

public class OrderListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Replaced wholesale by setItems; it may be null, in which case the list is empty.
	 */
	private ArrayList<TableData> items;
	private LayoutInflater inflater;

	private static final int titleViewType = 0;
	private static final int itemViewType = 1;
	private int detailColor;
	private int grayColor;
	private int normalColor;
	public OrderListAdapter(Context context,
			ArrayList<TableData> items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
		// Colours are read once here so getView does not look them up for every row.
		grayColor = this.context.getResources().getColor(R.color.list_text_gray_color);
		normalColor = this.context.getResources().getColor(R.color.list_text_normal_color);
		detailColor = 0xff999999;
	}

	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
	 */
	public void setItems(ArrayList<TableData> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		int count = 0;
		if (items != null) {
			for (TableData tableData : items) {
				// Each group's row count includes its title slot, since getItemViewType treats the
				// group's first position as the title. Example: groups of 3 and 2 rows give 5
				// positions, with titles at 0 and 3.
				count = count + tableData.getRowCount();
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		if (items == null || position < 0 || position > getCount()) {
			return null;
		}

		int tempCount = 0;
		for (TableData itemData : items) {
			int rowCount = itemData.getRowCount();
			// Offset of the position inside the current group. Example: position 4 with groups of
			// 3 and 2 gives 4 - 3 = 1 in the second group, which is not a title, so getRow(1) is
			// returned.
			int itemPosition = position - tempCount;
			if (itemPosition < rowCount) {
				if (getItemViewType(position) == titleViewType) {
					return itemData.getTitle();
				} else {
					return itemData.getRow(itemPosition);
				}
			}
			tempCount = tempCount + rowCount;
		}

		return null;
	}

	@Override
	public int getItemViewType(int position) {
		if (items == null || position < 0 || position > getCount()) {
			return itemViewType;
		}

		int tempCount = 0;
		for (TableData itemData : items) {
			int rowCount = itemData.getRowCount();
			int itemPosition = position - tempCount;
			// A position is a title only when it falls exactly on a group's starting offset.
			if (itemPosition == 0) {
				return titleViewType;
			}
			tempCount = tempCount + rowCount;
		}

		return itemViewType;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		// Because getViewTypeCount returns 2, the ListView hands back a convertView of the same
		// type, so each branch can rely on the recycled layout.
		switch (type) {
		case titleViewType:
			if (convertView == null) {
				convertView = this.inflater.inflate(R.layout.adapter_list_item_title, null);
			}
			TextView textView = (TextView) convertView.findViewById(R.id.item_title_id);
			textView.setText((String) getItem(position));
			break;
		case itemViewType:
			@SuppressWarnings("unchecked")
			Map<String, Object> itemData = (Map<String, Object>) getItem(position);
			OrderViewHolder orderViewHode;
			if(convertView == null){
				convertView = this.inflater.inflate(R.layout.activity_goodsoutliststyle, null);
				orderViewHode = new OrderViewHolder();
				orderViewHode.subtitleView = (TextView) convertView.findViewById(R.id.item_subtitle_id);
				orderViewHode.titleView = (TextView) convertView.findViewById(R.id.item_title_id);
				orderViewHode.amountView = (TextView) convertView.findViewById(R.id.totalAmount);
				orderViewHode.picView = (ImageView) convertView.findViewById(R.id.show_pic);
				orderViewHode.infoView = (TextView) convertView.findViewById(R.id.goods_item_info);
				
				convertView.setTag(orderViewHode);
			}else{
				orderViewHode = (OrderViewHolder) convertView.getTag();
			}
			
			orderViewHode.subtitleView.setText(itemData.get("orderDate").toString());
			orderViewHode.titleView.setText(itemData.get("Name").toString());
			orderViewHode.amountView.setText(itemData.get("totalAmount").toString());
			orderViewHode.picView.setImageResource((Integer) itemData.get("show_pic"));

			// Both branches set visibility because a recycled row may carry the other state; when
			// goods info is present, the info line takes the place of the date subtitle.
			if(itemData.get("goodsInfo")!=null){
				orderViewHode.infoView.setText(itemData.get("goodsInfo").toString());
				orderViewHode.infoView.setVisibility(View.VISIBLE);
				orderViewHode.subtitleView.setVisibility(View.GONE);
			}else{
				orderViewHode.infoView.setText("");
				orderViewHode.infoView.setVisibility(View.GONE);
				orderViewHode.subtitleView.setVisibility(View.VISIBLE);
			}
			 
			// Every text colour is set in both branches, for the same reason of recycled rows.
			if((Integer) itemData.get("show_pic") == R.drawable.yichexiao){
				orderViewHode.subtitleView.setTextColor(grayColor);
				orderViewHode.titleView.setTextColor(grayColor);
				orderViewHode.amountView.setTextColor(grayColor);
				orderViewHode.infoView.setTextColor(grayColor);
			}else{
				orderViewHode.subtitleView.setTextColor(normalColor);
				orderViewHode.titleView.setTextColor(normalColor);
				orderViewHode.amountView.setTextColor(normalColor);
				orderViewHode.infoView.setTextColor(detailColor);
			}
			break;
		default:
			break;
		}

		return convertView;
	}
	
	private class OrderViewHolder{
		TextView titleView;
		TextView subtitleView;
		TextView amountView;
		ImageView picView;
		TextView infoView;
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		if (getItemViewType(position) == titleViewType) {
			return false;
		}

		return true;
	}

	
}

/*
 * Lists the user's stores with a name, role suffix, address, contact and creation time. It marks
 * as selected the current app store or the id set through setSelectedStoreId. The readOnly and
 * isSelectMode flags, fixed in the constructor, decide whether owners get an edit button. Taps on
 * the select area and on the edit button go to the listener as separate events, and the adapter
 * itself never changes the selection. Binding a selected row can also save that store's info when
 * AppState has no current store yet, so rendering has a side effect on shared app state.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.kingnew.R;
import com.example.kingnew.javabean.UserLoginBean;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ChineseTextUtil;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;
import com.example.kingnew.util.timearea.DateTimeUtil;

public class StoreListAdapter extends BaseRecyclerAdapter<UserLoginBean.StoresBean> {

    private boolean readOnly = false;
    private boolean isSelectMode=false;
    private String selectedStoreId= "";
    private OnStoreClickListener listener;
    private Context context;

    public StoreListAdapter(Context context, boolean readOnly, boolean isSelectMode) {
        this.context = context;
        this.readOnly = readOnly;
        this.isSelectMode = isSelectMode;
    }

    public void setOnStoreClickListener(OnStoreClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_store_item, parent, false);
        return new StoreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position, final UserLoginBean.StoresBean item) {
        if (holder1 instanceof StoreViewHolder) {
            StoreViewHolder holder = (StoreViewHolder)holder1;
            // A fallback label, replaced only when the name is non-empty and not equal to the
            // placeholder value stored in the data.
            String name = "店铺名: 未设置";
            if (!TextUtils.isEmpty(item.getName()) && !item.getName().equals("未填写")) {
                name = item.getName();
            }

            if (TextUtils.isEmpty(item.getContactInfo())) {
                holder.contactView.setText("联系方式: 未设置");
            } else {
                holder.contactView.setText("联系方式: " + item.getContactInfo());
            }
            // Long.valueOf throws NumberFormatException if the create date is null or not a
            // decimal number string, so each store must carry a numeric create date.
            holder.dateView.setText("创建时间: " + DateTimeUtil.dateTimeMinuteFormat.format(Long.valueOf(item.getCreateDate())));
            // Hidden by default on each bind, since a recycled holder may keep an owner row's
            // visible button.
            holder.editButton.setVisibility(View.GONE);
            holder.dividerView.setVisibility(View.GONE);

            if (ChineseTextUtil.isOrganizationOwner(item)) {
                holder.titleView.setText(name + "(店主)");

                // The edit button shows only for an owner when the list is neither read-only nor
                // in select mode; rows that fail the owner check never get it.
                if (!readOnly && !isSelectMode) {
                    holder.editButton.setVisibility(View.VISIBLE);
                    holder.dividerView.setVisibility(View.VISIBLE);
                }
            } else {
                holder.titleView.setText(name + "(店员)");
            }

            String address = ChineseTextUtil.getFullAddress(item);
            if (!TextUtils.isEmpty(address)) {
                holder.subtitleView.setText(address);
            } else {
                holder.subtitleView.setText("店铺地址: 未设置");
            }
            // Marked as selected when it is the current store or the one chosen in this list
            if (!TextUtils.isEmpty(item.getStoreId()) && (item.getStoreId().equals(AppState.storeId)||(item.getStoreId().equals(selectedStoreId)))) {
                if (AppState.currentStore == null) {
                    // Runs during binding, for each matching row drawn while AppState.currentStore
                    // is still null.
                    ChineseTextUtil.saveStoreInfo(context, item);
                }
                holder.selectedIcon.setImageResource(R.drawable.ic_radio_sel);
            } else {
                holder.selectedIcon.setImageResource(R.drawable.ic_radio_nor1);
            }

            // Only the select area, not the whole row, reacts to taps for selection.
            holder.selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onStoreSelected(item);
                    }
                }
            });

            holder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onStoreEdit(item);
                    }
                }
            });
        }
    }

    class StoreViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView subtitleView;
        TextView contactView;
        TextView dateView;
        ImageView selectedIcon;
        TextView editButton;
        RelativeLayout selectLayout;
        private View dividerView;

        public StoreViewHolder(View itemView) {
            super(itemView);
            subtitleView = (TextView)itemView.findViewById(R.id.item_subtitle);
            titleView = (TextView)itemView.findViewById(R.id.item_title);
            selectedIcon = (ImageView)itemView.findViewById(R.id.is_selected);
            contactView = (TextView)itemView.findViewById(R.id.item_subsubtitle);
            editButton = (TextView)itemView.findViewById(R.id.edit_btn);
            selectLayout = (RelativeLayout)itemView.findViewById(R.id.select_store_ll);
            dividerView = itemView.findViewById(R.id.divider_bottom);
            dateView = (TextView)itemView.findViewById(R.id.date_tv);
        }
    }

    public interface OnStoreClickListener {
        void onStoreSelected(UserLoginBean.StoresBean store);
        void onStoreEdit(UserLoginBean.StoresBean store);
    }

    public void setSelectedStoreId(String selectedStoreId) {
        // No redraw is triggered here; call notifyDataSetChanged afterwards for the marks to
        // update.
        this.selectedStoreId=selectedStoreId;
    }
}

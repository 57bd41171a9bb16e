/*
 * Lists suppliers with their name, a contact line, and advance and payable amounts, inside a
 * swipe-menu row that offers enable/disable, contacts and accounting actions. Colors are resolved
 * once in the constructor. onBindViewHolder picks the colors from the supplier's status and
 * amounts and sets the enable button's label. Each action is forwarded to SupplierActionListener,
 * and the contacts and accounting actions are shown and wired only while hideAccounting is false.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.R;
import com.example.kingnew.javabean.SupplierListBean;
import com.example.kingnew.myview.SwipeMenuLayout;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;
import com.example.kingnew.util.MoneyFormatter;

public class SupplierListAdapter extends BaseRecyclerAdapter<SupplierListBean.SupplierItemBean> {
    private SupplierActionListener listener;
    /**
     * Read at bind time. setHideAccounting does not refresh the list, so a change affects only
     * rows bound after it.
     */
    private boolean hideAccounting = false;
    private Context context;
    private int normalTextColor;
    private int grayTextColor;
    private int themeColor;
    private int grayNormalColor;

    public SupplierListAdapter(Context context,boolean hideAccounting) {
        this.context=context;
        this.hideAccounting=hideAccounting;

        // Looked up once so that binding does not read resources for each row.
        normalTextColor = context.getResources().getColor(R.color.list_text_normal_color);
        grayTextColor = context.getResources().getColor(R.color.list_text_gray_color);
        themeColor = context.getResources().getColor(R.color.the_theme_color);
        grayNormalColor=context.getResources().getColor(R.color.textcolor_gray_normal);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_supplier_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder_, int position, final SupplierListBean.SupplierItemBean item) {
        if (holder_ instanceof MyViewHolder) {
            final MyViewHolder holder = (MyViewHolder) holder_;
            holder.userNameTv.setText(item.getSupplierName());
            // Joins the store user name and the screen name with a colon. For example, a user name
            // A and a screen name B give "A: B".
            holder.contactInfoTv.setText(item.getStoreUserName()+": "+item.getScreenName());
            // Both amounts are formatted by MoneyFormatter and end with the 元 unit text.
            holder.prepayNumTv.setText("预付款: "+ MoneyFormatter.formatAmount(item.getAdvanceAccount())+" 元");
            holder.payableNumTv.setText("应付款: "+ MoneyFormatter.formatAmount(item.getPayableAccount())+" 元");
            // Status 1 is the only active value. Active rows highlight amounts above zero in the
            // theme color, while any other status grays all four texts.
            if (item.getStatus()==1){//正常供应商
                holder.userNameTv.setTextColor(normalTextColor);
                holder.contactInfoTv.setTextColor(normalTextColor);

                // Only a balance strictly above zero is highlighted; zero or a negative balance
                // keeps the normal color.
                if (item.getAdvanceAccount()>0){
                    holder.prepayNumTv.setTextColor(themeColor);
                }else{
                    holder.prepayNumTv.setTextColor(normalTextColor);
                }

                if (item.getPayableAccount()>0){
                    holder.payableNumTv.setTextColor(themeColor);
                }else{
                    holder.payableNumTv.setTextColor(normalTextColor);
                }

                // The button offers the opposite of the current state: 停用 on active rows and 启用 on
                // all others.
                holder.enableBtn.setText("停用");
            }else{
                holder.userNameTv.setTextColor(grayTextColor);
                holder.contactInfoTv.setTextColor(grayTextColor);
                holder.prepayNumTv.setTextColor(grayTextColor);
                holder.payableNumTv.setTextColor(grayTextColor);

                holder.enableBtn.setText("启用");
            }

            holder.wholeLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null){
                        listener.onItemClick(item);
                    }
                }
            });

            holder.enableBtn.setVisibility(View.VISIBLE);
            holder.enableBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null){
                        // The holder is passed so the listener can work on this row's views, such
                        // as its public swipeMenuLayout.
                        listener.onEnableClick(holder,item,position);
                    }
                }
            });

            // The two extra actions are hidden or shown together. When shown, their click
            // listeners are replaced on every bind so they capture the current item and position.
            if (hideAccounting){
                holder.accountingTv.setVisibility(View.GONE);
                holder.contactsTv.setVisibility(View.GONE);
            }else{
                holder.contactsTv.setVisibility(View.VISIBLE);
                holder.contactsTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener!=null){
                            listener.onContactsClick(item,position);
                        }
                    }
                });

                holder.accountingTv.setVisibility(View.VISIBLE);
                holder.accountingTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener!=null){
                            listener.onAccountingClick(item,position);
                        }
                    }
                });
            }
        }
    }

    public void setListener(SupplierActionListener listener) {
        this.listener = listener;
    }

    public void setHideAccounting(boolean hideAccounting) {
        this.hideAccounting = hideAccounting;
    }

    public interface SupplierActionListener{
        void onItemClick(SupplierListBean.SupplierItemBean item);
        void onContactsClick(SupplierListBean.SupplierItemBean item,int position);
        /**
         * Besides the item and position, it receives the row's holder so its views can be changed
         * directly.
         */
        void onEnableClick(MyViewHolder holder,SupplierListBean.SupplierItemBean item,int position);
        void onAccountingClick(SupplierListBean.SupplierItemBean item,int position);
    }

    /**
     * ButterKnife.bind in the constructor fills the annotated fields, so they are usable only
     * after that call. swipeMenuLayout is public so listeners outside the adapter can reach it.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.user_name_tv)
        TextView userNameTv;
        @Bind(R.id.contact_info_tv)
        TextView contactInfoTv;
        @Bind(R.id.prepay_num_tv)
        TextView prepayNumTv;
        @Bind(R.id.payable_num_tv)
        TextView payableNumTv;
        @Bind(R.id.contacts_tv)
        TextView contactsTv;
        @Bind(R.id.accounting_tv)
        TextView accountingTv;
        @Bind(R.id.enable_btn)
        TextView enableBtn;
        @Bind(R.id.swipe_menu_layout)
        public SwipeMenuLayout swipeMenuLayout;
        @Bind(R.id.whole_ll)
        LinearLayout wholeLl;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}

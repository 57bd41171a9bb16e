/*
 * Shows store members in a RecyclerView, where each row gets a display name and a role label.
 * setMembers replaces the backing list and refreshes every row. Until it is called, getItemCount
 * reports zero, so onBindViewHolder never reads a null list. Row taps go to an optional
 * InsiderClickListener, which must be set before rows are bound because the click handler is only
 * attached while binding.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.R;
import com.example.kingnew.javabean.StoreMemberBean;

import java.util.ArrayList;

/**
 * 店铺成员的适配器
 */
public class InsiderAdapter extends RecyclerView.Adapter<InsiderAdapter.MyViewHolder> {

    /**
     * Receives the tapped row view and the row's layout position at the moment of the tap.
     */
    public interface  InsiderClickListener{
        void onItemClick(View view, int postion);
    }

    private Context context;
    /**
     * Stored as given, so the adapter reads whatever the caller's list holds at the next bind.
     */
    private ArrayList<StoreMemberBean> members;
    private InsiderClickListener listener;

    public  InsiderAdapter(Context context){
        this.context = context;
    }

    public void setMembers(ArrayList<StoreMemberBean> members){
        this.members = members;
        notifyDataSetChanged();
    }

    public void setListener(InsiderClickListener listener){
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_assistant_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // A null bean writes nothing, so a recycled holder keeps the text from the item it showed
        // before.
        StoreMemberBean bean = members.get(position);
        if(bean!=null){
            String name  = bean.getName();
            // An empty name, or a name equal to this fixed placeholder string, falls back to the
            // screen name.
            if(TextUtils.isEmpty(name) || name.equals("\u672a\u586b\u5199")){
                name = bean.getScreenName();
            }
            holder.mInsiderName.setText(name);
            String type = bean.getType();
            // An empty type leaves the flag text from the holder's previous binding; "Owner" is
            // matched case-sensitively and any other non-empty type gets the second label.
            if(!TextUtils.isEmpty(type)){
                if(type.equals("Owner")){
                    holder.mInsiderFlag.setText("\u5e97\u4e3b");
                }else{
                    holder.mInsiderFlag.setText("\u5e97\u5458");
                }
            }
        }
        // With no listener nothing is attached, and a recycled holder keeps any handler set in an
        // earlier bind.
        if(listener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The position is read at tap time rather than captured at bind time, so it
                    // stays correct after rows move without a rebind.
                    int position = holder.getLayoutPosition();
                    listener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return members!=null?members.size():0 ;
    }

    class MyViewHolder extends  RecyclerView.ViewHolder{
        @Bind(R.id.insider_name)
        TextView mInsiderName;
        @Bind(R.id.insider_flag)
        TextView mInsiderFlag;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}

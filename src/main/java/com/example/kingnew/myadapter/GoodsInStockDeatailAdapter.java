/*
 * Binds rows of stock-movement records. Each row shows a type name built from the record's type,
 * status and user name, a quantity signed according to the type, and a creation date. A record
 * whose status is not 0 shows the reverted icon and has its text views disabled. The unit set
 * through setUnit is appended to every row's quantity.
 */
package com.example.kingnew.myadapter;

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
import com.example.kingnew.javabean.GoodsInStockDeatailBean;
import com.example.kingnew.repertory.OrderTypeFormatter;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.timearea.DateTimeUtil;

public class GoodsInStockDeatailAdapter extends BaseRecyclerAdapter<GoodsInStockDeatailBean> {
    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
        // Delegates to createItemHolder, which returns the concrete MyViewHolder type that
        // onBindViewHolder later casts back to.
        return createItemHolder(viewGroup, viewType);
    }

    public MyViewHolder createItemHolder(ViewGroup viewGroup, int viewType) {
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.activity_instock_list_detail_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position, GoodsInStockDeatailBean goodsInStockDeatailBean) {
        MyViewHolder holder = (MyViewHolder) h;
        holder.itemNameTv.setText(OrderTypeFormatter.getTypeName(
                goodsInStockDeatailBean.getType(), goodsInStockDeatailBean.getStatus(), goodsInStockDeatailBean.getUserName()
        ));
        int type=goodsInStockDeatailBean.getType();
        // applySign receives the formatted quantity together with the record type. The unit is
        // appended only when setUnit supplied a non-empty string, so a unit of "kg" gives "<signed
        // quantity> kg".
        String quantity= OrderTypeFormatter.applySign(MoneyFormatter.formatQuantity( goodsInStockDeatailBean.getQuantity()),type);
        if (!TextUtils.isEmpty(unit)) quantity += " " + unit;
        holder.quantityTv.setText(quantity);
        holder.dateIv.setText(DateTimeUtil.dateFormat.format(
                goodsInStockDeatailBean.getCreateDate()));
        holder.divider.setVisibility(View.VISIBLE);
        // Status 0 is the only value shown as normal; any other value shows the reverted icon and
        // disables the text. Both branches set all four views, so recycled holders do not keep
        // another record's state.
        if (goodsInStockDeatailBean.getStatus() == 0) {
            holder.revertedIv.setVisibility(View.INVISIBLE);
            holder.itemNameTv.setEnabled(true);
            holder.dateIv.setEnabled(true);
            holder.quantityTv.setEnabled(true);
        } else {
            holder.revertedIv.setVisibility(View.VISIBLE);
            holder.itemNameTv.setEnabled(false);
            holder.dateIv.setEnabled(false);
            holder.quantityTv.setEnabled(false);
        }

    }

    class MyViewHolder extends BaseViewHolder {
        @Bind(R.id.item_name_tv)
        TextView itemNameTv;
        @Bind(R.id.quantity_tv)
        TextView quantityTv;
        @Bind(R.id.date_tv)
        TextView dateIv;
        @Bind(R.id.reverted_iv)
        ImageView revertedIv;
        @Bind(R.id.divide_line)
        View divider;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Shared by all rows. setUnit does not notify the adapter, so a new unit appears only on rows
     * bound after the call.
     */
    private String unit;

    public void setUnit(String unit) {
        this.unit = unit;
    }

}

/*
 * Backs an editable list of goods chosen for an outgoing order. Each row shows a name, a spec,
 * "price × quantity" text and a subtotal, plus edit and delete buttons. The adapter holds the
 * caller's list by reference, and setItems, addItem, addItems and removeItem change it in place.
 * Each of these then sends the matching RecyclerView notification and reports the new size to
 * OnSizeChangedListener. Edit is passed to OnItemEditListener; delete is handled here through
 * removeItem.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.R;
import com.example.kingnew.javabean.SelectedGoodsItemBean;
import com.example.kingnew.util.MoneyFormatter;

import java.math.BigDecimal;
import java.util.List;

import static com.example.kingnew.util.CollectionUtils.isEmptyCollection;

public class GoodsOutAddListAdapter extends RecyclerView.Adapter<GoodsOutAddListAdapter.MyViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private OnSizeChangedListener sizeChangedListener;
    private OnItemEditListener editListener;
    List<SelectedGoodsItemBean> items;
    /**
     * Only compared with 1011 in removeItem, to decide whether an analytics event is sent.
     */
    private int operationType = 0;

    public GoodsOutAddListAdapter(@android.support.annotation.NonNull Context context, int operationType) {
        this.context = context;
        this.operationType = operationType;
        inflater = LayoutInflater.from(context);
    }

    public void setSizeChangedListener(OnSizeChangedListener sizeChangedListener) {
        this.sizeChangedListener = sizeChangedListener;
    }

    public void setEditListener(OnItemEditListener editListener) {
        this.editListener = editListener;
    }

    /**
     * A null or empty list is ignored, so this cannot clear the adapter. sizeChangedListener must
     * be set before any call that changes the list, because it is called without a null check.
     */
    public void setItems(List<SelectedGoodsItemBean> items) {
        if (!isEmptyCollection(items)) {
            this.items = items;
            notifyDataSetChanged();
            sizeChangedListener.onSizeChanged(getItemCount(), false);
        }
    }

    /**
     * Ignored until items holds a list, which setItems provides. The position is the old count, so
     * the insertion notice covers the new last row.
     */
    public void addItem(SelectedGoodsItemBean item) {
        if (items != null && item != null) {
            int position = getItemCount();
            items.add(item);
            notifyItemInserted(position);
            sizeChangedListener.onSizeChanged(getItemCount(), false);
        }
    }

    public void addItems(List<SelectedGoodsItemBean> newItems) {
        if (!isEmptyCollection(newItems)) {
            // When the current list is null or empty, newItems becomes the backing list through
            // setItems. In that path the size listener is called twice, once by setItems and once
            // below.
            if (!isEmptyCollection(items)) {
                int position = getItemCount();
                items.addAll(position, newItems);
                notifyItemRangeInserted(position, newItems.size());
            } else setItems(newItems);
            sizeChangedListener.onSizeChanged(getItemCount(), false);
        }
    }

    public void removeItem(SelectedGoodsItemBean item) {
        // When operationType is 1011, an analytics event is logged through MobclickAgent before
        // the removal.
        if (operationType == 1011)
            com.umeng.analytics.MobclickAgent.onEvent(context, "040402");
        if (!isEmptyCollection(items)) {
            // The index is taken before removal, because once the item is gone indexOf can no
            // longer find it. The size report passes hideEmptyText as true, which no other
            // mutation does.
            int position = items.indexOf(item);
            items.remove(item);
            notifyItemRemoved(position);

            sizeChangedListener.onSizeChanged(getItemCount(), true);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.item_goods_out_add_list, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, int i) {
        final SelectedGoodsItemBean item = items.get(i);
        // A null entry leaves its row unbound, keeping whatever the holder last showed.
        if (item != null) {
            // With a packing quantity, the spec reads "(<packing> <accessory>/<primary>)" and the
            // centre text reads "<price>元/<outUnit>×<quantity><outUnit>". The other branch omits
            // the slash and the trailing unit.
            if (!TextUtils.isEmpty(item.getPackingQuantity())) {
                StringBuffer outStr = new StringBuffer("");
                outStr.append("("
                ).append(MoneyFormatter.formatAmount(item.getPackingQuantity())
                ).append(" "
                ).append(item.getAccessoryUnit()
                ).append("/"
                ).append(item.getPrimaryUnit()
                ).append(")");

                viewHolder.goodsNameTv.setText(item.getGoodsname());
                viewHolder.goodsUnit2Tv.setText(outStr.toString());

                Log.d("cj", "Price " + item.getPrice());
                StringBuffer centerText = new StringBuffer("");
                centerText.append(MoneyFormatter.formatAmount(item.getPrice())
                ).append("元/"
                ).append(item.getOutUnit()
                ).append("×"
                ).append(MoneyFormatter.formatAmount(item.getQuantity())
                ).append(item.getOutUnit());
                viewHolder.goodsUnitTv.setText(centerText.toString());
            } else {
                StringBuffer outStr = new StringBuffer("");
                // getPrimaryUnit must be non-null here. An empty unit shows "(型号未填写)"; otherwise
                // the unit is wrapped in parentheses.
                if (item.getPrimaryUnit().equals(""))
                    outStr.append("(型号未填写)");
                else {
                    outStr.append("(");
                    outStr.append(item.getPrimaryUnit());
                    outStr.append(")");
                }

                viewHolder.goodsNameTv.setText(item.getGoodsname());
                viewHolder.goodsUnit2Tv.setText(outStr.toString());

                StringBuffer centerText = new StringBuffer("");
                centerText.append(MoneyFormatter.formatAmount(item.getPrice())
                ).append("元"
                ).append(item.getOutUnit()
                ).append("×"
                ).append(MoneyFormatter.formatAmount(item.getQuantity()));
                viewHolder.goodsUnitTv.setText(centerText.toString());
            }

            StringBuffer outPriceStr = new StringBuffer("");
            outPriceStr.append("小计: ");
            // The subtotal is price times quantity computed as BigDecimal before formatting; for
            // example, 2.5 × 4 gives 10.0.
            BigDecimal price = new BigDecimal(item.getPrice());
            BigDecimal quantity = new BigDecimal(item.getQuantity());
            outPriceStr.append(MoneyFormatter.formatAmount(price.multiply(quantity).toString())).append(" 元");
            viewHolder.goodsPriceTv.setText(outPriceStr.toString());

            // Both listeners are reattached on every bind so that they capture this row's current
            // item.
            viewHolder.editBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (editListener != null)
                        editListener.onEdit(item);
                }
            });

            viewHolder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deleting goes through removeItem, so the removal notice, the analytics check
                    // and the size report all run.
                    removeItem(item);

                }
            });

            // Only the last row hides its divider.
            if (i == getItemCount() - 1) {
                viewHolder.divideLine.setVisibility(View.GONE);
            } else {
                viewHolder.divideLine.setVisibility(View.VISIBLE);
            }
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        @Bind(R.id.goods_name_tv)
        TextView goodsNameTv;
        @Bind(R.id.goods_unit2_tv)
        TextView goodsUnit2Tv;
        @Bind(R.id.goods_unit_tv)
        TextView goodsUnitTv;
        @Bind(R.id.goods_price_tv)
        TextView goodsPriceTv;
        @Bind(R.id.btn_edit)
        Button editBtn;
        @Bind(R.id.btn_delete)
        Button deleteBtn;
        @Bind(R.id.divide_line)
        View divideLine;

        public MyViewHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
            this.rootView = rootView;
        }
    }

    public interface OnSizeChangedListener {
        /**
         * hideEmptyText is true only when the change came from removeItem.
         */
        void onSizeChanged(int size, boolean hideEmptyText);
    }

    public interface OnItemEditListener {
        void onEdit(SelectedGoodsItemBean item);
    }
}

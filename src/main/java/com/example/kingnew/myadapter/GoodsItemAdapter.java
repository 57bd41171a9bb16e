/*
 * Renders a grid or list of goods. Each row shows a name, a spec or model line, a price, an
 * optional image and state markers. Two reference lists, selectedItems and goodsItems, are matched
 * against each row by item id to decide whether the row gets a check mark or, in quantity mode, a
 * quantity tag. The image setting is read once from shared preferences in the constructor. The
 * mode setters only change fields, so they show on the next bind. Clicks go to this class's own
 * OnItemClickListener; the base adapter's listener is ignored.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.R;
import com.example.kingnew.javabean.SelectedGoodsItemBean;
import com.example.kingnew.myview.RoundedBitmapTransformation;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.picture.BitmapUtils;

import java.util.List;

import me.torravel.dian.GoodsItemBean;

public class GoodsItemAdapter extends BaseRecyclerAdapter<GoodsItemBean> {

    private static final String PREFS_NAME = "basic_pref";

    /**
     * Read from the round_corner_dp integer resource and passed to RoundedBitmapTransformation for
     * every loaded image.
     */
    private int cornerRadius;
    private Context context;
    private OnItemClickListener itemClickListener;

    private boolean showImages = true;
    private boolean purchasePriceMode = false;
    private boolean quantityMode = false;
    private boolean showTopMark = false;

    private List<SelectedGoodsItemBean> selectedItems;
    private List<GoodsItemBean> goodsItems;

    public GoodsItemAdapter(Context context) {
        this.context = context;
        this.cornerRadius = context.getResources().getInteger(R.integer.round_corner_dp);
        // When the "isHided" key has never been written, images are shown.
        this.showImages = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean("isHided", true);
    }

    /**
     * The three mode setters do not notify the adapter; callers must refresh the rows for a change
     * to appear.
     */
    public void setPurchasePriceMode(boolean purchasePriceMode) {
        this.purchasePriceMode = purchasePriceMode;
    }

    public void setQuantityMode(boolean quantityMode) {
        this.quantityMode = quantityMode;
    }

    public void setShowTopMark(boolean showTopMark) {
        this.showTopMark = showTopMark;
    }

    /**
     * Returns the base adapter's displayed data list, not the goodsItems field.
     */
    public List<GoodsItemBean> getGoodsItems() {
        return dataList;
    }

    public void setSelectedItems(List<SelectedGoodsItemBean> selectedItems) {
        this.selectedItems = selectedItems;
        notifyDataSetChanged();
    }

    /**
     * Ignored until setSelectedItems has supplied a list; notifyItemChanged(position) refreshes just that row.
     */
    public void addSelectedItem(SelectedGoodsItemBean item, int position) {
        if (selectedItems != null) {
            selectedItems.add(item);
            notifyItemChanged(position);
        }
    }

    public void removeSelectedItem(SelectedGoodsItemBean item, int position) {
        if (selectedItems != null && selectedItems.size() > 0) {
            SelectedGoodsItemBean itemToDelete = null;
            for (SelectedGoodsItemBean _item : selectedItems)
                itemToDelete = _item.getItemId().equals(item.getItemId()) ? item : itemToDelete;
            if (itemToDelete != null) {
                selectedItems.remove(item);
                notifyItemChanged(position);
            }
        }
    }

    public void setGoodsItems(List<GoodsItemBean> goodsItems) {
        this.goodsItems = goodsItems;
        notifyDataSetChanged();
    }

    /**
     * Ignored until setGoodsItems has supplied a list. The new item is appended at the end, and
     * only the given position is refreshed.
     */
    public void addGoodsItem(GoodsItemBean item, int position) {
        if (goodsItems != null) {
            goodsItems.add(item);
            notifyItemChanged(position);
        }
    }

    public void removeGoodsItem(GoodsItemBean item, int position) {
        if (goodsItems != null && goodsItems.size() > 0) {
            GoodsItemBean itemToDelete = null;
            for (GoodsItemBean _item : goodsItems)
                itemToDelete = _item.getItemId().equals(item.getItemId()) ? item : itemToDelete;
            if (itemToDelete != null) {
                goodsItems.remove(item);
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Overridden empty so that the base adapter's click listener is never stored; row clicks go
     * through setOnItemClickListener instead.
     */
    @Override
    public void setBaseListener(BaseRecyclerAdapter.OnItemClickListener baseListener) {
        //Do nothing
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.recyclerview_goodsitemliststyle, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, final GoodsItemBean itemBean) {
        if (viewHolder instanceof MyViewHolder) {
            final MyViewHolder holder = (MyViewHolder) viewHolder;

            holder.nameTextView.setText(itemBean.getName());

            // getPackingQuantity and getPrimaryUnit must be non-null, since equals is called on
            // them. An empty packing quantity shows the model text, or "未填写" when the primary unit
            // is empty as well. Otherwise the spec line reads, for example, "规格: <formatted 20>
            // kg/bag" for packing quantity "20", accessory unit "kg" and primary unit "bag".
            if (itemBean.getPackingQuantity().equals("")) {
                if (itemBean.getPrimaryUnit().equals(""))
                    holder.quatyTextView.setText("型号: 未填写");
                else holder.quatyTextView.setText("型号: " + itemBean.getPrimaryUnit());
            } else
                holder.quatyTextView.setText("规格: " +
                        MoneyFormatter.formatAmount(itemBean.getPackingQuantity())
                        + " " + itemBean.getAccessoryUnit() + "/" + itemBean.getPrimaryUnit());

            // Both modes show getSalesGuidancePrice; only the label in front of it changes.
            if (purchasePriceMode)
                holder.priceTextView.setText("进货价：" +
                        MoneyFormatter.formatAmount(itemBean.getSalesGuidancePrice()) + " 元");
            else
                holder.priceTextView.setText("售价：" +
                        MoneyFormatter.formatAmount(itemBean.getSalesGuidancePrice()) + " 元");

            // Both markers are hidden first and then re-shown only on an id match, so a recycled
            // holder never keeps another item's marker.
            holder.selectedSign.setVisibility(View.GONE);
            holder.tvQuantityTag.setVisibility(View.GONE);
            if (!quantityMode) {
                // The check mark comes from selectedItems when that list is non-empty. goodsItems
                // is consulted only when selectedItems is null or empty.
                if (selectedItems != null && selectedItems.size() > 0) {
                    for (SelectedGoodsItemBean item : selectedItems) {
                        if (itemBean.getItemId().equals(item.getItemId()))
                            holder.selectedSign.setVisibility(View.VISIBLE);
                    }
                } else if (!CollectionUtils.isEmptyCollection(goodsItems)) {
                    for (GoodsItemBean item : goodsItems) {
                        if (itemBean.getItemId().equals(item.getItemId()))
                            holder.selectedSign.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // In quantity mode the tag shows the matched selection's formatted quantity and
                // out-unit, for example "<formatted 3> box", and no check mark is shown.
                if (selectedItems != null && selectedItems.size() > 0) {
                    for (SelectedGoodsItemBean item : selectedItems) {
                        if (itemBean.getItemId().equals(item.getItemId())) {
                            holder.tvQuantityTag.setText(MoneyFormatter.formatAmount(item.getQuantity())
                                    + " " + item.getOutUnit());
                            holder.tvQuantityTag.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            // The top mark needs both a positive topNum and showTopMark. INVISIBLE rather than
            // GONE keeps the mark's space in the layout.
            if (itemBean.getTopNum() > 0 && showTopMark)
                holder.ivTop.setVisibility(View.VISIBLE);
            else holder.ivTop.setVisibility(View.INVISIBLE);

            if (showImages) {
                holder.goodsImageView.setVisibility(View.VISIBLE);
                // Takes the first non-empty URL in the order one, two, three; when all three are
                // empty, the placeholder drawable is set directly.
                String url = "";
                if (!TextUtils.isEmpty(itemBean.getOneImageUrl()))
                    url = itemBean.getOneImageUrl();
                else if (!TextUtils.isEmpty(itemBean.getTwoImageUrl()))
                    url = itemBean.getTwoImageUrl();
                else if (!TextUtils.isEmpty(itemBean.getThreeImageUrl()))
                    url = itemBean.getThreeImageUrl();
                if (!TextUtils.isEmpty(url)) {
                    url = BitmapUtils.getImageUrl(url);
                    // Glide shows no_goodimage while loading, then center-crops the image and
                    // rounds its corners by cornerRadius.
                    com.bumptech.glide.Glide.with(context).load(url).
                            placeholder(R.drawable.no_goodimage).centerCrop()
                            .transform(new RoundedBitmapTransformation(context, cornerRadius))
                            .into(holder.goodsImageView);
                } else
                    holder.goodsImageView.setImageResource(R.drawable.no_goodimage);
            } else
                holder.goodsImageView.setVisibility(View.GONE);

            // The listener is reattached on each bind with the current bean. The position is
            // resolved through getItemPosition(holder) at click time rather than the bind-time
            // position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(v, getItemPosition(holder), itemBean);
                }
            });
        }
    }

    class MyViewHolder extends BaseRecyclerAdapter<GoodsItemBean>.BaseViewHolder {
        @Bind(R.id.goodsimage)
        ImageView goodsImageView;
        @Bind(R.id.name)
        TextView nameTextView;
        @Bind(R.id.salesGuidancePrice)
        TextView priceTextView;
        @Bind(R.id.packingQuantity)
        TextView quatyTextView;
        @Bind(R.id.selected_sign)
        ImageView selectedSign;
        @Bind(R.id.tv_quantity_tag)
        TextView tvQuantityTag;
        @Bind(R.id.iv_top)
        ImageView ivTop;
        @Bind(R.id.bar_code_tv)
        TextView barCodeTv;

        View rootView;

        public MyViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position, GoodsItemBean itemBean);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}

/*
 * Shows goods rows with an optional image, packing, price and code lines, plus a radio icon that
 * shows whether the item's id is in the selection list. Selection is kept as item ids, not
 * positions. toggleSelection, selectAll and isAllSelected work on that id list, and the first two
 * call notifyDataSetChanged so that onBindViewHolder redraws every icon from it. The adapter does
 * not handle row taps itself; it passes them to the registered OnGoodsClickListener. Whether
 * images appear is read once from the "isHided" preference in the constructor.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kingnew.R;
import com.example.kingnew.myview.RoundedBitmapTransformation;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.picture.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import me.torravel.dian.GoodsItemBean;

public class GoodsImportAdapter extends BaseRecyclerAdapter<GoodsItemBean> {
    private Context context;
    /**
     * Corner radius read from an integer resource and passed to every RoundedBitmapTransformation.
     */
    private int roundCornerRadius;
    /**
     * True means images are shown. The constructor reads it once, so this instance never sees a
     * later change to the preference.
     */
    private boolean isHided = true;
    private static final String PREF_NAME = "basic_pref";
    /**
     * Holds no duplicates, because toggleSelection checks contains before it adds.
     */
    private List<String> selectedItemIds = new ArrayList<>();
    /**
     * Rebuilt from dataList by buildAllItemIds each time it is called.
     */
    private List<String> allItemIds = new ArrayList<>();
    private OnGoodsClickListener listener;
    private int itemHeight;
    private int itemWidth;
    private RecyclerView recyclerView;

    public GoodsImportAdapter(Context context) {
        this.context = context;
        roundCornerRadius = context.getResources().getInteger(R.integer.round_corner_dp);
        isHided = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean("isHided", true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_goods_import, parent, false);
        return new GoodsImportViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, final GoodsItemBean bean) {
        if (holder instanceof GoodsImportViewHolder) {
            GoodsImportViewHolder viewHolder = (GoodsImportViewHolder) holder;
            // When true, the image and its mask are handled; when false, both are GONE and the row
            // has no image area.
            if (isHided) {
                viewHolder.productImage.setVisibility(View.VISIBLE);
                // getStatus() must not be null, since equals is called on it. Status "1" hides the
                // mask and any other value shows it.
                if (bean.getStatus().equals("1")) {
                    viewHolder.maskImage.setVisibility(View.GONE);
                } else {
                    viewHolder.maskImage.setVisibility(View.VISIBLE);
                }
                // Takes the first non-empty of the three URLs. For example, an empty first URL and
                // "b.jpg" as the second gives "b.jpg".
                String imageUrl = "";
                if (!TextUtils.isEmpty(bean.getOneImageUrl())) {
                    imageUrl = bean.getOneImageUrl();
                } else if (!TextUtils.isEmpty(bean.getTwoImageUrl())) {
                    imageUrl = bean.getTwoImageUrl();
                } else if (!TextUtils.isEmpty(bean.getThreeImageUrl())) {
                    imageUrl = bean.getThreeImageUrl();
                }
                if (!TextUtils.isEmpty(imageUrl)) {
                    imageUrl = BitmapUtils.getImageUrl(imageUrl);
                }
                // Checked again after conversion, so an empty result from getImageUrl falls
                // through to the placeholder instead of going to Glide.
                if (!TextUtils.isEmpty(imageUrl)) {
                    com.bumptech.glide.Glide.with(context)
                            .load(imageUrl)
                            .placeholder(R.drawable.no_goodimage)
                            .centerCrop()
                            .transform(new RoundedBitmapTransformation(context, roundCornerRadius))
                            .into(viewHolder.productImage);
                } else {
                    viewHolder.productImage.setImageResource(R.drawable.no_goodimage);
                }
            } else {
                viewHolder.productImage.setVisibility(View.GONE);
                viewHolder.maskImage.setVisibility(View.GONE);
            }
            viewHolder.nameText.setText(bean.getName());
            String packingQuantity = bean.getPackingQuantity();
            String packing = "";
            // With no packing quantity, the line shows the primary unit, or "未填写" if that is empty
            // too. Otherwise it shows the formatted quantity followed by "accessory/primary"
            // units.
            if (TextUtils.isEmpty(packingQuantity)) {
                String primaryUnit = bean.getPrimaryUnit();
                packing = "型号：" + (TextUtils.isEmpty(primaryUnit) ? "未填写" : primaryUnit);
            } else {
                packing = "规格：" + MoneyFormatter.formatQuantity(packingQuantity) +
                        " " + bean.getAccessoryUnit() + "/" + bean.getPrimaryUnit();
            }
            viewHolder.packingText.setText(packing);
            String price = "售价：" + MoneyFormatter.formatAmount(bean.getSalesGuidancePrice()) + " 元";
            viewHolder.priceText.setText(price);
            viewHolder.barCodeText.setVisibility(View.VISIBLE);
            // The input code wins over the bar code, and the item id is the last fallback, so this
            // line is never left without a value.
            if (!TextUtils.isEmpty(bean.getInputCode())) {
                viewHolder.barCodeText.setText("条码：" + bean.getInputCode());
            } else if (!TextUtils.isEmpty(bean.getBarCode())) {
                viewHolder.barCodeText.setText("条码：" + bean.getBarCode());
            } else {
                viewHolder.barCodeText.setText("条码：" + bean.getItemId());
            }
            // The match is by id string, so the icon follows the item even if its position
            // changes.
            if (selectedItemIds.contains(bean.getItemId())) {
                viewHolder.selectedImage.setImageResource(R.drawable.ic_radio_sel);
            } else {
                viewHolder.selectedImage.setImageResource(R.drawable.ic_radio_nor1);
            }
            // The listener is replaced on every bind and captures this bean, so a recycled holder
            // reports its current item. With no listener set, a tap does nothing.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onGoodsClick(bean);
                    }
                }
            });
        }
    }

    /**
     * 选择或取消商品
     */
    public void toggleSelection(String itemId) {
        // The contains check keeps ids unique. The String argument makes this the remove(Object)
        // overload, which drops the matching id.
        if (!selectedItemIds.contains(itemId)) {
            selectedItemIds.add(itemId);
        } else {
            selectedItemIds.remove(itemId);
        }
        // Every row is refreshed because only the id is known here, not its position.
        notifyDataSetChanged();
    }

    /**
     * 是否全部选中
     */
    public boolean isAllSelected() {
        // Compares counts only; ids are not matched against the items. With 3 items and 3 selected
        // ids this returns true, and with no items and no selection 0 == 0 also returns true.
        return selectedItemIds.size() == getDataCount();
    }

    /**
     * 全选或者全部不选
     */
    public void selectAll(boolean isSelected) {
        if (isSelected) {
            // copy so that later selection changes do not alter the cached id list
            selectedItemIds = new ArrayList<>(buildAllItemIds());
        } else {
            // clear empties the current list object, so a list obtained earlier from
            // getSelectedItemIds empties as well.
            selectedItemIds.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 构建商品id数据
     */
    private List<String> buildAllItemIds() {
        // The id list is rebuilt from the current items on every call, so a filtered or replaced
        // list is reflected.
        allItemIds = new ArrayList<>();
        for (GoodsItemBean bean : dataList) {
            allItemIds.add(bean.getItemId());
        }
        // Returns the same object stored in allItemIds.
        return allItemIds;
    }

    public List<String> getSelectedItemIds() {
        // Returns the live list, not a copy. selectAll(true) replaces the field, so a reference
        // taken before that call no longer tracks the selection.
        return selectedItemIds;
    }

    public void setOnGoodsClickListener(OnGoodsClickListener listener) {
        this.listener = listener;
    }

    /**
     * 商品点击监听
     */
    public interface OnGoodsClickListener {
        void onGoodsClick(GoodsItemBean bean);
    }

    class GoodsImportViewHolder extends BaseViewHolder {
        private ImageView productImage;
        private ImageView maskImage;
        private TextView nameText;
        private TextView packingText;
        private TextView priceText;
        private TextView barCodeText;
        private ImageView selectedImage;
        private View itemView;

        public GoodsImportViewHolder(View itemView) {
            super(itemView);
            // Kept so that onBindViewHolder can attach the row click listener.
            this.itemView = itemView;
            productImage = (ImageView) itemView.findViewById(R.id.goods_image_iv);
            maskImage = (ImageView) itemView.findViewById(R.id.ic_mask_iv);
            nameText = (TextView) itemView.findViewById(R.id.goods_name_tv);
            packingText = (TextView) itemView.findViewById(R.id.packing_quantity_tv);
            priceText = (TextView) itemView.findViewById(R.id.sales_guidance_price_tv);
            barCodeText = (TextView) itemView.findViewById(R.id.bar_code_tv);
            selectedImage = (ImageView) itemView.findViewById(R.id.is_selected_iv);
        }
    }
}

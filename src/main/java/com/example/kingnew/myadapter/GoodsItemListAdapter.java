/*
 * Lists goods items in swipe-menu rows. Each row shows an image, packing, price and code, with
 * colours and button labels driven by the item's status, and the menu holds buttons to change
 * status or pin the item. Status changes go through updateStatus, which sends "update-status" to
 * AppState.apiClient in a DelayedLoadingTask. On success it writes the new status into the bean
 * and the local database, then removes or refreshes the row depending on selectable. Pinning is
 * handed to OnTopClickListener, and each removal is reported to OnListChangedListener with the
 * remaining list. Tapping the code area opens GoodsitemMessageActivity with the bean.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.kingnew.R;
import com.example.kingnew.basis.goodsitem.GoodsitemMessageActivity;
import com.example.kingnew.dao.DatabaseManager;
import com.example.kingnew.myview.RoundedBitmapTransformation;
import com.example.kingnew.myview.SwipeMenuLayout;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.DelayedLoadingTask;
import com.example.kingnew.util.DialogUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.picture.BitmapUtils;

import java.util.List;

import me.torravel.dian.GoodsItemBean;

import org.json.JSONObject;

public class GoodsItemListAdapter extends BaseRecyclerAdapter<GoodsItemBean> {

    private static final String PREF_NAME = "basic_pref";
    /**
     * Decides only what happens after a successful disable: false removes the row, true keeps it
     * and redraws it.
     */
    private boolean selectable;
    private boolean isHided = true;
    private Context context;
    /**
     * Self-reference used inside the anonymous task, where this refers to the task.
     */
    private GoodsItemListAdapter adapter;
    /**
     * Both colours are resolved once here and reused on every bind.
     */
    private int normalTextColor;
    private int grayTextColor;
    private OnListChangedListener listChangedListener;
    private OnTopClickListener topClickListener;
    private int roundCornerRadius;

    public GoodsItemListAdapter(Context context, boolean selectable) {
        this.context = context;
        adapter = this;
        //圆角半径
        roundCornerRadius = context.getResources().getInteger(R.integer.round_corner_dp);
        this.selectable = selectable;
        normalTextColor = context.getResources().getColor(R.color.list_text_normal_color);
        grayTextColor = context.getResources().getColor(R.color.list_text_gray_color);
        // Read once; true means images are shown.
        isHided = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean("isHided", true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_goodsitemliststyle, parent, false);
        return new GoodsItemViewHolder(v);
    }

    /**
     * Set in doInBackground when the call throws, and shown then reset to null in onPostExecute.
     * TextUtils.isEmpty treats null as empty, so a later result goes on to the success check.
     */
    private String errorMessage = "";
    /**
     * Written by updateStatus before its task starts; each task keeps its own copy, so
     * overlapping updates apply their own status.
     */
    private int targetStatus = 0;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, final GoodsItemBean bean) {
        if (holder instanceof GoodsItemViewHolder) {
            final GoodsItemViewHolder goodsItemHolder = (GoodsItemViewHolder) holder;
            // When true, the image and its mask are handled; when false, both are GONE.
            if (isHided) {
                goodsItemHolder.productImage.setVisibility(View.VISIBLE);
                if (bean.getStatus().equals("1")) {
                    goodsItemHolder.maskImage.setVisibility(View.GONE);
                } else {
                    goodsItemHolder.maskImage.setVisibility(View.VISIBLE);
                }
                // Takes the first non-empty of the three URLs and converts it only when loading.
                String imageUrl = "";
                if (!TextUtils.isEmpty(bean.getOneImageUrl()))
                    imageUrl = bean.getOneImageUrl();
                else if (!TextUtils.isEmpty(bean.getTwoImageUrl()))
                    imageUrl = bean.getTwoImageUrl();
                else if (!TextUtils.isEmpty(bean.getThreeImageUrl()))
                    imageUrl = bean.getThreeImageUrl();
                if (!TextUtils.isEmpty(imageUrl)) {
                    com.bumptech.glide.Glide.with(context)
                            .load(BitmapUtils.getImageUrl(imageUrl))
                            .placeholder(R.drawable.no_goodimage)
                            .centerCrop()
                            .transform(new RoundedBitmapTransformation(context, roundCornerRadius))
                            .into(goodsItemHolder.productImage);
                } else {
                    goodsItemHolder.productImage.setImageResource(R.drawable.no_goodimage);
                }
            } else {
                goodsItemHolder.productImage.setVisibility(View.GONE);
                goodsItemHolder.maskImage.setVisibility(View.GONE);
            }
            // Status "1" rows offer "停用" and use the normal colour. Any other status offers "启用"
            // and greys all four text lines.
            if (bean.getStatus().equals("1")) {
                goodsItemHolder.enableButton.setText("停用");
                goodsItemHolder.nameText.setTextColor(normalTextColor);
                goodsItemHolder.packingText.setTextColor(normalTextColor);
                goodsItemHolder.priceText.setTextColor(normalTextColor);
                goodsItemHolder.barCodeText.setTextColor(normalTextColor);
            } else {
                goodsItemHolder.enableButton.setText("启用");
                goodsItemHolder.nameText.setTextColor(grayTextColor);
                goodsItemHolder.packingText.setTextColor(grayTextColor);
                goodsItemHolder.priceText.setTextColor(grayTextColor);
                goodsItemHolder.barCodeText.setTextColor(grayTextColor);
            }

            goodsItemHolder.nameText.setText(bean.getName());
            String packingQuantity = bean.getPackingQuantity();
            String packing = "";
            // With no packing quantity, the line shows the primary unit, or "未填写" if that is
            // empty. Otherwise it shows the formatted quantity followed by "accessory/primary"
            // units.
            if (TextUtils.isEmpty(packingQuantity)) {
                String primaryUnit = bean.getPrimaryUnit();
                packing = "型号：" + (TextUtils.isEmpty(primaryUnit) ? "未填写" : primaryUnit);
            } else {
                packing = "规格：" + MoneyFormatter.formatQuantity(packingQuantity) +
                        " " + bean.getAccessoryUnit() + "/" + bean.getPrimaryUnit();
            }
            goodsItemHolder.packingText.setText(packing);
            String price = "售价：" + MoneyFormatter.formatAmount(bean.getSalesGuidancePrice()) + " 元";
            goodsItemHolder.priceText.setText(price);
            goodsItemHolder.barCodeText.setVisibility(View.VISIBLE);
            String code = "";
            // The input code comes first, then the bar code, then the item id.
            if (!TextUtils.isEmpty(bean.getInputCode()))
                code = "条码：" + bean.getInputCode();
            else if (!TextUtils.isEmpty(bean.getBarCode()))
                code = "条码：" + bean.getBarCode();
            else code = "条码：" + bean.getItemId();
            goodsItemHolder.barCodeText.setText(code);

            goodsItemHolder.barCodeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GoodsitemMessageActivity.class);
                    Bundle bundle = new Bundle();
                    // putSerializable requires GoodsItemBean to be Serializable; the detail screen
                    // reads it under "goodsitemmessage".
                    bundle.putSerializable("goodsitemmessage", bean);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            //设置按钮可见
            goodsItemHolder.enableButton.setVisibility(View.VISIBLE);
            goodsItemHolder.topButton.setVisibility(View.VISIBLE);
            // A topNum above zero counts as pinned, so the button offers "取消置顶" and the tag shows.
            // Zero or below offers "置顶" and hides the tag.
            if (bean.getTopNum() > 0) {
                goodsItemHolder.topButton.setText("取消置顶");
                goodsItemHolder.topTag.setVisibility(View.VISIBLE);
            } else {
                goodsItemHolder.topButton.setText("置顶");
                goodsItemHolder.topTag.setVisibility(View.GONE);
            }

            goodsItemHolder.enableButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only status "0" is changed without asking. Any other status goes
                            // through a confirmation dialog first, and the menu closes on either
                            // dialog button.
                            if (bean.getStatus().equals("0")) {
                                updateStatus(bean, position);
                                goodsItemHolder.swipeMenu.closeMenu();
                            } else {
                                CommonDialog dialog = new CommonDialog();
                                dialog.setMessage((CharSequence) context.getResources().getString(R.string.disable_goodsitem_alert));
                                dialog.setCancelText("取消");
                                dialog.setOkText("确定");
                                dialog.setAllowCancel(false);
                                dialog.setOnDialogButtonListener(new CommonDialog.OnDialogButtonListener() {
                                    @Override
                                    public void commonDialogBtnOkListener(int id, int tag) {
                                        updateStatus(bean, position);
                                        goodsItemHolder.swipeMenu.closeMenu();
                                    }

                                    @Override
                                    public void commonDialogBtnCancelListener(int id, int tag) {
                                        goodsItemHolder.swipeMenu.closeMenu();
                                    }
                                });
                                // The context must be a FragmentActivity, or this cast throws
                                // ClassCastException.
                                DialogUtils.showFragmentDialog(((FragmentActivity) context).getSupportFragmentManager(), dialog, CommonDialog.TAG);
                            }
                        }
                    });

            goodsItemHolder.topButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu closes only when a listener is set; without one, the tap does
                    // nothing.
                    if (topClickListener != null) {
                        goodsItemHolder.swipeMenu.closeImmediately();
                        topClickListener.onTopClick(bean);
                    }
                }
            });
        }
    }

    /**
     * Can change after construction and applies to the next successful disable.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    private void updateStatus(final GoodsItemBean bean, final int position) {
        final String itemId = bean.getItemId();
        // Flips the status: "1" becomes 0, and any other value becomes 1. For example, "0" gives 1
        // and "2" also gives 1.
        if (bean.getStatus().equals("1")) {
            targetStatus = 0;
        } else {
            targetStatus = 1;
        }
        final int newStatus = targetStatus;
        new DelayedLoadingTask(context) {
            @Override
            protected Object doInBackground(Object... params) {
                JSONObject request = new JSONObject();
                Object response = null;
                try {
                    // The request carries the new status and the item id, for example
                    // {"status":0,"itemId":"..."}.
                    request.put("status", newStatus);
                    request.put("itemId", itemId);
                    response = AppState.apiClient.call("goodsitem", "update-status", request);
                } catch (Exception e) {
                    e.printStackTrace();
                    errorMessage = ToastUtil.getErrorMessage(e.getMessage(), context);
                }
                return response;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                // There are three outcomes: a stored error message is toasted; a non-null response
                // whose text contains no "error" counts as success; anything else gets the "操作失败"
                // toast.
                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtil.showToast(context, errorMessage);
                    errorMessage = null;
                } else if (o != null && !o.toString().contains("error")) {
                    // newStatus + "" gives "0" or "1", the same string form that the bind code
                    // compares against.
                    bean.setStatus(newStatus + "");
                    //存储商品启用/禁用后的状态到本地数据库
                    DatabaseManager.getInstance(context).updateGoodsItem(bean);
                    // After a disable, a non-selectable list drops the row and a selectable one
                    // redraws it. An enable always redraws it.
                    if (newStatus == 0) {
                        if (!selectable) {
                            // Removes the bean itself, as the list may have changed while the
                            // request ran.
                            adapter.removeItem(dataList.indexOf(bean));
                            // The listener receives the live dataList after the removal.
                            if (listChangedListener != null)
                                listChangedListener.onListChanged(dataList);
                        } else {
                            // Uses the position captured when the row was last bound.
                            adapter.notifyItemChanged(position);
                        }
                        ToastUtil.showToast(context, "已停用");
                    } else {
                        adapter.notifyItemChanged(position);
                        ToastUtil.showToast(context, "已启用");
                    }
                } else {
                    ToastUtil.showToast(context, "操作失败");
                }
            }
        }.execute();
    }

    class GoodsItemViewHolder extends BaseViewHolder {
        private ImageView productImage;
        private ImageView maskImage;
        private TextView nameText;
        private TextView packingText;
        private TextView priceText;
        private LinearLayout barCodeLayout;
        private TextView enableButton;
        private TextView topButton;
        private SwipeMenuLayout swipeMenu;
        private TextView topTag;
        private TextView barCodeText;

        /**
         * Views are found once per holder; each id must exist in activity_goodsitemliststyle.
         */
        public GoodsItemViewHolder(View itemView) {
            super(itemView);
            productImage = (ImageView) itemView.findViewById(R.id.goodsimage);
            maskImage = (ImageView) itemView.findViewById(R.id.ic_mask);
            nameText = (TextView) itemView.findViewById(R.id.name);
            packingText = (TextView) itemView.findViewById(R.id.packingQuantity);
            priceText = (TextView) itemView.findViewById(R.id.salesGuidancePrice);
            barCodeLayout = (LinearLayout) itemView.findViewById(R.id.customerstylellid);
            topButton = (TextView) itemView.findViewById(R.id.btn_up);
            enableButton = (TextView) itemView.findViewById(R.id.btnenable);
            swipeMenu = (SwipeMenuLayout) itemView.findViewById(R.id.swipeMenuLayout);
            topTag = (TextView) itemView.findViewById(R.id.top_tag);
            barCodeText = (TextView) itemView.findViewById(R.id.bar_code_tv);
        }
    }

    /**
     * Receives the tapped bean. The adapter never changes topNum itself.
     */
    public interface OnTopClickListener {
        void onTopClick(GoodsItemBean bean);
    }

    /**
     * Called after a disabled item is removed, with the remaining items.
     */
    public interface OnListChangedListener {
        public void onListChanged(List<GoodsItemBean> items);
    }

    public void setOnTopClickListener(OnTopClickListener topClickListener) {
        this.topClickListener = topClickListener;
    }

    public void setListChangedListener(OnListChangedListener listChangedListener) {
        this.listChangedListener = listChangedListener;
    }
}

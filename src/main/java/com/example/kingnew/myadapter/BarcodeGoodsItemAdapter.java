/*
 * Lists goods for barcode label printing and lets the user tick items into a selection. The goods
 * list given to the constructor is the selection itself: row taps add or remove the bound item,
 * and its membership sets each row's radio icon. After every bind and every tap,
 * updateCheckAllState compares the selection with the adapter's dataList to set the external
 * select-all icon. A tap also enables or disables the save button and writes the selected count
 * into its label, and tapping a row's image opens BarcodeImageActivity for that item.
 */
package com.example.kingnew.myadapter;

import com.example.kingnew.util.MoneyFormatter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.R;
import com.example.kingnew.other.barcode.BarcodeImageActivity;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.FormatUtil;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;

import java.util.List;

import me.torravel.dian.GoodsItemBean;

/**
 * 标签打印-->选择商品列表Adapter
 */
public class BarcodeGoodsItemAdapter extends BaseRecyclerAdapter<GoodsItemBean> {

    /**
     * The caller's own list object, mutated in place, so the caller sees every selection change
     * without a callback.
     */
    private List<GoodsItemBean> goods;
    private Context context;
    private ImageView checkAllIv;
    /**
     * The value passed in is overwritten by the first updateCheckAllState call, which runs on
     * every bind.
     */
    private boolean isCheckAll;
    private Button saveButton;

    public BarcodeGoodsItemAdapter(Context context, List<GoodsItemBean> goods, ImageView checkAllIv, boolean isCheckAll, Button saveButton) {
        this.context = context;
        this.goods = goods;
        this.checkAllIv = checkAllIv;
        this.isCheckAll = isCheckAll;
        this.saveButton   = saveButton;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_barcodegoodsitemliststyle, parent, false);
        return new MyViewHolder(view);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, final GoodsItemBean goodsItemBean) {


        if (holder instanceof MyViewHolder) {
            final MyViewHolder viewHolder = (MyViewHolder) holder;

            viewHolder.nameTextView.setText(goodsItemBean.getName());

            // An empty packing quantity shows a model line from the primary unit, or 未填写 when that
            // is empty too; otherwise a spec line such as 规格: <formatted quantity> 瓶/箱 for
            // accessory unit 瓶 and primary unit 箱.
            if(goodsItemBean.getPackingQuantity().equals("")){
                if(goodsItemBean.getPrimaryUnit().equals("")){

                    viewHolder.quatyTextView.setText("型号: "+"未填写");

                }else{

                    viewHolder.quatyTextView.setText("型号: "+goodsItemBean.getPrimaryUnit());
                }

            }else{
                String packingQuatity=MoneyFormatter.formatQuantity(goodsItemBean.getPackingQuantity());
                viewHolder.quatyTextView.setText("规格: "+packingQuatity+ " " +goodsItemBean.getAccessoryUnit()+"/"+goodsItemBean.getPrimaryUnit());

            }
            viewHolder.priceTextView.setText("条码："+BarcodeImageActivity.getBarcodeText(goodsItemBean));

            // Selection is tested with contains, so a row shows as ticked when an equal
            // GoodsItemBean is in goods, as decided by its equals.
            if(CollectionUtils.isEmptyCollection(goods)){
                viewHolder.checkIv.setImageResource(R.drawable.ic_radio_nor1);

            }else {
                if(goods.contains(goodsItemBean)){
                    viewHolder.checkIv.setImageResource(R.drawable.ic_radio_sel);

                }else {
                    viewHolder.checkIv.setImageResource(R.drawable.ic_radio_nor1);
                }

            }

            // Recomputed on every bind so the select-all icon follows changes to dataList even
            // when no row is tapped.
            updateCheckAllState();

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Toggles membership: an item already in the selection is removed, any other
                    // is appended, and the radio icon is switched at once without rebinding.
                    if(!CollectionUtils.isEmptyCollection(goods)){
                        if(goods.contains(goodsItemBean)){
                            goods.remove(goodsItemBean);
                            viewHolder.checkIv.setImageResource(R.drawable.ic_radio_nor1);

                        }else {
                            goods.add(goodsItemBean);
                            viewHolder.checkIv.setImageResource(R.drawable.ic_radio_sel);
                        }
                    }else {

                        goods.add(goodsItemBean);
                        viewHolder.checkIv.setImageResource(R.drawable.ic_radio_sel);
                    }

                    updateCheckAllState();


                    // Saving is enabled only while at least one item is selected, and the label
                    // carries the count, so three ticked items show 生成条码标签并保存至相册(3).
                    if (!CollectionUtils.isEmptyCollection(goods)){

                        saveButton.setEnabled(true);
                        saveButton.setBackgroundColor(context.getResources().getColor(R.color.the_theme_color));
                    }else {

                        saveButton.setEnabled(false);
                        saveButton.setBackgroundColor(context.getResources().getColor(R.color.list_text_gray_color));
                    }
                    saveButton.setText("生成条码标签并保存至相册("+goods.size()+")");
                }
            });
              

            // Every row shows the same default placeholder image; the item's own picture is never
            // loaded here.
            viewHolder.goodsImageView.setImageResource(R.drawable.im_lab_default);
            viewHolder.goodsImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, BarcodeImageActivity.class);
                    // The whole bean travels as an Intent extra, which requires GoodsItemBean to
                    // be Serializable or Parcelable.
                    intent.putExtra("goods",goodsItemBean);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Extends the base adapter's inner BaseViewHolder and binds the five row views with
     * ButterKnife.
     */
    class MyViewHolder extends BaseRecyclerAdapter<GoodsItemBean>.BaseViewHolder {


        @Bind(R.id.name)
        TextView nameTextView;
        @Bind(R.id.packingQuantity)
        TextView quatyTextView;
        @Bind(R.id.salesGuidancePrice)
        TextView priceTextView;
        @Bind(R.id.check_iv)
        ImageView checkIv;
        @Bind(R.id.goodsimage)
        ImageView goodsImageView;

       /**
        * Holds the same view as the inherited itemView, assigned in the constructor.
        */
       View itemView;

        public MyViewHolder(View itemView) {
            super(itemView);
           this.itemView=itemView;
            ButterKnife.bind(this, itemView);

        }
    }
    /**
     *判断是否全选 更新
     */
    private void updateCheckAllState(){

        // Select-all is false when the selection is empty or smaller than dataList; otherwise it
        // is true only if every selected item is also in dataList. With three rows and exactly
        // those three selected it is true; with three selected where one is not among the rows it
        // is false.
        if (CollectionUtils.isEmptyCollection(goods)||goods.size()<dataList.size()){
            isCheckAll=false;
        }else {
            int sameCount = 0;
            for (GoodsItemBean note : goods) {
                if (!dataList.contains(note)) {
                    isCheckAll = false;
                    break;
                } else {
                    sameCount++;
                }
            }
            if (sameCount == goods.size()) {
                isCheckAll = true;
            } else {
                isCheckAll = false;
            }
        }
        // Only the external select-all icon is updated here; the row icons are left unchanged.
        if (isCheckAll){
            checkAllIv.setImageResource(R.drawable.ic_radio_sel);

        }else {
            checkAllIv.setImageResource(R.drawable.ic_radio_nor1);

        }
    }
}

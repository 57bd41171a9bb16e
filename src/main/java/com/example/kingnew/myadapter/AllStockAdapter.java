/*
 * Lists stock goods in a RecyclerView, one row per AllStockBean, with thumbnail, name, packing
 * spec and stock quantity. The constructor reads the colors, the corner radius and a stored image
 * flag once. onBindViewHolder uses these values to choose the image, mask, text colors and button
 * state from the item's status and quantity. Adjust and detail taps go to an AllStockListener
 * given through setListener, and they are wired only while AppState.isStoreOwner is true at bind
 * time.
 */
package com.example.kingnew.myadapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.kingnew.R;
import com.example.kingnew.javabean.AllStockBean;
import com.example.kingnew.myview.RoundedBitmapTransformation;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.picture.BitmapUtils;

/**
 * 展示商品列表的Adapter
 * 全部商品
 */
public class AllStockAdapter extends BaseRecyclerAdapter<AllStockBean> {

    /**
     * Name of the private SharedPreferences file from which the constructor reads the "isHided"
     * flag.
     */
    private static final String PREF_NAME = "basic_pref";

    /**
     * Copied from the "isHided" preference. When it is true, onBindViewHolder shows the goods
     * image and its mask; when it is false, both are GONE. It is read only in the constructor, so
     * a changed preference takes effect only in a new adapter.
     */
    private boolean isHidden;
    private Context context;

    private AllStockListener listener;

    /**
     * Corner radius passed to RoundedBitmapTransformation, taken unchanged from an integer
     * resource.
     */
    private int roundCornerRadius;

    /**
     * These colors are resolved once here so that binding does not look them up for each row. The
     * Disabled variants are used for rows whose status is not 1.
     */
    private int normalColor;
    private int grayColor;
    private int themeColor;
    private int themeColorDisabled;
    private int orangeColor;
    private int orangeColorDisabled;



    /**
     * Adapter的构造方法
     * @param context 需要传入上下文
     */
    public AllStockAdapter(Context context, RecyclerView mRecyclerView) {
        // This default holds only until the preference read below overwrites it.
        this.isHidden=true;
        this.context=context;

        roundCornerRadius= context.getResources().getInteger(R.integer.round_corner_dp);
        normalColor=context.getResources().getColor(R.color.list_text_normal_color);
        grayColor=context.getResources().getColor(R.color.list_text_gray_color);
        themeColor=context.getResources().getColor(R.color.the_theme_color);
        themeColorDisabled=context.getResources().getColor(R.color.the_theme_color_dis);
        orangeColor=context.getResources().getColor(R.color.text_color_orange);
        orangeColorDisabled=context.getResources().getColor(R.color.text_color_orange_dis);

        // A missing "isHided" key yields true, so images are shown by default.
        SharedPreferences preferences=context.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
        isHidden=preferences.getBoolean("isHided",true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_stock_list_item, parent, false);
        return new AllStockViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder_, int position, final AllStockBean item) {
        if (holder_ instanceof AllStockViewHolder){
            final AllStockViewHolder holder=(AllStockViewHolder)holder_;

            if (isHidden){
                holder.goodsImage.setVisibility(View.VISIBLE);
                // Status 1 is the only value treated as active. Any other status puts the mask
                // over the image.
                if(item.getStatus()==1){
                    //正常状态，无需遮罩
                    holder.maskImage.setVisibility(View.GONE);
                }else{
                    //停用状态，需要圆角灰色
                    holder.maskImage.setVisibility(View.VISIBLE);
                }

                //加载图片
                String imageUrl="";
                // Takes the first non-empty of the three image URLs, checked in the order one,
                // two, three. For example, if one is empty and two is set, two is used even when
                // three is also set.
                if (TextUtils.isEmpty(item.getOneImageUrl())){
                    if (TextUtils.isEmpty(item.getTwoImageUrl())){
                        imageUrl=item.getThreeImageUrl();
                    }else{
                        imageUrl=item.getTwoImageUrl();
                    }
                }else{
                    imageUrl=item.getOneImageUrl();
                }
                // TextUtils.isEmpty treats null like "". If all three URLs are empty, the
                // placeholder drawable is set directly and no Glide load is started.
                if (!TextUtils.isEmpty(imageUrl)){
                    // Glide loads the URL built by BitmapUtils, shows the placeholder while
                    // loading, crops the image to fill the view and then rounds its corners with
                    // the cached radius.
                    com.bumptech.glide.Glide.with(context)
                            .load(BitmapUtils.getImageUrl(imageUrl))
                            .placeholder(R.drawable.no_goodimage)
                            .centerCrop()
                            .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new RoundedBitmapTransformation(context,roundCornerRadius)})
                            .into(holder.goodsImage);
                }else{
                    holder.goodsImage.setImageResource(R.drawable.no_goodimage);
                }
            }else{
                //隐藏商品图片
                holder.goodsImage.setVisibility(View.GONE);
                holder.maskImage.setVisibility(View.GONE);
            }

            // AppState.isStoreOwner is global and read at bind time; rows already on screen keep
            // their old button state until rebound.
            if(AppState.isStoreOwner){
                holder.adjustBtn.setVisibility(View.VISIBLE);
                // The click handler captures this row's item, so each bind gives a recycled holder
                // a new listener for its new item.
                holder.adjustBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener!=null){
                            listener.onAdjustClick(item);
                        }
                    }
                });
            }else{
                holder.adjustBtn.setVisibility(View.GONE);
            }

            // Active rows use the normal, theme and orange colors and enable the adjust button.
            // Any other status uses the gray and disabled colors and disables the button. Both
            // branches set all three text colors, so a recycled row never keeps a previous row's
            // colors.
            if (item.getStatus()==1){
                holder.nameTv.setTextColor(normalColor);

                if(MoneyFormatter.toDouble(item.getRepertoryQuantity())<0){
                    holder.repertoryTv.setTextColor(themeColor);
                }else{
                    holder.repertoryTv.setTextColor(orangeColor);
                }

                holder.packingTv.setTextColor(normalColor);

                holder.adjustBtn.setEnabled(true);
            }else{
                holder.nameTv.setTextColor(grayColor);

                if (MoneyFormatter.toDouble(item.getRepertoryQuantity())<0){
                    holder.repertoryTv.setTextColor(themeColorDisabled);
                }else{
                    holder.repertoryTv.setTextColor(orangeColorDisabled);
                }

                holder.packingTv.setTextColor(grayColor);

                holder.adjustBtn.setEnabled(false);
            }
            //加载商品名称
            holder.nameTv.setText(item.getName());
            //加载型号或规格
            if (item.getPackingQuantity().equals(""))
                holder.packingTv.setText("型号: "+item.getPrimaryUnit());
            else{
                // With a packing quantity the row reads "规格: quantity accessoryUnit/primaryUnit";
                // otherwise it shows the model line with the primary unit. getPackingQuantity and
                // getAccessoryUnit must not be null, because equals is called on them.
                String quantity= MoneyFormatter.formatQuantity(item.getPackingQuantity());
                holder.packingTv.setText("规格: " + quantity + " " + item.getAccessoryUnit()+"/"+item.getPrimaryUnit());
            }
            //加载商品库存
            if (item.getAccessoryUnit().equals(""))
                holder.repertoryTv.setText("库存: "+ MoneyFormatter.formatQuantity(item.getRepertoryQuantity()));
            else
                holder.repertoryTv.setText("库存: "+MoneyFormatter.formatQuantity(item.getRepertoryQuantity())+" "+item.getPrimaryUnit());

            //点击事件
            if (AppState.isStoreOwner){
                // Detail taps are forwarded only for store owners. The listener field is read at
                // click time, so setListener may be called after rows are bound.
                holder.customerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener!=null){
                            listener.onDetailClick(item);
                        }
                    }
                });
            }
        }
    }

    /**
     * Extends BaseViewHolder from the base adapter and looks up the row's seven views once per
     * inflated layout.
     */
    class AllStockViewHolder extends BaseViewHolder{


        private  ImageView goodsImage,maskImage;
        private  TextView nameTv,repertoryTv,packingTv;
        private LinearLayout customerLayout;
        private Button adjustBtn;

        public AllStockViewHolder(View itemView) {
            super(itemView);
            this.goodsImage=(ImageView)itemView.findViewById(R.id.goodsimage);
            this.maskImage=(ImageView)itemView.findViewById(R.id.ic_mask);
            this.nameTv=(TextView)itemView.findViewById(R.id.name);
            this.packingTv=(TextView)itemView.findViewById(R.id.packing_quantity_tv);
            this.repertoryTv=(TextView)itemView.findViewById(R.id.repertory_quantity_tv);
            this.customerLayout=(LinearLayout)itemView.findViewById(R.id.customerstylellid);
            this.adjustBtn=(Button)itemView.findViewById(R.id.adjust_btn);
        }
    }

    public void setListener(AllStockListener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks receive the bound AllStockBean: onAdjustClick comes from the adjust button
     * and onDetailClick from the row layout.
     */
    public interface AllStockListener{
        void onAdjustClick(AllStockBean item);
        void onDetailClick(AllStockBean item);
    }
}

/*
 * Shows account categories as swipeable rows, each with an icon, a name, an enable button and an
 * edit icon. onBindViewHolder fills each row and routes taps on the row body, the enable button
 * and the edit icon to the OnCategoryActionListener set through setListener; taps are dropped
 * while no listener is set. The icon comes from bindCategoryIcon, which looks up a drawable by
 * name for image ids 1 to 24 and falls back to the first account icon otherwise.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.AccountIconResources;
import com.example.kingnew.R;
import com.example.kingnew.javabean.CategoryBean;
import com.example.kingnew.myview.SwipeMenuLayout;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;

/**
 * 账户列表的适配器
 */

public class CategoryListAdapter extends BaseRecyclerAdapter<CategoryBean> {
    private  Context context;

    /**
     * Null until setListener is called; each tap handler checks it at the moment of the tap, so a
     * listener set after binding still receives taps.
     */
    private OnCategoryActionListener listener;

    public CategoryListAdapter(Context context) {
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_category_list, parent, false);
        return new MyViewHolder(root);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, final CategoryBean bean) {
        if (holder instanceof MyViewHolder) {
            final MyViewHolder viewHolder = (MyViewHolder) holder;
            bindCategoryIcon(viewHolder, bean);
            viewHolder.categoryTypeNameTv.setText(bean.getCategoryName());


            viewHolder.wholeLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCategoryClick(bean);
                    }
                }
            });



            // Default categories (isDefault 1) hide the enable button; only non-default rows show
            // it and get a tap handler on it.
            if (bean.getIsDefault() == 1) {
                viewHolder.enableBtn.setVisibility(View.GONE);
            } else {
                viewHolder.enableBtn.setVisibility(View.VISIBLE);
                viewHolder.enableBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onEnableClick(viewHolder,bean, position);
                        }
                    }
                });
            }


           // The edit icon is made visible again on every bind, so a recycled row never keeps a
           // hidden state.
           viewHolder.modifyCategoryIv.setVisibility(View.VISIBLE);
           viewHolder.modifyCategoryIv.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   if (listener != null) {
                       listener.onModifyClick(bean,position);
                   }
               }
           });


        }
    }

    private void bindCategoryIcon(MyViewHolder viewHolder, CategoryBean item) {
        int defaultRes = R.drawable.ic_account_1;
        // Ids outside 1 to 24, such as 0 or 25, keep ic_account_1 without a lookup; an id of 7
        // reads the static field ic_account_7 of AccountIconResources.AccountIcons by reflection,
        // and a missing or unreadable field also falls back to ic_account_1.
        if (1 <= item.getImageId() && item.getImageId() <= 24) {
            try {
                // 按名称查找对应的图标资源
                defaultRes = AccountIconResources.AccountIcons.class.getField("ic_account_" + item.getImageId()).getInt(null);
            } catch (Exception e) {
                defaultRes = R.drawable.ic_account_1;
            }
        }
        viewHolder.categoryTypeIv.setImageResource(defaultRes);
    }

    /**
     * Public because onEnableClick hands the holder to the listener, which can then reach the
     * public swipeMenuLayout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.category_type_iv)
        ImageView categoryTypeIv;  //账户类型图标
        @Bind(R.id.category_type_name_tv)
        TextView categoryTypeNameTv;  //账户类型名称
        @Bind(R.id.enable_btn)
        TextView enableBtn;         //点击使用
        @Bind(R.id.modify_category_iv)
        ImageView modifyCategoryIv;   //修改类别
        @Bind(R.id.whole_ll)
        LinearLayout wholeLl;   //整体界面，点击进行账户详情
        @Bind(R.id.swipeMenuLayout)
        public SwipeMenuLayout swipeMenuLayout;

        /**
         * Keeps a reference to the inflated row view passed to the constructor.
         */
        private View rootView;

        public MyViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * 账户列表界面的监听接口
     */
    public interface OnCategoryActionListener{
        //点击账单类别
        void onCategoryClick(CategoryBean bean);
        //修改按钮的点击
        void onModifyClick(CategoryBean bean,int position);
        //启用的点击事件
        void onEnableClick(MyViewHolder holder,CategoryBean bean,int position);
    }

    /**
     * 设置监听
     * @param listener
     */
    public void setListener(OnCategoryActionListener listener){
        // Replaces any earlier listener; passing null stops all three callbacks.
        this.listener = listener;
    }
}

/*
 * Shows account categories as rows with a name and an icon. The icon's drawable id is looked up by
 * reflection from the category's imageId in the static getAccountIconRes. Rows are built with
 * onCreateItemViewHolder and filled in onBindViewHolder from the bean passed for each position.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.annotation.IntRange;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.AccountIconResources;
import com.example.kingnew.R;
import com.example.kingnew.javabean.CategoryBean;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;

import java.lang.reflect.Field;

public class BalanceAccountTypeAdapter extends BaseRecyclerAdapter<CategoryBean>{
    private Context context;

    public BalanceAccountTypeAdapter(Context context){
        this.context = context;
    }

    @Override
    public MyHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_balance_account_type, parent, false);
        return new MyHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, CategoryBean data) {
        MyHolder myHolder = (MyHolder) holder;
        myHolder.typeTv.setText(data.getCategoryName());

        // The lookup always returns a usable drawable id, falling back to ic_account_1 when
        // imageId cannot be resolved.
        Integer iconRes = getAccountIconRes(data.getImageId());
        myHolder.typeIv.setImageResource(iconRes);
    }

    class MyHolder extends BaseViewHolder{
        @Bind(R.id.balance_account_type_iv)
        ImageView typeIv;
        @Bind(R.id.balance_account_type_tv)
        TextView typeTv;

        public MyHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    /**
     * The empty override does not call super, so the base class's attach handling does not run for
     * this adapter.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    }

    /**
     * 获取图片id
     */
    public static int getAccountIconRes(@IntRange(from = 1L, to = 24L) int imageId){
        // Default result for an imageId outside the accepted range.
        int res = R.drawable.ic_account_1;
        // The runtime check accepts 1 to 25, while the annotation declares 1 to 24.
        if (1 <= imageId && imageId <=25){
            try {
                // Looks up a public field by name; for example, imageId 7 looks for the field
                // "ic_account_7" on AccountIconResources.AccountIcons.
                Field fieldRes = AccountIconResources.AccountIcons.class.getField("ic_account_" + imageId);
                // getInt(null) reads the field as a static int, which is the drawable id.
                res = fieldRes.getInt(null);
            } catch (Exception e){
                // A missing or unreadable field, or any other exception, falls back to
                // ic_account_1.
                return R.drawable.ic_account_1;
            }
        }
        return res;
    }
}

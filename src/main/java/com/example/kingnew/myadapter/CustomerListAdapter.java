/*
 * Shows a customer list in a RecyclerView and passes row taps to one OnItemActionListener. Each
 * row shows the customer's name, screen name, a colored account figure, an enable toggle, an
 * avatar and optional points. The constructor reads colors and the avatar corner radius from
 * resources once. onCreateItemViewHolder inflates the row, and MyViewHolder binds its views
 * through ButterKnife. onBindViewHolder fills the row from a CustomerListBean and installs new
 * click listeners on every bind. Those listeners read the listener field when a click happens, so
 * setListener works whether it is called before or after rows are bound.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.kingnew.R;
import com.example.kingnew.javabean.CustomerListBean;
import com.example.kingnew.myview.RoundedBitmapTransformation;
import com.example.kingnew.myview.SwipeMenuLayout;
import com.example.kingnew.util.AppUtils;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;
import com.example.kingnew.util.picture.BitmapUtils;

public class CustomerListAdapter extends BaseRecyclerAdapter<CustomerListBean> {
    private Context           context;
    private int               normalTextColor;//字体颜色
    private int               grayTextColor;
    private int               themeColor;
    private int               grayNormalTextColor;
    /**
     * This is read at click time, not at bind time; while it is null, every click in a row does
     * nothing.
     */
    private OnItemActionListener listener;
    private int     roundCornerRadius; //头像圆角大小

    public CustomerListAdapter(Context context) {
        this.context = context;
        normalTextColor = context.getResources().getColor(R.color.list_text_normal_color);
        grayTextColor = context.getResources().getColor(R.color.list_text_gray_color);
        themeColor = context.getResources().getColor(R.color.the_theme_color);
        grayNormalTextColor = context.getResources().getColor(R.color.textcolor_gray_normal);
        // The value is read as a plain integer resource and passed unchanged to each
        // RoundedBitmapTransformation.
        roundCornerRadius = this.context.getResources().getInteger(R.integer.round_corner_dp);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing the parent
        // still applies the row's layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_customer_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position, final CustomerListBean bean) {
        // Holders of any other type are left untouched.
        if (h instanceof MyViewHolder) {
            final MyViewHolder holder = (MyViewHolder) h;
            // Only status 1 counts as enabled. Any other value takes the disabled branch, which
            // shows the mask and redirects the action buttons.
            final boolean isCustomerEnable = (bean.getStatus() == 1);
            holder.userNameTv.setText(bean.getCustomerName());
            // telphoneTv gets the screen name here, but the marker checks further down may hide it
            // or set it again.
            holder.telphoneTv.setText(bean.getScreenName());
            // The account string is parsed only to pick a color: zero or negative gives gray,
            // positive gives the theme color. For example, "12.5" is shown in the theme color and
            // "-3" in gray. A non-numeric string makes parseDouble throw.
            if (Double.parseDouble(bean.getAccount()) <= 0) {
                holder.accountNumTv.setTextColor(grayNormalTextColor);
            } else {
                holder.accountNumTv.setTextColor(themeColor);
            }
            holder.accountNumTv.setText(AppUtils.formatOwedOrCredit(bean.getAccount()));
            // Both branches set the text and the mask visibility, so a recycled row never keeps
            // the state of the customer it showed before.
            if (isCustomerEnable) {
                holder.enableBtn.setText("停用");
                holder.icMask.setVisibility(View.GONE);
            } else {
                holder.enableBtn.setText("启用");
                holder.icMask.setVisibility(View.VISIBLE);
            }

            // A non-empty portrait value is passed through BitmapUtils.getImageUrl and loaded by
            // Glide with a placeholder, a center crop and rounded corners.
            if (!TextUtils.isEmpty(bean.getPortraitImgURL())) {
                //有头像
                Glide.with(context)
                        .load(BitmapUtils.getImageUrl(bean.getPortraitImgURL()))
                        .placeholder(R.drawable.im_customer_default)//默认图片
                        .centerCrop()
                        .transform(new RoundedBitmapTransformation(context, roundCornerRadius))
                        .into(holder.customerImageIv);
            } else {
                String s = bean.getScreenName();
                // With no portrait, a screen name containing "ls" gets im_customer_0 through Glide
                // with no disk cache, rounded like real portraits. Any other screen name gets the
                // default drawable without rounding.
                if (s.contains("ls")) {
                    Glide.with(context)
                            .load(R.drawable.im_customer_0)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .transform(new RoundedBitmapTransformation(context, roundCornerRadius))
                            .into(holder.customerImageIv);
                } else {
                    // Setting the resource directly replaces whatever a recycled holder showed
                    // before; a Glide request still pending on this view is cleared first.
                    Glide.clear(holder.customerImageIv);
                    holder.customerImageIv.setImageResource(R.drawable.im_customer_default);
                }

            }
            // This button text is set again on every bind.
            holder.addAccountBtn.setText("记账");

            String scanneMe = bean.getScreenName();
            // The screen name leads to one of three states. With the ls marker, the phone line,
            // the points and the points button are all hidden. Otherwise the points show, and the
            // phone line shows the screen name unless the am marker is present.
            if (AppUtils.hasLsMarker(scanneMe)) {
                holder.telphoneTv.setVisibility(View.GONE);
                holder.totalPointsTv.setVisibility(View.GONE);
                holder.pointsManageBtn.setVisibility(View.GONE);
            } else {
                holder.totalPointsTv.setVisibility(View.VISIBLE);
                holder.pointsManageBtn.setVisibility(View.VISIBLE);
                // For example, a remainPoint of 20 shows "积分: 20 分".
                holder.totalPointsTv.setText("积分: " + bean.getRemainPoint() + " 分");

                if (AppUtils.hasAmMarker(scanneMe)) {
                    holder.telphoneTv.setVisibility(View.GONE);
                } else {
                    holder.telphoneTv.setVisibility(View.VISIBLE);
                    holder.telphoneTv.setText(scanneMe);
                }
            }

            // Each bind replaces the holder's previous listeners with new ones that capture this
            // bean, so a recycled holder never fires for the customer it showed earlier.
            holder.wholeLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(bean);
                    }
                }
            });
            holder.enableBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The holder is passed along so the listener can update this row's views
                        // directly. The position is the one current at bind time.
                        listener.onToggleEnableClick(holder, bean, position);
                    }
                }
            });
            // The enabled state is captured at bind time. For a disabled customer, the account,
            // detail and points buttons call onItemClick instead of their own callbacks, until the
            // row is bound again.
            final boolean enabledCopy = isCustomerEnable;
            holder.addAccountBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        if (enabledCopy) {
                            listener.onAddAccountClick(bean, position);
                        } else {
                            listener.onItemClick(bean);
                        }
                    }
                }
            });
            holder.detailBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        if (enabledCopy) {
                            listener.onDetailClick(bean, position);
                        } else {
                            listener.onItemClick(bean);
                        }
                    }
                }
            });
            holder.pointsManageBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        if (enabledCopy) {
                            listener.onPointsClick(bean, position);
                        } else {
                            listener.onItemClick(bean);
                        }
                    }
                }
            });
        }
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * The class is non-static, so every holder keeps a reference to its adapter.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.user_name_tv)
        TextView userNameTv;
        @Bind(R.id.telphone_tv)
        TextView telphoneTv;
        @Bind(R.id.account_num_tv)
        TextView accountNumTv;
        @Bind(R.id.detail_btn)
        Button   detailBtn;
        @Bind(R.id.add_account_btn)
        Button   addAccountBtn;
        @Bind(R.id.whole_ll)
        LinearLayout    wholeLl;
        @Bind(R.id.enable_btn)
        TextView        enableBtn;
        @Bind(R.id.total_points_tv)
        TextView        totalPointsTv;
        @Bind(R.id.points_manage_btn)
        TextView        pointsManageBtn;
        @Bind(R.id.customer_image_iv)
        ImageView       customerImageIv;
        @Bind(R.id.ic_mask)
        ImageView       icMask;
        @Bind(R.id.swipeMenuLayout)
        public SwipeMenuLayout swipeMenuLayout;

        public MyViewHolder(View view) {
            super(view);
            // All annotated fields are required, so a missing id in adapter_customer_list fails
            // here, when the holder is created.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * onItemClick receives taps on the whole row as well as the taps that disabled rows redirect
     * from the three action buttons.
     */
    public interface OnItemActionListener {
        void onDetailClick(CustomerListBean bean, int position);

        void onAddAccountClick(CustomerListBean bean, int position);

        void onPointsClick(CustomerListBean bean, int position);

        void onToggleEnableClick(MyViewHolder holder, CustomerListBean bean, int position);

        void onItemClick(CustomerListBean bean);
    }
}

/*
 * Renders each collection-detail record as one row of a RecyclerView list. Labels, amounts,
 * visible sub-lines and colors are chosen from the record's order type, bill type, account type
 * and status. BaseRecyclerAdapter calls onCreateItemViewHolder to inflate a row and the
 * three-argument onBindViewHolder to fill it from one CollecDetailBean. Rows are recycled, so each
 * bind first resets the optional sub-lines and later sets every text color again. This keeps state
 * from an earlier record out of the row. A row click hands the bound bean to the
 * OnDetailClickListener last registered through setOnDetailClickListener.
 */
package com.example.kingnew.myadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.kingnew.R;
import com.example.kingnew.javabean.CollecDetailBean;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.timearea.DateTimeUtil;

import java.util.Date;

public class CollecDetailAdapter extends BaseRecyclerAdapter<CollecDetailBean> {

    private Context context;
    private OnDetailClickListener listener;
    private CollecDetailBean bean;
    /**
     * The colors are resolved once, in the constructor, so binding does no resource lookups per
     * row. commonGrayColor marks voided records, and the other three restore normal styling.
     */
    int commonGrayColor;
    int textBlackColor;
    int textGrayColor;
    int themeColor;//主题色

    /**
     * The Context's resources must define all four colors. The single-argument Resources.getColor
     * call used here takes no theme.
     */
    public CollecDetailAdapter(Context context) {
        this.context = context;
        this.commonGrayColor = context.getResources().getColor(R.color.common_gray_color);
        this.textGrayColor = context.getResources().getColor(R.color.textcolor_gray);
        this.textBlackColor = context.getResources().getColor(R.color.textcolor_333);
        this.themeColor = context.getResources().getColor(R.color.the_theme_color);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent applies its layout params, but attachToRoot is false
        // because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suppliercontacts, parent, false);
        return new CollecDetailViewHolder(view);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, CollecDetailBean bean) {
        // Only holders of this adapter's own type are filled. Any other holder passed in is left
        // untouched.
        if (holder instanceof CollecDetailViewHolder) {
            CollecDetailViewHolder mViewHolder = (CollecDetailViewHolder) holder;
            // A new listener is set on every bind. It captures the method parameter bean, which
            // shadows the field of the same name, so a click reports the record now shown in this
            // row.
            mViewHolder.allLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time. A listener registered after binding
                    // still gets clicks, and while none is set, clicks do nothing.
                    if (listener != null) {
                        listener.onDetailClick(bean);
                    }
                }
            });
            //不固定的都隐藏，然后再显示
            mViewHolder.arrearsTotalLayout.setVisibility(View.GONE);
            mViewHolder.repaymentsLayout.setVisibility(View.GONE);
            // The arrears line is forced visible because the default account-type branch below may
            // have hidden it for an earlier record in this holder.
            mViewHolder.arrearsLayout.setVisibility(View.VISIBLE);
//            0销售单 1销售退货 2 收款单
            mViewHolder.accountTimeText.setText(DateTimeUtil.dateFormat.format(new Date(bean.getBillDate())));
            if (bean.getOrderType() == 0) {
                // Every amount is shown through Math.abs, so the label, not the sign, tells which
                // way the money moved.
                mViewHolder.accountText.setText(MoneyFormatter.formatAmount(Math.abs(bean.getTotalAmount())) + " 元");
                if (bean.getBillType() == 1) {//销售现金
                    mViewHolder.accountNameText.setText("销售(现金)");
                    // The offset and the net cash (actual amount minus change given) choose one of
                    // three cases. With actual 100, change 20 and offset 0, the row shows cash 80.
                    // With offset 30 and net 80, it shows cash 80 plus a repayments line of 30.
                    // With offset 30, actual 50 and change 50, only the 30 offset appears, on the
                    // arrears line.
                    if (bean.getOffsetAmount() == 0) {
                        mViewHolder.arrearsNameText.setText("现金 ");
                        mViewHolder.arrearsText.setText(MoneyFormatter.formatAmount(Math.abs(bean.getActualAmount() - bean.getGiveChangeAmount())) + " 元");
                    } else if (bean.getOffsetAmount() != 0 && bean.getActualAmount() - bean.getGiveChangeAmount() != 0) {
                        mViewHolder.arrearsNameText.setText("现金 ");
                        mViewHolder.arrearsText.setText(MoneyFormatter.formatAmount(Math.abs(bean.getActualAmount() - bean.getGiveChangeAmount())) + " 元");

                        mViewHolder.repaymentsLayout.setVisibility(View.VISIBLE);
                        mViewHolder.repaymentsNameText.setText("冲抵余额 ");
                        mViewHolder.repaymentsText.setText(MoneyFormatter.formatAmount(Math.abs(bean.getOffsetAmount())) + " 元");
                    } else if (bean.getOffsetAmount() != 0 && bean.getActualAmount() - bean.getGiveChangeAmount() == 0) {
                        mViewHolder.arrearsNameText.setText("冲抵余额 ");
                        mViewHolder.arrearsText.setText(MoneyFormatter.formatAmount(Math.abs(bean.getOffsetAmount())) + " 元");
                    }
                } else if (bean.getBillType() == 4) {   //扫码收款
                    mViewHolder.accountNameText.setText("扫码收款");
                    mViewHolder.arrearsNameText.setText("扫码收款 ");
                    mViewHolder.arrearsText.setText(MoneyFormatter.formatAmount(Math.abs(bean.getBillAmount())) + " 元");
                } else {   //销售赊款
                    mViewHolder.accountNameText.setText("销售(赊账)");
                    // This mirrors the cash case, with the credit amount in place of net cash. The
                    // row shows the credit alone, the credit plus an offset line, or the offset
                    // alone when the credit is zero.
                    if (bean.getOffsetAmount() == 0) {
                        mViewHolder.arrearsNameText.setText("赊账金额 ");
                        mViewHolder.arrearsText.setText(MoneyFormatter.formatAmount(Math.abs(bean.getCreditAmount())) + " 元");
                    } else if (bean.getOffsetAmount() != 0 && bean.getCreditAmount() != 0) {
                        mViewHolder.arrearsNameText.setText("赊账金额 ");
                        mViewHolder.arrearsText.setText(MoneyFormatter.formatAmount(Math.abs(bean.getCreditAmount())) + " 元");

                        mViewHolder.repaymentsLayout.setVisibility(View.VISIBLE);
                        mViewHolder.repaymentsNameText.setText("冲抵余额 ");
                        mViewHolder.repaymentsText.setText(MoneyFormatter.formatAmount(Math.abs(bean.getOffsetAmount())) + " 元");
                    } else if (bean.getOffsetAmount() != 0 && bean.getCreditAmount() == 0) {
                        mViewHolder.arrearsNameText.setText("冲抵余额 ");
                        mViewHolder.arrearsText.setText(MoneyFormatter.formatAmount(Math.abs(bean.getOffsetAmount())) + " 元");
                    }
                }

                if (MoneyFormatter.toDouble(bean.getDiscountAmount()) != 0) {
                    mViewHolder.arrearsTotalLayout.setVisibility(View.VISIBLE);
                    mViewHolder.arrearsTotalNameText.setText("优惠金额 ");
                    mViewHolder.arrearsTotalText.setText(MoneyFormatter.formatAmount(Math.abs(MoneyFormatter.toDouble(bean.getDiscountAmount()))) + " 元");
                }
            } else if (bean.getOrderType() == 1) {
                //订单显示： 类型+订单总额
                mViewHolder.accountNameText.setText("销售退货");
                mViewHolder.accountText.setText(MoneyFormatter.formatAmount(Math.abs(bean.getTotalAmount())) + " 元");
                //billType 客户现在退款方式 1现金 2存入账户
                if (bean.getBillType() == 2 && bean.getOffsetArrears() == 0) { //全部进账户
                    mViewHolder.arrearsNameText.setText("存入账户 ");
                    mViewHolder.arrearsText.setText(MoneyFormatter.formatAmount(Math.abs(bean.getStayBack())) + " 元");
                } else if (bean.getBillType() == 2 && bean.getOffsetArrears() != 0 && bean.getStayBack() != 0) { //退货冲抵欠款 剩余存入账户
                    mViewHolder.arrearsNameText.setText("存入账户 ");
                    mViewHolder.arrearsText.setText(MoneyFormatter.formatAmount(Math.abs(bean.getStayBack())) + " 元");

                    mViewHolder.repaymentsLayout.setVisibility(View.VISIBLE);
                    mViewHolder.repaymentsNameText.setText("冲抵欠款 ");
                    mViewHolder.repaymentsText.setText(MoneyFormatter.formatAmount(Math.abs(bean.getOffsetArrears())) + " 元");
                } else if (bean.getBillType() == 2 && bean.getOffsetArrears() != 0 && bean.getStayBack() == 0) { //退货冲抵欠款
                    mViewHolder.arrearsNameText.setText("冲抵欠款 ");
                    mViewHolder.arrearsText.setText(MoneyFormatter.formatAmount(Math.abs(bean.getOffsetArrears())) + " 元");
                } else if (bean.getBillType() == 1 && bean.getOffsetArrears() == 0) { //退货现金
                    mViewHolder.arrearsNameText.setText("现金 ");
                    mViewHolder.arrearsText.setText(MoneyFormatter.formatAmount(Math.abs(bean.getCash())) + " 元");
                } else if (bean.getBillType() == 1 && bean.getOffsetArrears() != 0 && bean.getCash() != 0) { //退货欠款 剩余现金
                    mViewHolder.arrearsNameText.setText("现金 ");
                    mViewHolder.arrearsText.setText(MoneyFormatter.formatAmount(Math.abs(bean.getCash())) + " 元");

                    mViewHolder.repaymentsLayout.setVisibility(View.VISIBLE);
                    mViewHolder.repaymentsNameText.setText("冲抵欠款 ");
                    mViewHolder.repaymentsText.setText(MoneyFormatter.formatAmount(Math.abs(bean.getOffsetArrears())) + " 元");
                } else if (bean.getBillType() == 1 && bean.getOffsetArrears() != 0 && bean.getCash() == 0) { //退货冲抵欠款
                    mViewHolder.arrearsNameText.setText("冲抵欠款 ");
                    mViewHolder.arrearsText.setText(MoneyFormatter.formatAmount(Math.abs(bean.getOffsetArrears())) + " 元");
                }
            } else if (bean.getOrderType() == 2) {
                // Account types 7, 2, 3 and 8 are handled. Any other type clears the name and
                // amount and hides the arrears line.
                switch (bean.getAccountType()) {
                    case 7://初始余额
                        mViewHolder.accountNameText.setText("初始余额");
                        mViewHolder.accountText.setText(MoneyFormatter.formatAmount(Math.abs(bean.getAccountAmount())) + " 元");
                        mViewHolder.arrearsNameText.setText("初始余额 ");
                        mViewHolder.arrearsText.setText(MoneyFormatter.formatAmount(Math.abs(bean.getAccountAmount())) + " 元");
                        break;
                    case 2://收款单
                        // The headline amount is the received account amount. Whether a discount
                        // exists decides both the title and the breakdown below it.
                        mViewHolder.accountText.setText(MoneyFormatter.formatAmount(Math.abs(bean.getAccountAmount())) + " 元");
                        //                       优惠金额为0
                        if (MoneyFormatter.toDouble(bean.getDiscountAmount()) == 0) {
                            mViewHolder.accountNameText.setText("收款");
                            // Bill type 1 gets the cash label, and every other bill type gets the
                            // scan-payment label.
                            if (bean.getBillType() == 1) {
                                mViewHolder.arrearsNameText.setText("现金收款 ");
                            } else {
                                mViewHolder.arrearsNameText.setText("扫码收款 ");
                            }
                            mViewHolder.arrearsText.setText(MoneyFormatter.formatAmount(Math.abs(bean.getAccountAmount())) + " 元");
                        } else {
                            mViewHolder.accountNameText.setText("客户还款");
                            if (bean.getBillType() == 1) {
                                mViewHolder.arrearsNameText.setText("实收金额 ");
                            } else {
                                mViewHolder.arrearsNameText.setText("扫码收款 ");
                            }
                            // With a discount, the arrears line shows the amount received plus the
                            // discount. For example, 90 received with 10 off shows 100, and the
                            // repayments line shows the 10.
                            mViewHolder.arrearsText.setText(MoneyFormatter.formatAmount(Math.abs(bean.getAccountAmount() + MoneyFormatter.toDouble(bean.getDiscountAmount()))) + " 元");

                            mViewHolder.repaymentsLayout.setVisibility(View.VISIBLE);
                            mViewHolder.repaymentsNameText.setText("优惠金额 ");
                            mViewHolder.repaymentsText.setText(MoneyFormatter.formatAmount(Math.abs(MoneyFormatter.toDouble(bean.getDiscountAmount()))) + " 元");
                        }
                        break;
                    case 3://初始欠款
                        mViewHolder.accountNameText.setText("初始欠款");
                        mViewHolder.accountText.setText(MoneyFormatter.formatAmount(Math.abs(bean.getAccountAmount())) + " 元");
                        mViewHolder.arrearsNameText.setText("初始欠款 ");
                        mViewHolder.arrearsText.setText(MoneyFormatter.formatAmount(Math.abs(bean.getAccountAmount())) + " 元");
                        break;
                    case 8://退款
                        mViewHolder.accountNameText.setText("退款");
                        mViewHolder.accountText.setText(MoneyFormatter.formatAmount(Math.abs(bean.getAccountAmount())) + " 元");
                        mViewHolder.arrearsNameText.setText("退款金额 ");
                        mViewHolder.arrearsText.setText(MoneyFormatter.formatAmount(Math.abs(bean.getAccountAmount())) + " 元");
                        break;
                    default:
                        mViewHolder.accountNameText.setText("");
                        mViewHolder.accountText.setText("");
                        // The next bind's visibility reset at the top of this method undoes this
                        // hiding.
                        mViewHolder.arrearsLayout.setVisibility(View.GONE);
                        break;
                }
            }
            //订单已作废
            if (bean.getOrderStatus() == 2) {
                // A voided record shows the stamp image and grays every text view, including
                // sub-lines that are currently hidden.
                mViewHolder.doneImage.setVisibility(View.VISIBLE);
                mViewHolder.doneImage.setImageResource(R.drawable.yichexiao);

                mViewHolder.accountNameText.setTextColor(commonGrayColor);
                mViewHolder.accountText.setTextColor(commonGrayColor);
                mViewHolder.accountTimeText.setTextColor(commonGrayColor);

                mViewHolder.arrearsTotalNameText.setTextColor(commonGrayColor);
                mViewHolder.arrearsTotalText.setTextColor(commonGrayColor);
                mViewHolder.repaymentsNameText.setTextColor(commonGrayColor);
                mViewHolder.repaymentsText.setTextColor(commonGrayColor);
                mViewHolder.arrearsNameText.setTextColor(commonGrayColor);
                mViewHolder.arrearsText.setTextColor(commonGrayColor);

            } else {
                // Rows that are not voided hide the stamp and swap its drawable. Every color below
                // is then set explicitly, because a recycled holder may still carry the gray of a
                // voided record.
                mViewHolder.doneImage.setVisibility(View.GONE);
                mViewHolder.doneImage.setImageResource(R.drawable.kongbai);

                // Sales with bill type 2 or 3, which the branch above shows under the credit
                // title, get the theme color on the title and the arrears line. All other rows use
                // black and gray.
                if (bean.getOrderType() == 0 && (bean.getBillType() == 2 || bean.getBillType() == 3)) {
                    mViewHolder.accountNameText.setTextColor(themeColor);
                    mViewHolder.arrearsNameText.setTextColor(themeColor);
                    mViewHolder.arrearsText.setTextColor(themeColor);
                } else {
                    mViewHolder.accountNameText.setTextColor(textBlackColor);
                    mViewHolder.arrearsNameText.setTextColor(textGrayColor);
                    mViewHolder.arrearsText.setTextColor(textGrayColor);
                }
                mViewHolder.accountText.setTextColor(textBlackColor);
                mViewHolder.accountTimeText.setTextColor(textGrayColor);
                mViewHolder.arrearsTotalNameText.setTextColor(textGrayColor);
                mViewHolder.arrearsTotalText.setTextColor(textGrayColor);
                mViewHolder.repaymentsNameText.setTextColor(textGrayColor);
                mViewHolder.repaymentsText.setTextColor(textGrayColor);
            }
        }

    }

    /**
     * Looks up the row's views once per inflated row so binding needs no repeated findViewById
     * calls. It extends RecyclerView.ViewHolder directly, not the base adapter's holder class.
     */
    class CollecDetailViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout allLayout;
        private TextView accountNameText;

        private TextView accountText;

        private TextView arrearsTotalNameText;

        private TextView arrearsTotalText;

        /**
         * The three LinearLayout fields wrap the optional sub-lines whose visibility the bind step
         * toggles.
         */
        private LinearLayout arrearsTotalLayout;

        private TextView repaymentsNameText;

        private TextView repaymentsText;

        private LinearLayout repaymentsLayout;

        private TextView arrearsNameText;

        private TextView arrearsText;

        private LinearLayout arrearsLayout;

        private TextView accountTimeText;

        /**
         * Shows the stamp for records with order status 2.
         */
        private ImageView doneImage;

        public CollecDetailViewHolder(View itemView) {
            super(itemView);
            allLayout = (LinearLayout) itemView.findViewById(R.id.all_ll);
            accountNameText = (TextView) itemView.findViewById(R.id.account_name_tv);
            accountText = (TextView) itemView.findViewById(R.id.account_tv);
            arrearsTotalNameText = (TextView) itemView.findViewById(R.id.arrears_total_name_tv);
            arrearsTotalText = (TextView) itemView.findViewById(R.id.arrears_total_tv);
            arrearsTotalLayout = (LinearLayout) itemView.findViewById(R.id.arrears_total_ll);
            repaymentsNameText = (TextView) itemView.findViewById(R.id.repayments_name_tv);
            repaymentsText = (TextView) itemView.findViewById(R.id.repayments_tv);
            repaymentsLayout = (LinearLayout) itemView.findViewById(R.id.repayments_ll);
            arrearsNameText = (TextView) itemView.findViewById(R.id.arrears_name_tv);
            arrearsText = (TextView) itemView.findViewById(R.id.arrears_tv);
            arrearsLayout = (LinearLayout) itemView.findViewById(R.id.arrears_ll);
            accountTimeText = (TextView) itemView.findViewById(R.id.account_time_tv);
            doneImage = (ImageView) itemView.findViewById(R.id.all_done_iv);
        }
    }

    /**
     * Replaces any earlier listener. Passing null makes row clicks do nothing.
     */
    public void setOnDetailClickListener(OnDetailClickListener listener) {
        this.listener = listener;
    }

    /**
     * The callback receives the bean of the clicked row. It runs from a view click handler, so it
     * is called on the main thread.
     */
    public interface OnDetailClickListener {
        //点击详情
        void onDetailClick(CollecDetailBean bean);
    }
}

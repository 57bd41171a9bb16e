/*
 * Builds a payment-record card. build() inflates a new view and picks an icon, a result image, a
 * text colour and a label from the payment type. It then fills in the order-number and amount
 * text. attachTo moves the finished view under a given parent.
 */
package com.example.kingnew.myview;

import com.example.kingnew.util.MoneyFormatter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.R;
import com.example.kingnew.util.FormatUtil;

/**
 * 支付记录view
 */
public class PayRecordView extends RelativeLayout {

    /**
     * Types 1 and 2 render identically as Alipay.
     */
    private static final int TYPE_ALIPAY_1 = 1;
    private static final int TYPE_ALIPAY_2 = 2;
    private static final int TYPE_WECHAT = 3;
    private static final int TYPE_OTHER = 4;

    @Bind(R.id.pay_type_iv)
    ImageView payTypeIv;

    @Bind(R.id.pay_type_tv)
    TextView payTypeTv;
    @Bind(R.id.pay_order_no_tv)
    TextView payOrderNoTv;
    @Bind(R.id.pay_account_tv)
    TextView payAccountTv;
    @Bind(R.id.pay_success_iv)
    ImageView paySuccessIv;

    public PayRecordView(Context context) {
        this(context, null);
    }

    public PayRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_means_of_payment_record, this);
        ButterKnife.bind(this, contentView);
    }

    /**
     * A view can have only one parent, so it is detached first; addView would otherwise throw
     * IllegalStateException.
     */
    public void attachTo(ViewGroup viewGroup) {
        if (getParent() != null) {
            ViewGroup parentView = ((ViewGroup) getParent());
            parentView.removeView(this);
        }
        viewGroup.addView(this);
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private Context context;
        private int type;
        private String orderNo;
        private double amount;
        private int visibility;

        /**
         * Defaults are WeChat type, order number "0" and amount 0, with the amount line INVISIBLE
         * unless setVisibility is called.
         */
        private Builder(Context context) {
            this.context = context;
            type = TYPE_WECHAT;
            orderNo = "0";
            amount = 0;
            visibility = View.INVISIBLE;
        }

        public Builder setType(int type) {
            this.type = type;
            // Only values above 4 are clamped. Zero or negative types pass through and reach
            // build()'s default branch, which renders as WeChat.
            if (type > 4) {
                this.type = TYPE_OTHER;
            }
            return this;
        }

        public Builder setOrderNo(String orderNo) {
            this.orderNo = orderNo;
            return this;
        }

        public Builder setAmount(double amount) {
            this.amount = amount;
            return this;
        }

        public Builder setVisibility(int visibility) {
            this.visibility = visibility;
            return this;
        }

        public PayRecordView build() {
            // Each call creates a fresh view, so one Builder can produce several independent
            // cards.
            PayRecordView view = new PayRecordView(context);
            int iconResId;
            int amountResId;
            int textColor;
            String type;
            switch (this.type) {
                case TYPE_ALIPAY_1:
                case TYPE_ALIPAY_2: {
                    iconResId = R.drawable.ic_alipay;
                    amountResId = R.drawable.ic_received_alipay;
                    textColor = context.getResources().getColor(R.color.color_blue_common);
                    type = "支付宝支付";
                    break;
                }
                case TYPE_WECHAT: {
                    iconResId = R.drawable.ic_wepay;
                    amountResId = R.drawable.ic_received_wepay;
                    textColor = context.getResources().getColor(R.color.wepay_green);
                    type = "微信支付";
                    break;
                }
                case TYPE_OTHER: {
                    iconResId = R.drawable.ic_pay;
                    amountResId = R.drawable.ic_received_pay;
                    textColor = context.getResources().getColor(R.color.color_yellow_deep);
                    type = "其他支付";
                    break;
                }
                // Reached for any type outside 1–4, and renders the same as TYPE_WECHAT.
                default: {
                    iconResId = R.drawable.ic_wepay;
                    amountResId = R.drawable.ic_received_wepay;
                    textColor = context.getResources().getColor(R.color.wepay_green);
                    type = "微信支付";
                }
            }

            view.payTypeIv.setImageResource(iconResId);
            view.paySuccessIv.setImageResource(amountResId);
            view.payAccountTv.setTextColor(textColor);
            view.payTypeTv.setText(type);
            String orderNoStr = "交易流水号 " + orderNo;
            view.payOrderNoTv.setText(orderNoStr);
            // The unit is appended before formatting. For amount 12.5, String.valueOf gives
            // "12.5", so MoneyFormatter receives "12.5 元".
            String amountStr = "成功扫码收款 " + MoneyFormatter.formatQuantity(String.valueOf(amount) + " 元");
            view.payAccountTv.setText(amountStr);

            // The builder's visibility applies only to the amount line.
            view.payAccountTv.setVisibility(visibility);

            return view;
        }

    }

}

/*
 * Binds supplier account entries into RecyclerView rows, each showing a date, a total and up to
 * three label-and-amount lines chosen from the entry's order type, account type and amount
 * strings. onCreateItemViewHolder inflates the row layout and wraps it in OrderViewHolder, which
 * looks up every child view once. onBindViewHolder resets the row, picks gray or normal text
 * colours and a stamp image from type and status, then fills the lines. The Context passed to the
 * constructor is the only source of colours and drawables, so it must be set before any row is
 * bound.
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
import com.example.kingnew.javabean.SupplierContactsBean;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.timearea.DateTimeUtil;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 供应商   用户账单
 */
public class SupplierOrderAdapter extends BaseRecyclerAdapter<SupplierContactsBean.OrdersBean>{
    private SupplierContactsBean.OrdersBean currentOrder;
    private Context context;

    /**
     * Kept for resource lookups in onBindViewHolder; the row inflater takes its context from the
     * parent instead.
     */
    public SupplierOrderAdapter(Context context){
        this.context=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the row itself, while the layout params still
        // come from parent.
        return new OrderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suppliercontacts,parent,false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int position, SupplierContactsBean.OrdersBean ordersBean) {
        // Only holders made by onCreateItemViewHolder are filled; any other holder is left as it
        // is.
        if (baseViewHolder instanceof OrderViewHolder) {
            final OrderViewHolder orderViewHolder = (OrderViewHolder) baseViewHolder;
            SupplierContactsBean.OrdersBean ordersBean1 = ordersBean;
            // A null entry leaves the row exactly as its last bind left it.
            if (ordersBean1!=null){
                // Holders are reused, so each bind starts from the same layout: both optional
                // lines hidden and the bottom line shown. The branches below only switch on what
                // they fill, so without this reset a line from an earlier entry would stay
                // visible.
                orderViewHolder.arrearsTotalLl.setVisibility(View.GONE);
                orderViewHolder.repaymentsLl.setVisibility(View.GONE);
                orderViewHolder.arrearsLl.setVisibility(View.VISIBLE);
                // The order date is wrapped in a Date and printed with the shared formatter, so it
                // is read as epoch milliseconds.
                orderViewHolder.accountTimeTv.setText(DateTimeUtil.dateFormat.format(new Date(ordersBean1.getOrderDate())));
                // The total is shown as the string it arrives in, with no money formatting.
                orderViewHolder.accountTv.setText(ordersBean1.getTotalAmount() + " 元");

                // Picks the grayed style: an order type 0 entry with status 0, or an entry of any
                // other order type with status 2. For example, type 1 with status 2 is grayed,
                // while type 1 with status 0 takes the else branch.
                if ((ordersBean1.getOrderType() == 0 && ordersBean1.getStatus() == 0) || (ordersBean1.getOrderType() != 0 && ordersBean1.getStatus() == 2)) {
                    orderViewHolder.allDoneIv.setVisibility(View.VISIBLE);
                    orderViewHolder.allDoneIv.setImageDrawable(context.getResources().getDrawable(R.drawable.yichexiao));
                    // Every text view gets the gray colour so no part of the row keeps normal
                    // colours from an earlier bind.
                    orderViewHolder.accountNameTv.setTextColor(context.getResources().getColor(R.color.common_gray_color));
                    orderViewHolder.accountTv.setTextColor(context.getResources().getColor(R.color.common_gray_color));
                    orderViewHolder.accountTimeTv.setTextColor(context.getResources().getColor(R.color.common_gray_color));
                    orderViewHolder.arrearsTotalNameTv.setTextColor(context.getResources().getColor(R.color.common_gray_color));
                    orderViewHolder.arrearsTotalTv.setTextColor(context.getResources().getColor(R.color.common_gray_color));
                    orderViewHolder.repaymentsNameTv.setTextColor(context.getResources().getColor(R.color.common_gray_color));
                    orderViewHolder.repaymentsTv.setTextColor(context.getResources().getColor(R.color.common_gray_color));
                    orderViewHolder.arrearsNameTv.setTextColor(context.getResources().getColor(R.color.common_gray_color));
                    orderViewHolder.arrearsTv.setTextColor(context.getResources().getColor(R.color.common_gray_color));
                } else {
                    // The done image needs both the cleared flag and a payable amount above zero;
                    // a cleared entry with payable "0" shows no image.
                    if (ordersBean1.isIsCleared() && MoneyFormatter.toDouble(ordersBean1.getPayableAmount()) > 0) {
                        orderViewHolder.allDoneIv.setVisibility(View.VISIBLE);
                        orderViewHolder.allDoneIv.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_all_done));
                    } else {
                        orderViewHolder.allDoneIv.setVisibility(View.GONE);
                    }
                    // Restores the normal colours, since a reused holder may have been grayed by
                    // an earlier entry.
                    orderViewHolder.accountNameTv.setTextColor(context.getResources().getColor(R.color.textcolor_333));
                    orderViewHolder.accountTv.setTextColor(context.getResources().getColor(R.color.textcolor_333));
                    orderViewHolder.accountTimeTv.setTextColor(context.getResources().getColor(R.color.textcolor_gray));
                    orderViewHolder.arrearsTotalNameTv.setTextColor(context.getResources().getColor(R.color.textcolor_gray));
                    orderViewHolder.arrearsTotalTv.setTextColor(context.getResources().getColor(R.color.textcolor_gray));
                    orderViewHolder.repaymentsNameTv.setTextColor(context.getResources().getColor(R.color.textcolor_gray));
                    orderViewHolder.repaymentsTv.setTextColor(context.getResources().getColor(R.color.textcolor_gray));
                    orderViewHolder.arrearsNameTv.setTextColor(context.getResources().getColor(R.color.textcolor_gray));
                    orderViewHolder.arrearsTv.setTextColor(context.getResources().getColor(R.color.textcolor_gray));
                }
                // Order type 0 rows are labelled by account type: codes 1, 5 and 6 show the total
                // on the bottom line, and code 10 shows the paid amount with an optional discount
                // line.
                if (ordersBean1.getOrderType() == 0) {
                    switch (ordersBean1.getAccountType()) {
                        case 1:
                            orderViewHolder.accountNameTv.setText("初始应付款");
                           orderViewHolder.arrearsNameTv.setText("初始应付款 ");
                           orderViewHolder.arrearsTv.setText(ordersBean1.getTotalAmount() + " 元");
                            break;
                        case 5://供应商款
                            orderViewHolder.accountNameTv.setText("预付供应商款");
                               orderViewHolder.arrearsNameTv.setText("预付供应商款 ");
                           orderViewHolder.arrearsTv.setText(ordersBean1.getTotalAmount() + " 元");
                            break;
                        case 6://退回预付款
                            orderViewHolder.accountNameTv.setText("退回预付款");
                               orderViewHolder.arrearsNameTv.setText("退回预付款 ");
                           orderViewHolder.arrearsTv.setText(ordersBean1.getTotalAmount() + " 元");
                            break;
                        case 10:
                            orderViewHolder.accountNameTv.setText("支付应付款");
                            // Amount strings here and below go through Double.parseDouble, so a
                            // null or non-numeric value throws and stops the bind.
                            if (Double.parseDouble(ordersBean1.getDiscountAmount()) != 0) {
                                orderViewHolder.repaymentsLl.setVisibility(View.VISIBLE);
                                orderViewHolder.repaymentsNameTv.setText("优惠金额 ");
                                orderViewHolder.repaymentsTv.setText(ordersBean1.getDiscountAmount() + " 元");
                            } else {
                                orderViewHolder.repaymentsLl.setVisibility(View.GONE);
                            }
                            // For code 10 the bottom line carries the credit amount, not the
                            // total.
                            orderViewHolder.arrearsNameTv.setText("实付金额 ");
                               orderViewHolder.arrearsTv.setText(ordersBean1.getCreditAmount() + " 元");
                            break;
                        default:
                            // Any other account code clears the name and hides the bottom line,
                            // leaving only the total and the date.
                            orderViewHolder.accountNameTv.setText("");
                            orderViewHolder.arrearsLl.setVisibility(View.GONE);
                            break;
                    }
                } else if (ordersBean1.getOrderType() == 1) {
                    orderViewHolder.accountNameTv.setText("进货");
                    // Purchase rows split on whether a prepaid offset was used. With an offset,
                    // the offset line shows and the payable and credit amounts decide the other
                    // two lines.
                    if (Double.parseDouble(ordersBean1.getOffsetAmount()) != 0) {
                        // Payable and credit both nonzero: all three lines show, with the offset
                        // on top, the paid amount in the middle and the owed amount at the bottom.
                        // For example, offset 20, credit 30 and payable 50 fill them in that
                        // order.
                        if (Double.parseDouble(ordersBean1.getPayableAmount()) != 0 && Double.parseDouble(ordersBean1.getCreditAmount()) != 0) {
                            orderViewHolder.arrearsTotalLl.setVisibility(View.VISIBLE);
                               orderViewHolder.arrearsTotalNameTv.setText("预付冲抵款 ");
                               orderViewHolder.arrearsTotalTv.setText(ordersBean1.getOffsetAmount() + " 元");
                            if (Double.parseDouble(ordersBean1.getCreditAmount()) != 0) {
                                orderViewHolder.repaymentsLl.setVisibility(View.VISIBLE);
                                orderViewHolder.repaymentsNameTv.setText("实付 ");
                                orderViewHolder.repaymentsTv.setText(ordersBean1.getCreditAmount() + " 元");
                            } else {
                                orderViewHolder.repaymentsLl.setVisibility(View.GONE);
                            }
                               orderViewHolder.arrearsNameTv.setText("欠款 ");
                               orderViewHolder.arrearsTv.setText(ordersBean1.getPayableAmount() + " 元");
                        } else if (Double.parseDouble(ordersBean1.getPayableAmount()) != 0 && Double.parseDouble(ordersBean1.getCreditAmount()) == 0) {
                            orderViewHolder.arrearsTotalLl.setVisibility(View.VISIBLE);
                               orderViewHolder.arrearsTotalNameTv.setText("预付冲抵款 ");
                               orderViewHolder.arrearsTotalTv.setText(ordersBean1.getOffsetAmount() + " 元");
                               orderViewHolder.arrearsNameTv.setText("欠款 ");
                               orderViewHolder.arrearsTv.setText(ordersBean1.getPayableAmount() + " 元");
                        } else if (Double.parseDouble(ordersBean1.getPayableAmount()) == 0 && Double.parseDouble(ordersBean1.getCreditAmount()) != 0) {
                            orderViewHolder.arrearsTotalLl.setVisibility(View.VISIBLE);
                               orderViewHolder.arrearsTotalNameTv.setText("预付冲抵款 ");
                               orderViewHolder.arrearsTotalTv.setText(ordersBean1.getOffsetAmount() + " 元");
                               orderViewHolder.arrearsNameTv.setText("实付 ");
                               orderViewHolder.arrearsTv.setText(ordersBean1.getCreditAmount() + " 元");
                        } else if (Double.parseDouble(ordersBean1.getPayableAmount()) == 0 && Double.parseDouble(ordersBean1.getCreditAmount()) == 0) {
                               orderViewHolder.arrearsNameTv.setText("预付冲抵款 ");
                               orderViewHolder.arrearsTv.setText(ordersBean1.getOffsetAmount() + " 元");
                        }
                    } else {
                        // Without an offset, a zero payable shows only the paid amount. Otherwise
                        // the owed amount goes at the bottom, with the paid line above it when
                        // credit is nonzero.
                        if (Double.parseDouble(ordersBean1.getPayableAmount()) == 0) {
                               orderViewHolder.arrearsNameTv.setText("实付 ");
                               orderViewHolder.arrearsTv.setText(ordersBean1.getCreditAmount() + " 元");
                        } else {
                            if (Double.parseDouble(ordersBean1.getCreditAmount()) != 0) {
                                orderViewHolder.repaymentsLl.setVisibility(View.VISIBLE);
                                orderViewHolder.repaymentsNameTv.setText("实付 ");
                                orderViewHolder.repaymentsTv.setText(ordersBean1.getCreditAmount() + " 元");
                            } else {
                                orderViewHolder.repaymentsLl.setVisibility(View.GONE);
                            }
                               orderViewHolder.arrearsNameTv.setText("欠款 ");
                               orderViewHolder.arrearsTv.setText(ordersBean1.getPayableAmount() + " 元");
                        }
                    }
                } else if (ordersBean1.getOrderType() == 2) {
                    orderViewHolder.accountNameTv.setText("进货退货");
                    // Return rows show, on the middle line, the part of the return that reduced
                    // the payable, when it is nonzero.
                    if (Double.parseDouble(ordersBean1.getOffsetArrearsAmount()) != 0) {
                        orderViewHolder.repaymentsLl.setVisibility(View.VISIBLE);
                        orderViewHolder.repaymentsNameTv.setText("冲抵应付款 ");
                        orderViewHolder.repaymentsTv.setText(ordersBean1.getOffsetArrearsAmount() + " 元");
                    } else {
                        orderViewHolder.repaymentsLl.setVisibility(View.GONE);
                    }
                    // The remainder after that offset is computed with BigDecimal from the
                    // strings, so cents pick up no binary rounding; for example, total "100.00"
                    // minus offset "30.00" gives 70.00.
                    BigDecimal bigDecimal = new BigDecimal(ordersBean1.getTotalAmount()).subtract(new BigDecimal(ordersBean1.getOffsetArrearsAmount()));
                    if (bigDecimal.doubleValue() > 0) {
                        // A positive remainder is labelled cash when a credit amount exists, and
                        // as moved to prepayment otherwise.
                        if (Double.parseDouble(ordersBean1.getCreditAmount()) > 0) {
                               orderViewHolder.arrearsNameTv.setText("现金 ");
                               orderViewHolder.arrearsTv.setText(MoneyFormatter.formatMoney(bigDecimal.toString()) + " 元");
                        } else {
                               orderViewHolder.arrearsNameTv.setText("转为预付 ");
                               orderViewHolder.arrearsTv.setText(MoneyFormatter.formatMoney(bigDecimal.toString()) + " 元");
                        }
                        // This check runs after the one above and overrides it: with credit and
                        // to-advance both zero, the label goes back to cash. For example, credit
                        // 0, to-advance 0 and remainder 70 end as cash 70, while credit 0 with
                        // to-advance 70 stays as prepayment.
                        if (Double.parseDouble(ordersBean1.getCreditAmount()) == 0 && Double.parseDouble(ordersBean1.getToAdvanceAccount()) == 0) {
                               orderViewHolder.arrearsNameTv.setText("现金 ");
                               orderViewHolder.arrearsTv.setText(MoneyFormatter.formatMoney(bigDecimal.toString()) + " 元");
                        }
                    } else {
                        // A remainder of zero or less means the whole return offset the payable,
                        // so the bottom line is hidden.
                        orderViewHolder.arrearsLl.setVisibility(View.GONE);
                    }
                }


            }

        }
    }

    /**
     * Holds the row's child views, looked up once per inflated row so each bind only sets text,
     * colours and visibility.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder{
            private LinearLayout allLl;
            private TextView accountNameTv;
            private TextView accountTv;
            private TextView arrearsTotalNameTv;
            private TextView arrearsTotalTv;
            private LinearLayout arrearsTotalLl;
            private TextView repaymentsNameTv;
            private TextView repaymentsTv;
            private LinearLayout repaymentsLl;
            private TextView arrearsNameTv;
            private TextView arrearsTv;
            private LinearLayout arrearsLl;
            private TextView accountTimeTv;
            private ImageView allDoneIv;

        public OrderViewHolder(View v){
            super(v);

            allLl=(LinearLayout)v.findViewById(R.id.all_ll);
            accountNameTv=(TextView) v.findViewById(R.id.account_name_tv);
            accountTv=(TextView) v.findViewById(R.id.account_tv);
            arrearsTotalNameTv=(TextView)v.findViewById(R.id.arrears_total_name_tv);
            arrearsTotalTv=(TextView)v.findViewById(R.id.arrears_total_tv);
            arrearsTotalLl=(LinearLayout)v.findViewById(R.id.arrears_total_ll);
            repaymentsNameTv=(TextView)v.findViewById(R.id.repayments_name_tv);
            repaymentsTv=(TextView)v.findViewById(R.id.repayments_tv);
            repaymentsLl=(LinearLayout)v.findViewById(R.id.repayments_ll);
            arrearsNameTv=(TextView)v.findViewById(R.id.arrears_name_tv);
            arrearsTv=(TextView) v.findViewById(R.id.arrears_tv);
            arrearsLl=(LinearLayout)v.findViewById(R.id.arrears_ll);
            accountTimeTv=(TextView)v.findViewById(R.id.account_time_tv);
            allDoneIv=(ImageView)v.findViewById(R.id.all_done_iv);


        }
    }
}

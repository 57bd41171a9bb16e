/*
 * Binds ArrearsOrderBean records to rows of a RecyclerView list, in a selection or a detail layout
 * picked by the mode passed to the constructor. In mode 1, each row has a selection control.
 * Tapping a row toggles its accountId in the caller's list and adds its balance amount to, or
 * subtracts it from, a running total. Both are then reported to the OnAmountChangeListener. Modes
 * 2 and 3 show the total, the amount repaid, the amount still owed and this repayment, plus a done
 * icon when nothing is owed. The id list passed in is held and changed in place, so the caller
 * sees every toggle in its own list.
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
import com.example.kingnew.javabean.ArrearsOrderBean;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.timearea.DateTimeUtil;

import java.util.ArrayList;
import java.util.Date;

/**
 * Description: 往来账类型的item
 */
public class ArrearsOrderAdapter extends BaseRecyclerAdapter<ArrearsOrderBean>{

    private ArrearsOrderBean arrearsOrderBean;

    private Context context;

    /**
     * Running total for mode 1. It starts from the constructor value and changes by one row's
     * balance on each tap. setSelectedAmount overwrites it without touching the id list.
     */
    private double selectedAmount = 0.00;//已选金额
    /**
     * The constructor always replaces this list with the caller's list. In mode 1 that list must
     * be non-null, because binding calls size() on it.
     */
    private ArrayList<String> selectedAccountIds = new ArrayList<>();//已选的accountId

    /**
     * Any value other than 1, 2 or 3 skips both layout branches in onBindViewHolder, so only the
     * account name is set for the row.
     */
    private int mode;//显示模式：1为选择模式，2、3为详情模式

    /**
     * The selection state comes from the caller, so a rebuilt adapter can resume with the amount
     * and ids already chosen.
     */
    public ArrearsOrderAdapter(Context mContext, int mode, double selectedAmount, ArrayList<String> selectedAccountIds) {
        this.context = mContext;
        this.mode = mode;
        this.selectedAmount = selectedAmount;
        this.selectedAccountIds = selectedAccountIds;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets the RecyclerView attach the row itself, while the
        // parent still supplies layout params.
        return new ArrearsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_supplierarrears, parent, false));
    }

    /**
     * Looks up every row view once, so binding only sets values and visibility.
     */
    class ArrearsViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout rootLayout;//一个往来账记录的总布局
        private LinearLayout chooseLayout;//已选界面
        private ImageView chooseIcon;

        private TextView accountNameView;//“初始应付款”/“进货开单”
        private TextView accountTimeView;//账务产生时间
        private TextView goodsNameView;//商品名称
        private TextView totalLabelView;//“欠款总额”
        private TextView totalView;//“xxxxx.xx 元”
        private LinearLayout totalLayout;//“欠款总额”的总布局
        private TextView repaidLabelView;//“已还”
        private TextView repaidView;//“xxxxx.xx 元”
        private LinearLayout repaidLayout;//“已还”的总布局
        private TextView arrearsLabelView;//“尚欠金额”
        private TextView arrearsView;//同上
        private LinearLayout arrearsLayout;//“尚欠金额”的总布局
        private TextView thisRepaidLabelView;//“本次还款”
        private TextView thisRepaidView;//同上
        private LinearLayout thisRepaidLayout;//“本次还款”的总布局
        private ImageView allDoneIcon;//已全部还款图标

        public ArrearsViewHolder(View itemView) {
            super(itemView);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.all_ll);
            chooseLayout = (LinearLayout) itemView.findViewById(R.id.choose_ll);
            chooseIcon = (ImageView) itemView.findViewById(R.id.choose_iv);

            accountNameView = (TextView) itemView.findViewById(R.id.account_name_tv);
            accountTimeView = (TextView) itemView.findViewById(R.id.account_time_tv);
            goodsNameView = (TextView) itemView.findViewById(R.id.goods_name_tv);
            totalLabelView = (TextView) itemView.findViewById(R.id.arrears_total_name_tv);
            totalView = (TextView) itemView.findViewById(R.id.arrears_total_tv);
            totalLayout = (LinearLayout) itemView.findViewById(R.id.arrears_total_ll);
            repaidLabelView = (TextView) itemView.findViewById(R.id.repayments_name_tv);
            repaidView = (TextView) itemView.findViewById(R.id.repayments_tv);
            repaidLayout = (LinearLayout) itemView.findViewById(R.id.repayments_ll);
            arrearsLabelView = (TextView) itemView.findViewById(R.id.arrears_name_tv);
            arrearsView = (TextView) itemView.findViewById(R.id.arrears_tv);
            arrearsLayout = (LinearLayout) itemView.findViewById(R.id.arrears_ll);
            thisRepaidLabelView = (TextView) itemView.findViewById(R.id.this_repayments_name_tv);
            thisRepaidView = (TextView) itemView.findViewById(R.id.this_repayments_tv);
            thisRepaidLayout = (LinearLayout) itemView.findViewById(R.id.this_repayments_ll);

            allDoneIcon = (ImageView) itemView.findViewById(R.id.all_done_iv);
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, final ArrearsOrderBean bean) {

        // Rows of other holder types are skipped, and so are null beans.
        if(holder instanceof ArrearsViewHolder){
            final ArrearsViewHolder holder1 = (ArrearsViewHolder) holder;

            if(bean != null) {

                switch (mode){
                    case 1://选择模式
                        holder1.chooseLayout.setVisibility(View.VISIBLE);
                        holder1.arrearsLabelView.setTextColor(context.getResources().getColor(R.color.common_red_color));
                        holder1.arrearsView.setTextColor(context.getResources().getColor(R.color.common_red_color));
                        holder1.thisRepaidLayout.setVisibility(View.GONE);
                        // With nothing selected, every row shows the unselected icon.
                        if(selectedAccountIds.size() == 0){
                            holder1.chooseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_radio_nor1));
                        }else{
                            // Each pass makes the same contains test, so the row ends with the
                            // selected icon only when its accountId is in the list.
                            for(int i =0; i < selectedAccountIds.size(); i++){
                                if(selectedAccountIds.contains(bean.getAccountId())){
                                    holder1.chooseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_radio_sel));
                                }else {
                                    holder1.chooseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_radio_nor1));
                                }
                            }
                        }
                        // A new listener replaces the one left on a recycled row, so the closure
                        // always refers to this row's bean. Example: balance "300.50" with
                        // selectedAmount 100 gives 400.5 on select and 100 again on deselect.
                        // parseDouble throws if the balance is not numeric.
                        holder1.rootLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(selectedAccountIds.contains(bean.getAccountId())){
                                    holder1.chooseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_radio_nor1));
                                    selectedAccountIds.remove(bean.getAccountId());
                                    selectedAmount -= Double.parseDouble(bean.getBalanceAmount());
                                }else{
                                    holder1.chooseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_radio_sel));
                                    selectedAccountIds.add(bean.getAccountId());
                                    selectedAmount += Double.parseDouble(bean.getBalanceAmount());
                                }
                                // With no listener set, the id list and the total still change,
                                // but nobody is told.
                                if(listener != null) {
                                    listener.onSelectionChanged(selectedAmount, selectedAccountIds);
                                }
                            }
                        });
                        // Selection mode takes its time from getAccountDate, while the detail
                        // modes use getDate.
                        holder1.accountTimeView.setText(DateTimeUtil.dateTimeMinuteFormat.format(new Date(bean.getAccountDate())));
                        // Type 1 rows and rows with no items hide the goods line. Otherwise the
                        // names are joined with "、", so items A, B and C show "A、B、C".
                        if(bean.getAccountType() == 1 || bean.getItem().size() == 0) {//初始应付款或无商品
                            holder1.goodsNameView.setVisibility(View.GONE);
                        }else{//显示商品名称
                            holder1.goodsNameView.setVisibility(View.VISIBLE);
                            String goodsNames = "";
                            for(int i=0; i<bean.getItem().size(); i++){
                                goodsNames += bean.getItem().get(i).getName();
                                if(i != bean.getItem().size()-1){
                                    goodsNames += "、";
                                }
                            }
                            holder1.goodsNameView.setText(goodsNames);
                        }
                        holder1.totalLayout.setVisibility(View.VISIBLE);
                        holder1.totalLabelView.setText("欠款总额");
                        holder1.totalView.setText(MoneyFormatter.formatMoney(bean.getAccountAmount()) + " 元");//账务原始金额
                        holder1.repaidLayout.setVisibility(View.VISIBLE);
                        holder1.repaidLabelView.setText("已还");
                        // Repaid is derived as original amount minus unpaid balance. Example:
                        // amount "500" and balance "200" show 300.
                        holder1.repaidView.setText(MoneyFormatter.formatAmount(Double.parseDouble(bean.getAccountAmount()) - Double.parseDouble(bean.getBalanceAmount())) + " 元");//账务原金额 - 账务未偿还金额
                        holder1.arrearsLayout.setVisibility(View.VISIBLE);
                        holder1.arrearsLabelView.setText("尚欠金额");
                        holder1.arrearsView.setText(MoneyFormatter.formatMoney(bean.getBalanceAmount()) + " 元");//账务未偿还金额

                        break;
                    case 2:
                    case 3://详情模式
                    // The detail modes hide the selection control, grey the owed figures and show
                    // the this-time repayment that mode 1 hides.
                    holder1.chooseLayout.setVisibility(View.GONE);
                    holder1.arrearsLabelView.setTextColor(context.getResources().getColor(R.color.textcolor_gray));
                    holder1.arrearsView.setTextColor(context.getResources().getColor(R.color.textcolor_gray));
                    holder1.thisRepaidLayout.setVisibility(View.VISIBLE);
                    holder1.accountTimeView.setText(DateTimeUtil.dateTimeMinuteFormat.format(new Date(bean.getDate())));
                    if(bean.getAccountType() == 1 || bean.getItem().size() == 0) {//初始应付款或无商品
                        holder1.goodsNameView.setVisibility(View.GONE);
                    }else{//显示商品名称
                        holder1.goodsNameView.setVisibility(View.VISIBLE);
                        String goodsNames = "";
                        for(int i=0; i<bean.getItem().size(); i++){
                            goodsNames += bean.getItem().get(i).getName();
                            if(i != bean.getItem().size()-1){
                                goodsNames += "、";
                            }
                        }
                        holder1.goodsNameView.setText(goodsNames);
                    }
                    holder1.totalLayout.setVisibility(View.VISIBLE);
                    holder1.totalLabelView.setText("欠款总额");
                    holder1.totalView.setText(MoneyFormatter.formatMoney(bean.getTotalAmount()) + " 元");
                    holder1.repaidLayout.setVisibility(View.VISIBLE);
                    holder1.repaidLabelView.setText("已还");
                    holder1.repaidView.setText(MoneyFormatter.formatAmount(bean.getRepayTotalAmount()) + " 元");
                    holder1.arrearsLayout.setVisibility(View.VISIBLE);
                    holder1.arrearsLabelView.setText("尚欠金额");
                    // Owed is computed here as total minus total repaid, not read from the balance
                    // field. Example: 500 − 320 shows 180.
                    holder1.arrearsView.setText(MoneyFormatter.formatAmount(Double.parseDouble(bean.getTotalAmount()) - bean.getRepayTotalAmount()) + " 元");
                    holder1.thisRepaidLabelView.setText("本次还款");
                    holder1.thisRepaidView.setText(MoneyFormatter.formatAmount(bean.getRepayThisTimeAmount()) + " 元");//本次还款

                        // The done icon shows only when the difference is exactly zero, as with
                        // total 500 and repaid 500. Any other result hides it, which also clears
                        // the icon on a recycled row.
                        if(Double.parseDouble(bean.getTotalAmount()) - bean.getRepayTotalAmount() == 0.00){
                            holder1.allDoneIcon.setVisibility(View.VISIBLE);
                        }else{
                            holder1.allDoneIcon.setVisibility(View.GONE);
                        }

                    break;
            }

                /*设置相同的通用属性*/
                switch (bean.getAccountType()){
                    // Types other than 1 and 2 leave accountNameView with whatever text the
                    // recycled row last had.
                    case 1:
                        holder1.accountNameView.setText("初始应付款");
                        break;
                    case 2:
                        holder1.accountNameView.setText("进货开单");
                        break;
                }

            }
        }
    }

    /**
     * Called after each tap in mode 1 with the new total and the same list instance the adapter
     * holds.
     */
    public interface OnAmountChangeListener {
        void onSelectionChanged(double selectedAmount, ArrayList<String> selectedAccountIds);
    }

    /**
     * Keeps later taps counting from a total that the caller has reset or recomputed.
     */
    public void setSelectedAmount(double selectedAmount){
        this.selectedAmount = selectedAmount;
    }

    private OnAmountChangeListener listener;

    /**
     * Can be set at any time, because each click reads the field when it fires.
     */
    public void setListener(OnAmountChangeListener listener) {
        this.listener = listener;
    }
}

/*
 * Renders an income-and-expense ledger in a RecyclerView from one list of AccountingListBean rows
 * that mixes four kinds of row: year headers, per-day totals, end markers and ordinary entries.
 * getItemViewType classifies each row from its own fields, and onCreateItemViewHolder inflates a
 * matching layout and holder for that type. onBindViewHolder then picks its branch by the holder's
 * class, not by the type number. Ordinary entries go in the left column when they are income and
 * in the right column otherwise, and taps on their views are handed to the listener given to
 * setListener.
 */
package com.example.kingnew.myadapter;

import com.example.kingnew.util.MoneyFormatter;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.R;
import com.example.kingnew.javabean.BalanceOfPaymentsBean;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.FormatUtil;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;
import com.example.kingnew.util.timearea.DateTimeUtil;

/**
 * 收支流水记录的适配器
 */
public class BalanceOfPaymentsAdapter extends BaseRecyclerAdapter<BalanceOfPaymentsBean.AccountingListBean> {

    /**
     * View-type codes returned by getItemViewType; any other value, including whatever the base
     * class returns, makes onCreateItemViewHolder build a plain entry row.
     */
    public static final int TYPE_YEAR = 3;  //年
    public static final int TYPE_TOTAL= 4;  //一天统计显示的总计
    public static final int TYPE_END_DATE = 5;   //结束的统计
    /**
     * Receives taps on entry rows; it stays null until setListener is called, and taps are ignored
     * while it is null.
     */
    private OnItemClickListener listener;
    private Context context;

    public BalanceOfPaymentsAdapter(Context context) {
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_YEAR) {
            return new MyYearViewHolder(LayoutInflater.from(context).inflate(R.layout.item_balance_of_payments_year, parent, false));
        } else if(viewType == TYPE_TOTAL){
            return new MyDayViewHolder(LayoutInflater.from(context).inflate(R.layout.item_balance_of_payments_total, parent, false));
        } else if (viewType == TYPE_END_DATE) {
            return new MyStartDateViewHolder(LayoutInflater.from(context).inflate(R.layout.item_balance_of_payments_end, parent, false));
        } else {
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_balance_of_payments, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Reads a row only when the position lies inside a non-empty dataList; otherwise the base
        // class decides the type.
        if (position >= 0 && !CollectionUtils.isEmptyCollection(dataList) && position < dataList.size()) {
            // A non-empty accounting year takes priority over the isIn code, so a row with a year
            // and isIn 2 still shows as a year header.
            if (!TextUtils.isEmpty(dataList.get(position).getAccountingYear())) {
                return TYPE_YEAR;
            } else if (dataList.get(position).getIsIn()==2 ) {
                return TYPE_TOTAL ;
            } else if (dataList.get(position).getIsIn()==3){
                return TYPE_END_DATE;
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, final BalanceOfPaymentsBean.AccountingListBean bean) {
        if (bean != null) {
            if (holder instanceof MyViewHolder) {
                final MyViewHolder myholder = (MyViewHolder) holder;

                // Built anew on each bind and captures this row's bean, so a recycled holder
                // reports the bean it was most recently bound to.
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(bean);
                        }
                    }
                };

                // Income (isIn 1) fills the left column and blanks the right one; every other
                // value fills the right column and blanks the left. Both sides are written in each
                // branch because holders are recycled and would otherwise keep the previous row's
                // text.
                if (bean.getIsIn() == 1) {  // 收入
                    myholder.leftContentTv.setText(MoneyFormatter.formatAmount(bean.getAmount()) + " 元 ");
                    myholder.leftContentTv1.setText(bean.getName());
                    myholder.leftNoteTv.setText(bean.getNote());
                    myholder.rightContentTv.setText("");
                    myholder.rightNoteTv.setText("");
                    myholder.leftContentTv.setOnClickListener(onClickListener);
                    myholder.leftContentTv1.setOnClickListener(onClickListener);
                    myholder.leftNoteTv.setOnClickListener(onClickListener);
                } else {
                    myholder.leftContentTv.setText("");
                    myholder.leftContentTv1.setText("");
                    myholder.leftNoteTv.setText("");
                    // The right-hand text is the name, a space, the formatted amount and the 元
                    // suffix on one line, with the note shown beneath.
                    myholder.rightContentTv.setText(bean.getName() + " " + MoneyFormatter.formatAmount(bean.getAmount()) + " 元");
                    myholder.rightNoteTv.setText(bean.getNote());
                    myholder.rightContentTv.setOnClickListener(onClickListener);
                    myholder.rightNoteTv.setOnClickListener(onClickListener);
                }
                // The icon is resolved from imageId by BalanceAccountTypeAdapter's static helper
                // and is shown and clickable for income and expense rows alike.
                myholder.itemIconIv.setImageResource(BalanceAccountTypeAdapter.getAccountIconRes(bean.getImageId()));
                myholder.itemIconIv.setOnClickListener(onClickListener);

            } else if (holder instanceof MyYearViewHolder) {
                MyYearViewHolder myYearViewHolder = (MyYearViewHolder) holder;
                myYearViewHolder.yearTv.setText(bean.getAccountingYear());

            }
            else if (holder instanceof MyStartDateViewHolder) {
                MyStartDateViewHolder myStartDateViewHolder = (MyStartDateViewHolder) holder;
                // End-marker rows show only the row's start date, formatted by
                // DateTimeUtil.formatDotDate.
                myStartDateViewHolder.statrtDateTv.setText(DateTimeUtil.formatDotDate(
                        bean.getStartDate()));

            }
            else if (holder instanceof MyDayViewHolder) {
                MyDayViewHolder myDayViewHolder = (MyDayViewHolder) holder;
                // Day-total rows show the accounting date as month and day, followed by that day's
                // income and expense sums.
                myDayViewHolder.detaTv.setText(DateTimeUtil.formatMonthDay(bean.getAccountingDate()));

                // A sum of zero or less leaves its side empty instead of printing 0 元; for example
                // inAmount 0 with outAmount 35 shows only the right-hand 支出 text.
                if(bean.getInAmount() > 0){
                    myDayViewHolder.leftContentTv.setText(MoneyFormatter.formatAmount(bean.getInAmount()) + " 元");
                    myDayViewHolder.leftContentTv1.setText(" 收入");
                }else {
                    myDayViewHolder.leftContentTv.setText("");
                    myDayViewHolder.leftContentTv1.setText("");
                }

                if(bean.getOutAmount() > 0){
                    myDayViewHolder.rightContentTv.setText("支出 "+MoneyFormatter.formatAmount(bean.getOutAmount()) + " 元");
                }else {
                    myDayViewHolder.rightContentTv.setText("");
                }
            }
        }
    }



    /**
     * Replaces any earlier listener; passing null stops entry taps from being reported.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * Holder for ordinary entries, with a left column for income and a right column for expense,
     * bound by ButterKnife from the entry layout.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_icon_iv)
        ImageView itemIconIv;
        @Bind(R.id.left_content_tv)
        TextView leftContentTv;
        @Bind(R.id.left_content_tv1)
        TextView leftContentTv1;
        @Bind(R.id.left_note_tv)
        TextView leftNoteTv;
        @Bind(R.id.right_content_tv)
        TextView rightContentTv;
        @Bind(R.id.right_note_tv)
        TextView rightNoteTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class MyYearViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.year_tv)
        TextView yearTv;

        MyYearViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class MyStartDateViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.statrt_date_tv)
        TextView statrtDateTv;

        MyStartDateViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Day-total holder; it binds the same left and right ids as the entry holder, but from the
     * total layout.
     */
    class MyDayViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.deta_tv)
        TextView detaTv;
        @Bind(R.id.left_content_tv)
        TextView leftContentTv;
        @Bind(R.id.right_content_tv)
        TextView rightContentTv;
        @Bind(R.id.left_content_tv1)
        TextView leftContentTv1;

        MyDayViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(BalanceOfPaymentsBean.AccountingListBean bean);
    }

    /**
     * Callback shape that also carries the tapped view and the row position along with the bean.
     */
    public interface OnItemViewClickListener {
        void onItemViewClick(View view, int position, BalanceOfPaymentsBean.AccountingListBean bean);
    }
}

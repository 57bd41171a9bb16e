/*
 * Shows one row of a ranking report: a rank badge, a name and a CustomProgressBarWithText bar. The
 * constructor inflates the row layout into this view and binds the child views, so every setter
 * below can run right after construction. Each setter stores its value in a field and forwards it
 * to the name label or the progress bar, and each getter returns the stored field.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.R;

/**
 * 用于报表统计的排名
 */
public class CustomSalesRankViewItem extends RelativeLayout {
    @Bind(R.id.rank_iv)
    ImageView rankIv;
    @Bind(R.id.rank_tv)
    TextView rankTv;
    @Bind(R.id.rank_name_tv)
    TextView rankNameTv;
    @Bind(R.id.rank_progressbar)
    CustomProgressBarWithText rankProgressbar;

    /**
     * 用于显示名次的icon
     */
    private int[] rankIcons;
    /**
     * 名次索引，从0开始
     */
    private int index;
    /**
     * 名次名称
     */
    private String name;
    /**
     * 条目前景色，也就是完成部分的颜色
     */
    @ColorInt
    private int foreGroundColor;
    /**
     * 条目背景色
     */
    @ColorInt
    private int backgroundColor;
    /**
     * 文字颜色
     */
    private int textColor;
    /**
     * 最大进度
     */
    private double maxProgress;
    /**
     * 当前进度，也就是完成任务的数量
     */
    private double currentProgress;
    /**
     * 进度单位
     */
    private String unit;

    /**
     * 是否显示小数点
     */
    private boolean decimal;

    public CustomSalesRankViewItem(Context context) {
        this(context, null);
    }

    public CustomSalesRankViewItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSalesRankViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // inflate with attachToRoot true returns this view itself, so ButterKnife binds the
        // annotated fields against the newly added children; every setter depends on these
        // bindings.
        ButterKnife.bind(LayoutInflater.from(context).inflate(R.layout.view_custom_rank_item, this, true));

        // One drawable for each of the first three ranks, looked up by the zero-based index in
        // setIndex.
        rankIcons = new int[]{R.drawable.ic_report_rank1, R.drawable.ic_report_rank2, R.drawable.ic_report_rank3};
    }

    public boolean getDecimal() {
        return decimal;
    }

    public void setDecimal(boolean decimal) {
        this.decimal = decimal;
        rankProgressbar.setDecimal(decimal);
    }

    public int getIndex() {
        return index;
    }

    /**
     * The index must not be negative. Values 0 to 2 show an icon from rankIcons and hide the
     * number; higher values show the one-based number instead, so index 4 shows "5". INVISIBLE
     * rather than GONE keeps the hidden view's space in the layout.
     */
    public void setIndex(int index) {
        this.index = index;

        if (index < 3) {
            rankTv.setVisibility(INVISIBLE);
            rankIv.setVisibility(VISIBLE);
            rankIv.setImageResource(rankIcons[index]);
        } else {
            rankIv.setVisibility(INVISIBLE);
            rankTv.setVisibility(VISIBLE);
            // Addition is evaluated before string concatenation, so index 7 becomes "8", not "71".
            String str = index + 1 + "";
            rankTv.setText(str);
        }
    }

    @ColorInt
    public int getForeGroundColor() {
        return foreGroundColor;
    }

    public void setForeGroundColor(@ColorInt int foreGroundColor) {
        this.foreGroundColor = foreGroundColor;

        rankProgressbar.setForeGroundColor(foreGroundColor);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Unlike View's version, this does not call super, so the row's own background is unchanged
     * and only the progress bar receives the colour.
     */
    @Override
    public void setBackgroundColor(@ColorInt int backgroundColor) {
        this.backgroundColor = backgroundColor;

        rankProgressbar.setBackgroundColor(backgroundColor);
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;

        rankProgressbar.setTextColor(textColor);
    }

    public double getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(double maxProgress) {
        this.maxProgress = maxProgress;

        rankProgressbar.setMaxProgress(maxProgress);
    }

    public double getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(double currentProgress) {
        this.currentProgress = currentProgress;

        rankProgressbar.setCurrentProgress(currentProgress);
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;

        rankProgressbar.setUnit(unit);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        rankNameTv.setText(name);
    }
}

/*
 * Shows three account amounts, each one's share of their total, and a pie chart of those shares.
 * setAmounts is the one path for every update: the constructor reaches it through resetAmounts,
 * and setShowAmounts and setVisibility call it again with the stored amounts. Each call renders a
 * new chart bitmap on an AsyncTask and hands it to the ImageView when the task finishes; a total
 * of zero draws a gray circle with a notice instead. The bitmap is recycled when the view leaves
 * the window.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.R;
import com.example.kingnew.util.MoneyFormatter;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * 绘制扇形
 */
public class AccountConstructionView extends RelativeLayout{
    /**
     * Filled by ButterKnife.bind in the constructor, which has to run after the layout is inflated
     * into this view.
     */
    @Bind(R.id.wepay_tv)
    TextView wepayTv;
    @Bind(R.id.alipay_tv)
    TextView alipayTv;
    @Bind(R.id.pay_tv)
    TextView payTv;
    @Bind(R.id.wepay_percent_tv)
    TextView wepayPercentTv;
    @Bind(R.id.alipay_percent_tv)
    TextView alipayPercentTv;
    @Bind(R.id.pay_percent_tv)
    TextView payPercentTv;
    @Bind(R.id.piechart_iv)
    ImageView piechartIv;
    @Bind(R.id.percent_ll)
    LinearLayout percentLl;

    /** 圆形的直径 */
    private int pieSize;
    /** 弧形画笔 */
    private Paint paint;
    /** 弧形比例格式化 */
    private DecimalFormat percentFormat;
    /** 弧形比例格式化 */
    private NumberFormat numberFormat;
    /**
     * 微信金额
     */
    private double wepayAmount;
    /**
     * 支付宝金额
     */
    private double alipayAmount;
    /**
     * 其他金额
     */
    private double otherAmount;
    /**
     * 扇形颜色与背景色
     */
    private int blueColor, yellowColor, backgroundColor, hintTextColor,negativeColor;
    /**
     * 文字大小
     */
    private float textSize;
    /**
     * 是否显示金额
     */
    private boolean showAmounts;

    private Bitmap pieBitmap;

    public AccountConstructionView(Context context) {
        this(context, null);
    }

    public AccountConstructionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountConstructionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.view_account_construction, this);
        ButterKnife.bind(this);

        final Resources resources = context.getResources();
        negativeColor=resources.getColor(R.color.negative_profit);
        blueColor = resources.getColor(R.color.color_blue_common);
        yellowColor = resources.getColor(R.color.color_yellow_deep);
        backgroundColor = resources.getColor(R.color.backgroudcolor);
        hintTextColor = resources.getColor(R.color.texthintcolor);
        // The % pattern multiplies by 100 and keeps one decimal, so a share of 0.256 prints as
        // 25.6%.
        percentFormat = new DecimalFormat("#0.0%");
        // Shares are cut to three decimals, rounded away from zero. So 1/3 becomes 0.334 and three
        // equal shares add up to 1.002; drawPieChart divides by their sum to make up for this.
        numberFormat=NumberFormat.getNumberInstance(Locale.US);
        numberFormat.setGroupingUsed(false);
        numberFormat.setMaximumFractionDigits(3);
        numberFormat.setRoundingMode(RoundingMode.UP);
        // Stays null until a render has run, so onDetachedFromWindow has nothing to recycle before
        // then.
        pieBitmap= null;

        paint = new Paint();
        paint.setStrokeWidth(2);

        // 16dp and 100dp are converted to pixels for the current screen density; the chart bitmap
        // is a square pieSize pixels wide.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, resources.getDisplayMetrics());
        pieSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, resources.getDisplayMetrics());
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        // Set before resetAmounts so the first render shows digits, not asterisks.
        showAmounts=true;
        // Draws the empty chart at construction, before any real amounts arrive.
        resetAmounts();
    }

    /**
     * 设置各种账户的金额，设置后自动显示状态
     * @param wepayAmount 微信
     * @param alipayAmount 支付宝
     * @param otherAmount 其他
     */
    public void setAmounts(double wepayAmount, double alipayAmount, double otherAmount) {
        // Stored so setShowAmounts and setVisibility can render again without new input.
        this.wepayAmount = wepayAmount;
        this.alipayAmount = alipayAmount;
        this.otherAmount = otherAmount ;
        // Hiding amounts masks only the amount texts; the percentages and the chart are still
        // drawn from the real values.
        if(showAmounts){
            wepayTv.setText("微信：" + MoneyFormatter.formatAmount(wepayAmount) + " 元");
            alipayTv.setText("支付宝：" + MoneyFormatter.formatAmount(alipayAmount) + " 元");
            payTv.setText("其他：" + MoneyFormatter.formatAmount(otherAmount) + " 元");
        }else{
            wepayTv.setText("微信：******");
            alipayTv.setText("支付宝：******");
            payTv.setText("其他：******");
        }


        double total = wepayAmount + alipayAmount + otherAmount;
        // Amounts that add up to zero (to the cent), all three at zero or mixed signs, count as
        // empty, so the shares below never divide by a zero total.
        if (Math.abs(total) < 0.005) {
            percentLl.setVisibility(INVISIBLE);
            wepayPercentTv.setText("0.0%");
            alipayPercentTv.setText("0.0%");
            payPercentTv.setText("0.0%");
            drawEmptyChart();
        } else {
            // numberFormat uses Locale.US without grouping, so parseDouble reads its output back
            // whatever the device locale.
            double wepayPercent = Double.parseDouble(numberFormat.format(wepayAmount / total));
            double alipayPercent = Double.parseDouble(numberFormat.format(alipayAmount / total));
            double otherPercent = Double.parseDouble(numberFormat.format(otherAmount / total));

            // For example, amounts 50, 30 and 20 give shares 0.5, 0.3 and 0.2, which print as
            // 50.0%, 30.0% and 20.0%.
            wepayPercentTv.setText(percentFormat.format(wepayPercent));
            alipayPercentTv.setText(percentFormat.format(alipayPercent));
            payPercentTv.setText(percentFormat.format(otherPercent));
            percentLl.setVisibility(VISIBLE);
            drawPieChart(wepayPercent, alipayPercent, otherPercent);
        }
    }

    /**
     * 重置所有账户金额
     */
    public void resetAmounts() {
        // A zero total takes the empty branch: hidden percentages and the notice chart.
        setAmounts(0, 0, 0);
    }

    /**
     * 设置是否显示金额，不显示时以星号代替
     */
    public void setShowAmounts(boolean show){
        // Renders again with the stored amounts so the new mode shows at once.
        showAmounts=show;
        setAmounts(wepayAmount,alipayAmount,otherAmount);
    }

    /**
     * 空的饼状图
     */
    private void drawEmptyChart() {
        final String notice = "暂无数据";
        final int size = pieSize;
        // The circle fills the square bitmap; with pieSize 300, the center coordinates and the
        // radius are all 150.
        final int radius=size/2;

        paint.setColor(backgroundColor);

        // Drawing runs on a background thread, and the Paint object is shared with the pie render
        // task.
        new AsyncTask(){
            @Override
            protected Object doInBackground(Object[] objects) {
                return renderEmptyBitmap(objects);
            }

            @Override
            protected void onPostExecute(Object o) {
                applyEmptyBitmap((Bitmap) o);
            }

            protected Bitmap renderEmptyBitmap(Object... params) {
                pieBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                final Canvas canvas = new Canvas(pieBitmap);
                // 背景白色
                canvas.drawColor(Color.WHITE);
                paint.setColor(backgroundColor);
                canvas.drawCircle(radius,radius,radius
                        ,paint);
                // Half the notice width is subtracted so the text sits centered on the circle; the
                // baseline is moved down by half the text size so it lands near the middle.
                final float noticeWidth = paint.measureText(notice) / 2;
                paint.setColor(hintTextColor);
                canvas.drawText(notice, radius - noticeWidth, radius + textSize / 2, paint);
                return pieBitmap;
            }

            protected void applyEmptyBitmap(Bitmap result) {
                super.onPostExecute(result);
                // Runs on the main thread, the only place the bitmap is handed to the ImageView.
                AccountConstructionView.this.pieBitmap = result;
                piechartIv.setImageBitmap(pieBitmap);
            }
        }.execute();
    }

    /**
     * 画饼状图
     */
    private void drawPieChart(final double wepayPercent, final double alipayPercent, final double otherPercent) {
        final int size = pieSize;
        paint.setColor(backgroundColor);

        new AsyncTask(){
            @Override
            protected Object doInBackground(Object[] objects) {
                return renderPieBitmap(objects);
            }

            @Override
            protected void onPostExecute(Object o) {
                applyPieBitmap((Bitmap) o);
            }

            protected Bitmap renderPieBitmap(Object... params) {
                pieBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(pieBitmap);
                // 背景白色
                canvas.drawColor(Color.WHITE);

                RectF oval = new RectF(0, 0, size, size);

                // Dividing by the sum makes the three sweeps add up to 360 degrees even when the
                // rounded shares add up to slightly more or less than 1.
                double sum = wepayPercent + alipayPercent + otherPercent;

                // Canvas angles start at the 3 o'clock position and grow clockwise, and the first
                // slice starts at 0.
                float sweep = (float) (wepayPercent / sum * 360);
                paint.setColor(negativeColor);
                canvas.drawArc(oval, 0, sweep, true, paint);

                // The other-account slice starts where the first slice ends.
                final float pi = 0 + sweep;
                sweep = (float) (otherPercent / sum * 360);
                paint.setColor(yellowColor);
                canvas.drawArc(oval, pi, sweep, true, paint);

                sweep = (float) (alipayPercent / sum * 360);
                paint.setColor(blueColor);
                // The blue slice is drawn back from 360, so it meets the first slice's start; for
                // example, shares 0.5, 0.2 and 0.3 cover 0–180, 180–252 and 252–360.
                canvas.drawArc(oval, 360 - sweep, sweep, true, paint);
                return pieBitmap;
            }

            protected void applyPieBitmap(Bitmap result) {
                super.onPostExecute(result);
                AccountConstructionView.this.pieBitmap = result;
                piechartIv.setImageBitmap(pieBitmap);
            }
        }.execute();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Recycling on detach frees the pixel memory; the image is cleared first, so a view that is
        // attached again shows nothing until setAmounts or setVisibility draws a new bitmap.
        if(pieBitmap!=null){
            piechartIv.setImageDrawable(null);
            pieBitmap.recycle();
            pieBitmap = null;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Every visibility change, hiding included, starts a new render with the stored amounts.
        super.setVisibility(visibility);
        setAmounts(wepayAmount,alipayAmount,otherAmount);
    }
}

/*
 * Draws one value as a share of a total: a full colored disc with a single wedge centered on the 3
 * o'clock direction, colored by the value's sign, plus a line and a percentage label. setValues
 * stores the total and the value and requests a redraw. onDraw then chooses by case: a positive
 * total with a nonzero value draws the wedge; a zero total with a nonzero value fills the whole
 * disc labeled 100% or -100%; a negative total draws a placeholder bitmap; a zero total with a
 * zero value shows hint text. A positive total with a zero value leaves only the background disc.
 * Colors and the bitmap are loaded once in the constructor, and the geometry comes from onMeasure.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.example.kingnew.R;

import java.text.DecimalFormat;

/**
 * 饼状统计图
 *
 */
public class PieChartViewForStatus extends View {
    public PieChartViewForStatus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Resource colors for the full disc, the wedge of a non-negative value and the wedge of a
        // negative value.
        this.circleColor = context.getResources().getColor(R.color.profile);
        this.positiveColor = context.getResources().getColor(R.color.common_red_color);
        this.negativeColor = context.getResources().getColor(R.color.negative_profit);
        textSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        lineLength = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
        textOffset = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        // Decoded once here, then drawn at its own pixel size in the negative-total case.
        this.emptyBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.round_nothing);
    }

    public PieChartViewForStatus(Context context) {
        this(context, null);
    }

    public PieChartViewForStatus(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private int radius;
    private int centerX;
    private int centerY;
    DecimalFormat percentFormat = new DecimalFormat("#0.0");
    private Paint paint = new Paint();

    private double total = 0;
    private double value = 0;

    /**
     * Static and shared across instances; every constructor call rewrites them with density-scaled
     * sizes.
     */
    private static int textSize = 0;
    private static int lineLength = 48;
    private static int textOffset = 28;

    private int circleColor,positiveColor,negativeColor;

    private Bitmap emptyBitmap;
    /**
     * Takes the total first and the value second, the reverse order of PieChartView.setValues.
     */
    public void setValues(double total,double value) {
        this.total = total;
        this.value = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.backgroudcolor));
        canvas.drawCircle(centerX, centerY, radius, paint);
        if (total > 0 && value != 0) {
            //画椭圆
            RectF oval = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
            paint.setTextSize(textSize);
            float startAngle = 0;
            float sweepAngle = 0;
            if(total>0) {
                paint.setColor(circleColor);
                paint.setStrokeWidth(1);
                // The whole disc is painted in circleColor, so the part outside the wedge shows
                // that color.
                canvas.drawCircle(centerX,centerY,radius,paint);
                // The size uses the magnitude and the label uses the sign: total 200 and value -50
                // give a 90-degree wedge from -45 to 45 in the negative color, labeled -25.0%.
                float percent = (float) (Math.abs(value) / total);
                sweepAngle = percent * 360;
                float baseStartAngle = startAngle;
                // Shifts the start back by half the sweep so the wedge is centered on angle 0.
                startAngle = baseStartAngle - sweepAngle/2;
                float middleAngle = 0;
                String percentageText = percentFormat.format(value / total * 100)+"%";
                // 如果百分比>=0就用红色表示，否则就用negative_profit颜色表示
                if(value>=0) {
                    paint.setColor(positiveColor);
                }else {
                    paint.setColor(negativeColor);
                }
                canvas.drawArc(oval, startAngle, sweepAngle, true, paint);
                // Because the wedge is centered on 0, this sum is exactly 0, so the first branch
                // below is the one taken and the line starts at the disc's right edge (centerX +
                // radius, centerY).
                middleAngle += startAngle + sweepAngle / 2;
                if(middleAngle>=0) {
                    float startX = 0;
                    float startY = 0;
                    float endX = 0;
                    float endY = 0;
                    float textStartX = 0;
                    paint.setStrokeWidth(2);
                    // 第一象限
                    if (middleAngle <= 90) {
                        startX = centerX + (float) (radius * (Math.cos(middleAngle * Math.PI / 180)));
                        startY = (float) (centerY + radius * (Math.sin(middleAngle * Math.PI / 180)));
                        endX = startX + lineLength;
                        textStartX = endX + textSize / 2;
                    }
                    // 第二象限
                    else if (middleAngle <= 180) {
                        startX = (float) (centerX - radius * (Math.sin((middleAngle - 90) * Math.PI / 180)));

                        startY = (float) (centerY + radius * (Math.cos((middleAngle - 90) * Math.PI / 180)));
                        endX = startX - lineLength;
                        textStartX = endX - textSize * (percentageText.length() + 1) / 2;
                    }
                    // 第三象限
                    else if (middleAngle <= 270) {
                        startX = (float) (centerX - radius * (Math.cos((middleAngle - 180) * Math.PI / 180)));
                        startY = (float) (centerY - radius * (Math.sin((middleAngle - 180) * Math.PI / 180)));
                        endX = startX - lineLength;
                        textStartX = endX - textSize * (percentageText.length() + 1) / 2;
                    }
                    // 第四象限
                    else if (middleAngle <= 360) {
                        startX = (float) (centerX + radius * (Math.sin((middleAngle - 270) * Math.PI / 180)));
                        startY = (float) (centerY - radius * (Math.cos((middleAngle - 270) * Math.PI / 180)));
                        endX = startX + lineLength;
                        textStartX = endX + textSize / 2;
                    }
                    paint.setColor(Color.BLACK);
                    // endY is the text baseline, a third of textOffset below the line.
                    endY = startY + textOffset / 3;
                    if (!TextUtils.isEmpty(percentageText)) {
                        if (value >= 0) {
                            paint.setColor(positiveColor);
                        } else {
                            paint.setColor(negativeColor);
                        }
                        canvas.drawLine(startX, startY, endX, startY, paint);
                        canvas.drawText(percentageText, textStartX, endY, paint);
                    }
                }
            }
        }else if(total==0&&value!=0){
            // With no total to divide by, the whole disc takes the sign color, and the label sits
            // right of a line from the 3 o'clock edge, moved textOffset further right and down.
            String name = "100%";
            if(value>0){
                paint.setColor(positiveColor);
            }else{
                paint.setColor(negativeColor);
                name = "-100%";
            }
            canvas.drawCircle(centerX,centerY,radius,paint);
            paint.setStrokeWidth(1);
            paint.setTextSize(textSize);
            canvas.drawLine(centerX+radius,centerY,centerX + radius + lineLength, centerY, paint);
            canvas.drawText(name, centerX+radius + lineLength + textOffset, centerY + textOffset, paint);
        }else if(total<0){
            if(emptyBitmap!=null){
                // Placed with its top-left at the disc's bounding-box corner; it is not scaled to
                // the radius.
                canvas.drawBitmap(emptyBitmap,centerX-radius,centerY-radius,null);
            }
        }else if(total==0) { //表示除数为0，其他所有的数都为0
            // This local size shadows the static field and applies only to the 16sp hint.
            float textSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
            paint.setColor(getResources().getColor(R.color.texthintcolor));
            paint.setTextSize(textSize);
            canvas.drawText("暂无数据", centerX - 2*textSize, centerY +  textSize/2 , paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The radius is half the smaller side, so the disc touches the nearer edges: 300x400 gives
        // radius 150 at (150, 200).
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        if (w > h) {
            radius = h / 2;
        } else {
            radius = w / 2;
        }
        centerX = w / 2;
        centerY = h / 2;
        setMeasuredDimension(w, h);
    }
}

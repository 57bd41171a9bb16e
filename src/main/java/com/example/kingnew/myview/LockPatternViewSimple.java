/*
 * Small read-only 3x3 pattern preview: it shows a digit string as selected circles joined by gray
 * lines and handles no touches. As in the input view, the grid is created on the first onDraw from
 * the view's size, here with centres at a quarter, a half and three quarters of a centred square.
 * setPressPoint replaces the selection from a string and redraws, and onDraw draws the connectors
 * in string order and then every circle.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.example.kingnew.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码框
 */
public class LockPatternViewSimple extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG); // 用于画位图的画笔
    private Matrix matrix = new Matrix(); // 用于矩阵变换动态旋转位图
    /**
     * Set by initLayout; until the first draw, the points array holds only nulls.
     */
    private boolean initialized; // 是否完成初始化

    private SimplePoint[][] points = new SimplePoint[3][3]; // 3x3 cells
    private List<SimplePoint> selectedPoints = new ArrayList<SimplePoint>(); // 选中的点的集合

    private float radius;// 圆圈半径
    private float width, height;// 控件的宽 高
    private float offsetX, offsetY;// 绘制区域在 x y 方向的偏移量

    private Bitmap lineBitmap;// 线
    private Bitmap circleNormal;// 圆
    private Bitmap circleSelected;// 选中

    public LockPatternViewSimple(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LockPatternViewSimple(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockPatternViewSimple(Context context) {
        this(context, null);
    }

    // 绘制图片操作
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!initialized) {
            initLayout();
        }
        if (selectedPoints.size() > 0) { // 存在选中的点
            SimplePoint a = selectedPoints.get(0); // a 是第一个选中的点
            // i starts at 0, so the first connector joins the first point to itself with zero
            // length.
            for (int i = 0; i < selectedPoints.size(); i++) {
                SimplePoint b = selectedPoints.get(i); // 第二个点
                drawConnector(canvas, a, b);
                a = b;
            }
        }
        drawPoints(canvas);
    }

    private void drawPoints(Canvas canvas) {
        for (int i = 0; i < points.length; i++) {
            for (int j = 0; j < points[i].length; j++) {
                SimplePoint p = points[i][j];
                if (p.state == SimplePoint.STATE_SELECTED) {
                    canvas.drawBitmap(circleSelected, p.x - radius, p.y - radius, paint);
                } else { // 此状态只有默认 和选中的状态 没有错误状态的
                    canvas.drawBitmap(circleNormal, p.x - radius, p.y - radius, paint);
                }
            }
        }
    }

    // 采用矩阵变换拼接图片
    private void drawConnector(Canvas canvas, SimplePoint a, SimplePoint b) {
        float dis = (float) SimplePoint.distance(a, b);
        float angle = getAngle(a, b);    // 根据正切函数，算出角度
        canvas.rotate(angle, a.x, a.y); // 旋转画布，已a.x a.y 为基点

        // Every point in selectedPoints has the selected state, so each connector is drawn; an
        // unselected start point would draw nothing.
        if (a.state == SimplePoint.STATE_SELECTED) {
            matrix.setScale(dis / lineBitmap.getWidth(), 1);  //px 尺寸缩放，利用线图片的宽度来缩放间距
            matrix.postTranslate(a.x, a.y - lineBitmap.getHeight() / 2); // 矩阵平移，使线图片在Y轴上居中
            canvas.drawBitmap(lineBitmap, matrix, paint);
        }

        canvas.rotate(-angle, a.x, a.y); // 还原基点，重置坐标系，画完后，角度已经是零
    }

    public float getAngle(SimplePoint a, SimplePoint b) {
        return (float) Math.toDegrees(Math.atan2(b.y - a.y, b.x - a.x)); // 左下右上
    }

    private void initLayout() {
        width = getWidth();
        height = getHeight();

        // Keeps a centred square, shifting the grid by half of the extra width or height.
        if (width > height) { // 横屏
            offsetX = (width - height) / 2; // 矫正
            width = height;
        } else {
            offsetY = (height - width) / 2; // 矫正
            height = width;
        }

        circleNormal = BitmapFactory.decodeResource(getResources(), R.drawable.round_code_nor_s);
        circleSelected = BitmapFactory.decodeResource(getResources(), R.drawable.round_code_sel_s);
        lineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.line_code_gray);

        // 三个一排
        points[0][0] = new SimplePoint(offsetX + width / 4, offsetY + width / 4);//保存每个圆中心点的坐标
        // Centres sit at 1/4, 1/2 and 3/4 of the square in each direction, so the grid's spacing
        // scales with the view, not with the image sizes.
        points[0][1] = new SimplePoint(offsetX + width / 2, offsetY + width / 4);
        points[0][2] = new SimplePoint(offsetX + width * 3 / 4, offsetY + width / 4);
        points[1][0] = new SimplePoint(offsetX + width / 4, offsetY + width / 2);
        points[1][1] = new SimplePoint(offsetX + width / 2, offsetY + width / 2);
        points[1][2] = new SimplePoint(offsetX + width * 3 / 4, offsetY + width / 2);
        points[2][0] = new SimplePoint(offsetX + width / 4, offsetY + width * 3 / 4);
        points[2][1] = new SimplePoint(offsetX + width / 2, offsetY + width * 3 / 4);
        points[2][2] = new SimplePoint(offsetX + width * 3 / 4, offsetY + width * 3 / 4);

        // The radius only offsets the circle images when drawing; no hit testing happens here, so
        // the centres do not depend on it.
        radius = circleNormal.getWidth() / 2;
        // Cells are numbered 1 to 9 row by row, the same numbering LockPatternView uses for its
        // nine positions.
        int index = 1;  //位置标识
        for (SimplePoint[] ps : points) {
            for (SimplePoint p : ps) {
                p.index = index++;
            }
        }
        initialized = true;
    }

    /**
     * Each character must be a digit 1 to 9 naming a cell, as in "1236"; a non-digit makes
     * Integer.parseInt throw NumberFormatException. The points exist only after the first onDraw,
     * so this needs the view to have drawn once.
     */
    public void setPressPoint(String pwd) {
        clearSelection(); // 清空集合中的选中项
        for (int i = 0; i < pwd.length(); i++) {
            int position = Integer.parseInt(pwd.charAt(i) + "");
            SimplePoint p = getPoint(position);
            p.state = SimplePoint.STATE_SELECTED;
            selectedPoints.add(p);
        }
        postInvalidate();
    }

    private SimplePoint getPoint(int position) {
        // Turns a 1-based cell number into a row and a column: 6 gives 5 / 3 = row 1 and 5 % 3 =
        // column 2.
        int x = (position - 1) / 3;
        int y = (position - 1) % 3;
        return points[x][y];
    }

    public void clearSelection() {
        // States go back to normal before the list is cleared, because the grid array keeps the
        // same point objects.
        for (int i = 0; i < selectedPoints.size(); i++) {
            selectedPoints.get(i).state = SimplePoint.STATE_NORMAL;
        }
        selectedPoints.clear();
    }

    private static class SimplePoint {
        private float x, y;// 圆心
        private int index = 0, state = STATE_NORMAL;
        private static int STATE_NORMAL = 0; // 默认显示状态
        private static int STATE_SELECTED = 1; // 选中状态

        private SimplePoint(float x, float y) {
            this.x = x;
            this.y = y;
        }

        /**
         * 两个点之间的距离 有效范围大小
         */
        public static double distance(SimplePoint a, SimplePoint b) {
            // Euclidean distance between the two centres; drawConnector uses it as the length of
            // the stretched line image.
            return Math.sqrt(Math.abs(a.x - b.x) * Math.abs(a.x - b.x) + Math.abs(a.y - b.y) * Math.abs(a.y - b.y));
        }
    }

}

/*
 * Interactive 3x3 gesture-pattern input that turns a finger path into a string of cell numbers.
 * The grid is built on the first onDraw, once the view has a size: initSizes centres a square area
 * and picks the gap between circles, and initBitmapsAndPoints loads the images and numbers the
 * cells 1 to 9 row by row. onTouchEvent updates selectedPoints and each point's state, then
 * requests a redraw; onDraw joins the selected points with stretched line bitmaps and draws every
 * circle according to its state. When the finger lifts, the number of selected points decides
 * whether the listener gets a password string, null, or no call at all.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.example.kingnew.R;
import com.example.kingnew.model.Constants;
import com.example.kingnew.util.AppState;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码(绘图界面的View)
 */
public class LockPatternView extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG); // 用于画位图的画笔
    private Matrix matrix = new Matrix(); // 用于矩阵变换动态旋转位图
    /**
     * Set once by initBitmapsAndPoints; a size change after the first draw does not rebuild the
     * grid.
     */
    private boolean initialized; // 是否完成初始化


    private PatternPoint[][] points = new PatternPoint[3][3]; // 3x3 cells
    /**
     * Selection order is the password order, and every add is guarded by isSelected, so no point
     * appears twice.
     */
    private List<PatternPoint> selectedPoints = new ArrayList<PatternPoint>(); // 选中的点的集合
    private boolean finished; // 动作是否完成
    private boolean touching; // 是否触摸
    /**
     * Reset at the start of every touch event; true only while the finger is off any new circle,
     * which makes onDraw add a line from the last point to the finger.
     */
    private boolean showTail; // 是否显示最后的轨迹线

    /**
     * Gap between the edges of neighbouring circles; centres are 2 * radius + spacing apart.
     */
    private float spacing; // 每个圆圈之间的间距 center + spacing
    private float touchX, touchY; // 触摸点的 x y 坐标
    private float width, height;// 控件的宽 高
    private float margin;// 间距
    private float offsetX, offsetY;// 绘制区域在 x y 方向的偏移量
    private float radius; // 圆点半径

    private Bitmap lineNormal;// 没有选中的初始图片
    private Bitmap lineSelected;// 选中后的图片 变化
    private Bitmap circleNormal;// 圆未选中
    private Bitmap circleSelected;// 选中后
    private Bitmap circleWrong;// 错误后的图片
    private PatternListener listener;// 回调方法
    private static final int MIN_PATTERN_SIZE = 4;// 最小密码长度


    public LockPatternView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockPatternView(Context context) {
        this(context, null);
    }

    // 绘制图片操作
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Sizes and points are built on the first draw because getWidth and getHeight are zero
        // before layout.
        if (!initialized) {
            initSizes();
            initBitmapsAndPoints();
        }
        if (selectedPoints.size() > 0) { // 存在选中的点
            PatternPoint a = selectedPoints.get(0); // a 是第一个选中的点
            // Starting at i = 0 joins the first point to itself with zero length, then each point
            // to the next in selection order.
            for (int i = 0; i < selectedPoints.size(); i++) {
                PatternPoint b = selectedPoints.get(i); // 第二个点
                drawConnector(canvas, a, b);
                a = b;
            }
            if (showTail) { // 显示最后的轨迹线
                // The temporary point only supplies the finger position; drawConnector picks the
                // line image from the start point's state.
                drawConnector(canvas, a, new PatternPoint(touchX, touchY));
            }
        }
        // Circles are drawn after the lines so they cover the line ends.
        drawPoints(canvas);
    }

    private void drawPoints(Canvas canvas) {
        for (int i = 0; i < points.length; i++) {
            for (int j = 0; j < points[i].length; j++) {
                PatternPoint p = points[i][j];
                if (p.state == PatternPoint.STATE_NORMAL) {
                    canvas.drawBitmap(circleNormal, p.x - radius, p.y - radius, paint);
                } else if (p.state == PatternPoint.STATE_SELECTED) {
                    canvas.drawBitmap(circleSelected, p.x - radius, p.y - radius, paint);
                } else if (p.state == PatternPoint.STATE_WRONG) {
                    canvas.drawBitmap(circleWrong, p.x - radius, p.y - radius, paint);
                }
            }
        }
    }

    // 采用矩阵变换拼接图片
    private void drawConnector(Canvas canvas, PatternPoint a, PatternPoint b) {
        float dis = (float) PatternPoint.distance(a, b);
        float angle = getAngle(a, b);    // 根据正切函数，算出角度
        // Rotating around a lays the segment along the positive x axis, so the line image can be
        // drawn unrotated from a.
        canvas.rotate(angle, a.x, a.y); // 旋转画布，已a.x a.y 为基点

        // A selected start point uses lineSelected; a point marked wrong falls to the else branch
        // and uses lineNormal.
        if (a.state == PatternPoint.STATE_SELECTED) {
            // Scaling the image's width to the distance stretches it to reach b exactly, while its
            // height stays unchanged.
            matrix.setScale(dis / lineSelected.getWidth(), 1);  //px 尺寸缩放，利用线图片的宽度来缩放间距
            // Translating to a and up by half the image height centres the line on the axis
            // through both points.
            matrix.postTranslate(a.x, a.y - lineSelected.getHeight() / 2); // 矩阵平移，使线图片在Y轴上居中
            canvas.drawBitmap(lineSelected, matrix, paint); // 基于平移缩放的矩阵
        } else {
            matrix.setScale(dis / lineNormal.getWidth(), 1);    //px
            matrix.postTranslate(a.x, a.y - lineNormal.getHeight() / 2);
            canvas.drawBitmap(lineNormal, matrix, paint);
        }

        // Rotating back restores the canvas for the next connector and for the circles.
        canvas.rotate(-angle, a.x, a.y); // 还原基点，重置坐标系，画完后，角度已经是零
    }

    public float getAngle(PatternPoint a, PatternPoint b) {
        // Screen y grows downward, so b directly below a gives 90 degrees and b to the right gives
        // 0, the same convention canvas.rotate uses.
        return (float) Math.toDegrees(Math.atan2(b.y - a.y, b.x - a.x)); // 左下右上
    }

    private void initSizes() {
        width = getWidth();
        height = getHeight();

        // Keeps a centred square: a wide view shifts the grid right by half the extra width, a
        // tall view shifts it down by half the extra height.
        if (width > height) { // 横屏
            offsetX = (width - height) / 2; // 矫正
            width = height;
        } else {
            offsetY = (height - width) / 2; // 矫正
            height = width;
        }
        // The gap depends on AppState.measureWidth: below 720 gives 52, 1080 and above gives 100,
        // anything between gives 70 pixels.
        if (AppState.measureWidth < 720) {
            spacing = 52;
        } else if (AppState.measureWidth >= 1080) {
            spacing = 100;
        } else {
            spacing = 70;
        }
    }

    private void initBitmapsAndPoints() {
        circleNormal = BitmapFactory.decodeResource(getResources(), R.drawable.round_code_nor_b);
        // Constants.APP_IS_DIAN swaps which drawables serve as the selected and wrong circles and
        // as the two line images.
        if (Constants.APP_IS_DIAN) {
            circleWrong = BitmapFactory.decodeResource(getResources(), R.drawable.round_code_wrong);
            circleSelected = BitmapFactory.decodeResource(getResources(), R.drawable.round_code_sel_b);
            lineNormal = BitmapFactory.decodeResource(getResources(), R.drawable.line_code_blue);
            lineSelected = BitmapFactory.decodeResource(getResources(), R.drawable.line_code_red);
        } else {
            circleWrong = BitmapFactory.decodeResource(getResources(), R.drawable.round_code_sel_b);
            circleSelected = BitmapFactory.decodeResource(getResources(), R.drawable.round_code_wrong);
            lineNormal = BitmapFactory.decodeResource(getResources(), R.drawable.line_code_red);
            lineSelected = BitmapFactory.decodeResource(getResources(), R.drawable.line_code_blue);
        }

        // The radius comes from the normal circle image; every circle image is drawn with this
        // offset, and hit tests use it.
        radius = circleNormal.getWidth() / 2;

        // Centres form a grid around the middle of the square with step 2 * radius + spacing;
        // offsetY is added to width / 2 because the square's height equals its width.
        points[0][0] = new PatternPoint(offsetX + width / 2 - radius * 2 - spacing, offsetY + width / 2 - radius * 2 - spacing);  //保存每一个圆心点的坐标
        points[0][1] = new PatternPoint(offsetX + width / 2, offsetY + width / 2 - radius * 2 - spacing);
        points[0][2] = new PatternPoint(offsetX + width / 2 + radius * 2 + spacing, offsetY + width / 2 - radius * 2 - spacing);
        points[1][0] = new PatternPoint(offsetX + width / 2 - radius * 2 - spacing, offsetY + width / 2);
        points[1][1] = new PatternPoint(offsetX + width / 2, offsetY + width / 2);
        points[1][2] = new PatternPoint(offsetX + width / 2 + radius * 2 + spacing, offsetY + width / 2);
        points[2][0] = new PatternPoint(offsetX + width / 2 - radius * 2 - spacing, offsetY + width / 2 + radius * 2 + spacing);
        points[2][1] = new PatternPoint(offsetX + width / 2, offsetY + width / 2 + radius * 2 + spacing);
        points[2][2] = new PatternPoint(offsetX + width / 2 + radius * 2 + spacing, offsetY + width / 2 + radius * 2 + spacing);

        // Cells are numbered 1 to 9 row by row, so the top row is 1, 2, 3 and the centre is 5;
        // these digits make up the password.
        int index = 1;  //位置标识
        for (PatternPoint[] ps : points) {
            for (PatternPoint p : ps)
                p.index = index++;
        }

        initialized = true;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both flags apply to one event only; the switch below sets them again for the current
        // action.
        showTail = false;
        finished = false;

        touchX = event.getX();
        touchY = event.getY();
        PatternPoint p = null;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onPatternTouched(true);
                }
                // Every new gesture starts from an empty selection, including one marked wrong by
                // the previous attempt.
                clearSelection(); // 清空集合中的选中项
                if (listener != null) {
                    listener.onPatternStarted();
                }
                p = getTouchedPoint(); // 获取触摸点
                // touching becomes true only if the press lands on a circle, so moves after a
                // press between circles are ignored.
                if (p != null) {
                    touching = true;
                }
                break;
            // UP only ends the gesture; p stays null, so nothing is added below.
            case MotionEvent.ACTION_UP:
                touching = false;
                finished = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touching) {
                    // 移动时获取当前经过的点
                    p = getTouchedPoint();
                    if (p == null) {
                        // Between circles the tail follows the finger and nothing is added.
                        showTail = true;
                        break;
                    }
                    // 在原有的一个选项的基础上, 添加中间隔着的点
                    if (selectedPoints.size() > 0) {
                        // Fills in a skipped cell before p is added, so moving from 1 to 3 selects
                        // 2 first and keeps the order 1, 2, 3.
                        addHitPoint(p);
                    }
                }
                break;
        }
        // Adds the touched point on DOWN or MOVE; touching a point that is already selected only
        // shows the tail, so no cell repeats.
        if (!finished && touching && p != null) { // 当前点被触摸
            if (isSelected(p)) { // 重复选择,画轨迹线
                showTail = true; // 显示轨迹线
            } else {
                p.state = PatternPoint.STATE_SELECTED;
                selectedPoints.add(p);
            }
        }

        if (finished) { // 触摸完成
            // A tap on a single circle is discarded without calling the listener.
            if (selectedPoints.size() == 1) {
                clearSelection(); // 只是单点选中,重制状态
            } else if (selectedPoints.size() > 0 && selectedPoints.size() < MIN_PATTERN_SIZE) {
                markWrong(); // 不满最小长度的手势密码，标记为错误状态
                if (listener != null) {
                    listener.onPatternEntered(null);
                }
            } else {
                // Four or more points build the password from the indices in order, so 1, 2, 3, 6
                // gives "1236"; with no points the string is empty and no callback runs.
                if (listener != null) {
                    String passWord = "";
                    for (int i = 0; i < selectedPoints.size(); i++) {
                        passWord += selectedPoints.get(i).index;
                    }
                    if (!TextUtils.isEmpty(passWord)) {
                        listener.onPatternEntered(passWord);
                        listener.onPatternCompleted();
                    }
                }
            }
        }
        // Redraws after every event so lines, tail and states follow the finger.
        postInvalidate();
        // Consuming every event, including DOWN, keeps the MOVE and UP events of the same gesture
        // coming to this view.
        return true;
    }

    /**
     * 检测相邻两个点中间的那个点的状态, 选中状态点添加到集合中
     */
    private void addHitPoint(PatternPoint p) {
        // Uses the midpoint between the last selected point and p, which falls inside a circle
        // only when a cell lies exactly between them, such as 5 between 1 and 9; between
        // neighbours, or when p is the last point itself, nothing new is found.
        if (selectedPoints.size() > 0) {
            PatternPoint a = selectedPoints.get(selectedPoints.size() - 1); // 前一个点
            float x = (a.x + p.x) / 2; // 腰上的点的横坐标
            float y = (a.y + p.y) / 2; // 腰上的点的竖坐标
            boolean found = false;
            for (int i = 0; i < points.length; i++) {
                for (int j = 0; j < points[i].length; j++) {
                    PatternPoint b = points[i][j];
                    if (PatternPoint.isWithinRadius(b.x, b.y, radius, x, y) && !isSelected(b)) {
                        found = true;
                        b.state = PatternPoint.STATE_SELECTED;
                        selectedPoints.add(b);
                        break;
                    }
                }
                if (found) {
                    break;
                }
            }
            postInvalidate();
        }
    }

    public boolean isSelected(PatternPoint p) {
        // PatternPoint does not override equals, so this matches the same grid object by
        // reference.
        return selectedPoints.contains(p);
    }

    /**
     * Public way to clear the display, including the wrong marking left by a pattern that was too
     * short.
     */
    public void reset() {
        clearSelection(); // 清空状态
        postInvalidate();
    }

    /**
     * 清空选中的集合 重置状态
     */
    public void clearSelection() {
        // States go back to normal before the list is cleared, because the grid array keeps the
        // same point objects.
        for (int i = 0; i < selectedPoints.size(); i++) {
            selectedPoints.get(i).state = PatternPoint.STATE_NORMAL;
        }
        selectedPoints.clear();
    }

    /**
     * 将所有选中失败的点, 更改成失败状态
     */
    public void markWrong() {
        for (PatternPoint p : selectedPoints) {
            p.state = PatternPoint.STATE_WRONG;
        }
    }

    /**
     * 获取触摸点是哪一个点
     */
    private PatternPoint getTouchedPoint() {
        // Returns the first circle, in row order, whose centre is closer than radius to the touch;
        // with a positive gap, circles do not overlap, so at most one can match.
        for (int i = 0; i < points.length; i++) {
            for (int j = 0; j < points[i].length; j++) {
                PatternPoint p = points[i][j];
                /**
                 * 当前点和触摸点匹配
                 * 条件: 触摸点在当前点的有效圆内部
                 * 在圆内就是点中了
                 * */
                if (PatternPoint.isWithinRadius(p.x, p.y, radius, touchX, touchY)) {
                    return p;
                }
            }
        }
        return null;
    }

    /**
     * A circle centre with its password digit and drawing state; the grid holds nine of these, and
     * onDraw creates a temporary one for the tail end.
     */
    public static class PatternPoint {
        public static int STATE_NORMAL = 0; // 默认显示状态
        public static int STATE_SELECTED = 1; // 选中状态
        public static int STATE_WRONG = 2; // 错误状态

        public int index = 0;
        public int state = STATE_NORMAL;
        public float x, y;// 圆心

        public PatternPoint() {
        }

        public PatternPoint(float x, float y) {
            this.x = x;
            this.y = y;
        }

        /**
         * 两个点之间的距离 有效范围大小
         */
        public static double distance(PatternPoint a, PatternPoint b) {
            return Math.sqrt(Math.abs(a.x - b.x) * Math.abs(a.x - b.x) + Math.abs(a.y - b.y) * Math.abs(a.y - b.y));
        }

        /**
         * 是否在有效范围(圆)内部
         *
         * @param radius 半径
         * @param cx     触摸点
         * @param cy     触摸点
         */
        public static boolean isWithinRadius(float x, float y, float radius, float cx, float cy) {
            // Strictly less than radius, so a touch exactly on the edge does not count.
            double r = Math.sqrt(Math.abs(x - cx) * Math.abs(x - cx) + Math.abs(y - cy) * Math.abs(y - cy));
            return r < radius;
        }
    }

    // 定义回调方法
    public interface PatternListener {
        public void onPatternStarted(); // 开始绘图

        /**
         * Receives null for a pattern of two or three points, otherwise the digit string;
         * onPatternCompleted follows only the non-null call.
         */
        public void onPatternEntered(String passWord); // 绘制完成

        /**
         * Called only on ACTION_DOWN, always with true.
         */
        public void onPatternTouched(boolean isDown); // 触摸状态

        public void onPatternCompleted(); // 绘制成功
    }

    /**
     * Holds a single listener; every call site checks for null, so leaving it unset is allowed.
     */
    public void setOnPatterChangeListener(PatternListener l) {
        this.listener = l;
    }


}

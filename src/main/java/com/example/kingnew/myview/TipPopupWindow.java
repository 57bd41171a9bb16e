/*
 * A non-focusable popup with a translucent background that shows a tip just above a given view.
 * The content is measured once at construction so the show methods can put the popup's bottom edge
 * at the view's top. The showing flag, set by the show methods and cleared by hideTip, makes a
 * repeated show call update only the text instead of placing the popup again.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.kingnew.R;
import com.example.kingnew.util.MoneyFormatter;

/**
 * 在指定控件上方显示提示文字的浮层
 */
public class TipPopupWindow extends PopupWindow {

    private View contentView;
    private int contentHeight;
    private int contentWidth;
    private TextView tipText;


    private boolean showing = false;
    private boolean textMode = true;

    public TipPopupWindow(Context context) {
        super(context);
        initView(context);
        initWindow();
    }

    private void initView(Context context) {
        contentView = View.inflate(context, R.layout.layout_popup_window, null);
        tipText = (TextView) contentView.findViewById(R.id.fuceng_tv);
        setContentView(contentView);
    }


    private void initWindow() {
        // 设置弹出窗体的宽  充满
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置弹出窗体不获取焦点
        this.setFocusable(false);

        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xcc000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        this.setOutsideTouchable(false);

        // Measuring with unspecified specs gives the layout's natural size. This width, not the
        // window's MATCH_PARENT width, is what the show methods use for centring.
        contentView.measure(0, 0);
        contentHeight = contentView.getMeasuredHeight();
        contentWidth = contentView.getMeasuredWidth();

    }

    /**
     * 指定view的位置
     */
    public void showTip(View parent, String tip) {
        tipText.setText(tip);
        if (!showing) {
            int[] location = new int[2];

            parent.getLocationOnScreen(location);
            // Subtracting half the content width centres the tip on the parent's left edge, not on
            // its middle.
            showAtLocation(parent, Gravity.NO_GRAVITY, location[0] - contentWidth / 2, location[1] - contentHeight);
            showing = true;
        }
    }

    public void showTipWithMode(View parent, String tip, boolean textMode) {
        this.textMode = textMode;
        if (!showing) {
            int[] location = new int[2];

            parent.getLocationOnScreen(location);
            // This variant centres the tip on the parent's midpoint. For a parent at x 100 that is
            // 200 wide, with contentWidth 80, the popup starts at 100 + 100 - 40 = 160.
            showAtLocation(parent, Gravity.NO_GRAVITY, location[0] + parent.getWidth() / 2 - contentWidth / 2, location[1] - contentHeight);
            showing = true;
        }
        // The text is formatted as plain text or as an amount, depending on the mode, and the mode
        // is kept for isTextMode.
        if (textMode) {
            tipText.setText(MoneyFormatter.formatAsText(tip));
        } else {
            tipText.setText(MoneyFormatter.formatAmount(tip));

        }
    }

    public void hideTip() {
        dismiss();
        // Clearing the flag makes the next show call position the popup afresh.
        showing = false;

    }

    public boolean isTipShowing() {
        return showing;
    }

    public boolean isTextMode() {
        return textMode;
    }
}

/*
 * Two-option segmented control built from a RadioGroup holding a left and a right RadioButton. The
 * constructor inflates the layout, applies optional label text, width and colours from the XML
 * attributes, and then installs one checked-change listener. That listener recolours the labels
 * and reports the new choice to an optional ToggleListener. setChecked goes through the same
 * listener, so changes made in code are reported the same way as user taps.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.example.kingnew.R;
import com.example.kingnew.AccountIconResources;

/**
 * 自定义的分段选择按钮
 * 有两个按钮
 * 只能是二选一
 */

public class CustomToggleButton extends RelativeLayout {


    private RadioGroup radioGroup;
    private RadioButton leftButton;
    private RadioButton rightButton;

    //当前选中时候的字体颜色
    private int selectedColor;
    //当前未选择的字体颜色
    private int unselectedColor;
    private ToggleListener listener;

    public CustomToggleButton(Context context) {
        this(context, null);
    }

    public CustomToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflated with attachToRoot true, so the findViewById calls below search this view's new
        // children.
        LayoutInflater.from(context).inflate(R.layout.custom_togglebutton_style, this, true);
        radioGroup = (RadioGroup) findViewById(R.id.custom_rg);
        leftButton = (RadioButton) findViewById(R.id.left_rb);
        rightButton = (RadioButton) findViewById(R.id.right_rb);

        //赋值控件的属性
        TypedArray arr = context.obtainStyledAttributes(attrs, AccountIconResources.Styleable.CustomToggleButton);
        // Every attribute is optional. An empty or missing string keeps the layout's label text, a
        // width of 0 or less keeps the layout width, and a missing colour reads as 0.
        if (arr != null) {
            //左边按钮文字
            String titleStr = arr.getString(6);
            if (!TextUtils.isEmpty(titleStr)) {
                leftButton.setText(titleStr);
            }
            //右边按钮文字
            String leftString = arr.getString(2);
            if (!TextUtils.isEmpty(leftString)) {
                rightButton.setText(leftString);
            }

            //获取宽度
            int width = arr.getDimensionPixelSize(1, 0);
            if (width > 0) {
                // Only the RadioGroup's width is replaced; its height and other layout params are
                // kept.
                ViewGroup.LayoutParams params = radioGroup.getLayoutParams();
                params.width = width;
                radioGroup.setLayoutParams(params);
            }

            selectedColor = arr.getColor(3, 0);
            unselectedColor = arr.getColor(4, 0);

            // recycle hands the TypedArray back to the framework, so no reads may follow it.
            arr.recycle();
        }
        setupCheckedListener();
    }

    /**
     * 设置选中变化的监听
     */
    private void setupCheckedListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // A selected colour of 0, as when the attribute is absent, skips recolouring and
                // leaves both labels with their layout colours; the listener is still notified.
                if (selectedColor != 0) {
                    switch (checkedId) {
                        case R.id.left_rb:
                            leftButton.setTextColor(selectedColor);
                            rightButton.setTextColor(unselectedColor);
                            break;
                        case R.id.right_rb:
                            leftButton.setTextColor(unselectedColor);
                            rightButton.setTextColor(selectedColor);
                            break;
                    }
                }
                // Runs only when the checked button actually changes. CompoundButton ignores
                // setChecked on an already checked button, so calling setChecked for the current
                // side reports nothing.
                if (listener != null) {
                    // The callback reads leftButton's state rather than checkedId, so it gets true
                    // exactly when the left button is now checked.
                    listener.onToggle(isLeftChecked());
                }
            }
        });
    }

    //是否左边按钮被选中到了
    public boolean isLeftChecked() {
        return leftButton.isChecked();
    }

    //设置选中状态
    public void setChecked(boolean isLeftChecked) {
        // Checking one button in the RadioGroup unchecks the other and fires the group listener
        // above.
        if (isLeftChecked) {
            leftButton.setChecked(true);
        } else {
            rightButton.setChecked(true);
        }
    }

    public void setListener(ToggleListener listener) {
        this.listener = listener;
    }

    /**
     * RadioGroup选择改变的回调接口
     */
    public interface ToggleListener {
        void onToggle(boolean isLeftChecked);
    }
}

/*
 * Text label paired with an arrow icon. Callers switch the text between a selected colour and a
 * normal colour, and point the arrow up or down. The constructor inflates the layout into this
 * frame and binds both child views, so the setters work right after construction.
 */
package com.example.kingnew.myview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.R;

/**
 * 带箭头的可选中文字控件
 */

@SuppressLint("AppCompatCustomView")
public class CustomSelectTextView extends FrameLayout {

    @Bind(R.id.select_arrow_iv)
    ImageView selectArrowIv;
    @Bind(R.id.custom_select_tv)
    TextView selectTextTv;

    //文字选中后的颜色
    private int themeColor;
    //文字未选中时候的颜色
    private int normalColor;

    public CustomSelectTextView(Context context) {
        this(context, null);
    }

    public CustomSelectTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSelectTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.custom_select_textview, this, true);

        ButterKnife.bind(this);

        // Both colours are read once here; setTextSelectStatus looks up the same colour resources
        // again on each call.
        themeColor = context.getResources().getColor(R.color.the_theme_color);
        normalColor = context.getResources().getColor(R.color.select_btn_color);
    }

    //设置文字选中的状态
    public void setTextSelectStatus(boolean isSelect){
        if (isSelect){
            selectTextTv.setTextColor(getResources().getColor(R.color.the_theme_color));
        }else {
            selectTextTv.setTextColor(getResources().getColor(R.color.select_btn_color));
        }
    }

    //设置箭头图标朝上或朝下
    public void setArrowIsUp(boolean flag){
        // Only the arrow image changes; the text and its colour are left alone.
        if (flag){
            selectArrowIv.setImageResource(R.drawable.ic_arrow_up);
        }else {
            selectArrowIv.setImageResource(R.drawable.ic_arrow_down);
        }
    }
}

/*
 * An EditText that shows a clear icon in its right compound-drawable slot only while it has focus
 * and holds text; lifting a touch inside the icon's strip empties the field. The view registers
 * itself as its own focus, touch and text listener, so listeners set from outside are stored and
 * called from inside those handlers rather than replacing them. Any text change that leaves the
 * field empty notifies the OnClearListener, and every setText moves the cursor to the end.
 */
package com.example.kingnew.myview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.example.kingnew.R;

/**
 * 带清楚按钮的输入框，在输入框获取焦点且有文字的时候出现删除按钮
 */
@SuppressLint("AppCompatCustomView")
public class ClearableEditText extends EditText implements TextWatcher, View.OnFocusChangeListener, View.OnTouchListener {
    //带删除按钮
    private Drawable clearIcon;
    /**
     * Outside touch listener, consulted only for touches outside the icon strip or while the icon
     * is hidden.
     */
    private View.OnTouchListener touchListener;
    private View.OnFocusChangeListener focusChangeListener;
    private OnClearListener clearInterface;

    public ClearableEditText(Context context) {
        super(context);
        initClearIcon();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClearIcon();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initClearIcon();
    }

    /**
     * Runs after super in each constructor, so a drawableRight set in XML becomes the icon. The
     * bounds are needed because setCompoundDrawables draws with the drawable's own bounds.
     */
    private void initClearIcon() {
        //获取EditText的DrawableRight,假如没有设置我们就使用默认的图片,利用Drawable.Bounds来调整大小
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.shanchu);
        }

        //设置图片大小
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        //设置图标离editText的间距（像素）
        setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.margin_micro));

        //监听焦点变化
        super.setOnFocusChangeListener(this);
        //获取touch事件
        super.setOnTouchListener(this);
        //监听文字改变
        addTextChangedListener(this);
    }

    /**
     * Only stores the listener, so the internal one registered in initClearIcon stays in place and
     * forwards to it.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        this.focusChangeListener = onFocusChangeListener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        this.touchListener = onTouchListener;
    }

    /**
     * 设置删除图标的显示与隐藏
     *
     * @param visible
     */
    private void setClearIconVisible(boolean visible) {
        // Rebuilds the compound drawables keeping left, top and bottom, and toggles only the right
        // slot.
        Drawable right = visible ? clearIcon : null;
        Drawable[] compoundDrawables = getCompoundDrawables();
        setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], right, compoundDrawables[3]);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        //设置隐藏的条件就是当前是否是焦点以及文字不为空
        setClearIconVisible(hasFocus && !TextUtils.isEmpty(getText()));

        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    /**
     * Hit test example: width 300, paddingRight 10, icon width 40 gives x > 250 as the icon strip.
     * Every event in that strip returns true and is consumed, and only ACTION_UP clears the text.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean touchable = true;
        if (getCompoundDrawables()[2] != null) {
            //判断点击是否在距离最右端EditText距离之内
            touchable = event.getX() > (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth());
            if (touchable) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    this.setText("");
                }
            } else {
                // Outside the strip with no outside listener, touchable stays false and the
                // EditText handles the touch normally.
                if (touchListener != null) {
                    touchable = touchListener.onTouch(v, event);
                }
            }
        } else {
            // Icon hidden, so the whole touch goes to the outside listener, or returns false
            // without one.
            touchable = touchListener != null && touchListener.onTouch(v, event);
        }

        return touchable;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
        //设置显示与隐藏
        setClearIconVisible(isFocused() && !TextUtils.isEmpty(s));
        if (clearInterface != null) {
            // Fires for any change that empties the field, including deleting by keyboard, not
            // only for icon taps.
            if (s.toString().equals("")) {
                clearInterface.onClear();
            }
        }
    }

    public void setClearInterface(OnClearListener clearInterface) {
        this.clearInterface = clearInterface;
    }

    public interface OnClearListener {
        void onClear();
    }

    /**
     * Exceptions from setSelection, for example a null text or one longer than what was stored,
     * are swallowed so the text is still set.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        try {
            setSelection(text.length());
        } catch (Exception e) {

        }
    }
}

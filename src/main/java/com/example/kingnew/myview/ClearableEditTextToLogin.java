/*
 * A login-screen variant of the clearable EditText with its own default icon. The clear icon
 * appears in the right drawable slot only while the field is focused and not empty. A touch
 * released inside the icon's strip empties the field. The view listens to its own focus, touch and
 * text events and forwards them to listeners stored from outside. Any change that leaves the text
 * empty calls OnClearListener, and setText always puts the cursor after the stored text.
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
public class ClearableEditTextToLogin extends EditText implements TextWatcher, View.OnFocusChangeListener, View.OnTouchListener {
    //带删除按钮
    private Drawable clearIcon;
    /**
     * Called only when a touch falls outside the icon strip or the icon is not shown.
     */
    private OnTouchListener touchListener;
    private OnFocusChangeListener focusChangeListener;
    private OnClearListener clearInterface;

    public ClearableEditTextToLogin(Context context) {
        super(context);
        initClearIcon();
    }

    public ClearableEditTextToLogin(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClearIcon();
    }

    public ClearableEditTextToLogin(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initClearIcon();
    }

    /**
     * Called after super in each constructor, so an XML drawableRight overrides the default icon.
     * setBounds is required for setCompoundDrawables to size it.
     */
    private void initClearIcon() {
        //获取EditText的DrawableRight,假如没有设置我们就使用默认的图片,利用Drawable.Bounds来调整大小
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.ic_delete_all);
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
     * Stores rather than registers, keeping this view as the real focus listener so icon
     * visibility keeps updating.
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
        // Only the right slot changes; the other three drawables are passed back unchanged.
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
     * Example: width 200, paddingRight 8, icon width 32 makes x > 160 the icon strip. Touches
     * there are always consumed, and ACTION_UP clears the text.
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
                // Outside the strip the result is whatever the outside listener returns, or false
                // so normal EditText handling continues.
                touchable = touchListener != null && touchListener.onTouch(v, event);
            }
        } else {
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
            // Also triggered when the user deletes the last character by typing.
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

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Uses the actual stored length, so a text cut down by input filters cannot push the
        // selection out of range.
        super.setText(text, type);
        // 以实际写入的文本长度为准，输入过滤器可能截断了文本
        setSelection(getText().length());
    }
}

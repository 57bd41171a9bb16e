/*
 * Search box that starts collapsed with a plain label, and on touch slides its content left, swaps
 * the label for an editable field and raises the keyboard. onMeasure builds the slide animators
 * from the measured widths, and expand and collapse switch between the two values held in state.
 * collapse only returns to the label when the field is empty. The remaining methods pass text,
 * hint and listeners through to the inner ClearableEditText.
 */
package com.example.kingnew.myview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.R;

/**
 * 提供搜索输入功能的自定义view, 点击后输入框移动展开
 */

public class CustomSearchEditTextNew extends FrameLayout {

    /**
     * 收起状态
     */
    public static final int STATE_COLLAPSED = 0;
    /**
     * 展开状态
     */
    public static final int STATE_EXPANDED = 1;

    /**
     * 展开动画的时长
     */
    private static final int ANIMATION_DURATION = 250;

    /**
     * 当前的状态
     */
    public int state = STATE_COLLAPSED;

    @Bind(R.id.search_title_et)
    ClearableEditText searchTitleEt;
    @Bind(R.id.search_title_tv)
    TextView searchTitleTv;

    @Bind(R.id.search_bar_child)
    LinearLayout searchBarChild;

    //当前view的横向动画
    private ObjectAnimator showAnimator;
    /**
     * Both animators stay null until the first measure pass, and expand and collapse check for
     * that.
     */
    private ObjectAnimator hideAnimator;

    private InputMethodManager inputMethodManager;

    private Context context;

    /**
     * Set by setTextHint, or by setTextTemporary from the label's text or hint while it is still
     * empty.
     */
    private String hint;

    @Bind(R.id.search_bar)
    RelativeLayout wholeLayout;

    public CustomSearchEditTextNew(Context context) {
        this(context, null);
    }

    public CustomSearchEditTextNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSearchEditTextNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.common_search_layout, this, true);
        this.context = context;
        //绑定视图
        ButterKnife.bind(this);

        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        wholeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                searchTitleEt.requestFocus();
                expand();
            }
        });
        // Returning true consumes the touch, so touches are handled here rather than by the click
        // listener. expand runs for every touch event this listener receives, but its state check
        // lets the slide start only once.
        wholeLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                searchTitleEt.requestFocus();
                expand();
                return true;
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Half of the width not taken by the child, minus 10dp converted to pixels. The first part
        // uses integer division: width 361, no padding and child 120 give 241/2 = 120, and at
        // density 2 the 10dp is 20px, so distance is 100.
        float distance = (MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight() -
                searchBarChild.getMeasuredWidth()) / 2 - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());

        // The animators are rebuilt on every measure pass so that distance follows the current
        // width. Both animate translationX between 0 and -distance, in opposite directions.
        showAnimator = ObjectAnimator.ofFloat(searchBarChild, "translationX", 0, -distance);
        showAnimator.setDuration(ANIMATION_DURATION);

        hideAnimator = ObjectAnimator.ofFloat(searchBarChild, "translationX", -distance, 0);
        hideAnimator.setDuration(ANIMATION_DURATION);

        // Only the show animator gets an end listener; collapse swaps the views itself before
        // starting hideAnimator.
        setupAnimationListener();
    }

    /**
     * 设置动画监听器
     */
    private void setupAnimationListener() {
        //展开动画的监听事件
        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The edit field is revealed only after the slide ends, so the label stays visible
                // while the content moves.
                searchTitleTv.setVisibility(INVISIBLE);
                searchTitleEt.setVisibility(VISIBLE);
                searchTitleEt.requestFocus();
                searchTitleEt.setFocusable(true);
                inputMethodManager.showSoftInput(searchTitleEt, InputMethodManager.SHOW_FORCED);
            }
        });
    }

    /**
     * 布局展开
     */
    public void expand() {
        // The keyboard is requested on every call, including when already expanded or before the
        // first measure, when no animation runs.
        inputMethodManager.showSoftInput(searchTitleEt, InputMethodManager.SHOW_FORCED);
        // state changes when the animation starts, not when it ends, so a second call during the
        // slide does not restart it.
        if (showAnimator != null && state == STATE_COLLAPSED) {
            showAnimator.start();
            state = STATE_EXPANDED;
        }
    }

    /**
     * 布局收起
     */
    public void collapse() {
        // Collapsing is refused while the field holds text, so a typed query stays visible; the
        // keyboard is hidden either way.
        if (hideAnimator != null && state == STATE_EXPANDED && TextUtils.isEmpty(searchTitleEt.getText())) {
            // The views are swapped before the slide back, which is the reverse of expand, where
            // they are swapped after the slide.
            searchTitleEt.setVisibility(GONE);
            searchTitleTv.setVisibility(VISIBLE);
            hideAnimator.start();
            state = STATE_COLLAPSED;
        }
        //隐藏键盘
        inputMethodManager.hideSoftInputFromWindow(searchTitleEt.getWindowToken(), 0);
    }

    /**
     * 获取Text
     */
    public Editable getText() {
        return searchTitleEt.getText();
    }

    /**
     * Both views get the same text so the collapsed label shows what the field holds.
     */
    public void setText(String text) {
        searchTitleTv.setText(text);
        searchTitleEt.setText(text);
    }

    public void setTextTemporary(String text) {
        // The hint is captured only while it is empty, taken from the label's text if it has any
        // and otherwise from its hint, so later calls leave it as is.
        if (TextUtils.isEmpty(hint)) {
            hint = TextUtils.isEmpty(searchTitleTv.getText()) ? searchTitleTv.getHint().toString() : searchTitleTv.getText().toString();
        }
        searchTitleTv.setText(text);
        searchTitleEt.setText(text);
    }

    public void setTextHint(String hint) {
        this.hint = hint;
        searchTitleEt.setHint(hint);
        searchTitleTv.setHint(hint);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        searchTitleEt.setOnEditorActionListener(listener);
    }

    public void setOnClearListener(ClearableEditText.OnClearListener listener) {
        searchTitleEt.setClearInterface(listener);
    }

    public void addTextWatcher(TextWatcher watcher) {
        searchTitleEt.addTextChangedListener(watcher);
    }

    public void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(searchTitleEt.getWindowToken(), 0);
    }

    /**
     * Focus listeners are attached to the inner edit field, not to this container.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        searchTitleEt.setOnFocusChangeListener(listener);
    }
}

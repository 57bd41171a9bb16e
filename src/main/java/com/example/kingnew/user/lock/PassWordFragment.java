/*
 * Runs the gesture-lock screen as a small state machine over the static `mode` string, covering
 * first-time set, modify (verify old, draw new, confirm), reset and plain verification.
 * `newInstance` picks the starting mode and `onCreateView` lays out the screen for it.
 * `LockPatternView` then calls back into `onPatternEntered` and `onPatternCompleted`, which
 * compare the drawn pattern against `firstPattern` or the one saved in `SharedPreferences` under
 * `AppState.userId`, and advance `mode`. Success writes the pattern and returns it with a
 * `RESULT_*` code through `finishWithResult`. A failed attempt shows a shaking error and queues a
 * delayed clear of the drawing.
 */
package com.example.kingnew.user.lock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.kingnew.MainActivity;
import com.example.kingnew.R;
import com.example.kingnew.model.Constants;
import com.example.kingnew.myview.LockPatternView;
import com.example.kingnew.myview.LockPatternViewSimple;
import com.example.kingnew.user.aboutuser.UserLoginActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ToastUtil;

public class PassWordFragment extends Fragment implements View.OnClickListener,LockPatternView.PatternListener {
    /**
     * Set, modify and reset flows each pair a first-draw state with a confirm state, and
     * `onPatternCompleted` moves from the first to the second.
     */
    public static final String MODE_SET = "setting";// 设置密码
    public static final String MODE_SET_CONFIRM = "setting2";// 验证新密码
    public static final String MODE_MODIFY_NEW = "setting3";// 重新设置密码
    public static final String MODE_MODIFY_CONFIRM = "setting4";// 验证新密码
    public static final String MODE_RESET_NEW = "setting5";// 设置密码
    public static final String MODE_RESET_CONFIRM = "setting6";// 验证新密码


    /**
     * Check states compare the drawn pattern with the one saved in `SharedPreferences`, not with
     * `firstPattern`.
     */
    public static final String MODE_MODIFY_VERIFY_OLD = "check0";// 验证旧密码
    public static final String MODE_MODIFY_DRAW = "check";// 重新绘制手势密码
    public static final String MODE_VERIFY = "check2";// 验证已设置的密码

    public static final String EXTRA_TYPE = "type";
    /**
     * Milliseconds a wrong pattern stays on screen before `clearHandler` resets the view.
     */
    private static final int DELAY_MILLIS = 1000;
    public static final int MSG_CLEAR_PATTERN = 0x01;

    /**
     * Sent under `EXTRA_TYPE` in the result intent; the back button sends 0 instead.
     */
    public static final int RESULT_SET = 1;
    public static final int RESULT_MODIFY = 2;
    public static final int RESULT_VERIFY = 3;
    public static final int RESULT_RESET = 4;

    private LockPatternView lockPatternView;
    private LockPatternViewSimple simpleLockView;
    private TextView tipText;// 提示文字
    private TextView forgotText;// 忘记密码
    private Button resetButton;// 重置按钮
    private Button backButton;// 返回按钮
    private TextView titleText;// 标题
    private LinearLayout bottomLayout;// 底部重置按钮布局
    private RelativeLayout headLayout;// 顶部标题布局
    private ImageView logoView;

    /***
     * 用户点击重置按钮标识
     */
    private boolean fromReset = false;

    /**
     * Holds the first draw of a set, modify or reset flow until the confirm draw is compared with
     * it; the reset button blanks it.
     */
    private String firstPattern;// 第一次输入的图案
    private String pattern;// 当前输入的图案
    /**
     * Set true by `onPatternStarted` and false by `scheduleClear`, so a queued clear can tell
     * whether a new stroke has begun.
     */
    private boolean isDrawing = false;
    /**
     * Static, so it is written by `newInstance` before the fragment exists and is shared by every
     * instance; the flow methods change it as the user moves between steps.
     */
    private static String mode;

    /**
     * Resets the pattern only if the user has not started drawing again since `scheduleClear`, so
     * a fresh stroke is not wiped mid-gesture.
     */
    private Handler clearHandler= new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CLEAR_PATTERN:
                    if (!isDrawing) {
                        lockPatternView.reset();
                    }
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_password, container, false);
        tipText = view.findViewById(R.id.locktext);
        forgotText = view.findViewById(R.id.tv_forgotPassword);
        simpleLockView = view.findViewById(R.id.lockviewsimple);
        lockPatternView =  view.findViewById(R.id.lockview);
        resetButton = view.findViewById(R.id.btn_reset);

        backButton = view.findViewById(R.id.id_btnback);
        titleText = view.findViewById(R.id.actionbar_title);
        headLayout = view.findViewById(R.id.head);
        bottomLayout = view.findViewById(R.id.ll_buttom);
        logoView = view.findViewById(R.id.iv_logo_dian);

        // Only the three modes below change the layout; any other starting mode keeps the layout's
        // defaults.
        if (getArguments() != null){
            // Modify begins by checking the old pattern, so the small preview stays hidden until
            // that check passes.
            if(MODE_MODIFY_VERIFY_OLD.equals(mode)){
                tipText.setTextColor(getResources().getColor(R.color.subtitlecolor));
                tipText.setText("请绘制原屏幕解锁手势图案");
                titleText.setText("修改手势密码");
                simpleLockView.setVisibility(View.INVISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                forgotText.setVisibility(View.GONE);
            }else if(MODE_SET.equals(mode)||MODE_RESET_NEW.equals(mode) ){
                tipText.setTextColor(getResources().getColor(R.color.subtitlecolor));
                tipText.setText("请设置屏幕解锁手势图案");
                titleText.setText("设置手势密码");
                bottomLayout.setVisibility(View.VISIBLE);
                forgotText.setVisibility(View.GONE);
            }else if (MODE_VERIFY.equals(mode)){
                tipText.setTextColor(getResources().getColor(R.color.subtitlecolor));
                tipText.setText("请绘制手势密码");
                titleText.setText("使用手势密码");
                forgotText.setVisibility(View.VISIBLE);
                logoView.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
                headLayout.setVisibility(View.GONE);
                simpleLockView.setVisibility(View.GONE);
            }
        }
        lockPatternView.setOnPatterChangeListener(this);

        view.findViewById(R.id.btn_reset).setOnClickListener(this);
        view.findViewById(R.id.id_btnback).setOnClickListener(this);
        view.findViewById(R.id.tv_forgotPassword).setOnClickListener(this);
        return view;
    }

    /**
     * `onCreateView` and the callbacks read the static `mode`, not the `EXTRA_TYPE` argument, so
     * this assignment is what selects the flow.
     */
    public static PassWordFragment newInstance(String type) {
        mode = type;
        Bundle args = new Bundle();
        PassWordFragment passwordFragment = new PassWordFragment();
        args.putString(EXTRA_TYPE, type);
        passwordFragment.setArguments(args);
        return passwordFragment;
    }

    // 按键改变图案之后
    @Override
    public void onPatternEntered(String pattern) {
        // Kept so that `onPatternCompleted`, which takes no argument, can see the same pattern.
        this.pattern = pattern;
        if (getArguments() != null){
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Constants.SP_NAME_COMPANY, 0);
            if(MODE_VERIFY.equals(mode)){
                // The saved pattern is looked up fresh on each attempt, keyed by the current user
                // id.
                AppState.gesturePassword = sharedPreferences.getString(AppState.userId, "");
                if (TextUtils.isEmpty(pattern)) {
                    showError("手势密码错误");
                    scheduleClear();
                }  else if(pattern.equals(AppState.gesturePassword)){
                    // Opens the main screen and also returns `RESULT_VERIFY` to whoever started
                    // the host activity.
                    startActivity(new Intent(getActivity(), MainActivity.class));
                    finishWithResult(pattern,RESULT_VERIFY);
                }else {
                    showError("手势密码错误");
                    scheduleClear();
                }
            }else if(MODE_MODIFY_DRAW.equals(mode)){
                if (TextUtils.isEmpty(pattern)) {
                    showError("图案至少连接4个点，请重新绘制");
                    scheduleClear();
                }else {
                    // A non-empty draw moves to `MODE_MODIFY_NEW`, the state `onPatternCompleted`
                    // treats as the first draw of the new pattern.
                    mode = MODE_MODIFY_NEW;
                    tipText.setTextColor(getResources().getColor(R.color.subtitlecolor));
                    tipText.setText("请再次确认新的屏幕解锁手势图案");
                }
            }
            else if(MODE_MODIFY_VERIFY_OLD.equals(mode)){
                AppState.gesturePassword = sharedPreferences.getString(AppState.userId, "");
                if (TextUtils.isEmpty(pattern)) {
                    showError("手势密码错误");
                    scheduleClear();
                }  else if(pattern.equals(AppState.gesturePassword)){
                    tipText.setTextColor(getResources().getColor(R.color.subtitlecolor));
                    tipText.setText("请设置新屏幕解锁手势图案");
                    // Old pattern accepted, so the view is cleared and the preview is shown for
                    // drawing the new one.
                    mode = MODE_MODIFY_DRAW;
                    lockPatternView.reset();
                    simpleLockView.setVisibility(View.VISIBLE);
                }else {
                    showError("手势密码错误");
                    scheduleClear();
                }
            }
            else if(MODE_MODIFY_CONFIRM.equals(mode) || MODE_SET_CONFIRM.equals(mode) || MODE_RESET_CONFIRM.equals(mode)){
                if (TextUtils.isEmpty(pattern)) {
                    showError("和首次手势图案不同，请再次确认");
                    scheduleClear();
                }
            }
            else if(MODE_SET.equals(mode) || MODE_RESET_NEW.equals(mode)){
                if (TextUtils.isEmpty(pattern)) {
                    showError("图案至少连接4个点，请重新绘制");
                    scheduleClear();
                }
            }
        }
    }

    @Override
    public void onPatternTouched(boolean isTouch) {

    }

    @Override
    @SuppressLint("ApplySharedPref")
    public void onPatternCompleted() {
        // First-draw states record the pattern in both `firstPattern` and
        // `AppState.gesturePassword`, switch to their confirm state and show the pattern in the
        // preview. Confirm states save it only when the second draw matches.
        if(MODE_SET.equals(mode)) {
            mode = MODE_SET_CONFIRM;
            firstPattern = pattern ;
            AppState.gesturePassword = pattern;
            resetButton.setVisibility(View.VISIBLE);
            lockPatternView.reset();
            tipText.setTextColor(getResources().getColor(R.color.subtitlecolor));
            tipText.setText("请再次确认屏幕解锁手势图案");
            simpleLockView.setPressPoint(AppState.gesturePassword);

        }else if(MODE_SET_CONFIRM.equals(mode)){
            // For example, a first draw of "0124" followed by a confirm draw of "0125" lands in
            // the error branch and stays in `MODE_SET_CONFIRM`.
            if(firstPattern.equals(pattern)) {
                resetButton.setVisibility(View.INVISIBLE);
                ToastUtil.showToast(getActivity(), "屏幕锁已开启");
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Constants.SP_NAME_COMPANY, 0);
                // `commit` writes synchronously, so the pattern is stored before the activity
                // finishes.
                sharedPreferences.edit().putString(AppState.userId, AppState.gesturePassword).commit();
                finishWithResult(AppState.gesturePassword,RESULT_SET);
            }else{
                showError("和首次手势图案不同，请再次确认");
                scheduleClear();
            }
        }
        else if(MODE_RESET_NEW.equals(mode)) {
            mode = MODE_RESET_CONFIRM;
            firstPattern = pattern;
            AppState.gesturePassword = pattern;
            resetButton.setVisibility(View.VISIBLE);
            lockPatternView.reset();
            tipText.setTextColor(getResources().getColor(R.color.subtitlecolor));
            tipText.setText("请再次确认屏幕解锁手势图案");
            simpleLockView.setPressPoint(AppState.gesturePassword);
        }
        else if(MODE_RESET_CONFIRM.equals(mode)){
            if(firstPattern.equals(pattern)) {
                resetButton.setVisibility(View.INVISIBLE);
                ToastUtil.showToast(getActivity(), "手势密码重置成功");
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Constants.SP_NAME_COMPANY, 0);
                sharedPreferences.edit().putString(AppState.userId, AppState.gesturePassword).commit();
                finishWithResult(AppState.gesturePassword,RESULT_RESET);
            }else{
                showError("和首次手势图案不同，请再次确认");
                scheduleClear();
            }
        }
        else if(MODE_MODIFY_NEW.equals(mode)) {
            mode = MODE_MODIFY_CONFIRM;
            AppState.gesturePassword = pattern;
            firstPattern = pattern;
            resetButton.setVisibility(View.VISIBLE);
            lockPatternView.reset();
            tipText.setTextColor(getResources().getColor(R.color.subtitlecolor));
            tipText.setText("请再次确认新的屏幕解锁手势图案");
            simpleLockView.setPressPoint(AppState.gesturePassword);
        }
        else if(MODE_MODIFY_CONFIRM.equals(mode)){
            if(firstPattern.equals(pattern)) {
                resetButton.setVisibility(View.INVISIBLE);
                ToastUtil.showToast(getActivity(), "屏幕锁已修改");
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Constants.SP_NAME_COMPANY, 0);
                sharedPreferences.edit().putString(AppState.userId, AppState.gesturePassword).commit();
                finishWithResult(AppState.gesturePassword,RESULT_MODIFY);
            }else{
                showError("和首次手势图案不同，请再次确认");
                scheduleClear();
            }
        }
    }

    @Override
    public void onPatternStarted() {
        isDrawing = true;
    }


    /**
     * Clears `isDrawing` first, so that an `onPatternStarted` arriving within `DELAY_MILLIS`
     * cancels the reset.
     */
    private void scheduleClear() {
        isDrawing = false;
        Message msg = new Message();
        msg.what = MSG_CLEAR_PATTERN;
        clearHandler.sendMessageDelayed(msg, DELAY_MILLIS);
    }

    // 返回结果
    private void finishWithResult(String text, int resultType) {
        Intent mService = new Intent();
        mService.putExtra("passwdrdstr", text);
        mService.putExtra(EXTRA_TYPE, resultType);
        getActivity().setResult(Activity.RESULT_OK, mService);
        getActivity().finish();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.id_btnback:
                Log.d("cj", " PRESENT_TYPE 1 " + mode);
                // During set or reset, or after the reset button was pressed, the unsaved pattern
                // is discarded and "" is returned. Otherwise the pattern already saved for the
                // user is returned.
                if (fromReset || MODE_SET.equals(mode) || MODE_RESET_NEW.equals(mode) || MODE_SET_CONFIRM.equals(mode) || MODE_RESET_CONFIRM.equals(mode)) { // 不保存
                    AppState.gesturePassword = "";
                    finishWithResult("", 0);
                } else if (!fromReset) {
                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Constants.SP_NAME_COMPANY, 0);
                    AppState.gesturePassword = sharedPreferences.getString(AppState.userId, "");
                    finishWithResult(AppState.gesturePassword, 0);
                }
                break;
            // Drops the first draw and returns the current flow to its first-draw state. Set and
            // reset also raise `fromReset`, so a later back press discards.
            case R.id.btn_reset:
                firstPattern = "";
                AppState.gesturePassword = ""; // 重置屏幕锁密码
                resetButton.setVisibility(View.INVISIBLE);
                if(MODE_SET_CONFIRM.equals(mode)) {
                    tipText.setTextColor(getResources().getColor(R.color.subtitlecolor));
                    tipText.setText("请设置屏幕解锁手势图案");
                    mode = MODE_SET;
                    fromReset = true;// 来自重新设置密码
                }
                else if(MODE_RESET_CONFIRM.equals(mode)){
                    tipText.setTextColor(getResources().getColor(R.color.subtitlecolor));
                    tipText.setText("请设置屏幕解锁手势图案");
                    mode = MODE_RESET_NEW;
                    fromReset = true;// 来自重新设置密码
                }
                else if(MODE_MODIFY_CONFIRM.equals(mode)){
                    tipText.setTextColor(getResources().getColor(R.color.subtitlecolor));
                    tipText.setText("请设置新屏幕解锁手势图案");
                    mode = MODE_MODIFY_DRAW;
                }
                // Clears the preview, since `AppState.gesturePassword` was just blanked.
                simpleLockView.setPressPoint(AppState.gesturePassword);
                lockPatternView.reset();
                break;
            // Sends the user to login flagged as a forgotten gesture lock, and closes this screen.
            case R.id.tv_forgotPassword:
                final Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                intent.putExtra("isForgetGestureLock",true);
                startActivity(intent);
                getActivity().finish();
                break;
        }
    }

    /**
     * Shows the text in red and shakes it by translating from -10 to 10 pixels for 50 ms. The 6
     * reversed repeats give 7 passes, about 350 ms. It then asks the pattern view to show the
     * pattern as wrong.
     */
    private void showError(String error) {
        tipText.setTextColor(getResources().getColor(R.color.common_red_color));
        tipText.setText(error);

        Animation shakeAnimation = new TranslateAnimation(-10, 10, 0, 0);
        shakeAnimation.setDuration(50);
        shakeAnimation.setRepeatCount(6);
        shakeAnimation.setRepeatMode(Animation.REVERSE);
        tipText.setAnimation(shakeAnimation);
        shakeAnimation.start();

        lockPatternView.markWrong();
    }
}

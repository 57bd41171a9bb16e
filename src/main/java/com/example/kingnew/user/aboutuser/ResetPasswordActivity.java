/*
 * Runs a two-stage password reset on one screen: the user first enters a phone number and an SMS
 * or voice code, and once the code is accepted the screen swaps to a new-password form. resetMode
 * decides which fields are shown and what the bottom button submits, and refreshResetButton
 * recomputes whether that button is usable after every edit. Requests go out through three
 * presenters from PasswordPresenterFactory, and the view-interface methods below decide the next
 * UI step from their bodies. When AppState has no token or user id, the pending request is parked
 * in verifyStep, a company-id request is sent first, and onDateCleared replays the parked request.
 * After a successful reset the phone and password are stored in AppState, a login is requested,
 * and a later callback opens MainActivity.
 */
package com.example.kingnew.user.aboutuser;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.MainActivity;
import com.example.kingnew.R;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.present.PresenterCreateNewUser;
import com.example.kingnew.present.PresenterResetPassword;
import com.example.kingnew.present.PresenterUserLogin;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.view.DateRangeView;
import com.example.kingnew.view.ReportDetailView;
import com.example.kingnew.view.StoreInfoView;

public class ResetPasswordActivity extends BaseActivity implements
        View.OnClickListener, StoreInfoView, ReportDetailView, DateRangeView {

    /**
     * Flipped on each tap of the eye icon; updateViewMode sets it to false while the text is shown
     * in plain form, so the first tap masks the password.
     */
    private boolean passwordVisible = false;
    // 验证码倒计时
    private VerifyCodeTimer verifyCodeTimer;
    // 语音验证码倒计时
    private CallVoiceTimer callVoiceTimer;

    // 0: 还未进行验证码或密码修改前的请求
    // 1: 在修改密码前请求了验证码
    // 2: 在修改密码前提交了验证码
    // 3: 在修改密码前提交了新密码
    private int verifyStep = 0;
    private PresenterUserLogin userLoginPresenter; // 用于获取companyid和登录
    // 重置用户密码逻辑
    private PresenterResetPassword resetPresenter;
    // 获取验证码
    private PresenterCreateNewUser createUserPresenter;
    /**
     * False while the phone and code fields are shown, true while the new-password field is shown;
     * onBackPressed, onClick and refreshResetButton branch on it.
     */
    private boolean resetMode = false;
    /**
     * Recopied from the phone field on every refreshResetButton call, so it still holds the
     * previous text when phoneWatcher calls hideCallVoiceIfPhoneChanged.
     */
    private String phoneNumber;
    // 新密码
    private String newPassword;
    // 验证码
    private String verifyCode;

    @Bind(R.id.actionbar_ll)
    RelativeLayout actionbarLl;
    @Bind(R.id.back_tv)
    TextView backTv;
    @Bind(R.id.phone_number_ll)
    LinearLayout phoneNumberLl;
    @Bind(R.id.phone_number_et)
    ClearableEditText phoneNumberEt;
    @Bind(R.id.phone_number_divider)
    View phoneNumberDivider;
    @Bind(R.id.verify_code_ll)
    LinearLayout verifyCodeLl;
    @Bind(R.id.verify_code_et)
    ClearableEditText verifyCodeEt;
    @Bind(R.id.verify_code_divider)
    View verifyCodeDivider;
    @Bind(R.id.call_voice_verify_tv)
    TextView callVoiceVerifyTv;
    @Bind(R.id.call_voice_tip_tv)
    TextView callVoiceTipTv;
    @Bind(R.id.password_ll)
    LinearLayout passwordLl;
    @Bind(R.id.password_et)
    EditText passwordEt;
    @Bind(R.id.hide_or_view_iv)
    ImageView hideOrViewIv;
    @Bind(R.id.reset_btn)
    Button resetBtn;
    @Bind(R.id.password_divier)
    View passwordDivier;
    @Bind(R.id.verify_code_btn)
    Button verifyCodeBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpassword);
        // The bound fields must exist before bindListeners attaches listeners to them.
        ButterKnife.bind(this);
        bindListeners();
        // Builds both one-minute countdowns and registers this activity as the view of each
        // presenter.
        initPresenters();
    }

    @Override
    public void onBackPressed() {
        // In the password stage, Back returns to the phone and code stage instead of closing the
        // screen; the typed phone and code stay in their fields.
        if (resetMode) {
            resetMode = false;
            updateViewMode();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shared by the code and password fields; after any edit it only recomputes the reset button
     * state.
     */
    private TextWatcher buttonStateWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshResetButton();
        }
    };

    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs before refreshResetButton, so phoneNumber still holds the text from before this
            // edit.
            hideCallVoiceIfPhoneChanged();
            // Once 11 characters are typed, focus moves to the code field so the user can go on
            // typing.
            if (phoneNumberEt.getText().toString().length() == 11) {
                verifyCodeEt.getNextFocusUpId();
                verifyCodeEt.setFocusable(true);
                verifyCodeEt.setFocusableInTouchMode(true);
                verifyCodeEt.requestFocus();
            }
            refreshResetButton();
        }
    };

    private void bindListeners() {
        backTv.setOnClickListener(this);
        phoneNumberEt.addTextChangedListener(phoneWatcher);
        verifyCodeEt.addTextChangedListener(buttonStateWatcher);
        passwordEt.addTextChangedListener(buttonStateWatcher);
        resetBtn.setOnClickListener(this);
        hideOrViewIv.setOnClickListener(this);
        verifyCodeBtn.setOnClickListener(this);
        callVoiceVerifyTv.setOnClickListener(this);
    }

    private void initPresenters() {
        // 60000 ms with 1000 ms ticks, so each button stays locked for a minute while the seconds
        // count down.
        verifyCodeTimer = new VerifyCodeTimer(60000L, 1000L);
        callVoiceTimer = new CallVoiceTimer(60000L, 1000L);
        userLoginPresenter = PasswordPresenterFactory.getUserLoginPresenter();
        userLoginPresenter.setView(this);
        resetPresenter = PasswordPresenterFactory.getResetPasswordPresenter();
        resetPresenter.setView(this);
        createUserPresenter = PasswordPresenterFactory.getCreateNewUserPresenter();
        createUserPresenter.setView(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_tv:
                onBackPressed();
                break;
            case R.id.verify_code_btn:
                // The format is checked first; requestVerifyCode then sends phoneNumber, which
                // refreshResetButton keeps equal to the field text.
                if (checkPhoneFormat()) {
                    requestVerifyCode();
                }
                break;
            case R.id.hide_or_view_iv:
                // Trace: on entering the password stage the flag is false and the text is plain,
                // so a tap takes the else branch, masks it and sets the flag true; the next tap
                // shows it again.
                if (passwordVisible) {
                    passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    hideOrViewIv.setBackgroundResource(R.drawable.icon_eye_open);
                } else {
                    passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    hideOrViewIv.setBackgroundResource(R.drawable.icon_eye_close);
                }
                // Puts the cursor back at the end of the text after the transformation changes.
                passwordEt.setSelection(passwordEt.length());
                passwordVisible = !passwordVisible;
                break;
            case R.id.reset_btn:
                // The same button submits the code in the first stage and the new password in the
                // second.
                if (resetMode) {
                    //重置密码
                    submitNewPassword();
                } else {
                    submitVerifyCode();
                }
                break;
            case R.id.call_voice_verify_tv:
                if (checkPhoneFormat()) {
                    showLoading2();
                    createUserPresenter.onRequestVoiceVerifyCode(1, phoneNumberEt.getText().toString());
                }
                break;
        }
    }

    /**
     * Shows one stage's fields and hides the other's; entering the password stage also clears the
     * password field and shows it unmasked, and both branches end by recomputing the button.
     */
    private void updateViewMode() {
        if (resetMode) {
            phoneNumberLl.setVisibility(View.GONE);
            phoneNumberDivider.setVisibility(View.GONE);
            verifyCodeLl.setVisibility(View.GONE);
            verifyCodeDivider.setVisibility(View.GONE);
            callVoiceVerifyTv.setVisibility(View.GONE);
            callVoiceTipTv.setVisibility(View.GONE);
            passwordLl.setVisibility(View.VISIBLE);
            passwordDivier.setVisibility(View.VISIBLE);
            passwordEt.setText("");
            resetBtn.setText("完成");
            passwordVisible = false;
            passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            hideOrViewIv.setBackgroundResource(R.drawable.icon_eye_open);
        } else {
            phoneNumberLl.setVisibility(View.VISIBLE);
            phoneNumberDivider.setVisibility(View.VISIBLE);
            verifyCodeLl.setVisibility(View.VISIBLE);
            verifyCodeDivider.setVisibility(View.VISIBLE);
            passwordLl.setVisibility(View.GONE);
            passwordDivier.setVisibility(View.GONE);
            resetBtn.setText("下一步");
        }
        refreshResetButton();
    }

    /**
     * The button is usable only when the current stage is complete: 6 or more password characters,
     * or an 11-character phone plus a non-empty code; e.g. a 10-character phone keeps it gray
     * whatever the code. When not usable it is also made unclickable, so taps are ignored.
     */
    private void refreshResetButton() {
        // requestVerifyCode and hideCallVoiceIfPhoneChanged read this cached copy rather than the
        // field.
        phoneNumber = phoneNumberEt.getText().toString();
        boolean haveActivated;
        if (resetMode) {
            haveActivated = (passwordEt.getText().toString().length() >= 6);
        } else {
            haveActivated = phoneNumberEt.getText().toString().length() == 11 &&
                    verifyCodeEt.getText().toString().length() > 0;
        }
        if (haveActivated) {
            resetBtn.setBackgroundResource(R.drawable.zhuce_red_btn_bg);
            resetBtn.setClickable(true);
        } else {
            resetBtn.setBackgroundResource(R.drawable.zhuce_gray_btn_bg);
            resetBtn.setClickable(false);
        }
    }

    private void requestVerifyCode() {
        try {
            showLoading2();
            // Without a token or user id the request is held back: verifyStep 1 marks it, a
            // company-id request goes out, and onDateCleared sends it while step 1 is set.
            if (!TextUtils.isEmpty(AppState.token) && !TextUtils.isEmpty(AppState.userId)) {
                createUserPresenter.onRequestVerifyCode(1, phoneNumber);
            } else {
                verifyStep = 1;
                userLoginPresenter.onRequestCompanyID();
            }
        } catch (Exception e) {
            Log.i("ResetPwd", "getverifyCode: e = " + e.toString());
            ToastUtil.showToast(this, "获取验证码失败");
        }
    }

    public void submitNewPassword() {
        // Rules are checked in order, length 6 to 16, then no space, then no Chinese characters,
        // and only the first failure is shown; e.g. a 17-character password gets just the length
        // message.
        if (passwordEt.getText().toString().length() < 6 || passwordEt.getText().toString().length() > 16) {
            ToastUtil.showToast(this, "请输入6-16位新密码");
        } else if (passwordEt.getText().toString().contains(" ")) {
            ToastUtil.showToast(this, "密码不能含有空格");
        } else if (MoneyFormatter.containsChinese(passwordEt.getText().toString())) {
            ToastUtil.showToast(this, "密码不能含有中文");
        } else {
            try {
                showLoading2();
                // Kept in a field because onDateCleared step 3 and showEmpty read it later.
                newPassword = passwordEt.getText().toString();
                if (!TextUtils.isEmpty(AppState.token) && !TextUtils.isEmpty(AppState.userId)) {
                    resetPresenter.onResetPassword(newPassword, verifyCode,
                            phoneNumber);
                } else {
                    verifyStep = 3;
                    userLoginPresenter.onRequestCompanyID();
                }
            } catch (Exception e) {
                // Clears the phone and password copies in AppState, the same fields showEmpty
                // fills on success.
                hideLoading2();
                AppState.languageTag = "";
                AppState.password = "";
                ToastUtil.showToast(this, "重置失败");
            }
        }
    }

    private void submitVerifyCode() {
        if (checkPhoneFormat()) {
            // Requires exactly 6 characters, although the button is already usable for any
            // non-empty code; e.g. a 4-character code stops here with a toast.
            if (verifyCodeEt.getText().toString().length() != 6) {
                showToast("请输入正确的验证码");
            } else {
                try {
                    showLoading2();
                    phoneNumber = phoneNumberEt.getText().toString();
                    // These captured values are what submitNewPassword and onDateCleared send
                    // later, not the live fields.
                    verifyCode = verifyCodeEt.getText().toString();
                    if (!TextUtils.isEmpty(AppState.token) && !TextUtils.isEmpty(AppState.userId)) {
                        createUserPresenter.onCheckVerifyCode(phoneNumber,
                                verifyCode);
                    } else {
                        //如果companyid丢失
                        verifyStep = 2;
                        userLoginPresenter.onRequestCompanyID();
                    }
                } catch (Exception e) {
                    hideLoading2();
                    AppState.languageTag = "";
                    AppState.password = "";
                    ToastUtil.showToast(this, "重置失败");
                }
            }
        }
    }

    /**
     * Runs once the code is accepted: cancel stops the countdown, the direct onFinish call makes
     * the code button red and clickable again, and its label is then reset before switching to the
     * password stage.
     */
    @Override
    public void showEmpty2() {
        // 验证码验证正确之后的方法
        hideLoading2();
        ToastUtil.showToast(context, "验证成功");
        verifyCodeTimer.cancel();
        verifyCodeTimer.onFinish();

        resetMode = true;
        verifyCodeBtn.setText("获取验证码");
        updateViewMode();
    }

    /**
     * Its body treats the call as a successful reset: the phone and new password are stored in
     * AppState, then a login is requested.
     */
    @Override
    public void showEmpty() {
        ToastUtil.showToast(this, "重置成功");
        AppState.languageTag = phoneNumber;
        AppState.password = newPassword;
        userLoginPresenter.onRequestLogin(false);

    }

    /**
     * Ends the flow by hiding the spinner and moving on through enterMainActivity.
     */
    @Override
    public void initInjector() {
        hideLoading2();
        enterMainActivity();

    }

    /**
     * Treated as a successful code request: starts the one-minute lock on the code button and
     * reveals the voice-code link and tip if they are hidden.
     */
    @Override
    public void showLoading() {
        verifyCodeTimer.start();
        if (callVoiceVerifyTv.getVisibility() != View.VISIBLE) {
            callVoiceVerifyTv.setVisibility(View.VISIBLE);
            callVoiceTipTv.setVisibility(View.VISIBLE);
        }
        hideLoading2();
        ToastUtil.showToast(this, "获取验证码成功");
    }

    /**
     * Treated as an accepted voice-code request: starts the countdown that locks the voice link.
     */
    @Override
    public void hideLoading() {
        callVoiceTimer.start();
        hideLoading2();
    }

    @Override
    public void showSaveSuccess() {

    }

    @Override
    public void showAddress(String message) {
        showToast(message);
        hideLoading2();
    }

    @Override
    public void showError(String message) {
        hideLoading2();
        ToastUtil.showToast(context, message);
    }

    @Override
    public void showPhone(String message) {
        showToast(message);
        hideLoading2();
    }

    @Override
    public void showStart(String message) {
        hideLoading2();
        ToastUtil.showToast(this, message);
    }

    @Override
    public void showName(String message) {

    }

    @Override
    public void showHint(String message) {
        hideLoading2();
        ToastUtil.showToast(this, message);
    }

    /**
     * Login failure: clears the AppState phone and password that showEmpty set, and uses a generic
     * message when error is empty.
     */
    @Override
    public void showEnd(String error) {
        hideLoading2();
        AppState.languageTag = "";
        AppState.password = "";
        if (!TextUtils.isEmpty(error)) {
            ToastUtil.showToast(context, error);
        } else {
            ToastUtil.showToast(context, "登录失败");
        }
    }

    /**
     * 通过判断是第几步来调不同的接口
     */
    @Override
    public void onDateCleared() {
        // Replays the request held back for a company id; step 0 does nothing, and verifyStep
        // keeps its value after the call.
        switch (verifyStep) {
            case 1:
                createUserPresenter.onRequestVerifyCode(1, phoneNumber);
                break;
            case 2:
                createUserPresenter.onCheckVerifyCode(phoneNumber, verifyCode);
                break;
            case 3:
                resetPresenter.onResetPassword(newPassword, verifyCode, phoneNumber);
                break;
            default:
                break;
        }
    }

    /**
     * Besides opening MainActivity it finishes a still-running UserLoginActivity and then this
     * screen, so neither stays on the back stack.
     */
    private void enterMainActivity() {
        hideLoading2();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        if (null != UserLoginActivity.instance && !UserLoginActivity.instance.isFinishing()) {
            UserLoginActivity.instance.finish();
        }
        finish();
    }

    @Override
    public void showWarning(String message) {

    }

    /**
     * Checks the live field text, not the cached phoneNumber; on false it has already shown a
     * toast and callers just stop.
     */
    private boolean checkPhoneFormat() {
        if (!MoneyFormatter.isMobileNumber(phoneNumberEt.getText().toString())) {
            ToastUtil.showToast(context, "手机号格式不正确");
            return false;
        }
        return true;
    }

    @Override
    public void showInfo(String message) {

    }

    /**
     * 当电话号码改变时，要去除本来的语音验证码提示
     */
    private void hideCallVoiceIfPhoneChanged() {
        // phoneNumber is null until the first refreshResetButton call, so the very first edit
        // hides nothing; later, any change from the cached number hides the voice link and tip.
        if (phoneNumber != null) {
            if (!phoneNumber.equals(phoneNumberEt.getText().toString())) {
                if (callVoiceVerifyTv.getVisibility() == View.VISIBLE) {
                    callVoiceVerifyTv.setVisibility(View.GONE);
                    callVoiceTipTv.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Locks the code button with a countdown label while running and unlocks it with a retry label
     * when done.
     */
    private class VerifyCodeTimer extends CountDownTimer {

        public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            verifyCodeBtn.setText("重新获取验证码");
            verifyCodeBtn
                    .setBackgroundResource(R.drawable.common_red_btn_bg);
            verifyCodeBtn.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            verifyCodeBtn.setClickable(false);
            // Whole seconds left, rounded down; e.g. 42999 ms left shows 42.
            verifyCodeBtn.setText(millisUntilFinished / 1000
                    + "秒后重试");
            verifyCodeBtn
                    .setBackgroundResource(R.drawable.common_gray_btn_bg);
        }
    }

    /**
     * Same pattern for the voice-code link: unclickable with the seconds in its text, then
     * clickable again after a minute.
     */
    private class CallVoiceTimer extends CountDownTimer {
        private boolean timerStarted = false;

        public final synchronized CountDownTimer startCallVoiceTimer() {
            timerStarted = true;
            return super.start();
        }

        public CallVoiceTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            callVoiceVerifyTv.setText("点击获取语音验证码");
            callVoiceVerifyTv.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            callVoiceVerifyTv.setClickable(false);
            callVoiceVerifyTv.setText("请注意接听电话(" + millisUntilFinished / 1000 + ")");
        }

    }
}

/*
 * Drives the first registration screen, where the user enters an 11-character phone number and an
 * SMS code. From there the user may ask for a voice code, go on to step two, open login, or sign
 * in with the experience account. Clicks and text watchers call private helpers that talk to the
 * two presenters, and the view-interface callbacks below hide loading, start the countdowns or
 * navigate. When AppState lacks a token or userId, a helper records the wanted action in
 * nextAction and asks loginPresenter for the company ID, and onDateCleared replays that action.
 * The fields phoneNumber and verifyCode follow the text boxes and are what validation and
 * navigation read.
 */
package com.example.kingnew.user.aboutuser;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.MainActivity;
import com.example.kingnew.R;
import com.example.kingnew.view.DateRangeView;
import com.example.kingnew.view.StoreInfoView;
import com.example.kingnew.model.Constants;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.present.PresenterCreateNewUser;
import com.example.kingnew.present.PresenterUserLogin;
import com.example.kingnew.user.videoweb.WebViewActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 注册账号页面
 */
public class CreateNewUserActivityStep1 extends BaseActivity implements View.OnClickListener, StoreInfoView, DateRangeView {
    private PresenterUserLogin loginPresenter;
    private PresenterCreateNewUser registerPresenter;

    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.denglu_btn)
    TextView dengluBtn;
    @Bind(R.id.actionbar_ll)
    RelativeLayout actionbarLl;
    //第一个输入框，手机号
    @Bind(R.id.phone_number_tv)
    TextView phoneNumberTv;
    @Bind(R.id.phone_number_et)
    ClearableEditText phoneNumberEt;
    @Bind(R.id.phone_number_ll)
    LinearLayout phoneNumberLl;
    @Bind(R.id.phone_number_divider)
    View phoneNumberDivider;
    //第二个输入框，验证码
    @Bind(R.id.verify_code_et)
    ClearableEditText verifyCodeEt;
    @Bind(R.id.verify_code_btn)
    Button verifyCodeBtn;
    @Bind(R.id.verify_code_ll)
    LinearLayout verifyCodeLl;
    @Bind(R.id.verify_code_divider)
    View verifyCodeDivider;
    //语音验证码
    @Bind(R.id.call_voice_tip_tv)
    TextView callVoiceTipTv;
    @Bind(R.id.call_voice_verify_tv)
    TextView callVoiceVerifyTv;
    //下一步
    @Bind(R.id.next_step_btn)
    Button nextStepBtn;
    //体验账号
    @Bind(R.id.experience_account_tv)
    TextView experienceAccounTv;
    //用户协议
    @Bind(R.id.agreement_tv)
    TextView agreementTv;
    private String phoneNumber;
    private String verifyCode;
    //验证码减计时器
    private VerifyCodeTimer verifyCodeTimer = new VerifyCodeTimer(30000, 1000);//总时间，间隔时间
    //语音验证码减计时器
    private VoiceCallTimer voiceCallTimer = new VoiceCallTimer(60000,1000);
    private boolean fromGuide = false;
    private boolean fromMain = false;
    /**
     * 0, the initial value, makes onDateCleared do nothing.
     */
    private int nextAction = 0;//1:获取验证码 2:注册 3:跳转登录(体验账号或正式账号)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_createnewuser_step1);
        ButterKnife.bind(this);
        // bindListeners must run before initData, because the watchers it adds react to the text
        // initData prefills and so enable the next button when both values arrive.
        bindListeners();
        initData();
    }

    /**
     * 内部类，新建用户的验证码减计时器
     */
    private class VerifyCodeTimer extends CountDownTimer {
        /**
         * Set by startTimer and never cleared, so onFinish shows the retry label after any run and
         * shows the first-time label only if onFinish is called before any start.
         */
        private boolean started = false;

        /**
         * @param millisInFuture 总时间
         * @param countDownInterval 间隔时间
         */
        public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Call this instead of start so that started is set before counting begins.
         */
        public final synchronized CountDownTimer startTimer() {
            started = true;
            return super.start();
        }

        @Override
        public void onFinish() {
            if (started) {
                verifyCodeBtn.setText("重新获取验证码");
            }else{
                verifyCodeBtn.setText("获取验证码");
            }
            // Restores the red background and clickability that onTick removed; requestVerifyCode
            // also calls onFinish directly to undo a failed request.
            verifyCodeBtn.setBackgroundResource(R.drawable.common_red_btn_bg);
            verifyCodeBtn.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            verifyCodeBtn.setClickable(false);
            // Integer division truncates, so with 12,400 ms left the label shows 12.
            verifyCodeBtn.setText(millisUntilFinished / 1000 + "秒后重试");
            verifyCodeBtn.setBackgroundResource(R.drawable.common_gray_btn_bg);
        }
    }

    /**
     * 内部类，语音电话的计时器
     */
    private class VoiceCallTimer extends CountDownTimer {
        private boolean started = false;

        /**
         * @param millisInFuture 总时间
         * @param countDownInterval 间隔时间
         */
        public VoiceCallTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public final synchronized CountDownTimer startTimer() {
            started = true;
            return super.start();
        }

        @Override
        public void onFinish() {
            // Restores the label and clickability once the minute is over.
            callVoiceVerifyTv.setText("点击获取语音验证码");
            callVoiceVerifyTv.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            callVoiceVerifyTv.setClickable(false);
            callVoiceVerifyTv.setText("请注意接听电话(" + millisUntilFinished/1000 + ")");
        }
    }
    private void initData() {
        // Both presenters report back to this activity through setView.
        loginPresenter = PasswordPresenterFactory.createLoginPresenter();
        loginPresenter.setView(this);

        registerPresenter = PasswordPresenterFactory.createRegisterPresenter();
        registerPresenter.setView(this);

        fromGuide = getIntent().getBooleanExtra("fromGuide",false);
        fromMain = getIntent().getBooleanExtra("fromMain",false);

        // fromGuide takes precedence when both extras are true; with neither set, only the back
        // button shows and the login link is hidden.
        if(fromGuide){
            //新安装引导页
            experienceAccounTv.setVisibility(View.VISIBLE);
            backBtn.setVisibility(View.GONE);
            dengluBtn.setVisibility(View.VISIBLE);
        }else if(fromMain){
            //从主界面跳转到这个界面
            experienceAccounTv.setVisibility(View.GONE);
            backBtn.setVisibility(View.GONE);
            dengluBtn.setVisibility(View.VISIBLE);
        }else{
            experienceAccounTv.setVisibility(View.GONE);
            backBtn.setVisibility(View.VISIBLE);
            dengluBtn.setVisibility(View.GONE);
        }
        //接收传过来的手机号，验证码
        phoneNumber = getIntent().getStringExtra("phoneNum");
        verifyCode = getIntent().getStringExtra("verifyCode");

        //如果手机号存在
        if (!TextUtils.isEmpty(phoneNumber)) {
            // The phone watcher fires here: phoneNumber equals the new text, so the voice widgets
            // stay as they are, and an 11-character value moves focus to the code box.
            phoneNumberEt.setText(phoneNumber);
        }
        if (!TextUtils.isEmpty(verifyCode)) {
            verifyCodeEt.setText(verifyCode);
        }
    }

    /**
     * 给界面上的其他控件设置监听事件
     */
    private void bindListeners() {
        //文本输入框的监听事件
        phoneNumberEt.addTextChangedListener(phoneNumberWatcher);
        verifyCodeEt.addTextChangedListener(verifyCodeWatcher);
        //各个点击监听事件
        backBtn.setOnClickListener(this);
        dengluBtn.setOnClickListener(this);
        verifyCodeBtn.setOnClickListener(this);//获取验证码
        nextStepBtn.setOnClickListener(this);//下一步
        agreementTv.setOnClickListener(this);
        experienceAccounTv.setOnClickListener(this);
        callVoiceVerifyTv.setOnClickListener(this);//点击获取语音验证码
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()){
            //回返按钮
            case R.id.back_btn:
                this.finish();
                break;
            //下一步
            case R.id.next_step_btn:
                // Starts the SMS-code sign-in in showUpdateDialogIfNeeded.
                showUpdateDialogIfNeeded();
                break;
            //点击登录，直接跳转到登录界面
            case R.id.denglu_btn:
                // Opens the login screen and finishes this one, so back does not return here.
                intent = new Intent(context,UserLoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.verify_code_btn:
                //友盟统计，获取验证码次数
                MobclickAgent.onEvent(context, "030101");
                requestVerifyCode();
                break;
            case R.id.call_voice_verify_tv:
                // Validates the phoneNumber field, then sends the text currently in the box.
                if (checkPhoneValid()) {
                    registerPresenter.onRequestVoiceVerifyCode(0,phoneNumberEt.getText().toString());
                }
                break;
            case R.id.experience_account_tv:
                //友盟统计，体验账号的点击次数
                MobclickAgent.onEvent(context, "030102");
                //进入体验账号
                loginWithExperience(true);
                break;
            case R.id.agreement_tv:
                // Shows the user agreement in WebViewActivity, with url and title taken from
                // string resources.
                intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url",getString(R.string.url_usercontract_store));
                intent.putExtra("title", getString(R.string.title_usercontract_store));
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Each message callback hides the second loading indicator and toasts the text; showError and
     * the catch in showUpdateDialogIfNeeded both go through showName.
     */
    @Override
    public void showAddress(String address) {
        hideLoading2();
        showToast(address);
    }

    @Override
    public void showPhone(String phone) {
        hideLoading2();
        showToast(phone);
    }

    @Override
    public void showName(String name) {
        hideLoading2();
        showToast(name);
    }

    /**
     * Used here as the success path of an SMS code request: it starts the 30 s lock, toasts
     * success and reveals the voice-code option if it is still hidden.
     */
    @Override
    public void showLoading() {
        verifyCodeTimer.startTimer();
        hideLoading2();
        showToast("获取验证码成功");
        //显示获取语音验证码的控件
        if (callVoiceVerifyTv.getVisibility() != View.VISIBLE) {
            callVoiceVerifyTv.setVisibility(View.VISIBLE);
            callVoiceTipTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        //隐藏，并显示(语音验证码 (60))
        hideLoading2();
        // Starts the 60 s countdown, which keeps the voice link locked while it runs.
        voiceCallTimer.startTimer();
    }

    @Override
    public void showError(String msg) {
        showName(msg);
    }

    /**
     * showEmpty2 and showWarning both toast and then move on to step two with the current phone
     * and code.
     */
    @Override
    public void showEmpty2() {
        ToastUtil.showToast(context, "验证成功");
        goToStep2();
    }

    @Override
    public void showWarning(String msg) {
        showToast("注册成功");
        goToStep2();
    }

    @Override
    public void showEnd(String msg) {
        // Login-failure path: clears the phone and password left in AppState, and falls back to a
        // generic text when msg is null or empty.
        hideLoading2();
        AppState.languageTag = "";
        AppState.userPassword = "";
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(context, msg);
        } else {
            ToastUtil.showToast(this, "登录失败");
        }
    }

    @Override
    public void showSaveSuccess() {
        hideLoading2();
        ToastUtil.showToast(context, "注册成功");
        // After registration it logs in with the values AppState already holds, not the experience
        // account.
        loginWithExperience(false);
    }

    @Override
    public void showInfo(String msg) {
        hideLoading2();
        // A message equal to ToastUtil.requestFailed is replaced with the registration-failure
        // text; any other message is shown as is.
        if (msg.equals(ToastUtil.requestFailed)) {
            showToast("注册失败");
        } else {
            showToast(msg);
        }
    }

    @Override
    public void initInjector() {
        // Login success: opens MainActivity with the isfromcreateuser extra and CLEAR_TOP plus
        // NEW_TASK flags, then finishes this screen and also the UserLoginActivity instance if it
        // is still open.
        hideLoading2();
        ToastUtil.showToast(context, "登录成功");
        //创建新用户跳转过来的
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("isfromcreateuser",true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        finish();
        if (UserLoginActivity.instance != null) {
            if (!UserLoginActivity.instance.isFinishing()) {
                UserLoginActivity.instance.finish();
            }
        }
    }

    @Override
    public void showStart(String msg) {
        hideLoading2();
        ToastUtil.showToast(this,msg);
    }

    @Override
    public void onDateCleared() {
        // Replays the step that was waiting for token and userId, reading the boxes again: 1
        // requests an SMS code, 2 signs in with phone and code, 3 logs in through loginPresenter.
        switch (nextAction){
            case 1:
                registerPresenter.onRequestVerifyCode(0,phoneNumberEt.getText().toString());
                break;
            case 2:
                registerPresenter.onSmsCodeLogin(phoneNumberEt.getText().toString(),verifyCodeEt.getText().toString());
                break;
            case 3:
                loginPresenter.onRequestLogin(false);
            default:
                break;
        }
    }


    //手机号监听，验证码监听事件
    private TextWatcher verifyCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any change to the code box rechecks whether next can be enabled.
            updateNextButton();
        }
    };
    private TextWatcher phoneNumberWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Order matters here: hideVoiceCallIfPhoneChanged compares against the phoneNumber field
        // before updateNextButton overwrites it with the new text.
        @Override
        public void afterTextChanged(Editable s) {
            //当手机号码改变的时候，隐藏语音验证码的控件
            hideVoiceCallIfPhoneChanged();

            // Once exactly 11 characters are typed, focus jumps to the code box; at 10 or 12
            // characters it stays where it is.
            if (phoneNumberEt.getText().toString().length() == 11) {
                verifyCodeEt.getNextFocusUpId();
                verifyCodeEt.setFocusable(true);
                verifyCodeEt.setFocusableInTouchMode(true);
                verifyCodeEt.requestFocus();
            }
            updateNextButton();
        }
    };

    /**
     *  手机与验证码都输入了，则直接又变成有效
     */
    private void updateNextButton() {
        // Refreshes both fields from the boxes. For example, 11 characters plus a 4-character code
        // enable the button, but 10 plus 4 leave it gray and disabled.
        phoneNumber = phoneNumberEt.getText().toString();
        verifyCode = verifyCodeEt.getText().toString();
        if (phoneNumber.length() == 11 && verifyCode.length() > 0) {
            nextStepBtn.setBackgroundResource(R.drawable.zhuce_red_btn_bg);
            nextStepBtn.setEnabled(true);
        } else {//否则就处于无效状态
            nextStepBtn.setBackgroundResource(R.drawable.zhuce_gray_btn_bg);
            nextStepBtn.setEnabled(false);
        }
    }

    /**
     * Stores the typed phone in AppState.languageTag and then requests an SMS code, or defers
     * through nextAction 1 when token or userId is empty. On an exception it cancels the code
     * timer and calls onFinish itself, because cancel does not run it, so the button is usable
     * again.
     */
    private void requestVerifyCode() {
        if (checkPhoneValid()) {
            try {
                showLoading2();
                AppState.languageTag = phoneNumberEt.getText().toString();
                if (AppState.token.equals("") || AppState.userId.equals("")) {
                    nextAction = 1;
                    loginPresenter.onRequestCompanyID();
                }else{
                    registerPresenter.onRequestVerifyCode(0,phoneNumberEt.getText().toString());
                }
            } catch (Exception e) {
                Log.i("wyy", "getVerificode: e = " + e.toString());
                ToastUtil.showToast(context, ToastUtil.getErrorMessage(e.getMessage(), context));
                verifyCodeTimer.cancel();
                verifyCodeTimer.onFinish();
                hideLoading2();
            }
        }
    }

    /**
     * 下一步：用短信验证码登录
     */
    public void showUpdateDialogIfNeeded() {
        try {
            // Uses the phoneNumber and verifyCode fields that the watchers keep up to date; an
            // empty token or userId defers through nextAction 2. Any exception ends in the generic
            // request-failed toast.
            if (checkPhoneValid()) {
                showLoading2();
                if (TextUtils.isEmpty(AppState.token) || TextUtils.isEmpty(AppState.userId)) {
                    nextAction = 2;
                    loginPresenter.onRequestCompanyID();
                }else{
                    registerPresenter.onSmsCodeLogin(phoneNumber,verifyCode);
                }
            }
        } catch (Exception e) {
            Log.i("wyy", "newuser: e = " + e.toString());
            showName(ToastUtil.requestFailed);
        }
    }

    /**
     * 登录
     * @param isFromExperience 是否使用体验账号登录
     */
    private void loginWithExperience(boolean isFromExperience) {
        try {
            // true puts the constant experience credentials into AppState first, while false keeps
            // what AppState already holds. An empty token or userId defers through nextAction 3,
            // and an exception goes to showEnd, which clears those credentials.
            showLoading2();
            if (isFromExperience) {
                AppState.languageTag = Constants.ExperienceZH;
                AppState.userPassword = Constants.ExperienceMM;
            }
            if (TextUtils.isEmpty(AppState.token) || TextUtils.isEmpty(AppState.userId)) {
                nextAction = 3;
                loginPresenter.onRequestCompanyID();
            }else{
                loginPresenter.onRequestLogin(false);
            }
        } catch (Exception e) {
            showEnd(ToastUtil.getErrorMessage(e.getMessage(), context));
            hideLoading2();
        }
    }
    private void goToStep2() {
        // Stores the phone in AppState.languageTag, passes phone and code to step two as extras,
        // and finishes this screen.
        hideLoading2();
        AppState.languageTag = phoneNumber;
        Intent intent = new Intent(context, CreateNewUserActivityStep2.class);
        intent.putExtra("phoneNum", phoneNumber);
        intent.putExtra("verifyCode", verifyCode);
        startActivity(intent);
        finish();
    }

    private boolean checkPhoneValid() {
        // Checks the phoneNumber field rather than the box, so it sees the last value a watcher or
        // initData stored.
        if (!MoneyFormatter.isMobileNumber(phoneNumber)) {
            ToastUtil.showToast(context, "请输入正确的手机号");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 手机号码改变的时候，隐藏获取语音验证码的输入框
     */
    private void hideVoiceCallIfPhoneChanged(){
        // phoneNumber still holds the previous text here; when it is null, before any typing and
        // without a phone extra, the check is skipped.
        if(phoneNumber != null && !phoneNumber.equals(phoneNumberEt.getText().toString())){//输入的手机号码改变了
            if (callVoiceVerifyTv.getVisibility() == View.VISIBLE) {
                callVoiceVerifyTv.setVisibility(View.GONE);
                callVoiceTipTv.setVisibility(View.GONE);
            }
        }
    }

}

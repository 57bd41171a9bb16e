/*
 * Runs the login screen. A user signs in with a phone number plus a password, with a phone number
 * plus an SMS or voice verification code, or with a fixed experience account. Text watchers keep
 * the shared phoneNumber field and the login button state in step with whichever input pair is
 * visible. When Constants.APP_IS_DIAN is set, a radio group switches between the two pairs.
 * doLogin validates input, stores credentials in AppState and sends the request through one of two
 * presenters that were given this activity as their view. The view methods here then show toasts,
 * start the resend countdowns, or open the main screen or the second registration step.
 */
package com.example.kingnew.user.aboutuser;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.DaggerApplication;
import com.example.kingnew.MainActivity;
import com.example.kingnew.R;
import com.example.kingnew.model.Constants;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.myview.ClearableEditTextToLogin;
import com.example.kingnew.network.request.NetConfig;
import com.example.kingnew.present.PresenterCreateNewUser;
import com.example.kingnew.present.PresenterUserLogin;
import com.example.kingnew.user.videoweb.WebViewActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.AppUtils;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.NetworkUtil;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.view.DateRangeView;
import com.example.kingnew.view.StoreInfoView;

import java.io.Serializable;
import java.util.List;

public class UserLoginActivity extends BaseActivity implements View.OnClickListener, StoreInfoView, DateRangeView, Serializable {

    @Bind(R.id.portrait_iv)
    ImageView portraitIv;
    @Bind(R.id.user_name_tv)
    TextView userNameTv;
    @Bind(R.id.user_name_et)
    ClearableEditTextToLogin userNameEt;
    @Bind(R.id.username_divider)
    View usernameDivider;
    @Bind(R.id.password_tv)
    TextView passwordTv;
    @Bind(R.id.password_et)
    ClearableEditTextToLogin passwordEt;
    @Bind(R.id.login_password_area)
    RelativeLayout loginPasswordArea;
    @Bind(R.id.user_name_right_tv)
    TextView userNameRightTv;
    @Bind(R.id.user_name_right_et)
    ClearableEditTextToLogin userNameRightEt;
    @Bind(R.id.username_divider_right)
    View usernameDividerRight;
    @Bind(R.id.verify_code_tv)
    TextView vertfyCodeTv;
    @Bind(R.id.verify_code_et)
    ClearableEditTextToLogin vertfyCodeEt;
    @Bind(R.id.login_verify_code_area)
    RelativeLayout loginVerifyCodeArea;
    @Bind(R.id.login_btn)
    Button loginBtn;
    @Bind(R.id.phone_register_btn)
    Button phoneRegisterBtn;
    @Bind(R.id.forget_psd_btn)
    Button forgetPsdBtn;
    @Bind(R.id.experience_account_tv)
    TextView experienceAccountLl;
    @Bind(R.id.get_verify_tv)
    Button getVerifyTv;
    @Bind(R.id.verify_divider)
    View verifyDivider;
    @Bind(R.id.call_voice_verify_tv)
    TextView    callVoiceVerifyTv; //语音验证码
    @Bind(R.id.title_left_radio)
    RadioButton titleLeftRadio;
    @Bind(R.id.title_right_radio)
    RadioButton titleRightRadio;
    @Bind(R.id.title_rg)
    RadioGroup titleRg;
    @Bind(R.id.call_voice_tip_tv)
    TextView    callVoiceTipTv;
    @Bind(R.id.register_tip_tv)
    TextView    registerTipTv;
    @Bind(R.id.arrow_left_iv)
    ImageView   arrowLeftIv;
    @Bind(R.id.arrow_right_iv)
    ImageView   arrowRightIv;
    @Bind(R.id.nongdashi_tip_tv)
    TextView nongdashiTipTv;
    @Bind(R.id.change_ip_tv)
    ClearableEditText changeIpTv;
    @Bind(android.R.id.content)
    View contentView;

    private String cachedText;
    @SuppressLint("StaticFieldLeak")
    public static UserLoginActivity instance = null;
    private boolean finishLoginPage = false;
    private boolean experienceLogin = false;     //是否体验账号登陆。

    private boolean forgetGestureLock = false;       //是否是忘记手势密码进入

    private PresenterUserLogin loginPresenter;
    private PresenterCreateNewUser createUserPresenter;

    private boolean passwordLogin = true;     //是否密码登录，否则为验证码登录
    /**
     * Holds the number from the username field of the current mode and starts empty, so every
     * length check fails until the user types. usernameWatcher refreshes it on each edit.
     * checkPhoneValid, doLogin, hideCallVoiceTip and navigateAfterLogin all read it.
     */
    private String phoneNumber = "";
    private long lastBackPressTime = 0;//上次后退按钮点击的时间。
    /**
     * Resend lockouts: the SMS button counts down 30 seconds and the voice link 60, each ticking
     * once per second. Both timers are created here but started only from showLoading and
     * hideLoading.
     */
    private VerifyCodeTimer verifyCodeTimer = new VerifyCodeTimer(30000, 1000);       //计时器，每次30秒
    private CallVoiceTimer callVoiceTimer = new CallVoiceTimer(60000, 1000);       //计时器，每次60秒

    /**
     * Views must be bound before initListeners and showUpdateDialogIfNeeded, which use them
     * directly. The presenters are created afterwards, and each receives this activity as its
     * view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        ButterKnife.bind(this);
        initListeners();
        showUpdateDialogIfNeeded();
        instance = this;

        loginPresenter = PasswordPresenterFactory.providePresenterUserLogin();
        loginPresenter.setView(this);
        createUserPresenter = PasswordPresenterFactory.providePresenterCreateNewUser();
        createUserPresenter.setView(this);
    }

    /**
     * Handles the clicks registered in initListeners. Both code requests validate phoneNumber
     * first and show the loading indicator. Success comes back through showLoading (SMS) and
     * hideLoading (voice), which end loading and start the matching countdown.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.call_voice_verify_tv:       //获取语音验证码
                if (checkPhoneValid()) {
                    showLoading2();
                    createUserPresenter.onRequestVoiceVerifyCode(9, phoneNumber);
                }
                break;
            case R.id.experience_account_tv:
                // Records an analytics event before the experience login; the event id is passed
                // through unchanged.
                com.umeng.analytics.MobclickAgent.onEvent(
                        this.context,
                        "030201"
                );
                if (NetworkUtil.isNetworkAvailable(context)) {
                    // Must be set before doLogin, which then skips all input checks and uses the
                    // fixed experience credentials.
                    experienceLogin = true;
                    doLogin();
                } else {
                    ToastUtil.showToast(context, "网络异常");
                }
                break;
            case R.id.get_verify_tv:            //获取验证码
                if (checkPhoneValid()) {
                    showLoading2();
                    createUserPresenter.onRequestVerifyCode(9, phoneNumber);

                    //第一次获取验证码，显示提示语 语音验证码
                    if (callVoiceVerifyTv.getVisibility()!=View.VISIBLE) {
                        callVoiceVerifyTv.setVisibility(View.VISIBLE);
                        callVoiceTipTv.setVisibility(View.VISIBLE);
                    }
                }
                break;

            case R.id.login_btn:            //提交登录。
                // Cleared here because an earlier experience tap leaves it true, and a normal
                // login would otherwise skip validation.
                experienceLogin = false;
                doLogin();
                break;

            case R.id.phone_register_btn:           //手机号注册
                Intent intent=new Intent(context, CreateNewUserActivityStep1.class);
                // The extra is passed as the string "true", not as a boolean.
                intent.putExtra("isFromLogin","true");
                startActivity(intent);
                break;

            case R.id.forget_psd_btn:               //忘记密码

                startActivity(new Intent(context, ResetPasswordActivity.class));
                break;

            case R.id.nongdashi_tip_tv:
                // The call starts only once CALL_PHONE is granted. The permission is checked again
                // inside onGranted because an ACTION_CALL intent needs it. On denial, only a toast
                // appears.
                requestPermissionsWithCallback(new String[]{Manifest.permission.CALL_PHONE}, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        Uri uri = Uri.parse("tel:021-00000000");
                        Intent intent = new Intent(Intent.ACTION_CALL,uri);
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            startActivity(intent);
                        }
                    }
                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                        ToastUtil.showToast(context, "权限被拒绝");
                    }
                });
                break;

        }
    }

    /**
     * Leaving needs two back presses within 2000 ms. A first press, or one after a longer pause,
     * shows a hint and records the time. For example, presses at 10000 and 11500 ms exit, while
     * 10000 and 12500 ms only hint again. Because lastBackPressTime starts at 0, the very first
     * press always hints. Exiting finishes this screen and asks the application to exit. Other
     * keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK ) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000){
                ToastUtil.showToast(context, "再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                if("release".equals("debug")) {
                    String ipUrl = changeIpTv.getText().toString();
                    if (!TextUtils.isEmpty(ipUrl) && !ipUrl.equals(NetConfig.getServerUrl())) {
                        NetConfig.setServerUrl(ipUrl);
                        SharedPreferences.Editor editor = getSharedPreferences(Constants.SP_NAME_COMPANY, 0).edit();
                        editor.putString("companyId", "");
                        editor.putString("appId", "");
                        editor.putString("clientIp", ipUrl);
                        editor.apply();
                    }
                }
                finish();
                DaggerApplication.getInstance().exitApp();
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Treats a verification-code login as complete. That kind of login has no password, so the
     * cached one is emptied, and SMS_TYPE_LOGIN makes navigateAfterLogin open the main screen.
     */
    @Override
    public void initInjector() {
        AppState.cachedPassword ="";         //验证码登录无密码
        navigateAfterLogin(Constants.SMS_TYPE_LOGIN);
    }

    /**
     * Failure path: empties the cached username, password and login data in AppState so a failed
     * attempt leaves no credentials behind. It then toasts message, or a generic failure text when
     * message is null or empty. doLogin's catch block also ends here.
     */
    @Override
    public void showEnd(String message) {
        hideLoading2();
        AppState.languageTag = "";
        AppState.password = "";
        AppState.cachedLoginData ="";
        if(!TextUtils.isEmpty(message) ){
            ToastUtil.showToast(context, message);
        }else {
            ToastUtil.showToast(context, "登录失败");
        }
    }

    /**
     * Sends the same onRequestLogin(false) call that doLogin makes when a token and user id
     * already exist.
     */
    @Override
    public void onDateCleared() {
        loginPresenter.onRequestLogin(false);
    }

    @Override
    public void showSaveSuccess() {

    }

    /**
     * showStart, showAddress and showPhone all just end the loading state and toast the message.
     */
    @Override
    public void showStart(String message) {
        hideLoading2();
        showToast(message);
    }

    @Override
    public void showName(String message) {

    }

    @Override
    public void showAddress(String message) {
        hideLoading2();
        showToast(message);
    }

    @Override
    public void showPhone(String message) {
        hideLoading2();
        showToast(message);
    }

    /**
     * Success path for a code login: the phone number becomes the cached username and the password
     * is emptied. message is then used as the destination type in navigateAfterLogin, so it must
     * be non-null. SMS_TYPE_LOGIN leads to the main screen; any other value leads to registration
     * step two.
     */
    @Override
    public void showWarning(String message) {
        AppState.languageTag =phoneNumber;    //缓存手机号
        AppState.password ="";
        navigateAfterLogin(message);      //登录之后
    }

    @Override
    public void showError(String message) {
    }

    /**
     * ToastUtil.requestFailed is treated like an empty message and replaced with the generic
     * login-failed toast.
     */
    @Override
    public void showInfo(String message) {
        hideLoading2();
        if(!TextUtils.isEmpty(message) && !message.equals(ToastUtil.requestFailed)){
            ToastUtil.showToast(context, message);
        }else {
            ToastUtil.showToast(context, "登录失败");
        }

    }

    @Override
    public void showEmpty2() {
    }

    /**
     * Runs when an SMS code was sent. It ends loading, starts the 30-second lockout on the SMS
     * button and confirms with a toast.
     */
    @Override
    public void showLoading() {
        //获取验证码
        hideLoading2();
        verifyCodeTimer.startCountdown();
        showToast("获取验证码成功");
    }

    /**
     * Voice counterpart of showLoading: starts the 60-second lockout on the voice link, with no
     * toast.
     */
    @Override
    public void hideLoading() {
        //获取语音验证码成功
        hideLoading2();
        callVoiceTimer.startCountdown();
    }



    /**
     * Both username fields share usernameWatcher and both secret fields share passwordWatcher;
     * each watcher checks passwordLogin to know which pair is live. The mode switch and the
     * keyboard shift are wired only when Constants.APP_IS_DIAN is true. Otherwise the switch and
     * its left arrow are hidden, leaving password login as the only mode.
     */
    private void initListeners(){
        userNameEt.addTextChangedListener(usernameWatcher);
        userNameRightEt.addTextChangedListener(usernameWatcher);
        passwordEt.addTextChangedListener(passwordWatcher);
        vertfyCodeEt.addTextChangedListener(passwordWatcher);

        phoneRegisterBtn.setOnClickListener(this);
        callVoiceVerifyTv.setOnClickListener(this);
        forgetPsdBtn.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        experienceAccountLl.setOnClickListener(this);
        getVerifyTv.setOnClickListener(this);
        nongdashiTipTv.setOnClickListener(this);
        if (Constants.APP_IS_DIAN) {
            titleRg.setOnCheckedChangeListener(titleCheckListener);
            // 调整UI显示
            final int translationDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 144, getResources().getDisplayMetrics());
            // On every layout pass, estimates the keyboard height as the root height minus the
            // visible frame height, less the status bar (the frame's top). For example, a root of
            // 1920 with a frame from 60 to 1100 gives 1920 − 1040 − 60 = 820, which is over 150,
            // so the content slides up. When the frame bottom returns to 1920, the result is 1920
            // − 1860 − 60 = 0, which is under 150, so the content slides back. keyboardShown makes
            // each animation start only on a change of state, not on every pass.
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    contentView.getWindowVisibleDisplayFrame(r);
                    int screenHeight = contentView.getRootView().getHeight();
                    int statusBarHeight = r.top;
                    int keyboardHeight = screenHeight - (r.bottom - r.top);
                    if (keyboardShown) {
                        if ((keyboardHeight - statusBarHeight) < 150) {
                            keyboardShown = false;
                            contentView.animate()
                                    .translationY(0)
                                    .setDuration(200)
                                    .start();
                        }
                    } else {
                        if ((keyboardHeight - statusBarHeight) > 150) {
                            keyboardShown = true;
                            contentView.animate()
                                    .translationY(-translationDistance)
                                    .setDuration(200)
                                    .start();
                        }
                    }
                }
            });
        } else {
            titleRg.setVisibility(View.GONE);
            arrowLeftIv.setVisibility(View.GONE);
        }
    }

    /**
     * passwordLogin is flipped before the username field is refilled because setText fires
     * usernameWatcher, which reads the field of the current mode. Refilling from phoneNumber keeps
     * the number across a switch. Emptying the secret field greys out the login button through
     * passwordWatcher.
     */
    private RadioGroup.OnCheckedChangeListener titleCheckListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int cid) {
            switch (cid){
                case R.id.title_left_radio:
                    passwordLogin = true;
                    userNameEt.setText(phoneNumber);
                    passwordEt.setText("");
                    loginPasswordArea.setVisibility(View.VISIBLE);
                    loginVerifyCodeArea.setVisibility(View.GONE);

                    registerTipTv.setVisibility(View.GONE);
                    phoneRegisterBtn.setVisibility(View.VISIBLE);
                    forgetPsdBtn.setVisibility(View.VISIBLE);
                    arrowLeftIv.setVisibility(View.VISIBLE);
                    arrowRightIv.setVisibility(View.GONE);
                    break;
                case R.id.title_right_radio:
                    passwordLogin = false;
                    // Runs before the right-hand field is refilled, so it compares the carried
                    // number with that field's previous text and hides the voice link if they
                    // differ.
                    hideCallVoiceTip();
                    userNameRightEt.setText(phoneNumber);
                    vertfyCodeEt.setText("");
                    loginPasswordArea.setVisibility(View.GONE);
                    loginVerifyCodeArea.setVisibility(View.VISIBLE);

                    registerTipTv.setVisibility(View.VISIBLE);
                    phoneRegisterBtn.setVisibility(View.GONE);
                    forgetPsdBtn.setVisibility(View.GONE);
                    arrowLeftIv.setVisibility(View.GONE);
                    arrowRightIv.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * Read and written only by the layout listener. It starts false, matching the untranslated
     * content.
     */
    private boolean keyboardShown = false;

    /**
     * Underlines the voice link, builds the agreement text and reads the launch extras. With
     * isForgetGestureLock, the registration and experience entries become INVISIBLE and keep their
     * space. Otherwise Constants.APP_IS_DIAN decides whether those two or the phone tip is shown.
     */
    public void showUpdateDialogIfNeeded(){
        callVoiceVerifyTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        callVoiceVerifyTv.getPaint().setAntiAlias(true);//抗锯齿

        initAgreement();

        //忘记手势密码的在这里设置状态
        Intent intent =getIntent();
        finishLoginPage = intent.getBooleanExtra("finishLoginPage",false);
        forgetGestureLock = intent.getBooleanExtra("isForgetGestureLock", false);
        if(forgetGestureLock){
            phoneRegisterBtn.setVisibility(View.INVISIBLE);
            experienceAccountLl.setVisibility(View.INVISIBLE);
        }else{
            if (Constants.APP_IS_DIAN) {
                phoneRegisterBtn.setVisibility(View.VISIBLE);
                experienceAccountLl.setVisibility(View.VISIBLE);
                nongdashiTipTv.setVisibility(View.GONE);
            } else {
                phoneRegisterBtn.setVisibility(View.INVISIBLE);
                experienceAccountLl.setVisibility(View.GONE);
                nongdashiTipTv.setVisibility(View.VISIBLE);
            }
        }

        //若为手势锁忘记密码界面进入，直接显示上次登录的用户名。
        if(forgetGestureLock && !AppUtils.isExperienceVersion() &&!TextUtils.isEmpty(AppState.languageTag)){
            userNameEt.setText(AppState.languageTag);
            userNameEt.setSelection(AppState.languageTag.length());
        }

        if("release".equals("debug")) {
            changeIpTv.setVisibility(View.VISIBLE);
            changeIpTv.setText(NetConfig.getServerUrl());
        }
    }


    //初始化协议。
    private void initAgreement() {
        registerTipTv.setText("提示：未注册店管家的手机号，登录时将自动注册店管家账号，且代表您已同意");
        SpannableString styledTitle = new SpannableString("《店管家用户服务条款》");
        styledTitle.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_yellow));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                Intent webViewIntent = new Intent(context, WebViewActivity.class);
                webViewIntent.putExtra("url", getString(R.string.url_usercontract_store));
                webViewIntent.putExtra("title", getString(R.string.title_usercontract_store));
                context.startActivity(webViewIntent);
            }
        }, 0, "《店管家用户服务条款》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        registerTipTv.setHighlightColor(0);// 设置点击后的颜色为透明，否则会一直出现高亮
        registerTipTv.append(styledTitle);
        registerTipTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shared by the password and code fields; after each edit it re-evaluates the login button.
     */
    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateLoginButton();
        }
    };

    /**
     * Whichever username field fired, the value is read from the field of the current mode into
     * phoneNumber. In code mode, hideCallVoiceTip runs first, while phoneNumber still holds the
     * previous number, so an edited number hides the voice link. When the value reaches exactly 11
     * characters, focus jumps to the password or code field; 12 characters do not move it.
     */
    private TextWatcher usernameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (passwordLogin) {
                phoneNumber = userNameEt.getText().toString();
            } else {
                hideCallVoiceTip();
                phoneNumber = userNameRightEt.getText().toString();
            }
            if (phoneNumber.length() == 11) {
                if (passwordLogin) {
                    passwordEt.getNextFocusUpId();
                    passwordEt.setFocusable(true);
                    passwordEt.setFocusableInTouchMode(true);
                    passwordEt.requestFocus();
                } else {
                    vertfyCodeEt.getNextFocusUpId();
                    vertfyCodeEt.setFocusable(true);
                    vertfyCodeEt.setFocusableInTouchMode(true);
                    vertfyCodeEt.requestFocus();
                }
            }
            updateLoginButton();
        }
    };

    /**
     * Enables the button (red, clickable) only when phoneNumber has exactly 11 characters. In
     * addition, password mode needs a password of at least 6 characters, and code mode needs a
     * non-empty code. For example, 11 digits with a 5-character password stays grey. doLogin
     * repeats its own checks regardless.
     */
    private void updateLoginButton() {

        if (phoneNumber.length() == 11) {
            if ((passwordLogin && (passwordEt.getText().toString().length() >= 6)) ||
                    (!passwordLogin && vertfyCodeEt.getText().toString().length() > 0)) {

                loginBtn.setBackgroundResource(R.drawable.login_red_btn_bg);
                loginBtn.setClickable(true);

            } else {
                loginBtn.setBackgroundResource(R.drawable.login_gray_btn_bg);
                loginBtn.setClickable(false);
            }
        } else {
            loginBtn.setBackgroundResource(R.drawable.login_gray_btn_bg);
            loginBtn.setClickable(false);
        }
    }

    /**
     * Validation runs only for non-experience logins and stops at the first failure with a toast:
     * empty number, invalid number, then an empty or spaced password, or an empty code.
     * Credentials go into AppState before any request. Without a token or user id, only
     * onRequestCompanyID is sent. Otherwise an SMS-code login or the password/experience login is
     * requested. Any exception goes through showEnd.
     */
    private void doLogin() {
        if (!experienceLogin) {
            if (TextUtils.isEmpty(phoneNumber)) {
                ToastUtil.showToast(context, "请输入用户名");
                return;
            }
            if (!checkPhoneValid()) return;
            if (passwordLogin) {
                if (passwordEt.getText().toString().equals("")) {
                    ToastUtil.showToast(context, "请输入密码");
                    return;
                }
                if (passwordEt.getText().toString().contains(" ")) {
                    ToastUtil.showToast(context, "密码不能含有空格");
                    return;
                }
            } else if (TextUtils.isEmpty(vertfyCodeEt.getText().toString())) {
                ToastUtil.showToast(context, "请输入验证码");
                return;
            }
        }
        try {
            showLoading2();
            if (experienceLogin) {
                AppState.languageTag = Constants.ExperienceZH;
                AppState.password = Constants.ExperienceMM;
            } else {
                //登录用户与缓存的用户不同时，清除忘记手势密码标记
                if (!TextUtils.isEmpty(AppState.languageTag) && !AppState.languageTag.equals(phoneNumber)) {
                    forgetGestureLock = false;
                }
                // In code mode nothing is cached here; showWarning stores the number once the code
                // login succeeds.
                if (passwordLogin) {
                    AppState.languageTag = phoneNumber;
                    AppState.password = passwordEt.getText().toString();

                }

            }

            //获取CompanyID
            if (AppState.token.equals("") || AppState.userId.equals("")) {
                loginPresenter.onRequestCompanyID();
            } else {
                if (!experienceLogin && !passwordLogin) {
                    createUserPresenter.onSmsCodeLogin(phoneNumber, vertfyCodeEt.getText().toString());
                } else {
                    loginPresenter.onRequestLogin(false);
                }
            }
        } catch (Exception e) {
            showEnd(ToastUtil.getErrorMessage(e.toString(), context));
            hideLoading2();
        }
    }

    /**
     * Delegates the format check to MoneyFormatter.isMobileNumber and toasts on failure, so
     * callers only need to stop.
     */
    private boolean checkPhoneValid() {
        if (!MoneyFormatter.isMobileNumber(phoneNumber)) {
            ToastUtil.showToast(context, "手机号格式不正确");
            return false;
        }
        return true;
    }

    /**
     * Both branches start the target with NEW_TASK and CLEAR_TOP and then finish this screen, so
     * back cannot return to it. The registration branch also carries the phone number and the
     * typed code.
     */
    private void navigateAfterLogin(String smsType){
        hideLoading2();
        ToastUtil.showToast(context, "登录成功");        //提示登录成功

        if(smsType.equals(Constants.SMS_TYPE_LOGIN)){   //跳转首页
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("isForgetGestureLock", forgetGestureLock);//是否是忘记手势密码进入
            context.startActivity(intent);
            this.finish();
        }else {     //新账号，跳转注册第二步
            Intent intent = new Intent(context, CreateNewUserActivityStep2.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("phoneNum", phoneNumber);
            intent.putExtra("verifyCode", vertfyCodeEt.getText().toString());
            context.startActivity(intent);
            this.finish();
        }
    }

    /**
     * Hides the voice link and its tip only when phoneNumber differs from the code-mode field's
     * text. The next SMS request shows them again.
     */
    private void hideCallVoiceTip() {
        if (phoneNumber != null && !phoneNumber.equals(userNameRightEt.getText().toString())) {
            if (callVoiceVerifyTv.getVisibility() == View.VISIBLE) {
                callVoiceVerifyTv.setVisibility(View.GONE);
                callVoiceTipTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Drives the SMS button countdown. onTick disables the button every second. startCountdown
     * sets started before starting, so onFinish re-enables the button with the resend label.
     */
    private class VerifyCodeTimer extends CountDownTimer {
        private boolean started = false;

        public final synchronized CountDownTimer startCountdown() {
            started = true;
            return super.start();
        }

        public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (started) {
                getVerifyTv.setText("重新获取验证码");
            } else {
                getVerifyTv.setText("获取短信验证码");
            }
            getVerifyTv.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getVerifyTv.setClickable(false);
            // Shows whole seconds remaining, truncated: 29500 ms displays 29.
            getVerifyTv.setText(millisUntilFinished / 1000 + "秒后重试");
        }
    }

    /**
     * Same pattern for the voice link over 60 seconds, with the remaining seconds in brackets.
     * When it finishes, the link is re-enabled with its original prompt.
     */
    private class CallVoiceTimer extends CountDownTimer {
        private boolean started = false;

        public final synchronized CountDownTimer startCountdown() {
            started = true;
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

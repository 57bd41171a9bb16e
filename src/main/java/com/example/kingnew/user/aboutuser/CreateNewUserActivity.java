/*
 * Registers a new account from a phone number, a 6-digit verification code, a password and an
 * optional referral code, and also offers a one-tap login to an experience account. Text watchers
 * enable the register button only when the three fields have usable lengths, and onClick routes
 * each control to its action. Before any request, the phone and password are written into
 * AppState. When AppState has no token or userId, the activity first calls onRequestCompanyID and
 * records in type which action is waiting; onDateCleared later runs that action. Presenter
 * callbacks such as showSaveSuccess and initInjector hide the progress dialog, show a toast and
 * open MainActivity.
 */
package com.example.kingnew.user.aboutuser;

import android.content.Context;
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
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.MainActivity;
import com.example.kingnew.R;
import com.example.kingnew.view.StoreInfoView;
import com.example.kingnew.view.DateRangeView;
import com.example.kingnew.model.Constants;
import com.example.kingnew.myview.CustomProgressDialog;
import com.example.kingnew.present.PresenterCreateNewUser;
import com.example.kingnew.present.PresenterUserLogin;
import com.example.kingnew.user.videoweb.WebViewActivity;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.NetworkUtil;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ToastUtil;

/**
 * 创建新用户的Activity
 */
public class CreateNewUserActivity extends BaseActivity implements View.OnClickListener, StoreInfoView, DateRangeView {

    private Button btnyanzhengma;
    private EditText telnum;
    private EditText yanzhengma;
    private EditText password;
    private View telnumview;
    private View yanzhengmaview;
    private View passwordview;
    private EditText referralCode;
    private Button createnewuserbtn;
    private View agreementView;
    private ImageView hideorview;
    private TextView denglu;
    private LinearLayout gotologin;
    private Button id_btnback;
    private static final String FIRST_PREF_NAME = "first_pref";
    boolean loaded = false;
    /**
     * Counts down 60 seconds in 1-second ticks; it starts as soon as a verification code is
     * requested and keeps the request button disabled until onFinish.
     */
    private VerifyCodeTimer timer = new VerifyCodeTimer(60000L, 1000L);
    private CustomProgressDialog cpd2 = null;
    /**
     * Starts true, so the first tap on hideorview reveals the password; each tap flips this flag
     * after applying the matching transformation.
     */
    private boolean isshowpassword = true; //传入的值为true的时候文本框中的文字不会显示出来，要用一个图标控制密码是否隐藏
    private PresenterUserLogin presenter;   //登录
    private PresenterCreateNewUser createUserPresenter;  //创建新用户
    private boolean isFromLogin = false;
    private boolean isFromGuide = false;//从引导页来判断
    private LinearLayout experienceAccount;//体验账号
    /**
     * Records which action was deferred while the company id was fetched: 1 means verification
     * code, 2 means registration and 3 means login. It stays 0 until one of those paths sets it,
     * and onDateCleared reads it.
     */
    private int type = 0;  //区分是哪个按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before listeners are attached and before getIntentState changes
        // their visibility, because both read these fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_createnewuser);

        bindViews();
        bindViewsLister();

        getIntentState();

        // Both presenters receive this activity as their view, so their results come back through
        // the StoreInfoView and DateRangeView callbacks below.
        presenter = PasswordPresenterFactory.getPresenterUserLogin();
        presenter.setView(this);
        createUserPresenter = PasswordPresenterFactory.getPresenterCreateNewUser();
        createUserPresenter.setView(this);
    }

    private void getIntentState() {
        // Coming from the guide screen shows the experience-account entry and hides the back
        // button; otherwise the reverse applies.
        isFromGuide = getIntent().getBooleanExtra("fromGuide", false);
        if (isFromGuide) {
            experienceAccount.setVisibility(View.VISIBLE);
            id_btnback.setVisibility(View.GONE);
        } else {
            experienceAccount.setVisibility(View.GONE);
            id_btnback.setVisibility(View.VISIBLE);
        }

        // This check runs after the guide check, so an "isFromLogin" value of "true" makes the
        // back button visible even when fromGuide also hid it.
        if (getIntent().hasExtra("isFromLogin")) {
            String truth = getIntent().getStringExtra("isFromLogin");
            if (truth.equals("true")) {
                isFromLogin = true;
                gotologin.setVisibility(View.GONE);
                id_btnback.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 获取UI控件
     */
    private void bindViews() {
        btnyanzhengma = (Button) findViewById(R.id.btnyanzhengma);
        telnum = (EditText) findViewById(R.id.telnum);
        yanzhengma = (EditText) findViewById(R.id.yanzhengma);
        password = (EditText) findViewById(R.id.password);
        telnumview = findViewById(R.id.telnumview);
        yanzhengmaview = findViewById(R.id.yanzhengmaview);
        passwordview = findViewById(R.id.passwordview);
        referralCode = (EditText) findViewById(R.id.referralcode);
        createnewuserbtn = (Button) findViewById(R.id.createnewuserbtn);
        agreementView = findViewById(R.id.agreement);
        hideorview = (ImageView) findViewById(R.id.hideorview);
        denglu = (TextView) findViewById(R.id.denglu);
        gotologin = (LinearLayout) findViewById(R.id.gotologin);
        id_btnback = (Button) findViewById(R.id.id_btnback);
        experienceAccount = (LinearLayout) findViewById(R.id.experienceAccount);
    }

    private void bindViewsLister() {
        // The phone field has its own watcher because it also moves focus to the code field; the
        // code and password fields share tt1, which only updates the button.
        telnum.addTextChangedListener(tt);
        yanzhengma.addTextChangedListener(tt1);
        password.addTextChangedListener(tt1);
        id_btnback.setOnClickListener(this);
        denglu.setOnClickListener(this);
        btnyanzhengma.setOnClickListener(this);
        createnewuserbtn.setOnClickListener(this);
        agreementView.setOnClickListener(this);
        hideorview.setOnClickListener(this);
        experienceAccount.setOnClickListener(this);
    }

    /**
     * 体验账号
     */
    private void logOntoExperience() {
        // When the network is down, only a toast is shown and AppState is left untouched.
        if (NetworkUtil.isNetworkAvailable(context)) {
            toLogin(true);
        } else {
            ToastUtil.showToast(getApplicationContext(), "网络异常");
        }
    }

    /**
     * 验证码，密码输入监听
     */
    private TextWatcher tt1 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The button is enabled only when all three fields qualify at once. For example, an
            // 11-digit phone, a 6-digit code and a 5-character password leave it gray and
            // disabled. The 16-character upper limit and the character rules are checked later in
            // showUpdateDialogIfNeeded.
            if (telnum.getText().toString().length() == 11 && yanzhengma.getText().toString().length() == 6
                    && password.getText().toString().length() >= 6) {
                createnewuserbtn.setBackgroundResource(R.drawable.zhuce_red_btn_bg);
                createnewuserbtn.setEnabled(true);
            } else {
                createnewuserbtn.setBackgroundResource(R.drawable.zhuce_gray_btn_bg);
                createnewuserbtn.setEnabled(false);
            }
        }
    };
    private TextWatcher tt = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            //实现焦点自动跳转到验证码输入框
            if (telnum.getText().toString().length() == 11) {
                yanzhengma.getNextFocusUpId();
                yanzhengma.setFocusable(true);
                yanzhengma.setFocusableInTouchMode(true);
                yanzhengma.requestFocus();
            }
            // This is the same enable rule as tt1. It is repeated here so that editing the phone
            // alone also refreshes the button state.
            if (telnum.getText().toString().length() == 11 && yanzhengma.getText().toString().length() == 6
                    && password.getText().toString().length() >= 6) {
                createnewuserbtn.setBackgroundResource(R.drawable.zhuce_red_btn_bg);
                createnewuserbtn.setEnabled(true);

            } else {
                createnewuserbtn.setBackgroundResource(R.drawable.zhuce_gray_btn_bg);
                createnewuserbtn.setEnabled(false);

            }
        }
    };
    /**
     * 密码输入抽时的抽的颜色变化方法
     */
    private View.OnFocusChangeListener passwordl = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Focus turns the underline view one color and losing focus turns it back; the two
            // focus listeners below follow the same pattern for their own underline views.
            if (hasFocus) {
                passwordview.setBackgroundColor(0xFFCF131C);
            } else {
                passwordview.setBackgroundColor(0xFFE5E5E5);
            }
        }
    };
    /**
     * 验证码输入框的焦点改变背景颜色的方法
     */
    private View.OnFocusChangeListener yanzhengmal = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                yanzhengmaview.setBackgroundColor(0xFFCF131C);
            } else {
                yanzhengmaview.setBackgroundColor(0xFFE5E5E5);
            }
        }
    };
    /**
     * 手机号码的输入抽焦点改变背景颜色
     */
    private View.OnFocusChangeListener telnuml = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            if (hasFocus) {
                telnumview.setBackgroundColor(0xFFCF131C);
            } else {
                telnumview.setBackgroundColor(0xFFE5E5E5);
            }
        }
    };
    /**
     * 获取验证码的点击时间
     */
    private void clickYanZhengMa() {
        // An invalid phone returns before the countdown starts, so the button stays clickable.
        if (!MoneyFormatter.isMobileNumber(telnum.getText().toString())) {
            ToastUtil.showToast(context, "请输入正确的手机号");
            return;
        }
        try {
            showLoading2();
            // The countdown starts before the request is sent, so a slow or failed request still
            // blocks repeated taps unless the catch below resets the timer.
            timer.start();
            AppState.languageTag = telnum.getText().toString();
            AppState.userPassword = password.getText().toString();
            // Without a token or userId, the code request is deferred: type 1 tells onDateCleared
            // to send it once the company id request has completed.
            if (AppState.token.equals("") || AppState.userId.equals("")) {
                type = 1;
                presenter.onRequestCompanyID();//动态获取客户
            } else {
                createUserPresenter.onRequestVerifyCode(0, telnum.getText().toString());
            }
        } catch (Exception e) {
            Log.i("wyy", "yanzhengmaonclick: e = " + e.toString());
            String message = e.getMessage();
            String st = ToastUtil.getErrorMessage(message, context);
            ToastUtil.showToast(context, st);
            // cancel alone does not run onFinish, so onFinish is called directly to restore the
            // button text, background and clickability at once.
            timer.cancel();
            timer.onFinish();
            hideLoading2();
        }
    }

    /**
     * 创建新用户  首先验证各种变量
     */
    public void showUpdateDialogIfNeeded() {
        try {

            // The checks run in order and stop at the first failure, each with its own toast. For
            // example, a 17-character password passes the button watcher but is rejected here as
            // outside 6 to 16.
            if (!MoneyFormatter.isMobileNumber(telnum.getText().toString())) {
                ToastUtil.showToast(context, "请输入正确的手机号");
                return;
            } else if (yanzhengma.getText().length() != 6) {
                ToastUtil.showToast(context, "请输入正确的验证码");
                return;
            } else if (password.getText().length() < 6 || password.getText().length() > 16) {
                ToastUtil.showToast(context, "请输入6-16位新密码");
                return;
            } else if (password.getText().toString().contains(" ")) {
                ToastUtil.showToast(context, "密码不能含有空格");
                return;
            } else if (MoneyFormatter.containsChinese(password.getText().toString())) {
                ToastUtil.showToast(context, "密码不能含有中文");
                return;
            }
            showLoading2();
            // The phone and password are stored in AppState before either branch, so they are
            // already set when the deferred registration or a later login reads state.
            AppState.languageTag = telnum.getText().toString();
            AppState.userPassword = password.getText().toString();


            if (TextUtils.isEmpty(AppState.token) || TextUtils.isEmpty(AppState.userId)) {
                // Type 2 defers registration. onDateCleared repeats the same referral-code rule
                // and onRequestCreate call with the field values current at that time.
                type = 2;
                presenter.onRequestCompanyID();//动态获取客户id
            } else {

                // An empty referral field is sent as "0"; any other text is passed through
                // unchanged.
                String referralNumber = "0";
                if (referralCode.getText().toString().equals("")) {
                    referralNumber = "0";
                } else {
                    referralNumber = referralCode.getText().toString();
                }
                createUserPresenter.onRequestCreate(password.getText().toString(), yanzhengma.getText().toString(), telnum.getText().toString(),referralNumber);//注册新用户

            }

        } catch (Exception e) {
            Log.i("wyy", "newuser: e = " + e.toString());
            showName("注册失败");
            hideLoading2();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.id_btnback:
                finish();
                break;
            case R.id.btnyanzhengma:
                clickYanZhengMa();
                break;
            case R.id.hideorview:
                // Switching the transformation method resets the caret, so setSelection moves it
                // back to the end of the text before the flag is flipped.
                if (isshowpassword) {
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    hideorview.setBackgroundResource(R.drawable.icon_eye_open);
                } else {
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    hideorview.setBackgroundResource(R.drawable.icon_eye_close);
                }
                password.setSelection(password.length());
                isshowpassword = !isshowpassword;
                break;
            case R.id.createnewuserbtn:
                showUpdateDialogIfNeeded();
                break;
            case R.id.denglu:
                // Opening the login screen finishes this one, so pressing back from login does not
                // return here.
                intent = new Intent(context, UserLoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.experienceAccount:
                logOntoExperience();
                break;
            case R.id.agreement:
                // The agreement page opens in WebViewActivity, with its URL and title taken from
                // string resources.
                intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", getString(R.string.url_usercontract_store));
                intent.putExtra("title", getString(R.string.title_usercontract_store));
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 登录方法
     */
    private void toLogin(boolean isExperience) {
        try {
            showLoading2();
            // The experience login uses the fixed credentials from Constants instead of the field
            // contents, and it goes through the same company-id check as a normal login.
            if (isExperience) {
                AppState.languageTag = Constants.ExperienceZH;
                AppState.userPassword = Constants.ExperienceMM;
            } else {
                AppState.languageTag = telnum.getText().toString();
                AppState.userPassword = password.getText().toString();
            }
            if (AppState.token.equals("") || AppState.userId.equals("")) {
                // Type 3 makes onDateCleared call onRequestLogin(false) once the company id step
                // has run.
                type=3;
                presenter.onRequestCompanyID();   // 从服务器获取companyId,obtain 获取
            } else {
                presenter.onRequestLogin(false);
            }

        } catch (Exception e) {
            // The exception message is turned into user text by ToastUtil.getErrorMessage. showEnd
            // then clears the stored credentials and falls back to "登录失败" if that text is empty.
            String message = e.getMessage();
            String st = ToastUtil.getErrorMessage(message, context);
            showEnd(st);
            hideLoading2();
        }
    }


    @Override
    public void showSaveSuccess() {
        hideLoading2();
        ToastUtil.showToast(context, "注册成功");
        gotoindexacitvity();
    }

    @Override
    public void showEnd(String message) {
        // The phone and password are cleared from AppState, so a failed attempt leaves no stale
        // credentials for the next request.
        hideLoading2();
        AppState.languageTag = "";
        AppState.userPassword = "";
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showToast(context, message);
        } else {
            ToastUtil.showToast(this, "登录失败");
        }
    }

    @Override
    public void onDateCleared() {
        // This runs the action recorded in type. Any other value, including the initial 0, does
        // nothing, and type is not reset, so a second call repeats the same action.
        switch (type) {
            case 1:
                // The field contents are read again here rather than taken from AppState, so edits
                // made since the deferral are what gets sent.
                createUserPresenter.onRequestVerifyCode(0, telnum.getText().toString());
                break;
            case 2:
                String referralNumber = "0";
                if (referralCode.getText().toString().equals("")) {
                    referralNumber = "0";
                } else {
                    referralNumber = referralCode.getText().toString();
                }
                createUserPresenter.onRequestCreate(password.getText().toString(), yanzhengma.getText().toString(), telnum.getText().toString(),referralNumber);//注册新用户
                break;
            case 3:
                presenter.onRequestLogin(false);
                break;
        }

    }


    @Override
    public void showStart(String message) {
        ToastUtil.showToast(this, message);
    }

    @Override
    public void showEmpty2() {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showWarning(String message) {

    }

    @Override
    public void showInfo(String message) {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public Context getHostContext() {
        return null;
    }

    /**
     * 获取验证码成功的回调
     */
    @Override
    public void showLoading() {
        hideLoading2();
        ToastUtil.showToast(context, "获取验证码成功");
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showAddress(String address) {
        hideLoading2();
        ToastUtil.showToast(context, address);
    }

    @Override
    public void showName(String phone) {
        hideLoading2();
        ToastUtil.showToast(context, phone);
    }

    @Override
    public void showPhone(String phone) {

    }


    @Override
    public void initInjector() {
        // This is the login-success path, used by both the experience login and the normal login,
        // and it ends in the same navigation as a successful registration.
        hideLoading2();
        ToastUtil.showToast(context, "登录成功");
        gotoindexacitvity();
    }

    private void gotoindexacitvity() {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("isfromcreateuser", true);
        // With NEW_TASK and CLEAR_TOP, activities above an existing MainActivity in the task are
        // removed. The extra lets MainActivity know it was reached from registration.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        finish();
        // The login screen may still be alive beneath this one. It is finished only if its static
        // instance exists and is not already finishing, so back from MainActivity does not land on
        // it.
        if (UserLoginActivity.instance != null) {
            if (!UserLoginActivity.instance.isFinishing()) {
                UserLoginActivity.instance.finish();
            }
        }
    }

    /**
     * 验证码计时器
     */
    private class VerifyCodeTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // This runs both on natural expiry and when clickYanZhengMa calls it directly after an
            // error, restoring the red, clickable button.
            btnyanzhengma.setText("重新获取验证码");
            btnyanzhengma.setBackgroundResource(R.drawable.common_red_btn_bg);
            btnyanzhengma.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnyanzhengma.setClickable(false);
            // Whole seconds are shown, truncated. For example, 45300 ms remaining becomes 45300 /
            // 1000 = 45, displayed as "45秒后重试".
            btnyanzhengma.setText(millisUntilFinished / 1000 + "秒后重试");
            btnyanzhengma.setBackgroundResource(R.drawable.common_gray_btn_bg);
        }
    }
}

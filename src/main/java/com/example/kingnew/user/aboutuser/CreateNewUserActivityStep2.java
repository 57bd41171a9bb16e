/*
 * Runs the second sign-up step, where the user sets a password and an optional referral code for a
 * phone number passed in by the previous screen, or skips straight to the main screen. onCreate
 * binds the views, registers listeners and then builds the presenters and reads the intent extras.
 * Confirm validates the password, shows the loading state and hands both values to the
 * set-password presenter. The presenter answers through the StoreInfoView/SettingView callbacks,
 * which clear the loading state and either toast a message or go to the main screen. The keyboard
 * flag kept by the layout listener decides whether the completion icons come back when a field
 * loses focus.
 */
package com.example.kingnew.user.aboutuser;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.MainActivity;
import com.example.kingnew.R;
import com.example.kingnew.presenter.SetPasswordPresenter;
import com.example.kingnew.view.StoreInfoView;
import com.example.kingnew.view.SettingView;
import com.example.kingnew.model.Constants;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.present.PresenterCreateNewUser;
import com.example.kingnew.present.PresenterSetPsd;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ToastUtil;

public class CreateNewUserActivityStep2 extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, StoreInfoView, SettingView
{
    @Bind(R.id.actionbar_ll)
    RelativeLayout actionbarLl;
    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.ic_complete_tv)
    TextView icCompleteTv;
    @Bind(R.id.ic_complete_iv)
    ImageView icCompleteIv;
    @Bind(R.id.confirm_btn)
    Button confirmBtn;
    @Bind(R.id.main_content_bg)
    RelativeLayout mainContentBg;
    @Bind(R.id.phone_number_et)
    TextView phoneNumberEt;
    @Bind(R.id.psd_et)
    ClearableEditText passwordEt;
    @Bind(R.id.hide_or_view_iv)
    ImageView hideOrViewIv;
    @Bind(R.id.refer_code_et)
    ClearableEditText referCodeEt;
    @Bind(R.id.skip_tv)
    TextView skipTv;
    @Bind(R.id.psd_divider)
    View psdDivider;
    @Bind(R.id.refer_code_divider)
    View referCodeDivider;
    @Bind(R.id.refer_code_tv)
    TextView referCodeTv;
    @Bind(R.id.refer_code_ll)
    LinearLayout referCodeLl;
    @Bind(R.id.psd_tv)
    TextView psdTv;
    @Bind(R.id.psd_ll)
    LinearLayout psdLl;

    /**
     * Starts false while initInjector makes the password readable, so the first eye tap masks the
     * text and sets this to true.
     */
    private boolean passwordVisible = false;
    /**
     * Updated only by the global layout listener in bindListeners and read by onFocusChange.
     */
    private boolean keyboardShown = false;
    private boolean isLoading = false;
    private String phoneNum;
    private String verifyCode;
    private PresenterCreateNewUser createUserPresenter;
    private PresenterSetPsd setPsdPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_createnewuser_step2);
        ButterKnife.bind(this);

        bindListeners();
        initInjector();
    }

    /**
     * Failure path from a presenter: drops the loading state started in showUpdateDialogIfNeeded
     * and toasts the message.
     */
    @Override
    public void showHint(String hint)
    {
        hideLoading2();
        showToast(hint);
    }

    /**
     * Also called from the catch block in showUpdateDialogIfNeeded; in debug builds it sets the
     * shared languageTag and password to the Constants values, otherwise it clears both to empty
     * strings, and then it toasts the text.
     */
    @Override
    public void showName(String name)
    {
        hideLoading2();
        if(AppState.isDebug)
        {
            AppState.languageTag = Constants.ExperienceZH;
            AppState.password = Constants.ExperienceMM;
        }else
        {
            AppState.languageTag = "";
            AppState.password = "";
        }
        showToast(name);

    }

    /**
     * Success callback of the set-password request; the user leaves this screen for the main
     * screen.
     */
    @Override
    public void showEmpty()
    {
        hideLoading2();
        ToastUtil.showToast(context,"设置成功");
        goToMain();
    }

    /**
     * The base view loading callbacks do nothing here; this screen uses showLoading2/hideLoading2
     * instead.
     */
    @Override
    public void showLoading()
    {

    }

    @Override
    public void hideLoading()
    {

    }

    @Override
    public void showError(String error)
    {

    }

    @Override
    public void showWarning(String warning)
    {

    }

    @Override
    public void showInfo(String info)
    {

    }

    /**
     * Success callback that toasts and leaves for the main screen in the same way as showEmpty.
     */
    @Override
    public void showSaveSuccess() {
        hideLoading2();
        ToastUtil.showToast(context,"注册成功");
        goToMain();
    }

    /**
     * Back does not return to the first step; it takes the same exit as skip and success.
     */
    @Override
    public void onBackPressed()
    {
        goToMain();
    }

    @Override
    public void onClick(View listener)
    {
        switch(listener.getId())
        {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.confirm_btn:
                showUpdateDialogIfNeeded();
                break;
            case R.id.skip_tv:
                goToMain();
                break;
            case R.id.hide_or_view_iv:
                // Branches on the flag and then flips it, so the flag always holds the mode that
                // the next tap will leave.
                if (passwordVisible)
                {
                    passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    hideOrViewIv.setBackgroundResource(R.drawable.icon_eye_open);
                }
                else
                {
                    passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    hideOrViewIv.setBackgroundResource(R.drawable.icon_eye_close);
                }
                // Puts the cursor back at the end of the text after the transformation method has
                // been swapped.
                passwordEt.setSelection(passwordEt.length());
                passwordVisible = !passwordVisible;
                break;
        }
    }

    @Override
    public void showPhone(String phone)
    {

    }

    @Override
    public void showEmpty2()
    {

    }

    @Override
    public void showAddress(String address)
    {

    }

    /***********************************************************************************************
     * Setup
     */

    private void initInjector()
    {
        // Both presenters get this activity as their view, so their results come back through the
        // callbacks above.
        createUserPresenter = PasswordPresenterFactory.getCreateNewUserPresenter();
        createUserPresenter.setView(this);
        setPsdPresenter = new SetPasswordPresenter(this);
        setPsdPresenter.setView(this);

        passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        hideOrViewIv.setBackgroundResource(R.drawable.icon_eye_open);

        // Takes the phone number and verification code from the intent that opened this step; the
        // phone number is shown read-only.
        phoneNum = getIntent().getStringExtra("phoneNum");
        verifyCode = getIntent().getStringExtra("verifyCode");
        phoneNumberEt.setText(phoneNum);
    }

    private void bindListeners()
    {
        // One watcher serves both fields, so editing either one recomputes the confirm button
        // state.
        passwordEt.addTextChangedListener(passwordTextWatcher);
        referCodeEt.addTextChangedListener(passwordTextWatcher);

        backBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        hideOrViewIv.setOnClickListener(this);
        skipTv.setOnClickListener(this);

        passwordEt.setOnFocusChangeListener(this);
        referCodeEt.setOnFocusChangeListener(this);

        // 根据可见区域高度判断软键盘是否弹出
        mainContentBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The keyboard height is the root view height minus the visible frame height, less
                // the status bar (r.top). For example, with a 1920 root, r.top 60 and r.bottom
                // 1100, the value is 1920 - 1040 - 60 = 820, which is over 150, so the flag is
                // set. Without a keyboard, r.bottom 1920 gives 0, so the flag is cleared.
                Rect r = new Rect();
                mainContentBg.getWindowVisibleDisplayFrame(r);
                int screenHeight = mainContentBg.getRootView().getHeight();
                int statusBarHeight = r.top;
                int keypadHeight = screenHeight - (r.bottom - r.top);

                // The flag changes only when the 150 px limit is crossed in the direction opposite
                // to the current state.
                if (keyboardShown) {
                    if (keypadHeight - statusBarHeight < 150) {
                        keyboardShown = false;
                    }
                } else {
                    if (keypadHeight - statusBarHeight > 150) {
                        keyboardShown = true;
                    }
                }
            }
        });

    }


    // ===========================================================
    // Inner And Anonymous Classes
    // ===========================================================
    private TextWatcher passwordTextWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            updateConfirmButton();
        }
    };

    /**
     * Confirm is enabled when either field has text. With an empty password and referral "abc",
     * the button is red and a tap sends an empty password with "abc". The state is set only when
     * the text changes.
     */
    private void updateConfirmButton()
    {
        if(TextUtils.isEmpty(passwordEt.getText().toString())
                && TextUtils.isEmpty(referCodeEt.getText().toString()))
        {
            confirmBtn.setBackgroundResource(R.drawable.zhuce_gray_btn_bg);
            confirmBtn.setEnabled(false);
        }else
        {
            confirmBtn.setBackgroundResource(R.drawable.zhuce_red_btn_bg);
            confirmBtn.setEnabled(true);
        }
    }
    public void showUpdateDialogIfNeeded()
    {
        try
        {
            // Length, space and Chinese-character rules apply only when a password was typed; an
            // empty password goes straight to the request.
            if(!TextUtils.isEmpty(passwordEt.getText().toString()))
            {
                // The allowed length is 6 to 16 characters inclusive, so 5 or 17 characters stop
                // here with a toast.
                if(passwordEt.getText().length() < 6 || passwordEt.getText().length() > 16){
                    ToastUtil.showToast(context,"密码请设置6~16位字符");
                    return;
                }
                if(passwordEt.getText().toString().contains(" "))
                {
                    ToastUtil.showToast(context,"密码不能含有空格");
                    return;
                }
                if(MoneyFormatter.containsChinese(passwordEt.getText().toString()))
                {
                    ToastUtil.showToast(context,"密码不能含有中文");
                    return;
                }
            }
            showLoading2();
            // An empty referral field is sent as "0", and any other text is sent as typed.
            String refer = TextUtils.isEmpty(referCodeEt.getText().toString()) ? "0" : referCodeEt.getText().toString();
            setPsdPresenter.onSetPsdWhenCreate(passwordEt.getText().toString(), refer);
        }catch (Exception e)
        {
            Log.i("kn_dev", "newuser: e = " + e.toString());
            showName("设置密码失败");
        }
    }

    private void goToMain()
    {
        // Closes the login screen when it is still alive, so it is not left on the back stack
        // under the main screen.
        if(UserLoginActivity.instance != null && !UserLoginActivity.instance.isFinishing())
        {
            UserLoginActivity.instance.finish();
        }
        Intent intent = new Intent(context, MainActivity.class);
        // The extra tells MainActivity that it was opened from sign-up; CLEAR_TOP plus NEW_TASK
        // start it from this activity's context, and then this step finishes.
        intent.putExtra("isfromcreateuser",true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        finish();
    }

    @Override
    public void onFocusChange(View view, boolean focused)
    {
        // Gaining focus always hides the completion icon and text. Losing focus shows them again
        // only when the keyboard flag says the keyboard is down.
        if(focused)
        {
            icCompleteIv.setVisibility(View.GONE);
            icCompleteTv.setVisibility(View.GONE);
        }else if(!keyboardShown)
        {
            icCompleteIv.setVisibility(View.VISIBLE);
            icCompleteTv.setVisibility(View.VISIBLE);
        }
    }
}

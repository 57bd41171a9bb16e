/*
 * Lets the user replace their account phone number. The number is checked, a text or voice
 * verification code is requested through a PresenterCreateNewUser, and the number and code are
 * then posted to the "user" / "update-screen-name" request. The presenter gets this activity as
 * its view, and only four StoreInfoView callbacks have bodies: showLoading, hideLoading,
 * showAddress and showPhone. They start the countdown timers or show a message. A text watcher
 * keeps lastPhoneNumber in step with the phone field, and validation compares it with
 * AppState.languageTag, which holds the current number. On success the new number goes into
 * AppState and the local database, and the activity finishes with RESULT_OK.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.view.StoreInfoView;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.dao.DatabaseManager;
import com.example.kingnew.present.PresenterCreateNewUser;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class ModifyPhoneNumerActivity extends BaseActivity implements View.OnClickListener,StoreInfoView {
        /**
         * Mirrors the phone field after every edit, through phoneTextWatcher. It is the number
         * sent for a text code and the one compared with the stored number, and it starts empty so
         * the first comparison never meets null.
         */
        private String lastPhoneNumber = "";
        @Bind(R.id.phone_number_et)
        ClearableEditText phoneNumberEt;
        @Bind(R.id.verify_code_btn)
        Button verifyCodeBtn;
        @Bind(R.id.verify_code_et)
        ClearableEditText verifyCodeEt;
        @Bind(R.id.call_voice_verify_tv)
        TextView callVoiceVerifyTv;
        @Bind(R.id.call_voice_tip_tv)
        TextView callVoiceTipTv;
        @Bind(R.id.confirm_btn)
        Button confirmBtn;
        @Bind(R.id.back_btn)
        Button backBtn;
        private PresenterCreateNewUser presenter;
        /**
         * Both timers are built once in showUpdateDialogIfNeeded and restarted on each successful
         * code request. One locks the text-code button and the other locks the voice-code link.
         */
        private VerifyCodeTimer verifyCodeTimer;
        private VoiceCallTimer voiceCallTimer;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_modify_phonenum);
            ButterKnife.bind(this);
            // Sets up the presenter, the timers and the click and text listeners. It must run
            // after ButterKnife.bind, because it uses the bound views.
            showUpdateDialogIfNeeded();
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.confirm_btn:
                    // Disabling the button blocks repeat taps while the request is in flight.
                    // Every validation exit and every network callback in initInjector turns it
                    // back on.
                    confirmBtn.setEnabled(false);
                    initInjector();
                    break;
                case R.id.verify_code_btn:

                    if (validatePhoneNumber()) {
                        showLoading2();
                        // Uses lastPhoneNumber rather than reading the field again. The watcher
                        // keeps the two equal after each edit.
                        presenter.onRequestVerifyCode(2, lastPhoneNumber);
                    }
                    break;
                case R.id.call_voice_verify_tv:
                    if (validatePhoneNumber()) {
                        showLoading2();
                        presenter.onRequestVoiceVerifyCode(2, phoneNumberEt.getText().toString());
                    }
                    break;
                case R.id.back_btn:
                    finish();
                    break;
            }
        }

        @Override
        public void showError(String errorMsg) {

        }

        @Override
        public void showEmpty2() {

        }

        @Override
        public void showSaveSuccess() {

        }

        /**
         * Taken as the text-code success signal. It locks the code button for 30 seconds and shows
         * the voice-code link and tip, which stay hidden until a text code has been requested
         * once.
         */
        @Override
        public void showLoading() {
            verifyCodeTimer.start();
            hideLoading2();
            showToast("获取验证码成功");
            if (callVoiceVerifyTv.getVisibility() != View.VISIBLE) {
                callVoiceVerifyTv.setVisibility(View.VISIBLE);
                callVoiceTipTv.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void showWarning(String warningMsg) {

        }

        @Override
        public void showInfo(String infoMsg) {

        }

        /**
         * Used to show a message from the presenter as a toast and to close the loading indicator.
         */
        @Override
        public void showAddress(String address) {
            showToast(address);
            hideLoading2();
        }

        /**
         * Taken as the voice-code success signal. It starts the 60-second lock on the voice link.
         */
        @Override
        public void hideLoading() {
            voiceCallTimer.start();
            hideLoading2();
        }

        @Override
        public void showName(String name) {

        }

        /**
         * Same handling as showAddress: show the text as a toast and close the loading indicator.
         */
        @Override
        public void showPhone(String phone) {
            showToast(phone);
            hideLoading2();
        }

        private void showUpdateDialogIfNeeded() {
            presenter = PasswordPresenterFactory.getCreateNewUserPresenter();
            presenter.setView(this);
            // The text-code button stays locked for 30 s and the voice link for 60 s, each updated
            // once a second.
            verifyCodeTimer = new VerifyCodeTimer(30000, 1000);
            voiceCallTimer = new VoiceCallTimer(60000, 1000);
            backBtn.setOnClickListener(this);
            verifyCodeBtn.setOnClickListener(this);
            confirmBtn.setOnClickListener(this);
            callVoiceVerifyTv.setOnClickListener(this);
            phoneNumberEt.addTextChangedListener(phoneTextWatcher);
        }

        /**
         * Greys out the code button and shows the seconds left, then turns it red and clickable
         * again at the end.
         */
        private class VerifyCodeTimer extends CountDownTimer {

            public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                verifyCodeBtn.setText("重新获取验证码");
                verifyCodeBtn.setBackgroundResource(R.drawable.common_red_btn_bg);
                verifyCodeBtn.setClickable(true);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                verifyCodeBtn.setClickable(false);
                // Integer division drops the fraction, so 29800 ms left shows as 29 seconds.
                verifyCodeBtn.setText(millisUntilFinished / 1000 + "秒后重试");
                verifyCodeBtn.setBackgroundResource(R.drawable.common_gray_btn_bg);
            }
        }

        /**
         * Locks the voice-code link and counts down while the call is expected, then restores the
         * link text and makes it clickable.
         */
        private class VoiceCallTimer extends CountDownTimer {
            private boolean started = false;

            public final synchronized CountDownTimer startTimer() {
                started = true;
                return super.start();
            }

            public VoiceCallTimer(long millisInFuture, long countDownInterval) {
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

        private TextWatcher phoneTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Must run before lastPhoneNumber is updated. At that moment lastPhoneNumber still
                // holds the previous text, so any change of number hides the voice option until a
                // new text code succeeds.
                hideVoiceVerifyOnPhoneChange();
                lastPhoneNumber = phoneNumberEt.getText().toString();
                // After 11 characters, the usual length of a mobile number, focus moves on to the
                // code field.
                if (lastPhoneNumber.length() == 11) {
                    verifyCodeEt.getNextFocusUpId();
                    verifyCodeEt.setFocusable(true);
                    verifyCodeEt.setFocusableInTouchMode(true);
                    verifyCodeEt.requestFocus();
                }
            }
        };

        /**
         * Validates the phone field and requires a non-empty code, then sends userId, the code and
         * the new number as screenName. Each outcome re-enables the confirm button and closes the
         * loading indicator.
         */
        private void initInjector() {
            if (!validatePhoneNumber()) {
                confirmBtn.setEnabled(true);
                return;
            }
            if (TextUtils.isEmpty(verifyCodeEt.getText().toString())) {
                ToastUtil.showToast(this, "请输入正确的验证码");
                confirmBtn.setEnabled(true);
                return;
            }
            showLoading2();
            Map<String,Object> params = new HashMap<>();
            params.put("userId", AppState.userId);
            params.put("verifyCode",verifyCodeEt.getText().toString());
            params.put("screenName",phoneNumberEt.getText().toString());
            ApiClient.sendRequest("user","update-screen-name",params, new CommonOkhttpReqListener() {
                        @Override
                        public void onSuccess(String response) {
                            Log.i("PhoneUpdate", "onSuccess: response = " + response);
                            try {
                                // checkResponse throws ApiException when the server reports an
                                // error. That message is shown as is, and any other exception
                                // falls back to a generic "change failed" message.
                                ApiException.checkResponse(response, context);
                                confirmBtn.setEnabled(true);
                                hideLoading2();
                                saveNewPhoneNumber();
                            } catch (ApiException e) {
                                confirmBtn.setEnabled(true);
                                hideLoading2();
                                showToast(e.getMessage());
                            } catch (Exception e) {
                                hideLoading2();
                                confirmBtn.setEnabled(true);
                                showToast(ToastUtil.getErrorMessage(e.getMessage(), context,"修改手机号失败"));
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(String errorMsg) {
                            hideLoading2();
                            confirmBtn.setEnabled(true);
                            showToast(ToastUtil.getErrorMessage(errorMsg, context,"修改手机号失败"));
                        }
                    });
        }

        private void saveNewPhoneNumber() {
            // AppState.languageTag is where the current phone number is held. MyInfoActivity reads
            // it back when this activity returns.
            AppState.languageTag = phoneNumberEt.getText().toString();
            try {
                DatabaseManager.getInstance(context).insertUser(AppState.userId,AppState.languageTag,AppState.password);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                ToastUtil.showToast(this, "更换手机号成功");
                setResult(RESULT_OK, new Intent());
                finish();
            }
        }

        /**
         * Only a real change of number hides the link and tip. Re-entering the same text keeps
         * them visible.
         */
        private void hideVoiceVerifyOnPhoneChange() {
            if (lastPhoneNumber != null && !lastPhoneNumber.equals(phoneNumberEt.getText().toString())) {
                if (callVoiceVerifyTv.getVisibility() == View.VISIBLE) {
                    callVoiceVerifyTv.setVisibility(View.GONE);
                    callVoiceTipTv.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Shows a toast and returns false if the field is not a valid mobile number, or if it
         * equals the stored number. For example, typing the current number again is rejected with
         * "enter a new number".
         */
        private boolean validatePhoneNumber() {
            //校验手机号格式
            if (!MoneyFormatter.isMobileNumber(phoneNumberEt.getText().toString())) {
                ToastUtil.showToast(context, "手机号格式不正确");
                return false;
            }
            if(lastPhoneNumber.equals(AppState.languageTag)) {
                ToastUtil.showToast(this, "请输入新的手机号");
                return false;
            }
            return true;
        }
    }

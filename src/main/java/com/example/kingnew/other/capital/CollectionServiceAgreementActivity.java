/*
 * Shows the collection service agreement in a WebView and lets the user continue to the
 * application form only after accepting it. The checkbox and a tap on the text view both drive
 * flagCheck, which enables the next step button. Continuing sets AppState.applyStatus to 3 and
 * accountType to 2 and opens the form for a result; a successful return closes this screen too.
 * The WebView's timers follow the activity's pause and resume, and the WebView is destroyed with
 * the activity.
 */
package com.example.kingnew.other.capital;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.NetworkUtil;
import com.example.kingnew.util.ToastUtil;

public class CollectionServiceAgreementActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    @Bind(R.id.id_back_btn)
    Button idBackBtn;
    @Bind(R.id.checkbox)
    CheckBox checkbox;
    @Bind(R.id.next_step_btn)
    Button nextStepBtn;
    @Bind(R.id.web_view)
    WebView webView;
    /**
     * Mirrors the checkbox; it is the only value onClick checks before opening the form.
     */
    private boolean flagCheck = false;
    @Bind(R.id.tv)
    TextView tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_service_agreement);
        ButterKnife.bind(this);
        showUpdateDialogIfNeeded();
        initListeners();
    }


    private void initListeners() {
        idBackBtn.setOnClickListener(this);
        checkbox.setOnCheckedChangeListener(this);
        nextStepBtn.setOnClickListener(this);
        tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.id_back_btn:
                finish();
                break;
            case R.id.tv:
                // Toggles the flag and pushes it to the button and the checkbox. setChecked fires
                // onCheckedChanged only when the checked state actually changes, and that callback
                // then writes the same value again.
                if (!flagCheck) {
                    flagCheck = true;
                } else {
                    flagCheck = false;
                }
                nextStepBtn.setEnabled(flagCheck);
                checkbox.setChecked(flagCheck);
                break;
            //下一步，跳转填写资料界面
            case R.id.next_step_btn:
                if (flagCheck) {
                    Intent intent2 = new Intent(context, PublicApplyActivity.class);
                    // Both shared values are written before the form is started, so they are
                    // already set when it starts.
                    AppState.applyStatus = 3;
                    AppState.accountType = 2;
                    startActivityForResult(intent2, 1);
                } else {
                    ToastUtil.showToast(context,"请勾选免责声明");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes only when request 1 came back with RESULT_OK and a non-null Intent; a cancel or
        // an empty result leaves the agreement open.
        if(data!=null) {
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case 1:
                        finish();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    //点击返回上一页面而不是退出浏览器
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history first and closes the screen only when there is no
        // earlier page; returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //判断当前网页是否能返回上一页
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                //退出网页
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // pauseTimers pauses JavaScript timers and layout for all WebViews in the process, not
        // only this one, which is why onResume must call resumeTimers.
        webView.pauseTimers();
        super.onPause();
    }

    @Override
    public void onResume() {
        webView.resumeTimers();
        super.onResume();
    }
    @SuppressLint("SetJavaScriptEnabled")
    private void showUpdateDialogIfNeeded() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        //自适应手机
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // The page is loaded only once, from onCreate. If the network is down, only a toast is
        // shown, and nothing retries the load while this screen stays open.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.showToast(context, "网络异常");
        } else {
            loadAgreementUrl();
        }
    }

    private void loadAgreementUrl() {
        webView.loadUrl(getString(R.string.url_collection_serviceagreement));
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public void btnback(View v) {
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            flagCheck = true;
        } else {
            flagCheck = false;
        }
        // The button's enabled state follows the latest check state.
        nextStepBtn.setEnabled(flagCheck);
    }
}

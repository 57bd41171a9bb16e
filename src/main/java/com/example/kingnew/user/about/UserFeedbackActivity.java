/*
 * Shows the user feedback web page inside a WebView. initInjector finds the view, enables
 * JavaScript and wide-viewport fitting, and loads the page only when the network is available;
 * otherwise it shows a toast. The WebView's timers follow the activity's pause and resume, the
 * view is destroyed with the activity, and the back key walks its history before closing the
 * screen.
 */
package com.example.kingnew.user.about;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.util.NetworkUtil;
import com.example.kingnew.util.ToastUtil;

public class UserFeedbackActivity extends BaseActivity {
    private WebView webView;
    /**
     * Set from a string resource when the page loads; it stays empty if no network was available.
     */
    private String feedbackUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initInjector();
    }

    private void showUpdateDialogIfNeeded() {


    }
    @SuppressLint("SetJavaScriptEnabled")
    private void initInjector(){
        webView = (WebView) findViewById(R.id.user_feedback_view);
        webView.getSettings().setJavaScriptEnabled(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        if (NetworkUtil.isNetworkAvailable(context)){
            loadFeedbackPage();
        }else{
            ToastUtil.showToast(context, "网络异常");
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView history first and closes the screen only when there is no
        // history left. Other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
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
        // pauseTimers pauses JavaScript and layout timers for every WebView in the process, not
        // just this one, so it is paired with resumeTimers in onResume.
        webView.pauseTimers();
        super.onPause();
    }

    @Override
    public void onResume() {
        webView.resumeTimers();
        super.onResume();
    }

    /**
     * 加载用户反馈页面
     */
    private void loadFeedbackPage() {
        feedbackUrl = getString(R.string.url_userfeedback);
        // The loading indicator is shown before loadUrl. The client below hides it when the page
        // first becomes visible or when it finishes, whichever callback arrives.
        showLoading2();
        webView.loadUrl(feedbackUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                hideLoading2();
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoading2();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links are loaded in this same WebView rather than handed to an external browser.
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    /**
     * 返回按钮的点击事件
     */
    public void btnback(View view) {
        finish();
    }

    /**
     * 按返回键时直接关闭当前页面
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}

/*
 * Shows a help page from a string resource in a WebView, but only after checking the network. With
 * no network it shows a toast and loads nothing; on a non-wifi connection it asks for
 * confirmation; on wifi it loads at once. initInjector does the loading and shows a progress
 * indicator, which the WebViewClient hides when the page becomes visible or finishes. WebView
 * timers pause and resume with the activity, and the WebView is destroyed with it.
 */
package com.example.kingnew.user.videoweb;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.util.DialogUtils;
import com.example.kingnew.util.NetworkUtil;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.dialog.CommonDialog;

public class UserShuoming extends BaseActivity{
    /**WebView控件*/
    private WebView webView;
    /**
     * Stays empty until initInjector reads the resource URL.
     */
    private String url ="";
    /**
     * 确认
     */
    private CommonDialog confirmDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_shuoming);
        webView=(WebView)findViewById(R.id.myfirstvebview);
        //可以使用js
        webView.getSettings().setJavaScriptEnabled(true);

        //自适应屏幕大小
        final WebSettings settings = webView.getSettings();
        // A wide viewport combined with overview mode lays the page out at its declared width and
        // zooms out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
                /**
                 * 非WiFi网络时先让用户确认再加载
                 */
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    // No page is loaded in this branch, so the WebView stays blank.
                    ToastUtil.showToast(context, "网络异常");
                }else if (!NetworkUtil.getNetworkType(this).equals("wifi")) {
                    showUpdateDialogIfNeeded();
                }else{
                    // On wifi, loading starts straight away without asking.
                    initInjector();
                }

    }


    @Override
    public boolean onKeyDown(int keyCoder, KeyEvent event)
    {
        /*是否触发按键为返回键*/
        if (keyCoder == KeyEvent.KEYCODE_BACK)
        {
            if(webView.canGoBack()) // 如果自己的WebView还可以返回
                webView.goBack();
            else finish(); // 反之不能返回才直接结束activity
            // Returning true swallows the back key, so onBackPressed is not reached through this path.
            return true;
        }

        return super.onKeyDown(keyCoder, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the base class finishes tearing down the activity.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // pauseTimers applies process-wide, pausing JavaScript timers and layout for every WebView
        // in the app; onResume undoes it with resumeTimers.
        webView.pauseTimers();
        super.onPause();
    }

    @Override
    public void onResume() {
        webView.resumeTimers();
        super.onResume();
    }
    /**
     * 判断是否提示用户使用数据流量进行视频播放
     */
    private void showUpdateDialogIfNeeded() {
        // The dialog and its listener are built once and reused on later calls. OK starts loading
        // whatever the requestCode is, while Cancel leaves the page unloaded.
        if (confirmDialog == null) {
            confirmDialog = new CommonDialog();
            confirmDialog.setMessage("当前为非WiFi网络环境，确定播放？");
            confirmDialog.setOnDialogButtonListener(new CommonDialog.OnDialogButtonListener() {
                @Override
                public void commonDialogBtnOkListener(int requestCode, int which) {
                    initInjector();
                }

                @Override
                public void commonDialogBtnCancelListener(int requestCode, int which) {

                }
            });

        }
        DialogUtils.showFragmentDialog(getSupportFragmentManager(), confirmDialog, CommonDialog.TAG);
    }


    /**
     * 加载页面
     */
    private void initInjector() {
        url= getString(R.string.url_storestudy);
        showLoading2();//显示等待进度框
        webView.loadUrl(url);
        // Both onPageCommitVisible and onPageFinished hide the indicator, whichever comes first.
        // onPageCommitVisible is only called from API level 23, so onPageFinished covers older
        // devices.
        webView.setWebViewClient(new WebViewClient(){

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
                // Keeps clicked links inside this WebView instead of opening another app.
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

    }
    /**
     * Closes without stepping back through the web history; the back key itself is handled earlier
     * in onKeyDown.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
    /**
     * 返回
     * @param view
     */
    public void btnback(View view) {

            // Has the View-parameter signature that a layout's android:onClick handler needs, and
            // closes just as onBackPressed does.
            finish();

    }
}

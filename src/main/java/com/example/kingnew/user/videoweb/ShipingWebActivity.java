/*
 * Shows a fixed web page in a WebView with JavaScript enabled. Link navigation stays inside the
 * view, and back navigation walks the page history before the screen closes.
 */
package com.example.kingnew.user.videoweb;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;

public class ShipingWebActivity extends BaseActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shiping_web);
            webView=(WebView)findViewById(R.id.myfirstvebview);

                webView.getSettings().setJavaScriptEnabled(true);

                webView.loadUrl("http://www.agristore.example/storestudy.html");
                // Clicked URLs are loaded into this same WebView rather than being handed to
                // another app.
                webView.setWebViewClient(new WebViewClient(){
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                });



    }

    /**
     * Returning true consumes the back key, so onBackPressed is not reached from the hardware key.
     */
    @Override
    public boolean onKeyDown(int keyCoder, KeyEvent event)
    {
        /** 是否触发按键为返回键 */
        if (keyCoder == KeyEvent.KEYCODE_BACK)
        {
            if(webView.canGoBack()) // 如果自己的WebView还可以返回
                webView.goBack();
            else finish(); // 反之不能返回才直接结束activity
            return true;
        }

        return super.onKeyDown(keyCoder, event);
    }
@Override
protected void onPause() {
    super.onPause();
    // WebView.onPause exists only from API level 11, hence the version check.
    if (Build.VERSION.SDK_INT >= 11)
        webView.onPause();
}

    /**
     * Pauses the WebView and closes the screen without consulting the page history.
     */
    @Override
    public void onBackPressed() {
        webView.onPause();
        finish();
    }

    /**
     * Public with a single View parameter, the signature a layout's android:onClick can call; it
     * behaves like onBackPressed.
     */
    public void btnback(View view) {
        webView.onPause();
        finish();
    }
}

/*
 * Shows a search entry screen made of three tip texts, each a highlighted head string followed by
 * plain content. A search bar on the screen opens ChaSearchActivity, and an image opens a web page
 * in WebViewActivity when the network is available. When Constants.APP_IS_DIAN is set, a bottom
 * button bar is shown and padded above the on-screen navigation keys. That key height is derived
 * as the real display height minus AppState.measureHeight.
 */
package com.example.kingnew.other.cha;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.model.Constants;
import com.example.kingnew.user.videoweb.WebViewActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.NetworkUtil;
import com.example.kingnew.util.ToastUtil;

public class ChaActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.tip_search_registration)
    TextView tipSearchRegistration;
    @Bind(R.id.tip_search_manufacturer)
    TextView tipSearchManufacturer;
    @Bind(R.id.tip_search_production)
    TextView tipSearchProduction;
    @Bind(R.id.iv_go_farmerscheck)
    ImageView ivGoFarmerscheck;
    @Bind(R.id.com_button)
    LinearLayout comButton;
    @Bind(R.id.bar_search_agricultural)
    LinearLayout barSearchAgricultural;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cha);
        ButterKnife.bind(this);
        initListeners();
        initInjector();
    }

    @SuppressLint("ObsoleteSdkInt")
    @Override
    protected void initStatusBar() {
        // From API 14 the content is laid out under the status bar and past the screen limits, and
        // from API 19 the status bar is also made translucent.
        if (Build.VERSION.SDK_INT >= 14) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        if (Build.VERSION.SDK_INT  >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private void initListeners() {
        idBtnback.setOnClickListener(this);
        ivGoFarmerscheck.setOnClickListener(this);
        barSearchAgricultural.setOnClickListener(this);
    }

    private void initInjector() {
        // setText must come before append for each tip, because setText replaces the whole text
        // and append then adds the content after the highlighted head.
        tipSearchRegistration.setText(createHighlightText(getString(R.string.tip_registration_head)));
        tipSearchRegistration.append(getString(R.string.tip_registration_content));
        tipSearchManufacturer.setText(createHighlightText(getString(R.string.tip_manufacturer_head)));
        tipSearchManufacturer.append(getString(R.string.tip_manufacturer_content));
        tipSearchProduction.setText(createHighlightText(getString(R.string.tip_production_head)));
        tipSearchProduction.append(getString(R.string.tip_production_content));
        if (Constants.APP_IS_DIAN) {
            comButton.setVisibility(View.VISIBLE);
            //适配导航虚拟键
            if (getNavigationBarHeight(context) > 0) {
                comButton.setPadding(0, 0, 0, 10 + getNavigationBarHeight(context));
            }
        } else {
            // INVISIBLE, unlike GONE, keeps the bar's space in the layout.
            comButton.setVisibility(View.INVISIBLE);
        }
    }

    private SpannableString createHighlightText(String Highlighttext) {
        return MoneyFormatter.highlight(Highlighttext, true, R.color.black, android.R.color.transparent, 1);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.id_btnback:
                onBackPressed();
                break;
            case R.id.bar_search_agricultural:
                intent = new Intent(context, ChaSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_go_farmerscheck:
                openFarmersCheck();
                break;
        }
    }

    private void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    private void openFarmersCheck() {
        // Without a network a toast is shown and no page opens; otherwise the URL and title come
        // from string resources and are passed to WebViewActivity as the url and title extras.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.showToast(context, "网络异常");
        } else {
            String url = getString(R.string.url_nongchacha);
            String title = getString(R.string.title_nongchacha);
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            startActivity(intent);
        }
    }

    /**
     * Display.getRealMetrics is looked up by reflection so the height includes the system
     * navigation keys. Any failure during lookup or invocation is logged and yields 0.
     */
    public static int getRealScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        int mRealSizeHeight;
        // 通过反射获取包含虚拟按键在内的屏幕真实高度，失败时返回0
        try {
            Class.forName("android.view.Display").getMethod("getRealMetrics", DisplayMetrics.class)
                    .invoke(display, dm);
            mRealSizeHeight = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
            mRealSizeHeight = 0;
        }
        return mRealSizeHeight;
    }

    /**
     * The difference can be zero or negative, and initInjector only applies it as padding when it
     * is above zero.
     */
    public static int getNavigationBarHeight(Context context) {
        return getRealScreenHeight(context) - AppState.measureHeight;
    }
}

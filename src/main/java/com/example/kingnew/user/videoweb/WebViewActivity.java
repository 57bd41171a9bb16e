/*
 * Hosts a web page in a WebView inside an activity and links it to native features: phone calls,
 * photo upload, sharing and an in-app payment flow. onCreate binds the views, registers click and
 * EventBus listeners, configures the WebView from the launching Intent's extras, and installs the
 * page clients and the JavaScript bridge. Page navigation updates the trustedPage flag, and the
 * bridge's pay and share calls do nothing while it is false. Payment runs in steps: the bridge
 * asks the presenter to pay, the presenter reports an order id through showName, and a
 * MessageEvent on the bus reports the outcome. File uploads go through a popup, then the camera or
 * gallery, then onActivityResult, which completes whichever WebView callback is pending.
 */
package com.example.kingnew.user.videoweb;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.presenter.MessageChargePresenter;
import com.example.kingnew.view.AccountView;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.network.request.NetConfig;
import com.example.kingnew.present.PresenterMessageCharge;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.DialogUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.share.ShareLauncher;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as its own click listener for the back button and the photo popup, and as the AccountView
 * that the payment presenter reports to.
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener, AccountView {

    /**
     * Each of the share* constants is a value of the "share" Intent extra that share() switches
     * on; shareText has no case there.
     */
    public static final String shareFriendCircleText = "分享朋友圈";
    public static final String shareText = "分享";
    public static final String shareActivityText = "分享活动";
    public static final String shareBannerText = "分享banner";

    /**
     * Both request codes are 1, so camera and gallery results go through the same
     * REQUEST_CODE_PICK branch in onActivityResult.
     */
    private static final int REQUEST_CODE_CAMERA = 1;
    private static final int REQUEST_CODE_PICK = 1;
    /**
     * The pending upload request from onShowFileChooser. It must be completed with a value or null
     * and then cleared, which both hidePhotoPopup and handleFileChooserResult do.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * The single-Uri upload request from the openFileChooser overloads; onActivityResult completes
     * and clears it.
     */
    private ValueCallback<Uri> fileCallback;
    private Uri cameraImageUri;//拍照的图片地址，如果要上传相机图片需要用这个

    @Bind(R.id.myfirstvebview)
    WebView mWebview;
    @Bind(R.id.id_btnback)
    Button btnBack;
    @Bind(R.id.actionbar_title)
    TextView titleTv;
    @Bind(R.id.btn_action)
    Button btnAction;
    @Bind(R.id.take_photo)
    Button takePhoto;
    @Bind(R.id.select_photo)
    Button selectPhoto;
    @Bind(R.id.cancel_btn)
    Button cancelBtn;
    @Bind(R.id.phototitle)
    LinearLayout selectPhotoPop;
    /**
     * Label for the action button; when empty, the button keeps its layout visibility and gets no
     * listener.
     */
    private String actionText = "";// 分享或something
    private String shareType = "";//分享类型
    /**
     * Index into AppState.bannerList. -1 means no banner was passed, and share() checks for -1
     * before indexing.
     */
    private int bannerIndex = -1;//如果是banner分享，传过来banner的index
    private String url = "";
    /**
     * Volatile because the JavaScriptBridge methods run on a WebView thread while onPageStarted
     * writes the flag on the UI thread.
     */
    private volatile boolean trustedPage;//当前页面是否来自本应用的服务器，只有这样的页面能调用支付和分享
    private CommonDialog phoneDialog;
    /**
     * Holds the full "tel:..." URL, not only the digits, so callPhone can parse it straight into a
     * call Uri.
     */
    private String phoneNumber;
    private CommonDialog alertDialog;

    /**
     * Runs a real share (isShare = true) when the action button is tapped.
     */
    private View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            share(true);
        }
    };

    /**
     * Set by showName and read when the success event arrives, so it holds whatever id was
     * reported most recently.
     */
    private String orderId;//保存订单id，根据支付结果决定是否回调
    private PresenterMessageCharge presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        registerListeners();
        showUpdateDialogIfNeeded();
    }

    /**
     * Despite its name, this method configures the WebView, reads every launch extra, sets up the
     * title bar, loads the URL, and installs the clients and the "androidJs" bridge.
     */
    private void showUpdateDialogIfNeeded() {
        selectPhotoPop.setBackgroundColor(getResources().getColor(R.color.black_half_tranparent));
        presenter = new MessageChargePresenter(context);
        presenter.setView(this);
        WebSettings webSettings = mWebview.getSettings();
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放。
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        // Turns off file access, while JavaScript, DOM storage, database and geolocation stay on
        // for the page.
        webSettings.setAllowFileAccess(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        // LOAD_NO_CACHE makes every load go to the network even though the app cache is enabled.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled (true);
        webSettings.setGeolocationEnabled(true);

        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        titleTv.setText("");
        shareType = intent.getStringExtra("share");
        // The "banner" extra is only meaningful when shareType is shareBannerText.
        bannerIndex = intent.getIntExtra("banner",-1);
        String backTitle = intent.getStringExtra("back");
        actionText = intent.getStringExtra("action");
        if(!TextUtils.isEmpty(backTitle)){
            btnBack.setText(backTitle);
            // Any back label other than "返回" removes all compound drawables from the button,
            // leaving only the text.
            if(!backTitle.equals("返回")){
                btnBack.setCompoundDrawablePadding(0);
                Drawable drawable = getResources().getDrawable(R.drawable.btn_back_left);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                btnBack.setCompoundDrawables(null,null,null,null);
            }
        }

        if(!TextUtils.isEmpty(actionText)){
            btnAction.setText(actionText);
            btnAction.setVisibility(View.VISIBLE);
            btnAction.setOnClickListener(actionClickListener);
            // share(false) shares nothing. It only hides the action button when the share data it
            // needs is missing, for example when the startPageInfo share URL is empty.
            share(false);
        }
        // The loading indicator is hidden by onPageCommitVisible or onPageFinished, whichever
        // fires first.
        showLoading2();
        mWebview.loadUrl(url);
        // The clients and the bridge are attached after loadUrl is called. This works because
        // loading is asynchronous and starts only after this method returns to the message loop.
        initWebViewClient();
        mWebview.addJavascriptInterface(new JavaScriptBridge(), "androidJs");

        // 以下方法为处理不同android版本的问题
        initWebChromeClient();
    }

    /**
     * Routes every file-chooser entry point to the photo popup and shows JavaScript alerts as a
     * native dialog.
     */
    private void initWebChromeClient() {
        mWebview.setWebChromeClient(new WebChromeClient() {
            //For Android >= 5.0
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                //为了监听上传的位置
                WebViewActivity.this.filePathCallback = filePathCallback;
                // Returning true tells the WebView this activity now owns filePathCallback and
                // will complete it later.
                showPhotoPopup();
                return true;
            }

            @Override
            public void onProgressChanged(WebView arg0, int arg1) {
                super.onProgressChanged(arg0, arg1);
            }

            // The three openFileChooser overloads are not overrides; the WebView finds them by
            // signature. Each one ignores the accept type and capture hints and only saves the
            // callback.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                WebViewActivity.this.fileCallback = uploadMsg;
                showPhotoPopup();
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
                WebViewActivity.this.fileCallback = uploadFile;
                showPhotoPopup();
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                WebViewActivity.this.fileCallback = uploadFile;
                showPhotoPopup();
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // One dialog is created and reused. Its cancel button is hidden, so OK is the only
                // way to confirm the alert.
                if(alertDialog == null){
                    alertDialog = CommonDialog.newInstance();
                    alertDialog.hideCancelButton();
                }
                alertDialog.setMessage(message);
                // The listener is replaced on every alert so that OK confirms the current JsResult
                // and not an earlier one.
                alertDialog.setOnDialogButtonListener(new CommonDialog.OnDialogButtonListener() {
                    @Override
                    public void commonDialogBtnOkListener(int requestCode, int id) {
                        result.confirm();
                    }

                    @Override
                    public void commonDialogBtnCancelListener(int requestCode, int id) {

                    }
                });
                DialogUtils.showFragmentDialog(getSupportFragmentManager(),alertDialog, CommonDialog.TAG);
                // Returning true means the page's alert() blocks until result.confirm() is called
                // from the dialog.
                return true;
            }
        });
    }

    private void initWebViewClient() {
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                hideLoading2();
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            // Recomputes the flag on every page start, so navigating away from the app's origins
            // turns pay and share off again.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                trustedPage = originOf(url).equals(originOf(NetConfig.getServerUrl()))
                        || originOf(url).equals(originOf(getString(R.string.url_activity)));
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Keeps the empty title set in onCreate until the page supplies a non-empty one.
                String pageTitle = view.getTitle();
                if(!TextUtils.isEmpty(pageTitle)){
                    titleTv.setText(pageTitle);
                }
                hideLoading2();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            // Returns true in every case, so the WebView never navigates on its own; each allowed
            // URL is loaded again explicitly or handed to an intent.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //tel:
                if (url.startsWith("tel:")) {
                    // For "tel:10086" the dialog reads "确定拨打 : 10086". A bare "tel:" (length 4) is
                    // ignored without any dialog.
                    phoneNumber = url;
                    if(phoneNumber.length()>4)
                        showCallDialog("确定拨打 : " + phoneNumber.substring(4));
                } else {
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        view.loadUrl(url);
                    } else {
                        //支付宝支付链接交给本地支付宝处理
                        if (url.contains("alipays://platformapi")) {
                            // If no app handles the scheme, startActivity throws, and a toast
                            // saying the payment app is missing is shown instead.
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(intent);
                            } catch (Exception e) {
                                showToast("您的手机尚未安装支付宝");
                                e.printStackTrace();
                            }
                        } else {
                            // All other schemes are passed back to the WebView to load.
                            view.loadUrl(url);
                        }
                    }
                }
                return true;
            }
        });
    }

    private static String originOf(String url) {// scheme://host:port，端口缺省时取协议的默认端口
        Uri uri = Uri.parse(url);
        int port = uri.getPort() != -1 ? uri.getPort() : "https".equals(uri.getScheme()) ? 443 : 80;
        return uri.getScheme() + "://" + uri.getHost() + ":" + port;
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToast(context,message);
    }

    @Override
    public Context getHostContext() {
        return null;
    }

    /**
     * Exposed to page JavaScript as "androidJs". Both methods return early unless the current page
     * passed the origin check in onPageStarted.
     */
    public class JavaScriptBridge {

        /**
         * Checks in order: the page origin, then isWeixinInstalled, then isWeixinSupport. Only
         * when all pass does the presenter get the raw info string to start the order payment.
         */
        @JavascriptInterface
        public void payAction(String info){// Js−>java 发起微信支付
            if(!trustedPage){
                return;
            }else if(!presenter.isWeixinInstalled()){
                showToast("微信未安装");
                return;
            }else if(!presenter.isWeixinSupport()){
                showToast("微信版本不支持");
                return;
            }else{
                presenter.onActivityOrderPay(info);
            }
        }

        @JavascriptInterface
        public void shareAction(){// Js−>java 分享
            if(!trustedPage){
                return;
            }
            // Shares the fixed campaign text with the share URL from AppState.startPageInfo.
            ShareLauncher shareLauncher = new ShareLauncher();
            shareLauncher.startShareActivity(false, context, "http://app.shop.example/image/item?img_id=1448268&t=1473149654583",
                    AppState.startPageInfo.getShareUrl(), "", "店管家2周年狂欢，千元福利大奖等你来抢！");
        }

    }

    /**
     * The EventBus registration made here is matched by the unregister in onDestroy; without it
     * the activity would keep receiving payment events after it is gone.
     */
    private void registerListeners() {
        EventBus.getDefault().register(this);
        btnBack.setOnClickListener(this);
        selectPhotoPop.setOnClickListener(this);
        takePhoto.setOnClickListener(this);
        selectPhoto.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btnback:
                finish();
                break;
            // Tapping the dimmed popup background works like the cancel button.
            case R.id.phototitle:
            case R.id.cancel_btn:
                hidePhotoPopup();
                break;
            case R.id.take_photo://拍照
                requestCameraPermission();
                break;
            case R.id.select_photo://相册
                requestGalleryPermission();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Unregisters before destroying the WebView so that no payment event can reach a destroyed
        // view.
        EventBus.getDefault().unregister(this);
        mWebview.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // pauseTimers and resumeTimers act on every WebView in the process, not only this one.
        mWebview.pauseTimers();
        super.onPause();
    }

    @Override
    public void onResume() {
        mWebview.resumeTimers();
        super.onResume();
    }

    /**
     * Closes the photo popup first, then steps back through page history, and finishes the
     * activity only when no history is left.
     */
    @Override
    public void onBackPressed() {
        if(selectPhotoPop.getVisibility() == View.VISIBLE){
            hidePhotoPopup();
        }else if (mWebview.canGoBack()) {
            mWebview.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Any IllegalArgumentException thrown by the superclass during detach is swallowed.
        try {
            super.onDetachedFromWindow();
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * With isShare false this only hides the action button when its share data is missing; with
     * isShare true it also starts the share activity. Unknown or empty share types do nothing.
     */
    private void share(boolean isShare){
        if(!TextUtils.isEmpty(shareType)){
            switch (shareType){
                case shareFriendCircleText:
                    // The friend-circle case has no data check, so its button is never hidden; the
                    // title and content are both the store name followed by
                    // url_activement_share_title.
                    if(isShare){
                        ShareLauncher shareLauncher = new ShareLauncher();
                        shareLauncher.startShareActivity(true, context, "http://app.shop.example/image/item?img_id=1448268&t=1473149654583",
                                getString(R.string.url_activement_share),
                                AppState.storeName + getString(R.string.url_activement_share_title),
                                AppState.storeName + getString(R.string.url_activement_share_title));
                    }
                    break;
                case shareActivityText:
                    if(TextUtils.isEmpty(AppState.startPageInfo.getShareUrl())){
                        btnAction.setVisibility(View.INVISIBLE);
                    }else{
                        if(isShare) {
                            ShareLauncher shareLauncher = new ShareLauncher();
                            shareLauncher.startShareActivity(false, context, "http://app.shop.example/image/item?img_id=1448268&t=1473149654583",
                                    AppState.startPageInfo.getShareUrl(), AppState.startPageInfo.getShareTitle(), AppState.startPageInfo.getShareContent());
                        }
                    }
                    break;
                case shareBannerText:
                    // The -1 check comes first so that bannerList.get is never called with -1.
                    if(bannerIndex == -1 || TextUtils.isEmpty(AppState.bannerList.get(bannerIndex).getShareUrl())){
                        btnAction.setVisibility(View.INVISIBLE);
                    }else{
                        if(isShare) {
                            ShareLauncher shareLauncher = new ShareLauncher();
                            shareLauncher.startShareActivity(false, context, "http://app.shop.example/image/item?img_id=1448268&t=1473149654583",
                                    AppState.bannerList.get(bannerIndex).getShareUrl(), AppState.bannerList.get(bannerIndex).getShareTitle(), AppState.bannerList.get(bannerIndex).getShareContent());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The dialog and its listener are built once; later calls only change the message text.
     */
    private void showCallDialog(String content) {
        if (phoneDialog == null) {
            phoneDialog = CommonDialog.newInstance();
            phoneDialog.setOnDialogButtonListener(new CommonDialog.OnDialogButtonListener() {
                @Override
                public void commonDialogBtnOkListener(int requestCode, int id) {
                    // The call starts only after CALL_PHONE is granted at runtime; a denial shows
                    // a toast.
                    requestPermissionsWithCallback(new String[]{Manifest.permission.CALL_PHONE}, new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            callPhone();
                        }

                        @Override
                        public void onDenied(List<String> deniedPermissions) {
                            ToastUtil.showToast(context, "权限被拒绝");
                        }
                    });

                }

                @Override
                public void commonDialogBtnCancelListener(int requestCode, int id) {
                }
            });
        }
        phoneDialog.setMessage(content);
        DialogUtils.showFragmentDialog(getSupportFragmentManager(), phoneDialog, CommonDialog.TAG);
    }

    /**
     * Checks the permission again right before ACTION_CALL, so if it is missing the method
     * silently does nothing.
     */
    private void callPhone() {
        Uri uri = Uri.parse(phoneNumber);
        Intent tel = new Intent(Intent.ACTION_CALL, uri);
        if (ActivityCompat.checkSelfPermission(WebViewActivity.this,
                Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED) {
            context.startActivity(tel);
        }
    }

    private void showPhotoPopup() {
        selectPhotoPop.setVisibility(View.VISIBLE);
    }

    /**
     * Completing filePathCallback with null ends the page's pending upload request with no file,
     * so the page can open a new chooser later.
     */
    private void hidePhotoPopup() {
        if (selectPhotoPop != null) {
            selectPhotoPop.setVisibility(View.GONE);
        }
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = null;
    }

    /**
     * The camera and gallery requests share code 1, so both results arrive in this single branch.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PICK) {
            // Results that arrive when no upload request is pending are ignored.
            if (fileCallback != null || filePathCallback != null) {
                Uri result;
                if (data != null && resultCode == RESULT_OK) {
                    result = data.getData();
                } else {
                    result = null;
                }
                // The Uri[] callback takes priority; the parsed single result is used only for the
                // single-Uri callback.
                if (filePathCallback != null) {// >=5.0
                    handleFileChooserResult(requestCode, resultCode, data);
                } else if (fileCallback != null) {//<5.0
                    Log.e("result", "" + result);
                    if (result == null) {
                        // A camera capture that writes to EXTRA_OUTPUT can return no data, so on
                        // RESULT_OK the saved cameraImageUri is sent instead.
                        fileCallback.onReceiveValue(resultCode == RESULT_OK ? cameraImageUri : null);
                        fileCallback = null;
                        Log.e("imageUri", "" + cameraImageUri);
                    } else {
                        fileCallback.onReceiveValue(result);
                        fileCallback = null;
                    }
                }
            }
        }
    }

    /**
     * Works out the Uri array for filePathCallback and always completes and clears it when it is
     * set.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        Uri[] results = null;
        // Check that the response is a good one
        if (requestCode == REQUEST_CODE_PICK) {
            if (filePathCallback != null) {
                if (resultCode == Activity.RESULT_OK) {
                    // No returned intent on success is treated as a camera capture whose output
                    // went to cameraImageUri.
                    if (intent == null) {
                        results = new Uri[]{cameraImageUri};
                    } else {
                        String dataString = intent.getDataString();
                        ClipData clipData = intent.getClipData();
                        // Multi-select results are read from ClipData first, but a non-null data
                        // string then replaces them with a single Uri.
                        if (clipData != null) {
                            results = new Uri[clipData.getItemCount()];
                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                ClipData.Item item = clipData.getItemAt(i);
                                results[i] = item.getUri();
                            }
                        }
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        }
                    }
                }
                if (results != null) {
                    filePathCallback.onReceiveValue(results);
                    filePathCallback = null;
                } else {
                    // This fallback covers both cases: a cancel delivers null, while success with
                    // an intent but no data delivers cameraImageUri.
                    results = new Uri[]{cameraImageUri};
                    filePathCallback.onReceiveValue(resultCode == Activity.RESULT_OK ? results : null);
                    filePathCallback = null;
                }
            }
        }
    }

    /**
     * 请求相机权限
     */
    private void requestCameraPermission() {
        requestPermissionsWithCallback(new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
            @Override
            public void onGranted() {
                openCamera();
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                ToastUtil.showToast(context, "权限被拒绝");
            }
        });
    }

    /**
     * 打开相机 拍照
     */
    private void openCamera() {
        // The timestamp in the name gives each capture its own file in the external storage root;
        // an existing file with that name is deleted and created again.
        File imagePath = new File(Environment.getExternalStorageDirectory(), "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
        //已存在则先删除，再创建文件
        try {
            if (imagePath.exists())
                imagePath.delete();
            imagePath.createNewFile();
        } catch (Exception e) {
            Toast.makeText(this, "摄像头初始化失败", Toast.LENGTH_SHORT).show();
        }
        // From API 24 the capture target must be a content Uri from FileProvider with the
        // "com.example.kingnew.fileprovider" authority; older versions use a file Uri.
        if (Build.VERSION.SDK_INT >= 24) {
            cameraImageUri = FileProvider.getUriForFile(this, "com.example.kingnew.fileprovider", imagePath);
        } else {
            cameraImageUri = Uri.fromFile(imagePath);
        }
        Intent cameraIntent = new Intent();

        // The read grant lets the camera app open the FileProvider Uri.
        if (Build.VERSION.SDK_INT >= 24) {
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);//将拍取的照片保存到指定URI
        // Hiding the popup by setting visibility directly, not through hidePhotoPopup, keeps
        // filePathCallback pending until the camera result arrives.
        startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
        selectPhotoPop.setVisibility(View.GONE);
    }

    /**
     * 请求相册权限
     */
    private void requestGalleryPermission() {
        // Picking from the gallery requests only WRITE_EXTERNAL_STORAGE, not the camera
        // permission.
        requestPermissionsWithCallback(new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
            @Override
            public void onGranted() {
                openGallery();
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                showToast("权限被拒绝");
            }
        });
    }

    /**
     * 打开相册 选取图片
     */
    private void openGallery() {
        //选择图片 选择相册
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_CODE_PICK);
        // As with the camera, the popup is hidden directly so the upload callback stays pending
        // for onActivityResult.
        selectPhotoPop.setVisibility(View.GONE);
    }

    /**
     * The presenter reports the created order id through this method, and the success event later
     * uses that id.
     */
    @Override
    public void showName(String id) {
        this.orderId = id;
    }

    @Override
    public void showError(String errorInfo) {
        showToast(errorInfo);
    }

    @Override
    public void showAccountPair(String Id, String amount) {
        // Passes the amount to the page by calling its global payResult function, quoted as a
        // JavaScript string.
        this.mWebview.loadUrl("javascript:payResult('" + amount + "')");
    }

    @Override
    public void showInfo(String info) {
        showToast(info);
    }

    /**
     * Receives the payment outcome from the bus. The outcome is a message code: "0" is success,
     * "-2" is a cancel, and every other value is a failure.
     */
    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        switch (event.getMsg()) {
            case "0":// 支付成功
                // Success triggers the presenter's callback with the saved orderId. It may later
                // respond with showAccountPair, which reports the result to the page.
                presenter.onActivityPayCallBack(this.orderId);
                break;
            case "-2":
                showToast("取消支付");
                break;
            case "-1":
            default:
                showToast("支付失败");
                break;
        }
    }

}

/*
 * Shows a share panel at the bottom of the screen and sends one web link, with title, description
 * and thumbnail image, to QQ, Qzone, WeChat or WeChat Moments through the Umeng share SDK.
 * onCreate binds the views, reads the share data from the launching intent and registers the
 * activity as the click listener. When the intent asks for a Moments share, the share starts at
 * once without waiting for a tap. QQ and Qzone first ask for storage write permission, while
 * WeChat targets share directly. One listener logs each share, records an analytics event when it
 * starts and closes the activity on every outcome.
 */
package com.example.kingnew.util.share;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.permission.PermissionCallback;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

import static com.umeng.socialize.bean.SHARE_MEDIA.QQ;
import static com.umeng.socialize.bean.SHARE_MEDIA.QZONE;
import static com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN;
import static com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE;

/**
 * 带分享弹出层的Activity
 *
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.share_qq)
    LinearLayout shareQq;     //QQ
    @Bind(R.id.share_qzone)
    LinearLayout shareQzone;    //QQ空间
    @Bind(R.id.share_weixin)
    LinearLayout shareWeixin;    //微信
    @Bind(R.id.share_weixincircle)
    LinearLayout shareWeixincircle;  //朋友圈
    @Bind(R.id.cancel_btn)
    Button cancelBtn;
    @Bind(R.id.share_ll)
    LinearLayout shareLl;
    @Bind(R.id.share_all)
    RelativeLayout shareAll;
    /**
     * Set from the "isCircle" extra; when true, initData shares to WeChat Moments during onCreate
     * instead of waiting for a tap.
     */
    private boolean circleShare = false;  //是否直接分享到朋友圈
    private String imageUrl = "";   //分享的图片链接
    private String contentUrl = "";  //分享到连接
    private String shareTitle = "";  //分享标题
    private String shareDescription = "";  //分享内容描述

    @Override
    protected void initStatusBar() {   //不设置透明状态栏
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);  //设置底部显示
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind and before share is ever called, since it fills the
        // share fields from the intent.
        initData();
        initListeners();
    }

    /**
     * 初始化各种参数
     */
    private void initData() {
        Intent intent = getIntent();
        // Defaults to false, so an intent without this extra shows the panel and waits for a tap.
        circleShare = intent.getBooleanExtra("isCircle", false);
        // getStringExtra returns null for a missing key, which replaces the "" defaults; share
        // then fails on shareTitle.equals, so ShareLauncher must always pass all four strings.
        imageUrl = intent.getStringExtra("imageUrl");
        contentUrl = intent.getStringExtra("contentUrl");
        shareTitle = intent.getStringExtra("title");
        shareDescription = intent.getStringExtra("description");
        // This share starts before initListeners runs; the panel still closes through
        // shareListener once the SDK reports a result, an error or a cancel.
        if (circleShare) {
            share(WEIXIN_CIRCLE);
        }
    }

    /**
     * 初始化点击事件
     */
    private void initListeners() {
        shareQq.setOnClickListener(this);
        shareQzone.setOnClickListener(this);
        shareWeixin.setOnClickListener(this);
        shareWeixincircle.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        // shareAll goes down the same path in onClick as the cancel button, so tapping it closes
        // the activity.
        shareAll.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // QQ and Qzone share only after WRITE_EXTERNAL_STORAGE is granted; on denial a toast
            // is shown and the panel stays open so another target can be chosen.
            case R.id.share_qq:
                //分享到qq,要添加写入sdcard的权限
                requestPermissionsWithCallback(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        share(QQ);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        ToastUtil.showToast(context, "权限已拒绝");
                    }
                });
                break;
            case R.id.share_qzone:
                requestPermissionsWithCallback(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        share(QZONE);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        ToastUtil.showToast(context, "权限已拒绝");
                    }
                });
                break;
            // The two WeChat targets share at once, without a permission request.
            case R.id.share_weixin:
                share(WEIXIN);
                break;
            case R.id.share_weixincircle:
                share(WEIXIN_CIRCLE);
                break;
            case R.id.cancel_btn:
            case R.id.share_all:
                // Closes with no transition animation and sets no result for the caller.
                overridePendingTransition(0, 0);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 分享活动
     */
    private void share(SHARE_MEDIA share_media) {
        // The image URL becomes the thumbnail of the web card and contentUrl is the link the card
        // opens.
        UMImage image = new UMImage(context, imageUrl);
        UMWeb web = new UMWeb(contentUrl);
        if (!shareTitle.equals("")){
            web.setTitle(shareTitle);   //标题
        }else {
            // The empty-title fallback calls setDescription, the same method used for the description
            // below, not setTitle as the title branch does.
            web.setDescription(" ");
        }
        web.setThumb(image);  //缩略图
        // An empty description is sent as a single space, so description "" yields " ", while any
        // other text is sent unchanged.
        if (!shareDescription.equals("")){
            web.setDescription(shareDescription);   //描述
        }else {
            web.setDescription(" ");
        }
        // share returns once the request is handed to the SDK; the outcome comes back through
        // shareListener, which closes the activity.
        new ShareAction(this).setPlatform(share_media)
                .setCallback(shareListener)
                .withMedia(web)
                .share();
    }

    /**
     * 分享监听
     */
    private UMShareListener shareListener = new UMShareListener() {
        // onStart logs the target and records its analytics event, so an event is counted when a
        // share starts, whether or not it later succeeds.
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.d("cj", "onStart " + share_media);
            recordShareEvent(share_media);  //记录友盟事件
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {   //只有qq空间和朋友圈提示分享成功
            Log.d("cj", "onResult " + share_media);
            if (share_media.equals(QZONE) || share_media.equals(WEIXIN_CIRCLE)) {
                ToastUtil.showToast(context, "分享成功");
            }
            // Result, error and cancel all end the same way, with no animation and finish, so the
            // panel does not stay open after the SDK answers.
            overridePendingTransition(0, 0);
            finish();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // The error message is logged when a throwable is supplied; otherwise only the
            // platform is logged.
            if (throwable != null) {
                Log.d("cj", "onError: " + throwable.getMessage());
            } else {
                Log.d("cj", "onError " + share_media);
            }
            overridePendingTransition(0, 0);
            finish();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Log.d("cj", "onCancel " + share_media);
            overridePendingTransition(0, 0);
            finish();
        }
    };

    /**
     * 友盟统计
     */
    private void recordShareEvent(SHARE_MEDIA share_media) {
        // Each of the four platforms has its own event id; any other SHARE_MEDIA value records
        // nothing.
        if (share_media.equals(QQ)) {
            com.umeng.analytics.MobclickAgent.onEvent(context, "110101");
        } else if (share_media.equals(QZONE)) {
            com.umeng.analytics.MobclickAgent.onEvent(context, "110102");
        } else if (share_media.equals(WEIXIN)) {
            com.umeng.analytics.MobclickAgent.onEvent(context, "110103");
        } else if (share_media.equals(WEIXIN_CIRCLE)) {
            com.umeng.analytics.MobclickAgent.onEvent(context, "110104");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to UMShareAPI so the SDK sees the results of screens it
        // opened during a share; without this call those results never reach the SDK.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
 }

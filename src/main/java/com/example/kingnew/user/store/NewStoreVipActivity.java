/*
 * Lets a store apply for VIP status by uploading a business licence photo and submitting the store
 * name, with buttons and focus set by AppState.vipLevel. A tap on the licence image opens
 * PhotoSelect with request code 1. onActivityResult takes the picked bytes, and uploadLicense
 * posts them on an AsyncTask whose response supplies the large and small image ids kept by
 * showOrderPair. The submit button calls presenter.onAddVipUser only once both ids and a store
 * name are present. The indicator started by showLoading2 is hidden by showOrderPair, showError,
 * showEmpty and showWarning.
 */
package com.example.kingnew.user.store;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.enums.VipHelper;
import com.example.kingnew.myview.RoundedBitmapTransformation;
import com.example.kingnew.present.PresenterNewStoreVip;
import com.example.kingnew.user.videoweb.WebViewActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.picture.BitmapUtils;
import com.example.kingnew.util.picture.PhotoSelect;
import com.example.kingnew.view.OrderView;

import org.json.JSONObject;

public class NewStoreVipActivity extends BaseActivity implements View.OnClickListener,OrderView {
    @Bind(R.id.shopname_Edit)
    TextView shopnameEdit;

    @Bind(R.id.license)
    ImageView license;
    @Bind(R.id.newvipbtn)
    Button newvipbtn;
    @Bind(R.id.id_btnback)
    Button btnback;
    private PresenterNewStoreVip presenter;
    /**
     * Set to this activity in onCreate before refreshView, which already needs it for Glide.
     */
    private Context context5;
    /**
     * Both ids are filled only by showOrderPair, and the submit branch in onClick will not call
     * the presenter while either is empty.
     */
    private String largerImageId;//高清
    private String smallImageId;//缩略
    /**
     * Bytes of the last picked licence photo, copied in onActivityResult, uploaded by
     * uploadLicense and drawn by refreshView and showOrderPair.
     */
    private byte[] licenseBytes;

    /**
     * Before each edit it blocks focus on the name field while the application is in AUDIT, and
     * after any edit that leaves text it allows focus again.
     */
    private TextWatcher shopNameWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (AppState.vipLevel == VipHelper.AUDIT) {
                shopnameEdit.setFocusable(false);
            } else {
                shopnameEdit.setFocusable(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!shopnameEdit.getText().toString().equals("")) {
                shopnameEdit.setFocusable(true);
            }


        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newshopvip);
        ButterKnife.bind(this);
        context5=this;

        // refreshView needs the bound views and context5 but not the presenter, which is only
        // created below.
        refreshView();
        bindListeners();
        presenter = PresenterFactory.newStoreVipPresenter();
        presenter.setView(this);

    }

    private void refreshView() {
        shopnameEdit.setText(AppState.storeName);//原店铺名称回显
        // NOTVIP, REFUSED and OVERDUE allow a submission. AUDIT locks the name field and greys the
        // button. Any other level also greys the button but leaves the field's focus unchanged.
        if (AppState.vipLevel == VipHelper.NOTVIP || AppState.vipLevel == VipHelper.REFUSED || AppState.vipLevel
                == VipHelper.OVERDUE) {// 未开店或过期
            newvipbtn.setText("提交");
            shopnameEdit.setFocusable(true);
            newvipbtn.setClickable(true);
            newvipbtn.setBackgroundResource(R.drawable.common_red_btn);
        } else if (AppState.vipLevel == VipHelper.AUDIT) {// 审核中
            shopnameEdit.setFocusable(false);
            newvipbtn.setText("审核中");
            newvipbtn.setClickable(false);
            newvipbtn.setBackgroundResource(R.drawable.common_gray_btn);
        } else {// 已开通
            newvipbtn.setText("审核中");
            newvipbtn.setClickable(false);
            newvipbtn.setBackgroundResource(R.drawable.common_gray_btn);
        }

        showUpdateDialogIfNeeded();

        // licenseBytes is null on a fresh start, so the placeholder drawable shows until a photo
        // has been picked.
        if (licenseBytes != null) {
            Glide.with(context5)
                    .load(licenseBytes)
                    .transform(new RoundedBitmapTransformation(context5))
                    .into(license);
        } else {
            license.setImageResource(R.drawable.vipshangchuanzhizhao);
        }
    }

    public void showUpdateDialogIfNeeded() {
    }

    public void initInjector() {
    }

    private void bindListeners() {
        btnback.setOnClickListener(this);
        newvipbtn.setOnClickListener(this);
        license.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.id_btnback:
                finish();
                break;
            //营业执照
            case R.id.license:
                // Only levels that may submit can pick a new photo, and request code 1 must match
                // the case handled in onActivityResult.
                if (AppState.vipLevel == VipHelper.NOTVIP || AppState.vipLevel == VipHelper.REFUSED || AppState
                        .vipLevel == VipHelper.OVERDUE) {
                    Intent intent = new Intent(NewStoreVipActivity.this, PhotoSelect.class);
                    intent.putExtra("isHighDifinition", true);
                    startActivityForResult(intent, 1);
                } else if (AppState.vipLevel == VipHelper.AUDIT) {
                    initInjector();
                }
                break;
            //会员升级
            case R.id.newvipbtn:
                if (AppState.vipLevel == VipHelper.NOTVIP || AppState.vipLevel == VipHelper.REFUSED || AppState
                        .vipLevel == VipHelper.OVERDUE) {
                    shopnameEdit.setFocusable(true);
                    newvipbtn.setBackgroundResource(R.drawable.common_red_btn);
                    // The image ids are checked before the name, so a missing upload is reported
                    // even when the name is also blank. The name must be non-empty and must not be
                    // the literal 未填写.
                    if (!TextUtils.isEmpty(smallImageId) && !TextUtils.isEmpty(largerImageId)) {
                        if (!TextUtils.isEmpty(shopnameEdit.getText().toString()) && !shopnameEdit.getText()
                                .toString().equals("未填写")) {
                            showLoading2();
                            // 升级为VIP接口
                            presenter.onAddVipUser(shopnameEdit.getText().toString(), smallImageId, largerImageId);
                        } else {
                            ToastUtil.showToast(context5, "请设置店铺名");
                        }
                    } else {
                        ToastUtil.showToast(context5, "请先上传营业执照");
                    }

                } else if (AppState.vipLevel == VipHelper.AUDIT) {
                    shopnameEdit.setFocusable(false);
                    newvipbtn.setBackgroundResource(R.drawable.common_gray_btn);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * 选取营业执照图片后上传。
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or a missing data intent leaves licenseBytes and both image ids
        // unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 1:
                    // The photo bytes are read from the static BitmapUtils.cachedBytes, not from
                    // the result intent, so the picker must have filled that field before
                    // returning.
                    this.licenseBytes = BitmapUtils.cachedBytes;
                    uploadLicense();
                    break;
            }
        }
    }

    /**
     * 正在上传营业执照……
     */
    private void uploadLicense() {
        showLoading2();
        new AsyncTask<Object, Object, String>() {

            @Override
            protected String doInBackground(Object... params) {
                // Runs on a worker thread, so presenter.uploadShopImage can block here and return
                // the raw response string.
                String licenseBase64 = MoneyFormatter.encodeBytes(licenseBytes).toString();
                //网络请求
                String rtn = presenter.uploadShopImage(licenseBase64);
                return rtn;
            }

            @Override
            protected void onPostExecute(String rtn) {
                // Runs on the main thread. An ApiException from checkResponse and any other
                // failure, such as unparseable JSON, both end in showError, which hides the
                // loading indicator.
                try {
                    ApiException.checkResponse(rtn, context5);
                    // 获取响应结果，并转成json对象
                    JSONObject object = new JSONObject(rtn);
                    // 判断json对象是否包含largerImageId(高清)和smallImageId（缩略）
                    if (object.has("largerImageId") && object.has("smallImageId")) {
                        showOrderPair(object.optString("largerImageId"), object.optString("smallImageId"));
                    } else {
                        showError("上传失败");
                    }
                } catch (ApiException exception) {
                    showError(exception.getMessage());
                } catch (Exception exception) {
                    String msg = ToastUtil.getErrorMessage(exception.getMessage(), context5, "上传失败");
                    showError(msg);
                }
            }
        }.execute();
    }

    /**
     * 营业执照上传结果
     */
    @Override
    public void showOrderPair(String largerImageId, String smallImageId) {
        this.smallImageId = smallImageId;
        this.largerImageId = largerImageId;
        // If both ids are null, the image goes back to the placeholder. Otherwise the picked bytes
        // are redrawn and the ids stay set for the submit button.
        if (this.smallImageId == null && this.largerImageId == null) {
            license.setImageResource(R.drawable.vipshangchuanzhizhao);
            ToastUtil.showToast(context5, "上传营业执照失败");
        } else {
            if (licenseBytes != null) {
                Glide.with(context5)
                        .load(licenseBytes)
                        .transform(new RoundedBitmapTransformation(context5))
                        .into(license);

            }
            ToastUtil.showToast(context5, "上传营业执照成功");
        }
        hideLoading2();
    }

    /**
     * 营业执照上传失败。
     */
    @Override
    public void showError(String error) {
        // Resets the licence image to the placeholder, so a failed upload looks like no licence at
        // all, then hides the loading indicator.
        ToastUtil.showToast(context5, "上传营业执照失败");
        license.setImageResource(R.drawable.vipshangchuanzhizhao);
        hideLoading2();
    }

    /**
     * When called, it shows the pending-review label and opens WebViewActivity with a URL, title
     * and button labels. It then finishes, so going back from the web page skips this screen.
     */
    @Override
    public void showEmpty() {
        // 成功后，显示审核中状态
        hideLoading2();
        newvipbtn.setText("审核中");
        ToastUtil.showToast(context5, "申请成功");

        // 跳入web
        Intent intent = new Intent(context5, WebViewActivity.class);
        intent.putExtra("url", getString(R.string.url_activement));
        intent.putExtra("title", getString(R.string.title_vip_activity));
        intent.putExtra("back", "取消");
        intent.putExtra("share", "分享朋友圈");
        intent.putExtra("action", "分享朋友圈");
        startActivity(intent);

        finish();
    }


    @Override
    public void showWarning(String message) {
        // Hides the indicator before the toast, so a warning does not leave the loading state from
        // showLoading2 showing.
        hideLoading2();
        ToastUtil.showToast(context5, message);
    }

    @Override
    public void showToast(String toast) {

    }

    @Override
    public Context getHostContext() {
        return null;
    }
}

/*
 * Lets the user change a store's contact information and saves it with the organization
 * update-contact-info request. initInjector takes the store id and old value from the intent, or
 * from the current store in AppState when there is no storeId extra. On success, the value from
 * the response is written back to AppState if the edited store is the current one. It is then
 * returned to the caller under "contactInfo" with RESULT_OK.
 */
package com.example.kingnew.user.store;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改店铺联系方式界面
 */
public class MyStoreConactActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.actionbar_title)
    TextView actionbarTitle;
    @Bind(R.id.savenongziname)
    Button saveBtn;
    @Bind(R.id.dianpuname)
    ClearableEditText contactInfoTv;
    /**
     * Sent as "storeId" in the update request; replaced in initInjector.
     */
    private String storeId = "";
    /**
     * Compared with the trimmed input so that an unchanged value is not sent.
     */
    private String originalContactInfo;

    /*************************************实现接口*****************************************/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btnback:
                finish();
                break;
            case R.id.savenongziname:
                saveContactInfo();
                break;
        }
    }

    /**
     * The input is trimmed first, so text of only spaces counts as empty and is rejected before
     * any request.
     */
    private void saveContactInfo() {
        String newContact = contactInfoTv.getText().toString().trim();
        if (TextUtils.isEmpty(newContact)) {
            ToastUtil.showToast(context, "店铺联系方式不能为空");
        }else if (newContact.equals(originalContactInfo)) {
            ToastUtil.showToast(context, "店铺联系方式未修改");
        }else{
            Map<String, Object> ps = new HashMap<>();
            ps.put("storeId", storeId);
            ps.put("contactInfo", newContact);

            showLoading2();
            ApiClient.enqueueRequest("organization", "update-contact-info", ps, new CommonOkhttpReqListener() {
                @Override
                public void onSuccess(String response) {
                    hideLoading2();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // optString yields an empty string when the response lacks "contactInfo".
                        // AppState is then left alone, though the empty value is still returned to
                        // the caller.
                        String contactInfo = jsonObject.optString("contactInfo");
                        // AppState holds only the current store's data, so edits to other stores
                        // are not copied into it.
                        if (storeId.equals(AppState.storeId) && !TextUtils.isEmpty(contactInfo)) {
                            AppState.contactInfo = contactInfo;
                            if (AppState.currentStore != null) {
                                AppState.currentStore.setContactInfo(contactInfo);
                            }
                        }
                        ToastUtil.showToast(context, "修改成功");
                        Intent i = new Intent();
                        i.putExtra("contactInfo", contactInfo);
                        setResult(RESULT_OK, i);
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String message) {
                    hideLoading2();
                    ToastUtil.showToast(context, message);
                }
            }, true);
        }
    }

    /*************************************活动生命周期*****************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mynongziname);
        ButterKnife.bind(this);
        // The toasts and request callbacks below use context.
        context = this;

        actionbarTitle.setText("店铺联系方式");
        contactInfoTv.setHint("请输入店铺联系方式");
        initListeners();
        initInjector();
    }

    private void initListeners() {
        idBtnback.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
    }

    private void initInjector() {
        Intent intent = getIntent();
        // An explicit storeId extra means a specific store is being edited, and its old value
        // comes from the "contactInfo" extra.
        if(intent.hasExtra("storeId")){
            storeId = intent.getStringExtra("storeId");
            originalContactInfo = intent.getStringExtra("contactInfo");
        } else {
            storeId = AppState.storeId;
            originalContactInfo = AppState.contactInfo;
        }
        // Allows the contact text to span several lines.
        contactInfoTv.setSingleLine(false);
        contactInfoTv.setText(originalContactInfo);
        // Puts the cursor after the prefilled text.
        contactInfoTv.setSelection(contactInfoTv.getText().length());
    }
}

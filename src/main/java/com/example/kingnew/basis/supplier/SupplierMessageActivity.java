/*
 * Shows one supplier's details for the current store and lets the user edit the supplier, open its
 * contacts or phone it. onCreate binds the views, wires the click handlers and reads the supplier
 * id from the launching intent. showUpdateDialogIfNeeded then fetches the supplier from the server
 * and fills the text views inside the response callback. When the edit or contacts screen returns
 * RESULT_OK, this screen sets its own result to OK for its caller: an edit closes the screen,
 * while a contacts change reloads the data.
 */
package com.example.kingnew.basis.supplier;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.javabean.SupplierMesBean;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.util.DialogUtils;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.FormatUtil.TextViewUtil;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.dialog.CommonDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 供应商详情
 */
public class SupplierMessageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the edit screen, matched in onActivityResult. It must differ from
     * REQUEST_CONTACTS.
     */
    public static final int REQUEST_EDIT = 1;
    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.contacts_tv)
    TextView contactsTv;
    @Bind(R.id.supplier_name_tv)
    TextView supplierNameTv;
    @Bind(R.id.store_user_name_tv)
    TextView storeUserNameTv;
    @Bind(R.id.tel_num_tv)
    TextView telNumTv;
    @Bind(R.id.call_phone_iv)
    ImageView callPhoneIv;
    @Bind(R.id.city_name_tv)
    TextView cityNameTv;
    @Bind(R.id.district_name_tv)
    TextView districtNameTv;
    @Bind(R.id.street1_name_tv)
    TextView street1NameTv;
    @Bind(R.id.comments_tv)
    TextView commentsTv;
    @Bind(R.id.supplier_status_tv)
    TextView supplierStatusTv;
    /**
     * Read once in onCreate, then sent in the fetch request and passed to the edit and contacts
     * screens.
     */
    private long supplierId;
    @Bind(R.id.edit_btn)
    Button editBtn;
    /**
     * Assigned from each successful response, so it is null until the first fetch parses.
     */
    private SupplierMesBean supplier;
    /**
     * Resolved in onCreate for the amount labels: themeColor when an amount is above zero,
     * subTextColor otherwise.
     */
    private int subTextColor;
    private int themeColor;

    @Bind(R.id.prepay_num_tv)
    TextView prepayNumTv;                   //预付款
    @Bind(R.id.payable_num_tv)
    TextView payableNumTv;                  //应付款

    /**
     * Built on the first phone-icon click and reused for later clicks.
     */
    private CommonDialog callDialog;
    public static final int REQUEST_CONTACTS = 2;//联系人列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_msg);
        // Binding must happen before initListeners, which sets listeners on the bound views and
        // would hit null fields otherwise.
        ButterKnife.bind(this);
        initListeners();
        // Falls back to 0 when the extra is absent, and that 0 is still sent to the server.
        supplierId = getIntent().getLongExtra("supplierId",0);
        subTextColor = getResources().getColor(R.color.sub_textcolor);
        themeColor =  getResources().getColor(R.color.the_theme_color);
        // Runs after the colours are resolved, because the response handler reads themeColor and
        // subTextColor.
        showUpdateDialogIfNeeded();

    }




    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_btn:
                finish();
                break;
            case R.id.edit_btn:     //编辑供应商
                // The edit screen gets the id as a String (42 becomes "42"), whereas the contacts
                // screen below gets it as a long.
                Intent intent = new Intent(context, SupplierAddActivity.class);
                intent.putExtra("supplierId",supplierId+"");
                startActivityForResult(intent,REQUEST_EDIT);
                break;
            case R.id.contacts_tv:   //联系人
                Intent intent2 = new Intent(context, SupplierContactsActivity.class);
                intent2.putExtra("supplierId",supplierId);
                startActivityForResult(intent2,REQUEST_CONTACTS);
                break;
            case  R.id.call_phone_iv:  //电话
                callPhone();
                break;
            default:
                break;
        }
    }


    /**
     * 回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, so nothing reloads and this screen's result
        // stays as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_EDIT:
                    // If the edit screen reports RESULT_OK with isCancel true, this screen stays
                    // open unchanged. Only an edit without isCancel passes RESULT_OK up and closes
                    // the screen.
                    if(!data.getBooleanExtra("isCancel",false)){
                        setResult(Activity.RESULT_OK, new Intent());
                        finish();
                    }
                    break;
                case  REQUEST_CONTACTS:
                    // A contacts change keeps this screen open: the caller gets OK when this
                    // screen later finishes, and the supplier is fetched again now.
                    setResult(Activity.RESULT_OK, new Intent());
                    showUpdateDialogIfNeeded();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Finishing directly keeps any result set earlier, so a prior contacts change still
        // reaches the caller as RESULT_OK.
        finish();
    }

    /**
     * 展示信息
     */
    private void showUpdateDialogIfNeeded() {
        try {
            // The request identifies the supplier by both the current store and supplierId.
            Map<String, Object> params = new HashMap<>();
            params.put("storeId", AppState.storeId);
            params.put("supplierId", supplierId);
            // The finally block in onSuccess, onError and the outer catch all call hideLoading2,
            // so the indicator is dismissed on every outcome.
            showLoading2();
            ApiClient.sendRequest("user", "get-store-supplier-with-app", params, new CommonOkhttpReqListener() {
                @Override
                public void onSuccess(String response) {
                    try{
                        // When checkResponse throws ApiException, parsing is skipped and the first
                        // catch shows its message.
                        ApiException.checkResponse(response, context);
                        supplier = GsonUtils.fromJson3(response, SupplierMesBean.class);
                        if(supplier != null) {
                            TextViewUtil.setText(supplierNameTv, supplier.getSupplierName());
                            TextViewUtil.setText(storeUserNameTv, supplier.getStoreUserName());
                            prepayNumTv.setText("预付款 " + MoneyFormatter.formatMoney(supplier.getAdvanceAccount()) + " 元");
                            payableNumTv.setText("应付款 " + MoneyFormatter.formatMoney(supplier.getPayableAccount()) + " 元");
                            // Zero or a negative amount uses subTextColor; only a positive one,
                            // such as 12.5, gets themeColor.
                            if (supplier.getAdvanceAccount() > 0) {
                                prepayNumTv.setTextColor(themeColor);
                            } else {
                                prepayNumTv.setTextColor(subTextColor);
                            }
                            if (supplier.getPayableAccount() > 0) {
                                payableNumTv.setTextColor(themeColor);
                            } else {
                                payableNumTv.setTextColor(subTextColor);
                            }
                            // This label's text is also the number that callPhone dials.
                            telNumTv.setText(supplier.getScreenName());
                            // The address is filled only when a province is present. City and
                            // county are appended to it with no separator, and the street line
                            // also needs its own value. Otherwise these views keep their earlier
                            // text.
                            if (!TextUtils.isEmpty(supplier.getProvince())) {
                                TextViewUtil.setText(cityNameTv, supplier.getProvince() + supplier.getCity() + supplier.getCounty());
                                TextViewUtil.setText(districtNameTv, supplier.getTown());
                                if (!TextUtils.isEmpty(supplier.getStreet1())) {
                                    TextViewUtil.setText(street1NameTv, supplier.getStreet1());
                                }
                            }
                            if (!TextUtils.isEmpty(supplier.getNote())) {
                                TextViewUtil.setText(commentsTv, supplier.getNote());
                            }
                            // Any status other than 1, including 0, shows the disabled label.
                            if (supplier.getStatus() == 1) {
                                supplierStatusTv.setText("已启用");
                            } else {
                                supplierStatusTv.setText("已停用");
                            }

                        }

                    }catch(ApiException e){
                        showToast(e.getMessage());
                    }catch (Exception e){
                        showToast(ToastUtil.getErrorMessage(e.getMessage(),context,"获取供应商信息失败"));
                        e.printStackTrace();
                    }finally{
                        hideLoading2();
                    }
                }
                @Override
                public void onError(String errorMsg) {
                    hideLoading2();
                    showToast(ToastUtil.getErrorMessage(errorMsg,context,"获取供应商信息失败"));
                }

            });
        } catch (Exception e) {
            hideLoading2();
            showToast(ToastUtil.getErrorMessage(e.getMessage(),context,"获取供应商信息失败"));
        }
    }





    /**
     * 初始化监听
     */
    private void initListeners() {
        // Only these four views get the listener; onClick dispatches on their ids.
        editBtn.setOnClickListener(this);
        callPhoneIv.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        contactsTv.setOnClickListener(this);
    }

    /**
     * 拨打电话
     */
    private void callPhone() {
        //确定拨打Dialog
        if (callDialog == null) {
            callDialog = new CommonDialog();
            callDialog.setMessage("确定拨打 : " + telNumTv.getText().toString());
            callDialog.setOnDialogButtonListener(new CommonDialog.OnDialogButtonListener(){
                @Override
                public void commonDialogBtnOkListener(int commonDialogId, int type) {
                    // Permission is asked only after the user confirms. onDenied only shows a
                    // toast and does not dial.
                    requestPermissionsWithCallback(new String[]{Manifest.permission.CALL_PHONE}, new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            Uri uri = Uri.parse("tel:" + telNumTv.getText().toString());
                            Intent intent = new Intent(Intent.ACTION_CALL, uri);
                            // ACTION_CALL requires CALL_PHONE, so the permission is checked again
                            // just before startActivity. If the check fails, nothing happens.
                            if (ActivityCompat.checkSelfPermission(SupplierMessageActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                startActivity(intent);
                            }
                        }
                        @Override
                        public void onDenied(List<String> deniedPermissions) {
                            ToastUtil.showToast(context,"权限被拒绝");
                        }
                    });
                }
                @Override
                public void commonDialogBtnCancelListener(int commonDialogId, int type) {
                }
            });
        }
        // Shown on every click through the fragment manager under CommonDialog.TAG.
        DialogUtils.showFragmentDialog(getSupportFragmentManager(),callDialog,CommonDialog.TAG);
    }
}

/*
 * Lets the user rename a store. The store id and old name come from the intent extras, or from
 * AppState when there is no storeId extra, and fill the text field. On save, the name is checked
 * locally and then sent with the organization update-store-name call inside a DelayedLoadingTask.
 * On success, AppState is updated if the renamed store is the current one, and the new name is
 * returned under "storeName" with RESULT_OK.
 */
package com.example.kingnew.user.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ChineseTextUtil;
import com.example.kingnew.util.DelayedLoadingTask;
import com.example.kingnew.util.ToastUtil;

import org.json.JSONObject;

/**
 * 修改店铺名界面
 */
public class MyStoreNameActivity extends BaseActivity {

    private Context activityContext;
    private ClearableEditText nameEdit;
    private Button saveBtn;
    /**
     * Captured before the task starts, so both task steps use the same name.
     */
    private String newName;
    /**
     * Written by doInBackground on failure, then read and cleared by onPostExecute; null or empty
     * means the call succeeded.
     */
    private String errorMessage;
    /**
     * Replaced in showUpdateDialogIfNeeded before any save.
     */
    private String storeId = "";

    /**
     * initViews must run first, since the listeners and the prefill both use the views it looks
     * up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mynongziname);
        activityContext = this;

        /*************************************初始化方法*****************************************/
        initViews();
        /*************************************设置监听*****************************************/
        setListeners();
        /*************************************View层渲染方法*****************************************/
        showUpdateDialogIfNeeded();
    }

    @Override
    protected void onDestroy() {
        // Hides the loading indicator in case the activity is destroyed while a save is still
        // running.
        hideLoading2();
        super.onDestroy();
    }

    /**
     * Only fills the field. An explicit storeId extra selects that store and its "storeName"
     * extra; otherwise the current store's values from AppState are used.
     */
    private void showUpdateDialogIfNeeded() {
        String name;
        Intent intent = getIntent();
        if(intent.hasExtra("storeId")){
            storeId = intent.getStringExtra("storeId");
            name = intent.getStringExtra("storeName");
        }else {
            storeId = AppState.storeId;
            name = AppState.storeName;
        }
        //将之前的名称填入
        nameEdit.setText(name);
        //将光标移动到输入框的最后一位
        nameEdit.setSelection(nameEdit.getText().length());
    }

    private void initViews() {
        nameEdit = (ClearableEditText) findViewById(R.id.dianpuname);
        saveBtn = (Button) findViewById(R.id.savenongziname);
    }

    private void setListeners() {
        saveBtn.setOnClickListener(saveClickListener);
    }

    private View.OnClickListener saveClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) { saveStoreName(); }
    };

    //检查名称是否存在，保存店铺名称
    private void saveStoreName() {
        // Both checks run locally. A name already found by hasStoreNamed is rejected without a
        // request.
        if (nameEdit.getText().toString().equals("")) {
            ToastUtil.showToast(activityContext, "店铺名不能为空");
        }else if(ChineseTextUtil.hasStoreNamed(nameEdit.getText().toString())){
            ToastUtil.showToast(activityContext,"店铺已存在");
        }else {
            newName = nameEdit.getText().toString();
            showLoading2();
            new DelayedLoadingTask(activityContext) {
                @Override
                protected Object doInBackground(Object[] params) {
                    try {
                        JSONObject data = new JSONObject();
                        data.put("storeId", storeId);
                        data.put("name", newName);
                        // Any exception from the call is caught below, and no return value is
                        // read.
                        AppState.apiClient.call("organization", "update-store-name", data);
                    } catch (Exception e) {
                        Log.i("dev", "onClick: e = " + e.toString());
                        // getErrorMessage turns the exception text into the message that
                        // onPostExecute shows.
                        errorMessage = ToastUtil.getErrorMessage(e.getMessage(),activityContext);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Object o) {
                    super.onPostExecute(o);
                    hideLoading2();
                    if (!TextUtils.isEmpty(errorMessage)) {
                        ToastUtil.showToast(activityContext,errorMessage);
                        // Cleared so that a later retry is not reported as a failure.
                        errorMessage = null;
                        }else {
                        ToastUtil.showToast(activityContext, "更新成功");
                        // Only the current store's name is mirrored into AppState.
                        if (storeId.equals(AppState.storeId)) {
                            AppState.storeName = newName;
                            if (AppState.currentStore != null) {
                                AppState.currentStore.setName(newName);
                            }
                        }
                        Intent i = new Intent();
                        i.putExtra("storeName", newName);
                        // MyStoreEditActivity reads this "storeName" extra on RESULT_OK.
                        setResult(RESULT_OK, i);
                        finish();
                    }
                }
            }.execute();
        }
    }

    /**
     * Back finishes without setting a result, so the caller keeps the old name.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    public void btnback(View view) {
        finish();
    }
}

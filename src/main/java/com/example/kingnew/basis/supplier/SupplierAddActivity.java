/*
 * Lets the user create a new supplier or edit an existing one: name, contact person, phone,
 * region, street address, note and enabled status. onCreate binds the views and wires the
 * listeners. initInjector then reads the intent, and a "supplierId" extra switches to edit mode
 * and loads the record from the server. Region choice goes through two picker screens (request 1
 * for province, city and county, request 2 for town) and a contacts picker (request 3).
 * onActivityResult writes the results into the shared province…townCode fields, which buildAddress
 * serialises at save time. Saving runs saveSupplier on a background task that reports failure only
 * through errorMessage, which onPostExecute shows and clears.
 */
package com.example.kingnew.basis.supplier;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.basis.customer.CustomerTongXunListActivity;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.myview.CustomToggleButton;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.DelayedLoadingTask;
import com.example.kingnew.util.DialogUtils;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.dialog.CommonDialogFullScreen;
import com.example.kingnew.util.timearea.CitySelect;
import com.example.kingnew.util.timearea.City_ZhenSelect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：添加供应商
 */
public class SupplierAddActivity extends BaseActivity implements CustomToggleButton.ToggleListener,CommonDialog.OnDialogButtonListener {
    /**
     * These view fields are filled by ButterKnife.bind in onCreate and stay null until then.
     */
    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.name_tv)
    ClearableEditText nameTv;
    @Bind(R.id.contact_name)
    ClearableEditText contactName; //联系人
    @Bind(R.id.telphone_tv)
    ClearableEditText telphoneTv; //联系人电话
    @Bind(R.id.add_bytongxun_btn)
    Button addBytongxunBtn; //从通讯录导入
    /**
     * initInjector sets the input type to TYPE_NULL, so this field is filled only from the region
     * picker. Its text is province, city and county joined together, and the other checks treat
     * empty text as "no region chosen".
     */
    @Bind(R.id.cityselect_tv)
    EditText cityselectTv;  //城市选择
    @Bind(R.id.selectplace_ll)
    LinearLayout selectplaceLl;
    /**
     * Holds the chosen town name, or "无" when the selected area has no towns in the local table.
     */
    @Bind(R.id.district_tv)
    EditText districtTv; //区划选择
    @Bind(R.id.district_select_ll)
    LinearLayout districtSelectLl;
    @Bind(R.id.street1_tv)
    ClearableEditText street1Tv;    //详细地址
    @Bind(R.id.comments_tv)
    ClearableEditText commentsTv; //备注
    /**
     * Left-checked means enabled. saveSupplier sends it as status 1, and loadSupplier sets it
     * checked when the stored status is "1".
     */
    @Bind(R.id.supplier_tg_btn)
    CustomToggleButton supplierTgBtn;   //使用状态
    @Bind(R.id.save_btn)
    Button saveBtn;
    @Bind(R.id.save_and_add_btn)
    Button saveAndAddBtn;
    @Bind(R.id.actionbar_title)
    TextView actionbarTitle;
    @Bind(R.id.disable_tip_tv)
    TextView disableTipTv;
    /**
     * Visible only in edit mode. onToggle reads this visibility to decide whether the disable tip
     * may appear.
     */
    @Bind(R.id.enable_ll)
    RelativeLayout enableLl;
    @Bind(R.id.delete_btn)
    Button deleteBtn;

    /**
     * True when the intent carries a "supplierId" extra. It selects the update call, hides
     * save-and-add and shows delete.
     */
    private boolean isEditMode;
    private boolean comeFromList;   //从供应商列表过来
    private boolean comeFromGoodsInOrder; //从货品选择供应商过来

    /**
     * The region fields hold the current selection. loadSupplier, onActivityResult and the town
     * picker write them; buildAddress reads them, and cityClickListener hands them back to
     * CitySelect. provinceCode 0 means no region was chosen, and saveSupplier then sends
     * addressesJson instead of an address array.
     */
    protected String province = "";
    protected int provinceCode = 0;
    protected String city = "";
    protected int cityCode = 0;
    protected String county = "";
    protected int countyCode = 0;
    protected String town = "";
    protected int townCode = 0;
    /**
     * Maps a row's position in the most recent wheelcity query to that row's regionid, so a
     * position returned by the town picker can be turned into a code. Each query overwrites keys
     * from 0 upward and never removes keys.
     */
    protected Map<Integer, Integer> townCodes = new HashMap<Integer, Integer>();
    /**
     * Set from the intent in edit mode. After an add from the goods flow it holds the new id
     * returned by the server, so it can be passed back to the caller.
     */
    private String supplierId;
    /**
     * The fixed address value sent when provinceCode is 0.
     */
    private String addressesJson = "[]";
    /**
     * Shared between the background work and onPostExecute. Non-empty means the last load or save
     * failed, and it is reset to null once shown so the next attempt starts clean.
     */
    private String errorMessage;
    private CommonDialogFullScreen deleteConfirmDialog;
    private ArrayList<String> townList = new ArrayList<String>();
    /**
     * Town names from the last query. It is a single empty string when the area has no towns, and
     * saveSupplier uses that case to allow an empty town.
     */
    protected String[] zhenNames;
    private final int initialFlag = 1;
    /**
     * Taken from the loaded supplier. In edit mode buildAddress puts it in the address object, so
     * the saved address carries the loaded id.
     */
    private String addressId;
    /**
     * The loaded supplier's user id. It is sent back with every update.
     */
    private String userId;

    /**
     * Both are replaced with new objects on each buildAddress call.
     */
    private JSONArray addressArray = new JSONArray();
    private JSONObject addressObject = new JSONObject();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind so the ids resolve, and the listeners
        // are wired before initInjector may start loadSupplier.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplieradd);
        ButterKnife.bind(this);
        // The name suggests a dialog, but this call only attaches the focus, click and toggle
        // listeners; no dialog is shown.
        showUpdateDialogIfNeeded();
        initInjector();

        // This is the same view as addBytongxunBtn, looked up again by id.
        Button mapButton= (Button) this.findViewById(R.id.add_bytongxun_btn);
        Drawable drawable= getResources().getDrawable(R.drawable.tongxunludaoru);
        // The icon is 48/750 of the measured screen width on each side. For example, a width of
        // 1080 gives 1080*48/750 = 69 px after integer division.
        drawable.setBounds(0, 0, AppState.measureWidth * 48 / 750, AppState.measureWidth * 48 / 750);
        LinearLayout.LayoutParams para;
        LinearLayout linearLayout=(LinearLayout)mapButton.getParent();

        // The button and its parent row each take a quarter of the screen width, for example 270
        // px at 1080, and the row centres its content vertically.
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(AppState.measureWidth / 4, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        para= new LinearLayout.LayoutParams(AppState.measureWidth/4,ViewGroup.LayoutParams.WRAP_CONTENT);
        mapButton.setLayoutParams(para);
        mapButton.setCompoundDrawablePadding(20);
        // The icon goes in the top slot, so it is drawn above the button text, with 20 px between
        // them.
        mapButton.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * 设置各控件的监听
     */
    private void showUpdateDialogIfNeeded() {

        // Gaining focus on these fields triggers the same action as a click, so the picker also
        // opens when focus arrives without a tap.
        cityselectTv.setOnFocusChangeListener(cityFocusListener);
        districtTv.setOnFocusChangeListener(districtFocusListener);

        //所在城市
        cityselectTv.setOnClickListener(cityClickListener);
        // The surrounding rows share the field listeners, so tapping anywhere in a row opens the
        // same picker.
        selectplaceLl.setOnClickListener(cityClickListener);
        //所在区划
        districtTv.setOnClickListener(districtClickListener);
        districtSelectLl.setOnClickListener(districtClickListener);

        //详细地址
        street1Tv.setOnFocusChangeListener(streetFocusListener);
        // The street field turns typing on or off depending on whether a city is chosen, both on
        // focus and on click.
        street1Tv.setOnClickListener(streetClickListener);

        // Each toggle change is reported to onToggle.
        supplierTgBtn.setListener(this);
        saveBtn.setOnClickListener(saveClickListener);
        saveAndAddBtn.setOnClickListener(saveAndAddClickListener);
        deleteBtn.setOnClickListener(deleteClickListener);
    }

    /**
     * 初始化，根据入口参数显示不同样式
     */
    private void initInjector() {
        // TYPE_NULL keeps the soft keyboard from opening, so these two fields change only through
        // the pickers.
        cityselectTv.setInputType(InputType.TYPE_NULL);
        districtTv.setInputType(InputType.TYPE_NULL);
        Intent intent = getIntent();
        // Edit mode depends on the extra's presence, not its value.
        isEditMode = intent.hasExtra("supplierId");
        comeFromList= intent.getBooleanExtra("comeFromList", false);
        // The key is all lower case here, unlike "comeFromList".
        comeFromGoodsInOrder = intent.getBooleanExtra("comefromgoodsinorder", false);
        if (isEditMode) {
            // Edit mode shows the status row and the delete button, and hides save-and-add.
            enableLl.setVisibility(View.VISIBLE);
            actionbarTitle.setText("编辑供应商");
            saveAndAddBtn.setVisibility(View.GONE);
            saveBtn.setTextColor(0xffffffff);
            deleteBtn.setVisibility(View.VISIBLE);

            // In edit mode delete and save share their LinearLayout row with weights 2 and 1.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 2);
            deleteBtn.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            saveBtn.setLayoutParams(layoutParams2);


            saveBtn.setBackgroundColor(getResources().getColor(R.color.the_theme_color));
            supplierId = intent.getStringExtra("supplierId");
            // The form fills in asynchronously, so its fields stay empty until the request
            // returns.
            loadSupplier();
        } else {
            deleteBtn.setVisibility(View.GONE);
        }

        // This is checked separately from edit mode, so save-and-add is also hidden when a new
        // supplier is added from the goods flow.
        if (comeFromGoodsInOrder) {
            saveAndAddBtn.setVisibility(View.GONE);
            saveBtn.setTextColor(0xffffffff);
            saveBtn.setBackgroundColor(getResources().getColor(R.color.the_theme_color));
        }
    }

    /**
     * 根据供应商id加载供应商
     */
    private void loadSupplier() {
        new DelayedLoadingTask(this) {

            @Override
            protected Object doInBackground(Object... params) {
                Object rs = null;
                JSONObject reqParam = null;
                try {
                    reqParam = new JSONObject();
                    reqParam.put("storeId", AppState.storeId);
                    reqParam.put("supplierId", supplierId);
                    rs = AppState.apiClient.call("user", "get-store-supplier-with-app", reqParam);
                } catch (Exception e) {
                    // The raw exception message is mapped to readable text. The generic
                    // "DEFAULT_MES" answer is replaced with a load-specific message.
                    errorMessage = ToastUtil.getErrorMessage(e.getMessage(), SupplierAddActivity.this);
                    if (!TextUtils.isEmpty(errorMessage) && errorMessage.equals("DEFAULT_MES")) {
                        errorMessage = "获取供应商信息失败";
                    }
                }
                return rs;
            }

            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);
                // On failure the form stays as it was and the error is cleared after it is shown.
                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtil.showToast(SupplierAddActivity.this, errorMessage);
                    errorMessage = null;
                } else {
                    try {
                        // The result is read through toString as a JSON object holding the
                        // supplier's fields.
                        JSONObject jsonObj = new JSONObject(result.toString());
                        userId = jsonObj.getString("userId");
                        nameTv.setText(jsonObj.getString("supplierName"));
                        contactName.setText(jsonObj.getString("storeUserName"));
                        telphoneTv.setText(jsonObj.getString("screenName"));
                        // Address keys are read only when province is not JSON null. Otherwise the
                        // region fields keep their defaults, and provinceCode 0 then sends
                        // addressesJson on save.
                        if (!jsonObj.isNull("province")) {

                            // Province, city and county are joined with no separator, the same
                            // shape of display text that the city picker returns as "result".
                            cityselectTv.setText(jsonObj.getString("province") + jsonObj.getString("city") + jsonObj.getString("county"));
                            addressId = jsonObj.getString("addressId");
                            districtTv.setText(jsonObj.getString("town"));
                            street1Tv.setText(jsonObj.getString("street1"));
                            province = jsonObj.getString("province");
                            provinceCode = jsonObj.getInt("provinceCode");
                            city = jsonObj.getString("city");
                            cityCode = jsonObj.getInt("cityCode");
                            county = jsonObj.getString("county");
                            countyCode = jsonObj.getInt("countyCode");
                            town = jsonObj.getString("town");
                            townCode = jsonObj.getInt("townCode");
                        }
                        commentsTv.setText(jsonObj.getString("note"));
                        // Exactly "1" checks the toggle; any other status leaves it unchecked.
                        supplierTgBtn.setChecked(jsonObj.getString("status").equals("1") ? true : false);


                    } catch (JSONException e) {
                        // A missing key stops parsing at that point; fields set before it keep
                        // their values.
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    /**
     * 处理页面返回值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns without data, such as a cancelled picker, change nothing.
        if (data != null) {
            if (requestCode == 1) {
                String result = data.getExtras().getString("result");
                boolean tag = true;
                //判断省市区号是否被更改
                if (data.getExtras().getInt("CurrentProviceNameId") != provinceCode || data.getExtras().getInt("CurrentCityNameId") != cityCode
                        || data.getExtras().getInt("CurrentDistrictId") != countyCode) {
                    tag = false;

                }

                cityselectTv.setText(result);
                province = data.getExtras().getString("CurrentProviceName");
                provinceCode = data.getExtras().getInt("CurrentProviceNameId");
                city = data.getExtras().getString("CurrentCityName");
                cityCode = data.getExtras().getInt("CurrentCityNameId");
                county = data.getExtras().getString("CurrentDistrictName");
                countyCode = data.getExtras().getInt("CurrentDistrictId");


                // The town list is rebuilt for the newly chosen area before the town field is set.
                townList = new ArrayList<String>();
                // Reads the local wheelcity table, taking column 0 of each row as the region code
                // and column 2 as the name.
                SQLiteDatabase db = openOrCreateDatabase("torravelTest", Context.MODE_PRIVATE, null);
                Cursor cursor = null;
                // countyCode 0 means the selection has no county level, so towns are searched
                // directly under the city code.
                if (countyCode == 0) {

                    // In LIKE each '_' matches exactly one character, so this matches ids made of
                    // the city code plus five more characters. For example, cityCode 1234 matches
                    // any nine-character regionid starting with 1234.
                    cursor = db.rawQuery("select * from wheelcity where regionid like '" + cityCode + "_____'", null);
                    int yy = 0;
                    while (cursor.moveToNext()) {
                        townList.add(cursor.getString(2));
                        townCodes.put(yy, cursor.getInt(0));
                        yy++;
                    }
                } else {

                    // Matches the county code plus exactly three characters. For example,
                    // countyCode 123456 matches nine-character ids such as 123456001.
                    cursor = db.rawQuery("select * from wheelcity where regionid like '" + countyCode + "___'", null);
                    int yy = 0;
                    while (cursor.moveToNext()) {
                        townList.add(cursor.getString(2));
                        townCodes.put(yy, cursor.getInt(0));
                        yy++;
                    }

                }
                // Cursor and database are closed before the results are used, since only townList
                // and townCodes are needed afterwards.
                cursor.close();
                db.close();

                // The names are copied into an array because the town picker receives them as a
                // String[] extra.
                zhenNames = new String[townList.size()];


                for (int i = 0; i < townList.size(); i++) {
                    zhenNames[i] = townList.get(i);
                }
                // No towns: a one-item placeholder array, "无" as the display text and code 0,
                // which saveSupplier accepts without asking for a town.
                if (townList.size() == 0) {
                    zhenNames = new String[]{""};
                    districtTv.setText("无");
                    town = "无";
                    townCode = 0;
                } else {
                    // The picker's town is kept only when one was returned and the area is
                    // unchanged; otherwise the first town of the new list is used.
                    if (!data.hasExtra("CurrentZhenName") || !tag) {
                        town = zhenNames[0];

                        districtTv.setText(zhenNames[0]);
                        // Rows are numbered from 0 as they are read, so key 0 holds the first
                        // row's regionid.
                        townCode = townCodes.get(0);
                    } else {
                        town = data.getExtras().getString("CurrentZhenName");

                        districtTv.setText(data.getExtras().getString("CurrentZhenName"));
                        townCode = data.getExtras().getInt("CurrentZhenNameId");
                    }
                }

            } else if (requestCode == 2) {
                // Request 2 is the town picker, which returns the chosen name and its position in
                // the list it was given.
                town = data.getExtras().getString("result");

                districtTv.setText(town);
                // The position indexes townCodes from the query that districtClickListener just
                // ran. For example, position 2 gives the third row's regionid; a missing position
                // reads as 0 through Bundle.getInt, which gives the first row.
                townCode = townCodes.get(data.getExtras().getInt("CurrentZhenNamenum"));
            } else if (requestCode == 3) {
                // Request 3 is the contacts picker, which fills both the contact name and the
                // phone.
                contactName.setText(data.getExtras().getString("username"));
                telphoneTv.setText(data.getExtras().getString("telphone"));
            }
        }
    }

    /**
     * 从通讯录导入
     */
    public void addbytongxun(View view) {
        // Opens the contact list in single-contact mode (isgroup false); the choice comes back
        // through onActivityResult as request 3.
        Intent intent = new Intent(this, CustomerTongXunListActivity.class);
        intent.putExtra("isgroup", false);
        startActivityForResult(intent, 3);
    }

    /**
     * 显示删除对话框
     */
    private void showDeleteDialog() {
        // The dialog is built once and reused. Its listener code 1 routes the OK button to
        // deleteSupplier through commonDialogBtnOkListener.
        if (deleteConfirmDialog == null) {
            deleteConfirmDialog = new CommonDialogFullScreen();
            deleteConfirmDialog.setMessage("删除将导致相关单据无法撤销！如有测试数据，请先撤销相关单据，再进行删除操作！\n确定删除该供应商吗？");
            deleteConfirmDialog.setOnDialogButtonListener(this, 1);
        }
        DialogUtils.showFragmentDialog(getSupportFragmentManager(), deleteConfirmDialog, CommonDialog.TAG);
    }

    /**
     * 删除供应商
     */
    private void deleteSupplier() {
        // Sends the current user and store with the supplier as operandId. Success needs
        // checkResponse to pass and the body to contain "SUCCESS"; the screen then returns
        // issuccess=true with RESULT_OK and closes. Every callback path hides the loading
        // indicator.
        showLoading2();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", AppState.userId);
        params.put("storeId", AppState.storeId);
        params.put("operandId", supplierId);
        ApiClient.sendRequest("user", "delete-customer-supplier", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    // 校验json字符串是否有异常
                    ApiException.checkResponse(result, context);

                    if (result.contains("SUCCESS")) {
                        ToastUtil.showToast(context, "供应商已删除");
                        Intent intent = new Intent();
                        intent.putExtra("issuccess", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtil.showToast(context, "删除失败");
                    }
                    hideLoading2();
                } catch (ApiException e) {
                    ToastUtil.showToast(context, e.getMessage());
                    hideLoading2();
                } catch (Exception e) {
                    hideLoading2();
                    String error = e.getMessage();
                    error = ToastUtil.getErrorMessage(error, context, "删除失败");
                    ToastUtil.showToast(context, error);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                error = ToastUtil.getErrorMessage(error, context, "删除失败");
                ToastUtil.showToast(context, error);
                hideLoading2();
            }
        });
    }


    /**
     * 保存供应商
     */
    private void saveSupplier() {
        try {
            // Runs on the background task's thread. Checks go in order: name, contact, phone, then
            // address. The first failure sets errorMessage and returns before any request is
            // built.
            String name = nameTv.getText().toString();
            // Empty and whitespace-only input get different messages; for example "  " passes the
            // first check and fails the trim check.
            if (name.equals("")) {
                errorMessage = "请输入供应商名称";
                return;
            } else if (name.trim().equals("")) {
                errorMessage = "供应商名称不能为空";
                return;
            }
            String contactName_ = contactName.getText().toString();
            if (contactName_.equals("")) {
                errorMessage = "请填写或选择联系人";
                return;
            } else if (contactName_.trim().equals("")) {
                errorMessage = "联系人名称不能为空";
                return;
            }
            if (telphoneTv.getText().toString().equals("")) {
                errorMessage = "请输入手机号";
                return;
            } else if (!MoneyFormatter.isMobileNumber(telphoneTv.getText().toString())) {
                errorMessage = "请输入正确的手机号";
                return;
            }
            // Address checks apply only when at least one of the three address fields has text;
            // all three empty skips them.
            if (!cityselectTv.getText().toString().equals("") || !districtTv.getText().toString().equals("") || !street1Tv.getText().toString().equals("")) {
                if (cityselectTv.getText().toString().equals("")) {
                    errorMessage = "请选择城市";
                    return;
                }
                if (districtTv.getText().toString().equals("")) {
                    // An empty town is rejected only when the last query found real towns. Both
                    // the placeholder {""} and a null zhenNames, when no query has run, let it
                    // pass.
                    if (zhenNames != null && !zhenNames[0].equals("")) {
                        errorMessage = "请选择乡镇";
                        return;
                    }
                }

                // The limit counts String.length characters, so 51 characters fail.
                if (street1Tv.getText().toString().length() > 50) {
                    errorMessage = "详细地址不能超过50字";
                    return;
                }
            }

            // The address array is rebuilt from the region fields before the request object is
            // assembled.
            buildAddress();

            JSONObject object = new JSONObject();
            // Request mapping: companyId comes from the token, screenName is the phone, name is
            // the contact person, and membershipNumber carries the supplier name.
            object.put("companyId", AppState.token);
            object.put("storeId", AppState.storeId);
            object.put("screenName", telphoneTv.getText().toString());
            object.put("name", contactName.getText().toString());
            object.put("remark", "");
            object.put("membershipNumber", nameTv.getText().toString());
            // provinceCode 0 sends the fixed string "[]"; any chosen province sends the
            // one-element array built above.
            if (provinceCode == 0) {
                // 未选择省份时使用默认地址值
                object.put("addresses", addressesJson);
            } else {
                object.put("addresses", addressArray);
            }
            object.put("comments", commentsTv.getText().toString());
            // Status is 1 when the toggle's left side is checked, otherwise 0.
            object.put("status", supplierTgBtn.isLeftChecked() ? 1 : 0);
            object.put("appId", AppState.userId);
            // Updates send the supplier id and the loaded userId. The response is not read, so
            // only an exception from the call marks the save as failed.
            if (isEditMode) {
                object.put("supplierId", supplierId);
                object.put("userId",userId);
                AppState.apiClient.call("user", "update-supplier-with-app", object);

            } else {
                object.put("serviceContext", "{}");
                Object result = AppState.apiClient.call("user", "add-supplier-with-app", object);
                // Only the goods flow needs the new id, which the save listener later returns to
                // the caller.
                if (comeFromGoodsInOrder) {
                    supplierId = new JSONObject(result.toString()).getString("supplierId");
                }
            }
        } catch (Exception e) {
            // One specific server exception text is mapped to a "user already exists" message. All
            // other errors go through getErrorMessage with "添加失败" as the default.
            if (e.getMessage() != null && e.getMessage().contains("me.torravel.portal.kernel.search.SearchException: me.torravel.portal.NoSuchOrganizationExceptio")) {
                errorMessage = "用户已存在，请使用其他手机号";
            } else {
                errorMessage = ToastUtil.getErrorMessage(e.getMessage(), context, "添加失败");
            }
        }
    }

    /**
     * 创建城市json
     */
    private void buildAddress() {
        try {
            // A fresh array with a single object is built on every save, so repeated saves do not
            // pile up addresses.
            addressArray = new JSONArray();
            addressObject = new JSONObject();
            // addressId is sent only when editing a supplier that already had an address.
            if (isEditMode && addressId != null) {
                addressObject.put("addressId", addressId);
            }
            addressObject.put("provinceCode", provinceCode);
            addressObject.put("province", province);
            addressObject.put("cityCode", cityCode);
            addressObject.put("city", city);
            addressObject.put("countyCode", countyCode);
            addressObject.put("county", county);
            addressObject.put("townCode", townCode);
            // An empty town is stored back into the field as "无" as well as being sent that way.
            if (town.equals("")) {
                town = "无";
            }
            addressObject.put("town", town);
            if (TextUtils.isEmpty(street1Tv.getText().toString())) {
                // Putting null into an Android JSONObject removes the key, so an empty street is
                // left out of the object.
                addressObject.put("street1", null);
            } else
                addressObject.put("street1", street1Tv.getText().toString());
            addressArray.put(addressObject);

        } catch (JSONException e) {
            errorMessage = "城市转JSON串失败";
        }
    }

    /**
     * 清空输入内容
     */
    private void clearForm() {
        // clearForm also resets the province, city, county and town values and codes, so a
        // following save without a new pick sends no address.
        province = "";
        provinceCode = 0;
        city = "";
        cityCode = 0;
        county = "";
        countyCode = 0;
        town = "";
        townCode = 0;
        // The toggle returns to checked for the next entry. zhenNames and townCodes are left as
        // they were.
        supplierTgBtn.setChecked(true);
        contactName.setText("");
        commentsTv.setText("");
        nameTv.setText("");
        telphoneTv.setText("");
        cityselectTv.setText("");
        districtTv.setText("");
        street1Tv.setText("");
    }

    @Override
    public void onBackPressed() {
        // Closes without setting a result.
        finish();
    }

    /**
     * 返回按钮
     */
    public void supplieraddbtnback(View view) {
        // The on-screen back button goes through the same path as the system back key.
        onBackPressed();
    }

    @Override
    public void onToggle(boolean leftIsChecked) {
        // The tip appears only when the toggle moves to the right side while the status row is
        // visible, which happens only in edit mode.
        if (!leftIsChecked && enableLl.getVisibility() == View.VISIBLE) {
            disableTipTv.setVisibility(View.VISIBLE);
        } else {
            disableTipTv.setVisibility(View.GONE);
        }
    }


    @Override
    public void commonDialogBtnOkListener(int requestCode, int intoData) {
        // Only dialog code 1, the delete confirmation, is handled, and intoData is not read.
        switch (requestCode) {
            case 1:
                deleteSupplier();
        }
    }

    /**
     * Cancelling the delete confirmation needs no action here.
     */
    @Override
    public void commonDialogBtnCancelListener(int requestCode, int intoData) {

    }

    private View.OnFocusChangeListener streetFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus)
                street1Tv.performClick();
        }
    };

    private View.OnFocusChangeListener cityFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus)
                cityselectTv.performClick();
        }
    };

    private View.OnFocusChangeListener districtFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus)
                districtTv.performClick();
        }
    };

    private View.OnClickListener cityClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The current selection is passed to CitySelect only once a province is set, and the
            // result returns as request 1.
            Intent intent = new Intent(SupplierAddActivity.this,
                    CitySelect.class);
            if (provinceCode != 0) {
                intent.putExtra("CurrentProviceName", province);
                intent.putExtra("CurrentProviceNameId", provinceCode);
                intent.putExtra("CurrentCityName", city);
                intent.putExtra("CurrentCityNameId", cityCode);
                intent.putExtra("CurrentDistrictName", county);
                intent.putExtra("CurrentDistrictId", countyCode);
                intent.putExtra("CurrentZhenName", town);
                intent.putExtra("CurrentZhenNameId", townCode);
            }
            startActivityForResult(intent, 1);
        }
    };

    private View.OnClickListener districtClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Towns are looked up only after a region is chosen, because the query is keyed on
            // cityCode or countyCode.
            if (TextUtils.isEmpty(cityselectTv.getText().toString())) {
                ToastUtil.showToast(context, "请先选择地区");
                return;
            }
            // The same query as in onActivityResult runs again, so townCodes matches the positions
            // the picker will return.
            townList = new ArrayList<String>();
            SQLiteDatabase db = openOrCreateDatabase("torravelTest", Context.MODE_PRIVATE, null);
            Cursor cursor = null;
            if (countyCode == 0) {

                cursor = db.rawQuery("select * from wheelcity where regionid like '" + cityCode + "_____'", null);
                int y = 0;
                while (cursor.moveToNext()) {
                    townList.add(cursor.getString(2));
                    townCodes.put(y, cursor.getInt(0));
                    y++;
                }
            } else {
                cursor = db.rawQuery("select * from wheelcity where regionid like '" + countyCode + "___'", null);
                int y = 0;
                while (cursor.moveToNext()) {
                    townList.add(cursor.getString(2));
                    townCodes.put(y, cursor.getInt(0));
                    y++;
                }

            }
            cursor.close();
            db.close();
            zhenNames = new String[townList.size()];
            for (int i = 0; i < townList.size(); i++) {
                zhenNames[i] = townList.get(i);
            }
            // When the area has no towns, "无" is shown and the picker is not opened.
            if (townList.size() == 0) {
                zhenNames = new String[]{""};
                districtTv.setText("无");
                town = "无";
            } else {
                // The picker receives the town names and the current town, and its answer comes
                // back as request 2.
                Intent intent = new Intent(SupplierAddActivity.this, City_ZhenSelect.class);
                intent.putExtra("zhenDatas", zhenNames);
                intent.putExtra("CurrentZhenName", town);
                startActivityForResult(intent, 2);
            }
        }
    };

    private View.OnClickListener streetClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Typing in the street field is blocked, through TYPE_NULL, until a city has been
            // chosen.
            if (cityselectTv.getText().toString().equals("")) {
                street1Tv.setInputType(InputType.TYPE_NULL);
                ToastUtil.showToast(context, "请先选择省市，再填写详细地址");
            } else {
                street1Tv.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener supplierCheckedListener= new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            supplierTgBtn.setChecked(isChecked);
        }
    };

    private View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            new DelayedLoadingTask(SupplierAddActivity.this) {
                @Override
                protected Object doInBackground(Object... params) {
                    // saveSupplier is called here because it makes a blocking network call;
                    // onPostExecute then reads errorMessage to tell success from failure.
                    saveSupplier();
                    return null;
                }

                @Override
                protected void onPostExecute(Object result) {
                    super.onPostExecute(result);
                    if (!TextUtils.isEmpty(errorMessage)) {
                        ToastUtil.showToast(SupplierAddActivity.this, errorMessage);
                        errorMessage = null;
                    } else {
                        // Every success branch ends in finish. An edit returns issuccess=true with
                        // RESULT_OK.
                        if (isEditMode) {
                            Intent intent = new Intent();
                            intent.putExtra("issuccess", true);
                            setResult(RESULT_OK, intent);
                            ToastUtil.showToast(SupplierAddActivity.this, "保存成功");
                        } else {
                            //不是从供应商列表进入时，添加后跳转到列表界面
                            if (!comeFromList) {
                                Intent intentBack = new Intent(SupplierAddActivity.this,SupplierListActivity.class);
                                startActivity(intentBack);
                                ToastUtil.showToast(SupplierAddActivity.this, "添加成功");
                            } else {
                                //货品添加页面传过来
                                if (comeFromGoodsInOrder) {
                                    Intent intent = new Intent();
                                    // The supplier name is returned under the key "storeUserName".
                                    intent.putExtra("storeUserName", nameTv.getText().toString());
                                    intent.putExtra("supplierId", supplierId);
                                    setResult(RESULT_OK, intent);
                                } else {
                                    setResult(RESULT_OK, new Intent());
                                }
                            }
                        }
                        finish();
                    }
                }
            }.execute();

        }
    };

    private View.OnClickListener saveAndAddClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            new DelayedLoadingTask(SupplierAddActivity.this) {
                @Override
                protected Object doInBackground(Object... params) {
                    // Same save as the plain save button. This button is hidden in edit mode and
                    // in the goods flow, so it only ever adds a new supplier.
                    saveSupplier();
                    return null;
                }

                @Override
                protected void onPostExecute(Object result) {
                    super.onPostExecute(result);
                    if (!TextUtils.isEmpty(errorMessage)) {
                        ToastUtil.showToast(SupplierAddActivity.this, errorMessage);
                        errorMessage = null;
                    } else {
                        ToastUtil.showToast(SupplierAddActivity.this, "添加成功");
                        // On success the screen stays open and the form is cleared for the next
                        // supplier; no result is set.
                        clearForm();
                    }
                }
            }.execute();
        }
    };

    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Deleting always goes through the confirmation dialog first.
            showDeleteDialog();
        }
    };


}

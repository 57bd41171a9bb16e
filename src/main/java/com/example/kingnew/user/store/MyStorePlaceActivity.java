/*
 * Lets the user create a store or edit an existing one: its name, contact info, and an address
 * built from a province/city/county chosen in CitySelect, a town chosen in City_ZhenSelect, and a
 * street line. onCreate binds the views, wires the listeners, then fills the form either from the
 * intent's "isEdit"/"selectBean" extras or from AppState. The chosen region lives in the name/code
 * fields, which onActivityResult overwrites. Town lists come from a local SQLite table, and
 * zhenCodeMap links each list position to its region code. On confirm, saveStore validates the
 * form, buildAddressJson packs the fields into a one-element array, and createStore or updateStore
 * posts it; an update of the current store also refreshes AppState.
 */
package com.example.kingnew.user.store;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.javabean.UserLoginBean;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ChineseTextUtil;
import com.example.kingnew.util.FormatUtil.TextViewUtil;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.timearea.CitySelect;
import com.example.kingnew.util.timearea.City_ZhenSelect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single click handler serves the buttons, the selection rows and their text fields, choosing
 * the action by view id.
 */
public class MyStorePlaceActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.store_name_tv)
    EditText storeNameTv;
    @Bind(R.id.city_name_tv)
    TextView cityNameTv;
    @Bind(R.id.district_name_tv)
    EditText districtNameTv;
    @Bind(R.id.street1_name_tv)
    EditText street1NameTv;
    @Bind(R.id.confirm_btn)
    Button confirmBtn;

    @Bind(R.id.contact_info_tv)
    EditText contactInfoTv;
    @Bind(R.id.select_place_ll)
    LinearLayout selectPlaceLl;
    @Bind(R.id.select_district_ll)
    LinearLayout selectDistrictLl;
    @Bind(R.id.actionbar_title)
    TextView actionbarTitle;

    /**
     * Request codes that let onActivityResult tell the region picker's result from the town
     * picker's result.
     */
    private final int cityRequestCode = 0x1;
    private final int zhenRequestCode = 0x2;

    /**
     * Region selection state as name/code pairs, where code 0 means not chosen. openCitySelect
     * sends the current selection only when provinceCode is nonzero, and countyCode 0 makes the
     * town query match by city code instead.
     */
    protected String provinceName = "";
    protected int provinceCode = 0;
    protected String cityName = "";
    protected int cityCode = 0;
    protected String countyName = "";
    protected int countyCode = 0;
    protected String townName = "";//这个可以是空
    protected int townCode = 0;

    /**
     * Starts as "0" for a new address. Edit mode replaces it with the store's address id when the
     * store has a custom address, and a successful update of the current store replaces it with
     * the id the server returns.
     */
    private String addressId = "0";

    /**
     * Town names in the order of the latest query, or a single empty string when the query found
     * none; saveStore reads element 0 to decide whether a town must be chosen.
     */
    protected String[] districtNames;
    /**
     * Maps a list position to the regionid from column 0 of the same row. Each query writes keys
     * 0..n-1 into this same map, which is never replaced.
     */
    protected Map<Integer, Integer> zhenCodeMap = new HashMap<Integer, Integer>();

    /**
     * Rebuilt from scratch by buildAddressJson before every save, so it holds exactly one address
     * object.
     */
    private JSONArray addressesJson = new JSONArray();//保存地址用
    private JSONObject addressJson = new JSONObject();
    private ArrayList<String> zhenNames = new ArrayList<String>();

    /**
     * The bean being edited, or AppState.currentStore when creating; updateStore writes the new
     * address into it when storeId matches AppState.storeId.
     */
    private UserLoginBean.StoresBean store;
    private String storeId = "";
    private boolean editMode = false;

    /**
     * Views must be bound before initListeners and showUpdateDialogIfNeeded run, since both touch
     * the bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mynongziplace);
        ButterKnife.bind(this);
        initListeners();
        showUpdateDialogIfNeeded();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.confirm_btn:
                saveStore();
                break;
            case R.id.select_place_ll://省市区
            case R.id.city_name_tv:
                openCitySelect();
                break;
            case R.id.select_district_ll:
            case R.id.district_name_tv:
                openDistrictSelect();
                break;
        }
    }

    /**
     * A result with no Intent is ignored, and resultCode is never checked, so any result that
     * carries data is applied.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            if (requestCode == cityRequestCode) {
                String result = data.getExtras().getString("result");
                cityNameTv.setText(result);
                // Computed before the fields are overwritten: true only when the picker returned
                // the same province, city and county codes that were held before. For example, if
                // county 123 is held and the picker returns 123 again, the echoed town is kept; if
                // it returns 456, the first town of the new list is chosen.
                boolean id = data.getExtras().getInt("CurrentProviceNameId") == provinceCode
                        && data.getExtras().getInt("CurrentCityNameId") == cityCode
                        && data.getExtras().getInt("CurrentDistrictId") == countyCode;
                provinceName = data.getExtras().getString("CurrentProviceName");
                provinceCode = data.getExtras().getInt("CurrentProviceNameId");

                cityName = data.getExtras().getString("CurrentCityName");
                cityCode = data.getExtras().getInt("CurrentCityNameId");

                countyName = data.getExtras().getString("CurrentDistrictName");
                countyCode =  data.getExtras().getInt("CurrentDistrictId");
                zhenNames = new ArrayList<String>();
                // Reads the region table from the local "torravelTest" database; the same query
                // runs again in openDistrictSelect, so both must change together.
                SQLiteDatabase wheel = this.context.openOrCreateDatabase("torravelTest", SQLiteDatabase.OPEN_READWRITE, null);
                Cursor cursor;

                // In LIKE, each "_" matches exactly one character. With cityCode 12 the pattern
                // '12_____' matches a regionid such as 1234567, but not 123 or 12345678. With
                // countyCode 123, '123___' matches 123001.
                if (countyCode == 0) {// 未选区县时按城市编码查询乡镇
                    cursor = wheel.rawQuery("select * from wheelcity where regionid like '" + cityCode + "_____'", null);
                    int i = 0;
                    // Column 2 supplies the displayed name and column 0 the code; the shared index
                    // i keeps zhenNames and zhenCodeMap aligned.
                    while (cursor.moveToNext()) {
                        zhenNames.add(cursor.getString(2));
                        zhenCodeMap.put(i, cursor.getInt(0));
                        i++;
                    }
                } else {
                    cursor = wheel.rawQuery("select * from wheelcity where regionid like '" + countyCode + "___'", null);
                    int i = 0;
                    while (cursor.moveToNext()) {
                        zhenNames.add(cursor.getString(2));
                        zhenCodeMap.put(i, cursor.getInt(0));
                        i++;
                    }
                }
                cursor.close();
                wheel.close();

                // Copied into an array because that is the form sent to City_ZhenSelect as the
                // "zhenDatas" extra.
                districtNames = new String[zhenNames.size()];
                for (int i = 0; i < zhenNames.size(); i++) {
                    districtNames[i] = zhenNames.get(i);
                }
                // When a region has no towns, a single empty entry stands in so districtNames[0]
                // can be read, and "无" is shown and stored as the town name. townCode is reset
                // to 0 here.
                if (zhenNames.size() == 0) {
                    districtNames = new String[1];
                    districtNames[0] = "";
                    districtNameTv.setText("无");
                    townName = "无";
                    townCode = 0;
                } else {
                    // Falls back to the first town when the picker did not echo a previous town or
                    // when the region changed.
                    if (!data.hasExtra("CurrentZhenName") || !id) {// 没有之前的镇或地区已改变时默认选第一个
                        townName = districtNames[0];
                        districtNameTv.setText(districtNames[0]);
                        townCode =  zhenCodeMap.get(0);
                    } else {// 回显之前的镇
                        townName = data.getExtras().getString("CurrentZhenName");
                        districtNameTv.setText(data.getExtras().getString("CurrentZhenName"));
                        townCode = data.getExtras().getInt("CurrentZhenNameId");
                    }
                }
            } else if (requestCode == zhenRequestCode) {
                // The picker returns the chosen name and its position, "CurrentZhenNamenum". The
                // position is looked up in zhenCodeMap, which only gives the right code while the
                // map still matches the list that openDistrictSelect sent.
                townName = data.getExtras().getString("result");
                districtNameTv.setText(townName);
                townCode = zhenCodeMap.get(data.getExtras().getInt("CurrentZhenNamenum"));
            }
        }
    }

    /**
     * Finishes without calling setResult, so the caller receives RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * In edit mode the address fields load only when ChineseTextUtil.hasCustomAddress accepts the
     * store; otherwise addressId stays "0" and every code stays 0. In create mode the store and
     * storeId come from AppState.
     */
    private void showUpdateDialogIfNeeded() {
        // load bean and display on UI
        editMode = getIntent().getBooleanExtra("isEdit", false);
        if (editMode) {//编辑实体店
            this.store = (UserLoginBean.StoresBean) getIntent().getSerializableExtra("selectBean");
            storeId = this.store.getStoreId();
            actionbarTitle.setText("编辑店铺");
            if (!TextUtils.isEmpty(this.store.getName())) {
                storeNameTv.setText(this.store.getName());
            }

            if (!TextUtils.isEmpty(this.store.getContactInfo())) {
                TextViewUtil.setText(contactInfoTv, this.store.getContactInfo());
            }
            if (ChineseTextUtil.hasCustomAddress(this.store)) {
                addressId = this.store.getAddressId();
                provinceName = this.store.getProvince();
                provinceCode = this.store.getProvinceCode();
                cityName = this.store.getCity();
                cityCode = this.store.getCityCode();
                countyName = this.store.getCounty();
                countyCode = this.store.getCountyCode();
                townName = this.store.getTown();
                townCode = this.store.getTownCode();
                if (!TextUtils.isEmpty(provinceName)) {
                    // The three region names are joined with no separator, e.g. "A" + "B" + "C"
                    // shows "ABC", and only when a province is present.
                    cityNameTv.setText(provinceName + cityName + countyName);
                }
                if (!TextUtils.isEmpty(townName)) {
                    districtNameTv.setText(townName);
                }
                if (!TextUtils.isEmpty(this.store.getStreet1())) {
                    TextViewUtil.setText(street1NameTv, this.store.getStreet1());
                }
            }
        } else {//新增实体店
            this.store = AppState.currentStore;
            storeId = AppState.storeId;
            actionbarTitle.setText("新增店铺");
        }
    }

    /**
     * The focus listeners let keyboard focus on either text field open its picker the same way a
     * tap does.
     */
    private void initListeners() {
        backBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        cityNameTv.setOnFocusChangeListener(cityFocusListener);
        districtNameTv.setOnFocusChangeListener(districtFocusListener);
        cityNameTv.setOnClickListener(this);
        selectPlaceLl.setOnClickListener(this);
        districtNameTv.setOnClickListener(this);
        selectDistrictLl.setOnClickListener(this);

    }

    /**
     * Turns gaining focus into a click, which routes through onClick to openCitySelect.
     */
    private View.OnFocusChangeListener cityFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                cityNameTv.performClick();
            }
        }
    };
    private View.OnFocusChangeListener districtFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                districtNameTv.performClick();
            }
        }
    };

    /**
     * Sends the held selection so the picker can preselect it; with provinceCode 0 no extras are
     * sent.
     */
    private void openCitySelect() {
        Intent intent = new Intent(context, CitySelect.class);
        if (provinceCode != 0) {
            intent.putExtra("CurrentProviceName", provinceName);
            intent.putExtra("CurrentProviceNameId", provinceCode);
            intent.putExtra("CurrentCityName", cityName);
            intent.putExtra("CurrentCityNameId", cityCode);
            intent.putExtra("CurrentDistrictName", countyName);
            intent.putExtra("CurrentDistrictId", countyCode);
            intent.putExtra("CurrentZhenName", townName);
            intent.putExtra("CurrentZhenNameId", townCode);
        }
        startActivityForResult(intent, cityRequestCode);
    }

    /**
     * Requires a region to be shown first, then reruns the same town query as onActivityResult to
     * refresh zhenNames, zhenCodeMap and districtNames before picking.
     */
    private void openDistrictSelect() {
        if(TextUtils.isEmpty(cityNameTv.getText().toString())){
            ToastUtil.showToast(context,"请先选择地区");
            return;
        }
        zhenNames = new ArrayList<String>();
        SQLiteDatabase wheel = this.context.openOrCreateDatabase("torravelTest", SQLiteDatabase.OPEN_READWRITE, null);
        Cursor cursor;
        if (countyCode == 0) {// 未选区县时按城市编码查询乡镇
            cursor = wheel.rawQuery("select * from wheelcity where regionid like '" + cityCode + "_____'", null);
            int i = 0;
            while (cursor.moveToNext()) {
                zhenNames.add(cursor.getString(2));
                zhenCodeMap.put(i, cursor.getInt(0));
                i++;
            }
        } else {
            cursor = wheel.rawQuery("select * from wheelcity where regionid like '" + countyCode + "___'", null);
            int i = 0;
            while (cursor.moveToNext()) {
                zhenNames.add(cursor.getString(2));
                zhenCodeMap.put(i, cursor.getInt(0));
                i++;
            }
        }
        cursor.close();
        wheel.close();

        districtNames = new String[zhenNames.size()];
        for (int i = 0; i < zhenNames.size(); i++) {
            districtNames[i] = zhenNames.get(i);
        }
        // With no towns the picker is not opened; "无" is shown and stored as the town, while
        // townCode is left unchanged here.
        if (zhenNames.size() == 0) {
            districtNames = new String[1];
            districtNames[0] = "";
            districtNameTv.setText("无");
            townName = "无";
        } else {
            // Passes the town list and the current town so City_ZhenSelect can preselect it; the
            // reply arrives under zhenRequestCode.
            Intent intent = new Intent(context, City_ZhenSelect.class);
            intent.putExtra("zhenDatas", districtNames);
            intent.putExtra("CurrentZhenName", townName);
            startActivityForResult(intent, zhenRequestCode);
        }

    }

    /**
     * The store name is always required. A region, and a town when the latest query found any, are
     * required only when a street is typed. If districtNames is still null because no query ran,
     * for example when editing a store with a preloaded town, the town check is skipped. Any
     * exception in this path shows the generic creation-failure toast.
     */
    private void saveStore() {
        try {
            if (TextUtils.isEmpty(storeNameTv.getText().toString())) {
                showToast("请输入店铺名");
                return;
            }
            if (!TextUtils.isEmpty(street1NameTv.getText().toString())) {
                if (TextUtils.isEmpty(cityNameTv.getText().toString())) {
                    showToast("请先选择地区");
                    return;
                }
                if (TextUtils.isEmpty(districtNameTv.getText().toString()) && (districtNames != null && !districtNames[0].equals("")) ) {
                    showToast("请选择乡镇");
                    return;
                }
            }
            buildAddressJson();
            // Falls back to AppState.storeId when the edited store had no id.
            if (TextUtils.isEmpty(storeId)) {
                storeId = AppState.storeId;
            }
            if (editMode) {
                updateStore();
            } else {
                createStore();
            }
        } catch (Exception e) {
            showToast("创建失败");
        }
    }

    /**
     * Posts the new store with AppState's ids and the single-address array. Only a response that
     * passes ApiException.checkResponse returns RESULT_OK and closes the screen.
     */
    private void createStore() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("companyId", AppState.token);
        map.put("userId", AppState.userId);
        map.put("storeId", AppState.storeId);
        map.put("addresses", addressesJson);
        map.put("storeName", storeNameTv.getText().toString());
        map.put("contactInfo", contactInfoTv.getText().toString());


        showLoading2();

        ApiClient.enqueueRequest("user", "create-store", map, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                // Logs the full server response at info level.
                Log.i("wyy", "onSuccess:  response = " + response);
                try {
                    hideLoading2();
                    // An ApiException thrown here is caught below and its message is shown; any
                    // other failure shows a "创建失败" message built by ToastUtil.
                    ApiException.checkResponse(response, MyStorePlaceActivity.this.context);
                    showToast("创建成功");
                    setResult(RESULT_OK, new Intent());
                    finish();
                } catch (ApiException e) {
                    hideLoading2();
                    showToast(e.getMessage());
                } catch (Exception e) {
                    hideLoading2();
                    showToast(ToastUtil.getErrorMessage(e.getMessage(), MyStorePlaceActivity.this.context, "创建失败"));
                }
            }

            @Override
            public void onError(String response) {
                hideLoading2();
                showToast(ToastUtil.getErrorMessage(response, MyStorePlaceActivity.this.context, "创建失败"));
            }
        }, true);
    }

    /**
     * Sends only the store id, address, name and contact info; unlike createStore it uses
     * sendRequest.
     */
    private void updateStore() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("storeId", storeId);
        map.put("addresses", addressesJson);
        map.put("storeName", storeNameTv.getText().toString());
        map.put("contactInfo", contactInfoTv.getText().toString());


        showLoading2();

        ApiClient.sendRequest("user", "update-store", map, new CommonOkhttpReqListener() {

            @Override
            public void onSuccess(String response) {
                try {
                    hideLoading2();
                    ApiException.checkResponse(response, MyStorePlaceActivity.this.context);
                    JSONObject json = new JSONObject(response);
                    // AppState is refreshed only when the edited store is the app's current store;
                    // other stores rely on the caller reloading after RESULT_OK.
                    if (storeId.equals(AppState.storeId)) {//更新当前店铺信息
                        // getString throws when "addressId" is missing. The generic catch then
                        // shows "保存失败" and the screen stays open, even though checkResponse
                        // passed.
                        addressId = json.getString("addressId");
                        store.setAddressId(addressId);
                        store.setProvinceCode(provinceCode);
                        store.setProvince(provinceName);
                        store.setCityCode(cityCode);
                        store.setCity(cityName);
                        store.setCountyCode(countyCode);
                        store.setCounty(countyName);
                        store.setTownCode(townCode);
                        store.setTown(townName);
                        store.setStreet1(street1NameTv.getText().toString());

                        // Joined with no separators, e.g. province "A", city "B", county "C", town
                        // "无" and street "1号" give "ABC无1号".
                        String address = provinceName + cityName + countyName + townName + street1NameTv.getText().toString();
                        AppState.currentStore = store;
                        AppState.storeAddress = address;
                        AppState.storeDistrictAddress = ChineseTextUtil.getDistrictAddress(store);
                        AppState.storeName = storeNameTv.getText().toString();
                    }
                    showToast("保存成功");

                    setResult(RESULT_OK, new Intent());
                    finish();
                } catch (ApiException e) {
                    hideLoading2();
                    showToast(e.getMessage());
                } catch (Exception e) {
                    hideLoading2();
                    showToast(ToastUtil.getErrorMessage(e.getMessage(), MyStorePlaceActivity.this.context, "保存失败"));
                }
            }

            @Override
            public void onError(String response) {
                hideLoading2();
                showToast(ToastUtil.getErrorMessage(response, MyStorePlaceActivity.this.context, "保存失败"));
            }
        });
    }

    /**
     * 构建地址json
     */
    private void buildAddressJson() {
        // Starts from a fresh array and object on each call, so a repeated save never sends a
        // stale or duplicate address. addressId can be null only when the store bean returned null
        // for it.
        try {
            addressesJson = new JSONArray();
            addressJson = new JSONObject();
            if (addressId != null) {
                addressJson.put("addressId", addressId);
            }
            addressJson.put("provinceCode", provinceCode);
            addressJson.put("province", provinceName);
            addressJson.put("cityCode", cityCode);
            addressJson.put("city", cityName);
            addressJson.put("countyCode", countyCode);
            addressJson.put("county", countyName);

            addressJson.put("townCode", townCode);
            // A chosen province with no town stores "无" in the field itself, so updateStore later
            // writes "无" into the store and AppState. With no province the empty town is sent as
            // is.
            if(!TextUtils.isEmpty(provinceName)&& townName.equals("")){
                townName="无";
            }
            addressJson.put("town", townName);
            // With org.json, putting null removes the key, so an empty street leaves "street1" out
            // of the object entirely.
            if(TextUtils.isEmpty(street1NameTv.getText().toString())){
                addressJson.put("street1",null);
            }else{
                addressJson.put("street1", street1NameTv.getText().toString());
            }
            addressesJson.put(addressJson);
        } catch (JSONException e) {
            showToast("城市转JSON串失败");
        }
    }


}

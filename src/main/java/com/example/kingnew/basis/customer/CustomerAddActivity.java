/*
 * Lets a store user create a customer or edit an existing one: a customerId extra selects edit
 * mode, which fills the form from the server, while add mode prefills the address from the current
 * store. Address parts are picked through picker activities and a local region table, and are kept
 * as name and id pairs that buildAddressJson turns into the address payload. Saving runs
 * validateAndSubmit inside a DelayedLoadingTask, which leaves any failure text in errorMessage for
 * onPostExecute to show and clear. A portrait is uploaded as soon as it is picked, and only its
 * returned id goes out with the customer.
 */
package com.example.kingnew.basis.customer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.basis.goodsitem.GoodsImageActivity;
import com.example.kingnew.dao.DatabaseManager;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.javabean.CustomerListBean;
import com.example.kingnew.javabean.CustomerMessageBean;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.myview.CustomToggleButton;
import com.example.kingnew.myview.RoundedBitmapTransformation;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.AppUtils;
import com.example.kingnew.util.DelayedLoadingTask;
import com.example.kingnew.util.DialogUtils;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.dialog.CommonDialogFullScreen;
import com.example.kingnew.util.picture.BitmapUtils;
import com.example.kingnew.util.picture.PhotoSelect;
import com.example.kingnew.util.timearea.CitySelect;
import com.example.kingnew.util.timearea.City_ZhenSelect;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the back, delete, contact, group and portrait views, as
 * enableTb's toggle listener, and as the button listener for its confirm dialogs.
 */
public class CustomerAddActivity extends BaseActivity implements View.OnClickListener,CustomToggleButton.ToggleListener,CommonDialog.OnDialogButtonListener {

    /**
     * The bound view fields are null until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.add_bygroup_btn)
    Button addBygroupBtn;
    @Bind(R.id.user_name_tv)
    ClearableEditText userNameTv;
    @Bind(R.id.telphone_tv)
    ClearableEditText telphoneTv;
    @Bind(R.id.add_bytongxun_btn)
    Button addBytongxunBtn;
    @Bind(R.id.city_select_et)
    EditText citySelectEt;
    @Bind(R.id.city_select_ll)
    LinearLayout citySelectLl;
    @Bind(R.id.district_select_et)
    EditText districtSelectEt;
    @Bind(R.id.district_select_ll)
    LinearLayout districtSelectLl;
    @Bind(R.id.street1_et)
    ClearableEditText street1Et;
    @Bind(R.id.street_ll)
    LinearLayout streetLl;
    @Bind(R.id.comments_et)
    ClearableEditText commentsEt;
    @Bind(R.id.enable_tb)
    CustomToggleButton enableTb;
    @Bind(R.id.enable_ll)
    RelativeLayout enableLl;
    @Bind(R.id.customersave)
    Button customersave;
    @Bind(R.id.customersaveandadd)
    Button customersaveandadd;
    @Bind(R.id.actionbar_title)
    TextView actionbarTitle;
    @Bind(R.id.disable_tip_tv)
    TextView disableTipTv;
    @Bind(R.id.delete_btn)
    Button deleteBtn;
    @Bind(R.id.id_card_tv)
    ClearableEditText idCardTv;
    @Bind(R.id.customer_image_iv)
    ImageView customerImageIv;

    private static final int REQUEST_CITY_SELECT = 0x01; // 城市选择
    private static final int REQUEST_ZHEN_SELECT = 0x02; // 乡镇选择
    private static final int REQUEST_TONGXUN_SELECT = 0x03; // 通讯录选择
    private static final int REQUEST_GROUP_SELECT = 0x04; // 分组选择
    private static final int REQUEST_PICTURE_SELECT = 0x05; // 图片选择
    private static final int REQUEST_IMAGE_EDIT = 0x06; // 图片编辑

    /**
     * Id of the customer being edited. In add mode it stays null unless an add made from a
     * selection screen stores the id returned by the server.
     */
    private String customerId;
    /**
     * Address id that is resent in edit mode so the server updates that address rather than adding
     * one; it comes from the loaded customer or from the current store.
     */
    private String addressId;
    /**
     * True exactly when the launching intent carries a customerId extra.
     */
    private boolean isEditMode;
    /**
     * userId of the loaded customer, sent back with updates.
     */
    private String userId;
    /**
     * After a successful add, decides between returning a result to the caller and opening the
     * customer list.
     */
    private boolean comeFromList;
    /**
     * When set, a successful add hands the new customer back to the calling screen as its result.
     */
    private boolean isFromSelect;
    /**
     * Failure text passed from the save and upload steps to their onPostExecute; null or empty
     * means success, and it is cleared once shown.
     */
    private String errorMessage;
    /**
     * Both dialogs are created on first use and reused afterwards.
     */
    private CommonDialogFullScreen saveDialog;
    private CommonDialogFullScreen deleteDialog;
    /**
     * Current address selection as name and region id pairs. An id of 0 means that level is unset,
     * and a provinceId of 0 makes the save send no address array.
     */
    protected String provinceName = "";
    protected int provinceId = 0;
    protected String cityName = "";
    protected int cityId = 0;
    protected String countyName = "";
    protected int countyId = 0;
    protected String townName = "";
    protected int townId = 0;
    @SuppressLint("UseSparseArrays")
    protected Map<Integer, Integer> townIdMap = new HashMap<>();
    /**
     * Town names for the current city or county. When the area has no towns it holds the single
     * entry "", which validateAndSubmit reads to drop the town requirement.
     */
    protected String[] districtNames;

    //传给后台的信息
    private String addressesJsonStr = "[]";
    /**
     * Rebuilt from scratch by each buildAddressJson call.
     */
    private JSONArray addressesArray = new JSONArray();
    private JSONObject addressJson = new JSONObject();
    private ArrayList<String> districtList = new ArrayList<>();

    private final int ZERO_VALUE = 0;
    private final int ONE_VALUE = 1;
    private final int TWO_VALUE = 2;

    /**
     * The last portrait picked on this screen; it is handed to the image editor through
     * BitmapUtils' static cache.
     */
    private byte[] pictureBytes;
    private Bitmap pictureBitmap;
    /**
     * "0" means no portrait. With that value, tapping the image opens the picker instead of the
     * editor.
     */
    private String customerImageId = "0";
    /**
     * Server URL of a portrait loaded in edit mode; cleared after a new pick so the editor shows
     * the local bitmap instead.
     */
    private String customerImageUrl = "";
    /**
     * Corner radius read from an integer resource and used for the rounded Glide load of a server
     * portrait.
     */
    private int cornerRadius;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding must come before bindListeners and initInjector, because both of them
        // dereference the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customeradd);
        ButterKnife.bind(this);
        bindListeners();
        initInjector();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.delete_btn:
                confirmDelete();
                break;
            case R.id.add_bygroup_btn:
                addBygroup();
                break;
            case R.id.add_bytongxun_btn:
                addbytongxun();
                break;
            case R.id.customer_image_iv:
                //选择图片
                if (TextUtils.isEmpty(customerImageId) || customerImageId.equals("0")) {
                    Intent intent = new Intent(context, PhotoSelect.class);
                    // Passes the size limit as a long under the key "maxImageSize" to the picker.
                    intent.putExtra("maxImageSize", 200000L);
                    startActivityForResult(intent, REQUEST_PICTURE_SELECT);
                } else {
                    // The editor receives the current bytes and bitmap through static fields
                    // rather than through the intent.
                    BitmapUtils.cachedBytes = pictureBytes;
                    BitmapUtils.cachedBitmap = pictureBitmap;
                    Intent intent = new Intent(context, GoodsImageActivity.class);
                    intent.putExtra("edit", true);
                    intent.putExtra("isPortrait",true);
                    // The URL is added only for a portrait loaded from the server; after a new
                    // pick the URL is empty and the cached bitmap is used.
                    if (!TextUtils.isEmpty(customerImageUrl)) {
                        intent.putExtra("isByUrl", true);
                        intent.putExtra("imageUrl", customerImageUrl);
                    }
                    startActivityForResult(intent, REQUEST_IMAGE_EDIT);
                    // Passing 0 for both animations makes the editor open without a transition.
                    overridePendingTransition(0, 0);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            switch (requestCode) {
                case REQUEST_CITY_SELECT:
                    // 从城市选择界面返回数据
                    String citydata = data.getExtras().getString("result");
                    // Stays true unless the province, city and county ids all match the current
                    // selection. When false, the town returned by the picker is kept; otherwise
                    // the town is reset to the first one in the new area.
                    boolean changedisctrict = true;
                    if (data.getExtras().getInt("CurrentProviceNameId") == provinceId
                            && data.getExtras().getInt("CurrentCityNameId") == cityId
                            && data.getExtras().getInt("CurrentDistrictId") == countyId) {
                        changedisctrict = false;
                    }
                    citySelectEt.setText(citydata);
                    provinceName = data.getExtras().getString("CurrentProviceName");
                    provinceId = data.getExtras().getInt("CurrentProviceNameId");
                    cityName = data.getExtras().getString("CurrentCityName");
                    cityId = data.getExtras().getInt("CurrentCityNameId");
                    countyName = data.getExtras().getString("CurrentDistrictName");
                    countyId = data.getExtras().getInt("CurrentDistrictId");
                    //城市改变之后，获取行政区
                    districtList = new ArrayList<>();
                    SQLiteDatabase createOrOpenDatabase = context.openOrCreateDatabase("torravelTest", MODE_PRIVATE, null);
                    Cursor cursor;
                    // With no county, towns are found by city id followed by exactly five more
                    // characters, since '_' in LIKE matches one character. For example, cityId
                    // 1234 matches the 9-character ids 1234xxxxx. The county branch below matches
                    // countyId followed by exactly three characters.
                    if (countyId == 0) {
                        cursor = createOrOpenDatabase.rawQuery("select * from wheelcity where regionid like '" + cityId + "_____'", null);
                        int i = 0;
                        while (cursor.moveToNext()) {
                            districtList.add(cursor.getString(2));
                            // Column 2 supplies the display name and column 0 the region id, both
                            // keyed by row position.
                            townIdMap.put(i, cursor.getInt(0));
                            i++;
                        }
                    } else {
                        cursor = createOrOpenDatabase.rawQuery("select * from wheelcity where regionid like '" + countyId + "___'", null);
                        int i = 0;
                        while (cursor.moveToNext()) {
                            districtList.add(cursor.getString(2));
                            townIdMap.put(i, cursor.getInt(0));
                            i++;
                        }
                    }
                    cursor.close();

                    createOrOpenDatabase.close();

                    // Copied into an array because the town picker receives the names as a
                    // String[] extra.
                    districtNames = new String[districtList.size()];
                    for (int i = 0; i < districtList.size(); i++) {
                        districtNames[i] = districtList.get(i);
                    }
                    // With no towns, the sentinel array [""] and the text "无" are stored, and
                    // townId becomes 0, so saving does not demand a town.
                    if (districtList.size() == 0) {
                        districtNames = new String[]{""};
                        districtSelectEt.setText("无");
                        townName = "无";
                        townId = 0;
                    } else {
                        // The picker's town is trusted only when the area is unchanged; a changed
                        // area defaults to the first town of the new list.
                        if (data.hasExtra("CurrentZhenName")) {
                            if (changedisctrict) {
                                townName = districtNames[0];
                                districtSelectEt.setText(districtNames[0]);
                                townId = townIdMap.get(0);
                            } else {
                                townName = data.getExtras().getString("CurrentZhenName");
                                districtSelectEt.setText(data.getExtras().getString("CurrentZhenName"));
                                townId = data.getExtras().getInt("CurrentZhenNameId");
                            }
                        } else {
                            townName = districtNames[0];
                            districtSelectEt.setText(districtNames[0]);
                            townId = townIdMap.get(0);
                        }
                    }
                    break;
                case REQUEST_ZHEN_SELECT:
                    // 从行政区界面返回来的数据
                    String datazhen = data.getExtras().getString("result");
                    townName = datazhen;
                    districtSelectEt.setText(townName);
                    // The picker returns a list position, which townIdMap converts to a region id.
                    // For example, picking the third entry returns 2, and townId becomes
                    // townIdMap.get(2).
                    townId = townIdMap.get(data.getExtras().getInt("CurrentZhenNamenum"));
                    break;
                case REQUEST_TONGXUN_SELECT:
                    // 从通讯录选择界面返回来的数据
                    userNameTv.setText(data.getExtras().getString("username"));

                    // The phone box is left empty when AppUtils.hasAmMarker is true for the
                    // returned value; otherwise the value is copied as is.
                    if (AppUtils.hasAmMarker(data.getExtras().getString("telphone"))) {
                        telphoneTv.setText("");
                    } else {
                        telphoneTv.setText(data.getExtras().getString("telphone"));
                    }

                    break;
                case REQUEST_GROUP_SELECT:
                    // 从分组选择界面返回来的数据
                    setResult(RESULT_OK);
                    onBackPressed();
                    break;
                case REQUEST_PICTURE_SELECT:
                    // The picked image is read from BitmapUtils' static cache, not from the
                    // intent. Nothing changes unless both the bytes and the bitmap are present.
                    byte[] picBytes = BitmapUtils.cachedBytes;
                    Bitmap pictureBitmap1 = BitmapUtils.cachedBitmap;
                    if (picBytes != null && pictureBitmap1 != null) {
                        pictureBitmap = pictureBitmap1;
                        pictureBytes = picBytes;
                        customerImageIv.setImageBitmap(MoneyFormatter.roundCorner(pictureBitmap, context, 0, 4));
                        // The upload starts at once, and customerImageId is updated only when it
                        // finishes.
                        uploadPortrait(pictureBytes);//先把图片传到服务器保存
                        // Clearing the URL makes the next editor launch use the cached bitmap
                        // instead of the old server image.
                        customerImageUrl = "";
                    }
                    break;
                case REQUEST_IMAGE_EDIT:
                    // Deleting in the editor restores the placeholder and marks that the customer
                    // has no portrait.
                    if (data.getExtras().getBoolean("deletePicture")) {
                        customerImageIv.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.tianjai));
                        customerImageId = "0";
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    @Override
    public void commonDialogBtnOkListener(int type, int status) {
        switch (type){
            case 0:
                saveCustomer();
                break;
            case 1:
                saveAndAddCustomer();
                break;
            case 2:
                deleteCustomer();
                break;
            default:
                break;
        }
    }

    @Override
    public void commonDialogBtnCancelListener(int type, int status) {

    }


    @Override
    public void onToggle(boolean on) {
        if (on || enableTb.getVisibility() != View.VISIBLE) {
            disableTipTv.setVisibility(View.GONE);
        } else {
            disableTipTv.setVisibility(View.VISIBLE);
        }
    }

    private void initInjector() {
        // TYPE_NULL blocks keyboard input, so these two boxes change only through the pickers.
        citySelectEt.setInputType(InputType.TYPE_NULL);
        districtSelectEt.setInputType(InputType.TYPE_NULL);
        cornerRadius = context.getResources().getInteger(R.integer.round_corner_dp);

        Intent intent = getIntent();
        // Edit mode depends on whether the key is present, not on its value.
        isEditMode = intent.hasExtra("customerId");
        comeFromList = intent.getBooleanExtra("comeFromList", false);
        isFromSelect = intent.getBooleanExtra("isFromSelect", false);

        if (isEditMode) {
            // Edit mode hides save-and-add and the group entry, shows the enable row and the
            // delete button, and loads the customer.
            customersaveandadd.setVisibility(View.GONE);
            enableLl.setVisibility(View.VISIBLE);
            actionbarTitle.setText("编辑客户");
            addBygroupBtn.setVisibility(View.INVISIBLE);
            customersave.setTextColor(Color.WHITE);
            customersave.setBackgroundColor(getResources().getColor(R.color.the_theme_color));
            customerId = intent.getStringExtra("customerId");
            deleteBtn.setVisibility(View.VISIBLE);
            loadCustomerFromServer();
        } else {
            deleteBtn.setVisibility(View.GONE);
            loadAddressFromUser();
        }

        // Applied after the mode branch, so a selection launch also hides save-and-add and the
        // group entry in add mode.
        if (isFromSelect) {
            customersaveandadd.setVisibility(View.GONE);
            addBygroupBtn.setVisibility(View.INVISIBLE);
            customersave.setTextColor(Color.WHITE);
            customersave.setBackgroundColor(getResources().getColor(R.color.the_theme_color));
        }
    }

    private void bindListeners() {
        // Both each address box and its surrounding row share one listener, so tapping anywhere in
        // a row has the same effect.
        backBtn.setOnClickListener(this);
        customerImageIv.setOnClickListener(this);
        addBytongxunBtn.setOnClickListener(this);
        addBygroupBtn.setOnClickListener(this);
        customersave.setOnClickListener(saveClickListener);
        customersaveandadd.setOnClickListener(saveAndAddClickListener);
        citySelectEt.setOnFocusChangeListener(cityFocusListener);
        districtSelectEt.setOnFocusChangeListener(districtFocusListener);
        citySelectEt.setOnClickListener(cityClickListener);
        districtSelectEt.setOnClickListener(districtClickListener);
        street1Et.setOnFocusChangeListener(streetFocusListener);
        street1Et.setOnClickListener(streetClickListener);
        enableTb.setListener(this);
        streetLl.setOnClickListener(streetClickListener);
        citySelectLl.setOnClickListener(cityClickListener);
        districtSelectLl.setOnClickListener(districtClickListener);
        deleteBtn.setOnClickListener(this);
    }

    private void loadAddressFromUser() {
        // The store's address is used only when its address id is neither empty nor "0". Otherwise
        // just the texts are cleared, and the name and id fields keep their current values.
        if (AppState.currentStore != null
                && !TextUtils.isEmpty(AppState.currentStore.getAddressId()) && !"0".equals(AppState.currentStore.getAddressId())) {
            addressId = AppState.currentStore.getAddressId() + "";
            provinceName = AppState.currentStore.getProvince();
            provinceId = AppState.currentStore.getProvinceCode();
            cityName = AppState.currentStore.getCity();
            cityId = AppState.currentStore.getCityCode();
            countyName = AppState.currentStore.getCounty();
            countyId = AppState.currentStore.getCountyCode();
            townName = AppState.currentStore.getTown();
            townId = AppState.currentStore.getTownCode();
            if (!TextUtils.isEmpty(provinceName)) {
                // The display text joins province, city and county with no separator; when the
                // province is empty the box is left blank.
                citySelectEt.setText(provinceName + cityName + countyName);
            } else {
                citySelectEt.setText("");
            }

            if (!TextUtils.isEmpty(townName)) {
                districtSelectEt.setText(townName);
            } else {
                districtSelectEt.setText("");
            }
            street1Et.setText("");
        } else {
            citySelectEt.setText("");
            districtSelectEt.setText("");
            street1Et.setText("");
        }
    }

    private void loadCustomerFromServer() {
        // Every path through the callbacks below calls hideLoading2, which pairs with this
        // showLoading2.
        showLoading2();
        Map<String, Object> param = new HashMap<>();
        param.put("storeId", AppState.storeId);
        param.put("customerId", customerId);

        ApiClient.sendRequest("user", "get-store-customer-with-app", param, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    // An ApiException raised here is caught below and shown as its message, and
                    // the form stays unfilled.
                    ApiException.checkResponse(result,context);
                    CustomerMessageBean customerMessageBean = GsonUtils.fromJson3(result, CustomerMessageBean.class);
                    userId = customerMessageBean.getUserId() + "";
                    userNameTv.setText(customerMessageBean.getCustomerName());

                    if (AppUtils.hasAmMarker(customerMessageBean.getScreenName())) {
                        telphoneTv.setText("");
                    } else {
                        telphoneTv.setText(customerMessageBean.getScreenName());
                    }

                    // Address fields are filled only when a province is present; otherwise they
                    // keep their initial empty names and 0 ids.
                    if (!TextUtils.isEmpty(customerMessageBean.getProvince())) {
                        citySelectEt.setText(customerMessageBean.getProvince() + customerMessageBean.getCity() + customerMessageBean.getCounty());
                        addressId = customerMessageBean.getAddressId() + "";
                        districtSelectEt.setText(customerMessageBean.getTown());
                        street1Et.setText(customerMessageBean.getStreet1());
                        provinceName = customerMessageBean.getProvince();
                        provinceId = customerMessageBean.getProvinceCode();
                        cityName = customerMessageBean.getCity();
                        cityId = customerMessageBean.getCityCode();
                        countyName = customerMessageBean.getCounty();
                        countyId = customerMessageBean.getCountyCode();
                        townName = customerMessageBean.getTown();
                        townId = customerMessageBean.getTownCode();
                    }

                    commentsEt.setText(customerMessageBean.getNote());
                    // A status of 1 turns the toggle on; any other value turns it off.
                    enableTb.setChecked(customerMessageBean.getStatus() == 1);
                    idCardTv.setText(customerMessageBean.getIdCardNo());

                    if (isEditMode) {
                        // Keeping the id makes the next image tap open the editor instead of the
                        // picker.
                        customerImageId = customerMessageBean.getPortraitImgId() + "";
                        customerImageUrl = customerMessageBean.getPortraitImgURL();
                        if (!TextUtils.isEmpty(customerImageUrl)) {
                            // The server image is center-cropped, rounded by cornerRadius, and
                            // shown over the default customer drawable while it loads.
                            Glide.with(context).load(BitmapUtils.getImageUrl(customerImageUrl)).crossFade()
                                    .centerCrop().transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new RoundedBitmapTransformation(context, cornerRadius)})
                                    .placeholder(R.drawable.im_customer_default)
                                    .into(customerImageIv);
                        }
                    }

                    hideLoading2();
                } catch (ApiException e){
                    ToastUtil.showToast(context,e.getMessage());
                    hideLoading2();
                } catch (Exception e) {
                    hideLoading2();
                    ToastUtil.showToast(context, ToastUtil.getErrorMessage(e.getMessage(), context,"删除失败"));
                }
            }

            @Override
            public void onError(String error) {
                ToastUtil.showToast(context, ToastUtil.getErrorMessage(error, context,"删除失败"));
                hideLoading2();
            }
        });
    }

    //点击区域修改
    private View.OnClickListener cityClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, CitySelect.class);
            if (provinceId != 0) {
                intent.putExtra("CurrentProviceName", provinceName);
                intent.putExtra("CurrentProviceNameId", provinceId);
                intent.putExtra("CurrentCityName", cityName);
                intent.putExtra("CurrentCityNameId", cityId);
                intent.putExtra("CurrentDistrictName", countyName);
                intent.putExtra("CurrentDistrictId", countyId);
                intent.putExtra("CurrentZhenName", townName);
                intent.putExtra("CurrentZhenNameId", townId);
            }
            startActivityForResult(intent, REQUEST_CITY_SELECT);
        }
    };

    private View.OnClickListener districtClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Towns can only be listed once the city box has text.
            if (TextUtils.isEmpty(citySelectEt.getText().toString())) {
                ToastUtil.showToast(context, "请先选择地区");
            } else {
                // 按区县或城市编码前缀查询乡镇
                districtList = new ArrayList<>();
                SQLiteDatabase createOrOpenDatabase = context.openOrCreateDatabase("torravelTest", MODE_PRIVATE, null);
                Cursor cursor;
                if (countyId == 0) {
                    cursor = createOrOpenDatabase.rawQuery("select * from wheelcity where regionid like '" + cityId + "_____'", null);
                    int i = 0;
                    while (cursor.moveToNext()) {
                        districtList.add(cursor.getString(2));
                        townIdMap.put(i, cursor.getInt(0));
                        i++;
                    }
                } else {
                    cursor = createOrOpenDatabase.rawQuery("select * from wheelcity where regionid like '" + countyId + "___'", null);
                    int i = 0;
                    while (cursor.moveToNext()) {
                        districtList.add(cursor.getString(2));
                        townIdMap.put(i, cursor.getInt(0));
                        i++;
                    }
                }
                cursor.close();

                createOrOpenDatabase.close();

                districtNames = new String[districtList.size()];
                for (int i = 0; i < districtList.size(); i++) {
                    districtNames[i] = districtList.get(i);
                }
                // With no towns the picker is not opened; the box shows "无" instead.
                if (districtList.size() == 0) {
                    districtNames = new String[]{""};
                    districtSelectEt.setText("无");
                    townName = "无";
                } else {
                    Intent intent = new Intent(context, City_ZhenSelect.class);
                    intent.putExtra("zhenDatas", districtNames);
                    // The current town is passed so the picker can mark it.
                    intent.putExtra("CurrentZhenName", townName);
                    startActivityForResult(intent, REQUEST_ZHEN_SELECT);
                }
            }
        }
    };

    private View.OnClickListener streetClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Typing a street is allowed only after an area is chosen; until then TYPE_NULL keeps
            // the keyboard from entering text.
            if (TextUtils.isEmpty(citySelectEt.getText().toString())) {
                street1Et.setInputType(InputType.TYPE_NULL);
                ToastUtil.showToast(context, "请先选择省市，再填写详细地址");
            } else {
                street1Et.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        }
    };

    private View.OnFocusChangeListener streetFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                street1Et.performClick();
            }
        }
    };

    private View.OnFocusChangeListener cityFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                citySelectEt.performClick();
            }
        }
    };

    private View.OnFocusChangeListener districtFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                districtSelectEt.performClick();
            }
        }
    };

    public void addbytongxun() {
        // Logs an analytics event before opening the contact list in single mode; the chosen name
        // and phone return through REQUEST_TONGXUN_SELECT.
        MobclickAgent.onEvent(context, "080302");

        Intent intent = new Intent(context,
                CustomerTongXunListActivity.class);
        intent.putExtra("isgroup", false);
        startActivityForResult(intent, REQUEST_TONGXUN_SELECT);
    }

    public void addBygroup() {
        MobclickAgent.onEvent(context, "080301");

        Intent intent = new Intent(context,
                CustomerTongXunListActivity.class);
        // The same list screen in group mode; its result closes this screen.
        intent.putExtra("isgroup", true);

        startActivityForResult(intent, REQUEST_GROUP_SELECT);
    }

    private View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MobclickAgent.onEvent(context, "080303");

            // An empty phone asks for confirmation first, and the dialog's OK button leads to
            // saveCustomer through type 0. A phone made of spaces counts as filled.
            if (telphoneTv.getText().toString().equals("")) {
                showSaveConfirmDialog(true);
            } else {
                saveCustomer();
            }
        }
    };

    private View.OnClickListener saveAndAddClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MobclickAgent.onEvent(context, "080304");

            if (telphoneTv.getText().toString().equals("")) {
                showSaveConfirmDialog(false);
            } else {
                saveAndAddCustomer();
            }
        }
    };

    private void saveCustomer() {
        // validateAndSubmit runs in the task's doInBackground; onPostExecute then reads
        // errorMessage to pick between showing the failure and leaving the screen.
        new DelayedLoadingTask(context) {
            @Override
            protected Object doInBackground(Object... params) {
                validateAndSubmit();
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtil.showToast(context, errorMessage);
                    errorMessage = null;
                } else {
                    if (isEditMode) {
                        Intent intent = new Intent();
                        intent.putExtra("issuccess", true);
                        setResult(RESULT_OK, intent);
                        ToastUtil.showToast(context, "保存成功");
                    } else {
                        // In add mode from a selection screen, the new customer goes back as
                        // individual extras plus a JSON CustomerListBean. customerId was filled
                        // from the add response, and the address text joins city, county, town and
                        // street without the province.
                        if (isFromSelect) {
                            Intent intent = new Intent();
                            intent.putExtra("storeUserName", userNameTv.getText().toString());
                            intent.putExtra("customerId", customerId);
                            intent.putExtra("screenName", telphoneTv.getText().toString());
                            String address = cityName + countyName + townName + street1Et.getText().toString();
                            intent.putExtra("address", address);
                            intent.putExtra("accountval", "0");
                            CustomerListBean customerListBean = new CustomerListBean();
                            customerListBean.setCustomerId(customerId);
                            customerListBean.setCustomerName(userNameTv.getText().toString());
                            customerListBean.setScreenName(telphoneTv.getText().toString());
                            customerListBean.setStatus(1);
                            customerListBean.setAccount("0");
                            customerListBean.setAddress(address);
                            customerListBean.setIdCardNo(idCardTv.getText().toString());

                            intent.putExtra("customermessage", GsonUtils.toJson2(customerListBean));
                            intent.putExtra("idCardNo",idCardTv.getText().toString());
                            setResult(RESULT_OK, intent);
                        } else {
                            // Without comeFromList, the customer list is opened; otherwise the
                            // caller receives issuccess.
                            if (!comeFromList) {
                                Intent intent = new Intent(context, CustomerListActivity.class);
                                startActivity(intent);
                                ToastUtil.showToast(context, "添加成功");
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("issuccess", true);
                                setResult(RESULT_OK, intent);
                            }
                        }
                    }
                    // The screen closes only on success; after an error the form stays for
                    // correction.
                    finish();

                }
            }
        }.execute();
    }

    private void saveAndAddCustomer() {
        // Same save step as saveCustomer, but a success clears the form and keeps the screen open
        // for the next customer.
        new DelayedLoadingTask(context) {
            @Override
            protected Object doInBackground(Object... params) {
                validateAndSubmit();
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtil.showToast(context, errorMessage);
                    errorMessage = null;
                } else {
                    ToastUtil.showToast(context, "添加成功");
                    resetForm();
                }
            }
        }.execute();
    }

    private void showSaveConfirmDialog(boolean type) {
        // true maps to type 0 (save and close) and false to type 1 (save and add).
        if (saveDialog == null) {
            saveDialog = new CommonDialogFullScreen();
            saveDialog.setMessage((CharSequence) "手机号不填将无法给客户发送短信，是否保存？");
            saveDialog.setOkText("确定");
            if (type){
                saveDialog.setOnDialogButtonListener(this,0);
            }else {
                saveDialog.setOnDialogButtonListener(this,1);
            }
        }
        DialogUtils.showFragmentDialog(getSupportFragmentManager(),saveDialog,CommonDialog.TAG);
    }

    private void confirmDelete() {
        if (deleteDialog == null) {
            deleteDialog = new CommonDialogFullScreen();
            deleteDialog.setMessage((CharSequence) "删除将导致相关单据无法撤销！如有测试数据，请先撤销相关单据，再进行删除操作！\n确定删除该客户吗？");
            // Type 2 routes the OK button to deleteCustomer.
            deleteDialog.setOnDialogButtonListener(this,2);
        }
        DialogUtils.showFragmentDialog(getSupportFragmentManager(),deleteDialog,CommonDialog.TAG);
    }

    private void deleteCustomer() {
        showLoading2();
        Map<String, Object> param = new HashMap<>();
        param.put("userId", AppState.userId);
        param.put("storeId", AppState.storeId);
        param.put("operandId", customerId);
        ApiClient.sendRequest("user", "delete-customer-supplier", param, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    ApiException.checkResponse(result,context);
                    // Success is judged by the response text containing "SUCCESS"; then the local
                    // offline copy of the customer is removed, and the caller receives issuccess
                    // before the screen closes.
                    if (result.contains("SUCCESS")) {
                        ToastUtil.showToast(context, "客户已删除");
                        DatabaseManager.getInstance(context).removeOffLineCustomer(customerId);
                        Intent intent = new Intent();
                        intent.putExtra("issuccess", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtil.showToast(context, "删除失败");
                    }
                    hideLoading2();
                } catch (ApiException e){
                    ToastUtil.showToast(context,e.getMessage());
                    hideLoading2();
                } catch (Exception e) {
                    hideLoading2();
                    ToastUtil.showToast(context, ToastUtil.getErrorMessage(e.getMessage(), context,"删除失败"));
                }
            }

            @Override
            public void onError(String error) {
                ToastUtil.showToast(context, ToastUtil.getErrorMessage(error, context,"删除失败"));
                hideLoading2();
            }
        });
    }


    private void validateAndSubmit() {
        // Either sets errorMessage and returns, or sends the customer. Any exception, including
        // JSON and network failures, ends in the catch block, which turns it into errorMessage.
        try {
            String userName = userNameTv.getText().toString();
            // An empty name and a whitespace-only name give different messages.
            if (userName.equals("")) {
                errorMessage = "请输入客户姓名";
                return;
            } else if (userName.trim().equals("")) {
                errorMessage = "客户姓名不能为空";
                return;
            }

            // The address checks apply only if any of the three address boxes has text; an address
            // left fully blank passes.
            if (!(citySelectEt.getText().toString().equals("")) || !(districtSelectEt.getText().toString().equals("")) || !(street1Et.getText().toString().equals(""))) {
                if (citySelectEt.getText().toString().equals("")) {
                    errorMessage = "请选择城市";
                    return;
                } else if (districtSelectEt.getText().toString().equals("") && districtNames != null && !districtNames[0].equals("")) {
                    errorMessage = "请选择乡镇";
                    return;
                } else if (street1Et.getText().toString().length() > 50) {
                    errorMessage = "详细地址不能超过50字";
                    return;
                }
            }

            buildAddressJson();

            JSONObject customerJson = new JSONObject();
            customerJson.put("companyId", AppState.token);
            customerJson.put("storeId", AppState.storeId);
            customerJson.put("screenName", telphoneTv.getText().toString());
            customerJson.put("name", userNameTv.getText().toString());
            customerJson.put("remark", "");
            customerJson.put("membershipNumber", "");
            // With a province set, the address array is sent; without one, the addresses value is
            // the string "[]".
            if (provinceId != 0) {
                customerJson.put("addresses", addressesArray);
            } else {
                customerJson.put("addresses", addressesJsonStr);
            }
            customerJson.put("comments", commentsEt.getText().toString());
            // Sends 1 when enableTb reports its left side checked, otherwise 0.
            customerJson.put("status", enableTb.isLeftChecked() ? 1 : 0);
            customerJson.put("appId", AppState.userId);
            customerJson.put("idCardNo", idCardTv.getText().toString());
            customerJson.put("portraitImgId", customerImageId);
            if (isEditMode) {
                customerJson.put("userId", userId);
                customerJson.put("customerId", customerId);

                AppState.apiClient.call("user", "update-customer-with-app", customerJson);

            } else {
                customerJson.put("serviceContext", "{}");
                // The add response is parsed for customerId only when a selection screen is
                // waiting for the new customer.
                Object object = AppState.apiClient.call("user", "add-customer-with-app", customerJson);
                if (isFromSelect) {
                    JSONObject customerObject = new JSONObject(object.toString());
                    customerId = customerObject.getString("customerId");
                }
            }
        } catch (Exception exception) {
            android.util.Log.d("cj", "e.getMessage() = " + exception.getMessage());
            // A server error whose message names GroupFriendlyURLException is reported as an
            // existing customer with that phone.
            if (exception.getMessage() != null && exception.getMessage().contains("me.torravel.portal.GroupFriendlyURLException")) {
                errorMessage = "客户已存在，请使用其他手机号";
                return;
            } else {
                errorMessage = ToastUtil.getErrorMessage(exception.getMessage(), context);
                // If getErrorMessage finds nothing to show, a generic failure message is used instead.
                if (errorMessage.equals(ToastUtil.requestFailed)) {
                    errorMessage = "保存失败";
                }
            }
        }
    }


    private void buildAddressJson() {
        // A new array and object on each call keep repeated saves from stacking addresses; the
        // array always holds exactly one address.
        try {
            addressesArray = new JSONArray();
            addressJson = new JSONObject();
            // The address id is sent only in edit mode, so adds always create a new address.
            if (isEditMode && addressId != null) {
                addressJson.put("addressId", addressId);
            }
            addressJson.put("provinceCode", provinceId);
            addressJson.put("province", provinceName);
            addressJson.put("cityCode", cityId);
            addressJson.put("city", cityName);
            addressJson.put("countyCode", countyId);
            addressJson.put("county", countyName);
            addressJson.put("townCode", townId);
            if ("".equals(townName)) {
                // An empty town becomes "无" in the payload and in the townName field itself.
                townName = "无";
            }
            addressJson.put("town", townName);
            if (TextUtils.isEmpty(street1Et.getText().toString())) {
                // Putting null with Android's JSONObject removes the key, so an empty street
                // leaves street1 out of the payload.
                addressJson.put("street1", null);
            } else {
                addressJson.put("street1", street1Et.getText().toString());
            }

            addressesArray.put(addressJson);
        } catch (JSONException e) {
            errorMessage = "城市转JSON串失败";
        }
    }

    /**
     * Also turns the enable toggle back on, and sets the image id to "0" so the next image tap
     * opens the picker.
     */
    private void resetForm() {
        // Resets name, phone, ID card, portrait, comments and the enabled state. The address is
        // reloaded from the store.
        userNameTv.setText("");
        telphoneTv.setText("");
        idCardTv.setText("");
        customerImageIv.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.tianjai));
        customerImageId = "0";
        customerImageUrl = "";
        loadAddressFromUser();
        commentsEt.setText("");
        enableTb.setChecked(true);
    }

    private void uploadPortrait(final byte[] bytes) {
        // The upload runs as a DelayedLoadingTask. On failure uploadImage returns "0", so the
        // customer is saved without a portrait, and the error text is shown once the task ends.
        new DelayedLoadingTask(this) {
            @Override
            protected Object doInBackground(Object... params) {
                customerImageId = uploadImage(bytes);
    Log.i("wyy", "doInBackground: customerImageId = " + customerImageId);
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtil.showToast(context, errorMessage);
                    errorMessage = null;

                }
            }
        }.execute();
    }

    private String uploadImage(byte[] bytes) {
        // Returns the server's reply text as the image id. It starts at "0" and stays "0" if any
        // step throws, in which case errorMessage is set as well.
        String imageId = "0";
        JSONObject object = new JSONObject();
        try {
            object.put("imageBytes", MoneyFormatter.encodeBytes(bytes).toString());
            // The file name and MIME type are sent as empty strings; only the encoded bytes carry
            // the image.
            object.put("fileName", "");
            object.put("mimeType", "");
            Object obj = AppState.apiClient.call("goodsitem", "upload-image", object);
            imageId = obj.toString();
        } catch (Exception e) {
            errorMessage = ToastUtil.getErrorMessage(e.getMessage(), context, "上传图片失败");
        }
        return imageId;
    }
}

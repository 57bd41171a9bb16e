/*
 * Drives a form that creates a goods item, or edits one passed in the launching intent: name,
 * category, packing quantity with two units, price, manufacturer, description, up to three images,
 * scanned codes, register code and an enabled toggle. readIntent picks the mode and, when editing,
 * downloads the item's images before filling the fields. Saving runs saveGoods validation and
 * image uploads, resolves a category for a picked public goods entry through fillFromPublicGoods
 * when needed, then submitGoods posts the form. handleSaveResult syncs before goodsItemHanderOK
 * finishes or resets the screen. Pickers and the scanner report back through onActivityResult, and
 * background steps hand failures to onPostExecute via errorMessage.
 */
package com.example.kingnew.basis.goodsitem;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.DaggerApplication;
import com.example.kingnew.R;
import com.example.kingnew.dao.DatabaseManager;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.javabean.GoodsinfoBean;
import com.example.kingnew.javabean.RegisterInfoBean;
import com.example.kingnew.javabean.SecondCategories;
import com.example.kingnew.javabean.ThridCategories;
import com.example.kingnew.model.Constants;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.myview.CustomToggleButton;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.apiInterface.goodsItemHanderCallBack;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.user.videoweb.WebViewActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.DelayedLoadingTask;
import com.example.kingnew.util.DialogUtils;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.dialog.CommonDialogFullScreen;
import com.example.kingnew.util.picture.BitmapUtils;
import com.example.kingnew.util.picture.PhotoSelect;
import com.example.kingnew.util.qrcode.ScanActivity;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import zn.text.SimpleTextWatcher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import me.torravel.dian.GoodsItemBean;
import me.torravel.dian.LocalPublicGoods;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for the add and edit goods form. It is its own click handler, the toggle listener for
 * the enabled switch, the callback that ends a save, and the listener for the delete confirmation
 * dialog.
 */
@SuppressLint("SetTextI18n")
public class GoodsitemAddActivity extends BaseActivity implements View.OnClickListener, CustomToggleButton.ToggleListener, goodsItemHanderCallBack, CommonDialog.OnDialogButtonListener{
    /**
     * yindao_id and buttonYindao are shown only by showGuide, and tapping either one hides both.
     */
    @Bind(R.id.yindao_id)
    ImageButton yindao_id;
    @Bind(R.id.button_yindao)
    ImageView buttonYindao;
    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.barcode_name_et)
    ClearableEditText barcodeNameEt;
    @Bind(R.id.btn_add_publicgoods)
    Button btnAddPublicgoods;
    @Bind(R.id.add_public_goods)
    LinearLayout addPublicGoods;
    @Bind(R.id.goodsname)
    ClearableEditText goodsname;
    @Bind(R.id.categoryid)
    TextView categoryid;
    @Bind(R.id.categoryidimg)
    ImageView categoryidimg;
    @Bind(R.id.categoryidll)
    LinearLayout categoryidll;
    @Bind(R.id.barcode_iv)
    ImageView barcodeIv;
    @Bind(R.id.oneImage)
    ImageView oneImage;
    @Bind(R.id.twoImage)
    ImageView twoImage;
    @Bind(R.id.threeImage)
    ImageView threeImage;
    @Bind(R.id.description)
    EditText description;
    @Bind(R.id.primaryUnitText)
    EditText primaryUnitText;
    @Bind(R.id.primaryUnit)
    Spinner primaryUnit;
    @Bind(R.id.accessoryUnitText)
    EditText accessoryUnitText;
    @Bind(R.id.accessoryUnit)
    Spinner accessoryUnit;
    @Bind(R.id.manufacturer)
    ClearableEditText manufacturer;
    @Bind(R.id.goodsitemsave)
    Button goodsitemsave;
    @Bind(R.id.goodsitemsaveandadd)
    Button goodsitemsaveandadd;
    @Bind(R.id.salesGuidancePrice)
    EditText salesGuidancePrice;
    /**
     * Holds the three image slots as children. submitGoods reads their tags by child index, so
     * moving a child in this layout changes which image id goes out under which key.
     */
    @Bind(R.id.imageview_collector)
    LinearLayout imageViewCollector;
    @Bind(R.id.primaryUnitEdit)
    RelativeLayout primaryUnitEdit;
    @Bind(R.id.accessoryUnitEdit)
    RelativeLayout accessoryUnitEdit;
    @Bind(R.id.packingQuantity)
    EditText packingQuantity;
    @Bind(R.id.gangtext)
    TextView gangtext;
    @Bind(R.id.baozhuangtext)
    TextView baozhuangtext;
    @Bind(R.id.salesprimaryUnit)
    TextView salesprimaryUnit;
    @Bind(R.id.goods_tg_btn)
    CustomToggleButton goodsTgBtn;
    @Bind(R.id.actionbar_title)
    TextView actionbarTitle;
    @Bind(R.id.delete_btn)
    Button deleteBtn;
    @Bind(R.id.register_code_et)
    ClearableEditText registerCodeEt;

    /**
     * True when the launching intent carries "goodsitemmessage". It switches the title, the
     * buttons, the save endpoint and the result that back and save return.
     */
    private boolean isEditMode;
    /**
     * When set, the save-and-add button is hidden and finishAfterSave puts the new itemId and the
     * scanned code into the result.
     */
    private boolean scanAdd;
    /**
     * When false, finishing after a save in add mode (outside the select flow) also opens the
     * goods list screen.
     */
    private boolean comeFromList;
    /**
     * Marks a launch from a selection screen, so finishing returns RESULT_OK to that caller.
     */
    private boolean comeFromSelect;

    /**
     * Holds the input code shown in barcodeNameEt. In edit mode it can hold a fallback built from
     * a fixed prefix plus the item's bar code or id, and checkGoodsByCode sends an empty code when
     * that prefix is present.
     */
    private String barCode;
    private String qrCode;
    /**
     * Both start as empty strings, so submitGoods sends "" rather than null for a new item that
     * never had them set.
     */
    private String traceCode = "";
    private String registerCode = "";
    private String itemId;
    private String categoryId;
    private String categoryName;

    /**
     * The bytes for each slot are what uploadImage sends. The bitmaps are kept for display and for
     * the image viewer, and onDestroy recycles them.
     */
    private byte[] oneBytes;
    private byte[] twoBytes;
    private byte[] threeBytes;
    private Bitmap oneBitmap;
    private Bitmap twoBitmap;
    private Bitmap threeBitmap;

    /**
     * Written by background steps (loadImage, loadImages, uploadImage, importPublicGoods) and read
     * and cleared in the matching onPostExecute. A non-empty value stops the follow-up work.
     */
    private String errorMessage;

    /**
     * An id of "0" means the slot has no stored image. Each id is mirrored into its ImageView's
     * tag, because submitGoods reads the tags, not these fields.
     */
    private String oneImageId = "0";
    private String twoImageId = "0";
    private String threeImageId = "0";

    /**
     * Whether each slot currently shows a real image. They decide uploads in uploadImages and the
     * layout in refreshImageVisibility.
     */
    private boolean hasOneImage = false;
    private boolean hasTwoImage = false;
    private boolean hasThreeImage = false;
    /**
     * Set only when the intent brought a QR code. finishAfterSave then returns the QR text instead
     * of the barcode text as the scanned code.
     */
    private boolean hasQrCode = false;
    /**
     * Set after a save-and-add. Back and finishActivity then report RESULT_OK to a selection
     * caller.
     */
    private boolean isSaved = false;
    /**
     * Copied from the save call in handleSaveResult so that goodsItemHanderOK, which takes no
     * arguments, knows whether to finish or reset.
     */
    private boolean isSaveFinish;
    /**
     * True for the category branch where packingQuantity holds a free-text model instead of a
     * number, and the unit rows are hidden.
     */
    private boolean isMachinery;

    /**
     * View id of the image slot last tapped. onActivityResult cases 2 and 3 use it to know which
     * slot the picker or viewer result belongs to.
     */
    private int selectedImageId;

    private final int defaultCount = 1;

    @Bind(R.id.qrcode_et)
    TextView qrcodeEt;
    private String extraCode;
    @Bind(R.id.qrcode_ll)
    LinearLayout qrcodeLl;
    @Bind(R.id.qrcode_ll_divider)
    View qrcodeLlDivider;
    @Bind(R.id.enable_ll)
    RelativeLayout enableLl;
    @Bind(R.id.disable_tip_tv)
    TextView disableTipTv;
    /**
     * The item being edited, read from the "goodsitemmessage" extra. deleteItem also needs it for
     * the item id.
     */
    private GoodsItemBean goodsItem;
    /**
     * Set when a public goods entry with both category and subcategory is picked. saveGoods then
     * routes through importPublicGoods while categoryId is empty.
     */
    private LocalPublicGoods  publicGoods;
    /**
     * Request codes 11 and 12 for the public goods picker and the scanner. Plain literals 1, 2 and
     * 3 serve the category picker, the photo picker and the image viewer.
     */
    private final static int REQUEST_PUBLIC_GOODS = 0xb;
    private final static int REQUEST_SCAN = 0xc;

    /**
     * Starts the category cache load, then binds views before wiring listeners. The spinners set
     * their default unit texts before readIntent, so edit-mode values filled later overwrite those
     * defaults.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerApplication.executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on the application's executor. fillFromPublicGoods and
                    // queryRegisterInfo later search GoodsCategoryCache's category lists.
                    GoodsCategoryCache.loadAllCategories();
                } catch (Exception e) {
                    // Load failures only produce a toast, falling back to the generic
                    // request-failed text when the message cannot be mapped.
                    ToastUtil.showToast(context, ToastUtil.getErrorMessage(e.getMessage(), context, ToastUtil.requestFailed));
                }
            }
        });
        setContentView(R.layout.activity_goodsitemadd);
        ButterKnife.bind(this);
        bindListeners();
        showGuide();
        setupUnitSpinners();
        readIntent();
    }

    /**
     * Shows the guide overlay once. The flag is cleared and saved under "isguideadd" before the
     * overlay appears, so later visits skip it.
     */
    private void showGuide() {
        if (AppState.isGuideAdd) {
            AppState.isGuideAdd = false;
            SharedPreferences sp = getSharedPreferences(Constants.SP_NAME_COMPANY, MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putBoolean("isguideadd", AppState.isGuideAdd);
            edit.apply();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) yindao_id.getLayoutParams();
            // Guide height is a fixed multiple of the measured width, truncated to an int. For
            // example, a measureWidth of 720 gives 1230.00005, which becomes 1230.
            Float imgHeight = 1.7083334f * AppState.measureWidth;
            params.height = imgHeight.intValue();
            yindao_id.setVisibility(View.VISIBLE);
            buttonYindao.setVisibility(View.VISIBLE);
            yindao_id.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    yindao_id.setVisibility(View.GONE);
                    buttonYindao.setVisibility(View.GONE);
                }
            });
            buttonYindao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    yindao_id.setVisibility(View.GONE);
                    buttonYindao.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BitmapUtils.recycleBitmaps(oneBitmap, twoBitmap, threeBitmap);
    }

    /**
     * Hides the soft keyboard using the focused view's window token before leaving. In edit mode
     * the caller gets isCancel true to tell it nothing changed.
     */
    @Override
    public void onBackPressed() {
        InputMethodManager imm = (InputMethodManager) getSystemService(getApplication().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus()
                .getWindowToken(), 0);
        if(isEditMode){
            Intent data = new Intent();
            data.putExtra("isCancel", true);
            setResult(RESULT_OK, data);
            this.finish();
        }
        // After a save-and-add from a selection screen, leaving goes through finishAfterSave, so
        // the caller still receives RESULT_OK.
        if (comeFromSelect && isSaved) {
            finishAfterSave();
        } else {
            this.finish();
        }
    }

    /**
     * Shared click handler. saveGoods(true) finishes after saving, and saveGoods(false) keeps the
     * screen open and clears the form for the next item.
     */
    @OnClick(R.id.barcode_iv)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btnback:
                onBackPressed();
                break;
            case R.id.delete_btn:
                showDeleteDialog();
                break;
            case R.id.goodsitemsave:
                saveGoods(true);
                break;
            case R.id.btn_add_publicgoods:
            case R.id.add_public_goods:
                openPublicGoodsSelect();
                break;
            case R.id.barcode_iv:
                // Records an analytics event before opening the scanner. The scan comes back in
                // onActivityResult under REQUEST_SCAN.
                MobclickAgent.onEvent(context, "080804");
                startActivityForResult(new Intent(this, ScanActivity.class), REQUEST_SCAN);
                break;
            case R.id.qrcode_ll:
            case R.id.qrcode_et:
                // The QR row opens the code text as a web page, and only when the field is not
                // empty.
                if(!TextUtils.isEmpty(qrcodeEt.getText().toString())) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", qrcodeEt.getText().toString());
                    intent.putExtra("title", "二维码链接");
                    startActivity(intent);
                }
                break;
            case R.id.goodsitemsaveandadd:
                saveGoods(false);
                break;
        }
    }
    /**
     * Created on first use and reused afterward. Listener id 1 is the value
     * commonDialogBtnOkListener matches to call deleteItem.
     */
    private CommonDialogFullScreen deleteDialog;
    private void showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new CommonDialogFullScreen();
            deleteDialog.setMessage("删除将导致相关单据无法撤销！如有测试数据，请先撤销相关单据，再进行删除操作！\n确定删除该商品吗？");
            deleteDialog.setOnDialogButtonListener(this, 1);
        }
        DialogUtils.showFragmentDialog(getSupportFragmentManager(),
                deleteDialog, CommonDialog.TAG);
    }

    /**
     * Asks the server to delete the edited item by group and item id. On a reply containing
     * "SUCCESS" it also removes the local copy and returns isCancel false, so the caller knows the
     * item changed.
     */
    private void deleteItem(){
        showLoading2();
        final Map<String, Object> params = new HashMap<>();
        params.put("groupId", AppState.groupId);
        params.put("itemId", goodsItem.getItemId());
        ApiClient.sendRequest("goodsitem", "delete-item-with-app", params, new   CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String result) {
                hideLoading2();
                try {
                    // checkResponse throws ApiException for an error reply, and its message is
                    // toasted. Any other exception is routed to onError, which toasts and hides
                    // the loading view.
                    ApiException.checkResponse(result,context);
                    if (result.contains("SUCCESS")) {
                        ToastUtil.showToast(context, "商品已删除");
                        DatabaseManager.getInstance(context).deleteGoodsItem(goodsItem);
                        Intent data = new Intent();
                        data.putExtra("isCancel", false);
                        setResult(RESULT_OK, data);
                        finish();
                    } else {
                        ToastUtil.showToast(context, "删除失败");
                    }
                    hideLoading2();
                } catch (ApiException e) {
                    ToastUtil.showToast(context, e.getMessage());
                } catch (Exception e){
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.showToast(context, ToastUtil.getErrorMessage(errorMsg, context, "删除失败"));
                hideLoading2();
            }
        });
    }

    /**
     * Wires every view listener once after ButterKnife binding. Quantity and price get a decimal
     * input filter. The register code field looks itself up when it loses focus and mirrors its
     * text into registerCode.
     */
    private void bindListeners() {
        idBtnback.setOnClickListener(this);
        btnAddPublicgoods.setOnClickListener(this);
        addPublicGoods.setOnClickListener(this);
        categoryid.setOnClickListener(categoryClickListener);
        categoryidimg.setOnClickListener(categoryClickListener);
        categoryidll.setOnClickListener(categoryClickListener);
        goodsitemsave.setOnClickListener(this);
        goodsitemsaveandadd.setOnClickListener(this);
        oneImage.setOnClickListener(imageClickListener);
        twoImage.setOnClickListener(imageClickListener);
        threeImage.setOnClickListener(imageClickListener);
        qrcodeEt.setOnClickListener(this);
        qrcodeLl.setOnClickListener(this);
        primaryUnit.setOnTouchListener(unitTouchListener);
        accessoryUnit.setOnTouchListener(unitTouchListener);
        accessoryUnitText.addTextChangedListener(accessoryUnitWatcher);
        primaryUnitText.addTextChangedListener(primaryUnitWatcher);
        packingQuantity.setFilters(new InputFilter[]{MoneyFormatter.DECIMAL_FILTER});
        salesGuidancePrice.setFilters(new InputFilter[]{MoneyFormatter.DECIMAL_FILTER});
        goodsTgBtn.setListener(this);
        deleteBtn.setOnClickListener(this);
        registerCodeEt.setOnFocusChangeListener(registerFocusListener);
        registerCodeEt.addTextChangedListener(registerWatcher);
    }

    /**
     * Reads the launch extras. Edit mode is chosen only by the presence of "goodsitemmessage", and
     * a missing "inputCode" or "qrCode" extra leaves the code as "". Any exception here shows one
     * toast and leaves the form partly set.
     */
    private void readIntent(){
        try {
            Intent intent = getIntent();
            isEditMode = intent.hasExtra("goodsitemmessage");
            scanAdd = intent.getBooleanExtra("scanAdd", false);
            comeFromList = intent.getBooleanExtra("comeFromList", false);
            comeFromSelect = intent.getBooleanExtra("comeFromSelect", false);
            barCode = intent.hasExtra("inputCode") ? intent.getStringExtra("inputCode") : "";
            qrCode = intent.hasExtra("qrCode") ? intent.getStringExtra("qrCode") : "";
            if (isEditMode) {
                goodsItem = (GoodsItemBean) getIntent().getSerializableExtra("goodsitemmessage");
                if(goodsItem != null) {
                    // Picks the code to show in this order: the item's input code, else its bar
                    // code with the fixed prefix, else its item id with that prefix. For example,
                    // empty input code and bar code "123" give the prefix followed by "123".
                    if (!TextUtils.isEmpty(goodsItem.getInputCode())) {
                        barCode = goodsItem.getInputCode();
                    } else if (!TextUtils.isEmpty(goodsItem.getBarCode())){
                        barCode = "默认条码 " + goodsItem.getBarCode();
                    } else {
                        barCode = "默认条码 " + goodsItem.getItemId();
                    }
                    if (!TextUtils.isEmpty(goodsItem.getRegisterCode())) {
                        registerCodeEt.setText(goodsItem.getRegisterCode());
                    }
                    traceCode = goodsItem.getTraceCode();
                }
                // An explicit "itemId" extra takes priority over the id inside the passed item.
                if (intent.hasExtra("itemId")) {
                    itemId = intent.getStringExtra("itemId");
                } else {
                    itemId = goodsItem.getItemId();
                }
                deleteBtn.setVisibility(View.VISIBLE);
                // In edit mode the delete and save buttons share the bottom bar with weights 2 and
                // 1.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 2);
                deleteBtn.setLayoutParams(param);
                LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                goodsitemsave.setLayoutParams(param2);
            } else {
                deleteBtn.setVisibility(View.GONE);
            }
            // Tags start at "0" so submitGoods can read them even if no image ever loads.
            oneImage.setTag(oneImageId);
            twoImage.setTag(twoImageId);
            threeImage.setTag(threeImageId);
            if (!TextUtils.isEmpty(barCode)) {
                // Only a real input code becomes editable text. A prefixed fallback becomes just
                // the hint, so submitGoods, which sends the field's text as inputCode, does not
                // send the fallback back.
                if (isEditMode) {
                    if (goodsItem != null && !TextUtils.isEmpty(goodsItem.getInputCode())) {
                        barcodeNameEt.setText(barCode);
                        barcodeNameEt.setSelection(barCode.length());
                        barcodeNameEt.setTextColor(context.getResources().getColor(R.color.sub_textcolor));
                    } else {
                        barcodeNameEt.setText("");
                        barcodeNameEt.setHint(barCode);
                    }
                } else {
                    barcodeNameEt.setText(barCode);
                    barcodeNameEt.setSelection(barCode.length());
                    barcodeNameEt.setTextColor(getResources().getColor(R.color.sub_textcolor));
                }
            }
            // A QR code from the intent shows the QR row and derives the trace code, which starts
            // a register-info lookup.
            if (!TextUtils.isEmpty(qrCode)) {
                hasQrCode = true;
                qrcodeEt.setText(qrCode);
                qrcodeLl.setVisibility(View.VISIBLE);
                queryTraceCode();
            }
            if (scanAdd) {
                goodsitemsaveandadd.setVisibility(View.GONE);
                goodsitemsave.setTextColor(Color.WHITE);
                goodsitemsave.setBackgroundColor(getResources().getColor(R.color.the_theme_color));
            }

        } catch (Exception e) {
            ToastUtil.showToast(this, "读取数据失败");
        }

        // For edits, image downloads run in doInBackground and the fields are filled in
        // onPostExecute. If any image step set errorMessage, the fields are not filled and only
        // the toast appears.
        if(isEditMode) {
            new DelayedLoadingTask(this) {
                @Override
                protected Object doInBackground(Object... params) {
                    loadImages();
                    return null;
                }

                @Override
                protected void onPostExecute(Object o) {
                    super.onPostExecute(o);
                    if (!TextUtils.isEmpty(errorMessage)) {
                        showToast(errorMessage);
                        errorMessage = null;
                    } else {
                        if (isEditMode) {
                            try {
                                enableLl.setVisibility(View.VISIBLE);
                                actionbarTitle.setText("编辑商品");
                                goodsitemsaveandadd.setVisibility(View.GONE);
                                goodsitemsave.setTextColor(Color.WHITE);
                                goodsitemsave.setBackgroundColor(getResources().getColor(R.color.the_theme_color));
                                goodsname.setText(goodsItem.getName());
                                categoryid.setText(goodsItem.getCategoryDescription());
                                categoryId = goodsItem.getCategoryId();
                                categoryName = goodsItem.getCategoryName();
                                // These fields are replaced with the item's raw values. The
                                // prefixed display text built above stays only in the barcode
                                // field's hint.
                                barCode = goodsItem.getBarCode();
                                qrCode = goodsItem.getQrCode();
                                traceCode = goodsItem.getTraceCode();
                                registerCode = goodsItem.getRegisterCode();
                                // An empty packing quantity marks a machinery item. The stored
                                // primary unit is shown as the model text in packingQuantity, the
                                // unit rows are hidden, and the decimal filter is replaced by a
                                // 10-character limit, matching category result case 1.
                                if (TextUtils.isEmpty(goodsItem.getPackingQuantity())) {
                                    packingQuantity.setInputType(InputType.TYPE_CLASS_TEXT);
                                    packingQuantity.setText(goodsItem.getPrimaryUnit());
                                    primaryUnitEdit.setVisibility(View.GONE);
                                    gangtext.setVisibility(View.GONE);
                                    accessoryUnitEdit.setVisibility(View.GONE);
                                    isMachinery = true;
                                    baozhuangtext.setText("型号");
                                    packingQuantity.setHint("可不填");
                                    salesprimaryUnit.setText("(元)");
                                    packingQuantity.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                                } else {
                                    // For normal items both spinners go back to position 0 and the
                                    // stored units are typed into the text fields, which are what
                                    // gets submitted.
                                    packingQuantity.setText(MoneyFormatter.formatQuantity(goodsItem.getPackingQuantity()));
                                    primaryUnit.setSelection(0);
                                    primaryUnitText.setText(goodsItem.getPrimaryUnit());
                                    accessoryUnit.setSelection(0);
                                    accessoryUnitText.setText(goodsItem.getAccessoryUnit());
                                    isMachinery = false;
                                }
                                salesGuidancePrice.setText(MoneyFormatter.formatAmount(goodsItem.getSalesGuidancePrice()));
                                manufacturer.setText(goodsItem.getManufacturer());
                                description.setText(goodsItem.getDescription());
                                // Status "1" turns the toggle on.
                                goodsTgBtn.setChecked(goodsItem.getStatus().equals("1"));
                                // A slot whose id is not "0" shows its downloaded bitmap with
                                // rounded corners. Otherwise it shows the add placeholder.
                                if (!oneImageId.equals("0")) {
                                    hasOneImage = true;
                                    oneImage.setVisibility(View.VISIBLE);
                                    oneImage.setImageBitmap(MoneyFormatter.roundCorner(oneBitmap, context, 0, 4));
                                } else {
                                    hasOneImage = false;
                                    oneImage.setImageResource(R.drawable.tianjai);
                                }
                                if (!twoImageId.equals("0")) {
                                    hasTwoImage = true;
                                    twoImage.setVisibility(View.VISIBLE);
                                    twoImage.setImageBitmap(MoneyFormatter.roundCorner(twoBitmap, context, 0, 4));
                                } else {
                                    hasTwoImage = false;
                                    twoImage.setImageResource(R.drawable.tianjai);
                                }
                                if (!threeImageId.equals("0")) {
                                    hasThreeImage = true;
                                    threeImage.setVisibility(View.VISIBLE);
                                    threeImage.setImageBitmap(MoneyFormatter.roundCorner(threeBitmap, context, 0, 4));
                                } else {
                                    hasThreeImage = false;
                                    threeImage.setImageResource(R.drawable.tianjai);
                                }
                                // The QR row and its divider appear only when the item has a
                                // stored QR code.
                                if (!TextUtils.isEmpty(goodsItem.getQrCode())) {
                                    qrcodeLlDivider.setVisibility(View.VISIBLE);
                                    qrcodeLl.setVisibility(View.VISIBLE);
                                    qrcodeEt.setText(goodsItem.getQrCode());
                                } else {
                                    qrcodeLlDivider.setVisibility(View.GONE);
                                    qrcodeLl.setVisibility(View.GONE);
                                }
                                refreshImageVisibility();
                            } catch (Exception e) {
                                // Exceptions while filling fall back to a "failed to get goods
                                // info" message when no specific message maps.
                                String msg = ToastUtil.getErrorMessage(e.getMessage(), GoodsitemAddActivity.this);
                                if (msg.equals(ToastUtil.requestFailed)) {
                                    msg = "获取商品信息失败";
                                }
                                ToastUtil.showToast(GoodsitemAddActivity.this, msg);
                            }
                        }
                    }
                }
            }.execute();
        }
    }

    /**
     * Copies the item's three image ids into the fields and tags, then downloads each image. Any
     * exception other than IOException inside the downloads lands here and sets the generic error.
     */
    private void loadImages() {
        try {
            if(isEditMode) {
                oneImageId = goodsItem.getOneImageId();
                oneImage.setTag(oneImageId);
                twoImageId = goodsItem.getTwoImageId();
                twoImage.setTag(twoImageId);
                threeImageId = goodsItem.getThreeImageId();
                threeImage.setTag(threeImageId);

                loadImage(oneImageId, goodsItem.getOneImageUrl(), oneImage, twoImage);
                loadImage(twoImageId, goodsItem.getTwoImageUrl(), twoImage, threeImage);
                loadImage(threeImageId, goodsItem.getThreeImageUrl(), threeImage, threeImage);
            }
        } catch (Exception e) {
            errorMessage = "获取商品信息错误";
        }
    }

    /**
     * Skips slots whose id is "0". Otherwise it decodes the image from its URL, falls back to a
     * scaled placeholder when decoding returns null, and keeps both the bitmap and a JPEG encoding
     * at quality 100. The bytes are what uploadImages later sends.
     */
    private void loadImage(String imgId, String imgurl, ImageView needDownLoadImageId, ImageView judgeImgId) {
        if (!imgId.equals("0")) {
            String currentImageUrl = BitmapUtils.getImageUrl(imgurl);

            try {
                Bitmap bitmap = BitmapFactory.decodeStream(new URL(currentImageUrl).openStream());
                if (bitmap == null) {
                    bitmap = MoneyFormatter.scaleBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.no_goodimage));
                }

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] bytes = baos.toByteArray();

                // The target slot is chosen by view id. Because the bytes are kept, a save in edit
                // mode uploads existing images again and stores the returned ids.
                switch (needDownLoadImageId.getId()) {
                    case R.id.oneImage:
                        oneBitmap = bitmap;
                        oneBytes = bytes;
                        break;
                    case R.id.twoImage:
                        twoBitmap = bitmap;
                        twoBytes = bytes;
                        break;
                    case R.id.threeImage:
                        threeBitmap = bitmap;
                        threeBytes = bytes;
                        break;
                }
            } catch (IOException e) {
                errorMessage = "图片加载失败";
            }
        }
    }

    /**
     * An empty slot opens the photo picker (request 2). A filled slot opens the image viewer
     * (request 3), passing the slot's bytes and bitmap through BitmapUtils' static cache fields
     * instead of the intent.
     */
    private final View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            selectedImageId = v.getId();
            Intent intent = new Intent(GoodsitemAddActivity.this, GoodsImageActivity.class);
            intent.putExtra("edit", true);
            switch (selectedImageId) {
                case R.id.oneImage:
                    // A stored image id counts as filled even if the flag was cleared, so tapping
                    // it opens the viewer.
                    if (!oneImageId.equals("0")) hasOneImage = true;
                    if (!hasOneImage) {
                        startActivityForResult(new Intent(GoodsitemAddActivity.this, PhotoSelect.class), 2);
                    } else {
                        BitmapUtils.cachedBytes = oneBytes;
                        BitmapUtils.cachedBitmap = oneBitmap;
                        intent.putExtra("imageNum", 1);
                        startActivityForResult(intent, 3);
                        overridePendingTransition(0,0);
                    }
                    break;
                case R.id.twoImage:
                    if (!twoImageId.equals("0")) hasTwoImage = true;
                    if (!hasTwoImage) {
                        startActivityForResult(new Intent(GoodsitemAddActivity.this, PhotoSelect.class), 2);
                    } else {
                        BitmapUtils.cachedBytes = twoBytes;
                        BitmapUtils.cachedBitmap = twoBitmap;
                        intent.putExtra("imageNum", 2);
                        startActivityForResult(intent, 3);
                        overridePendingTransition(0,0);
                    }
                    break;
                case R.id.threeImage:
                    if (!threeImageId.equals("0")) hasThreeImage = true;
                    if (!hasThreeImage) {
                        startActivityForResult(new Intent(GoodsitemAddActivity.this, PhotoSelect.class), 2);
                    } else {
                        BitmapUtils.cachedBytes = threeBytes;
                        BitmapUtils.cachedBitmap = threeBitmap;
                        intent.putExtra("imageNum", 3);
                        startActivityForResult(intent, 3);
                        overridePendingTransition(0,0);
                    }
                    break;
            }
        }
    };

    /**
     * Opens the goods list screen, closes this one, and turns off the transition animation.
     */
    private final View.OnClickListener backToListListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(GoodsitemAddActivity.this, GoodsitemListActivity.class);
            startActivity(intent);
            finish();
            overridePendingTransition(0,0);
        }
    };

    /**
     * Lays out the three slots for each of the eight filled combinations. Filled slots are
     * visible, one placeholder stays visible as the next add target, and remaining empty slots are
     * INVISIBLE and moved to the end of the collector. For example, with only slot one filled,
     * slot two is the add target and slot three goes last.
     */
    private void refreshImageVisibility() {
        if(hasOneImage && hasTwoImage && hasThreeImage) {
            oneImage.setVisibility(View.VISIBLE);
            twoImage.setVisibility(View.VISIBLE);
            threeImage.setVisibility(View.VISIBLE);
        }
        if (hasOneImage && hasTwoImage && !hasThreeImage) {
            oneImage.setVisibility(View.VISIBLE);
            twoImage.setVisibility(View.VISIBLE);
            threeImage.setVisibility(View.VISIBLE);
        }
        if (hasOneImage && !hasTwoImage && hasThreeImage) {
            oneImage.setVisibility(View.VISIBLE);
            twoImage.setVisibility(View.VISIBLE);
            threeImage.setVisibility(View.VISIBLE);
        }
        if (hasOneImage && !hasTwoImage && !hasThreeImage) {
            oneImage.setVisibility(View.VISIBLE);
            twoImage.setVisibility(View.VISIBLE);
            threeImage.setVisibility(View.INVISIBLE);
            imageViewCollector.removeView(threeImage);
            imageViewCollector.addView(threeImage);
        }

        if (!hasOneImage && hasTwoImage && hasThreeImage) {
            oneImage.setVisibility(View.VISIBLE);
            twoImage.setVisibility(View.VISIBLE);
            threeImage.setVisibility(View.VISIBLE);
        }
        if (!hasOneImage && hasTwoImage && !hasThreeImage) {
            oneImage.setVisibility(View.VISIBLE);
            twoImage.setVisibility(View.VISIBLE);
            threeImage.setVisibility(View.INVISIBLE);
        }
        // With only slot three filled, slot one is moved to the end, so the child order becomes
        // two, three, one. Slot two is the visible add target.
        if (!hasOneImage && !hasTwoImage && hasThreeImage) {
            oneImage.setVisibility(View.INVISIBLE);
            twoImage.setVisibility(View.VISIBLE);
            threeImage.setVisibility(View.VISIBLE);
            imageViewCollector.removeView(oneImage);
            imageViewCollector.addView(oneImage);
        }
        // With nothing filled, slot one is the add target, and slots two and three are re-appended
        // after it in that order.
        if (!hasOneImage && !hasTwoImage && !hasThreeImage) {
            oneImage.setVisibility(View.VISIBLE);
            twoImage.setVisibility(View.INVISIBLE);
            threeImage.setVisibility(View.INVISIBLE);
            imageViewCollector.removeView(twoImage);
            imageViewCollector.removeView(threeImage);
            imageViewCollector.addView(twoImage);
            imageViewCollector.addView(threeImage);
        }
    }

    /**
     * Index 0 of each unit list is the custom entry. Choosing it clears the text field so the user
     * types a unit.
     */
    private static final String PRIMARY_UNITS[] = {"自定义", "包", "袋", "瓶", "个", "件", "卷", "台"};

    private static final String ACCESSORY_UNITS[] = {"自定义", "kg", "g", "L", "mL", "m", "cm", "粒"};

    /**
     * Builds both unit spinners with a drop-down row inflated fresh for each position. The first
     * and last rows show their extra divider lines.
     */
    private void setupUnitSpinners() {
        ArrayAdapter<String> primaryUnitAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, PRIMARY_UNITS) {
            @Override
            public View getDropDownView(final int position, View convertView, @NonNull ViewGroup parent) {
                convertView = View.inflate(getContext(), R.layout.spinner_item_layout_ios_goodsitemadd, null);
                TextView tv = (TextView) convertView.findViewById(R.id.spinner_label);
                View lineview1 = convertView.findViewById(R.id.line_view);
                View lineview2 = convertView.findViewById(R.id.line_view2);
                final String label = PRIMARY_UNITS[position];
                tv.setText(label);
                if (position == PRIMARY_UNITS.length - 1) {
                    lineview1.setVisibility(View.VISIBLE);
                }
                if (position == 0) {
                    lineview2.setVisibility(View.VISIBLE);
                }
                // Touching a drop-down row writes its label into the matching text field, or
                // clears and focuses the field for position 0. Returning false lets the spinner
                // still handle the touch.
                convertView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if(position != 0) {
                            primaryUnitText.setText(label);
                            primaryUnitText.setSelection(label.length());
                        } else {
                            primaryUnitText.setText("");
                            primaryUnitText.requestFocus();
                        }
                        return false;
                    }
                });
                return convertView;
            }
        };
        primaryUnitAdapter.setDropDownViewResource(R.layout.drop_down_item);
        primaryUnit.setAdapter(primaryUnitAdapter);
        // Defaults are PRIMARY_UNITS[2] and ACCESSORY_UNITS[1], the same pair case 11 falls back
        // to when a public goods entry has unusable units.
        String unit = PRIMARY_UNITS[2];
        primaryUnitText.setText(unit);
        primaryUnitText.setSelection(unit.length());

        ArrayAdapter<String> accessoryUnitAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ACCESSORY_UNITS) {
            @Override
            public View getDropDownView(final int position, View convertView, @NonNull ViewGroup parent) {
                convertView = View.inflate(getContext(), R.layout.spinner_item_layout_ios_goodsitemadd, null);
                TextView tv = (TextView) convertView.findViewById(R.id.spinner_label);
                View lineview1 = convertView.findViewById(R.id.line_view);
                View lineview2 = convertView.findViewById(R.id.line_view2);
                final String label = ACCESSORY_UNITS[position];
                tv.setText(label);
                if (position == ACCESSORY_UNITS.length - 1) {
                    lineview1.setVisibility(View.VISIBLE);
                }
                if (position == 0) {
                    lineview2.setVisibility(View.VISIBLE);
                }
                convertView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if(position != 0) {
                            accessoryUnitText.setText(label);
                            accessoryUnitText.setSelection(label.length());
                        } else {
                            accessoryUnitText.setText("");
                            accessoryUnitText.requestFocus();
                        }
                        return false;
                    }
                });
                return convertView;
            }
        };
        accessoryUnitAdapter.setDropDownViewResource(R.layout.drop_down_item);
        accessoryUnit.setAdapter(accessoryUnitAdapter);
        unit = ACCESSORY_UNITS[1];
        accessoryUnitText.setText(unit);
        accessoryUnitText.setSelection(unit.length());
    }

    /**
     * Opens the category picker. Its result arrives as request 1 in onActivityResult.
     */
    private final View.OnClickListener categoryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(GoodsitemAddActivity.this, CategoriesSelectActivity.class);
            startActivityForResult(intent, 1);
        }
    };

    /**
     * Touching a unit spinner moves focus and the caret to the end of its text field. When the
     * spinner is on the custom entry (position 0), it forces the keyboard open. Returning false
     * lets the spinner open normally.
     */
    private final View.OnTouchListener unitTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            switch (v.getId()) {
                case R.id.primaryUnit:
                    primaryUnitText.requestFocus();
                    primaryUnitText.setSelection(primaryUnitText.getText().toString().length());
                    if(((Spinner)v).getSelectedItemPosition() == 0) {
                        inputMethodManager.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_FORCED);
                    }
                    break;
                case R.id.accessoryUnit:
                    accessoryUnitText.requestFocus();
                    accessoryUnitText.setSelection(accessoryUnitText.getText().toString().length());
                    if(((Spinner)v).getSelectedItemPosition() == 0) {
                        inputMethodManager.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_FORCED);
                    }
                    break;
            }
            return false;
        }
    };

    /**
     * Reverts any edit that leaves a character MoneyFormatter.containsIllegalChar rejects. The
     * revert re-enters the watcher with the rejected text as the snapshot, but the restored text
     * passes the check, so it stops after one round.
     */
    private final TextWatcher accessoryUnitWatcher = new TextWatcher() {
        String previousString = "";
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            previousString = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(MoneyFormatter.containsIllegalChar(s.toString())) {
                accessoryUnitText.setText(previousString);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {}
    };

    /**
     * Same revert rule as the accessory watcher. After each change it also rewrites the price unit
     * label, so a unit of 袋 shows (元/袋).
     */
    private final TextWatcher primaryUnitWatcher = new TextWatcher() {
        String previousString = "";

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            previousString = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(MoneyFormatter.containsIllegalChar(s.toString())) {
                primaryUnitText.setText(previousString);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            salesprimaryUnit.setText("(元/" + primaryUnitText.getText().toString() + ")");
        }
    };

    /**
     * Looks up register info from the typed code when the field loses focus, and only for codes of
     * 10 or more characters. For example, 9 characters trigger no request.
     */
    private final View.OnFocusChangeListener registerFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus == false) {
                if (registerCodeEt.getText().length() >= 10) {
                    queryRegisterInfo(registerCodeEt.getText().toString());
                }
            }
        }
    };

    /**
     * Keeps registerCode equal to the field's text, which is the value submitGoods sends.
     */
    private final TextWatcher registerWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            if (!s.toString().equals(registerCode)) {
                registerCode = s.toString();
            }
        }
    };

    /**
     * Opens the primary unit spinner's drop-down as if it were tapped.
     */
    public void primaryUnitClick(View v) {
        primaryUnit.performClick();
    }

    /**
     * Opens the accessory unit spinner's drop-down as if it were tapped.
     */
    public void accessoryUnitClick(View v) {
        accessoryUnit.performClick();
    }

    /**
     * Only starts the goods list screen. It shows no dialog.
     */
    public void showUpdateDialogIfNeeded() {
        Intent intent = new Intent(this, GoodsitemListActivity.class);
        startActivity(intent);
    }

    /**
     * After a save from a selection screen, finishes with RESULT_OK and no data. Otherwise it just
     * finishes.
     */
    private void finishActivity() {
        if (comeFromSelect && isSaved) {
            setResult(RESULT_OK);
            this.finish();
        } else {
            this.finish();
        }
    }

    /**
     * Passes the current name to the public goods picker. The chosen entry comes back as request
     * 11.
     */
    private void openPublicGoodsSelect(){
        MobclickAgent.onEvent(context, "080801");
        Intent intent2 = new Intent(context, PublicGoodsSelcetActivity.class);
        intent2.putExtra("goodsName", goodsname.getText().toString());
        startActivityForResult(intent2, REQUEST_PUBLIC_GOODS);
    }

    /**
     * Checks fields in a fixed order and shows a toast for the first one that fails, then stops.
     * The packing quantity rules apply only to non-machinery items. When all pass, images are
     * uploaded before the item is sent.
     */
    private void saveGoods(final boolean isSaveFinish) {
        if (isSaveFinish) {
            MobclickAgent.onEvent(context, "080802");
        } else {
            MobclickAgent.onEvent(context, "080803");
        }
        if (goodsname.getText().toString().equals("")) {
            ToastUtil.showToast(this, "请输入商品名称");
        }
        else if (categoryid.getText().toString().equals("")) {
            ToastUtil.showToast(this, "请选择分类");
        }
        else if (TextUtils.isEmpty(packingQuantity.getText().toString()) && !isMachinery){
            ToastUtil.showToast(this, "请输入规格");
        }
        else if (MoneyFormatter.containsChinese(packingQuantity.getText().toString()) & !isMachinery) {
            ToastUtil.showToast(this, "规格不能包含汉字");
        }
        else if (MoneyFormatter.isNumber(packingQuantity.getText().toString()) && Double.parseDouble(packingQuantity.getText().toString()) == 0){
            ToastUtil.showToast(context, "商品规格不能为0");
        }
        else if (salesGuidancePrice.getText().toString().equals("")) {
            ToastUtil.showToast(this, "请输入销售价");
        }
        else if (categoryid.getText().toString().equals("")) {
            ToastUtil.showToast(this, "请选择商品");
        }
        else if (primaryUnitText.getText().toString().equals("")) {
            ToastUtil.showToast(this, "请输入或选择单件规格单位");
        }
        else if (accessoryUnitText.getText().toString().equals("")) {
            ToastUtil.showToast(this, "请输入或选择包装计件单位");
        }
        else {
            // Uploads run in doInBackground. An upload error stops the save in onPostExecute, and
            // errorMessage is cleared so the next attempt starts clean.
            new DelayedLoadingTask(this) {
                @Override
                protected Object doInBackground(Object[] params) {
                    uploadImages();
                    return null;
                }

                @Override
                protected void onPostExecute(Object o) {
                    super.onPostExecute(o);
                    if (!TextUtils.isEmpty(errorMessage)) {
                        ToastUtil.showToast(GoodsitemAddActivity.this, errorMessage);
                        errorMessage = null;
                        return;
                    }

                    // An empty categoryId with a picked public goods entry means the category
                    // still has to be found or created before submitting.
                    if (TextUtils.isEmpty(categoryId) && publicGoods != null){
                        importPublicGoods(publicGoods, isSaveFinish);
                    } else {
                        submitGoods(isSaveFinish);
                    }
                }
            }.execute();
        }
    }

    /**
     * Uploads only slots that hold a bitmap and are flagged filled. Each returned id replaces the
     * field and the view tag, and the tag is what submitGoods sends.
     */
    private void uploadImages() {
        if (oneBitmap != null) {
            if (hasOneImage) {
                oneImageId = uploadImage(oneBytes);
                oneImage.setTag(oneImageId);
            }
        }
        if (twoBitmap != null) {
            if (hasTwoImage) {
                twoImageId = uploadImage(twoBytes);
                twoImage.setTag(twoImageId);
            }
        }
        if (threeBitmap != null) {
            if (hasThreeImage) {
                threeImageId = uploadImage(threeBytes);
                threeImage.setTag(threeImageId);
            }
        }
    }

    /**
     * Returns "0" when the upload fails, and the item is then not submitted. The error goes
     * into errorMessage, and onPostExecute of the save task shows it once.
     */
    private String uploadImage(byte bytes[]) {
        String imageId = "0";
        JSONObject params = new JSONObject();
        try {
            // The encoded bytes go out as a string with empty file name and MIME type. The call's
            // result, converted to a string, becomes the image id.
            params.put("imageBytes", MoneyFormatter.encodeBytes(bytes).toString());
            params.put("fileName", "");
            params.put("mimeType", "");
            imageId = AppState.apiClient.call("goodsitem", "upload-image", params).toString();
        } catch (Exception e) {
            errorMessage = ToastUtil.getErrorMessage(e.getMessage(), this, "上传图片失败");
        }
        return imageId;
    }

    /**
     * A null data intent returns at once, so a picker closed without data changes nothing. The
     * request code decides which picker's result this is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) return;
        switch (requestCode) {
            case 1:
                // Category picker result: stores the second-level id and a name derived from the
                // first-level name, and shows "first-second" as the label. isMachinery is true
                // only when the first-level name equals the fixed literal.
                categoryId = data.getExtras().getString("secondid");
                categoryName = MoneyFormatter.toCategoryName(data.getExtras().getString("firstname"));
                categoryid.setText(data.getExtras().getString("firstname") + "-" + data.getExtras().getString("secondname"));

                isMachinery = data.getExtras().getString("firstname").equals("农机具");
                if (isMachinery) {
                    baozhuangtext.setText("型号");
                    packingQuantity.setHint("可不填");
                    packingQuantity.setInputType(InputType.TYPE_CLASS_TEXT);
                    packingQuantity.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                    salesprimaryUnit.setText("(元)");
                    primaryUnitEdit.setVisibility(View.GONE);
                    gangtext.setVisibility(View.GONE);
                    accessoryUnitEdit.setVisibility(View.GONE);
                } else {
                    baozhuangtext.setText("规格");
                    // Leaving machinery clears the quantity text, since it may hold model text
                    // that does not fit the restored decimal filter and numeric input type.
                    packingQuantity.setText("");
                    packingQuantity.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                    packingQuantity.setHint("数量");
                    packingQuantity.setFilters(new InputFilter[]{MoneyFormatter.DECIMAL_FILTER});
                    salesprimaryUnit.setText("(元/" + primaryUnitText.getText().toString() + ")");
                    primaryUnitEdit.setVisibility(View.VISIBLE);
                    gangtext.setVisibility(View.VISIBLE);
                    accessoryUnitEdit.setVisibility(View.VISIBLE);
                }
                break;
            case REQUEST_SCAN:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        handleScanResult(bundle);
                    }
                }
                break;
            // Photo picker result, read from BitmapUtils' static cache. It applies only when both
            // bytes and bitmap are present, and goes to the slot recorded in selectedImageId
            // before the layout is refreshed.
            case 2: {
                final byte[] bytes = BitmapUtils.cachedBytes;
                final Bitmap bitmap = BitmapUtils.cachedBitmap;
                if (bytes != null && bitmap != null) {
                    if (selectedImageId == oneImage.getId()) {
                        oneBitmap = bitmap;
                        oneBytes = bytes;
                        oneImage.setImageBitmap(MoneyFormatter.roundCorner(oneBitmap, context, 0, 4));
                        hasOneImage = true;
                    }
                    if (selectedImageId == twoImage.getId()) {
                        twoBitmap = bitmap;
                        twoBytes = bytes;
                        twoImage.setImageBitmap(MoneyFormatter.roundCorner(twoBitmap, context, 0, 4));
                        hasTwoImage = true;
                    }
                    if (selectedImageId == threeImage.getId()) {
                        threeBitmap = bitmap;
                        threeBytes = bytes;
                        threeImage.setImageBitmap(MoneyFormatter.roundCorner(threeBitmap, context, 0, 4));
                        hasThreeImage = true;
                    }
                    refreshImageVisibility();
                }
                break;
            }
            // Image viewer result. When deletePicture is true, the selected slot goes back to the
            // placeholder with id "0" and is moved to the end of the collector, so filled images
            // stay first.
            case 3:
                boolean deletePicture = data.getExtras().getBoolean("deletePicture");
                if (selectedImageId == oneImage.getId() && deletePicture) {
                    oneImage.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                            R.drawable.tianjai));
                    hasOneImage = false;
                    oneImageId = "0";
                    oneImage.setTag(oneImageId);
                    imageViewCollector.removeView(oneImage);
                    imageViewCollector.addView(oneImage);
                }
                if (selectedImageId == twoImage.getId() && deletePicture) {
                    twoImage.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                            R.drawable.tianjai));
                    hasTwoImage = false;
                    twoImageId = "0";
                    twoImage.setTag(twoImageId);
                    imageViewCollector.removeView(twoImage);
                    imageViewCollector.addView(twoImage);
                }
                if (selectedImageId == threeImage.getId() && deletePicture) {
                    threeImage.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                            R.drawable.tianjai));
                    hasThreeImage = false;
                    threeImageId = "0";
                    threeImage.setTag(threeImageId);
                    imageViewCollector.removeView(threeImage);
                    imageViewCollector.addView(threeImage);
                }
                refreshImageVisibility();
                break;
            // Public goods result, used only with RESULT_OK. The name and manufacturer are copied
            // or cleared. A category is taken only when both levels are present, and categoryId is
            // emptied so saveGoods resolves it through importPublicGoods.
            case 11:
                if (resultCode == RESULT_OK) {
                    LocalPublicGoods data2= (LocalPublicGoods)data.getSerializableExtra("LocalPublicGoods");
                    if (data2 != null){
                        if (!TextUtils.isEmpty(data2.getGoodsname())) {
                            goodsname.setText(data2.getGoodsname());
                        } else {
                            goodsname.setText("");
                        }
                        if (!TextUtils.isEmpty(data2.getCategory()) && !TextUtils.isEmpty(data2.getSubcategory())) {
                            categoryid.setText(data2.getCategory() + "-" + data2.getSubcategory());
                            categoryName = data2.getCategory();
                            categoryId = "";
                            publicGoods = data2;
                        } else {
                            categoryid.setText("");
                        }

                        // Units are copied only when both are non-empty and pass the
                        // illegal-character check. Otherwise both fall back to the spinner
                        // defaults.
                        if (!TextUtils.isEmpty(data2.getPrimaryunit()) && !MoneyFormatter.containsIllegalChar(data2.getPrimaryunit())
                                && !TextUtils.isEmpty(data2.getSubunit()) && !MoneyFormatter.containsIllegalChar(data2.getSubunit())) {
                            accessoryUnitText.setText(data2.getSubunit());
                            primaryUnitText.setText(data2.getPrimaryunit());
                        } else {
                            accessoryUnitText.setText("kg");
                            primaryUnitText.setText("袋");
                        }

                        if (!TextUtils.isEmpty(data2.getCompanyname())) {
                            manufacturer.setText(data2.getCompanyname());
                        } else {
                            manufacturer.setText("");
                        }
                        // Focus moves to the quantity field, which the public entry does not fill.
                        packingQuantity.requestFocus();
                    }
                }
                break;
        }
    }

    /**
     * result_type 1 carries a decoded string and 2 a failure. The first branch catches format 1
     * strings that fail isBarcode along with every format 2 string and treats them as QR codes, so
     * the final format 1 branch only sees strings that pass isBarcode.
     */
    private void handleScanResult(Bundle result) {
        int type = result.getInt("result_type");
        if (type == 1) {
            /** 解析结果string */
            String string = result.getString("result_string");
            int d = result.getInt("result_format");

            if ((d == 1 && !MoneyFormatter.isBarcode(string)) || d == 2) {
                qrcodeLl.setVisibility(View.VISIBLE);
                qrcodeLlDivider.setVisibility(View.VISIBLE);
                qrCode = string;
                qrcodeEt.setText(qrCode);
                // A QR scan updates qrCode and then derives a trace code, which may fill the form
                // through queryRegisterInfo.
                queryTraceCode();
            } else if (d == 3) {
                showToast("无法识别");
            } else if (d == 1){
                barCode = string;
                // checkGoodsByCode reads the barCode field, not the view, so the field is set
                // first and the text view after.
                checkGoodsByCode();
                barcodeNameEt.setText(barCode);
                barcodeNameEt.setTextColor(context.getResources().getColor(R.color.sub_textcolor));
            }
        } else if (type == 2) {
            showToast("解析二维码失败");
        }
    }

    /**
     * Looks up shared goods info for the input code. A code carrying the fallback prefix is sent
     * as empty. In edit mode a match changes nothing.
     */
    private void checkGoodsByCode(){
        Map<String, Object> params = new HashMap<>();
        if(barCode.contains("默认条码")) {
            barCode = "";
        }
        params.put("inputCode", barCode);
        ApiClient.sendRequest("goodsitem", "check-goods-info-by-code", params,
                new CommonOkhttpReqListener() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            ApiException.checkResponse(result, context);
                            JSONObject json = new JSONObject(result);
                            GoodsinfoBean goodsInfoBean = new Gson().fromJson(result, GoodsinfoBean.class);
                            // On a match in add mode, the form is reset without clearing codes.
                            // Then the name and manufacturer are filled or cleared, and the
                            // category label and QR text are cleared.
                            if (goodsInfoBean != null && goodsInfoBean.isFlag()) {
                                if (isEditMode) return;
                                resetForm(false);
                                if (!TextUtils.isEmpty(goodsInfoBean.getGoodsInfo().getName())) {
                                    goodsname.setText(goodsInfoBean.getGoodsInfo().getName());
                                } else {
                                    goodsname.setText("");
                                }
                                if (!TextUtils.isEmpty(goodsInfoBean.getGoodsInfo().getManufacturer())) {
                                    manufacturer.setText(goodsInfoBean.getGoodsInfo().getManufacturer());
                                } else {
                                    manufacturer.setText("");
                                }
                                categoryid.setText("");
                                qrcodeEt.setText("");
                            }
                        } catch (ApiException e) {
                            showToast(e.getMessage());
                        } catch (Exception e){
                            onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.showToast(context, ToastUtil.getErrorMessage(errorMsg, context, ToastUtil.requestFailed));
                    }
                });
    }

    /**
     * Resolves the public entry's category in doInBackground. Submission happens only when that
     * left no errorMessage, and the message is cleared after it is shown.
     */
    private void importPublicGoods(final LocalPublicGoods goods, final boolean finish){
        new DelayedLoadingTask(context){
            @Override
            protected Object doInBackground(Object[] params) {
                try {
                    fillFromPublicGoods(goods);
                }
                catch (Exception e){
                    errorMessage = "导入商品数据失败";
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                if (!TextUtils.isEmpty(errorMessage)) {
                    showToast(errorMessage);
                    errorMessage = null;
                } else if (TextUtils.isEmpty(errorMessage)){
                    submitGoods(finish);
                }
            }
        }.execute();
    }

    /**
     * Finds the category id for a public entry. It matches a remote second-level category by
     * description and records its id, then a third-level one by subcategory. With no third-level
     * match it creates one through "add-category" and reloads the cache. Exceptions propagate to
     * importPublicGoods.
     */
    private void fillFromPublicGoods(LocalPublicGoods goods) throws Exception {
        String firstId = "";
        categoryName = goods.getCategory();
        categoryId = "";

        // 等待分类数据加载完成
        while (GoodsCategoryCache.isFetchingRemote) {
            // Polls every 100 ms while GoodsCategoryCache.isFetchingRemote is set, and loads
            // remote categories itself if the list is still empty afterward.
            Thread.sleep(100);
        }

        if (CollectionUtils.isEmptyCollection(GoodsCategoryCache.remoteSecondCategories)) {
            GoodsCategoryCache.loadRemoteCategories();
        }

        if (!CollectionUtils.isEmptyCollection(GoodsCategoryCache.remoteSecondCategories)) {
            for (SecondCategories second : GoodsCategoryCache.remoteSecondCategories) {
                if (second.getDescription().equals(goods.getCategory())) {
                    firstId = second.getCategoryId();
                    for (ThridCategories third : second.getSubCategorys()) {
                        if (third.getDescription().equals(goods.getSubcategory())) {
                            categoryId = third.getCategoryId();
                            break;
                        }
                    }
                    // Stops at the first matching second-level category whether or not a
                    // subcategory matched. firstId stays empty when none matched, and that empty
                    // value is sent as parentCategoryId.
                    break;
                }
            }
        }

        if (TextUtils.isEmpty(categoryId)) {
            // Same 100 ms wait for the asset category load. When the asset list is still empty, no
            // category is created and categoryId stays empty.
            while (GoodsCategoryCache.isLoadingLocal) {
                Thread.sleep(100);
            }
            if (CollectionUtils.isEmptyCollection(GoodsCategoryCache.assetSecondCategories)) {
                GoodsCategoryCache.loadLocalCategories();
            }

            if (!CollectionUtils.isEmptyCollection(GoodsCategoryCache.assetSecondCategories)) {
                // findCategoryName gives the value sent as both name and code of the new
                // third-level category. The subcategory text becomes its description.
                String thirdCategoryCode = GoodsCategoryCache.findCategoryName(goods.getCategory(), goods.getSubcategory());

                JSONObject params = new JSONObject();
                params.put("groupId", AppState.groupId);
                params.put("parentCategoryId", firstId);
                params.put("name", thirdCategoryCode);
                params.put("code", thirdCategoryCode);
                params.put("description", goods.getSubcategory());
                params.put("serviceContext", "{}");
                Object result = AppState.apiClient.call("goodscategory", "add-category", params);
                ThridCategories thridCategories = new Gson().fromJson(result.toString(), ThridCategories.class);

                if (thridCategories != null) {
                    categoryId = thridCategories.getCategoryId();
                    GoodsCategoryCache.loadAllCategories();
                }
            }
        }
    }

    /**
     * The disabled-item tip appears only when the toggle is off and the enable row is shown, which
     * only happens in edit mode.
     */
    @Override
    public void onToggle(boolean status) {
        if (!status && enableLl.getVisibility() == View.VISIBLE) {
            disableTipTv.setVisibility(View.VISIBLE);
        } else {
            disableTipTv.setVisibility(View.GONE);
        }
    }

    /**
     * Final step of a save, reached after sync succeeds or fails. Edit mode and save-and-finish
     * leave the screen, while save-and-add marks isSaved and clears the form including codes.
     */
    @Override
    public void goodsItemHanderOK() {
        if (isEditMode) {
            finishAfterSave();
        } else {
            if(isSaveFinish) {
                finishAfterSave();
            } else {
                isSaved = true;
                ToastUtil.showToast(this, "保存成功");
                resetForm(true);
            }
        }
    }

    /**
     * Leaves after a save in one of three ways: edit mode returns isCancel false, a selection
     * caller gets RESULT_OK, and otherwise the list screen is opened first unless the launch came
     * from it.
     */
    private void finishAfterSave() {
        ToastUtil.showToast(this, "保存成功");
        if(isEditMode){
            Intent data = new Intent();
            data.putExtra("isCancel", false);
            setResult(RESULT_OK, data);
            this.finish();
        } else if (comeFromSelect) {
            Intent intent = new Intent();
            // For scan-add, the result carries the item id set in handleSaveResult and the scanned
            // code, taken from the QR field when the intent had a QR code.
            if (scanAdd) {
                intent.putExtra("itemId", itemId);
                if (hasQrCode) {
                    intent.putExtra("scanAddItemCode", qrcodeEt.getText().toString());
                } else {
                    intent.putExtra("scanAddItemCode", barcodeNameEt.getText().toString());
                }
            }
            setResult(RESULT_OK, intent);
            this.finish();
        } else {
            if (!comeFromList) {
                Intent intent = new Intent(this, GoodsitemListActivity.class);
                startActivity(intent);
            }
            finish();
        }
    }

    /**
     * @param flag 为 true 时同时清空条码和二维码
     */
    private void resetForm(boolean flag) {
        // Name, category, units, manufacturer and register code are kept. The slot bitmaps and
        // bytes stay in their fields, but uploadImages skips them because the filled flags are
        // cleared.
        packingQuantity.setText("");
        salesGuidancePrice.setText("");
        description.setText("");
        oneImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.tianjai));
        hasOneImage = false;
        twoImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.tianjai));
        // Slots two and three become INVISIBLE and slot one stays as the add target. The
        // collector's child order is left as it is.
        twoImage.setVisibility(View.INVISIBLE);
        hasTwoImage = false;
        threeImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.tianjai));
        threeImage.setVisibility(View.INVISIBLE);
        hasOneImage = false;
        oneImageId = "0";
        twoImageId = "0";
        threeImageId = "0";
        oneImage.setTag(oneImageId);
        twoImage.setTag(twoImageId);
        threeImage.setTag(threeImageId);
        hasOneImage = false;
        hasTwoImage = false;
        hasThreeImage = false;
        // Clearing with flag true also empties traceCode, so the next save does not reuse the
        // previous item's codes.
        if (flag) {
            barcodeNameEt.setText("");
            qrcodeLl.setVisibility(View.GONE);
            qrcodeLlDivider.setVisibility(View.GONE);
            qrCode = "";
            barCode = "";
            qrcodeEt.setText("");
            traceCode = "";
        }
    }

    /**
     * Builds the request from the current fields and posts it to the update endpoint with itemId
     * in edit mode, or to the add endpoint otherwise. Both replies go through handleSaveResult. An
     * exception while building shows the save-failed toast.
     */
    private void submitGoods(final boolean isSaveFinish) {
        try {
            final Map<String, Object> params = new HashMap<>();
            params.put("groupId", AppState.groupId);
            params.put("categoryId", categoryId);
            params.put("categoryName", categoryName);
            params.put("categoryDescription", categoryid.getText().toString());
            params.put("name", goodsname.getText().toString());
            params.put("description", description.getText().toString());
            params.put("manufacturer", manufacturer.getText().toString());
            // For machinery the model text is sent as primaryUnit, with an empty quantity and
            // accessory unit.
            if (isMachinery) {
                params.put("packingQuantity", "");
                params.put("primaryUnit", packingQuantity.getText().toString());
                params.put("accessoryUnit", "");
            } else {
                params.put("packingQuantity", MoneyFormatter.formatQuantity(packingQuantity.getText().toString()));
                // For a HashMap a second put on the same key replaces the first, so the values
                // sent are the two unit text fields, not the spinner labels.
                params.put("primaryUnit", ((TextView) primaryUnit.getSelectedView()).getText().toString());
                params.put("accessoryUnit", ((TextView) accessoryUnit.getSelectedView()).getText().toString());
                params.put("primaryUnit", primaryUnitText.getText().toString());
                params.put("accessoryUnit", accessoryUnitText.getText().toString());
            }
            params.put("salesGuidancePrice", MoneyFormatter.formatAmount(salesGuidancePrice.getText().toString()));
            // Image ids come from the collector's children by position, so the order set by
            // refreshImageVisibility and the delete handling decides which id goes under each key.
            params.put("oneImageId", imageViewCollector.getChildAt(0).getTag());
            params.put("twoImageId", imageViewCollector.getChildAt(1).getTag());
            params.put("threeImageId", imageViewCollector.getChildAt(2).getTag());
            // The toggle's left state maps to status 1 and the other state to 0.
            params.put("status", goodsTgBtn.isLeftChecked() ? 1 : 0);
            // barCode is always sent empty, and the visible code travels as inputCode.
            params.put("barCode", "");
            if (!TextUtils.isEmpty(barcodeNameEt.getText().toString())) {
                params.put("inputCode", barcodeNameEt.getText().toString());
            } else {
                params.put("inputCode", "");
            }
            params.put("qrCode", qrCode);
            params.put("traceCode", traceCode);
            params.put("registerCode", registerCode);
            showLoading2();
            if (isEditMode) {
                params.put("itemId", itemId);
                ApiClient.enqueueRequest("goodsitem", "update-item-with-register-code",
                        params, new  CommonOkhttpReqListener() {
                            @Override
                            public void onSuccess(String result) {
                                hideLoading2();
                                try {
                                    ApiException.checkResponse(result, context);
                                    handleSaveResult(result, isSaveFinish);
                                } catch (ApiException e) {
                                    showToast(e.getMessage());
                                } catch (Exception e){
                                    onError(e.getMessage());
                                }
                            }

                            @Override
                            public void onError(String errorMsg) {
                                hideLoading2();
                                ToastUtil.showToast(context, ToastUtil.getErrorMessage(errorMsg, context, ToastUtil.requestFailed));
                            }
                        }, true);
            } else {
                ApiClient.enqueueRequest("goodsitem", "add-item-with-register-code", params,
                        new CommonOkhttpReqListener() {
                            @Override
                            public void onSuccess(String result) {
                                try {
                                    hideLoading2();
                                    ApiException.checkResponse(result, context);
                                    handleSaveResult(result, isSaveFinish);
                                } catch (ApiException e) {
                                    showToast(e.getMessage());
                                } catch (Exception e){
                                    onError(e.getMessage());
                                }
                            }

                            @Override
                            public void onError(String errorMsg) {
                                hideLoading2();
                                ToastUtil.showToast(context, ToastUtil.getErrorMessage(errorMsg, context, ToastUtil.requestFailed));
                            }
                        }, true);
            }
        } catch (Exception e) {
            hideLoading2();
            ToastUtil.showToast(context, "保存失败");
        }
    }

    /**
     * Stores isSaveFinish for goodsItemHanderOK and, for a new item, reads the returned itemId.
     * The local items are then synced, and the screen moves on whether the sync completes or
     * fails. A parse error also moves on after its toast.
     */
    private void handleSaveResult(String result, final boolean isSaveFinish) {
        try {
            this.isSaveFinish = isSaveFinish;
            JSONObject json = new JSONObject(result);
            if (!isEditMode) {
                itemId = json.getString("itemId");
            }
            GoodsItemSync.syncGoodsItems(context, new GoodsItemSync.SyncCallback() {
                @Override
                public void onComplete() {
                    goodsItemHanderOK();
                }

                @Override
                public void onFailure(final String errorMsg) {
                    goodsItemHanderOK();
                }
            });
        } catch (Exception e) {
            ToastUtil.showToast(context, ToastUtil.getErrorMessage(e.getMessage(), context, ToastUtil.requestFailed));
            goodsItemHanderOK();
        }
    }

    /**
     * Id 1 is the delete confirmation shown by showDeleteDialog.
     */
    @Override
    public void commonDialogBtnOkListener(int num, int num_1) {
        switch (num) {
            case 1:
                deleteItem();
                break;
        }
    }

    @Override
    public void commonDialogBtnCancelListener(int num, int num_1) {

    }

    /**
     * Extracts a code from qrCode, and when it is exactly 32 characters long takes its first 11 as
     * the trace code. Otherwise any existing traceCode is kept, and a non-empty one is then looked
     * up.
     */
    private void queryTraceCode() {
        String code = GoodsCategoryCache.extractCode(qrCode);
        if (!TextUtils.isEmpty(code) && code.length() == 32) {
            traceCode = code.substring(0, 11);
        }

        if (!TextUtils.isEmpty(traceCode)) {
            queryRegisterInfo(traceCode);
        }
    }

    /**
     * registerCode first takes the field's text, so it holds that value even if the lookup finds
     * nothing. A reply with data fills the register code, name and manufacturer, then searches the
     * pesticide second-level category for a subcategory whose description equals pesticide_type.
     */
    private void queryRegisterInfo(String traceCode) {
        registerCode = registerCodeEt.getText().toString();
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("traceCode", traceCode);
        ApiClient.sendRequest("goodsitem", "get-register-info", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    ApiException.checkResponse(result, context);
                    JSONObject json = new JSONObject(result);
                    RegisterInfoBean resInfo = GsonUtils.fromJson3(result, RegisterInfoBean.class);
                    if (resInfo != null && resInfo.getData() != null) {
                        registerCode = resInfo.getData().getRegistry();
                        registerCodeEt.setText(registerCode);
                        registerCodeEt.setSelection(registerCode.length());
                        goodsname.setText(resInfo.getData().getName());
                        manufacturer.setText(resInfo.getData().getCompany_name());

                        ThridCategories other = null;
                        categoryName = "";
                        categoryId = "";
                        if (!CollectionUtils.isEmptyCollection(GoodsCategoryCache.remoteSecondCategories)) {
                            // The labelled break leaves both loops on the first match. While
                            // scanning, the subcategory with the fixed "other" description is
                            // remembered as the fallback.
                            Outer : for (SecondCategories second : GoodsCategoryCache.remoteSecondCategories) {
                                if ("农药".equals(second.getDescription())) {
                                    for (ThridCategories third : second.getSubCategorys()) {
                                        if ("其他农药".equals(third.getDescription())) {
                                            other = third;
                                        }

                                        if (third.getDescription().equals(resInfo.getData().getPesticide_type())) {
                                            categoryId = third.getCategoryId();
                                            categoryName = third.getName();
                                            categoryid.setText("农药-" + third.getDescription());
                                            break Outer;
                                        }
                                    }
                                }
                            }
                        }

                        // When nothing matched, the remembered fallback subcategory supplies the
                        // id, name and label. If it is also absent, the category stays empty.
                        if (TextUtils.isEmpty(categoryName) && TextUtils.isEmpty(categoryId) && other != null) {
                            categoryId = other.getCategoryId();
                            categoryName = other.getName();
                            categoryid.setText("农药-" + other.getDescription());
                        }
                    }
                } catch (ApiException e) {
                    ToastUtil.showToast(context, e.getMessage());
                } catch (JSONException e) {
                    onError(e.getMessage());
                }
            }

            // Network failures of this lookup show no message, and the form keeps its current
            // values.
            @Override
            public void onError(String errorMsg) {

            }
        });
    }
}

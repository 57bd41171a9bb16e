/*
 * Lets the user pick goods items from a list, narrowed by search text or by category, and saves
 * one 750×750 PNG label per picked item into a DCIM folder. Each label carries the item's name,
 * its spec and a CODE_128 barcode. onCreate binds the views, wires the listeners, attaches the
 * presenter and calls initData, which asks the presenter for categories and items. Results return
 * through the GoodsItemView callbacks showInfo, appendGoodsItems and showFilteredGoodsItems, which
 * replace allGoodsItems and refresh the adapter. The selection is kept in selectedGoodsItems,
 * which is handed to the adapter and driven by the check-all toggle, and it survives list changes
 * until a save run completes.
 */
package com.example.kingnew.other.barcode;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.basis.goodsitem.CategoriesSelectDialogActivity;
import com.example.kingnew.dao.DatabaseManager;
import com.example.kingnew.javabean.FirstCategories;
import com.example.kingnew.javabean.SecondCategories;
import com.example.kingnew.javabean.ThridCategories;
import com.example.kingnew.model.Constants;
import com.example.kingnew.myadapter.BarcodeGoodsItemAdapter;
import com.example.kingnew.myview.CustomSearchEditTextNew;
import com.example.kingnew.present.PresenterGoodsItemSelect;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.loadmore.LoadMoreScrollListener;
import com.example.kingnew.util.loadmore.LoadMoreState;
import com.example.kingnew.view.GoodsItemView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.torravel.dian.GoodsItemBean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用于生成商品的条码
 */
public class GenerateBarcodeActivity extends BaseActivity implements View.OnClickListener, GoodsItemView {
    /**
     * Request code for the category dialog, matched again in onActivityResult.
     */
    private static final int REQUEST_SELECT_CATEGORY = 1;
    @Bind(R.id.layout_goodsitemselect2)
    LinearLayout wholeLayout;
    @Bind(R.id.id_btnback)
    Button backBtn;
    @Bind(R.id.selected_category_tv)
    TextView selectCategoryTextView;
    @Bind(R.id.category_select_btn)
    LinearLayout selectCategoryBtn;
    @Bind(R.id.goositem_list_search)
    CustomSearchEditTextNew searchEditText;
    @Bind(R.id.goodsitem_list_recyclerview)
    RecyclerView goodsItemRecyclerView;
    @Bind(R.id.btn_generation_barcode)
    Button btnGenerationBarcode;
    @Bind(R.id.no_result)
    ImageView noResult;
    @Bind(R.id.check_all_iv)
    ImageView checkAllIv;
    @Bind(R.id.check_all_ll)
    LinearLayout checkAllLl;
    /**
     * Set only by layoutListener and read by touchListener, so the keyboard is hidden on a touch
     * only while it appears to be open.
     */
    private boolean keyboardVisible;
    /**
     * Picked items. addSelectedItems skips items the list already contains. Changing the shown
     * list does not clear it; only a finished save run does.
     */
    private ArrayList<GoodsItemBean> selectedGoodsItems;
    private List<FirstCategories> categories;
    /**
     * First parsed root category, whose second-level children feed the category dialog. It stays
     * null until showInfo parses the categories, and until then the category button does nothing.
     */
    private FirstCategories firstCategory;
    private ThridCategories selectedCategory;
    private PresenterGoodsItemSelect presenter;
    private InputMethodManager inputMethodManager;
    private BarcodeGoodsItemAdapter adapter;
    /**
     * The list currently shown. appendGoodsItems and showFilteredGoodsItems replace it, and the
     * check-all toggle and updateCheckAllState work against it.
     */
    private List<GoodsItemBean> allGoodsItems;
    /**
     * Error text from a failed category parse, held until a later parse succeeds and then shown
     * once.
     */
    private String pendingMessage;
    /**
     * Whether every shown item is selected. It picks which branch the check-all tap takes and
     * which icon checkAllIv shows.
     */
    private boolean allChecked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must come before bindListeners, because the listeners attach to the
        // bound fields. The presenter gets its view before initData, because initData sends
        // presenter requests at once.
        super.onCreate(savedInstanceState);
        keyboardVisible = false;
        allChecked = false;
        setContentView(R.layout.activity_generate_barcode);
        ButterKnife.bind(this);
        bindListeners();
        initInputMethodManager();
        presenter = PresenterFactory.createGoodsItemSelect();
        presenter.setView(this);
        initData();
    }

    private void bindListeners() {
        searchEditText.setTextHint("输入商品的名称、拼音");
        wholeLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        wholeLayout.setOnTouchListener(touchListener);
        selectCategoryBtn.setOnTouchListener(touchListener);
        goodsItemRecyclerView.setOnTouchListener(touchListener);
        backBtn.setOnClickListener(this);
        selectCategoryBtn.setOnClickListener(this);
        searchEditText.setOnClickListener(this);
        btnGenerationBarcode.setOnClickListener(this);
        checkAllLl.setOnClickListener(this);
        // The IME search action only hides the keyboard and consumes the event. The search itself
        // already runs from searchTextWatcher on each text change.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    handled = true;
                }
                return handled;
            }
        });
        searchEditText.addTextWatcher(searchTextWatcher);
    }

    /**
     * The lists are created before initRecyclerView because the adapter receives
     * selectedGoodsItems when it is built. With the selection still empty, updateGenerateButton
     * disables the button.
     */
    private void initData() {
        allGoodsItems = new ArrayList<>();
        selectedGoodsItems = new ArrayList<>();
        selectedCategory = null;
        initRecyclerView();
        showLoading2();
        requestCategories();
        searchGoodsItems(searchEditText.getText().toString());
        updateGenerateButton();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        goodsItemRecyclerView.setLayoutManager(layoutManager);
        // The adapter also gets the check-all icon, the starting allChecked value and the generate
        // button.
        adapter = new BarcodeGoodsItemAdapter(this, selectedGoodsItems, checkAllIv, allChecked, btnGenerationBarcode);
        goodsItemRecyclerView.setAdapter(adapter);
        goodsItemRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Starting in Loading keeps loadMoreListener from sending a request before the first
        // result arrives.
        adapter.setLoadState(this, LoadMoreState.LoadState.Loading);
        goodsItemRecyclerView.addOnScrollListener(loadMoreListener);
    }

    private void requestCategories() {
        presenter.onGetAllCategory();
    }

    private void searchGoodsItems(String filter) {
        presenter.onGetAllItem(filter);
    }

    private void searchByCategory(ThridCategories category) {
        // Queries by the third-level category id together with the current search text.
        presenter.onGetItemsByGroupCategory(category.getCategoryId(), searchEditText.getText().toString());
    }

    /**
     * A null or empty list leaves both the selection and the check-all state untouched. Otherwise
     * each item not already present is added and the check-all icon turns on. For example, with 5
     * items shown and 2 already picked, only the other 3 are added, giving 5.
     */
    private void addSelectedItems(List<GoodsItemBean> items) {
        if (!CollectionUtils.isEmptyCollection(items)) {
            for (GoodsItemBean goodsItem : items
                    ) {
                if (!selectedGoodsItems.contains(goodsItem)) {
                    selectedGoodsItems.add(goodsItem);
                }
            }
            allChecked = true;
            checkAllIv.setImageResource(R.drawable.ic_radio_sel);
        }
    }

    /**
     * Mirror of addSelectedItems: it removes each listed item that is present and turns the
     * check-all icon off. A null or empty list changes nothing.
     */
    private void removeSelectedItems(List<GoodsItemBean> items) {
        if (!CollectionUtils.isEmptyCollection(items)) {
            for (GoodsItemBean goodsItem : items
                    ) {
                if (selectedGoodsItems.contains(goodsItem)) {
                    selectedGoodsItems.remove(goodsItem);
                }
            }
            allChecked = false;
            checkAllIv.setImageResource(R.drawable.ic_radio_nor1);
        }
    }

    @Override
    public Context getHostContext() {
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_btnback:
                // The keyboard is hidden before finish so it does not stay open over the previous
                // screen.
                inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                finish();
                break;
            case R.id.category_select_btn:
                if (firstCategory != null) {
                    final Intent intent = new Intent(this, CategoriesSelectDialogActivity.class);
                    List<SecondCategories> secondCategories = firstCategory.getSubCategorys();
                    List<ThridCategories> allSubCategory = new ArrayList<>();
                    if (!CollectionUtils.isEmptyCollection(secondCategories)) {
                        // Rebuilds each second-level category's children in place on
                        // firstCategory. A synthetic child with id "1", description "全部" plus the
                        // parent's description and the parent's name goes first, except under
                        // "其他", and the existing children follow with any id "1" entry stripped.
                        // Stripping first stops repeated taps from piling up copies: children [A,
                        // B] become [全部X, A, B], and stay that way on the next tap.
                        for (int i = 0; i < secondCategories.size(); i++) {
                            SecondCategories category = secondCategories.get(i);
                            ThridCategories all = new ThridCategories();
                            all.setCategoryId("1");
                            all.setDescription("全部" + category.getDescription());
                            // The parent's name is copied so onActivityResult can find this
                            // second-level category again by name.
                            all.setName(category.getName());
                            List<ThridCategories> thridCategoriesList = new ArrayList<>();
                            // 添加‘全部XXX’选项
                            if (!"其他".equals(category.getDescription())) {
                                thridCategoriesList.add(all);
                            }
                            if (!CollectionUtils.isEmptyCollection(category.getSubCategorys())) {
                                // 去除已经存在的基础数据中的“全部XXX”
                                Iterator<ThridCategories> tit = category.getSubCategorys().iterator();
                                while (tit.hasNext()) {
                                    ThridCategories thridCategories = tit.next();
                                    if (thridCategories.getCategoryId().equals("1")) {
                                        tit.remove();
                                    }
                                }
                                thridCategoriesList.addAll(category.getSubCategorys());
                            }
                            category.setSubCategorys(thridCategoriesList);
                        }
                    }
                    // 添加“全部分类”
                    ThridCategories thridCategory = new ThridCategories();
                    thridCategory.setCategoryId("0");
                    thridCategory.setName("all");
                    thridCategory.setDescription("全部分类");
                    allSubCategory.add(thridCategory);
                    // The flattened "全部" list takes every third-level child of every second-level
                    // category, including the synthetic "全部XXX" entries added above.
                    if (secondCategories != null && secondCategories.size() > 0) {
                        for (SecondCategories second : secondCategories) {
                            List<ThridCategories> thirds = second.getSubCategorys();
                            if (thirds != null && thirds.size() > 0) {
                                allSubCategory.addAll(thirds);
                            }
                        }
                    }
                    // 将根节点拆成两层，加上了选择全部选项
                    SecondCategories allCategories = new SecondCategories();
                    allCategories.setCategoryId("0");
                    allCategories.setName("");
                    allCategories.setDescription("全部");
                    allCategories.setSubCategorys(allSubCategory);
                    List<SecondCategories> list = new ArrayList<>();
                    list.add(allCategories);
                    if (secondCategories != null) {
                        list.addAll(secondCategories);
                    }
                    // A new root carries the extended list, so firstCategory keeps only its real
                    // second-level categories and never gains the "全部" node.
                    FirstCategories parentCategories = new FirstCategories();
                    parentCategories.setCategoryId(firstCategory.getCategoryId());
                    parentCategories.setName(firstCategory.getName());
                    parentCategories.setDescription(firstCategory.getDescription());
                    parentCategories.setSubCategorys(list);
                    intent.putExtra("firstCategories", parentCategories);
                    startActivityForResult(intent, REQUEST_SELECT_CATEGORY);
                    // Zero animation resources make the dialog open without a transition.
                    overridePendingTransition(0, 0);
                }
                break;
            case R.id.check_all_ll:
                // The toggle acts on the whole shown list. Items picked earlier from other lists
                // stay selected, so the count on the button can exceed the shown list's size.
                if (allChecked) {
                    removeSelectedItems(allGoodsItems);
                } else {
                    addSelectedItems(allGoodsItems);
                }
                updateGenerateButton();
                btnGenerationBarcode.setText("生成条码标签并保存至相册(" + selectedGoodsItems.size() + ")");
                adapter.refresh();
                break;
            case R.id.btn_generation_barcode:
                com.umeng.analytics.MobclickAgent.onEvent(context, "090401");
                if (!CollectionUtils.isEmptyCollection(selectedGoodsItems)) {
                    // count is the 1-based position of the current item. It is passed to
                    // saveBitmap so that only the last save shows the success toast.
                    int count = 0;
                    boolean permissionMissing = false;
                    for (GoodsItemBean goodsItem : selectedGoodsItems
                            ) {
                        count++;
                        Bitmap bitmap = createLabelBitmap(goodsItem);
                        // The permission is checked for each item. If it is missing, the request
                        // is fired and that item's file is skipped. The selection is then kept,
                        // so the user can tap again once the permission is granted.
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            permissionMissing = true;
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    1);
                        } else {
                            // File name priority is input code, then barcode, then item id. For
                            // example, an item with an empty input code and barcode
                            // "6901234567892" is saved as "6901234567892.png".
                            String fileName = !TextUtils.isEmpty(goodsItem.getInputCode())
                                    ? goodsItem.getInputCode()
                                    : !TextUtils.isEmpty(goodsItem.getBarCode())
                                    ? goodsItem.getBarCode()
                                    : goodsItem.getItemId();
                            saveBitmap(bitmap, fileName, selectedGoodsItems.size(), count);
                        }
                    }
                    if (permissionMissing) {
                        break;
                    }
                    // Once the loop finishes with the permission granted, the selection is cleared
                    // and the button reset to disabled.
                    selectedGoodsItems.clear();
                    btnGenerationBarcode.setEnabled(false);
                    btnGenerationBarcode.setBackgroundColor(getResources().getColor(R.color.list_text_gray_color));
                    btnGenerationBarcode.setText("生成条码标签并保存至相册(" + selectedGoodsItems.size() + ")");
                    adapter.refresh();
                }
                break;
        }
    }

    /**
     * Sets only the enabled state and background colour. Callers write the selected count into the
     * button text themselves.
     */
    private void updateGenerateButton() {
        if (!CollectionUtils.isEmptyCollection(selectedGoodsItems)) {
            btnGenerationBarcode.setEnabled(true);
            btnGenerationBarcode.setBackgroundColor(getResources().getColor(R.color.the_theme_color));
        } else {
            btnGenerationBarcode.setEnabled(false);
            btnGenerationBarcode.setBackgroundColor(getResources().getColor(R.color.list_text_gray_color));
        }
    }

    @SuppressLint("SetTextI18n")
    private Bitmap createLabelBitmap(GoodsItemBean item) {
        //设置图片属性，像素
        Bitmap edit = Bitmap.createBitmap(750, 750, Bitmap.Config.ARGB_8888);
        //画布
        Canvas canvas = new Canvas(edit);
        Paint paint = new Paint();
        canvas.drawColor(Color.WHITE);
        paint.setColor(getResources().getColor(R.color.sub_textcolor));
        paint.setAntiAlias(true);
        //设置字体大小
        paint.setTextSize(32);
        // 名称
        boolean isShort = isShortName("名称: " + item.getName());
        // The check includes the 4-character "名称: " prefix, so a name of up to 13 characters fits
        // on one line. A 14-character name gives 18 characters and is split.
        if (isShort) {
            canvas.drawText("名称: " + item.getName(), 86, 190, paint);
        } else {
            List<String> names = splitItemName("名称: " + item.getName());
            canvas.drawText(names.get(0), 86, 190, paint);
            canvas.drawText(names.get(1), 86, 230, paint);
        }
        // 规格或者型号
        String spec;
        // An empty packing quantity gives a model line from the primary unit, or "未填写" when that
        // is empty too. Otherwise the spec reads as the formatted quantity, then the accessory
        // unit, "/" and the primary unit.
        if (item.getPackingQuantity().equals("")) {
            if (item.getPrimaryUnit().equals("")) {
                spec = "型号: 未填写";
            } else {
                spec = "型号: " + item.getPrimaryUnit();
            }
        } else {
            spec = "规格: " + MoneyFormatter.formatAmount(item.getPackingQuantity())
                    + " " + item.getAccessoryUnit() + "/" + item.getPrimaryUnit();
        }
        if (isShort) {
            canvas.drawText(spec, 86, 240, paint);
        } else {
            canvas.drawText(spec, 86, 280, paint);
        }
        // 条码图片
        String barCode = BarcodeImageActivity.getBarcodeText(item);
        if (!barCode.equals("")) {
            try {
                // A WriterException only loses the image; the name, spec and barcode text are
                // still drawn.
                Bitmap bitmap = createBarcodeBitmap(barCode);
                if (isShort) {
                    // 86 + 578 = 664, which leaves 86 pixels on each side of the 750-pixel label.
                    // In the one-line layout the image spans y 275 to 475, above the text at 520.
                    canvas.drawBitmap(bitmap, 86, 275, paint);
                } else {
                    canvas.drawBitmap(bitmap, 86, 315, paint);
                }
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }

        // 条码
        if (barCode.length() > 0 && barCode.length() <= 28) {
            paint.setTextSize(36);
        } else {
            paint.setTextSize(34);
        }
        if (isShort) {
            // Roughly centres the text by taking 8 pixels per character off the midpoint 375. A
            // 13-character code therefore starts at 375 − 104 = 271.
            canvas.drawText(barCode, 375 - barCode.length() * 8, 520, paint);
        } else {
            canvas.drawText(barCode, 375 - barCode.length() * 8, 560, paint);
        }
        return edit;
    }

    /**
     * Only called when isShortName is false, so the string has at least 18 characters and
     * substring(0, 17) stays in range. The remainder goes on the second line with no further
     * wrapping: a 25-character string splits into 17 and 8.
     */
    private List<String> splitItemName(String name) {
        List<String> result = new ArrayList<>();
        result.add(name.substring(0, 17));
        result.add(name.substring(17, name.length()));
        return result;
    }

    private boolean isShortName(String name) {
        if (name.length() <= 17) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The requested size is 578×200, but width and height are read back from the matrix rather
     * than assumed, since the encoder decides the final dimensions.
     */
    public Bitmap createBarcodeBitmap(String barcodeNum) throws WriterException {
        //生成二维矩阵,编码时指定大小
        BitMatrix matrix = new MultiFormatWriter().encode(barcodeNum,
                BarcodeFormat.CODE_128, 578, 200);
        int width = matrix.getWidth();
        int height = matrix.getHeight();

        //二维矩阵转为一维像素数组,也就是一直横着排了
        int[] pixels = new int[width * height];
        // Fills a row-major pixel array, where pixel (x, y) sits at index y * width + x. Unset
        // modules keep the value 0, which is fully transparent, so the white label canvas shows
        // through between the black bars.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * width + x] = 0xff000000;
                }
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    @SuppressLint("SdCardPath")
    public void saveBitmap(Bitmap bm, String picName, int listSize, int currentCount) {
        File f;
        if (Constants.APP_IS_DIAN) {
            f = new File("/sdcard/DCIM/店管家");
        } else {
            f = new File("/sdcard/DCIM/农大师");
        }
        if (!f.exists()) {
            // mkdir creates only this last directory level.
            f.mkdir();
        }
        f = new File(f, picName + ".png");
        // An existing file with the same name is deleted, so a later label with that name replaces
        // the earlier one.
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            // The scan broadcast lets the gallery list the new file.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(f);
            intent.setData(uri);
            context.sendBroadcast(intent);
            // Shown only for the last item: with 3 selected items, the toast appears on the third
            // save. A failure, by contrast, shows its toast for every item that fails.
            if (currentCount == listSize) {
                ToastUtil.showToast(context, "已保存到系统相册");
            }
        } catch (IOException e) {
            ToastUtil.showToast(context, "保存图片失败");
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_CATEGORY:
                    if (intent != null) {
                        allGoodsItems.clear();
                        selectedCategory = (ThridCategories) intent.getSerializableExtra("selectedCategoty");
                        if (selectedCategory != null) {
                            // Matches the synthetic "全部分类" entry built in onClick by all three
                            // fields, and reloads every item using the current search text.
                            if (selectedCategory.getCategoryId().equals("0")
                                    && selectedCategory.getName().equals("all")
                                    && selectedCategory.getDescription().equals("全部分类")) {
                                goodsItemRecyclerView.setVisibility(View.VISIBLE);
                                noResult.setVisibility(View.INVISIBLE);
                                selectCategoryTextView.setText("全部");
                                searchGoodsItems(searchEditText.getText().toString());
                            } else {
                                // Id "1" marks a synthetic "全部XXX" entry. Its name is its parent's
                                // name, so the parent is looked up in firstCategory and its items
                                // are read from the local database rather than through the
                                // presenter.
                                if ("1".equals(selectedCategory.getCategoryId())) {
                                    selectCategoryTextView.setText(selectedCategory.getDescription());
                                    String selectedCategoryName = selectedCategory.getName();
                                    List<SecondCategories> categories = firstCategory.getSubCategorys();
                                    SecondCategories selectedSubCategory = null;
                                    if (!CollectionUtils.isEmptyCollection(categories) && !TextUtils.isEmpty(selectedCategoryName)) {
                                        for (SecondCategories categories1 : categories) {
                                            if (selectedCategoryName.equals(categories1.getName())) {
                                                selectedSubCategory = categories1;
                                                break;
                                            }
                                        }
                                    }
                                    if (selectedSubCategory != null) {
                                        filterByCategories(selectedSubCategory);
                                    }
                                } else {
                                    // A real third-level category goes to the presenter, combined
                                    // with the current search text.
                                    selectCategoryTextView.setText(selectedCategory.getDescription());
                                    searchByCategory(selectedCategory);
                                }
                            }
                        } else {
                            // When no category comes back, the boolean "selectAll" extra alone
                            // decides whether every item is reloaded.
                            boolean selectAll = intent.getBooleanExtra("selectAll", false);
                            if (selectAll) {
                                goodsItemRecyclerView.setVisibility(View.VISIBLE);
                                noResult.setVisibility(View.INVISIBLE);
                                selectCategoryTextView.setText("全部");
                                searchGoodsItems(searchEditText.getText().toString());
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 根据二级分类拉取分类下的所有商品
     *
     * @param category 二级分类
     */
    private void filterByCategories(SecondCategories category) {
        // Collects one id per child of the second-level category. For children with ids [1, 12,
        // 13], the database query receives all three, and the result goes through
        // showFilteredGoodsItems.
        String[] categorys = new String[category.getSubCategorys().size()];
        for (int i = 0; i < category.getSubCategorys().size(); i++) {
            categorys[i] = category.getSubCategorys().get(i).getCategoryId();
        }
        List<GoodsItemBean> allGoodsItems = DatabaseManager.getInstance(context).getGoodsInCategories(categorys);
        showFilteredGoodsItems(allGoodsItems);
    }

    /**
     * An empty or null list leaves the adapter showing its previous data. Any exception from the
     * adapter is printed and swallowed.
     */
    private void refreshGoodsItems(List<GoodsItemBean> items) {
        try {
            if (!CollectionUtils.isEmptyCollection(items)) {
                adapter.setData(items);
                updateCheckAllState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * allChecked ends true only when the selection is non-empty, is at least as large as the shown
     * list, and every selected item is in the shown list. For example, 3 selected out of 5 shown
     * gives false. Exactly the 5 shown gives true. The 5 shown plus 1 from another list gives
     * false, because that extra item fails the contains check.
     */
    private void updateCheckAllState() {
        if (CollectionUtils.isEmptyCollection(selectedGoodsItems)
                || selectedGoodsItems.size() < allGoodsItems.size()) {
            allChecked = false;
        } else {
            int count = 0;
            for (GoodsItemBean goodsItem : selectedGoodsItems) {
                if (!allGoodsItems.contains(goodsItem)) {
                    allChecked = false;
                    break;
                } else {
                    count++;
                }
            }
            allChecked = count == selectedGoodsItems.size();
        }
        if (allChecked) {
            checkAllIv.setImageResource(R.drawable.ic_radio_sel);
        } else {
            checkAllIv.setImageResource(R.drawable.ic_radio_nor1);
        }
    }

    private void initInputMethodManager() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }

    @Override
    public void showGoodsItems(List<GoodsItemBean> goodsItems) {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showGoodsItemsPage(List<GoodsItemBean> goodsItems) {

    }

    @Override
    public void showWarning(String warning) {

    }

    @Override
    public void showInfo(String info) {
        // Only info strings that contain "categorys" are treated as category JSON; all others are
        // ignored.
        if(info != null && info.contains("categorys")){
            try {
                JSONObject object = new JSONObject(info);
                Gson gson = new Gson();
                JSONArray jsonArray = object.getJSONArray("categorys");
                // The anonymous TypeToken subclass keeps the List<FirstCategories> element type,
                // so Gson builds FirstCategories objects.
                categories = gson.fromJson(jsonArray.toString(), new TypeToken<List<FirstCategories>>() {
                }.getType());
                if (categories != null && categories.size() > 0) {
                    firstCategory = categories.get(0);
                }
                // A message saved by an earlier failed parse is shown once here, after a
                // successful parse, and then cleared.
                if (!TextUtils.isEmpty(pendingMessage)) {
                    ToastUtil.showToast(context, pendingMessage);
                    pendingMessage = null;
                }
            } catch (Exception e) {
                // The generic request-failed text is replaced with a category-specific message,
                // which is held for the next successful parse.
                pendingMessage = ToastUtil.getErrorMessage(e.getMessage(), context);
                if (pendingMessage.equals(ToastUtil.requestFailed)) {
                    pendingMessage = "获取商品分类失败";
                }
            }
        }
    }

    @Override
    public void showPrice(String price) {
        showToast(price);
    }

    @Override
    public void appendGoodsItems(List<GoodsItemBean> goodsItems) {
        // Ends the loading indicator started in initData, whether or not any items came back.
        hideLoading2();
        if (goodsItems != null && goodsItems.size() > 0) {
            // A non-empty result replaces the shown list by reference. An empty or null result
            // keeps the old allGoodsItems and only swaps the list for the no-result image.
            allGoodsItems = goodsItems;
            checkAllLl.setVisibility(View.VISIBLE);
            goodsItemRecyclerView.setVisibility(View.VISIBLE);
            noResult.setVisibility(View.INVISIBLE);
            refreshGoodsItems(allGoodsItems);
            // TheEnd stops loadMoreListener from asking again after a full list. An empty result
            // leaves the load state unchanged.
            adapter.setLoadState(context, LoadMoreState.LoadState.TheEnd);
        } else {
            checkAllLl.setVisibility(View.GONE);
            goodsItemRecyclerView.setVisibility(View.INVISIBLE);
            noResult.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showStock(String stock) {
        hideLoading2();
        showToast(stock);
    }

    @Override
    public void showFilteredGoodsItems(List<GoodsItemBean> goodsItems) {
        if (goodsItems != null && goodsItems.size() > 0) {
            goodsItemRecyclerView.setVisibility(View.VISIBLE);
            noResult.setVisibility(View.INVISIBLE);
            allGoodsItems = goodsItems;
            checkAllLl.setVisibility(View.VISIBLE);
            refreshGoodsItems(allGoodsItems);
            adapter.setLoadState(context, LoadMoreState.LoadState.TheEnd);
        } else {
            checkAllLl.setVisibility(View.GONE);
            goodsItemRecyclerView.setVisibility(View.INVISIBLE);
            noResult.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showUnit(String unit) {
        hideLoading2();
        showToast(unit);
    }

    @Override
    public void showToast(String info) {
        ToastUtil.showToast(context, info);
    }

    /**
     * Shared by the whole layout, the category button and the list. It collapses the search box,
     * hides the keyboard when it is open, and returns false so the touch still reaches normal
     * click and scroll handling.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            searchEditText.collapse();
            if (keyboardVisible) {
                hideKeyboard();
            }
            return false;
        }
    };
    /**
     * Requests again only when the state is neither TheEnd nor Loading. Setting Loading first
     * stops repeated scroll events from sending duplicate requests.
     */
    private LoadMoreScrollListener loadMoreListener = new LoadMoreScrollListener() {
        @Override
        public void onLoadMore(View view) {
            super.onLoadMore(view);
            LoadMoreState.LoadState loadState = adapter.getLoadState(context);
            if ((loadState != LoadMoreState.LoadState.TheEnd) && (loadState != LoadMoreState.LoadState.Loading)) {
                adapter.setLoadState(context, LoadMoreState.LoadState.Loading);
                searchGoodsItems(searchEditText.getText().toString());
            }
        }
    };

    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String filter = searchEditText.getText().toString();
            selectedCategory = new ThridCategories();
            selectedCategory.setName("all");
            selectedCategory.setCategoryId("0");
            selectedCategory.setDescription("全部分类");
            selectCategoryTextView.setText("全部");
            searchGoodsItems(filter);
        }
    };

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            //判断窗口可见区域大小
            Rect r = new Rect();
            wholeLayout.getWindowVisibleDisplayFrame(r);
            //获取屏幕的高度
            int screenHeight = wholeLayout.getRootView().getHeight();
            int top = r.top;
            //计算虚拟键盘的高度
            int heightDifference = screenHeight - (r.bottom - r.top);
            if (keyboardVisible) {
                // Opening needs more than 150 pixels and closing needs less than 150, so exactly
                // 150 keeps the current state.
                if ((heightDifference - top) < 150) {
                    keyboardVisible = false;
                }
            } else {
                if ((heightDifference - top) > 150) {
                    keyboardVisible = true;
                }
            }
        }
    };

}

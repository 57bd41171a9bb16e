/*
 * Screen for editing an existing accounting category or adding a new one, chosen by the intent
 * extra "category" (1 edit, 2 add). onCreate binds the views, attaches the listeners, then reads
 * the intent to fill the name, icon and title. Unless a preset category is being edited, it also
 * builds a six-column grid of 24 selectable icons. Picking an icon updates the preview and
 * selectedCategory. The finish button sends the name, icon and isIn flag to the server and returns
 * RESULT_OK to the caller on success.
 */
package com.example.kingnew.other.balance;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.AccountIconResources;
import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.javabean.CategoryBean;
import com.example.kingnew.myadapter.CategoryAdapter;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.network.ApiManager;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ToastUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 添加修改类别界面
 */
public class CategoryActivity extends BaseActivity implements View.OnClickListener,CategoryAdapter.CategoryClickListener {

    @Bind(R.id.add_finish)
    Button addFinish;
    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.type_rv)
    RecyclerView typeRv;
    private CategoryAdapter categoryAdapter;
    private int mode=1;  //1 代表修改类别 2 代表添加类别
    private long accountingCategoryId=0;  //要修改的记账类别
    private int isIn=0;  //0支出类别  1 收入类别
    /**
     * Filled with 24 placeholder beans whose only meaningful value is imageId 1 to 24, one per
     * selectable icon.
     */
    private ArrayList<CategoryBean> categories=new ArrayList<>();  //类别，不带id
    @Bind(R.id.actionbar_title)
    TextView actionbarTitle;
    @Bind(R.id.category_type_img)
    ImageView categoryTypeImg;
    @Bind(R.id.category_type_name_et)
    ClearableEditText categoryTypeNameEt;
    /**
     * Holds the icon choice sent on save; set in initInjector for modes 1 and 2 and replaced by
     * each grid click.
     */
    private CategoryBean selectedCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        // Views must be bound before the two setup calls below, since both dereference the bound
        // fields.
        ButterKnife.bind(this);
        showUpdateDialogIfNeeded();
        initInjector();
    }



    private void showUpdateDialogIfNeeded() {
        backBtn.setOnClickListener(this);
        addFinish.setOnClickListener(this);
        categoryTypeNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The finish button is enabled only while the field has at least one character;
                // whitespace-only text still enables it, and saveCategory then rejects it with a
                // toast.
                if(categoryTypeNameEt.getText().length()!=0){  //可编辑
                    addFinish.setTextColor(0xFFFFFFFF);
                    addFinish.setEnabled(true);
                }else{
                    // An alpha of 0x80 gives half-transparent white as the disabled look.
                    addFinish.setTextColor(0x80FFFFFF);
                    addFinish.setEnabled(false);
                }
            }
        });
        categoryTypeNameEt.setClearInterface(new ClearableEditText.OnClearListener() {
            @Override
            public void onClear() {
                //清除后弹出键盘
                InputMethodManager inputmanger = (InputMethodManager)
                        getSystemService(INPUT_METHOD_SERVICE);
                // Reopens the soft keyboard after the clear action so a new name can be typed at
                // once.
                inputmanger.showSoftInput(categoryTypeNameEt, 0);
            }
        });
    }

    private void initInjector() {
        Intent intent = getIntent();
        // A missing "category" extra means edit mode, and a missing "isIn" means an expense
        // category.
        mode=intent.getIntExtra("category",1);
        isIn=intent.getIntExtra("isIn",0);
        if (mode==1){

            // The icon default of 1 matches ic_account_1, the same fallback that showCategoryIcon
            // uses.
            selectedCategory=new CategoryBean(intent.getStringExtra("categoryName"),intent.getIntExtra("imageId",1),intent.getLongExtra("accountingCategoryId",0),intent.getIntExtra("isDefault",0));
            this.showCategoryIcon(categoryTypeImg,selectedCategory);
            categoryTypeNameEt.setText(intent.getStringExtra("categoryName"));
            accountingCategoryId=intent.getLongExtra("accountingCategoryId",0);
            actionbarTitle.setText("修改类别");
        }else if (mode==2){
            // Add mode starts from icon 1 and an empty name; the button is disabled here because
            // no text is set, so the watcher has not run yet.
            selectedCategory=new CategoryBean("",1,0,0);
            addFinish.setTextColor(0x80FFFFFF);
            addFinish.setEnabled(false);
            actionbarTitle.setText("添加类别");
        }
        // Preset categories (isDefault 1) in edit mode get no icon grid, so their icon stays as
        // passed in and only the name can be changed.
        if (mode==1 && intent.getIntExtra("isDefault",0)==1 ){  //系统预置类别，不可修改

        }else{
            CategoryBean categoryBean1=new CategoryBean("", 1, 0, 0);
            categories.add(categoryBean1);
            // Together with the bean above, this yields imageIds 1 through 24; at 6 columns the
            // grid shows 4 rows.
            for (int i=2;i<=24;i++){
                CategoryBean categoryBean=new CategoryBean("", i, 0, 0);
                categories.add(categoryBean);
            }
            GridLayoutManager gridLayoutManager=new GridLayoutManager(context,6);
            gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            typeRv.setLayoutManager(gridLayoutManager);
            categoryAdapter=new CategoryAdapter(context);
            categoryAdapter.setOnItemClickListener(this);
            categoryAdapter.setData(categories);
            typeRv.setAdapter(categoryAdapter);
        }
    }

    /**
     * Resolves the drawable for a category's imageId by reading the static int field named
     * ic_account_<imageId> from AccountIconResources.AccountIcons; for example, imageId 7 reads
     * field ic_account_7. Ids outside 1 to 24, or any lookup failure such as a missing field, fall
     * back to ic_account_1.
     */
    private void showCategoryIcon(ImageView categoryTypeImg, CategoryBean category) {
        Integer imgId = R.drawable.ic_account_1;
        if(1 <= category.getImageId() && category.getImageId() <= 24) {
            try {
                String iconId = "ic_account_" + category.getImageId();
                Field field = AccountIconResources.AccountIcons.class.getField(iconId);
                imgId = field.getInt(null);
            } catch (Exception e) {
                imgId = R.drawable.ic_account_1;
            }
        }

        categoryTypeImg.setImageResource(imgId);
    }

    /**
     * 添加修改类别
     */
    private void saveCategory(){
        if (TextUtils.isEmpty(categoryTypeNameEt.getText().toString().trim())) {
            ToastUtil.showToast(context,"请输入类别名称");
            return;
        }
        // Validation runs before the loading indicator is shown, so an empty name never leaves the
        // indicator up.
        showLoading2();
        Map<String,Object> paramsMap=new HashMap<String, Object>();
        paramsMap.put("groupId", AppState.groupId);
        // In add mode this stays 0, and the same update request is sent for both modes.
        paramsMap.put("accountingCategoryId",accountingCategoryId);
        paramsMap.put("categoryName",categoryTypeNameEt.getText().toString());
        paramsMap.put("imageId",selectedCategory.getImageId());
        paramsMap.put("isIn",isIn);
        // The result arrives in the listener; hideLoading2 runs on each path, in finally for
        // success and directly on error.
        ApiManager.ApiClient.enqueueRequest("accountingcategory", "update-accounting-category",
                paramsMap, new CommonOkhttpReqListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            ApiException.checkResponse(response,CategoryActivity.this.context);
                            // RESULT_OK tells the calling screen to reload its category list.
                            setResult(RESULT_OK);
                            finish();

                        } catch (ApiException e) {
                            ToastUtil.showToast(context,e.getMessage());
                        } catch (Exception e) {
                            ToastUtil.showToast(context, ToastUtil.getErrorMessage(e.getMessage(),context,ToastUtil.requestFailed));
                            e.printStackTrace();
                        }finally {
                            hideLoading2();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.showToast(context,ToastUtil.getErrorMessage(msg,context,ToastUtil.requestFailed));
                        hideLoading2();
                    }
                }, false);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:  //返回
                finish();
                break;
            case R.id.add_finish:  //保存
                saveCategory();
                break;
        }
    }



    @Override
    public void onItemClick(CategoryBean category) {
        showCategoryIcon(categoryTypeImg,category);
        selectedCategory=category;
    }
}

/*
 * Lists the group's accounting categories of one kind (expense or income, from the isIn extra) and
 * lets the user open one for editing, add one, or delete one. Loading and deleting go through
 * asynchronous server requests, and their callbacks update categories, the empty-state image and
 * the list adapter. Editing and adding open CategoryActivity for a result, and a RESULT_OK from it
 * triggers a reload. Any successful change sets categoryChanged, which is reported to this
 * screen's caller as RESULT_OK when the user leaves by the back button or the system back key.
 */
package com.example.kingnew.other.balance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.javabean.CategoryBean;
import com.example.kingnew.myadapter.CategoryListAdapter;
import com.example.kingnew.network.ApiManager;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置类别界面
 */
public class SettingCategoryActivity extends BaseActivity implements  View.OnClickListener, CategoryListAdapter.OnCategoryActionListener {


    @Bind(R.id.add_category_btn)
    Button addCategoryBtn;
    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.list_rv)
    RecyclerView listRv;
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;
    /**
     * The two request codes let onActivityResult tell edits from adds, though both are handled by
     * the same reload.
     */
    private final static int REQUEST_EDIT = 0;  //去修改类别 请求码
    private final static int REQUEST_ADD = 1;  //添加类别 请求码
    private CategoryListAdapter categoryListAdapter;
    /**
     * Once true, it stays true for the life of the screen; it is set by a delete or by a confirmed
     * edit or add.
     */
    private boolean categoryChanged=false;  //类别是否变化
    private int isIn=0;  //0支出  1 收入
    private ArrayList<CategoryBean> categories=new ArrayList<>();
    @Bind(R.id.linelayout)
    LinearLayout linelayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_category);
        ButterKnife.bind(this);
        initListeners();
        initInjector();

        listRv.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        DefaultItemAnimator animator = new DefaultItemAnimator();
        listRv.setItemAnimator(animator);
        // The adapter is attached to the RecyclerView only once a load returns at least one
        // category.
        categoryListAdapter=new CategoryListAdapter(context);
        categoryListAdapter.setListener(this);
    }



    private void initListeners() {
        backBtn.setOnClickListener(this);
        addCategoryBtn.setOnClickListener(this);
    }

    private void initInjector() {
        Intent intent = getIntent();
        isIn=intent.getIntExtra("isIn",0);
        loadCategories();
    }

    /**
     * 加载类别
     */
    private void loadCategories() {
        // Each call replaces the whole categories list with the server's response for the current
        // group and isIn.
        showLoading2();
        Map<String,Object> paramsMap=new HashMap<String, Object>();
        paramsMap.put("groupId", AppState.groupId);
        paramsMap.put("isIn",isIn);
        ApiManager.ApiClient.enqueueRequest("accountingcategory", "search-accounting-categorys",
                paramsMap, new CommonOkhttpReqListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // checkResponse throws ApiException for a failed server result, which
                            // is shown as a toast and skips the list update.
                            ApiException.checkResponse(response,SettingCategoryActivity.this.context);
                            SettingCategoryActivity.this.categories = (ArrayList) GsonUtils.fromJson2(response, new TypeToken<List<CategoryBean>>() {
                            }.getType());
                            // With zero categories, only the empty-state image is shown; the
                            // adapter receives no data in that case.
                            if (categories.size()==0){
                                SettingCategoryActivity.this.noDataIv.setVisibility(View.VISIBLE);
                            }else{
                                SettingCategoryActivity.this.noDataIv.setVisibility(View.GONE);
                                categoryListAdapter.setData(categories);
                                listRv.setAdapter(categoryListAdapter);
                            }


                        } catch (ApiException e) {
                            ToastUtil.showToast(context,e.getMessage());
                        } catch (Exception e) {
                            ToastUtil.showToast(context, ToastUtil.getErrorMessage(e.getMessage(),context,ToastUtil.requestFailed));
                            e.printStackTrace();
                        }finally {
                            // The loading indicator started by this call is hidden on each outcome
                            // of the success path; onError hides it separately.
                            hideLoading2();
                        }

                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.showToast(context, ToastUtil.getErrorMessage(msg, context, ToastUtil.requestFailed));
                        hideLoading2();
                    }
                }, false);
    }

    /**
     * 删除类别
     */
    private void deleteCategory(long accountingCategoryId,final CategoryBean bean,final int position) {
        showLoading2();
        Map<String,Object> paramsMap=new HashMap<String, Object>();
        paramsMap.put("accountingCategoryId",accountingCategoryId);
        ApiManager.ApiClient.enqueueRequest("accountingcategory", "delete-accounting-category",
                paramsMap, new CommonOkhttpReqListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            ApiException.checkResponse(response,SettingCategoryActivity.this.context);

                            categories.remove(bean);
                            // The empty-state image is toggled from the list after removal; for
                            // example, deleting the only remaining category leaves size 0 and
                            // shows the image.
                            if (categories.size()==0){
                                noDataIv.setVisibility(View.VISIBLE);
                            }else{
                                noDataIv.setVisibility(View.GONE);
                            }
                            categoryListAdapter.removeItem(position);
                            categoryChanged=true;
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



    /**
     * 去修改类别页面
     */
    private void openEditCategory(CategoryBean category){
        Intent intent = new Intent(context, CategoryActivity.class);
        intent.putExtra("category",1);  //1代表修改
        intent.putExtra("isIn",isIn);
        intent.putExtra("categoryName",category.getCategoryName());
        intent.putExtra("imageId",category.getImageId());
        intent.putExtra("accountingCategoryId",category.getAccountingCategoryId());
        intent.putExtra("isDefault",category.getIsDefault());
        startActivityForResult(intent, REQUEST_EDIT);
    }


    @Override
    public void onBackPressed() {
        // The system back key reports the same change flag as the back button does in onClick.
        if (categoryChanged){
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:  //返回
                // setResult must be called before finish so the caller receives RESULT_OK.
                if (categoryChanged){
                    setResult(Activity.RESULT_OK);
                }
                finish();
                break;
            case R.id.add_category_btn:  //添加类别
                Intent intent = new Intent(context, CategoryActivity.class);
                // Add mode sends only the kind, so CategoryActivity starts with an empty name and
                // icon 1.
                intent.putExtra("category",2);  //2 代表添加
                intent.putExtra("isIn",isIn);  //是否收入类别
                startActivityForResult(intent,REQUEST_ADD);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled or other results leave the list and the change flag untouched.
        if (resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case REQUEST_EDIT:  //修改类别后刷新
                case REQUEST_ADD:   //添加类别后刷新
                    categoryChanged=true;
                    loadCategories();
                    break;
            }
        }
    }

    @Override
    public void onCategoryClick(CategoryBean category) {
        openEditCategory(category);
    }

    @Override
    public void onEnableClick(CategoryListAdapter.MyViewHolder holder, CategoryBean category, int position) {
        // Deletes the tapped category right away, with no confirmation step in this class.
        deleteCategory(category.getAccountingCategoryId(),category,position);
    }

    /**
     * Tapping the row and tapping its modify action both open the same edit screen.
     */
    @Override
    public void onModifyClick(CategoryBean category, int position) {
        openEditCategory(category);
    }
}

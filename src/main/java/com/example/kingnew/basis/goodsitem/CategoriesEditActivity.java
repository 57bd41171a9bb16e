/*
 * Shows goods categories in two lists. Each onResume starts a DelayedLoadingTask. On a background
 * thread, the task loads the locally cached categories, picks the first subcategory of the first
 * top-level category as the default selection, and fetches all categories from
 * goodscategory/get-all-categories-with-app. From the server reply it keeps only the first
 * top-level category's subcategories. Back on the UI thread it either shows an error toast or
 * fills the first list with the local subcategories. Selecting an item in the first list rebuilds
 * the second list from that item and the server subcategories. Back and commit both just close the
 * screen.
 */
package com.example.kingnew.basis.goodsitem;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.javabean.FirstCategories;
import com.example.kingnew.javabean.SecondCategories;
import com.example.kingnew.javabean.ThridCategories;
import com.example.kingnew.myadapter.FirstCategoriesAdapter;
import com.example.kingnew.myadapter.SecondCategoriesAdapter;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.DelayedLoadingTask;
import com.example.kingnew.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 商品分类编辑页面
 */
public class CategoriesEditActivity extends BaseActivity implements View.OnClickListener {

    private TextView btnBack;
    private TextView commitBtn;
    private RecyclerView firstCategoriesList;
    private RecyclerView secondCategoriesList;
    private FirstCategoriesAdapter firstAdapter;
    private SecondCategoriesAdapter secondAdapter;
    /**
     * Written on the background thread and read, then cleared, in onPostExecute; a non-empty value
     * means the load failed.
     */
    private String errorMessage;

    // Caches
    private List<FirstCategories> firstCategories;
    /**
     * Filled from the server reply, not the local cache; it is reset to an empty list on every
     * resume.
     */
    private List<SecondCategories> secondCategories;
    // Current
    private SecondCategories selectedSecond;
    private ThridCategories selectedThird;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Exceptions from layout inflation, view lookup or listener setup are printed, not
        // rethrown.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_categories_edit);
            findViews();
            setListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset before the task starts, so setupSecondList sees an empty list rather than null if
        // a selection happens before the reply arrives.
        secondCategories = new ArrayList<>();
        new DelayedLoadingTask(this) {
            @Override
            protected Object doInBackground(Object[] objects) {
                return loadCategories(objects);
            }
            // Runs inside doInBackground, so the blocking network call below stays off the UI
            // thread.
            protected String loadCategories(Object... objects) {
                try {
                    firstCategories = GoodsCategoryCache.loadLocalCategories();
                    // Select first as default
                    selectedSecond = firstCategories.get(0).getSubCategorys().get(0);

                    JSONObject data = new JSONObject();
                    data.put("groupId", AppState.groupId);
                    // A synchronous call whose result is parsed as a JSON object with a
                    // "categorys" array.
                    Object result = AppState.apiClient.call("goodscategory", "get-all-categories-with-app", data);
                    secondCategories = new ArrayList<>();
                    JSONObject object = new JSONObject(result.toString());
                    List<FirstCategories> json = new Gson().fromJson(object.getJSONArray("categorys").toString(), new TypeToken<List<FirstCategories>>(){}.getType());
                    List<SecondCategories> second = new ArrayList<>();
                    // Only the first top-level category from the server is used. If the server
                    // returns none, secondCategories stays an empty list.
                    if (json != null && json.size() > 0) {
                        second = json.get(0).getSubCategorys();
                    }
                    if (second != null && second.size() > 0) {
                        secondCategories = second;
                    }
                } catch (Exception e) {
                    // The raw exception message is mapped to display text, and the generic
                    // request-failed text is replaced with a category-specific message.
                    errorMessage = ToastUtil.getErrorMessage(e.getMessage(), CategoriesEditActivity.this);
                    if (errorMessage.equals(ToastUtil.requestFailed)) {
                        errorMessage = "获取商品分类失败";
                    }
                }
                // The task's return value is unused; all results travel through the activity's
                // fields.
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtil.showToast(CategoriesEditActivity.this, errorMessage);
                    // Cleared after showing, so the next resume starts without a stale error.
                    errorMessage = null;
                } else {
                    // If the local list is null or empty, no new adapter is built. setupFirstList
                    // then gets the previous resume's adapter, or returns at its null check on the
                    // first resume.
                    if (firstCategories != null && firstCategories.size() > 0) {
                        firstAdapter = new FirstCategoriesAdapter(
                                CategoriesEditActivity.this,
                                firstCategories.get(0).getSubCategorys(),
                                new FirstCategoriesAdapter.OnCategorySelectListener() {
                                    @Override
                                    public void onCategorySelected(int position) {
                                        // The position indexes the same local sublist the adapter
                                        // was built from.
                                        selectedSecond = firstCategories.get(0).getSubCategorys().get(position);
                                        // Each selection builds a new second-list adapter from the
                                        // chosen item and the shared server subcategories.
                                        setupSecondList(selectedSecond, secondCategories);
                                    }
                                });
                    }
                    setupFirstList(firstAdapter);
                }
            }
        }.execute();
    }

    private void findViews() {
        btnBack = (TextView) findViewById(R.id.btn_back);
        commitBtn = (TextView) findViewById(R.id.edit_categories_commit);
        firstCategoriesList = (RecyclerView) findViewById(R.id.categories_list_first);
        secondCategoriesList = (RecyclerView) findViewById(R.id.categories_list_second);
    }

    private void setListeners() {
        btnBack.setOnClickListener(this);
        commitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // Commit closes the screen the same way back does; this handler sends no data.
            case R.id.edit_categories_commit:
                finish();
                break;
        }
    }

    private void setupFirstList(FirstCategoriesAdapter firstAdapter) {
        // Null on the first resume when the local categories were empty, and the list is then left
        // without an adapter.
        if (firstAdapter == null) {
            return;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        firstCategoriesList.setLayoutManager(layoutManager);
        firstCategoriesList.setAdapter(firstAdapter);
        firstCategoriesList.setItemAnimator(new DefaultItemAnimator());
    }

    private void setupSecondList(SecondCategories first, List<SecondCategories> categories) {
        // Either value can be missing before the first successful load, and then the second list
        // is left unchanged.
        if (first == null || categories == null) {
            return;
        }
        secondAdapter = new SecondCategoriesAdapter(this,
                first,
                categories,
                true,
                new SecondCategoriesAdapter.OnCategoryAddedListener() {

                    // Added-category events are ignored on this screen.
                    @Override
                    public void onCategoryAdded(int position) {
                    }
                }, null);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        secondCategoriesList.setLayoutManager(layoutManager);
        secondCategoriesList.setAdapter(secondAdapter);
        secondCategoriesList.setItemAnimator(new DefaultItemAnimator());
    }
}

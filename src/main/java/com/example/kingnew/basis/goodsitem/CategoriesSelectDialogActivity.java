/*
 * Shows a category picker as a dialog-style screen over a FirstCategories bean passed in the
 * firstCategories extra. The first RecyclerView lists that bean's children. Choosing one rebuilds
 * the second RecyclerView with the chosen child's own children. Tapping one of those returns it
 * under selectedCategoty with RESULT_OK and closes the screen without a transition. A touch that
 * no view handles also closes it, with no result.
 */
package com.example.kingnew.basis.goodsitem;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.javabean.FirstCategories;
import com.example.kingnew.javabean.SecondCategories;
import com.example.kingnew.myadapter.FirstCategoriesAdapter;
import com.example.kingnew.myadapter.SecondCategoriesAdapter;

import java.io.Serializable;
import java.util.List;

public class CategoriesSelectDialogActivity extends BaseActivity {

    private RecyclerView firstRecyclerView;
    private RecyclerView secondRecyclerView;
    private FirstCategories firstCategories;
    private SecondCategories selectedSecondCategories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_categorieslist_dialog_select);

        initViews();

        showUpdateDialogIfNeeded();
    }

    //沉浸式状态栏
    @Override
    protected void initStatusBar() {
        initTransparentStatusBar();
    }

    private void showUpdateDialogIfNeeded() {
        // Without this extra neither list gets an adapter, so the screen stays empty until the
        // user dismisses it.
        firstCategories = (FirstCategories) getIntent().getSerializableExtra("firstCategories");
        if (firstCategories != null) {
            setupFirstList(new FirstCategoriesAdapter(CategoriesSelectDialogActivity.this, firstCategories.getSubCategorys(), new FirstCategoriesAdapter.OnCategorySelectListener() {
                @Override
                public void onCategorySelected(int position) {
                    // The position indexes the same subCategorys list the first adapter was built
                    // on.
                    selectedSecondCategories = firstCategories.getSubCategorys().get(position);

                    setupSecondList(selectedSecondCategories, null);
                }
            }));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        firstRecyclerView = (RecyclerView) findViewById(R.id.categories_list_first);
        secondRecyclerView = (RecyclerView) findViewById(R.id.categories_list_second);

    }

    /*
     * 返回键或后退键返回
     */
    @Override
    public void onBackPressed() {
        finish();
        // Disabling the exit animation makes the dialog vanish at once; a setResult made before
        // this call still reaches the caller.
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches that no view consumed, such as those outside
        // the two lists, and each one dismisses the screen.
        onBackPressed();
        return true;
    }

    private void setupFirstList(FirstCategoriesAdapter adapter) {
        if (adapter != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            firstRecyclerView.setLayoutManager(layoutManager);

            firstRecyclerView.setAdapter(adapter);
            firstRecyclerView.setItemAnimator(new DefaultItemAnimator());
        }
    }

    private void setupSecondList(final SecondCategories category, List<SecondCategories> searched) {
        if (category != null) {
            // A new adapter is built for each first-level choice; category is captured, so a click
            // indexes into that choice's own children.
            SecondCategoriesAdapter adapter = new SecondCategoriesAdapter(this, category, searched, false, null, new SecondCategoriesAdapter.OnCategoryClickListener() {
                @Override
                public void onCategoryClick(int position) {
                    Intent intent = new Intent();
                    intent.putExtra("selectedCategoty", (Serializable) category.getSubCategorys().get(position));
                    CategoriesSelectDialogActivity.this.setResult(RESULT_OK, intent);
                    CategoriesSelectDialogActivity.this.onBackPressed();
                }
            });

            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            secondRecyclerView.setLayoutManager(layoutManager);

            secondRecyclerView.setAdapter(adapter);
            secondRecyclerView.setItemAnimator(new DefaultItemAnimator());
        }
    }
}

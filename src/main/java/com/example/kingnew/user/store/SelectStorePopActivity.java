/*
 * Shows the user's stores in a pop-up list and records the tapped one as the current store.
 * onCreate binds views, builds the list adapter, asks the presenter for shops and shows the
 * loading indicator. showConfirm or showError then hides it and fills either the list or the empty
 * image. A selection is saved through ChineseTextUtil.saveStoreInfo and reported with RESULT_OK,
 * and the pop-up closes without animation.
 */
package com.example.kingnew.user.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.javabean.UserLoginBean;
import com.example.kingnew.myadapter.StoreListAdapter;
import com.example.kingnew.present.PresenterMyStore;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ChineseTextUtil;
import com.example.kingnew.view.ConfirmView;

import java.util.ArrayList;

/**
 * 选择商家的弹出框
 */
public class SelectStorePopActivity extends BaseActivity implements View.OnClickListener, ConfirmView,StoreListAdapter
        .OnStoreClickListener {

    @Bind(R.id.m_recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;
    @Bind(R.id.main_content_bg)
    LinearLayout mainContentBg;
    private PresenterMyStore presenter;
    private StoreListAdapter storeAdapter;

    public String selectedStoreId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_store_pop);
        ButterKnife.bind(this);

        showUpdateDialogIfNeeded();

        bindListeners();
    }

    @Override
    protected void initStatusBar() {
        initTransparentStatusBar();
    }

    private void showUpdateDialogIfNeeded() {
        // The adapter must exist before onRequestShops, because showConfirm writes into
        // storeAdapter.
        initInjector();

        //表示控制模块、presenter就在这里
        presenter = PresenterFactory.myStorePresenter();
        presenter.setView(this);
        presenter.onRequestShops();

        showLoading2();
    }

    private void initInjector() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getHostContext()));
        storeAdapter = new StoreListAdapter(this, true, false);
        mRecyclerView.setAdapter(storeAdapter);
        storeAdapter.setOnStoreClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the background around the list dismisses the pop-up.
            case R.id.main_content_bg:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        // Zero animation ids remove the exit transition, so the pop-up disappears at once.
        overridePendingTransition(0, 0);
    }

    private void bindListeners() {

        mainContentBg.setOnClickListener(this);
    }

    @Override
    public void showConfirm() {
        hideLoading2();
        // A null or empty AppState.storeList shows the empty image instead of the list.
        if (AppState.storeList != null && AppState.storeList.size() > 0) {
            noDataIv.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            //把当前选中的店铺排在第一个
            ArrayList<UserLoginBean.StoresBean> storesBeans = new ArrayList<>();
            // Moves the current store to the front and keeps the rest in order. For example,
            // stores A, B, C with storeId C become C, A, B. With an empty or unmatched storeId the
            // order is kept.
            for (UserLoginBean.StoresBean storesBean : AppState.storeList) {
                if (!TextUtils.isEmpty(AppState.storeId) && AppState.storeId.equals(storesBean.getStoreId())) {
                    storesBeans.add(0, storesBean);
                    continue;
                }
                storesBeans.add(storesBean);
            }
            // The reordered list replaces AppState.storeList, so other readers of that list see
            // the new order as well.
            AppState.storeList=storesBeans;
            storeAdapter.setData(AppState.storeList);
            storeAdapter.refresh();
        } else {
            noDataIv.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(String message) {
        hideLoading2();
        showToast(message);
        noDataIv.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onStoreSelected(UserLoginBean.StoresBean item) {
        // The tapped store is saved first, then the adapter is redrawn before the pop-up closes.
        ChineseTextUtil.saveStoreInfo(context, item);
        storeAdapter.refresh();
        // RESULT_OK with an empty intent only tells the caller that the store changed; the choice
        // itself is stored by saveStoreInfo.
        setResult(RESULT_OK, new Intent());
        onBackPressed();
    }

    @Override
    public void onStoreEdit(UserLoginBean.StoresBean item) {

    }
}

/*
 * Lists the user's stores from AppState.storeList. Depending on two intent flags, the user can
 * switch store, pick the store to log into, or pick a source store whose goods are imported.
 * initData reads the flags, builds the adapter and asks PresenterMyStore for the shops.
 * showConfirm and showError, the ConfirmView callbacks, then fill or empty the list. Row taps
 * arrive in onStoreSelected or onStoreEdit. The edit, add and goods-selection screens report back
 * through onActivityResult under three request codes, and the screen returns RESULT_OK to its
 * caller after a store change or a finished import.
 */
package com.example.kingnew.user.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.enums.VipHelper;
import com.example.kingnew.javabean.UserLoginBean;
import com.example.kingnew.myadapter.StoreListAdapter;
import com.example.kingnew.other.capital.GoodsSelectImportActivity;
import com.example.kingnew.present.PresenterMyStore;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ChineseTextUtil;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.view.ConfirmView;

import java.util.ArrayList;

/**
 * 店铺列表：切换店铺、编辑店铺、添加店铺，以及选择需要导出商品的店铺
 */
public class MyStoreActivity extends BaseActivity implements View.OnClickListener, ConfirmView, StoreListAdapter.OnStoreClickListener {
    @Bind(R.id.recycler_my_shop)
    RecyclerView mMyShopList;
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;
    @Bind(R.id.id_btnback)
    Button backBtn;
    @Bind(R.id.actionbar_title)
    TextView titleName;
    @Bind(R.id.add_btn)
    Button addBtn;
    @Bind(R.id.next_step_btn)
    TextView nextStepBtn;

    /**
     * Created in setupRecyclerView with both mode flags, so it must be built after initData has
     * read them.
     */
    private StoreListAdapter adapter;
    private PresenterMyStore presenter;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; edit and add
     * both lead to a reload of the list.
     */
    private final int requestEditStore = 1;
    private final int requestAddStore = 2;
    private final int requestSelectGoods = 3;
    /**
     * Read once from the "isSelected" and "isSelectImported" extras. initData and onStoreSelected
     * test select mode first, but showConfirm filters only on importMode.
     */
    private boolean selectMode = false;
    private boolean importMode = false;
    /**
     * The store id when the screen opened, compared with AppState.storeId on back to detect a
     * switch.
     */
    private String currentStoreId;
    /**
     * Set only by a tap in import mode; the next-step button does nothing while it is null.
     */
    private UserLoginBean.StoresBean selectedStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_store);
        ButterKnife.bind(this);
        initListeners();
        initData();
    }

    /**
     * The add button shows only when AppState.isStoreOwner is set and the screen is in neither
     * select nor import mode. It is re-run after a store switch so it follows the current value of
     * isStoreOwner.
     */
    private void showUpdateDialogIfNeeded() {
        if (AppState.isStoreOwner) {
            if (!selectMode && !importMode) {
                addBtn.setVisibility(View.VISIBLE);
            } else {
                addBtn.setVisibility(View.GONE);
            }
        } else {
            addBtn.setVisibility(View.GONE);
        }
    }

    private void initListeners() {
        addBtn.setOnClickListener(this);
        nextStepBtn.setOnClickListener(this);
    }

    /**
     * The mode flags must be read before showUpdateDialogIfNeeded and setupRecyclerView, since
     * both depend on them. The loading indicator shown at the end is hidden again in showConfirm
     * or showError.
     */
    private void initData() {
        currentStoreId = AppState.storeId;
        selectMode = getIntent().getBooleanExtra("isSelected",false);
        importMode = getIntent().getBooleanExtra("isSelectImported", false);
        if (selectMode) {
            backBtn.setVisibility(View.GONE);
            titleName.setText("选择登录店铺");
        } else if (importMode) {
            titleName.setText("选择需要导出商品的店铺");
            nextStepBtn.setVisibility(View.VISIBLE);
        }
        showUpdateDialogIfNeeded();
        setupRecyclerView();
        presenter = PresenterFactory.getPresenterMyStore();
        presenter.setView(this);
        presenter.onRequestShops();
        showLoading2();
    }

    @Override
    public void onBackPressed() {
        // In select mode back does nothing, so the user must pick a store; initData also hides the
        // back button there.
        if (!selectMode) {
            // A result is returned only when both ids are non-empty and differ, for example when
            // the screen opened on store A and the user then switched to B.
            if (!TextUtils.isEmpty(currentStoreId) && !TextUtils.isEmpty(AppState.storeId) && !currentStoreId.equals(AppState.storeId)) {
                finishWithResult();
            } else {
                finish();
            }
        }
    }

    public void btnback(View view) {
        onBackPressed();
    }

    private void setupRecyclerView() {
        mMyShopList.setLayoutManager(new LinearLayoutManager(getHostContext()));
        adapter = new StoreListAdapter(this, selectMode, importMode);
        mMyShopList.setAdapter(adapter);
        adapter.setOnStoreClickListener(this);
    }

    /**
     * Reads the stores from AppState.storeList rather than from any argument.
     */
    @Override
    public void showConfirm() {
        hideLoading2();
        if (null != AppState.storeList && AppState.storeList.size() > 0) {
            noDataIv.setVisibility(View.GONE);
            mMyShopList.setVisibility(View.VISIBLE);

            ArrayList<UserLoginBean.StoresBean> dataList = new ArrayList<>();
            // Checked over every store, including ones left out of the import list.
            boolean existPrintStore = false;
            for (UserLoginBean.StoresBean storesBean : AppState.storeList) {
                if (ChineseTextUtil.isOrganizationOwner(storesBean)) {
                    existPrintStore = true;
                }
                // Import mode lists only stores that the user owns, and never the current
                // store, since the current store cannot be its own source. Other modes list every
                // store, with the current one moved to the front.
                if (importMode) {
                    if (!AppState.storeId.equals(storesBean.getStoreId()) && ChineseTextUtil.isOrganizationOwner(storesBean)) {
                        dataList.add(storesBean);
                    }
                } else {
                    if (!TextUtils.isEmpty(AppState.storeId) && AppState.storeId.equals(storesBean.getStoreId())) {
                        dataList.add(0, storesBean);
                    } else {
                        dataList.add(storesBean);
                    }
                }
            }
            adapter.setData(dataList);
            adapter.refresh();
            // When no store passes isOrganizationOwner, the presenter is asked to create one.
            if (!existPrintStore) {
                presenter.onCreateStore();
            }
        } else {
            noDataIv.setVisibility(View.VISIBLE);
            mMyShopList.setVisibility(View.GONE);
        }
    }

    /**
     * A failure is shown like an empty list, with the placeholder image in place of the list.
     */
    @Override
    public void showError(String message) {
        hideLoading2();
        showToast(message);
        noDataIv.setVisibility(View.VISIBLE);
        mMyShopList.setVisibility(View.GONE);
    }

    @Override
    public void onStoreSelected(UserLoginBean.StoresBean storesBean) {
        // Select mode saves the chosen store and closes at once with RESULT_OK.
        if (selectMode) {
            ChineseTextUtil.saveStoreInfo(context, storesBean);
            adapter.refresh();
            finishWithResult();
        } else if(importMode) {
            // Import mode only marks the row and enables the next-step button; no store info is
            // saved until the goods screen returns.
            selectedStore = storesBean;
            adapter.setSelectedStoreId(storesBean.getStoreId());
            adapter.refresh();
            nextStepBtn.setEnabled(true);
        } else {
            // A store with an empty id, or any store other than the current one, is passed to
            // saveStoreInfo. Tapping the current store skips straight to the add-button check.
            if (TextUtils.isEmpty(storesBean.getStoreId()) || !storesBean.getStoreId().equals(AppState.storeId)) {
                ToastUtil.showToast(context, "正在切换店铺");
                ChineseTextUtil.saveStoreInfo(context, storesBean);
                adapter.refresh();
            }
            // Re-checked because the switch may change AppState.isStoreOwner.
            showUpdateDialogIfNeeded();
        }
    }

    @Override
    public void onStoreEdit(UserLoginBean.StoresBean storesBean) {
        Intent intentEdit = new Intent(context, MyStorePlaceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectBean", storesBean);
        intentEdit.putExtras(bundle);
        intentEdit.putExtra("isEdit",true);//是否编辑
        startActivityForResult(intentEdit, requestEditStore);
    }

    /**
     * Any result other than RESULT_OK is ignored, so cancelling a child screen leaves the list as
     * it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case requestEditStore:
                case requestAddStore:
                    showLoading2();
                    presenter.onRequestShops();
                    break;
                // A finished goods import closes this screen as well, passing RESULT_OK up.
                case requestSelectGoods:
                    finishWithResult();
                    break;
            }
        }
    }

    /**
     * The returned intent carries no extras, so the caller only sees RESULT_OK.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        Intent intentEdit;
        switch (v.getId()) {
            case R.id.next_step_btn:
                if (selectedStore != null) {
                    intentEdit = new Intent(context, GoodsSelectImportActivity.class);
                    // The goods screen receives the chosen store's group id, not its store id.
                    intentEdit.putExtra("fromGroupId", selectedStore.getGroupId());
                    startActivityForResult(intentEdit, requestSelectGoods);
                }
                break;
            case R.id.add_btn:
                // Adding a store needs VipHelper.OPEN; otherwise the VIP status dialog is shown
                // instead.
                if (AppState.vipLevel == VipHelper.OPEN) {
                    intentEdit = new Intent(context, MyStorePlaceActivity.class);
                    intentEdit.putExtra("isEdit",false);//是否编辑
                    startActivityForResult(intentEdit, requestAddStore);
                } else {
                    new VipHelper(context).showVipStatusDialog();
                }
                break;
        }
    }
}

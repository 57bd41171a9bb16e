/*
 * Shows the store's goods list from the local database, with a search box, a filter pop-up for
 * including disabled goods, and a sync button. loadGoods runs on a background task. It first
 * queries the database, and falls back to fetchGoodsFromServer only when the result is empty and
 * no keyword is given. Results are then pushed into GoodsItemListAdapter, with updateEmptyView
 * deciding which empty-state layout appears. The committed filter is held in showDisabled, and
 * setSelectPopVisible resets the toggle to it. Background tasks report failures through the shared
 * errorMessage field, which onPostExecute shows and then clears. Scrolling slides the sync button
 * in or out using a shared one-element flag.
 */
package com.example.kingnew.basis.goodsitem;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.dao.DatabaseManager;
import com.example.kingnew.enums.VipHelper;
import com.example.kingnew.model.Constants;
import com.example.kingnew.myadapter.GoodsItemListAdapter;
import com.example.kingnew.myview.CustomSearchEditTextNew;
import com.example.kingnew.user.aboutuser.CreateNewUserActivityStep1;
import com.example.kingnew.user.store.MyStoreActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.AppUtils;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.DelayedLoadingTask;
import com.example.kingnew.util.DialogUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.loadmore.LoadMoreScrollListener;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.dialog.CommonDialogFullScreen;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.torravel.dian.GoodsItemBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsitemListActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.add_goods_btn)
    Button addGoodsBtn;
    @Bind(R.id.search_et)
    CustomSearchEditTextNew searchEt;
    @Bind(R.id.select_text_tv)
    TextView selectTextTv;
    @Bind(R.id.arrow_iv)
    ImageView arrowIv;
    @Bind(R.id.select_ll)
    LinearLayout selectLl;
    @Bind(R.id.total_account_tv)
    TextView totalAccountTv;
    @Bind(R.id.myrecylerview)
    RecyclerView mRecyclerView;
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;
    @Bind(R.id.textView8)
    TextView textView8;
    @Bind(R.id.btn_goods_synchronize_when_no_goods)
    Button whenNoGoodsSyncBtn;
    @Bind(R.id.collapse_tv)
    TextView collapseTv;
    @Bind(R.id.no_goods_layout_content)
    LinearLayout noGoodsLayoutContent;
    @Bind(R.id.no_data_ll)
    RelativeLayout noDataLl;
    @Bind(R.id.no_data_sv)
    ScrollView noDataSv;
    @Bind(R.id.goositem_list_layout)
    LinearLayout goodsItemListLayout;
    @Bind(R.id.show_disable_tb)
    ToggleButton showDisableTb;
    @Bind(R.id.clean_btn)
    Button cleanBtn;
    @Bind(R.id.confirm_btn)
    Button confirmBtn;
    @Bind(R.id.select_pop_ll)
    LinearLayout selectPopLl;
    @Bind(R.id.sync_goods_btn)
    ImageView syncGoodsBtn;
    @Bind(R.id.hand_iv)
    ImageView handIv;
    @Bind(R.id.yindao_id)
    LinearLayout yindaoId;


    /**
     * Updated only by layoutListener, based on how much of the window the soft keyboard covers.
     */
    private boolean keyboardVisible = false;
    /**
     * The filter state last confirmed through confirmBtn. Until confirm is pressed, the toggle's
     * checked state is provisional and is reverted to this value whenever the pop-up is shown or
     * hidden.
     */
    private boolean showDisabled = false;
    /**
     * While true, fetchGoodsFromServer restarts at offset 0, and loadGoods replaces both the
     * adapter data and the displayed count instead of appending.
     */
    private boolean isFirstPage = true;
    /**
     * Written on a background thread by fetchGoodsFromServer and read in onPostExecute on the UI
     * thread. It is set back to null once shown, so a stale error is not toasted twice.
     */
    private String errorMessage;
    /**
     * Size of the last loaded list. showGuide needs at least one item.
     */
    private int itemCount = 0;
    private int totalCount = 0;
    private TextView footerImportTv;
    /**
     * Request code passed with the MyStoreActivity launch from the import button.
     */
    private static final int REQUEST_IMPORT_GOODS = 0x01;

    //页数和每页记录数
    private int pageStart = 0;
    /**
     * Amount added to pageStart after every server fetch. From the first page, the offset goes 0
     * then 10000. The request itself sends Integer.MAX_VALUE as its page size.
     */
    private int pageSize = 10000;


    //RecyclerView 载入加载更多
    private LoadMoreScrollListener debounceClickListener = new LoadMoreScrollListener() {
        @Override
        public void onLoadMore(View loadMoreView) {
            super.onLoadMore(loadMoreView);
        }
    };

    private GoodsItemListAdapter goodsItemAdapter;
    private List<GoodsItemBean> goodsItems;

    private InputMethodManager inputMethodManager;
    private ObjectAnimator showSyncAnimator, hideSyncAnimator;
    /**
     * A one-element array, so the animator end listeners and scrollListener share a single mutable
     * "sync button is shown" flag. It starts true in initSyncAnimations.
     */
    private boolean[] syncButtonShown;

    private View.OnClickListener selectToggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (selectPopLl.getVisibility() == View.VISIBLE) {
                setSelectPopVisible(false);
            } else {
                setSelectPopVisible(true);
            }
        }
    };

    private View.OnClickListener addGoodsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(GoodsitemListActivity.this, GoodsitemAddActivity.class);
            intent.putExtra("comeFromList", true);
            startActivity(intent);
        }
    };

    /**
     * Returns false so the touch still reaches the view underneath and the list keeps scrolling.
     * Each touch also collapses the search box and closes the filter pop-up.
     */
    private View.OnTouchListener hideKeyboardTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            searchEt.collapse();
            if (keyboardVisible) {
                hideKeyboard();
            }

            if (selectPopLl.getVisibility() == View.VISIBLE) {
                setSelectPopVisible(false);
            }
            return false;
        }
    };

    /**
     * Shows or hides the sync button depending on scroll direction. A negative dy means the list
     * moved toward its top, which shows the button. A positive dy hides it.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        static final int DIRECTION_UP = 1;

        static final int DIRECTION_DOWN = 2;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Per-callback threshold in pixels. For example, dy = -30 passes and counts as
            // DIRECTION_UP, while dy = 10 is ignored.
            int MIN_DISTANCE = 25;
            int distance = Math.abs(dy);
            if (distance >= MIN_DISTANCE) {
                int direction = dy < 0 ? DIRECTION_UP : DIRECTION_DOWN;

                // Both animators must be idle. syncButtonShown only changes when an animation
                // ends, so during a run it still holds the old value and starting the opposite
                // animation would overlap it.
                boolean shouldShow = direction == DIRECTION_UP && !syncButtonShown[0] && !showSyncAnimator.isRunning() && !hideSyncAnimator.isRunning();

                boolean shouldHide = direction == DIRECTION_DOWN && syncButtonShown[0] && !hideSyncAnimator.isRunning() && !showSyncAnimator.isRunning();

                if (shouldShow) {
                    showSyncAnimator.start();
                } else if (shouldHide) {
                    hideSyncAnimator.start();
                }

            }
        }
    };

    /**
     * Tapping the pop-up's own background closes it, discarding any unconfirmed toggle change.
     */
    private View.OnClickListener popHideListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (selectPopLl != null && selectPopLl.getVisibility() == View.VISIBLE) {
                setSelectPopVisible(false);
            }
        }
    };

    /**
     * Only unchecks the toggle and restores the neutral label colour. showDisabled and the list
     * stay unchanged until confirm is pressed.
     */
    private View.OnClickListener cleanListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showDisableTb.setChecked(false);
            selectTextTv.setTextColor(getResources().getColor(R.color.select_btn_color));
        }
    };

    private View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            toggleShowDisabled();
        }
    };

    /**
     * Shared by the floating sync button and the empty-state sync button. It records an analytics
     * event, then asks for confirmation, and only OK runs syncAllGoods.
     */
    private View.OnClickListener syncListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MobclickAgent.onEvent(context, "081001");
            CommonDialog commonDialog = new CommonDialog();
            commonDialog.setMessage((CharSequence) getString(R.string.sync_tip));
            commonDialog.setCancelText("取消");
            commonDialog.setOkText("去同步");
            commonDialog.setOnDialogButtonListener(new CommonDialog.OnDialogButtonListener() {
                @Override
                public void commonDialogBtnOkListener(int requestCode, int flag) {
                    syncAllGoods();
                }

                @Override
                public void commonDialogBtnCancelListener(int requestCode, int flag) {

                }
            });
            DialogUtils.showFragmentDialog(getSupportFragmentManager(), commonDialog, CommonDialog.TAG);
        }
    };

    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Each edit resets the filter to enabled goods only and closes the pop-up. It then reloads
        // with showProgress false, so typing does not bring up the progress display.
        @Override
        public void afterTextChanged(Editable s) {
            showDisabled = false;
            showDisableTb.setChecked(false);
            setSelectPopVisible(false);
            selectTextTv.setTextColor(getResources().getColor(R.color.select_btn_color));

            goodsItems = new ArrayList<>();
            loadGoods(searchEt.getText().toString(), false);
        }
    };

    /**
     * Detects the soft keyboard by comparing the root view height with the visible window frame.
     * With a root of 1920, r.top = 60 and r.bottom = 1100, keyboardHeight is 1920 - 1040 = 880.
     * Subtracting the status bar gives 820, which is above 150, so the keyboard counts as open.
     * When r.bottom = 1920, the result is 0 and it counts as closed.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            goodsItemListLayout.getWindowVisibleDisplayFrame(r);

            int screenHeight = goodsItemListLayout.getRootView().getHeight();

            int statusBarHeight = r.top;
            int keyboardHeight = screenHeight - (r.bottom - r.top);

            if (keyboardVisible) {
                if (keyboardHeight - statusBarHeight < 150) {
                    //取消SearchEditText的编辑框显示
                    searchEt.collapse();
                    keyboardVisible = false;
                }
            } else {
                if (keyboardHeight - statusBarHeight > 150) {
                    keyboardVisible = true;
                    setSelectPopVisible(false);
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind has to precede the init calls because every one of them uses bound
        // views. initSyncAnimations creates the animators that scrollListener reads, which only
        // matters once scrolling starts.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_item_list);
        ButterKnife.bind(this);
        initSearchView();
        bindListeners();
        initRecyclerView();
        initInputMethod();
        initSyncAnimations();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the database each time the activity returns to the foreground, so goods
        // added or edited elsewhere appear.
        reloadList();
    }

    @Override
    protected void onPause() {
        hideKeyboard();
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // Handles the back button and the footer's import_btn. For import, a trial account sees
        // the register dialog and a non-owner gets a no-permission toast. An owner with
        // VipHelper.OPEN opens MyStoreActivity for a result, and any other owner sees the VIP
        // status dialog.
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.import_btn:
                if (AppUtils.isExperienceVersion()) {
                    showTrialDialog();
                } else if (!AppState.isStoreOwner) {
                    ToastUtil.showToast(context, "没有权限，请联系店主");
                } else if (AppState.vipLevel == VipHelper.OPEN) {
                    Intent intent = new Intent(context, MyStoreActivity.class);
                    intent.putExtra("isSelectImported", true);
                    startActivityForResult(intent, REQUEST_IMPORT_GOODS);
                } else {
                    new VipHelper(context).showVipStatusDialog();
                }
                break;
        }
    }


    private void initSearchView(){
        searchEt.setTextHint("输入商品的名称、拼音、条码");
        // Any editor action, such as search or done on the keyboard, only hides the keyboard. It
        // returns true to mark the action as handled.
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                hideKeyboard();
                return true;
            }
        });
    }

    private void bindListeners() {
        backBtn.setOnClickListener(this);
        addGoodsBtn.setOnClickListener(addGoodsListener);
        goodsItemListLayout.setOnTouchListener(hideKeyboardTouchListener);
        selectLl.setOnClickListener(selectToggleListener);
        goodsItemListLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        selectPopLl.setOnClickListener(popHideListener);
        cleanBtn.setOnClickListener(cleanListener);
        confirmBtn.setOnClickListener(confirmListener);
        syncGoodsBtn.setOnClickListener(syncListener);
        whenNoGoodsSyncBtn.setOnClickListener(syncListener);
        searchEt.addTextWatcher(searchTextWatcher);
    }

    private void initRecyclerView(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        // The adapter starts with the toggle's current checked state. toggleShowDisabled later
        // updates this through setSelectable.
        goodsItemAdapter = new GoodsItemListAdapter(this, showDisableTb.isChecked());
        goodsItemAdapter.setOnTopClickListener(new GoodsItemListAdapter.OnTopClickListener() {
            @Override
            public void onTopClick(final GoodsItemBean item) {
                // Pins or unpins an item. A topNum of 0 becomes the current maximum plus one, so
                // with a maximum of 3 the item gets 4. Any non-zero value resets to 0. The
                // database write runs off the UI thread, and the list reloads on completion.
                new AsyncTask() {
                    @Override
                    protected Object doInBackground(Object[] params) {
                        if (item != null) {
                            long topMax = DatabaseManager.getInstance(context).getMaxTopNum();
                            if (item.getTopNum() == 0) {
                                item.setTopNum(topMax + 1);
                            } else {
                                item.setTopNum((long) 0);
                            }
                            DatabaseManager.getInstance(context).updateGoodsItem(item);
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Object o) {
                        reloadList();
                    }
                }.execute();
            }
        });
        goodsItemAdapter.setListChangedListener(new GoodsItemListAdapter.OnListChangedListener() {
            @Override
            public void onListChanged(List<GoodsItemBean> list) {
                // An adapter-side change that empties the list switches to the empty view, which
                // re-queries the database to choose a layout.
                if (CollectionUtils.isEmptyCollection(list)) {
                    updateEmptyView(true);
                }
            }
        });
        // The footer must be added before setAdapter. Its import_btn is routed to this activity's
        // onClick.
        View footerView = LayoutInflater.from(this).inflate(R.layout.item_goods_list_footer, mRecyclerView, false);
        footerImportTv = (TextView) footerView.findViewById(R.id.import_btn);
        footerImportTv.setOnClickListener(this);
        goodsItemAdapter.addFooterView(footerView);
        mRecyclerView.setAdapter(goodsItemAdapter);
        mRecyclerView.addOnScrollListener(debounceClickListener);
        mRecyclerView.addOnScrollListener(scrollListener);
        mRecyclerView.setOnTouchListener(hideKeyboardTouchListener);
    }

    /**
     * Runs the swipe hint once. It requires at least one loaded item and AppState.isGuideGoods
     * still set. The flag is cleared in memory and saved to shared preferences straight away, so
     * later loads and launches skip it.
     */
    private void showGuide() {
        if (itemCount >= 1) {
            if (AppState.isGuideGoods) {
                // Moves the hand image horizontally from measureWidth - 200 to x = 20 over 1500
                // ms, repeating up to 500 times until the overlay is tapped.
                final ObjectAnimator animator = ObjectAnimator.ofFloat(handIv, "x", AppState.measureWidth - 200, 20)
                        .setDuration(1500);
                animator.setRepeatCount(500);
                animator.start();
                AppState.isGuideGoods = false;

                SharedPreferences.Editor editor = getSharedPreferences(Constants.SP_NAME_COMPANY, MODE_PRIVATE).edit();
                editor.putBoolean("isguidegoods", AppState.isGuideGoods);
                editor.apply();

                yindaoId.setVisibility(View.VISIBLE);
                yindaoId.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        yindaoId.setVisibility(View.GONE);
                        // Tapping hides the overlay and restarts the animator with a single
                        // repeat, so the hand finishes quickly instead of looping.
                        animator.setRepeatCount(1);
                        animator.start();
                    }
                });
            }
        }
    }

    private void reloadList() {
        // Replaces the list reference before the load so results are not mixed with the previous
        // run. The current search text is kept, and progress is shown.
        goodsItems = new ArrayList<>();
        loadGoods(searchEt.getText().toString(), true);
    }

    private void initSyncAnimations() {
        // The button starts visible. The hide animation slides it 250 px down via translationY,
        // and the show animation slides it back to 0. Each animation updates the flag when it
        // ends.
        syncButtonShown = new boolean[]{true};
        hideSyncAnimator = ObjectAnimator.ofFloat(syncGoodsBtn, "translationY", 0, 250);
        hideSyncAnimator.setDuration(250);
        bindSyncAnimator(hideSyncAnimator, false, syncButtonShown);
        showSyncAnimator = ObjectAnimator.ofFloat(syncGoodsBtn, "translationY", 250, 0);
        showSyncAnimator.setDuration(250);
        bindSyncAnimator(showSyncAnimator, true, syncButtonShown);
    }

    private void initInputMethod() {
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    private void hideKeyboard() {
        // Guards against calls made before initInputMethod has run.
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(searchEt.getWindowToken(), 0);
        }
    }

    private void loadGoods(final String keyword, final boolean showProgress) {
        // The toggle is read here on the UI thread, before the background work, and captured for
        // the query.
        final boolean disabled = showDisableTb.isChecked();
        DelayedLoadingTask task = new DelayedLoadingTask(this) {
            @Override
            protected Object doInBackground(Object... params) {
                return loadInBackground(params);
            }

            protected String loadInBackground(Object... params) {
                // Runs on the background thread. goodsItems is reassigned here and later read in
                // onPostExecute on the UI thread.
                goodsItems = DatabaseManager.getInstance(GoodsitemListActivity.this.context).searchGoods(disabled, keyword);
                // The server is consulted only when the local result is empty and no keyword was
                // typed. The fetched items are stored locally, then the same query runs again, so
                // the filter and ordering still come from the database.
                if (CollectionUtils.isEmptyCollection(goodsItems) && TextUtils.isEmpty(keyword)) {
                    goodsItems = fetchGoodsFromServer();
                    if (!CollectionUtils.isEmptyCollection(goodsItems)) {
                        DatabaseManager.getInstance(GoodsitemListActivity.this.context).syncGoodsItems(goodsItems);
                    }
                    goodsItems = DatabaseManager.getInstance(GoodsitemListActivity.this.context).searchGoods(disabled, keyword);
                }
                itemCount = goodsItems.size();
                // Orders items by GoodsItemBean's natural ordering before they reach the adapter.
                Collections.sort(goodsItems);
                return null;
            }

            @Override
            protected void onProgressUpdate(Object... values) {
                // Progress updates are passed to the base task only when showProgress is true.
                // Search-driven reloads pass false.
                if (showProgress) {
                    super.onProgressUpdate(values);
                }
            }

            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);
                if (isFirstPage) {
                    totalAccountTv.setText("商品数量：" + itemCount + " 种");
                    totalCount = itemCount;
                } else {
                    totalCount = totalCount + itemCount;
                    totalAccountTv.setText("商品数量：" + totalCount + " 种");
                }

                showGuide();

                // A server error takes priority over the data: it is toasted once, cleared, and
                // the empty view is re-evaluated. Otherwise an empty first page clears the adapter
                // before showing the empty view, and non-empty results replace or append the
                // adapter's data.
                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtil.showToast(GoodsitemListActivity.this, errorMessage);
                    errorMessage = null;
                    updateEmptyView(true);
                } else if (CollectionUtils.isEmptyCollection(goodsItems)) {
                    if (isFirstPage) {
                        //第一页清除数据显示，加载并未有新的item
                        goodsItemAdapter.setData(goodsItems);
                        updateEmptyView(true);
                    } else {
                        updateEmptyView(false);
                    }
                } else {
                    updateEmptyView(false);
                    if (isFirstPage) {
                        goodsItemAdapter.setData(goodsItems);
                    } else {
                        goodsItemAdapter.addData(goodsItems);
                    }
                }
            }
        };
        task.execute();
    }

    /**
     * Called only from background tasks. On any exception, errorMessage is set and an empty list
     * is returned. The generic request-failure text is swapped for a goods-specific message.
     */
    private List<GoodsItemBean> fetchGoodsFromServer() {
        List<GoodsItemBean> serverGoodsList = new ArrayList<GoodsItemBean>();
        try {
            if (isFirstPage) {
                pageStart = 0;
            }

            String relativeUrl = "goodsitem";
            String apiMethod = "get-all-items-with-page";
            JSONObject reqParam = new JSONObject();
            reqParam.put("groupId", AppState.groupId);
            reqParam.put("start", pageStart);
            reqParam.put("status", 2);
            // Requests everything from pageStart in one call. The status value is passed as it
            // stands.
            reqParam.put("pageSize", Integer.MAX_VALUE);

            Object result = AppState.apiClient.call(relativeUrl, apiMethod, reqParam);
            // Parses the response as a JSON array first, so a non-array reply throws and takes the
            // error path instead of reaching Gson.
            String jsonStrGoodsList = new JSONArray(result.toString()).toString();
            serverGoodsList = new Gson().fromJson(jsonStrGoodsList, new TypeToken<List<GoodsItemBean>>() {
            }.getType());

        } catch (Exception e) {
            errorMessage = ToastUtil.getErrorMessage(e.getMessage(), this);
            if (errorMessage.equals(ToastUtil.requestFailed)) {
                errorMessage = "获取商品数据失败";
            }
        }
        // Advances the offset whether or not the call succeeded.
        pageStart += pageSize;
        return serverGoodsList;
    }

    private void toggleShowDisabled() {
        // Commits the provisional toggle state. The label colour then shows whether the
        // disabled-goods filter is active.
        showDisabled = showDisableTb.isChecked();
        if (showDisabled) {
            selectTextTv.setTextColor(getResources().getColor(R.color.the_theme_color));
        } else {
            selectTextTv.setTextColor(getResources().getColor(R.color.select_btn_color));
        }
        // Called after showDisabled is updated, so the reset inside setSelectPopVisible keeps the
        // confirmed state.
        setSelectPopVisible(false);

        if (goodsItemAdapter != null) {
            goodsItemAdapter.setSelectable(showDisableTb.isChecked());
        }

        loadGoods(searchEt.getText().toString(), true);
    }

    /**
     * Writes the shared flag only when an animation ends. The Android animator framework also
     * calls onAnimationEnd after a cancel, so the flag can change even if a slide is interrupted.
     */
    private void bindSyncAnimator(ObjectAnimator animator, final boolean shown, final boolean[] syncButtonShown) {
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                syncButtonShown[0] = shown;
            }
        });
    }

    private void syncAllGoods() {
        DelayedLoadingTask syncGoodsLoadingTask = new DelayedLoadingTask(this) {
            // Stays 0 when the fetch fails or returns nothing. onPostExecute uses it to choose the
            // message.
            int count = 0;

            @Override
            protected Object doInBackground(Object... params) {
                return syncInBackground(params);
            }

            protected String syncInBackground(Object... params) {
                List<GoodsItemBean> serverGoodsList = fetchGoodsFromServer();
                if (CollectionUtils.isEmptyCollection(serverGoodsList)) {
                    serverGoodsList = new ArrayList<GoodsItemBean>();
                } else {
                    count = serverGoodsList.size();
                }
                // Runs even with an empty list, so the local store is updated with whatever the
                // server returned, including nothing.
                DatabaseManager.getInstance(GoodsitemListActivity.this.context).syncGoodsItems(serverGoodsList);
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);
                // errorMessage is cleared once shown, so a later load does not show it again.
                if (TextUtils.isEmpty(errorMessage)) {
                    // Only a non-empty successful sync reloads the list. An empty result only
                    // prompts the user to add goods.
                    if (count > 0) {
                        ToastUtil.showToast(GoodsitemListActivity.this.context, "已同步全部商品");
                        reloadList();
                    } else {
                        ToastUtil.showToast(GoodsitemListActivity.this.context, "还没有商品，请先新增商品");
                    }
                } else {
                    ToastUtil.showToast(GoodsitemListActivity.this.context, errorMessage);
                    errorMessage = null;
                }
            }
        };
        syncGoodsLoadingTask.execute();
    }

    private void updateEmptyView(boolean checkData) {
        // When checkData is true, all enabled goods with no keyword are counted in the background
        // to choose the layout. When it is false, the empty views are hidden and the list is shown
        // directly.
        if (checkData) {
            new AsyncTask<Integer, Void, Integer>() {
                @Override
                protected Integer doInBackground(Integer... voids) {
                    List<GoodsItemBean> goods = DatabaseManager.getInstance(context).searchGoods(false, "");
                    return goods.size();
                }

                @Override
                protected void onPostExecute(Integer object) {

                    if (object != null) {
                        noDataSv.setVisibility(View.VISIBLE);
                        // True when the count is not 0, meaning the store has enabled goods but
                        // the current filter or search matched none. In that case the
                        // noGoodsLayoutContent block is shown and the list is hidden.
                        boolean ifHasGoods = !(object.toString().equals("0"));
                        int padding;

                        if (ifHasGoods) {
                            padding = 0;
                        } else {
                            // With no goods at all, the top gap is 48dp converted to pixels; at a
                            // density of 2.0 that is 96 px. The list stays visible so its footer
                            // with the import button can still be reached.
                            padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
                        }

                        // The side and bottom padding of 32 are raw pixels, not dp.
                        noDataLl.setPadding(32, padding, 32, 32);

                        noGoodsLayoutContent.setVisibility(ifHasGoods ? View.VISIBLE : View.GONE);
                        if (ifHasGoods) {
                            mRecyclerView.setVisibility(View.GONE);
                        } else {
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }

                        noDataLl.setVisibility(View.VISIBLE);

                    }
                }
            }.execute();
        } else {
            noDataSv.setVisibility(View.GONE);
            noDataLl.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void setSelectPopVisible(boolean visible) {
        if (visible) {
            selectPopLl.setVisibility(View.VISIBLE);
            arrowIv.setImageResource(R.drawable.ic_arrow_up);
            // The keyboard is hidden when the pop-up opens, so the two do not cover the list
            // together.
            hideKeyboard();
        } else {
            selectPopLl.setVisibility(View.GONE);
            arrowIv.setImageResource(R.drawable.ic_arrow_down);
        }
        // Runs in both branches. It discards any toggle change not confirmed with confirmBtn.
        showDisableTb.setChecked(showDisabled);
    }

    /**
     * Created lazily on first use and reused for later trial-account prompts.
     */
    private CommonDialogFullScreen trialDialog;
    private void showTrialDialog() {
        if (trialDialog == null) {
            trialDialog = new CommonDialogFullScreen();
            trialDialog.setMessage((CharSequence) "当前为体验账号，该板块仅限正式账号查看，请点击下方注册按钮使用正式账号");
            trialDialog.setOkText("注册");
            trialDialog.setOnDialogButtonListener(new CommonDialog.OnDialogButtonListener() {
                @Override
                public void commonDialogBtnOkListener(int requestCode, int flag) {
                    Intent intent = new Intent(context, CreateNewUserActivityStep1.class);
                    intent.putExtra("fromMain", true);
                    context.startActivity(intent);
                }

                @Override
                public void commonDialogBtnCancelListener(int requestCode, int flag) {

                }
            });
        }
        DialogUtils.showFragmentDialog(getSupportFragmentManager(), trialDialog, CommonDialog.TAG);
    }
}

/*
 * Runs a paged search screen. Each non-empty edit of the query box resets to the first page and
 * calls the search API, and scrolling to the list's end requests the next page, while the
 * adapter's load state blocks overlapping or finished loads. Responses are merged into
 * searchResults and switch the screen between the results list, an empty-result panel and a
 * history panel. Queries are stored in shared preferences as a JSON list, newest first and at most
 * ten, and shown as buttons whose taps refill the query box and so start a new search.
 */
package com.example.kingnew.other.cha;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.javabean.SearchResponseBean;
import com.example.kingnew.myadapter.SearchResultAdapter;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.myview.MyViewGroup;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.loadmore.LoadMoreScrollListener;
import com.example.kingnew.util.loadmore.LoadMoreState;
import com.example.kingnew.util.loadmore.LoadMoreState.LoadState;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class ChaSearchActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.et_search_agricultural)
    ClearableEditText etSearchAgricultural;
    @Bind(R.id.tv_history)
    TextView tvHistory;
    @Bind(R.id.recyclerView_search)
    RecyclerView recyclerViewSearch;
    @Bind(R.id.ll_results_show)
    LinearLayout llResultsShow;
    @Bind(R.id.ll_results_non)
    LinearLayout llResultsNon;
    @Bind(R.id.group_add_history)
    MyViewGroup groupAddHistory;
    @Bind(R.id.ll_history)
    LinearLayout llHistory;
    /**
     * Search history, newest first. Entries enter only through prependHistoryItem, which also
     * persists the list, and the list is non-null after initViews.
     */
    private List<String> setSeach;      //设置过的搜索词列表
    private SharedPreferences mSearchPerfs;
    private SharedPreferences.Editor mSearchPerfsEdit;
    /**
     * Compared with the accumulated result count in requestSearch to decide whether another page
     * may be loaded.
     */
    private static final int PAGE_SIZE = 20;
    private static String SearchPreference = "searchhistory";
    private ArrayList<SearchResponseBean.DataBean.ListBean> searchResults = new ArrayList<>();
    private SearchResultAdapter resultAdapter;

    /**
     * Page number sent with the next request. It is reset to 1 on each non-empty text change and
     * advanced only after a successful response that leaves the list at or above PAGE_SIZE.
     */
    private int currentPage = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initInjector and initViews, because both dereference the
        // bound fields at once.
        setContentView(R.layout.activity_cha_search);
        ButterKnife.bind(this);
        initInjector();
        initViews();
        showKeyboard();
    }

    private void initInjector() {
        //返回
        btnBack.setOnClickListener(this);

        //搜索输入框文本监控
        etSearchAgricultural.setOnClickListener(this);
        etSearchAgricultural.addTextChangedListener(searchTextWatcher);
        //搜索列表加载更多
        recyclerViewSearch.addOnScrollListener(new LoadMoreScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change hides the keyboard, so dragging the list dismisses it.
                hideKeyboard();
            }

            @Override
            public void onLoadMore(View v) {
                super.onLoadMore(v);
                // Skips the request when the list is already complete or a page is in flight.
                // Setting Loading before the call stops repeated scroll callbacks from sending
                // duplicate requests until the response or error changes the state.
                LoadState loadState = resultAdapter.getLoadState(context);
                if (loadState == LoadState.TheEnd || loadState == LoadState.Loading) {
                    return;
                }
                resultAdapter.setLoadState(context, LoadMoreState.LoadState.Loading);
                requestSearch();
            }
        });
    }

    @SuppressLint("CommitPrefEdits")
    private void initViews() {
        //读取历史搜索
        setSeach = new ArrayList<>();
        // Mode 0 is private mode, and the history lives under the key "setsearch" as a JSON array.
        mSearchPerfs = getSharedPreferences(SearchPreference, 0);
        mSearchPerfsEdit = mSearchPerfs.edit();
        setSeach = GsonUtils.fromJson3(mSearchPerfs.getString("setsearch", null), List.class);//设置过的搜索词记录
        // An absent or empty stored value leaves a fresh empty list, so the size, contains and add
        // calls elsewhere never meet null, and the history widgets stay hidden.
        if (setSeach == null || setSeach.size() <= 0) {
            setSeach = new ArrayList<>();
            groupAddHistory.setVisibility(View.GONE);
            llHistory.setVisibility(View.GONE);
            tvHistory.setVisibility(View.GONE);
        } else {
            groupAddHistory.setVisibility(View.VISIBLE);
            llHistory.setVisibility(View.VISIBLE);
            tvHistory.setVisibility(View.VISIBLE);
            refreshHistoryViews();  //重绘历史搜索按钮
        }

        //搜索结果列表控件布局
        LinearLayoutManager layout = new LinearLayoutManager(context);
        layout.setOrientation(OrientationHelper.VERTICAL);
        recyclerViewSearch.setLayoutManager(layout);

        //适配器
        resultAdapter = new SearchResultAdapter(context, resultItemListener);
        recyclerViewSearch.setAdapter(resultAdapter);
    }

    /**
     * 搜索框内容变化
     */
    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            //判断输入框是否有值，执行搜索接口
            if (!TextUtils.isEmpty(etSearchAgricultural.getText().toString())) {
                currentPage = 1;
                requestSearch();
            } else {
                //输入框无值，搜索列表隐藏
                hideKeyboard();
                // With no history the empty-result panel is shown; otherwise the history area and
                // the results container are shown with the list itself hidden.
                if (setSeach == null || setSeach.size() <= 0) {
                    groupAddHistory.setVisibility(View.GONE);
                    llHistory.setVisibility(View.GONE);
                    recyclerViewSearch.setVisibility(View.GONE);
                    llResultsShow.setVisibility(View.GONE);
                    llResultsNon.setVisibility(View.VISIBLE);
                } else {
                    groupAddHistory.setVisibility(View.VISIBLE);
                    llHistory.setVisibility(View.VISIBLE);
                    recyclerViewSearch.setVisibility(View.GONE);
                    llResultsShow.setVisibility(View.VISIBLE);
                    llResultsNon.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * 按输入框内容分页搜索
     */
    private void requestSearch() {
        ApiClient.searchCha(etSearchAgricultural.getText().toString(), currentPage, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String content) {
                SearchResponseBean searchResponseBean = GsonUtils.fromJson3(content, SearchResponseBean.class);
                // Status "0" is a normal response. An empty list then means no results on the
                // first page, or the end of paging on a later page.
                if (searchResponseBean.getStatus().equals("0")) {
                    if (CollectionUtils.isEmptyCollection(searchResponseBean.getData().getList())) {
                        showNoResults();
                    } else {
                        // On page 1 the accumulated list is replaced rather than extended, so a
                        // new query never keeps rows from the previous one.
                        if (currentPage == 1) {
                            searchResults.clear();
                        }
                        for (SearchResponseBean.DataBean.ListBean bean : searchResponseBean.getData().getList()) {
                            searchResults.add(bean);
                        }
                        if (currentPage == 1) {
                            resultAdapter.setData(searchResults);
                            llResultsNon.setVisibility(View.GONE);
                            llResultsShow.setVisibility(View.VISIBLE);
                            groupAddHistory.setVisibility(View.GONE);
                            llHistory.setVisibility(View.GONE);
                            recyclerViewSearch.setVisibility(View.VISIBLE);
                        } else {
                            // Later pages give the adapter only the newly arrived rows, while
                            // searchResults keeps the full accumulation.
                            resultAdapter.addData(new ArrayList<SearchResponseBean.DataBean.ListBean>(searchResponseBean.getData().getList()));
                        }
                        // The check uses the total accumulated size, not the size of this page.
                        // For example, a first page of 12 rows gives 12 < 20, so TheEnd; a first
                        // page of 20 rows gives Normal, and currentPage becomes 2.
                        if (searchResults.size() < PAGE_SIZE) {
                            resultAdapter.setLoadState(context, LoadState.TheEnd);
                        } else {
                            resultAdapter.setLoadState(context, LoadState.Normal);
                            currentPage++;
                        }
                    }
                } else if (searchResponseBean.getStatus().equals("-1") && searchResponseBean.getMsg().equals("没有更多了")) {
                    showNoResults();
                    ToastUtil.showToast(context, searchResponseBean.getMsg());
                } else {
                    llResultsNon.setVisibility(View.VISIBLE);
                    llResultsShow.setVisibility(View.GONE);
                    ToastUtil.showToast(context, searchResponseBean.getMsg());
                }
                hideLoading2();
            }

            @Override
            public void onError(String error) {
                // currentPage is left unchanged and the state is set back to Normal, so the next
                // scroll to the end retries the same page.
                Log.i("cj", "onError: mes = " + error);
                ToastUtil.showToast(context, "获取失败");
                resultAdapter.setLoadState(context, LoadState.Normal);
                hideLoading2();
            }
        });
    }

    private void showNoResults() {
        // On the first page nothing is shown yet, so the empty panel replaces the results. On
        // later pages the loaded rows stay and paging is marked finished.
        if (currentPage == 1) {
            llResultsNon.setVisibility(View.VISIBLE);
            llResultsShow.setVisibility(View.GONE);
        } else {
            resultAdapter.setLoadState(context, LoadState.TheEnd);
        }
    }

    //设置历史搜索列表
    private void addHistoryButton(String name) {
        llHistory.setVisibility(View.VISIBLE);
        Button button = new Button(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        button.setLayoutParams(layoutParams);
        // The width cap of the screen width minus 60 px keeps a long entry inside the screen, cut
        // to one line with an ellipsis.
        button.setMaxWidth(AppState.measureWidth - 60);
        button.setMaxLines(1);
        button.setEllipsize(TextUtils.TruncateAt.END);
        button.setPadding(20, 13, 20, 13);
        button.setBackgroundResource(R.drawable.common_btn_white_rightangle);
        button.setText(name);
        button.setTextSize(13);
        button.setTextColor(0xff333333);
        // Every button shares one listener, which reads the query back from the button's own text.
        button.setOnClickListener(historyClickListener);
        groupAddHistory.addView(button);
    }


    private View.OnClickListener historyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //搜索历史记录词汇
            String text = ((Button) v).getText().toString();
            // Setting the text fires searchTextWatcher, which starts a first-page search. Moving
            // the selection puts the cursor after the inserted text.
            etSearchAgricultural.setText(text);
            etSearchAgricultural.setSelection(text.length());
        }
    };

    //重绘历史按钮
    private void refreshHistoryViews() {
        // Removing all children first means the button row always matches setSeach in order, with
        // no copies left from earlier renders.
        groupAddHistory.removeAllViews();
        for (int k = 0; k < setSeach.size(); k++) {
            addHistoryButton(setSeach.get(k));
        }
    }


    public void showUpdateDialogIfNeeded() {
        // Records the current query in the history. It is called after an IME send or Enter, and
        // after the adapter reports a successful add.
        String merSearch = etSearchAgricultural.getText().toString();

        if (TextUtils.isEmpty(merSearch)) {
            merSearch = "";
        }
        llHistory.setVisibility(View.GONE);
        tvHistory.setVisibility(View.VISIBLE);

        // Duplicates are skipped by equals, and no branch rejects an empty query. When ten entries
        // exist, the last (oldest) is dropped before prepending, so the list never grows past ten:
        // with ten entries and a new query "x", the size goes 10 → 9 → 10 with "x" first.
        if (setSeach.size() == 0) {
            prependHistoryItem(merSearch);//单独为第一次进行插入数据
        } else if (setSeach.size() > 0 && !setSeach.contains(merSearch)) {//历史搜索中没有的数据才添加
            //如果保存的历史达到10个就去除最旧的一个(最后一个)
            if (setSeach.size() >= 10) {
                setSeach.remove(setSeach.size() - 1);
            }
            prependHistoryItem(merSearch);
        }

    }

    /**
     *头部添加新项
     */
    private void prependHistoryItem(String name) {
        setSeach.add(0, name);
        // clear() removes every key in this preference file before the list is rewritten. commit
        // writes synchronously before the buttons are rebuilt.
        mSearchPerfsEdit.clear();
        mSearchPerfsEdit.putString("setsearch", GsonUtils.toJson2(setSeach));
        mSearchPerfsEdit.commit();

        refreshHistoryViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                hideKeyboard();
                finish();
                break;
            case R.id.et_search_agricultural:
                // The editor action listener is installed only once the box has been clicked, and
                // each click replaces it. Until then, send or Enter does not record history.
                setSearchActionListener(etSearchAgricultural);
                break;
        }
    }

    /**
     * 输入框点击搜索监听
     */
    private void setSearchActionListener(EditText editText) {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the action. The null check is needed because IME actions
                // can arrive without a key event.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    showUpdateDialogIfNeeded();
                    hideKeyboard();
                    return true;
                }
                return false;
            }
        });
    }

    private void hideKeyboard() {
        // peekDecorView returns null before the window's decor exists, and in that case nothing is
        // hidden.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void showKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's visibility, so it shows the keyboard only if it is
        // currently hidden.
        if (inputManager.isActive()) {
            inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    SearchResultAdapter.OnAddSuccessListener resultItemListener = new SearchResultAdapter.OnAddSuccessListener() {
        @Override
        public void onAddSuccess() {
            // A successful add from a result row stores the current query in the history and
            // closes the keyboard.
            showUpdateDialogIfNeeded();
            hideKeyboard();
        }
    };
}

/*
 * Lets the user pick one public goods item, filtered by producing area, category, producing
 * enterprise and search text, and hands it back to the caller as the activity result. onCreate
 * binds the views, wires the listeners and adapters, copies a "goodsName" extra into the search
 * box, then starts loadData, which fetches the first goods result together with the area, category
 * and company data in the background. Filter choices made in the popup change the committed
 * selection strings. refreshGoodsList and reloadCompanies pass those strings to
 * PublicGoodsRepository on a single-thread executor and post the results back to the UI thread.
 * currentTab and popupShowing together decide which popup panel is visible and how the tab labels
 * are drawn.
 */
package com.example.kingnew.basis.goodsitem;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.dao.PublicGoodsRepository;
import com.example.kingnew.javabean.HanziAndSpellBean;
import com.example.kingnew.javabean.ListAndCountBean;
import com.example.kingnew.myadapter.FirstCategoryAdapter;
import com.example.kingnew.myadapter.HanziSectionAdapter;
import com.example.kingnew.myadapter.PublicGoodsAdapter;
import com.example.kingnew.myadapter.SecondCategoryAdapter;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.myview.QuickIndexBar;
import com.example.kingnew.user.videoweb.WebViewActivity;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.DelayedLoadingTask;
import com.example.kingnew.util.PinyinHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.torravel.dian.LocalPublicGoods;

/**
 * The activity registers itself as the click listener on every adapter it creates in initViews, so
 * all list callbacks arrive in the overridden methods below.
 */
public class PublicGoodsSelcetActivity extends BaseActivity implements View.OnClickListener,
        FirstCategoryAdapter.OnFirstCategoryClickListener,
        HanziSectionAdapter.OnNameClickListener,
        PublicGoodsAdapter.OnGoodsSelectedListener,
        SecondCategoryAdapter.OnSecondCategoryClickListener {

    // 控件区
    @Bind(R.id.quick_index_bar) QuickIndexBar quickIndexBar;
    @Bind(R.id.btn_back) Button btnBack;
    @Bind(R.id.all_company_tv) TextView allCompanyTv;
    @Bind(R.id.search_list_tv) TextView searchListTv;
    @Bind(R.id.goodsitem_count_tv) TextView goodsitemCountTv;
    @Bind(R.id.improve_tv_public) TextView improveTvPublic;
    @Bind(R.id.improve_btn_public) TextView improveBtnPublic;
    @Bind(R.id.first_list_area) RecyclerView firstListArea;
    @Bind(R.id.second_list_area) RecyclerView secondListArea;
    @Bind(R.id.first_list_category) RecyclerView firstListCategory;
    @Bind(R.id.second_list_category) RecyclerView secondListCategory;
    @Bind(R.id.first_list_company) RecyclerView firstListCompany;
    @Bind(R.id.goods_list) RecyclerView mRecyclerView;
    @Bind(R.id.search_edittext) ClearableEditText searchEdittext;

    @Bind(R.id.no_data_ll) LinearLayout noData;
    @Bind(R.id.producing_area_text) TextView producingAreaText;
    @Bind(R.id.category_text) TextView categoryText;
    @Bind(R.id.producing_enterprise_text) TextView producingEnterpriseText;
    @Bind(R.id.producing_area_ll) LinearLayout producingAreaLl;
    @Bind(R.id.category_ll) LinearLayout categoryLl;
    @Bind(R.id.producing_enterprise_ll) LinearLayout producingEnterpriseLl;
    @Bind(R.id.pop_window) FrameLayout popWindow;
    @Bind(R.id.producing_area_pop) LinearLayout producingAreaPop;
    @Bind(R.id.category_pop) LinearLayout categoryPop;
    @Bind(R.id.company_pop) FrameLayout companyPop;
    @Bind(R.id.search_list_selected) ImageView searchListSelected;
    @Bind(R.id.search_list_ll) RelativeLayout searchListLl;
    /**
     * Button in the goods list footer. onClick treats it the same as improveBtnPublic.
     */
    private TextView improveBtn;
    /**
     * Label of the header row in the area second-level list. onCategorySelected rewrites it to
     * match the highlighted province.
     */
    private TextView areaAllText;
    private TextView categoryAllText;
    private PublicGoodsAdapter goodsAdapter;
    private FirstCategoryAdapter areaAdapter;
    private SecondCategoryAdapter areaSubAdapter;
    private FirstCategoryAdapter categoryAdapter;
    private SecondCategoryAdapter categorySubAdapter;
    private HanziSectionAdapter companyAdapter;
    /**
     * Kept as a field so the quick index bar listener can scroll the company list with
     * scrollToPositionWithOffset.
     */
    private LinearLayoutManager companyLayoutManager;
    private InputMethodManager inputMethodManager;

    private PublicGoodsRepository dataManager;
    // End 控件区



    // 常量
    private static final int TAB_PRODUCING_AREA = 1;
    /**
     * currentTab is compared against these three values. Any other value falls into the enterprise
     * branches of onNameClicked and showPopup.
     */
    private static final int TAB_CATEGORY = 2;
    private static final int TAB_PRODUCING_ENTERPRISE = 3;


    // 数据区
    private ListAndCountBean listAndCount;       // 普通商品
    /**
     * Starts at TAB_PRODUCING_AREA, so opening the area tab first goes through the same-tab branch
     * of toggleTab.
     */
    private int currentTab = 1;                 // 1.产地, 2.种类, 3.生产企业
    private boolean popupShowing = false;
    /**
     * Maps each first-level name to its second-level names. loadData replaces it with repository
     * data, and showPopup later adds a "全国" key with an empty list.
     */
    private Map<String, List<String>> areaMap = new LinkedHashMap<>();      // 产地数据
    private Map<String, List<String>> categoryMap = new LinkedHashMap<>();  // 商品分类
    /**
     * Sorted in place by setupCompanyList. reloadCompanies replaces it from the worker thread.
     */
    private List<HanziAndSpellBean> companies = new ArrayList<>();          // 生产企业
    private Drawable arrowDownDrawable;
    private Drawable arrowUpDrawable;
    private int subTextColor;
    private int themeColor;
    /**
     * First-level entry currently highlighted in the area popup. Unlike areaProvince, it changes
     * as soon as a first-level row is tapped, before anything is committed.
     */
    private String selectedArea = "全国";
    /**
     * areaProvince/areaSelection and categoryParent/categorySelection are the committed filters
     * passed to every query. They stay empty until the user makes a choice.
     */
    private String areaProvince = "";
    private String areaSelection = "";
    private String selectedCategory = "全部";
    private String categoryParent = "";
    private String categorySelection = "";
    private String enterpriseSelection = "";
    private String searchText = "";

    /**
     * Guards the one-time attachment of the company adapter, its sticky-header decoration and the
     * index bar listener.
     */
    private boolean firstSetup = true;
    // End 数据区

    private ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters. readIntentExtras sets text that fires searchWatcher, which calls
        // refreshGoodsList. That needs the listeners added in initListeners and the dataManager
        // set in initViews, so it must come after both.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_public_goods);
        ButterKnife.bind(this);
        initListeners();
        initResources();
        initViews();
        readIntentExtras();
        loadData();
    }

    private void initListeners() {
        btnBack.setOnClickListener(this);
        producingAreaLl.setOnClickListener(this);
        categoryLl.setOnClickListener(this);
        producingEnterpriseLl.setOnClickListener(this);
        allCompanyTv.setOnClickListener(this);
        searchEdittext.setOnClickListener(this);
        searchEdittext.addTextChangedListener(searchWatcher);
        searchListLl.setOnClickListener(this);
        searchEdittext.setOnEditorActionListener(editorActionListener);
        mRecyclerView.addOnScrollListener(scrollListener);
        popWindow.setOnClickListener(this);
        improveBtnPublic.setOnClickListener(this);
    }

    private void initResources() {
        arrowDownDrawable = getResources().getDrawable(R.drawable.xianxiajiantou);
        arrowUpDrawable = getResources().getDrawable(R.drawable.xianshangjiantou);
        subTextColor = getResources().getColor(R.color.sub_textcolor);
        themeColor = getResources().getColor(R.color.the_theme_color);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void initViews() {
        // Repository used by every query in this activity, for goods and for filter data.
        dataManager = PublicGoodsRepository.getInstance(context);

        // 普通商品
        goodsAdapter = new PublicGoodsAdapter(context);
        goodsAdapter.setOnGoodsSelectedListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(goodsAdapter);
        // 商品列表页脚
        View footerView = LayoutInflater.from(this).inflate(R.layout.item_publicgoods_footer, mRecyclerView, false);
        improveBtn = (TextView) footerView.findViewById(R.id.improve_btn);
        improveBtn.setOnClickListener(this);
        // The footer scrolls with the goods list, so its improve button appears after the last
        // item.
        goodsAdapter.addFooterView(footerView);

        // 产地一级列表
        areaAdapter = new FirstCategoryAdapter(context);
        areaAdapter.setOnCategoryClickListener(this);
        firstListArea.setLayoutManager(new LinearLayoutManager(context));
        firstListArea.setAdapter(areaAdapter);

        // 产地二级列表
        areaSubAdapter = new SecondCategoryAdapter(context);
        areaSubAdapter.setOnSecondCategoryClickListener(this);
        secondListArea.setLayoutManager(new LinearLayoutManager(context));
        secondListArea.setAdapter(areaSubAdapter);
        // 二级列表头部（全国）
        View areaFirst = LayoutInflater.from(this).inflate(R.layout.item_category_secondlist, secondListArea, false);
        // The header row reuses the second-level item layout, with its add/cancel control hidden.
        areaFirst.findViewById(R.id.addcategory_or_cancel).setVisibility(View.GONE);
        areaAllText = (TextView) areaFirst.findViewById(R.id.item_text_addcropcategory_list);
        areaAllText.setText("全国");
        // The header row's clicks go to this activity's onClick.
        areaFirst.setOnClickListener(this);
        areaAllText.getPaint().setFakeBoldText(true);
        areaSubAdapter.addHeaderView(areaFirst);

        // 商品分类一级列表
        categoryAdapter = new FirstCategoryAdapter(context);
        categoryAdapter.setOnCategoryClickListener(this);
        firstListCategory.setLayoutManager(new LinearLayoutManager(context));
        firstListCategory.setAdapter(categoryAdapter);

        // 商品分类二级列表
        categorySubAdapter = new SecondCategoryAdapter(context);
        categorySubAdapter.setOnSecondCategoryClickListener(this);
        secondListCategory.setLayoutManager(new LinearLayoutManager(context));
        secondListCategory.setAdapter(categorySubAdapter);
        // 二级列表头部（全部商品分类）
        View subFirst = LayoutInflater.from(this).inflate(R.layout.item_category_secondlist, secondListCategory, false);
        subFirst.findViewById(R.id.addcategory_or_cancel).setVisibility(View.GONE);
        categoryAllText = (TextView) subFirst.findViewById(R.id.item_text_addcropcategory_list);
        categoryAllText.setText("全部");
        subFirst.setOnClickListener(this);
        categoryAllText.getPaint().setFakeBoldText(true);
        categorySubAdapter.addHeaderView(subFirst);
        // End 二级列表头部（全部商品分类）

        companyLayoutManager = new LinearLayoutManager(context);
        companyAdapter = new HanziSectionAdapter(context);
        companyAdapter.setOnNameClickListener(this);
        firstListCompany.setHasFixedSize(true);
        // The company adapter is not attached here. setupCompanyList attaches it the first time
        // the company list is non-empty.
        firstListCompany.setLayoutManager(companyLayoutManager);
    }

    /**
     * With no companies, it only calls hideImproveHint, which has an effect only while the popup
     * is showing. Otherwise it sorts companies by HanziAndSpellBean's natural order and gives them
     * to the adapter. The first such call also attaches the adapter, the StickyHeaderDecoration
     * and the index bar listener; later calls only refresh the index bar letters.
     */
    private void setupCompanyList() {
        if (CollectionUtils.isEmptyCollection(companies)) {
            hideImproveHint();
        } else {
            Collections.sort(companies);
            companyAdapter.setData(companies);

            if (firstSetup) {
                StickyHeaderDecoration mAdapterWrapper = new StickyHeaderDecoration(companyAdapter);
                // The plain adapter goes on the list, and the wrapper is handed over separately
                // as the list's item decoration.
                firstListCompany.setAdapter(companyAdapter);
                firstListCompany.addItemDecoration(mAdapterWrapper);
                quickIndexBar.setLetters(companyAdapter.getSectionLetters());
                quickIndexBar.setOnLetterChangeListener(new QuickIndexBar.OnLetterChangeListener() {

                    @Override
                    public void onLetterSelected(String s) {
                        // Linear scan for the first company whose spell starts with the chosen
                        // letter. For letter "B" it finds the first spell starting with 'B' and
                        // asks the adapter for that section's position; -1 means there is no such
                        // section. If no spell matches, the list does not scroll.
                        for (int i = 0; i < companyAdapter.getDataCount(); i++) {
                            String spell = companyAdapter.getItem(i).getSpell();
                            if (!TextUtils.isEmpty(spell) && s.equals("" + spell.charAt(0))) {
                                // 获取分组的位置
                                int pos = companyAdapter.getPositionForLetter(spell.charAt(0));
                                if (pos != -1) {
                                    // Offset 0 puts the section's first row at the top of the
                                    // list.
                                    companyLayoutManager.scrollToPositionWithOffset(pos, 0);
                                }
                                break;
                            }
                        }

                    }

                    @Override
                    public void onTouchReleased() {

                    }

                });
                firstSetup = false;
            } else {
                quickIndexBar.setLetters(companyAdapter.getSectionLetters());
            }
        }

    }

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every text change runs a full goods query. Non-empty text also shows the search row,
            // so the user can pick the typed name as a goods item.
            searchText = s.toString();
            if (!TextUtils.isEmpty(searchText)) {
                searchListLl.setVisibility(View.VISIBLE);
                searchListTv.setText(searchText);
            } else {
                // Hiding the row also removes the extra item that showGoodsResult adds to the
                // count.
                searchListLl.setVisibility(View.GONE);
            }
            refreshGoodsList();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // Tapping the search box closes any open filter popup.
            case R.id.search_edittext:  // 搜索文本框
                MobclickAgent.onEvent(context, "080904");
                closePopup();
                break;
            case R.id.producing_area_ll:    // 按“产地”筛选
                MobclickAgent.onEvent(context, "080901");
                toggleTab(TAB_PRODUCING_AREA);
                break;
            case R.id.category_ll:  // 按“种类”筛选
                MobclickAgent.onEvent(context, "080902");
                toggleTab(TAB_CATEGORY);
                break;
            case R.id.producing_enterprise_ll:  // 按“生产企业”筛选
                MobclickAgent.onEvent(context, "080903");
                toggleTab(TAB_PRODUCING_ENTERPRISE);
                break;
            case R.id.search_list_ll:   // 直接添加搜索到的商品
                // 封装成LocalPublicGoods
                LocalPublicGoods goods = new LocalPublicGoods();
                goods.setGoodsname(searchText);
                searchListSelected.setImageResource(R.drawable.ic_radio_sel);
                onGoodsSelected(goods);
                break;
            case R.id.improve_btn_public:
            // The header button and the footer button both open WebViewActivity with the url and
            // title taken from string resources.
            case R.id.improve_btn: // 打开网页
                String webUrl = getString(R.string.url_jiandouyun);
                String webTitle = getString(R.string.title_jiandouyun);
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", webUrl);
                intent.putExtra("title", webTitle);
                startActivity(intent);
                break;
            case R.id.all_company_tv: // “全部企业”
                // Commits the literal "生产企业", the tab's default label, as the enterprise choice,
                // so updateTabColors draws that tab in subTextColor.
                onNameClicked("生产企业");
                break;
            case R.id.category_list_ll: // 点击二级列表头部（全部）
                selectAllInCurrentTab();
                break;
        }
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView viewGroup, int i) {
            // 隐藏软键盘
            super.onScrollStateChanged(viewGroup, i);
            // Any change in the goods list's scroll state hides the soft keyboard.
            inputMethodManager.hideSoftInputFromWindow(
                    searchEdittext.getWindowToken(), 0);
        }
    };

    @Override
    @SuppressLint("SetTextI18n")
    public void onCategorySelected(String categoryName) {
        // Tapping a first-level row only highlights it. It updates the header label and the
        // second-level data for the current tab; the filter is committed later by onNameClicked or
        // selectAllInCurrentTab. sortByPinyin sorts the map's own list in place. For "全国",
        // showPopup stored an empty list, so the second-level list shows only the header.
        if (currentTab == TAB_PRODUCING_AREA) {
            if (categoryName.equals("全国"))
                areaAllText.setText(categoryName);
            else
                areaAllText.setText(categoryName + "全部地区");
            selectedArea = categoryName;
            areaSubAdapter.setData(sortByPinyin(areaMap.get(categoryName)));
        } else if (currentTab == TAB_CATEGORY) {
            if (categoryName.equals("全部"))
                categoryAllText.setText(categoryName);
            else
                categoryAllText.setText("所有" + categoryName);
            selectedCategory = categoryName;
            categorySubAdapter.setData(sortByPinyin(categoryMap.get(categoryName)));
        }

    }

    @Override
    public void onNameClicked(String name) {
        // changed is set only on the area and category tabs when the name differs from the
        // committed one. Enterprise choices never reload companies, because getCompaniesByFilter
        // takes only the area and category values.
        boolean changed = false;
        if (currentTab == TAB_PRODUCING_AREA && !name.equals(areaSelection)
                || currentTab == TAB_CATEGORY && !name.equals(categorySelection)) {
            changed = true;
        }

        if (currentTab == TAB_PRODUCING_AREA) {
            // Commits the highlighted first-level entry together with the chosen name, so province
            // and selection always describe the same pair.
            areaProvince = selectedArea;
            areaSelection = name;
            producingAreaText.setText(name);
        } else if (currentTab == TAB_CATEGORY) {
            categoryParent = selectedCategory;
            categorySelection = name;
            categoryText.setText(name);
        } else {
            enterpriseSelection = name;
            producingEnterpriseText.setText(name);
        }
        closePopup();
        refreshGoodsList();
        if (changed)
            reloadCompanies();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter popup; only a second back leaves the activity.
        if (popupShowing)
            closePopup();
        else
            super.onBackPressed();
    }

    private void readIntentExtras() {
        String searchString = getIntent().getStringExtra("goodsName");
        if (!TextUtils.isEmpty(searchString)) {
            // setText fires searchWatcher, which runs the first filtered query. setSelection moves
            // the cursor to the end of the text.
            searchEdittext.setText(searchString);
            searchEdittext.setSelection(searchString.length());
        }
    }

    /**
     * Commits "everything under the highlighted first-level entry". For selectedCategory X,
     * categorySelection becomes "所有X" and the tab shows X; for selectedArea Y, areaSelection
     * becomes "Y全部地区". changed compares the old selection against the highlighted name, with
     * endsWith for category and startsWith for area.
     */
    private void selectAllInCurrentTab() {
        boolean changed = false;
        if (currentTab == TAB_CATEGORY) {
            if (!categorySelection.endsWith(selectedCategory))
                changed = true;
            categoryParent = selectedCategory;
            categorySelection = "所有" + selectedCategory;
            categoryText.setText(categoryParent);
        } else if (currentTab == TAB_PRODUCING_AREA) {
            if (!areaSelection.startsWith(selectedArea))
                changed = true;
            areaProvince = selectedArea;
            areaSelection = areaProvince + "全部地区";
            producingAreaText.setText(areaProvince);
        }
        closePopup();
        refreshGoodsList();
        if (changed)
            reloadCompanies();
    }

    private void toggleTab(int tab) {
        // 隐藏键盘
        inputMethodManager.hideSoftInputFromWindow(
                searchEdittext.getWindowToken(), 0);
        // Tapping the open tab closes it; tapping any other tab switches to it and opens the
        // popup.
        if (currentTab == tab)
            popupShowing = !popupShowing;
        else {
            currentTab = tab;
            popupShowing = true;
        }
        if (popupShowing) {
            // updateTabColors resets every arrow to down, so the up arrow for the chosen tab has
            // to be set after it, not before.
            updateTabColors(true);
            if (tab == TAB_PRODUCING_AREA)
                producingAreaText.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowUpDrawable, null);
            else if (tab == TAB_CATEGORY)
                categoryText.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowUpDrawable, null);
            else
                producingEnterpriseText.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowUpDrawable, null);
            showPopup();
        } else {
            closePopup();
        }
    }

    private void showPopup() {
        popWindow.setVisibility(View.VISIBLE);
        List<String> tempList = new ArrayList<>();
        if (currentTab == TAB_PRODUCING_AREA) {
            producingAreaPop.setVisibility(View.VISIBLE);
            categoryPop.setVisibility(View.GONE);
            companyPop.setVisibility(View.GONE);

            // Fills the first-level list lazily, only when the adapter holds fewer rows than the
            // map has keys. On first open with 30 area keys and an empty adapter, the keys are
            // sorted, "全国" is put in front, and "全国" is added to areaMap with an empty list. That
            // gives 31 keys and 31 rows, so later opens skip this block. If loadData has not
            // finished, both counts are 0 and the fill is retried on the next open.
            if (areaAdapter.getDataCount() < areaMap.keySet().size()) {
                tempList.addAll(areaMap.keySet());
                areaAdapter.resetSelection(true);
                sortByPinyin(tempList);
                tempList.add(0, "全国");
                areaAdapter.setData(tempList);
                List<String> elist = new ArrayList<>();
                areaMap.put("全国", elist);
                areaSubAdapter.setData(elist);
            }
        } else if (currentTab == TAB_CATEGORY) {
            categoryPop.setVisibility(View.VISIBLE);
            producingAreaPop.setVisibility(View.GONE);
            companyPop.setVisibility(View.GONE);

            if (categoryAdapter.getDataCount() < categoryMap.keySet().size()) {
                tempList.addAll(categoryMap.keySet());
                categoryAdapter.resetSelection(true);
                sortByPinyin(tempList);
                tempList.add(0, "全部");
                categoryAdapter.setData(tempList);
                List<String> elist = new ArrayList<>();
                categoryMap.put("全部", elist);
                categorySubAdapter.setData(elist);
            }
        } else {
            producingAreaPop.setVisibility(View.GONE);
            categoryPop.setVisibility(View.GONE);

            // With no companies, hideImproveHint hides the whole popup window, since popupShowing
            // is true at this point. Otherwise the company list is built on its first open.
            if (CollectionUtils.isEmptyCollection(companies)) {
                hideImproveHint();
            } else {
                if (companyAdapter.getDataCount() <= 0)
                    setupCompanyList();
                companyPop.setVisibility(View.VISIBLE);
            }
        }
    }

    private void hideImproveHint() {
        // Acts only while a popup is open, including when setupCompanyList calls it after a
        // reload.
        if (popupShowing) {
            popWindow.setVisibility(View.GONE);
            improveTvPublic.setVisibility(View.GONE);
            improveBtnPublic.setVisibility(View.GONE);
        }
    }

    private void closePopup() {
        // Restores the improve views that hideImproveHint may have hidden before hiding the popup
        // window.
        improveTvPublic.setVisibility(View.VISIBLE);
        improveBtnPublic.setVisibility(View.VISIBLE);
        popWindow.setVisibility(View.GONE);
        popupShowing = false;
        updateTabColors(false);
    }

    /**
     * Sorts the given list in place and returns the same list. Each comparison converts both names
     * with PinyinHelper and compares the results with String.compareTo, so the order follows the
     * romanized text.
     */
    private List<String> sortByPinyin(List<String> nameNotSorted) {
        Collections.sort(nameNotSorted, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareNames((String) lhs, (String) rhs);
            }

            public int compareNames(String name1, String name2) {
                String pinyin1 = PinyinHelper.getPinyin(name1);
                String pinyin2 = PinyinHelper.getPinyin(name2);
                return pinyin1.compareTo(pinyin2);
            }
        });
        return nameNotSorted;
    }

    private void updateTabColors(boolean anyShowingTabs) {
        producingAreaText.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDownDrawable, null);
        String areaText = producingAreaText.getText().toString();
        // This local shadows the categoryText field, which is why the field is reached through
        // this.categoryText below.
        String categoryText = this.categoryText.getText().toString();
        // The area label is drawn in subTextColor only when its tab is not the one open and the
        // text is still a default ("全国" or "产地"). Otherwise it uses themeColor.
        if ((!anyShowingTabs || currentTab != TAB_PRODUCING_AREA) &&
                (areaText.equals("全国") || areaText.equals("产地")))
            producingAreaText.setTextColor(subTextColor);
        else
            producingAreaText.setTextColor(themeColor);

        this.categoryText.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDownDrawable, null);
        if ((!anyShowingTabs || currentTab != TAB_CATEGORY) &&
                (categoryText.equals("全部") || categoryText.equals("商品分类")))
            this.categoryText.setTextColor(subTextColor);
        else
            this.categoryText.setTextColor(themeColor);

        producingEnterpriseText.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDownDrawable, null);
        // While any popup is open, the enterprise label is reset to "生产企业" in subTextColor. Once
        // closed, it shows enterpriseSelection in themeColor, unless that value is empty or equals
        // the default text.
        if ((anyShowingTabs) || TextUtils.isEmpty(enterpriseSelection) || enterpriseSelection.equals("生产企业"))
            producingEnterpriseText.setTextColor(subTextColor);
        else
            producingEnterpriseText.setTextColor(themeColor);

        if (anyShowingTabs || TextUtils.isEmpty(enterpriseSelection))
            producingEnterpriseText.setText("生产企业");
        else
            producingEnterpriseText.setText(enterpriseSelection);
    }

    private void loadData() {
        new DelayedLoadingTask(this) {

            @Override
            protected Object doInBackground(Object... params) {
                // The query is skipped when search text is already set, because searchWatcher has
                // already queued one on the executor. companies, categoryMap and areaMap are
                // replaced here on the background thread.
                if (TextUtils.isEmpty(searchText))
                    listAndCount = dataManager.queryGoods(areaProvince, areaSelection, categoryParent, categorySelection, enterpriseSelection, searchText);
                companies = dataManager.getAllCompanies();
                categoryMap = dataManager.getCommonData(true);
                areaMap = dataManager.getCommonData(false);
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);
                // listAndCount is still null when the query was skipped, so nothing is shown from
                // this task in that case.
                if (listAndCount != null)
                    showGoodsResult(listAndCount);
            }


        }.execute();
    }

    private void refreshGoodsList() {
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                // The filter fields are read when the task runs on the worker thread, not when it
                // is submitted. The result is then posted to the UI thread.
                final ListAndCountBean result = dataManager.queryGoods(areaProvince, areaSelection, categoryParent, categorySelection, enterpriseSelection, searchText);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showGoodsResult(result);
                    }
                });
            }
        };
        executor.execute(runnable);
    }

    private void reloadCompanies() {
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                // Replaces companies with the list filtered by the committed area and category,
                // then rebuilds the list on the UI thread.
                companies = dataManager.getCompaniesByFilter(areaProvince, areaSelection, categoryParent, categorySelection);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        setupCompanyList();
                    }
                });
            }
        };
        executor.execute(runnable);
    }

    private void showGoodsResult(ListAndCountBean result) {
        List<LocalPublicGoods> goods = result.getList();
        long count = result.getCount();
        // The visible search row counts as one more item. With a query count of 0 and text typed,
        // the label reads "共1个商品" and the list stays visible.
        if (searchListLl.getVisibility() == View.VISIBLE)
            count++;
        if (count > 0) {
            String allCountText = "共" + count;
            SpannableString countText = new SpannableString(allCountText + "个商品");
            // Colours only the digits. For 12, "共12" has length 3, so the span 1..3 covers "12".
            countText.setSpan(new ForegroundColorSpan(themeColor),
                    1, allCountText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            goodsitemCountTv.setText(countText);
            noData.setVisibility(View.GONE);
            // A null or empty list becomes an empty ArrayList before it reaches the adapter.
            if (CollectionUtils.isEmptyCollection(goods))
                goods = new ArrayList<>();
            goodsAdapter.setData(goods);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            goodsitemCountTv.setText("");
            mRecyclerView.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGoodsSelected(LocalPublicGoods goods) {
        // Hands the goods back as a Serializable extra named "LocalPublicGoods" with RESULT_OK,
        // then closes the activity.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        //把返回数据存入Intent
        bundle.putSerializable("LocalPublicGoods", goods);
        intent.putExtras(bundle);
        //设置返回数据
        this.setResult(RESULT_OK, intent);
        //关闭Activity
        finish();
    }

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // The search action only hides the keyboard, since the query already runs on each text
            // change. Returning false leaves the default editor handling in place.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                inputMethodManager.hideSoftInputFromWindow(
                        searchEdittext.getWindowToken(), 0);
            }
            return false;
        }
    };

}

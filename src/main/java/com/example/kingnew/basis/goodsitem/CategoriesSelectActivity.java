/*
 * Lets the user pick a two-level goods category and returns the chosen pair to the caller. Each
 * onResume fetches the category tree from the server on a background task. initInjector parses it
 * into a list of first-level rows and a map from each first-level id to its second-level rows.
 * onPostExecute swaps these into the displayed fields and calls showUpdateDialogIfNeeded to bind
 * both ListViews. Tapping a left row refills the right list from the map, and tapping a right row
 * ends the activity with RESULT_OK and the ids and names of both levels.
 */
package com.example.kingnew.basis.goodsitem;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.javabean.FirstCategories;
import com.example.kingnew.javabean.SecondCategories;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.DelayedLoadingTask;
import com.example.kingnew.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoriesSelectActivity extends BaseActivity {

    /**
     * Ids and names of the currently highlighted left row and of the tapped right row; all four go
     * back to the caller as extras.
     */
    private String firstCategoryId;
    private String firstCategoryName;
    private String secondCategoryId;
    private String secondCategoryName;
    /**
     * Set by initInjector on the background thread when loading fails; onPostExecute shows it once
     * and resets it to null, so a later successful load is not treated as an error.
     */
    private String errorMessage;
    private ListView firstCategoriesList;
    private ListView secondCategoriesList;
    private LinearLayout categoryLayout;
    private ImageView noDataImage;
    private SimpleAdapter categoriesAdapter;
    /**
     * Rows currently bound to the lists; each row map holds the keys categoryId and description,
     * and the adapters display only description.
     */
    private List<Map<String, String>> firstCategoryList = new ArrayList<>();
    private List<Map<String, String>> secondCategoryList = new ArrayList<>();
    /**
     * Maps a first-level id, parsed to int, to that level's second-level rows; secondCategoryList
     * is looked up from it on each left-row selection.
     */
    private Map<Integer, List<Map<String, String>>> secondCategoriesMap = new HashMap<>();
    /**
     * Results of the latest successful background load; they become the displayed lists only in
     * onPostExecute and only when errorMessage is empty, so a failed load leaves the previous
     * lists on screen.
     */
    private List<Map<String, String>> loadedFirstCategoryList = new ArrayList<>();
    private Map<Integer, List<Map<String, String>>> loadedSecondCategoriesMap = new HashMap<>();
    private static final int editRequestCode = 1;//进入编辑页面返回判断
    private TextView editButton;
    /**
     * Read from the showAdd extra with default true; it only controls whether the edit button is
     * visible.
     */
    private boolean showAdd = true;
    /**
     * Second-level beans from the Gson parse, handed to the edit screen; null until a load has
     * run, and an empty list when the first top-level entry has no children.
     */
    private List<SecondCategories> userCategories;
    /**
     * Left-list row that currently carries the highlight; its styling is undone before another row
     * is highlighted.
     */
    private ViewGroup selectedView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categoriesselect);
        bindViews();
        bindListeners();
        showAdd = getIntent().getBooleanExtra("showAdd", true);
        if (showAdd)
            editButton.setVisibility(View.VISIBLE);
        else
            editButton.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The load repeats on every resume, including the return from CategoriesEditActivity, so
        // edits made there show up here.
        new DelayedLoadingTask(CategoriesSelectActivity.this) {

            @Override
            protected Object doInBackground(Object... params) {
                // The returned value is null and unused; results travel through errorMessage and
                // the loaded fields instead.
                return loadCategories(params);
            }

            @Override
            protected void onPostExecute(Object rs) {
                super.onPostExecute(rs);

                //显示异常
                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtil.showToast(CategoriesSelectActivity.this, errorMessage);
                    errorMessage = null;
                } else {
                    // Whole references are swapped on the UI thread, so the adapters only ever see
                    // lists the background parse has finished building.
                    firstCategoryList = loadedFirstCategoryList;
                    secondCategoriesMap = loadedSecondCategoriesMap;
                    showUpdateDialogIfNeeded();
                }
            }
        }.execute();
    }

    protected String loadCategories(Object... params) {

        initInjector();
        return null;
    }

    private void showUpdateDialogIfNeeded() {
        // The left adapter is rebound even for an empty list, so rows from an earlier load
        // disappear.
        categoriesAdapter = new SimpleAdapter(this, firstCategoryList, R.layout.activity_categoriesstylelistleft,
                new String[]{"description"}, new int[]{R.id.categoryname});
        firstCategoriesList.setAdapter(categoriesAdapter);
        if (!CollectionUtils.isEmptyCollection(firstCategoryList)) {
            categoryLayout.setVisibility(View.VISIBLE);
            noDataImage.setVisibility(View.INVISIBLE);
            // The first left row becomes the default selection, and its second-level rows fill the
            // right list straight away.
            firstCategoryId = firstCategoryList.get(0).get("categoryId");
            firstCategoryName = firstCategoryList.get(0).get("description");
            secondCategoryList = secondCategoriesMap.get(Integer.parseInt(firstCategoryList.get(0).get("categoryId")));
            categoriesAdapter = new SimpleAdapter(this, secondCategoryList, R.layout.activity_categoriesstylelistright,
                    new String[]{"description"}, new int[]{R.id.categoryname});
            secondCategoriesList.setAdapter(categoriesAdapter);
            // Row views exist only after the ListView lays out, so the highlight of row 0 is
            // posted to run after layout; child 1 of a row is the text that gets the theme colour,
            // and child 0 is the marker that is made visible.
            firstCategoriesList.post(new Runnable() {
                @Override
                public void run() {
                    if (firstCategoriesList.getChildCount() > 0 && firstCategoriesList.getChildAt(0) instanceof ViewGroup) {
                        selectedView = (ViewGroup) firstCategoriesList.getChildAt(0);

                        if(null != selectedView) {
                            selectedView.setBackgroundColor(0xffffffff);

                            if (selectedView.getChildCount() > 1 && selectedView.getChildAt(1) instanceof TextView) {

                                TextView indicator = (TextView) selectedView.getChildAt(1);

                                if (null != indicator) {
                                    indicator.setTextColor(getResources().getColor(R.color.the_theme_color));
                                    selectedView.getChildAt(0).setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
            });
        }else {
            // With no first-level rows, the category panel is hidden and the no-data image shown
            // in its place.
            categoryLayout.setVisibility(View.INVISIBLE);
            noDataImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Moves the highlight to the tapped row and shows that row's second-level list. When
     * selectedView is null, only the new row is styled. Otherwise the old row first gets back its
     * grey background, black text and hidden marker.
     */
    private AdapterView.OnItemClickListener firstItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            if(selectedView == null){
                selectedView = (ViewGroup) view;
                ((TextView)selectedView.getChildAt(1)).setTextColor(getResources().getColor(R.color.the_theme_color));
                selectedView.getChildAt(0).setVisibility(View.VISIBLE);
                view.setBackgroundColor(Color.WHITE);
            }else {
                selectedView.setBackgroundColor(0xfff6f6f6);
                ((TextView)selectedView.getChildAt(1)).setTextColor(Color.BLACK);
                selectedView.getChildAt(0).setVisibility(View.GONE);
                view.setBackgroundColor(Color.WHITE);
                selectedView = (ViewGroup) view;
                ((TextView)selectedView.getChildAt(1)).setTextColor(getResources().getColor(R.color.the_theme_color));
                selectedView.getChildAt(0).setVisibility(View.VISIBLE);
            }

            // The same id was parsed with Integer.parseInt when the map was built, so parsing it
            // again here yields a matching key.
            Map<String, String> m = firstCategoryList.get(i);
            firstCategoryId = m.get("categoryId");
            firstCategoryName = m.get("description");
            secondCategoryList = secondCategoriesMap.get(Integer.parseInt(m.get("categoryId")));
            categoriesAdapter = new SimpleAdapter(CategoriesSelectActivity.this, secondCategoryList, R.layout.activity_categoriesstylelistright,
                    new String[]{"description"}, new int[]{R.id.categoryname});
            secondCategoriesList.setAdapter(categoriesAdapter);
        }
    };

    /**
     * Picking a second-level row ends the selection; the first-level values come from whichever
     * left row was last highlighted, which is row 0 if the user never tapped the left list.
     */
    private AdapterView.OnItemClickListener secondItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            Map<String, String> m = secondCategoryList.get(i);
            secondCategoryId = m.get("categoryId");
            secondCategoryName = m.get("description");
            Intent goodsBackIntent = new Intent();
            goodsBackIntent.putExtra("firstid", firstCategoryId);
            goodsBackIntent.putExtra("firstname", firstCategoryName);
            goodsBackIntent.putExtra("secondid", secondCategoryId);
            goodsBackIntent.putExtra("secondname", secondCategoryName);
            setResult(RESULT_OK, goodsBackIntent);
            CategoriesSelectActivity.this.finish();

        }
    };

    /**
     * Fetches the tree for AppState.groupId and parses the same response twice. The Gson pass
     * fills userCategories from the first top-level entry. The JSONObject pass treats that entry's
     * subCategorys as the first level and their subCategorys as the second level. Example: if
     * categorys[0].subCategorys holds one item with categoryId 12, description A and subCategorys
     * [{120, B}], the result is one left row {12, A} and the map entry 12 to [{120, B}].
     */
    private void initInjector() {

        try {
            // firstCategoryList is replaced on each load, but secondCategoriesMap starts from the
            // previous entries, so entries for ids that are no longer returned stay in the map.
            List<Map<String, String>> newFirstCategoryList = new ArrayList<>();
            Map<Integer, List<Map<String, String>>> newSecondCategoriesMap = new HashMap<>(secondCategoriesMap);
            JSONObject object = new JSONObject();
            object.put("groupId", AppState.groupId);
            Object getData = AppState.apiClient.call("goodscategory", "get-categories-with-app", object);
            //最普通子级
            userCategories = new ArrayList<>();

            //gson 方式取值
            String jsonStr = new JSONObject(getData.toString()).getJSONArray("categorys").toString();
            List<FirstCategories> firstCategoriesList = new Gson().fromJson(jsonStr, new TypeToken<List<FirstCategories>>() {
            }.getType());
            List<SecondCategories> secondCategoriesList = new ArrayList<>();
            if (firstCategoriesList != null && firstCategoriesList.size() > 0) {
                FirstCategories firstCategories = firstCategoriesList.get(0);
                secondCategoriesList = firstCategories.getSubCategorys();
            }
            // An empty or missing child list keeps userCategories as the empty list created above.
            if (secondCategoriesList != null && secondCategoriesList.size() > 0) {
                userCategories = secondCategoriesList;
            }

            //JSONObject 方式取值
            JSONObject errors = new JSONObject(getData.toString());
            JSONArray jArray = new JSONArray(errors.get("categorys").toString());
            // Only the first top-level entry is read; an empty categorys array throws here, and
            // the load ends in the catch block.
            JSONObject o = new JSONObject(jArray.get(0).toString());
            JSONArray jArray1 = new JSONArray(o.get("subCategorys").toString());
            //一级分类
            for (int i = 0; i < jArray1.length(); i++) {
                JSONObject j = jArray1.getJSONObject(i);
                Map<String, String> map = new HashMap<String, String>();
                map.put("categoryId", j.get("categoryId").toString());
                map.put("description", j.get("description").toString());
                newFirstCategoryList.add(map);
                JSONArray jArray2 = new JSONArray(j.get("subCategorys").toString());
                //二级分类
                List<Map<String, String>> list = new ArrayList<>();
                for (int k = 0; k < jArray2.length(); k++) {
                    JSONObject j1 = jArray2.getJSONObject(k);
                    Map<String, String> map1 = new HashMap<String, String>();
                    map1.put("categoryId", j1.get("categoryId").toString());
                    map1.put("description", j1.get("description").toString());
                    list.add(map1);
                }
                // A first-level id that is not an integer makes parseInt throw, which also ends in
                // the catch block before the loaded fields are assigned.
                newSecondCategoriesMap.put(Integer.parseInt(j.get("categoryId").toString()), list);
            }
            // Published only after the whole response has parsed, so a failure part-way never
            // exposes half-built lists.
            loadedFirstCategoryList = newFirstCategoryList;
            loadedSecondCategoriesMap = newSecondCategoriesMap;
        } catch (Exception e) {
            // The generic request-failed message is replaced by a list-specific one; any other
            // message is shown as returned.
            errorMessage = ToastUtil.getErrorMessage(e.getMessage(), CategoriesSelectActivity.this);
            if (errorMessage.equals(ToastUtil.requestFailed))
                errorMessage = "获取列表失败";
        }
    }

    private void bindViews() {
        noDataImage = (ImageView) findViewById(R.id.iv_no_data);
        categoryLayout = (LinearLayout) findViewById(R.id.ll_category);
        firstCategoriesList = (ListView) findViewById(R.id.firstcategories);
        firstCategoriesList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        secondCategoriesList = (ListView) findViewById(R.id.secondcategories);
        secondCategoriesList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        editButton = (TextView) findViewById(R.id.edit_categories);
    }

    private void bindListeners() {
        firstCategoriesList.setOnItemClickListener(firstItemClickListener);
        secondCategoriesList.setOnItemClickListener(secondItemClickListener);
        editButton.setOnClickListener(editClickListener);
    }

    /*
	 * 返回键或后退键返回
	 */
    public void onBackPressed() {
        // Both back paths finish without calling setResult, so the caller gets RESULT_CANCELED and
        // no category extras.
        CategoriesSelectActivity.this.finish();
    }

    /*
     * 返回键
     */
    public void categoriesselectbtnback(View v) {
        finish();
    }

    /**
     * Passes userCategories, as last loaded, to the edit screen under the key userCateriesList.
     */
    private View.OnClickListener editClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(CategoriesSelectActivity.this, CategoriesEditActivity.class);
            intent.putExtra("userCateriesList", (Serializable) userCategories);
            startActivityForResult(intent, editRequestCode);
        }
    };

    /**
     * The edit screen's result is not read here; the fresh load in onResume picks up any changes
     * instead.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}

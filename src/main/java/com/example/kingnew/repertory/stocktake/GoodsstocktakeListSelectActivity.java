/*
 * A filter screen for the stocktake list that takes the current status and search text from the
 * launching intent and shows them in a toggle and a search box. The confirm button hands the
 * edited values back to the caller through setResult and closes the screen. Tapping the search
 * area slides its inner layout left and opens the keyboard, and a text watcher keeps the
 * searchMessage field and the clear icon in step with the box. The add button opens
 * GoodsitemSelectActivity instead and closes this screen. Any touch that no view handles also
 * closes it.
 */
package com.example.kingnew.repertory.stocktake;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.goodsout.order.GoodsitemSelectActivity;
import com.example.kingnew.util.DensityUtil;

import java.util.Calendar;

public class GoodsstocktakeListSelectActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Status passed in and out as an intent extra: 0 pairs with a checked toggle and 1 with an
     * unchecked one.
     */
    private int spinnerStatus = 0;
    /**
     * Mirrors the search box text; restoreState seeds it and the watcher and clear listener
     * rewrite it.
     */
    private String searchMessage = "";
    private Spinner statusSpinner;
    private TextView filterText;
    private ToggleButton toggleButton;
    private ObjectAnimator showAnimator;//搜索框展开
    private ObjectAnimator hideAnimator;//搜索框收起
    private boolean searchBarExpanded = false; //搜索框展开状态
    private RelativeLayout searchBar;//搜索前面布局
    private LinearLayout searchBarChild;//搜索出隐藏布局
    private EditText searchEdit;//搜索文本
    private ImageView deleteImage;//清除搜索内容
    private InputMethodManager inputMethodManager;
    private Button addButton;
    private Button selectButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order below matters. initViews looks up every view, and the three
        // init steps after it dereference those fields.
        setContentView(R.layout.activity_goodsstocktakelistselect);
        initViews();
        initListeners();
        initInputMethod();
        initAnimators();
        restoreState();
        Calendar c = Calendar.getInstance();
    }

    private void initViews() {
        statusSpinner = (Spinner) findViewById(R.id.spinnerstatus);
        filterText = (TextView) findViewById(R.id.shaixuantext);
        toggleButton = (ToggleButton) findViewById(R.id.btn_toggle);
        addButton = (Button) findViewById(R.id.actionbar_add_frmloss);
        selectButton = (Button) findViewById(R.id.goodsoutselect);
        searchEdit = (EditText) findViewById(R.id.goositem_list_search);
        searchBar = (RelativeLayout) findViewById(R.id.search_bar_goodsitem);
        searchEdit = (EditText) findViewById(R.id.goositem_list_search);
        deleteImage = (ImageView) findViewById(R.id.delete_input_goodsitem);
        searchBarChild = (LinearLayout) findViewById(R.id.search_bar_goodsitem_child);
    }

    private void initListeners() {
        addButton.setOnClickListener(this);
        selectButton.setOnClickListener(selectClickListener);
        deleteImage.setOnClickListener(clearClickListener);
        searchBar.setOnClickListener(expandClickListener);
        searchEdit.addTextChangedListener(searchTextWatcher);
        searchEdit.setOnClickListener(expandClickListener);
    }

    private void restoreState() {
        Intent intent = getIntent();
        // Falls back to 0, which checks the toggle, when the caller sent no status.
        spinnerStatus = intent.getIntExtra("spinnerstatus", 0);
        searchMessage = intent.getStringExtra("searchmes");

        // Maps status to the toggle the opposite way from selectClickListener, so an unchanged
        // screen returns the status it received.
        if (spinnerStatus == 0) {
            toggleButton.setChecked(true);
        } else {
            toggleButton.setChecked(false);
        }
        if (!searchMessage.equals("") && !searchMessage.isEmpty()) {
            searchEdit.setText(searchMessage);
        } else {
            searchEdit.setText("");
        }
    }

    /**
     * Both animations last 250 ms and move the same distance. Show slides the child from 0 to the
     * negative offset, and hide slides it back.
     */
    private void initAnimators() {
        // 平移动画
        showAnimator = ObjectAnimator.ofFloat(searchBarChild, "translationX", 0f, -calculateTranslationX(searchBarChild)).setDuration(250);
        hideAnimator = ObjectAnimator.ofFloat(searchBarChild, "translationX", -calculateTranslationX(searchBarChild), 0f).setDuration(250);

    }

    private void initInputMethod() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    // 使视图居中所需的水平位移，再减去 10dp
    private int calculateTranslationX(View view) {
        int width = this.getWindowManager().getDefaultDisplay().getWidth();
        // Measuring with UNSPECIFIED gives the view's natural width even in onCreate, before any
        // layout pass has run, so getMeasuredWidth is not 0. For example, a 1080 px screen, a 400
        // px child and dip2px returning 30 give (1080 - 400) / 2 - 30 = 310.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return (width - view.getMeasuredWidth()) / 2 - DensityUtil.dip2px(this, 10.0F);
    }

    //返回
    @Override
    public void onBackPressed() {
        finish();
        // Passing 0 for both animations closes the screen with no transition.
        overridePendingTransition(0, 0);
    }

    public void btnclear(View view) {
        statusSpinner.setSelection(0);
        // An unchecked toggle is returned as status 1 on confirm.
        toggleButton.setChecked(false);
    }

    //按屏幕空白 返回
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches no child view consumed, so a tap outside the
        // controls closes the screen; returning true consumes the event.
        onBackPressed();
        return true;
    }

    //点击返回键
    public void btnback(View view) {
        onBackPressed();
    }

    //点击新增按钮
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_add_frmloss:
                Intent i = new Intent(GoodsstocktakeListSelectActivity.this, GoodsitemSelectActivity.class);
                // Starts the item picker with a fixed flag extra, then finishes this screen so
                // going back from the picker skips the filter.
                i.putExtra("flag", 1034);
                startActivity(i);
                onBackPressed();
                break;
            default:
        }
    }

    //搜索框文字改变监听
    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Called after every edit, including setText from restoreState and the clear button.
            // The clear icon shows only while the box holds text.
            searchMessage = searchEdit.getText().toString();
            if (searchMessage.equals("") || searchMessage.isEmpty()) {
                deleteImage.setVisibility(View.GONE);
            } else {
                deleteImage.setVisibility(View.VISIBLE);
            }
        }
    };
    //清楚搜索内容监听
    private View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // setText("") already fires the watcher, so the icon is hidden either way.
            searchEdit.setText("");
            searchMessage = searchEdit.getText().toString();
            if (searchMessage.equals("") || searchMessage.isEmpty()) {
                deleteImage.setVisibility(View.GONE);
            } else {
                deleteImage.setVisibility(View.VISIBLE);
            }
        }
    };

    //搜索框隐藏展开监听
    private View.OnClickListener expandClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Expands only on the first click; later clicks on the bar or the box change nothing
            // because the flag stays true here.
            if (!searchBarExpanded) {
                showAnimator.start();
                searchBarExpanded = true;
                // SHOW_FORCED raises the soft keyboard for the search box straight away.
                inputMethodManager.showSoftInput(searchEdit, InputMethodManager.SHOW_FORCED);
            }
        }
    };
    //选择确定监听
    private View.OnClickListener selectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The result carries the status, the raw search text (possibly empty) and select = 1.
            // onBackPressed then finishes so the caller receives RESULT_OK.
            Intent i = new Intent();
            if (toggleButton.isChecked()) {
                i.putExtra("spinnerstatus", 0);
            } else {
                i.putExtra("spinnerstatus", 1);

            }
            i.putExtra("searchmes", searchEdit.getText().toString());
            i.putExtra("select", 1);
            setResult(RESULT_OK, i);
            onBackPressed();
        }
    };
}

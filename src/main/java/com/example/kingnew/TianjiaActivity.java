/*
 * Shows a grid of feature tiles, four per row, taken from Constants.ONLIST, and lets the user open
 * a panel of sub-items under a tile. initInjector prepares the animations, the set of chosen item
 * names from the database and the list of tiles the current role may see. buildGrid then creates
 * one TextView tile and one TianjiaLinearLayout panel per item. Tapping a tile slides any open
 * panel out before the new one slides in, and a delayed handler message taps the first tile
 * shortly after start.
 */
package com.example.kingnew;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.dao.DatabaseManager;
import com.example.kingnew.model.Constants;
import com.example.kingnew.model.OneTubiao;
import com.example.kingnew.myview.TianjiaLinearLayout;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import me.torravel.dian.TubiaoChose;

public class TianjiaActivity extends BaseActivity implements View.OnClickListener {
    private static final String FIRST_PREF_NAME = "first_pref";

    private static final int MSG_SELECT = 1;
    @Bind(R.id.linelayout)
    LinearLayout tl;
    @Bind(R.id.btn_back)
    Button btnBack;
    /**
     * One empty vertical layout follows each row of tiles, and showSubList counts on these spacers
     * to place the first row's panel.
     */
    private LinearLayout[] rowLayouts = new LinearLayout[2];
    private View firstView;
    private TranslateAnimation showAnim;
    private TranslateAnimation hideAnim;
    private int itemTextSize;
    /**
     * The panel currently added to tl, or null when none is open.
     */
    private TianjiaLinearLayout currentLayout;
    private int currentIndex;
    private DelayedClickHandler handler;
    /**
     * Names of the chosen items read from the database; the same set is handed to every panel.
     */
    private HashSet<String> chosenSet = new HashSet();
    /**
     * Panels in tile order, so a tile's view ID is also its panel's index here.
     */
    private List<TianjiaLinearLayout> subLayouts = new ArrayList<>();
    /**
     * Index of the last panel shown; it stays set after that panel is closed.
     */
    private int selectedIndex = -1;
    private List<OneTubiao> tubiaos = new ArrayList<OneTubiao>();
    private DatabaseManager dbManager;

    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Each tile's view ID was set to its grid index in buildGrid.
            final int index = v.getId();
            if (currentLayout != null) {
                currentLayout.getContentView().startAnimation(hideAnim);
                // Setting the listener replaces the one from any earlier click, since hideAnim is
                // shared.
                hideAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        tl.removeView(currentLayout);
                        currentLayout = null;
                        // Tapping the tile whose panel was open only closes it; any other tile
                        // opens its own panel once the old one is gone.
                        if (selectedIndex != index) {
                            showSubList(index);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            } else {
                showSubList(index);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tianjia);
        ButterKnife.bind(this);
        itemTextSize = 12;
        initListeners();
        // initInjector must run before buildGrid, which reads the filtered tubiaos list, and
        // before the delayed message, which needs the handler it creates.
        initInjector();
        buildGrid();
        // After 300 ms the handler clicks the first tile, which opens its panel.
        handler.sendEmptyMessageDelayed(MSG_SELECT, 300);
    }

    private void initListeners() {
        btnBack.setOnClickListener(this);
    }

    private void initInjector() {
        handler = new DelayedClickHandler(new WeakReference<TianjiaActivity>(this));

        // showAnim slides in from one own height above, and hideAnim slides out to one height
        // above. Both last 200 ms and keep their end state.
        showAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        showAnim.setDuration(200);
        showAnim.setFillAfter(true);

        hideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        hideAnim.setDuration(200);
        hideAnim.setFillAfter(true);

        dbManager = DatabaseManager.getInstance(context);
        chosenSet = new HashSet();
        List<TubiaoChose> chosenGoodsItems = dbManager.getTubiaoChoses();
        if (!CollectionUtils.isEmptyCollection(chosenGoodsItems)) {
            for (TubiaoChose chose : chosenGoodsItems) {
                chosenSet.add(chose.getIschosename());
            }
        }
        for (int i = 0; i < Constants.ONLIST.size(); i++) {
            // Store owners see every item; other users lose the items tagged jinhuo and baobiao.
            if (AppState.isStoreOwner) {
                tubiaos.add(Constants.ONLIST.get(i));
            } else if (!Constants.ONLIST.get(i).getTag().equals("jinhuo")
                    && !Constants.ONLIST.get(i).getTag().equals("baobiao")) {
                tubiaos.add(Constants.ONLIST.get(i));
            }
        }
    }

    private void buildGrid() {
        // Rows round up: for example, 7 items give 7 / 4 = 1 plus one for the remainder, so 2
        // rows, with one hidden slot in the last.
        int rows = tubiaos.size() / 4;
        if (tubiaos.size() % 4 > 0)
            ++rows;

        for (int i = 0; i < rows; i++) {
            LinearLayout mRowLayout = new LinearLayout(this);
            mRowLayout.setOrientation(LinearLayout.HORIZONTAL);
            mRowLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mRowLayout.setGravity(Gravity.CENTER);
            tl.addView(mRowLayout);

            rowLayouts[i] = new LinearLayout(this);
            rowLayouts[i].setOrientation(LinearLayout.VERTICAL);
            tl.addView(rowLayouts[i]);

            for (int j = 0; j < 4; j++) {
                currentIndex = i * 4 + j;
                TextView tv = new TextView(this);
                if (i == 0 && j == 0) {
                    firstView = tv;
                }
                // Four tiles share the width less 6 px. With measureWidth 750, each tile is 186 px
                // wide and 216 px high, and the icon below is 75 px square.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((AppState.measureWidth - 6) / 4, AppState.measureWidth * 220 / 750 - 4);
                params.setMargins(2, 2, 2, 2);
                tv.setLayoutParams(params);
                tv.setBackgroundColor(0xffffffff);
                tv.setId(currentIndex);
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(0, AppState.measureWidth * 36 / 750, 0, 10);
                tv.setTextColor(0xff3c3c3c);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, itemTextSize);
                mRowLayout.addView(tv);
                // Slots past the last item stay invisible and get no tag, listener or panel, which
                // keeps subLayouts aligned with the tile IDs.
                if (currentIndex < tubiaos.size()) {
                    OneTubiao currentTubiao = tubiaos.get(currentIndex);
                    tv.setTag(currentTubiao);
                    currentTubiao.setRowno(i);
                    tv.setText(currentTubiao.getName());

                    Drawable drawable = getResources().getDrawable(currentTubiao.getR());
                    if (drawable != null) {
                        drawable.setBounds(0, 0, AppState.measureWidth / 10, AppState.measureWidth / 10);
                    }

                    tv.setCompoundDrawables(null, drawable, null, null);
                    tv.setCompoundDrawablePadding(AppState.measureWidth * 35 / 750);
                    tv.setOnClickListener(itemClickListener);
                    TianjiaLinearLayout secondLay = new TianjiaLinearLayout(context);
                    secondLay.setArrawPosition(currentIndex);
                    secondLay.setTubiaochoseList(chosenSet);
                    secondLay.setSubList(currentTubiao);
                    subLayouts.add(secondLay);
                } else {
                    tv.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * An item at index 0 to 3, when there are more than four items, is inserted above the
     * second-to-last child. With two rows (row0, spacer0, row1, spacer1, count 4) that is position
     * 2, just below the first row. Otherwise the panel goes at the end, below the last row.
     */
    private void showSubList(int index) {
        selectedIndex = index;
        currentLayout = subLayouts.get(index);
        currentLayout.getContentView().startAnimation(showAnim);
        if (index < 4 && tubiaos.size() > 4) {
            tl.addView(currentLayout, tl.getChildCount() - 2);
        } else {
            tl.addView(currentLayout);
        }
    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK with an empty intent on every exit; the back button routes here too.
        Intent data = new Intent();
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Static and holding only a weak reference, so a pending message does not keep the activity
     * alive; a message that arrives after it is gone does nothing.
     */
    private static class DelayedClickHandler extends Handler {
        private WeakReference<TianjiaActivity> activityRef;

        DelayedClickHandler(WeakReference<TianjiaActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null)
                return;
            TianjiaActivity activity = activityRef.get();
            if (activity == null)
                return;
            switch (msg.what) {
                case MSG_SELECT:
                    // callOnClick runs itemClickListener on the first tile, just as a tap would.
                    if (activity.firstView != null) {
                        activity.firstView.callOnClick();
                    }
                    break;
            }
        }

    }
}

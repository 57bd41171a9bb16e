/*
 * Custom LinearLayout that fills two rows with selectable circle views for one group of items and
 * lets the user toggle each one. setTubiaochoseList must be called before setSubList, because
 * createTubiaoView reads the chosen set to draw each view's initial state. A click flips the view,
 * the TubiaoMes stored as its tag, the shared set and the DatabaseManager record together. How
 * items split between the rows depends on the group tag and on whether the user is the store
 * owner.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.R;
import com.example.kingnew.dao.DatabaseManager;
import com.example.kingnew.model.OneTubiao;
import com.example.kingnew.model.TubiaoMes;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.AppUtils;

import java.util.HashSet;

/**
 * 添加页面的每个二级分类显示
 */
public class TianjiaLinearLayout extends LinearLayout implements View.OnClickListener {

    private Context context;
    /**
     * This is the caller's own set, held by reference, so the changes made on clicks are visible
     * to the caller.
     */
    private HashSet<String> chosenTags;

    private static final String FIRST_PREF_NAME = "first_pref";

    private SharedPreferences prefs;

    private DatabaseManager selectionStore;

    @Bind(R.id.content_ll_first)
    LinearLayout contentLlFirst;
    @Bind(R.id.content_ll_second)
    LinearLayout contentLlSecond;
    @Bind(R.id.content_ll)
    LinearLayout contentLl;

    private int[] arrowIds = {R.id.arraw_up_iv1, R.id.arraw_up_iv2, R.id.arraw_up_iv3, R.id.arraw_up_iv4};


    public TianjiaLinearLayout(Context context) {
        this(context, null);
    }

    public TianjiaLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TianjiaLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout must be inflated before ButterKnife.bind, because the @Bind fields are looked
        // up among the inflated children.
        li.inflate(R.layout.view_tianjia_layout, this);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        prefs = context.getSharedPreferences(FIRST_PREF_NAME, context.MODE_PRIVATE);
        selectionStore = DatabaseManager.getInstance(context);
    }


    @Override
    public void onClick(View v) {
        // Only non-placeholder views from createTubiaoView get this listener, so the cast is valid
        // and the TubiaoMes tag is present.
        SelectableCircleView tubiaoView = (SelectableCircleView) v;
        TubiaoMes temTubiaoMes = (TubiaoMes) tubiaoView.getTag();
        // The model's ischose flag, not the view, decides which way the toggle goes. The flag is
        // flipped last, so both branches read the old value.
        if (!temTubiaoMes.isIschose()) {
            tubiaoView.setIsSelected(true);
            selectionStore.saveTubiaoChose(temTubiaoMes.getTubiaotag(), !AppState.isStoreOwner);
            chosenTags.add(temTubiaoMes.getTubiaotag());
        } else {
            tubiaoView.setIsSelected(false);
            selectionStore.removeTubiaoChose(temTubiaoMes.getTubiaotag());
            chosenTags.remove(temTubiaoMes.getTubiaotag());

        }
        temTubiaoMes.setIschose(!temTubiaoMes.isIschose());

    }

    public void setTubiaochoseList(HashSet<String> chosenTags) {
        this.chosenTags = chosenTags;
    }

    /**
     * @param charAt 执行序号
     */
    public void setArrawPosition(int charAt) {
        // The index wraps every four items: 0 and 4 show arraw_up_iv1, and 5 shows arraw_up_iv2.
        // charAt must not be negative.
        ImageView imageView = (ImageView) findViewById(arrowIds[charAt % 4]);
        imageView.setVisibility(VISIBLE);
    }

    public void setSubList(OneTubiao oneTubiao) {

        if (AppState.isStoreOwner) {
            int listSize = oneTubiao.getTwolist().size();
            switch (oneTubiao.getTag()) {
                case "xiaoshou":
                case "jinhuo":
                case "jichuguanli":
                    for (int i = 0; i < listSize; i++) {
                        SelectableCircleView item = createTubiaoView(oneTubiao.getTwolist().get(i), false);
                        // Items alternate between the two rows. With five items, 0, 2 and 4 go to
                        // the first row, and 1 and 3 go to the second.
                        if (i % 2 == 0) {
                            contentLlFirst.addView(item);
                        } else {
                            contentLlSecond.addView(item);
                        }
                    }
                    break;
                case "kucun":
                    for (int i = 0; i < listSize; i++) {
                        TubiaoMes temTu = oneTubiao.getTwolist().get(i);
                        SelectableCircleView item = createTubiaoView(temTu, false);
                        // Items 0 and 1 fill the first row. Each later item is preceded in the
                        // second row by an empty placeholder, so four items give placeholder, 2,
                        // placeholder, 3 there.
                        if (i < 2) {
                            contentLlFirst.addView(item);

                        } else {
                            contentLlSecond.addView(createTubiaoView(temTu, true));
                            contentLlSecond.addView(item);

                        }
                    }
                    break;
                case "gongju":
                    for (int i = 0; i < listSize; i++) {
                        SelectableCircleView item = createTubiaoView(oneTubiao.getTwolist().get(i), false);
                        // In the experience version, index 4 is left out. Otherwise 0, 1, 2 and 4
                        // go to the first row, and 3 and everything from 5 on go to the second.
                        if(i==4&& AppUtils.isExperienceVersion()){
                            continue;
                        }
                        if (i == 3 || i > 4) {
                            contentLlSecond.addView(item);
                        } else {
                            contentLlFirst.addView(item);
                        }
                    }
                    break;
                default:
                    for (int i = 0; i < listSize; i++) {
                        SelectableCircleView item = createTubiaoView(oneTubiao.getTwolist().get(i), false);
                        // For any other tag, the first three items go to the first row and the
                        // rest to the second.
                        if (i < 3) {
                            contentLlFirst.addView(item);
                        } else {
                            contentLlSecond.addView(item);
                        }
                    }
                    break;
            }
        } else {
            int listSize = oneTubiao.getTwolist().size();
            int realCount ;
            // For a user who is not the store owner, only the tags below add views. Any other tag
            // leaves both rows empty.
            switch (oneTubiao.getTag()) {
                case "xiaoshou":
                case "jichuguanli":
                    realCount = 0;
                    for (int i = 0; i < listSize; i++) {
                        TubiaoMes temTubiaomes = oneTubiao.getTwolist().get(i);
                        // Items numbered 1053 or 1056 are skipped. realCount, not i, drives the
                        // alternation, so the skipped items leave no gap in the pattern.
                        if(temTubiaomes.getNumber()==1053||temTubiaomes.getNumber()==1056){
                            continue;
                        }
                        SelectableCircleView item = createTubiaoView(temTubiaomes, false);
                        if (realCount % 2 == 0) {
                            contentLlFirst.addView(item);
                        } else {
                            contentLlSecond.addView(item);
                        }
                        realCount++;
                    }
                    break;
                case "shiyongshuoming":
                    // realCount always equals i here, so the first two items go to the first row
                    // and the rest to the second.
                    realCount = 0;
                    for (int i = 0; i < listSize; i++) {
                        SelectableCircleView item = createTubiaoView(oneTubiao.getTwolist().get(i), false);
                        if (realCount < 2) {
                            contentLlFirst.addView(item);
                        } else {
                            contentLlSecond.addView(item);
                        }
                        realCount++;
                    }
                    break;
                case "kucun":
                    for (int i = 0; i < listSize; i++) {
                        TubiaoMes temTu = oneTubiao.getTwolist().get(i);
                        SelectableCircleView item = createTubiaoView(temTu, false);
                        if (i < 2) {
                            contentLlFirst.addView(item);

                        } else {
                            contentLlSecond.addView(createTubiaoView(temTu, true));
                            contentLlSecond.addView(item);

                        }
                    }
                    break;
                case "gongju":
                    for (int i = 0; i < listSize; i++) {
                        SelectableCircleView item = createTubiaoView(oneTubiao.getTwolist().get(i), false);
                        // This is the reverse of the owner branch: here index 4 is kept only in
                        // the experience version.
                        if(i==4&& !AppUtils.isExperienceVersion()){
                            continue;
                        }
                        if (i == 3 || i > 4) {
                            contentLlSecond.addView(item);
                        } else {
                            contentLlFirst.addView(item);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * fakeView 为 true 时只创建不显示内容的占位视图
     */
    private SelectableCircleView createTubiaoView(TubiaoMes tubiaoMes, boolean fakeView) {
        SelectableCircleView item = new SelectableCircleView(context);
        // Each view is a square whose side is a quarter of measureWidth minus a tenth, with
        // margins of a twentieth on each side. With measureWidth 1080, the side is 270 - 108 =
        // 162, and the margins bring each view's total width to 270, so four fit across.
        LayoutParams selectLl1 = new LayoutParams(
                AppState.measureWidth / 4 - AppState.measureWidth / 10,
                AppState.measureWidth / 4 - AppState.measureWidth / 10);
        selectLl1.setMargins(AppState.measureWidth / 20, AppState.measureWidth / 40, AppState.measureWidth / 20, AppState.measureWidth / 40);
        item.setLayoutParams(selectLl1);
        // Placeholder views get only their size and margins: no text, tag or click listener.
        if (!fakeView) {
            item.setTextAndColor(tubiaoMes.getTubiaoname(), Color.parseColor(tubiaoMes.getTubiaocolor()));
            item.setTag(tubiaoMes);
            // The model's flag is rewritten from the chosen set each time a view is built.
            // chosenTags must already be set at this point.
            if (chosenTags.contains(tubiaoMes.getTubiaotag())) {
                tubiaoMes.setIschose(true);
                item.setIsSelected(true);
            } else {
                tubiaoMes.setIschose(false);
                item.setIsSelected(false);
            }
            item.setOnClickListener(this);

        }
        return item;
    }


    public View getContentView() {
        return contentLl;
    }
}

/*
 * Lets the user pick one street entry from the "zhenDatas" string array on a single wheel. If
 * "CurrentZhenName" is passed, the wheel starts at that entry; otherwise the first entry is
 * selected. Turning the wheel updates the selected name and position. Confirm returns both and
 * closes the screen, while back, cancel or a stray touch closes it without a result.
 */
package com.example.kingnew.util.timearea;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.util.MoneyFormatter;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapter.ArrayWheelAdapter;
import kankan.wheel.widget.OnWheelChangedListener;

/**
 * 选择城市街道
 */
public class City_ZhenSelect extends BaseActivity {
    protected String selectedZhen = ""; //当前选中的街道
    protected int selectedZhenIndex = 0; //当前选中的街道在集合中的位置
    protected int zhenTotal;
    private WheelView zhenWheel; //街道的wheel控件

    protected String[] zhenNames;  //街道集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_city_zhenselect);
        zhenWheel = (WheelView) findViewById(R.id.id_zhen);
        Bundle bundle = getIntent().getExtras();
        // The caller must pass a non-empty "zhenDatas" array, because the branch without a current
        // name reads element 0.
        zhenNames = bundle.getStringArray("zhenDatas");
        zhenWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, zhenNames));

        Intent intent = getIntent();
        if (intent.hasExtra("CurrentZhenName")) {  //传入了当前街道时定位到该街道
            selectedZhen = intent.getStringExtra("CurrentZhenName");

            // Unless the wheel is turned, this position is what confirm reports.
            selectedZhenIndex = MoneyFormatter.indexOf(zhenNames, selectedZhen);  //记录此街道在集合中第几个位置
            zhenWheel.setCurrentItem(selectedZhenIndex);   //设置显示在当中
        } else {
            // With no current name the index keeps its default of 0, which matches this first
            // entry.
            selectedZhen = zhenNames[0];
        }

        zhenWheel.setVisibleItems(7);
        // The listener is added after the initial positioning, so only the user's turns update the
        // selection through it.
        zhenWheel.addChangingListener(wheelChangeListener);

        Button btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("result", selectedZhen);
                // This key carries the position in zhenNames, not a name.
                intent.putExtra("CurrentZhenNamenum", selectedZhenIndex);
                setResult(RESULT_OK, intent);
                onBackPressed();
            }
        });

        Button btn_cancel = (Button) findViewById(R.id.btn_back);
        btn_cancel.setOnClickListener(backClickListener);
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    @Override
    protected void initStatusBar() {
        setTranslucentFlags();
    }

    private OnWheelChangedListener wheelChangeListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            selectedZhen = zhenNames[newValue];
            selectedZhenIndex = newValue;

        }
    };

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        onBackPressed();
        return true;
    }
}

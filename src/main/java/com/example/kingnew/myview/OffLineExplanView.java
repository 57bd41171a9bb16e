/*
 * Offline-sales explanation panel that inflates its own layout and switches between two states by
 * changing the visibility of four TextViews.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.R;

/**
 * 离线销售时候的说明
 */
public class OffLineExplanView extends LinearLayout {

    @Bind(R.id.expand_ic_tv)
    TextView expandIcTv;

    @Bind(R.id.expand_tv_1)
    TextView expandTv1;

    @Bind(R.id.expand_tv_2)
    TextView expandTv2;

    @Bind(R.id.collapse_tv)
    TextView collapseTv;

    public OffLineExplanView(Context context) {
        this(context, null);
    }

    public OffLineExplanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OffLineExplanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_offline_order_explain, this);
        // Fills the @Bind fields from the freshly inflated children, so it must run before the
        // listeners below use them.
        ButterKnife.bind(this, this);

        collapseTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                collapse();
            }
        });
        expandIcTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expand();
            }
        });
    }

    /**
     * Shows expandIcTv and both text lines and hides collapseTv, so tapping collapseTv reveals the
     * explanation.
     */
    public void collapse() {
        collapseTv.setVisibility(View.GONE);
        expandIcTv.setVisibility(View.VISIBLE);
        expandTv1.setVisibility(View.VISIBLE);
        expandTv2.setVisibility(View.VISIBLE);
    }

    /**
     * Does the reverse of collapse(): only collapseTv stays visible, and tapping it calls
     * collapse() again.
     */
    public void expand() {
        collapseTv.setVisibility(View.VISIBLE);
        expandIcTv.setVisibility(View.GONE);
        expandTv1.setVisibility(View.GONE);
        expandTv2.setVisibility(View.GONE);
    }

}

package com.example.kingnew.user.assistant;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.javabean.StoreMemberBean;
import com.example.kingnew.myadapter.InsiderAdapter;
import com.example.kingnew.present.PresenterInsider;
import com.example.kingnew.view.StoreMemberView;

import java.util.ArrayList;
import java.util.List;

/**
 * 店员管理: lists the members of the current store (owner and assistants), loaded through
 * PresenterInsider.
 */
public class InsiderManager extends BaseActivity implements View.OnClickListener, StoreMemberView {
    private RecyclerView insiderRv;
    private TextView noDataTv;
    private InsiderAdapter adapter;
    private PresenterInsider presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insider_manager);
        findViewById(R.id.id_btnback).setOnClickListener(this);
        insiderRv = (RecyclerView) findViewById(R.id.insider_rv);
        noDataTv = (TextView) findViewById(R.id.no_data_tv);
        insiderRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InsiderAdapter(this);
        insiderRv.setAdapter(adapter);
        presenter = activityComponent.getPresenterInsider();
        presenter.setView(this);
        presenter.onRequestInsiders();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_btnback) {
            finish();
        }
    }

    /** Called when a load ends, before its result is shown. */
    @Override
    public void showEmpty() {
        hideLoading2();
    }

    @Override
    public void showStoreMembers(List<StoreMemberBean> storeMemberBeanList) {
        boolean empty = storeMemberBeanList == null || storeMemberBeanList.isEmpty();
        noDataTv.setVisibility(empty ? View.VISIBLE : View.GONE);
        adapter.setMembers(empty ? new ArrayList<StoreMemberBean>()
                : new ArrayList<StoreMemberBean>(storeMemberBeanList));
    }
}

package com.example.kingnew.view;

import com.example.kingnew.javabean.SalesDetailBean;
import com.example.kingnew.network.MessageHost;

import java.util.List;

/**
 * View for sales details: an empty state, a list of detail beans, errors and a second loading
 * state.
 */
public interface SalesDetailView extends MessageHost {

    void showEmpty();

    void showSalesDetails(List<SalesDetailBean> detailBeanList);

    void showError(String error);

    void showLoading2();
}

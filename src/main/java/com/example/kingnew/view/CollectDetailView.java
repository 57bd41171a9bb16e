package com.example.kingnew.view;

import com.example.kingnew.javabean.CollecDetailBean;
import com.example.kingnew.network.MessageHost;

import java.util.List;

/**
 * View for collection details: it shows a list of detail beans and an error, and toggles a second
 * loading indicator.
 */
public interface CollectDetailView extends MessageHost {

    void showCollectDetails(List<CollecDetailBean> collectDetailBeanList);

    void showError(String error);

    void showLoading2();

    void hideLoading2();
}

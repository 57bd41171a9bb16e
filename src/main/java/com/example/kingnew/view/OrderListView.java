package com.example.kingnew.view;

import com.example.kingnew.network.MessageHost;

/**
 * Status view with empty, content and second loading states.
 */
public interface OrderListView extends MessageHost {

    void showEmpty();

    void showContent();

    void showLoading2();
}

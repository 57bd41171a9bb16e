package com.example.kingnew.view;

import com.example.kingnew.network.MessageHost;

/**
 * View for an order: an empty state, titled data pairs, and error and warning messages.
 */
public interface OrderView extends MessageHost {

    void showEmpty();

    void showOrderPair(String title, String data);

    void showError(String message);

    void showWarning(String message);
}

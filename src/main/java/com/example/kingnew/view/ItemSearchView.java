package com.example.kingnew.view;

import com.example.kingnew.network.MessageHost;

/**
 * View with an empty state and an error message.
 */
public interface ItemSearchView extends MessageHost {

    void showEmpty();

    void showError(String message);
}

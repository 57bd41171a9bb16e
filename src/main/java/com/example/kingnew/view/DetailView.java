package com.example.kingnew.view;

import com.example.kingnew.network.MessageHost;

/**
 * View with an empty state and an error message.
 */
public interface DetailView extends MessageHost {

    void showEmpty();

    void showError(String toString);
}

package com.example.kingnew.view;

import com.example.kingnew.network.MessageHost;

/**
 * View that shows a confirmation or an error message.
 */
public interface ConfirmView extends MessageHost {

    void showConfirm();

    void showError(String s);
}

package com.example.kingnew.view;

import com.example.kingnew.network.MessageHost;

/**
 * View that shows a message and may show an update dialog.
 */
public interface SimpleActionView extends MessageHost {

    void showMessage(String message);

    void showUpdateDialogIfNeeded();
}

/*
 * View for an account screen: a name, titled data pairs, and error and info messages.
 */
package com.example.kingnew.view;

import com.example.kingnew.network.MessageHost;

public interface AccountView extends MessageHost {

    void showName(String data);

    void showAccountPair(String title, String data);

    void showError(String message);

    void showInfo(String message);
}

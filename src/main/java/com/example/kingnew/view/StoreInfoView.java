package com.example.kingnew.view;

import com.example.kingnew.network.MessageHost;

/**
 * View for store info. It shows name, address and phone, error, warning and info messages, a
 * save-success state, loading and a second empty state.
 */
public interface StoreInfoView extends MessageHost {

    void showName(String name);

    void showAddress(String address);

    void showPhone(String phone);

    void showError(String message);

    void showWarning(String message);

    void showInfo(String message);

    void showSaveSuccess();

    void showLoading();

    void hideLoading();

    void showEmpty2();
}

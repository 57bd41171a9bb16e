package com.example.kingnew.view;

import com.example.kingnew.network.MessageHost;

/**
 * Callbacks for store creation (onStoreCreated) and for a VIP status refresh (onStoreSelected).
 */
public interface CreateStoreView extends MessageHost {

    void showError(String message);

    void showWarning(String message);

    void onStoreCreated();

    void onStoreSelected();
}

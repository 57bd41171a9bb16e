/*
 * Presenter bound to ConfirmView that requests the shop list and creates a store.
 */
package com.example.kingnew.present;

import com.example.kingnew.view.ConfirmView;

public interface PresenterMyStore extends Presenter<ConfirmView> {

    void onRequestShops();

    void onCreateStore();
}

package com.example.torravel.present;

import com.example.torravel.view.ConfirmView;

public interface PresenterMyStore extends Presenter<ConfirmView> {

    void onRequestShops();

    void onCreateStore();
}

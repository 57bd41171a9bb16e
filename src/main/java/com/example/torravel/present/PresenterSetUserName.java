package com.example.torravel.present;

import com.example.torravel.view.ItemSearchView;

public interface PresenterSetUserName extends Presenter<ItemSearchView> {
    /**
     * Sends the new display name.
     */
    void  updateUserName(String name);
}

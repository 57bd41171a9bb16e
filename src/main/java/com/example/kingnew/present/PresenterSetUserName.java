/*
 * Presenter bound to ItemSearchView whose single extra call updates the user name.
 */
package com.example.kingnew.present;

import com.example.kingnew.view.ItemSearchView;

public interface PresenterSetUserName extends Presenter<ItemSearchView> {
    void  updateUserName(String name);
}

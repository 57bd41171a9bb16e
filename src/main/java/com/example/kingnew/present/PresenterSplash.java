/*
 * Presenter bound to DetailView whose single extra call requests the app version.
 */
package com.example.kingnew.present;

import com.example.kingnew.view.DetailView;

public interface PresenterSplash extends Presenter<DetailView> {

    void onGetAppversion();
}

package com.example.torravel.present;

import com.example.torravel.view.DetailView;

public interface PresenterSplash extends Presenter<DetailView> {

    /**
     * Fetches the app version at startup.
     */
    void onGetAppversion();
}

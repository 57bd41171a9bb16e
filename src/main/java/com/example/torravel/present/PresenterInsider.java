package com.example.torravel.present;

import com.example.torravel.view.StoreMemberView;
import com.example.torravel.javabean.StoreMemberBean;

import java.util.List;

public interface PresenterInsider extends Presenter<StoreMemberView> {

    void onRequestInsiders();
    /**
     * Returns the members currently held by the presenter.
     */
    List<StoreMemberBean> getStoreMembers();

}

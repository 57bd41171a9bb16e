/*
 * Presenter bound to StoreMemberView that requests insiders and also returns store members
 * directly as a list.
 */
package com.example.kingnew.present;

import com.example.kingnew.view.StoreMemberView;
import com.example.kingnew.javabean.StoreMemberBean;

import java.util.List;

public interface PresenterInsider extends Presenter<StoreMemberView> {

    void onRequestInsiders();
    List<StoreMemberBean> getStoreMembers();

}

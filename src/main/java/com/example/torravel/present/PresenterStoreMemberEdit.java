package com.example.torravel.present;

import com.example.torravel.view.StatusView;
import com.example.torravel.javabean.StoreMemberBean;

public interface PresenterStoreMemberEdit extends Presenter<StatusView> {
    /**
     * Sends the whole edited member bean.
     */
    void upDateMemberEditedInfo(StoreMemberBean bean);
}

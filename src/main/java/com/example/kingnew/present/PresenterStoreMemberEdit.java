/*
 * Presenter bound to StatusView that submits an edited store member bean as one update.
 */
package com.example.kingnew.present;

import com.example.kingnew.view.StatusView;
import com.example.kingnew.javabean.StoreMemberBean;

public interface PresenterStoreMemberEdit extends Presenter<StatusView> {
    void upDateMemberEditedInfo(StoreMemberBean bean);
}

/*
 * Presenter bound to CreateStoreView that creates a store by name, marks messages read by id,
 * shares, queries SMS quantity and VIP status, and sends a timer log. Marking read and sharing
 * take an Android Context per call.
 */
package com.example.kingnew.present;

import android.content.Context;

import com.example.kingnew.view.CreateStoreView;

import java.util.List;

public interface PresenterMain extends Presenter<CreateStoreView> {
    void onCreateNewStore(String name);

    void onMarkMsgRead(Context context, List<Long> ids);

    void onShowShare(Context context);

    void onGetSMSQuantity();

    void onGetVipStatus();

    void onSendTimerLog();

}

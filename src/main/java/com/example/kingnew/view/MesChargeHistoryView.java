package com.example.kingnew.view;

import com.example.kingnew.javabean.MesChargeHistoryBean;
import com.example.kingnew.network.MessageHost;

import java.util.ArrayList;

/**
 * View that shows an ArrayList of charge-history beans or an error message.
 */
public interface MesChargeHistoryView extends MessageHost {
    void showChargeHistory(ArrayList<MesChargeHistoryBean> beanArrayList);
    void showError(String message);
}

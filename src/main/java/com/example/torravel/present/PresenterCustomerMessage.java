package com.example.torravel.present;

import com.example.torravel.view.SimpleActionView;

public interface PresenterCustomerMessage extends Presenter<SimpleActionView>{
    /**
     * Arrears come in as a string, not a number.
     */
    void onModifyStatus(String arrears,boolean isDeleted);

    void onGetCustomerMes(String customerId);
}

/*
 * Presenter bound to SimpleActionView that loads one customer by id and modifies status with an
 * arrears string and a deleted flag.
 */
package com.example.kingnew.present;

import com.example.kingnew.view.SimpleActionView;

public interface PresenterCustomerMessage extends Presenter<SimpleActionView>{
    void onModifyStatus(String arrears,boolean isDeleted);

    void onGetCustomerMes(String customerId);
}

/*
 * Presenter bound to CustomerListView that loads the customer list whole or by page, adds a
 * scattered customer, and modifies a customer's status by type.
 */
package com.example.kingnew.present;

import com.example.kingnew.view.CustomerListView;
import com.example.kingnew.javabean.CustomerListBean;

public interface PresenterCustomerList extends Presenter<CustomerListView>{

    void onGetCustomerList();

    void onAddNewScatteredCustomer();

    void onModifyStatus(CustomerListBean customerBean,int type);

    void onGetCustomerListByPage(String keyWord,int type,int status,String syncTime,int oldStatus,int position);
}

package com.example.kingnew.view;

import com.example.kingnew.javabean.CustomerListBean;
import com.example.kingnew.network.MessageHost;

import java.util.List;

/**
 * View for a customer list. It can show one customer, a whole list or a page, and error, warning
 * and info messages.
 */
public interface CustomerListView extends MessageHost {

    void showCustomer(CustomerListBean customerListBean);

    /**
     * Takes the customer bean together with two integers, pos and num, for an in-place update.
     */
    void updateCustomer(CustomerListBean customerListBean, int pos, int num);

    void showCustomers(List<CustomerListBean> customerListBeanList);

    /**
     * Besides the page list, the view receives a more-pages flag, the page number and two double
     * totals.
     */
    void showCustomerPage(boolean hasMore, long pageNum, double totalDebt, double totalRecored, List<CustomerListBean> customerListBeanList);

    void showError(String message);

    void showWarning(String message);

    void showInfo(String message);
}

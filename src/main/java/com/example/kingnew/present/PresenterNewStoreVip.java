/*
 * Presenter bound to OrderView that uploads a shop image returning a string, updates that image,
 * and adds a VIP user.
 */
package com.example.kingnew.present;

import com.example.kingnew.view.OrderView;

public interface PresenterNewStoreVip extends Presenter<OrderView> {

    String uploadShopImage(String imgPath);

    void onAddVipUser(String imgUrl, String shopName, String phoneNumber);

    void upDataShopImage(String imagePath);
}

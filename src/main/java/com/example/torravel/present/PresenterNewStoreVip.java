package com.example.torravel.present;

import com.example.torravel.view.OrderView;

public interface PresenterNewStoreVip extends Presenter<OrderView> {

    /**
     * Returns a string after uploading the image at this path.
     */
    String uploadShopImage(String imgPath);

    void onAddVipUser(String imgUrl, String shopName, String phoneNumber);

    void upDataShopImage(String imagePath);
}

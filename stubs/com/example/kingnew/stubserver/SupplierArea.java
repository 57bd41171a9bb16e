/*
 * Part of the stand-in for the app's JSON web-service server (see StubServer): the methods of suppliers, goods-in orders and their returns (issue 16),
 * kept in ShopData's stores.
 */
package com.example.kingnew.stubserver;

import java.util.Map;

class SupplierArea implements ShopData.Area {

    @Override
    public Object call(ShopData data, String module, String method, Map<String, String> p, String[] user)
            throws ShopData.ApiError {
        switch (module + "/" + method) {
            default:
                return ShopData.NOT_MINE;
        }
    }
}

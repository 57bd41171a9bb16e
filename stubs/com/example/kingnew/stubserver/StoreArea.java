/*
 * Part of the stand-in for the app's JSON web-service server (see StubServer): the methods of stores, VIP and staff (issue 23),
 * kept in ShopData's stores.
 */
package com.example.kingnew.stubserver;

import java.util.Map;

class StoreArea implements ShopData.Area {

    @Override
    public Object call(ShopData data, String module, String method, Map<String, String> p, String[] user)
            throws ShopData.ApiError {
        switch (module + "/" + method) {
            default:
                return ShopData.NOT_MINE;
        }
    }
}

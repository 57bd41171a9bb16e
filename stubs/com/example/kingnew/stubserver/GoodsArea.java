/*
 * Part of the stand-in for the app's JSON web-service server (see StubServer): the methods of goods, categories, public goods and barcodes (issue 17),
 * kept in ShopData's stores.
 */
package com.example.kingnew.stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

class GoodsArea implements ShopData.Area {

    @Override
    public Object call(ShopData data, String module, String method, Map<String, String> p, String[] user)
            throws ShopData.ApiError {
        switch (module + "/" + method) {
            case "goodsitem/upload-image":
                return uploadImage(data, data.signedIn(user), p);
            default:
                return ShopData.NOT_MINE;
        }
    }

    /** Keeps a picture (base64 imageBytes) in the user's first store; the reply is its id. (Written for issue 21's application pictures.) */
    private Object uploadImage(ShopData data, ShopData.Account user, Map<String, String> p) throws ShopData.ApiError {
        Map<String, Object> image = new LinkedHashMap<>();
        image.put("imageId", data.newId());
        image.put("imageBytes", ShopData.require(p, "imageBytes"));
        image.put("fileName", p.get("fileName"));
        data.store(user.storeIds.get(0)).table("images").add(image);
        return image.get("imageId");
    }
}

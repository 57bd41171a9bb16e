/*
 * Uploads locally stored outbound orders to the server and deletes the uploaded ones from the
 * local database. uploadOrders builds one RxJava stream per order. Inside a map step on an io
 * thread, the stream turns the order into a request map and sends it. The observer then receives
 * the order back on the main thread if the step succeeds, or an error if it throws. The streams
 * are independent, so the shared observer gets one onSubscribe and one terminal callback per
 * order, in whatever order the requests finish. saveOrder is the step the caller runs for each
 * order that comes back successfully.
 */
package com.example.kingnew.goodsout.order;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.example.kingnew.DaggerApplication;
import com.example.kingnew.dao.DatabaseManager;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.network.ApiManager;
import com.example.kingnew.util.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.torravel.dian.OffLineGoodsOutOrder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 出货订单上传
 */
public final class GoodsoutOrderUploader {

    /**
     * Private constructor, because the class only offers static helpers.
     */
    private GoodsoutOrderUploader() {
    }

    public static void uploadOrders(@NonNull final Context context,
                                    @Nullable final List<OffLineGoodsOutOrder> orders,
                                    @NonNull Observer<OffLineGoodsOutOrder> observer) {
        // A null or empty list starts no streams, so the observer receives no callbacks at all.
        if (!CollectionUtils.isEmptyCollection(orders)) {

            for (final OffLineGoodsOutOrder order : orders) {
                // The function runs once per emission. Its parameter shadows the loop variable,
                // but it receives the same order, since Observable.just emits exactly that one.
                Function<OffLineGoodsOutOrder, OffLineGoodsOutOrder> function =
                        new Function<OffLineGoodsOutOrder, OffLineGoodsOutOrder>() {
                            @Override
                            public OffLineGoodsOutOrder apply(@io.reactivex.annotations.NonNull OffLineGoodsOutOrder order) throws Exception {
                                // The keys are the request's field names, and the values are
                                // copied unchanged from the stored order.
                                Map<String, Object> map = new ArrayMap<>();
                                map.put("groupId", order.getGroupId());
                                map.put("storeId", order.getStoreId());
                                map.put("customerId", order.getCustomerId());
                                map.put("customerName", order.getCustomerName());
                                map.put("totalAmount", order.getTotalAmount());
                                map.put("billAmount", order.getBillAmount());
                                map.put("billType", order.getBillType());
                                map.put("billDate", order.getBillDate());
                                map.put("discountAmount", order.getDiscountAmount());
                                map.put("offsetAmount", order.getOffsetAmount());
                                map.put("arrearageAmount", order.getArrearageAmount());
                                map.put("creditAmount", order.getCreditAmount());
                                map.put("receivableAmount", order.getReceivableAmount());
                                map.put("actualAmount", order.getActualAmount());
                                map.put("giveChangeAmount", order.getGiveChangeAmount());
                                map.put("orderStatus", order.getOrderStatus());
                                map.put("description", order.getDescription());
                                map.put("notifyDate", order.getNotifyDate());
                                map.put("notifyStatus", order.getNotifyStatus());
                                // If the stored goods string is not a JSON array, the JSONArray
                                // constructor throws. The order is then reported through onError
                                // without any request being sent.
                                String goodsStr = order.getGoods();

                                // 去掉商品里的 goodsname、packingQuantity、primaryUnit、accessoryUnit 字段
                                JSONArray goodsJsonArray = new JSONArray(goodsStr);
                                if (goodsJsonArray.length() > 0) {
                                    for (int i = 0; i < goodsJsonArray.length(); i++) {
                                        // Each object is edited in place inside the array, so the
                                        // toString call below serialises the reduced fields.
                                        JSONObject obj = goodsJsonArray.getJSONObject(i);
                                        if (obj.has("goodsname")) {
                                            obj.remove("goodsname");
                                        }
                                        if (obj.has("packingQuantity")) {
                                            obj.remove("packingQuantity");
                                        }
                                        if (obj.has("primaryUnit")) {
                                            obj.remove("primaryUnit");
                                        }
                                        if (obj.has("accessoryUnit")) {
                                            obj.remove("accessoryUnit");
                                        }
                                    }
                                }
                                // The goods are sent as a JSON string, not as a nested structure
                                // in the map.
                                map.put("goods", goodsJsonArray.toString());

                                // These four entries are fixed values that do not come from the
                                // stored order.
                                map.put("streamIds", new ArrayList<>());
                                map.put("qrCode", "");
                                map.put("heMaYunAmount", 0);
                                map.put("pointAmount", order.getPointAmount());
                                // An exception thrown by the request or by checkResponse leaves
                                // apply. RxJava turns it into onError for this order's stream
                                // only, and the other orders carry on.
                                ApiException.checkResponse(ApiManager.executeRequest("goodsoutorder",
                                        "add-goods-out-order",
                                        map,
                                        true), context);
                                // Returning the same order hands it to onNext, so the caller knows
                                // which local record to delete.
                                return order;
                            }
                        };
                // The emission is subscribed on the app executor, the map runs on an io thread,
                // and the observer runs on the main thread, so the observer's callbacks can touch
                // views directly.
                Observable.just(order)
                        .subscribeOn(Schedulers.from(DaggerApplication.executorService))
                        .observeOn(Schedulers.io())
                        .map(function)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer);
            }
        }
    }

    // 从本地数据库删除该出货单
    public static void saveOrder(@NonNull Context context, @NonNull OffLineGoodsOutOrder order) {
        // The delete runs on the caller's thread. The list screen calls this from onNext, so it
        // runs on the main thread, and afterwards a reload no longer shows or resends the order.
        DatabaseManager.getInstance(context).deleteOffLineGoodsOutOrder(order);
    }
}

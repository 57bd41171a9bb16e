package com.example.kingnew.view;

import java.util.List;

import com.example.kingnew.network.MessageHost;

import me.torravel.dian.GoodsItemBean;

/**
 * View for goods items. It can replace, show, append and filter item lists, and shows stock, price
 * and unit strings.
 */
public interface GoodsItemView extends MessageHost {

    void showWarning(String message);

    void showGoodsItems(List<GoodsItemBean> goodsItemBeans);

    /**
     * Separate list calls cover a full list, a page, appended items and a filtered subset.
     */
    void showGoodsItemsPage(List<GoodsItemBean> goodsItemBeans);

    void appendGoodsItems(List<GoodsItemBean> goodsItemBeans);

    void showFilteredGoodsItems(List<GoodsItemBean> filteredGoodsItemBeans);

    void showInfo(String message);

    /**
     * Stock, price and unit arrive as already formatted strings.
     */
    void showStock(String stock);

    void showPrice(String price);

    void showUnit(String unit);

    void showError(String s);
}

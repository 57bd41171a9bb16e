/*
 * Presenter bound to GoodsItemView that loads goods items by keyword, supplier, page or group
 * category, loads categories, and synchronizes all goods. Synchronization hands its result to a
 * caller-supplied listener rather than to the view.
 */
package com.example.kingnew.present;

import com.example.kingnew.view.GoodsItemView;

import java.util.List;

import me.torravel.dian.GoodsItemBean;

public interface PresenterGoodsItemSelect extends Presenter<GoodsItemView> {

    void onGetAllItem(String keyWord);

    void onGetAllCategory();

    void onSynchronizeAllGoods(OnSynchronizeListener listener);

    void onGetAllItemBySupplierId(String supplierId,String keyWord);

    void onGetAllItemByPage(int page,int pageSize);

    void onGetItemsByGroupCategory(String shopCategoryName,String key);
    /**
     * Callback passed to onSynchronizeAllGoods; receives the synchronized items as one list.
     */
    interface OnSynchronizeListener{
        void onSynchronized(List<GoodsItemBean> items);
    }

}

/*
 * Presenter bound to OffLineGoodsOutView that saves an offline goods-out order object and saves a
 * goods item given as a name-to-value map.
 */
package com.example.kingnew.present;

import com.example.kingnew.view.OffLineGoodsOutView;

import java.util.Map;

import me.torravel.dian.OffLineGoodsOutOrder;

public interface PresenterGoodsoutorder extends Presenter<OffLineGoodsOutView>{

    void saveOrderOffLine(OffLineGoodsOutOrder order);

    void saveGoodsItem(Map<String, Object> map);
}

package com.example.kingnew.view;

import com.example.kingnew.network.MessageHost;

/**
 * View for one goods record: an empty state, the id, name, code, price and stock strings, titled
 * pairs and errors.
 */
public interface GoodsView extends MessageHost {

    void showEmpty();

    void showGoodsId(long goodsId);

    void showName(String data);

    void showGoodsPair(String title, String data);

    void showCode(String data);

    void showPrice(String data);

    void showStock(String data);

    void showError(String s);
}

/*
 * Carries no data, so an implementer must already hold whatever it needs when notified.
 */
package com.example.kingnew.network.apiInterface;

/**
 * Told when a goods item has been saved and its follow-up work is done.
 */
public interface goodsItemHanderCallBack {

    void goodsItemHanderOK();
}

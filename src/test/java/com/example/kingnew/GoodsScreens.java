/*
 * Runs GoodsTest's steps by hand inside one test, so startServer and stopServer are called
 * directly and the finally block stops the server even when a step fails. Setting shots before the
 * first step makes GoodsTest's take and follow save each screen they reach.
 */
package com.example.kingnew;

import android.app.Activity;

import com.example.kingnew.basis.goodsitem.GoodsitemListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The goods command (see README): runs GoodsTest's jobs against the server stand-in and saves a
 * PNG of each goods screen reached under target/screens/ (goods-N-Screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoodsScreens {

    @Test
    public void goods() throws Exception {
        GoodsTest jobs = new GoodsTest();
        jobs.startServer();
        try {
            jobs.shots = new SignInTest.Shots("goods-");
            // list, goods form, categories and their editor, barcode screen, its category picker, barcode picture
            jobs.barcodePicture();
            // take pictures the goods list and returns it, so it can be used at once.
            GoodsitemListActivity list = (GoodsitemListActivity) jobs.take(HomeSupport.openFromMenu(1055));
            Activity details = jobs.details(list, 0);
            // Each follow takes the screen that the tap before it opened: the picture viewer, the
            // add form, the public goods list and the scanner.
            details.findViewById(R.id.oneImage).performClick();
            jobs.follow(details);
            list.findViewById(R.id.add_goods_btn).performClick();
            Activity add = jobs.follow(list);
            add.findViewById(R.id.btn_add_publicgoods).performClick();
            jobs.follow(add);
            add.findViewById(R.id.barcode_iv).performClick();
            jobs.follow(add);
        } finally {
            jobs.stopServer();
        }
    }
}

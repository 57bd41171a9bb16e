package com.example.kingnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.kingnew.basis.goodsitem.GoodsitemListActivity;
import com.example.kingnew.network.request.NetConfig;
import com.example.kingnew.stubserver.StubServer;
import com.example.kingnew.util.ChineseTextUtil;
import com.example.kingnew.util.dialog.CommonDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The goods jobs (goods list, adding and editing goods, categories, public goods, barcodes), through the app's screens, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

    private final StubServer server = new StubServer();
    /** Set by a test that saves the screens it reaches (GoodsScreens). */
    SignInTest.Shots shots;

    @Before
    public void startServer() throws Exception {
        server.start(0);
        NetConfig.setServerUrl(server.baseUrl());
        PreferenceManager.getDefaultSharedPreferences(StartSupport.app()).edit()
                .putBoolean("isFirstIn", false).commit();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        StartSupport.forgetDatabase();
        ChineseTextUtil.clearUserSession();
    }

    @Test
    public void addTwoGoodsAndFindThemInTheListAndBySearch() throws Exception {
        GoodsitemListActivity list = goodsList();
        addGoods(list, "杀虫王", 0, "25");
        addGoods(list, "吡虫啉", 0, "12.5");
        await(list, R.id.total_account_tv, "商品数量：2 种");
        ((com.example.kingnew.myview.CustomSearchEditTextNew) list.findViewById(R.id.search_et)).setText("吡虫");
        await(list, R.id.total_account_tv, "商品数量：1 种");
        assertEquals("吡虫啉", text(row(list.findViewById(R.id.myrecylerview), 0), R.id.name));
    }

    // ---- steps

    /** The goods list, as the home menu opens it. */
    GoodsitemListActivity goodsList() throws Exception {
        HomeSupport.signedInHome(server);
        // TODO menu: HomeSupport.openFromMenu(1055) once Constants.ONLIST has landed in main
        return (GoodsitemListActivity) take(StartSupport.launch(new Intent(StartSupport.app(), GoodsitemListActivity.class).putExtra("flag", 1055)));
    }

    /**
     * From the list's add button: name, a sub-category of the first kind (added from the category
     * editor first when the kind has none), the default units, packing 1 and the price; saved.
     */
    void addGoods(GoodsitemListActivity list, String name, int category, String price) throws Exception {
        list.findViewById(R.id.add_goods_btn).performClick();
        Activity add = follow(list);
        ((EditText) add.findViewById(R.id.goodsname)).setText(name);
        pickCategory(add, category);
        ((EditText) add.findViewById(R.id.packingQuantity)).setText("1");
        ((EditText) add.findViewById(R.id.salesGuidancePrice)).setText(price);
        take(add);
        add.findViewById(R.id.goodsitemsave).performClick();
        for (int i = 0; i < 100 && !add.isFinishing(); i++) {
            StartSupport.awaitStarted(50);
        }
        assertTrue("not saved, toast: " + ShadowToast.getTextOfLatestToast(), add.isFinishing());
        resume(list);
        StartSupport.awaitStarted(300);
    }

    /** The category field opens the category list; with no sub-category there, its editor adds the template's first. */
    void pickCategory(Activity add, int row) throws Exception {
        add.findViewById(R.id.categoryidll).performClick();
        Activity select = follow(add);
        ListView seconds = select.findViewById(R.id.secondcategories);
        if (seconds.getAdapter() == null || seconds.getAdapter().getCount() <= row) {
            select.findViewById(R.id.edit_categories).performClick();
            Activity edit = follow(select);
            row(edit.findViewById(R.id.categories_list_first), 0).performClick();
            row(edit.findViewById(R.id.categories_list_second), row).findViewById(R.id.addcategory_or_cancel).performClick();
            StartSupport.awaitStarted(500);
            take(edit);
            edit.findViewById(R.id.btn_back).performClick();
            resume(select);
            StartSupport.awaitStarted(500);
        }
        take(select);
        seconds.performItemClick(seconds.getAdapter().getView(row, null, seconds), row, row);
        giveResult(select, add);
    }

    // ---- helpers

    Activity follow(Activity from) throws Exception {
        return SignInTest.follow(from, shots);
    }

    Activity take(Activity screen) throws Exception {
        if (shots != null) {
            shots.take(screen);
        }
        return screen;
    }

    /** Back on a screen after the one it opened has finished. */
    static void resume(Activity screen) {
        new android.app.Instrumentation().callActivityOnResume(screen);
    }

    /** Hands the finished screen's result to the screen that started it for one. */
    static void giveResult(Activity child, Activity parent) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The item view at this position (waiting for it to load), after a layout pass. */
    static View row(RecyclerView list, int position) throws Exception {
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() <= position); i++) {
            StartSupport.awaitStarted(50);
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void await(Activity screen, int id, String expected) throws Exception {
        for (int i = 0; i < 100 && !expected.equals(text(screen, id)); i++) {
            StartSupport.awaitStarted(50);
        }
        assertEquals(expected, text(screen, id));
    }

    /** Taps the OK button of the common dialog the screen shows. */
    static void confirm(Activity screen) throws Exception {
        StartSupport.awaitStarted(100);
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag(CommonDialog.TAG);
        dialog.getDialog().findViewById(R.id.common_dialog_ok).performClick();
    }
}

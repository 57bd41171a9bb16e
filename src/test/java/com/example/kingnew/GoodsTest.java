/*
 * Drives the goods screens under Robolectric against a StubServer that is served before each test
 * and stopped after, and signs in through goodsList. RecyclerView rows are read by adapter
 * position after a forced layout. Waits are loops over StartSupport.awaitStarted, used as a timed
 * pause whose returned intent is mostly ignored. Screens reached go through follow and take, which
 * save them when shots is set. A finished screen's result is handed back with giveResult, and the
 * parent is resumed by hand so it refreshes. barcodePicture, addGoods and pickCategory bundle the
 * multi-screen steps that several tests share.
 */
package com.example.kingnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.kingnew.basis.goodsitem.GoodsitemListActivity;
import com.example.kingnew.stubserver.StubServer;
import com.example.kingnew.util.dialog.CommonDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The goods jobs (goods list, adding and editing goods, categories, public goods, barcodes), through the app's screens, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

    /**
     * A fresh server per test, since JUnit makes a new instance for each test; serve and stop
     * bracket every test.
     */
    private final StubServer server = new StubServer();
    /** Set by a test that saves the screens it reaches (GoodsScreens). */
    SignInTest.Shots shots;
    /**
     * Counts the goods that addGoods has added in this test, and addGoods waits for the list to
     * show that count. It starts at 0 in each new instance, so a test that deletes or adds goods
     * some other way must not call addGoods afterwards.
     */
    private int goodsAdded;

    @Before
    public void startServer() throws Exception {
        StartSupport.serve(server);
    }

    @After
    public void stopServer() throws Exception {
        StartSupport.stop(server);
    }

    @Test
    public void addTwoGoodsAndFindThemInTheListAndBySearch() throws Exception {
        GoodsitemListActivity list = goodsList();
        addGoods(list, "杀虫王", 0, "25", null);
        addGoods(list, "吡虫啉", 0, "12.5", null);
        // Worked numbers: two goods give a count of 2; the search term matches only the second
        // name, which leaves 1.
        await(list, R.id.total_account_tv, "商品数量：2 种");
        ((com.example.kingnew.myview.CustomSearchEditTextNew) list.findViewById(R.id.search_et)).setText("吡虫");
        await(list, R.id.total_account_tv, "商品数量：1 种");
        // After the filter, row 0 is the only goods left.
        assertEquals("吡虫啉", text(row(list.findViewById(R.id.myrecylerview), 0), R.id.name));
    }


    @Test
    public void savingGoodsWithNoNameShowsTheMessageAndStays() throws Exception {
        GoodsitemListActivity list = goodsList();
        list.findViewById(R.id.add_goods_btn).performClick();
        Activity add = follow(list);
        ((EditText) add.findViewById(R.id.salesGuidancePrice)).setText("25");
        add.findViewById(R.id.goodsitemsave).performClick();
        // Checked right after the click, with no wait: the toast must already be there.
        assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void editGoodsChangesItsPrice() throws Exception {
        GoodsitemListActivity list = goodsList();
        addGoods(list, "杀虫王", 0, "25", null);
        Activity details = details(list, 0);
        details.findViewById(R.id.editgoodsitem).performClick();
        Activity edit = follow(details);
        await(edit, R.id.goodsname, "杀虫王");
        ((EditText) edit.findViewById(R.id.salesGuidancePrice)).setText("30");
        // save waits for the edit form to finish; its result, given to the details screen, must
        // finish that screen too.
        save(edit);
        giveResult(edit, details);
        assertTrue(details.isFinishing());
        // The list is resumed by hand so it reloads; the price shows with two decimals, so 30
        // becomes 30.00.
        resume(list);
        awaitRow(list, R.id.salesGuidancePrice, "售价：30.00 元");
    }

    @Test
    public void takeGoodsOffSaleAndBack() throws Exception {
        GoodsitemListActivity list = goodsList();
        addGoods(list, "杀虫王", 0, "25", null);
        // btnenable on the only row: stopping asks for confirmation, while starting again below
        // does not.
        row(list.findViewById(R.id.myrecylerview), 0).findViewById(R.id.btnenable).performClick();
        confirm(list);
        // The test passes only when awaitToast returns null for the named toast.
        assertNull(SignInTest.awaitToast("已停用"));
        // The filter panel includes stopped goods once confirm_btn applies show_disable_tb, and
        // the row's button then reads 启用.
        list.findViewById(R.id.select_ll).performClick();
        ((android.widget.ToggleButton) list.findViewById(R.id.show_disable_tb)).setChecked(true);
        list.findViewById(R.id.confirm_btn).performClick();
        awaitRow(list, R.id.btnenable, "启用");
        row(list.findViewById(R.id.myrecylerview), 0).findViewById(R.id.btnenable).performClick();
        assertNull(SignInTest.awaitToast("已启用"));
        awaitRow(list, R.id.btnenable, "停用");
    }

    @Test
    public void deleteGoodsFromItsEditScreen() throws Exception {
        GoodsitemListActivity list = goodsList();
        addGoods(list, "杀虫王", 0, "25", null);
        Activity details = details(list, 0);
        details.findViewById(R.id.editgoodsitem).performClick();
        Activity edit = follow(details);
        await(edit, R.id.goodsname, "杀虫王");
        edit.findViewById(R.id.delete_btn).performClick();
        // Delete asks for confirmation; its result then finishes the details screen, and the
        // resumed list counts zero.
        confirm(edit);
        assertNull(SignInTest.awaitToast("商品已删除"));
        giveResult(edit, details);
        resume(list);
        await(list, R.id.total_account_tv, "商品数量：0 种");
    }

    /** Another phone of the store deletes one goods; the list's sync drops it here and keeps the pin of the other. */
    @Test
    public void aSyncAfterGoodsAreDeletedElsewhereKeepsThePinOfTheRest() throws Exception {
        GoodsitemListActivity list = goodsList();
        addGoods(list, "杀虫王", 0, "25", null);
        addGoods(list, "吡虫啉", 0, "12.5", null);
        // The goods added later, 吡虫啉, sits at row 0 before the pin; pinning it makes its button
        // read 取消置顶.
        assertEquals("吡虫啉", text(row(list.findViewById(R.id.myrecylerview), 0), R.id.name));
        row(list.findViewById(R.id.myrecylerview), 0).findViewById(R.id.btn_up).performClick();
        awaitRow(list, R.id.btn_up, "取消置顶");
        // The other goods' id is read from the local database, and that goods is deleted on the
        // server directly through the app's api client, as another phone of the store would.
        String itemId = com.example.kingnew.dao.DatabaseManager.getInstance(list).searchGoods(false, "杀虫王").get(0).getItemId();
        com.example.kingnew.util.AppState.apiClient.call("goodsitem", "delete-item-with-app", new org.json.JSONObject()
                .put("groupId", com.example.kingnew.util.AppState.groupId).put("itemId", itemId));
        // The sync asks for confirmation. Afterwards only one goods remains, and the pinned one
        // keeps its pin.
        list.findViewById(R.id.sync_goods_btn).performClick();
        confirm(list);
        await(list, R.id.total_account_tv, "商品数量：1 种");
        awaitRow(list, R.id.btn_up, "取消置顶");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // real pixels: the picture, and placeholders that decode
    public void aGoodsPictureShowsAgainInItsEditorAndADeleteLeavesThePlaceholder() throws Exception {
        GoodsitemListActivity list = goodsList();
        list.findViewById(R.id.add_goods_btn).performClick();
        Activity add = follow(list);
        ((EditText) add.findViewById(R.id.goodsname)).setText("杀虫王");
        pickCategory(add, 0);
        ((EditText) add.findViewById(R.id.packingQuantity)).setText("1");
        ((EditText) add.findViewById(R.id.salesGuidancePrice)).setText("25");
        // The picture is picked before the save so it is stored with the goods; NATIVE graphics
        // lets showsRed read real pixels.
        MoneyTest.pickPhoto(add, add.findViewById(R.id.oneImage), redPicture());
        save(add);
        resume(list);
        Activity details = details(list, 0);
        details.findViewById(R.id.editgoodsitem).performClick();
        Activity edit = follow(details);
        ImageView slot = edit.findViewById(R.id.oneImage);
        // Waits until the editor's picture slot shows red at its centre.
        CustomerTest.await(() -> showsRed(slot));

        slot.performClick();
        Activity viewer = follow(edit);
        // Deleting in the viewer sends its result back to the editor, whose slot then draws the
        // placeholder's colour.
        viewer.findViewById(R.id.delete_picture).performClick();
        giveResult(viewer, edit);
        assertEquals(0xFF888888, centre(slot));  // tianjai, the "add a picture" placeholder
    }

    @Test
    public void addTwoCategoriesAndDeleteOne() throws Exception {
        GoodsitemListActivity list = goodsList();
        list.findViewById(R.id.add_goods_btn).performClick();
        Activity add = follow(list);
        add.findViewById(R.id.categoryidll).performClick();
        Activity select = follow(add);
        select.findViewById(R.id.edit_categories).performClick();
        Activity edit = follow(select);
        // Taps the editor's first kind, whose sub-categories fill the second list.
        row(edit.findViewById(R.id.categories_list_first), 0).performClick();
        RecyclerView thirds = edit.findViewById(R.id.categories_list_second);
        for (int i : new int[]{0, 1, 0}) {  // add 杀虫剂 and 杀菌剂, then cancel 杀虫剂
            // Each tap flips the row's label. The inner loop waits up to 100 × 50 ms for the label
            // to differ from the one before the tap, so the next tap is not sent while a request
            // is still running.
            String before = text(row(thirds, i), R.id.addcategory_or_cancel);
            row(thirds, i).findViewById(R.id.addcategory_or_cancel).performClick();
            for (int n = 0; n < 100 && before.equals(text(row(thirds, i), R.id.addcategory_or_cancel)); n++) {
                StartSupport.awaitStarted(50);
            }
        }
        // Worked numbers: row 0, tapped twice (add, then cancel), reads 添加 again; row 1, tapped
        // once, reads 取消.
        assertEquals("添加", text(row(thirds, 0), R.id.addcategory_or_cancel));
        assertEquals("取消", text(row(thirds, 1), R.id.addcategory_or_cancel));
        edit.findViewById(R.id.btn_back).performClick();
        // The selector is resumed after the editor so its second list reloads; it must end with
        // just the one kept sub-category.
        resume(select);
        ListView seconds = select.findViewById(R.id.secondcategories);
        for (int i = 0; i < 100 && (seconds.getAdapter() == null || seconds.getAdapter().getCount() != 1); i++) {
            StartSupport.awaitStarted(50);
        }
        // The adapter's items are maps whose "description" holds the category name.
        assertEquals("杀菌剂", ((java.util.Map<?, ?>) seconds.getAdapter().getItem(0)).get("description"));
    }

    @Test
    public void addGoodsFromThePublicGoodsList() throws Exception {
        GoodsitemListActivity list = goodsList();
        list.findViewById(R.id.add_goods_btn).performClick();
        Activity add = follow(list);
        add.findViewById(R.id.btn_add_publicgoods).performClick();
        Activity publicGoods = follow(add);
        // The first public goods; its result fills the form's name and category.
        row(publicGoods.findViewById(R.id.goods_list), 0).performClick();
        giveResult(publicGoods, add);
        assertEquals("10%吡虫啉可湿性粉剂", text(add, R.id.goodsname));
        assertEquals("农药-杀虫剂", text(add, R.id.categoryid));
        ((EditText) add.findViewById(R.id.packingQuantity)).setText("100");
        ((EditText) add.findViewById(R.id.salesGuidancePrice)).setText("15");
        save(add);
        resume(list);
        awaitRow(list, R.id.name, "10%吡虫啉可湿性粉剂");
        // The packing quantity of 100 shows with the public goods' unit in the list's spec line.
        assertEquals("规格：100 g/袋", text(row(list.findViewById(R.id.myrecylerview), 0), R.id.packingQuantity));
    }

    @Test
    public void lookUpGoodsByRegistrationCode() throws Exception {
        GoodsitemListActivity list = goodsList();
        list.findViewById(R.id.add_goods_btn).performClick();
        Activity add = follow(list);
        EditText code = add.findViewById(R.id.register_code_et);
        code.setText("PD20080001");
        // setText does not move focus, so the lost-focus listener that looks the code up is called
        // directly.
        code.getOnFocusChangeListener().onFocusChange(code, false);
        await(add, R.id.goodsname, "10%吡虫啉可湿性粉剂");
        assertEquals("示例农化有限公司", text(add, R.id.manufacturer));
    }

    @Test
    public void findGoodsByCategoryAndSeeTheBarcodePicture() throws Exception {
        barcodePicture();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // the scanner decodes real pixels
    public void scanningTheBarcodePictureFindsTheGoods() throws Exception {
        Activity picture = barcodePicture();
        // The camera's frame: the barcode picture as the screen shows it.
        View image = picture.findViewById(R.id.goods_image_large);
        // A bitmap of the laid-out image view's size, painted white first so transparent parts
        // decode as background.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(image.getWidth(), image.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        canvas.drawColor(android.graphics.Color.WHITE);
        image.draw(canvas);
        // A new goods list from the menu, with the earlier screens left open.
        GoodsitemListActivity list = (GoodsitemListActivity) HomeSupport.openFromMenu(1055);
        list.findViewById(R.id.add_goods_btn).performClick();
        Activity add = follow(list);
        add.findViewById(R.id.barcode_iv).performClick();
        FragmentActivity scan = (FragmentActivity) follow(add);
        // A pause so the capture fragment is attached before it is looked up.
        StartSupport.awaitStarted(100);
        // analyze decodes the bitmap as a camera frame; true means a code was found, and the scan
        // screen must then be finishing, as giveResult asserts.
        assertTrue(((com.uuzuche.lib_zxing.activity.CaptureFragment) scan.getSupportFragmentManager()
                .findFragmentById(R.id.fl_my_container)).analyze(bitmap));
        giveResult(scan, add);
        // The scanned code fills the barcode field, and the goods with that code is then found and
        // fills the name.
        assertEquals(CODE, text(add, R.id.barcode_name_et));
        await(add, R.id.goodsname, "杀菌灵");
    }

    /**
     * The barcode given to the second goods, and expected back from both the picture screen and
     * the scan.
     */
    static final String CODE = "6901234567892";

    /** Two goods of two sub-categories; the barcode screen's category filter finds the second, whose picture it opens. */
    Activity barcodePicture() throws Exception {
        // Worked numbers: 杀虫王 goes in sub-category 0 and 杀菌灵, with CODE, in sub-category 1.
        // Filtering by row 2 of the picker's second list then leaves a single goods.
        GoodsitemListActivity list = goodsList();
        addGoods(list, "杀虫王", 0, "25", null);
        addGoods(list, "杀菌灵", 1, "18", CODE);
        Activity barcodes = take(HomeSupport.openFromMenu(1076));
        RecyclerView goods = barcodes.findViewById(R.id.goodsitem_list_recyclerview);
        // Called only to wait until both goods are loaded in the barcode list.
        row(goods, 1);
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {  // the button opens the picker once the categories have come
            barcodes.findViewById(R.id.category_select_btn).performClick();
            next = StartSupport.awaitStarted(100);
        }
        // The picker is started from the recorded intent; take saves it when shots is set.
        Activity dialog = take(StartSupport.launch(next));
        row(dialog.findViewById(R.id.categories_list_first), 1).performClick();  // 农药: 全部农药, 杀虫剂, 杀菌剂
        row(dialog.findViewById(R.id.categories_list_second), 2).performClick();
        giveResult(dialog, barcodes);
        // Waits up to 100 × 50 ms for the filter to leave exactly one item.
        for (int i = 0; i < 100 && goods.getAdapter().getItemCount() != 1; i++) {
            StartSupport.awaitStarted(50);
        }
        assertEquals("杀菌灵", text(row(goods, 0), R.id.name));
        // goodsimage opens the picture screen, which must show the barcode text.
        row(goods, 0).findViewById(R.id.goodsimage).performClick();
        Activity picture = follow(barcodes);
        assertEquals(CODE, text(picture, R.id.goods_barcode_tv));
        return picture;
    }

    // ---- steps

    /** The goods list, as the home menu opens it. */
    GoodsitemListActivity goodsList() throws Exception {
        // Signing in happens here, so every test that starts with goodsList is signed in.
        HomeSupport.signedInHome(server);
        return (GoodsitemListActivity) take(HomeSupport.openFromMenu(1055));
    }

    /**
     * From the list's add button: name, a sub-category of the first kind (added from the category
     * editor first when the kind has none), the default units, packing 1 and the price; saved.
     */
    void addGoods(GoodsitemListActivity list, String name, int category, String price, String code) throws Exception {
        list.findViewById(R.id.add_goods_btn).performClick();
        Activity add = follow(list);
        ((EditText) add.findViewById(R.id.goodsname)).setText(name);
        if (code != null) {
            ((EditText) add.findViewById(R.id.barcode_name_et)).setText(code);
        }
        // The category is picked after the name and the optional barcode have been typed.
        pickCategory(add, category);
        ((EditText) add.findViewById(R.id.packingQuantity)).setText("1");
        ((EditText) add.findViewById(R.id.salesGuidancePrice)).setText(price);
        save(add);
        resume(list);
        // goodsAdded is raised before the compare: the first call waits for 1 种, the second for 2
        // 种.
        await(list, R.id.total_account_tv, "商品数量：" + (++goodsAdded) + " 种");
    }

    /** Taps save on the goods form and waits for it to close. */
    void save(Activity add) throws Exception {
        // take comes before the click, so the filled form is saved when shots is set.
        take(add);
        add.findViewById(R.id.goodsitemsave).performClick();
        // Up to 100 waits of 50 ms; the failure message carries the latest toast to show why the
        // form stayed open.
        for (int i = 0; i < 100 && !add.isFinishing(); i++) {
            StartSupport.awaitStarted(50);
        }
        assertTrue("not saved, toast: " + ShadowToast.getTextOfLatestToast(), add.isFinishing());
    }

    /** The details screen of the list's goods at this row. */
    Activity details(GoodsitemListActivity list, int position) throws Exception {
        // The row's customerstylellid area opens the details screen; the 200 ms pause lets it
        // load.
        row(list.findViewById(R.id.myrecylerview), position).findViewById(R.id.customerstylellid).performClick();
        Activity details = follow(list);
        StartSupport.awaitStarted(200);
        return details;
    }

    /** The category field opens the category list; with no sub-category there, its editor adds the template's first. */
    void pickCategory(Activity add, int row) throws Exception {
        add.findViewById(R.id.categoryidll).performClick();
        Activity select = follow(add);
        ListView kinds = select.findViewById(R.id.firstcategories);
        // Waits for the first-level list to get an adapter, since the second list's contents
        // decide whether the editor is needed.
        for (int i = 0; i < 100 && kinds.getAdapter() == null; i++) {
            StartSupport.awaitStarted(50);
        }
        ListView seconds = select.findViewById(R.id.secondcategories);
        // Worked numbers: for row 1 with one sub-category, the count 1 ≤ 1 sends the code through
        // the editor to add the template's second entry; with enough entries already there, the
        // editor is skipped.
        if (seconds.getAdapter() == null || seconds.getAdapter().getCount() <= row) {
            select.findViewById(R.id.edit_categories).performClick();
            Activity edit = follow(select);
            row(edit.findViewById(R.id.categories_list_first), 0).performClick();
            // Adds the template sub-category at this row under the first kind; the 500 ms pauses
            // let the request and the selector's reload finish.
            row(edit.findViewById(R.id.categories_list_second), row).findViewById(R.id.addcategory_or_cancel).performClick();
            StartSupport.awaitStarted(500);
            take(edit);
            edit.findViewById(R.id.btn_back).performClick();
            resume(select);
            StartSupport.awaitStarted(500);
        }
        take(select);
        // performItemClick with a freshly built row view fires the list's item listener as a tap
        // would; the selector then finishes with its result.
        seconds.performItemClick(seconds.getAdapter().getView(row, null, seconds), row, row);
        giveResult(select, add);
    }

    /** A red picture in a file of its own, as the album hands one on. */
    static File redPicture() throws Exception {
        // A temporary PNG file, removed when the JVM exits.
        File picture = File.createTempFile("picture", ".png");
        picture.deleteOnExit();
        // A 600 × 600 opaque red bitmap, saved losslessly as PNG.
        Bitmap red = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture;
    }

    /** Whether the image view shows the red picture, through JPEG. */
    static boolean showsRed(ImageView view) {
        int colour = centre(view);
        // The loose bounds absorb JPEG's drift on the red; a centre pixel of, say, 250, 3, 2 still
        // passes.
        return Color.red(colour) > 200 && Color.green(colour) < 40 && Color.blue(colour) < 40;
    }

    /** The colour at the middle of what the image view shows, drawn at 100 by 100; 0 for nothing. */
    static int centre(ImageView view) {
        Drawable shown = view.getDrawable();
        // Returns 0 for a view with no drawable, a value that neither showsRed nor the placeholder
        // check accepts.
        if (shown == null) {
            return 0;
        }
        Bitmap drawn = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // Drawing at fixed 100 × 100 bounds makes the sample independent of the view's size, with
        // (50, 50) as the centre; the drawable keeps these bounds afterwards.
        shown.setBounds(0, 0, 100, 100);
        shown.draw(new Canvas(drawn));
        return drawn.getPixel(50, 50);
    }

    // ---- helpers

    Activity follow(Activity from) throws Exception {
        // Passes shots, so each reached screen can be saved.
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
        // onResume is called directly through Instrumentation, so a screen whose child has
        // finished can refresh.
        new android.app.Instrumentation().callActivityOnResume(screen);
    }

    /** Hands the finished screen's result to the screen that started it for one. */
    static void giveResult(Activity child, Activity parent) {
        // Fails at once if the child has not finished; unlike CustomerTest.giveResult, it does not
        // idle the looper afterwards.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The item view at this position (waiting for it to load), after a layout pass. */
    static View row(RecyclerView list, int position) throws Exception {
        // Header and footer rows (negative view types) count too: wait for an item row there.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() <= position
                || list.getAdapter().getItemViewType(position) < 0); i++) {
            // Waits up to 100 × 50 ms for the adapter to hold an item row at this position.
            StartSupport.awaitStarted(50);
        }
        // Measuring and laying out at 480 × 4000 px makes the RecyclerView bind rows, so
        // findViewHolderForAdapterPosition can return one; a row that falls outside that height
        // has no holder, and itemView would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        TextView text = view.findViewById(id);
        // null when the row has no such view.
        return text == null ? null : text.getText().toString();
    }

    /** Waits until the list's first row shows this text. */
    static void awaitRow(GoodsitemListActivity list, int id, String expected) throws Exception {
        RecyclerView rows = list.findViewById(R.id.myrecylerview);
        // Waits up to 100 × 50 ms for row 0 to show the expected text, laying the list out again
        // on each check.
        for (int i = 0; i < 100 && !expected.equals(text(row(rows, 0), id)); i++) {
            StartSupport.awaitStarted(50);
        }
        assertEquals(expected, text(row(rows, 0), id));
    }

    static void await(Activity screen, int id, String expected) throws Exception {
        // Polls the screen's view the same way, up to 100 × 50 ms, then asserts.
        for (int i = 0; i < 100 && !expected.equals(text(screen, id)); i++) {
            StartSupport.awaitStarted(50);
        }
        assertEquals(expected, text(screen, id));
    }

    /** Taps the OK button of the common dialog the screen shows. */
    static void confirm(Activity screen) throws Exception {
        // A pause so the dialog fragment is committed; the OK button lives in getDialog()'s
        // window.
        StartSupport.awaitStarted(100);
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag(CommonDialog.TAG);
        dialog.getDialog().findViewById(R.id.common_dialog_ok).performClick();
    }
}

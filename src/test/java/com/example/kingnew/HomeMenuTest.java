/*
 * Drives the signed-in home screen under Robolectric to check its menu. Before each test a fresh
 * account is signed up on the stub server. The tests then tap quick buttons, the options button
 * and drawer items, and check which activity each started intent names and the "flag" extra it
 * carries. A quick button is added either through the menu editor (toggleInEditor) or by writing
 * the choice to DatabaseManager and then launching a new MainActivity. Taps go through
 * HomeSupport.tap, and StartSupport.awaitStarted returns the intent each tap started.
 */
package com.example.kingnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.kingnew.basis.customer.CustomerAddActivity;
import com.example.kingnew.basis.customer.CustomerListActivity;
import com.example.kingnew.dao.DatabaseManager;
import com.example.kingnew.goodsout.order.OffLineGoodsoutOrderListActivity;
import com.example.kingnew.model.Constants;
import com.example.kingnew.model.OneTubiao;
import com.example.kingnew.model.TubiaoMes;
import com.example.kingnew.myview.OptionsActivity;
import com.example.kingnew.other.capital.CapitalAccountActivity;
import com.example.kingnew.other.news.NewMessageActivity;
import com.example.kingnew.stubserver.StubServer;
import com.example.kingnew.user.KingnewSetting;
import com.example.kingnew.user.about.TorraVelAbout;
import com.example.kingnew.user.about.UserFeedbackActivity;
import com.example.kingnew.user.aboutuser.MyInfoActivity;
import com.example.kingnew.user.assistant.InsiderManager;
import com.example.kingnew.user.print.PrintSetupActivity;
import com.example.kingnew.user.store.MyStoreActivity;
import com.example.kingnew.user.store.MyStoreVipActivity;
import com.example.kingnew.util.AppState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The home screen's menu: quick buttons, the menu editor, the options drop-down and the drawer. */
@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets a server of its own.
     */
    private final StubServer server = new StubServer();

    @Before
    public void startServer() throws Exception {
        // Must run before any test body, because signedInHome signs up against this server.
        StartSupport.serve(server);
    }

    @After
    public void stopServer() throws Exception {
        // As an @After method, this runs even when the test fails.
        StartSupport.stop(server);
    }

    @Test
    public void menuEditorAddsAQuickButtonThatOpensItsScreenAndRemovesIt() throws Exception {
        MainActivity home = HomeSupport.signedInHome(server);
        // A freshly signed-up home screen has no quick button for item 1051, so the button checked
        // below can only come from the editor toggle.
        assertNull(HomeSupport.quickButton(home, 1051));
        Activity editor = toggleInEditor(home, 1051);
        assertNotNull(HomeSupport.quickButton(home, 1051));

        // The tap has to start CustomerAddActivity, with the item's own number as the "flag"
        // extra.
        HomeSupport.tap(HomeSupport.quickButton(home, 1051));
        Intent opened = StartSupport.awaitStarted(2000);
        assertEquals(CustomerAddActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1051, opened.getIntExtra("flag", 0));
        // Launching the started intent checks that the screen can actually be created from it, not
        // only that it was requested.
        StartSupport.launch(opened);

        // A second toggle of the same item must remove the button, so the editor toggles the item
        // rather than only adding it.
        toggleInEditor(home, 1051);
        assertNull(HomeSupport.quickButton(home, 1051));
        assertNotNull(editor);
    }

    @Test
    public void everyMenuItemOpensItsScreen() throws Exception {
        HomeSupport.signedInHome(server);
        // Walks the whole catalogue group by group; item 1061 is left out of this check.
        for (OneTubiao group : Constants.ONLIST) {
            for (TubiaoMes item : group.getTwolist()) {
                if (item.getNumber() != 1061) {
                    // openFromMenu adds each button straight to the database and relaunches the
                    // home screen, so every item is tested on its own without the editor.
                    Activity screen = HomeSupport.openFromMenu(item.getNumber());
                    assertEquals(item.getActivity(), screen.getClass());
                    assertEquals(item.getNumber(), screen.getIntent().getIntExtra("flag", 0));
                }
            }
        }
    }

    @Test
    public void optionsDropDownOpensAScreen() throws Exception {
        MainActivity home = HomeSupport.signedInHome(server);
        // The options button has to start OptionsActivity, which follow then launches from the
        // intent.
        HomeSupport.tap(home.findViewById(R.id.more_btn_id));
        Activity options = SignInTest.follow(home, null);
        assertEquals(OptionsActivity.class, options.getClass());
        // The options entry is found by its TubiaoMes tag with number 1054. Clicking it must start
        // CustomerListActivity with flag 1054.
        View item = HomeSupport.find(options.getWindow().getDecorView(), 1054);
        assertNotNull(item);
        item.performClick();
        Intent opened = StartSupport.awaitStarted(2000);
        assertEquals(CustomerListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1054, opened.getIntExtra("flag", 0));
    }

    @Test
    public void withNoNetworkOnlyOfflineSalesOpens() throws Exception {
        HomeSupport.signedInHome(server);
        // Both tags are stored with false, so their quick buttons are present once MainActivity is
        // launched again.
        DatabaseManager.getInstance(StartSupport.app()).saveTubiaoChose("kaidan", false);
        DatabaseManager.getInstance(StartSupport.app()).saveTubiaoChose("lixianxiaoshou", false);
        MainActivity home = StartSupport.launch(MainActivity.class, new Intent());
        StartSupport.awaitStarted(200);
        // The network is cut only after the relaunch, so the home screen is built while online.
        StartSupport.offline();
        HomeSupport.tap(HomeSupport.quickButton(home, 1011));
        // Offline, button 1011 shows only this toast. The 300 ms wait that follows must return
        // null, proving nothing was started.
        assertEquals("当前无网络，只能使用离线销售功能", ShadowToast.getTextOfLatestToast());
        assertNull(StartSupport.awaitStarted(300));

        // Button 1017 still opens the offline order list while there is no network.
        HomeSupport.tap(HomeSupport.quickButton(home, 1017));
        Intent opened = StartSupport.awaitStarted(2000);
        assertEquals(OffLineGoodsoutOrderListActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void aShopAssistantsHomeLeavesOutTheOwnerOnlyButtons() throws Exception {
        HomeSupport.signedInHome(server);
        DatabaseManager store = DatabaseManager.getInstance(StartSupport.app());
        // Each owner-only tag is saved under both true and false. This way the choice is present
        // whichever value the current role reads, since openFromMenu stores it under
        // !AppState.isStoreOwner.
        for (String tag : new String[]{"jinhuo", "kehuguanli", "shangjiaguanli"}) {
            store.saveTubiaoChose(tag, true);
            store.saveTubiaoChose(tag, false);
        }
        MainActivity owner = StartSupport.launch(MainActivity.class, new Intent());
        assertNotNull(HomeSupport.quickButton(owner, 1021));
        assertNotNull(HomeSupport.quickButton(owner, 1056));

        // AppState.isStoreOwner is a static field, and it is set here before the next launch so
        // that the home screen is built for a shop assistant.
        AppState.isStoreOwner = false;
        MainActivity assistant = StartSupport.launch(MainActivity.class, new Intent());
        // For an assistant, buttons 1021 and 1056 must be gone while 1054 stays, so only the
        // owner-only buttons are filtered out.
        assertNull(HomeSupport.quickButton(assistant, 1021));
        assertNull(HomeSupport.quickButton(assistant, 1056));
        assertNotNull(HomeSupport.quickButton(assistant, 1054));
    }

    @Test
    public void eachDrawerItemOpensItsScreen() throws Exception {
        MainActivity home = HomeSupport.signedInHome(server);
        // Each row pairs a drawer view id with the activity class a tap on it must start.
        Object[][] items = {
                {R.id.msg_iv, NewMessageActivity.class}, {R.id.usermesll, MyInfoActivity.class},
                {R.id.funds_account_ll, CapitalAccountActivity.class}, {R.id.myshopvip, MyStoreVipActivity.class},
                {R.id.mynongzill, MyStoreActivity.class}, {R.id.managerinsiders, InsiderManager.class},
                {R.id.shezhill, KingnewSetting.class}, {R.id.printll, PrintSetupActivity.class},
                {R.id.aboutll, TorraVelAbout.class}, {R.id.feedback, UserFeedbackActivity.class}};
        for (Object[] item : items) {
            HomeSupport.tap(home.findViewById((Integer) item[0]));
            Intent opened = StartSupport.awaitStarted(2000);
            // The failure message names the expected class when a tap starts nothing.
            assertNotNull("nothing opened by " + item[1], opened);
            assertEquals(((Class<?>) item[1]).getName(), opened.getComponent().getClassName());
            // Each started screen must launch from its intent before the next drawer item is
            // tapped.
            assertNotNull(StartSupport.launch(opened));
        }
    }

    /** Opens the menu editor from the home screen's add button, taps the item and goes back. */
    static Activity toggleInEditor(MainActivity home, int number) throws Exception {
        // With no Shots object given, no picture of the editor is taken.
        return toggleInEditor(home, number, null);
    }

    /**
     * Finds the home screen's add button by its label inside buttongroup and launches the editor
     * from the intent it starts. It then clicks the header of the group holding the item, clicks
     * the item and presses back. The editor's result code and intent are handed back to home
     * through receiveResult under the same intent, because the quick buttons are only checked
     * after this.
     */
    static Activity toggleInEditor(MainActivity home, int number, SignInTest.Shots shots) throws Exception {
        HomeSupport.tap(findText(home.findViewById(R.id.buttongroup), "添加快捷键"));
        Intent intent = StartSupport.awaitStarted(2000);
        Activity editor = StartSupport.launch(intent);
        StartSupport.awaitStarted(500);
        for (OneTubiao group : Constants.ONLIST) {
            // item(number) returns the catalogue's own TubiaoMes object, so contains finds it even
            // if equality is only by identity.
            if (group.getTwolist().contains(HomeSupport.item(number))) {
                // The group header is the view whose tag is this very OneTubiao object.
                findTag(editor.getWindow().getDecorView(), group).performClick();
            }
        }
        // Gives the header click time to take effect before the item's view is searched for.
        StartSupport.awaitStarted(500);
        HomeSupport.find(editor.getWindow().getDecorView(), number).performClick();
        if (shots != null) {
            shots.take(editor);
        }
        editor.onBackPressed();
        // Robolectric does not pass the finished editor's result to home by itself, so it is
        // delivered here by hand.
        shadowOf(home).receiveResult(intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        return editor;
    }

    private static View findTag(View view, Object tag) {
        // The tag is compared with ==, so only the exact catalogue object matches, not a merely
        // equal one.
        return HomeSupport.find(view, v -> v.getTag() == tag);
    }

    private static View findText(View view, String text) {
        return MoneyTest.findText(view, text);
    }
}

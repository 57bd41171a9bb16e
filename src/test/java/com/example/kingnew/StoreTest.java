/*
 * Drives the store settings, VIP, multi-store and staff flows through the app's real activities
 * under Robolectric, with a StubServer answering the network calls. Each test gets a fresh server
 * between startServer and stopServer, and ownerHome signs an account in by password to reach
 * MainActivity. From there, drawer opens screens and SignInTest.follow launches whatever a screen
 * started. Waits poll in loops capped at 100 rounds, using StartSupport.awaitStarted as the delay.
 * awaitRow forces a RecyclerView layout so rows exist without a real window. AppState is read
 * directly to check what the app stored after each step.
 */
package com.example.kingnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.kingnew.enums.VipHelper;
import com.example.kingnew.stubserver.StubServer;
import com.example.kingnew.user.aboutuser.UserLoginActivity;
import com.example.kingnew.user.store.MyStoreActivity;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ChineseTextUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The store and staff jobs through the app's screens against the server stand-in; saves store-N-Screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreTest {

    /**
     * Numbers the PNGs it saves with the "store-" prefix in one sequence across all tests of the
     * class.
     */
    static final SignInTest.Shots SHOTS = new SignInTest.Shots("store-");
    /** Where drawer() saves the screens it opens (UserTest sets its own). */
    static SignInTest.Shots drawerShots = SHOTS;
    /**
     * JUnit builds a new instance for each test method, so every test starts with its own empty
     * server.
     */
    private final StubServer server = new StubServer();

    @Before
    public void startServer() throws Exception {
        // drawerShots is static and another class may replace it, so it is reset before every
        // test; otherwise drawer would save into that class's sequence.
        drawerShots = SHOTS;
        // The server must be serving before any screen is launched, since ownerHome and every
        // screen load from it.
        StartSupport.serve(server);
    }

    @After
    public void stopServer() throws Exception {
        StartSupport.stop(server);
    }

    @Test
    public void storeNameContactAndAddressShowOnMyStoreAndHome() throws Exception {
        MainActivity home = ownerHome(server);
        Activity info = drawer(home, R.id.usermesll);

        // The store name is first saved empty to check that validation shows a toast and keeps the
        // screen open before anything is sent.
        info.findViewById(R.id.dianpunamell).performClick();
        Activity name = SignInTest.follow(info, SHOTS);
        ((EditText) name.findViewById(R.id.dianpuname)).setText("");
        name.findViewById(R.id.savenongziname).performClick();
        // Read at once, without waiting, because this check runs before any server call.
        assertEquals("店铺名不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(name.isFinishing());
        ((EditText) name.findViewById(R.id.dianpuname)).setText("丰收农资");
        name.findViewById(R.id.savenongziname).performClick();
        // awaitToast waits for the server's reply; only after it does the name screen finish.
        SignInTest.awaitToast("更新成功");
        assertTrue(name.isFinishing());

        info.findViewById(R.id.dianpuplacell).performClick();
        Activity place = SignInTest.follow(info, SHOTS);
        // The city picker is confirmed with whatever it selects by default.
        place.findViewById(R.id.city_name_tv).performClick();
        Activity city = SignInTest.follow(place, SHOTS);
        city.findViewById(R.id.btn_confirm).performClick();
        // Robolectric does not hand a finished screen's result to its caller, so the picker's
        // result intent is delivered to the address screen by hand.
        shadowOf(place).receiveResult(new Intent(place, city.getClass()), Activity.RESULT_OK,
                shadowOf(city).getResultIntent());
        ((EditText) place.findViewById(R.id.street1_name_tv)).setText("解放路8号");
        place.findViewById(R.id.confirm_btn).performClick();
        SignInTest.awaitToast("保存成功");
        // Only the suffix is checked, because the city part comes from the picker's default
        // choice.
        assertTrue(AppState.storeAddress.endsWith("解放路8号"));

        info.findViewById(R.id.conactinfo_ll).performClick();
        Activity contact = SignInTest.follow(info, SHOTS);
        ((EditText) contact.findViewById(R.id.dianpuname)).setText("0571-88886666");
        contact.findViewById(R.id.savenongziname).performClick();
        SignInTest.awaitToast("修改成功");

        // A new MainActivity is launched so the drawer works on a home screen that has reloaded
        // the edited store.
        Activity stores = drawer(StartSupport.launch(MainActivity.class, new Intent()), R.id.mynongzill);
        // Row 0 is the only store this account has at this point.
        View row = awaitRow(stores.findViewById(R.id.recycler_my_shop), 0);
        assertEquals("丰收农资(店主)", text(row, R.id.item_title));
        assertEquals("联系方式: 0571-88886666", text(row, R.id.item_subsubtitle));
        assertTrue(text(row, R.id.item_subtitle).contains("解放路8号"));
        // Another fresh home screen checks that its title bar shows the stored name.
        MainActivity again = StartSupport.launch(MainActivity.class, new Intent());
        assertEquals("丰收农资", ((TextView) again.findViewById(R.id.actionbar_title)).getText().toString());
    }

    @Test
    public void aNotVipStoreKeepsItsLimitsUntilATestSetsVipThenASecondStoreIsAddedAndSwitchedTo() throws Exception {
        MainActivity home = ownerHome(server);
        // Kept to flip this store's VIP status on the server and to switch back to it at the end.
        String firstStore = AppState.storeId;
        Activity vip = drawer(home, R.id.myshopvip);
        assertEquals("当前未开通", ((TextView) vip.findViewById(R.id.vip_state_tv)).getText().toString());
        vip.findViewById(R.id.gonewvipbtn).performClick();
        Activity apply = SignInTest.follow(vip, SHOTS);
        apply.findViewById(R.id.newvipbtn).performClick();
        // Applying without a licence stops at this toast on the client.
        assertEquals("请先上传营业执照", ShadowToast.getTextOfLatestToast());

        Activity stores = drawer(StartSupport.launch(MainActivity.class, new Intent()), R.id.mynongzill);
        stores.findViewById(R.id.add_btn).performClick();
        // Idling the main looper lets the tap's work run; a null from awaitStarted(300) then shows
        // that no screen was started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(StartSupport.awaitStarted(300));  // the "VIP only" dialog instead of the new-store screen
        assertEquals(VipHelper.NOTVIP, AppState.vipLevel);

        // Only the server changes here; the app sees it after a new home screen reloads the VIP
        // level.
        server.setVipAuditStatus(firstStore, VipHelper.OPEN);
        home = StartSupport.launch(MainActivity.class, new Intent());
        // Polls up to 100 × 50 ms for AppState.vipLevel to become OPEN.
        for (int i = 0; i < 100 && AppState.vipLevel != VipHelper.OPEN; i++) {
            StartSupport.awaitStarted(50);
        }
        vip = drawer(home, R.id.myshopvip);
        assertEquals("已开通", ((TextView) vip.findViewById(R.id.vip_state_tv)).getText().toString());
        vip.findViewById(R.id.renewal_oneyear_btn).performClick();
        // The renewal stops at this toast, so no purchase is made.
        assertEquals("微信未安装", ShadowToast.getTextOfLatestToast());  // WeChat pay can't be had: nothing is bought

        stores = drawer(StartSupport.launch(MainActivity.class, new Intent()), R.id.mynongzill);
        stores.findViewById(R.id.add_btn).performClick();
        Activity add = SignInTest.follow(stores, SHOTS);
        ((EditText) add.findViewById(R.id.store_name_tv)).setText("二号店");
        add.findViewById(R.id.confirm_btn).performClick();
        SignInTest.awaitToast("创建成功");

        // Launched directly so the list is loaded fresh, with both stores.
        stores = StartSupport.launch(MyStoreActivity.class, new Intent());
        RecyclerView list = stores.findViewById(R.id.recycler_my_shop);
        // Row 1 is expected to be the new store and row 0 the first one; selecting a row switches
        // AppState at once.
        awaitRow(list, 1).findViewById(R.id.select_store_ll).performClick();
        assertEquals("二号店", AppState.storeName);
        // A new home screen picks up the switched store for its title.
        assertEquals("二号店", ((TextView) StartSupport.launch(MainActivity.class, new Intent())
                .findViewById(R.id.actionbar_title)).getText().toString());
        SHOTS.take(stores);
        awaitRow(list, 0).findViewById(R.id.select_store_ll).performClick();
        assertEquals(firstStore, AppState.storeId);
        // After switching back, AppState holds the first store's id and the name the server gave
        // it.
        assertEquals("5678店", AppState.storeName);
    }

    @Test
    public void aMemberIsInvitedEditedSignsInWithoutOwnerItemsAndIsRemoved() throws Exception {
        MainActivity home = ownerHome(server);
        String member = "13900000001";
        Activity staff = drawer(home, R.id.managerinsiders);
        ((EditText) staff.findViewById(R.id.invite_phone_et)).setText(member);
        // Asks the server to send an invite code, which the StubServer records by phone.
        staff.findViewById(R.id.invite_code_btn).performClick();
        // Polls up to 100 × 50 ms until the server has logged a code for this phone.
        for (int i = 0; i < 100 && server.lastCode(member) == null; i++) {
            StartSupport.awaitStarted(50);
        }
        ((EditText) staff.findViewById(R.id.invite_code_et)).setText(server.lastCode(member));
        staff.findViewById(R.id.invite_btn).performClick();
        RecyclerView list = staff.findViewById(R.id.insider_rv);
        // The member is expected at index 1, after the row already at 0.
        View row = awaitRow(list, 1);
        assertEquals("店员", text(row, R.id.insider_flag));
        SHOTS.take(staff);

        row.performClick();
        Activity info = SignInTest.follow(staff, SHOTS);
        assertEquals(member, text(info.getWindow().getDecorView(), R.id.phone_tv));
        // The permission detail screen is only opened and shot; nothing on it is checked.
        info.findViewById(R.id.btn_permission_detail).performClick();
        SignInTest.follow(info, SHOTS);
        info.findViewById(R.id.btn_edit).performClick();
        Activity edit = SignInTest.follow(info, SHOTS);
        ((EditText) edit.findViewById(R.id.name_et)).setText("小王");
        ((CheckBox) edit.findViewById(R.id.checkbox_permission)).setChecked(true);
        edit.findViewById(R.id.btn_save).performClick();
        // Waits for the edit screen to finish, so its result intent is set before it is handed
        // back.
        for (int i = 0; i < 100 && !edit.isFinishing(); i++) {
            StartSupport.awaitStarted(50);
        }
        // Delivered by hand, because Robolectric does not pass the result on to the info screen.
        shadowOf(info).receiveResult(new Intent(info, edit.getClass()), Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("只可查看本人开的单据", text(info.getWindow().getDecorView(), R.id.other_tv));
        assertEquals("小王", text(info.getWindow().getDecorView(), R.id.name_tv));

        String owner = AppState.userId;
        String ownersStore = AppState.storeId;
        // Clears the owner's session so the next sign-in starts from nothing.
        ChineseTextUtil.clearUserSession();
        MainActivity memberHome = smsSignIn(server, member);
        // The member lands on the owner's store but not as its owner, with viewOwn 0 and the staff
        // item hidden from the drawer.
        assertEquals(ownersStore, AppState.storeId);
        assertFalse(AppState.isStoreOwner);
        assertEquals(0, AppState.viewOwn);
        assertEquals(View.GONE, memberHome.findViewById(R.id.managerinsiders).getVisibility());
        SHOTS.take(memberHome);

        // signIn always uses SignInTest.PHONE, which is the owner account that ownerHome set up.
        signIn();
        assertEquals(owner, AppState.userId);
        Activity staffAgain = drawer(StartSupport.launch(MainActivity.class, new Intent()), R.id.managerinsiders);
        // The member is again expected at row 1 of the staff list.
        awaitRow(staffAgain.findViewById(R.id.insider_rv), 1).performClick();
        Activity infoAgain = SignInTest.follow(staffAgain, null);
        infoAgain.findViewById(R.id.btn_delete).performClick();
        // Idling lets the dialog fragment's transaction commit, so the lookup by CommonDialog.TAG
        // finds it.
        shadowOf(Looper.getMainLooper()).idle();
        ((CommonDialog) ((FragmentActivity) infoAgain).getSupportFragmentManager().findFragmentByTag(CommonDialog.TAG))
                .getView().findViewById(R.id.common_dialog_ok).performClick();
        SignInTest.awaitToast("删除成功");
        // The info screen closes once the deletion succeeds.
        assertTrue(infoAgain.isFinishing());
    }

    /** A new account's home screen, after signing in with its password (which loads its stores). */
    static MainActivity ownerHome(StubServer server) throws Exception {
        // HomeSupport.signedInHome prepares the account on the server first; the password login
        // that follows then loads its stores.
        HomeSupport.signedInHome(server);
        return signIn();
    }

    static MainActivity signIn() throws Exception {
        // Always the same phone and password, so this returns the owner's home screen whenever
        // that account exists on the server.
        UserLoginActivity login = StartSupport.launch(UserLoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.user_name_et)).setText(SignInTest.PHONE);
        ((EditText) login.findViewById(R.id.password_et)).setText("secret1");
        login.findViewById(R.id.login_btn).performClick();
        // Passing null to follow saves no screenshot for this step.
        return (MainActivity) SignInTest.follow(login, null);
    }

    /** Signs in by the SMS code the stand-in logged (the sign-in screen's code tab); returns the home screen. */
    static MainActivity smsSignIn(StubServer server, String phone) throws Exception {
        // The code tab uses its own phone and code fields, not those of the password tab.
        UserLoginActivity login = StartSupport.launch(UserLoginActivity.class, new Intent());
        ((RadioButton) login.findViewById(R.id.title_right_radio)).setChecked(true);
        ((EditText) login.findViewById(R.id.user_name_right_et)).setText(phone);
        login.findViewById(R.id.get_verify_tv).performClick();
        // Polls up to 100 × 50 ms for the code the server logged for this phone; a null code would
        // be typed as nothing.
        for (int i = 0; i < 100 && server.lastCode(phone) == null; i++) {
            StartSupport.awaitStarted(50);
        }
        ((EditText) login.findViewById(R.id.verify_code_et)).setText(server.lastCode(phone));
        login.findViewById(R.id.login_btn).performClick();
        // Unlike signIn, this saves the home screen to SHOTS.
        return (MainActivity) SignInTest.follow(login, SHOTS);
    }

    /** Opens a drawer item of the home screen and returns the screen it starts. */
    static Activity drawer(MainActivity home, int id) throws Exception {
        home.findViewById(id).performClick();
        // Waits up to 1.5 s for the tap to start a screen.
        Intent next = StartSupport.awaitStarted(1500);
        if (next == null) {  // a tap within a second of the last one is dropped (RepeatCallGuard)
            home.findViewById(id).performClick();
            // follow launches the screen from the second tap and saves it to drawerShots itself.
            return SignInTest.follow(home, drawerShots);
        }
        // Launched from the captured intent and shot here, because follow is not used on this
        // path.
        Activity screen = StartSupport.launch(next);
        drawerShots.take(screen);
        return screen;
    }

    /** Waits for the list to show a row at this position and returns it. */
    static View awaitRow(View list, int position) throws Exception {
        // Throws ClassCastException if the view is not a RecyclerView.
        RecyclerView rv = (RecyclerView) list;
        // Up to 100 rounds, each waiting 50 ms and then measuring and laying the list out at
        // 480×800 px. Robolectric attaches no rows until a layout pass runs, and only rows that
        // fit in 800 px ever appear.
        for (int i = 0; i < 100 && rv.getChildCount() <= position; i++) {
            StartSupport.awaitStarted(50);
            rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 480, 800);
        }
        // Fails with the position when the row never appears, instead of returning null.
        assertTrue("no row " + position, rv.getChildCount() > position);
        return rv.getChildAt(position);
    }

    /**
     * Throws if the id is not in the parent or is not a TextView.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}

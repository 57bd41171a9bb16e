/*
 * Walks the app from sign-up through the home screen, its drawer, the options, the menu editor and
 * every menu screen. Layout faults are collected instead of failing at the first one. check
 * recurses over a view tree and records controls that have no size, lie outside the window with no
 * scrolling parent, or are not what touched finds at their centre. touch runs the same hit test,
 * sends a real down/up pair, and advances the looper while drawing frames. The single test asserts
 * the fault list empty at the end, so one run reports every fault.
 */
package com.example.kingnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.example.kingnew.dao.DatabaseManager;
import com.example.kingnew.model.Constants;
import com.example.kingnew.model.OneTubiao;
import com.example.kingnew.model.TubiaoMes;
import com.example.kingnew.stubserver.StubServer;
import com.example.kingnew.util.AppState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The ways in from the start on a phone of 360 x 740 dp, drawn with native graphics: the sign-in and
 * sign-up screens, the home screen, its drawer and the screens of its drawer and menu, each menu and
 * drawer screen entered by a touch. On every screen reached, each control (a view with a click
 * listener, an entry field or a check box) has a size, lies on the screen or in a scrolling parent,
 * and is what a touch at its middle reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class LayoutWalkTest {

    private final StubServer server = new StubServer();
    /**
     * Each entry is one line naming the screen, the control, its bounds and the fault; the final
     * assertion reports them all together.
     */
    private final List<String> faults = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        StartSupport.serve(server);
    }

    @After
    public void stopServer() throws Exception {
        StartSupport.stop(server);
    }

    @Test
    public void everyControlFromTheStartHasASizeLiesOnTheScreenAndTakesATouch() throws Exception {
        MainActivity home = (MainActivity) SignInTest.signUp(server, SignInTest.PHONE, "secret1",
                new SignInTest.Shots("walk-") {
                    @Override
                    void take(Activity screen) throws Exception {
                        // Every sign-in and sign-up screen is checked as it is photographed, so
                        // those screens get the same walk.
                        super.take(screen);
                        check(screen, screen.getWindow().getDecorView());
                    }
                });
        StartSupport.awaitStarted(500);
        check(home, home.getWindow().getDecorView());

        DrawerLayout drawerLayout = home.findViewById(R.id.id_drawerlayout);
        for (int item : new int[]{R.id.usermesll, R.id.funds_account_ll, R.id.myshopvip, R.id.mynongzill,
                R.id.managerinsiders, R.id.shezhill, R.id.printll, R.id.aboutll, R.id.feedback}) {
            // Drawer items hidden for this account are skipped, since the hit test would fail on
            // them.
            if (home.findViewById(item).getVisibility() != View.VISIBLE) {
                continue;
            }
            // The drawer's state is checked before each item, so it is opened again whenever a
            // visit left it closed; its panel is checked each time it opens.
            if (!drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                touch(home, home.findViewById(R.id.user_portrait_iv));
                StartSupport.screenshot(home, "walk-drawer");
                check(home, drawerOf(drawerLayout));
            }
            // When no touch reaches the control, the fault is already noted and no screen was
            // started, so checkNext is skipped.
            if (touch(home, home.findViewById(item))) {
                checkNext(home);
            }
        }

        touch(home, home.findViewById(R.id.more_btn_id));
        checkNext(home);
        touch(home, MoneyTest.findText(home.findViewById(R.id.buttongroup), "添加快捷键"));
        checkNext(home);

        // Every catalogue item except 1061 is chosen at once, so the relaunched home screen shows
        // all their quick buttons together.
        List<TubiaoMes> items = new ArrayList<>();
        for (OneTubiao group : Constants.ONLIST) {
            for (TubiaoMes item : group.getTwolist()) {
                if (item.getNumber() != 1061) {
                    DatabaseManager.getInstance(StartSupport.app()).saveTubiaoChose(item.getTubiaotag(), !AppState.isStoreOwner);
                    items.add(item);
                }
            }
        }
        MainActivity menu = StartSupport.launch(MainActivity.class, new Intent());
        StartSupport.awaitStarted(200);
        StartSupport.screenshot(menu, "walk-menu");
        check(menu, menu.getWindow().getDecorView());
        for (TubiaoMes item : items) {
            if (touch(menu, HomeSupport.quickButton(menu, item.getNumber()))) {
                // A wrong screen fails the test at once, unlike a layout fault, which is only
                // recorded.
                assertEquals(item.getActivity(), checkNext(menu).getClass());
            }
        }
        // The failure message lists every fault, one per line.
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /** Opens the screen that {@code from} starts, lets its first loads answer, saves its picture and checks it. */
    private Activity checkNext(Activity from) throws Exception {
        Activity screen = SignInTest.follow(from, null);
        // About half a second, split into five waits of 100 ms, before the screen is judged.
        for (int i = 0; i < 5; i++) {
            StartSupport.awaitStarted(100);
        }
        StartSupport.screenshot(screen, "walk-" + screen.getClass().getSimpleName());
        check(screen, screen.getWindow().getDecorView());
        return screen;
    }

    /** Notes each control under {@code view} that has no size, lies off the screen or is covered. */
    private void check(Activity screen, View view) {
        // Returning here also skips every child, so a hidden subtree is never checked.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A control is an enabled view that is clickable and has a listener, or any enabled entry
        // field or check box. Disabled views are not judged, but their children still are.
        if (view.isEnabled() && (view.hasOnClickListeners() && view.isClickable() || view instanceof EditText
                || view instanceof CompoundButton)) {
            View root = view.getRootView();
            int[] at = new int[2];
            view.getLocationInWindow(at);
            // Bounds are in window coordinates; for example, a 100 x 40 view at (20, 300) gives
            // Rect(20, 300, 120, 340).
            Rect bounds = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
            boolean scrolled = inScroller(view);
            String where = screen.getClass().getSimpleName() + " " + name(view) + " " + bounds.toShortString();
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(where + ": no size");
            } else if (!new Rect(-2, -2, root.getWidth() + 2, root.getHeight() + 2).contains(bounds)) {
                // An off-screen control inside a scrolling parent is allowed, since it can be
                // scrolled into view.
                if (!scrolled) {
                    faults.add(where + ": off the screen");
                }
            } else {
                // The hit test aims at the centre, which is (70, 320) for the rect in the example
                // above.
                View hit = touched(root, bounds.centerX(), bounds.centerY());
                // A hit on any descendant of the control counts as reaching it.
                if (!within(view, hit)) {
                    faults.add(where + ": a touch at its middle reaches " + name(hit));
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                check(screen, ((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Touches the middle of a control, as a finger would, after bringing it onto the screen. */
    private boolean touch(Activity screen, View control) throws Exception {
        // A missing control fails the test at once.
        assertNotNull(control);
        Thread.sleep(1100);  // RepeatCallGuard drops a tap within a second of the last
        // Asks the parents to bring the whole control into view at once, without animation, and
        // then idles the looper so that scrolling and layout finish before the position is read.
        control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        control.getLocationInWindow(at);
        int x = at[0] + control.getWidth() / 2;
        int y = at[1] + control.getHeight() / 2;
        // Uses the same hit test as check. If another view would take the touch, nothing is sent
        // and false tells the caller not to expect a new screen.
        if (!within(control, touched(control.getRootView(), x, y))) {
            faults.add(screen.getClass().getSimpleName() + " " + name(control) + " at " + x + "," + y
                    + ": not reached by a touch");
            return false;
        }
        long now = SystemClock.uptimeMillis();
        // Dispatched through the activity so the whole view tree decides who takes it. The up
        // event comes 50 ms after the down at the same point, which makes it a tap.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A 1 x 1 canvas, because only the act of drawing matters, not the picture.
        Canvas frames = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // 40 steps of 20 ms advance the clock by 800 ms, drawing the window after each step.
        for (int frame = 0; frame < 40; frame++) {  // a drawer slides as frames are drawn
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            screen.getWindow().getDecorView().draw(frames);
        }
        return true;
    }

    /** The view that takes a touch at (x, y) of the window, as ViewGroup hands it on: the last child drawn first. */
    private static View touched(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Right and bottom edges are excluded: for a view at x 0 with width 100, x = 99 is inside
        // and x = 100 misses.
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1]
                || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            // Children are tried from last to first, because later children are drawn on top; the
            // first one to return a view wins.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View hit = touched(((ViewGroup) view).getChildAt(i), x, y);
                if (hit != null) {
                    return hit;
                }
            }
        }
        // A view that is neither clickable nor long-clickable returns null, so the touch falls to
        // an earlier sibling or to a parent.
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    private static boolean within(View control, View hit) {
        // Climbs from the hit view through its parents until the parent is no longer a View; a
        // null hit is never within the control.
        for (View v = hit; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == control) {
                return true;
            }
        }
        return false;
    }

    private static boolean inScroller(View view) {
        // Any scrolling ancestor counts, not only the nearest. NestedScrollView is matched by
        // class name, so a class of that name from any package qualifies.
        for (ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof ScrollView || p instanceof HorizontalScrollView || p instanceof AbsListView
                    || p instanceof RecyclerView || p instanceof ViewPager
                    || p.getClass().getSimpleName().contains("NestedScrollView")) {
                return true;
            }
        }
        return false;
    }

    private static View drawerOf(DrawerLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Content children of a DrawerLayout have NO_GRAVITY, so the first child with a
            // gravity is the drawer panel.
            if (((DrawerLayout.LayoutParams) layout.getChildAt(i).getLayoutParams()).gravity != Gravity.NO_GRAVITY) {
                return layout.getChildAt(i);
            }
        }
        throw new AssertionError("no drawer");
    }

    private static String name(View view) {
        if (view == null) {
            return "nothing";
        }
        // Only ids with top byte 0x7f, the app's own resource package, are named by resource
        // entry. An unset id or a framework id shows the class name instead.
        return view.getId() == View.NO_ID || (view.getId() >>> 24) != 0x7f
                ? view.getClass().getSimpleName() : view.getResources().getResourceEntryName(view.getId());
    }
}

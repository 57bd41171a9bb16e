/*
 * Helpers the area tests share to reach a signed-in home screen and work its quick buttons.
 * signedInHome signs up through SignInTest, and item looks up a catalogue entry by number.
 * openFromMenu writes a choice to DatabaseManager and relaunches MainActivity. find walks a view
 * tree depth-first, and the quick button, editor and options views are matched through their
 * TubiaoMes tag. tap waits before each click so that consecutive taps are not dropped.
 */
package com.example.kingnew;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.example.kingnew.dao.DatabaseManager;
import com.example.kingnew.model.Constants;
import com.example.kingnew.model.OneTubiao;
import com.example.kingnew.model.TubiaoMes;
import com.example.kingnew.stubserver.StubServer;
import com.example.kingnew.util.AppState;

import java.util.function.Predicate;

/** The signed-in home screen and its quick buttons, from which the area tests start. */
final class HomeSupport {
    /**
     * Has no instances; the class holds only static helpers.
     */
    private HomeSupport() {
    }

    /** Signs up a new account on the running stand-in (as SignInTest does) and returns the home screen. */
    static MainActivity signedInHome(StubServer server) throws Exception {
        return (MainActivity) SignInTest.signUp(server, SignInTest.PHONE, "secret1", null);
    }

    /** The menu catalogue's item of this number. */
    static TubiaoMes item(int number) {
        // Searches linearly in catalogue order; if a number appeared twice, the first entry would
        // win.
        for (OneTubiao group : Constants.ONLIST) {
            for (TubiaoMes item : group.getTwolist()) {
                if (item.getNumber() == number) {
                    return item;
                }
            }
        }
        // An unknown number fails the calling test at once instead of handing back null.
        throw new AssertionError("no menu item " + number);
    }

    /**
     * Adds the item's quick button as the menu editor does, opens the home screen anew, taps the
     * button and returns the screen it opens (launched with the intent the home screen started).
     */
    static Activity openFromMenu(int number) throws Exception {
        // The choice is stored under !AppState.isStoreOwner, the same value LayoutWalkTest uses,
        // so it takes effect for the role that is current.
        DatabaseManager.getInstance(StartSupport.app()).saveTubiaoChose(item(number).getTubiaotag(), !AppState.isStoreOwner);
        MainActivity home = StartSupport.launch(MainActivity.class, new Intent());
        // A short wait for the relaunched screen to start before its buttons are searched.
        StartSupport.awaitStarted(200);
        View button = quickButton(home, number);
        assertNotNull("no quick button " + number, button);
        tap(button);
        // follow launches the activity that the tap started and returns it.
        return SignInTest.follow(home, null);
    }

    /** Taps a view that RepeatCallGuard guards, after its second: it drops a tap within a second of the last (this test's or the one before). */
    static void tap(View view) throws InterruptedException {
        // 1100 ms stays 100 ms clear of the one-second window, so back-to-back taps all land, at a
        // cost of about a second per tap.
        Thread.sleep(1100);
        view.performClick();
    }

    /** The home screen's quick button of this number, or null. */
    static View quickButton(MainActivity home, int number) {
        // Only buttongroup is searched, so tagged views elsewhere on the home screen never count
        // as quick buttons.
        return find(home.findViewById(R.id.buttongroup), number);
    }

    /** The view under this one whose tag is the catalogue item of this number, or null. */
    static View find(View view, int number) {
        // Views whose tag is not a TubiaoMes never match.
        return find(view, v -> v.getTag() instanceof TubiaoMes && ((TubiaoMes) v.getTag()).getNumber() == number);
    }

    /** The first view under this one (itself included) that matches, or null. */
    static View find(View view, Predicate<View> match) {
        // Pre-order search: a view is tested before its children, and the children in index order.
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        // Reached when nothing in this subtree matches.
        return null;
    }
}

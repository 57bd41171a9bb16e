/*
 * Checks, under Robolectric, how a screen built on BaseActivity gets its objects from the
 * application's Dagger graph. Two LoginScreen activities are built, and each one takes a presenter
 * from PasswordPresenterFactory during onCreate. The test then requires each screen to get its own
 * presenter, equal to the one its activityComponent hands out, while the injected networkClient is
 * one instance shared by both screens.
 */
package com.example.kingnew;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.example.kingnew.present.PresenterUserLogin;
import com.example.kingnew.presenter.UserLoginPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The application's Dagger graph, as a screen reaches it through BaseActivity. */
@RunWith(RobolectricTestRunner.class)
public class PresenterGraphTest {

    public static class LoginScreen extends BaseActivity {
        PresenterUserLogin presenter;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // This must be the very instance that this activity's activityComponent returns, and a
            // different instance from the other screen's.
            presenter = PasswordPresenterFactory.providePresenterUserLogin();
        }
    }

    @Test
    public void eachScreenGetsItsOwnPresenterOverTheSharedServices() {
        LoginScreen first = Robolectric.buildActivity(LoginScreen.class).setup().get();
        LoginScreen second = Robolectric.buildActivity(LoginScreen.class).setup().get();

        assertTrue(first.presenter instanceof UserLoginPresenter);
        assertSame(first.presenter, first.activityComponent.getPresenterUserLogin());
        assertNotSame(first.presenter, second.presenter);

        assertNotNull(first.prefs);
        // Unlike the presenter, networkClient must be the same object in both activities.
        assertSame(first.networkClient, second.networkClient);
        assertSame(first.getApplication(), DaggerApplication.getInstance());
    }
}

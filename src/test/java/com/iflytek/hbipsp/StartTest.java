/*
 * Checks the whole start-up path. The application class is checked first, then Welcome filling the
 * local service config and its hand-over to Home. The test then switches Home's four tab fragments
 * and exits with a double back press.
 */
package com.iflytek.hbipsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.FragmentManager;
import android.view.KeyEvent;

import com.iflytek.hbipsp.activity.HomeActivity;
import com.iflytek.hbipsp.activity.WelcomeActivity;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.dao.ServiceConfigDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The launcher starts the application, Welcome loads the start-up data and opens Home with its tabs. */
@RunWith(AppTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensHomeWithItsTabs() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SmartCityApplication);
        // the first-run guide was seen on an earlier start
        RuntimeEnvironment.getApplication().getSharedPreferences("guide", 0).edit().putBoolean("isFirstRun", false).commit();
        Activity welcome = RunApp.launch();
        assertTrue(welcome instanceof WelcomeActivity);
        // Welcome stores the start-up service config in the local database. Rows appearing there
        // show its load has finished.
        final ServiceConfigDao configs = new ServiceConfigDao(welcome);
        Apps.waitFor(() -> configs.countNum() > 0);

        // A second launch is followed to the screen Welcome opens. With the guide flag off that
        // screen is Home, so the cast holds.
        HomeActivity home = (HomeActivity) RunApp.launchAndFollow();
        FragmentManager fm = home.getFragmentManager();
        // Each tab is a fragment found by its tag. Clicking a menu item shows that fragment and
        // hides the one shown before.
        assertTrue(fm.findFragmentByTag("home").isVisible());
        Apps.click(home, R.id.home_menu_type);
        assertTrue(fm.findFragmentByTag("type").isVisible());
        assertFalse(fm.findFragmentByTag("home").isVisible());
        Apps.click(home, R.id.home_menu_mine);
        assertTrue(fm.findFragmentByTag("mine").isVisible());
        Apps.click(home, R.id.home_menu_recommend);
        assertTrue(fm.findFragmentByTag("info").isVisible());

        // back twice closes the app
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press only warns with a toast and keeps Home open. The second press,
        // right after it, finishes Home.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }
}

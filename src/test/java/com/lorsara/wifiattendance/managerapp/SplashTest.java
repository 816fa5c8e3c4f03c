/*
 * Robolectric tests of how the launcher routes. Splash waits about three seconds, then starts
 * Login when no one is logged in, or Dashboard when MyPreferences marks a login. The dashboard
 * test also checks the first layout: Home in the container, a three-page pager with named tabs,
 * and the seven drawer rows in order.
 */
package com.lorsara.wifiattendance.managerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorsara.wifiattendance.managerapp.activities.Dashboard;
import com.lorsara.wifiattendance.managerapp.activities.Login;
import com.lorsara.wifiattendance.managerapp.activities.Splash;
import com.lorsara.wifiattendance.managerapp.fragments.Home;
import com.lorsara.wifiattendance.managerapp.preferences.MyPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** S1: the launcher shows its splash, then routes to Login or, when logged in, to the dashboard. */
public class SplashTest extends JobTestBase {

    @Test
    public void splashOpensLoginWhenNobodyIsLoggedIn() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // At 2900 ms nothing has started yet; another 200 ms, 3100 in all, crosses the hand-off.
        // Together the two waits bound the splash delay.
        idleFor(2900);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        idleFor(200);
        Login login = next(splash, Login.class);
        assertTrue(splash.isFinishing());
        assertTrue(login.findViewById(R.id.btn_login).isShown());
    }

    @Test
    public void splashOpensTheDashboardWhenLoggedIn() {
        // Only the login flag is set here, and that alone is enough for Splash to choose the
        // dashboard.
        new MyPreferences(RuntimeEnvironment.getApplication()).setIsLogin(true);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        idleFor(3100);
        Dashboard dashboard = next(splash, Dashboard.class);

        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof Home);
        TabLayout tabs = dashboard.findViewById(R.id.tabs);
        ViewPager pager = dashboard.findViewById(R.id.viewpager);
        // The pager's three pages match the three labelled tabs, at indices 0 to 2.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Leaves", tabs.getTabAt(0).getText().toString());
        assertEquals("Premises", tabs.getTabAt(1).getText().toString());
        assertEquals("Punch", tabs.getTabAt(2).getText().toString());

        RecyclerView rows = dashboard.findViewById(R.id.drawerList);
        String[] titles = {"Manage Leaves", "Leave Summary", "Documents", "Announcement", "Deduction Summary",
                "Employee Concern`s", "Log Out"};
        assertEquals(titles.length, rows.getAdapter().getItemCount());
        // getChildAt(i) reads laid-out children in order, so this check needs all seven rows bound
        // at once without scrolling.
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) rows.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
    }
}

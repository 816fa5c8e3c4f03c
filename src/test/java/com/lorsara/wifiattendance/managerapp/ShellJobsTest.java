/*
 * Robolectric tests that drive the manager app's entry screens: splash to login, form checks,
 * remember me, the dashboard's bottom tabs and drawer, and log out. Each test builds real
 * activities, types into fields and clicks views. It then checks the activity started next, the
 * fragment in the dashboard's container, the latest toast and the values kept in MyPreferences.
 * The JobTestBase helpers (login, next, until, drawerRow, idle) carry the flow from one screen to
 * the next. The portal's store lets a test check server-side state, such as which user a kept
 * token belongs to.
 */
package com.lorsara.wifiattendance.managerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.lorsara.wifiattendance.managerapp.activities.Announcement;
import com.lorsara.wifiattendance.managerapp.activities.ApplyLeaveActivity;
import com.lorsara.wifiattendance.managerapp.activities.Dashboard;
import com.lorsara.wifiattendance.managerapp.activities.DeductionSummaryActivityNew;
import com.lorsara.wifiattendance.managerapp.activities.DocumentsActivity;
import com.lorsara.wifiattendance.managerapp.activities.EmployeeConcernActivity;
import com.lorsara.wifiattendance.managerapp.activities.Login;
import com.lorsara.wifiattendance.managerapp.activities.Splash;
import com.lorsara.wifiattendance.managerapp.fragments.Home;
import com.lorsara.wifiattendance.managerapp.fragments.NotificationFragment;
import com.lorsara.wifiattendance.managerapp.fragments.Team;
import com.lorsara.wifiattendance.managerapp.preferences.MyPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** S2-S5: log in, remember me, the dashboard's tabs and drawer, log out. */
public class ShellJobsTest extends JobTestBase {

    /**
     * Each call wraps the application context in a new MyPreferences, and the tests read the
     * stored login flag, email, password, token and device token through it.
     */
    private static MyPreferences prefs() {
        return new MyPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Casts the found view to EditText, so a wrong id or a view of another type makes the test
     * fail with an exception rather than a false pass.
     */
    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    /**
     * The fragment now in container_body is the dashboard's visible screen; it is null when
     * nothing has been added there.
     */
    private static Fragment shown(Dashboard dashboard) {
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    @Test
    public void managerLogsInFromSplashAndReachesTheDashboard() throws Exception {
        // setup() takes Splash through create, start and resume. idleFor(3000) then lets the
        // splash delay run out; SplashTest bounds that delay between 2900 and 3100 ms.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        idleFor(3000);
        final Login login = next(splash, Login.class);
        // The address is padded with spaces, so the stored email must equal the bare MANAGER only
        // if login trims its input.
        type(login, R.id.et_mail, " " + MANAGER + " ");
        type(login, R.id.et_password, PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        // The login answer comes back later, so the test waits until an activity start is queued.
        // peek leaves that intent in place for next() to take.
        until(() -> shadowOf(login).peekNextStartedActivity() != null);
        Dashboard dashboard = next(login, Dashboard.class);

        // Login has to be finishing once it hands over to the dashboard.
        assertTrue(login.isFinishing());
        assertTrue(shown(dashboard) instanceof Home);
        assertTrue(prefs().isLogin());
        assertEquals(MANAGER, prefs().getStringPreference("email"));
        assertEquals("", prefs().getStringPreference("password")); // remember me not ticked
        // the token the app keeps is one the portal handed out
        assertEquals(MANAGER, portal.store().caller(prefs().getStringPreference("access_token")).userName);
    }

    @Test
    public void loginRefusesBadFormsAndAWrongPassword() throws Exception {
        String email = RuntimeEnvironment.getApplication().getString(R.string.enter_valid_email);
        // Each row holds an email, a password and the toast expected for them. The rows cover an
        // empty email, an address without an @, and a password that is only spaces, which must
        // count as empty.
        String[][] refused = {{"", PASSWORD, email}, {"manager.example.com", PASSWORD, email},
                {MANAGER, "  ", RuntimeEnvironment.getApplication().getString(R.string.enter_valid_password)}};
        for (String[] form : refused) {
            // Clearing toasts first means the toast read below belongs to this row's submission,
            // not to the row before.
            ShadowToast.reset();
            Login login = submitLogin(form[0], form[1]);
            assertEquals(form[2], ShadowToast.getTextOfLatestToast());
            // getNextStartedActivity consumes the queued intent. Null proves the form never left
            // Login.
            assertNull(shadowOf(login).getNextStartedActivity());
        }

        ShadowToast.reset();
        Login login = submitLogin(MANAGER, "wrong");
        // A wrong password gets through the form checks and is refused by the portal, so the toast
        // only appears after the reply. The test waits for it before reading it.
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid user name or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertFalse(prefs().isLogin());
    }

    @Test
    public void rememberMeFillsTheLoginScreenAfterLogOutOnlyWhenTicked() throws Exception {
        // Login is built directly here rather than through Splash, so the test starts on a blank
        // form.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((CheckBox) login.findViewById(R.id.cb_rememberMe)).setChecked(true);
        type(login, R.id.et_mail, MANAGER);
        type(login, R.id.et_password, PASSWORD);
        // logInAndOut returns the new Login that Log Out opens. Its checkbox and fields show only
        // what remember me saved.
        login = logInAndOut(login);
        assertTrue(((CheckBox) login.findViewById(R.id.cb_rememberMe)).isChecked());
        assertEquals(MANAGER, text(login, R.id.et_mail));
        assertEquals(PASSWORD, text(login, R.id.et_password));

        ((CheckBox) login.findViewById(R.id.cb_rememberMe)).setChecked(false);
        login = logInAndOut(login);
        assertFalse(((CheckBox) login.findViewById(R.id.cb_rememberMe)).isChecked());
        assertEquals("", text(login, R.id.et_mail));
        assertEquals("", text(login, R.id.et_password));
    }

    /**
     * Submits whatever the form holds and waits for a start to be queued. It then takes the
     * Dashboard and picks Log Out in its drawer, and returns the Login that this opens.
     */
    private static Login logInAndOut(final Login login) throws Exception {
        login.findViewById(R.id.btn_login).performClick();
        until(() -> shadowOf(login).peekNextStartedActivity() != null);
        return drawerRow(next(login, Dashboard.class), "Log Out", Login.class);
    }

    @Test
    public void bottomTabsSwapScreensAndTheDrawerOpensEachScreen() throws Exception {
        Dashboard dashboard = login();
        DrawerLayout drawer = dashboard.findViewById(R.id.drawer_layout);

        // The tab ids do not match the screens by name: navigation_message shows Team,
        // navigation_members shows NotificationFragment and navigation_calendar returns to Home.
        // idle() after each click lets the fragment transaction commit before shown() reads the
        // container.
        dashboard.findViewById(R.id.navigation_message).performClick();
        idle();
        assertTrue(shown(dashboard) instanceof Team);
        dashboard.findViewById(R.id.navigation_members).performClick();
        idle();
        assertTrue(shown(dashboard) instanceof NotificationFragment);
        dashboard.findViewById(R.id.navigation_calendar).performClick();
        idle();
        assertTrue(shown(dashboard) instanceof Home);

        // tab 4 opens the drawer and leaves the shown screen as it was
        openDrawer(dashboard, dashboard.findViewById(R.id.navigation_news));
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(shown(dashboard) instanceof Home);
        drawer.closeDrawer(GravityCompat.START, false);
        // The Home fragment's img_menu is a second way into the drawer, alongside the fourth tab.
        openDrawer(dashboard, shown(dashboard).getView().findViewById(R.id.img_menu));
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // Every row starts its screen from the same dashboard, which must still be alive after all
        // six rows.
        drawerRow(dashboard, "Manage Leaves", ApplyLeaveActivity.class);
        drawerRow(dashboard, "Leave Summary", LeaveSummaryListActivity.class);
        drawerRow(dashboard, "Documents", DocumentsActivity.class);
        drawerRow(dashboard, "Announcement", Announcement.class);
        drawerRow(dashboard, "Deduction Summary", DeductionSummaryActivityNew.class);
        drawerRow(dashboard, "Employee Concern`s", EmployeeConcernActivity.class);
        assertFalse(dashboard.isFinishing());
    }

    @Test
    public void logOutReturnsToLoginClearsTheSessionAndKeepsTheDeviceToken() throws Exception {
        // The device token is seeded before login, so the test can show that log out keeps it
        // while it clears the session and the access token.
        prefs().setDeviceToken("device-42");
        Dashboard dashboard = login();

        Login login = drawerRow(dashboard, "Log Out", Login.class);
        assertTrue(dashboard.isFinishing());
        assertEquals("", text(login, R.id.et_mail));
        assertFalse(prefs().isLogin());
        assertEquals("", prefs().getStringPreference("access_token"));
        assertEquals("device-42", prefs().getDeviceToken());

        // Once the login flag is cleared, a fresh Splash must route to Login again.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        idleFor(3000);
        next(splash, Login.class);
    }
}

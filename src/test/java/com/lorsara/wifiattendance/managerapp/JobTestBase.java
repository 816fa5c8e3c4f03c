package com.lorsara.wifiattendance.managerapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsara.wifiattendance.managerapp.activities.Dashboard;
import com.lorsara.wifiattendance.managerapp.activities.Login;
import com.lorsara.wifiattendance.managerapp.volley.ApiConsts;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.time.LocalDate;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import portal.Portal;
import portal.Store;

/**
 * Runs each job as a user does: the stand-in portal starts in-process, the app is pointed at it through
 * ApiConsts.API_URL, and the screens are driven through their views.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
    protected static final String MANAGER = "manager@example.com";
    protected static final String PASSWORD = "manager123";
    protected Portal portal;

    @Before
    public void startPortal() throws Exception {
        // the app is made for devices on India time (an unpunched day comes as 00:00 UTC, 05:30 AM there)
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        portal = Portal.start(0);
        ApiConsts.API_URL = portal.url();
    }

    @After
    public void stopPortal() {
        portal.stop();
    }

    /** Runs what other threads posted to the main looper until the condition holds. */
    protected static void until(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("condition not met in time");
            idle();
            Thread.sleep(10);
        }
        idle();
    }

    /** Like until, but lets the main looper's clock run, so that layout passes and posted frames happen too. */
    protected static void settle(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("condition not met in time");
            idleFor(20);
            Thread.sleep(10);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Fills the login form and taps the button; returns the Login screen. */
    protected static Login submitLogin(String mail, String password) throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.et_mail, mail);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.btn_login).performClick();
        idle();
        return login;
    }

    /** Logs in with the seed's manager and opens the dashboard Login starts. */
    protected static Dashboard login() throws Exception {
        final Login login = submitLogin(MANAGER, PASSWORD);
        until(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login, Dashboard.class);
    }

    /** Opens the activity that {@code from} started last, as the host would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected static void openDrawer(Dashboard dashboard, View button) {
        DrawerLayout drawer = dashboard.findViewById(R.id.drawer_layout);
        button.performClick();
        for (int i = 0; i < 100 && !drawer.isDrawerOpen(GravityCompat.START); i++) {
            drawer.computeScroll();
            idleFor(16);
        }
    }

    /** Taps the drawer row with this title and opens the screen it starts. */
    protected static <T extends Activity> T drawerRow(Dashboard dashboard, String title, Class<T> type) {
        openDrawer(dashboard, dashboard.findViewById(R.id.navigation_news));
        RecyclerView rows = dashboard.findViewById(R.id.drawerList);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (title.equals(((android.widget.TextView) row.findViewById(R.id.title)).getText().toString())) {
                row.performClick();
                idle();
                return type == null ? null : next(dashboard, type);
            }
        }
        throw new AssertionError("no drawer row " + title);
    }

    /** Makes the employee's day a Wi-Fi punch from in to out (null: not yet out), or an absence without leave (in null). */
    protected Store.Punch setDay(int employeeId, LocalDate date, String in, String out) {
        Store store = portal.store();
        store.punches.removeIf(p -> p.employeeId == employeeId && p.date.equals(date.toString()));
        store.leaveDays.removeIf(l -> l.employeeId == employeeId && l.date.equals(date.toString()));
        if (in == null) return null;
        Store.Punch p = new Store.Punch();
        p.attendanceId = 9000 + employeeId;
        p.employeeId = employeeId;
        p.date = date.toString();
        p.inTime = in;
        p.outTime = out;
        p.source = "wifi";
        p.status = "A";
        store.punches.add(p);
        return p;
    }

    /** Stores a leave day of that status and leave type, asked for a week before it. */
    protected void leave(int employeeId, LocalDate date, String status, int type) {
        Store.LeaveDay d = new Store.LeaveDay();
        d.subLeaveApplicationId = d.leaveApplicationId = 100 + portal.store().leaveDays.size();
        d.employeeId = employeeId;
        d.leaveTypeId = type;
        d.date = date.toString();
        d.status = status;
        d.approvedBy = "P".equals(status) ? 0 : 1;
        d.applicationDate = date.minusDays(7) + "T10:00:00";
        portal.store().leaveDays.add(d);
    }
}

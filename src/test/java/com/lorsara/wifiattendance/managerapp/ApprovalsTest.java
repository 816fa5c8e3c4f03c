/*
 * Robolectric tests of the dashboard's approvals tabs: leave requests, punches away from the
 * premises, and the team's daily punch page. Each test first edits portal.store() as needed, then
 * logs in and selects a tab with page. It waits with until for the expected adapter class, taps
 * row views, and finally checks both toasts and the stored records. Statuses are the single
 * letters "P", "A" and "R". The tall h2400dp screen is needed because rows() reads only laid-out
 * children, so more rows fit at once. Lookups by name poll until the row appears, because every
 * list loads asynchronously.
 */
package com.lorsara.wifiattendance.managerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.lorsara.wifiattendance.managerapp.activities.Dashboard;
import com.lorsara.wifiattendance.managerapp.activities.Login;
import com.lorsara.wifiattendance.managerapp.activities.PunchDetailsActivity;
import com.lorsara.wifiattendance.managerapp.adapter.ApproveLeaveAdapter;
import com.lorsara.wifiattendance.managerapp.adapter.PremisesAdapter;
import com.lorsara.wifiattendance.managerapp.adapter.PunchAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import portal.Store;

/** A1-A4: the approvals tab (Leaves, Premises, Punch) against the stand-in portal's data. */
@Config(qualifiers = "h2400dp")
public class ApprovalsTest extends JobTestBase {

    /** A1: one day approved, one rejected, one left pending; the list and the portal follow. */
    @Test
    public void leaveDaysAreApprovedAndRejectedOneByOne() throws Exception {
        Dashboard dashboard = login();
        RecyclerView leaves = dashboard.findViewById(R.id.rv_approveLeaves);
        View karan = leaveRow(leaves, "Karan Singh");
        // Employee 105 has three requested days of earned leave waiting.
        assertEquals("3", text(karan, R.id.tv_totalHolidays));
        assertEquals("Earned Leave", text(karan, R.id.tv_leave_type));

        karan.performClick();
        Dialog dialog = leaveDialog();
        List<View> days = rows(dialog.findViewById(R.id.rv_dates));
        // Sorted by date, so index 0 should match the dialog's first row.
        List<Store.LeaveDay> stored = leaveDays(105);
        assertEquals(3, days.size());
        // The dialog shows dates as "dd MMM" in US English, for example "05 Mar".
        assertEquals(LocalDate.parse(stored.get(0).date).format(DateTimeFormatter.ofPattern("dd MMM", Locale.US)),
                text(days.get(0), R.id.tv_date));
        days.get(0).findViewById(R.id.rb_approved).performClick();
        days.get(1).findViewById(R.id.rb_rejected).performClick();
        // Leaves the third day pending, which is allowed because at least one other day changed.
        days.get(2).findViewById(R.id.rb_pending).performClick();
        dialog.findViewById(R.id.btn_submit).performClick();
        idle();
        // The update goes to the portal first, so the test polls for the success toast.
        until(() -> dashboard.getString(R.string.leave_status_updated).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        // Three days minus one approved and one rejected leaves one pending, so the row's total
        // drops from 3 to 1.
        until(() -> "1".equals(text(leaveRow(leaves, "Karan Singh"), R.id.tv_totalHolidays)));

        assertEquals("A", stored.get(0).status);
        // The approver id 1 must be recorded with the approval.
        assertEquals(1, stored.get(0).approvedBy);
        assertEquals("R", stored.get(1).status);
        assertEquals("P", stored.get(2).status);
    }

    /** A1: a submit with every day moved to pending is refused and sends nothing. */
    @Test
    public void leaveDialogRefusesASubmitWithEveryDayPending() throws Exception {
        Dashboard dashboard = login();
        // Employee 102's request is opened instead, and all its days are set back to pending
        // below.
        leaveRow(dashboard.findViewById(R.id.rv_approveLeaves), "Priya Sharma").performClick();
        Dialog dialog = leaveDialog();
        for (View day : rows(dialog.findViewById(R.id.rv_dates))) day.findViewById(R.id.rb_pending).performClick();
        dialog.findViewById(R.id.btn_submit).performClick();
        idle();

        assertEquals(dashboard.getString(R.string.please_change_status), ShadowToast.getTextOfLatestToast());
        // The dialog stays open, and the loop below confirms no stored day changed.
        assertTrue(dialog.isShowing());
        for (Store.LeaveDay d : leaveDays(102)) assertEquals("P", d.status);
    }

    /** A2: a mobile punch approved and a web punch rejected are stored and gone on the next visit. */
    @Test
    public void punchesAwayFromThePremisesAreApprovedOrRejected() throws Exception {
        // the seed's waiting mobile punch is today's and comes only after its time: plant one
        portal.store().punches.removeIf(p -> p.employeeId == 105 && "P".equals(p.status));
        // setDay returns the stored punch for employee 105 yesterday, in at 09:20, with no out
        // time. web is 106's first waiting punch.
        Store.Punch mobile = setDay(105, LocalDate.now().minusDays(1), "09:20:00", null), web = waitingPunch(106);
        mobile.source = "mobile";
        mobile.status = "P";
        mobile.inLat = "18.5400";
        // Coordinates are set so the punch looks like a mobile punch from away from the office.
        mobile.inLong = "73.8700";
        Dashboard dashboard = login();
        // Tab 1 is the premises page, with its mobile and web lists.
        page(dashboard, 1);
        View karan = premisesRow(dashboard.findViewById(R.id.rv_mobilePunch), "Karan Singh");
        // hm turns "09:20:00" into "09:20 AM", the form the row shows.
        assertEquals(hm(mobile.inTime), text(karan, R.id.tv_inTime));
        View neha = premisesRow(dashboard.findViewById(R.id.rv_webPunch), "Neha Joshi");

        karan.findViewById(R.id.img_approve).performClick();
        // The approve tap must reach the store before the toast is checked.
        until(() -> "A".equals(mobile.status));
        until(() -> dashboard.getString(R.string.attendance_status_updated).equals(ShadowToast.getTextOfLatestToast()));
        neha.findViewById(R.id.img_reject).performClick();
        until(() -> "R".equals(web.status));
        // the list is not reloaded at once: a second tap is refused by the portal with its message
        karan.findViewById(R.id.img_approve).performClick();
        // The text comes from the portal's refusal, which proves the second tap sent a request for
        // the same punch.
        until(() -> "This punch is already approved".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("A", mobile.status);

        BottomNavigationView navigation = dashboard.findViewById(R.id.navigation);
        // Leaving for another bottom tab and coming back makes the approvals load again.
        navigation.setSelectedItemId(R.id.navigation_message);
        idle();
        navigation.setSelectedItemId(R.id.navigation_calendar);
        idle();
        page(dashboard, 1);
        RecyclerView mobileList = dashboard.findViewById(R.id.rv_mobilePunch);
        premisesRow(mobileList, "Vikram Rao");
        // After the reload only one mobile punch is still waiting.
        assertEquals(1, mobileList.getAdapter().getItemCount());
        // With no web punch waiting, the whole web section is hidden.
        assertEquals(View.GONE, dashboard.findViewById(R.id.ll_webPunch).getVisibility());
    }

    /** A2: a mobile row still on screen after a refresh that brought no mobile punch acts on its own punch. */
    @Test
    public void aMobileRowLeftAfterARefreshStillActsOnItsOwnPunch() throws Exception {
        portal.store().punches.removeIf(p -> p.employeeId == 105 && "P".equals(p.status));
        Store.Punch mobile = setDay(105, LocalDate.now().minusDays(1), "09:20:00", null);
        mobile.source = "mobile";
        mobile.status = "P";
        // The controller is kept so the screen can be paused and resumed below.
        ActivityController<Dashboard> screen = dashboard();
        page(screen.get(), 1);
        View karan = premisesRow(screen.get().findViewById(R.id.rv_mobilePunch), "Karan Singh");
        // approved elsewhere meanwhile: the refresh brings the web punch alone
        synchronized (portal.store()) {
            // Approves every pending punch that is not from the web, so the next load brings only
            // web punches.
            for (Store.Punch p : portal.store().punches) if (!"web".equals(p.source) && "P".equals(p.status)) p.status = "A";
        }
        RecyclerView web = screen.get().findViewById(R.id.rv_webPunch);
        RecyclerView.Adapter<?> old = web.getAdapter();
        // The pause and resume trigger the reload; the wait ends when the web list gets a new
        // adapter.
        screen.pause().resume();
        until(() -> web.getAdapter() != old && web.getAdapter() instanceof PremisesAdapter);

        // The stale row still on screen must send its own punch (105's), which the portal reports
        // as already approved.
        karan.findViewById(R.id.img_approve).performClick();
        until(() -> "This punch is already approved".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A3: the punch list shows up once a load succeeds after an offline visit. */
    @Test
    public void punchListShowsAfterAnOfflineVisit() throws Exception {
        ActivityController<Dashboard> screen = dashboard();
        ConnectivityManager connectivity = (ConnectivityManager) screen.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network makes the app see itself as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        page(screen.get(), 2);
        RecyclerView list = screen.get().findViewById(R.id.rv_punch);
        // The offline visit leaves the punch list hidden.
        assertFalse(list.isShown());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        page(screen.get(), 0);
        // Going to another tab and back loads the punch page again, now online.
        page(screen.get(), 2);
        until(() -> list.getAdapter() instanceof PunchAdapter);
        assertTrue(list.isShown());
    }

    private static ActivityController<Dashboard> dashboard() throws Exception {
        Login login = submitLogin(MANAGER, PASSWORD);
        // Waits for login to start the next screen, then builds that screen from the started
        // intent.
        until(() -> shadowOf(login).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(Dashboard.class, shadowOf(login).getNextStartedActivity()).setup();
    }

    /** A3: each member's state for today, another day from the dialog, and the name filter. */
    @Test
    public void punchPageShowsTheTeamsDayAndFiltersByName() throws Exception {
        LocalDate today = LocalDate.now();
        setDay(101, today, LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss")), null); // a punch that has passed
        Dashboard dashboard = login();
        page(dashboard, 2);
        RecyclerView list = dashboard.findViewById(R.id.rv_punch);
        // Checks every row against the store for today.
        checkPunchRows(list, today);

        dashboard.findViewById(R.id.img_calender).performClick();
        idle();
        Dialog days = ShadowDialog.getLatestDialog();
        DateTimeFormatter label = DateTimeFormatter.ofPattern("MMM dd", Locale.US);
        // The dialog offers three days: txt_date_1 is two days back and txt_date_3 is today, with
        // labels such as "Mar 05".
        assertEquals(today.minusDays(2).format(label), ((TextView) days.findViewById(R.id.txt_date_1)).getText().toString());
        assertEquals(today.format(label), ((TextView) days.findViewById(R.id.txt_date_3)).getText().toString());
        // The middle entry is yesterday, so the list must reload for that date.
        days.findViewById(R.id.txt_date_2).performClick();
        until(() -> !days.isShowing() && list.getAdapter() instanceof PunchAdapter);
        checkPunchRows(list, today.minusDays(1));

        // typed letter by letter: the filter starts with the third letter, ignoring case
        EditText search = dashboard.findViewById(R.id.et_search_employee_punch);
        search.append("N");
        search.append("E");
        idle();
        // After two letters no filter is applied yet, and all eight rows remain.
        assertEquals(8, rows(list).size());
        search.append("H");
        idle();
        List<String> names = new ArrayList<>();
        for (View row : rows(list)) names.add(text(row, R.id.txt_emp_name));
        // "NEH" matches two names regardless of case, in this order.
        assertEquals(List.of("Sneha Patil", "Neha Joshi"), names);
    }

    /** A3: a late punch-in with a normal punch-out shows that out, and a holiday's unpunched row lights no tile. */
    @Test
    public void punchRowsShowALatePunchesOutAndNoTileOnAHoliday() throws Exception {
        LocalDate today = LocalDate.now();
        // Makes today a holiday for the portal.
        portal.store().holidays.add(today);
        // In at 10:05, which counts as late, and out at 18:30, which hm shows as "06:30 PM".
        setDay(101, today, "10:05:00", "18:30:00");
        // Employee 102 has no punch today.
        setDay(102, today, null, null);
        Dashboard dashboard = login();
        page(dashboard, 2);
        RecyclerView list = dashboard.findViewById(R.id.rv_punch);
        until(() -> list.getAdapter() instanceof PunchAdapter);
        View ravi = null, priya = null;
        for (View row : rows(list)) {
            if (text(row, R.id.txt_emp_name).equals("Ravi Kumar")) ravi = row;
            if (text(row, R.id.txt_emp_name).equals("Priya Sharma")) priya = row;
        }
        assertEquals("06:30 PM", text(ravi, R.id.txt_punch_out_time));
        assertEquals("On-Campus", text(ravi, R.id.txt_punch_out_campus_status));
        // The shadow reports which drawable resource the out icon was built from.
        assertEquals(R.drawable.out_highlight, shadowOf(((ImageView) ravi.findViewById(R.id.img_punch_out)).getDrawable()).getCreatedFromResId());
        // On a holiday the unpunched row keeps the grey background instead of a leave or absent
        // tile.
        assertEquals(R.drawable.punch_grey_back, shadowOf(priya.findViewById(R.id.rlt_main_on_leave_status).getBackground()).getCreatedFromResId());
    }

    /** A4: "more details" opens the employee's punch details. */
    @Test
    public void moreDetailsOpenTheEmployeesPunchDetails() throws Exception {
        Dashboard dashboard = login();
        page(dashboard, 2);
        RecyclerView list = dashboard.findViewById(R.id.rv_punch);
        until(() -> list.getAdapter() instanceof PunchAdapter);
        View karan = null;
        for (View row : rows(list)) if (text(row, R.id.txt_emp_name).equals("Karan Singh")) karan = row;
        karan.findViewById(R.id.tv_more_details).performClick();
        PunchDetailsActivity details = next(dashboard, PunchDetailsActivity.class);

        // Today's punch may not exist yet, so an empty string is expected for both times in that
        // case.
        Store.Punch punch = portal.store().punch(105, LocalDate.now());
        assertEquals("Punch Details", text(details, R.id.tv_screentitle));
        assertEquals("RB105", text(details, R.id.txt_emp_id));
        assertEquals("Karan Singh", text(details, R.id.txt_emp_name_main));
        assertEquals("Design", text(details, R.id.txt_team_name));
        assertEquals(punch == null ? "" : hm(punch.inTime), text(details, R.id.txt_emp_in_time));
        assertEquals(punch == null ? "" : hm(punch.outTime), text(details, R.id.txt_out_time));
        assertEquals(portal.store().office.name, text(details, R.id.tvOfficeLocation));
        details.findViewById(R.id.tv_back).performClick();
        // The back button finishes the details screen.
        assertTrue(details.isFinishing());
    }

    /** Every member's row shows that day's in time, or the leave / absent tile, as the portal stores it. */
    private void checkPunchRows(RecyclerView list, LocalDate date) throws Exception {
        until(() -> list.getAdapter() instanceof PunchAdapter);
        Store store = portal.store();
        List<View> rows = rows(list);
        // The row count must equal the number of employees the store assigns to the first manager.
        assertEquals(store.employeesOf(store.managers.get(0)).size(), rows.size());
        int punched = 0;
        for (View row : rows) {
            Store.Employee e = null;
            // Rows are matched to employees by full name; if two names match, the last one wins.
            for (Store.Employee x : store.employees) if (x.fullName().equals(text(row, R.id.txt_emp_name))) e = x;
            Store.Punch p = store.punch(e.employeeId, date);
            Store.Day day = store.day(e, date);
            // With no punch on that day, the in time is expected to be empty.
            String expected = p == null ? "" : hm(p.inTime);
            assertEquals(e.fullName(), expected, text(row, R.id.txt_punch_time));
            if (p != null) punched++;
            // A day with no punch but a leave record, looked up with the flag true, must show the
            // leave tile. Otherwise a day marked "Absent" must show the absent tile.
            if (p == null && store.leaveDay(e.employeeId, date, true) != null) {
                assertEquals(R.drawable.leave_highlight, shadowOf(((ImageView) row.findViewById(R.id.img_on_leave)).getDrawable()).getCreatedFromResId());
            } else if ("Absent".equals(day.remark)) {
                assertEquals(R.drawable.absent_highlight, shadowOf(((ImageView) row.findViewById(R.id.img_absent)).getDrawable()).getCreatedFromResId());
            }
        }
        // getValue below 6 means Monday to Friday. On such a day, unless it is a holiday, at least
        // one punch must be shown, so the check cannot pass with every row empty.
        if (date.getDayOfWeek().getValue() < 6 && !store.holidays.contains(date)) assertTrue(punched > 0);
    }

    private static String hm(String time) {
        // "18:30:00" gives "06:30 PM"; a null time gives an empty string, which matches an empty
        // field.
        return time == null ? "" : LocalTime.parse(time).format(DateTimeFormatter.ofPattern("hh:mm a", Locale.US));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a tab of the approvals pager: 0 Leaves, 1 Premises, 2 Punch. */
    private static void page(Dashboard dashboard, int page) {
        ((TabLayout) dashboard.findViewById(R.id.tabs)).getTabAt(page).select();
        // Lets the tab's load and layout run before the caller reads views.
        idle();
    }

    private static List<View> rows(RecyclerView list) {
        // Gives layout a moment, then reads only the attached children, not every item in the
        // adapter.
        idleFor(50);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private static View leaveRow(RecyclerView list, String name) throws Exception {
        return rowNamed(list, ApproveLeaveAdapter.class, R.id.tv_name, name);
    }

    private static View premisesRow(RecyclerView list, String name) throws Exception {
        return rowNamed(list, PremisesAdapter.class, R.id.tv_name, name);
    }

    private static View rowNamed(RecyclerView list, Class<?> adapter, int nameId, String name) throws Exception {
        // A one-element array lets the lambda store the match, because a lambda can only capture
        // effectively final locals.
        final View[] found = new View[1];
        until(() -> {
            // The match is cleared on each poll, so a row seen under an old adapter is not
            // returned.
            found[0] = null;
            // Rows are read only once the list holds the expected adapter class, so a loading
            // placeholder cannot match.
            if (!adapter.isInstance(list.getAdapter())) return false;
            for (View row : rows(list)) if (text(row, nameId).equals(name)) found[0] = row;
            return found[0] != null;
        });
        return found[0];
    }

    private static Dialog leaveDialog() throws Exception {
        until(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Only a showing dialog with a submit button counts, which skips any loading spinner
            // shown before it.
            return d != null && d.isShowing() && d.findViewById(R.id.btn_submit) != null;
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog;
    }

    /** The employee's stored leave days, by date. */
    private List<Store.LeaveDay> leaveDays(int employeeId) {
        List<Store.LeaveDay> days = new ArrayList<>();
        for (Store.LeaveDay d : portal.store().leaveDays) if (d.employeeId == employeeId) days.add(d);
        // The dates are ISO strings, as LocalDate.parse above shows, so text order is date order.
        days.sort((a, b) -> a.date.compareTo(b.date));
        return days;
    }

    private Store.Punch waitingPunch(int employeeId) {
        for (Store.Punch p : portal.store().punches) if (p.employeeId == employeeId && "P".equals(p.status)) return p;
        // Fails the test at once when the employee has no pending punch to act on.
        throw new AssertionError("no waiting punch of " + employeeId);
    }
}

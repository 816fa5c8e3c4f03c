/*
 * Drives the leave screens end to end against the in-process portal: each test logs in, opens a
 * screen from the drawer, acts on its views (spinners, calendar cells, dialogs, tabs, a date
 * picker), then checks both what the views show and the leave days held in portal.store(). Tests
 * that seed leave call leave() or clear the store before logging in, so the screens load the
 * seeded data on their first request. Failure cases point ApiConsts.API_URL at an unreachable port
 * and put the portal's address back before the next request. The private helpers find calendar
 * cells by day number, pick free working days and gather views by id.
 */
package com.lorsara.wifiattendance.managerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorsara.wifiattendance.managerapp.activities.ApplyLeaveActivity;
import com.lorsara.wifiattendance.managerapp.activities.LeaveSummaryActivity;
import com.lorsara.wifiattendance.managerapp.adapter.ApprovePendingLeaveAdapter;
import com.lorsara.wifiattendance.managerapp.adapter.LeavesBalanceAdapter;
import com.lorsara.wifiattendance.managerapp.custom_views.TransparentProgressDialog;
import com.lorsara.wifiattendance.managerapp.volley.ApiConsts;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import portal.Store;

/** L1-L4: apply leave for a member, the member's balances, the month's leave summary and its grid. */
public class LeaveJobsTest extends JobTestBase {
    /**
     * Employee id of the member at position 3 of the first team; every store check in the apply
     * tests filters on it.
     */
    private static final int ARJUN = 103;

    @Test
    public void applyLeaveSendsTheChosenDaysAsRangesAndClearsTheForm() throws Exception {
        ApplyLeaveActivity screen = drawerRow(login(), "Manage Leaves", ApplyLeaveActivity.class);
        Spinner teams = screen.findViewById(R.id.sp_team_names);
        Spinner members = screen.findViewById(R.id.sp_team_member_names);
        TextView count = screen.findViewById(R.id.tv_total_applied_leaves);
        // settle rather than until, because spinner rows only appear after a layout pass, which
        // needs the looper clock to move.
        settle(() -> teams.getChildCount() > 0);
        // Each assertRefused before a choice checks that submit names the first missing field:
        // team, then member, then date, then leave type.
        assertRefused(screen, R.string.please_select_team);
        // The false argument selects without animating, so the listener runs on the next idle.
        teams.setSelection(1, false);
        settle(() -> members.getChildCount() > 0);
        // Position 3 must be this member, since the stored leave days are later filtered by ARJUN.
        assertEquals("Arjun Mehta", members.getAdapter().getItem(3));
        assertRefused(screen, R.string.please_select_team_member);
        members.setSelection(3, false);
        settle(() -> screen.findViewById(R.id.ll_leave_details).isShown());
        RecyclerView strip = screen.findViewById(R.id.rv_month);
        settle(() -> strip.getChildCount() > 0);
        // Exactly one month of the strip should have white text. Locale.US keeps the expected
        // short name fixed, e.g. a run in March expects ["MAR"].
        List<String> highlighted = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView month = strip.getChildAt(i).findViewById(R.id.tv_month);
            if (month.getCurrentTextColor() == screen.getResources().getColor(R.color.white)) highlighted.add(month.getText().toString());
        }
        assertEquals(Arrays.asList(LocalDate.now().getMonth().getDisplayName(TextStyle.SHORT, Locale.US).toUpperCase()), highlighted);
        assertRefused(screen, R.string.select_date);

        // Steps forward from the 1st to the first Saturday; if the 1st is a Wednesday, three steps
        // reach the 4th.
        LocalDate saturday = LocalDate.now().withDayOfMonth(1);
        while (saturday.getDayOfWeek() != DayOfWeek.SATURDAY) saturday = saturday.plusDays(1);
        dayCell(screen, saturday).performLongClick();
        idle();
        // A long press on a weekend day must add nothing, so the applied-dates label stays empty.
        assertEquals("", ((TextView) screen.findViewById(R.id.tv_applied_date)).getText().toString());

        // two days together and one apart, with a working day between them left out
        List<LocalDate> days = workingDays(ARJUN);
        // idle after each press lets the posted view updates run before the next cell is pressed.
        for (LocalDate d : days) {
            dayCell(screen, d).performLongClick();
            idle();
        }
        // Labels use "dd MMM" in the default locale and are joined with ", " in the order pressed,
        // e.g. "10 Mar, 11 Mar, 13 Mar".
        DateTimeFormatter label = DateTimeFormatter.ofPattern("dd MMM", Locale.getDefault());
        assertEquals(days.get(0).format(label) + ", " + days.get(1).format(label) + ", " + days.get(2).format(label),
                ((TextView) screen.findViewById(R.id.tv_applied_date)).getText().toString());
        // The count is of chosen days, 3, not of the four-day span they cover.
        assertEquals("3", count.getText().toString());
        assertRefused(screen, R.string.select_leave_type);

        screen.findViewById(R.id.et_reason).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        RecyclerView rows = types.findViewById(R.id.rv_leaves_reason);
        // The leave-type dialog is filled asynchronously; it must show three rows before one is
        // tapped.
        settle(() -> rows.getChildCount() == 3);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView type = rows.getChildAt(i).findViewById(R.id.tv_reason);
            if (type.getText().toString().equals("Sick Leave")) type.performClick();
        }
        assertEquals("Sick Leave", ((TextView) screen.findViewById(R.id.et_reason)).getText().toString());

        screen.findViewById(R.id.tv_submit).performClick();
        // The form clears on success, so the count returning to "0" marks the end of the request.
        settle(() -> count.getText().toString().equals("0"));
        assertEquals("Leave applied for 3 days", ShadowToast.getTextOfLatestToast());
        List<String> stored = new ArrayList<>();
        for (Store.LeaveDay d : portal.store().leaveDays) {
            if (d.employeeId == ARJUN) stored.add(d.date + " " + d.status + " " + d.leaveTypeId);
        }
        // one range of all four days would store the day between them too; a lost range end drops one
        assertEquals(Arrays.asList(days.get(0) + " P 2", days.get(1) + " P 2", days.get(2) + " P 2"), stored);
        assertEquals("", ((TextView) screen.findViewById(R.id.tv_applied_date)).getText().toString());
    }

    @Test
    @Config(qualifiers = "de")
    public void aFailedApplySaysSoAndTheNextTrySendsEachDayOnceOnAGermanDevice() throws Exception {
        ApplyLeaveActivity screen = arjunsLeaveForm();
        settle(() -> screen.findViewById(R.id.ll_leave_details).isShown());
        List<LocalDate> days = workingDays(ARJUN);
        for (LocalDate d : days) {
            dayCell(screen, d).performLongClick();
            idle();
        }
        screen.findViewById(R.id.et_reason).performClick();
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.rv_leaves_reason);
        settle(() -> rows.getChildCount() == 3);
        // Taps the second leave-type row by position, whatever it is called in this locale.
        rows.getChildAt(1).findViewById(R.id.tv_reason).performClick();

        String portalUrl = ApiConsts.API_URL;
        // Nothing listens on port 1 of the loopback address, so the connection is refused.
        ApiConsts.API_URL = "http://127.0.0.1:1/"; // the portal cannot be reached
        screen.findViewById(R.id.tv_submit).performClick();
        settle(() -> screen.getString(R.string.something_went_wrong).equals(ShadowToast.getTextOfLatestToast()));
        // Any progress dialog of the app's own type shown during the failed call must be closed
        // again.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof TransparentProgressDialog) assertFalse(d.isShowing());
        }

        // The chosen days stay in the form, so the retry sends them again; exactly three stored
        // dates shows the failed try stored nothing and the retry sent no day twice.
        ApiConsts.API_URL = portalUrl;
        screen.findViewById(R.id.tv_submit).performClick();
        settle(() -> ((TextView) screen.findViewById(R.id.tv_total_applied_leaves)).getText().toString().equals("0"));
        assertEquals("Leave applied for 3 days", ShadowToast.getTextOfLatestToast());
        List<String> stored = new ArrayList<>();
        for (Store.LeaveDay d : portal.store().leaveDays) {
            if (d.employeeId == ARJUN) stored.add(d.date);
        }
        assertEquals(Arrays.asList(days.get(0).toString(), days.get(1).toString(), days.get(2).toString()), stored);
    }

    /** Manage Leaves with Arjun Mehta chosen from the first team. */
    private ApplyLeaveActivity arjunsLeaveForm() throws Exception {
        ApplyLeaveActivity screen = drawerRow(login(), "Manage Leaves", ApplyLeaveActivity.class);
        Spinner teams = screen.findViewById(R.id.sp_team_names);
        Spinner members = screen.findViewById(R.id.sp_team_member_names);
        settle(() -> teams.getChildCount() > 0);
        teams.setSelection(1, false);
        settle(() -> members.getChildCount() > 0);
        // Returns without waiting for the leave details; each caller settles on the view it needs.
        members.setSelection(3, false);
        return screen;
    }

    @Test
    public void choosingTheMemberShowsEachLeaveTypesBalance() throws Exception {
        // First weekday of the year: day-of-week values 6 and 7 are Saturday and Sunday, so if 1
        // January is a Saturday, taken becomes 3 January.
        LocalDate taken = LocalDate.now().withDayOfYear(1);
        while (taken.getDayOfWeek().getValue() > 5) taken = taken.plusDays(1);
        leave(ARJUN, taken, "A", 2);
        ApplyLeaveActivity screen = arjunsLeaveForm();
        RecyclerView balance = screen.findViewById(R.id.rv_leave_balance);
        // Waits for the balance adapter to be attached and all three rows laid out, not just for
        // any child.
        settle(() -> balance.getAdapter() instanceof LeavesBalanceAdapter && balance.getChildCount() == 3);

        List<String> shown = new ArrayList<>();
        for (int i = 0; i < balance.getChildCount(); i++) {
            shown.add(text(balance.getChildAt(i), R.id.tv_leave_type) + " " + text(balance.getChildAt(i), R.id.tv_consume_count)
                    + " of " + text(balance.getChildAt(i), R.id.tv_total_count));
        }
        // The one seeded type-2 day is the only change from the seed, and only the Sick Leave row
        // differs from its total.
        assertEquals(Arrays.asList("Casual Leave 12.0 of 12.0", "Sick Leave 7.0 of 8.0", "Earned Leave 15.0 of 15.0"), shown);
    }

    @Test
    public void leaveSummaryListsEachEmployeeUnderEveryStatusTheyHaveInTheMonth() throws Exception {
        // month is the 1st of this month and before the 1st of the previous one.
        LocalDate month = LocalDate.now().withDayOfMonth(1), before = month.minusMonths(1);
        // Clearing first means only the days seeded below can appear.
        portal.store().leaveDays.clear();
        // Employee 104 has a P day and an A day this month, so it must appear under both tabs;
        // 105's R day belongs to neither tab checked here, and 107's day is in the previous month.
        leave(101, month.withDayOfMonth(3), "A", 1);
        leave(101, month.withDayOfMonth(4), "A", 1);
        leave(102, month.withDayOfMonth(10), "P", 1);
        leave(102, month.withDayOfMonth(12), "P", 1);
        leave(104, month.withDayOfMonth(14), "P", 1);
        leave(104, month.withDayOfMonth(28), "A", 1);
        leave(105, month.withDayOfMonth(7), "R", 1);
        leave(107, before.withDayOfMonth(15), "A", 1);

        LeaveSummaryListActivity list = drawerRow(login(), "Leave Summary", LeaveSummaryListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_approveLeaves);
        // The list opens on the tab whose rows match the status-A days: 101 with 3 and 4, and 104
        // with 28.
        settle(() -> rows.getAdapter() instanceof ApprovePendingLeaveAdapter && rows.getChildCount() == 2);
        assertEquals(Arrays.asList("Ravi Kumar: 3, 4", "Sneha Patil: 28"), summaryRows(rows));
        list.findViewById(R.id.rl_pending).performClick();
        // The row count is 2 on both tabs, so the wait also checks the first row has changed.
        settle(() -> rows.getChildCount() == 2 && summaryRows(rows).get(0).startsWith("Priya"));
        assertEquals(Arrays.asList("Priya Sharma: 10, 12", "Sneha Patil: 14"), summaryRows(rows));

        list.findViewById(R.id.ll_date_container).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, hence getMonthValue() - 1.
        picker.getDatePicker().updateDate(before.getYear(), before.getMonthValue() - 1, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView empty = list.findViewById(R.id.tv_noInternet);
        // The pending tab stays chosen across the month change, and the previous month has no P
        // days, so the no-data text shows.
        settle(() -> empty.isShown());
        assertEquals(list.getString(R.string.no_data_found), empty.getText().toString());
        list.findViewById(R.id.rl_approved).performClick();
        // Only 107's A day is in the previous month, so the approved tab shows one row.
        settle(() -> rows.isShown() && rows.getChildCount() == 1);
        assertEquals(Arrays.asList("Vikram Rao: 15"), summaryRows(rows));

        // a month that fails to load shows no leaves of the month before on either tab
        list.findViewById(R.id.ll_date_container).performClick();
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.getDatePicker().updateDate(month.getYear(), month.getMonthValue() - 1, 1);
        // The picker is already set to this month; only its confirmation has to fail.
        String portalUrl = ApiConsts.API_URL;
        ApiConsts.API_URL = "http://127.0.0.1:1/"; // the portal cannot be reached
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(() -> !rows.isShown());
        ApiConsts.API_URL = portalUrl;
        // Switching both tabs after the failure must not bring back the previous month's rows, and
        // the error text must stay.
        list.findViewById(R.id.rl_pending).performClick();
        list.findViewById(R.id.rl_approved).performClick();
        idle();
        assertFalse(rows.isShown());
        assertEquals(list.getString(R.string.something_went_wrong), empty.getText().toString());
        assertTrue(empty.isShown());
    }

    @Test
    public void leaveGridShowsTheRunsOfEachEmployeeAndLeadsBackToTheList() throws Exception {
        LocalDate month = LocalDate.now().withDayOfMonth(1);
        portal.store().leaveDays.clear();
        // Seeds runs of three, two and one: A days 1 to 3 for 101, P days 10 and 11 for 102, and
        // an A day of type 2 on the 20th for 104.
        for (int day = 1; day <= 3; day++) leave(101, month.withDayOfMonth(day), "A", 1);
        leave(102, month.withDayOfMonth(10), "P", 1);
        leave(102, month.withDayOfMonth(11), "P", 1);
        leave(104, month.withDayOfMonth(20), "A", 2);

        LeaveSummaryListActivity list = drawerRow(login(), "Leave Summary", LeaveSummaryListActivity.class);
        list.findViewById(R.id.iv_list_view).performClick();
        // The list icon finishes this screen and starts the grid.
        assertTrue(list.isFinishing());
        LeaveSummaryActivity grid = next(list, LeaveSummaryActivity.class);
        View table = grid.findViewById(R.id.table_view);
        settle(() -> views(table, R.id.tv_name).size() == 3);

        assertEquals(Arrays.asList("Ravi Kumar", "Priya Sharma", "Sneha Patil"), texts(table, R.id.tv_name));
        // Only days that have leave get a column: six of them, in date order.
        assertEquals(Arrays.asList("1", "2", "3", "10", "11", "20"), texts(table, R.id.tv_date_date));
        List<String> cells = new ArrayList<>();
        // Each cell holds one view per shape and shows exactly one, so its resource name is
        // recorded; the 18 entries are 6 days by 3 employees. Day 1 gives green_above,
        // empty_single, empty_single: 101's run starts, the others have nothing. A runs are green
        // and P runs yellow; a run of three is above, mid, below, a run of two is above, below,
        // and a lone day is single.
        for (View empty : views(table, R.id.empty_single)) {
            ViewGroup cell = (ViewGroup) empty.getParent();
            for (int i = 0; i < cell.getChildCount(); i++) {
                if (cell.getChildAt(i).getVisibility() == View.VISIBLE) {
                    cells.add(grid.getResources().getResourceEntryName(cell.getChildAt(i).getId()));
                }
            }
        }
        assertEquals(Arrays.asList(
                "green_above", "empty_single", "empty_single",
                "green_mid", "empty_single", "empty_single",
                "green_below", "empty_single", "empty_single",
                "empty_single", "yellow_above", "empty_single",
                "empty_single", "yellow_below", "empty_single",
                "empty_single", "empty_single", "green_single"), cells);

        grid.findViewById(R.id.iv_list_view).performClick();
        // The grid's list icon starts a fresh list screen rather than returning to the finished
        // one.
        LeaveSummaryListActivity back = next(grid, LeaveSummaryListActivity.class);
        RecyclerView rows = back.findViewById(R.id.rv_approveLeaves);
        settle(() -> rows.getAdapter() instanceof ApprovePendingLeaveAdapter && rows.getChildCount() == 2);
        // The new list again opens on the A tab, showing 101's three days and 104's single day.
        assertEquals(Arrays.asList("Ravi Kumar: 1, 2, 3", "Sneha Patil: 20"), summaryRows(rows));
    }

    private static void assertRefused(ApplyLeaveActivity screen, int message) {
        // Submit with a field missing must show that field's toast; idle lets the click handler's
        // posted work run first.
        screen.findViewById(R.id.tv_submit).performClick();
        idle();
        assertEquals(screen.getString(message), ShadowToast.getTextOfLatestToast());
    }

    /** The calendar's cell of that day of the shown month. */
    private static View dayCell(ApplyLeaveActivity screen, LocalDate day) {
        // Walks week rows, then cells; cells whose date text is hidden are passed over, so the
        // first visible matching number is taken as the day.
        ViewGroup weeks = screen.findViewById(R.id.cv_ll_calendar_grid);
        for (int w = 0; w < weeks.getChildCount(); w++) {
            ViewGroup week = (ViewGroup) weeks.getChildAt(w);
            for (int c = 0; c < week.getChildCount(); c++) {
                TextView date = week.getChildAt(c).findViewById(R.id.tv_calendar_date);
                if (date.getVisibility() == View.VISIBLE && date.getText().toString().equals(String.valueOf(day.getDayOfMonth()))) {
                    return week.getChildAt(c);
                }
            }
        }
        throw new AssertionError("no cell for " + day);
    }

    /** Days d, d+1 and d+3 of this month, four working days in a row free of leave, later than today if it can. */
    private List<LocalDate> workingDays(int employeeId) {
        // Tries windows starting tomorrow first, then from the 1st, so later days are used when a
        // window fits after today.
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        for (LocalDate start : new LocalDate[]{LocalDate.now().plusDays(1), first}) {
            // The window d to d+3 must stay inside this month; if tomorrow is already next month,
            // the first start runs no steps.
            for (LocalDate d = start; d.plusDays(3).getMonth() == first.getMonth(); d = d.plusDays(1)) {
                boolean free = true;
                for (int i = 0; i < 4; i++) {
                    LocalDate x = d.plusDays(i);
                    // A day is free only if it is Monday to Friday, not in the store's holidays
                    // and has no leave day for the employee.
                    free &= x.getDayOfWeek().getValue() <= 5 && !portal.store().holidays.contains(x)
                            && portal.store().leaveDay(employeeId, x, false) == null;
                }
                // Skips d+2, so the three days form a pair and a single day with a working day
                // between; if Monday 10th to Thursday 13th are free, this gives the 10th, 11th and
                // 13th.
                if (free) return Arrays.asList(d, d.plusDays(1), d.plusDays(3));
            }
        }
        throw new AssertionError("no four working days in a row this month");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** "name: days" of each shown card of the summary list. */
    private static List<String> summaryRows(RecyclerView rows) {
        // Only visible rows are read, since the list may hold hidden rows.
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (row.getVisibility() == View.VISIBLE) shown.add(text(row, R.id.tv_name) + ": " + text(row, R.id.tv_totalHolidays));
        }
        return shown;
    }

    /**
     * Depth-first, parent before children, so results follow the view tree order the grid
     * assertions depend on.
     */
    private static List<View> views(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(views(((ViewGroup) root).getChildAt(i), id));
        }
        return found;
    }

    private static List<String> texts(View root, int id) {
        List<String> found = new ArrayList<>();
        for (View v : views(root, id)) found.add(((TextView) v).getText().toString());
        return found;
    }
}

/*
 * Robolectric tests of the manager's team screens: the team tab's list, one team's members, and
 * the pager in TeamDetail for one member. The profile is the first page, and the tests move the
 * pager to index 1 for attendance, 2 for leaves, 3 for deductions and 4 for rewards. Many tests
 * first change the portal's shared Store while holding its lock, so the app's requests get known
 * data. They then go from login to the team tab, the team and the member, and read the views. The
 * helpers at the bottom find rows by text or by position, find pager fragments by type, and drive
 * the date and time pickers. Dates come from LocalDate.now(), so expected values are worked out
 * rather than fixed.
 */
package com.lorsara.wifiattendance.managerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorsara.wifiattendance.managerapp.activities.Dashboard;
import com.lorsara.wifiattendance.managerapp.activities.EditPunchDetailsActivity;
import com.lorsara.wifiattendance.managerapp.activities.TeamDetail;
import com.lorsara.wifiattendance.managerapp.activities.TeamMember;
import com.lorsara.wifiattendance.managerapp.adapter.AttendanceListAdapter;
import com.lorsara.wifiattendance.managerapp.adapter.TeamListAdapter;
import com.lorsara.wifiattendance.managerapp.adapter.TeamMemberListAdapter;
import com.lorsara.wifiattendance.managerapp.fragments.Attendance;
import com.lorsara.wifiattendance.managerapp.fragments.Deductions;
import com.lorsara.wifiattendance.managerapp.fragments.EmployeeLeave;
import com.lorsara.wifiattendance.managerapp.fragments.Profile;
import com.lorsara.wifiattendance.managerapp.fragments.Rewards;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import portal.Store;

/** T1-T8: the team tab, a team's members and a member's pages (profile, attendance, leaves, deductions, rewards). */
public class TeamJobsTest extends JobTestBase {
    /**
     * Locale.US fixes the English month abbreviation whatever the default locale, so labels
     * compare as an abbreviated month and a four-digit year.
     */
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("MMM yyyy", Locale.US);
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US);

    @Test
    public void teamTabListsTheManagersTeams() throws Exception {
        RecyclerView rows = teamTab(login()).findViewById(R.id.rv_team);
        // The first stored manager's teams are the expected rows, and the seeded store gives that
        // manager three teams.
        List<Store.Team> teams = portal.store().teamsOf(portal.store().managers.get(0));
        assertEquals(3, teams.size());
        assertEquals(teams.size(), rows.getAdapter().getItemCount());
        // row() throws when no row shows the name, so this loop proves each team appears, and the
        // count check above rules out extra rows.
        for (Store.Team t : teams) row(rows, R.id.tv_name, t.teamName);
    }

    @Test
    public void aTeamListsItsMembers() throws Exception {
        // Members with teamId 2 are the ones expected under the Design team, and the seeded store
        // gives it three.
        TeamMember team = team(teamTab(login()), "Design");
        assertEquals("Design", text(team.findViewById(R.id.title)));
        RecyclerView rows = team.findViewById(R.id.rv_team_member);
        assertEquals(3, rows.getAdapter().getItemCount());
        for (Store.Employee e : portal.store().employees) {
            if (e.teamId == 2) row(rows, R.id.tv_name, e.fullName());
        }
    }

    @Test
    public void profileShowsTheStoredDetails() throws Exception {
        TeamDetail detail = member("Development", "Ravi Kumar");
        assertEquals("Ravi Kumar", text(detail.findViewById(R.id.title)));
        View page = page(detail, Profile.class).getView();
        // The profile fills in after the portal replies, so the test waits for the employee id.
        // Only then does it compare the other fields with stored employee 101.
        until(() -> "RB-EMP101".equals(text(page.findViewById(R.id.tv_empId))));
        Store.Employee e = portal.store().employee(101);
        assertEquals(e.fullName(), text(page.findViewById(R.id.tv_empName)));
        assertEquals(e.departmentName, text(page.findViewById(R.id.tv_empDept)));
        assertEquals(e.designationName, text(page.findViewById(R.id.tv_empDesg)));
        assertEquals(e.mobileNo, text(page.findViewById(R.id.tv_empMobile)));
        assertEquals(e.fatherName, text(page.findViewById(R.id.tv_empFather)));
        assertEquals(e.permanentAddress, text(page.findViewById(R.id.tv_permAddress)));
        assertEquals(e.bloodGroup, text(page.findViewById(R.id.tv_bloodGrp)));
        // The date of birth is shown as two-digit day, abbreviated month and year.
        assertEquals("12 Apr 1990", text(page.findViewById(R.id.tv_dob)));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_dob).getVisibility());
    }

    @Test
    public void attendanceShowsTheMonthDayByDayAndLoadsAPickedMonth() throws Exception {
        // first is the first day of the previous month. A whole past month holds enough seeded
        // Wi-Fi days to pick two from.
        LocalDate today = LocalDate.now(), first = today.minusMonths(1).withDayOfMonth(1);
        List<LocalDate> worked = punchedDays(101, first);
        // workDay and leaveDay are the first two punched days. The loop moves saturday forward
        // from the 1st, so it always lands within the same month.
        LocalDate workDay = worked.get(0), leaveDay = worked.get(1), saturday = first;
        while (saturday.getDayOfWeek() != DayOfWeek.SATURDAY) saturday = saturday.plusDays(1);
        Store s = portal.store();
        // The store is changed while holding its monitor, so the changes are not interleaved with
        // other code that synchronizes on it.
        synchronized (s) {
            s.punch(101, workDay).inTime = "09:00:00";
            s.punch(101, workDay).outTime = "17:00:00";
            // leaveDay loses its punch and gets a one-day leave with status A, which the leaves
            // test shows as Approved.
            s.punches.remove(s.punch(101, leaveDay));
            leave(101, leaveDay, "A", 1);
        }
        TeamDetail detail = member("Development", "Ravi Kumar");
        RecyclerView rows = attendanceTab(detail);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_date_container).getVisibility());
        assertEquals(today.format(MONTH), text(detail.findViewById(R.id.tv_pick_date)));
        // The current month is shown by default, with one row per day up to today; on the 15th,
        // for example, there are 15 rows.
        assertEquals(today.getDayOfMonth(), rows.getAdapter().getItemCount());

        // Keeping the old adapter lets the wait notice the reload, since picking a month installs
        // a new AttendanceListAdapter.
        RecyclerView.Adapter<?> before = rows.getAdapter();
        pickMonth(detail, first);
        until(() -> rows.getAdapter() != before && rows.getAdapter() instanceof AttendanceListAdapter);
        assertEquals(first.format(MONTH), text(detail.findViewById(R.id.tv_pick_date)));
        assertEquals(first.lengthOfMonth(), rows.getAdapter().getItemCount());
        // the picked month stays after a look at a page far enough away to drop this one's view
        ViewPager pager = detail.findViewById(R.id.viewpager);
        // Page 3 is two pages from 1, so with ViewPager's default off-screen limit of one the
        // attendance page's view is dropped. Going back rebuilds it, and the picked month must
        // still be shown.
        pager.setCurrentItem(3, false);
        idle();
        RecyclerView.Adapter<?> shown = rows.getAdapter();
        pager.setCurrentItem(1, false);
        until(() -> rows.getAdapter() != shown && rows.getAdapter() instanceof AttendanceListAdapter);
        assertEquals(first.format(MONTH), text(detail.findViewById(R.id.tv_pick_date)));
        assertEquals(first.lengthOfMonth(), rows.getAdapter().getItemCount());

        View work = day(rows, workDay);
        // The bar exposes its label through contentDescription: a percentage for a worked day, or
        // the words Weekend or Leave.
        assertEquals("88%", work.findViewById(R.id.pb_percentage).getContentDescription());
        assertEquals("09:00 AM", text(work.findViewById(R.id.tv_punch_in_time)));
        assertEquals("05:00 PM", text(work.findViewById(R.id.tv_punch_out_time)));
        View weekend = day(rows, saturday);
        assertEquals("Weekend", weekend.findViewById(R.id.pb_percentage).getContentDescription());
        // Weekend and leave rows hide the punch times with INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, weekend.findViewById(R.id.tv_punch_in_time).getVisibility());
        View leave = day(rows, leaveDay);
        assertEquals("Leave", leave.findViewById(R.id.pb_percentage).getContentDescription());
        assertEquals(View.INVISIBLE, leave.findViewById(R.id.tv_punch_in_time).getVisibility());
        // tv_day shows the short English weekday name.
        assertEquals(leaveDay.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH),
                text(leave.findViewById(R.id.tv_day)));
        // a leave day's bar opens the edit screen on that day
        leave.findViewById(R.id.pb_percentage).performClick();
        EditPunchDetailsActivity edit = next(detail, EditPunchDetailsActivity.class);
        // The edit screen shows the date as day-month-year without zero padding; day 5 of month 3
        // reads as 5-3- and then the year.
        assertEquals(leaveDay.getDayOfMonth() + "-" + leaveDay.getMonthValue() + "-" + leaveDay.getYear(),
                text(edit.findViewById(R.id.tv_leave_type_date)));
    }

    @Test
    public void editingADayStoresItAndTheMonthShowsIt() throws Exception {
        LocalDate first = LocalDate.now().minusMonths(1).withDayOfMonth(1);
        LocalDate date = punchedDays(101, first).get(0);
        Store.Punch before = portal.store().punch(101, date);
        String in = before.inTime, out = before.outTime;
        TeamDetail detail = member("Development", "Ravi Kumar");
        RecyclerView rows = attendanceTab(detail);
        pickMonth(detail, first);
        // The test waits until the row count equals the picked month's length, which shows the
        // past month has loaded.
        until(() -> rows.getAdapter().getItemCount() == first.lengthOfMonth());

        day(rows, date).findViewById(R.id.pb_percentage).performClick();
        EditPunchDetailsActivity edit = next(detail, EditPunchDetailsActivity.class);
        RecyclerView diary = edit.findViewById(R.id.rv_daily_working);
        until(() -> diary.getAdapter() != null);
        // Three rows: punch in, one break and punch out. The seeded sessions for that day put the
        // break from 01:00 PM to 01:40 PM.
        assertEquals(3, diary.getAdapter().getItemCount());
        assertEquals(hm(in), text(position(diary, 0).findViewById(R.id.tv_punch_time)));
        assertEquals("Break 1", text(position(diary, 1).findViewById(R.id.tv_punch_in_label)));
        assertEquals("01:00 PM", text(position(diary, 1).findViewById(R.id.tv_start_time)));
        assertEquals("01:40 PM", text(position(diary, 1).findViewById(R.id.tv_end_time)));
        assertEquals(hm(out), text(position(diary, 2).findViewById(R.id.tv_punch_time)));
        assertEquals(hm(in), text(edit.findViewById(R.id.tv_emp_in_time)));

        // An out time of 08:00 comes before the 09:30 in time. Submitting is refused with a toast
        // and the stored in time stays as it was.
        pickTime(edit, R.id.layout_in_time, 9, 30);
        pickTime(edit, R.id.layout_out_time, 8, 0);
        edit.findViewById(R.id.tv_submit).performClick();
        idle();
        assertEquals("Out time should be after in time.", ShadowToast.getTextOfLatestToast());
        assertEquals(in, portal.store().punch(101, date).inTime);

        // 14:00 is accepted. Only the hour and minute are checked, because the seconds part of the
        // stored time is not asserted.
        pickTime(edit, R.id.layout_out_time, 14, 0);
        edit.findViewById(R.id.tv_submit).performClick();
        until(() -> "Attendance updated".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(portal.store().punch(101, date).inTime.startsWith("09:30:"));
        assertTrue(portal.store().punch(101, date).outTime.startsWith("14:00:"));

        edit.findViewById(R.id.tv_back).performClick();
        assertTrue(edit.isFinishing());
        RecyclerView.Adapter<?> old = rows.getAdapter();
        // Picking the same month again installs a fresh adapter, which shows the edited times; a
        // day from 09:30 to 14:00 is labelled Half Day.
        pickMonth(detail, first);
        until(() -> rows.getAdapter() != old && rows.getAdapter() instanceof AttendanceListAdapter);
        View row = day(rows, date);
        assertEquals("Half Day", row.findViewById(R.id.pb_percentage).getContentDescription());
        assertEquals("09:30 AM", text(row.findViewById(R.id.tv_punch_in_time)));
        assertEquals("02:00 PM", text(row.findViewById(R.id.tv_punch_out_time)));
    }

    @Test
    public void aDayWithABreakAndNoPunchOutYetShowsTheBreak() throws Exception {
        LocalDate today = LocalDate.now();
        // setDay with a null out time leaves today punched in but not yet out.
        setDay(101, today, "09:00:00", null);
        synchronized (portal.store()) {
            // Today's seeded sessions for 101 are removed, then two are added: 09:00 to 13:00 and
            // an open one from 13:40. The gap between them is the one break.
            portal.store().sessions.removeIf(x -> x.employeeId == 101 && x.date.equals(today.toString()));
            session(101, today, "09:00:00", "13:00:00");
            session(101, today, "13:40:00", null);
        }
        TeamDetail detail = member("Development", "Ravi Kumar");
        day(attendanceTab(detail), today).findViewById(R.id.pb_percentage).performClick();
        EditPunchDetailsActivity edit = next(detail, EditPunchDetailsActivity.class);
        RecyclerView diary = edit.findViewById(R.id.rv_daily_working);
        until(() -> diary.getAdapter() != null);
        // With no punch out there are only two rows, punch in and the break. The break ends when
        // the open session starts, at 01:40 PM.
        assertEquals(2, diary.getAdapter().getItemCount());
        assertEquals("09:00 AM", text(position(diary, 0).findViewById(R.id.tv_punch_time)));
        assertEquals("Break 1", text(position(diary, 1).findViewById(R.id.tv_punch_in_label)));
        assertEquals("01:40 PM", text(position(diary, 1).findViewById(R.id.tv_end_time)));
    }

    @Test
    public void leavesShowTheTotalsAndAMonthsDays() throws Exception {
        LocalDate today = LocalDate.now();
        // Employee 103 gets an approved leave on day 1 and a rejected one on day 2 of the current
        // month.
        LocalDate taken = today.withDayOfMonth(1), refused = today.withDayOfMonth(2);
        synchronized (portal.store()) {
            leave(103, taken, "A", 1);
            leave(103, refused, "R", 1);
        }
        TeamDetail detail = member("Development", "Arjun Mehta");
        ((ViewPager) detail.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        idle();
        View page = page(detail, EmployeeLeave.class).getView();
        until(() -> !text(page.findViewById(R.id.tv_total_leaves)).isEmpty());
        // The totals are strings with one decimal. The one approved day moves 35 to 34 available
        // and 1 availed, and the rejected day counts in neither.
        assertEquals("35.0", text(page.findViewById(R.id.tv_total_leaves)));
        assertEquals("34.0", text(page.findViewById(R.id.tv_available_leaves)));
        assertEquals("1.0", text(page.findViewById(R.id.tv_availed_leaves)));
        assertEquals("0.0", text(page.findViewById(R.id.tv_half_day_leaves)));
        RecyclerView months = page.findViewById(R.id.rv_leave_list);
        // There is one row per month, and month m is at index m - 1.
        assertEquals(12, months.getAdapter().getItemCount());

        View row = position(months, today.getMonthValue() - 1);
        assertEquals(today.getMonth().getDisplayName(TextStyle.FULL, Locale.US), text(row.findViewById(R.id.tv_month_name)));
        assertEquals("1", text(row.findViewById(R.id.tv_taken_count)));
        assertEquals("0", text(row.findViewById(R.id.tv_pending_count)));
        assertEquals("1", text(row.findViewById(R.id.tv_rejected_count)));
        Dialog dialog = viewMore(row);
        RecyclerView days = dialog.findViewById(R.id.rv_dates);
        // The dialog lists the month's two leave days in date order, each with its status.
        assertEquals(2, days.getAdapter().getItemCount());
        assertEquals(taken.format(DMY), text(position(days, 0).findViewById(R.id.tv_appliedDate)));
        assertEquals("Approved", text(position(days, 0).findViewById(R.id.tv_status)));
        assertEquals(refused.format(DMY), text(position(days, 1).findViewById(R.id.tv_appliedDate)));
        assertEquals("Rejected", text(position(days, 1).findViewById(R.id.tv_status)));
        dialog.findViewById(R.id.img_cancel).performClick();
        assertFalse(dialog.isShowing());

        // another month's row asks for its own month, which has no leave days
        Dialog other = viewMore(position(months, today.getMonthValue() % 12));
        assertEquals(View.VISIBLE, other.findViewById(R.id.tv_no_leaves).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.rv_dates).getVisibility());
    }

    @Test
    public void deductionsShowTheMonthsListsAndTheArrowsStepMonths() throws Exception {
        LocalDate today = LocalDate.now(), first = today.minusMonths(1).withDayOfMonth(1);
        // For employee 108, the first punched day gets a late in time of 10:00, the second an out
        // time of 17:00 and the third loses its punch. Each should then show up in one deduction
        // list.
        List<LocalDate> days = punchedDays(108, first);
        Store s = portal.store();
        synchronized (s) {
            s.punch(108, days.get(0)).inTime = "10:00:00";
            s.punch(108, days.get(1)).outTime = "17:00:00";
            s.punches.remove(s.punch(108, days.get(2)));
        }
        TeamDetail detail = member("Support", "Anita Desai");
        ((ViewPager) detail.findViewById(R.id.viewpager)).setCurrentItem(3, false);
        idle();
        View page = page(detail, Deductions.class).getView();
        // The page fills in after the portal replies, so the test waits for a count before
        // checking that the current month has no deductions.
        until(() -> !text(page.findViewById(R.id.txt_count_deduction)).isEmpty());
        assertEquals(today.format(MONTH), text(page.findViewById(R.id.tv_date)));
        assertEquals("0", text(page.findViewById(R.id.txt_count_deduction)));
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.rv_unplanned)).getAdapter().getItemCount());

        page.findViewById(R.id.img_left_arrow).performClick();
        // The left arrow steps back one month. The count of 1 matches the single unplanned day,
        // and each list holds the day changed for it.
        until(() -> "1".equals(text(page.findViewById(R.id.txt_count_deduction))));
        assertEquals(first.format(MONTH), text(page.findViewById(R.id.tv_date)));
        assertEquals(days.get(2).format(DMY), text(position(page.findViewById(R.id.rv_unplanned), 0).findViewById(R.id.tv_date)));
        assertEquals(days.get(1).format(DMY), text(position(page.findViewById(R.id.rv_early_punchout), 0).findViewById(R.id.tv_date)));
        assertEquals(days.get(0).format(DMY), text(position(page.findViewById(R.id.rv_missed_punched), 0).findViewById(R.id.tv_date)));
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.rv_unplanned)).getAdapter().getItemCount());

        // The right arrow steps forward again to the current month, which has no deductions.
        page.findViewById(R.id.img_right_arrow).performClick();
        until(() -> "0".equals(text(page.findViewById(R.id.txt_count_deduction))));
        assertEquals(today.format(MONTH), text(page.findViewById(R.id.tv_date)));
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.rv_early_punchout)).getAdapter().getItemCount());
    }

    @Test
    public void rewardsShowTheMedalCountsAndAGivenMedalRaisesItsCount() throws Exception {
        TeamDetail detail = member("Development", "Ravi Kumar");
        ((ViewPager) detail.findViewById(R.id.viewpager)).setCurrentItem(4, false);
        idle();
        View page = page(detail, Rewards.class).getView();
        // The seeded rewards give 101 one gold, one silver and no bronze.
        until(() -> "1".equals(text(page.findViewById(R.id.tv_gold))));
        assertEquals("1", text(page.findViewById(R.id.tv_silver)));
        assertEquals("0", text(page.findViewById(R.id.tv_bronze)));
        int stored = portal.store().rewards.size();

        ((Spinner) page.findViewById(R.id.sp_cardType)).setSelection(2);
        page.findViewById(R.id.btn_reward_submit).performClick();
        idle();
        // An empty title is refused on the device with a toast, and the store's reward count does
        // not change.
        assertEquals("Enter reward title", ShadowToast.getTextOfLatestToast());
        assertEquals(stored, portal.store().rewards.size());

        ((TextView) page.findViewById(R.id.et_reward_title)).setText("Ran the hackathon");
        page.findViewById(R.id.btn_reward_submit).performClick();
        until(() -> "1".equals(text(page.findViewById(R.id.tv_bronze))));
        assertEquals("Reward given to Ravi Kumar", ShadowToast.getTextOfLatestToast());
        // The new reward is appended, so it sits at the index equal to the old count.
        Store.Reward given = portal.store().rewards.get(stored);
        assertEquals(3, given.medal);
        assertEquals("Ran the hackathon", given.remark);
        assertEquals(LocalDate.now().getMonthValue(), given.rewardForMonth);
        assertEquals("", text(page.findViewById(R.id.et_reward_title)));
    }

    @Test
    public void memberPagesKeepTheEmployeeWhenTheScreenIsRecreated() throws Exception {
        TeamMember team = team(teamTab(login()), "Development");
        row(team.findViewById(R.id.rv_team_member), R.id.tv_name, "Ravi Kumar").performClick();
        // An ActivityController built from the queued intent allows recreate(), which rebuilds
        // TeamDetail with that intent and its saved state.
        ActivityController<TeamDetail> screen = Robolectric.buildActivity(TeamDetail.class, shadowOf(team).getNextStartedActivity()).setup();
        ViewPager pager = screen.get().findViewById(R.id.viewpager);
        // Moving the pager to page 4 and then to 2 creates those pages before the screen is
        // recreated.
        pager.setCurrentItem(4, false);
        pager.setCurrentItem(2, false);
        idle();
        // After recreate, the leaves, rewards and profile pages must each load employee 101's data
        // again.
        TeamDetail detail = screen.recreate().get();
        View leaves = page(detail, EmployeeLeave.class).getView();
        until(() -> !text(leaves.findViewById(R.id.tv_total_leaves)).isEmpty());
        ((ViewPager) detail.findViewById(R.id.viewpager)).setCurrentItem(4, false);
        idle();
        View rewards = page(detail, Rewards.class).getView();
        until(() -> "1".equals(text(rewards.findViewById(R.id.tv_gold))));
        ((ViewPager) detail.findViewById(R.id.viewpager)).setCurrentItem(0, false);
        idle();
        View profile = page(detail, Profile.class).getView();
        until(() -> "RB-EMP101".equals(text(profile.findViewById(R.id.tv_empId))));
    }

    // ---- helpers ----

    private static String text(View view) {
        // Casts to TextView, so the helper also reads EditText and Button text.
        return ((TextView) view).getText().toString();
    }

    /**
     * Clicks the tab that shows Team, then waits until rv_team holds a TeamListAdapter, since the
     * list is filled once the teams arrive.
     */
    private Dashboard teamTab(Dashboard dashboard) throws Exception {
        dashboard.findViewById(R.id.navigation_message).performClick();
        idle();
        RecyclerView rows = dashboard.findViewById(R.id.rv_team);
        until(() -> rows.getAdapter() instanceof TeamListAdapter);
        return dashboard;
    }

    /**
     * Opens the named team and waits for its member list's adapter, so callers can look up members
     * by name straight away.
     */
    private static TeamMember team(Dashboard dashboard, String name) throws Exception {
        row(dashboard.findViewById(R.id.rv_team), R.id.tv_name, name).performClick();
        TeamMember team = next(dashboard, TeamMember.class);
        RecyclerView rows = team.findViewById(R.id.rv_team_member);
        until(() -> rows.getAdapter() instanceof TeamMemberListAdapter);
        return team;
    }

    /** Logs in, opens the team tab, the team and the member's details. */
    private TeamDetail member(String teamName, String name) throws Exception {
        TeamMember team = team(teamTab(login()), teamName);
        row(team.findViewById(R.id.rv_team_member), R.id.tv_name, name).performClick();
        return next(team, TeamDetail.class);
    }

    /**
     * The pager's index 1 is the Attendance page. The method waits until that page's list holds an
     * AttendanceListAdapter.
     */
    private static RecyclerView attendanceTab(TeamDetail detail) throws Exception {
        ((ViewPager) detail.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        idle();
        RecyclerView rows = page(detail, Attendance.class).getView().findViewById(R.id.rv_emp_attendance);
        until(() -> rows.getAdapter() instanceof AttendanceListAdapter);
        return rows;
    }

    /**
     * DatePickerDialog months are zero-based, so getMonthValue() - 1. The day is always 1, and the
     * positive button applies the choice.
     */
    private static void pickMonth(TeamDetail detail, LocalDate month) {
        detail.findViewById(R.id.ll_date_container).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(month.getYear(), month.getMonthValue() - 1, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * The dialog shown before the click is kept, so the wait can notice a new one, which may
     * appear only after a request.
     */
    private static Dialog viewMore(View monthRow) throws Exception {
        Dialog prior = ShadowDialog.getLatestDialog();
        monthRow.findViewById(R.id.tv_view_more).performClick();
        until(() -> ShadowDialog.getLatestDialog() != prior);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Hour is on the 24-hour clock; 14 means 2 PM. The positive button applies the time, and
     * idle() lets the screen update.
     */
    private static void pickTime(EditPunchDetailsActivity edit, int id, int hour, int minute) {
        edit.findViewById(id).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Searches every fragment in the activity's manager rather than going by pager index, and
     * returns the first one of the given type.
     */
    private static <T extends Fragment> T page(TeamDetail detail, Class<T> type) {
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** The row whose TextView {@code id} shows {@code text}. */
    private static View row(RecyclerView rows, int id, String text) {
        // Walks the rows by adapter position, scrolling each into view, so rows below the screen
        // are bound before their text is read.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = position(rows, i);
            if (text.equals(text(row.findViewById(id)))) return row;
        }
        throw new AssertionError("no row " + text);
    }

    private static View position(RecyclerView rows, int i) {
        // Scrolling and then idling lets layout bind the holder; without that,
        // findViewHolderForAdapterPosition gives null for an off-screen row.
        rows.scrollToPosition(i);
        idle();
        return rows.findViewHolderForAdapterPosition(i).itemView;
    }

    private static View day(RecyclerView rows, LocalDate date) {
        // Attendance rows run one per day, with day 1 at position 0. The assertion proves the row
        // shown is the one for the date.
        View row = position(rows, date.getDayOfMonth() - 1);
        assertEquals(String.valueOf(date.getDayOfMonth()), text(row.findViewById(R.id.tv_date)));
        return row;
    }

    /** The employee's days of that month with a Wi-Fi punch in and out, as seeded. */
    private List<LocalDate> punchedDays(int employeeId, LocalDate month) {
        List<LocalDate> days = new ArrayList<>();
        // Steps from the given day until the month changes, so callers pass the 1st to cover the
        // whole month.
        for (LocalDate d = month; d.getMonth() == month.getMonth(); d = d.plusDays(1)) {
            Store.Punch p = portal.store().punch(employeeId, d);
            // Only Wi-Fi punches that have an out time count; days with no punch or no punch out
            // are skipped.
            if (p != null && "wifi".equals(p.source) && p.outTime != null) days.add(d);
        }
        return days;
    }

    /**
     * Appends a session to the store with no lock of its own; the callers here hold the store's
     * monitor.
     */
    private void session(int employeeId, LocalDate date, String in, String out) {
        Store.Session s = new Store.Session();
        s.employeeId = employeeId;
        s.date = date.toString();
        s.in = in;
        s.out = out;
        portal.store().sessions.add(s);
    }

    private static String hm(String time) {
        // Turns a stored 24-hour time such as 13:40:00 into the on-screen form 01:40 PM.
        return LocalTime.parse(time).format(DateTimeFormatter.ofPattern("hh:mm a", Locale.US));
    }
}

/*
 * A single long Robolectric scenario for the deduction summary screen. It seeds attendance in the
 * portal's store so that every employee is late on this month's first workday, and employee 101
 * has an absence, late days and an early exit in the previous month. The activity is built through
 * an ActivityController so the test can drive its lifecycle. The test then checks paging
 * (including a page that fails against an unreachable URL), the name search, reloading after a
 * restart and switching month through the calendar dialog. rows(), row() and chip() read each
 * employee row and the first chip of its nested list, scrolling until those views are bound.
 */
package com.lorsara.wifiattendance.managerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorsara.wifiattendance.managerapp.activities.Dashboard;
import com.lorsara.wifiattendance.managerapp.activities.DeductionSummaryActivityNew;
import com.lorsara.wifiattendance.managerapp.adapter.DeductionListAdapter;
import com.lorsara.wifiattendance.managerapp.volley.ApiConsts;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import portal.Store;

/** D1: the month's deductions of every employee, five a page, with month choice and name search. */
public class DeductionSummaryTest extends JobTestBase {
    /**
     * A chip's date shows the abbreviated month and two-digit day on two lines; the newline is
     * quoted as a literal.
     */
    private static final DateTimeFormatter CHIP = DateTimeFormatter.ofPattern("MMM'\n'dd", Locale.US);

    @Test
    public void deductionSummaryPagesSearchesAndChangesMonth() throws Exception {
        LocalDate today = LocalDate.now();
        LocalDate late = firstWorkday(today.withDayOfMonth(1));
        // The test is skipped in January, and also when this month's first workday is not yet
        // before today.
        assumeTrue("needs a working day before today in a month after January", today.getMonthValue() > 1 && late.isBefore(today));
        Store store = portal.store();
        // Every employee clocks in at 09:45 on that day, so each row's first chip shows that in
        // time.
        for (Store.Employee e : store.employees) setDay(e.employeeId, late, "09:45:00", "18:05:00");
        LocalDate absent = firstWorkday(today.withDayOfMonth(1).minusMonths(1));
        // Null in and out times on the previous month's first workday give employee 101 an absence
        // there.
        setDay(101, absent, null, null);
        // the rest of that month late, its last working day out early
        List<LocalDate> lateDays = new ArrayList<>();
        // Walks each later workday of that month, since firstWorkday skips weekends and store
        // holidays.
        for (LocalDate d = firstWorkday(absent.plusDays(1)); d.getMonth() == absent.getMonth(); d = firstWorkday(d.plusDays(1))) lateDays.add(d);
        for (LocalDate d : lateDays) setDay(101, d, "09:45:00", "18:05:00");
        // The last of those days is overwritten with an on-time in and an early out.
        setDay(101, lateDays.get(lateDays.size() - 1), "09:00:00", "17:00:00");

        Dashboard dashboard = login();
        // With null as the class, the test builds the activity itself from the started intent, so
        // it can hold its controller.
        drawerRow(dashboard, "Deduction Summary", null);
        ActivityController<DeductionSummaryActivityNew> controller =
                Robolectric.buildActivity(DeductionSummaryActivityNew.class, shadowOf(dashboard).getNextStartedActivity()).setup();
        DeductionSummaryActivityNew screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.rv_deductions);
        settle(() -> list.getAdapter() instanceof DeductionListAdapter);

        // the second page fails while the network is down: the first page's rows stay
        String url = ApiConsts.API_URL;
        // Port 1 on the loopback address refuses connections. Scrolling to position 4, the last
        // row of the first page of five, then asks for a second page that fails.
        ApiConsts.API_URL = "http://127.0.0.1:1/";
        row(list, 4);
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(list.isShown());
        assertEquals(5, list.getAdapter().getItemCount());
        // The URL is restored so that the later loads reach the portal.
        ApiConsts.API_URL = url;

        String chip = late.format(CHIP) + " 09:45";
        List<String> all = new ArrayList<>();
        // These names are the expected order across both pages of five.
        for (String name : new String[]{"Ravi Kumar", "Priya Sharma", "Arjun Mehta", "Sneha Patil", "Karan Singh",
                "Neha Joshi", "Vikram Rao", "Anita Desai"}) {
            all.add(name + "|" + chip);
        }
        assertEquals(all, rows(list, 8));

        // "SH" matching "Priya Sharma" and "Neha Joshi" shows the search ignores case.
        type(screen, R.id.et_search_employee, "SH");
        assertEquals(Arrays.asList(all.get(1), all.get(5)), rows(list, 2));
        type(screen, R.id.et_search_employee, "SHZ"); // no match: the rows found before stay
        assertEquals(Arrays.asList(all.get(1), all.get(5)), rows(list, 2));
        type(screen, R.id.et_search_employee, "");
        assertEquals(all, rows(list, 8));

        RecyclerView.Adapter<?> shown = list.getAdapter();
        // A full stop and restart cycle. The condition waits for a new adapter instance, which
        // shows the list was loaded again.
        controller.pause().stop().restart().start().resume();
        settle(() -> list.getAdapter() instanceof DeductionListAdapter && list.getAdapter() != shown);
        assertEquals(all, rows(list, 8));

        RecyclerView.Adapter<?> current = list.getAdapter();
        screen.findViewById(R.id.img_calender).performClick();
        Dialog months = ShadowDialog.getLatestDialog();
        RecyclerView monthRows = months.findViewById(R.id.recy_months);
        // Month rows are zero-based, so month value 3 sits at position 2.
        int position = absent.getMonthValue() - 1;
        monthRows.scrollToPosition(position);
        // The row is clicked only after scrolling has bound its view holder.
        settle(() -> monthRows.findViewHolderForAdapterPosition(position) != null);
        monthRows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_month).performClick();
        settle(() -> list.getAdapter() instanceof DeductionListAdapter && list.getAdapter() != current);
        // Ravi's first chip that month is the absence, so it shows a date with no in time.
        assertEquals("Ravi Kumar|" + absent.format(CHIP), row(list, 0));

        // scrolled to the end of Ravi's chips, the early-out chip reuses a late-in one and shows its out time too
        RecyclerView chips = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_deductions);
        int last = lateDays.size();
        // One absence chip plus one chip per late day, so position `last` is the early-out day.
        assertEquals(last + 1, chips.getAdapter().getItemCount());
        while (chips.findViewHolderForAdapterPosition(last) == null) {
            // Scrolls 70 pixels at a time, letting layout run in between, until that chip is
            // bound.
            chips.scrollBy(70, 0);
            idle();
        }
        TextView out = chips.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.txt_out_time);
        assertEquals(View.VISIBLE, out.getVisibility());
        assertEquals("17:00", out.getText().toString());
    }

    /** The first rows, scrolling down to each in turn: reaching the last loaded one asks for the next page. */
    private static List<String> rows(RecyclerView list, int count) throws Exception {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            final int position = i;
            // Waits before each position for a page holding that row.
            settle(() -> list.getAdapter().getItemCount() > position);
            rows.add(row(list, i));
        }
        // The final count must match exactly, which catches any extra rows.
        assertEquals(count, list.getAdapter().getItemCount());
        return rows;
    }

    /** "name|first chip" of the row at that position: the chip's date and, where shown, its in time. */
    private static String row(RecyclerView list, int position) throws Exception {
        // a page arriving meanwhile sets a new adapter, which starts again from the top
        settle(() -> {
            // Each failed try scrolls toward the position before the next check.
            if (chip(list, position) != null) return true;
            list.scrollToPosition(position);
            return false;
        });
        View row = list.findViewHolderForAdapterPosition(position).itemView, chip = chip(list, position);
        TextView in = chip.findViewById(R.id.txt_in_time);
        return ((TextView) row.findViewById(R.id.txt_emp_name)).getText() + "|"
                + ((TextView) chip.findViewById(R.id.txt_date)).getText()
                + (in.getVisibility() == View.VISIBLE ? " " + in.getText() : "");
    }

    /**
     * Returns null while either the row or its first chip is not bound.
     */
    private static View chip(RecyclerView list, int position) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        RecyclerView.ViewHolder chip = row == null ? null
                : ((RecyclerView) row.itemView.findViewById(R.id.rv_deductions)).findViewHolderForAdapterPosition(0);
        return chip == null ? null : chip.itemView;
    }

    private LocalDate firstWorkday(LocalDate from) {
        LocalDate d = from;
        while (d.getDayOfWeek().getValue() > 5 || portal.store().holidays.contains(d)) d = d.plusDays(1);
        return d;
    }
}

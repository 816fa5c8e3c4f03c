/*
 * Robolectric tests for the employee-concern screen reached from the dashboard drawer. Each test
 * logs in and opens the screen through open(), which returns once the three seeded rows are bound
 * under an EmployeeConcernAdapter. The tests then tap views inside a row and check both the row
 * text and the matching Store.Concern in the portal's store. Rows are found by the id shown in
 * tv_id rather than by position, so the checks hold when the list is rebuilt. Detail screens open
 * from a row's ll_main, and date() and time() rebuild the strings the detail screen should show
 * from the stored fields.
 */
package com.lorsara.wifiattendance.managerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorsara.wifiattendance.managerapp.activities.ConcernDetailActivity;
import com.lorsara.wifiattendance.managerapp.activities.EmployeeConcernActivity;
import com.lorsara.wifiattendance.managerapp.adapter.EmployeeConcernAdapter;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import portal.Store;

/** C1-C4: the drawer's employee concerns, resolved, deleted and opened, against the stand-in portal. */
@Config(qualifiers = "h1024dp") // a screen tall enough for the seed's three rows
public class ConcernsTest extends JobTestBase {

    @Test
    public void listShowsEachConcernWithItsEmployeeKindAndStateNewestFirst() throws Exception {
        // open() guarantees three children, so getChildAt(0) and getChildAt(2) check the order:
        // concern 1 on top and concern 3 at the bottom.
        RecyclerView rows = open().findViewById(R.id.rv_approveLeaves);
        assertEquals("1", text(rows.getChildAt(0), R.id.tv_id)); // the seed's newest concern
        assertEquals("3", text(rows.getChildAt(2), R.id.tv_id));
        assertRow(rows, 1, "Arjun Mehta", "Attendance", "Unresolved");
        assertRow(rows, 2, "Sneha Patil", "Leave", "Unresolved");
        assertRow(rows, 3, "Ravi Kumar", "Other", "Resolved");
        // The state text is coloured by state: red for an unresolved concern and green for a
        // resolved one.
        assertEquals(Color.RED, ((TextView) row(rows, 1).findViewById(R.id.tv_state)).getCurrentTextColor());
        assertEquals(Color.GREEN, ((TextView) row(rows, 3).findViewById(R.id.tv_state)).getCurrentTextColor());
    }

    @Test
    public void resolvingAConcernShowsItResolvedAndStoresIt() throws Exception {
        final RecyclerView rows = open().findViewById(R.id.rv_approveLeaves);
        row(rows, 2).findViewById(R.id.tv_resolve).performClick();
        // The condition looks the row up by id on every check, because the resolve may rebuild the
        // list with new child views.
        until(() -> "Resolved".equals(text(row(rows, 2), R.id.tv_state)));
        // Only the tapped concern's record turns approved; concern 1 in the store stays
        // unapproved.
        assertTrue(concern(2).approved);
        assertFalse(concern(1).approved);
        assertRow(rows, 1, "Arjun Mehta", "Attendance", "Unresolved");
    }

    @Test
    public void deletingAConcernRemovesItHereAndAtThePortal() throws Exception {
        final RecyclerView rows = open().findViewById(R.id.rv_approveLeaves);
        row(rows, 2).findViewById(R.id.tv_delete).performClick();
        // Both parts are needed: the count shows a row went away, and the null lookup shows it was
        // concern 2's row.
        until(() -> rows.getChildCount() == 2 && row(rows, 2) == null);
        assertNull(concern(2));
        // The portal's list shrinks from the seeded three concerns to two.
        assertEquals(2, portal.store().concerns.size());
        assertRow(rows, 1, "Arjun Mehta", "Attendance", "Unresolved");
        assertRow(rows, 3, "Ravi Kumar", "Other", "Resolved");
    }

    /** A resolve rebuilds the list in the order it had; the next tap still acts on the row tapped. */
    @Test
    public void afterAResolveTheRowsKeepTheirOrderAndDeleteTakesTheTappedRow() throws Exception {
        final RecyclerView rows = open().findViewById(R.id.rv_approveLeaves);
        row(rows, 1).findViewById(R.id.tv_resolve).performClick();
        until(() -> "Resolved".equals(text(row(rows, 1), R.id.tv_state)));
        assertEquals("1", text(rows.getChildAt(0), R.id.tv_id));
        assertEquals("3", text(rows.getChildAt(2), R.id.tv_id));
        // The rows now sit in a rebuilt list, and deleting the row showing id 3 must remove
        // concern 3 and not whatever held that slot before.
        row(rows, 3).findViewById(R.id.tv_delete).performClick();
        until(() -> rows.getChildCount() == 2);
        assertNull(row(rows, 3));
        assertNull(concern(3));
        assertTrue(concern(1).approved);
        assertRow(rows, 2, "Sneha Patil", "Leave", "Unresolved");
    }

    @Test
    public void aRefusedResolveSaysSoAndLeavesTheRowUnresolved() throws Exception {
        final RecyclerView rows = open().findViewById(R.id.rv_approveLeaves);
        // Removing the record from the store before the tap makes the portal refuse the resolve,
        // while the screen still shows the row.
        portal.store().concerns.remove(concern(2)); // gone at the portal meanwhile
        row(rows, 2).findViewById(R.id.tv_resolve).performClick();
        // The condition ends on any toast, and the next line checks its text.
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
        assertEquals("Unresolved", text(row(rows, 2), R.id.tv_state));
    }

    @Test
    public void withNoConcernsTheScreenSaysNoDataFound() throws Exception {
        // The store is emptied before the screen loads. That is why open(), which waits for three
        // rows, can't be used here.
        portal.store().concerns.clear();
        final EmployeeConcernActivity screen = drawerRow(login(), "Employee Concern`s", EmployeeConcernActivity.class);
        until(() -> screen.findViewById(R.id.tv_noInternet).getVisibility() == View.VISIBLE);
        assertEquals("No data found", text(screen, R.id.tv_noInternet));
        assertEquals(View.GONE, screen.findViewById(R.id.rv_approveLeaves).getVisibility());
    }

    @Test
    public void aRowOpensItsDetailsByKind() throws Exception {
        EmployeeConcernActivity screen = open();
        RecyclerView rows = screen.findViewById(R.id.rv_approveLeaves);

        ConcernDetailActivity attendance = details(screen, rows, 1);
        assertEquals("Attendance", text(attendance, R.id.tv_concern_type));
        assertEquals("Arjun Mehta", text(attendance, R.id.tv_emp_name));
        assertEquals("1", text(attendance, R.id.tv_id));
        // An attendance concern shows both the date-time card and the date card. Its out time
        // reads "--" because there is no out-punch.
        assertShown(attendance, R.id.card_emp_date_time, R.id.card_emp_date);
        assertEquals(date(concern(1)), text(attendance, R.id.tv_date));
        assertEquals(time(concern(1).inTime), text(attendance, R.id.tv_emp_in_time));
        assertEquals("--", text(attendance, R.id.tv_emp_out_time)); // no out-punch
        // The back view finishes the detail activity.
        attendance.findViewById(R.id.tv_back).performClick();
        assertTrue(attendance.isFinishing());

        // Leave and other concerns show the date and comment cards but hide the date-time card.
        ConcernDetailActivity leave = details(screen, rows, 2);
        assertEquals("Leave", text(leave, R.id.tv_concern_type));
        assertShown(leave, R.id.card_emp_date, R.id.card_comment);
        assertFalse(leave.findViewById(R.id.card_emp_date_time).isShown());
        assertEquals(date(concern(2)), text(leave, R.id.tv_date));

        ConcernDetailActivity other = details(screen, rows, 3);
        assertEquals("Other", text(other, R.id.tv_concern_type));
        assertShown(other, R.id.card_emp_date, R.id.card_comment);
        assertFalse(other.findViewById(R.id.card_emp_date_time).isShown());
        assertEquals(date(concern(3)), text(other, R.id.tv_date));
        assertEquals("The Wi-Fi drops in the meeting room", text(other, R.id.tv_comment));
    }

    private EmployeeConcernActivity open() throws Exception {
        final EmployeeConcernActivity screen = drawerRow(login(), "Employee Concern`s", EmployeeConcernActivity.class);
        final RecyclerView rows = screen.findViewById(R.id.rv_approveLeaves);
        // The adapter type and the row count are checked together, so the rows the tests read are
        // the concern adapter's, with all three bound.
        until(() -> rows.getAdapter() instanceof EmployeeConcernAdapter && rows.getChildCount() == 3);
        return screen;
    }

    private ConcernDetailActivity details(EmployeeConcernActivity screen, RecyclerView rows, int id) {
        // Tapping ll_main starts the detail activity. next() is given the list screen that started
        // it.
        row(rows, id).findViewById(R.id.ll_main).performClick();
        return next(screen, ConcernDetailActivity.class);
    }

    /**
     * Only attached children are searched, so a row scrolled off screen would not be found; the
     * tall-screen qualifier keeps all three laid out. When no child shows that id the method
     * returns null, which the deletion tests assert on.
     */
    private static View row(RecyclerView rows, int id) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (String.valueOf(id).equals(text(rows.getChildAt(i), R.id.tv_id))) return rows.getChildAt(i);
        }
        return null;
    }

    /**
     * Every row, resolved or not, must still show both the delete and resolve views.
     */
    private static void assertRow(RecyclerView rows, int id, String name, String kind, String state) {
        View row = row(rows, id);
        assertEquals(name, text(row, R.id.tv_emp_name));
        assertEquals(kind, text(row, R.id.tv_type));
        assertEquals(state, text(row, R.id.tv_state));
        assertTrue(row.findViewById(R.id.tv_delete).isShown());
        assertTrue(row.findViewById(R.id.tv_resolve).isShown());
    }

    private static void assertShown(android.app.Activity screen, int... ids) {
        // The resource entry name is the assertion message, so a failure names the view that was
        // hidden.
        for (int id : ids) assertTrue(screen.getResources().getResourceEntryName(id), screen.findViewById(id).isShown());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when the store holds no concern with that id, which is how the tests check
     * removal.
     */
    private Store.Concern concern(int id) {
        for (Store.Concern c : portal.store().concerns) if (c.concernId == id) return c;
        return null;
    }

    /** The stored times are the office's clock, which the device (on India time) shows again. */
    private static String time(String time) {
        // Parses an ISO local time and formats it on a 12-hour clock. For example, "14:05:00"
        // gives "02:05 PM".
        return LocalTime.parse(time).format(DateTimeFormatter.ofPattern("hh:mm a", Locale.US));
    }

    private static String date(Store.Concern c) {
        // Formats the stored ISO date as day-month-two-digit-year, with no leading zeros on the
        // day or month.
        return LocalDate.parse(c.date).format(DateTimeFormatter.ofPattern("d-M-yy", Locale.US));
    }
}

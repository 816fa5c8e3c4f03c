/*
 * Checks the dashboard's notifications tab against the portal's notification store. Rows must show
 * each stored message, date, type icon and read tint, newest first. A right-to-left swipe reveals
 * a read action whose tap updates the store object and the row's colour, even when the row has
 * scrolled away before the reply. Refusals, unreachable or 401 answers and an empty store show a
 * text in place of the list. The class-wide tall-screen qualifier lets every seeded row be laid
 * out at once.
 */
package com.lorsara.wifiattendance.managerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsara.wifiattendance.managerapp.activities.Dashboard;
import com.lorsara.wifiattendance.managerapp.activities.Login;
import com.lorsara.wifiattendance.managerapp.adapter.NotificationListAdapter;
import com.lorsara.wifiattendance.managerapp.volley.ApiConsts;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import portal.Store;

/** N1-N2: the notifications tab lists what the portal stores, and a swiped row can be marked read. */
@Config(qualifiers = "w360dp-h900dp")
public class NotificationsTest extends JobTestBase {

    /** Logs in and taps the notifications tab; returns the list once the portal's rows are in. */
    private static RecyclerView notificationsTab() throws Exception {
        // Waits for either the list adapter or the no-data text, so tests with an empty or failing
        // store can use it too.
        Dashboard dashboard = login();
        dashboard.findViewById(R.id.navigation_members).performClick();
        idle();
        final RecyclerView list = dashboard.findViewById(R.id.rv_notification_list);
        final TextView empty = dashboard.findViewById(R.id.tv_noInternet);
        until(() -> list.getAdapter() instanceof NotificationListAdapter || empty.isShown());
        return list;
    }

    private static int cardColour(View row) {
        // Reads the default colour of the card background's colour list, the tint that marks a row
        // read or unread.
        return ((CardView) row.findViewById(R.id.cv_main)).getCardBackgroundColor().getDefaultColor();
    }

    @Test
    public void theTabListsTheStoredNotificationsNewestFirstWithIconsAndReadOnesTinted() throws Exception {
        RecyclerView list = notificationsTab();
        List<Store.Notification> stored = new ArrayList<>(portal.store().notifications);
        // Sorts by the date strings; these compare in time order because they share one ISO-style
        // format.
        stored.sort((a, b) -> b.date.compareTo(a.date));
        // Maps each stored type to its expected drawable; a type missing here makes icons.get
        // return null and the unboxing below throw.
        Map<Integer, Integer> icons = new HashMap<>();
        icons.put(1, R.drawable.apply_leave_icon);
        icons.put(4, R.drawable.gps_icon);
        icons.put(6, R.drawable.documents_icon);
        icons.put(7, R.drawable.announcement_icon);
        icons.put(8, R.drawable.rewards_icon);
        icons.put(9, R.drawable.web_icon);
        int read = ContextCompat.getColor(list.getContext(), R.color.selected_notification);
        int unread = ContextCompat.getColor(list.getContext(), R.color.white);

        // Every stored notification must be a laid-out child at once, which the tall screen
        // allows.
        assertEquals(stored.size(), list.getChildCount());
        for (int i = 0; i < stored.size(); i++) {
            Store.Notification n = stored.get(i);
            View row = list.getChildAt(i);
            assertEquals(n.message, ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            assertEquals(LocalDateTime.parse(n.date).format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.getDefault())),
                    ((TextView) row.findViewById(R.id.tv_date)).getText().toString());
            ImageView icon = row.findViewById(R.id.img_punch);
            // getCreatedFromResId gives the resource the drawable was loaded from, so the icon is
            // checked by id, not by pixels.
            assertEquals((int) icons.get(n.type), shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertEquals(n.read ? read : unread, cardColour(row));
        }
    }

    @Test
    public void swipingAnUnreadRowAndTappingReadMarksItReadHereAndAtThePortal() throws Exception {
        RecyclerView list = notificationsTab();
        // The newest notification is row 0, as the first test checks; it must start unread for the
        // swipe to mean anything.
        Store.Notification first = portal.store().notifications.stream()
                .max((a, b) -> a.date.compareTo(b.date)).get();
        assertFalse(first.read);
        View row = list.getChildAt(0);
        View read = row.findViewById(R.id.tv_read);
        assertFalse(read.isShown());

        // Builds one drag at mid-height: down at x 300, moves every 20 px from 280 down to 0 with
        // times rising from t+20 to t+300, then up at t+320.
        long t = SystemClock.uptimeMillis();
        float y = row.getHeight() / 2f;
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
        for (int x = 280; x >= 0; x -= 20) {
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 - x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 320, MotionEvent.ACTION_UP, 0, y, 0));
        // Lets the swipe's settling animation finish so the read action is shown.
        idleFor(300);
        assertTrue(read.isShown());

        // Clears earlier toasts so the wait below sees only the reply to this tap.
        ShadowToast.reset();
        read.performClick();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Notification status updated", ShadowToast.getTextOfLatestToast());
        // The portal updates the same Store object, so the flag can be read from first directly.
        assertTrue(first.read);
        idle();
        assertEquals(ContextCompat.getColor(list.getContext(), R.color.selected_notification),
                cardColour(list.getChildAt(0)));
    }

    @Test
    public void aReadThePortalRefusesShowsItsMessage() throws Exception {
        RecyclerView list = notificationsTab();
        // Empties the store after the list has loaded, so the row is still on screen but the
        // portal no longer knows its id and answers with its message.
        portal.store().notifications.clear();
        ShadowToast.reset();
        list.getChildAt(0).findViewById(R.id.tv_read).performClick();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No such notification"));
    }

    @Test
    public void aRowScrolledAwayBeforeTheAnswerIsStillMarkedRead() throws Exception {
        Store.Notification first = portal.store().notifications.stream()
                .max((a, b) -> a.date.compareTo(b.date)).get();
        // Adds 20 notifications with ids 1000 to 1019, dated before the seeded ones so they sort
        // last, with first's type so their icon resolves; the list then becomes long enough to
        // scroll row 0 away.
        for (int i = 0; i < 20; i++) {
            Store.Notification older = new Store.Notification();
            older.id = 1000 + i;
            older.type = first.type;
            older.message = "Older " + i;
            older.date = "2020-01-01T10:00:00";
            portal.store().notifications.add(older);
        }
        RecyclerView list = notificationsTab();
        ShadowToast.reset();
        list.getChildAt(0).findViewById(R.id.tv_read).performClick();
        // Scrolls past the end before the reply arrives, so row 0's view may be recycled; the
        // update must still reach the store and the adapter item.
        list.scrollBy(0, 100000);
        until(() -> "Notification status updated".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(first.read);
        list.scrollToPosition(0);
        idle();
        assertEquals(ContextCompat.getColor(list.getContext(), R.color.selected_notification),
                cardColour(list.findViewHolderForAdapterPosition(0).itemView));
    }

    @Test
    public void aListLoadedOnResumeAfterAnEmptyOneHidesTheNoDataText() throws Exception {
        List<Store.Notification> stored = new ArrayList<>(portal.store().notifications);
        portal.store().notifications.clear();
        // Logs in by hand to keep the ActivityController, which pause() and resume() below need.
        Login login = submitLogin(MANAGER, PASSWORD);
        until(() -> shadowOf(login).peekNextStartedActivity() != null);
        ActivityController<Dashboard> screen = Robolectric.buildActivity(Dashboard.class, shadowOf(login).getNextStartedActivity()).setup();
        screen.get().findViewById(R.id.navigation_members).performClick();
        idle();
        TextView empty = screen.get().findViewById(R.id.tv_noInternet);
        until(() -> empty.isShown());
        portal.store().notifications.addAll(stored);
        // Restores the notifications before pausing and resuming, which must reload the list and
        // hide the no-data text.
        screen.pause().resume();
        RecyclerView list = screen.get().findViewById(R.id.rv_notification_list);
        until(() -> list.getAdapter() instanceof NotificationListAdapter);
        assertTrue(list.isShown());
        assertFalse(empty.isShown());
    }

    @Test
    public void aListTheServerRefusesWith401IsAskedOnceAndShowsTheError() throws Exception {
        Dashboard dashboard = login();
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        AtomicInteger asked = new AtomicInteger();
        // Answers every path with 401 and a JSON message, counting each request.
        refusing.createContext("/", exchange -> {
            asked.incrementAndGet();
            byte[] body = "{\"Message\":\"Authorization has been denied for this request.\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(401, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        refusing.start();
        try {
            // The URL is left pointing here; the base class's @Before sets it to the portal again
            // for the next test.
            ApiConsts.API_URL = "http://127.0.0.1:" + refusing.getAddress().getPort() + "/";
            dashboard.findViewById(R.id.navigation_members).performClick();
            idle();
            TextView empty = dashboard.findViewById(R.id.tv_noInternet);
            until(() -> empty.isShown());
            assertEquals(dashboard.getString(R.string.something_went_wrong), empty.getText().toString());
            // Exactly one request: the 401 shows the generic error and is not retried.
            assertEquals(1, asked.get());
        } finally {
            // Stops the server without delay even if an assertion failed.
            refusing.stop(0);
        }
    }

    @Test
    public void noStoredNotificationsShowsNoDataFound() throws Exception {
        portal.store().notifications.clear();
        RecyclerView list = notificationsTab();
        // The no-data text is looked up from the list's parent, next to which it is shown.
        TextView empty = ((View) list.getParent()).findViewById(R.id.tv_noInternet);
        assertEquals(list.getContext().getString(R.string.no_data_found), empty.getText().toString());
        assertFalse(list.isShown());
    }
}

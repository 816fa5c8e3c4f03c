/*
 * Robolectric tests of the announcement screens: listing, opening, deleting and posting. Each test
 * runs against the in-process portal.store(), checks both the views and the stored records, and
 * relies on inherited helpers such as login, next, until, idle and drawerRow. openList logs in and
 * opens the list. openAdd goes on from that list to the add screen, where tickTeam, type,
 * pickImages and openPicker fill the form before submit. The store's announcement list appears to
 * hold two entries, and the screen shows them in reverse store order. Native graphics mode makes
 * bitmaps really encode and decode, so pixels and sizes of stored images can be compared.
 */
package com.lorsara.wifiattendance.managerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorsara.wifiattendance.managerapp.activities.AddAnnouncement;
import com.lorsara.wifiattendance.managerapp.activities.Announcement;
import com.lorsara.wifiattendance.managerapp.activities.AnnouncementDetails;
import com.lorsara.wifiattendance.managerapp.adapter.AnnouncementListAdapter;
import com.lorsara.wifiattendance.managerapp.custom_views.MultiSelectionSpinner;
import com.lorsara.wifiattendance.managerapp.custom_views.SliderView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;

import portal.Store;

/** M1-M4: the drawer's "Announcement" lists, opens, deletes and posts announcements. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnnouncementsTest extends JobTestBase {

    @Test
    public void listShowsTheStoredAnnouncementsNewestFirst() throws Exception {
        // Store index 0 is the older announcement, shown as row 1. Its extra paragraph must not
        // appear in the row, which shows only the first paragraph.
        portal.store().announcements.get(0).paragraphs.add("A second paragraph.");
        RecyclerView rows = openList().get().findViewById(R.id.rv_announcements_list);

        assertEquals(2, rows.getAdapter().getItemCount());
        // Row 0 is the newer entry, dated two days back; row 1 is dated ten days back. assertRow
        // derives both dates from today.
        assertRow(rows.getChildAt(0), "Quarterly town hall", "Join the town hall on Friday at 4 PM in the main hall.", -2);
        assertRow(rows.getChildAt(1), "Office closed for the festival",
                "The office stays closed on the festival holiday. Enjoy the day with your families.", -10);
    }

    @Test
    public void aRowOpensTheAnnouncementWithEveryParagraphAndItsImages() throws Exception {
        Store.News news = portal.store().announcements.get(0);
        news.paragraphs.add("Offices reopen the next morning.");
        // Copies the same image path four times, giving five entries that all point to one stored
        // file.
        for (int i = 0; i < 4; i++) news.images.add(news.images.get(0)); // five images, as the portal may hold
        Announcement list = openList().get();
        RecyclerView rows = list.findViewById(R.id.rv_announcements_list);
        // Row 1 opens the announcement at store index 0, the one just given a second paragraph and
        // five images.
        rows.getChildAt(1).findViewById(R.id.ll_row_announcement).performClick();
        AnnouncementDetails details = next(list, AnnouncementDetails.class);

        assertEquals("Office closed for the festival", text(details, R.id.tv_title));
        assertEquals("Meera Nair", text(details, R.id.tv_createdByName));
        // The details view joins paragraphs with one blank line.
        assertEquals("The office stays closed on the festival holiday. Enjoy the day with your families.\n\n"
                + "Offices reopen the next morning.", text(details, R.id.tv_desc));
        // The pager is the first child of the imageSlider view.
        final ViewPager pager = (ViewPager) ((ViewGroup) details.findViewById(R.id.imageSlider)).getChildAt(0);
        assertEquals(5, pager.getAdapter().getCount());
        final SliderView slide = (SliderView) pager.getChildAt(0);
        // Images load asynchronously, so the test polls until the slide holds a decoded bitmap.
        until(() -> slide.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) slide.getDrawable()).getBitmap();
        byte[] stored = portal.store().files.get("files/ann/1_0.png").data;
        // Compares the top-left pixel of the stored PNG with that of the shown bitmap. This needs
        // native graphics to decode real pixels.
        assertEquals(BitmapFactory.decodeByteArray(stored, 0, stored.length).getPixel(0, 0), shown.getPixel(0, 0));

        // Jumps straight to index 4, the last of five, without a smooth scroll.
        pager.setCurrentItem(4, false);
        idle();
        // the fifth slide and the fourth beside it
        until(() -> pager.getChildCount() == 2 && ((SliderView) pager.getChildAt(0)).getDrawable() instanceof BitmapDrawable
                && ((SliderView) pager.getChildAt(1)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void swipingARowAndTappingDeleteRemovesItHereAndAtThePortal() throws Exception {
        Announcement list = openList().get();
        RecyclerView rows = list.findViewById(R.id.rv_announcements_list);
        // Row 1 is announcement id 1, the one whose image is stored under files/ann/1_0.png.
        View row = rows.getChildAt(1).findViewById(R.id.swipe_layout_comment);
        swipeLeft(row);
        // The swipe must uncover the delete action before it can be tapped.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_read).getVisibility());
        row.findViewById(R.id.tv_read).performClick();
        // Deletion goes through the portal first, so the test waits for the adapter count to drop.
        until(() -> rows.getAdapter().getItemCount() == 1);

        assertEquals("Announcement removed successfully.", ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals("Quarterly town hall", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(1, portal.store().announcements.size());
        assertEquals(2, portal.store().announcements.get(0).id);
        // Deleting the announcement also removes its stored image file.
        assertFalse(portal.store().files.containsKey("files/ann/1_0.png"));
    }

    @Test
    public void postingToTwoTeamsWithTwoImagesStoresItAndListsItOnReturn() throws Exception {
        ActivityController<Announcement> listing = openList();
        AddAnnouncement add = openAdd(listing);
        // Development is already ticked by openAdd; ticking item 1 adds a second team, so the
        // stored team ids become 1 and 2.
        tickTeam(add, 1);
        // The padded title must be stored trimmed, as checked below.
        type(add, R.id.et_announcement_title, "  Sprint demo  ");
        type(add, R.id.et_announcement_description, "Demo of the sprint on Monday.");
        // Returned as one multi-pick result, in this order: 40x30 then 20x50.
        pickImages(add, png(40, 30), png(20, 50));
        assertEquals(2, ((RecyclerView) add.findViewById(R.id.rv_attach_image_list)).getAdapter().getItemCount());

        add.findViewById(R.id.tv_submit).performClick();
        // The add screen finishes only after a successful post, so waiting here also waits for the
        // upload.
        until(add::isFinishing);

        assertEquals("Announcement posted", ShadowToast.getTextOfLatestToast());
        // Index 2 because the two existing announcements come first.
        Store.News posted = portal.store().announcements.get(2);
        assertEquals("Sprint demo", posted.title);
        assertEquals(Arrays.asList("Demo of the sprint on Monday."), posted.paragraphs);
        assertEquals(Arrays.asList(1, 2), posted.teamIds);
        assertEquals("Meera Nair", posted.by);
        assertEquals(2, posted.images.size());
        // Each stored image must keep its pick order and its exact size.
        assertSize(posted.images.get(0), 40, 30);
        assertSize(posted.images.get(1), 20, 50);

        // The list was paused by openAdd; resuming it reloads, so the new post must appear first,
        // dated today.
        listing.resume();
        final RecyclerView rows = listing.get().findViewById(R.id.rv_announcements_list);
        until(() -> rows.getAdapter() instanceof AnnouncementListAdapter && rows.getAdapter().getItemCount() == 3);
        idle();
        assertRow(rows.getChildAt(0), "Sprint demo", "Demo of the sprint on Monday.", 0);
    }

    @Test
    public void postingWithACameraPhotoStoresThatPhoto() throws Exception {
        AddAnnouncement add = openAdd(openList());
        type(add, R.id.et_announcement_title, "Site visit");
        type(add, R.id.et_announcement_description, "Photos from the site.");
        Intent chooser = openPicker(add);
        // the camera writes its picture to the file behind the chooser's camera uri (in the app's
        // Pictures folder) and returns no data
        Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        // The app names the camera's output file; the test writes its JPEG to that name in the
        // Pictures folder.
        String name = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment();
        try (OutputStream out = new FileOutputStream(new File(add.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name))) {
            bitmap(30, 60).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Null data, as a camera returns, so the app must read the picture from the file it chose.
        shadowOf(add).receiveResult(chooser, Activity.RESULT_OK, null);
        idle();

        add.findViewById(R.id.tv_submit).performClick();
        until(add::isFinishing);
        Store.News posted = portal.store().announcements.get(2);
        assertEquals(1, posted.images.size());
        // The 30x60 size shows the stored image is the camera file's content.
        assertSize(posted.images.get(0), 30, 60);
    }

    @Test
    public void noTeamNoTitleNoDescriptionAndAFifthImageAreRefused() throws Exception {
        AddAnnouncement add = openAdd(openList());
        // Item 0 is the preselected team, so this tap unticks it and leaves no team selected.
        tickTeam(add, 0);
        add.findViewById(R.id.tv_submit).performClick();
        assertEquals(add.getString(R.string.please_select_team), ShadowToast.getTextOfLatestToast());
        // Ticks another team so the next check moves on to the title.
        tickTeam(add, 2);
        add.findViewById(R.id.tv_submit).performClick();
        assertEquals(add.getString(R.string.please_enter_title), ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_announcement_title, "Title");
        // A description of only spaces is refused as empty.
        type(add, R.id.et_announcement_description, "   ");
        add.findViewById(R.id.tv_submit).performClick();
        assertEquals(add.getString(R.string.please_enter_description), ShadowToast.getTextOfLatestToast());

        // Four images reach the limit; the fifth pick below is refused.
        pickImages(add, png(10, 10), png(11, 10), png(12, 10), png(13, 10));
        // Clears earlier toasts so the next assertion sees only the one from the fifth pick.
        ShadowToast.reset();
        pickImages(add, png(14, 10));
        assertEquals("Select only four images", ShadowToast.getTextOfLatestToast());
        // The refused pick adds nothing, so the count stays at four.
        assertEquals(4, ((RecyclerView) add.findViewById(R.id.rv_attach_image_list)).getAdapter().getItemCount());
    }

    /** Logs in and opens the drawer's "Announcement", keeping its controller to resume it later. */
    private ActivityController<Announcement> openList() throws Exception {
        // The drawer row tap only records a started intent; the next lines build that activity by
        // hand.
        com.lorsara.wifiattendance.managerapp.activities.Dashboard dashboard = login();
        drawerRow(dashboard, "Announcement", null);
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Announcement.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, which starts the list load.
        ActivityController<Announcement> listing = Robolectric.buildActivity(Announcement.class, intent).setup();
        final RecyclerView rows = listing.get().findViewById(R.id.rv_announcements_list);
        // The adapter is set once the load returns; idle then lays out the rows.
        until(() -> rows.getAdapter() instanceof AnnouncementListAdapter);
        idle();
        return listing;
    }

    /** Taps the add button (the list pauses) and waits for the teams to fill the spinner. */
    private AddAnnouncement openAdd(ActivityController<Announcement> listing) throws Exception {
        listing.get().findViewById(R.id.btn_add_announcement).performClick();
        // Pausing matches what happens when the add screen covers the list; the posting test
        // resumes it later to trigger a reload.
        listing.pause();
        final AddAnnouncement add = next(listing.get(), AddAnnouncement.class);
        final MultiSelectionSpinner teams = add.findViewById(R.id.sp_multiple_select);
        // The spinner ends up with only the first team selected once the teams have loaded, so
        // this wait also covers that load.
        until(() -> teams.getSelectedStrings().equals(Arrays.asList("Development")));
        return add;
    }

    /** Opens the team dialog, taps item i (ticking or unticking it) and closes the dialog. */
    private static void tickTeam(Activity add, int i) {
        add.findViewById(R.id.sp_multiple_select).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        // Position and id are both i; each click toggles that item's tick.
        items.performItemClick(items.getChildAt(i), i, i);
        // The positive button applies the ticks and closes the dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Taps the attach button and hands back the picked files as the gallery's multi-pick result. */
    private static void pickImages(AddAnnouncement add, Uri... uris) throws Exception {
        Intent picker = openPicker(add);
        // Needs at least one uri; uris[0] is read without a check.
        ClipData clip = ClipData.newRawUri("images", uris[0]);
        for (int i = 1; i < uris.length; i++) clip.addItem(new ClipData.Item(uris[i]));
        Intent result = new Intent();
        result.setClipData(clip);
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, result);
        idle();
    }

    /** Taps the attach button; returns the chooser it starts. */
    private static Intent openPicker(AddAnnouncement add) throws Exception {
        // FileProvider keeps each authority's roots in a static cache, which still holds the
        // folders of an earlier test's sandbox: forget them, as a fresh process would.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // With these permissions already granted, the attach button starts the picker instead of
        // asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        add.findViewById(R.id.iv_attach_photo).performClick();
        // Returns the intent the button started for a result, so a later receiveResult can answer
        // it.
        return shadowOf(add).getNextStartedActivityForResult().intent;
    }

    private static Uri png(int width, int height) throws Exception {
        // The name comes from the size, so png(40, 30) writes pick_40x30.png; two picks of the
        // same size in one test would share a file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick_" + width + "x" + height + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap(width, height).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private static Bitmap bitmap(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // An opaque single colour, so any pixel of a decoded copy can be compared.
        bitmap.eraseColor(0xFF3366CC);
        return bitmap;
    }

    private void assertSize(String path, int width, int height) {
        byte[] data = portal.store().files.get(path).data;
        Bitmap stored = BitmapFactory.decodeByteArray(data, 0, data.length);
        // Compared as "WxH" text so that a failure shows both dimensions at once.
        assertEquals(width + "x" + height, stored.getWidth() + "x" + stored.getHeight());
    }

    /** A swipe to the left across the row, as a finger does, then the settle animation. */
    private static void swipeLeft(View row) {
        long t = SystemClock.uptimeMillis();
        // Starts 10 px inside the right edge at mid-height; on a 1080 px wide row x goes from 1070
        // to 770.
        float y = row.getHeight() / 2f, x = row.getWidth() - 10;
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of 30 px, 10 ms apart, make a 300 px leftward drag.
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 30, y, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - 300, y, 0));
        // Lets the row's settle animation run to its end before the test looks at it.
        idleFor(300);
    }

    private static void assertRow(View row, String title, String firstParagraph, int daysFromToday) {
        Calendar day = Calendar.getInstance();
        // A negative offset goes back in time; for example, -2 gives the date two days before
        // today.
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        assertEquals(title, ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(firstParagraph, ((TextView) row.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("Meera Nair", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // The expected date uses the default locale, as the row's date is expected to.
        assertEquals(new SimpleDateFormat("dd MMM yyyy").format(day.getTime()),
                ((TextView) row.findViewById(R.id.tv_date)).getText().toString());
        // The row must also be visible on screen, not only present.
        assertTrue(row.isShown());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

/*
 * Robolectric tests for the documents screen. They cover its company and personal ViewPager tabs,
 * opening a document through DownloadManager and the app's content provider, deleting one, and
 * uploading through AddDocumentActivity. The dashboard field holds one logged-in Dashboard per
 * test, so openDocuments() logs in once and can reopen the screen. page() waits for a tab's
 * answer, and row() finds rows by heading. Uploads answer the file picker with the PDF bytes
 * through the shadow content resolver, then check the portal store's documents and files.
 */
package com.lorsara.wifiattendance.managerapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorsara.wifiattendance.managerapp.activities.AddDocumentActivity;
import com.lorsara.wifiattendance.managerapp.activities.Dashboard;
import com.lorsara.wifiattendance.managerapp.activities.DocumentsActivity;
import com.lorsara.wifiattendance.managerapp.adapter.DocumentListAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import portal.Store;

/** F1-F4: the company and personal document tabs, opening, deleting and uploading a document. */
public class DocumentsTest extends JobTestBase {
    /**
     * A minimal PDF-shaped byte array. The picker serves it and the upload test compares the
     * stored bytes with it.
     */
    private static final byte[] PDF = "%PDF-1.4\n1 0 obj <<>> endobj\ntrailer <<>>\n%%EOF\n".getBytes(StandardCharsets.US_ASCII);
    private Dashboard dashboard;

    @Test
    public void tabsListCompanyAndPersonalDocuments() throws Exception {
        DocumentsActivity screen = openDocuments();
        TabLayout tabs = screen.findViewById(R.id.tl_doc_tabs);
        // Both tab labels are custom TextViews.
        assertEquals("Company", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        assertEquals("Personal", ((TextView) tabs.getTabAt(1).getCustomView()).getText().toString());

        RecyclerView company = page(screen, 0);
        assertEquals(Arrays.asList("Code of conduct", "Leave policy"), headings(company));
        View policy = row(company, "Leave policy");
        assertEquals("Meera Nair", text(policy, R.id.tv_creatorName));
        assertEquals(day(-30), text(policy, R.id.tv_doc_date));
        // Company rows hide ll2, the assignee block. Personal rows show it with an employee or
        // team name.
        assertEquals(View.GONE, policy.findViewById(R.id.ll2).getVisibility());

        RecyclerView personal = page(screen, 1);
        assertEquals(Arrays.asList("Appraisal letter", "Design team handbook"), headings(personal));
        View letter = row(personal, "Appraisal letter");
        assertEquals(day(-5), text(letter, R.id.tv_doc_date));
        assertTrue(letter.findViewById(R.id.ll2).isShown());
        assertEquals("Ravi Kumar", text(letter, R.id.tv_assigneTo));
        assertEquals("Design", text(row(personal, "Design team handbook"), R.id.tv_assigneTo));
    }

    @Test
    public void tappingADocumentDownloadsItAndHandsItToAViewer() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // a PDF viewer is installed, so the app downloads the file instead of opening a web viewer
        ComponentName viewer = new ComponentName("org.example.pdf", "org.example.pdf.View");
        IntentFilter pdfs = new IntentFilter(Intent.ACTION_VIEW);
        pdfs.addCategory(Intent.CATEGORY_DEFAULT);
        pdfs.addDataType("application/pdf");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, pdfs);

        DocumentsActivity screen = openDocuments();
        row(page(screen, 0), "Leave policy").findViewById(R.id.rl_document_detail_container).performClick();
        idle();

        // the host's DownloadManager fetches the link without a token into the app's Downloads folder
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one download request is queued for the tapped document.
        assertEquals(1, shadowOf(manager).getRequestCount());
        Cursor queued = manager.query(new DownloadManager.Query());
        queued.moveToFirst();
        // The id from the query cursor looks up the queued request and is also sent with the
        // completion broadcast.
        long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
        DownloadManager.Request request = shadowOf(manager).getRequest(id);
        Uri link = shadowOf(request).getUri();
        File file = new File(shadowOf(request).getDestination().getPath());
        // The file is named from the heading with spaces turned into underscores, then _1 and
        // .pdf, inside the app's external Downloads folder.
        assertEquals(new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Leave_policy_1.pdf"), file);
        byte[] served;
        // The link is fetched directly from the portal to get the bytes a real download would
        // write.
        try (InputStream in = new URL(link.toString()).openStream()) {
            served = read(in);
        }
        assertTrue(new String(served, StandardCharsets.ISO_8859_1).startsWith("%PDF"));
        file.getParentFile().mkdirs();
        // The test writes the file and marks the request successful itself, then broadcasts
        // completion as the system would, so the app's receiver acts.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(served);
        }
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle();

        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The viewer gets a content URI from the app's provider with a read grant. Reading it back
        // must give the same bytes that were served.
        assertEquals("content", view.getData().getScheme());
        assertEquals("com.lorsara.wifiattendance.managerapp.provider", view.getData().getAuthority());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertArrayEquals(served, read(app.getContentResolver().openInputStream(view.getData())));
    }

    @Test
    public void deletingADocumentRemovesItHereAndAtThePortal() throws Exception {
        DocumentsActivity screen = openDocuments();
        RecyclerView company = page(screen, 0);
        // On these rows tv_read deletes the document, and success shows the toast below.
        row(company, "Leave policy").findViewById(R.id.tv_read).performClick();
        until(() -> "Document deleted successfully.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("Code of conduct"), headings(company));
        assertNull(doc("Leave policy"));
        assertNull(portal.store().files.get("files/docs/1/Leave_policy_1.pdf"));

        // the last one gone, the tab says so
        row(company, "Code of conduct").findViewById(R.id.tv_read).performClick();
        // tv_no_data sits beside the list, so it is looked up from the list's parent.
        final TextView none = (TextView) ((View) company.getParent()).findViewById(R.id.tv_no_data);
        until(() -> none.isShown());
        assertEquals("No data found", none.getText().toString());
        assertNull(doc("Code of conduct"));
    }

    @Test
    public void uploadingAPdfToOneEmployeeStoresItForThePersonalTab() throws Exception {
        AddDocumentActivity add = openAddDocument();
        final Spinner teams = add.findViewById(R.id.sp_team_names);
        // The team spinner starts with "All". The member row stays hidden until a team is picked.
        assertEquals(Arrays.asList("All", "Development", "Design", "Support"), items(teams));
        assertFalse(add.findViewById(R.id.ll_team_member).isShown());
        // Position 2 is "Design" (0 All, 1 Development), and picking it loads that team's members.
        choose(teams, 2);
        final Spinner members = add.findViewById(R.id.sp_team_member_names);
        until(() -> members.getAdapter() != null);
        assertTrue(add.findViewById(R.id.ll_team_member).isShown());
        assertEquals(Arrays.asList("All", "Sneha Patil", "Karan Singh", "Neha Joshi"), items(members));
        // Position 2 of the members is "Karan Singh", whose id is asserted below as 105.
        choose(members, 2);
        // The title is typed with surrounding spaces, and it is looked up below as "Travel
        // policy", so it is stored trimmed.
        type(add, R.id.et_doc_title, " Travel policy ");
        pick(add, "travel.pdf");
        assertEquals("travel.pdf", text(add.getWindow().getDecorView(), R.id.tv_pick_file_name));

        add.findViewById(R.id.tv_submit).performClick();
        until(() -> add.isFinishing());
        assertEquals("Document uploaded", ShadowToast.getTextOfLatestToast());
        Store.Doc d = doc("Travel policy");
        // The asserted shareWith values are 3 for a single chosen employee here and 1 for "All" in
        // the next test.
        assertEquals(3, d.shareWith);
        assertEquals(105, d.employeeId);
        assertEquals("Meera Nair", d.uploadedBy);
        assertArrayEquals(PDF, portal.store().files.get("files/docs/" + d.documentId + "/" + d.fileName).data);

        RecyclerView personal = page(openDocuments(), 1);
        assertEquals("Travel policy", headings(personal).get(0));
        assertEquals("Karan Singh", text(row(personal, "Travel policy"), R.id.tv_assigneTo));
        assertEquals(day(0), text(row(personal, "Travel policy"), R.id.tv_doc_date));
    }

    @Test
    public void addFormRefusesNoHeadingAndNoFileAndSharesWithAllBeforeAnyTeamIsChosen() throws Exception {
        final AddDocumentActivity add = openAddDocument();
        add.findViewById(R.id.tv_submit).performClick();
        // The form checks the title first and the file second. Neither refused submit reaches the
        // portal, so the count stays at the seeded 4.
        assertEquals("Please enter title", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_doc_title, "Holiday list");
        add.findViewById(R.id.tv_submit).performClick();
        assertEquals("Please choose a file", ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals(4, portal.store().documents.size());

        // "All" is chosen and no team's members were ever loaded
        pick(add, "holidays.pdf");
        add.findViewById(R.id.tv_submit).performClick();
        until(() -> add.isFinishing());
        assertEquals(1, doc("Holiday list").shareWith);
    }

    private DocumentsActivity openDocuments() throws Exception {
        // Logs in only on the first call; later calls reopen the screen from the same dashboard.
        if (dashboard == null) dashboard = login();
        return drawerRow(dashboard, "Documents", DocumentsActivity.class);
    }

    private AddDocumentActivity openAddDocument() throws Exception {
        DocumentsActivity screen = openDocuments();
        screen.findViewById(R.id.btn_add_document).performClick();
        final AddDocumentActivity add = next(screen, AddDocumentActivity.class);
        // Returns only once the team spinner has its adapter, so callers can read its items at
        // once.
        until(() -> ((Spinner) add.findViewById(R.id.sp_team_names)).getAdapter() != null);
        return add;
    }

    /** Taps the attach icon and answers the picker with a PDF the content resolver serves. */
    private static void pick(Activity add, final String name) {
        add.findViewById(R.id.iv_attach_file).performClick();
        // The attach icon must ask for ACTION_GET_CONTENT of application/pdf for a result.
        ShadowActivity.IntentForResult asked = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());
        assertEquals("application/pdf", asked.intent.getType());
        Uri uri = Uri.parse("content://org.example.files/document/" + name);
        ShadowContentResolver resolver = shadowOf(add.getContentResolver());
        resolver.registerInputStream(uri, new ByteArrayInputStream(PDF));
        // The cursor answers a display-name query: moveToFirst succeeds, DISPLAY_NAME is column 0,
        // and getString returns the name for any column, which tv_pick_file_name then shows.
        resolver.setCursor(uri, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String column) {
                return OpenableColumns.DISPLAY_NAME.equals(column) ? 0 : -1;
            }

            @Override
            public String getString(int column) {
                return name;
            }

            @Override
            public void close() {
            }
        });
        // The picker's answer is RESULT_OK with the registered URI as data.
        shadowOf(add).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
    }

    /** The list of page i (0 company, 1 personal) once its answer has arrived. */
    private static RecyclerView page(DocumentsActivity screen, int i) throws Exception {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        final View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
        final RecyclerView list = page.findViewById(R.id.rv_my_document_list);
        // Either the list gets its adapter or the tab shows its no-data text; both mean the answer
        // arrived.
        until(() -> list.getAdapter() instanceof DocumentListAdapter || page.findViewById(R.id.tv_no_data).isShown());
        return list;
    }

    private static List<String> headings(RecyclerView list) {
        // Pending work runs first, so the children reflect the latest answer.
        idle();
        List<String> headings = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) headings.add(text(list.getChildAt(i), R.id.tv_doc_filename));
        return headings;
    }

    private static View row(RecyclerView list, String heading) {
        idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (heading.equals(text(list.getChildAt(i), R.id.tv_doc_filename))) return list.getChildAt(i);
        }
        // Unlike a null return, a missing heading fails the test here with the heading in the
        // message.
        throw new AssertionError("no row " + heading);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Selects as a device does: the listener hears of it once, after layout (Robolectric's own
     * setSelection also calls it at once, which would load the members twice).
     */
    private static void choose(Spinner spinner, int position) {
        // The property is set only around this call and cleared in finally, so other spinners keep
        // the default behaviour.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            spinner.setSelection(position);
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
        idle();
    }

    private static List<String> items(Spinner spinner) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) items.add(spinner.getAdapter().getItem(i).toString());
        return items;
    }

    private Store.Doc doc(String heading) {
        for (Store.Doc d : portal.store().documents) if (d.heading.equals(heading)) return d;
        return null;
    }

    /**
     * The offset counts days from today; day(-30), for example, is thirty days ago in the list's
     * date format.
     */
    private static String day(int offset) {
        return LocalDate.now().plusDays(offset).format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US));
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads 4096-byte chunks until read returns 0 or -1.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        // left open: closing a provider's stream needs java.io opened to reflection on this JVM
        return out.toByteArray();
    }
}

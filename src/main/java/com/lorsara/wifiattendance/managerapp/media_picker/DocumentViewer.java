/*
 * Opens a document given by URL, preferring a local download and falling back to an online viewer
 * in the browser. showPDFUrl checks whether any installed app handles PDFs. If one does,
 * downloadAndOpenPDF saves the file into the app's external Downloads folder through
 * DownloadManager, and when the completion broadcast reports success, openPDF hands it to an app
 * chosen by file extension. If no file name is given, GetFileInfo asks the server for one first
 * and the flow restarts with it. The web fallbacks share the static mContext set by showPDFUrl, so
 * showPDFUrl must have run before them.
 */
package com.lorsara.wifiattendance.managerapp.media_picker;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DocumentViewer {

    private static final String TAG = "DocumentViewer";
    /**
     * Only openPDFThroughGoogleDrive uses this prefix; the other fallbacks build their viewer URL
     * inline.
     */
    private static final String GOOGLE_DRIVE_PDF_READER_PREFIX = "http://drive.google.com/viewer?url=";

    private static final String PDF_MIME_TYPE = "application/pdf";
    private static final String HTML_MIME_TYPE = "text/html";
    /**
     * Set only in showPDFUrl, it holds the last context passed in and is read by openPDFInWeb, the
     * download receiver and the offline check in downloadAndOpenPDF.
     */
    private static Context mContext;

    /**
     * Any exception from the support check or the download setup falls through to openPDFInWeb. If
     * no PDF app is installed, the URL goes straight to the online viewer with pdfUrl appended as
     * given.
     */
    public static void showPDFUrl(final Context context, final String pdfUrl, String fileName) {
        try {
            mContext = context;

            if (isPDFSupported(context)) {
                downloadAndOpenPDF(context, pdfUrl, fileName);
            } else {
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setDataAndType(Uri.parse("http://docs.google.com/viewer?url=" + pdfUrl), "text/html");
                    mContext.startActivity(browserIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            openPDFInWeb(pdfUrl);
        }
    }

    /**
     * It reads the shared mContext, not a passed context, so the viewer is started from whichever
     * context showPDFUrl stored last.
     */
    private static void openPDFInWeb(final String pdfUrl) {
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setDataAndType(Uri.parse("http://docs.google.com/viewer?url=" + pdfUrl), "text/html");
            mContext.startActivity(browserIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void downloadAndOpenPDF(final Context context, final String pdfUrl, String fileName) {

        // For a null or empty name, the server is asked for one on a background thread, and the
        // document is opened again with it once it returns. Without a name it goes to the web viewer.
        if (fileName == null || fileName.equals("")) {
            new GetFileInfo() {
                @Override
                protected void onPostExecute(String S) {
                    if (S.equals("")) openPDFInWeb(pdfUrl);
                    else showPDFUrl(context, pdfUrl, S);
                }
            }.execute(pdfUrl);
            return;
        }

        File downloadsDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // Keeps the name inside downloadsDir: "docs/a.pdf" stays as it is, while "../a.pdf"
        // resolves outside the folder and is cut to "a.pdf".
        fileName = resolveFileName(downloadsDir, fileName);

        final File tempFile = new File(downloadsDir, fileName);
        Log.e(TAG, "File Path:" + tempFile);

        // A cached copy is reused only when offline; when online it is deleted, so the download
        // below fetches a fresh copy under the same name.
        if (tempFile.exists()) {
            if (!Utils.isConnected(mContext)) {
                openPDF(context, tempFile, fileName);
                return;
            } else {
                tempFile.delete();
            }
        }

        // The dialog is indeterminate and cannot be cancelled, so the user waits until the
        // receiver or an error path dismisses it.
        final ProgressDialog progress = ProgressDialog.show(context, "", context.getString(R.string.pdf_show_local_progress_content), true);
        progress.setCancelable(false);

        try {

            // Percent-encodes characters outside the listed set, such as spaces ("a b.pdf" becomes
            // "a%20b.pdf"), while keeping URL separators and existing "%" escapes, so
            // DownloadManager gets a parseable URI.
            String encodedURL = Uri.encode(pdfUrl, "@#&=*+-_.,:!?()/~'%");

            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(encodedURL));
            // Saves into the same folder and under the same name as tempFile, which the success
            // branch then opens.
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName);

            final DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

            final String finalFileName = fileName;
            // The receiver is registered before enqueue, so it is already listening when the
            // download finishes. On the first download-complete broadcast it receives, it
            // unregisters itself and looks up the id carried by that broadcast. Every status other
            // than successful, paused included, opens the online viewer.
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        if (progress.isShowing()) {
                            progress.dismiss();
                        }

                        context.unregisterReceiver(this);

                        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                        DownloadManager.Query query = new DownloadManager.Query();
                        query.setFilterById(downloadId);
                        Cursor c = dm.query(query);
                        // If DownloadManager has no row for that id, nothing is opened and only
                        // the dialog is dismissed.
                        if (c.moveToFirst()) {
                            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                            if (status == DownloadManager.STATUS_PAUSED) {

                                try {
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                                    browserIntent.setDataAndType(Uri.parse("http://docs.google.com/viewer?url=" + pdfUrl), "text/html");
                                    mContext.startActivity(browserIntent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else if (status == DownloadManager.STATUS_SUCCESSFUL) {
                                openPDF(context, tempFile, finalFileName);
                            } else {

                                try {
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                                    browserIntent.setDataAndType(Uri.parse("http://docs.google.com/viewer?url=" + pdfUrl), "text/html");
                                    mContext.startActivity(browserIntent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        c.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        progress.dismiss();
                        openPDFInWeb(pdfUrl);
                    }
                }
            }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            dm.enqueue(request);
        } catch (Exception e) {
            e.printStackTrace();
            progress.dismiss();
            openPDFInWeb(pdfUrl);
        }
    }

    /**
     * Returns fileName unchanged when its canonical path stays under baseDir. Otherwise, or when
     * baseDir is null or canonicalization throws, only the last path element is kept, and "." or
     * ".." become an empty string. The trailing separator on basePath stops a sibling folder such
     * as "Downloads2" from passing the prefix test.
     */
    private static String resolveFileName(File baseDir, String fileName) {
        if (baseDir != null) {
            try {
                String basePath = baseDir.getCanonicalPath() + File.separator;
                if (new File(baseDir, fileName).getCanonicalPath().startsWith(basePath)) {
                    return fileName;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String name = new File(fileName).getName();
        return name.equals("..") || name.equals(".") ? "" : name;
    }

    /**
     * Opens a connection to the URL off the main thread and derives a file name, returning an
     * empty string if any exception is thrown.
     */
    private static class GetFileInfo extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... getUrl) {
            String fileName = "";

            try {
                HttpURLConnection conn;
                URL url = new URL(getUrl[0]);
                conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                conn.setInstanceFollowRedirects(false);

                if (conn.getHeaderField("Content-Disposition") != null) {
                    // Takes the text after the first "filename=", then removes the quotes and
                    // trims it, so 'attachment; filename="report.pdf"' gives "report.pdf". A
                    // header without "filename=" has no index 1 and throws, so the result stays
                    // empty.
                    fileName = conn.getHeaderField("Content-Disposition").split("filename=")[1].replace("filename=", "").replace("\"", "").trim();
                } else {
                    String extractedString = getUrl[0];

                    // The default is the text after the last "/". The checks below override it
                    // with the text after the first "brochure/" or the first "/?", so
                    // ".../brochure/a.pdf" gives "a.pdf".
                    fileName = extractedString.substring(extractedString.lastIndexOf("/") + 1);

                    if (extractedString.contains("brochure/")) {
                        String[] separated = extractedString.split("brochure/");
                        fileName = separated[1];
                    } else if (extractedString.contains("/?")) {
                        String[] separated = extractedString.split("/\\?");
                        fileName = separated[1];
                    }
                }


            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return fileName;
        }

        @Override
        protected void onPostExecute(String S) {
            super.onPostExecute(S);
        }
    }

    /**
     * Asks first: only the positive button opens the viewer, and the negative button just closes
     * the dialog.
     */
    public static void askToOpenPDFThroughGoogleDrive(final Context context, final String pdfUrl) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.pdf_show_online_dialog_title)
                .setMessage(R.string.pdf_show_online_dialog_question)
                .setNegativeButton(R.string.pdf_show_online_dialog_button_no, null)
                .setPositiveButton(R.string.pdf_show_online_dialog_button_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openPDFThroughGoogleDrive(context, pdfUrl);
                    }
                })
                .show();
    }

    private static void openPDFThroughGoogleDrive(final Context context, final String pdfUrl) {
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setDataAndType(Uri.parse(GOOGLE_DRIVE_PDF_READER_PREFIX + pdfUrl), HTML_MIME_TYPE);
            context.startActivity(browserIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * From Android N (API 24), a file URI passed to another app throws, so a content URI is built
     * through GenericFileProvider instead. Its authority "<package>.provider" must match the
     * provider declared for this app. Older versions pass a plain file URI. Failures are printed,
     * not rethrown.
     */
    public static final void openPDF(Context context, File filePath, String fileName) {
        try {
            Uri path;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                path = GenericFileProvider.getUriForFile(
                        context,
                        context.getPackageName() + ".provider",
                        filePath);
            } else {
                path = Uri.fromFile(filePath);
            }
            openFile(context, path, fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the package manager whether any activity handles a PDF view intent; the test file need
     * not exist, because only the intent's scheme and type are matched.
     */
    private static boolean isPDFSupported(Context context) {
        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
        File testFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "test.pdf");

        pdfIntent.setDataAndType(Uri.fromFile(testFile), PDF_MIME_TYPE);
        return context.getPackageManager().queryIntentActivities(pdfIntent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    private static void openFile(Context context, Uri path, String fileName) throws IOException {

        try {
            // Open file with user selected app
            Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // The type is picked by the first matching substring, so the order of checks matters:
            // "plan.docx" matches ".doc", and "a.txt.pdf" opens as PDF because ".pdf" is tested
            // before ".txt".
            if (fileName.contains(".doc") || fileName.contains(".docx")) {
                // Word document
                intent.setDataAndType(path, "application/msword");
            } else if (fileName.contains(".pdf")) {
                // PDF file
                intent.setDataAndType(path, "application/pdf");
            } else if (fileName.contains(".ppt") || fileName.contains(".pptx")) {
                // Powerpoint file
                intent.setDataAndType(path, "application/vnd.ms-powerpoint");
            } else if (fileName.contains(".zip") || fileName.contains(".rar")) {
                // ZIP or RAR archive
                intent.setDataAndType(path, fileName.contains(".zip") ? "application/zip" : "application/x-rar-compressed");
            } else if (fileName.contains(".xls") || fileName.contains(".xlsx")) {
                // Excel file
                intent.setDataAndType(path, "application/vnd.ms-excel");
            } else if (fileName.contains(".rtf")) {
                // RTF file
                intent.setDataAndType(path, "application/rtf");
            } else if (fileName.contains(".wav") || fileName.contains(".mp3")) {
                // Audio file
                intent.setDataAndType(path, "audio/x-wav");
            } else if (fileName.contains(".gif")) {
                // GIF file
                intent.setDataAndType(path, "image/gif");
            } else if (fileName.contains(".jpg") || fileName.contains(".jpeg") || fileName.contains(".png")) {
                // JPG or PNG file
                intent.setDataAndType(path, "image/jpeg");
            } else if (fileName.contains(".txt")) {
                // Text file
                intent.setDataAndType(path, "text/plain");
            } else if (fileName.contains(".3gp") || fileName.contains(".mpg") ||
                    fileName.contains(".mpeg") || fileName.contains(".mpe") || fileName.contains(".mp4") || fileName.contains(".avi")) {
                // Video files
                intent.setDataAndType(path, "video/*");
            } else {
                // Names with none of the listed extensions get a wildcard type, which leaves the
                // choice of app to the system.
                intent.setDataAndType(path, "*/*");
            }

            // This flag is needed because the context may not be an activity, such as the
            // receiver's context in the download callback.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

package com.lorsara.wifiattendance.managerapp.media_picker;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.util.List;

/**
 * Turns a file or content URI into a file-system path where one can be found.
 */
public class MediaFilePath {

    /**
     * The path of the file behind uri, or null when it has none that can be found. Never throws.
     */
    public static String getPath(Context context, Uri uri) {
        try {
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
            if (!"content".equalsIgnoreCase(uri.getScheme())) {
                return null;
            }
            if ((context.getPackageName() + ".provider").equals(uri.getAuthority())) {
                return getOwnProviderPath(context, uri);
            }
            if (DocumentsContract.isDocumentUri(context, uri)) {
                String documentId = DocumentsContract.getDocumentId(uri);
                String[] split = documentId.split(":");
                if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                    if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                        return Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                    return null;
                }
                if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    if (documentId.startsWith("raw:")) {
                        return documentId.substring("raw:".length());
                    }
                    return getDataColumn(context, ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId)),
                            null, null);
                }
                if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    Uri contentUri;
                    if ("image".equals(split[0])) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(split[0])) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(split[0])) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    } else {
                        return null;
                    }
                    return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?",
                            new String[]{split[1]});
                }
                return null;
            }
            return getDataColumn(context, uri, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Paths shared through GenericFileProvider: the first path segment names the folder as in
     * res/xml/provider_paths.xml, the rest is the file below it.
     */
    private static String getOwnProviderPath(Context context, Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() < 2) {
            return null;
        }
        File folder;
        if ("pictures".equals(segments.get(0))) {
            folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        } else if ("downloads".equals(segments.get(0))) {
            folder = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        } else {
            return null;
        }
        File file = folder;
        for (int i = 1; i < segments.size(); i++) {
            file = new File(file, segments.get(i));
        }
        return file.getAbsolutePath();
    }

    /**
     * The MediaStore "_data" column of the first matching row, or null.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}

package com.lorsara.wifiattendance.managerapp.media_picker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.lorsara.wifiattendance.managerapp.R;

import java.io.File;
import java.io.InputStream;

/**
 * Builds one chooser that offers the camera next to a gallery pick of one or more images, and
 * reads the picked images back. The camera writes to a fixed file in the app's external
 * Pictures folder, shared through GenericFileProvider, so a result that carries no image URI is
 * read from that file.
 */
public class ImagePicker {

    private static final String CAMERA_FILE_NAME = "camera_image.jpg";

    /**
     * Longest side, in pixels, of the bitmaps handed back. Bigger images are scaled down while
     * decoding.
     */
    private static final int MAX_IMAGE_SIDE = 1280;

    public static Intent getPickImageIntent(Context context) {
        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickIntent.setType("image/*");
        pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
        pickIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

        File cameraFile = getCameraFile(context);
        // A photo left from an earlier capture must not pass for a new one.
        if (cameraFile.exists()) {
            cameraFile.delete();
        }
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, getCameraUri(context));
        takePhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        Intent chooser = Intent.createChooser(pickIntent, context.getString(R.string.pick_image_title));
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{takePhotoIntent});
        return chooser;
    }

    /**
     * The picked image as a bitmap: the camera photo when the result carries no image URI, else
     * the image at the result's URI. Null when it cannot be read.
     */
    public static Bitmap getImageFromResult(Context context, int resultCode, Intent data) {
        return decodeBitmap(context, getImageUriFromResult(context, resultCode, data));
    }

    /**
     * The camera photo's URI when the result carries no image URI (data null or without data),
     * else the result's URI.
     */
    public static Uri getImageUriFromResult(Context context, int resultCode, Intent data) {
        if (data == null || data.getData() == null) {
            return getCameraUri(context);
        }
        return data.getData();
    }

    /**
     * The image at uri, one of several picked at once. Null when it cannot be read.
     */
    public static Bitmap getImageFromResultMulti(Context context, int resultCode, Intent data, Uri uri) {
        return decodeBitmap(context, uri);
    }

    private static File getCameraFile(Context context) {
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), CAMERA_FILE_NAME);
    }

    private static Uri getCameraUri(Context context) {
        return GenericFileProvider.getUriForFile(context, context.getPackageName() + ".provider",
                getCameraFile(context));
    }

    /**
     * Decodes the image at uri, scaled down to at most MAX_IMAGE_SIDE and turned upright as its
     * EXIF orientation says. Null when it cannot be read.
     */
    private static Bitmap decodeBitmap(Context context, Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream boundsStream = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(boundsStream, null, bounds);
            boundsStream.close();

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_IMAGE_SIDE) {
                options.inSampleSize *= 2;
            }
            InputStream imageStream = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(imageStream, null, options);
            imageStream.close();
            if (bitmap == null) {
                return null;
            }
            return rotateUpright(context, uri, bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Bitmap rotateUpright(Context context, Uri uri, Bitmap bitmap) {
        int degrees = 0;
        try {
            ExifInterface exif = null;
            if (uri.equals(getCameraUri(context))) {
                exif = new ExifInterface(getCameraFile(context).getAbsolutePath());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                InputStream exifStream = context.getContentResolver().openInputStream(uri);
                exif = new ExifInterface(exifStream);
                exifStream.close();
            }
            if (exif != null) {
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    degrees = 90;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    degrees = 180;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    degrees = 270;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}

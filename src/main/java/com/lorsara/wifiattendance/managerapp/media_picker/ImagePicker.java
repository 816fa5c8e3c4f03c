package com.lorsara.wifiattendance.managerapp.media_picker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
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

    public static Intent getPickImageIntent(Context context) {
        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickIntent.setType("image/*");
        pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
        pickIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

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

    private static Uri getCameraUri(Context context) {
        File cameraFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), CAMERA_FILE_NAME);
        return GenericFileProvider.getUriForFile(context, context.getPackageName() + ".provider", cameraFile);
    }

    /**
     * Null when the image at uri cannot be read.
     */
    private static Bitmap decodeBitmap(Context context, Uri uri) {
        try {
            InputStream imageStream = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
            imageStream.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

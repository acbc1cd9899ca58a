package com.arthisoftlib;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Everyday helpers of an activity: screen size, picking an image from the gallery or the camera,
 * saving and sharing a bitmap, and drawing a view into a bitmap.
 */
public class AISCommon {

    private final Activity activity;
    private Uri cameraUri;

    public AISCommon(Activity activity) {
        this.activity = activity;
    }

    /** The screen size in pixels, as {width, height}. */
    public int[] getScreenSizeInPixels() {
        // These are physical pixels, not dp.
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /** Lets the user pick one image; the result's getData() is its Uri. */
    public void getImageFromGallery(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /** Starts the camera, which writes its photo to getContentUriForCamera(). */
    public void getImageFromCamera(int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getContentUriForCamera());
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The content Uri of a new image entry in the gallery for the camera to write; the same Uri
     * on every call of this helper, so the caller reads the photo from it after the camera result.
     */
    public Uri getContentUriForCamera() {
        if (cameraUri == null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "IMG_" + System.currentTimeMillis());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // Inserted only once per AISCommon. Every later camera shot through the same instance
            // writes to this same gallery entry.
            cameraUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return cameraUri;
    }

    public BitmapDrawable getDrawableFromBitmap(Bitmap bitmap) {
        return new BitmapDrawable(activity.getResources(), bitmap);
    }

    /**
     * Writes the bitmap as a PNG file in the public Pictures folder and asks the media scanner to
     * add it to the gallery. Returns the file's path, or null when it could not be written.
     */
    public String saveBitmapToGallery(Bitmap bitmap) {
        File file = writeToPictures(bitmap);
        if (file == null) {
            return null;
        }
        // The scan runs asynchronously, so the path is returned before the gallery may show the
        // image.
        MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()},
                new String[]{"image/png"}, null);
        return file.getAbsolutePath();
    }

    /**
     * Writes the bitmap as a PNG file in the public Pictures folder and starts, for the request
     * code, a chooser titled chooserTitle of the apps that can send the image, with the subject
     * and text as extras.
     */
    public void shareBitmap(Bitmap bitmap, String chooserTitle, String subject, String text, int requestCode) {
        File file = writeToPictures(bitmap);
        if (file == null) {
            return;
        }
        Uri uri = getShareableUri(file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // Lets the chosen app read the content Uri without holding a storage permission itself.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(Intent.createChooser(intent, chooserTitle), requestCode);
    }

    /** The view drawn into a new bitmap of its size. */
    public Bitmap getBitmapFromView(View view) {
        // The view must already be laid out. createBitmap throws IllegalArgumentException when the
        // width or height is 0.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The media store's content Uri of the image file, which other apps may open (they can't open
     * a file:// Uri since Android 7); the file's own Uri when the media store has none.
     */
    private Uri getShareableUri(File file) {
        ContentResolver resolver = activity.getContentResolver();
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try {
            // From Android 10 the file's existing media store row is looked up. Before that, a row
            // is inserted for the file.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From Android 10 a file written in a shared folder is indexed as it is created.
                Cursor cursor = resolver.query(images, new String[]{MediaStore.Images.Media._ID},
                        MediaStore.Images.Media.DATA + "=?", new String[]{file.getAbsolutePath()}, null);
                // query may return null, for example when no provider answers. The file Uri is
                // then used.
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            // The row's _ID is appended to the images Uri; for example, id 42
                            // gives the images Uri followed by "/42".
                            return ContentUris.withAppendedId(images, cursor.getLong(0));
                        }
                    } finally {
                        cursor.close();
                    }
                }
            } else {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                Uri uri = resolver.insert(images, values);
                if (uri != null) {
                    return uri;
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return Uri.fromFile(file);
    }

    private File writeToPictures(Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdirs returns false when the folder already exists; the result is not checked. A real
        // failure shows up as an IOException from FileOutputStream.
        dir.mkdirs();
        // The name comes from the current time in milliseconds. Two writes in the same millisecond
        // get the same name, and the later one overwrites the earlier.
        File file = new File(dir, "Collage_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}

/*
 * Helpers for the app's Robolectric tests. openEditor chains the steps: it writes PNG files to the
 * public Pictures folder, starts MainActivity with the read permission granted and clicks a tile.
 * The picker is started from the request the tile sends, pick selects rows and presses Done, and
 * the picker's result goes back to the home activity, whose next started activity becomes the
 * editor. settle, drag and clickItem let tests wait for posted work, send a downward drag and
 * click RecyclerView items.
 */
package com.renmelio.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gun0912.tedpicker.ImagePickerActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: drives the app the way a user does, from a home tile through the picker into the
 * collage editor, with photos written to the device's Pictures folder.
 */
final class AppFlow {

    /**
     * Ids of the six home tiles; openEditor's tile argument indexes this array, from 0 to 5.
     */
    static final int[] TILES = {R.id.layoutMain, R.id.bgMain, R.id.stickersMain, R.id.adjustMain,
            R.id.textMain, R.id.filtersMain};

    private AppFlow() {
    }

    /** Writes count photos of distinct colours (400x300 PNG) into the Pictures folder. */
    static File[] writePhotos(int count) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File[] files = new File[count];
        for (int i = 0; i < count; i++) {
            Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
            // The hue steps 40 degrees per photo at full saturation and value, so up to nine
            // photos get distinct colours (0 to 320 degrees); a tenth would wrap back to red.
            bitmap.eraseColor(Color.HSVToColor(new float[]{i * 40f, 1f, 1f}));
            write("photo" + i, bitmap);
            // The returned files use the same names that write produces.
            files[i] = new File(dir, "photo" + i + ".png");
        }
        return files;
    }

    /** Writes a photo as name.png into the Pictures folder. */
    static void write(String name, Bitmap bitmap) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Creates the folder when it is missing, before the stream is opened.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static MainActivity home(boolean granted) {
        // The read permission is granted or denied on the application's shadow before the activity
        // is built, so MainActivity starts up under that state.
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Starts the picker from the intent that the activity sent for a result. */
    static ImagePickerActivity picker(Activity from) {
        // peekNextStartedActivityForResult reads the request without removing it from the queue,
        // so a later get call can still take it.
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ImagePickerActivity.class, intent).setup().get();
    }

    /** Taps the picker's rows for the given names, then Done. */
    static void pick(ImagePickerActivity picker, int count) {
        ListView list = findList(picker.getWindow().getDecorView());
        for (int i = 0; i < count; i++) {
            // Picks the first count rows in order, each with a freshly built row view and with
            // position and id both equal to i.
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        }
        // Done is found by its text, so the button must read exactly Done.
        findDone(picker.getWindow().getDecorView()).performClick();
    }

    /** Home tile, permission granted, count photos picked: the editor as the app opens it. */
    static CollageActivity openEditor(int tile, int count) throws Exception {
        writePhotos(count);
        MainActivity home = home(true);
        home.findViewById(TILES[tile]).performClick();
        // getNextStartedActivityForResult removes the request from the queue; its intent both
        // starts the picker and goes back with the result.
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, request.intent).setup().get();
        pick(picker, count);
        // Delivers the picker's result code and intent to home as the answer to that request; the
        // next activity started after that is built as the editor.
        shadowOf(home).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Intent editor = shadowOf(home).getNextStartedActivity();
        CollageActivity activity = Robolectric.buildActivity(CollageActivity.class, editor).setup().get();
        settle();
        return activity;
    }

    /** Drags a finger 60 px down from the view's centre, then lets posted work finish. */
    static void drag(View view) throws InterruptedException {
        // All events share down time t. Each move comes 20 ms after the last and 15 px lower,
        // ending 60 px below the centre at t + 100.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + i * 15, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + 60, 0));
        settle();
    }

    /** Lets posted work, background tasks and image loads finish. */
    static void settle() throws InterruptedException {
        // Thirty rounds of a 20 ms real sleep plus 100 ms of looper time. The sleeps give
        // background threads time to post back, and the looper time runs what they posted.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Clicks the clickable view of the item at position, scrolled into the list first. */
    static void clickItem(RecyclerView list, int position) {
        // Scrolls to the position, idles, then forces a measure and layout at the list's current
        // size so that a holder for the position is bound before it is looked up.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        // Clicks the first view in depth-first order that has a click listener; this may be the
        // item view itself.
        firstClickable(list.findViewHolderForAdapterPosition(position).itemView).performClick();
    }

    /**
     * Depth-first search that returns the view itself or its first descendant with an
     * OnClickListener, or null if there is none.
     */
    static View firstClickable(View view) {
        if (view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstClickable(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The bitmap an image view shows, null for none. */
    static Bitmap bitmapOf(View imageView) {
        // The view must be an ImageView whose drawable is a BitmapDrawable or null; any other
        // drawable throws ClassCastException.
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) imageView).getDrawable();
        return drawable == null ? null : drawable.getBitmap();
    }

    /**
     * Depth-first search for the first ListView in the tree; returns null if there is none.
     */
    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Depth-first search for the first TextView whose text is exactly Done; returns null if there
     * is none.
     */
    private static TextView findDone(android.view.View view) {
        if (view instanceof TextView && "Done".contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findDone(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}

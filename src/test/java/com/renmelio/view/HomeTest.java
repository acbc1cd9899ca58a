/*
 * Drives MainActivity under Robolectric through its home screen: tile taps, the storage-permission
 * answer, the picker round trip into CollageActivity, the exit dialog and the press animation.
 * Each test builds a home through AppFlow, taps views, then reads back what the activity started
 * or showed through Robolectric shadows. Utils.selectedItem is static state that a tile tap writes
 * and the tests read, so a tap must come before its assertion. The helper idle advances the main
 * looper's clock, which lets tap debounce windows expire and posted dialog work run.
 */
package com.renmelio.view;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Matrix;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.gun0912.tedpicker.ImagePickerActivity;
import com.renmelio.collage.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home screen: tiles, permission, picker, editor start, exit question and tile press. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * For every tile index the tap records that index in Utils.selectedItem, opens the picker with
     * request code OPENCUSTOMGALLERY, and then ignores a repeat tap until a second has passed.
     */
    @Test
    public void eachTileOpensPickerForTwoToNinePhotosAndRecordsItself() throws Exception {
        AppFlow.writePhotos(10);
        MainActivity home = AppFlow.home(true);
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_collage).getVisibility());
        for (int tile = 0; tile < AppFlow.TILES.length; tile++) {
            View view = home.findViewById(AppFlow.TILES[tile]);
            assertTrue(view.isShown());
            view.performClick();
            assertEquals(tile, Utils.selectedItem);

            // Choosing one photo falls below the minimum, so the picker shows the validation toast
            // and stays open instead of finishing.
            ImagePickerActivity few = AppFlow.picker(home);
            assertEquals(home.getString(R.string.gallery), few.getTitle().toString());
            AppFlow.pick(few, 1);
            assertEquals(home.getString(R.string.selectvalidation), ShadowToast.getTextOfLatestToast());
            assertFalse(few.isFinishing());

            ImagePickerActivity many = AppFlow.picker(home);
            // Ten photos are chosen but nine come back in image_uris, so the picker caps the
            // selection at nine.
            AppFlow.pick(many, 10);
            assertEquals(Activity.RESULT_OK, shadowOf(many).getResultCode());
            assertEquals(9, shadowOf(many).getResultIntent().getStringArrayExtra("image_uris").length);

            // The home's own queue still holds the launch it made for this tile, so its target
            // class and request code can be checked after both picker runs.
            ShadowActivity.IntentForResult sent = shadowOf(home).getNextStartedActivityForResult();
            assertEquals(ImagePickerActivity.class.getName(), sent.intent.getComponent().getClassName());
            assertEquals(BaseActivity.OPENCUSTOMGALLERY, sent.requestCode);

            view.performClick(); // a second tap within a second is ignored
            assertNull(shadowOf(home).getNextStartedActivityForResult());
            // Advancing a full second lets the debounce window pass, so the next tile's click
            // counts; without it the next pass of the loop would see its tap swallowed.
            idle(1000);
        }
    }

    @Test
    public void refusedPermissionOpensNothingUntilTheUserGrantsIt() {
        // Starting from 0 lets the test prove that a denial or an empty answer leaves the value
        // untouched, while only the grant records 5 for the filters tile.
        Utils.selectedItem = 0;
        assertNull(next(answered(PackageManager.PERMISSION_DENIED), ImagePickerActivity.class));
        // An answer with no permissions and no results is how an interrupted request arrives, and
        // it must open nothing.
        assertNull(next(answered(), ImagePickerActivity.class)); // request interrupted
        assertEquals(0, Utils.selectedItem);
        assertNotNull(next(answered(PackageManager.PERMISSION_GRANTED), ImagePickerActivity.class));
        assertEquals(5, Utils.selectedItem);
    }

    @Test
    public void pickedPhotosOpenTheEditorWithPathsAndGrid() throws Exception {
        File[] photos = AppFlow.writePhotos(3);
        MainActivity home = AppFlow.home(true);
        home.findViewById(R.id.layoutMain).performClick();
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();

        // A cancelled result with no data must not start the editor.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertNull(next(home, CollageActivity.class));

        // The picker is built from the very intent the home sent, and its result code and intent
        // go back unchanged, so this is the real round trip.
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, request.intent).setup().get();
        AppFlow.pick(picker, 3);
        shadowOf(home).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Intent editor = next(home, CollageActivity.class);
        String[] paths = {photos[0].getAbsolutePath(), photos[1].getAbsolutePath(), photos[2].getAbsolutePath()};
        // The paths arrive in the order they were picked.
        assertArrayEquals(paths, editor.getStringArrayExtra(BaseActivity.IMAGEPATH));
        // The -1 default makes a missing extra fail; three picked photos give a grid number of 2.
        assertEquals(2, editor.getIntExtra(Utils.GRID_ITEM_NO, -1));
    }

    @Test
    public void backAsksBeforeExiting() {
        MainActivity home = AppFlow.home(true);
        home.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Want to Exit?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // The negative button only closes the dialog; idle(0) runs the posted dismissal before
        // isShowing is read.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(ask.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(home.isFinishing());
    }

    @Test
    public void pressingATileZoomsItOutAndReleasingZoomsItIn() {
        MainActivity home = AppFlow.home(true);
        View tile = home.findViewById(R.id.stickersMain);
        // Pressing starts an animation that ends at 0.9 scale, and releasing replaces it with one
        // that ends at 1.0, so each is read right after its event.
        tile.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(0.9f, endScale(tile.getAnimation()), 0.001f);
        tile.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(1.0f, endScale(tile.getAnimation()), 0.001f);
    }

    /** The horizontal scale the animation ends at. */
    private static float endScale(Animation animation) {
        assertNotNull("no animation started", animation);
        // Giving sizes lets relative pivots resolve before a transformation is asked for.
        animation.initialize(100, 100, 100, 100);
        Transformation t = new Transformation();
        animation.setStartTime(0);
        // Asking ten seconds after the start yields the final state of any animation shorter than
        // that.
        animation.getTransformation(10_000, t);
        float[] values = new float[9];
        t.getMatrix().getValues(values);
        // MSCALE_X is the horizontal scale entry of the 3x3 matrix.
        return values[Matrix.MSCALE_X];
    }

    /** Home without the permission: the filters tile asks, and the user answers. */
    private static MainActivity answered(int... answer) {
        // AppFlow.home(false) yields a home whose filters tap requests the permission instead of
        // opening the picker, as the next assertion checks.
        MainActivity home = AppFlow.home(false);
        home.findViewById(R.id.filtersMain).performClick();
        assertEquals(BaseActivity.OPENDEFAULTGALLERY, shadowOf(home).getLastRequestedPermission().requestCode);
        // An empty answer pairs with an empty permission array to mimic an interrupted request;
        // otherwise one permission carries one result.
        String[] asked = answer.length == 0 ? new String[0] : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        home.onRequestPermissionsResult(BaseActivity.OPENDEFAULTGALLERY, asked, answer);
        return home;
    }

    /** The next activity of that type that the activity started, or null. */
    private static Intent next(Activity from, Class<?> type) {
        // Each getNextStartedActivity call removes the intent it returns, so intents skipped here
        // are gone for later calls; the loop ends with null once the queue is empty.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }

    private static void idle(long millis) {
        // idleFor runs every task due within the given time on the main looper; idle(0) runs only
        // those due now.
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }
}

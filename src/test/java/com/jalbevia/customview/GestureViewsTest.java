/*
 * Checks, under Robolectric with native graphics, that two zoomable image views fit a 400x300
 * bitmap into a 200x300 cell and then follow a pinch, a two-finger turn and a one-finger drag. The
 * test builds a ZoomLayout from an image bean and a bare ZoomimageVew inside a sized cell, and
 * passes each image view to check. check reads the image matrix before and after each gesture. The
 * touch stream is forged by twoFingers and send, which share the clock in time, so every event is
 * strictly later than the one before.
 */
package com.jalbevia.customview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalbevia.utils.ChildViewData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The library's zoom views show a bitmap and follow pinch, rotate and drag. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GestureViewsTest {

    /**
     * time is the event clock: it moves 20 ms per event and 1000 ms before and after each
     * two-finger gesture. down holds the time of the latest ACTION_DOWN, and every later event of
     * that gesture carries it as its down time.
     */
    private long time = 10_000, down;

    @Test
    public void zoomViewsShowABitmapAndPinchRotateAndDrag() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout root = new RelativeLayout(activity);
        activity.setContentView(root);
        // A 400x300 photo in a 200x300 cell gives a width ratio of 0.5 and a height ratio of 1. A
        // fit takes the smaller, 0.5, which makes a 200x150 image with a top offset of (300 - 150)
        // / 2 = 75.
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);

        ZoomLayout zoom = new ZoomLayout(activity);
        ChildViewData.IMAGEBean bean = new ChildViewData.IMAGEBean();
        bean.setWIDTH(200);
        bean.setHEIGHT(300);
        bean.setBitmap(activity, photo);
        zoom.setImageBeanEntity(bean);
        root.addView(zoom);
        // Runs a second of main-looper time so that layout and posted work finish before the
        // matrix is read.
        idle(1000);

        GestureImageview image = zoom.zoomimageVew;
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(View.GONE, zoom.ivPick.getVisibility());
        // The view must hold a bitmap of the photo's full 300 px height, not a downscaled copy.
        assertEquals(300, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());
        check(image, 0.5f, 0f, 75f); // 400x300 fitted into 200x300, centred
        // check has pinched, turned and dragged this image; after setFill the matrix must be back
        // at the 0.5 fit with the 75 px top offset.
        image.setFill();
        idle(100);
        assertEquals(0.5f, values(image)[Matrix.MSCALE_X], 0.01f);
        assertEquals(75f, values(image)[Matrix.MTRANS_Y], 1f);

        // A bare ZoomimageVew in a 200x300 cell goes through the same checks; setcenter is called
        // after the cell is laid out and before the bitmap is set.
        ZoomimageVew plain = new ZoomimageVew(activity);
        plain.setScaleType(ImageView.ScaleType.MATRIX); // as a layout would declare it
        RelativeLayout cell = new RelativeLayout(activity);
        cell.addView(plain, new RelativeLayout.LayoutParams(200, 300));
        root.addView(cell, new RelativeLayout.LayoutParams(200, 300));
        idle(100);
        plain.setcenter();
        plain.setImageBitmap(photo, true);
        check(plain, 0.5f, 0f, 75f);
    }

    /** Starts from the given fitted matrix, then pinches out, turns 30 degrees and drags by (40, 30). */
    private void check(ImageView v, float fit, float tx, float ty) {
        // The starting matrix must match the expected fit scale and offsets before any gesture.
        float[] m = values(v);
        assertEquals(fit, m[Matrix.MSCALE_X], 0.01f);
        assertEquals(tx, m[Matrix.MTRANS_X], 1f);
        assertEquals(ty, m[Matrix.MTRANS_Y], 1f);

        // The span goes from 200 to 400 at angle 0, so the finger distance doubles with no turn.
        // The scale must grow past 1.3 times the fit while the rotation stays near 0.
        twoFingers(v, 200, 400, 0, 0);
        float pinched = scale(values(v));
        assertTrue("pinch out zooms in: " + pinched, pinched > fit * 1.3f);
        assertEquals(0f, rotation(values(v)), 0.5f);

        // The span stays at 200 while the angle goes from 0 to 30 degrees. The image must turn 30
        // degrees and keep the pinched scale.
        twoFingers(v, 200, 200, 0, 30);
        m = values(v);
        assertEquals("turns with the fingers", 30f, rotation(m), 0.5f);
        assertEquals(pinched, scale(m), 0.01f);

        // One finger moves from (100, 150) in four steps of (10, 7.5) to (140, 180), a total of
        // (40, 30). The translation must shift by exactly that, and the 30 degree turn must hold.
        send(v, MotionEvent.ACTION_DOWN, 100, 150);
        for (int i = 1; i <= 4; i++) send(v, MotionEvent.ACTION_MOVE, 100 + 10 * i, 150 + 7.5f * i);
        send(v, MotionEvent.ACTION_UP, 140, 180);
        float[] dragged = values(v);
        assertEquals(m[Matrix.MTRANS_X] + 40, dragged[Matrix.MTRANS_X], 0.5f);
        assertEquals(m[Matrix.MTRANS_Y] + 30, dragged[Matrix.MTRANS_Y], 0.5f);
        assertEquals(30f, rotation(dragged), 0.5f);
    }

    /** Two fingers about (100, 150), their distance going span0 to span1 and their angle a0 to a1. */
    private void twoFingers(View v, float span0, float span1, float a0, float a1) {
        time += 1000;
        float[] p = fingers(span0, a0);
        send(v, MotionEvent.ACTION_DOWN, p[0], p[1]);
        // The second pointer goes down with index 1 shifted into the action's pointer-index bits,
        // and the event carries both finger positions.
        send(v, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), p);
        // Six moves split the change in span and angle evenly; for example, a span going from 200
        // to 400 grows by about 33.3 px per move.
        for (int i = 1; i <= 6; i++) {
            p = fingers(span0 + (span1 - span0) * i / 6, a0 + (a1 - a0) * i / 6);
            send(v, MotionEvent.ACTION_MOVE, p);
        }
        // Pointer 1 lifts first, then the remaining finger, both at the final positions.
        send(v, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), p);
        send(v, MotionEvent.ACTION_UP, p[0], p[1]);
        time += 1000;
    }

    /**
     * Returns {x0, y0, x1, y1} for two points span apart, placed symmetrically about (100, 150)
     * along the given angle. For example, span 200 at 0 degrees gives (0, 150) and (200, 150).
     */
    private static float[] fingers(float span, float degrees) {
        double a = Math.toRadians(degrees);
        float dx = (float) (span / 2 * Math.cos(a)), dy = (float) (span / 2 * Math.sin(a));
        return new float[] {100 - dx, 150 - dy, 100 + dx, 150 + dy};
    }

    /**
     * Each pair in xy becomes one pointer whose id equals its index.
     */
    private void send(View v, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].setAxisValue(MotionEvent.AXIS_X, xy[2 * i]);
            coords[i].setAxisValue(MotionEvent.AXIS_Y, xy[2 * i + 1]);
        }
        time += 20;
        if (action == MotionEvent.ACTION_DOWN) down = time;
        // Meta and button state are 0, the x and y precision are 1, the device and edge flags are
        // 0, and the event is tagged with the touchscreen source.
        MotionEvent e = MotionEvent.obtain(down, time, action, n, props, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private static float[] values(ImageView v) {
        float[] m = new float[9];
        v.getImageMatrix().getValues(m);
        return m;
    }

    /**
     * Scale is the length of the matrix's first column, so it stays correct under rotation: for
     * scale s and angle a, hypot(s cos a, s sin a) = s.
     */
    private static float scale(float[] m) { return (float) Math.hypot(m[0], m[3]); }

    /**
     * The angle is atan2(MSKEW_Y, MSCALE_X) in degrees; for a scale-and-turn matrix these entries
     * are s sin a and s cos a.
     */
    private static float rotation(float[] m) { return (float) Math.toDegrees(Math.atan2(m[3], m[0])); }

    /**
     * Advances the paused main looper by ms and runs the tasks that fall due in that time.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}

/*
 * Robolectric tests of FilterActivity, reached the way the editor reaches it. openFilter writes a
 * red 300 by 500 photo, opens the editor, drags the first cell, picks the filter tool, and builds
 * the screen from the intent that was captured. The photo travels both ways through the static
 * Utils.FILTERBITMAP, which is cleared before each test. later spaces strip taps more than a
 * second apart, seekTo moves a bar by real touch events, and previewFilter reads the preview's
 * filter by reflection.
 */
package com.renmelio.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.renmelio.collage.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.TimeUnit;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageOpacityFilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The filter screen as the editor's filter tool opens it, and the value rules of its controls.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterActivityTest {

    /**
     * Set by openFilter; the filter-tab test sets editor and request itself.
     */
    private CollageActivity editor;
    private ShadowActivity.IntentForResult request;
    private FilterActivity screen;

    @Before
    public void clearHandOver() {
        // Clearing the static hand-over means a bitmap left from an earlier test cannot satisfy
        // these checks.
        Utils.FILTERBITMAP = null;
    }

    @Test
    public void overlaysAndAFilterAreAppliedAndTheRenderedPhotoGoesBackToTheEditor() throws Exception {
        openFilter();
        assertEquals(114, request.requestCode);
        assertEquals(FilterActivity.class.getName(), request.intent.getComponent().getClassName());
        Bitmap handed = Utils.FILTERBITMAP;
        // The editor handed over the red photo written by openFilter.
        assertEquals(Color.RED, handed.getPixel(10, 10));
        // The preview shows that same bitmap object, not a copy.
        assertSame(handed, AppFlow.bitmapOf(view(R.id.iv_gpuimage)));
        RecyclerView strip = screen.findViewById(R.id.hl_filters);
        assertEquals(11, strip.getAdapter().getItemCount());

        // Position 1 opens the light panel, and light item 1 is chosen from it.
        AppFlow.clickItem(strip, 1);
        assertEquals(View.VISIBLE, view(R.id.ll_light).getVisibility());
        AppFlow.clickItem(screen.findViewById(R.id.hl_light), 1);
        // Tapping position 2 swaps the light panel for the texture panel; the chosen light overlay
        // stays set.
        later(strip, 2);
        assertEquals(View.GONE, view(R.id.ll_light).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.ll_texture).getVisibility());
        AppFlow.clickItem(screen.findViewById(R.id.hl_texture), 1);
        AppFlow.settle();
        assertNotNull(AppFlow.bitmapOf(view(R.id.iv_setLight)));
        assertNotNull(AppFlow.bitmapOf(view(R.id.iv_setTexture)));

        // Brightness: the bar's release applies it; done keeps it as the photo that the next
        // control starts from.
        later(strip, 3);
        SeekBar bar = screen.findViewById(R.id.seek_filter);
        assertEquals(View.VISIBLE, view(R.id.ll_filterseek_layout).getVisibility());
        // The bar is moved to 80 and released, which applies the value.
        seekTo(bar, 80);
        // While a value is being tried, the preview holds a filter group.
        assertTrue(previewFilter() instanceof GPUImageFilterGroup);
        view(R.id.iv_done).performClick();
        assertEquals(View.GONE, view(R.id.ll_filterseek_layout).getVisibility());
        // Done makes changedimage the preview's photo and puts back the plain base filter. The
        // exact class is compared, so a subclass would fail.
        assertSame(screen.changedimage, AppFlow.bitmapOf(view(R.id.iv_gpuimage)));
        assertEquals(GPUImageFilter.class, previewFilter().getClass());

        // Close drops the filter being tried.
        later(strip, 5);
        // The control at position 5 starts at 50.
        assertEquals(50, bar.getProgress());
        view(R.id.iv_close).performClick();
        assertEquals(View.GONE, view(R.id.ll_filterseek_layout).getVisibility());
        // Close leaves an opacity filter on the preview instead of the filter being tried.
        assertTrue(previewFilter() instanceof GPUImageOpacityFilter);

        // Reset takes the overlays away and shows the photo as it came.
        view(R.id.ll_resetfilter).performClick();
        assertNull(AppFlow.bitmapOf(view(R.id.iv_setLight)));
        assertNull(AppFlow.bitmapOf(view(R.id.iv_setTexture)));
        assertSame(handed, AppFlow.bitmapOf(view(R.id.iv_gpuimage)));

        later(strip, 1);
        // Light item 4 is laid over the photo before the final render.
        AppFlow.clickItem(screen.findViewById(R.id.hl_light), 4);
        AppFlow.settle();
        View lay = view(R.id.rl_lay);
        // The main done renders rl_lay into the bitmap handed back through Utils.FILTERBITMAP and
        // finishes with RESULT_OK.
        view(R.id.iv_maindone).performClick();
        AppFlow.settle();
        Bitmap rendered = Utils.FILTERBITMAP;
        assertEquals(lay.getWidth(), rendered.getWidth());
        assertEquals(lay.getHeight(), rendered.getHeight());
        // The render keeps the photo's 3:5 shape: rl_lay is sized to the 300 by 500 portrait
        // rather than the space left by the strip.
        assertEquals(3 / 5f, rendered.getWidth() / (float) rendered.getHeight(), .01f);
        int lit = rendered.getPixel(rendered.getWidth() / 2, rendered.getHeight() / 2);
        assertNotEquals(Color.RED, lit);
        // The light changes the centre pixel but leaves the corner at (2, 2) red.
        assertEquals(Color.RED, rendered.getPixel(2, 2));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // The screen's result intent is fed back to the editor under the original request.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        AppFlow.settle();
        // The first cell's centre now shows the lit pixel from the render.
        assertEquals(lit, shown(editor.findViewById(R.id.photoSortrViewOne)));
    }

    @Test
    public void brightnessAndContrastKeepTheirValuesBetweenControls() throws Exception {
        openFilter();
        // The three checks fit min + (max − min) × progress / 100. For example, 50 with 50 and 65
        // gives 50 + 15 × 0.5 = 57.5.
        assertEquals(20f, screen.range(0, 20f, 80f), 0f);
        assertEquals(80f, screen.range(100, 20f, 80f), 0f);
        assertEquals(57.5f, screen.range(50, 50f, 65f), 0f);

        RecyclerView strip = screen.findViewById(R.id.hl_filters);
        SeekBar bar = screen.findViewById(R.id.seek_filter);
        AppFlow.clickItem(strip, 3);
        // Position 3 starts at 50.
        assertEquals(50, bar.getProgress());
        seekTo(bar, 75);
        later(strip, 5);
        // Position 5 does not take over the 75 set at position 3; it shows its own starting 50.
        assertEquals(50, bar.getProgress());
        seekTo(bar, 40);
        later(strip, 3);
        // Each control comes back to its own last value: 75 for position 3 and 40 for position 5.
        assertEquals(75, bar.getProgress());
        later(strip, 5);
        assertEquals(40, bar.getProgress());
    }

    /** The filter tab opens the filter screen once, for the next cell touched, the ninth too. */
    @Test
    public void theFilterTabOpensTheFilterForTheNextCellTouched() throws Exception {
        editor = AppFlow.openEditor(0, 9);
        // Activities started while the editor was opening are cleared, so the next one found is
        // the filter's.
        shadowOf(editor).clearNextStartedActivities();
        editor.findViewById(R.id.rl_filter).performClick();
        AppFlow.drag(editor.findViewById(R.id.photoSortrViewNine));
        request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(114, request.requestCode);
        // A cancelled result with no data is sent back to the editor before the tab is used again.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        AppFlow.settle();

        editor.findViewById(R.id.rl_filter).performClick();
        AppFlow.drag(editor.findViewById(R.id.photoSortrViewFour));
        assertEquals(114, shadowOf(editor).getNextStartedActivityForResult().requestCode);
        AppFlow.drag(editor.findViewById(R.id.photoSortrViewFour));
        // A second drag starts nothing, because one tab tap opens the filter for one cell only.
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
    }

    // ---- helpers

    /**
     * Editor with two photos, the first a red 3:5 portrait (named to sort first), which a strip
     * open below it would squeeze; the first cell is dragged and its filter tool opens this screen.
     */
    private void openFilter() throws Exception {
        // A 300 by 500 bitmap has the 3:5 shape that the render must keep.
        Bitmap portrait = Bitmap.createBitmap(300, 500, Bitmap.Config.ARGB_8888);
        portrait.eraseColor(Color.RED);
        AppFlow.write("a", portrait);
        editor = AppFlow.openEditor(0, 2);
        AppFlow.drag(editor.findViewById(R.id.photoSortrViewOne));
        // Item 1 of the edit section strip is the filter tool, which starts FilterActivity for a
        // result.
        AppFlow.clickItem(editor.findViewById(R.id.hl_editsection), 1);
        request = shadowOf(editor).getNextStartedActivityForResult();
        // setup runs the screen through create, start and resume with the captured intent, so it
        // reads Utils.FILTERBITMAP.
        screen = Robolectric.buildActivity(FilterActivity.class, request.intent).setup().get();
        AppFlow.settle();
    }

    private View view(int id) {
        return screen.findViewById(id);
    }

    /** The filter strip takes one tap a second. */
    private static void later(RecyclerView strip, int position) {
        // 1100 ms passes the one second the strip needs between taps.
        shadowOf(Looper.getMainLooper()).idleFor(1100, TimeUnit.MILLISECONDS);
        AppFlow.clickItem(strip, position);
    }

    /** The filter set on the preview; the GL stand-in shows nothing else of it. */
    private Object previewFilter() throws Exception {
        // The filter is read from a field named filter on the preview view's runtime class, since
        // the view shows nothing of it.
        java.lang.reflect.Field field = view(R.id.iv_gpuimage).getClass().getDeclaredField("filter");
        field.setAccessible(true);
        return field.get(view(R.id.iv_gpuimage));
    }

    private static int shown(View view) {
        // The whole view is drawn into a bitmap and its centre pixel is returned.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }



    /** Drags the bar's thumb a pixel at a time until it shows progress, then lets go. */
    private static void seekTo(SeekBar bar, int progress) {
        // Letting the looper run first gives the bar its laid-out width and padding.
        shadowOf(Looper.getMainLooper()).idle();
        int width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        // The thumb sits at paddingLeft plus trackWidth × progress / max. For example, a 500 px
        // track, 0 padding, max 100 and progress 50 give x = 250.
        float x = bar.getPaddingLeft() + width * bar.getProgress() / (float) bar.getMax();
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Each move shifts x by one pixel toward the target, with times 1 ms apart, for at most
        // 499 moves.
        for (int i = 1; i < 500 && bar.getProgress() != progress; i++) {
            x += bar.getProgress() < progress ? 1 : -1;
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The release comes after all moves and is what the screen applies.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, y, 0));
        // The test fails if 499 one-pixel steps never reached the target progress.
        assertEquals(progress, bar.getProgress());
    }
}

/*
 * Exercises CollageActivity's per-cell editing through the editor that AppFlow.openEditor opens:
 * replacing a cell's photo by tapping, selecting a cell by dragging to reach the seven-item edit
 * section, swap, flips, crop, frame and fx, delete, the text tools, and the downscaling rule for
 * large photos. Results are read two ways: shown renders a view into a bitmap and samples one
 * pixel at fractional coordinates, and photos reads the private bitmapArray by reflection to see
 * what later layouts will use. Photos are solid colours or colour quadrants, so each sampled
 * colour tells which photo, or which part of it, a cell draws. Utils.FILTERBITMAP is static and is
 * cleared before each test.
 */
package com.renmelio.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.edmodo.cropper.CropImageView;
import com.jalbevia.customview.EditTextDialog;
import com.jalbevia.customview.TextArtView;
import com.renmelio.collage.PhotoSortrView;
import com.renmelio.collage.Utils;
import com.renmelio.customview.HorizontalListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A photo cell and its edit section, text, and the photo decoding rule, driven through
 * the editor that the home screen opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoToolsTest {

    private static final int RED = Color.RED, BLUE = Color.BLUE, GREEN = Color.GREEN, YELLOW = Color.YELLOW;
    /** AppFlow's photo1 and photo2 colours (hues 40 and 80). */
    private static final int HUE40 = Color.HSVToColor(new float[]{40f, 1f, 1f});
    private static final int HUE80 = Color.HSVToColor(new float[]{80f, 1f, 1f});

    /**
     * Set at the start of each test; cell, selected, background and photos all read it, so they
     * work only after openEditor.
     */
    private CollageActivity editor;

    @Before
    public void clearHandOver() {
        // The static hand-over bitmap would otherwise carry over from an earlier test into the
        // next editor.
        Utils.FILTERBITMAP = null;
    }

    @Test
    public void tapOnCellPicksItsReplacementFromTheGallery() throws Exception {
        editor = AppFlow.openEditor(0, 3);
        PhotoSortrView cell = cell(R.id.photoSortrViewTwo);
        // A single tap on a cell starts an ACTION_PICK request with code 163 for that cell's
        // replacement.
        tap(cell);

        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(163, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picked = Uri.parse("content://com.example.gallery/photos/4163");
        byte[] png = png(square(BLUE));
        // The shadow content resolver serves the PNG bytes for this uri, so the editor decodes a
        // real blue square.
        shadowOf(editor.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png));
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // settle lets the decoding and redraw that follow the result finish before pixels are
        // read.
        AppFlow.settle();

        // Only the tapped cell changes: the first keeps red and the third keeps hue 80.
        assertEquals(BLUE, shown(cell, .5f, .5f));
        assertEquals(RED, shown(cell(R.id.photoSortrViewOne), .5f, .5f));
        assertEquals(HUE80, shown(cell(R.id.photoSortrViewThree), .5f, .5f));
        // Stored in that photo's place too, which the next layout shows.
        assertEquals(BLUE, photos().get(1).getPixel(0, 0));
        assertEquals(RED, photos().get(0).getPixel(0, 0));
        // The tap, once confirmed single, also selects the cell.
        assertEquals(selected(), background(R.id.view2));

        // A pick that cannot be loaded leaves the tapped cell's photo as it was.
        shadowOf(Looper.getMainLooper()).idleFor(1100, TimeUnit.MILLISECONDS);
        // Waiting 1100 ms beforehand clears the one-second tap window so this tap starts a new
        // pick.
        tap(cell(R.id.photoSortrViewThree));
        pick = shadowOf(editor).getNextStartedActivityForResult();
        Uri unreadable = Uri.parse("content://com.example.gallery/photos/4164");
        // An empty stream cannot be decoded, which stands for a pick that fails to load.
        shadowOf(editor.getContentResolver()).registerInputStreamSupplier(unreadable, () -> new ByteArrayInputStream(new byte[0]));
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(unreadable));
        AppFlow.settle();
        assertEquals(HUE80, shown(cell(R.id.photoSortrViewThree), .5f, .5f));
        assertEquals(HUE80, photos().get(2).getPixel(0, 0));
    }

    @Test
    public void dragSelectsTheCellAndSwapExchangesTwoPhotos() throws Exception {
        editor = AppFlow.openEditor(0, 3);
        // A drag, unlike a tap, selects the cell and opens its edit section.
        AppFlow.drag(cell(R.id.photoSortrViewOne));

        assertEquals(View.VISIBLE, editor.findViewById(R.id.layout_editsection).getVisibility());
        RecyclerView tools = editor.findViewById(R.id.hl_editsection);
        assertEquals(7, tools.getAdapter().getItemCount());
        assertEquals(selected(), background(R.id.view1));

        // Tool 0 is swap: it shows the swap hint, and the next tapped cell trades photos with the
        // selected one while the third cell stays as it was.
        AppFlow.clickItem(tools, 0);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layout_info).getVisibility());
        assertEquals(editor.getString(R.string.text_for_swap),
                ((TextView) editor.findViewById(R.id.tv_edittext)).getText().toString());
        tap(cell(R.id.photoSortrViewThree));
        AppFlow.settle();

        assertEquals(HUE80, shown(cell(R.id.photoSortrViewOne), .5f, .5f));
        assertEquals(RED, shown(cell(R.id.photoSortrViewThree), .5f, .5f));
        assertEquals(HUE40, shown(cell(R.id.photoSortrViewTwo), .5f, .5f));
        // The hint hides once the swap is done.
        assertEquals(View.GONE, editor.findViewById(R.id.layout_info).getVisibility());
    }

    @Test
    public void flipsMirrorThePhoto() throws Exception {
        // Named "a", this 400x300 photo sorts before AppFlow's photos and becomes the first cell's
        // photo, with red, blue, green and yellow quadrants.
        writePhoto("a", 400, 300, RED, BLUE, GREEN, YELLOW);
        editor = AppFlow.openEditor(0, 3);
        PhotoSortrView cell = cell(R.id.photoSortrViewOne);
        AppFlow.drag(cell);
        RecyclerView tools = editor.findViewById(R.id.hl_editsection);
        assertEquals(RED, shown(cell, .25f, .25f));

        // Tool 5 mirrors left to right: the top-left point now shows the former top-right blue,
        // top-right shows red, and bottom-left shows yellow.
        AppFlow.clickItem(tools, 5);
        assertEquals(BLUE, shown(cell, .25f, .25f));
        assertEquals(RED, shown(cell, .75f, .25f));
        assertEquals(YELLOW, shown(cell, .25f, .75f));

        // Tool 6 then mirrors top to bottom on top of the first flip, so flips add up: top-left
        // yellow, bottom-left blue.
        AppFlow.clickItem(tools, 6);
        assertEquals(YELLOW, shown(cell, .25f, .25f));
        assertEquals(BLUE, shown(cell, .25f, .75f));
    }

    @Test
    public void cropWritesTheCroppedPhotoOnDone() throws Exception {
        // A blue band over the top twelfth; the free crop, a tenth in from each side, cuts it off.
        Bitmap banded = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        banded.eraseColor(RED);
        Canvas canvas = new Canvas(banded);
        // Clipping to 25 of the 300 rows paints the blue band over the top twelfth only.
        canvas.clipRect(0, 0, 400, 25);
        canvas.drawColor(BLUE);
        AppFlow.write("a", banded);
        editor = AppFlow.openEditor(0, 3);
        PhotoSortrView cell = cell(R.id.photoSortrViewOne);
        AppFlow.drag(cell);
        // At 2% of the height the cell still draws the band before cropping.
        assertEquals(BLUE, shown(cell, .5f, .02f));

        // Tool 2 opens the crop panel with 14 aspect choices.
        AppFlow.clickItem(editor.findViewById(R.id.hl_editsection), 2);
        AppFlow.settle();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layout_crop_collage).getVisibility());
        RecyclerView ratios = editor.findViewById(R.id.hl_crop);
        assertEquals(14, ratios.getAdapter().getItemCount());
        CropImageView crop = editor.findViewById(R.id.iv_cropview);
        // Choosing ratio 0 makes the crop window about 4:3, checked within 0.05.
        AppFlow.clickItem(ratios, 0);
        AppFlow.settle();
        Bitmap cropped = crop.getCroppedImage();
        assertEquals(4 / 3f, cropped.getWidth() / (float) cropped.getHeight(), .05f);

        // Done writes the cropped photo back into the cell, so the same point now shows red
        // because the band was cut off.
        editor.findViewById(R.id.iv_done).performClick();
        AppFlow.settle();
        assertEquals(View.GONE, editor.findViewById(R.id.layout_crop_collage).getVisibility());
        assertEquals(RED, shown(cell, .5f, .02f));
    }

    @Test
    public void frameAndFxAreWrittenIntoTheCellOnDone() throws Exception {
        editor = AppFlow.openEditor(0, 3);
        PhotoSortrView cell = cell(R.id.photoSortrViewOne);
        AppFlow.drag(cell);
        RecyclerView tools = editor.findViewById(R.id.hl_editsection);

        // Tool 3 opens the frame panel; picking frame 1 draws onto the preview, so its top-middle
        // pixel is no longer the photo's red.
        AppFlow.clickItem(tools, 3);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layout_frame_collage).getVisibility());
        AppFlow.clickItem(editor.findViewById(R.id.hl_frame), 1);
        AppFlow.settle();
        Bitmap framed = AppFlow.bitmapOf(editor.findViewById(R.id.iv_framedisplay));
        int edge = framed.getPixel(framed.getWidth() / 2, 1);
        assertNotEquals(RED, edge);
        editor.findViewById(R.id.iv_done).performClick();
        assertEquals(View.GONE, editor.findViewById(R.id.layout_frame_collage).getVisibility());
        // After done the cell shows that same frame colour at its top edge and still red in the
        // middle.
        assertEquals(edge, shown(cell, .5f, 0f));
        assertEquals(RED, shown(cell, .5f, .5f));

        // Tool 4 opens the fx panel, and choosing fx 1 sets a GPUImage lookup filter on the
        // preview, read here by reflection.
        AppFlow.clickItem(tools, 4);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layout_fx_collage).getVisibility());
        AppFlow.clickItem(editor.findViewById(R.id.hl_fx), 1);
        AppFlow.settle();
        Object filter = field(editor.findViewById(R.id.iv_gpuimage), "filter");
        assertTrue(filter instanceof jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter);
        Bitmap fx = AppFlow.bitmapOf(editor.findViewById(R.id.iv_fxdisplay));
        editor.findViewById(R.id.iv_done).performClick();
        assertEquals(View.GONE, editor.findViewById(R.id.layout_fx_collage).getVisibility());
        // The very bitmap shown in the fx preview becomes the stored photo; assertSame checks it
        // is the same object, not an equal copy.
        assertSame(fx, photos().get(0));
    }

    @Test
    public void deleteAfterConfirmRelayoutsForOnePhotoLess() throws Exception {
        editor = AppFlow.openEditor(0, 3);
        AppFlow.drag(cell(R.id.photoSortrViewTwo));
        // Delete asks first; confirming drops the selected second photo and lays out again for
        // two, so view3 no longer exists and the second cell shows the former third photo.
        editor.findViewById(R.id.ll_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(editor.getString(R.string.delete_message), message(confirm));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppFlow.settle();

        assertNull(editor.findViewById(R.id.view3));
        assertEquals(RED, shown(cell(R.id.photoSortrViewOne), .5f, .5f));
        assertEquals(HUE80, shown(cell(R.id.photoSortrViewTwo), .5f, .5f));
        // Two photos are the least: the edit section then offers no delete.
        AppFlow.drag(cell(R.id.photoSortrViewOne));
        assertEquals(View.GONE, editor.findViewById(R.id.ll_delete).getVisibility());
    }

    @Test
    public void textIsAddedStyledAndEdited() throws Exception {
        // These arguments open the editor with its text section showing.
        editor = AppFlow.openEditor(4, 2);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layout_text).getVisibility());
        editor.findViewById(R.id.ll_addtext).performClick();
        // Tapping a font adds one TextArtView holding a TextView with the placeholder text.
        tapRow(editor.findViewById(R.id.hl_font), 1);

        ViewGroup stickers = editor.findViewById(R.id.rl_add_sticker);
        assertEquals(1, stickers.getChildCount());
        TextArtView art = (TextArtView) stickers.getChildAt(0);
        TextView text = (TextView) art.getChildAt(0);
        assertEquals("Double tap to edit", text.getText().toString());
        // With the new text selected, another font restyles it instead of adding one.
        android.graphics.Typeface font = text.getTypeface();
        // The same font row tap restyles the selected text: the child count stays 1 and the
        // typeface object changes.
        tapRow(editor.findViewById(R.id.hl_font), 2);
        assertEquals(1, stickers.getChildCount());
        assertNotSame(font, text.getTypeface());

        panel(R.id.ll_textcolor);
        HorizontalListView colours = editor.findViewById(R.id.hl_textcolor);
        // The chosen swatch's colour, read back from that row item's background, becomes the text
        // colour.
        tapRow(colours, 3);
        int swatch = swatch(colours, 3);
        assertEquals(swatch, text.getCurrentTextColor());
        SeekBar textAlpha = editor.findViewById(R.id.seek_alphatext);
        // Progress 50 gives alpha 128, about half of 255, while the RGB part stays the swatch's.
        seekTo(textAlpha, 50);
        assertEquals(128, Color.alpha(text.getCurrentTextColor()));
        assertEquals(swatch & 0xFFFFFF, text.getCurrentTextColor() & 0xFFFFFF);

        panel(R.id.ll_textbgcolor);
        HorizontalListView backs = editor.findViewById(R.id.hl_textbgcolor);
        tapRow(backs, 5);
        assertEquals(swatch(backs, 5), ((ColorDrawable) text.getBackground()).getColor());
        // Progress 0 makes the background fully transparent.
        seekTo(editor.findViewById(R.id.seek_alphabg), 0);
        assertEquals(0, Color.alpha(((ColorDrawable) text.getBackground()).getColor()));

        panel(R.id.ll_textalignment);
        editor.findViewById(R.id.ll_alignleft).performClick();
        // Masking keeps only the horizontal bits, since the gravity may also carry vertical bits;
        // center is checked whole.
        assertEquals(Gravity.LEFT, text.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        editor.findViewById(R.id.ll_alignright).performClick();
        assertEquals(Gravity.RIGHT, text.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        editor.findViewById(R.id.ll_aligncenter).performClick();
        assertEquals(Gravity.CENTER, text.getGravity());

        EditText field = doubleTapToEdit(text);
        // The edit field opens empty rather than showing the placeholder.
        assertEquals("", field.getText().toString());
        field.setText("Hello");
        // Clicking the first clickable view in the dialog commits the entry, as the assertion
        // after it shows.
        AppFlow.firstClickable(field.getRootView()).performClick();
        assertEquals("Hello", text.getText().toString());

        field = doubleTapToEdit(text);
        assertEquals("Hello", field.getText().toString());
        // A text of spaces only restores the placeholder instead of blank text.
        field.setText("   ");
        AppFlow.firstClickable(field.getRootView()).performClick();
        assertEquals("Double tap to edit", text.getText().toString());
    }

    @Test
    public void largePhotosAreDecodedSmallerByTheSmallerSideRatio() throws Exception {
        // 2000x1500 against 300x300: ratios 5 and 7, the smaller one (5) is the sample size;
        // 1200x300: ratios 4 and 1, so it stays whole; 400x300 photos stay whole too.
        writePhoto("a0", 2000, 1500, RED, RED, BLUE, BLUE);
        writePhoto("a1", 1200, 300, RED, BLUE, RED, BLUE);
        editor = AppFlow.openEditor(0, 3);
        ArrayList<Bitmap> photos = photos();
        // 2000/5 = 400 and 1500/5 = 300, so the first photo was decoded at sample size 5.
        assertEquals(400, photos.get(0).getWidth());
        assertEquals(300, photos.get(0).getHeight());
        assertEquals(1200, photos.get(1).getWidth());
        assertEquals(400, photos.get(2).getWidth());
        // Near the bottom of the first cell the photo's blue lower half shows, so the downscaled
        // photo keeps its layout.
        assertEquals(BLUE, shown(cell(R.id.photoSortrViewOne), .5f, .9f));
    }

    // ---- helpers

    private PhotoSortrView cell(int id) {
        return editor.findViewById(id);
    }

    private int selected() {
        // The background colour a selected cell's frame view gets.
        return editor.getResources().getColor(R.color.indigoLightBack);
    }

    private int background(int id) {
        return ((ColorDrawable) editor.findViewById(id).getBackground()).getColor();
    }

    private static void tap(View view) {
        // Down and up share one downTime and come 50 ms apart at the centre, forming one short
        // tap.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The colour the view draws at the given fractions of its width and height. */
    private static int shown(View view, float fx, float fy) {
        // The whole view is drawn, then the pixel index is clamped so a fraction of 1 stays
        // inside; for a 300-wide view, fx 1 reads column 299.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(Math.min((int) (fx * view.getWidth()), view.getWidth() - 1),
                Math.min((int) (fy * view.getHeight()), view.getHeight() - 1));
    }


    /** Taps the row's item at position. */
    private static void tapRow(HorizontalListView row, int position) {
        // Idling first lets the row lay out its children; x subtracts scrollX because a child's
        // left edge is in content coordinates.
        shadowOf(Looper.getMainLooper()).idle();
        View item = row.getChildAt(position);
        float x = item.getLeft() + item.getWidth() / 2f - row.getScrollX();
        float y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static int swatch(HorizontalListView row, int position) {
        // The swatch colour is the background of the item's iv_back_item view.
        return ((ColorDrawable) row.getChildAt(position).findViewById(R.id.iv_back_item).getBackground()).getColor();
    }

    /** Opens a text tool panel (the text tools take one tap a second). */
    private void panel(int tool) {
        // 1100 ms passes the one-second window so this tool tap is not ignored.
        shadowOf(Looper.getMainLooper()).idleFor(1100, TimeUnit.MILLISECONDS);
        editor.findViewById(tool).performClick();
    }

    /** Moves the bar with the arrow keys, as a user without touch does. */
    private static void seekTo(SeekBar bar, int progress) {
        // Each key press moves the bar one step toward the target; the 100-step cap ends the loop
        // if the bar stops moving, and the assertion then fails.
        for (int i = 0; i < 100 && bar.getProgress() != progress; i++) {
            int code = bar.getProgress() < progress ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT;
            bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        }
        assertEquals(progress, bar.getProgress());
    }

    private static EditText doubleTapToEdit(View text) {
        long t = SystemClock.uptimeMillis();
        float x = text.getWidth() / 2f, y = text.getHeight() / 2f;
        // Two taps 120 ms apart, the second starting after the first ends, are close enough to
        // count as a double tap.
        text.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(t + 120, t + 120, MotionEvent.ACTION_DOWN, x, y, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(t + 120, t + 150, MotionEvent.ACTION_UP, x, y, 0));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof EditTextDialog);
        assertTrue(dialog.isShowing());
        // The dialog's EditText is found by walking its decor view.
        return find(dialog.getWindow().getDecorView(), EditText.class);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first search that returns the first view of the type, the root included, or null.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The editor's decoded photos; nothing on screen tells their pixel size. */
    @SuppressWarnings("unchecked")
    private ArrayList<Bitmap> photos() throws Exception {
        // The list the editor decodes photos into and lays out from.
        return (ArrayList<Bitmap>) field(editor, "bitmapArray");
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only in the object's own class, not its superclasses.
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static Bitmap square(int colour) {
        // A 200x200 square of one colour.
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        return bitmap;
    }

    private static byte[] png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** A photo in quadrants, named to sort before AppFlow's photos so the picker takes it first. */
    private static void writePhoto(String name, int w, int h, int tl, int tr, int bl, int br) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        int[] quadrants = {tl, tr, bl, br};
        // q % 2 picks the column and q / 2 the row; on 400x300, q = 3 clips to (200, 150, 400,
        // 300), and a fresh canvas each pass keeps earlier clips from narrowing later ones.
        for (int q = 0; q < 4; q++) {
            Canvas canvas = new Canvas(bitmap);
            canvas.clipRect(q % 2 * w / 2, q / 2 * h / 2, (q % 2 + 1) * w / 2, (q / 2 + 1) * h / 2);
            canvas.drawColor(quadrants[q]);
        }
        AppFlow.write(name, bitmap);
    }
}

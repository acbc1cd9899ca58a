/*
 * Robolectric tests that open CollageActivity through AppFlow.openEditor(tile, count) and check
 * what it shows by drawing views into bitmaps and comparing pixels with photoColour. Each test
 * taps, drags or moves seek bars, then lets the main looper run with idle or AppFlow.settle before
 * it asserts, so posted work has happened. The helpers at the end do the shared work: cell finds
 * the photo view inside a cell, draw renders any view, and touch, drag and touchAt send synthetic
 * touch events. choose drives the Done dialog.
 */
package com.renmelio.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.asipreference.AISPreference;
import com.jalbevia.customview.ClipArt;
import com.renmelio.collage.PhotoSortrView;
import com.renmelio.customview.HorizontalListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The collage editor, opened the way the app opens it:
 * a home tile, the picker, n photos. Photo i is a plain colour (AppFlow.writePhotos), so a cell
 * drawn into a bitmap tells which photo it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageEditorTest {

    /**
     * Cell ids in order: cell i is expected to show photo i, and assertShowsEveryPhoto expects the
     * ids from index count onward to be absent.
     */
    private static final int[] CELLS = {R.id.view1, R.id.view2, R.id.view3, R.id.view4, R.id.view5,
            R.id.view6, R.id.view7, R.id.view8, R.id.view9};
    /**
     * Indexed by home tile: tile i opens PANELS[i], and tile 5 opens none of them.
     */
    private static final int[] PANELS = {R.id.layout_collage, R.id.layout_background, R.id.layout_stickers,
            R.id.layout_space, R.id.layout_text};
    /** The asset folders in the order the editor caches their lists under dataLoaded_collage. */
    private static final int[] CACHED = {R.string.handimgpath, R.string.smileyimgpath, R.string.snapimgpath,
            R.string.comicimgpath, R.string.beardimgpath, R.string.eyesimgpath, R.string.glassesimgpath,
            R.string.capimgpath, R.string.loveimgpath, R.string.backgroundimgpath, R.string.frameimgpath,
            R.string.fximgpath, R.string.lookupimgpath, R.string.fontfilepath, R.string.stickercatimgpath,
            R.string.cropimgpath, R.string.textureimgpath, R.string.lightimgpath, R.string.filterimgpath,
            R.string.editsectionimgpath};

    /** 2, 3, 5 and 9 photos each open with every photo in its own cell, in a square holder. */
    @Test
    @SuppressWarnings("unchecked")
    public void everyPhotoShowsInTheFirstLayoutOfItsGrid_andTheAssetListsAreCached() throws Exception {
        // The count 2 run must come first, because it writes the shortened cache that the later
        // runs read.
        for (int count : new int[]{2, 3, 5, 9}) {
            CollageActivity editor = AppFlow.openEditor(0, count);
            assertShowsEveryPhoto(editor, count);
            View holder = editor.findViewById(R.id.resize_layout), area = editor.findViewById(R.id.main_layout);
            // The holder's side is the shorter side of main_layout; for example, an area of 1080
            // by 1500 gives a holder of 1080 by 1080.
            assertEquals("square holder", holder.getWidth(), holder.getHeight());
            assertEquals(Math.min(area.getWidth(), area.getHeight()), holder.getWidth());

            RecyclerView backgrounds = editor.findViewById(R.id.hl_background);
            if (count == 2) {
                // First open: every list is stored, in its order; then a shortened background list
                // is stored to see the next open read the lists back rather than list the assets.
                AISPreference preference = new AISPreference(editor);
                // The preference returns a raw ArrayList, so the cast to a list of String arrays
                // is unchecked.
                ArrayList<String[]> stored = (ArrayList<String[]>) preference.get("dataLoaded_collage", ArrayList.class);
                assertEquals(CACHED.length, stored.size());
                for (int i = 0; i < CACHED.length; i++) {
                    // Entry i must equal a fresh listing of the asset folder named by CACHED[i],
                    // so both the content and the index order are checked.
                    assertArrayEquals(editor.getAssets().list(editor.getString(CACHED[i])), stored.get(i));
                }
                // Index 9 is backgroundimgpath in CACHED, so on first open the background strip
                // shows every cached name.
                assertEquals(stored.get(9).length, backgrounds.getAdapter().getItemCount());
                // Arrays.copyOf truncates the background entry to its first two names before the
                // list is stored back.
                stored.set(9, Arrays.copyOf(stored.get(9), 2));
                preference.put("dataLoaded_collage", stored);
            } else {
                // Two items can only come from the list written in the count 2 run.
                assertEquals(2, backgrounds.getAdapter().getItemCount());
            }
        }
    }

    /** Each home tile opens the editor on its own panel; tile 5 on the filter hint. */
    @Test
    public void eachHomeTileOpensItsOwnPanel() throws Exception {
        for (int tile = 0; tile < 5; tile++) {
            CollageActivity editor = AppFlow.openEditor(tile, 2);
            for (int i = 0; i < PANELS.length; i++) {
                // The panel at the tile's own index must be VISIBLE and every other panel GONE.
                assertEquals("tile " + tile + " panel " + i, i == tile ? View.VISIBLE : View.GONE,
                        editor.findViewById(PANELS[i]).getVisibility());
            }
            assertEquals(View.GONE, editor.findViewById(R.id.layout_info).getVisibility());
        }
        // Tile 5 opens no panel and shows the info text instead.
        CollageActivity editor = AppFlow.openEditor(5, 2);
        for (int panel : PANELS) {
            assertEquals(View.GONE, editor.findViewById(panel).getVisibility());
        }
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layout_info).getVisibility());
        assertEquals(editor.getString(R.string.text_for_filter),
                ((TextView) editor.findViewById(R.id.tv_edittext)).getText().toString());
        // With the filter hint showing, pressing the first cell at its centre starts
        // FilterActivity for a result.
        touch(cell(editor, 0), MotionEvent.ACTION_DOWN, 0);
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(FilterActivity.class.getName(), started.intent.getComponent().getClassName());
        // Request code 114 is the same code that FilterActivityTest expects from the filter tool.
        assertEquals(114, started.requestCode);
    }

    /** A thumbnail of the collage strip applies its layout: 3 photos go from a row to a column. */
    @Test
    public void aCollageThumbnailAppliesItsLayout() throws Exception {
        CollageActivity editor = AppFlow.openEditor(0, 3);
        View one = editor.findViewById(R.id.view1), two = editor.findViewById(R.id.view2);
        // With 3 photos the first layout is a row: the second cell lies to the right of the first,
        // at the same top.
        assertTrue("row", two.getLeft() > one.getLeft() && two.getTop() == one.getTop());

        RecyclerView strip = editor.findViewById(R.id.hl_collage);
        strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_back_item).performClick();
        // The layout change runs through posted work, so the looper must settle before cells are
        // read.
        AppFlow.settle();

        assertShowsEveryPhoto(editor, 3);
        // The cells are looked up again, so the positions come from the views now inside
        // changeLayout.
        one = editor.findViewById(R.id.view1);
        two = editor.findViewById(R.id.view2);
        assertTrue("column", two.getTop() > one.getTop() && two.getLeft() == one.getLeft());
    }

    /** The space panel's bars round the cells' corners, space the cells and inset the collage. */
    @Test
    public void theSpaceBarsChangeCornersSpacingAndMargin() throws Exception {
        // Tile 3 opens layout_space, the panel holding the three bars.
        CollageActivity editor = AppFlow.openEditor(3, 2);
        View frame = editor.findViewById(R.id.relOne);
        // Before any rounding, the frame's top-left pixel is photo 0's colour, so the later
        // transparent pixel can only come from the corner bar.
        assertEquals(photoColour(0), draw(frame).getPixel(0, 0));

        ((SeekBar) editor.findViewById(R.id.seek_corner)).setProgress(20);
        idle();
        // A corner progress of 20 clips the top-left pixel to full transparency, while the top
        // edge's middle still shows photo 0.
        assertEquals("corner clipped", 0, Color.alpha(draw(frame).getPixel(0, 0)));
        assertEquals(photoColour(0), draw(frame).getPixel(frame.getWidth() / 2, 0));

        ((SeekBar) editor.findViewById(R.id.seek_space)).setProgress(40);
        idle();
        // A spacing progress of 40 gives each cell a margin of 20, half the progress. That margin
        // also pushes each cell's top down to 20.
        for (int i = 0; i < 2; i++) {
            View cell = editor.findViewById(CELLS[i]);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) cell.getLayoutParams();
            assertEquals(20, params.leftMargin);
            assertEquals(20, params.bottomMargin);
            assertEquals(20, cell.getTop());
        }

        View collage = editor.findViewById(R.id.changeLayout), holder = editor.findViewById(R.id.resize_layout);
        ((SeekBar) editor.findViewById(R.id.seek_collage_margin)).setProgress(60);
        idle();
        assertEquals(30, collage.getLeft());
        assertEquals(30, collage.getTop());
        assertEquals(holder.getWidth() - 60, collage.getWidth());
    }

    /** Colour, image, none, and a picture from the gallery that changes no photo. */
    @Test
    public void theBackgroundTakesAColourAnImageNoneAndAGalleryPicture() throws Exception {
        // Tile 1 opens layout_background.
        CollageActivity editor = AppFlow.openEditor(1, 2);
        ImageView background = editor.findViewById(R.id.iv_set_background);

        editor.findViewById(R.id.iv_bg_color).performClick();
        HorizontalListView colours = editor.findViewById(R.id.hl_bg_color);
        assertEquals(View.VISIBLE, colours.getVisibility());
        // The swatch is built fresh by the adapter for position 3 and clicked with that view. Its
        // own background colour is the value expected on iv_set_background.
        View swatch = colours.getAdapter().getView(3, null, colours);
        colours.performItemClick(swatch, 3, 3);
        int shown = ((ColorDrawable) swatch.findViewById(R.id.iv_back_item).getBackground()).getColor();
        assertEquals(shown, ((ColorDrawable) background.getBackground()).getColor());

        RecyclerView images = editor.findViewById(R.id.hl_background);
        // Letting the looper run lays out the RecyclerView, so a holder exists for position 1.
        idle();
        images.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_back_item).performClick();
        assertTrue(background.getBackground() instanceof BitmapDrawable);
        idle();
        images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_back_item).performClick();
        // Position 0 sets a ColorDrawable of 0, which is Color.TRANSPARENT, so the background is
        // cleared.
        assertEquals(0, ((ColorDrawable) background.getBackground()).getColor());

        // Drag photo 2 (it becomes the selected one), back to the background tab, then the gallery.
        drag(cell(editor, 1));
        AppFlow.settle();
        editor.findViewById(R.id.rl_background).performClick();
        editor.findViewById(R.id.iv_bg_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        // The gallery pick is started for a result with request code 45.
        assertEquals(45, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // writeImage saves a 64 by 64 black PNG in DCIM; its file URI is handed back as the pick
        // result.
        File picked = writeImage("picked.png", Color.BLACK);
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        AppFlow.settle();

        assertNotNull(background.getDrawable());
        // Pixel (5, 5) lies inside the 64 by 64 image, so it must be the black that was written.
        assertEquals(Color.BLACK, ((BitmapDrawable) background.getDrawable()).getBitmap().getPixel(5, 5));
        assertShowsEveryPhoto(editor, 2);
        // Every remaining started activity is drained, and none may carry code 163, which the
        // message ties to replacing a photo.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(editor).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals("no photo replaced", 163, next.requestCode);
        }
    }

    /** A category, then stickers: 15 are added, the 16th is refused with the alert. */
    @Test
    public void stickersAreAddedUpToFifteen() throws Exception {
        // Tile 2 opens layout_stickers, where smileyStickers taps a category.
        CollageActivity editor = AppFlow.openEditor(2, 2);
        RecyclerView stickers = smileyStickers(editor);
        assertEquals(View.VISIBLE, stickers.getVisibility());
        // The sticker strip holds one item per file in the smiley asset folder.
        assertEquals(editor.getAssets().list(editor.getString(R.string.smileyimgpath)).length,
                stickers.getAdapter().getItemCount());
        ViewGroup layer = editor.findViewById(R.id.rl_add_sticker);

        // The same item view is clicked each time, and every click must raise the ClipArt count by
        // exactly one.
        View sticker = stickers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivSticker);
        for (int i = 1; i <= 15; i++) {
            sticker.performClick();
            assertEquals(i, clipArts(layer));
        }
        // The dialog shown before the 16th click is kept, so the alert can be told apart from any
        // earlier dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        sticker.performClick();
        AppFlow.settle();
        // The refused 16th click leaves the count at 15.
        assertEquals(15, clipArts(layer));
        Dialog alert = ShadowDialog.getLatestDialog();
        assertNotEquals(before, alert);
        assertTrue(alert.isShowing());
        assertEquals(editor.getString(R.string.validatestickers),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
    }

    /** A sticker turned a quarter by its rotate handle grows along its own sides by its zoom handle. */
    @Test
    public void aTurnedStickerResizesAlongItsOwnSides() throws Exception {
        CollageActivity editor = AppFlow.openEditor(2, 2);
        RecyclerView stickers = smileyStickers(editor);
        stickers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivSticker).performClick();
        AppFlow.settle();
        ViewGroup layer = editor.findViewById(R.id.rl_add_sticker);
        // A newly added sticker is the last child of the layer.
        ClipArt sticker = (ClipArt) layer.getChildAt(layer.getChildCount() - 1);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sticker.getLayoutParams();
        int[] at = new int[2];
        layer.getLocationOnScreen(at);
        // The sticker's centre on screen is the layer's screen origin plus the sticker's margins
        // plus half its size. For example, a layer at (0, 200), margins of (100, 50) and a 200 by
        // 200 sticker give (200, 350).
        float cx = at[0] + params.leftMargin + sticker.getWidth() / 2f;
        float cy = at[1] + params.topMargin + sticker.getHeight() / 2f;
        View rotate = sticker.findViewById(R.id.rotate), zoom = sticker.findViewById(R.id.zoom);
        // The handle is pressed 100 px right of the centre and moved to 100 px below it. Screen y
        // grows downward, so this is a turn from 0 to 90 degrees.
        touchAt(rotate, MotionEvent.ACTION_DOWN, cx + 100, cy);
        touchAt(rotate, MotionEvent.ACTION_MOVE, cx, cy + 100);
        touchAt(rotate, MotionEvent.ACTION_UP, cx, cy + 100);
        // The rotation is accepted within 1 degree of 90.
        assertEquals(90f, sticker.getRotation(), 1f);

        // The width and height are read before the zoom drag, so params can be compared against
        // them afterwards.
        int w = sticker.getWidth(), h = sticker.getHeight();
        touchAt(zoom, MotionEvent.ACTION_DOWN, 300, 300);
        touchAt(zoom, MotionEvent.ACTION_MOVE, 260, 270);
        // (-40, -30) on screen is (-30, 40) along the turned sides, doubled.
        assertEquals(w - 60, params.width, 2f);
        // The expected size change comes from the doubled, turned offset: width shrinks by 60,
        // height grows by 80, each within 2 px.
        assertEquals(h + 80, params.height, 2f);
    }

    /** Done offers Save and Share; Save writes the collage to Pictures and toasts, Share starts a chooser. */
    @Test
    public void doneSavesOrSharesTheCollage() throws Exception {
        CollageActivity editor = AppFlow.openEditor(0, 2);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The Pictures listing is taken before Save, so the saved file is the one whose name was
        // not there before.
        List<String> before = Arrays.asList(pictures.list());
        View holder = editor.findViewById(R.id.resize_layout);

        choose(editor, 0, editor.getString(R.string.save));
        File saved = null;
        for (File file : pictures.listFiles()) {
            // If more than one new file appears, the last one listed is the one checked.
            if (!before.contains(file.getName())) saved = file;
        }
        assertNotNull("saved file", saved);
        Bitmap image = BitmapFactory.decodeFile(saved.getPath());
        // The saved image has exactly the size of the square holder.
        assertEquals(holder.getWidth(), image.getWidth());
        assertEquals(holder.getHeight(), image.getHeight());
        // The toast uses a custom view, so its text is read from texttoast rather than from a
        // default message.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.texttoast);
        assertEquals(editor.getString(R.string.saved), toast.getText().toString());

        choose(editor, 1, editor.getString(R.string.share));
        ShadowActivity.IntentForResult share = shadowOf(editor).getNextStartedActivityForResult();
        // Share starts a chooser for a result with request code 63. The chooser wraps an
        // ACTION_SEND of an image type that carries a stream extra.
        assertEquals(63, share.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, share.intent.getAction());
        Intent send = share.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getType().startsWith("image/"));
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** Back closes the colour strip, then the panel, then asks to discard; yes finishes. */
    @Test
    public void backClosesTheInnermostLayerThenAsksToDiscard() throws Exception {
        CollageActivity editor = AppFlow.openEditor(1, 2);
        View panel = editor.findViewById(R.id.layout_background), strip = editor.findViewById(R.id.hl_bg_color);
        editor.findViewById(R.id.iv_bg_color).performClick();
        assertEquals(View.VISIBLE, strip.getVisibility());

        // The first back press only hides the colour strip and leaves the panel open.
        editor.onBackPressed();
        assertEquals(View.GONE, strip.getVisibility());
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The second back press closes the panel without asking anything yet.
        editor.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        Dialog before = ShadowDialog.getLatestDialog();
        // Either no dialog has been shown yet, or the last one is already closed.
        assertTrue(before == null || !before.isShowing());
        // A tab tapped again closes its panel the same way; stickers too.
        editor.findViewById(R.id.rl_stickers).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layout_stickers).getVisibility());
        editor.findViewById(R.id.rl_stickers).performClick();
        assertEquals(View.GONE, editor.findViewById(R.id.layout_stickers).getVisibility());

        // With no panel or strip open, back brings up the discard question.
        editor.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals(editor.getString(R.string.discardchanges),
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // The positive button finishes the activity; idle lets the work posted by the click run.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(editor.isFinishing());
    }

    // --- helpers ---

    private static void assertShowsEveryPhoto(CollageActivity editor, int count) {
        // The search starts from changeLayout, so only cells of the current layout count.
        ViewGroup collage = editor.findViewById(R.id.changeLayout);
        for (int i = 0; i < CELLS.length; i++) {
            View cell = collage.findViewById(CELLS[i]);
            // A cell past count must not exist at all; merely hiding it would fail this check.
            if (i >= count) {
                assertNull(count + " photos: no cell " + (i + 1), cell);
                continue;
            }
            assertNotNull(count + " photos: cell " + (i + 1), cell);
            PhotoSortrView photo = cell(editor, i);
            // The size is checked first because draw creates a bitmap of the view's size, and
            // Bitmap.createBitmap throws on a zero width or height.
            assertTrue(photo.getWidth() > 0 && photo.getHeight() > 0);
            // The centre pixel of cell i must equal photo i's colour; for example, cell 1 must
            // show hue 40.
            assertEquals(count + " photos: cell " + (i + 1) + " shows photo " + i, photoColour(i),
                    draw(photo).getPixel(photo.getWidth() / 2, photo.getHeight() / 2));
        }
    }

    private static PhotoSortrView cell(CollageActivity editor, int index) {
        ViewGroup cell = editor.findViewById(R.id.changeLayout).findViewById(CELLS[index]);
        // The photo view is the first child of the cell's first child group, so this depends on
        // that nesting.
        return (PhotoSortrView) ((ViewGroup) cell.getChildAt(0)).getChildAt(0);
    }

    private static int photoColour(int index) {
        // Hue is index times 40 at full saturation and value: 0 is pure red, 1 is hue 40, and 8 is
        // hue 320. The nine photos therefore never share a colour.
        return Color.HSVToColor(new float[]{index * 40f, 1f, 1f});
    }

    private static Bitmap draw(View view) {
        // ARGB_8888 keeps alpha, which the corner test reads to see a clipped pixel.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void touch(View view, int action, float dx) {
        long now = SystemClock.uptimeMillis();
        // The event lands at the view's centre, moved dx to the right, in the view's own
        // coordinates.
        MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() / 2f + dx, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        // The event is handed back to MotionEvent's pool once dispatch is done.
        event.recycle();
    }

    private static void drag(View view) {
        // Down at the centre, moves to +40 and +80, and up at +80: the view sees a horizontal drag
        // of 80 px.
        touch(view, MotionEvent.ACTION_DOWN, 0);
        touch(view, MotionEvent.ACTION_MOVE, 40);
        touch(view, MotionEvent.ACTION_MOVE, 80);
        touch(view, MotionEvent.ACTION_UP, 80);
    }

    /** Taps the second sticker category (smileys) and returns the sticker list it fills. */
    private static RecyclerView smileyStickers(CollageActivity editor) {
        RecyclerView categories = editor.findViewById(R.id.hl_sticker_category);
        // Adapter position 1 is the smiley category; its item image takes the click.
        categories.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_stickercat_item).performClick();
        // Letting the looper run fills and lays out the sticker list, so its holders exist.
        idle();
        return editor.findViewById(R.id.hl_stickers);
    }

    private static int clipArts(ViewGroup layer) {
        int n = 0;
        for (int i = 0; i < layer.getChildCount(); i++) {
            // Only ClipArt children are counted; any other child of the layer is ignored.
            if (layer.getChildAt(i) instanceof ClipArt) n++;
        }
        return n;
    }

    /** Done, then the row of the save/share list (checking its label), then lets the task finish. */
    private static void choose(CollageActivity editor, int row, String label) throws Exception {
        editor.findViewById(R.id.iv_done).performClick();
        // Done shows an AlertDialog whose list holds Save in row 0 and Share in row 1.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = dialog.getListView();
        assertEquals(label, list.getAdapter().getItem(row));
        // The row is built fresh by the adapter and passed, with its position as both position and
        // id, to performItemClick.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        AppFlow.settle();
    }

    private static File writeImage(String name, int colour) throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), name);
        // The DCIM folder may not exist in the test file system, so it is created first.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so decoding gives back exactly the erased colour.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void touchAt(View view, int action, float rawX, float rawY) {
        long t = SystemClock.uptimeMillis();
        // Unlike touch, the coordinates are used as given, as the event's x and y, instead of
        // relative to the view's centre.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, rawX, rawY, 0));
    }

    private static void idle() {
        // The main looper's clock moves ahead by 50 ms and runs whatever falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
    }
}

/*
 * Runs a photo collage editor. The photos named in the launching intent are decoded at reduced
 * size into bitmapArray. One inflated layout shows them in up to nine PhotoSortrView cells, and
 * footer tabs open panels for layouts, stickers, backgrounds, spacing and text. Touching a cell
 * sets firstid and pfirst, and the edit strip then acts on that cell's bitmap: it can swap it with
 * the next touched cell, flip it, or open crop, frame and fx overlays, whose result iv_done writes
 * back into bitmapArray before the cell is reloaded. Back navigation follows the onBack value (0,
 * 1 or 2) that the animation helpers keep up to date, and the isclicked flag is shared by several
 * click handlers to lock them for one second. LoadAllData reads the asset file lists, or a cached
 * copy of them, and builds the adapters only when that is done.
 */
package com.renmelio.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View.OnClickListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.arthisoftlib.AISCommon;
import com.edmodo.cropper.CropImageView;
import com.jalbevia.customview.ClipArt;
import com.jalbevia.customview.EditTextDialog;
import com.jalbevia.customview.TextArtView;
import com.jalbevia.utils.JSONResponse;
import com.jalbevia.utils.Utils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.renmelio.adapter.BackgroundRecycleAdp;
import com.renmelio.adapter.CollageRecycleAdp;
import com.renmelio.adapter.ColorAdapter;
import com.renmelio.adapter.CropRecycleAdp;
import com.renmelio.adapter.EditRecycleAdp;
import com.renmelio.adapter.FontAdapter;
import com.renmelio.adapter.FrameRecycleAdp;
import com.renmelio.adapter.FxRecycleAdp;
import com.renmelio.adapter.ShapeRecycleAdp;
import com.renmelio.adapter.StickerCatRecycleAdp;
import com.renmelio.collage.PhotoSortrView;
import com.renmelio.customview.GPUImageFilterTools;
import com.renmelio.customview.HorizontalListView;
import com.renmelio.customview.RoundedCornerLayout;
import com.renmelio.customview.TypefaceTextView;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Collage editor activity that sets up its views and click events
 *
 * Collage editor screen. One inflated layout holds up to nine photo cells, and each cell is bound
 * to the bitmap in bitmapArray at the same index: cell 1 uses index 0, cell 9 uses index 8.
 *
 * Footer tabs are described by five parallel arrays; index i in each (icons, icons_s, textids,
 * imageids, viewids) must refer to the same tab, so entries are added or reordered in all five
 * together.
 */
@SuppressWarnings("deprecation")
public class CollageActivity extends BaseActivity implements View.OnClickListener {

	//Default View of Editor
	private RelativeLayout rl_collage, rl_stickers, rl_background, rl_space, rl_text;

	/**
	 * rl_cropresize wraps the crop view and is resized by setCropLayout to the image's fitted
	 * size. resize_layout is the collage holder that setRatio sizes and that SaveImage and
	 * ShareImage draw into a bitmap.
	 */
	private RelativeLayout rl_cropresize, resize_layout;
	/**
	 * Shows the screen-sized copy made by setCropLayout, so the bitmap that iv_done stores from
	 * getCroppedImage is cut from that copy and not from the decoded original.
	 */
	CropImageView iv_cropimage;

	/**
	 * Asset folder whose listing fills the layout thumbnail strip for the current photo count. It
	 * is set in init and again after a delete, and the collage click handler compares it against
	 * the fixed folder strings to choose a grid table.
	 */
	String path;

	private LinearLayout ll_addtext, ll_resetfilter;

	TypefaceTextView tv_addtext;

	/**
	 * Each pair {a, b} makes setRatio size the holder b wide for every a high. For example {9, 16}
	 * gives a 16:9 width to height shape. init calls setRatio(0), the square entry.
	 */
	private int[][] lstRatio = { { 1, 1 }, { 2, 3 }, { 3, 2 }, { 3, 4 },
			{ 4, 3 }, { 3, 5 }, { 5, 3 }, { 5, 7 }, { 7, 5 }, { 9, 16 },
			{ 16, 9 } };

	/**
	 * Layout params of the nine cell roots, captured in DefineViews. changeFrameThickNess edits
	 * their margins and sets them back on the matching includeView.
	 */
	LinearLayout.LayoutParams lay1, lay2, lay3, lay4, lay5, lay6, lay7, lay8,
			lay9;

	/**
	 * Set inside setRatio's posted runnable from the main area and holder sizes. Every new ClipArt
	 * and TextArtView receives it, so it stays null until main_layout's first posted runnable has
	 * run.
	 */
	Utils utils;


	/**
	 * Shown when a layout thumbnail is tapped; DefineViews dismisses it once the new layout has
	 * been inflated and bound.
	 */
	ProgressDialog prog;

	/**
	 * iv_set_background is the collage backdrop. A color goes in through setBackgroundColor, a
	 * pattern through setBackground as a tiled drawable, and a gallery photo through its image, so
	 * these three can coexist until one is cleared.
	 */
	private ImageView iv_set_background, iv_bg_color,
			iv_bg_gallery, iv_done, iv_close, iv_back;
	/**
	 * Renders the fx lookup filter; its capture() result becomes tempimage through setGPU.
	 */
	private GPUImageView iv_gpuimage;

	private LinearLayout ll_alignment_layout, ll_alignleft, ll_aligncenter,
			ll_alignright, ll_textalignment, ll_textcolor, ll_textbgcolor;

    /**
     * main_layout's measured size is the area that setRatio, setCropLayout and setGPULayout fit
     * their content into. rl_gpu_layout is resized to the photo's aspect for the fx preview.
     */
    private RelativeLayout main_layout,rl_gpu_layout;

    /**
     * Delete button for the current cell. A cell touch hides it when exactly two photos remain.
     */
    private LinearLayout ll_delete;

    /**
     * Three separate ColorAdapter instances over the same colors array, so the background, text
     * and text background lists each keep their own selected position.
     */
    private ColorAdapter colorTextAdapter, colorBgAdapter, colorTextBgAdapter;
    private ShapeRecycleAdp stickerAdapter;
    private BackgroundRecycleAdp backgroundAdapter;
    private RecyclerView hl_frame, hl_stickers, hl_background;
    private RecyclerView hl_collage;
    private HorizontalListView hl_bg_color, hl_textcolor, hl_textbgcolor;
    private ImageView iv_textcolor, iv_textbgcolor, iv_framedisplay, iv_textalignment, iv_addtext;

    private LinearLayout layout_collage, layout_stickers, layout_background, layout_space, layout_text, layout_frame;
    private RelativeLayout rl_filter;
    /**
     * imgswap is true from the edit strip's swap entry until the next touched cell completes the
     * swap or back is pressed. openfilter is true from the filter tab until the next cell touch
     * launches FilterActivity for that cell, or until back or cancel clears it.
     */
    private boolean imgswap, openfilter;
    /**
     * Full-screen overlays for the filter, crop, fx and frame tools. onBackPressed and iv_done
     * test their visibility to decide what a tap means.
     */
    private RelativeLayout layout_filter_collage, layout_crop_collage, layout_fx_collage, rel_editsection;
    private LinearLayout layout_filter, layout_info, layout_crop, layout_fx, layout_textcolor, layout_textbgcolor;
    /**
     * A single MATCH_PARENT params object, reused by each changeLayoutMargin call so only the
     * margins change.
     */
    private RelativeLayout.LayoutParams squareFrameLayoutLayparams;


    /**
     * One lock shared by backgroundOnClickListner, textOnClickListner, onClick and the sticker
     * limit alert. A tap in any of them blocks the others too, until the one-second timer resets
     * it.
     */
    private boolean isclicked = false;

    /*
Collage View's
 */
    private PhotoSortrView pfirst, pSelected, pView1, pView2, pView3, pView4, pView5, pView6, pView7, pView8, pView9;
    /**
     * Rounded containers of the nine cells. changeFrameCorners sets their radius, skipping the
     * ones that are still null.
     */
    private RoundedCornerLayout relOne, relTwo, relThree, relFour, relFive, relSix, relSeven, relEight, relNine;
    /**
     * Thumbnail adapter for the layouts in path. It is recreated after a delete because the photo
     * count, and with it path, changes.
     */
    private CollageRecycleAdp collageAdapter;

    /**
     * frameid is used as the photo count minus one: addimages loads frameid + 1 images and delete
     * sets it to size minus one. firstid is the index of the cell being edited, and secondid is
     * the swap target. selectedView holds the id of the selected TextArtView, or the index 0 to 8
     * of the open sticker category, or -1 for none.
     */
    private int frameid, firstid = 0, secondid = 0, imgid = 0, selectedView, pos;
    /**
     * Last id handed to a ClipArt or TextArtView. It is incremented before use, so the first id
     * given out is 1, and stickers and text share this sequence.
     */
    private int counter;
    /**
     * Screen size in pixels. Index 0 is used as the width, both for tabWidth and for the edit
     * dialog's width.
     */
    private int[] size;
    /**
     * Set by a cell's confirmed single tap. The 150 ms runnable posted on a move consumes it, so a
     * tap that already toggled the selection is not selected a second time.
     */
    private boolean singleTapDone;
    /**
     * Result of the frame, fx or filter step. iv_done copies it into bitmapArray for fx and frame,
     * and onActivityResult fills it from the filter handoff.
     */
    private Bitmap tempimage;
    /**
     * The cell's bitmap as it was when a tool opened. Previews and the "none" entries of the frame
     * and fx lists revert to it, and setFrame, setGPU and setAlphaOverlay take its size.
     */
    private Bitmap changedimage;
    TypefaceTextView tv_title, tv_textalignment, tv_textcolor, tv_textbgcolor;
    /**
     * Container that DefineViews empties and refills with the chosen layout; seek_collage_margin
     * sets its outer margin.
     */
    private RelativeLayout changeLayout;

    private SeekBar seek_collage_margin, seek_corner, seek_space, seek_alphabg, seek_alphatext, seek_filter;
    TextView tv_edittext;

    /**
     * Last toast shown, kept so displayToast can cancel it before showing the next one.
     */
    Toast toast;
    /**
     * rl_opensubview is the sub panel faded in most recently, which back fades out again.
     * rl_selected_view is the open footer tab, or null when none is open.
     */
    private View rl_opensubview;
    private View rl_selected_view;
    /**
     * File paths from the launching intent's IMAGEPATH extra; init decodes one bitmap from each.
     */
    String[] all_path;

    /*
adapter for Full screen Editor view
 */
    private EditRecycleAdp editSectionAdapter;
    /**
     * Footer panel currently slid up. animatemenu slides it down before raising another one.
     */
    private View rl_openview;
    /**
     * Sub tool whose panel is open. A tap on the same tool compares against it, so that the tap
     * closes the panel or is ignored instead of reopening it.
     */
    private View selectedSubView;
    private RecyclerView hl_editsection;
    /**
     * selectedCell is the highlighted cell root. includeView1 to includeView9 are the cell roots
     * of the current layout, and each is null where the layout has no such cell.
     */
    private View selectedCell, includeView1, includeView2, includeView3, includeView4, includeView5, includeView6, includeView7, includeView8, includeView9;

    private ImageView iv_downarrow;
    EditTextDialog editTextDialog;

    /**
     * One decoded bitmap per photo, in cell order. Edits replace entries in place; only a swap or
     * a delete changes which photo sits at an index.
     */
    ArrayList<Bitmap> bitmapArray;

    /**
     * Asset file name lists, filled by LoadAllData from the assets or from the cached copy.
     */
    String[] lookupArray, editsectionArray, frameArray, cropRatioArray, fxArray, filterArray, collageLayoutArray, fontArray, backgroundArray,
            eyesArray, beardArray, loveArray, comicArray, lightArray, snapArray, glassesArray, textureArray, stickerCatArray, capArray,
            handArray, smileyArray;

    /**
     * Number of sticker views on the canvas. AddClipArt refuses a new one at 15, and a closed
     * sticker gives one back.
     */
    int clipArtCount;

    /**
     * The twenty asset arrays in a fixed order, written to preferences and read back by index.
     */
    ArrayList<String[]> loadeddata;

    private HorizontalListView hl_font;
    private FontAdapter fontAdapter;
    private FrameRecycleAdp frameAdapter;
    private CropRecycleAdp cropAdapter;
    private FxRecycleAdp fxAdapter;
    private StickerCatRecycleAdp stickerCatAdapter;

    private RecyclerView hl_fx, hl_crop, hl_sticker_category;


    /**
     * Parent of every ClipArt and TextArtView; disableAll walks its children.
     */
    private RelativeLayout rl_add_sticker;


    /**
     * The filter tab rl_filter has no entry in these arrays, so manageselector never highlights
     * it.
     */
    int[] icons = new int[]{R.drawable.ic_collage, R.drawable.ic_sticker, R.drawable.ic_background, R.drawable.ic_space, R.drawable.ic_text},
            icons_s = new int[]{R.drawable.ic_collage_s, R.drawable.ic_sticker_s, R.drawable.ic_background_s, R.drawable.ic_space_s, R.drawable.ic_text_s},
            textids = new int[]{R.id.tv_collage, R.id.tv_stickers, R.id.tv_background, R.id.tv_space, R.id.tv_text},
            imageids = new int[]{R.id.iv_collage, R.id.iv_stickers, R.id.iv_background, R.id.iv_space, R.id.iv_text},
            viewids = new int[]{R.id.rl_collage, R.id.rl_stickers, R.id.rl_background, R.id.rl_space, R.id.rl_text};


    /**
     * Reset to -1 on each DefineViews call.
     */
    private int poscollageback = -1;

    private int preShapePos = 10;
    /**
     * layout is the resource DefineViews inflates. onBack encodes what back does: 0 asks to
     * discard the collage, 1 closes the open footer panel, 2 fades out the open sub panel.
     * tabWidth is 2/5 of the screen width, for example 432 on a 1080 pixel wide screen.
     */
    private int layout = R.layout.one, tabWidth, onBack;

    /**
     * Layout numbers for setLayoutBasedFromChooser. gridN serves N photos, and its k-th entry is
     * the layout behind the k-th thumbnail of that count's folder. For example grid2 = {1, 2}
     * gives R.layout.two and R.layout.three.
     */
    private int[] grid1 = {0}, grid2 = {1, 2}, grid3 = {8, 9, 10, 11, 17, 18}, grid4 = {3, 4, 5, 6, 7, 13, 14, 15, 16, 21, 22, 23, 24, 27, 28, 29, 30, 45, 46}, grid5 = {12, 25, 26, 31, 32, 33, 34, 35, 36, 37, 38, 41, 42, 43, 44, 47, 48, 49, 50, 51, 52}, grid6 = {19, 20, 39, 40, 53, 54, 55, 56}, grid7 = {57, 58, 59, 60, 61, 62, 63, 64, 65,
            66}, grid8 = {67, 68, 73, 74, 75, 76}, grid9 = {69, 70, 71, 72};
    /**
     * Fitted size computed by setCropLayout or setGPULayout, whichever ran last.
     */
    private int width, height;

    //For Color
    private int[] colors = {

            -3323318, -3381658, -4432552, -44215, -172461, -164754, -148300, -37302, -24439, -1409443,
            -4954291, -5936817, -35528, -32951, -2255755, -32189, -23436, -6323856, -3304075, -1061448, -2717095,
            -2184568, -350356, -12373, -17016, -140875, -23741, -1057851, -18861, -1587561, -7702179, -333899, -12472,
            -202621, -989039, -1250626, -4540308, -103, -3808380, -5051299, -7886485, -5708640, -14812908, -8978566,
            -9589119, -6298945, -14898056, -12865393, -14888030, -15237011, -15368072, -14692661, -12498356, -15098179,
            -14898743, -6631701, -15054730, -15108910, -13931324, -14715394, -3813146, -5195834, -10651957, -6115888,
            -6841686, -5394986, -9214275, -9157944, -8891991, -6454854, -7180626, -3300130, -7384931, -3971899, -232195,
            -7453307, -57906, -1660713, -4176753, -9547424, -2276206, -48220, -629585, -17191, -568428, -21812,
            -1890965, -141340, -3524761, -2204285, -556895, -3655590, -1171379, -46740, -1075030, -234363, -251833,
            -25686, -3456684, -1184275, -3291710, -6975092, -14474461
    };
    /**
     * Holder size computed in setRatio and written into resize_layout's layout params.
     */
    private int holderW, holderH;

    private RelativeLayout layout_frame_collage;
    private ImageView iv_fxdisplay, iv_editdisplay;


    /**
     * Last lookup filter applied by the fx list; mFilterAdjuster wraps it and is driven to 100 on
     * each selection.
     */
    GPUImageLookupFilter mLookupFilter;
    GPUImageFilter mFilter;
    GPUImageFilterTools.FilterAdjuster mFilterAdjuster;

    /**
     * Overlay images of the cells, with cell N at index N minus 1. Index 9 is never assigned and
     * stays null. touchdisable and touchenable show and hide them around a touch.
     */
    private ImageView[] ivSelectorImage = new ImageView[10];

    /**
     * Handles taps on the footer tabs. Each tab except filter toggles: a tap on a closed tab opens
     * its panel with mode 1, and a tap on the open tab closes it with mode 0.
     */
    View.OnClickListener onBottomClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_background:
                    // Opening the background tab also clears selectedSubView and resets the color
                    // icon, so the color strip state left from an earlier visit is not shown as
                    // active.
                    if (rl_selected_view != rl_background) {
                        setTitle(getString(R.string.background), false);
                        selectBottomBack(rl_background, rl_selected_view);
                        selectedSubView = null;
                        manageselector(R.id.rl_background);
                        iv_bg_color.setImageResource(R.drawable.bg_color);
                        // Slides down whatever panel is up and slides the background panel up,
                        // setting onBack to 1.
                        animatemenu(layout_background, rl_openview, 1);
                    } else {
                        // Closing path: resets the title, clears the tab highlight, forgets the
                        // open tab and slides the panel down with onBack 0.
                        setTitle(getString(R.string.editor), false);
                        manageselector(0);
                        selectBottomBack(null, rl_selected_view);
                        animatemenu(null, rl_openview, 0);
                    }
                    break;
                case R.id.rl_collage:
                    if (rl_selected_view != rl_collage) {
                        setTitle(getString(R.string.collage), false);
                        manageselector(R.id.rl_collage);
                        selectBottomBack(rl_collage, rl_selected_view);
                        animatemenu(layout_collage, rl_openview, 1);
                    } else {
                        setTitle(getString(R.string.collage), false);
                        manageselector(0);
                        selectBottomBack(null, rl_selected_view);
                        animatemenu(null, rl_openview, 0);
                    }
                    break;
                case R.id.rl_filter:
                    // The filter tab opens no panel. It arms openfilter, closes any open panel and
                    // shows the prompt in the edit section, and the next cell ACTION_DOWN then
                    // calls openFilter for that cell.
                    if (rl_selected_view != rl_filter) {
                        openfilter = true;
                        manageselector(0);
                        selectBottomBack(null, rl_selected_view);
                        animatemenu(null, rl_openview, 0);
                        // The delete button is hidden while the filter prompt is up, so the strip
                        // only shows the prompt.
                        ll_delete.setVisibility(View.GONE);
                        tv_edittext.setText(R.string.text_for_filter);
                        layout_info.setVisibility(View.VISIBLE);
                        rel_editsection.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.rl_space:
                    if (rl_selected_view != rl_space) {
                        setTitle(getString(R.string.space), false);
                        manageselector(R.id.rl_space);
                        selectBottomBack(rl_space, rl_selected_view);
                        animatemenu(layout_space, rl_openview, 1);
                    } else {
                        setTitle(getString(R.string.collage), false);
                        manageselector(0);
                        selectBottomBack(null, rl_selected_view);
                        animatemenu(null, rl_openview, 0);
                    }
                    break;
                case R.id.rl_stickers:
                    if (rl_selected_view != rl_stickers) {
                        // Clears the category highlight and sets selectedView to -1, because the
                        // category handler skips a position equal to selectedView; after this the
                        // first category tap always loads its list.
                        stickerCatAdapter.setSel(-1);
                        selectedView = -1;
                        manageselector(R.id.rl_stickers);
                        setTitle(getString(R.string.stickers), false);
                        selectBottomBack(rl_stickers, rl_selected_view);
                        animatemenu(layout_stickers, rl_openview, 1);
                    } else {
                        setTitle(getString(R.string.editor), false);
                        manageselector(0);
                        selectBottomBack(null, rl_selected_view);
                        animatemenu(null, rl_openview, 0);
                    }
                    break;
                case R.id.rl_text:
                    if (rl_selected_view != rl_text) {
                        setTitle(getString(R.string.text), false);
                        selectedSubView = null;
                        manageselector(R.id.rl_text);
                        // resetText returns all four text tool icons and labels to their idle look
                        // before the text panel appears.
                        resetText();
                        selectBottomBack(rl_text, rl_selected_view);
                        animatemenu(layout_text, rl_openview, 1);
                    } else {
                        setTitle(getString(R.string.editor), false);
                        manageselector(0);
                        selectBottomBack(null, rl_selected_view);
                        animatemenu(null, rl_openview, 0);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Handles the background panel's color and gallery buttons, behind the shared one-second
     * isclicked lock.
     */
    View.OnClickListener backgroundOnClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ignore further taps for one second
            if (!isclicked) {
                isclicked = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isclicked = false;
                    }
                }, 1000L);
                // The visible sub panel is read before anything changes, so the reverse animation
                // below closes whichever panel was open.
                View visible = getSubViewVisible();
                // Each tap first returns the color icon to idle; only the opening branch sets the
                // highlighted icon again.
                iv_bg_color.setImageResource(R.drawable.bg_color);
                switch (v.getId()) {
                    case R.id.iv_bg_color:
                        // A first tap opens the color strip, and a second tap on the same button
                        // fades it out and clears selectedSubView.
                        if (selectedSubView != iv_bg_color) {
                            selectedSubView = iv_bg_color;
                            iv_bg_color.setImageResource(R.drawable.bg_color_indigo_s);
                            alphaAnimation(hl_bg_color);
                        } else {
                            selectedSubView = null;
                            alphaanimationreverse(visible);
                        }
                        break;
                    case R.id.iv_bg_gallery:
                        // Request code 45 is handled in onActivityResult, which shows the picked
                        // image on iv_set_background.
                        aisCommon.getImageFromGallery(45);
                        break;
                    default:
                        break;
                }
            }
        }
    };

	// Opens the text tool sub panels; text only tools need a selected TextArtView.
	View.OnClickListener textOnClickListner = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!isclicked) {
				isclicked = true;
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						isclicked = false;
					}
				}, 1000);

				// Captured before resetting, so the panel that was showing can be faded out when
				// another tool opens.
				View visibleview = getSubViewVisible();
				// onBack becomes 2 before the switch, including when a toast turns the tap down.
				onBack = 2;
				switch (v.getId()) {
					case R.id.ll_addtext:
						// While the font list is already open, a tap on add text does nothing.
						if (selectedSubView != hl_font) {
							// Opening a tool always follows the same order: reset all highlights,
							// fade out the old panel, record the new one, highlight its icon and
							// label, then fade it in.
							resetText();
							alphaanimationreverse(visibleview);
							selectedSubView = hl_font;
							iv_addtext
									.setImageResource(R.drawable.text_fonts_indigo_s);
							tv_addtext
									.setTextColor(ContextCompat.getColor(context,
											R.color.indigoLightBack));
							alphaAnimation(hl_font);
							rl_opensubview = hl_font;
						}
						break;
					case R.id.ll_textalignment:
						if (findViewById(selectedView) instanceof TextArtView) {
							if (selectedSubView != ll_alignment_layout) {
								resetText();
								alphaanimationreverse(visibleview);
								selectedSubView = ll_alignment_layout;
								iv_textalignment.setImageResource(R.drawable.text_align_c_indigo_s);
								tv_textalignment.setTextColor(ContextCompat.getColor(context,
										R.color.indigoLightBack));
								alphaAnimation(ll_alignment_layout);
								rl_opensubview = ll_alignment_layout;
							}
						} else {
							displayToast("Text not Selected.");
						}
						break;
					case R.id.ll_textbgcolor:
						if (findViewById(selectedView) instanceof TextArtView) {
							if (selectedSubView != layout_textbgcolor) {
								resetText();
								alphaanimationreverse(visibleview);
								selectedSubView = layout_textbgcolor;
								iv_textbgcolor
										.setImageResource(R.drawable.text_bg_color_indigo_s);
								tv_textbgcolor.setTextColor(ContextCompat.getColor(context,
										R.color.indigoLightBack));
								alphaAnimation(layout_textbgcolor);
								rl_opensubview = layout_textbgcolor;
							}
						} else {
							displayToast("Text not Selected.");
						}
						break;
					case R.id.ll_textcolor:
						if (findViewById(selectedView) instanceof TextArtView) {
							if (selectedSubView != layout_textcolor) {
								resetText();
								alphaanimationreverse(visibleview);
								selectedSubView = layout_textcolor;
								iv_textcolor.setImageResource(R.drawable.text_color_indigo_s);
								tv_textcolor.setTextColor(ContextCompat.getColor(context,
										R.color.indigoLightBack));
								alphaAnimation(layout_textcolor);
								rl_opensubview = layout_textcolor;
							}
						} else {
							displayToast("Text not Selected.");
						}
						break;
					default:
						break;
				}
			}
		}
	};

	/**
	 * Decodes the file in two passes so that a large photo is never loaded at full size. For
	 * example a 4000 by 3000 photo requested at 300 by 300 gets a sample size of 10. decodeFile
	 * returns null when the file cannot be decoded, and that null is passed back unchanged.
	 */
	public static Bitmap decodeScaledBitmapFromSdCard(String filePath,
													  int reqWidth, int reqHeight) {

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and allocates
		// no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth,
				reqHeight);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		// This second pass decodes the pixels with the computed inSampleSize.
		return BitmapFactory.decodeFile(filePath, options);
	}

	/**
	 * Picks a sample size from the bounds filled by the first decode pass. For 4000 by 3000 at 300
	 * by 300, heightRatio is round(10.0) = 10 and widthRatio is round(13.33) = 13, so the result
	 * is 10.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
											int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// An image that fits inside the requested box on both sides keeps sample size 1.
		if (height > reqHeight || width > reqWidth) {

			// Calculate ratios of height and width to requested height and
			// width
			final int heightRatio = Math.round((float) height
					/ (float) reqHeight);
			final int widthRatio = Math
					.round((float) width / (float) reqWidth);

			// Choose the smaller ratio as inSampleSize value.
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}

		return inSampleSize;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must come before init, because init looks up every view by id.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collage);
		// From Lollipop on, the status bar is drawn in the app's indigo; older versions keep the
		// default bar.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(ContextCompat.getColor(context, R.color.indigoLightBack));
		}
		init();
	}

	/**
	 * Opens the section picked on the home screen, read from the static Utils.selectedItem: 0
	 * collage, 1 background, 2 stickers, 3 space, 4 text, 5 filter. It takes the same steps as the
	 * matching footer tab; any other value does nothing.
	 */
	private void selectClickedItem() {
		switch (com.renmelio.collage.Utils.selectedItem) {
			case 0:
				if (rl_selected_view != rl_collage) {
					setTitle(getString(R.string.collage), false);
					manageselector(R.id.rl_collage);
					selectBottomBack(rl_collage, rl_selected_view);
					animatemenu(layout_collage, rl_openview, 1);
				} else {
					setTitle(getString(R.string.collage), false);
					manageselector(0);
					selectBottomBack(null, rl_selected_view);
					animatemenu(null, rl_openview, 0);
				}
				break;
			case 1:
				if (rl_selected_view != rl_background) {
					setTitle(getString(R.string.background), false);
					selectBottomBack(rl_background, rl_selected_view);
					selectedSubView = null;
					manageselector(R.id.rl_background);
					iv_bg_color.setImageResource(R.drawable.bg_color);
					animatemenu(layout_background, rl_openview, 1);
				} else {
					setTitle(getString(R.string.editor), false);
					manageselector(0);
					selectBottomBack(null, rl_selected_view);
					animatemenu(null, rl_openview, 0);
				}
				break;
			case 2:
				if (rl_selected_view != rl_stickers) {
					selectedView = -1;
					manageselector(R.id.rl_stickers);
					setTitle(getString(R.string.stickers), false);
					selectBottomBack(rl_stickers, rl_selected_view);
					animatemenu(layout_stickers, rl_openview, 1);
				} else {
					setTitle(getString(R.string.editor), false);
					manageselector(0);
					selectBottomBack(null, rl_selected_view);
					animatemenu(null, rl_openview, 1);
				}
				break;
			case 3:
				if (rl_selected_view != rl_space) {
					setTitle(getString(R.string.space), false);
					manageselector(R.id.rl_space);
					selectBottomBack(rl_space, rl_selected_view);
					animatemenu(layout_space, rl_openview, 1);
				} else {
					setTitle(getString(R.string.collage), false);
					manageselector(0);
					selectBottomBack(null, rl_selected_view);
					animatemenu(null, rl_openview, 0);
				}
				break;
			case 4:
				if (rl_selected_view != rl_text) {
					setTitle(getString(R.string.text), false);
					selectedSubView = null;
					manageselector(R.id.rl_text);
					resetText();
					selectBottomBack(rl_text, rl_selected_view);
					animatemenu(layout_text, rl_openview, 1);
				} else {
					setTitle(getString(R.string.editor), false);
					manageselector(0);
					selectBottomBack(null, rl_selected_view);
					animatemenu(null, rl_openview, 0);
				}
				break;
			case 5:
				if (rl_selected_view != rl_filter) {
					openfilter = true;
					manageselector(0);
					selectBottomBack(null, rl_selected_view);
					animatemenu(null, rl_openview, 0);
					ll_delete.setVisibility(View.GONE);
					tv_edittext.setText(R.string.text_for_filter);
					layout_info.setVisibility(View.VISIBLE);
					rel_editsection.setVisibility(View.VISIBLE);
				}

				break;
			default:
				break;
		}

	}

	/**
	 * Back is resolved in a fixed order: open tool overlays first, then the cell edit section,
	 * then the footer state held in onBack.
	 */
	@Override
	public void onBackPressed() {
		Log.e("onBackPressed", "onBackPressed" + onBack);
		// Any tool overlay is closed through iv_close, which discards its result.
		if (layout_filter_collage.getVisibility() == View.VISIBLE
				|| layout_crop_collage.getVisibility() == View.VISIBLE
				|| layout_fx_collage.getVisibility() == View.VISIBLE
				|| layout_frame_collage.getVisibility() == View.VISIBLE) {
			iv_close.performClick();
		} else {
			if (rel_editsection.getVisibility() == View.VISIBLE) {
				// The swap or filter prompt is showing: back cancels the pending swap, and if the
				// prompt came from the filter tab it hides the whole edit section too.
				if (layout_info.getVisibility() == View.VISIBLE) {
					imgswap = false;
					layout_info.setVisibility(View.GONE);
					if (openfilter) {
						rel_editsection.setVisibility(View.GONE);
						openfilter = false;
					}
				} else {
					// Back closes the edit section, clears the highlight and forgets the current
					// cell. secondid is set to -2 so that it cannot equal the reset firstid of -1.
					rel_editsection.setVisibility(View.GONE);
					viewbacktransparent();
					pfirst = null;
					firstid = -1;
					secondid = -2;
				}
			} else {
				// With no panel open, back asks before finishing, and the activity ends only on
				// yes.
				if (onBack == 0) {
					AlertDialog alert = new AlertDialog.Builder(context)
							.setTitle(getString(R.string.alert))
							.setMessage(R.string.discardchanges)
							.setPositiveButton(android.R.string.yes,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog,
															int which) {
											finish();
										}
									})
							.setNegativeButton(android.R.string.no,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog,
															int which) {

										}
									}).create();
					alert.show();
				} else if (onBack == 1) {
					setTitle(getString(R.string.editor), false);
					manageselector(0);
					selectBottomBack(null, rl_selected_view);
					animatemenu(null, rl_openview, 0);
				} else if (onBack == 2) {
					alphaanimationreverse(rl_opensubview);
					stickerCatAdapter.setSel(-1);
					resetText();
					disableAll();
					rl_opensubview = null;
				}
			}
		}
	}

	/**
	 * With backvisible true the back arrow is swapped for the close button; the crop, frame and fx
	 * tools use this.
	 */
	private void setTitle(String title, boolean backvisible) {
		tv_title.setText(title);
		if (backvisible) {
			iv_back.setVisibility(View.GONE);
			iv_close.setVisibility(View.VISIBLE);
		} else {
			iv_close.setVisibility(View.GONE);
			iv_back.setVisibility(View.VISIBLE);
		}
	}

	/* Binds the views, loads the chosen images and sets up all listeners */
	@SuppressWarnings("unchecked")
	public void init() {
		// size[0] serves as the screen width; tabWidth below takes 2/5 of it.
		size = aisCommon.getScreenSizeInPixels();
		tabWidth = (int) (size[0] / 2.5f);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_done = (ImageView) findViewById(R.id.iv_done);
		iv_close = (ImageView) findViewById(R.id.iv_close);
		iv_bg_color = (ImageView) findViewById(R.id.iv_bg_color);
		iv_set_background = (ImageView) findViewById(R.id.iv_set_background);
		iv_bg_gallery = (ImageView) findViewById(R.id.iv_bg_gallery);
		iv_gpuimage = (GPUImageView) findViewById(R.id.iv_gpuimage);

		iv_editdisplay = (ImageView) findViewById(R.id.iv_editdisplay);
		iv_framedisplay = (ImageView) findViewById(R.id.iv_framedisplay);
		iv_fxdisplay = (ImageView) findViewById(R.id.iv_fxdisplay);
		iv_downarrow = (ImageView) findViewById(R.id.iv_downarrow);
		iv_cropimage = (CropImageView) findViewById(R.id.iv_cropview);
		iv_textcolor = (ImageView) findViewById(R.id.iv_textcolor);
		iv_addtext = (ImageView) findViewById(R.id.iv_addtext);
		iv_textbgcolor = (ImageView) findViewById(R.id.iv_textbgcolor);
		iv_textalignment = (ImageView) findViewById(R.id.iv_textalignment);
		tv_edittext = (TextView) findViewById(R.id.tv_edittext);
		tv_title = (TypefaceTextView) findViewById(R.id.tv_title);
		tv_addtext = (TypefaceTextView) findViewById(R.id.tv_addtext);
		tv_textcolor = (TypefaceTextView) findViewById(R.id.tv_textcolor);
		tv_textbgcolor = (TypefaceTextView) findViewById(R.id.tv_textbgcolor);
		tv_textalignment = (TypefaceTextView) findViewById(R.id.tv_textalignment);
		layout_collage = (LinearLayout) findViewById(R.id.layout_collage);
		layout_space = (LinearLayout) findViewById(R.id.layout_space);
		layout_background = (LinearLayout) findViewById(R.id.layout_background);
		layout_stickers = (LinearLayout) findViewById(R.id.layout_stickers);
		layout_text = (LinearLayout) findViewById(R.id.layout_text);
		layout_textcolor = (LinearLayout) findViewById(R.id.layout_textcolor);
		layout_textbgcolor = (LinearLayout) findViewById(R.id.layout_textbgcolor);
		ll_alignment_layout = (LinearLayout) findViewById(R.id.ll_alignment_layout);
		ll_addtext = (LinearLayout) findViewById(R.id.ll_addtext);
		ll_textcolor = (LinearLayout) findViewById(R.id.ll_textcolor);
		ll_textbgcolor = (LinearLayout) findViewById(R.id.ll_textbgcolor);
		ll_textalignment = (LinearLayout) findViewById(R.id.ll_textalignment);
		layout_info = (LinearLayout) findViewById(R.id.layout_info);
		layout_filter = (LinearLayout) findViewById(R.id.layout_filter);
		layout_crop = (LinearLayout) findViewById(R.id.layout_crop);
		ll_resetfilter = (LinearLayout) findViewById(R.id.ll_resetfilter);
		ll_alignleft = (LinearLayout) findViewById(R.id.ll_alignleft);
		ll_aligncenter = (LinearLayout) findViewById(R.id.ll_aligncenter);
		ll_alignright = (LinearLayout) findViewById(R.id.ll_alignright);
		layout_fx = (LinearLayout) findViewById(R.id.layout_fx);
		layout_frame = (LinearLayout) findViewById(R.id.layout_frame);
		ll_delete = (LinearLayout) findViewById(R.id.ll_delete);
		seek_space = (SeekBar) findViewById(R.id.seek_space);
		seek_corner = (SeekBar) findViewById(R.id.seek_corner);
		seek_collage_margin = (SeekBar) findViewById(R.id.seek_collage_margin);
		seek_filter = (SeekBar) findViewById(R.id.seek_filter);
		seek_alphabg = (SeekBar) findViewById(R.id.seek_alphabg);
		// Every seek bar here gets the same indigo progress drawable.
		seek_alphabg.setProgressDrawable(ContextCompat.getDrawable(context,
				R.drawable.progindigo));
		seek_alphatext = (SeekBar) findViewById(R.id.seek_alphatext);
		seek_alphatext.setProgressDrawable(ContextCompat.getDrawable(context,
				R.drawable.progindigo));
		// The corner maximum of 40 becomes a radius of up to 80, since changeFrameCorners doubles
		// it. The space maximum of 80 gives up to 40 pixels per side. seek_collage_margin's
		// maximum is set again to 100 further down, and that later value is the one in effect.
		seek_corner.setMax(40);
		seek_space.setMax(80);
		seek_collage_margin.setMax(50);
		seek_space.setProgressDrawable(ContextCompat.getDrawable(context,
				R.drawable.progindigo));
		seek_corner.setProgressDrawable(ContextCompat.getDrawable(context,
				R.drawable.progindigo));
		seek_collage_margin.setProgressDrawable(ContextCompat.getDrawable(
				context, R.drawable.progindigo));
		hl_collage = (RecyclerView) findViewById(R.id.hl_collage);
		hl_sticker_category = (RecyclerView) findViewById(R.id.hl_sticker_category);
		hl_stickers = (RecyclerView) findViewById(R.id.hl_stickers);
		hl_bg_color = (HorizontalListView) findViewById(R.id.hl_bg_color);
		hl_textbgcolor = (HorizontalListView) findViewById(R.id.hl_textbgcolor);
		hl_textcolor = (HorizontalListView) findViewById(R.id.hl_textcolor);
		hl_font = (HorizontalListView) findViewById(R.id.hl_font);
		hl_background = (RecyclerView) findViewById(R.id.hl_background);
		hl_editsection = (RecyclerView) findViewById(R.id.hl_editsection);
		hl_crop = (RecyclerView) findViewById(R.id.hl_crop);
		hl_frame = (RecyclerView) findViewById(R.id.hl_frame);
		hl_fx = (RecyclerView) findViewById(R.id.hl_fx);
		resize_layout = (RelativeLayout) findViewById(R.id.resize_layout);
		main_layout = (RelativeLayout) findViewById(R.id.main_layout);
		changeLayout = (RelativeLayout) findViewById(R.id.changeLayout);
		rl_collage = (RelativeLayout) findViewById(R.id.rl_collage);
		rl_space = (RelativeLayout) findViewById(R.id.rl_space);
		rl_stickers = (RelativeLayout) findViewById(R.id.rl_stickers);
		rl_background = (RelativeLayout) findViewById(R.id.rl_background);
		rl_text = (RelativeLayout) findViewById(R.id.rl_text);
		rl_add_sticker = (RelativeLayout) findViewById(R.id.rl_add_sticker);
		rel_editsection = (RelativeLayout) findViewById(R.id.layout_editsection);
		layout_filter_collage = (RelativeLayout) findViewById(R.id.layout_filter_collage);
		layout_fx_collage = (RelativeLayout) findViewById(R.id.layout_fx_collage);
		layout_frame_collage = (RelativeLayout) findViewById(R.id.layout_frame_collage);
		layout_crop_collage = (RelativeLayout) findViewById(R.id.layout_crop_collage);
		rl_gpu_layout = (RelativeLayout) findViewById(R.id.rl_gpu_layout);
		rl_cropresize = (RelativeLayout) findViewById(R.id.rl_cropresize);
		rl_filter = (RelativeLayout) findViewById(R.id.rl_filter);
		// Each path is decoded with a 300 by 300 target, so bitmapArray holds reduced copies and
		// not the files at full size.
		bitmapArray = new ArrayList<Bitmap>();
		Intent intent = getIntent();
		all_path = intent.getStringArrayExtra(IMAGEPATH);
		for (String path : all_path) {
			Bitmap bm = decodeScaledBitmapFromSdCard(path, 300, 300);
			bitmapArray.add(bm);
		}
		// Maps the grid item number to a starting layout id and an assets folder. Values outside 1
		// to 8 leave layoutIndex equal to frameid and path null.
		frameid = intent.getIntExtra(com.renmelio.collage.Utils.GRID_ITEM_NO, 0);
		int layoutIndex = frameid;
		if (frameid == 1) {
			layoutIndex = 1;
			path = "Collage/b";
		} else if (frameid == 2) {
			layoutIndex = 8;
			path = "Collage/c";
		} else if (frameid == 3) {
			layoutIndex = 3;
			path = "Collage/d";
		} else if (frameid == 4) {
			layoutIndex = 25;
			path = "Collage/e";
		} else if (frameid == 5) {
			layoutIndex = 19;
			path = "Collage/f";
		} else if (frameid == 6) {
			layoutIndex = 57;
			path = "Collage/g";
		} else if (frameid == 7) {
			layoutIndex = 67;
			path = "Collage/h";
		} else if (frameid == 8) {
			layoutIndex = 69;
			path = "Collage/i";
		}
		// The bitmaps are already decoded at this point, so the DefineViews call inside can load
		// them into the new cells straight away.
		setLayoutBasedFromChooser(layoutIndex);
		rl_selected_view = null;
		// LoadAllData runs asynchronously. The adapters that the tab and list handlers use exist
		// only after its onPostExecute has run setAdapters.
		new LoadAllData().execute();
		// Sizes the holder square (index 0 of lstRatio) once main_layout has been measured.
		setRatio(0);
		// The back arrow sets the collage title, then runs the same logic as the system back key.
		iv_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setTitle(getString(R.string.collage), false);
				onBackPressed();
			}
		});

		iv_downarrow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// Deleting asks for confirmation, removes the current cell's photo and rebuilds the editor
		// for the smaller count: new folder, new thumbnail adapter, new layout. For example,
		// deleting one of 4 photos leaves 3, so frameid becomes 2, layoutIndex 8 and path
		// "Collage/c".
		ll_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				new AlertDialog.Builder(context)
						.setTitle(R.string.alert)
						.setMessage(R.string.delete_message)
						.setPositiveButton(android.R.string.yes,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// remove shifts every later bitmap down one index, so each
										// cell after the deleted one shows the following photo
										// once the layout is rebuilt.
										bitmapArray.remove(firstid);
										// If the new frameid falls outside 1 to 8, layoutIndex
										// stays 0, which is R.layout.one, and path keeps its last
										// value.
										int layoutIndex = 0;
										frameid = bitmapArray.size() - 1;
										if (frameid == 1) {
											layoutIndex = 1;
											path = "Collage/b";
										} else if (frameid == 2) {
											layoutIndex = 8;
											path = "Collage/c";
										} else if (frameid == 3) {
											layoutIndex = 3;
											path = "Collage/d";
										} else if (frameid == 4) {
											layoutIndex = 25;
											path = "Collage/e";
										} else if (frameid == 5) {
											layoutIndex = 19;
											path = "Collage/f";
										} else if (frameid == 6) {
											layoutIndex = 57;
											path = "Collage/g";
										} else if (frameid == 7) {
											layoutIndex = 67;
											path = "Collage/h";
										} else if (frameid == 8) {
											layoutIndex = 69;
											path = "Collage/i";
										}
										// If listing the folder throws, collageLayoutArray keeps
										// its previous contents and the adapter below is built
										// from them.
										try {
											collageLayoutArray = getAssets()
													.list(path);
										} catch (IOException e) {
											e.printStackTrace();
										}
										collageAdapter = new CollageRecycleAdp(
												context, path,
												collageLayoutArray);
										hl_collage.setAdapter(collageAdapter);
										setLayoutBasedFromChooser(layoutIndex);
										// Back is run after the rebuild, so the edit section for
										// the deleted cell closes.
										onBackPressed();
									}
								})
						.setNegativeButton(android.R.string.no,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).create().show();

			}
		});

		// iv_done applies the open tool or, when none is open, offers save or share. While the
		// filter overlay is visible it does nothing.
		iv_done.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setTitle(getString(R.string.collage), false);
				if (layout_filter_collage.getVisibility() != View.VISIBLE) {
					// The cropped region is cut from the fitted copy shown by the crop view, so
					// the stored bitmap has the crop view's scale.
					if (layout_crop_collage.getVisibility() == View.VISIBLE) {
						onBack = 0;
						bitmapArray.set(firstid,
								iv_cropimage.getCroppedImage());
						pfirst.removeAllImages();
						pfirst.loadImages(context, bitmapArray.get(firstid));
						layout_crop_collage.setVisibility(View.GONE);
						pfirst.invalidate();
						// Sets every cell's corner radius back to 0 after the reload.
						changeFrameCorners(0f);
					} else if (layout_fx_collage.getVisibility() == View.VISIBLE
							|| layout_frame_collage.getVisibility() == View.VISIBLE) {
						// Frame and fx both store tempimage, which the last setFrame or setGPU
						// call produced.
						onBack = 0;
						bitmapArray.set(firstid, tempimage);
						pfirst.removeAllImages();
						pfirst.loadImages(context, bitmapArray.get(firstid));
						layout_frame_collage.setVisibility(View.GONE);
						layout_fx_collage.setVisibility(View.GONE);
						pfirst.invalidate();
						changeFrameCorners(0f);
					} else {
						// No overlay is open, so the finished collage goes to the save or share
						// choice.
						saveShareDialog();
					}
				}
			}
		});

		// Shows the unfiltered bitmap again in the edit preview and fades out the open sub panel.
		ll_resetfilter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				iv_editdisplay.setImageBitmap(changedimage);
				alphaanimationreverse(rl_opensubview);
			}
		});

		// Closes whichever overlay is open without writing anything into bitmapArray. For the
		// filter overlay it also hides the prompt, and if the filter tab started it, the edit
		// section as well.
		iv_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setTitle(getString(R.string.collage), false);
				if (layout_filter_collage.getVisibility() == View.VISIBLE) {
					onBack = 0;
					layout_filter_collage.setVisibility(View.GONE);
					layout_info.setVisibility(View.GONE);
					if (openfilter) {
						rel_editsection.setVisibility(View.GONE);
						viewbacktransparent();
						openfilter = false;
					}
				} else if (layout_crop_collage.getVisibility() == View.VISIBLE
						|| layout_fx_collage.getVisibility() == View.VISIBLE
						|| layout_frame_collage.getVisibility() == View.VISIBLE) {
					onBack = 0;
					layout_crop_collage.setVisibility(View.GONE);
					layout_fx_collage.setVisibility(View.GONE);
					layout_frame_collage.setVisibility(View.GONE);
				}
			}
		});

		rl_collage.setOnClickListener(onBottomClickListener);
		rl_space.setOnClickListener(onBottomClickListener);
		rl_filter.setOnClickListener(onBottomClickListener);
		rl_stickers.setOnClickListener(onBottomClickListener);
		rl_background.setOnClickListener(onBottomClickListener);
		rl_text.setOnClickListener(onBottomClickListener);
		iv_bg_color.setOnClickListener(backgroundOnClickListner);
		iv_bg_gallery.setOnClickListener(backgroundOnClickListner);
		ll_addtext.setOnClickListener(textOnClickListner);
		ll_textcolor.setOnClickListener(textOnClickListner);
		ll_textbgcolor.setOnClickListener(textOnClickListner);
		ll_textalignment.setOnClickListener(textOnClickListner);

		// Each alignment button acts only while a TextArtView is selected, and sets its gravity to
		// vertically centered right, left, or fully centered.
		ll_alignright.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (findViewById(selectedView) instanceof TextArtView) {
					((TextArtView) findViewById(selectedView))
							.setTextGrevity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
				}
			}
		});

		ll_alignleft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (findViewById(selectedView) instanceof TextArtView) {
					((TextArtView) findViewById(selectedView))
							.setTextGrevity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				}
			}
		});

		ll_aligncenter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (findViewById(selectedView) instanceof TextArtView) {
					((TextArtView) findViewById(selectedView))
							.setTextGrevity(Gravity.CENTER);
				}
			}
		});
		// Reused by changeLayoutMargin so each margin change only edits this object's margins.
		squareFrameLayoutLayparams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		// position indexes colors directly, which lines up because the ColorAdapter of this list
		// was built from the same array.
		hl_textcolor.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				if (findViewById(selectedView) instanceof TextArtView) {
					TextArtView textArtView = (TextArtView) findViewById(selectedView);
					textArtView.setTextColor(colors[position]);
				}
			}
		});

		hl_textbgcolor.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (findViewById(selectedView) instanceof TextArtView) {
					TextArtView textArtView = (TextArtView) findViewById(selectedView);
					textArtView.setBackColor(colors[position]);
				}

			}
		});

		// With a TextArtView selected, the tapped font replaces its typeface. Otherwise a new
		// default text view is added with that font, and AddTextArt makes it the selected view.
		hl_font.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (findViewById(selectedView) instanceof TextArtView) {
					TextArtView textArtView = (TextArtView) findViewById(selectedView);
					textArtView.setFontFromAssets(fontArray[position]);
				} else {
					AddTextArt(JSONResponse.getDefaultTextArt(fontArray[position]));
				}
			}
		});

		// Picking a color clears any pattern selection in the background list and replaces
		// iv_set_background's background with the color.
		hl_bg_color.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				colorBgAdapter.setSel(position);
				if (backgroundAdapter.getSel() != -1) {
					backgroundAdapter.setSel(-1);
				}
				iv_set_background.setBackgroundColor(colors[position]);

			}
		});

		seek_corner.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// The progress is passed as is and doubled inside changeFrameCorners; progress 40
				// gives a radius of 80.
				changeFrameCorners(progress);
			}
		});

		// This replaces the maximum of 50 set earlier, so the outer margin can reach 50 pixels per
		// side.
		seek_collage_margin.setMax(100);
		seek_collage_margin
				.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// changeLayoutMargin halves the value per side: progress 25 gives 12
						// pixels on each edge.
						changeLayoutMargin(progress);
					}
				});

		seek_alphabg.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				if (findViewById(selectedView) instanceof TextArtView) {
					// Only user drags change the alpha, so setting the bar's progress in code
					// leaves the selected text unchanged.
					if (fromUser) {
						TextArtView textArtView = (TextArtView) findViewById(selectedView);
						textArtView.setBackAlpha(progress);
					}
				}
			}
		});

		seek_alphatext
				.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						if (findViewById(selectedView) instanceof TextArtView) {
							if (fromUser) {
								TextArtView textArtView = (TextArtView) findViewById(selectedView);
								textArtView.setTextAlpha(progress);
							}
						}
					}
				});

		seek_space.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Sets the gap between cells; progress 80 gives 40 pixels on each side of every
				// cell.
				changeFrameThickNess(progress);
			}
		});
		// The edit dialog is built once here and reused by every double tap on a text view.
		defineEditTextDialog();
	}
	
	void saveShareDialog() {
		// Deselects every sticker and text view before the user picks save or share.
		disableAll();

		AlertDialog.Builder builderSingle = new AlertDialog.Builder(context);
		builderSingle.setTitle(R.string.choose_option);

		final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
				context, android.R.layout.select_dialog_item);
		arrayAdapter.add(getString(R.string.save));
		arrayAdapter.add(getString(R.string.share));

		builderSingle.setNegativeButton(android.R.string.cancel,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		builderSingle.setAdapter(arrayAdapter,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which follows the order in which items were added above: 0 is save, 1 is
						// share.
						switch (which) {
						case 0:
							new SaveImage().execute();
							break;
						case 1:
							new ShareImage().execute();
							break;

						default:
							break;
						}

					}
				});
		builderSingle.show();
	}

	/**
	 * Gives all six footer tabs the same width, 2/5 of the screen.
	 */
	private void setBottomLayout() {
		rl_collage.getLayoutParams().width = tabWidth;
		rl_stickers.getLayoutParams().width = tabWidth;
		rl_background.getLayoutParams().width = tabWidth;
		rl_space.getLayoutParams().width = tabWidth;
		rl_text.getLayoutParams().width = tabWidth;
		rl_filter.getLayoutParams().width = tabWidth;
	}

	/*
	 * Application Filters GPU Image Handling
	 */
	private void openFilter() {

		// The image at firstid is handed over through the static Utils.FILTERBITMAP field, and
		// onActivityResult reads it back from there for OPENFILTER.
		changedimage = bitmapArray.get(firstid);
		com.renmelio.collage.Utils.FILTERBITMAP = changedimage;
		// The result arrives in onActivityResult under OPENFILTER. firstid must already point at a
		// valid index when this runs, since it picks the bitmap handed over.
		Intent intent = new Intent(context, FilterActivity.class);
		startActivityForResult(intent, OPENFILTER);

	}

	
	
	
	/**
	 * Puts half of space on each edge of changeLayout: space 30 gives 15 pixels per side, and odd
	 * values lose one pixel to integer division.
	 */
	private void changeLayoutMargin(int space) {
		squareFrameLayoutLayparams.setMargins(space / 2, space / 2, space / 2,
				space / 2);
		changeLayout.setLayoutParams(squareFrameLayoutLayparams);
		changeLayout.invalidate();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Only RESULT_OK reaches the per request handling; the else branch handles cancellations.
		if (resultCode == Activity.RESULT_OK) {
			Uri selectedImageUri;
		
			switch (requestCode) {
			// Request 45 comes from the background gallery button. The picked image is shown on
			// iv_set_background, the color selection is cleared, the color strip is hidden and
			// onBack becomes 1.
			case 45:
				selectedImageUri = intent.getData();
				imageLoader.displayImage(selectedImageUri.toString(),
						iv_set_background, options);
				colorBgAdapter.setSel(-1);
				selectedSubView = null;
				onBack = 1;
				rl_opensubview = null;
				iv_bg_color.setImageResource(R.drawable.bg_color);
				hl_bg_color.setVisibility(View.GONE);
				return;
			case 163:
				selectedImageUri = intent.getData();
				// Loading is asynchronous, so the listener swaps the image at firstid and reloads
				// pfirst later; the filter refresh below is not for this request.
				imageLoader.loadImage(getOriginalPath(selectedImageUri.toString()), options, new ImageLoadingListener() {
					
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						
						
					}
					
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						
						
					}
					
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						
						try{
							bitmapArray.set(firstid, loadedImage);
							pfirst.removeAllImages();
							pfirst.loadImages(context, loadedImage);
							
						}catch(NullPointerException ex){
							// An exception thrown while swapping in the new photo is printed and
							// the cell keeps its previous image.
							ex.printStackTrace();
						}
						
					}
					
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						
						
					}
				});
				return;
				
			case OPENFILTER:
				break;

			default:
				return;
			}

			// Reached after case OPENFILTER; any other request code returned above. The refresh
			// reads Utils.FILTERBITMAP, which openFilter set before launching OPENFILTER.
			onBack = 0;
			try {
				// FILTERBITMAP now holds what FilterActivity left there; it replaces the edited
				// cell's bitmap.
				tempimage = com.renmelio.collage.Utils.FILTERBITMAP;
				bitmapArray.set(firstid, tempimage);
				pfirst.removeAllImages();
				pfirst.loadImages(context, bitmapArray.get(firstid));

				layout_filter_collage.setVisibility(View.GONE);
				pfirst.invalidate();
				// Sets every cell's corner radius back to 0 after the reload.
				changeFrameCorners(0);
				if (openfilter) {
					layout_info.setVisibility(View.GONE);
					openfilter = false;
				}

			} catch (NullPointerException ex) {
				ex.printStackTrace();
			}

		} else {
			// On cancel, only OPENFILTER resets the filter screen; other cancelled requests
			// change nothing.
			switch (requestCode) {
			// A cancelled filter hides the filter overlay and prompt. If the filter tab started
			// it, the edit section is closed and the cell highlight cleared.
			case OPENFILTER:

				onBack = 0;
				layout_filter_collage.setVisibility(View.GONE);
				layout_info.setVisibility(View.GONE);
				if (openfilter) {
					rel_editsection.setVisibility(View.GONE);
					viewbacktransparent();
					openfilter = false;
				}
				break;

			}

		}
	}

	/* Sets a tiled bitmap as the view's background, or clears the background when there is no bitmap */
	@SuppressWarnings("deprecation")
	private void setBackground(Bitmap bm, View view) {
		final int sdk = android.os.Build.VERSION.SDK_INT;

		if (bm != null) {

			BitmapDrawable d = aisCommon
					.getDrawableFromBitmap(bm);
			// REPEAT on both axes tiles the pattern across the whole view instead of stretching
			// one copy.
			d.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

			// View.setBackground appeared in API 16 (Jelly Bean), so older versions need the
			// deprecated setBackgroundDrawable.
			if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
				view.setBackgroundDrawable(d);
			} else {
				view.setBackground(d);
			}

		} else {
			if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
				iv_set_background.setBackgroundDrawable(null);
			} else {
				iv_set_background.setBackground(null);
			}
		}
	}

	/**
	 * Draws the chosen frame over the photo being edited and keeps the result in tempimage for
	 * iv_done. A null frame bitmap leaves the preview and tempimage unchanged.
	 */
	public void setFrame(Bitmap bm) {

		if (bm != null) {

			// The canvas is the size of changedimage and uses ARGB_4444, so the composite keeps
			// transparency at 4 bits per channel.
			Bitmap temp = Bitmap.createBitmap(changedimage.getWidth(),
					changedimage.getHeight(), Bitmap.Config.ARGB_4444);
			Canvas c = new Canvas(temp);

			// The frame is stretched to the photo's exact size, for example to 300 by 225 for a
			// 300 by 225 photo, without bilinear filtering.
			bm = Bitmap.createScaledBitmap(bm, changedimage.getWidth(),
					changedimage.getHeight(), false);

			// The photo is drawn first and the frame on top, so transparent parts of the frame let
			// the photo show through.
			c.drawBitmap(changedimage, 0, 0, null);
			c.drawBitmap(bm, 0, 0, null);
			this.tempimage = temp;

			iv_framedisplay.setImageBitmap(temp);

		}

	}

	
	
/**
 * Fits the photo into main_layout while keeping its aspect, then gives the crop view a copy at
 * that size. The work is posted so that main_layout has been measured before its size is read.
 */
private void setCropLayout(final Bitmap bitmap) {
		
		if(bitmap != null) {
			main_layout.post(new Runnable() {
				@Override
				public void run() {

					float lRatio, iRatio;

					lRatio = (main_layout.getWidth() * 1.0f)
							/ main_layout.getHeight();
					iRatio = (bitmap.getWidth() * 1.0f)
							/ bitmap.getHeight();

					// For a 1080 by 1500 area (ratio 0.72) and a 300 by 200 photo (ratio 1.5), the
					// area is narrower, so width becomes 1080 and height 1080 * 200 / 300 = 720.
					if (lRatio > iRatio) {
						height = main_layout.getHeight();
						width = (height * bitmap.getWidth())/bitmap.getHeight();
					} else {
						width = main_layout.getWidth();
						height = (width * bitmap.getHeight())/bitmap.getWidth();
					}

					final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
							width, height);

					lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

					// The crop view works on this scaled copy, not on the bitmap in bitmapArray.
					Bitmap ScaledBitmap = Bitmap.createScaledBitmap(
							bitmap, width, height,
								false);

					rl_cropresize.setLayoutParams(lp);
					// The crop view fixes its own size at each layout, so it is given the new one.
					iv_cropimage.setLayoutParams(new FrameLayout.LayoutParams(width, height));
					rl_cropresize.invalidate();
					iv_cropimage.setImageBitmap(ScaledBitmap);
					iv_cropimage.invalidate();

				}

			});
		}
	
	}
	
	
	/* Get Sub View Visibility for Common Behaviour */
	public View getSubViewVisible(){
		// Panels are checked in a fixed order, and the first visible one wins. null means none is
		// open, and alphaanimationreverse ignores a null view.
		View view = null;

		if (hl_font.getVisibility() == View.VISIBLE) {
			view = hl_font;
		} else if (layout_textcolor.getVisibility() == View.VISIBLE) {
			view = layout_textcolor;
		}  else if (layout_textbgcolor
				.getVisibility() == View.VISIBLE) {
			view = layout_textbgcolor;
		} else if (ll_alignment_layout
				.getVisibility() == View.VISIBLE) {
			view = ll_alignment_layout;
		}  else if (hl_bg_color.getVisibility() == View.VISIBLE) {
			view = hl_bg_color;
		}
		
		return view;
		
	}
	
	
/**
 * Uses the same fit as setCropLayout but runs at once, not posted. It is reached from an edit
 * strip tap, when main_layout already has a size.
 */
private void setGPULayout(final Bitmap bitmap) {
		
		if(bitmap != null) {
			
					float lRatio, iRatio;

					lRatio = (main_layout.getWidth() * 1.0f)
							/ main_layout.getHeight();
					iRatio = (bitmap.getWidth() * 1.0f)
							/ bitmap.getHeight();

					if (lRatio > iRatio) {
						height = main_layout.getHeight();
						width = (height * bitmap.getWidth())/bitmap.getHeight();
					} else {
						width = main_layout.getWidth();
						height = (width * bitmap.getHeight())/bitmap.getWidth();
					}

					final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
							width, height);

					lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

						
					rl_gpu_layout.setLayoutParams(lp);
					iv_gpuimage.setImage(bitmap);
					// Both previews start from the unfiltered bitmap until an fx entry is picked.
					iv_editdisplay.setImageBitmap(bitmap);
					iv_fxdisplay.setImageBitmap(bitmap);
					

				}
	
	}
	
	
	/**
	 * Records which footer tab is open; the tab handlers compare against it to choose between
	 * opening and closing.
	 */
	private void selectBottomBack(View bottombtn, View previousView) {
			rl_selected_view = bottombtn;
	}

	/**
	 * Swaps footer panels: closes any open sub panel first, slides close down, slides open up, and
	 * stores mode in onBack. A null open only closes.
	 */
	public void animatemenu(View open, View close, int mode) {
	
		// A sub panel still open is closed before the footer panels move, so no panel is left
		// showing over another.
		if (onBack == 2) {
			animatesubcatmenu(null, rl_opensubview, 1);
		}
		onBack = mode;
		
		if (close != null) {
			// The slide-down animation starts and the view is set GONE right after.
			Animation animationbottomdown = AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.bottomdown);
			close.startAnimation(animationbottomdown);
			close.setVisibility(View.GONE);
		}
		
		// rl_openview is updated even when open is null, so a later call has nothing left to
		// close.
		rl_openview = open;
		if (open != null) {
			open.setVisibility(View.VISIBLE);
			Animation animationdowntop = AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.bottomup);
			open.startAnimation(animationdowntop);
			
		}
		
	}



	/**
	 * Sub panel counterpart of animatemenu: fades close out, fades open in and sets onBack to
	 * Mode. alphaAnimation itself then sets onBack to 2 when open is not null.
	 */
	public void animatesubcatmenu(View open, View close,
			int Mode) {
		onBack = Mode;
		
		if (close != null) {
			alphaanimationreverse(close);
		}
		rl_opensubview = open;
		if (open != null) {
			alphaAnimation(open);
			
		}
			}
	
	/**
	 * 500 ms fade in. It records the view as the open sub panel and sets onBack to 2, so the next
	 * back press fades it out.
	 */
	public void alphaAnimation(View v) {
        if (v != null) {
         
        	v.setVisibility(View.VISIBLE);
        		
				
        	 AnimationSet set = new AnimationSet(true);
			 
			 AlphaAnimation fadein = new AlphaAnimation(0f, 1f);
			 fadein.setDuration(500);
			 set.addAnimation(fadein);
			 v.startAnimation(set);
			 
			 rl_opensubview = v;
			 onBack = 2;
        }
	}
	 
	/**
	 * 500 ms fade out. The view is GONE at once, onBack drops to 1 and selectedSubView is cleared.
	 */
	public  void alphaanimationreverse(View v) {
		if (v != null) {
				AlphaAnimation fadeout = new AlphaAnimation(1f, 0f);
				fadeout.setDuration(500);
				v.startAnimation(fadeout);
				v.setVisibility(View.GONE);
				onBack = 1;
				selectedSubView = null;
		}
	}
	
	/**
	 * Maps a layout number from 0 to 76 onto its layout resource; a number outside that range
	 * keeps the previous layout. DefineViews then runs in every case and rebuilds the cells.
	 */
	private void setLayoutBasedFromChooser(int position){
		System.out.println("Selected ID is : - "+position);
		switch (position) {
		case 0:
			layout = R.layout.one;
			break;
		case 1:
			layout = R.layout.two;
			break;
		case 2:
			layout = R.layout.three;
			break;
		case 3:
			layout = R.layout.four;
			break;
		case 4:
			layout = R.layout.five;
			break;
		case 5:
			layout = R.layout.six;
			break;
		case 6:
			layout = R.layout.seven;
			break;
		case 7:
			layout = R.layout.eight;
			break;
		case 8:
			layout = R.layout.nine;
			break;
		case 9:
			layout = R.layout.ten;
			break;
		case 10:
			layout = R.layout.eleven;
			break;
		case 11:
			layout = R.layout.twelve;
			break;
		case 12:
			layout = R.layout.thrteen;
			break;
		case 13:
			layout = R.layout.fourteen;
			break;
		case 14:
			layout = R.layout.fifteen;
		break;
		case 15:
			layout = R.layout.sixteen;
			break;
		case 16:
			layout = R.layout.seventeen;
			break;
		case 17:
			layout = R.layout.eighteen;
			break;
		case 18:
			layout = R.layout.nineteen;
			break;
		case 19:
			layout = R.layout.tweenty;
			break;
		case 20:
			layout = R.layout.tweenty_one;
			break;
		case 21:
			layout = R.layout.tweenty_two;
			break;
		case 22:
			layout = R.layout.twenty_three;
			break;
		case 23:
			layout = R.layout.twenty_four;
			break;
		case 24:
			layout = R.layout.twenty_five;
			break;
		case 25:
			layout = R.layout.twenty_six;
			break;
		case 26:
			layout = R.layout.twenty_seven;
			break;
		case 27:
			layout = R.layout.twenty_eight;
			break;
		case 28:
			layout = R.layout.twenty_nine;
			break;
		case 29:
			layout = R.layout.thirty;
			break;
		case 30:
			layout = R.layout.thirty_one;
			break;
		case 31:
			layout = R.layout.thirty_two;
			break;
		case 32:
			layout = R.layout.thirty_three;
			break;
		case 33:
			layout = R.layout.thirty_four;
			break;
		case 34:
			layout = R.layout.thirty_five;
			break;
		case 35:
			layout = R.layout.thirty_six;
			break;
		case 36:
			layout = R.layout.thirty_seven;
			break;
		case 37:
			layout = R.layout.thirty_eight;
			break;
		case 38:
			layout = R.layout.thirty_nine;
			break;
		case 39:
			layout = R.layout.fourty;
			break;
		case 40:
			layout = R.layout.fourty_one;
			break;
		case 41:
			layout = R.layout.fourty_two;
			break;
		case 42:
			layout = R.layout.fourty_three;
			break;
		case 43:
			layout = R.layout.fourty_four;
			break;
		case 44:
			layout = R.layout.fourty_five;
			break;
		case 45:
			layout = R.layout.fourty_six;
			break;
		case 46:
			layout = R.layout.fourty_seven;
			break;
		case 47:
			layout = R.layout.fourty_eight;
			break;
		case 48:
			layout = R.layout.fourty_nine;
			break;
		case 49:
			layout = R.layout.fifty;
			break;
		case 50:
			layout = R.layout.fifty_one;
			break;
		case 51:
			layout = R.layout.fifty_two;
			break;
		case 52:
			layout = R.layout.fifty_three;
			break;
		case 53:
			layout = R.layout.fifty_four;
			break;
		case 54:
			layout = R.layout.fifty_five;
			break;
		case 55:
			layout = R.layout.fifty_six;
			break;
		case 56:
			layout = R.layout.fifty_seven;
			break;
		case 57:
			layout = R.layout.fifty_eight;
			break;
			
		case 58:
			layout = R.layout.fifty_nine;
			break;
		case 59:
			layout = R.layout.sixty;
			break;
		case 60:
			layout = R.layout.sixty_one;
			break;
		case 61:
			layout = R.layout.sixty_two;
			break;
		case 62:
			layout = R.layout.sixty_three;
			break;
		case 63:
			layout = R.layout.sixty_four;
			break;
		case 64:
			layout = R.layout.sixty_five;
			break;
		case 65:
			layout = R.layout.sixty_six;
			break;
		case 66:
			layout = R.layout.sixty_seven;
			break;
		case 67:
			layout = R.layout.sixty_eight;
			break;
			
		case 68:
			layout = R.layout.sixty_nine;
			break;
		case 69:
			layout = R.layout.seventy;
			break;
		case 70:
			layout = R.layout.seventy_one;
			break;
		case 71:
			layout = R.layout.seventy_two;
			break;
		case 72:
			layout = R.layout.seventy_three;
			break;
		case 73:
			layout = R.layout.seventy_four;
			break;
			
		case 74:
			layout = R.layout.seventy_five;
			break;
		case 75:
			layout = R.layout.seventy_six;
			break;
		case 76:
			layout = R.layout.seventy_seven;
			break;
		}
		
		DefineViews();
	}
	


	/**
	 * Returns the four text tool icons and labels to their idle look; the text handlers call it
	 * before highlighting one.
	 */
	private void resetText() {
		iv_addtext.setImageResource(R.drawable.text_fonts);
		iv_textcolor.setImageResource(R.drawable.text_color);
		iv_textbgcolor.setImageResource(R.drawable.text_bg_color);
		iv_textalignment.setImageResource(R.drawable.text_align_c);

		tv_addtext.setTextColor(ContextCompat.getColor(context, R.color.white));
		tv_textcolor.setTextColor(ContextCompat.getColor(context, R.color.white));
		tv_textbgcolor.setTextColor(ContextCompat.getColor(context, R.color.white));
		tv_textalignment.setTextColor(ContextCompat.getColor(context, R.color.white));

	}
	
	
	

	@Override
	protected void onResume() {
		super.onResume();

	}

	/* Function to set GPU IMage */
	
	public void setGPU(Bitmap bm) {
	// The captured fx image is redrawn at changedimage's size into an ARGB_8888 bitmap, so the
	// stored result matches the photo's size whatever size the capture had.
	Bitmap temp = Bitmap.createBitmap(changedimage.getWidth(), changedimage.getHeight(), Bitmap.Config.ARGB_8888);
	Canvas c = new Canvas(temp);

	bm = Bitmap.createScaledBitmap(bm, changedimage.getWidth(), changedimage.getHeight(), false);

	c.drawBitmap(bm, 0, 0, null);
	// tempimage is what iv_done writes into bitmapArray when the fx overlay is confirmed.
	this.tempimage = temp;
	
	iv_editdisplay.setImageBitmap(temp);
	iv_fxdisplay.setImageBitmap(temp);

	}
	
	/**
	 * Blends bm over a copy of changedimage at Paint alpha 70 of 255, about 27 percent. The result
	 * goes to tempimage and the edit preview; a null bm changes nothing.
	 */
	public void setAlphaOverlay(Bitmap bm) {

		if (bm != null) {

			Bitmap temp = Bitmap.createBitmap(changedimage.getWidth(),
					changedimage.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(temp);

			bm = Bitmap.createScaledBitmap(bm, changedimage.getWidth(),
					changedimage.getHeight(), false);

			c.drawBitmap(changedimage, 0, 0, null);
			
			Paint paint = new Paint();
			paint.setAlpha(70);

			c.drawBitmap(bm, 0, 0, paint);
			this.tempimage = temp;

			iv_editdisplay.setImageBitmap(temp);

		}

	}

    // Inflates the current collage layout and wires tap, touch and click handling for each photo cell.
    private void DefineViews() {

        // The previous layout is removed before inflating, so changeLayout holds one layout at a
        // time.
        changeLayout.removeAllViews();

        View v = LayoutInflater.from(this).inflate(layout, null);

        changeLayout.addView(v);

        // Layouts with fewer cells lack the higher view ids, so those lookups return null and the
        // matching blocks below are skipped.
        this.includeView1 = v.findViewById(R.id.view1);
        this.includeView2 = v.findViewById(R.id.view2);
        this.includeView3 = v.findViewById(R.id.view3);
        this.includeView4 = v.findViewById(R.id.view4);
        this.includeView5 = v.findViewById(R.id.view5);
        this.includeView6 = v.findViewById(R.id.view6);
        this.includeView7 = v.findViewById(R.id.view7);
        this.includeView8 = v.findViewById(R.id.view8);
        this.includeView9 = v.findViewById(R.id.view9);
        poscollageback = -1;
        pos = -1;
        preShapePos = 10;

        // Each cell block caches its rounded container, layout params, photo view and selector
        // image, then attaches a single tap listener and a touch listener to the photo view.
        if (this.includeView1 != null) {
            this.relOne = (RoundedCornerLayout) this.includeView1
                    .findViewById(R.id.relOne);
            this.lay1 = (LinearLayout.LayoutParams) this.includeView1
                    .getLayoutParams();
            this.pView1 = (PhotoSortrView) this.includeView1
                    .findViewById(R.id.photoSortrViewOne);
            this.ivSelectorImage[0] = (ImageView) this.includeView1
                    .findViewById(R.id.ivOne);

            // Tapping the cell that is already selected (selectedCell) clears the highlight and
            // hides the edit section. Tapping any other cell selects that cell instead. Nothing
            // happens while a swap is pending.
            this.pView1
                    .onSingleTapConfirmedListner(new PhotoSortrView.onSingleTap() {
                        @Override
                        public void onSingleTapConfirmed() {
                            singleTapDone = true;
                            if (!imgswap) {
                                if (includeView1 == selectedCell) {
                                    viewbacktransparent();
                                    rel_editsection.setVisibility(View.GONE);

                                } else {
                                    viewbacktransparent();
                                    selectCollageSection(includeView1);
                                }
                            }
                        }
                    });
            // The touch listener drives selection, swapping and filter launch on ACTION_DOWN,
            // delayed highlighting on ACTION_MOVE, and overlay cleanup on ACTION_UP.
            this.pView1.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Runs on every touch event, so touching a cell always deselects stickers and
                    // text.
                    disableAll();
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        // The first touch while the edit section is hidden closes any footer panel
                        // and shows the edit section. With two photos it also hides delete.
                        if (rel_editsection.getVisibility() == View.GONE) {
                            setTitle(getString(R.string.collage), false);
                            selectBottomBack(null, rl_selected_view);
                            animatemenu(null, rl_openview, 0);
                            if (bitmapArray.size() == 2) {
                                ll_delete.setVisibility(View.GONE);
                            }
                            rel_editsection.setVisibility(View.VISIBLE);
                        }
                        // A swap is pending: this cell is the target. Touching the first cell
                        // again changes nothing and leaves the swap pending.
                        if (imgswap) {
                            secondid = 0;

                            if (firstid != secondid) {
                                imgswap = false;
                                // Swaps the two entries. With firstid 0 and this cell at index 0
                                // there is no swap; if firstid were 2, entries 0 and 2 trade
                                // places.
                                Bitmap b = bitmapArray.get(firstid);
                                bitmapArray.set(firstid, bitmapArray.get(secondid));
                                bitmapArray.set(secondid, b);

                                // The old first cell loads what is now at firstid, the other
                                // photo, and this cell loads the old first photo; this cell then
                                // becomes the current one.
                                pfirst.removeAllImages();
                                pfirst.loadImages(getApplicationContext(),
                                        bitmapArray.get(firstid));
                                pView1.removeAllImages();
                                pView1.loadImages(getApplicationContext(),
                                        bitmapArray.get(secondid));
                                layout_info.setVisibility(View.GONE);
                                firstid = 0;
                                pfirst = pView1;
                                // -1 matches no cell index, so the next comparison with firstid
                                // cannot treat the finished swap as pending.
                                secondid = -1;
                            }

                        } else {
                            firstid = 0;
                            pfirst = pView1;
                            // A filter armed from the footer tab launches on the first cell
                            // touched afterwards, and is then disarmed.
                            if (openfilter) {
                                openFilter();
                                openfilter = false;
                            }

                        }
                        // Shows and disables the selector images of all other cells while this
                        // cell is being touched.
                        touchdisable(0);

                    }
                    // Every move event posts its own 150 ms check. If no single tap has been
                    // confirmed by then and no swap is pending, this cell is highlighted; a
                    // confirmed tap only clears singleTapDone.
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        Handler h = new Handler();
                        h.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (!imgswap) {
                                    if (singleTapDone) {
                                        singleTapDone = false;

                                    } else {
                                        viewbacktransparent();
                                        selectCollageSection(includeView1);
                                    }
                                }

                            }
                        }, 150);
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        touchenable(0);
                    }
                    // Returning false lets PhotoSortrView's own touch handling run after this
                    // listener.
                    return false;
                }
            });
        }
        if (this.includeView2 != null) {
            this.relTwo = (RoundedCornerLayout) this.includeView2
                    .findViewById(R.id.relTwo);
            this.lay2 = (LinearLayout.LayoutParams) this.includeView2
                    .getLayoutParams();
            this.pView2 = (PhotoSortrView) this.includeView2
                    .findViewById(R.id.photoSortrViewTwo);
            this.ivSelectorImage[1] = (ImageView) this.includeView2
                    .findViewById(R.id.ivTwo);

            this.pView2
                    .onSingleTapConfirmedListner(new PhotoSortrView.onSingleTap() {
                        @Override
                        public void onSingleTapConfirmed() {
                            singleTapDone = true;
                            if (!imgswap) {
                                if (includeView2 == selectedCell) {
                                    viewbacktransparent();
                                    rel_editsection.setVisibility(View.GONE);

                                } else {
                                    viewbacktransparent();
                                    selectCollageSection(includeView2);
                                }
                            }
                        }
                    });

            // Same steps as the first cell's touch listener, with index 1 as the swap target and
            // new firstid, pView2 as the new pfirst, and 1 passed to touchdisable and touchenable.
            this.pView2.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    disableAll();
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        Log.e("VIEW", "pView2, , , , pView2");
                        if (rel_editsection.getVisibility() == View.GONE) {
                            setTitle(getString(R.string.collage), false);
                            selectBottomBack(null, rl_selected_view);
                            animatemenu(null, rl_openview, 0);
                            if (bitmapArray.size() == 2) {
                                ll_delete.setVisibility(View.GONE);
                            }
                            rel_editsection.setVisibility(View.VISIBLE);

                        }
                        if (imgswap) {
                            secondid = 1;

                            if (firstid != secondid) {
                                imgswap = false;
                                Bitmap b = bitmapArray.get(firstid);
                                bitmapArray.set(firstid, bitmapArray.get(secondid));
                                bitmapArray.set(secondid, b);

                                pfirst.removeAllImages();
                                pfirst.loadImages(getApplicationContext(),
                                        bitmapArray.get(firstid));
                                pView2.removeAllImages();
                                pView2.loadImages(getApplicationContext(),
                                        bitmapArray.get(secondid));
                                layout_info.setVisibility(View.GONE);
                                firstid = 1;
                                pfirst = pView2;
                                secondid = -1;
                            }

                        } else {
                            firstid = 1;
                            pfirst = pView2;
                            if (openfilter) {
                                openFilter();
                                openfilter = false;
                            }
                        }

                        touchdisable(1);

                    }
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        Handler h = new Handler();
                        h.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (!imgswap) {
                                    if (singleTapDone) {
                                        singleTapDone = false;

                                    } else {
                                        viewbacktransparent();
                                        selectCollageSection(includeView2);
                                    }
                                }

                            }
                        }, 150);
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        touchenable(1);
                    }
                    return false;
                }
            });
        }
        if (this.includeView3 != null) {
            this.relThree = (RoundedCornerLayout) this.includeView3
                    .findViewById(R.id.relThree);
            this.lay3 = (LinearLayout.LayoutParams) this.includeView3
                    .getLayoutParams();
            this.pView3 = (PhotoSortrView) this.includeView3
                    .findViewById(R.id.photoSortrViewThree);
            this.ivSelectorImage[2] = (ImageView) this.includeView3
                    .findViewById(R.id.ivThree);

            this.pView3
                    .onSingleTapConfirmedListner(new PhotoSortrView.onSingleTap() {
                        @Override
                        public void onSingleTapConfirmed() {
                            singleTapDone = true;
                            if (!imgswap) {
                                if (includeView3 == selectedCell) {
                                    viewbacktransparent();
                                    rel_editsection.setVisibility(View.GONE);

                                } else {
                                    viewbacktransparent();
                                    selectCollageSection(includeView3);
                                }
                            }
                        }
                    });

            // Same steps as the first cell's touch listener, using index 2 and pView3.
            this.pView3.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    disableAll();
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        Log.e("VIEW", "pView3, , , , pView3");
                        if (rel_editsection.getVisibility() == View.GONE) {
                            setTitle(getString(R.string.collage), false);
                            selectBottomBack(null, rl_selected_view);
                            animatemenu(null, rl_openview, 0);
                            if (bitmapArray.size() == 2) {
                                ll_delete.setVisibility(View.GONE);
                            }
                            rel_editsection.setVisibility(View.VISIBLE);

                        }
                        if (imgswap) {
                            secondid = 2;

                            if (firstid != secondid) {
                                imgswap = false;
                                Bitmap b = bitmapArray.get(firstid);
                                bitmapArray.set(firstid, bitmapArray.get(secondid));
                                bitmapArray.set(secondid, b);

                                pfirst.removeAllImages();
                                pfirst.loadImages(getApplicationContext(),
                                        bitmapArray.get(firstid));
                                pView3.removeAllImages();
                                pView3.loadImages(getApplicationContext(),
                                        bitmapArray.get(secondid));
                                layout_info.setVisibility(View.GONE);
                                firstid = 2;
                                pfirst = pView3;
                                secondid = -1;
                            }

                        } else {
                            firstid = 2;
                            pfirst = pView3;
                            if (openfilter) {
                                openFilter();
                                openfilter = false;
                            }

                        }
                        touchdisable(2);

                    }
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        Handler h = new Handler();
                        h.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (!imgswap) {
                                    if (singleTapDone) {
                                        singleTapDone = false;

                                    } else {
                                        viewbacktransparent();
                                        selectCollageSection(includeView3);
                                    }
                                }

                            }
                        }, 150);
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        touchenable(2);
                    }
                    return false;
                }
            });
        }
        if (this.includeView4 != null) {
            this.relFour = (RoundedCornerLayout) this.includeView4
                    .findViewById(R.id.relFour);
            this.lay4 = (LinearLayout.LayoutParams) this.includeView4
                    .getLayoutParams();
            this.pView4 = (PhotoSortrView) this.includeView4
                    .findViewById(R.id.photoSortrViewFour);
            this.ivSelectorImage[3] = (ImageView) this.includeView4
                    .findViewById(R.id.ivFour);

            this.pView4
                    .onSingleTapConfirmedListner(new PhotoSortrView.onSingleTap() {
                        @Override
                        public void onSingleTapConfirmed() {
                            singleTapDone = true;
                            if (!imgswap) {
                                if (includeView4 == selectedCell) {
                                    viewbacktransparent();
                                    rel_editsection.setVisibility(View.GONE);

                                } else {
                                    viewbacktransparent();
                                    selectCollageSection(includeView4);
                                }
                            }
                        }
                    });

            // Same steps as the first cell's touch listener, using index 3 and pView4.
            this.pView4.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    disableAll();
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        Log.e("VIEW", "pView4, , , , pView4");
                        if (rel_editsection.getVisibility() == View.GONE) {
                            setTitle(getString(R.string.collage), false);
                            selectBottomBack(null, rl_selected_view);
                            animatemenu(null, rl_openview, 0);
                            if (bitmapArray.size() == 2) {
                                ll_delete.setVisibility(View.GONE);
                            }
                            rel_editsection.setVisibility(View.VISIBLE);

                        }
                        if (imgswap) {
                            secondid = 3;

                            if (firstid != secondid) {
                                imgswap = false;
                                Bitmap b = bitmapArray.get(firstid);
                                bitmapArray.set(firstid, bitmapArray.get(secondid));
                                bitmapArray.set(secondid, b);

                                pfirst.removeAllImages();
                                pfirst.loadImages(getApplicationContext(),
                                        bitmapArray.get(firstid));
                                pView4.removeAllImages();
                                pView4.loadImages(getApplicationContext(),
                                        bitmapArray.get(secondid));
                                layout_info.setVisibility(View.GONE);
                                firstid = 3;
                                pfirst = pView4;
                                secondid = -1;
                            }

                        } else {
                            firstid = 3;
                            pfirst = pView4;
                            if (openfilter) {
                                openFilter();
                                openfilter = false;
                            }

                        }
                        touchdisable(3);

                    }
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        Handler h = new Handler();
                        h.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (!imgswap) {
                                    if (singleTapDone) {
                                        singleTapDone = false;

                                    } else {
                                        viewbacktransparent();
                                        selectCollageSection(includeView4);
                                    }
                                }

                            }
                        }, 150);
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        touchenable(3);
                    }
                    return false;
                }
            });
        }
        if (this.includeView5 != null) {
            this.relFive = (RoundedCornerLayout) this.includeView5
                    .findViewById(R.id.relFive);
            this.lay5 = (LinearLayout.LayoutParams) this.includeView5
                    .getLayoutParams();
            this.pView5 = (PhotoSortrView) this.includeView5
                    .findViewById(R.id.photoSortrViewFive);
            this.ivSelectorImage[4] = (ImageView) this.includeView5
                    .findViewById(R.id.ivFive);

            this.pView5
                    .onSingleTapConfirmedListner(new PhotoSortrView.onSingleTap() {
                        @Override
                        public void onSingleTapConfirmed() {
                            singleTapDone = true;
                            if (!imgswap) {
                                if (includeView5 == selectedCell) {
                                    viewbacktransparent();
                                    rel_editsection.setVisibility(View.GONE);

                                } else {
                                    viewbacktransparent();
                                    selectCollageSection(includeView5);
                                }
                            }
                        }

                    });

            // Same steps as the first cell's touch listener, using index 4 and pView5.
            this.pView5.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    disableAll();
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        Log.e("VIEW", "pView5, , , , pView5");
                        if (rel_editsection.getVisibility() == View.GONE) {
                            setTitle(getString(R.string.collage), false);
                            selectBottomBack(null, rl_selected_view);
                            animatemenu(null, rl_openview, 0);
                            if (bitmapArray.size() == 2) {
                                ll_delete.setVisibility(View.GONE);
                            }
                            rel_editsection.setVisibility(View.VISIBLE);

                        }
                        if (imgswap) {
                            secondid = 4;

                            if (firstid != secondid) {
                                imgswap = false;
                                Bitmap b = bitmapArray.get(firstid);
                                bitmapArray.set(firstid, bitmapArray.get(secondid));
                                bitmapArray.set(secondid, b);

                                pfirst.removeAllImages();
                                pfirst.loadImages(getApplicationContext(),
                                        bitmapArray.get(firstid));
                                pView5.removeAllImages();
                                pView5.loadImages(getApplicationContext(),
                                        bitmapArray.get(secondid));
                                layout_info.setVisibility(View.GONE);
                                firstid = 4;
                                pfirst = pView5;
                                secondid = -1;
                            }

                        } else {
                            firstid = 4;
                            pfirst = pView5;
                            if (openfilter) {
                                openFilter();
                                openfilter = false;
                            }

                        }
                        touchdisable(4);

                    }
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        Handler h = new Handler();
                        h.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (!imgswap) {
                                    if (singleTapDone) {
                                        singleTapDone = false;

                                    } else {
                                        viewbacktransparent();
                                        selectCollageSection(includeView5);
                                    }
                                }

                            }
                        }, 150);
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        touchenable(4);
                    }
                    return false;
                }
            });
        }

        if (this.includeView6 != null) {
            this.relSix = (RoundedCornerLayout) this.includeView6
                    .findViewById(R.id.relSix);
            this.lay6 = (LinearLayout.LayoutParams) this.includeView6
                    .getLayoutParams();
            this.pView6 = (PhotoSortrView) this.includeView6
                    .findViewById(R.id.photoSortrViewSix);
            this.ivSelectorImage[5] = (ImageView) this.includeView6
                    .findViewById(R.id.ivSix);

            this.pView6
                    .onSingleTapConfirmedListner(new PhotoSortrView.onSingleTap() {
                        @Override
                        public void onSingleTapConfirmed() {
                            singleTapDone = true;
                            if (!imgswap) {
                                if (includeView6 == selectedCell) {
                                    viewbacktransparent();
                                    rel_editsection.setVisibility(View.GONE);

                                } else {
                                    viewbacktransparent();
                                    selectCollageSection(includeView6);
                                }
                            }
                        }


                    });

            // Same steps as the first cell's touch listener, using index 5 and pView6.
            this.pView6.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    disableAll();
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        Log.e("VIEW", "pView6, , , , pView6");
                        if (rel_editsection.getVisibility() == View.GONE) {
                            setTitle(getString(R.string.collage), false);
                            selectBottomBack(null, rl_selected_view);
                            animatemenu(null, rl_openview, 0);
                            if (bitmapArray.size() == 2) {
                                ll_delete.setVisibility(View.GONE);
                            }
                            rel_editsection.setVisibility(View.VISIBLE);

                        }
                        if (imgswap) {
                            secondid = 5;

                            if (firstid != secondid) {
                                imgswap = false;
                                Bitmap b = bitmapArray.get(firstid);
                                bitmapArray.set(firstid, bitmapArray.get(secondid));
                                bitmapArray.set(secondid, b);

                                pfirst.removeAllImages();
                                pfirst.loadImages(getApplicationContext(),
                                        bitmapArray.get(firstid));
                                pView6.removeAllImages();
                                pView6.loadImages(getApplicationContext(),
                                        bitmapArray.get(secondid));
                                layout_info.setVisibility(View.GONE);
                                firstid = 5;
                                pfirst = pView6;
                                secondid = -1;
                            }

                        } else {
                            firstid = 5;
                            pfirst = pView6;
                            if (openfilter) {
                                openFilter();
                                openfilter = false;
                            }

                        }
                        touchdisable(5);

                    }
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        Handler h = new Handler();
                        h.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (!imgswap) {
                                    if (singleTapDone) {
                                        singleTapDone = false;

                                    } else {
                                        viewbacktransparent();
                                        selectCollageSection(includeView6);
                                    }
                                }

                            }
                        }, 150);
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        touchenable(5);
                    }
                    return false;
                }
            });
        }
        if (this.includeView7 != null) {
            this.relSeven = (RoundedCornerLayout) this.includeView7
                    .findViewById(R.id.relSeven);
            this.lay7 = (LinearLayout.LayoutParams) this.includeView7
                    .getLayoutParams();
            this.pView7 = (PhotoSortrView) this.includeView7
                    .findViewById(R.id.photoSortrViewSeven);
            this.ivSelectorImage[6] = (ImageView) this.includeView7
                    .findViewById(R.id.ivSeven);

            this.pView7
                    .onSingleTapConfirmedListner(new PhotoSortrView.onSingleTap() {
                        @Override
                        public void onSingleTapConfirmed() {
                            singleTapDone = true;
                            if (!imgswap) {
                                if (includeView7 == selectedCell) {
                                    viewbacktransparent();
                                    rel_editsection.setVisibility(View.GONE);

                                } else {
                                    viewbacktransparent();
                                    selectCollageSection(includeView7);
                                }
                            }
                        }

                    });

            // Same steps as the first cell's touch listener, using index 6 and pView7.
            this.pView7.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    disableAll();
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        Log.e("VIEW", "pView7, , , , pView7");

                        if (rel_editsection.getVisibility() == View.GONE) {
                            setTitle(getString(R.string.collage), false);
                            selectBottomBack(null, rl_selected_view);
                            animatemenu(null, rl_openview, 0);
                            if (bitmapArray.size() == 2) {
                                ll_delete.setVisibility(View.GONE);
                            }
                            rel_editsection.setVisibility(View.VISIBLE);

                        }
                        if (imgswap) {
                            secondid = 6;

                            if (firstid != secondid) {
                                imgswap = false;
                                Bitmap b = bitmapArray.get(firstid);
                                bitmapArray.set(firstid, bitmapArray.get(secondid));
                                bitmapArray.set(secondid, b);

                                pfirst.removeAllImages();
                                pfirst.loadImages(getApplicationContext(),
                                        bitmapArray.get(firstid));
                                pView7.removeAllImages();
                                pView7.loadImages(getApplicationContext(),
                                        bitmapArray.get(secondid));
                                layout_info.setVisibility(View.GONE);
                                firstid = 6;
                                pfirst = pView7;
                                secondid = -1;
                            }

                        } else {
                            firstid = 6;
                            pfirst = pView7;
                            if (openfilter) {
                                openFilter();
                                openfilter = false;
                            }

                        }
                        touchdisable(6);

                    }
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        Handler h = new Handler();
                        h.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (!imgswap) {
                                    if (singleTapDone) {
                                        singleTapDone = false;

                                    } else {
                                        viewbacktransparent();
                                        selectCollageSection(includeView7);
                                    }
                                }

                            }
                        }, 150);
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        touchenable(6);
                    }
                    return false;
                }
            });
        }
        if (this.includeView8 != null) {
            this.relEight = (RoundedCornerLayout) this.includeView8
                    .findViewById(R.id.relEight);
            this.lay8 = (LinearLayout.LayoutParams) this.includeView8
                    .getLayoutParams();
            this.pView8 = (PhotoSortrView) this.includeView8
                    .findViewById(R.id.photoSortrViewEight);
            this.ivSelectorImage[7] = (ImageView) this.includeView8
                    .findViewById(R.id.ivEight);

            this.pView8
                    .onSingleTapConfirmedListner(new PhotoSortrView.onSingleTap() {
                        @Override
                        public void onSingleTapConfirmed() {
                            singleTapDone = true;
                            if (!imgswap) {
                                if (includeView8 == selectedCell) {
                                    viewbacktransparent();
                                    rel_editsection.setVisibility(View.GONE);

                                } else {
                                    viewbacktransparent();
                                    selectCollageSection(includeView8);
                                }
                            }
                        }
                    });

            // Same steps as the first cell's touch listener, using index 7 and pView8.
            this.pView8.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    disableAll();
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        Log.e("VIEW", "pView8, , , , pView8");
                        if (rel_editsection.getVisibility() == View.GONE) {
                            setTitle(getString(R.string.collage), false);
                            selectBottomBack(null, rl_selected_view);
                            animatemenu(null, rl_openview, 0);
                            if (bitmapArray.size() == 2) {
                                ll_delete.setVisibility(View.GONE);
                            }
                            rel_editsection.setVisibility(View.VISIBLE);

                        }
                        if (imgswap) {
                            secondid = 7;

                            if (firstid != secondid) {
                                imgswap = false;
                                Bitmap b = bitmapArray.get(firstid);
                                bitmapArray.set(firstid, bitmapArray.get(secondid));
                                bitmapArray.set(secondid, b);

                                pfirst.removeAllImages();
                                pfirst.loadImages(getApplicationContext(),
                                        bitmapArray.get(firstid));
                                pView8.removeAllImages();
                                pView8.loadImages(getApplicationContext(),
                                        bitmapArray.get(secondid));
                                layout_info.setVisibility(View.GONE);
                                firstid = 7;
                                pfirst = pView8;
                                secondid = -1;
                            }

                        } else {
                            firstid = 7;
                            pfirst = pView8;
                            if (openfilter) {
                                openFilter();
                                openfilter = false;
                            }

                        }

                        touchdisable(7);

                    }
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        Handler h = new Handler();
                        h.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                // An early return during a pending swap gives the same outcome as
                                // the nested checks in the earlier cells.
                                if (imgswap) return;
                                if (!singleTapDone) {

                                    viewbacktransparent();
                                    selectCollageSection(includeView8);

                                } else {
                                    singleTapDone = false;

                                }

                            }
                        }, 150);

                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        touchenable(7);
                    }
                    return false;
                }
            });
        }
        if (this.includeView9 != null) {
            this.relNine = (RoundedCornerLayout) this.includeView9
                    .findViewById(R.id.relNine);
            this.lay9 = (LinearLayout.LayoutParams) this.includeView9
                    .getLayoutParams();
            this.pView9 = (PhotoSortrView) this.includeView9
                    .findViewById(R.id.photoSortrViewNine);
            this.ivSelectorImage[8] = (ImageView) this.includeView9
                    .findViewById(R.id.ivNine);

            this.pView9
                    .onSingleTapConfirmedListner(new PhotoSortrView.onSingleTap() {
                        @Override
                        public void onSingleTapConfirmed() {
                            singleTapDone = true;
                            if (!imgswap) {
                                if (includeView9 == selectedCell) {
                                    viewbacktransparent();
                                    rel_editsection.setVisibility(View.GONE);

                                } else {
                                    viewbacktransparent();
                                    selectCollageSection(includeView9);
                                }
                            }
                        }
                    });

            // Same steps as the first cell's touch listener, using index 8 and pView9.
            this.pView9.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    disableAll();
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        Log.e("VIEW", "pView9, , , , pView9");
                        if (rel_editsection.getVisibility() == View.GONE) {
                            setTitle(getString(R.string.collage), false);
                            selectBottomBack(null, rl_selected_view);
                            animatemenu(null, rl_openview, 0);
                            if (bitmapArray.size() == 2) {
                                ll_delete.setVisibility(View.GONE);
                            }
                            rel_editsection.setVisibility(View.VISIBLE);

                        }
                        if (imgswap) {
                            secondid = 8;

                            if (firstid != secondid) {
                                imgswap = false;
                                Bitmap b = bitmapArray.get(firstid);
                                bitmapArray.set(firstid, bitmapArray.get(secondid));
                                bitmapArray.set(secondid, b);

                                pfirst.removeAllImages();
                                pfirst.loadImages(getApplicationContext(),
                                        bitmapArray.get(firstid));
                                pView9.removeAllImages();
                                pView9.loadImages(getApplicationContext(),
                                        bitmapArray.get(secondid));
                                layout_info.setVisibility(View.GONE);
                                firstid = 8;
                                pfirst = pView9;
                                secondid = -1;
                            }

                        } else {
                            firstid = 8;
                            pfirst = pView9;
                            if (openfilter) {
                                openFilter();
                                openfilter = false;
                            }

                        }
                        touchdisable(8);

                    }
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        Handler h = new Handler();
                        h.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (imgswap) return;
                                if (!singleTapDone) {

                                    viewbacktransparent();
                                    selectCollageSection(includeView9);

                                } else {
                                    singleTapDone = false;

                                }

                            }
                        }, 150);
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        touchenable(8);
                    }
                    return false;
                }
            });
        }

        // The activity's onClick receives clicks on the selector images and the photo views. Only
        // the photo view ids match a case there, and those open the gallery for that cell.
        for (int index = 0; index < this.ivSelectorImage.length; index++) {
            if (this.ivSelectorImage[index] != null) {
                this.ivSelectorImage[index].setOnClickListener(this);
            }
        }
        if (this.pView1 != null) {
            this.pView1.setOnClickListener(this);
        }
        if (this.pView2 != null) {
            this.pView2.setOnClickListener(this);
        }
        if (this.pView3 != null) {
            this.pView3.setOnClickListener(this);
        }
        if (this.pView4 != null) {
            this.pView4.setOnClickListener(this);
        }
        if (this.pView5 != null) {
            this.pView5.setOnClickListener(this);
        }
        if (this.pView6 != null) {
            this.pView6.setOnClickListener(this);
        }
        if (this.pView7 != null) {
            this.pView7.setOnClickListener(this);
        }
        if (this.pView8 != null) {
            this.pView8.setOnClickListener(this);
        }
        if (this.pView9 != null) {
            this.pView9.setOnClickListener(this);
        }


        if (this.bitmapArray.size() != 0) {
            // Loads frameid + 1 photos into the first cells in order; for example frameid 2 fills
            // cells one to three with indices 0 to 2.
            addimages(this.bitmapArray, this.frameid + 1);
        }
        // Posted so the corners are reset after the new layout's views exist in the hierarchy.
        new Handler().post(new Runnable() {

            public void run() {
                changeFrameCorners(0.0f);
            }
        });

        // Closes the loading dialog that a layout thumbnail tap opened.
        if (prog != null && prog.isShowing()) {
            prog.dismiss();
        }
    }


    public void setRatio(final int index) {
        // Posted so that main_layout's width and height are measured before they are read.
        main_layout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    float baseRatio = (main_layout.getWidth() * 1f) / main_layout.getHeight();
                    float holderRatio = (lstRatio[index][1] * 1f)
                            / lstRatio[index][0];
                    // For a 1080 by 1500 area and index 0, baseRatio 0.72 is below holderRatio 1,
                    // so the holder takes the full width: 1080 by 1080.
                    if (baseRatio > holderRatio) {
                        holderH = main_layout.getHeight();
                        holderW = holderH
                                * lstRatio[index][1] / lstRatio[index][0];
                    } else {
                        holderW = main_layout.getWidth();
                        holderH = holderW
                                * lstRatio[index][0] / lstRatio[index][1];
                    }
                    // The params object is edited in place with the new width and height.
                    RelativeLayout.LayoutParams holderParams = (RelativeLayout.LayoutParams) resize_layout
                            .getLayoutParams();
                    holderParams.width = holderW;
                    holderParams.height = holderH;
                    // Any exception thrown here, including one from a bad index, is printed and
                    // utils keeps its previous value.
                    utils = Utils.getInstance(context, new int[]{main_layout.getWidth(), main_layout.getHeight()},
                            new int[]{holderW, holderH});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void changeFrameCorners(float cornerValue) {

        // The radius is twice the slider value, so the corner bar's maximum of 40 gives 80.
        float radius = cornerValue * 2;

        if (relOne != null)
            relOne.setCornerRadius(radius);

        if (relTwo != null)
            relTwo.setCornerRadius(radius);

        if (relThree != null)
            relThree.setCornerRadius(radius);

        if (relFour != null)
            relFour.setCornerRadius(radius);

        if (relFive != null)
            relFive.setCornerRadius(radius);

        if (relSix != null)
            relSix.setCornerRadius(radius);

        if (relSeven != null)
            relSeven.setCornerRadius(radius);

        if (relEight != null)
            relEight.setCornerRadius(radius);

        if (relNine != null)
            relNine.setCornerRadius(radius);
    }


    /**
     * The gap between cells is split in half on every side of each cell, so two neighbours
     * together make a gap of about thickness. Odd values lose one pixel: 7 gives 3 per side, 6
     * between cells. Each layN must be set whenever its includeViewN is non-null, or this throws.
     */
    private void changeFrameThickNess(int thickness) {

        if (includeView1 != null) {
            // With seek_space at its maximum of 80, each side gets 40, so neighbouring cells sit
            // 80 apart.
            lay1.setMargins(thickness / 2, thickness / 2, thickness / 2, thickness / 2);
            includeView1.setLayoutParams(lay1);
        }

        if (includeView2 != null) {
            lay2.setMargins(thickness / 2, thickness / 2, thickness / 2, thickness / 2);
            includeView2.setLayoutParams(lay2);
        }

        if (includeView3 != null) {
            lay3.setMargins(thickness / 2, thickness / 2, thickness / 2, thickness / 2);
            includeView3.setLayoutParams(lay3);
        }

        if (includeView4 != null) {
            lay4.setMargins(thickness / 2, thickness / 2, thickness / 2, thickness / 2);
            includeView4.setLayoutParams(lay4);
        }

        if (includeView5 != null) {
            lay5.setMargins(thickness / 2, thickness / 2, thickness / 2, thickness / 2);
            includeView5.setLayoutParams(lay5);
        }

        if (includeView6 != null) {
            lay6.setMargins(thickness / 2, thickness / 2, thickness / 2, thickness / 2);
            includeView6.setLayoutParams(lay6);
        }

        if (includeView7 != null) {
            lay7.setMargins(thickness / 2, thickness / 2, thickness / 2, thickness / 2);
            includeView7.setLayoutParams(lay7);
        }

        if (includeView8 != null) {
            lay8.setMargins(thickness / 2, thickness / 2, thickness / 2, thickness / 2);
            includeView8.setLayoutParams(lay8);
        }

        if (includeView9 != null) {
            lay9.setMargins(thickness / 2, thickness / 2, thickness / 2, thickness / 2);
            includeView9.setLayoutParams(lay9);
        }
    }


    /**
     * Shows every selector image that the current layout has.
     */
    public void visibleSelectorImage() {
        for (int i = 0; i < ivSelectorImage.length; i++) {
            if (ivSelectorImage[i] != null) {
                ivSelectorImage[i].setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides every selector image that the current layout has.
     */
    public void invisibleSelectorImage() {
        for (int i = 0; i < ivSelectorImage.length; i++) {
            if (ivSelectorImage[i] != null) {
                ivSelectorImage[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads the first imageCount bitmaps into the first imageCount photo views, in order.
     * bitmapArray must hold at least imageCount entries, and imageCount above 9 matches no case
     * and does nothing. imgid is a field, which is why each Runnable reads a fixed index and never
     * imgid.
     */
    private void addimages( final ArrayList<Bitmap> bitmapArray, int imageCount) {

        for (imgid = 0; imgid < imageCount; imgid++) {

            // Runs on each loop pass; hiding the overlays once would have the same result.
            invisibleSelectorImage();

            switch (imgid) {
                case 0:

                    // Old images are cleared at once, while the new load is posted to run after
                    // the current UI work finishes.
                    pView1.removeAllImages();
                    pView1.post(new Runnable() {
                        @Override
                        public void run() {
                            pView1.loadImages(context, bitmapArray.get(0));
                        }
                    });
                    break;

                case 1:

                    pView2.removeAllImages();
                    pView2.post(new Runnable() {
                        @Override
                        public void run() {
                            pView2.loadImages(context, bitmapArray.get(1));
                        }
                    });
                    break;

                case 2:

                    pView3.removeAllImages();
                    pView3.post(new Runnable() {
                        @Override
                        public void run() {
                            pView3.loadImages(context, bitmapArray.get(2));
                        }
                    });
                    break;

                case 3:

                    pView4.removeAllImages();
                    pView4.post(new Runnable() {
                        @Override
                        public void run() {
                            pView4.loadImages(context, bitmapArray.get(3));
                        }
                    });
                    break;

                case 4:

                    pView5.removeAllImages();
                    pView5.post(new Runnable() {
                        @Override
                        public void run() {
                            pView5.loadImages(context, bitmapArray.get(4));
                        }
                    });
                    break;

                case 5:

                    pView6.removeAllImages();
                    pView6.post(new Runnable() {
                        @Override
                        public void run() {
                            pView6.loadImages(context, bitmapArray.get(5));
                        }
                    });
                    break;

                case 6:

                    pView7.removeAllImages();
                    pView7.post(new Runnable() {
                        @Override
                        public void run() {
                            pView7.loadImages(context, bitmapArray.get(6));
                        }
                    });
                    break;

                case 7:

                    pView8.removeAllImages();
                    pView8.post(new Runnable() {
                        @Override
                        public void run() {
                            pView8.loadImages(context, bitmapArray.get(7));
                        }
                    });
                    break;

                case 8:

                    pView9.removeAllImages();
                    pView9.post(new Runnable() {
                        @Override
                        public void run() {
                            pView9.loadImages(context, bitmapArray.get(8));
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Clears the highlight on every cell, forgets selectedCell and sets onBack to 0.
     */
    public void viewbacktransparent() {
        selectedCell = null;
        onBack = 0;

        if (includeView1 != null)
            includeView1.setBackgroundColor(Color.TRANSPARENT);

        if (includeView2 != null)
            includeView2.setBackgroundColor(Color.TRANSPARENT);

        if (includeView3 != null)
            includeView3.setBackgroundColor(Color.TRANSPARENT);

        if (includeView4 != null)
            includeView4.setBackgroundColor(Color.TRANSPARENT);

        if (includeView5 != null)
            includeView5.setBackgroundColor(Color.TRANSPARENT);

        if (includeView6 != null)
            includeView6.setBackgroundColor(Color.TRANSPARENT);

        if (includeView7 != null)
            includeView7.setBackgroundColor(Color.TRANSPARENT);

        if (includeView8 != null)
            includeView8.setBackgroundColor(Color.TRANSPARENT);

        if (includeView9 != null)
            includeView9.setBackgroundColor(Color.TRANSPARENT);
    }


    /**
     * Saves the twenty asset arrays under DATALOADED_COLLAGE, so later LoadAllData runs can skip
     * listing the asset folders. The order here fixes the indices that loadDataFromArrayList
     * reads.
     */
    private void storeDatatoArrayList() {
        loadeddata = new ArrayList<String[]>();
        loadeddata.add(handArray);
        loadeddata.add(smileyArray);
        loadeddata.add(snapArray);
        loadeddata.add(comicArray);
        loadeddata.add(beardArray);
        loadeddata.add(eyesArray);
        loadeddata.add(glassesArray);
        loadeddata.add(capArray);
        loadeddata.add(loveArray);
        loadeddata.add(backgroundArray);
        loadeddata.add(frameArray);
        loadeddata.add(fxArray);
        loadeddata.add(lookupArray);
        loadeddata.add(fontArray);
        loadeddata.add(stickerCatArray);
        loadeddata.add(cropRatioArray);
        loadeddata.add(textureArray);
        loadeddata.add(lightArray);
        loadeddata.add(filterArray);
        loadeddata.add(editsectionArray);

        aisPreference.put(DATALOADED_COLLAGE, loadeddata);
    }

    /**
     * Restores the arrays from the cached list by index; each index must match the order in
     * storeDatatoArrayList.
     */
    private void loadDataFromArrayList(Object object) {
        if (loadeddata == null) {
            loadeddata = new ArrayList<String[]>();
        }
        loadeddata = (ArrayList<String[]>) object;
        handArray = loadeddata.get(0);
        smileyArray = loadeddata.get(1);
        snapArray = loadeddata.get(2);
        comicArray = loadeddata.get(3);
        beardArray = loadeddata.get(4);
        eyesArray = loadeddata.get(5);
        glassesArray = loadeddata.get(6);
        capArray = loadeddata.get(7);
        loveArray = loadeddata.get(8);
        backgroundArray = loadeddata.get(9);
        frameArray = loadeddata.get(10);
        fxArray = loadeddata.get(11);
        lookupArray = loadeddata.get(12);
        fontArray = loadeddata.get(13);
        stickerCatArray = loadeddata.get(14);
        cropRatioArray = loadeddata.get(15);
        textureArray = loadeddata.get(16);
        lightArray = loadeddata.get(17);
        filterArray = loadeddata.get(18);
        editsectionArray = loadeddata.get(19);
    }


    /**
     * Called on a cell's ACTION_DOWN with that cell's index: every other cell's overlay is shown
     * and disabled, and selectedView is cleared.
     */
    public void touchdisable(int id) {
        selectedView = -1;

        for (int i = 0; i < ivSelectorImage.length; i++) {
            if (id == i) {
                Log.e("View Touched", "" + id);
            } else {
                if (ivSelectorImage[i] != null) {
                    ivSelectorImage[i].setVisibility(View.VISIBLE);
                    ivSelectorImage[i].setEnabled(false);
                }
            }
        }
    }

    /**
     * Called on ACTION_UP: hides the other cells' overlays again and enables them.
     */
    public void touchenable(int id) {
        for (int i = 0; i < ivSelectorImage.length; i++) {
            if (id == i) {
                Log.e("View Touched", "" + id);
            } else {
                if (ivSelectorImage[i] != null) {
                    ivSelectorImage[i].setVisibility(View.GONE);
                    ivSelectorImage[i].setEnabled(true);
                }
            }
        }
    }


    /**
     * Adds a sticker view to the canvas unless 15 are already there. At the limit an alert is
     * shown, guarded by the shared isclicked lock so repeated taps do not stack dialogs.
     */
    private void AddClipArt(JSONResponse.ClipArtEntity clipArtEntity) {
        if (clipArtCount == 15) {
            if (!isclicked) {
                isclicked = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isclicked = false;
                    }
                }, 1000);
                new AlertDialog.Builder(context)
                        .setTitle(getString(R.string.alert))
                        .setMessage(R.string.validatestickers)
                        .setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create().show();
            }
        } else {
            // The count is raised before the view is added; onClosed lowers it again when the
            // sticker is removed.
            clipArtCount++;
            final ClipArt ca = new ClipArt(context, utils);
            ca.setClipArtEntity(clipArtEntity);
            // The id comes from the counter shared with text views, so ids never repeat within a
            // run.
            counter++;
            ca.setId(counter);
            rl_add_sticker.addView(ca);
            ca.setOnClipArtListner(new ClipArt.ClipArtListner() {
                @Override
                public void onSingleTaped(View view) {

                }

                @Override
                public void onEditClicked(String imagpath, View view) {
                    Log.e(getClass().getSimpleName(), "Edit Clicked");
                }

                @Override
                public void onDoubleTapped(View view) {

                }

                @Override
                public void onClosed(View view) {
                    // Removing the view from its parent keeps rl_add_sticker's children and
                    // clipArtCount in step.
                    clipArtCount--;
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            });
            ca.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tapped sticker is raised above the other overlays, then every overlay is
                    // deselected.
                    ca.bringToFront();
                    disableAll();


                }
            });
        }

    }


    /**
     * Clears selectedView and calls disableAll on each ClipArt and TextArtView in rl_add_sticker,
     * leaving no overlay selected.
     */
    public void disableAll() {
        selectedView = -1;
        int childCount = rl_add_sticker.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = rl_add_sticker.getChildAt(i);
            if (v instanceof ClipArt) {
                ClipArt c = (ClipArt) v;
                c.disableAll();
            } else if (v instanceof TextArtView) {
                TextArtView c = (TextArtView) v;
                c.disableAll();
            }
        }

    }

    private void showEditTextDialog(String text) {
        // The placeholder text opens as an empty field, so the user does not have to delete it
        // first.
        if (text.equals(getString(R.string.txt_double_tap_to_edit))){
            editTextDialog.setText("");
        }else {
            editTextDialog.setText(text);
        }
        editTextDialog.show();

    }

    /**
     * Adds a text view built from the entity, with a fresh id from the shared counter. It becomes
     * selectedView at once, so the text tools apply to it straight away.
     */
    private void AddTextArt(JSONResponse.TextArtEntity textArtEntity) {
        TextArtView tv = new TextArtView(context, utils);
        tv.setTextArtEntity(textArtEntity);
        counter++;
        tv.setId(counter);
        selectedView = counter;
        rl_add_sticker.addView(tv);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // disableAll sets selectedView to -1, so it must run before the tapped view's id
                // is stored.
                disableAll();
                selectedView = v.getId();
            }
        });
        tv.setOnTextArtListener(new TextArtView.TextArtListener() {
            @Override
            public void onSingleTapped(View view) {

            }

            @Override
            public void onDoubleTapped(View view, String text) {
                // A double tap opens the shared edit dialog with the current text; onTextChanged
                // writes the result back into the view with id selectedView.
                showEditTextDialog(text);
            }

            @Override
            public void onClosed(View view) {

            }
        });
    }

    /**
     * Builds the text edit dialog once, sized to 3/4 of the screen width and 1/3 of its height: on
     * a 1080 by 1920 screen that is 810 by 640.
     */
    private void defineEditTextDialog() {
        int parentColor = Color.WHITE;
        int parentStrokSize = 4;
        int parentRadious = 14;
        int ivDoneIcon = R.drawable.done_indigo;
        int ivCancelIcon = R.drawable.close_indigo;
        int headColor = Color.WHITE;
        int textColor = Color.parseColor("#000000");
        int headSize = 20;
        int textSize = 15;
        Typeface headStyle = null;
        Typeface textStyle = null;
        int editorColor = Color.parseColor("#44EC6466");
        int parentStrok = ContextCompat.getColor(context, R.color.indigoLightBack);
        editTextDialog = new EditTextDialog(context, parentColor, parentStrok, parentStrokSize, parentRadious, ivDoneIcon, ivCancelIcon, headColor, textColor, editorColor, headSize, textSize, headStyle, textStyle);
        WindowManager.LayoutParams lp_dialog_back_alert = new WindowManager.LayoutParams();
        lp_dialog_back_alert.copyFrom(editTextDialog.getWindow().getAttributes());
        int[] size = new AISCommon(context).getScreenSizeInPixels();
        lp_dialog_back_alert.width = size[0] - size[0] / 4;
        lp_dialog_back_alert.height = size[1] / 3;
        editTextDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        editTextDialog.getWindow().setAttributes(lp_dialog_back_alert);
        editTextDialog.setOnDialogListener(new EditTextDialog.OnDialogListener() {
            @Override
            public void onTextChanged(String text) {
                // The edit goes to the view with id selectedView. Blank or whitespace-only input
                // puts the placeholder back, and the selection is cleared before the dialog
                // closes.
                TextArtView tv = ((TextArtView) findViewById(selectedView));
                if (text.trim().isEmpty()) {
                    tv.setText(getString(R.string.txt_double_tap_to_edit));
                } else {
                    tv.setText(text);
                }
                disableAll();
                editTextDialog.dismiss();
            }

            @Override
            public void onCancel() {
                editTextDialog.dismiss();
            }
        });
    }

    /**
     * Mirrors the bitmap with a negative scale on one axis: -1 on x flips left to right, -1 on y
     * flips top to bottom. createBitmap applies the matrix into a new bitmap of the same size,
     * with filtering on.
     */
    private Bitmap flipImage(Bitmap src, boolean isHorizontalFlip) {
        // create new matrix object
        Matrix matrix = new Matrix();

        if (isHorizontalFlip) {
            matrix.preScale(-1.0f, 1.0f);
        } else {
            matrix.preScale(1.0f, -1.0f);
        }

        // recreate the new Bitmap and return it
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * Highlights the tapped cell and remembers it as selectedCell; viewbacktransparent clears both.
     */
    private void selectCollageSection(View view) {
        view.setBackgroundColor(ContextCompat.getColor(context,R.color.indigoLightBack));

        selectedCell = view;
    }
    // Highlights the footer tab whose view id matches and resets the others
    private void manageselector(int id) {
        // Highlights the tab whose view id equals id and returns the others to normal; passing 0
        // matches no tab and resets all five.
        for (int i = 0; i < viewids.length; i++) {
            if (id == viewids[i]) {
                ((ImageView) findViewById(imageids[i])).setImageResource(icons_s[i]);
                ((TypefaceTextView) findViewById(textids[i])).setTextColor(ContextCompat.getColor(context, R.color.textLightIndigo));
            } else {
                ((ImageView) findViewById(imageids[i])).setImageResource(icons[i]);
                ((TypefaceTextView) findViewById(textids[i])).setTextColor(ContextCompat.getColor(context, R.color.white));
            }
        }
    }
    /**
     * Returns a new manager on each call, because a RecyclerView needs its own LinearLayoutManager
     * instance.
     */
    LinearLayoutManager getLayout(boolean isHorizonal) {
        LinearLayoutManager lay = new LinearLayoutManager(context);
        if (isHorizonal) {
            lay.setOrientation(LinearLayoutManager.HORIZONTAL);
        } else {
            lay.setOrientation(LinearLayoutManager.VERTICAL);
        }
        return lay;
    }
    @Override
    public void onClick(View v) {
        // Ignore further clicks for one second
        if (!isclicked) {
            isclicked = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isclicked = false;
                }
            }, 1000);
            // A tap on a photo view makes it pfirst, clears the highlight and hides the edit
            // section before the gallery opens.
            if (v instanceof PhotoSortrView) {
                pfirst = (PhotoSortrView) v;
                viewbacktransparent();
                rel_editsection.setVisibility(View.GONE);
            }
            switch (v.getId()) {
                case R.id.photoSortrViewEight:
                    firstid = 7;
                    // Request code 163 returns in onActivityResult, which loads the picked image
                    // into the cell at firstid.
                    aisCommon.getImageFromGallery(163);
                    break;
                case R.id.photoSortrViewFive:
                    firstid = 4;
                    aisCommon.getImageFromGallery(163);
                    break;
                case R.id.photoSortrViewFour:
                    firstid = 3;
                    aisCommon.getImageFromGallery(163);
                    break;
                case R.id.photoSortrViewNine:
                    firstid = 8;
                    aisCommon.getImageFromGallery(163);
                    break;
                case R.id.photoSortrViewOne:
                    firstid = 0;
                    aisCommon.getImageFromGallery(163);
                    break;
                case R.id.photoSortrViewSeven:
                    firstid = 6;
                    aisCommon.getImageFromGallery(163);
                    break;
                case R.id.photoSortrViewSix:
                    firstid = 5;
                    aisCommon.getImageFromGallery(163);
                    break;
                case R.id.photoSortrViewThree:
                    firstid = 2;
                    aisCommon.getImageFromGallery(163);
                    break;
                case R.id.photoSortrViewTwo:
                    firstid = 1;
                    aisCommon.getImageFromGallery(163);
                    break;

            }

        }
    }
    // Draws the texture over a copy of the bitmap at low opacity
    private Bitmap applyTexture(Bitmap processBitmap, Bitmap textureBitmap) {
        Bitmap b = Bitmap.createBitmap(processBitmap.getWidth(), processBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawBitmap(processBitmap, 0, 0, null);
        Paint paint = new Paint();
        // Paint alpha 60 of 255 draws the texture at about 24 percent opacity over the copy.
        paint.setAlpha(60);
        c.drawBitmap(textureBitmap, 0, 0, paint);
        return b;
    }
    // Draws the light overlay over a copy of the bitmap at low opacity
    private Bitmap applyLight(Bitmap processBitmap, Bitmap lightBitmap) {
        Bitmap b = Bitmap.createBitmap(processBitmap.getWidth(), processBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawBitmap(processBitmap, 0, 0, null);
        Paint paint = new Paint();
        // Paint alpha 70 of 255 draws the light at about 27 percent opacity over the copy.
        paint.setAlpha(70);
        c.drawBitmap(lightBitmap, 0, 0, paint);
        return b;
    }
    /**
     * Can be called from any thread, since the work runs on the UI thread. Any earlier toast is
     * cancelled first, so quick calls do not queue up.
     */
    public void displayToast(final String str) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    toast.cancel();
                }
                View layout = getLayoutInflater().inflate(R.layout.layout_toast, null);
                TextView text = (TextView) layout.findViewById(R.id.texttoast);
                text.setText(str);
                toast = new Toast(getApplicationContext());
                toast.setView(layout);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });

    }


    /**
     * Builds every list adapter from the asset arrays, so it must run after LoadAllData has filled
     * them. It ends by posting the first layout for the photo count.
     */
    void setAdapters() {
        editSectionAdapter = new EditRecycleAdp(context, Arrays.asList(editsectionArray));
        hl_editsection.setLayoutManager(getLayout(true));
        hl_editsection.setAdapter(editSectionAdapter);
        editSectionAdapter.setOnMyClickListner(new EditRecycleAdp.MyOnClickListener() {
            @Override
            public void onClick(int position) {
                // Edit strip positions: 0 swap, 1 filter, 2 crop, 3 frame, 4 fx, 5 horizontal
                // flip, 6 vertical flip. Each one acts on the cell at firstid chosen by the last
                // touch.
                switch (position) {
                    case 0:
                        // Arms the swap; the next ACTION_DOWN on a different cell performs it.
                        imgswap = true;
                        tv_edittext.setText(R.string.text_for_swap);
                        layout_info.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        openFilter();
                        break;
                    case 2:
                        // Keeps the untouched bitmap in changedimage, fits a copy into the crop
                        // view and opens the crop overlay; iv_done stores the result.
                        changedimage = bitmapArray.get(firstid);
                        setTitle(getString(R.string.crop), true);
                        setCropLayout(changedimage);
                        layout_crop.setVisibility(View.VISIBLE);
                        layout_crop_collage.setVisibility(View.VISIBLE);
                        break;

                    case 3:
                        changedimage = bitmapArray.get(firstid);
                        setTitle(getString(R.string.frame), true);
                        // The frame preview starts from the plain photo, with the "none" entry 0
                        // selected.
                        iv_framedisplay.setImageBitmap(changedimage);
                        frameAdapter.setSel(0);
                        layout_frame.setVisibility(View.VISIBLE);
                        layout_frame_collage.setVisibility(View.VISIBLE);
                        break;

                    case 4:
                        // setGPULayout loads the photo into the GPU view and both previews, and
                        // entry 0 ("none") is preselected.
                        changedimage = bitmapArray.get(firstid);
                        setTitle(getString(R.string.fx), true);
                        setGPULayout(changedimage);
                        fxAdapter.setSel(0);
                        layout_fx.setVisibility(View.VISIBLE);
                        layout_fx_collage.setVisibility(View.VISIBLE);
                        break;

                    case 5:
                        // Flipping replaces the stored bitmap and reloads the cell straight away,
                        // with no overlay and no confirm step.
                        bitmapArray.set(firstid, flipImage(bitmapArray.get(firstid), true));
                        pfirst.removeAllImages();
                        pfirst.loadImages(context, bitmapArray.get(firstid));
                        changeFrameCorners(0f);
                        break;
                    case 6:
                        bitmapArray.set(firstid, flipImage(bitmapArray.get(firstid), false));
                        pfirst.removeAllImages();
                        pfirst.loadImages(context, bitmapArray.get(firstid));
                        changeFrameCorners(0f);
                        break;
                }
            }
        });
        // Sticker categories 0 to 8 map to the hand, smiley, snap, comic, beard, eyes, glasses,
        // cap and love lists.
        stickerCatAdapter = new StickerCatRecycleAdp(context, Arrays.asList(stickerCatArray), "sticker_indigo_s", R.color.textLightIndigo);
        hl_sticker_category.setLayoutManager(getLayout(true));
        hl_sticker_category.setAdapter(stickerCatAdapter);
        stickerCatAdapter.setOnMyClickListner(new StickerCatRecycleAdp.MyOnClickListener() {
            @Override
            public void onClick(int position) {
                stickerCatAdapter.setSel(position);
                switch (position) {
                    case 0:
                        // Tapping the category that is already loaded does not reload it.
                        // selectedView holds the loaded category index here.
                        if (selectedView != 0) {
                            alphaAnimation(hl_stickers);
                            selectedView = 0;
                            stickerAdapter.setPath(getString(R.string.handimgpath));
                            stickerAdapter.addList(Arrays.asList(handArray));
                        }
                        break;
                    case 1:
                        if (selectedView != 1) {
                            alphaAnimation(hl_stickers);
                            selectedView = 1;
                            stickerAdapter.setPath(getString(R.string.smileyimgpath));
                            stickerAdapter.addList(Arrays.asList(smileyArray));
                        }
                        break;
                    case 2:
                        if (selectedView != 2) {
                            alphaAnimation(hl_stickers);
                            selectedView = 2;
                            stickerAdapter.setPath(getString(R.string.snapimgpath));
                            stickerAdapter.addList(Arrays.asList(snapArray));
                        }
                        break;
                    case 3:
                        if (selectedView != 3) {
                            alphaAnimation(hl_stickers);
                            selectedView = 3;
                            stickerAdapter.setPath(getString(R.string.comicimgpath));
                            stickerAdapter.addList(Arrays.asList(comicArray));
                        }
                        break;
                    case 4:
                        if (selectedView != 4) {
                            alphaAnimation(hl_stickers);
                            selectedView = 4;
                            stickerAdapter.setPath(getString(R.string.beardimgpath));
                            stickerAdapter.addList(Arrays.asList(beardArray));
                        }
                        break;
                    case 5:
                        if (selectedView != 5) {
                            alphaAnimation(hl_stickers);
                            selectedView = 5;
                            stickerAdapter.setPath(getString(R.string.eyesimgpath));
                            stickerAdapter.addList(Arrays.asList(eyesArray));
                        }
                        break;
                    case 6:
                        if (selectedView != 6) {
                            alphaAnimation(hl_stickers);
                            selectedView = 6;
                            stickerAdapter.setPath(getString(R.string.glassesimgpath));
                            stickerAdapter.addList(Arrays.asList(glassesArray));
                        }
                        break;
                    case 7:
                        if (selectedView != 7) {
                            alphaAnimation(hl_stickers);
                            selectedView = 7;
                            stickerAdapter.setPath(getString(R.string.capimgpath));
                            stickerAdapter.addList(Arrays.asList(capArray));
                        }
                        break;
                    case 8:
                        if (selectedView != 8) {
                            alphaAnimation(hl_stickers);
                            selectedView = 8;
                            stickerAdapter.setPath(getString(R.string.loveimgpath));
                            stickerAdapter.addList(Arrays.asList(loveArray));
                        }
                        break;
                }
                // When the sticker list is showing, it is recorded as the open sub panel so that
                // back fades it out.
                if (hl_stickers.getVisibility() == View.VISIBLE) {
                    rl_opensubview = hl_stickers;
                    onBack = 2;
                }
            }
        });
        backgroundAdapter = new BackgroundRecycleAdp(context);
        backgroundAdapter.setPath(getString(R.string.backgroundimgpath));
        backgroundAdapter.addList(Arrays.asList(backgroundArray));
        backgroundAdapter.setDrawableId(R.drawable.btn_square_back_selec_indigo);
        hl_background.setLayoutManager(getLayout(true));
        hl_background.setAdapter(backgroundAdapter);
        backgroundAdapter.setOnMyClickListner(new BackgroundRecycleAdp.MyOnClickListener() {
            @Override
            public void onClick(int position) {
                backgroundAdapter.setSel(position);
                iv_set_background.setImageBitmap(null);
                // Position 0 is the "no background" entry: it clears the color choice (-1 means
                // none selected), hides the color strip and resets the fill to transparent.
                // onBack = 1 marks that the background was reset.
                if (position == 0) {
                    colorBgAdapter.setSel(-1);
                    selectedSubView = null;
                    onBack = 1;
                    rl_opensubview = null;
                    iv_bg_color.setImageResource(R.drawable.bg_color);
                    hl_bg_color.setVisibility(View.GONE);
                    iv_set_background.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    // Loaded synchronously from assets on the UI thread, then tiled as
                    // iv_set_background's background.
                    Bitmap bmp = imageLoader.loadImageSync("assets://" + backgroundAdapter.getPath() + "/" + backgroundArray[position], options);
                    setBackground(bmp, iv_set_background);
                }
            }
        });
        stickerAdapter = new ShapeRecycleAdp(context);
        stickerAdapter.setPath(getString(R.string.handimgpath));
        stickerAdapter.addList(Arrays.asList(handArray));
        hl_stickers.setLayoutManager(getLayout(true));
        hl_stickers.setAdapter(stickerAdapter);
        stickerAdapter.setOnMyClickListner(new ShapeRecycleAdp.MyOnClickListener() {
            @Override
            public void onClick(int position) {
                AddClipArt(JSONResponse.getDefaultClipArt("assets://" + stickerAdapter.getPath() + "/" + stickerAdapter.getList().get(position)));
            }
        });

        frameAdapter = new FrameRecycleAdp(context);
        frameAdapter.setPath(getString(R.string.framethumbimgpath));
        frameAdapter.addList(Arrays.asList(frameArray));
        frameAdapter.setSelectedColorId(R.color.blueSelected);
        hl_frame.setLayoutManager(getLayout(true));
        hl_frame.setAdapter(frameAdapter);
        frameAdapter.setOnMyClickListner(new FrameRecycleAdp.MyOnClickListener() {
            @Override
            public void onClick(int position) {
                frameAdapter.setSel(position);
                if (position != 0) {
                    // Thumbnails come from framethumbimgpath while the full frame comes from
                    // frameimgpath, under the same file name at the same index.
                    Bitmap bmp = imageLoader.loadImageSync("assets://" + getString(R.string.frameimgpath) + "/" + frameArray[position], options);
                    setFrame(bmp);
                } else {
                    iv_framedisplay.setImageBitmap(changedimage);
                }
            }
        });
        fxAdapter = new FxRecycleAdp(context);
        fxAdapter.setPath(getString(R.string.fximgpath));
        fxAdapter.addList(Arrays.asList(fxArray));
        fxAdapter.setSelectedColorId(R.color.blueSelected);
        hl_fx.setLayoutManager(getLayout(true));
        hl_fx.setAdapter(fxAdapter);
        fxAdapter.setOnMyClickListner(new FxRecycleAdp.MyOnClickListener() {
            @Override
            public void onClick(int position) {
                fxAdapter.setSel(position);
                if (position != 0) {
                    GPUImageLookupFilter filter = new GPUImageLookupFilter();
                    // lookupArray must list files in the same order as fxArray, since the
                    // thumbnail position indexes both.
                    Bitmap lookup = imageLoader.loadImageSync("assets://lookup/" + lookupArray[position]);
                    filter.setBitmap(lookup);
                    iv_gpuimage.setFilter(filter);
                    iv_gpuimage.requestRender();
                    mLookupFilter = filter;
                    mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mLookupFilter);
                    // Sets the adjuster to 100 for every lookup chosen.
                    mFilterAdjuster.adjust(100);
                    try {
                        // capture() reads back the rendered filter result; if it throws, the
                        // previews keep their previous image.
                        setGPU(iv_gpuimage.capture());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    iv_fxdisplay.setImageBitmap(changedimage);
                }
            }
        });
        cropAdapter = new CropRecycleAdp(context, Arrays.asList(cropRatioArray));
        hl_crop.setLayoutManager(getLayout(true));
        hl_crop.setAdapter(cropAdapter);
        cropAdapter.setOnMyClickListner(new CropRecycleAdp.MyOnClickListener() {
            @Override
            public void onClick(int position) {
                // Fixed aspect is turned on first, and position 0 alone turns it off for a free
                // crop. Positions 1 to 13 set the ratios listed below.
                iv_cropimage.setFixedAspectRatio(true);
                cropAdapter.setSel(position);
                switch (position) {
                    case 0:
                        iv_cropimage.setFixedAspectRatio(false);
                        break;
                    case 1:
                        iv_cropimage.setAspectRatio(1, 1);
                        break;
                    case 2:
                        iv_cropimage.setAspectRatio(2, 1);
                        break;
                    case 3:
                        iv_cropimage.setAspectRatio(1, 2);
                        break;
                    case 4:
                        iv_cropimage.setAspectRatio(3, 2);
                        break;
                    case 5:
                        iv_cropimage.setAspectRatio(2, 3);
                        break;
                    case 6:
                        iv_cropimage.setAspectRatio(4, 3);
                        break;
                    case 7:
                        iv_cropimage.setAspectRatio(3, 4);
                        break;
                    case 8:
                        iv_cropimage.setAspectRatio(5, 4);
                        break;
                    case 9:
                        iv_cropimage.setAspectRatio(4, 5);
                        break;
                    case 10:
                        iv_cropimage.setAspectRatio(7, 5);
                        break;
                    case 11:
                        iv_cropimage.setAspectRatio(5, 7);
                        break;
                    case 12:
                        iv_cropimage.setAspectRatio(16, 9);
                        break;
                    case 13:
                        iv_cropimage.setAspectRatio(9, 16);
                        break;
                }
            }
        });
        collageAdapter = new CollageRecycleAdp(context, path, collageLayoutArray);
        hl_collage.setLayoutManager(getLayout(true));
        hl_collage.setAdapter(collageAdapter);
        collageAdapter.setOnMyClickListner(new CollageRecycleAdp.MyOnClickListener() {
            @Override
            public void onClick(int position) {
                // The loading dialog stays up until DefineViews for the chosen layout dismisses
                // it.
                prog = ProgressDialog.show(context, "", getString(R.string.loading));
                // path picks the grid table, and position indexes it. For example, with path
                // "Collage/d" and position 2, grid4[2] is 5, which is R.layout.six.
                if (path.equals("Collage/b")) {
                    setLayoutBasedFromChooser(grid2[position]);
                } else if (path.equals("Collage/c")) {
                    setLayoutBasedFromChooser(grid3[position]);
                } else if (path.equals("Collage/d")) {
                    setLayoutBasedFromChooser(grid4[position]);
                } else if (path.equals("Collage/e")) {
                    setLayoutBasedFromChooser(grid5[position]);
                } else if (path.equals("Collage/f")) {
                    setLayoutBasedFromChooser(grid6[position]);
                } else if (path.equals("Collage/g")) {
                    setLayoutBasedFromChooser(grid7[position]);
                } else if (path.equals("Collage/h")) {
                    setLayoutBasedFromChooser(grid8[position]);
                } else if (path.equals("Collage/i")) {
                    setLayoutBasedFromChooser(grid9[position]);
                }
                collageAdapter.setSel(position);
            }
        });
        // The first layout is applied after a 100 ms delay rather than at once, so it runs after
        // the current call returns. It is the first entry of the grid table for the photo count,
        // the layout that the selected thumbnail 0 stands for.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // frameid picks the grid table and [0] its first layout. For example frameid 3
                // gives grid4[0] = 3, which is R.layout.four.
                setLayoutBasedFromChooser(new int[][]{grid1, grid2, grid3, grid4, grid5, grid6, grid7, grid8, grid9}[frameid][0]);
                collageAdapter.setSel(0);
            }
        }, 100);
    }

	/*
	 * LoadAllData
	 * */

	private class LoadAllData extends AsyncTask<Void, Void, Void> {

		/**
		 * Modal loading dialog shown while the asset lists are read.
		 */
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(context, "", getString(R.string.loading));
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// A cached list from an earlier run skips listing the folders one by one.
				// collageLayoutArray is listed fresh in both branches because it depends on path,
				// and path depends on the photo count.
				Object cachedData = aisPreference.get(DATALOADED_COLLAGE, ArrayList.class);
				if (cachedData == null) {
					// put data in arrays;

					collageLayoutArray = getAssets().list(path);
					handArray = getAssets().list(getString(R.string.handimgpath));
					smileyArray = getAssets().list(getString(R.string.smileyimgpath));
					snapArray = getAssets().list(getString(R.string.snapimgpath));
					comicArray = getAssets().list(getString(R.string.comicimgpath));
					beardArray = getAssets().list(getString(R.string.beardimgpath));
					eyesArray = getAssets().list(getString(R.string.eyesimgpath));
					glassesArray = getAssets().list(getString(R.string.glassesimgpath));
					capArray = getAssets().list(getString(R.string.capimgpath));
					loveArray = getAssets().list(getString(R.string.loveimgpath));
					backgroundArray = getAssets().list(getString(R.string.backgroundimgpath));
					frameArray = getAssets().list(getString(R.string.frameimgpath));
					fxArray = getAssets().list(getString(R.string.fximgpath));
					lookupArray = getAssets().list(getString(R.string.lookupimgpath));
					fontArray = getAssets().list(getString(R.string.fontfilepath));
					stickerCatArray = getAssets().list(getString(R.string.stickercatimgpath));
					cropRatioArray = getAssets().list(getString(R.string.cropimgpath));
					

					textureArray = getAssets().list(getString(R.string.textureimgpath));
					lightArray = getAssets().list(getString(R.string.lightimgpath));
					filterArray = getAssets().list(getString(R.string.filterimgpath));
					editsectionArray = getAssets().list(getString(R.string.editsectionimgpath));

					// After the folders have been listed, the arrays are stored so the next run
					// can read them from the cache.
					storeDatatoArrayList();
				} else {
					// set data to arrays
					collageLayoutArray = getAssets().list(path);
					loadDataFromArrayList(cachedData);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			// Runs on the UI thread after loading has finished, so the adapters see filled arrays.
			setAdapters();

			// The three color lists get separate adapters, so each keeps its own selection.
			colorBgAdapter = new ColorAdapter(context, colors);
			colorTextAdapter = new ColorAdapter(context, colors);
			colorTextBgAdapter = new ColorAdapter(context, colors);

			hl_bg_color.setAdapter(colorBgAdapter);
			hl_textbgcolor.setAdapter(colorTextBgAdapter);
			hl_textcolor.setAdapter(colorTextAdapter);

			fontAdapter = new FontAdapter(context, fontArray);
			hl_font.setAdapter(fontAdapter);

			if (progressDialog.isShowing())
				progressDialog.dismiss();
			// This runs only after every adapter is set, so the section of the home tile that
			// started the editor opens with its lists already filled.
			selectClickedItem();

		}
	}
	
	/*SaveImage*/

	private class SaveImage extends AsyncTask<Void, Void, Void> {
		/**
		 * Saves the collage off the UI thread. bmp is taken from resize_layout's drawing cache in
		 * onPreExecute.
		 */
		ProgressDialog progressDialog;
		Bitmap bmp;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(context, getString(R.string.pleasewait) + "...", getString(R.string.savingimage) + "...");
			// Deselects overlays, clears the cell highlight and hides the edit section and prompt
			// before drawing.
			disableAll();
			viewbacktransparent();
			rel_editsection.setVisibility(View.GONE);
			layout_info.setVisibility(View.GONE);
			// The view is drawn here, on the UI thread; only the save runs in the background.
			resize_layout.setDrawingCacheEnabled(true);
			resize_layout.buildDrawingCache(true);
			bmp = resize_layout.getDrawingCache(true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Only the write runs in the background, using the bitmap captured before this method
			// started.
			aisCommon.saveBitmapToGallery(bmp);

			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			// The drawing cache is switched off only after the background save has finished with
			// bmp.
			resize_layout.setDrawingCacheEnabled(false);
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			
			// Confirms the save with the custom toast after the progress dialog closes.
			displayToast(getString(R.string.saved));
		}

		@Override
		protected void onCancelled() {
			// A cancelled save only closes the progress dialog.
			super.onCancelled();
			if (progressDialog.isShowing())
				progressDialog.dismiss();
		}
	}
	/*ShareImage*/

	private class ShareImage extends AsyncTask<Void, Void, Void> {
		/**
		 * Shares the collage. The cache is built in onPreExecute and read in onPostExecute, both
		 * on the UI thread.
		 */
		ProgressDialog progressDialog;
		Bitmap bmp;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(context, getString(R.string.pleasewait) + "...", getString(R.string.sharing_image) + "...");
			disableAll();
			// The view is drawn here, on the UI thread.
			resize_layout.setDrawingCacheEnabled(true);
			resize_layout.buildDrawingCache(true);

		}

		@Override
		protected Void doInBackground(Void... params) {
			// No background work; the task only orders the preparation and the share call around
			// the progress dialog.
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);

			// Passes the cached drawing of resize_layout to aisCommon.shareBitmap.
			aisCommon.shareBitmap(resize_layout.getDrawingCache(true), "", "", "", 63);

			// The cache is switched off after shareBitmap has received the bitmap.
			resize_layout.setDrawingCacheEnabled(false);
			if (progressDialog.isShowing())
				progressDialog.dismiss();

		}

		@Override
		protected void onCancelled() {
			// A cancelled share only closes the progress dialog.
			super.onCancelled();
			if (progressDialog.isShowing())
				progressDialog.dismiss();
		}
	}
}

package com.renmelio.view;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.jalbevia.customview.EditTextDialog;
import com.jalbevia.utils.Utils;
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
import com.edmodo.cropper.CropImageView;
import java.util.ArrayList;

import jp.newlib.gpuimage.GPUImageFilter;
import jp.newlib.gpuimage.GPUImageLookupFilter;
import jp.newlib.gpuimage.GPUImageView;

public class CollageActivity extends BaseActivity implements View.OnClickListener {

	//Default View of Editor
	private RelativeLayout rl_collage, rl_stickers, rl_background, rl_space, rl_text;

	private RelativeLayout rl_cropresize, resize_layout;
	CropImageView iv_cropimage;

	String path;

	private LinearLayout ll_addtext, ll_resetfilter;

	TypefaceTextView tv_addtext;

	/**
	 * Width to height ratio pairs. Every ratio except 1:1 also appears swapped, so {9, 16} is the
	 * portrait form of {16, 9}.
	 */
	private int[][] lstRatio = { { 1, 1 }, { 2, 3 }, { 3, 2 }, { 3, 4 },
			{ 4, 3 }, { 3, 5 }, { 5, 3 }, { 5, 7 }, { 7, 5 }, { 9, 16 },
			{ 16, 9 } };

	LinearLayout.LayoutParams lay1, lay2, lay3, lay4, lay5, lay6, lay7, lay8,
			lay9;

	Utils utils;


	ProgressDialog prog;

	private ImageView iv_set_background, iv_bg_color,
			iv_bg_gallery, iv_done, iv_close, iv_back;
	private GPUImageView iv_gpuimage;

	private LinearLayout ll_alignment_layout, ll_alignleft, ll_aligncenter,
			ll_alignright, ll_textalignment, ll_textcolor, ll_textbgcolor;

    private RelativeLayout main_layout,rl_gpu_layout;

    private LinearLayout ll_delete;

    private ColorAdapter colorTextAdapter, colorBgAdapter, colorTextBgAdapter;
    private ShapeRecycleAdp stickerAdapter;
    private BackgroundRecycleAdp backgroundAdapter;
    private RecyclerView hl_frame, hl_stickers, hl_background;
    private RecyclerView hl_collage;
    private HorizontalListView hl_bg_color, hl_textcolor, hl_textbgcolor;
    private ImageView iv_textcolor, iv_textbgcolor, iv_framedisplay, iv_textalignment, iv_addtext;

    private LinearLayout layout_collage, layout_stickers, layout_background, layout_space, layout_text, layout_frame;
    private RelativeLayout rl_filter;
    private boolean imgswap, openfilter;
    private RelativeLayout layout_filter_collage, layout_crop_collage, layout_fx_collage, rel_editsection;
    private LinearLayout layout_filter, layout_info, layout_crop, layout_fx, layout_textcolor, layout_textbgcolor;
    private LinearLayout.LayoutParams squareFrameLayoutLayparams;


    private boolean isclicked;

    /*
Collage View's
 */
    private PhotoSortrView pfirst, pSelected, pView1, pView2, pView3, pView4, pView5, pView6, pView7, pView8, pView9;
    private RoundedCornerLayout relOne, relTwo, relThree, relFour, relFive, relSix, relSeven, relEight, relNine;
    private CollageRecycleAdp collageAdapter;

    /**
     * firstid, secondid and imgid start at 0 before any image has been picked or swapped.
     */
    private int frameid, firstid = 0, secondid = 0, imgid = 0, selectedView, pos;
    private int counter;
    private int[] size;
    private boolean singleTapDone;
    private Bitmap tempimage;
    private Bitmap changedimage;
    TypefaceTextView tv_title, tv_textalignment, tv_textcolor, tv_textbgcolor;
    private RelativeLayout changeLayout;

    private SeekBar seek_collage_margin, seek_corner, seek_space, seek_alphabg, seek_alphatext, seek_filter;
    TextView tv_edittext;

    Toast toast;
    private View rl_opensubview;
    private View rl_selected_view;
    String[] all_path;

    /*
adapter for Full screen Editor view
 */
    private EditRecycleAdp editSectionAdapter;
    private View rl_openview;
    private View selectedSubView;
    private RecyclerView hl_editsection;
    private View includeView, includeView1, includeView2, includeView3, includeView4, includeView5, includeView6, includeView7, includeView8, includeView9;

    private ImageView iv_downarrow;
    EditTextDialog editTextDialog;

    ArrayList<Bitmap> bitmapArray;

    String[] lookupArray, editsectionArray, frameArray, cropRatioArray, fxArray, filterArray, collageLayoutArray, fontArray, backgroundArray,
            eyesArray, beardArray, loveArray, comicArray, lightArray, snapArray, glassesArray, textureArray, stickerCatArray, capArray,
            handArray, smileyArray;

    int clipArtCount;

    ArrayList<String[]> loadeddata;

    private HorizontalListView hl_font;
    private FontAdapter fontAdapter;
    private FrameRecycleAdp frameAdapter;
    private CropRecycleAdp cropAdapter;
    private FxRecycleAdp fxAdapter;
    private StickerCatRecycleAdp stickerCatAdapter;

    private RecyclerView hl_fx, hl_crop, hl_sticker_category;


    private RelativeLayout rl_add_sticker;


    /**
     * These five arrays run in parallel, in the order collage, stickers, background, space, text.
     * Entry i of each one describes the same bottom tab, so any reordering must be applied to all
     * five.
     */
    int[] icons = new int[]{R.drawable.ic_collage, R.drawable.ic_sticker, R.drawable.ic_background, R.drawable.ic_space, R.drawable.ic_text},
            icons_s = new int[]{R.drawable.ic_collage_s, R.drawable.ic_sticker_s, R.drawable.ic_background_s, R.drawable.ic_space_s, R.drawable.ic_text_s},
            textids = new int[]{R.id.tv_collage, R.id.tv_stickers, R.id.tv_background, R.id.tv_space, R.id.tv_text},
            imageids = new int[]{R.id.iv_collage, R.id.iv_stickers, R.id.iv_background, R.id.iv_space, R.id.iv_text},
            viewids = new int[]{R.id.rl_collage, R.id.rl_stickers, R.id.rl_background, R.id.rl_space, R.id.rl_text};


    /**
     * -1 means no collage background item has been chosen yet.
     */
    private int poscollageback = -1;

    private int preShapePos = 10;
    private int layout = R.layout.one, tabWidth, onBack;

    /**
     * These arrays map each collage layout index to its photo count, from grid1 for one photo up
     * to grid9 for nine. Together they cover 0 to 76 exactly once, 77 layouts in all. A new layout
     * index must be added to exactly one grid.
     */
    private int[] grid1 = {0}, grid2 = {1, 2}, grid3 = {8, 9, 10, 11, 17, 18}, grid4 = {3, 4, 5, 6, 7, 13, 14, 15, 16, 21, 22, 23, 24, 27, 28, 29, 30, 45, 46}, grid5 = {12, 25, 26, 31, 32, 33, 34, 35, 36, 37, 38, 41, 42, 43, 44, 47, 48, 49, 50, 51, 52}, grid6 = {19, 20, 39, 40, 53, 54, 55, 56}, grid7 = {57, 58, 59, 60, 61, 62, 63, 64, 65,
            66}, grid8 = {67, 68, 73, 74, 75, 76}, grid9 = {69, 70, 71, 72};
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
    private int holderW, holderH;

    private RelativeLayout layout_frame_collage;
    private ImageView iv_fxdisplay, iv_editdisplay;


    GPUImageLookupFilter mLookupFilter;
    GPUImageFilter mFilter;
    GPUImageFilterTools.FilterAdjuster mFilterAdjuster;

    /**
     * Ten slots, which is one more than the nine photo cells of the largest layout.
     */
    private ImageView[] ivSelectorImage = new ImageView[10];

    View.OnClickListener onBottomClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each tab opens its panel on the first tap and closes it when tapped again while
            // selected. selectBottomBack always receives the previously selected view, so it can
            // reset that view's background.
            switch (v.getId()) {
                case R.id.rl_background:
                    if (rl_selected_view != rl_background) {
                        setTitle(getString(R.string.background), false);
                        selectBottomBack(rl_background, rl_selected_view);
                        // Clear the sub-tool selection so the background panel opens with no
                        // colour list marked as active.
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
                    // Filter only has an opening branch, so tapping it while it is already
                    // selected does nothing. It closes any open bottom panel and shows the info
                    // bar with the filter hint instead.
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
                        // Opening stickers clears the category highlight and sets selectedView to
                        // -1. This means no category or view starts out selected each time.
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
                        animatemenu(null, rl_openview, 1);
                    }
                    break;
                case R.id.rl_text:
                    if (rl_selected_view != rl_text) {
                        setTitle(getString(R.string.text), false);
                        selectedSubView = null;
                        manageselector(R.id.rl_text);
                        // Text settings are reset before the text panel opens, so it never shows
                        // values left over from earlier.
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

    View.OnClickListener backgroundOnClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ignore further taps for one second
            if (!isclicked) {
                isclicked = true;
                // Clears the flag after 1000 ms on the main thread, so only the first tap in each
                // second gets through. Without the reset, every later tap on the background tools
                // would be ignored.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isclicked = false;
                    }
                }, 1000L);
                // Read this before the switch changes selectedSubView, so closing hides whatever
                // sub-panel is showing at the moment of the tap.
                View visible = getSubViewVisible();
                // Every tap first resets the colour icon to its plain drawable. Only the branch
                // that selects it sets the highlighted drawable again, so a second tap or the
                // gallery tap leaves it unhighlighted.
                iv_bg_color.setImageResource(R.drawable.bg_color);
                switch (v.getId()) {
                    case R.id.iv_bg_color:
                        // The second tap on the same tool clears the selection and hides its
                        // panel, so the button works as a toggle.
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
                        // 45 is the request code sent with the gallery pick. The code that handles
                        // the picked image has to check for the same number.
                        aisCommon.getImageFromGallery(45);
                        break;
                    default:
                        break;
                }
            }
        }
    };
}

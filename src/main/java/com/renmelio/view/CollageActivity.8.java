package com.renmelio.view;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.jalbevia.utils.JSONResponse;
import com.renmelio.adapter.BackgroundRecycleAdp;
import com.renmelio.adapter.CollageRecycleAdp;
import com.renmelio.adapter.ColorAdapter;
import com.renmelio.adapter.CropRecycleAdp;
import com.renmelio.adapter.EditRecycleAdp;
import com.renmelio.adapter.FrameRecycleAdp;
import com.renmelio.adapter.FxRecycleAdp;
import com.renmelio.adapter.ShapeRecycleAdp;
import com.renmelio.adapter.StickerCatRecycleAdp;
import com.renmelio.collage.PhotoSortrView;
import com.renmelio.customview.GPUImageFilterTools;
import com.renmelio.customview.HorizontalListView;
import com.edmodo.cropper.CropImageView;
import java.util.ArrayList;
import java.util.Arrays;
import jp.newlib.gpuimage.GPUImageLookupFilter;
import jp.newlib.gpuimage.GPUImageView;

public class CollageActivity extends BaseActivity implements View.OnClickListener {

    private int selectedView;
    /**
     * flag for the back press handler
     * 1 after the background is reset
     * 2 when the stickers view is open
     */
    private int onBack;
    /**
     * Each gridN table lists the layout ids offered for N photos, in thumbnail order; index i is
     * the layout for the i-th thumbnail. For example, in grid3, position 2 gives layout 10.
     */
    private int[] grid2 = {1, 2};
    private int[] grid3 = {8, 9, 10, 11, 17, 18};
    private int[] grid4 = {3, 4, 5, 6, 7, 13, 14, 15, 16, 21, 22, 23, 24, 27, 28, 29, 30, 45, 46};
    private int[] grid5 = {12, 25, 26, 31, 32, 33, 34, 35, 36, 37, 38, 41, 42, 43, 44, 47, 48, 49, 50, 51, 52};
    private int[] grid6 = {19, 20, 39, 40, 53, 54, 55, 56};
    private int[] grid7 = {57, 58, 59, 60, 61, 62, 63, 64, 65, 66};
    private int[] grid8 = {67, 68, 73, 74, 75, 76};
    private int[] grid9 = {69, 70, 71, 72};
    String[] comicArray, loveArray, capArray, glassesArray, eyesArray, beardArray, snapArray, smileyArray, handArray, backgroundArray,
            frameArray, fxArray, lookupArray, cropRatioArray, collageLayoutArray, stickerCatArray, editsectionArray;
    String path;
    private boolean imgswap;
    private PhotoSortrView pfirst;
    ArrayList<Bitmap> bitmapArray;
    private BackgroundRecycleAdp backgroundAdapter;
    private StickerCatRecycleAdp stickerCatAdapter;
    private CollageRecycleAdp collageAdapter;
    private CropRecycleAdp cropAdapter;
    private FxRecycleAdp fxAdapter;
    private FrameRecycleAdp frameAdapter;
    private EditRecycleAdp editSectionAdapter;
    private ShapeRecycleAdp stickerAdapter;
    private ColorAdapter colorBgAdapter;
    GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
    GPUImageLookupFilter mLookupFilter;

    private RecyclerView hl_sticker_category, hl_stickers, hl_background, hl_crop, hl_fx, hl_frame, hl_collage, hl_editsection;
    private View rl_opensubview, selectedSubView;
    private Bitmap changedimage;
    private LinearLayout layout_frame, layout_fx, layout_crop, layout_info;
    private ImageView iv_set_background, iv_fxdisplay, iv_framedisplay, iv_bg_color;
    private GPUImageView iv_gpuimage;
    private RelativeLayout layout_crop_collage, layout_fx_collage, layout_frame_collage;
    private HorizontalListView hl_bg_color;
    private int firstid;

    ProgressDialog prog;
    CropImageView iv_cropimage;
    TextView tv_edittext;


    void setAdapters() {
        editSectionAdapter = new EditRecycleAdp(context, Arrays.asList(editsectionArray));
        hl_editsection.setLayoutManager(getLayout(true));
        hl_editsection.setAdapter(editSectionAdapter);
        // Positions follow the order of editsectionArray: 0 swap, 1 filter, 2 crop, 3 frame, 4 fx,
        // 5 and 6 flip. Reordering that array changes which action each item runs.
        editSectionAdapter.setOnMyClickListner(new EditRecycleAdp.MyOnClickListener() {
            @Override
            public void onClick(int position) {
                switch (position) {
                    case 0:
                        imgswap = true;
                        tv_edittext.setText(R.string.text_for_swap);
                        layout_info.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        openFilter();
                        break;
                    case 2:
                        // Crop, frame and fx each work on a copy reference of the photo at
                        // firstid, kept in changedimage so the "none" option of each panel can
                        // restore it.
                        changedimage = bitmapArray.get(firstid);
                        setTitle(getString(R.string.crop), true);
                        setCropLayout(changedimage);
                        layout_crop.setVisibility(View.VISIBLE);
                        layout_crop_collage.setVisibility(View.VISIBLE);
                        break;

                    case 3:
                        changedimage = bitmapArray.get(firstid);
                        setTitle(getString(R.string.frame), true);
                        iv_framedisplay.setImageBitmap(changedimage);
                        frameAdapter.setSel(0);
                        layout_frame.setVisibility(View.VISIBLE);
                        layout_frame_collage.setVisibility(View.VISIBLE);
                        break;

                    case 4:
                        changedimage = bitmapArray.get(firstid);
                        setTitle(getString(R.string.fx), true);
                        setGPULayout(changedimage);
                        fxAdapter.setSel(0);
                        layout_fx.setVisibility(View.VISIBLE);
                        layout_fx_collage.setVisibility(View.VISIBLE);
                        break;

                    case 5:
                        // The flipped bitmap replaces the entry in bitmapArray before the view is
                        // reloaded, so later edits start from the flipped image; the view is
                        // cleared first so the old image is not drawn under the new one.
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
        stickerCatAdapter = new StickerCatRecycleAdp(context, Arrays.asList(stickerCatArray), "sticker_indigo_s", R.color.textLightIndigo);
        hl_sticker_category.setLayoutManager(getLayout(true));
        hl_sticker_category.setAdapter(stickerCatAdapter);
        stickerCatAdapter.setOnMyClickListner(new StickerCatRecycleAdp.MyOnClickListener() {
            @Override
            public void onClick(int position) {
                // Selection is updated even when the same category is tapped again; the list
                // itself is only reloaded when the category changes, which avoids replaying the
                // fade.
                stickerCatAdapter.setSel(position);
                switch (position) {
                    case 0:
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
                // The sticker strip is recorded as the open sub-view only while it is visible, so
                // the back handler (onBack = 2) closes it instead of leaving the screen.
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
                // none selected), hides the color strip and resets the fill to transparent (color
                // 0). onBack = 1 marks that the background was reset.
                if (position == 0) {
                    colorBgAdapter.setSel(-1);
                    selectedSubView = null;
                    onBack = 1;
                    rl_opensubview = null;
                    iv_bg_color.setImageResource(R.drawable.bg_color);
                    hl_bg_color.setVisibility(View.GONE);
                    iv_set_background.setBackgroundColor(0);
                } else {
                    // Other entries are loaded synchronously from assets, on the calling thread,
                    // using the same index into backgroundArray as the adapter list.
                    Bitmap bmp = imageLoader.loadImageSync("assets://" + backgroundAdapter.getPath() + "/" + backgroundArray[position], options);
                    setBackground(bmp, iv_set_background);
                }
            }
        });
        stickerAdapter = new ShapeRecycleAdp(context);
        // The sticker list starts on the hand set, matching selectedView 0, so tapping category 0
        // first does not reload it.
        stickerAdapter.setPath(getString(R.string.handimgpath));
        stickerAdapter.addList(Arrays.asList(handArray));
        hl_stickers.setLayoutManager(getLayout(true));
        hl_stickers.setAdapter(stickerAdapter);
        stickerAdapter.setOnMyClickListner(new ShapeRecycleAdp.MyOnClickListener() {
            @Override
            public void onClick(int position) {
                // The clip art path is built from the adapter's current path and list, so it
                // follows whichever category was loaded last.
                AddClipArt(JSONResponse.getDefaultClipArt("assets://" + stickerAdapter.getPath() + "/" + stickerAdapter.getList().get(position)));
            }
        });

        frameAdapter = new FrameRecycleAdp(context);
        frameAdapter.setPath(getString(R.string.framethumbimgpath));
        frameAdapter.addList(Arrays.asList(frameArray));
        frameAdapter.setDrawableId(R.color.blueSelected);
        hl_frame.setLayoutManager(getLayout(true));
        hl_frame.setAdapter(frameAdapter);
        frameAdapter.setOnMyClickListner(new FrameRecycleAdp.MyOnClickListener() {
            @Override
            public void onClick(int position) {
                frameAdapter.setSel(position);
                // Position 0 means no frame and shows the unframed image; other positions load the
                // full frame from frameimgpath, while the thumbnails come from framethumbimgpath
                // with the same file name.
                if (position != 0) {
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
        fxAdapter.setDrawableId(R.color.blueSelected);
        hl_fx.setLayoutManager(getLayout(true));
        hl_fx.setAdapter(fxAdapter);
        fxAdapter.setOnMyClickListner(new FxRecycleAdp.MyOnClickListener() {
            @Override
            public void onClick(int position) {
                fxAdapter.setSel(position);
                // Position 0 means no effect and shows the original. Otherwise
                // lookupArray[position] must line up with fxArray so the thumbnail and the applied
                // lookup match.
                if (position != 0) {
                    GPUImageLookupFilter filter = new GPUImageLookupFilter();
                    Bitmap lookup = imageLoader.loadImageSync("assets://lookup/" + lookupArray[position]);
                    filter.setBitmap(lookup);
                    iv_gpuimage.setFilter(filter);
                    iv_gpuimage.requestRender();
                    mLookupFilter = filter;
                    // The adjuster is set to 100 so the lookup applies at full strength before the
                    // result is captured.
                    mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mLookupFilter);
                    mFilterAdjuster.adjust(100);
                    // A failed capture is only logged; the displayed fx image then stays as it
                    // was.
                    try {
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
                // Fixed ratio is turned on first and only case 0 turns it off, so every other
                // entry crops to its own fixed ratio (width, height).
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
                // The loading dialog is shown before the layout is built; it is stored in prog so
                // it can be dismissed elsewhere.
                prog = ProgressDialog.show(context, "", getString(R.string.loading));
                // The path string picks which grid table maps the tapped thumbnail to a layout id;
                // position must be within that table's length or the lookup throws. A path
                // matching none of the branches loads no layout, yet the dialog is still shown and
                // the selection still moves.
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
        // the current call returns. It passes 0 straight through instead of a table entry, so the
        // initial id is 0, not the first id of the current grid.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setLayoutBasedFromChooser(0);
                collageAdapter.setSel(0);
            }
        }, 100);
    }
}

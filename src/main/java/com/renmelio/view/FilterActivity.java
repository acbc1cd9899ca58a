/*
 * Lets the user edit a bitmap taken from Utils.FILTERBITMAP in a GPUImageView and writes the
 * flattened result back to that field. A horizontal filter list drives the screen. Entry 0 applies
 * a tone curve. Entries 1 and 2 open panels whose lists place asset images over the preview.
 * Entries 3 to 10 share one SeekBar, whose value is stored per control and rendered by FilterGroup
 * when the drag ends. The view holds one adjustment filter at a time, so done (gpuResult(true))
 * captures the render as the new base image, while close and reset drop it; the main done button
 * saves and finishes with RESULT_OK.
 */
package com.renmelio.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.renmelio.adapter.FilterRecycleAdp;
import com.renmelio.adapter.LightRecycleAdp;
import com.renmelio.adapter.TextureRecycleAdp;
import com.renmelio.collage.Utils;
import com.renmelio.customview.GPUImageFilterTools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

/**
 * All editing state lives in fields of this activity and is shared by the adapters' click
 * listeners, the seek bar listener and the buttons, all of which run on the UI thread.
 */
public class FilterActivity extends BaseActivity implements View.OnClickListener {

    GPUImageView iv_gpuimage;
    /**
     * -1 means no control is open; otherwise it holds the list position (1 to 10) whose panel is
     * shown. It blocks re-opening the same control and picks the branch in FilterGroup,
     * GroupFilterChange and the seek listener.
     */
    int selectedView;
    RecyclerView hl_filters, hl_texture, hl_light;
    RelativeLayout rl_resize, main_layout;
    LinearLayout ll_texture, ll_light, ll_resetfilter, ll_filter_layout;
    LightRecycleAdp lightAdapter;
    TextureRecycleAdp textureAdapter;
    FilterRecycleAdp filterAdapter;
    /**
     * initImage keeps the bitmap the screen opened with, and reset restores it. changedimage
     * follows the latest committed or captured render and sets the output size in FilterGroup.
     */
    Bitmap initImage, changedimage;
    SeekBar seek_filter;
    ImageView iv_setimage, iv_setTexture, iv_setLight, iv_maindone;
    ArrayList<String[]> loadeddata;
    RelativeLayout rl_lay;
    String[] filterArray, textureArray, lightArray;

    GPUImageFilter mFilter;
    GPUImageFilterTools.FilterAdjuster mFilterAdjuster;

    /**
     * Stored control values. Brightness and contrast hold 20..80 after range() and highlight holds
     * 50..65, while the others hold raw seek progress; 50 is the neutral start for the two-sided
     * controls.
     */
    int brightValue = 50;
    int contrastValue = 50;
    int satuValue = 50;
    int tintvalue = 0;
    int sharpValue = 50;

    int warmthValue = 50;
    int blurValue = 0;
    int highlightValue = 0;
    /**
     * Subtracted in GroupFilterChange to undo the 20..80 brightness and contrast mapping; every
     * reset restores it to 20.
     */
    int minvalue = 20;
    /**
     * Filled only by setGPULayout, with the pixel size chosen for rl_resize.
     */
    int height, width;
    /**
     * isapplied is set by a user drag and cleared by gpuResult; isClicked drops filter taps for
     * one second after an accepted tap.
     */
    boolean isapplied, isClicked;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

        findViewById(R.id.iv_done).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);

        iv_setimage = (ImageView) findViewById(R.id.iv_setimage);
        iv_setTexture = (ImageView) findViewById(R.id.iv_setTexture);
        iv_setLight = (ImageView) findViewById(R.id.iv_setLight);

        rl_lay = (RelativeLayout) findViewById(R.id.rl_lay);
        iv_maindone = (ImageView) findViewById(R.id.iv_maindone);
        iv_maindone.setOnClickListener(this);

        ll_texture = (LinearLayout) findViewById(R.id.ll_texture);
        ll_light = (LinearLayout) findViewById(R.id.ll_light);
        ll_resetfilter = (LinearLayout) findViewById(R.id.ll_resetfilter);
        seek_filter = (SeekBar) findViewById(R.id.seek_filter);
        main_layout = (RelativeLayout) findViewById(R.id.main_layout);
        rl_resize = (RelativeLayout) findViewById(R.id.rl_resize);
        ll_filter_layout = (LinearLayout) findViewById(R.id.ll_filterseek_layout);

        iv_gpuimage = (GPUImageView) findViewById(R.id.iv_gpuimage);
        hl_filters = (RecyclerView) findViewById(R.id.hl_filters);
        hl_texture = (RecyclerView) findViewById(R.id.hl_texture);
        hl_light = (RecyclerView) findViewById(R.id.hl_light);

        loadeddata = (ArrayList<String[]>) aisPreference.get(DATALOADED_EDIT, ArrayList.class);
        // Each array lists the file names in the asset folder named by a string resource, and a
        // list position indexes straight into it in the click handlers below.
        try {
            textureArray = getAssets().list(getString(R.string.textureimgpath));
            lightArray = getAssets().list(getString(R.string.lightimgpath));
            filterArray = getAssets().list(getString(R.string.filterimgpath));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // filters adapter
        filterAdapter = new FilterRecycleAdp(context, Arrays.asList(filterArray),
                "filter_indigo_s", R.color.textLightIndigo);
        hl_filters.setLayoutManager(getLayout(true));
        hl_filters.setAdapter(filterAdapter);

        // Both fields point at the same bitmap at first. If the static field is null, both stay
        // null and setGPULayout skips its body.
        if (Utils.FILTERBITMAP != null) initImage = changedimage = Utils.FILTERBITMAP;

        // texture adapter
        textureAdapter = new TextureRecycleAdp(context);
        textureAdapter.setPath(getString(R.string.textureimgpath));
        textureAdapter.addList(Arrays.asList(textureArray));
        hl_texture.setLayoutManager(getLayout(true));
        hl_texture.setAdapter(textureAdapter);
        textureAdapter.setOnMyClickListner(new TextureRecycleAdp.MyOnClickListener() {
            @Override
            public void onClick(int position) {
                textureAdapter.setSel(position);
                if (position != 0)
                    imageLoader.displayImage("assets://" +
                            getString(R.string.textureimgpath) + "/" + textureArray[position], iv_setTexture, options);
                else iv_setTexture.setImageBitmap(null);
            }
        });
        // light adapter
        lightAdapter = new LightRecycleAdp(context);
        lightAdapter.setPath(getString(R.string.lightimgpath));
        lightAdapter.addList(Arrays.asList(lightArray));
        hl_light.setLayoutManager(getLayout(true));
        hl_light.setAdapter(lightAdapter);
        lightAdapter.setOnMyClickListner(new LightRecycleAdp.MyOnClickListener() {
            @Override
            public void onClick(int position) {
                // Same rule as the texture list: position 0 clears the light overlay, and other
                // positions load the asset at that index.
                lightAdapter.setSel(position);
                if (position != 0)
                    imageLoader.displayImage("assets://" +
                            getString(R.string.lightimgpath) + "/" + lightArray[position], iv_setLight, options);
                else iv_setLight.setImageBitmap(null);
            }
        });
        // The sizing is posted, so it runs once main_layout has been measured and has a real width
        // and height.
        setGPULayout(changedimage);

        // Reset returns the whole screen to its opening state: both overlays cleared, the first
        // image restored, every control value reset, no list selection and all three panels
        // hidden.
        ll_resetfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_setLight.setImageBitmap(null);
                iv_setTexture.setImageBitmap(null);
                lightAdapter.setSel(0);
                textureAdapter.setSel(0);
                // The same opacity filter at adjust(0) that gpuResult(false) installs is set on
                // the restored image.
                GPUImageOpacityFilter gpuImageOpacityFilter = new GPUImageOpacityFilter();
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(gpuImageOpacityFilter);
                mFilterAdjuster.adjust(0);
                iv_gpuimage.setImage(initImage);
                changedimage = initImage;
                iv_gpuimage.setFilter(gpuImageOpacityFilter);
                iv_gpuimage.requestRender();
                selectedView = -1;
                brightValue = 50;
                contrastValue = 50;
                satuValue = 50;
                sharpValue = 50;
                warmthValue = 50;
                blurValue = 0;
                highlightValue = 50;
                tintvalue = 0;
                minvalue = 20;
                filterAdapter.setSel(-1);
                // getSubViewVisible runs before the three GONE calls below, so the fade-out goes
                // to whichever panel was open, if any.
                alphaanimationreverse(getSubViewVisible());
                ll_filter_layout.setVisibility(View.GONE);
                ll_light.setVisibility(View.GONE);
                ll_texture.setVisibility(View.GONE);
            }
        });

        filterAdapter.setOnMyClickListner(new FilterRecycleAdp.MyOnClickListener() {
            @Override
            public void onClick(int position) {
                // Debounce: after an accepted tap, the handler clears isClicked 1000 ms later. For
                // example, a second tap 400 ms after the first is ignored entirely, including its
                // selection highlight.
                if (!isClicked) {
                    isClicked = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isClicked = false;
                        }
                    }, 1000);
                    // The open panel is read before anything changes, so each branch can fade it
                    // out before showing its own.
                    final View currentShow = getSubViewVisible();
                    filterAdapter.setSel(position);
                    switch (position) {
                        case 0:
                            // Entry 0 loads a tone curve from a raw resource and applies it to the
                            // current image. The capture is posted to the view's queue, so it runs
                            // after this handler returns. Its result goes only to changedimage,
                            // and the view keeps its own image.
                            GPUImageToneCurveFilter gpuImageToneCurveFilter = new GPUImageToneCurveFilter();
                            gpuImageToneCurveFilter.setFromCurveFileInputStream(getResources().openRawResource(R.raw.white));
                            iv_gpuimage.setFilter(gpuImageToneCurveFilter);
                            selectedView = -1;
                            alphaanimationreverse(currentShow);
                            iv_gpuimage.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        changedimage = iv_gpuimage.capture();
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            break;
                        case 1:
                            // Tapping the control that is already open does nothing. Panels 1 and
                            // 2 turn the main done button back on, because alphaAnimation hides
                            // it.
                            if (selectedView != 1) {
                                selectedView = 1;
                                alphaanimationreverse(currentShow);
                                alphaAnimation(ll_light);
                                iv_maindone.setVisibility(View.VISIBLE);
                            }
                            break;
                        case 2:
                            if (selectedView != 2) {
                                selectedView = 2;
                                alphaanimationreverse(currentShow);
                                alphaAnimation(ll_texture);
                                iv_maindone.setVisibility(View.VISIBLE);
                            }
                            break;
                        // Cases 3 to 10 share ll_filter_layout. GroupFilterChange rebinds the seek
                        // bar to the new control, but no render happens until the next release, so
                        // the preview keeps its last filter until then.
                        case 3:
                            if (selectedView != 3) {
                                selectedView = 3;
                                alphaanimationreverse(currentShow);
                                alphaAnimation(ll_filter_layout);
                                GroupFilterChange(selectedView);
                            }
                            break;
                        case 4:
                            if (selectedView != 4) {
                                selectedView = 4;
                                alphaanimationreverse(currentShow);
                                alphaAnimation(ll_filter_layout);
                                GroupFilterChange(selectedView);
                            }
                            break;
                        case 5:
                            if (selectedView != 5) {
                                selectedView = 5;
                                alphaanimationreverse(currentShow);
                                alphaAnimation(ll_filter_layout);
                                GroupFilterChange(selectedView);
                            }
                            break;
                        case 6:
                            if (selectedView != 6) {
                                selectedView = 6;
                                alphaanimationreverse(currentShow);
                                alphaAnimation(ll_filter_layout);
                                GroupFilterChange(selectedView);
                            }
                            break;
                        case 7:
                            if (selectedView != 7) {
                                selectedView = 7;
                                alphaanimationreverse(currentShow);
                                alphaAnimation(ll_filter_layout);
                                GroupFilterChange(selectedView);
                            }
                            break;
                        case 8:
                            if (selectedView != 8) {
                                selectedView = 8;
                                alphaanimationreverse(currentShow);
                                alphaAnimation(ll_filter_layout);
                                GroupFilterChange(selectedView);
                            }
                            break;
                        case 9:
                            if (selectedView != 9) {
                                selectedView = 9;
                                alphaanimationreverse(currentShow);
                                alphaAnimation(ll_filter_layout);
                                GroupFilterChange(selectedView);
                            }
                            break;
                        case 10:
                            if (selectedView != 10) {
                                selectedView = 10;
                                alphaanimationreverse(currentShow);
                                alphaAnimation(ll_filter_layout);
                                GroupFilterChange(selectedView);
                            }
                            break;
                    }
                }
            }
        });
    }

    /**
     * Builds a one-filter group for the given control from its stored value, puts it on the view,
     * renders and captures. The capture is then redrawn at changedimage's size. Any selectedView
     * outside 3..10 adds nothing, giving an empty group.
     */
    private Bitmap FilterGroup(int selectedView) {
        List<GPUImageFilter> filters = new LinkedList<GPUImageFilter>();
        switch (selectedView) {
            case 3:
                mFilter = new GPUImageBrightnessFilter(1.5f);
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
                mFilterAdjuster.adjust(brightValue);
                filters.add(mFilter);
                break;
            case 4:
                mFilter = new GPUImageWhiteBalanceFilter();
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
                mFilterAdjuster.adjust(warmthValue);
                filters.add(mFilter);
                break;
            case 5:
                mFilter = new GPUImageContrastFilter(2.0f);
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
                mFilterAdjuster.adjust(contrastValue);
                filters.add(mFilter);
                break;
            case 6:
                mFilter = new GPUImageSaturationFilter(1.5f);
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
                mFilterAdjuster.adjust(satuValue);
                filters.add(mFilter);
                break;
            case 7:
                mFilter = new GPUImageSepiaFilter();
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
                mFilterAdjuster.adjust(tintvalue);
                filters.add(mFilter);
                break;
            case 8:
                GPUImageSharpenFilter gpuImageSharpenFilter = new GPUImageSharpenFilter();
                gpuImageSharpenFilter.setSharpness(2.0f);
                mFilter = gpuImageSharpenFilter;
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
                mFilterAdjuster.adjust(sharpValue);
                filters.add(mFilter);
                break;
            case 9:
                mFilter = new GPUImageGaussianBlurFilter();
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
                // Blur gets three times the seek value, so a progress of 40 reaches the adjuster
                // as 120.
                mFilterAdjuster.adjust(blurValue * 3);
                filters.add(mFilter);
                break;
            case 10:
                mFilter = new GPUImageExposureFilter();
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
                mFilterAdjuster.adjust(highlightValue);
                filters.add(mFilter);
                break;
        }
        // The group replaces whatever filter the view held. After this, mFilter refers to the
        // group rather than to the single filter inside it.
        GPUImageFilterGroup group = new GPUImageFilterGroup(filters);
        iv_gpuimage.setFilter(group);
        iv_gpuimage.requestRender();
        mFilter = group;
        // temp stays null if the capture is interrupted, so callers may get null.
        Bitmap temp = null;
        try {
            Bitmap bpm = iv_gpuimage.capture();
            // The capture has the view's size. It is scaled to changedimage's size without
            // filtering and drawn into a new ARGB_8888 bitmap; for example, a 1080x540 capture
            // becomes 2000x1000 for a 2000x1000 source.
            temp = Bitmap.createBitmap(changedimage.getWidth(), changedimage.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(temp);
            bpm = Bitmap.createScaledBitmap(bpm, changedimage.getWidth(), changedimage.getHeight(), false);
            c.drawBitmap(bpm, 0, 0, null);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return temp;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Checks in a fixed order: the seek panel, then light, then texture. It returns null when none
     * is visible, and both animation helpers ignore null.
     */
    public View getSubViewVisible() {
        return ll_filter_layout.getVisibility() == View.VISIBLE ? ll_filter_layout :
                ll_light.getVisibility() == View.VISIBLE ? ll_light :
                        ll_texture.getVisibility() == View.VISIBLE ? ll_texture : null;
    }

    /**
     * With true, the current render is kept as changedimage and shown unfiltered, so the next
     * control builds on it. With false, the preview is reset to
     * an opacity filter at 0 unless a drag set isapplied, in which case only that flag is cleared.
     * Both paths then reset every control value.
     */
    private void gpuResult(boolean iscapture_image) {
        // On the capture path, the captured pixels already include the filter. They become the
        // image before a plain GPUImageFilter replaces the filter, so the effect is not applied
        // twice.
        try {
            if (iscapture_image) {
                isapplied = false;
                changedimage = iv_gpuimage.capture();
                iv_gpuimage.setImage(changedimage);
                iv_gpuimage.setFilter(new GPUImageFilter());
                // This hides the open panel. The later getSubViewVisible call then finds another
                // visible panel or null.
                alphaanimationreverse(getSubViewVisible());
            } else {
                if (isapplied) {
                    isapplied = false;
                    return;
                }
                GPUImageOpacityFilter gpuImageOpacityFilter = new GPUImageOpacityFilter();
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(gpuImageOpacityFilter);
                mFilterAdjuster.adjust(0);
                iv_gpuimage.setFilter(gpuImageOpacityFilter);
                iv_gpuimage.requestRender();
            }

            // highlightValue goes back to 50, the low end of its 50..65 range, and selectedView
            // goes to -1, so the next tap on any control opens it again.
            selectedView = -1;
            brightValue = 50;
            contrastValue = 50;
            satuValue = 50;
            sharpValue = 50;
            warmthValue = 50;
            blurValue = 0;
            highlightValue = 50;
            tintvalue = 0;
            minvalue = 20;
            filterAdapter.setSel(-1);
            alphaanimationreverse(getSubViewVisible());
            ll_filter_layout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the control's stored value back to seek progress, moves the bar there, then
     * installs a listener for this control. For example, brightValue 50 gives ((50-20)*10)/6 = 50.
     */
    private void GroupFilterChange(final int selectedView) {
        int progress = 0;
        switch (selectedView) {
            case 3:
                // This reverses range(p, 20, 80) = 0.6p + 20 with integer maths. Values 20 and 80
                // map back to 0 and 100.
                progress = ((brightValue - minvalue) * 10) / 6;
                break;
            case 4:
                progress = warmthValue;
                break;
            case 5:
                progress = ((contrastValue - minvalue) * 10) / 6;
                break;
            case 6:
                progress = satuValue;
                break;
            case 7:
                progress = tintvalue;
                break;
            case 8:
                progress = sharpValue;
                break;
            case 9:
                progress = blurValue;
                break;
            // For example, a stored 65 gives (15*100)/15 = 100 and 57 gives (7*100)/15 = 46, so a
            // stored value can come back a few steps below the progress that produced it.
            case 10:
                // highlightValue is stored through range(i, 50, 65), so it is turned back into
                // 0..100 seek progress.
                progress = ((highlightValue - 50) * 100) / 15;
                break;
        }
        // Any listener left from an earlier control is still attached here. It sees fromUser false
        // and ignores this call.
        seek_filter.setProgress(progress);

        // Each call replaces the previous listener. The anonymous class reads the final parameter
        // selectedView, which shadows the field of the same name.
        seek_filter.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int seekProgress, boolean fromUser) {
                // Only user drags count; the programmatic setProgress above fires with fromUser
                // false and must not mark the image as edited.
                if (fromUser) {
                    // Marking a drag means a following close, gpuResult(false), only clears the
                    // flag and leaves the filtered preview in place.
                    isapplied = true;
                    switch (selectedView) {
                        case 3:
                            // Progress 0 gives 20, 100 gives 80 and 33 gives 39.8, which the cast
                            // truncates to 39; reopening then shows ((39-20)*10)/6 = 31.
                            brightValue = (int) range(seekProgress, 20.0f, 80.0f);
                            break;
                        case 4:
                            warmthValue = seekProgress;
                            break;
                        case 5:
                            contrastValue = (int) range(seekProgress, 20.0f, 80.0f);
                            break;
                        case 6:
                            satuValue = seekProgress;
                            break;
                        case 7:
                            tintvalue = seekProgress;
                            break;
                        case 8:
                            sharpValue = seekProgress;
                            break;
                        case 9:
                            blurValue = seekProgress;
                            break;
                        case 10:
                            // Progress 50 gives 57.5, which is stored as 57, and 100 gives 65.
                            highlightValue = (int) range(seekProgress, 50.0f, 65.0f);
                            break;
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The filter is rebuilt and captured once per release, not on every progress step,
                // because each rebuild renders and captures the image.
                FilterGroup(selectedView);
            }

        });

    }

    /**
     * Linear interpolation of a 0..100 percentage between start and end; range(50, 20, 80) = 60 *
     * 0.5 + 20 = 50. Percentages outside 0..100 give values outside the range.
     */
    protected float range(int percentage, float start, float end) {
        return (end - start) * percentage / 100.0f + start;
    }

    /**
     * Set to 1 when a panel opens and 0 when one closes; onBackPressed reads it to choose between
     * closing the panel and leaving the screen.
     */
    private int onBack;

    /**
     * The view is made visible before its 500 ms fade-in starts. Opening a panel also hides the
     * main done button.
     */
    public void alphaAnimation(View v) {
        if (v != null) {
            v.setVisibility(View.VISIBLE);
            AnimationSet animSet = new AnimationSet(true);
            AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(500);
            animSet.addAnimation(anim);
            v.startAnimation(animSet);
            iv_maindone.setVisibility(View.GONE);
            onBack = 1;
        }
    }

    /**
     * The view is set to GONE right after its 500 ms fade-out starts, so it leaves the layout at
     * once. The main done button is shown again.
     */
    public void alphaanimationreverse(View v) {
        if (v != null) {
            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
            anim.setDuration(500);
            v.startAnimation(anim);
            v.setVisibility(View.GONE);
            onBack = 0;
            iv_maindone.setVisibility(View.VISIBLE);
        }
    }

    LinearLayoutManager getLayout(boolean isHorizonal) {
        LinearLayoutManager lay = new LinearLayoutManager(context);
        if (isHorizonal) lay.setOrientation(LinearLayoutManager.HORIZONTAL);
        else lay.setOrientation(LinearLayoutManager.VERTICAL);
        return lay;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open panel, and only leaves the screen when no panel was marked
        // open.
        if (onBack == 1) alphaanimationreverse(getSubViewVisible());
        else super.onBackPressed();
    }

    /**
     * Sizes rl_resize to the largest box with the bitmap's aspect ratio that fits main_layout,
     * centers it, and then hands the bitmap to the GPU view.
     */
    private void setGPULayout(final Bitmap bitmap) {
        main_layout.post(new Runnable() {
            @Override
            public void run() {
                if (bitmap != null) {
                    float ratio_root = (float) main_layout.getWidth() / main_layout.getHeight();
                    float ratio_image = (1.0f * bitmap.getWidth()) / bitmap.getHeight();

                    // A wider container fills its height, while a narrower one fills its width.
                    // For a 1080x1920 container (ratio 0.5625) and a 2000x1000 bitmap (ratio 2),
                    // the width is 1080 and the height is 1080*1000/2000 = 540.
                    if (ratio_root > ratio_image) {
                        height = main_layout.getHeight();
                        width = (height * bitmap.getWidth()) / bitmap.getHeight();
                    } else {
                        width = main_layout.getWidth();
                        height = (width * bitmap.getHeight()) / bitmap.getWidth();
                    }

                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    rl_resize.setLayoutParams(lp);
                    rl_resize.invalidate();
                    iv_gpuimage.setImage(bitmap);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Back behaves like the system back key, done commits the open control, close discards it,
        // and the main done button starts the save.
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_done:
                gpuResult(true);
                break;
            case R.id.iv_close:
                gpuResult(false);
                break;
            case R.id.iv_maindone:
                new SaveImage().execute();
                break;
        }
    }

    /**
     * Flattens the visible edit into one bitmap, publishes it through Utils.FILTERBITMAP and
     * closes the screen.
     */
    private class SaveImage extends AsyncTask<Void, Void, Void> {

        Bitmap bitmap;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The GL render is copied into a plain ImageView and the GPU view is hidden. The view
            // flattened in onPostExecute then shows the captured pixels in its place.
            try {
                iv_setimage.setImageBitmap(iv_gpuimage.capture());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            iv_gpuimage.setVisibility(View.INVISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // No work runs off the UI thread; this task only splits the save into a capture step
            // and a later flatten step.
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Drawn here, on the UI thread.
            bitmap = aisCommon.getBitmapFromView(rl_lay);
            // The result is stored in the static field before setResult and finish, so it is set
            // by the time the caller gets RESULT_OK.
            Utils.FILTERBITMAP = bitmap;
            setResult(RESULT_OK);
            finish();
        }
    }
}

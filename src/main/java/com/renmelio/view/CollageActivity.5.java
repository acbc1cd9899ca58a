package com.renmelio.view;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.renmelio.collage.PhotoSortrView;
import com.renmelio.customview.RoundedCornerLayout;
import java.util.ArrayList;

/**
 * Collage editor screen. One inflated layout holds up to nine photo cells, and each cell is bound
 * to the bitmap in bitmapArray at the same index: cell 1 uses index 0, cell 9 uses index 8.
 */
public class CollageActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_delete;
    private View rl_openview;
    private View rl_selected_view;
    ProgressDialog prog;
    private int size[];
    private int poscollageback = -1;
    private RoundedCornerLayout relOne, relTwo, relThree, relFour, relFive,
            relSix, relSeven, relEight, relNine;
    private View includeView, includeView1, includeView2, includeView3,
            includeView4, includeView5, includeView6, includeView7,
            includeView8, includeView9;
    /**
     * Slot i holds the selector image of cell i+1. Only slots 0 to 8 are ever filled, so slot 9
     * stays null, as does every slot whose cell is missing from the current layout.
     */
    private ImageView[] ivSelectorImage = new ImageView[10];
    LinearLayout.LayoutParams lay2, lay3, lay4, lay5, lay6, lay7, lay8, lay9, lay1;
    ArrayList<Bitmap> bitmapArray;
    private int frameid;
    private int pos;
    private LinearLayout layout_info;
    /**
     * The cell that was touched last. A swap exchanges this cell's bitmap with the bitmap of the
     * cell touched next.
     */
    private PhotoSortrView pfirst;
    /**
     * Index in bitmapArray of the cell held in pfirst.
     */
    private int firstid;
    /**
     * Index of the swap target. It is set back to -1 once a swap completes.
     */
    private int secondid;
    private PhotoSortrView pView1, pView2, pView3, pView4, pView5, pView6,
            pView7, pView8, pView9;
    private RelativeLayout rel_editsection;
    private RelativeLayout changeLayout;
    /**
     * 10 matches neither cell index 0 to 8. DefineViews sets it back to 10 whenever a new layout
     * is inflated.
     */
    private int preShapePos = 10;
    private int layout = R.layout.one;
    /**
     * While true, the next touch down on a different cell swaps the two cells' bitmaps instead of
     * just selecting that cell.
     */
    private boolean imgswap;
    private boolean openfilter;
    /**
     * Set by a confirmed single tap. The delayed runnable posted on ACTION_MOVE reads and clears
     * it, so a tap is not treated a second time as a drag selection.
     */
    private boolean singleTapDone;

    // Inflates the current collage layout and wires tap, touch and click handling for each photo cell.
    private void DefineViews() {

        // Clear the old layout first. Otherwise cells from the previous frame would stay stacked
        // under the new one.
        changeLayout.removeAllViews();

        // With a null root, the XML layout_* attributes of the inflated root are not applied, so
        // addView gives it default layout params.
        View v = LayoutInflater.from(this).inflate(layout, null);

        changeLayout.addView(v);

        // findViewById returns null for any cell the current layout does not contain. For that
        // reason each block below is guarded by a null check, and fewer than nine cells is normal.
        this.includeView1 = v.findViewById(R.id.view1);
        this.includeView2 = v.findViewById(R.id.view2);
        this.includeView3 = v.findViewById(R.id.view3);
        this.includeView4 = v.findViewById(R.id.view4);
        this.includeView5 = v.findViewById(R.id.view5);
        this.includeView6 = v.findViewById(R.id.view6);
        this.includeView7 = v.findViewById(R.id.view7);
        this.includeView8 = v.findViewById(R.id.view8);
        this.includeView9 = v.findViewById(R.id.view9);
        // Selection state from the previous layout means nothing for the new cells, so it is reset
        // here before any listener can run.
        poscollageback = -1;
        pos = -1;
        preShapePos = 10;

        if (this.includeView1 != null) {
            this.relOne = (RoundedCornerLayout) this.includeView1
                    .findViewById(R.id.relOne);
            // This cast needs the cell's parent in the layout XML to be a LinearLayout. Any other
            // parent throws ClassCastException.
            this.lay1 = (LinearLayout.LayoutParams) this.includeView1
                    .getLayoutParams();
            this.pView1 = (PhotoSortrView) this.includeView1
                    .findViewById(R.id.photoSortrViewOne);
            this.ivSelectorImage[0] = (ImageView) this.includeView1
                    .findViewById(R.id.ivOne);

            // Tapping the cell that is already selected (includeView) clears the highlight and
            // hides the edit section. Tapping any other cell selects that cell instead. Nothing
            // happens while a swap is pending.
            this.pView1
                    .onSingleTapConfirmedListner(new PhotoSortrView.onSingleTap() {
                        @Override
                        public void onSingleTapConfirmed() {
                            // This is set before the swap check, so the drag runnable skips
                            // reselecting even while a swap is pending.
                            singleTapDone = true;
                            if (!imgswap) {
                                if (includeView1 == includeView) {
                                    viewbacktransparent();
                                    rel_editsection.setVisibility(View.GONE);

                                } else {
                                    viewbacktransparent();
                                    selectCollageSection(includeView1);
                                }
                            }
                        }
                    });
            // This listener handles down, move and up for cell 1. The other cells use the same
            // logic with their own index.
            this.pView1.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // This runs on every event type, including each move, not only on touch down.
                    disableAll();
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        // The first touch after the edit section was hidden resets the title, the
                        // bottom bar and the menu, and then shows the section again.
                        if (rel_editsection.getVisibility() == View.GONE) {
                            setTitle(getString(R.string.collage), false);
                            selectBottomBack(null, rl_selected_view);
                            animatemenu(null, rl_openview, 0);
                            // With exactly two images in the list, the delete control is hidden on
                            // this path.
                            if (bitmapArray.size() == 2) {
                                ll_delete.setVisibility(View.GONE);
                            }
                            rel_editsection.setVisibility(View.VISIBLE);
                        }
                        // Swap mode. Cell 1 always stands for index 0. For example, with firstid 2
                        // a touch here exchanges list entries 2 and 0, so cell 3 shows the old
                        // first bitmap and this cell shows the old third one.
                        if (imgswap) {
                            secondid = 0;

                            // Touching the same cell that started the swap changes nothing, and
                            // imgswap stays true until a different cell is touched.
                            if (firstid != secondid) {
                                imgswap = false;
                                // bitmapArray.get needs the list to be longer than both indices,
                                // so every cell in the layout must have a bitmap at its index.
                                Bitmap b = bitmapArray.get(firstid);
                                bitmapArray.set(firstid, bitmapArray.get(secondid));
                                bitmapArray.set(secondid, b);

                                // Both views are reloaded from the list after the exchange, so the
                                // display matches the new order in bitmapArray.
                                pfirst.removeAllImages();
                                pfirst.loadImages(getApplicationContext(),
                                        bitmapArray.get(firstid));
                                pView1.removeAllImages();
                                pView1.loadImages(getApplicationContext(),
                                        bitmapArray.get(secondid));
                                layout_info.setVisibility(View.GONE);
                                // After a swap, the touched cell becomes the new first cell, so a
                                // further swap starts from it.
                                firstid = 0;
                                pfirst = pView1;
                                secondid = -1;
                            }

                        } else {
                            // Outside swap mode, a touch records this cell as the source for a
                            // later swap and for the filter.
                            firstid = 0;
                            pfirst = pView1;
                            // A pending filter request is carried out on the next cell touched,
                            // and then cleared.
                            if (openfilter) {
                                openFilter();
                                openfilter = false;
                            }

                        }
                        // This is paired with touchenable(0) on ACTION_UP below. Each cell passes
                        // its own index to both calls.
                        touchdisable(0);

                    }
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        // Every move event posts its own runnable, so a drag queues many of them.
                        // Each one runs 150 ms later on the thread that created the Handler.
                        Handler h = new Handler();
                        h.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                // Unless a swap is pending, a drag selects this cell. If a tap was
                                // confirmed in the meantime, that tap flag is used up instead.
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
                    // Returning false lets the PhotoSortrView's own onTouchEvent still receive the
                    // event, so its image gestures and tap detection keep working.
                    return false;
                }
            });
        }
        // Cell 2 maps to list index 1. The tap, swap and drag rules are the same as for cell 1.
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
                                if (includeView2 == includeView) {
                                    viewbacktransparent();
                                    rel_editsection.setVisibility(View.GONE);

                                } else {
                                    viewbacktransparent();
                                    selectCollageSection(includeView2);
                                }
                            }
                        }
                    });

            // This touch handling matches cell 1, with index 1 and pView2 as the swap target and
            // the new first cell.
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
                        // Swap mode with this cell as target at index 1. The cell that started the
                        // swap gets bitmap 1, and this cell gets that cell's bitmap.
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
        // Cell 3 maps to list index 2. The rules are the same as for cell 1.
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
                                if (includeView3 == includeView) {
                                    viewbacktransparent();
                                    rel_editsection.setVisibility(View.GONE);

                                } else {
                                    viewbacktransparent();
                                    selectCollageSection(includeView3);
                                }
                            }
                        }
                    });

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
                        // Swap mode with this cell as target at index 2.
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
        // Cell 4 maps to list index 3.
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
                                if (includeView4 == includeView) {
                                    viewbacktransparent();
                                    rel_editsection.setVisibility(View.GONE);

                                } else {
                                    viewbacktransparent();
                                    selectCollageSection(includeView4);
                                }
                            }
                        }
                    });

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
                        // Swap mode with this cell as target at index 3.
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
        // Cell 5 maps to list index 4.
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
                                if (includeView5 == includeView) {
                                    viewbacktransparent();
                                    rel_editsection.setVisibility(View.GONE);

                                } else {
                                    viewbacktransparent();
                                    selectCollageSection(includeView5);
                                }
                            }
                        }

                    });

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
                        // Swap mode with this cell as target at index 4.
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

        // Cell 6 maps to list index 5.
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
                                if (includeView6 == includeView) {
                                    viewbacktransparent();
                                    rel_editsection.setVisibility(View.GONE);

                                } else {
                                    viewbacktransparent();
                                    selectCollageSection(includeView6);
                                }
                            }
                        }


                    });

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
                        // Swap mode with this cell as target at index 5.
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
        // Cell 7 maps to list index 6.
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
                                if (includeView7 == includeView) {
                                    viewbacktransparent();
                                    rel_editsection.setVisibility(View.GONE);

                                } else {
                                    viewbacktransparent();
                                    selectCollageSection(includeView7);
                                }
                            }
                        }

                    });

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
                        // Swap mode with this cell as target at index 6.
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
        // Cell 8 maps to list index 7.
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
                                if (includeView8 == includeView) {
                                    viewbacktransparent();
                                    rel_editsection.setVisibility(View.GONE);

                                } else {
                                    viewbacktransparent();
                                    selectCollageSection(includeView8);
                                }
                            }
                        }
                    });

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
                        // Swap mode with this cell as target at index 7.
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
                            }

                        }

                        touchdisable(7);

                    }
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        Handler h = new Handler();
                        h.postDelayed(new Runnable() {

                            @Override
                            public void run() {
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
        // Cell 9 maps to list index 8, the highest index any cell uses.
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
                                if (includeView9 == includeView) {
                                    viewbacktransparent();
                                    rel_editsection.setVisibility(View.GONE);

                                } else {
                                    viewbacktransparent();
                                    selectCollageSection(includeView9);
                                }
                            }
                        }
                    });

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
                        // Swap mode with this cell as target at index 8.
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

                        }
                        touchdisable(8);

                    }
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        Handler h = new Handler();
                        h.postDelayed(new Runnable() {

                            @Override
                            public void run() {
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

        // Only the selector images of cells present in this layout get the click listener. The
        // remaining slots are null and are skipped.
        for (int index = 0; index < this.ivSelectorImage.length; index++) {
            if (this.ivSelectorImage[index] != null) {
                this.ivSelectorImage[index].setOnClickListener(this);
            }
        }
        // Activity clicks are attached only to the photo views that were found. Cells missing from
        // the layout keep their previous null or stale field values.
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


        // With an empty list there is nothing to place. The frame id is passed on one higher than
        // the stored value.
        if (!(this.bitmapArray.size() == 0)) {
            addimages(this.bitmapArray, this.frameid + 1);
        }
        // Posting runs the corner reset on a later pass of the message loop, after this method
        // returns and the new layout has been added.
        new Handler().post(new Runnable() {

            public void run() {
                changeFrameCorners(0.0f);
            }
        });

        // Any progress dialog that is showing is dismissed once the layout is built.
        if (prog != null && prog.isShowing()) {
            prog.dismiss();
        }
    }
}

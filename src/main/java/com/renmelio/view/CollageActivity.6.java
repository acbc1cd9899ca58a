package com.renmelio.view;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalbevia.customview.ClipArt;
import com.jalbevia.customview.EditTextDialog;
import com.jalbevia.customview.TextArtView;
import com.jalbevia.utils.JSONResponse;
import com.jalbevia.utils.Utils;
import com.arthisoftlib.AISCommon;
import com.renmelio.collage.PhotoSortrView;
import com.renmelio.customview.RoundedCornerLayout;
import java.util.ArrayList;

public class CollageActivity extends BaseActivity implements View.OnClickListener {

    private int selectedView;

    private int[] size;

    int clipArtCount;
    private RelativeLayout main_layout;
    private RelativeLayout resize_layout;

    Utils utils;
    private View includeView, includeView1, includeView2, includeView3, includeView4, includeView5, includeView6, includeView7, includeView8, includeView9;

    String[] handArray, smileyArray, snapArray, comicArray, loveArray, backgroundArray;

    String[] beardArray, eyesArray, glassesArray, capArray;
    String[] frameArray, fxArray, lookupArray, fontArray, stickerCatArray, cropRatioArray, textureArray, lightArray, filterArray,
            editsectionArray;

    ArrayList<String[]> loadeddata;

    private int counter;
    private RelativeLayout rl_add_sticker;


    EditTextDialog editTextDialog;

    private int width;
    private int height;

    private int imgid;
    private PhotoSortrView pView1, pView2, pView3, pView4, pView5, pView6, pView7, pView8, pView9;

    private RoundedCornerLayout relOne, relTwo, relThree, relFour, relFive, relSix, relSeven, relEight, relNine;

    private int holderW, holderH;

    private int lstRatio[][] = {{1, 1}, {2, 3}, {3, 2}, {3, 4}, {4, 3}, {3, 5}, {5, 3}, {5, 7}, {7, 5}, {9, 16}, {16, 9}};

    LinearLayout.LayoutParams lay1, lay2, lay3, lay4, lay5, lay6, lay7, lay8, lay9;

    private int onBack;

    private ImageView[] ivSelectorImage = new ImageView[10];


    /**
     * Sizes the collage holder to the largest box of the chosen aspect ratio that fits inside
     * main_layout. It runs in post() so main_layout has been measured; before layout its width and
     * height are still 0, and the ratio division would give NaN or infinity. index must lie in
     * 0..10 of lstRatio; any other value throws inside run(), where the catch only prints it.
     */
    public void setRatio(final int index) {
        main_layout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    float baseRatio = (main_layout.getWidth() * 1f) / main_layout.getHeight();
                    // lstRatio holds {height, width} pairs, so this is holder width over height.
                    // Example: {2, 3} gives 3 / 2 = 1.5.
                    float holderRatio = (lstRatio[index][1] * 1f)
                            / lstRatio[index][0];
                    // A wider container than the target ratio means height is the limit. Example:
                    // main_layout 1200x800 (ratio 1.5) and {1, 1} fits a 800x800 holder; with {9,
                    // 16} the ratio 1.78 is wider, so width limits and gives 1200x675.
                    if (baseRatio > holderRatio) {
                        holderH = main_layout.getHeight();
                        // Integer math multiplies before dividing so the size is not cut short by
                        // an early round-down.
                        holderW = holderH
                                * lstRatio[index][1] / lstRatio[index][0];
                    } else {
                        holderW = main_layout.getWidth();
                        holderH = holderW
                                * lstRatio[index][0] / lstRatio[index][1];
                    }
                    // The layout params object is changed in place and no requestLayout() follows
                    // here, so the new size shows only at the next layout pass.
                    RelativeLayout.LayoutParams relativeLayout = (RelativeLayout.LayoutParams) resize_layout
                            .getLayoutParams();
                    relativeLayout.width = holderW;
                    relativeLayout.height = holderH;
                    // Utils is rebuilt with both the container and holder sizes, so stickers made
                    // after this call use the new holder size.
                    utils = Utils.getInstance(context, new int[]{main_layout.getWidth(), main_layout.getHeight()},
                            new int[]{holderW, holderH});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * The radius applied is twice the given value, for example 5 gives a radius of 10. Null frames
     * are skipped, so layouts with fewer than nine cells work.
     */
    private void changeFrameCorners(float i) {

        float c = i * 2;

        if (relOne != null)
            relOne.setCornerRadius(c);

        if (relTwo != null)
            relTwo.setCornerRadius(c);

        if (relThree != null)
            relThree.setCornerRadius(c);

        if (relFour != null)
            relFour.setCornerRadius(c);

        if (relFive != null)
            relFive.setCornerRadius(c);

        if (relSix != null)
            relSix.setCornerRadius(c);

        if (relSeven != null)
            relSeven.setCornerRadius(c);

        if (relEight != null)
            relEight.setCornerRadius(c);

        if (relNine != null)
            relNine.setCornerRadius(c);
    }


    /**
     * The gap between cells is split in half on every side of each cell, so two neighbours
     * together make a gap of about i. Odd values lose one pixel: 7 gives 3 per side, 6 between
     * cells. Each layN must be set whenever its includeViewN is non-null, or this throws.
     */
    private void changeFrameThickNess(int i) {

        if (includeView1 != null) {
            lay1.setMargins(i / 2, i / 2, i / 2, i / 2);
            includeView1.setLayoutParams(lay1);
        }

        if (includeView2 != null) {
            lay2.setMargins(i / 2, i / 2, i / 2, i / 2);
            includeView2.setLayoutParams(lay2);
        }

        if (includeView3 != null) {
            lay3.setMargins(i / 2, i / 2, i / 2, i / 2);
            includeView3.setLayoutParams(lay3);
        }

        if (includeView4 != null) {
            lay4.setMargins(i / 2, i / 2, i / 2, i / 2);
            includeView4.setLayoutParams(lay4);
        }

        if (includeView5 != null) {
            lay5.setMargins(i / 2, i / 2, i / 2, i / 2);
            includeView5.setLayoutParams(lay5);
        }

        if (includeView6 != null) {
            lay6.setMargins(i / 2, i / 2, i / 2, i / 2);
            includeView6.setLayoutParams(lay6);
        }

        if (includeView7 != null) {
            lay7.setMargins(i / 2, i / 2, i / 2, i / 2);
            includeView7.setLayoutParams(lay7);
        }

        if (includeView8 != null) {
            lay8.setMargins(i / 2, i / 2, i / 2, i / 2);
            includeView8.setLayoutParams(lay8);
        }

        if (includeView9 != null) {
            lay9.setMargins(i / 2, i / 2, i / 2, i / 2);
            includeView9.setLayoutParams(lay9);
        }
    }


    /**
     * ivSelectorImage has 10 slots; only non-null entries are touched, so unused slots are
     * allowed.
     */
    public void visibleSelectorImage() {
        for (int i = 0; i < ivSelectorImage.length; i++) {
            if (ivSelectorImage[i] != null) {
                ivSelectorImage[i].setVisibility(View.VISIBLE);
            }
        }
    }

    public void invisibleSelectorImage() {
        for (int i = 0; i < ivSelectorImage.length; i++) {
            if (ivSelectorImage[i] != null) {
                ivSelectorImage[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads the first id bitmaps into the first id photo views, in order. bitmapArray must hold at
     * least id entries, and id above 9 matches no case and does nothing. imgid is a field, which
     * is why each Runnable reads a fixed index and never imgid.
     */
    private void addimages( final ArrayList<Bitmap> bitmapArray, int id) {

        for (imgid = 0; imgid < id; imgid++) {

            invisibleSelectorImage();

            // Old images are cleared at once, but the load is posted so it runs after the view has
            // been laid out and has a size.
            switch (imgid) {
                case 0:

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
     * Clears the selected cell and the back state, and makes every cell background transparent
     * again, undoing selectCollageSection.
     */
    public void viewbacktransparent() {
        includeView = null;
        onBack = 0;

        if (includeView1 != null)
            includeView1.setBackgroundColor(0x00000000); // Transparent

        if (includeView2 != null)
            includeView2.setBackgroundColor(0x00000000);

        if (includeView3 != null)
            includeView3.setBackgroundColor(0x00000000);

        if (includeView4 != null)
            includeView4.setBackgroundColor(0x00000000);

        if (includeView5 != null)
            includeView5.setBackgroundColor(0x00000000);

        if (includeView6 != null)
            includeView6.setBackgroundColor(0x00000000);

        if (includeView7 != null)
            includeView7.setBackgroundColor(0x00000000);

        if (includeView8 != null)
            includeView8.setBackgroundColor(0x00000000);

        if (includeView9 != null)
            includeView9.setBackgroundColor(0x00000000);
    }


    /**
     * The order here is the storage format: loadDataFromArrayList reads each array back by the
     * same index. Adding, removing or moving an entry means changing both methods together.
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

        aisPreference.put("dataLoaded_collage", loadeddata);
    }

    /**
     * object must be an ArrayList of 20 String[] in the order written by storeDatatoArrayList; a
     * shorter list throws IndexOutOfBoundsException and any other type throws ClassCastException.
     * The empty list made first is replaced at once by the cast.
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
     * Shows every other selector and disables it, so only cell id stays usable; selectedView is
     * also cleared. id that is not in 0..9 disables all slots.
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
     * Reverses touchdisable: hides and enables every selector except id, whose state is left as it
     * is.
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

    private boolean isclicked;


    /**
     * At most 15 clip arts may exist at once; clipArtCount goes up here and down in onClosed. At
     * the limit an alert is shown instead of adding one.
     */
    private void AddClipArt(JSONResponse.ClipArtEntity clipArtEntity) {
        if (clipArtCount == 15) {
            // isclicked blocks a second alert for one second, so repeated taps do not stack
            // dialogs.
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
                            public void onClick(DialogInterface arg0, int arg1) {
                            }
                        }).create().show();
            }
        } else {
            clipArtCount++;
            final ClipArt ca = new ClipArt(context, utils);
            ca.setClipArtEntity(clipArtEntity);
            // counter only grows and is used as the view id, so ids stay unique among clip art and
            // text art, and findViewById(selectedView) finds the right text view.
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
                    clipArtCount--;
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            });
            ca.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Brings the tapped sticker above the others before clearing every sticker's
                    // edit controls.
                    ca.bringToFront();
                    disableAll();


                }
            });
        }

    }


    /**
     * Clears the selection and turns off the edit controls of every ClipArt and TextArtView in the
     * sticker layer. Other child types are skipped.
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
        // The placeholder text is shown to the user as an empty field, so it is never edited as if
        // it were real text.
        if (text.equals(getString(R.string.txt_double_tap_to_edit))){
            editTextDialog.setText("");
        }else {
            editTextDialog.setText(text);
        }
        editTextDialog.show();

    }

    private void AddTextArt(JSONResponse.TextArtEntity textArtEntity) {
        TextArtView tv = new TextArtView(context, utils);
        tv.setTextArtEntity(textArtEntity);
        counter++;
        tv.setId(counter);
        // A new text art becomes the selection, so a double tap before any click edits this view.
        selectedView = counter;
        rl_add_sticker.addView(tv);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                showEditTextDialog(text);
            }

            @Override
            public void onClosed(View view) {

            }
        });
    }

    /**
     * Builds the text editing dialog once, sized to three quarters of the screen width and one
     * third of its height. For example, a 1080x1920 screen gives 810x640.
     */
    private void defineEditTextDialog() {
        int parentColor = Color.WHITE;
        int parentStrokSize = 4;
        int parentRadious = 14;
        int ivDoneIcon = (R.drawable.done_indigo);
        int ivCancelIcon = (R.drawable.close_indigo);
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
        // A transparent window background lets the dialog's own rounded border show without the
        // default frame behind it.
        editTextDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        editTextDialog.getWindow().setAttributes(lp_dialog_back_alert);
        editTextDialog.setOnDialogListener(new EditTextDialog.OnDialogListener() {
            @Override
            public void onTextChanged(String text) {
                // Applies to the view with id selectedView. If that is -1 or not a TextArtView, tv
                // is null or the cast fails.
                TextArtView tv = ((TextArtView) findViewById(selectedView));
                // Blank or whitespace-only input puts the placeholder back, so the text view never
                // becomes empty and can still be double tapped.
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
     * Returns a new mirrored copy the same size as src. A horizontal flip mirrors left to right;
     * otherwise the image is mirrored top to bottom. src itself is left unchanged.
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
     * Highlights the tapped cell and remembers it as includeView; viewbacktransparent clears both.
     */
    private void selectCollageSection(View view) {
        view.setBackgroundColor(ContextCompat.getColor(context,R.color.indigoLightBack));

        includeView = view;
    }


}

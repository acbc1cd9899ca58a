/*
 * Runs the home screen. Six tiles each request storage permission through PermissionUtils, record
 * their index 0 to 5 in Utils.selectedItem, and open ImagePickerActivity set up for 2 to 9 images.
 * When the picker returns OK, onActivityResult starts CollageActivity with the chosen paths.
 * Clicks are debounced by a one-second flag shared by all tiles, and touches play zoom animations.
 * Camera and gallery dialogs built at creation send results back through the same
 * onActivityResult, and pressing back asks for confirmation before finishing.
 */
package com.renmelio.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aispermission.PermissionUtils;
import com.arthisoftlib.AISCommon;
import com.renmelio.collage.Utils;
import com.gun0912.tedpicker.Config;
import com.gun0912.tedpicker.ImagePickerActivity;

public class MainActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    private RelativeLayout layoutMain, bgMain, stickersMain, adjustMain, textMain, filtersMain, rl_collage;
    /**
     * Debounce flag shared by every tile: while it is true, all clicks are ignored.
     */
    boolean isClicked;
    Dialog dialog_picker;
    /**
     * Camera and gallery results are forwarded only while this is non-null, with the image URI
     * added as an extra.
     */
    Intent intent;
    Dialog dialog_setting;
    /**
     * 0 makes back show the exit prompt; any other value lets the next back press only reset it to
     * 0.
     */
    int onBackState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_main);

        rl_collage = (RelativeLayout) findViewById(R.id.rl_collage);
        layoutMain = (RelativeLayout) findViewById(R.id.layoutMain);
        bgMain = (RelativeLayout) findViewById(R.id.bgMain);
        stickersMain = (RelativeLayout) findViewById(R.id.stickersMain);
        adjustMain = (RelativeLayout) findViewById(R.id.adjustMain);
        textMain = (RelativeLayout) findViewById(R.id.textMain);
        filtersMain = (RelativeLayout) findViewById(R.id.filtersMain);

        layoutMain.setOnClickListener(this);
        stickersMain.setOnClickListener(this);
        bgMain.setOnClickListener(this);
        adjustMain.setOnClickListener(this);
        textMain.setOnClickListener(this);
        filtersMain.setOnClickListener(this);
        // rl_collage shares this handler, but onClick has no case for its id, so a tap on it only
        // starts the debounce.
        rl_collage.setOnClickListener(this);

        // rl_collage gets no touch listener, so only the six tiles play the press animations.
        layoutMain.setOnTouchListener(this);
        stickersMain.setOnTouchListener(this);
        bgMain.setOnTouchListener(this);
        adjustMain.setOnTouchListener(this);
        textMain.setOnTouchListener(this);
        filtersMain.setOnTouchListener(this);


        // Both builders use aisCommon and context, so they must run after super.onCreate has
        // filled those fields.
        DialogPicker();
        DialogSetting();

    }


    @Override
    protected void onPause() {
        super.onPause();


    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    public void onClick(View v) {
        // Taps at 0 ms and 400 ms act only once; a tap at 1100 ms acts again because the posted
        // reset has already cleared the flag.
        if (!isClicked) {
            isClicked = true;
            // A Handler created on the UI thread posts to the main looper, so the reset runs on
            // the same thread that reads the flag.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    isClicked = false;

                }
            }, 1000);

            switch (v.getId()) {
                case R.id.iv_back:
                    onBackPressed();
                    break;
                case R.id.layoutMain:
                    // The callback runs the launch only when the request code matches and
                    // permission was granted; a denial does nothing.
                    PermissionUtils.requestPermission(context, OPENDEFAULTGALLERY,
                            new PermissionUtils.OnRequestedPermissionListener() {
                                @Override
                                public void onPermissionResult(int requestCode, boolean isPermissionGranted) {
                                    if (requestCode == OPENDEFAULTGALLERY && isPermissionGranted) {
                                        // This index is the only thing that differs between the
                                        // six tile branches.
                                        Utils.selectedItem = 0;
                                        Config config = new Config();
                                        config.setToolbarTitleRes(R.string.gallery);
                                        // With a minimum of 2 and a limit of 9, a pick of 3 images
                                        // later gives GRID_ITEM_NO 2.
                                        config.setSelectionMin(2);
                                        config.setSelectionLimit(9);
                                        config.setShowbottomtext(R.string.selectvalidation);
                                        // The config is set statically before the picker starts,
                                        // so it applies to the next launch and is replaced by each
                                        // tile's own call.
                                        ImagePickerActivity.setConfig(config);
                                        Intent intent = new Intent(context, ImagePickerActivity.class);
                                        // The picked paths come back to onActivityResult under
                                        // OPENCUSTOMGALLERY.
                                        startActivityForResult(intent, OPENCUSTOMGALLERY);
                                        overridePendingTransition(R.anim.anim_slideinleft, R.anim.anim_slideoutleft);

                                    }
                                }
                            });
                    break;
                case R.id.bgMain:
                    PermissionUtils.requestPermission(context, OPENDEFAULTGALLERY,
                            new PermissionUtils.OnRequestedPermissionListener() {
                                @Override
                                public void onPermissionResult(int requestCode, boolean isPermissionGranted) {
                                    if (requestCode == OPENDEFAULTGALLERY && isPermissionGranted) {
                                        // Records index 1 for bgMain, the same flow with its own
                                        // number.
                                        Utils.selectedItem = 1;
                                        Config config = new Config();
                                        config.setToolbarTitleRes(R.string.gallery);
                                        config.setSelectionMin(2);
                                        config.setSelectionLimit(9);
                                        config.setShowbottomtext(R.string.selectvalidation);
                                        ImagePickerActivity.setConfig(config);
                                        Intent intent = new Intent(context, ImagePickerActivity.class);
                                        startActivityForResult(intent, OPENCUSTOMGALLERY);
                                        overridePendingTransition(R.anim.anim_slideinleft, R.anim.anim_slideoutleft);

                                    }
                                }
                            });
                    break;
                case R.id.stickersMain:
                    PermissionUtils.requestPermission(context, OPENDEFAULTGALLERY,
                            new PermissionUtils.OnRequestedPermissionListener() {
                                @Override
                                public void onPermissionResult(int requestCode, boolean isPermissionGranted) {
                                    if (requestCode == OPENDEFAULTGALLERY && isPermissionGranted) {
                                        // Records index 2 for stickersMain.
                                        Utils.selectedItem = 2;
                                        Config config = new Config();
                                        config.setToolbarTitleRes(R.string.gallery);
                                        config.setSelectionMin(2);
                                        config.setSelectionLimit(9);
                                        config.setShowbottomtext(R.string.selectvalidation);
                                        ImagePickerActivity.setConfig(config);
                                        Intent intent = new Intent(context, ImagePickerActivity.class);
                                        startActivityForResult(intent, OPENCUSTOMGALLERY);
                                        overridePendingTransition(R.anim.anim_slideinleft, R.anim.anim_slideoutleft);

                                    }
                                }
                            });
                    break;
                case R.id.adjustMain:
                    PermissionUtils.requestPermission(context, OPENDEFAULTGALLERY,
                            new PermissionUtils.OnRequestedPermissionListener() {
                                @Override
                                public void onPermissionResult(int requestCode, boolean isPermissionGranted) {
                                    if (requestCode == OPENDEFAULTGALLERY && isPermissionGranted) {
                                        // Records index 3 for adjustMain.
                                        Utils.selectedItem = 3;
                                        Config config = new Config();
                                        config.setToolbarTitleRes(R.string.gallery);
                                        config.setSelectionMin(2);
                                        config.setSelectionLimit(9);
                                        config.setShowbottomtext(R.string.selectvalidation);
                                        ImagePickerActivity.setConfig(config);
                                        Intent intent = new Intent(context, ImagePickerActivity.class);
                                        startActivityForResult(intent, OPENCUSTOMGALLERY);
                                        overridePendingTransition(R.anim.anim_slideinleft, R.anim.anim_slideoutleft);

                                    }
                                }
                            });
                    break;
                case R.id.textMain:
                    PermissionUtils.requestPermission(context, OPENDEFAULTGALLERY,
                            new PermissionUtils.OnRequestedPermissionListener() {
                                @Override
                                public void onPermissionResult(int requestCode, boolean isPermissionGranted) {
                                    if (requestCode == OPENDEFAULTGALLERY && isPermissionGranted) {
                                        // Records index 4 for textMain.
                                        Utils.selectedItem = 4;
                                        Config config = new Config();
                                        config.setToolbarTitleRes(R.string.gallery);
                                        config.setSelectionMin(2);
                                        config.setSelectionLimit(9);
                                        config.setShowbottomtext(R.string.selectvalidation);
                                        ImagePickerActivity.setConfig(config);
                                        Intent intent = new Intent(context, ImagePickerActivity.class);
                                        startActivityForResult(intent, OPENCUSTOMGALLERY);
                                        overridePendingTransition(R.anim.anim_slideinleft, R.anim.anim_slideoutleft);

                                    }
                                }
                            });
                    break;

                case R.id.filtersMain:
                    PermissionUtils.requestPermission(context, OPENDEFAULTGALLERY,
                            new PermissionUtils.OnRequestedPermissionListener() {
                                @Override
                                public void onPermissionResult(int requestCode, boolean isPermissionGranted) {
                                    if (requestCode == OPENDEFAULTGALLERY && isPermissionGranted) {
                                        // Records index 5 for filtersMain, the last of the six
                                        // tile indexes.
                                        Utils.selectedItem = 5;
                                        Config config = new Config();
                                        config.setToolbarTitleRes(R.string.gallery);
                                        config.setSelectionMin(2);
                                        config.setSelectionLimit(9);
                                        config.setShowbottomtext(R.string.selectvalidation);
                                        ImagePickerActivity.setConfig(config);
                                        Intent intent = new Intent(context, ImagePickerActivity.class);
                                        startActivityForResult(intent, OPENCUSTOMGALLERY);
                                        overridePendingTransition(R.anim.anim_slideinleft, R.anim.anim_slideoutleft);

                                    }
                                }
                            });
                    break;
            }


        }
    }


    /**
     * Builds the untitled settings dialog with three rows, each of which only cancels it, and
     * works out a window size for it.
     */
    private void DialogSetting() {
        dialog_setting = new Dialog(MainActivity.this);
        dialog_setting.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_setting.setContentView(R.layout.dialog_setting);

        LinearLayout ll_moreapps = (LinearLayout) dialog_setting.findViewById(R.id.ll_moreapps);
        LinearLayout ll_rateapp = (LinearLayout) dialog_setting.findViewById(R.id.ll_rateapp);
        LinearLayout ll_like = (LinearLayout) dialog_setting.findViewById(R.id.ll_like);

        ll_moreapps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_setting.cancel();

            }
        });

        ll_rateapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_setting.cancel();


            }
        });

        ll_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_setting.cancel();

            }
        });


        // copyFrom starts from the dialog window's current attributes, so only width and height
        // differ.
        lp_dialog_settings = new WindowManager.LayoutParams();
        lp_dialog_settings.copyFrom(dialog_setting.getWindow().getAttributes());
        int[] size = new AISCommon(context).getScreenSizeInPixels();
        // Integer division: on a 1080 by 1920 screen the width is 1080 - 270 = 810 and the height
        // is 1920 / 3 = 640.
        lp_dialog_settings.width = size[0] - size[0] / 4;
        lp_dialog_settings.height = size[1] / 3;

    }


    private WindowManager.LayoutParams lp_dialog_picker;
    private WindowManager.LayoutParams lp_dialog_settings;

    /**
     * Builds the untitled picker dialog: the gallery row and the camera row each start a capture
     * with their own request code and then cancel the dialog.
     */
    private void DialogPicker() {
        dialog_picker = new Dialog(MainActivity.this);
        dialog_picker.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_picker.setContentView(R.layout.dialog_picker);

        LinearLayout ll_camera = (LinearLayout) dialog_picker.findViewById(R.id.ll_camera);
        LinearLayout ll_gallery = (LinearLayout) dialog_picker.findViewById(R.id.ll_gallery);

        ll_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result arrives in onActivityResult under OPENDEFAULTGALLERY, and the chosen
                // URI is read from the returned intent.
                aisCommon.getImageFromGallery(OPENDEFAULTGALLERY);
                dialog_picker.cancel();

            }
        });

        ll_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a camera result, the image URI is read back from
                // aisCommon.getContentUriForCamera rather than from the returned data.
                aisCommon.getImageFromCamera(OPENDEFAULTCAMERA);
                dialog_picker.cancel();
            }
        });

        lp_dialog_picker = new WindowManager.LayoutParams();
        lp_dialog_picker.copyFrom(dialog_picker.getWindow().getAttributes());
        int size[] = new AISCommon(context).getScreenSizeInPixels();
        lp_dialog_picker.width = size[0] - size[0] / 4;
        // The height is truncated after floating division: 1920 / 2.4 gives 800, and the width
        // follows the same three-quarters rule as the settings dialog.
        lp_dialog_picker.height = (int) (size[1] / 2.4);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; cancelled captures or picks fall through without any
        // action.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case OPENDEFAULTCAMERA:
                    Uri imageUri = aisCommon.getContentUriForCamera();
                    if (intent != null) {
                        // This adds the URI as a single string under IMAGEPATH to the stored
                        // intent before starting it.
                        intent.putExtra(BaseActivity.IMAGEPATH, imageUri.toString());
                        startActivity(intent);
                    }

                    break;
                case OPENDEFAULTGALLERY:
                    // The gallery URI comes from the returned intent's data, unlike the camera
                    // case.
                    Uri selectedImageUri = data.getData();
                    if (intent != null) {
                        intent.putExtra(BaseActivity.IMAGEPATH, selectedImageUri.toString());
                        startActivity(intent);
                    }

                    break;
                case OPENCUSTOMGALLERY:
                    // The picker returns its chosen paths as a String array under "image_uris".
                    String[] all_path = data.getStringArrayExtra("image_uris");
                    // GRID_ITEM_NO is the last index of the array, so 4 picked images give 3, and
                    // IMAGEPATH holds the whole array here.
                    startActivity(new Intent(context, CollageActivity.class).putExtra(BaseActivity.IMAGEPATH, all_path).putExtra(Utils.GRID_ITEM_NO, (all_path.length - 1)));
                    break;

            }

        }


    }


    @Override
    public void onBackPressed() {
        // The first back press at state 0 shows the prompt; only the positive button calls finish.
        if (onBackState == 0) {
            new AlertDialog.Builder(this)
                    .setTitle("Alert")
                    .setMessage("Want to Exit?")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        // The negative button has no code; AlertDialog dismisses itself on a
                        // button click, so the activity stays open.
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .show();
        } else {
            onBackState = 0;
        }

    }

    /**
     * Pressing a tile plays the zoom-out animation on ACTION_DOWN and the zoom-in animation on
     * ACTION_UP.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int eventAction = event.getAction();
        if (eventAction == MotionEvent.ACTION_DOWN) {
            Animation startAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_zoomout);
            v.startAnimation(startAnimation);
        }
        if (MotionEvent.ACTION_UP == eventAction) {
            Animation startAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_zoomin);
            v.startAnimation(startAnimation);
        }
        // Returning false lets the view carry on with its own touch handling, so onClick still
        // fires; returning true would swallow the tap.
        return false;
    }

}

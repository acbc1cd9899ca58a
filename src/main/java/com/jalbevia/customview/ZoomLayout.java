/*
 * A RelativeLayout cell that shows a 50x50 plus button until a bitmap arrives, then shows a
 * gesture image view holding that bitmap. Both children are added by a runnable posted 100 ms
 * after construction, not by the constructor itself. A bitmap can come from a Uri or URI string
 * loaded through Universal Image Loader, or from the IMAGEBean record given to setImageBeanEntity,
 * which also sets the cell's size and margins. Button clicks and double taps on the image are
 * passed to the ZoomLayoutListner, which must be set before either can happen.
 */
package com.jalbevia.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalbevia.aispromotion.R;
import com.jalbevia.utils.ChildViewData;
import com.jalbevia.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.Serializable;

public class ZoomLayout extends RelativeLayout implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Receives pick and double-tap events; both callbacks call it without a null check, so it must
     * be set before the user can click or double-tap.
     */
    private ZoomLayoutListner zoomLayoutListner;
    /**
     * Alias for this, so the anonymous click callback can hand the whole layout to onImagePick.
     */
    RelativeLayout layGroup;
    public ImageView ivPick;
    public GestureImageview zoomimageVew;
    /**
     * Record supplied through setImageBeanEntity; setImage(Uri) writes the loaded bitmap back into
     * it, so it must be set before such a load completes.
     */
    ChildViewData.IMAGEBean imageBean;
    /**
     * Loader options shared by both load methods: memory and disk caching, EXIF orientation
     * applied, and 32-bit ARGB bitmaps.
     */
    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .showImageOnLoading(R.drawable.ic_loading)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .build();
    /**
     * Most recent bitmap from either load method; null until a load completes, and returned by
     * getImage.
     */
    Bitmap bitmap;
    Utils utils;
    Context context;

    public interface ZoomLayoutListner {
        void onImagePick(View v);
        void onDoubleTapped(int layoutId);
    }

    public ZoomLayout(Context context) {
        super(context);
        this.context = context;
        layGroup = this;

        // Starts at full parent size; setLayoutWH later replaces these params with the record's
        // size and position.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(params);

        zoomimageVew = new GestureImageview(context);
        zoomimageVew.setScaleType(ImageView.ScaleType.MATRIX);
        zoomimageVew.setVisibility(GONE);
        zoomimageVew.setLayoutParams(params);
        // A double tap reports this layout's id rather than the view, so the listener can tell
        // which cell was tapped.
        zoomimageVew.onDoubleTapListner(new GestureImageview.onDoubleTap() {

            @Override
            public void getDoubleTapEvent() {
                zoomLayoutListner.onDoubleTapped(getId());
            }

            @Override
            public void gettouchEvent() {
            }

        });

        ivPick = new ImageView(context);
        ivPick.setImageResource(R.drawable.ic_plus);

        ivPick.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                zoomLayoutListner.onImagePick(layGroup);
            }
        });

        // Add the image view and the pick button after a short delay.
        Handler han = new Handler();
        Runnable run = new Runnable() {

            @Override
            public void run() {
                // Fixed size for the pick button
                LayoutParams params = new LayoutParams(50, 50);
                ivPick.setLayoutParams(params);
                addView(zoomimageVew);
                addView(ivPick);
            }
        };
        // Until this runs, the layout has no children; the 500 ms delay in the private setImage
        // fires after it when both are posted close together, so the image view is already added
        // when it is shown.
        han.postDelayed(run, 100);

        this.setGravity(Gravity.CENTER);

    }

    /**
     * Replaces the layout params with an exact size in pixels and left/top margins that place the
     * layout inside a RelativeLayout parent; for example w=300, h=200, x=40, y=60 gives a 300x200
     * box whose top-left corner sits 40 px right and 60 px down.
     */
    private void setLayoutWH(int w, int h, int x, int y) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.width = w;
        params.height = h;
        params.leftMargin = x;
        params.topMargin = y;
        setLayoutParams(params);
        invalidate();
    }

    public Bitmap getImage() {
        return bitmap;


    }

    /**
     * Hides the pick button at once, before loading finishes; a failed or cancelled load shows it
     * again, so the user can pick once more.
     */
    public void setImage(Uri uri) {
        ivPick.setVisibility(GONE);
        ImageLoader.getInstance().loadImage(uri.toString(), options, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                ivPick.setVisibility(VISIBLE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, final Bitmap bitmap) {
                // Stored before posting, so getImage already returns the new bitmap while the view
                // has yet to show it.
                ZoomLayout.this.bitmap = bitmap;
                // Showing the bitmap and saving it into the record run later on the view's message
                // queue, not inside the loader callback.
                zoomimageVew.post(new Runnable() {
                    @Override
                    public void run() {
                        zoomimageVew.setVisibility(VISIBLE);
                        zoomimageVew.setImageBitmap(ZoomLayout.this.bitmap, true);
                        imageBean.setBitmap(context, ZoomLayout.this.bitmap);
                    }
                });

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                ivPick.setVisibility(VISIBLE);
            }
        });


    }

    /**
     * Loads from a URI string and does not touch the record; the pick button stays visible until a
     * load succeeds, and a failed or cancelled load changes nothing.
     */
    public void setImageString(String uri) {
        ImageLoader.getInstance().loadImage(uri.toString(), options, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, final Bitmap bitmap) {
                ZoomLayout.this.bitmap = bitmap;
                zoomimageVew.post(new Runnable() {
                    @Override
                    public void run() {
                        ivPick.setVisibility(GONE);
                        zoomimageVew.setVisibility(VISIBLE);
                        zoomimageVew.setImageBitmap(ZoomLayout.this.bitmap, true);
                    }
                });

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });

    }

    /**
     * Shows the bitmap the record already holds; when the record returns null the pick button
     * stays and nothing is scheduled.
     */
    private void setImage() {
        final Bitmap bitmap = imageBean.getBitmap(context);
        if (bitmap != null) {
            zoomimageVew.setScaleType(ImageView.ScaleType.MATRIX);
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    ivPick.setVisibility(GONE);
                    zoomimageVew.setVisibility(VISIBLE);
                    zoomimageVew.setImageBitmap(bitmap, true);
                }
            }, 500);

        }
    }


    public ChildViewData.IMAGEBean getImageBeanEntity() {
        return imageBean;
    }

    /**
     * Stores the record, sizes and places the layout from its WIDTH, HEIGHT, X and Y, then shows
     * any bitmap it already holds.
     */
    public void setImageBeanEntity(ChildViewData.IMAGEBean ChildImageViewBeanEntity) {
        this.imageBean = ChildImageViewBeanEntity;
        Log.d("AddChildImageView", "From height width");
        final int myheight = ChildImageViewBeanEntity.getHEIGHT();
        final int myWidth = ChildImageViewBeanEntity.getWIDTH();
        final int myLocalx = ChildImageViewBeanEntity.getX();
        final int myLocaly = ChildImageViewBeanEntity.getY();
        setLayoutWH(myWidth, myheight, myLocalx, myLocaly);
        setImage();
    }

    public void setOnZoomLayoutListner(ZoomLayoutListner zoomLayoutListner) {
        this.zoomLayoutListner = zoomLayoutListner;
    }


}

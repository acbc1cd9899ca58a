/*
 * An ImageView that lets the user pinch-zoom, rotate and drag its bitmap through an image matrix.
 * Scale, rotate and move detectors update shared scale, rotation and focus fields, and
 * onTouchEvent rebuilds the matrix from those fields after each event. setcenter has to run before
 * setImageBitmap(Bitmap, boolean), which reads the parent size it stores to fit the bitmap and
 * centre it on the focus point. Drags keep the focus between 0 and 130% of the view size on each
 * axis, and double taps and touch-downs go to an optional listener.
 */
package com.jalbevia.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ZoomimageVew extends ImageView {

    public interface onDoubleTap {

        public void getDoubleTapEvent();

        public void gettouchEvent();
    }

    /**
     * Receiver for double-tap and touch-down notifications; each call site checks it for null, so
     * it may be left unset.
     */
    onDoubleTap doubleTapListner;

    public void onDoubleTapListner(onDoubleTap doubleTapListner) {
        this.doubleTapListner = doubleTapListner;
    }

    Context cntx;
    /**
     * Its double-tap callback returns false, leaving the event unconsumed by this detector.
     */
    GestureDetector gestureDetector = new GestureDetector(cntx, new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (doubleTapListner != null) {
                doubleTapListner.getDoubleTapEvent();
            }
            return false;
        }
    });

    private ScaleGestureDetector mScaleDetector;
    private RotateGestureDetector mRotateDetector;
    private MoveGestureDetector mMoveDetector;
    /**
     * Uniform bitmap scale; setImageBitmap replaces the 0.8 default with the fit scale, and
     * pinches keep it between minZoom and maxZoom.
     */
    private float mScaleFactor = 0.8f;
    private float mRotationDegrees = 0.f;
    /**
     * View point onto which the scaled image's centre is moved; set by setcenter and shifted by
     * drags.
     */
    private float mFocusX = 0.f;
    private float mFocusY = 0.f;
    /**
     * When true, onTouchEvent keeps the current matrix instead of rebuilding it; MoveListener sets
     * it whenever a drag has left the allowed focus range.
     */
    boolean validate;
    private float viewWidth;
    private float viewHeight;
    /**
     * Focus values saved just before the last in-range move, used to snap an axis back once it
     * leaves the range.
     */
    private float lastvalueX;
    private float lastvalueY;
    private int mImageWidth;
    private int mImageHeight;
    private Matrix mMatrix = new Matrix();
    float scaledImageCenterX, scaledImageCenterY;
    private float minZoom = 0.3f, maxZoom = 8.0f;

    public ZoomimageVew(Context context) {
        super(context);
        init(context);
    }


    public ZoomimageVew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public ZoomimageVew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    public ZoomimageVew(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * The three detectors are created in a runnable posted to the current thread's looper, so they
     * exist only after the current message finishes; onTouchEvent calls them without a null check.
     */
    void init(Context context) {
        cntx = context;
        Handler hn = new Handler();
        Runnable rn = new Runnable() {

            @Override
            public void run() {
                mScaleDetector = new ScaleGestureDetector(cntx, new ScaleListener());
                mRotateDetector = new RotateGestureDetector(cntx, new RotateListener());
                mMoveDetector = new MoveGestureDetector(cntx, new MoveListener());

            }
        };
        hn.post(rn);


    }

    /**
     * The parent must be a RelativeLayout that has already been laid out; a 1000x800 parent, for
     * example, puts the focus at (500, 400).
     */
    public void setcenter() {
        RelativeLayout relativeLayout = (RelativeLayout) getParent();
        viewHeight = relativeLayout.getHeight();
        viewWidth = relativeLayout.getWidth();
        mFocusX = viewWidth / 2.f;
        mFocusY = viewHeight / 2.f;

    }

    /**
     * Fits the whole bitmap inside the view without distortion and centres it on the focus.
     * Example: a 2000x1000 image (ratio 2) in a 1000x800 view (ratio 1.25) takes the else branch,
     * giving fit 1000x500 and scale 0.5; the scaled centre is (500, 250), so with focus (500, 400)
     * the image moves by (0, 150). Rotation is cleared too.
     */
    public void setImageBitmap(Bitmap bm, boolean flag) {
        mImageHeight = bm.getHeight();
        mImageWidth = bm.getWidth();
        float scaleFactorwidth = 0.0f, imageratio = 0.0f, viewratio = 0.0f;
        imageratio = ((float) mImageWidth / mImageHeight);
        viewratio = (viewWidth / viewHeight);
        float fitWidth = 0, fitHeight = 0;
        if (viewratio > imageratio) {
            fitHeight = viewHeight;
            fitWidth = (fitHeight * mImageWidth) / mImageHeight;
        } else {
            fitWidth = viewWidth;
            fitHeight = ((fitWidth * mImageHeight) / mImageWidth);
        }
        mRotationDegrees = 0.f;
        mMatrix.reset();
        // The fit keeps the aspect ratio, so the width factor is the scale for both axes.
        scaleFactorwidth = fitWidth / mImageWidth;
        mScaleFactor = scaleFactorwidth;
        float scaledImageCenterX = (mImageWidth * mScaleFactor) / 2;
        float scaledImageCenterY = (mImageHeight * mScaleFactor) / 2;
        mMatrix.postScale(mScaleFactor, mScaleFactor);
        mMatrix.postTranslate(mFocusX - scaledImageCenterX, mFocusY - scaledImageCenterY);
        setImageMatrix(mMatrix);
        setImageBitmap(bm);

    }


    /**
     * Each event goes to all three detectors first, so their listeners update scale, rotation and
     * focus before the matrix is rebuilt from them.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        // Let the ScaleGestureDetector inspect all events.
        mScaleDetector.onTouchEvent(ev);
        mRotateDetector.onTouchEvent(ev);
        mMoveDetector.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (doubleTapListner != null) {
                doubleTapListner.gettouchEvent();
            }
        }
        scaledImageCenterX = (mImageWidth * mScaleFactor) / 2;
        scaledImageCenterY = (mImageHeight * mScaleFactor) / 2;

        // Order matters: scale about the origin, rotate about the scaled image's centre, then move
        // that centre onto the focus; rotating after the move would turn the image around the
        // wrong point.
        if (!validate) {
            mMatrix.reset();
            mMatrix.postScale(mScaleFactor, mScaleFactor);
            mMatrix.postRotate(mRotationDegrees, scaledImageCenterX, scaledImageCenterY);
            mMatrix.postTranslate(mFocusX - scaledImageCenterX, mFocusY - scaledImageCenterY);

            setImageMatrix(mMatrix);
        }
        gestureDetector.onTouchEvent(ev);


        // Returning true claims the gesture, so the later move and up events keep arriving here.
        return true;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Pinch factors multiply, e.g. 0.5 times a factor of 0.5 gives 0.25, which the clamp
            // raises to the 0.3 minimum.
            mScaleFactor *= detector.getScaleFactor();

            // Don't let the object get too small or too large.
            mScaleFactor = Math.max(minZoom, Math.min(mScaleFactor,maxZoom));
            return true;
        }
    }

    private class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            // The delta is subtracted, so the image turns in the direction opposite to this
            // detector's sign convention.
            mRotationDegrees -= detector.getRotationDegreesDelta();
            return true;
        }
    }

    private class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            PointF d = detector.getFocusDelta();
            // Each axis may range from 0 up to 130% of the view size, so a 1000 px wide view
            // allows 0 to 1300. The check runs before the move: focus X at 1290 with d.x 20 moves
            // to 1310, and on the next move X is out of range, so it snaps back to the saved 1290
            // and that event leaves the matrix unchanged.
            if (mFocusX >= 0 && mFocusX < viewWidth + viewWidth * 0.30 && mFocusY >= 0 && mFocusY < viewHeight + viewHeight * 0.30) {
                lastvalueX = Math.abs(mFocusX);
                lastvalueY = Math.abs(mFocusY);
                mFocusY += d.y;
                mFocusX += d.x;
                validate = false;
            } else if (mFocusX >= 0 && mFocusX < viewWidth + viewWidth * 0.30) {
                lastvalueX = Math.abs(mFocusX);
                mFocusX += d.x;
                mFocusY = lastvalueY;
                validate = true;
            } else if (mFocusY >= 0 && mFocusY < viewHeight + viewHeight * 0.30) {
                lastvalueY = Math.abs(mFocusY);
                mFocusY += d.y;
                mFocusX = lastvalueX;
                validate = true;
            } else {
                mFocusX = lastvalueX;
                mFocusY = lastvalueY;
                validate = true;
            }

            return true;
        }
    }

    /**
     * Takes the new minimum only while the current minimum is below the current maximum; the new
     * value itself is not compared with maxZoom.
     */
    public void setMinZoom(float minZoom) {
        if (this.minZoom < this.maxZoom) {
            this.minZoom = minZoom;
        }
    }

    /**
     * Takes the new maximum only while the current maximum is above the current minimum; the new
     * value itself is not compared with minZoom.
     */
    public void setMaxZoom(float maxZoom) {
        if (this.maxZoom > this.minZoom) {
            this.maxZoom = maxZoom;
        }
    }

    /**
     * Restores the defaults without applying the matrix, so the image changes only on the next
     * touch, with its centre at the view's top-left corner.
     */
    public void reset() {
        mScaleFactor = 0.8f;
        mRotationDegrees = 0.f;
        mFocusX = 0.f;
        mFocusY = 0.f;
        mMatrix.reset();
    }

}

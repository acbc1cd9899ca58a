/*
 * Shows a bitmap through an image matrix that is rebuilt on each touch event from a scale factor,
 * a rotation angle and a focus point. Touch events first go to scale, rotate and move detectors,
 * whose listeners update those fields. onTouch then scales the image, rotates it about its scaled
 * centre and moves that centre onto the focus point. Loading an image with reset, or calling
 * setInside or setFill, posts a runnable that reads the bitmap size and the laid-out view size,
 * then sets the scale, centres the focus and sets the drag bounds tempX/tempY. Down and double-tap
 * events are passed on to an optional onDoubleTap listener.
 */
package com.jalbevia.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * MultiTouch image view, supporting following gestures:
 *
 * <ul>
 * <li>Rotation - rotate object around center with 2 fingers rotation gesture</li>
 * <li>Scaling - apply scale factor with 2 fingers stretch/pinch.
 * Scaling is limited between the minimum and maximum zoom.</li>
 * <li>Translation - move Bitmap in X/Y axes with one finger.
 * Bitmap movement is limited around the visible area according to the validation ratio.</li>
 * </ul>
 */
public class GestureImageview extends ImageView implements View.OnTouchListener {

    private Context context;

    /**
     * Scale, rotation and focus are the only inputs onTouch uses to rebuild mMatrix, so any code
     * that moves the image must change these fields rather than the matrix.
     */
    private float mScaleFactor;
    private float mRotationDegrees;
    private float mFocusX;
    private float mFocusY;
    /**
     * Bitmap size in pixels, set only inside the posted runnables; until one has run it is zero,
     * so onTouch uses a centre of (0,0).
     */
    private float mImageWidth;
    private float mImageHeight;
    private Matrix mMatrix;
    private ScaleGestureDetector mScaleDetector;
    private RotateGestureDetector mRotateDetector;
    private MoveGestureDetector mMoveDetector;
    /**
     * testX/testY accumulate drag deltas as a candidate focus before clamping; tempX/tempY are how
     * far the focus may pass each view edge; lastX/lastY hold the last accepted position, used to
     * pull the candidate back.
     */
    float testX, testY;
    float tempX, tempY;
    float lastX, lastY;
    // Created before init() runs, so the context is still null here
    GestureDetector gestureDetector = new GestureDetector(this.context, new gestureListner());
    /**
     * Used in the bound formula tempX = scaledWidth * (0.5 - validationRatio), so 0.5 keeps the
     * focus inside the view and smaller values let it go further out.
     */
    float validationRatio = 0.5f;
    float minZoom = 0.2f;
    float maxZoom = 2.5f;
    /**
     * lastBitmap is what setInside and setFill measure; originalBitmap is written only by the
     * private invalidate(Bitmap).
     */
    Bitmap lastBitmap, originalBitmap;
    onDoubleTap doubleTapListner;

    public void onDoubleTapListner(onDoubleTap doubleListner) {
        this.doubleTapListner = doubleListner;
    }

    /**
     * getDoubleTapEvent is called from onDoubleTap and gettouchEvent from onDown of the internal
     * gesture listener.
     */
    public interface onDoubleTap {
        public void getDoubleTapEvent();

        public void gettouchEvent();
    }

    /**
     * Every constructor ends in init, so the matrix, detectors and touch listener exist whichever
     * way the view is inflated.
     */
    public GestureImageview(Context context) {
        super(context);
        init(context);
    }

    public GestureImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public GestureImageview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Registers the view as its own touch listener, so all touches go to onTouch; the 0.49 start
     * scale is replaced by reset() once an image is fitted.
     */
    private void init(Context context) {
        this.context = context;
        mMatrix = new Matrix();
        mFocusX = 0f;
        mFocusY = 0f;
        mScaleFactor = 0.49f;
        mRotationDegrees = 0.f;
        setOnTouchListener(this);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        mRotateDetector = new RotateGestureDetector(context, new RotateListener());
        mMoveDetector = new MoveGestureDetector(context, new MoveListener());
    }

    /**
     * @param isNeedToReset whether to reset position, scale and rotation to fit the new image
     */
    public void setImageResource(int resId, boolean isNeedToReset) {
        // The resource is decoded a second time as a Bitmap only to learn its size; without reset,
        // lastBitmap is left unchanged.
        setImageResource(resId);
        if (isNeedToReset) {
            Bitmap bitmapOrg = BitmapFactory.decodeResource(context.getResources(), resId);
            invalidate(bitmapOrg);
        }
    }

    @Override
    public Bitmap getDrawingCache() {
        return super.getDrawingCache();
    }

    /**
     * @param isNeedToReset whether to reset position, scale and rotation to fit the new image
     */
    public void setImageDrawable(Drawable drawable, boolean isNeedToReset) {
        // The drawable is converted only so the fit step can read its pixel size.
        setImageDrawable(drawable);
        if (isNeedToReset) {
            invalidate(drawableToBitmap(drawable));
        }

    }

    public Bitmap getLastBitmap() {
        return lastBitmap;
    }

    public void setLastBitmap(Bitmap lastBitmap) {
        this.lastBitmap = lastBitmap;
    }

    /**
     * @param isNeedToReset whether to reset position, scale and rotation to fit the new image
     */
    public void setImageBitmap(Bitmap bitmap, boolean isNeedToReset) {
        // lastBitmap is stored even without reset, so a later setInside or setFill measures this
        // bitmap.
        lastBitmap = bitmap;
        if (isNeedToReset) {
            invalidate(bitmap);
        }
        setImageBitmap(bitmap);
    }

    /**
     * set validation ratio, ratio should be between 0 to 0.5, it limits how far the view can be moved at runtime
     *
     * @param validationRatio ratio greater than 0 and at most 0.5
     */
    public void setValidationRatio(float validationRatio) {
        // Zero is rejected because at zero the bound equals half the scaled size, which lets the
        // image centre reach the view edge plus that margin.
        if (validationRatio > 0 && validationRatio <= 0.5f) {
            this.validationRatio = validationRatio;
        } else {
            throw new IllegalArgumentException("Invalid validation ratio provided. It must be between 0 to 0.5");
        }
    }

    /**
     * Needs lastBitmap set beforehand; it is captured at call time and read in a runnable posted
     * so that getWidth/getHeight are the laid-out size. Rotation is cleared and the scale is fixed
     * at 0.5.
     */
    public void setInside() {
        final Bitmap bitmap = this.lastBitmap;
        post(new Runnable() {
            @Override
            public void run() {
                reset();
                mFocusX = getWidth() / 2f;
                mFocusY = getHeight() / 2f;
                testX = mFocusX;
                testY = mFocusY;

                mImageHeight = bitmap.getHeight();
                mImageWidth = bitmap.getWidth();
                mScaleFactor = 0.5f;
                // Example: width 1000, scale 0.5, ratio 0.25 gives 125, minus half the scaled
                // width (250) gives -125, abs 125, so the focus may go 125 px past each vertical
                // edge.
                tempX = (mImageWidth * mScaleFactor) * (validationRatio);
                tempX = Math.abs(tempX - ((mImageWidth * mScaleFactor) / 2));
                tempY = (mImageHeight * mScaleFactor) * (validationRatio);
                tempY = Math.abs(tempY - ((mImageHeight * mScaleFactor) / 2));
                Log.e("", "mFocusX:" + mFocusX + " mFocusY:" + mFocusY);
                Log.e("", "tempX:" + tempX + " tempY:" + tempY);
                Log.e("", "mImageWidth:" + mImageWidth + " mImageHeight:" + mImageHeight);
                Log.e("", "-----------------------" + tempX + "-----------------------");
                float scaledImageCenterX = (mImageWidth * mScaleFactor) / 2;
                float scaledImageCenterY = (mImageHeight * mScaleFactor) / 2;

                // Scale first, then translate so the scaled centre lands on the focus: an 800x600
                // image at 0.5 has centre (200,150), and with focus (540,960) the translation is
                // (340,810).
                mMatrix.reset();
                mMatrix.postScale(mScaleFactor, mScaleFactor);
                mMatrix.postTranslate(mFocusX - scaledImageCenterX, mFocusY - scaledImageCenterY);
                setImageMatrix(mMatrix);
            }
        });
    }

    /**
     * Fits the image within the view, keeping aspect ratio, centred; unlike invalidate it does not
     * raise maxZoom, so if the fit scale is above maxZoom the first pinch snaps the scale down to
     * maxZoom.
     */
    public void setFill() {
        final Bitmap bitmap = this.lastBitmap;
        post(new Runnable() {
            @Override
            public void run() {
                reset();
                mFocusX = getWidth() / 2f;
                mFocusY = getHeight() / 2f;

                testX = mFocusX;
                testY = mFocusY;

                mImageHeight = bitmap.getHeight();
                mImageWidth = bitmap.getWidth();

                float wid = mImageWidth;
                float hgt = mImageHeight;
                float imageRatio = wid / hgt;
                float viewWidth = getWidth();
                float viewHeight = getHeight();
                float viewRatio = viewWidth / viewHeight;
                // The view being relatively wider means height is the limiting side; example view
                // 1080x1920 (0.5625) and image 800x600 (1.33) take the else branch: width 1080,
                // height 810.
                if (viewRatio > imageRatio) {
                    hgt = getHeight();
                    wid = (hgt * mImageWidth) / mImageHeight;
                } else {
                    wid = getWidth();
                    hgt = (wid * mImageHeight) / mImageWidth;
                }
                float scale = wid / bitmap.getWidth();
                scale = hgt / bitmap.getHeight();
                // Shows the image at the scale that fits it to the view, centred on the view.
                mScaleFactor = scale;
                tempX = (mImageWidth * mScaleFactor) * (validationRatio);
                tempX = Math.abs(tempX - ((mImageWidth * mScaleFactor) / 2));
                tempY = (mImageHeight * mScaleFactor) * (validationRatio);
                tempY = Math.abs(tempY - ((mImageHeight * mScaleFactor) / 2));
                Log.e("", "mFocusX:" + mFocusX + " mFocusY:" + mFocusY);
                Log.e("", "tempX:" + tempX + " tempY:" + tempY);
                Log.e("", "mImageWidth:" + mImageWidth + " mImageHeight:" + mImageHeight);
                Log.e("", "-----------------------" + tempX + "-----------------------");
                float scaledImageCenterX = (mImageWidth * mScaleFactor) / 2;
                float scaledImageCenterY = (mImageHeight * mScaleFactor) / 2;

                mMatrix.reset();
                mMatrix.postScale(mScaleFactor, mScaleFactor);
                mMatrix.postTranslate(mFocusX - scaledImageCenterX, mFocusY - scaledImageCenterY);
                setImageMatrix(mMatrix);
            }
        });
    }

    /**
     * Private overload, separate from View.invalidate(); it records the new bitmap, then posts the
     * fit so the view dimensions are measured before use.
     */
    private void invalidate(final Bitmap bitmap) {
        lastBitmap = bitmap;
        originalBitmap = bitmap;
        post(new Runnable() {
            @Override
            public void run() {
                reset();
                mFocusX = getWidth() / 2f;
                mFocusY = getHeight() / 2f;

                testX = mFocusX;
                testY = mFocusY;

                mImageHeight = bitmap.getHeight();
                mImageWidth = bitmap.getWidth();

                float wid = mImageWidth;
                float hgt = mImageHeight;
                float imageRatio = wid / hgt;
                float viewWidth = getWidth();
                float viewHeight = getHeight();
                float viewRatio = viewWidth / viewHeight;

                // Same limiting-side choice as setFill: whichever view dimension the image reaches
                // first decides the scale.
                if (viewRatio > imageRatio) {
                    hgt = getHeight();
                    wid = (hgt * mImageWidth) / mImageHeight;
                } else {
                    wid = getWidth();
                    hgt = (wid * mImageHeight) / mImageWidth;
                }

                // Raising maxZoom to the fit scale keeps the pinch clamp from shrinking a small
                // image below its fit size; a 100x100 image in a 1080x1920 view fits at 10.8, so
                // maxZoom becomes 10.8.
                float scale = wid / mImageWidth;
                if (scale > maxZoom) {
                    maxZoom = scale;
                }
                mScaleFactor = scale;
                tempX = (mImageWidth * mScaleFactor) * (validationRatio);
                tempX = Math.abs(tempX - ((mImageWidth * mScaleFactor) / 2));
                tempY = (mImageHeight * mScaleFactor) * (validationRatio);
                tempY = Math.abs(tempY - ((mImageHeight * mScaleFactor) / 2));
                Log.e("", "mFocusX:" + mFocusX + " mFocusY:" + mFocusY);
                Log.e("", "tempX:" + tempX + " tempY:" + tempY);
                Log.e("", "mImageWidth:" + mImageWidth + " mImageHeight:" + mImageHeight);
                Log.e("", "-----------------------" + tempX + "-----------------------");
                float scaledImageCenterX = (mImageWidth * mScaleFactor) / 2;
                float scaledImageCenterY = (mImageHeight * mScaleFactor) / 2;

                mMatrix.reset();
                mMatrix.postScale(mScaleFactor, mScaleFactor);
                mMatrix.postTranslate(mFocusX - scaledImageCenterX, mFocusY - scaledImageCenterY);
                setImageMatrix(mMatrix);
            }
        });
    }

    /**
     * Returns the BitmapDrawable's own bitmap when it has one; otherwise renders the drawable into
     * a new ARGB_8888 bitmap of its intrinsic size, or 1x1 when either intrinsic dimension is not
     * positive.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Callers overwrite mScaleFactor right after, so the 0.5 here matters only if they do not.
     */
    private void reset() {
        mRotationDegrees = 0.f;
        mScaleFactor = 0.5f;
        mMatrix.reset();
    }

    /**
     * Values that would make minZoom reach or exceed maxZoom are ignored without error; setMaxZoom
     * below follows the same rule in the other direction.
     */
    public void setMinZoom(float minZoom) {
        if (minZoom < maxZoom) {
            this.minZoom = minZoom;
        }
    }

    public void setMaxZoom(float maxZoom) {
        if (maxZoom > minZoom) {
            this.maxZoom = maxZoom;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // All three detectors see the event before the matrix is rebuilt, so one event can change
        // scale, rotation and focus together.
        mScaleDetector.onTouchEvent(event);
        mRotateDetector.onTouchEvent(event);
        mMoveDetector.onTouchEvent(event);

        float scaledImageCenterX = (mImageWidth * mScaleFactor) / 2;
        float scaledImageCenterY = (mImageHeight * mScaleFactor) / 2;

        // Order matters: rotating about the scaled centre before translating keeps the rotation
        // around the image centre wherever the focus is.
        mMatrix.reset();
        mMatrix.postScale(mScaleFactor, mScaleFactor);
        mMatrix.postRotate(mRotationDegrees, scaledImageCenterX, scaledImageCenterY);
        mMatrix.postTranslate(mFocusX - scaledImageCenterX, mFocusY - scaledImageCenterY);

        ((ImageView) view).setImageMatrix(mMatrix);
        // Returning true consumes the event, so the view receives the rest of each gesture and
        // ImageView's own touch handling never runs.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            // Scale deltas multiply into the running factor, then the clamp keeps it within
            // [minZoom, maxZoom]; the drag bounds are recomputed because they depend on the scaled
            // size.
            mScaleFactor *= detector.getScaleFactor();

            // Don't let the object get too small or too large.
            mScaleFactor = Math.max(minZoom,
                    Math.min(mScaleFactor, maxZoom));
            //range of X:
            tempX = (mImageWidth * mScaleFactor) * (validationRatio);
            tempX = Math.abs(tempX - ((mImageWidth * mScaleFactor) / 2));
            //range of Y:
            tempY = (mImageHeight * mScaleFactor) * (validationRatio);
            tempY = Math.abs(tempY - ((mImageHeight * mScaleFactor) / 2));
            return true;
        }
    }

    private class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            // Accumulates the negated delta; onTouch hands the total to postRotate, where positive
            // angles turn clockwise on screen.
            mRotationDegrees -= detector.getRotationDegreesDelta();
            return true;
        }
    }


    private class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            // The candidate X moves by the drag delta and is accepted only strictly inside
            // (-tempX, width + tempX). Otherwise the focus is clamped to the crossed edge and the
            // candidate is pulled back to it. Example: width 1080, tempX 125, candidate 1190 plus
            // 20 gives 1210, so the focus becomes 1205. A candidate exactly on a bound matches no
            // branch, so the focus stays and the candidate returns to lastX.
            PointF d = detector.getFocusDelta();
            testX += d.x;

            if (testX > -tempX && testX < getWidth() + tempX) {
                mFocusX = testX;
                lastX = testX;
            } else {
                if (testX < -tempX) {
                    mFocusX = -tempX;
                    lastX = mFocusX;
                }
                if (testX > getWidth() + tempX) {
                    mFocusX = getWidth() + tempX;
                    lastX = mFocusX;
                }

                testX = lastX;
            }

            // The vertical axis uses the same clamp, with the view height and tempY.
            testY += d.y;

            if (testY > -tempY && testY < getHeight() + tempY) {
                mFocusY = testY;
                lastY = testY;
            } else {
                if (testY < -tempY) {
                    mFocusY = -tempY;
                    lastY = mFocusY;
                }
                if (testY > getHeight() + tempY) {
                    mFocusY = getHeight() + tempY;
                    lastY = mFocusY;
                }
                testY = lastY;
            }

            return true;
        }
    }

    /**
     * The return values do not matter here, because onTouch ignores what GestureDetector returns
     * and always consumes the event.
     */
    private final class gestureListner extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent event) {
            if (doubleTapListner != null) {
                doubleTapListner.gettouchEvent();
            }
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            if (doubleTapListner != null) {
                doubleTapListner.getDoubleTapEvent();
            }
            return false;
        }
    }
}

package com.renmelio.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * One collage cell. It shows a photo filling the cell (centre crop); a drag pans the photo and a
 * pinch zooms it, always keeping the cell covered. A tap performs the view's click and a
 * confirmed single tap calls the onSingleTap listener.
 */
public class PhotoSortrView extends View {

    /**
     * Zoom is held between 1 and this value by zoomBy, so the photo is never drawn smaller than
     * the centre crop and always covers the cell.
     */
    private static final float MAX_ZOOM = 4f;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * User zoom on top of the centre crop; 1 is the plain crop.
     */
    private float zoom = 1f;
    /**
     * Offset of the photo centre from the cell centre, in pixels.
     */
    private float offsetX, offsetY;
    /**
     * Finger average from the previous event. A pan step is the change between this and the
     * current average.
     */
    private float lastFocusX, lastFocusY;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private onSingleTap singleTapListener;

    public interface onSingleTap {
        void onSingleTapConfirmed();
    }

    public PhotoSortrView(Context context) {
        super(context);
        init(context);
    }

    public PhotoSortrView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhotoSortrView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                performClick();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (singleTapListener != null) {
                    singleTapListener.onSingleTapConfirmed();
                }
                return true;
            }
        });
    }

    public void onSingleTapConfirmedListner(onSingleTap listener) {
        this.singleTapListener = listener;
    }

    /**
     * Shows the bitmap filling the cell, with pan and zoom reset.
     */
    public void loadImages(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
        zoom = 1f;
        offsetX = 0;
        offsetY = 0;
        invalidate();
    }

    /**
     * Clears the photo; the cell draws nothing until the next loadImages.
     */
    public void removeAllImages() {
        bitmap = null;
        zoom = 1f;
        offsetX = 0;
        offsetY = 0;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event. The view always returns true, so it keeps getting the
        // rest of the gesture whatever they report.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        float focusX = 0, focusY = 0;
        int count = 0;
        // On ACTION_POINTER_UP the lifting finger is still in the event. Leaving it out makes this
        // average match the one the next ACTION_MOVE gives, so the photo does not jump.
        int skip = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                focusX += event.getX(i);
                focusY += event.getY(i);
                count++;
            }
        }
        // Guards the division when no finger is counted.
        if (count > 0) {
            focusX /= count;
            focusY /= count;
        }
        // The pan follows the average of the fingers down; when a finger is added or lifted the
        // average restarts, so the photo does not jump.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && bitmap != null) {
            offsetX += focusX - lastFocusX;
            offsetY += focusY - lastFocusY;
            clampOffset();
            invalidate();
        }
        lastFocusX = focusX;
        lastFocusY = focusY;
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size changes baseScale, so the old offset could show an edge. clampOffset does
        // nothing until there is a size and a bitmap.
        clampOffset();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || bitmap.isRecycled() || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Example: cell 200x300, bitmap 400x300. baseScale is max(0.5, 1) = 1, so the drawn photo
        // is 400x300. At zero offset its left edge sits at 100 - 200 = -100, spilling 100 px on
        // each side.
        float scale = baseScale() * zoom;
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate(getWidth() / 2f + offsetX - bitmap.getWidth() * scale / 2f,
                getHeight() / 2f + offsetY - bitmap.getHeight() * scale / 2f);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    /**
     * Scale at which the bitmap just covers the cell.
     */
    private float baseScale() {
        // max rather than min, so both sides at least fill the cell: cover, not fit.
        return Math.max(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
    }

    /**
     * Zooms by factor keeping the photo point under (focusX, focusY) in place.
     */
    private void zoomBy(float factor, float focusX, float focusY) {
        if (bitmap == null) {
            return;
        }
        float newZoom = Math.max(1f, Math.min(zoom * factor, MAX_ZOOM));
        float ratio = newZoom / zoom;
        float fx = focusX - getWidth() / 2f;
        float fy = focusY - getHeight() / 2f;
        // Scales the distance between the focus and the photo centre by ratio, so the point under
        // the fingers stays put. Example: focus at the cell centre (fx = 0), zoom 1 to 2, offset
        // 10 becomes 20.
        offsetX = fx - (fx - offsetX) * ratio;
        offsetY = fy - (fy - offsetY) * ratio;
        zoom = newZoom;
        clampOffset();
        invalidate();
    }

    /**
     * Keeps the offset small enough that the photo still covers the whole cell.
     */
    private void clampOffset() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = baseScale() * zoom;
        // With the 400x300 photo in a 200x300 cell, maxX is 100 and maxY is 0, so only horizontal
        // panning is left. max(0, …) keeps the bound from going negative.
        float maxX = Math.max(0, (bitmap.getWidth() * scale - getWidth()) / 2f);
        float maxY = Math.max(0, (bitmap.getHeight() * scale - getHeight()) / 2f);
        offsetX = Math.max(-maxX, Math.min(offsetX, maxX));
        offsetY = Math.max(-maxY, Math.min(offsetY, maxY));
    }
}

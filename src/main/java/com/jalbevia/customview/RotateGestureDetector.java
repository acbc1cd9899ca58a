package com.jalbevia.customview;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Detects a two finger rotation. The angle is taken from the line through the first two
 * pointers, and each onRotate reports how far that line turned since the last reported event.
 */
public class RotateGestureDetector {

    public interface OnRotateGestureListener {
        /**
         * @return true to take the gesture; false ignores it until the fingers change
         */
        boolean onRotateBegin(RotateGestureDetector detector);

        /**
         * @return true when the delta was used, so the next delta starts from this event
         */
        boolean onRotate(RotateGestureDetector detector);

        void onRotateEnd(RotateGestureDetector detector);
    }

    /**
     * Listener with empty defaults; onRotate returns false unless overridden.
     */
    public static class SimpleOnRotateGestureListener implements OnRotateGestureListener {
        @Override
        public boolean onRotateBegin(RotateGestureDetector detector) {
            return true;
        }

        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            return false;
        }

        @Override
        public void onRotateEnd(RotateGestureDetector detector) {
        }
    }

    private final OnRotateGestureListener listener;
    private boolean inProgress;
    private float prevAngle;
    private float currAngle;

    /**
     * @param context kept for the same form as ScaleGestureDetector; not used
     */
    public RotateGestureDetector(Context context, OnRotateGestureListener listener) {
        this.listener = listener;
    }

    /**
     * Feeds a touch event to the detector.
     *
     * @return always true, so the whole gesture keeps coming
     */
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                endRotation();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2) {
                    // A finger was added: the line restarts from the fingers now down, so it does
                    // not jump.
                    prevAngle = angle(event, -1);
                    currAngle = prevAngle;
                    // A third finger only resets the angle. onRotateBegin is not asked again
                    // during a gesture.
                    if (!inProgress) {
                        // A false answer leaves inProgress false, so the next added finger asks
                        // again.
                        inProgress = listener.onRotateBegin(this);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (inProgress && event.getPointerCount() >= 2) {
                    currAngle = angle(event, -1);
                    if (listener.onRotate(this)) {
                        prevAngle = currAngle;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // getPointerCount still includes the finger being lifted, so minus one is what
                // stays down.
                if (event.getPointerCount() - 1 < 2) {
                    endRotation();
                } else if (inProgress) {
                    // The lifting finger is skipped so the line is measured between the remaining
                    // fingers and does not jump.
                    prevAngle = angle(event, event.getActionIndex());
                    currAngle = prevAngle;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endRotation();
                break;
        }
        return true;
    }

    /**
     * Degrees the two finger line turned since the previous reported event, in -180..180.
     * Positive when the fingers turn counter-clockwise on screen.
     */
    public float getRotationDegreesDelta() {
        // prev minus curr, because view y grows downwards and the atan2 angle grows clockwise.
        // Wrap example: prev 170 and curr -170 give 340, and 340 - 360 = -20, a 20 degree
        // clockwise turn across the ±180 seam.
        float delta = prevAngle - currAngle;
        if (delta > 180) {
            delta -= 360;
        } else if (delta < -180) {
            delta += 360;
        }
        return delta;
    }

    private void endRotation() {
        if (inProgress) {
            inProgress = false;
            listener.onRotateEnd(this);
        }
    }

    /**
     * Angle in degrees of the line from the first to the second pointer, leaving out the pointer
     * at skipIndex (-1 leaves none out). View coordinates, so y grows downwards.
     */
    private static float angle(MotionEvent event, int skipIndex) {
        int first = -1;
        int second = -1;
        for (int i = 0; i < event.getPointerCount() && second == -1; i++) {
            if (i == skipIndex) {
                continue;
            }
            if (first == -1) {
                first = i;
            } else {
                second = i;
            }
        }
        // Needs at least two pointers left after the skip, or second stays -1 and getX throws.
        // Every caller checks the count first.
        float dx = event.getX(second) - event.getX(first);
        float dy = event.getY(second) - event.getY(first);
        // atan2 gives -180..180 degrees, with 0 pointing right along the x axis.
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }
}

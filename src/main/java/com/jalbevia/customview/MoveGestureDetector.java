package com.jalbevia.customview;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Detects a drag with any number of fingers. The focus is the average of the fingers down, and
 * each onMove reports how far it moved since the last reported event.
 */
public class MoveGestureDetector {

    public interface OnMoveGestureListener {
        /**
         * @return true to take the gesture; false ignores it until the next touch down
         */
        boolean onMoveBegin(MoveGestureDetector detector);

        /**
         * @return true when the delta was used, so the next delta starts from this event
         */
        boolean onMove(MoveGestureDetector detector);

        void onMoveEnd(MoveGestureDetector detector);
    }

    /**
     * Listener with empty defaults; onMove returns false unless overridden.
     */
    public static class SimpleOnMoveGestureListener implements OnMoveGestureListener {
        @Override
        public boolean onMoveBegin(MoveGestureDetector detector) {
            return true;
        }

        @Override
        public boolean onMove(MoveGestureDetector detector) {
            return false;
        }

        @Override
        public void onMoveEnd(MoveGestureDetector detector) {
        }
    }

    private final OnMoveGestureListener listener;
    private boolean inProgress;
    private final PointF prevFocus = new PointF();
    private final PointF currFocus = new PointF();
    private final PointF focusDelta = new PointF();

    /**
     * @param context kept for the same form as ScaleGestureDetector; not used
     */
    public MoveGestureDetector(Context context, OnMoveGestureListener listener) {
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
                // Ends any gesture still open, for example after a missed UP, before a new one
                // begins.
                endMove();
                focus(event, -1, prevFocus);
                currFocus.set(prevFocus);
                inProgress = listener.onMoveBegin(this);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A finger was added: the focus restarts from the fingers now down, so it does not
                // jump to the new average.
                focus(event, -1, prevFocus);
                currFocus.set(prevFocus);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The lifting finger is still in this event, so it is skipped by index. Otherwise
                // the focus would jump as the finger leaves.
                focus(event, event.getActionIndex(), prevFocus);
                currFocus.set(prevFocus);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves are reported only when onMoveBegin accepted the gesture.
                if (inProgress) {
                    focus(event, -1, currFocus);
                    // When onMove returns false, prevFocus stays where it was and deltas add up.
                    // For example, moves of 3 px and then 4 px give 7 px on the next call.
                    if (listener.onMove(this)) {
                        prevFocus.set(currFocus);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endMove();
                break;
        }
        return true;
    }

    /**
     * Movement of the focus since the previous reported event, in pixels.
     */
    public PointF getFocusDelta() {
        // The same PointF is reused on every call. A caller that keeps the value must copy it.
        focusDelta.set(currFocus.x - prevFocus.x, currFocus.y - prevFocus.y);
        return focusDelta;
    }

    private void endMove() {
        if (inProgress) {
            inProgress = false;
            listener.onMoveEnd(this);
        }
    }

    /**
     * Average position of the pointers, leaving out the pointer at skipIndex (-1 leaves none out).
     */
    private static void focus(MotionEvent event, int skipIndex, PointF out) {
        float sumX = 0;
        float sumY = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == skipIndex) {
                continue;
            }
            sumX += event.getX(i);
            sumY += event.getY(i);
            count++;
        }
        // When no pointer is counted, out is left unchanged.
        if (count > 0) {
            out.set(sumX / count, sumY / count);
        }
    }
}

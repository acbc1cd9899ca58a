package com.renmelio.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that draws its children inside a rectangle with rounded corners.
 */
public class RoundedCornerLayout extends RelativeLayout {

    /**
     * At 0 or below, dispatchDraw skips the clip entirely.
     */
    private float cornerRadius = 0f;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundedCornerLayout(Context context) {
        super(context);
    }

    public RoundedCornerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedCornerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param radius corner radius in pixels; 0 draws square corners
     */
    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (cornerRadius <= 0) {
            super.dispatchDraw(canvas);
            return;
        }
        // The children are clipped to the rounded rectangle of the whole layout.
        int save = canvas.save();
        // Path and rect are reused rather than allocated per frame, and rebuilt each time so a new
        // size is picked up.
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        // Only the children are clipped. The layout's own background is drawn before dispatchDraw
        // and keeps square corners.
        canvas.restoreToCount(save);
    }
}

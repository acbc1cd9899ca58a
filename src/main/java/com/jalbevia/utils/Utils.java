/*
 * Fits a layout size to a parent area at a given aspect ratio and turns percentages of that size
 * into pixels; also converts dp to pixels and formats colours. Parent size, ratio and layout size
 * are static, so every caller shares the values from the latest getInstance call.
 */
package com.jalbevia.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class Utils {

    private static int parentLayoutWidth, parentLayoutHeight;
    static int layoutWidth, layoutHeight;
    static int xRatio = 1, yRatio = 1;
    private static Utils utils;

    /**
     * Each call resets the parent size and ratio and recomputes the layout, even when the instance
     * already exists. parentSize and ratio must each hold at least two values.
     */
    public static Utils getInstance(Context context, int[] parentSize, int ratio[]) {
        if (utils == null) {
            utils = new Utils();
        }
        parentLayoutWidth = parentSize[0];
        parentLayoutHeight = parentSize[1];
        xRatio = ratio[0];
        yRatio = ratio[1];
        init(context);
        return utils;
    }

    /**
     * With parent 1080 by 1920: ratio 4:3 gives 1080 by 1080*3/4 = 810; 9:16 gives 1920*9/16 =
     * 1080 by 1920; equal ratios give a square from the parent width, 1080 by 1080. Multiplying
     * before dividing keeps integer precision.
     */
    private static void init(Context context) {
        if (xRatio > yRatio) {
            layoutWidth = parentLayoutWidth;
            layoutHeight = layoutWidth * yRatio / xRatio;
        } else if (xRatio < yRatio) {
            layoutHeight = parentLayoutHeight;
            layoutWidth = layoutHeight * xRatio / yRatio;
        } else {
            layoutWidth = parentLayoutWidth;
            layoutHeight = parentLayoutWidth;
        }
    }

    public static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Scales by horizontal dpi over the 160 baseline, rounding: 10 dp at xdpi 320 gives 20 px.
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    public int getLayoutWidth() {
        return layoutWidth;
    }

    public int getLayoutHeight() {
        return layoutHeight;
    }

    public float getPercentageRelativeToLayoutWidth(float value) {
        return (layoutWidth * value) / 100;
    }

    public float getPercentageRelativeToLayoutHeight(float value) {
        return (layoutHeight * value) / 100;
    }

    /**
     * Masks off alpha and prints six hex digits: 0xFF112233 gives "#112233".
     */
    public String getColor(int color) {
        return String.format("#%06X", (0xFFFFFF & color));
    }
}

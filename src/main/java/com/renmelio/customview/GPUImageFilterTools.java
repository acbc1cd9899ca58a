package com.renmelio.customview;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

/**
 * Helpers for the GPUImage filters the app builds.
 */
public class GPUImageFilterTools {

    /**
     * Sets one filter's parameter from a slider percentage. Percentage 0 maps to the start of the
     * filter's range and 100 to its end; values beyond 100 carry on past the end in the same
     * proportion. Filters it does not know are left unchanged.
     */
    public static class FilterAdjuster {
        /**
         * The same filter object that was passed in; adjust changes it directly.
         */
        private final GPUImageFilter filter;

        /**
         * A null filter matches no instanceof branch, so adjust then does nothing.
         */
        public FilterAdjuster(final GPUImageFilter filter) {
            this.filter = filter;
        }

        /**
         * @param percentage slider value, 0 to 100
         */
        public void adjust(int percentage) {
            if (filter instanceof GPUImageLookupFilter) {
                ((GPUImageLookupFilter) filter).setIntensity(range(percentage, 0.0f, 1.0f));
            } else if (filter instanceof GPUImageOpacityFilter) {
                ((GPUImageOpacityFilter) filter).setOpacity(range(percentage, 0.0f, 1.0f));
            } else if (filter instanceof GPUImageBrightnessFilter) {
                ((GPUImageBrightnessFilter) filter).setBrightness(range(percentage, -1.0f, 1.0f));
            } else if (filter instanceof GPUImageWhiteBalanceFilter) {
                ((GPUImageWhiteBalanceFilter) filter).setTemperature(range(percentage, 2000.0f, 8000.0f));
            } else if (filter instanceof GPUImageContrastFilter) {
                ((GPUImageContrastFilter) filter).setContrast(range(percentage, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageSaturationFilter) {
                ((GPUImageSaturationFilter) filter).setSaturation(range(percentage, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageSepiaFilter) {
                ((GPUImageSepiaFilter) filter).setIntensity(range(percentage, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageSharpenFilter) {
                ((GPUImageSharpenFilter) filter).setSharpness(range(percentage, -4.0f, 4.0f));
            } else if (filter instanceof GPUImageGaussianBlurFilter) {
                ((GPUImageGaussianBlurFilter) filter).setBlurSize(range(percentage, 0.0f, 1.0f));
            } else if (filter instanceof GPUImageExposureFilter) {
                ((GPUImageExposureFilter) filter).setExposure(range(percentage, -10.0f, 10.0f));
            }
        }

        /**
         * Linear map of 0..100 onto start..end; 50 gives the middle of the range.
         */
        private static float range(int percentage, float start, float end) {
            // Example: white balance at 50 gives 6000 * 50 / 100 + 2000 = 5000. Opacity at 150
            // gives 1.5, and a negative percentage goes below start.
            return (end - start) * percentage / 100.0f + start;
        }
    }
}

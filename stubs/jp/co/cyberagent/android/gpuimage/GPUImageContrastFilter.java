/*
 * Small stand-in for the GPUImage library (jp.co.cyberagent.android.gpuimage), written for this
 * app: there is no GL here, so filters only hold the values they are given and nothing is rendered.
 */
package jp.co.cyberagent.android.gpuimage;

/**
 * Contrast, 0 to 4 (1 leaves the image as it is).
 */
public class GPUImageContrastFilter extends GPUImageFilter {

    private float contrast;

    public GPUImageContrastFilter(float contrast) {
        this.contrast = contrast;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }
}

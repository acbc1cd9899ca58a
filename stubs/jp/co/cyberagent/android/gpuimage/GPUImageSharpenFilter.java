/*
 * Small stand-in for the GPUImage library (jp.co.cyberagent.android.gpuimage), written for this
 * app: there is no GL here, so filters only hold the values they are given and nothing is rendered.
 */
package jp.co.cyberagent.android.gpuimage;

/**
 * Sharpening, -4 to 4 (0 leaves the image as it is).
 */
public class GPUImageSharpenFilter extends GPUImageFilter {

    private float sharpness = 0.0f;

    public GPUImageSharpenFilter() {
    }

    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }
}

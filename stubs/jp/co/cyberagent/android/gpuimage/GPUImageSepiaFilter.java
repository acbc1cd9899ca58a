/*
 * Small stand-in for the GPUImage library (jp.co.cyberagent.android.gpuimage), written for this
 * app: there is no GL here, so filters only hold the values they are given and nothing is rendered.
 */
package jp.co.cyberagent.android.gpuimage;

/**
 * Sepia tone at the given intensity (1 is full sepia).
 */
public class GPUImageSepiaFilter extends GPUImageFilter {

    private float intensity = 1.0f;

    public GPUImageSepiaFilter() {
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }
}

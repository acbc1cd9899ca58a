/*
 * Small stand-in for the GPUImage library (jp.co.cyberagent.android.gpuimage), written for this
 * app: there is no GL here, so filters only hold the values they are given and nothing is rendered.
 */
package jp.co.cyberagent.android.gpuimage;

/**
 * Exposure, -10 to 10 (0 leaves the image as it is).
 */
public class GPUImageExposureFilter extends GPUImageFilter {

    private float exposure = 0.0f;

    public GPUImageExposureFilter() {
    }

    public void setExposure(float exposure) {
        this.exposure = exposure;
    }
}

/*
 * Small stand-in for the GPUImage library (jp.co.cyberagent.android.gpuimage), written for this
 * app: there is no GL here, so filters only hold the values they are given and nothing is rendered.
 */
package jp.co.cyberagent.android.gpuimage;

/**
 * Brightness change, -1 to 1 (0 leaves the image as it is).
 */
public class GPUImageBrightnessFilter extends GPUImageFilter {

    private float brightness;

    public GPUImageBrightnessFilter(float brightness) {
        this.brightness = brightness;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }
}

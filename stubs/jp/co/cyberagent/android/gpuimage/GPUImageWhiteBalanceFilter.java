/*
 * Small stand-in for the GPUImage library (jp.co.cyberagent.android.gpuimage), written for this
 * app: there is no GL here, so filters only hold the values they are given and nothing is rendered.
 */
package jp.co.cyberagent.android.gpuimage;

/**
 * White balance at a colour temperature in kelvin (5000 leaves the image as it is).
 */
public class GPUImageWhiteBalanceFilter extends GPUImageFilter {

    private float temperature = 5000.0f;

    public GPUImageWhiteBalanceFilter() {
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }
}

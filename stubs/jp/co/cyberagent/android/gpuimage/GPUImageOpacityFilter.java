/*
 * Small stand-in for the GPUImage library (jp.co.cyberagent.android.gpuimage), written for this
 * app: there is no GL here, so filters only hold the values they are given and nothing is rendered.
 */
package jp.co.cyberagent.android.gpuimage;

/**
 * Opacity, 0 (transparent) to 1 (opaque).
 */
public class GPUImageOpacityFilter extends GPUImageFilter {

    private float opacity = 1.0f;

    public GPUImageOpacityFilter() {
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }
}

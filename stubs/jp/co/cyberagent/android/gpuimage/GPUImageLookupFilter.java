/*
 * Small stand-in for the GPUImage library (jp.co.cyberagent.android.gpuimage), written for this
 * app: there is no GL here, so filters only hold the values they are given and nothing is rendered.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/**
 * Colour mapping through a lookup-table image, mixed in at the given intensity (0 to 1).
 */
public class GPUImageLookupFilter extends GPUImageFilter {

    private Bitmap bitmap;
    private float intensity = 1.0f;

    public GPUImageLookupFilter() {
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }
}

/*
 * Small stand-in for the GPUImage library (jp.co.cyberagent.android.gpuimage), written for this
 * app: there is no GL here, so filters only hold the values they are given and nothing is rendered.
 */
package jp.co.cyberagent.android.gpuimage;

/**
 * Gaussian blur of the given size.
 */
public class GPUImageGaussianBlurFilter extends GPUImageFilter {

    private float blurSize = 1.0f;

    public GPUImageGaussianBlurFilter() {
    }

    public void setBlurSize(float blurSize) {
        this.blurSize = blurSize;
    }
}

/*
 * Small stand-in for the GPUImage library (jp.newlib.gpuimage), written for this app: there is no
 * GL here, so filters only hold the values they are given and nothing is rendered.
 */
package jp.newlib.gpuimage;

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

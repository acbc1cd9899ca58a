/*
 * Small stand-in for the GPUImage library (jp.co.cyberagent.android.gpuimage), written for this
 * app: there is no GL here, so filters only hold the values they are given and nothing is rendered.
 */
package jp.co.cyberagent.android.gpuimage;

/**
 * Base of the filters; holds no values of its own.
 */
public class GPUImageFilter {

    public GPUImageFilter() {
    }
}

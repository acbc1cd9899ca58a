/*
 * Small stand-in for the GPUImage library (jp.co.cyberagent.android.gpuimage), written for this
 * app: there is no GL here, so filters only hold the values they are given and nothing is rendered.
 */
package jp.co.cyberagent.android.gpuimage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Tone curves read from a curve file (.acv); keeps the file's bytes.
 */
public class GPUImageToneCurveFilter extends GPUImageFilter {

    private byte[] curveFile;

    public GPUImageToneCurveFilter() {
    }

    /** Reads the stream to its end and closes it. */
    public void setFromCurveFileInputStream(InputStream input) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = input.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            input.close();
            curveFile = bytes.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

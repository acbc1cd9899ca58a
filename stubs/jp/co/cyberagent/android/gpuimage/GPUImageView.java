/*
 * Small stand-in for the GPUImage library (jp.co.cyberagent.android.gpuimage), written for this
 * app: there is no GL here, so filters only hold the values they are given and nothing is rendered.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows the image given to setImage and keeps the filter given to setFilter; the filter is not
 * applied, so the image is shown, and captured, as it is.
 */
public class GPUImageView extends ImageView {

    private Bitmap image;
    private GPUImageFilter filter;

    public GPUImageView(Context context) {
        super(context);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
        setImageBitmap(bitmap);
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
        requestRender();
    }

    /**
     * This stub only redraws the ImageView, unlike GPUImage, whose view asks its GL surface to
     * render a frame.
     */
    public void requestRender() {
        invalidate();
    }

    /**
     * A copy of the shown image, or null when there is none. Declared like the library's, which
     * waits for the GL thread.
     */
    public Bitmap capture() throws InterruptedException {
        if (image == null) {
            return null;
        }
        return image.copy(Bitmap.Config.ARGB_8888, true);
    }
}

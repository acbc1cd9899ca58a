package com.ais.constants;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Universal Image Loader display options shared by the screens and adapters.
 */
public class Constants {

    /** Full images: cached in memory, turned by their EXIF orientation, full colour. */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .build();

    /** List thumbnails: cached in memory, in the smaller RGB_565 format. */
    public static DisplayImageOptions optionsadapter = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
}

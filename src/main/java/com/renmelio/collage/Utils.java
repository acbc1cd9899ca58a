/*
 * Groups shared string keys, asset folder names and two static fields that carry state between
 * screens in the same process.
 */
package com.renmelio.collage;

import android.graphics.Bitmap;

public class Utils {
    public static final String SHOW_CHOOSER_FRAGMENT = "show_chooser_fragment";
    public static final String SAVED_FILE_PATH_FOR_STICKER = "saved_file_path_for_sticker";
    public static final String CALL_CHOOSER_FROM_GRID_CLICK = "show_chooser_from_grid_click";
    public static final String GRID_ITEM_NO = "grid_item_no";
    public static final String ASSET_COLLEGE_FRAME = "college_frame";
    public static final String ASSET_FRAME = "frame";
    public static final String ASSET_BG = "shapebackground";
    public static final String ASSET_STICKER_SUB_LOVE = "sticker/love";


    /**
     * MainActivity sets this to 0 through 5 to record which home tile started the current gallery
     * pick.
     */
    public static int selectedItem =0;
    /**
     * One process-wide bitmap slot, null until some code assigns it.
     */
    public static Bitmap FILTERBITMAP=null;

}

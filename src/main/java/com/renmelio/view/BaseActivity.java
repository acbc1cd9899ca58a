/*
 * Serves as the base activity for the app's screens. In onCreate it fills shared fields for
 * subclasses: the activity context, AISCommon and AISPreference helpers, the application cast to
 * AdApplication, and the ImageLoader singleton. It also defines request codes for activity results
 * and string keys for intent extras and stored flags. These fields are null until onCreate runs,
 * so subclasses must call super.onCreate before using them.
 */
package com.renmelio.view;

import android.app.Activity;
import android.os.Bundle;

import com.ais.application.AdApplication;
import com.ais.constants.Constants;
import com.arthisoftlib.AISCommon;
import com.arthisoftlib.JalbeviaActivity;
import com.asipreference.AISPreference;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BaseActivity extends JalbeviaActivity {
    /**
     * The request codes differ from one another so onActivityResult in subclasses can tell which
     * launch a result belongs to.
     */
    public static final int OPENDEFAULTGALLERY = 24;

    public static final int OPENDEFAULTCAMERA = 31;
    public static final int OPENFILTER = 114;
    public static final int OPENCUSTOMGALLERY = 45;

    public Activity context;
    public DisplayImageOptions options = Constants.options;
    public DisplayImageOptions optionsadapter = Constants.optionsadapter;
    public AdApplication adApp;


    public AISPreference aisPreference;
    public AISCommon aisCommon;
    public ImageLoader imageLoader;

    public static final String DATALOADED_MIRROR = "dataLoaded_mirror";
    public static final String DATALOADED_COLLAGE = "dataLoaded_collage";
    public static final String DATALOADED_SHAPE = "dataLoaded_shape";
    public static final String DATALOADED_EDIT = "dataLoaded_edit";

    public static final String TEXTUREKEY = "textureArray";
    public static final String FILTERKEY = "filterArray";
    public static final String LIGHTKEY = "LightArray";
    /**
     * MainActivity stores a single URI string under this key for camera and gallery results, and a
     * String array for collage picks.
     */
    public static final String IMAGEPATH = "imageuri";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = BaseActivity.this;
        aisCommon = new AISCommon(context);
        aisPreference = new AISPreference(context);
        // The application class declared for the app must be AdApplication or a subclass, or this
        // cast throws ClassCastException.
        adApp = (AdApplication) getApplication();
        imageLoader = ImageLoader.getInstance();


    }


    public static String getOriginalPath(String path) {
        if (!path.startsWith("content:")) {
            path = "file://" + path;
        }

        return path;

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

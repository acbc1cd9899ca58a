package com.ais.application;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app's Application: sets up Universal Image Loader, which every screen and adapter uses.
 */
public class AdApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per process before any activity is created, so ImageLoader is initialised
        // before any screen uses it.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}

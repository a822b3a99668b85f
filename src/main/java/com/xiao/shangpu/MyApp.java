package com.xiao.shangpu;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application. getApp() gives the running instance, for toasts and paths outside activities.
 */
public class MyApp extends Application {

    private static MyApp app;

    public static MyApp getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        // Screens call ImageLoader.getInstance() directly, before any AsyncImageLoader has run
        // init, so the loader is set up here. AsyncImageLoader's later init calls are ignored.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}

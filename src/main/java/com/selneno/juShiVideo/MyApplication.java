/*
 * Keeps the application Context in a static field set during onCreate; getContext returns null if
 * it is called before that.
 */
package com.selneno.juShiVideo;

import android.app.Application;
import android.content.Context;

/**
 * describe: 全局Application，提供全局Context
 */

public class MyApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}

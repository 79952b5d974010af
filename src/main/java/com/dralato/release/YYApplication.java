package com.dralato.release;

import android.app.Application;

/**
 * The app's Application: hands itself to the platform before any activity starts.
 */
public class YYApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        YYReleaseSDK.getInstance().onAppCreate(this);
    }
}

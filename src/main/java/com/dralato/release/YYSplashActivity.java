/*
 * Splash screen built in code: an ImageView filled by resource name, then a delayed call to the
 * onSplashStop hook.
 */
package com.dralato.release;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

/**
 * Shows the splash image, then calls onSplashStop after a short delay.
 */
public class YYSplashActivity extends Activity {
    private static final long SPLASH_MILLIS = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView splash = new ImageView(this);
        // The drawable is looked up by name at run time, so the image must be named yy_splash in
        // the app's resources.
        splash.setImageResource(getResources().getIdentifier("yy_splash", "drawable", getPackageName()));
        setContentView(splash);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onSplashStop();
            }
        }, SPLASH_MILLIS);
    }

    public void onSplashStop() {
    }
}

package com.dralato.release.util;

import android.content.Context;

import com.dralato.release.platform.BasePlatform;

public class SDKUtils {
    /**
     * The value of the appId line of the release config, "" when there is none.
     */
    public static String getAppId(Context context) {
        String line = BasePlatform.getValue(context, "appId");
        return line.substring(line.indexOf(':') + 1);
    }
}

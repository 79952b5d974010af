/*
 * Splash screen that, once the base splash stops, reads the JuHeGame.MainActivity.Path meta-data
 * from this activity's manifest entry, launches that class and finishes itself. If the meta-data
 * or the component lookup is missing, the "empty" default applies: the juhe_check_splash string
 * resource is shown as a toast and the splash stays open.
 */
package com.gartavia.container;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.dralato.release.YYSplashActivity;

public class JuHeYouXiFanSplashActivity extends YYSplashActivity {
    private String targetClassName;

    @Override
    public void onSplashStop() {

        super.onSplashStop();

        // "empty" marks both a missing key and a failed component lookup.
        targetClassName = getMetaDataStringFromActivity("JuHeGame.MainActivity.Path", "empty");
        Log.d("kxd", "targetClassName = "+targetClassName);

        if(targetClassName.equals("empty")){
            Toast.makeText(this, this.getResources().getString(this.getResources().getIdentifier("juhe_check_splash", "string", getPackageName())), Toast.LENGTH_SHORT).show();
        }else{
            Intent intent = new Intent();
            // The meta-data value must be a full class name inside this application's package.
            intent.setClassName(this, targetClassName);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Returns defValue when the bundle is null or lacks the key; otherwise it returns
     * Bundle.getString, which yields null for a key holding a non-string value.
     */
    private String getMetaDataStringFromActivity(String key, String defValue) {
        Bundle bundle = getActivityMetaDataBundle(getPackageManager(), getComponentName());
        if (bundle != null && bundle.containsKey(key)) {
            return bundle.getString(key);
        } else {
            return defValue;
        }
    }

    /**
     * 获取 ActivityInfo 的 MetaData
     *
     * @param pm PackageManager
     * @param cn ComponentName
     * @return Bundle
     */
    private Bundle getActivityMetaDataBundle(PackageManager pm, ComponentName cn) {
        // Stays null when the package manager cannot find this component; the exception is logged,
        // not thrown.
        Bundle bundle = null;
        try {
            ActivityInfo ai = pm.getActivityInfo(cn, PackageManager.GET_META_DATA);
            bundle = ai.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("getMetaDataBundle", e.getMessage(), e);
        }
        return bundle;
    }

}

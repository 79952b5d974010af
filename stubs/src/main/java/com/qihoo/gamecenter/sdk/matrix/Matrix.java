// Stand-in for the 360 game center SDK's Matrix (a sign-in and billing service, not rebuilt).
// It keeps what it was last handed, where a run can read it and answer as the player or the 360
// service would: the exit dialog waits for {"which":...} through lastDispatcher, and the account
// screen's logout (258) comes only through matrixCallBack. Billing answers unpaid; only test code
// sets paid.
package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Matrix {
    public static boolean paid;
    public static Application application;
    public static CPCallBackMgr.MatrixCallBack matrixCallBack;
    public static Intent lastIntent;
    public static IDispatcherCallback lastDispatcher;
    public static String lastAccessToken;
    public static Map<String, String> lastEvent;
    public static final List<String> lifecycle = new ArrayList<>();

    public static void initInApplication(Application app) {
        application = app;
    }

    /** Reports 2091 (init done) on the main thread, once initInApplication has run. */
    public static void setActivity(final Activity activity, final CPCallBackMgr.MatrixCallBack callBack, boolean debug) {
        matrixCallBack = callBack;
        if (application != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callBack.execute(activity, 2091, "init success");
                }
            });
        }
    }

    public static void execute(Activity activity, Intent intent, IDispatcherCallback callback) {
        invokeActivity(activity, intent, callback);
    }

    /** Opens the feature's screen; sign-in (257) and pay (1025) answer at once. */
    public static void invokeActivity(Activity activity, Intent intent, IDispatcherCallback callback) {
        lastIntent = intent;
        lastDispatcher = callback;
        activity.startActivity(intent);
        switch (intent.getIntExtra("function_code", 0)) {
            case 257:
                lastAccessToken = UUID.randomUUID().toString();
                callback.onFinished("{\"errno\":0,\"data\":{\"access_token\":\"" + lastAccessToken + "\"}}");
                break;
            case 1025:
                callback.onFinished(paid ? "{\"error_code\":0}" : "{\"error_code\":-1,\"error_msg\":\"not paid\"}");
                break;
            default:
                break;
        }
    }

    public static void statEventInfo(Context context, Map<String, String> map) {
        lastEvent = map;
    }

    public static void onStart(Activity activity) {
        lifecycle.add("onStart");
    }

    public static void onResume(Activity activity) {
        lifecycle.add("onResume");
    }

    public static void onPause(Activity activity) {
        lifecycle.add("onPause");
    }

    public static void onStop(Activity activity) {
        lifecycle.add("onStop");
    }

    public static void destroy(Activity activity) {
        lifecycle.add("destroy");
    }
}

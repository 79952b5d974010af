/*
 * Base of each channel platform: YYReleaseSDK calls it for every action, and subclasses supply
 * login, pay, exit and the other abstract steps. init keeps the activity and ICallback in fields
 * that the rest of the class reads, so it must run before getToken. getValue reads the assets
 * config line by line. getToken posts to the release server through NetTask, and TokenListener
 * turns the reply into a login result.
 */
package com.dralato.release.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.dralato.release.ICallback;
import com.dralato.release.api.Url;
import com.dralato.release.inter.OnKeyPress;
import com.dralato.release.model.GameInfo;
import com.dralato.release.model.GamePayInfo;
import com.dralato.release.net.NetTask;
import com.dralato.release.net.StringRequest;
import com.dralato.release.service.CreateRoleService;
import com.dralato.release.service.ExitService;
import com.dralato.release.service.InitService;
import com.dralato.release.service.LevelUpdateService;
import com.dralato.release.service.LogOutService;
import com.dralato.release.service.LoginService;
import com.dralato.release.service.OrderGenerateService;
import com.dralato.release.service.SetGameInfoService;
import com.dralato.release.util.SDKUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * One channel's platform. YYReleaseSDK hands every call on to it.
 */
public abstract class BasePlatform {
    /** The release SDK's config in assets: one key:value a line. */
    private static final String CONFIG = "release_config.txt";

    /**
     * Set by init; getToken reads it for the app id, so it is null until init runs.
     */
    protected Activity mActivity;
    protected ICallback mCallback;

    public Activity getActivity() {
        return mActivity;
    }

    public abstract String getPlatformId();

    public void onAppCreate(Application application) {
    }

    /**
     * getToken reads mActivity through SDKUtils.getAppId, so an override that skips this body
     * leaves it null.
     */
    public void init(Activity activity, InitService.GameInitListener gameInitListener, ICallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    public abstract void login(Activity activity, LoginService.GameLoginListener loginListener);

    public abstract void showFloat(Activity activity);

    public abstract void onBackKey(Activity activity, OnKeyPress press);

    public abstract void logOut(Activity activity, LogOutService.GameLogoutListener listener, GameInfo gameInfo);

    public abstract void exit(Activity activity, ExitService.GameExitListener listener, GameInfo gameInfo);

    public abstract void pay(Activity activity, GamePayInfo gamePayInfo, String orderId, GameInfo gameInfo,
                             String extInfo, OrderGenerateService.OrderGenerateListener listener);

    public abstract void createRole(Activity activity, GameInfo gameInfo, CreateRoleService.CreateRoleListener listener);

    public abstract void setGameInfo(Activity activity, GameInfo gameInfo, SetGameInfoService.SetGameInfoListener listener);

    public abstract void levelUpdate(Activity activity, GameInfo gameInfo, LevelUpdateService.LevelUpdateListener listener);

    public abstract boolean suportLogoutUI();

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestory(Activity activity) {
    }

    /**
     * The whole config line that starts with key, such as "screenOrientation:0"; "" when there is
     * none.
     */
    public static String getValue(Context context, String key) {
        // The file is opened anew on each call and closed by try-with-resources; a missing file
        // throws IOException and ends in the logged path below.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(CONFIG), "UTF-8"))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                // Matched against the raw line before it is trimmed, so leading spaces stop a
                // match; the first matching line wins.
                if (line.startsWith(key)) {
                    // The key stays in the result, so callers cut at the colon, as
                    // SDKUtils.getAppId does with indexOf(':') + 1.
                    return line.trim();
                }
            }
        } catch (IOException e) {
            Log.e("BasePlatform", "read " + CONFIG + " failed", e);
        }
        // Reached when no line matches or the file cannot be read; both give the empty string.
        return "";
    }

    /**
     * Asks the release server for the session of a checked channel user; the answer goes to the
     * listener on the main thread.
     */
    public void getToken(String userId, TokenListener listener) {
        // Sent as a form POST: ygAppId from the config, this platform's id and the channel user
        // id.
        final Map<String, String> params = new HashMap<>();
        params.put("ygAppId", SDKUtils.getAppId(mActivity));
        params.put("platformId", getPlatformId());
        params.put("userid", userId);
        StringRequest request = StringRequest.post(Url.BASE_URL + "platform5/token", params);
        // The listener is an IHttpResponse through JsonResponse, so NetTask's answer reaches it on
        // the main thread as parsed JSON or as an error.
        request.setResponse(listener);
        new NetTask().execute(request);
    }
}

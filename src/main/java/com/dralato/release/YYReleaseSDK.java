/*
 * Single entry point of the release SDK: YYApplication calls onAppCreate, which creates the
 * platform, and each later method forwards to that platform. Results come back through small
 * listener objects that turn the platform's service listeners into ICallback calls, with onError
 * type 2 for login and 3 for pay. The platform field is set only by onAppCreate, so every other
 * method needs that call to have run first, or it throws a NullPointerException. sdkInit should
 * also come early, since BasePlatform.init stores the activity that getToken later reads.
 */
package com.dralato.release;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.dralato.release.model.GameInfo;
import com.dralato.release.model.GamePayInfo;
import com.dralato.release.model.UserInfoModel;
import com.dralato.release.platform.BasePlatform;
import com.dralato.release.platform.QiHoo360_Platform;
import com.dralato.release.service.CreateRoleService;
import com.dralato.release.service.ExitService;
import com.dralato.release.service.InitService;
import com.dralato.release.service.LevelUpdateService;
import com.dralato.release.service.LogOutService;
import com.dralato.release.service.LoginService;
import com.dralato.release.service.OrderGenerateService;
import com.dralato.release.service.SetGameInfoService;

/**
 * Hands each call on to the platform, and reports the platform's results to the ICallback.
 */
public class YYReleaseSDK {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and all callers
     * share this one object.
     */
    private static YYReleaseSDK instance = new YYReleaseSDK();
    /**
     * Null until onAppCreate; each method below dereferences it directly.
     */
    private BasePlatform platform;

    public static YYReleaseSDK getInstance() {
        return instance;
    }

    /**
     * The app's start makes the platform, one for the process.
     */
    public void onAppCreate(Application application) {
        // Each call replaces the platform, so a second onAppCreate would drop whatever state the
        // first platform held.
        platform = new QiHoo360_Platform();
        platform.onAppCreate(application);
    }

    public void sdkInit(Activity activity, final ICallback callback) {
        // The callback reaches the platform twice: wrapped, where only success is forwarded and
        // isSwitchAccount and msg are dropped, and as is, for the platform to keep.
        platform.init(activity, new InitService.GameInitListener() {
            @Override
            public void initSuccess(boolean isSwitchAccount, String msg) {
                callback.initSuccess();
            }
        }, callback);
    }

    public void sdkLogin(Activity activity, final ICallback callback) {
        platform.login(activity, new LoginService.GameLoginListener() {
            @Override
            public void LoginSuccess(UserInfoModel userInfo) {
                callback.loginSuccess(userInfo);
            }

            @Override
            public void LoginFail(String msg) {
                callback.onError(2, msg);
            }
        });
    }

    public void doPay(Activity activity, GameInfo gameInfo, GamePayInfo payInfo, final ICallback callback) {
        // OrderGenerateService first asks the release server for an order and then hands this same
        // listener to platform.pay, so an order refusal, a network failure and the platform's own
        // pay result all end here.
        OrderGenerateService.generate(platform, activity, gameInfo, payInfo, new OrderGenerateService.OrderGenerateListener() {
            @Override
            public void onSuccess(String msg) {
                callback.paySuccess(msg);
            }

            @Override
            public void onFail(String msg) {
                callback.onError(3, msg);
            }
        });
    }

    public void createRole(Activity activity, GameInfo gameInfo, final ICallback callback) {
        platform.createRole(activity, gameInfo, new CreateRoleService.CreateRoleListener() {
            @Override
            public void onSuccess() {
                callback.createRoleSuccess();
            }
        });
    }

    public void levelUpdate(Activity activity, GameInfo gameInfo) {
        // The level report has no callback: the success listener is empty and nothing reaches the
        // game.
        platform.levelUpdate(activity, gameInfo, new LevelUpdateService.LevelUpdateListener() {
            @Override
            public void LevelUpdateSuccess() {
            }
        });
    }

    /**
     * isEnterServer is true when the role enters a server, the one report the platform makes here.
     */
    public void setGameInfo(Activity activity, GameInfo gameInfo, boolean isEnterServer, final ICallback callback) {
        platform.setGameInfo(activity, gameInfo, new SetGameInfoService.SetGameInfoListener() {
            @Override
            public void onSuccess() {
                // Success is reported with an empty message.
                callback.setGameInfoSuccess("");
            }
        });
    }

    public void onSdkLogOut(Activity activity, GameInfo gameInfo, final ICallback callback) {
        platform.logOut(activity, new LogOutService.GameLogoutListener() {
            @Override
            public void logoutSuccess() {
                callback.logoutSuccess();
            }
        }, gameInfo);
    }

    public void onSdkExit(Activity activity, GameInfo gameInfo, final ICallback callback) {
        platform.exit(activity, new ExitService.GameExitListener() {
            @Override
            public void onSuccess() {
                callback.exitSuccess();
            }
        }, gameInfo);
    }

    public void onCreate(Activity activity) {
        platform.onCreate(activity);
    }

    public void onSdkPause(Activity activity) {
        platform.onPause(activity);
    }

    public void onSdkResume(Activity activity) {
        platform.onResume(activity);
    }

    public void onSdkStop(Activity activity) {
        platform.onStop(activity);
    }

    public void onSdkDestory(Activity activity) {
        platform.onDestory(activity);
    }

    // The platform has no hook for a restart, a new intent or an activity result.
    public void onRestart(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

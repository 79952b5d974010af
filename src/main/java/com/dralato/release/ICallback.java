package com.dralato.release;

import com.dralato.release.model.UserInfoModel;

/**
 * The game's side of YYReleaseSDK. onError's type is 1 for init, 2 for login and 3 for pay.
 */
public interface ICallback {
    void onError(int type, String msg);
    void initSuccess();
    void loginSuccess(UserInfoModel userInfo);
    void logoutSuccess();
    void paySuccess(String msg);
    void exitSuccess();
    void createRoleSuccess();
    void setGameInfoSuccess(String msg);
}

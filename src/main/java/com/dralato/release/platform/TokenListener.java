/*
 * Finishes a channel login: the reply to BasePlatform.getToken is checked for its code, and the
 * shared UserInfoModel is completed and passed on.
 */
package com.dralato.release.platform;

import com.dralato.release.model.UserInfoModel;
import com.dralato.release.net.JsonResponse;
import com.dralato.release.service.LoginService;

import org.json.JSONObject;

/**
 * The release server's token answer: code 0 fills pid and sessionId and ends the login.
 */
public class TokenListener extends JsonResponse {
    private UserInfoModel userInfoModel;
    private LoginService.GameLoginListener loginListener;

    public TokenListener(UserInfoModel userInfoModel, LoginService.GameLoginListener loginListener) {
        this.userInfoModel = userInfoModel;
        this.loginListener = loginListener;
    }

    @Override
    public void requestSuccess(JSONObject json) {
        // optInt gives 0 when code is missing, so a reply without it counts as success.
        if (json.optInt("code") != 0) {
            loginListener.LoginFail(json.optString("msg"));
            return;
        }
        // optString gives empty strings for missing fields.
        userInfoModel.pid = json.optString("pid");
        userInfoModel.sessionId = json.optString("sessionId");
        loginListener.LoginSuccess(userInfoModel);
    }

    @Override
    public void requestError(String msg) {
        loginListener.LoginFail(msg);
    }
}

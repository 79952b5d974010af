/*
 * Only the login listener; TokenListener calls one of its two methods per reply.
 */
package com.dralato.release.service;

import com.dralato.release.model.UserInfoModel;

public class LoginService {
    public interface GameLoginListener {
        void LoginSuccess(UserInfoModel userInfo);
        void LoginFail(String msg);
    }
}

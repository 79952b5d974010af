/*
 * Only the listener a platform calls when init succeeds.
 */
package com.dralato.release.service;

public class InitService {
    public interface GameInitListener {
        void initSuccess(boolean isSwitchAccount, String msg);
    }
}

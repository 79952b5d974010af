/*
 * Only the listener for a level report, which YYReleaseSDK leaves empty.
 */
package com.dralato.release.service;

public class LevelUpdateService {
    public interface LevelUpdateListener {
        void LevelUpdateSuccess();
    }
}

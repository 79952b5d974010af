/*
 * Holds only a listener interface whose single callback, onSuccess, takes no arguments.
 */
package com.dralato.release.service;

public class SetGameInfoService {
    public interface SetGameInfoListener {
        void onSuccess();
    }
}

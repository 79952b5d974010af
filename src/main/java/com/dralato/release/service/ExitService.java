/*
 * Only the listener a platform calls when exit completes.
 */
package com.dralato.release.service;

public class ExitService {
    public interface GameExitListener {
        void onSuccess();
    }
}

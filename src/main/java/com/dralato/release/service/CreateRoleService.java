/*
 * Only the listener a platform calls once a role is created.
 */
package com.dralato.release.service;

public class CreateRoleService {
    public interface CreateRoleListener {
        void onSuccess();
    }
}

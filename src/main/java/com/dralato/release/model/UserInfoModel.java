/*
 * The logged-in user; TokenListener fills pid and sessionId from the token reply.
 */
package com.dralato.release.model;

public class UserInfoModel {
    public String id;
    public String userName;
    public String pid;
    public String sessionId;
}

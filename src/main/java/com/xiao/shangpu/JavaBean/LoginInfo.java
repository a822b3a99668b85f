/*
 * Pairs an access token with its UserInfo. Both are read-only here, with no setters.
 */
package com.xiao.shangpu.JavaBean;

public class LoginInfo {
    private String access_token;
    private UserInfo user;

    public String getAccess_token() {
        return access_token;
    }

    public UserInfo getUser() {
        return user;
    }
}

/*
 * Marks an object that exposes a CookieStore to callers.
 */
package com.xiao.okhttp_xiao.cookie.store;

public interface HasCookieStore {
    public CookieStore getCookieStore();
}

package cn.jpush.android.api;

import java.util.Set;

/**
 * Stand-in for JPush's TagAliasCallback (the JPush push SDK is served by no registry here).
 */
public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}

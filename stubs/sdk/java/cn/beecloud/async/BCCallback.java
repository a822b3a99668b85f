package cn.beecloud.async;

/**
 * Stand-in for BeeCloud's BCCallback (the BeeCloud billing SDK is served by no registry here).
 */
public interface BCCallback {
    void done(BCResult result);
}

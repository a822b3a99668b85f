package cn.beecloud;

/**
 * Stand-in for BeeCloud's BeeCloud (the BeeCloud billing SDK is served by no registry here). The
 * stand-in talks to no billing service, so the settings are taken and not used.
 */
public class BeeCloud {

    public static void setSandbox(boolean sandbox) {
    }

    public static void setAppIdAndSecret(String appId, String appSecret) {
    }
}

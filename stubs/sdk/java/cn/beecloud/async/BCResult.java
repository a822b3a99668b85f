package cn.beecloud.async;

/**
 * Stand-in for BeeCloud's BCResult (the BeeCloud billing SDK is served by no registry here): what a
 * BCCallback receives.
 */
public interface BCResult {
}

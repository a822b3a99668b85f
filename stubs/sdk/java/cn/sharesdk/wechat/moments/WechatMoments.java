package cn.sharesdk.wechat.moments;

/**
 * Stand-in for ShareSDK's WechatMoments (WeChat moments; ShareSDK is served by no registry here):
 * its platform name.
 */
public class WechatMoments {

    public static final String NAME = "WechatMoments";
}

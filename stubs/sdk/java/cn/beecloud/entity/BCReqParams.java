package cn.beecloud.entity;

/**
 * Stand-in for BeeCloud's BCReqParams (the BeeCloud billing SDK is served by no registry here):
 * only the channel types the stand-in's pay requests use.
 */
public class BCReqParams {

    public enum BCChannelTypes {
        WX_APP, ALI_APP;

        public static String getTranslatedChannelName(String channel) {
            if (WX_APP.name().equals(channel)) {
                return "微信手机APP支付";
            } else if (ALI_APP.name().equals(channel)) {
                return "支付宝手机APP支付";
            }
            return channel;
        }
    }
}

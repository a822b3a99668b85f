/*
 * Payment parameters read by openSdk. The app id and secret configure the SDK, title, amount and
 * order_no form the request, and optional supplies the extra map entries.
 */
package com.xiao.shangpu.JavaBean;

public class ParamObject {
    private int pay_months;
    private String return_url;
    private String app_id;
    private String app_secret;
    private String test_secret;
    private int debug;

    public int getPay_price() {
        return pay_price;
    }

    private int pay_price;
    private String app_url;
    private String title;
    /**
     * amount is an int, unlike the string prices in Order, and is passed unchanged to both payment
     * requests.
     */
    private int amount;
    private String order_no;
    private String sign;
    private String webhook;
    /**
     * optional is public and read directly by UserFundActivity, not through getOptional; if it is
     * null, openSdk throws when filling its first map entry.
     */
    public Optional optional;

    public int getPay_months() {
        return pay_months;
    }

    public String getReturn_url() {
        return return_url;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getApp_secret() {
        return app_secret;
    }

    public String getTest_secret() {
        return test_secret;
    }

    public int getDebug() {
        return debug;
    }

    public String getApp_url() {
        return app_url;
    }

    public String getTitle() {
        return title;
    }

    public int getAmount() {
        return amount;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getSign() {
        return sign;
    }

    public String getWebhook() {
        return webhook;
    }

    public Optional getOptional() {
        return optional;
    }
}

/*
 * Holds three strings that UserFundActivity copies into the optional map of each payment request.
 */
package com.xiao.shangpu.JavaBean;

public class Optional {
    private String pay_months;
    private String order_no;
    private String order_id;

    public String getPay_months() {
        return pay_months;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getOrder_id() {
        return order_id;
    }
}

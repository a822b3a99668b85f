/*
 * Wrapper whose ParamObject getParams hands to openSdk in UserFundActivity.
 */
package com.xiao.shangpu.JavaBean;

public class Params {
    private ParamObject params;

    public ParamObject getParams() {
        return params;
    }
}

package cn.beecloud.entity;

import cn.beecloud.async.BCResult;

/**
 * Stand-in for BeeCloud's BCPayResult (the BeeCloud billing SDK is served by no registry here):
 * the outcome of a pay request ("SUCCESS", "CANCEL", ...) and the id of its bill.
 */
public class BCPayResult implements BCResult {

    private final String result;
    private final Integer errCode;
    private final String errMsg;
    private final String detailInfo;
    private final String id;

    public BCPayResult(String result, Integer errCode, String errMsg, String detailInfo, String id) {
        this.result = result;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.detailInfo = detailInfo;
        this.id = id;
    }

    public String getResult() {
        return result;
    }

    public Integer getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getDetailInfo() {
        return detailInfo;
    }

    public String getId() {
        return id;
    }
}

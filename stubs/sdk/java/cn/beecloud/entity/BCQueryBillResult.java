package cn.beecloud.entity;

import cn.beecloud.async.BCResult;

/**
 * Stand-in for BeeCloud's BCQueryBillResult (the BeeCloud billing SDK is served by no registry
 * here): result code 0 carries the bill.
 */
public class BCQueryBillResult implements BCResult {

    private final Integer resultCode;
    private final String resultMsg;
    private final String errDetail;
    private final BCBillOrder bill;

    public BCQueryBillResult(Integer resultCode, String resultMsg, String errDetail, BCBillOrder bill) {
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
        this.errDetail = errDetail;
        this.bill = bill;
    }

    public Integer getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getErrDetail() {
        return errDetail;
    }

    public BCBillOrder getBill() {
        return bill;
    }
}

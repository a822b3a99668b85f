package cn.beecloud.entity;

import java.util.Map;

/**
 * Stand-in for BeeCloud's BCBillOrder (the BeeCloud billing SDK is served by no registry here): a
 * bill made by a pay request. The amount is in fen.
 */
public class BCBillOrder {

    private final String id;
    private final String billNum;
    private final Integer totalFee;
    private final String channel;
    private final Boolean payResult;
    private final Map<String, String> optional;
    private final Long createdTime = System.currentTimeMillis();

    public BCBillOrder(String id, String billNum, Integer totalFee, String channel, Boolean payResult,
                       Map<String, String> optional) {
        this.id = id;
        this.billNum = billNum;
        this.totalFee = totalFee;
        this.channel = channel;
        this.payResult = payResult;
        this.optional = optional;
    }

    public String getId() {
        return id;
    }

    public String getBillNum() {
        return billNum;
    }

    public Integer getTotalFee() {
        return totalFee;
    }

    public String getChannel() {
        return channel;
    }

    /** The stand-in's channels have no sub-channels: the same as the channel. */
    public String getSubChannel() {
        return channel;
    }

    public Boolean getPayResult() {
        return payResult;
    }

    /** The channel's trade number: there is one only for a paid bill. */
    public String getTradeNum() {
        return payResult ? id : null;
    }

    public Boolean getRevertResult() {
        return false;
    }

    public Long getCreatedTime() {
        return createdTime;
    }

    public Map<String, String> getOptional() {
        return optional;
    }

    public Boolean getRefundResult() {
        return false;
    }

    public String getMessageDetail() {
        return null;
    }
}

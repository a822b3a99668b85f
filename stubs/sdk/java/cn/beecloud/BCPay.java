package cn.beecloud;

import android.content.Context;

import java.util.Map;
import java.util.UUID;

import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCBillOrder;
import cn.beecloud.entity.BCPayResult;
import cn.beecloud.entity.BCReqParams;

/**
 * Stand-in for BeeCloud's BCPay (the BeeCloud billing SDK is served by no registry here). It opens
 * no payment page and takes no money: each pay request makes an unpaid bill and answers its
 * callback, on a thread of its own, with "CANCEL" and the bill's id. WeChat counts as installed
 * and set up.
 */
public class BCPay {

    /**
     * Test-only hook, package-private: a test in package cn.beecloud sets it to true to make the
     * following requests answer "SUCCESS" with a paid bill. No app code can reach it.
     */
    static boolean paid = false;

    private static final BCPay instance = new BCPay();

    public static BCPay getInstance(Context context) {
        return instance;
    }

    /** Returns the error, or null when WeChat pay is set up (always, here). */
    public static String initWechatPay(Context context, String wechatAppId) {
        return null;
    }

    public static boolean isWXAppInstalledAndSupported() {
        return true;
    }

    public static boolean isWXPaySupported() {
        return true;
    }

    public void reqWXPaymentAsync(String billTitle, Integer billTotalFee, String billNum,
                                  Map<String, String> optional, BCCallback callback) {
        pay(BCReqParams.BCChannelTypes.WX_APP.name(), billTotalFee, billNum, optional, callback);
    }

    public void reqAliPaymentAsync(String billTitle, Integer billTotalFee, String billNum,
                                   Map<String, String> optional, BCCallback callback) {
        pay(BCReqParams.BCChannelTypes.ALI_APP.name(), billTotalFee, billNum, optional, callback);
    }

    private void pay(String channel, Integer billTotalFee, String billNum, Map<String, String> optional,
                     final BCCallback callback) {
        final boolean isPaid = paid;
        final BCBillOrder bill = new BCBillOrder(UUID.randomUUID().toString(), billNum, billTotalFee, channel,
                isPaid, optional);
        BCQuery.getInstance().bills.put(bill.getId(), bill);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = isPaid ? "SUCCESS" : "CANCEL";
                callback.done(new BCPayResult(result, isPaid ? 0 : -1, result, "", bill.getId()));
            }
        }).start();
    }
}

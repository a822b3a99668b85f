package cn.beecloud;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCBillOrder;
import cn.beecloud.entity.BCQueryBillResult;

/**
 * Stand-in for BeeCloud's BCQuery (the BeeCloud billing SDK is served by no registry here): looks
 * up the bills that BCPay made in this process and answers on a thread of its own.
 */
public class BCQuery {

    private static final BCQuery instance = new BCQuery();

    /** The bills BCPay made, by id. */
    final Map<String, BCBillOrder> bills = new ConcurrentHashMap<String, BCBillOrder>();

    public static BCQuery getInstance() {
        return instance;
    }

    public void queryBillByIDAsync(final String id, final BCCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BCBillOrder bill = bills.get(id);
                if (bill != null) {
                    callback.done(new BCQueryBillResult(0, "OK", "", bill));
                } else {
                    callback.done(new BCQueryBillResult(1, "BILL_NOT_FOUND", "no bill with id " + id, null));
                }
            }
        }).start();
    }
}

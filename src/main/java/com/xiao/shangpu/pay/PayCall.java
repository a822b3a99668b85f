/*
 * Handles the outcome of a payment made through the BeeCloud SDK. bcCallback receives the result,
 * moves to the main thread and shows a toast for the result string. If a bill id came back, it
 * queries that bill and logs its details. A failure caused by the missing UnionPay plugin is
 * passed as message 1 to mHandler, which asks on the given activity's window whether to install
 * the plugin.
 */
package com.xiao.shangpu.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.beecloud.BCQuery;
import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCBillOrder;
import cn.beecloud.entity.BCPayResult;
import cn.beecloud.entity.BCQueryBillResult;
import cn.beecloud.entity.BCReqParams;

import com.unionpay.UPPayAssistEx;
import com.xiao.shangpu.MyApp;

import java.util.Date;

public class PayCall {

    private static final String TAG = "PayCall";
    /**
     * Set to true on a SUCCESS result. Being static, it is shared by every PayCall, and nothing in
     * this class sets it back to false.
     */
    public static boolean IsSuccess = false;
    private boolean isPayPal;
    private String toastMsg;
    private Activity activity;

    /**
     * The activity that starts the payment; the install dialog is shown on its window.
     */
    public PayCall(Activity activity) {
        this.activity = activity;
    }

    /**
     * Passed to the SDK as the payment callback; the cast to BCPayResult relies on it being used
     * only for payment requests.
     */
    public BCCallback bcCallback = new BCCallback() {
        @Override
        public void done(BCResult bcResult) {
            final BCPayResult bcPayResult = (BCPayResult) bcResult;
            // The SDK answers on a thread of its own; the result is handled on the main thread,
            // where the toasts and the install dialog belong.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    final String result = bcPayResult.getResult();
                    // Result strings are compared exactly, and any value not listed here ends in
                    // the invalid-return toast.
                    if (result.equals("SUCCESS")) {
                        Toast.makeText(MyApp.getApp().getApplicationContext(), "用户支付成功", Toast.LENGTH_LONG)
                                .show();
                       IsSuccess = true;
                    } else if (result.equals("CANCEL")) {
                        Toast.makeText(MyApp.getApp().getApplicationContext(), "用户取消支付", Toast.LENGTH_LONG)
                                .show();

                    } else if (result.equals("FAIL")) {
                        // Joins code, message and detail with " # " so that all three appear in a
                        // single toast and log line.
                        String toastMsg = "支付失败, 原因: " + bcPayResult.getErrCode() +
                                " # " + bcPayResult.getErrMsg() +
                                " # " + bcPayResult.getDetailInfo();

                        // When the payment factor is missing for the Alipay parameters, the joined
                        // text is replaced by a fixed explanation.
                        if (bcPayResult.getErrMsg().equals("PAY_FACTOR_NOT_SET")
                                && bcPayResult.getDetailInfo().startsWith("支付宝参数")) {
                            toastMsg = "支付失败：由于支付宝政策原因，故不再提供支付宝支付的测试功能，给您带来的不便，敬请谅解";
                        }

                        Toast.makeText(MyApp.getApp().getApplicationContext()
                                , toastMsg, Toast.LENGTH_LONG).show();

                        Log.e(TAG, toastMsg);

                        // Message 1 is the only one mHandler acts on, and it leads to the install
                        // dialog.
                        if (bcPayResult.getErrMsg().equals("FAIL_PLUGIN_NOT_INSTALLED")) {
                            Message msg = mHandler.obtainMessage();
                            msg.what = 1;
                            mHandler.sendMessage(msg);
                        }
                    } else if (result.equals("UNKNOWN")) {
                        Toast.makeText(MyApp.getApp().getApplicationContext(), "订单状态未知", Toast.LENGTH_LONG)
                                .show();

                    } else {
                        Toast.makeText(MyApp.getApp().getApplicationContext(), "invalid return", Toast.LENGTH_LONG)
                                .show();

                    }

                    // The bill query runs for every result that carries an id, whatever the result
                    // string was, and it only writes to the log.
                    String billId = bcPayResult.getId();
                    if (billId != null) {
                        Log.w(TAG, "bill id retrieved : " + bcPayResult.getId());

                        // 根据BillId查询订单信息
                        getBillInfoByID(billId);
                    }
                }
            });
        }
    };

    /**
     * Queries one bill by id and writes its fields to the log; nothing is returned or stored.
     */
    void getBillInfoByID(String billID) {
        BCQuery.getInstance().queryBillByIDAsync(billID, new BCCallback() {
            @Override
            public void done(BCResult bcResult) {
                BCQueryBillResult bcObj = (BCQueryBillResult) bcResult;
                Log.d(TAG, "------ response info ------");
                Log.d(TAG, "------getResultCode------" + bcObj.getResultCode());
                Log.d(TAG, "------getResultMsg------" + bcObj.getResultMsg());
                Log.d(TAG, "------getErrDetail------" + bcObj.getErrDetail());

                // A result code of 0 means a bill came back; for any other code only the three
                // lines above are logged.
                if (bcObj.getResultCode() == 0) {
                    Log.d(TAG, "------- bill info ------");
                    BCBillOrder bill = bcObj.getBill();

                    Log.d(TAG, "订单唯一标识符：" + bill.getId());
                    Log.d(TAG, "订单号:" + bill.getBillNum());
                    Log.d(TAG, "订单金额, 单位为分:" + bill.getTotalFee());
                    Log.d(TAG, "渠道类型:" + BCReqParams.BCChannelTypes.getTranslatedChannelName(bill.getChannel()));
                    Log.d(TAG, "子渠道类型:" + BCReqParams.BCChannelTypes.getTranslatedChannelName(bill.getSubChannel()));
                    Log.d(TAG, "订单是否成功:" + bill.getPayResult());

                    // The trade number is logged only for a paid bill, and the revert flag only
                    // for an unpaid one.
                    if (bill.getPayResult()) {
                        Log.d(TAG, "渠道返回的交易号，未支付成功时，是不含该参数的:" + bill.getTradeNum());
                    } else {
                        Log.d(TAG, "订单是否被撤销，该参数仅在线下产品（例如二维码和扫码支付）有效:" + bill.getRevertResult());
                    }

                    // Date reads the creation time as milliseconds since the epoch.
                    Log.d(TAG, "订单创建时间:" + new Date(bill.getCreatedTime()));
                    Log.d(TAG, "扩展参数:" + bill.getOptional());
                    Log.w( TAG, "订单是否已经退款成功(用于后期查询): " + bill.getRefundResult());

                    Log.w( TAG, "渠道返回的详细信息，按需处理: " + bill.getMessageDetail());
                }
            }
        });
    }


    /**
     * Built during construction, this Handler is tied to the looper of the constructing thread, so
     * PayCall must be created on a thread that has one. activity is read only when a message is
     * handled, after the constructor has set it.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("提示");
                    builder.setMessage("完成支付需要安装或者升级银联支付控件，是否安装？");
                    // The install runs from the negative button labelled 确定, while the positive
                    // button labelled 取消 only closes the dialog.
                    builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The install is started with the application context, not the
                            // activity.
                            UPPayAssistEx.installUPPayPlugin(MyApp.getApp().getApplicationContext());
                            dialog.dismiss();
                        }
                    });
                    builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                    break;

                default:
                    break;
            }
            // Returning true marks every message as handled, including those with other what
            // values.
            return true;
        }
    });
}

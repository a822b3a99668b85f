/*
 * Shows an order's amount and pay-period text, then takes one payment for it through one of three
 * options chosen by mutually exclusive check boxes. On submit, a launch that carried a booking
 * bundle first confirms the booking with the store server to get an order id, while a launch
 * without one pays the order id it was given. Paying fetches channel parameters for the order and
 * configures BeeCloud with the returned app id and secret. It then either starts a WeChat or
 * Alipay request through BCPay or settles the third option with the order server. When the third
 * option is chosen during booking, a successful confirmation alone closes the screen.
 */
package com.xiao.shangpu.Home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.beecloud.BCPay;
import cn.beecloud.BeeCloud;

import com.xiao.okhttp_xiao.request.DialogResponsHandler;
import com.xiao.okhttp_xiao.request.ServerBaseResult;
import com.xiao.shangpu.Base.BaseActivity;
import com.xiao.shangpu.JavaBean.OrderItem;
import com.xiao.shangpu.JavaBean.ParamObject;
import com.xiao.shangpu.JavaBean.Params;
import com.xiao.shangpu.R;
import com.xiao.shangpu.Server.OrderServer;
import com.xiao.shangpu.Server.PayServer;
import com.xiao.shangpu.Server.StoreServer;
import com.xiao.shangpu.Utils.SharedPreferencesUtil;
import com.xiao.shangpu.Utils.Utils;
import com.xiao.shangpu.pay.PayCall;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class PayOrderActivity extends BaseActivity {

    private static final String ORDER_MONEY = "Order_money";
    private static final String PAY_MONTH = "pay_month";
    @Bind(R.id.tvmoney)
    TextView tvmoney;
    private static final String ORDER_ID = "Order_id";
    @Bind(R.id.ckalipay)
    CheckBox ckalipay;
    @Bind(R.id.ckwechatpay)
    CheckBox ckwechatpay;
    @Bind(R.id.ckfunpay)
    CheckBox ckfunpay;
    private String price;
    private int order_id;
    private String pay_month;
    /**
     * Set in getParams from the checked box and sent to PayOrder; it is separate from payType,
     * which onClick sets and the booking call sends.
     */
    private String pay_type = "0";
    public static final String USERTYPE = "usertype";
    public static final String NORMALUSER = "normaluser";
    public static final String ENTERYPRISE = "enteryprise";
    @Bind(R.id.rl5)
    RelativeLayout rl5;
    @Bind(R.id.tv)
    TextView tv;
    /**
     * True while a booking bundle is present and no order id has been obtained yet; it decides
     * whether submit books first or pays directly.
     */
    private boolean isFirstFlag = true;
    private static final String ORDER_BUNDLE = "Order_bundle";
    private static final String START_TIME = "start_date";
    private String starTime = "";
    private String payType = "0";
    /**
     * lastTime is the time of the last submit that passed onMoreClick; openIndex stays 0 until the
     * first pass and is reset in onDestroy.
     */
    private long lastTime = 0;
    private int openIndex = 0;

    @Override
    public int setLayout() {
        return R.layout.activity_pay_order;
    }

    /**
     * Pass a non-null bundle holding store_id, bed_num, gender, start_date and months to book a
     * new order, or null to pay order_id. UserType must be non-null because initViews calls equals
     * on it.
     */
    public static void StartActivity(Context mContext,
                                     String orderPrice,
                                     int order_id,
                                     String pay_month,
                                     String UserType,
                                     Bundle bundle) {
        Intent intent = new Intent(mContext, PayOrderActivity.class);
        intent.putExtra(ORDER_MONEY, orderPrice);
        intent.putExtra(PAY_MONTH, pay_month);
        intent.putExtra(USERTYPE, UserType);
        intent.putExtra(ORDER_ID, order_id);
        intent.putExtra(ORDER_BUNDLE, bundle);
        mContext.startActivity(intent);
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        price = getIntent().getStringExtra(ORDER_MONEY);
        tvmoney.setText(price);
        // getIntExtra returns 0 when the extra is missing.
        order_id = getIntent().getIntExtra(ORDER_ID, 0);
        pay_month = getIntent().getStringExtra(PAY_MONTH);
        // With no pay_month the text uses the yan_3 resource. Otherwise pay_month must be a
        // decimal integer string, since parseInt throws on anything else; for example, "3" becomes
        // 付 followed by Utils.toChineseNumber(3).
        if (pay_month == null) {
            tv.setText(String.format(getResources().getString(R.string.pay_text), getResources().getString(R.string.yan_3)));
        } else {
            tv.setText(String.format(getResources().getString(R.string.pay_text), "付" + Utils.toChineseNumber(Integer.parseInt(pay_month))));
        }
        // Normal users do not see the rl5 row; any other user type leaves it as laid out.
        if (getIntent().getStringExtra(USERTYPE).equals(NORMALUSER)) {
            rl5.setVisibility(View.GONE);
        }
        // A bundle marks a booking, so submit must create the order before paying.
        if (getIntent().getBundleExtra(ORDER_BUNDLE) != null) {
            starTime = getIntent().getBundleExtra(ORDER_BUNDLE).getString(START_TIME);
            isFirstFlag = true;
        } else {
            isFirstFlag = false;
        }
    }

    // Rejects a submit within 5 seconds of the last one that passed
    private boolean onMoreClick() {
        // Example: a pass at t=0 ms sets lastTime to 0. A tap at 3000 is rejected and lastTime
        // stays 0. A tap at 5000 passes, since 5000 - 0 is not below 5000, and lastTime becomes
        // 5000.
        if (openIndex == 0) {
            lastTime = new Date().getTime();
            openIndex++;
            return true;
        } else {
            long now = new Date().getTime();
            if (now - lastTime < 5000) {
                Utils.MyToast(getString(R.string.operation_more));
                return false;
            } else {
                lastTime = now;
            }
        }
        return true;
    }

    /**
     * All five views route here. The three boxes are kept mutually exclusive by hand, and payType
     * tracks the checked one as "1", "2" or "0".
     */
    @OnClick({R.id.back, R.id.commit, R.id.ckalipay, R.id.ckwechatpay, R.id.ckfunpay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.commit://立即支付
                if (onMoreClick()) {
                    if (isFirstFlag) {
                        getOrderId();
                    } else {
                        getParamMonth();
                    }
                }
                break;
            case R.id.ckalipay://支付宝

                // A tap on the checked box keeps it checked, so payType always names a checked box.
                payType = "1";
                ckalipay.setChecked(true);
                ckwechatpay.setChecked(false);
                ckfunpay.setChecked(false);
                break;
            case R.id.ckwechatpay://微信
                payType = "2";
                ckwechatpay.setChecked(true);
                ckalipay.setChecked(false);
                ckfunpay.setChecked(false);
                break;
            case R.id.ckfunpay:
                payType = "0";
                ckfunpay.setChecked(true);
                ckwechatpay.setChecked(false);
                ckalipay.setChecked(false);
                break;

        }
    }

    /**
     * Reads the booking bundle, which is non-null on this path because isFirstFlag is only true
     * when the bundle was present, and confirms the booking with the selected payType.
     */
    private void getOrderId() {
        String access_token = SharedPreferencesUtil.getAccess_Token(getApplicationContext());
        Bundle bundle = getIntent().getBundleExtra(ORDER_BUNDLE);
        String store_id = bundle.getString("store_id");
        String bed_num = bundle.getString("bed_num");
        String gender = bundle.getString("gender");
        String start_date = bundle.getString("start_date");
        String months = bundle.getString("months");
        StoreServer.getV2StoreConfirm(access_token, store_id, bed_num, gender, start_date,payType,months, new DialogResponsHandler<ServerBaseResult<OrderItem>>(this, true) {
            @Override
            public void onResponse(ServerBaseResult<OrderItem> response) {
                if (response.isSuccess()) {
                    // The id arrives as a string and is parsed here, so a non-numeric id throws
                    // NumberFormatException.
                    order_id = Integer.valueOf(response.getData().getOrder_id());
                    // The order exists now: a later tap pays it instead of booking another.
                    isFirstFlag = false;
                    // With the third option the confirmation itself completes payment, so the
                    // screen closes; the wallet options go on to fetch channel parameters.
                    if (payType.equals("0")) {
                        Utils.MyToast("支付成功");
                        finish();
                    } else {
                        getParamMonth();
                    }

                } else {
                    Utils.MyToast(response.getMessage());
                }

            }

            @Override
            public void onError(Call call, Exception error) {
                if (error.getMessage().equals("1006")) {
                    tokenFail(1006);
                } else
                    Utils.MyToast(error.getMessage());
            }

        });
    }

    /**
     * Asks the pay server for channel parameters for order_id and pay_month and hands them to
     * getParams. A failure only shows a toast; after a booking, isFirstFlag is already false, so
     * the next submit comes straight back here.
     */
    private void getParamMonth() {
        PayServer.getParamMonth(SharedPreferencesUtil.getAccess_Token(getApplicationContext()), String.valueOf(order_id), pay_month, new DialogResponsHandler<ServerBaseResult<Params>>(true) {
            @Override
            public void onResponse(ServerBaseResult<Params> response) {
                if (response.isSuccess()) {
                    getParams(response.getData().getParams());

                } else {
                    Utils.MyToast(response.getMessage());
                }

            }

            @Override
            public void onError(Call call, Exception error) {
                Utils.MyToast(error.getMessage());
            }

        });
    }

    /**
     * Picks the channel from which box is checked, not from payType, testing wechat, then alipay,
     * then the third box. If none is checked, nothing is sent.
     */
    private void getParams(ParamObject params) {
        // BeeCloud is switched out of sandbox mode and keyed with the server-supplied app id and
        // secret before any BCPay request is made.
        BeeCloud.setSandbox(false);
        BeeCloud.setAppIdAndSecret(params.getApp_id(), params.getApp_secret());
        if (ckwechatpay.isChecked() == true) {
            pay_type = "2";
            String errorInfo = BCPay.initWechatPay(this, "YOUR_WECHAT_APP_ID");    //微信支付初始化
            if (errorInfo != null) {
                Utils.MyToast("微信初始化失败");
            }
            // Both wallet requests carry the same three optional values, passing the order's
            // months, id and number along with the payment.
            Map<String, String> optional = new HashMap<String, String>();
            optional.put("pay_months", params.optional.getPay_months());
            optional.put("order_id", params.optional.getOrder_id());
            optional.put("order_no", (params.optional.getOrder_no()));
            // The outcome of either wallet request arrives in PayCall's bcCallback, not in this
            // activity.
            PayCall pay = new PayCall(this);
            // The WeChat request is only sent when the app is installed and supports payment;
            // otherwise nothing happens and no message is shown.
            if (BCPay.isWXAppInstalledAndSupported() && BCPay.isWXPaySupported())    //检查微信环境
                BCPay.getInstance(this).reqWXPaymentAsync(params.getTitle(),
                        params.getAmount(),
                        (params.getOrder_no()), optional, pay.bcCallback);
        } else if (ckalipay.isChecked() == true) {
            pay_type = "1";
            PayCall pay = new PayCall(this);
            Map<String, String> optional2 = new HashMap<String, String>();
            optional2.put("pay_months", params.optional.getPay_months());
            optional2.put("order_id", params.optional.getOrder_id());
            optional2.put("order_no", (params.optional.getOrder_no()));
            BCPay.getInstance(this).reqAliPaymentAsync(
                    params.getTitle(),
                    params.getAmount(),
                    (params.getOrder_no()), optional2, pay.bcCallback);
        } else if (ckfunpay.isChecked() == true) {
            pay_type = "0";
            // The third option pays through the order server with the current order_id and
            // pay_month, and closes the screen on success.
            OrderServer.PayOrder(
                    SharedPreferencesUtil.getAccess_Token(getApplicationContext()),
                    order_id + "",
                    pay_month,
                    pay_type,
                    new DialogResponsHandler<ServerBaseResult>(this, true) {
                        @Override
                        public void onResponse(ServerBaseResult response) {
                            if (response.isSuccess()) {
                                Utils.MyToast("支付成功");
                                finish();
                            } else {
                                Utils.MyToast(response.getMessage());
                            }
                        }

                        @Override
                        public void onError(Call call, Exception error) {
                            Utils.MyToast(error.getMessage());
                        }
                    }

            );
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing openIndex makes the next onMoreClick call pass without a time check.
        openIndex = 0;
    }
}

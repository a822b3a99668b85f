/*
 * Lets the user enter an amount and pay it through the BeeCloud SDK by one of two channels chosen
 * with checkboxes. A tap on commit must pass a five-second repeat guard and then starts a chain of
 * three steps. Each step is started from the previous step's success callback: getOrderid sends
 * the amount and access token to get an order, getParams fetches payment parameters for that
 * order's id, and openSdk configures the SDK and starts the asynchronous payment request for the
 * checked channel. A server failure or request error at either network step stops the chain with a
 * toast of its message. lastTime and openIndex carry the guard's state between taps.
 */
package com.xiao.shangpu.Home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.beecloud.BCPay;
import cn.beecloud.BeeCloud;

import com.xiao.okhttp_xiao.request.DialogResponsHandler;
import com.xiao.okhttp_xiao.request.ServerBaseResult;
import com.xiao.shangpu.Base.BaseActivity;
import com.xiao.shangpu.JavaBean.Fund;
import com.xiao.shangpu.JavaBean.Order;
import com.xiao.shangpu.JavaBean.ParamObject;
import com.xiao.shangpu.JavaBean.Params;
import com.xiao.shangpu.R;
import com.xiao.shangpu.Server.PayServer;
import com.xiao.shangpu.Utils.SharedPreferencesUtil;
import com.xiao.shangpu.Utils.Utils;
import com.xiao.shangpu.pay.PayCall;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class UserFundActivity extends BaseActivity {

    @Bind(R.id.ckalipay)
    CheckBox checkpayFlag;
    @Bind(R.id.tv) EditText tvMoney;
    @Bind(R.id.clearText) ImageView clearText;
    @Bind(R.id.ckwechatpay) CheckBox weixinBox;

    /**
     * Time in milliseconds of the last commit tap the guard accepted; a rejected tap leaves it
     * unchanged.
     */
    private long lastTime = 0;
    /**
     * Stays 0 until the first commit tap and is 1 from then on; the guard uses it only to tell the
     * first tap from later ones.
     */
    private int openIndex = 0;


    @Override
    public int setLayout() {
        return R.layout.activity_pay_fund;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
    }

    /**
     * Receives every bound click, so the handling for each view id lives in this one switch.
     */
    @OnClick({R.id.back, R.id.clearText,R.id.commit, R.id.ckalipay, R.id.ckwechatpay})
    public void OnClick(View v){
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.commit:
                // Only commit is guarded; back, clear and the two checkboxes act on every tap.
                if (onMoreClick())
                    getOrderid();
                break;
            case R.id.clearText:
                tvMoney.setText("");
                break;
            case R.id.ckalipay:
                // A tap on the checked box keeps it checked, so the way paid is the one shown.
                checkpayFlag.setChecked(true);
                weixinBox.setChecked(false);
                break;
            case R.id.ckwechatpay:
                weixinBox.setChecked(true);
                checkpayFlag.setChecked(false);
                break;
        }
    }

    /**
     * 防止连续多次点击
     */
    private boolean onMoreClick(){
        // The first call always accepts and records the time. A later call accepts only if at
        // least 5000 ms have passed since the last accepted tap. For example, with taps at 0, 3000
        // and 6000 ms, the second is rejected with a toast and the third is accepted because 6000
        // - 0 = 6000, and 6000 becomes the new lastTime.
        boolean flag = true;
        if (openIndex == 0){
            lastTime = new Date().getTime();
            openIndex ++;
        }else {
            long time = new Date().getTime();
            if (time - lastTime < 5000){
                Utils.MyToast(getString(R.string.operation_more));
                flag = false;
            }else{
                lastTime = time;
            }
        }
        return flag;
    }

    /**
     * 请求服务器获取订单号
     */
    private void getOrderid(){

        // The amount goes to the server as the typed text; only emptiness is checked here, so an
        // empty field never starts a request.
        String price = tvMoney.getText().toString();

        if (TextUtils.isEmpty(price)){
            Utils.MyToast(getResources().getString(R.string.please_input_fund_price));
            return;
        }

        PayServer.getOrderId(SharedPreferencesUtil.getAccess_Token(getApplicationContext()),
                price,
                new DialogResponsHandler<ServerBaseResult<Fund>>(UserFundActivity.this, true){
                    @Override
                    public void onResponse(ServerBaseResult<Fund> response) {
                        if (response.isSuccess()){
                            tokenFail(response.getCode());
                            // The order from the response goes on to getParams, whose request
                            // needs its id.
                            getParams(response.getData().getOrder());
                        }else {
                            Utils.MyToast(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        Utils.MyToast(e.getMessage());
                    }
                });
    }

    /**
     * 通过订单号获取支付所需参数
     */
    private void getParams(final Order order){

        // Only the order's numeric id is sent, converted to a string.
        PayServer.getParam(SharedPreferencesUtil.getAccess_Token(getApplicationContext()),
                String.valueOf(order.getId()),
                new DialogResponsHandler<ServerBaseResult<Params>>(UserFundActivity.this, true){

                    @Override
                    public void onResponse(ServerBaseResult<Params> response) {
                        if (response.isSuccess()){
                            // The order is passed through unchanged, so openSdk receives it
                            // alongside the parameters from this response.
                            openSdk(order, response.getData().getParams());
                        }else {
                            Utils.MyToast(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        Utils.MyToast(e.getMessage());
                    }
                });
    }

    /**
     * 打开支付SDK
     */
    private void openSdk(Order order, ParamObject paramObject){

        showProgressDialog();

        // The sandbox flag and the app id and secret from the server's parameters are set before
        // either payment request is made.
        BeeCloud.setSandbox(false);

        BeeCloud.setAppIdAndSecret(paramObject.getApp_id(), paramObject.getApp_secret());

        // The first branch runs only when checkpayFlag is checked; any other state, including
        // neither box checked, takes the second branch.
        if (checkpayFlag.isChecked()){
            PayCall payCall = new PayCall(this);

            Map<String, String> apliayMap = new HashMap<>();
            // Both branches send the same three optional entries taken from paramObject.optional,
            // so a change to one map should be mirrored in the other.
            apliayMap.put("pay_months", paramObject.optional.getPay_months());
            apliayMap.put("order_id", paramObject.optional.getOrder_id());
            apliayMap.put("order_no", paramObject.optional.getOrder_no());
            // The bill title is the server's title with "A" appended; the amount and bill number
            // are passed as received, and payCall.bcCallback gets the result asynchronously.
            BCPay.getInstance(this).reqAliPaymentAsync(
                    paramObject.getTitle()+"A",
                    paramObject.getAmount(),
                    paramObject.getOrder_no(),
                    apliayMap,
                    payCall.bcCallback);
        }else {
            String initInfo = BCPay.initWechatPay(this, "WECHAT_APP_ID");
            if (initInfo != null) {
                Utils.MyToast("微信初始化失败");
            }

            Map<String, String> mapOptional = new HashMap<String, String>();
            mapOptional.put("pay_months", paramObject.optional.getPay_months());
            mapOptional.put("order_id", paramObject.optional.getOrder_id());
            mapOptional.put("order_no", paramObject.optional.getOrder_no());

            PayCall payCall = new PayCall(this);
            // The request is made only when both checks pass; if either fails, nothing is sent and
            // no message is shown.
            if (BCPay.isWXAppInstalledAndSupported() && BCPay.isWXPaySupported()){
                BCPay.getInstance(this).reqWXPaymentAsync(
                        paramObject.getTitle()+"A",
                        paramObject.getAmount(),
                        paramObject.getOrder_no(),
                        mapOptional,
                        payCall.bcCallback);
            }
        }

        // Both request calls return before payment completes, so the progress dialog covers only
        // the setup above.
        closeProgressDailog();
    }



}

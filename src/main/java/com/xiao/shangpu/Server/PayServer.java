/*
 * Handles payment requests: creating a top-up record, which returns a Fund, and fetching Alipay
 * parameters for an order. getParam and getParamMonth hit the same endpoint and differ only in
 * whether pay_months is sent.
 */
package com.xiao.shangpu.Server;

import com.xiao.okhttp_xiao.OkHttpUtils;
import com.xiao.okhttp_xiao.builder.PostFormBuilder;
import com.xiao.okhttp_xiao.request.DialogResponsHandler;
import com.xiao.okhttp_xiao.request.ServerBaseResult;
import com.xiao.shangpu.JavaBean.Fund;
import com.xiao.shangpu.JavaBean.Params;

import java.util.HashMap;
import java.util.Map;

public class PayServer {
    private static final String SERVER_HOST = "https://www.rental.example/api";

    /**
     * 充值
     *
     * @param token
     * @param price
     * @param result
     */
    public static void getOrderId(String token, String price,
                                  DialogResponsHandler<ServerBaseResult<Fund>> result) {
        // Same endpoint and fields as StoreServer.UserFund, but built through a map instead of
        // chained addParams calls.
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        map.put("price", price);
        OkHttpUtils
                .post()
                .url(SERVER_HOST + "/user/fund")
                .params(map)
                .build()
                .execute(result);
    }

    /**
     * Sends only the token and the order id. getParamMonth is this same request plus pay_months.
     */
    public static void getParam(String token,String order_id,DialogResponsHandler<ServerBaseResult<Params>> result){
        OkHttpUtils
                .get()
                .url(SERVER_HOST+"/alipay/params?")
                .addParams("access_token",token)
                .addParams("order_id",order_id)
                .build()
                .execute(result);
    }

    /**
     * 按月交钱
     * @param token
     * @param order_id
     * @param num
     * @param result
     */
    public static void getParamMonth(String token, String order_id, String num,
                                     DialogResponsHandler<ServerBaseResult<Params>> result) {
        // The num argument is sent under the key pay_months.
        OkHttpUtils
                .get()
                .url(SERVER_HOST + "/alipay/params?")
                .addParams("access_token", token)
                .addParams("order_id",order_id)
                .addParams("pay_months", num)
                .build()
                .execute(result);
    }
}

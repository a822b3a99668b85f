/*
 * Handles order requests: listing with optional filters, reading one order, adding a co-tenant to
 * a bed, and paying. Each method builds a single GET or POST from its arguments and hands the
 * typed callback to execute. No state is shared between calls.
 */
package com.xiao.shangpu.Server;

import android.text.TextUtils;

import com.xiao.okhttp_xiao.OkHttpUtils;
import com.xiao.okhttp_xiao.builder.GetBuilder;
import com.xiao.okhttp_xiao.request.DialogResponsHandler;
import com.xiao.okhttp_xiao.request.ServerBaseResult;
import com.xiao.shangpu.JavaBean.Message;
import com.xiao.shangpu.JavaBean.OrderDetail;
import com.xiao.shangpu.JavaBean.OrderFY;

import java.util.HashMap;
import java.util.Map;

public class OrderServer {
    private static final String SERVER_HOST ="https://www.rental.example/api";

    /**
     * 订单列表
     * @param access_token 用户token
     * @param kind 订单类别
     * @param status 订单状态
     * @param page 第几页
     * @param num  每个页面的数量
     * @param responsHandler  回调
     */
    public static void GetOrdersList(String access_token, String kind, String status, String page, String num,
                                     DialogResponsHandler<ServerBaseResult<OrderFY>> responsHandler){
        // Every field here is optional, including access_token. With all five empty the request
        // carries no parameters at all.
        Map<String,String> parm=new HashMap<>();
        if(!TextUtils.isEmpty(kind)){
            parm.put("kind",kind);
        }if(!TextUtils.isEmpty(status)){
            parm.put("status",status);
        }
        if(!TextUtils.isEmpty(page)){
            parm.put("page",page);
        }
        if(!TextUtils.isEmpty(num)){
            parm.put("num",num);
        }
        if (!TextUtils.isEmpty(access_token)){
            parm.put("access_token",access_token);
        }

        OkHttpUtils
                .get()
                .url(SERVER_HOST+"/orders?")
                .params(parm)
                .build()
                .execute(responsHandler);

    }

    /**
     * 订单详情
     * @param access_token 用户token
     * @param order_id  订单id
     * @param responsHandler  回调
     */
    public static void GetOrderDetail(String access_token, String order_id,
                                      DialogResponsHandler<ServerBaseResult<OrderDetail>> responsHandler){
        // order_id is concatenated straight into the path. By Java string concatenation, a null id
        // becomes the literal text "null" in the URL.
        OkHttpUtils
                .get()
                .url(SERVER_HOST+"/orders/"+order_id+"?")
                .addParams("access_token",access_token)
                .build()
                .execute(responsHandler);
    }

    /**
     * 添加订单内用户
     * @param access_token 用户token
     * @param order_id  订单id
     * @param user_id  用户id
     * @param start_date  合租起始日期
     * @param end_date   合租结束日期
     * @param responsHandler 回调
     */
    public static void AddUserToRoom(String access_token,String order_id,String bed_no,String user_id,String start_date,String end_date,
                                     DialogResponsHandler<ServerBaseResult<Message>> responsHandler){
        // bed_no picks the bed and start_date and end_date the shared period. The dates are sent
        // as strings in whatever format the caller builds.
        OkHttpUtils.post()
                .url(SERVER_HOST+"/reserve/member")
                .addParams("access_token",access_token)
                .addParams("order_id",order_id)
                .addParams("bed_no",bed_no)
                .addParams("user_id",user_id)
                .addParams("start_date",start_date)
                .addParams("end_date",end_date)
                .build()
                .execute(responsHandler);

    }

    /**
     * 支付
     * @param access_token
     * @param order_id
     * @param pay_months
     * @param pay_type
     * @param responsHandler
     */
    public static void PayOrder(String access_token,String order_id,String pay_months,String pay_type,
                                DialogResponsHandler<ServerBaseResult> responsHandler){
        // pay_months and pay_type are sent as given. The callback takes a raw ServerBaseResult, so
        // no typed bean is parsed from the reply.
        OkHttpUtils
                .post()
                .url(SERVER_HOST+"/order/pay")
                .addParams("access_token",access_token)
                .addParams("order_id",order_id)
                .addParams("pay_months",pay_months)
                .addParams("pay_type",pay_type)
                .build()
                .execute(responsHandler);

    }

}

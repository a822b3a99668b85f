/*
 * Handles store requests: the store list, a store's rooms, fee payment, top-up, shared-kitchen
 * booking, removing a reserved co-tenant, and the two-step V2 booking. getRoomIsEmpty checks
 * availability with nearly the same fields that getV2StoreConfirm then posts to create the
 * reserve. Each method builds one request and passes the typed callback to execute.
 */
package com.xiao.shangpu.Server;

import android.text.TextUtils;

import com.xiao.okhttp_xiao.OkHttpUtils;
import com.xiao.okhttp_xiao.builder.PostFormBuilder;
import com.xiao.okhttp_xiao.request.DialogResponsHandler;
import com.xiao.okhttp_xiao.request.ServerBaseResult;
import com.xiao.shangpu.JavaBean.Fund;
import com.xiao.shangpu.JavaBean.Message;
import com.xiao.shangpu.JavaBean.OrderItem;
import com.xiao.shangpu.JavaBean.RoomFY;
import com.xiao.shangpu.JavaBean.Store;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreServer {
    private static final String SERVER_HOST ="https://www.rental.example/api";


    /**
     * 门店列表
     * @param responsHandler 回调
     */
    public static void stores(DialogResponsHandler<ServerBaseResult<List<Store>>> responsHandler){
        // No token and no parameters are sent, so the list is requested anonymously.
        OkHttpUtils
                .get()
                .url(SERVER_HOST+"/stores")
                .build()
                .execute(responsHandler);
    }

    /**
     * 通过门店id获取房间列表
     * @param access_token  用户token
     * @param store_id  门店id
     * @param responsHandler 回调
     */
    public static void GetRoomByStore(String access_token, String store_id,
                                      DialogResponsHandler<ServerBaseResult<RoomFY>> responsHandler){
        // Sends only the token and store_id, with no page or num, unlike the room-list methods in
        // Server.
        OkHttpUtils
                .get()
                .url(SERVER_HOST+"/rooms")
                .addParams("access_token",access_token)
                .addParams("store_id",store_id)
                .build()
                .execute(responsHandler);

    }

    /**
     * 缴纳物业水电费
     * @param access_token 用户token
     * @param kind 费用类型
     * @param room_id 房间id
     * @param price 金额
     * @param responsHandler  回调
     */
    public static void PayWaterOrele(String access_token, String kind, String room_id, String price,
                                     DialogResponsHandler<ServerBaseResult<Message>> responsHandler) {
        // kind tells which fee is being paid. price is sent as the caller's string with no
        // formatting here.
        OkHttpUtils
                .post()
                .url(SERVER_HOST+"/user/pay")
                .addParams("access_token",access_token)
                .addParams("kind",kind)
                .addParams("room_id",room_id)
                .addParams("price",price)
                .build()
                .execute(responsHandler);
    }

    /**
     * 充值
     * @param access_token 用户token
     * @param price 金额
     * @param responsHandler  回调
     */
    public static void UserFund(String access_token, String price, DialogResponsHandler<ServerBaseResult<Fund>> responsHandler) {
        // The same request as PayServer.getOrderId, built with chained addParams instead of a map.
        OkHttpUtils
                .post()
                .url(SERVER_HOST+"/user/fund")
                .addParams("access_token",access_token)
                .addParams("price",price)
                .build()
                .execute(responsHandler);
    }

    /**
     * 申请共享厨房
     * @param access_token
     * @param store_id
     * @param start_time
     * @param end_time
     * @param responsHandler
     */
    public static void ApplyCook(String access_token, String store_id, String start_time, String end_time,
                                 DialogResponsHandler<ServerBaseResult> responsHandler){
        // start_time and end_time are passed through as strings in the caller's format.
        OkHttpUtils
                .post()
                .url(SERVER_HOST+"/cookroom/apply")
                .addParams("access_token",access_token)
                .addParams("store_id",store_id)
                .addParams("start_time",start_time)
                .addParams("end_time",end_time)
                .build()
                .execute(responsHandler);
    }

    /**
     * 删除预约合租的人
     * @param access_token
     * @param bed_id
     * @param bed_no
     * @param responsHandler
     */
    public static void DeleteRoomUser(String access_token,String bed_id,String bed_no,
                                      DialogResponsHandler<ServerBaseResult> responsHandler){
        // Both bed_id and bed_no are sent to identify the reserved place being removed.
        OkHttpUtils
                .post()
                .url(SERVER_HOST+"/reserve/apply/del")
                .addParams("access_token",access_token)
                .addParams("bed_id",bed_id)
                .addParams("bed_no",bed_no)
                .build()
                .execute(responsHandler);
    }

    /**
     * 获取V2门店详情
     * @param result
     */
    public static void getV2Srore(DialogResponsHandler<ServerBaseResult<Store>> result){
        // The store id is fixed in the path as 1, so this call always fetches that one store.
        OkHttpUtils.get()
                .url(SERVER_HOST+"/stores/1")
                .build()
                .execute(result);
    }

    /**
     * V2确认
     * @param token
     * @param store_id
     * @param bed_num
     * @param start_date
     * @param pay_date
     * @param month
     * @param result
     */
    public static void getV2StoreConfirm(String token,String store_id,String bed_num,String gender,String start_date, String pay_date,String month,
                                         DialogResponsHandler<ServerBaseResult<OrderItem>> result){

        // Only gender is optional here. Every other key is put even when its value is null or
        // empty.
        Map<String,String> map = new HashMap<>();
        map.put("access_token",token);
        map.put("store_id",store_id);
        map.put("bed_num",bed_num);
        if(!TextUtils.isEmpty(gender)){
            map.put("gender",gender);
        }
        map.put("start_date",start_date);
        // The pay_date argument is sent under the key pay_type.
        map.put("pay_type",pay_date);
        // The month argument is sent under the key months.
        map.put("months",month);

        OkHttpUtils
                .post()
                .url(SERVER_HOST+"/v2/reserves")
                .params(map)
                .build()
                .execute(result);
    }

    /**
     * 查询是否有空房
     */
    public static void getRoomIsEmpty(String token,String store_id,String bed_num,String gender,String start_date,String months,
                                      DialogResponsHandler<ServerBaseResult<OrderItem>> result){
        // Uses the same fields as getV2StoreConfirm minus pay_type, as a GET, and returns the same
        // OrderItem type. Unlike the confirm call, gender is always added here even when empty.
        OkHttpUtils
                .get()
                .url(SERVER_HOST+"/reserve/room?")
                .addParams("access_token",token)
                .addParams("store_id",store_id)
                .addParams("bed_num",bed_num)
                .addParams("gender",gender)
                .addParams("start_date",start_date)
                .addParams("months",months)
                .build()
                .execute(result);
    }



}

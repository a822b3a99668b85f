/*
 * Fetches share content from one endpoint, for either a room or a store. Which key is sent,
 * room_id or store_id, is the only difference between the two methods.
 */
package com.xiao.shangpu.Server;

import com.xiao.okhttp_xiao.OkHttpUtils;
import com.xiao.okhttp_xiao.request.DialogResponsHandler;
import com.xiao.okhttp_xiao.request.ServerBaseResult;
import com.xiao.shangpu.JavaBean.Share;

import java.util.HashMap;
import java.util.Map;

public class ShareServer {
    public static final String SERVER_HOST ="https://www.rental.example/api";

    /**
     * 房间分享详情
     * @param room_id  房间ID
     * @param responsHandler 回调
     */
    public static void RoomDetail(String room_id,DialogResponsHandler<ServerBaseResult<Share>> responsHandler){
        // Builds the query through a map, while ShareDetail uses addParams. Both reach the same
        // path with a single key.
        Map<String,String> maps=new HashMap<>();
        maps.put("room_id",room_id);
        OkHttpUtils
                .get()
                .url(SERVER_HOST+"/share/content")
                .params(maps)
                .build()
                .execute(responsHandler);
    }

    /**
     * 门店分享详情
     * @param store_id
     * @param responsHandler
     */
    public static void ShareDetail(String store_id,DialogResponsHandler<ServerBaseResult<Share>> responsHandler){
        // Sends only store_id and no token, like RoomDetail above.
        OkHttpUtils
                .get()
                .url(SERVER_HOST+"/share/content")
                .addParams("store_id",store_id)
                .build()
                .execute(responsHandler);

    }

}

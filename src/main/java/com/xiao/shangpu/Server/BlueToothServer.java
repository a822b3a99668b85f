/*
 * Fetches Bluetooth key data for the user with a GET, adding room and gate filters only when the
 * caller supplies them.
 */
package com.xiao.shangpu.Server;

import android.text.TextUtils;

import com.xiao.okhttp_xiao.OkHttpUtils;
import com.xiao.okhttp_xiao.builder.GetBuilder;
import com.xiao.okhttp_xiao.request.DialogResponsHandler;
import com.xiao.okhttp_xiao.request.ServerBaseResult;
import com.xiao.shangpu.JavaBean.BlueToothEkey;

public class BlueToothServer {
    private static final String SERVER_HOST = "https://www.rental.example/api";

    /**
     * 获取蓝牙钥匙
     * @param token
     * @param room_id
     * @param gate_nos
     * @param result
     */
    public static void getBlueKey(String token,String room_id,String gate_nos,DialogResponsHandler<ServerBaseResult<BlueToothEkey>> result){
        // The builder is kept in a local variable so the optional parameters can be appended
        // conditionally before build is called.
        GetBuilder request = OkHttpUtils.get().url(SERVER_HOST + "/user/ekeys?").addParams("access_token", token);
        // A null or empty room_id is left out. If both filters are empty, only the token is sent.
        if (!TextUtils.isEmpty(room_id)){
            request.addParams("room_id",room_id);
        }
        if (!TextUtils.isEmpty(gate_nos)){
            request.addParams("gate_nos",gate_nos);
        }
        request
                .build()
                .execute(result);
    }


}

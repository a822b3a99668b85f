/*
 * Fetches one page of the user's messages with a GET and parses the reply into a TotalObject of
 * Message.
 */
package com.xiao.shangpu.Server;

import com.xiao.okhttp_xiao.OkHttpUtils;
import com.xiao.okhttp_xiao.request.DialogResponsHandler;
import com.xiao.okhttp_xiao.request.ServerBaseResult;
import com.xiao.shangpu.JavaBean.Message;
import com.xiao.shangpu.JavaBean.TotalObject;

public class MessageServer {

    private static final String SERVER_HOST ="https://www.rental.example/api";

    public static void getMessageList(String token,String page,String num,
                                      DialogResponsHandler<ServerBaseResult<TotalObject<Message>>> result){
        // page and num are added as given, with no empty check, unlike the optional filters in
        // other classes of this package.
        OkHttpUtils
                .get()
                .url(SERVER_HOST+"/messages?")
                .addParams("access_token",token)
                .addParams("page",page)
                .addParams("num",num)
                .build()
                .execute(result);
    }

}

/*
 * Asks the server about app updates with the user's token and parses the reply into VersionData.
 */
package com.xiao.shangpu.Server;

import com.xiao.okhttp_xiao.OkHttpUtils;
import com.xiao.okhttp_xiao.request.DialogResponsHandler;
import com.xiao.okhttp_xiao.request.ServerBaseResult;
import com.xiao.shangpu.JavaBean.VersionData;

public class VersionServer {
    private static final String SERVER_HOST ="https://www.rental.example/api";

    /**
     * 版本更新
     * @param access_token  用户token
     * @param responsHandler  回调
     */
    public static void UpdateVersion(String access_token, DialogResponsHandler<ServerBaseResult<VersionData>> responsHandler){
        // Only the token is sent. The client's own version string is not part of this request.
        OkHttpUtils
                .get()
                .url(SERVER_HOST+"/version/checkupdate?")
                .addParams("access_token",access_token)
                .build()
                .execute(responsHandler);

    }

}

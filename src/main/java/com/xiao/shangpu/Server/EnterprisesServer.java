/*
 * Submits an enterprise application as one POST that carries the token, company name, contact name
 * and a business licence image file.
 */
package com.xiao.shangpu.Server;

import com.xiao.okhttp_xiao.OkHttpUtils;
import com.xiao.okhttp_xiao.request.DialogResponsHandler;
import com.xiao.okhttp_xiao.request.ServerBaseResult;
import com.xiao.shangpu.JavaBean.Message;

import java.io.File;

public class EnterprisesServer {

    private static final String SERVER_HOST ="https://www.rental.example/api";

    /**
     * 企业报名
     * @param access_token  用户token
     * @param name  企业名字
     * @param contact_name 联系人
     * @param file 营业执照 photo
     * @param result 回调
     */
    public static void EnterpryCheck(String access_token, String name, String contact_name, File file,
                                     DialogResponsHandler<ServerBaseResult<Message>> result){
        // The text fields and the file part travel in the same request. The file part is named
        // business_license and given the fixed filename "license" whatever the File's own name is.
        OkHttpUtils
                .post()
                .url(SERVER_HOST+"/enterprises")
                .addParams("access_token",access_token)
                .addParams("name",name)
                .addParams("contact_name",contact_name)
                .addFile("business_license","license",file)
                .build()
                .execute(result);
    }

}

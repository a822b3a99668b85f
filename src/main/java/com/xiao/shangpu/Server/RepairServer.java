/*
 * Submits a repair report as one POST that carries the text fields in a form map plus one image
 * file part for each path in the list.
 */
package com.xiao.shangpu.Server;

import com.xiao.okhttp_xiao.OkHttpUtils;
import com.xiao.okhttp_xiao.builder.PostFormBuilder;
import com.xiao.okhttp_xiao.request.DialogResponsHandler;
import com.xiao.okhttp_xiao.request.ServerBaseResult;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepairServer {
    public static final String SERVER_HOST = "https://www.rental.example/api";

    public static void repairMessage(String token, String store_id, String address, String content, List<String> list,
                                     DialogResponsHandler<ServerBaseResult> result) {
        Map<String, String> parm = new HashMap<>();
        parm.put("access_token", token);
        parm.put("store_id", store_id);
        parm.put("address", address);
        parm.put("content", content);

        PostFormBuilder params = OkHttpUtils
                .post()
                .url(SERVER_HOST + "/repairs")
                .params(parm);

        // Part names are indexed, so a list of two paths yields image[0] and image[1]. Every part
        // gets the same filename, and an empty list sends only the text fields.
        for (int i=0;i<list.size();i++){
            params.addFile("image["+i+"]","ID_fronta.jpg",new File(list.get(i)));
        }

        // Any exception from build or execute is caught and its stack trace printed, so this
        // method never throws to its caller.
        try {
            params
                    .build()
                    .execute(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}

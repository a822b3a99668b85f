/*
 * Sends account requests to the rental API: captcha, registration, password reset, listing and
 * adding enterprise members, and reading fund logs. Each static method builds one OkHttpUtils
 * request, either a form POST or a GET with query values, from its arguments and passes the typed
 * callback to execute. The methods share nothing but the host constant and call none of each
 * other. Register and ChangePsd take a captcha value, and GetCaptcha is the method here that asks
 * the server for one.
 */
package com.xiao.shangpu.Server;

import android.text.TextUtils;

import com.xiao.okhttp_xiao.OkHttpUtils;
import com.xiao.okhttp_xiao.builder.GetBuilder;
import com.xiao.okhttp_xiao.builder.PostFormBuilder;
import com.xiao.okhttp_xiao.request.DialogResponsHandler;
import com.xiao.okhttp_xiao.request.ServerBaseResult;
import com.xiao.shangpu.JavaBean.FundLog;
import com.xiao.shangpu.JavaBean.Message;
import com.xiao.shangpu.JavaBean.UserInfoFY;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AuthServer {
    /**
     * Base URL that each endpoint path is appended to. Every class in this package declares its
     * own copy, so moving the host means editing each of them.
     */
    private static final String SERVER_HOST ="https://www.rental.example/api";

    /**
     * 获取验证码
     * @param mobile  手机号
     * @param type 验证码类型
     * @param callBack 回调
     */
    public static void GetCaptcha(String mobile,String type,DialogResponsHandler<ServerBaseResult<Message>> callBack){
        // Form POST of mobile and type. The type string is sent unchanged, so the set of valid
        // captcha kinds lives on the server.
        OkHttpUtils
                .post()
                .url(SERVER_HOST+"/mobile/captcha")
                .addParams("mobile",mobile)
                .addParams("type",type)
                .build()
                .execute(callBack);
    }


    /**
     * 注册
     * @param mobile
     * @param password
     * @param captcha
     * @param callBack
     */
    public static void Register(String mobile,String password,String captcha,String user_type,DialogResponsHandler<ServerBaseResult<Message>> callBack){
        // Same fields as ChangePsd plus user_type, sent to a different path. No token is sent
        // because the account does not exist yet.
        OkHttpUtils
                .post()
                .url(SERVER_HOST+"/register")
                .addParams("mobile",mobile)
                .addParams("password",password)
                .addParams("captcha",captcha)
                .addParams("user_type",user_type)
                .build()
                .execute(callBack);
    }

    /**
     * 修改密码
     * @param mobile
     * @param password
     * @param captcha
     * @param responsHandler
     */
    public static void ChangePsd(String mobile,String password,String captcha,DialogResponsHandler<ServerBaseResult<Message>> responsHandler){
        // No access_token is sent, so the reset is tied only to the mobile number and the captcha
        // the server issued for it.
        OkHttpUtils
                .post()
                .url(SERVER_HOST+"/reset/password")
                .addParams("mobile",mobile)
                .addParams("password",password)
                .addParams("captcha",captcha)
                .build()
                .execute(responsHandler);
    }

    /**
     * 获取企业内用户
     * @param user_type 用户类型
     * @param enterprise_id 企业id
     * @param access_token 用户token
     * @param page 第几页
     * @param num  每个页面的数量
     * @param responsHandler  回调
     */
    public static void GetUserInEntryprise(String user_type,String enterprise_id,String access_token,String page,String num,
                                           DialogResponsHandler<ServerBaseResult<UserInfoFY>> responsHandler){
        // Every key is put even when its value is null or empty, unlike GetFundDetail, which skips
        // empty values. HashMap iteration order is not insertion order, so the query values may
        // not appear in the order written here.
        Map<String,String> parm=new HashMap<>();
        parm.put("user_type",user_type);
        parm.put("enterprise_id",enterprise_id);
        parm.put("page",page);
        parm.put("num",num);
        parm.put("access_token",access_token);
        // Sent as a GET, so the token travels in the query together with the paging values.
        OkHttpUtils
                .get()
                .url(SERVER_HOST+"/users?")
                .params(parm)
                .build()
                .execute(responsHandler);
    }

    /**
     * 添加企业内用户
     * @param access_token 用户token
     * @param mobile 电话号码
     * @param name  用户名
     * @param ID_no  用户身份证
     * @param gender  性别
     * @param ID_frontal 身份证正面照
     * @param ID_negative 身份证反面照
     * @param avatar
     * @param responsHandler  回调
     */
    public static void AddUserInEntryprise(String access_token, String mobile, String name, String ID_no, String gender,
                                           File ID_frontal,File ID_negative,File ID_handheld,File avatar,
                                           DialogResponsHandler<ServerBaseResult> responsHandler){
        // Only the text fields go in this map. The four images are attached separately below as
        // file parts.
        Map<String,String> parm=new HashMap<>();
        parm.put("access_token",access_token);
        parm.put("mobile",mobile);
        parm.put("name",name);
        parm.put("ID_no",ID_no);
        parm.put("gender",gender);

        // Each image part gets a fixed filename whatever the File's real name is, so the server
        // tells the pictures apart by part name. The handheld photo is sent as a fourth part
        // beside the two ID sides and the avatar.
        OkHttpUtils
                .post()
                .url(SERVER_HOST+"/enterprise/member")
                .params(parm)
                .addFile("ID_frontal","ID_fronta.jpg",ID_frontal)
                .addFile("ID_negative","ID_negative.jpg",ID_negative)
                .addFile("ID_handheld","ID_handheld.jpg",ID_handheld)
                .addFile("avatar","avatar.jpg",avatar)
                .build()
                .execute(responsHandler);

    }

    /**
     * 获取用户资金记录
     * @param access_token 用户token
     * @param type 未发送
     * @param responsHandler 回调
     */
    public static void GetFundDetail(String access_token, String type, String kind, String page, String num,
                                     DialogResponsHandler<ServerBaseResult<FundLog>> responsHandler){
        // access_token is always sent. kind, page and num are added only when TextUtils.isEmpty is
        // false, meaning not null and not "". For example, kind=null, page="1" and num="" produce
        // a query with only access_token and page.
        Map<String,String> parm=new HashMap<>();
        parm.put("access_token",access_token);
        if(!TextUtils.isEmpty(kind)){
            parm.put("kind",kind);
        }
        if(!TextUtils.isEmpty(page)){
            parm.put("page",page);
        }
        if(!TextUtils.isEmpty(num)) {
            parm.put("num",num);
        }
        OkHttpUtils
                .get()
                .url(SERVER_HOST+"/user/fund/logs?")
                .params(parm)
                .build()
                .execute(responsHandler);
    }


}

/*
 * Covers core requests: room lists and room details, login by POST or GET, auto-login, logout,
 * password change and user details. Login and autoLogin both attach the fixed ct value and the
 * V_VERSION string as v, and both return LoginInfo. Most other methods take the access_token as an
 * argument. Each method builds one request and passes the callback to execute.
 */
package com.xiao.shangpu.Server;

import com.xiao.okhttp_xiao.OkHttpUtils;
import com.xiao.okhttp_xiao.builder.PostFormBuilder;
import com.xiao.okhttp_xiao.request.DialogResponsHandler;
import com.xiao.okhttp_xiao.request.ServerBaseResult;
import com.xiao.shangpu.JavaBean.LoginInfo;
import com.xiao.shangpu.JavaBean.Room;
import com.xiao.shangpu.JavaBean.RoomFY;
import com.xiao.shangpu.JavaBean.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class Server {

    /**
     * Sent as v only by Login and autoLogin. LoginByGet does not send it.
     */
    private static final String V_VERSION = "1.0.7";//版本
    public static final String SERVER_HOST = "https://www.rental.example/api";


    /**
     * 房间列表
     *
     * @param access_token 用户token
     * @param keyword      搜索字符
     * @param store_id     门店id
     * @param page         第几页
     * @param num          每个页面的数量
     * @param responsHandler 回调
     */
    public static void RoomsList(String access_token, String keyword, String store_id, String bed_num,String page, String num,String gender,
                                 DialogResponsHandler<ServerBaseResult<RoomFY>> responsHandler) {

        // All seven filters are added as given, with no empty checks, unlike
        // OrderServer.GetOrdersList, which drops empty values.
        OkHttpUtils.get()
                .url(SERVER_HOST + "/rooms")
                .addParams("access_token", access_token)
                .addParams("keyword", keyword)
                .addParams("store_id", store_id)
                .addParams("bed_num", bed_num)
                .addParams("page", page)
                .addParams("num", num)
                .addParams("gender",gender)
                .build()
                .execute(responsHandler);

    }

    /**
     * 房间详情
     *
     * @param access_token 用户token
     * @param id           房间id
     * @param responsHandler  回调
     */
    public static void RoomDetail(String access_token, int id,DialogResponsHandler<ServerBaseResult<Room>> responsHandler) {
        // The int id becomes a path segment, so id 12 requests /rooms/12.
        OkHttpUtils.get()
                .url(SERVER_HOST + "/rooms/" + id)
                .addParams("access_token", access_token)
                .build()
                .execute(responsHandler);
    }


    /**
     * 登陆
     *
     * @param account  用户账号
     * @param password 用户密码
     * @param responsHandler  回调
     */
    public static void Login(String account,String password,
                             DialogResponsHandler<ServerBaseResult<LoginInfo>> responsHandler) {
        // Form POST of account and password, with ct fixed to "2" and v taken from V_VERSION.
        OkHttpUtils.post()
                .url(SERVER_HOST + "/login")
                .addParams("account", account)
                .addParams("password", password)
                .addParams("ct", "2")
                .addParams("v", V_VERSION)
                .build()
                .execute(responsHandler);

    }

    /**
     * 自动登陆
     *
     * @param token
     * @param result
     */
    public static void autoLogin(String token, DialogResponsHandler<ServerBaseResult<LoginInfo>> result) {

        // Same ct and v as Login, but the stored token replaces the account and password.
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        map.put("ct", "2");
        map.put("v", V_VERSION);
        OkHttpUtils
                .post()
                .url(SERVER_HOST + "/autologin")
                .params(map)
                .build()
                .execute(result);
    }

    /**
     * 登出
     *
     * @param token
     * @param result
     */
    public static void logout(String token, DialogResponsHandler<ServerBaseResult> result) {
        // Only the token is sent. The callback is an untyped ServerBaseResult.
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);

        OkHttpUtils
                .post()
                .url(SERVER_HOST + "/logout")
                .params(map)
                .build()
                .execute(result);
    }

    /**
     * 以GET方式请求登录接口
     *
     * @param account
     * @param password
     * @param responsHandler
     */
    public static void LoginByGet(String account,String password,DialogResponsHandler responsHandler){
        // Same path as Login, but as a GET that puts account and password in the query and sends
        // no ct or v. The handler is a raw DialogResponsHandler with no result type.
        OkHttpUtils.get()
                .url(SERVER_HOST + "/login")
                .addParams("account", account)
                .addParams("password", password)
                .build()
                .execute(responsHandler);
    }

    /**
     * 修改密码
     *
     * @param token
     * @param result
     */
    public static void changePassword(String token, String oldPassword, String newPassword, DialogResponsHandler<ServerBaseResult> result) {
        // Both the old and the new password are sent with the token. AuthServer.ChangePsd, by
        // contrast, uses a mobile number and captcha instead of the old password.
        Map<String, String> map = new HashMap<>();
        map.put("access_token", token);
        map.put("old_password", oldPassword);
        map.put("new_password", newPassword);
        OkHttpUtils
                .post()
                .url(SERVER_HOST + "/change/password")
                .params(map)
                .build()
                .execute(result);
    }

    /**
     * 用户基本信息
     *
     * @param uid
     * @param access_token
     * @param result
     */
    public static void getUserDetail(String uid, String access_token, DialogResponsHandler<ServerBaseResult<UserInfo>> result) {
        // uid is concatenated into the path, and the token goes in the query.
        OkHttpUtils
                .get()
                .url(SERVER_HOST + "/users/" + uid)
                .addParams("access_token", access_token)
                .build()
                .execute(result);
    }




    /**
     * 房间列表
     *
     * @param access_token 用户token
     * @param store_id     门店id
     * @param page         第几页
     * @param num          每个页面的数量
     * @param responsHandler 回调
     */
    public static void RoomsList2Forkey(String access_token, String store_id,String page, String num,
                                 DialogResponsHandler<ServerBaseResult<RoomFY>> responsHandler) {

        // Same endpoint as RoomsList but sends only store_id and the paging values, with no
        // keyword, bed or gender filters.
        OkHttpUtils.get()
                .url(SERVER_HOST + "/rooms")
                .addParams("access_token", access_token)
                .addParams("store_id", store_id)
                .addParams("page", page)
                .addParams("num", num)
                .build()
                .execute(responsHandler);
    }

    /**
     * 房间列表
     *
     * @param access_token 用户token
     * @param store_id     门店id
     * @param keyword      搜索字符 房号
     * @param page         第几页
     * @param num          每个页面的数量
     * @param responsHandler 回调
     */
    public static void RoomsList2keyword(String access_token, String store_id, String keyword,String page, String num,
                                 DialogResponsHandler<ServerBaseResult<RoomFY>> responsHandler) {

        // The keyword argument is sent under the key room_no, not keyword as in RoomsList.
        OkHttpUtils.get()
                .url(SERVER_HOST + "/rooms")
                .addParams("access_token", access_token)
                .addParams("store_id", store_id)
                .addParams("room_no", keyword)
                .addParams("page", page)
                .addParams("num", num)
                .build()
                .execute(responsHandler);
    }

}

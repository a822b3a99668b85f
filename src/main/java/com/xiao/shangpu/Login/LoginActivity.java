/*
 * Signs a user in by phone and password, and offers links to registration, password recovery and
 * one more screen. A click on the login view runs Login, which checks the inputs and posts them
 * through Server.Login. On a successful reply with data it stores the token, user record and
 * phone, queues a push-alias request for the user's id on handleAlias, then opens MainActivity and
 * closes itself. handleAlias hands the id to JPush, whose outcome arrives in mTagAliasCallback and
 * is only logged.
 */
package com.xiao.shangpu.Login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.xiao.okhttp_xiao.request.DialogResponsHandler;
import com.xiao.okhttp_xiao.request.ServerBaseResult;
import com.xiao.shangpu.Base.BaseActivity;
import com.xiao.shangpu.Home.RoomDetailActivity2;
import com.xiao.shangpu.JavaBean.LoginInfo;
import com.xiao.shangpu.MainActivity;
import com.xiao.shangpu.R;
import com.xiao.shangpu.Server.Server;
import com.xiao.shangpu.Utils.SharedPreferencesUtil;
import com.xiao.shangpu.Utils.Utils;

import java.util.Set;

import okhttp3.Call;

/**
 * 登录界面
 */

public class LoginActivity extends BaseActivity {

    @Bind(R.id.phone)
    EditText phone;
    @Bind(R.id.password)
    EditText password;

    /**
     * These values are passed as the type extra to RegisterActivity: the user_testing entry sends
     * 0 and the enterprise_register entry sends 1.
     */
    private static final int NORMAL_USER=0;  //普通用户
    private static final int ENTERPRISE_USER=1; //企业用户


    @Override
    public int setLayout() {
        return R.layout.login;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    /**
     * Both inputs are trimmed first, so a password made only of spaces counts as empty. A phone
     * that Utils.checkPhone rejects returns without any request or message here.
     */
    private void Login(){
        String phone_str=phone.getText().toString().trim();
        String password_str=password.getText().toString().trim();
        if (Utils.checkPhone(phone_str)){
            if (TextUtils.isEmpty(password_str)){
                toast("密码不能为空");
            }else {
                Server.Login(phone_str, password_str, new DialogResponsHandler<ServerBaseResult<LoginInfo>>(this,true) {
                    @Override
                    public void onResponse(ServerBaseResult<LoginInfo> result) {
                        // A successful reply whose data is null leaves the screen open with no
                        // message, while a failed reply shows the server's message text.
                        if (result.isSuccess()) {
                            LoginInfo loginInfo = result.getData();
                            if (loginInfo != null) {
                                // Token, user and phone are written before the alias message and
                                // the new screen, so they are already stored when MainActivity
                                // starts. The alias request is only queued on handleAlias and runs
                                // after this callback returns.
                                SharedPreferencesUtil.saveAccess_Token(getCurActivity(),loginInfo.getAccess_token());
                                SharedPreferencesUtil.savaUserInfo(getCurActivity(),loginInfo.getUser());
                                SharedPreferencesUtil.savePhone(LoginActivity.this,LoginActivity.this.phone.getText().toString().trim());
                                //设置极光别名功能
                                handleAlias.sendMessage(handleAlias.obtainMessage(MSG_SET_ALIAS,String.valueOf(loginInfo.getUser().getId())));

                                Intent intent=new Intent(getCurActivity(),MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            Utils.MyToast(result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // Network failures show the generic net_fail string rather than the
                        // exception text.
                        Toast.makeText(LoginActivity.this.getApplicationContext(),getResources().getString(R.string.net_fail),Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }


    //设置Jpush别名
    private static final String TAG = "Jpsuh";
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * Receives JPush's result code: 0 logs success, 6002 logs the timeout text, and every other
     * code is ignored without a log.
     */
    public TagAliasCallback mTagAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs ;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.d(TAG, logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout.Try again after 60";
                    Log.d(TAG, logs);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * It is created during activity construction without a Looper argument, so it is tied to the
     * main thread and runs handleMessage there. msg.obj must be the alias String, since the cast
     * fails on any other type.
     */
    private final Handler handleAlias = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.i(TAG, "set alias in handle");
                    // Tags are passed as null, and the alias is the user id as text, e.g. id 42
                    // becomes "42".
                    JPushInterface.setAliasAndTags(LoginActivity.this.getApplicationContext(), (String) msg.obj, null, mTagAliasCallback);
                    break;
                default:
                    Log.i(TAG, "Unhandled msg -" + msg.what);
            }
        }
    };

    /**
     * One handler serves six views, chosen by id. login runs Login, and the two register entries
     * open RegisterActivity with a title string and a user type. The remaining views open or close
     * screens directly.
     */
    @OnClick({R.id.finish,R.id.enterprise_register,R.id.forget_pssword, R.id.login,R.id.user_testing,R.id.essay})
    public void onClick(View view) {
        Intent intent;
        Intent essayIntent;
        switch (view.getId()) {
            case R.id.finish:
                finish();
                break;
            case R.id.login:
                Login();
                break;
            case R.id.enterprise_register://注册企业用户
                RegisterActivity.StartActivity(getCurActivity(), getResources().getString(R.string.enterpry_register), ENTERPRISE_USER);
                break;
            case R.id.forget_pssword:
                intent = new Intent(getCurActivity(), ForgetPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.user_testing: //注册普通用户
                RegisterActivity.StartActivity(getCurActivity(), getResources().getString(R.string.user_register), NORMAL_USER);
                break;
            case R.id.essay:
                essayIntent=new Intent(getCurActivity(), RoomDetailActivity2.class);
                startActivity(essayIntent);
                break;

        }
    }
}

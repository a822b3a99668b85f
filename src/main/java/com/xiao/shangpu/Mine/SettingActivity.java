/*
 * Settings screen with back, change password and log out. Log out posts the access token to
 * Server.logout. On a reply and on an error alike, toLogin wipes the stored user data and restarts
 * at LoginActivity.
 */
package com.xiao.shangpu.Mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.xiao.okhttp_xiao.request.DialogResponsHandler;
import com.xiao.okhttp_xiao.request.ServerBaseResult;
import com.xiao.shangpu.Base.BaseActivity;
import com.xiao.shangpu.Login.LoginActivity;
import com.xiao.shangpu.R;
import com.xiao.shangpu.Server.Server;
import com.xiao.shangpu.Utils.SharedPreferencesUtil;
import com.xiao.shangpu.Utils.Utils;

import okhttp3.Call;

/**
 * 设置: change the password, or log out (the session is cleared whatever the server answers).
 */
public class SettingActivity extends BaseActivity {

    @Override
    public int setLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
    }

    @OnClick({R.id.back, R.id.change_password, R.id.logout})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.change_password:
                startActivity(new Intent(this, ChangePassword.class));
                break;
            case R.id.logout:
                Server.logout(SharedPreferencesUtil.getAccess_Token(getApplicationContext()), new DialogResponsHandler<ServerBaseResult>(this, true) {
                    @Override
                    public void onResponse(ServerBaseResult result) {
                        toLogin();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        toLogin();
                    }
                });
                break;
        }
    }

    private void toLogin() {
        // Cleared before the login screen starts, so that screen opens with no stored user.
        Utils.clearUserData(getApplicationContext());
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity of the task, so back cannot return to a
        // signed-in screen; the finish() below ends this one as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}

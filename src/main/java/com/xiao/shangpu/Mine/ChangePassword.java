/*
 * Lets a signed-in user change the password. The commit click reads the old and new password
 * fields, validates them, then sends both with the stored access token to the server. Validation
 * stops at the first problem: an empty old password, an empty new password, or a new password
 * equal to the old one, each reported as a toast. On success the login screen starts in a fresh
 * task, which drops this screen and the rest of the back stack. On failure the server's message or
 * the exception's message is shown instead.
 */
package com.xiao.shangpu.Mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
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

public class ChangePassword extends BaseActivity {
    @Override
    public int setLayout() {
        return R.layout.activity_change_password;
    }

    @Bind(R.id.old_password)
    TextView oldPassword;
    @Bind(R.id.new_password)
    TextView newPassword;

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    @OnClick({R.id.back, R.id.commit})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.commit:
                final String oldPwd = oldPassword.getText().toString();
                String newPwd = newPassword.getText().toString();

                if (TextUtils.isEmpty(oldPwd)) {
                    Utils.MyToast(getString(R.string.old_pass_isEmpty));
                } else if (TextUtils.isEmpty(newPwd)) {
                    Utils.MyToast(getString(R.string.new_pass_isEmpty));
                } else if (oldPwd.equals(newPwd)) {
                    Utils.MyToast(getString(R.string.password_not_sample));
                } else {
                    // The request runs asynchronously, and its outcome arrives in either
                    // onResponse or onError of this handler.
                    Server.changePassword(SharedPreferencesUtil.getAccess_Token(getApplicationContext())
                            , oldPwd, newPwd, new DialogResponsHandler<ServerBaseResult>(ChangePassword.this, true) {
                                @Override
                                public void onResponse(ServerBaseResult response) {
                                    if (response.isSuccess()) {
                                        Utils.MyToast(ChangePassword.this.getString(R.string.change_succeed));
                                        Intent i = new Intent(ChangePassword.this, LoginActivity.class);
                                        // NEW_TASK together with CLEAR_TASK empties the existing
                                        // task, so pressing back on the login screen cannot return
                                        // here.
                                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        ChangePassword.this.startActivity(i);
                                    } else {
                                        Utils.MyToast(response.getMessage());
                                    }
                                }

                                @Override
                                public void onError(Call call, Exception e) {
                                    Utils.MyToast(e.getMessage());
                                }
                            });
                }
                break;
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }
}

/*
 * Lets a user who has forgotten the password ask for a captcha by phone number. The send button
 * trims the phone field and checks it with Utils.checkPhone. If it passes, the button calls
 * AuthServer.GetCaptcha with kind "2" through a handler that shows a dialog. On success the screen
 * opens CaptchaActivity with CHANGE_PASSWORD and the same number; otherwise it toasts the server's
 * message or the exception's message.
 */
package com.xiao.shangpu.Login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.xiao.okhttp_xiao.request.DialogResponsHandler;
import com.xiao.okhttp_xiao.request.ServerBaseResult;
import com.xiao.shangpu.Base.BaseActivity;
import com.xiao.shangpu.JavaBean.Message;
import com.xiao.shangpu.R;
import com.xiao.shangpu.Server.AuthServer;
import com.xiao.shangpu.Utils.Utils;

import okhttp3.Call;

/**
 * 忘记密码: sends a captcha to the phone, then CaptchaActivity with type 0, which PasswordActivity
 * reads as changing the password.
 */
public class ForgetPasswordActivity extends BaseActivity {

    private static final int CHANGE_PASSWORD = 0;

    @Bind(R.id.edtphone)
    EditText phone;

    @Override
    public int setLayout() {
        return R.layout.forget_password;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
    }

    @OnClick({R.id.finish, R.id.btnsendcaptch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.finish:
                finish();
                break;
            case R.id.btnsendcaptch:
                sendCaptcha();
                break;
        }
    }

    private void sendCaptcha() {
        // phone_str is final so the anonymous handler can hand the same trimmed number on to the
        // captcha screen.
        final String phone_str = phone.getText().toString().trim();
        // When checkPhone returns false no request is sent and this method itself shows nothing.
        if (Utils.checkPhone(phone_str)) {
            AuthServer.GetCaptcha(phone_str, "2", new DialogResponsHandler<ServerBaseResult<Message>>(this, true) {
                @Override
                public void onResponse(ServerBaseResult<Message> result) {
                    if (result.isSuccess()) {
                        Utils.MyToast(getString(R.string.please_look_captcha));
                        // getCurActivity() is used because inside the anonymous handler this
                        // refers to the handler, not the activity.
                        CaptchaActivity.StartActivity(getCurActivity(), getString(R.string.forget_password), CHANGE_PASSWORD, phone_str);
                    } else {
                        Utils.MyToast(result.getMessage());
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    Utils.MyToast(e.getMessage());
                }
            });
        }
    }
}

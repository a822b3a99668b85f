/*
 * Handles the first step of sign-up: the user enters a phone and accepts the agreement, and the
 * send-code view asks AuthServer.GetCaptcha for a code. On success it opens CaptchaActivity with
 * the title, type and phone this screen was started with. StartActivity writes the title and type
 * extras that initViews reads back.
 */
package com.xiao.shangpu.Login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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
 * 用户注册界面
 */


public class RegisterActivity extends BaseActivity {

    private static final String TITLE = "title";
    private static final String TYPE = "type";
    private String title;
    private int type;
    @Bind(R.id.edtphone)
    EditText phone;
    @Bind(R.id.checkagreee)
    CheckBox mcheckBox;
    @Bind(R.id.tvtitle)
    TextView tvtitle;

    @Override
    public int setLayout() {
        return R.layout.register;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        title = getIntent().getStringExtra(TITLE);
        // Without a type extra this reads 0, the normal-user value, which makes register send
        // register type "2".
        type = getIntent().getIntExtra(TYPE, 0);
        tvtitle.setText(title);
    }



    @OnClick({R.id.finish, R.id.btnsendcaptch,R.id.textView})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.finish:
                finish();
                break;
            case R.id.textView:
                startActivity(new Intent(this,AgreenMentActivity.class));
                break;
            case R.id.btnsendcaptch:
                register();
                break;
        }
    }

    public static void StartActivity(Activity activity, String title, int type) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra(RegisterActivity.TITLE, title);
        intent.putExtra(RegisterActivity.TYPE, type);
        activity.startActivity(intent);
    }

    /**
     * 发送验证码
     */
    private void register() {
        // The phone is trimmed and final so the reply callback can pass it to CaptchaActivity. A
        // phone that Utils.checkPhone rejects sends nothing, and an unticked agreement box shows a
        // toast and sends nothing.
        final String phone_str = phone.getText().toString().trim();
        if (Utils.checkPhone(phone_str)) {
            if (!mcheckBox.isChecked()) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.please_agree), Toast.LENGTH_SHORT).show();
            } else {
                //向服务器发请求验证
                String register_type = "1";
                // Maps the screen type to the server's code: type 0 sends "2", while type 1 and
                // any other value keep "1".
                if (type == 0) {
                    register_type = "2";
                }
                AuthServer.GetCaptcha(phone_str, register_type, new DialogResponsHandler<ServerBaseResult<Message>>(this,true) {
                    @Override
                    public void onResponse(ServerBaseResult<Message> result) {
                        if (result.isSuccess()) {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.please_look_captcha), Toast.LENGTH_SHORT).show();
                            // title and type are passed on unchanged from this screen's extras,
                            // together with the phone that was sent.
                            CaptchaActivity.StartActivity(getCurActivity(), title, type,phone_str);
                        } else {
                            // A failed reply shows the server message and stays on this screen, so
                            // the user can correct the phone and try again.
                            Utils.MyToast(result.getMessage());
                        }
                    }
                    @Override
                    public void onError(Call call, Exception e) {
                        // Network errors show the exception's own message.
                        Toast.makeText(getApplicationContext(),e.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }
}

/*
 * Handles the last step of registration or password change: the user enters a new password, which
 * is checked locally and sent with the phone and code taken from the launching intent. type 1
 * calls AuthServer.Register, and any other value calls AuthServer.ChangePsd. Either success is
 * followed by loginToGetToken, which signs in with the same phone and password, stores the token
 * and user, and opens a home screen chosen by user type. StartActivity writes exactly the four
 * extras that initViews reads.
 */
package com.xiao.shangpu.Login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.xiao.okhttp_xiao.request.DialogResponsHandler;
import com.xiao.okhttp_xiao.request.ServerBaseResult;
import com.xiao.shangpu.Base.BaseActivity;
import com.xiao.shangpu.JavaBean.LoginInfo;
import com.xiao.shangpu.JavaBean.Message;
import com.xiao.shangpu.MainActivity;
import com.xiao.shangpu.R;
import com.xiao.shangpu.Server.AuthServer;
import com.xiao.shangpu.Server.Server;
import com.xiao.shangpu.Utils.SharedPreferencesUtil;
import com.xiao.shangpu.Utils.Utils;

import okhttp3.Call;

public class PasswordActivity extends BaseActivity {

    /**
     * Extra keys shared by StartActivity and initViews; changing a key on only one side makes
     * initViews read null or the default 0.
     */
    private static final String TITLE = "title";
    private static final String TYPE = "type";
    private static final String PHONE = "phone";
    private static final String CAPTCHA="captcha";
    private String title;
    private String phone;
    /**
     * The code travels and is sent as the typed text, so leading zeros stay, e.g. "0482".
     */
    private String captcha;
    private int type;  //0为修改密码 1为注册

    @Bind(R.id.tvtitle)
    TextView tvtitle;
    @Bind(R.id.edtcaptcha)
    EditText edtcaptcha;
    @Bind(R.id.btnnextstep)
    Button btnnext;

    @Override
    public int setLayout() {
        return R.layout.password;
    }

    /**
     * A missing type extra reads as 0, which leads to the password-change branch. The input bound
     * as edtcaptcha holds the new password, which is why it gets the password hint. The button
     * reads "register" only when type is 1.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        title = getIntent().getStringExtra(TITLE);
        phone= getIntent().getStringExtra(PHONE);
        type = getIntent().getIntExtra(TYPE, 0);
        captcha=getIntent().getStringExtra(CAPTCHA);
        edtcaptcha.setHint(getResources().getString(R.string.please_input_password));
        tvtitle.setText(title);
        btnnext.setText(type==1?getResources().getString(R.string.register):getResources().getString(R.string.ok));
        btnnext.setTextColor(getResources().getColor(R.color.white));
        btnnext.setBackground(getResources().getDrawable(R.drawable.btnregister));
    }

    /**
     * The parameter order is title, type, captcha, phone. Two Strings passed in swapped order
     * would still compile and land in the wrong extras.
     */
    public static void StartActivity(Activity activity, String title, int type,String captcha,String phone) {
        Intent intent = new Intent(activity, PasswordActivity.class);
        intent.putExtra(PasswordActivity.TITLE, title);
        intent.putExtra(PasswordActivity.TYPE, type);
        intent.putExtra(PasswordActivity.CAPTCHA,captcha);
        intent.putExtra(PasswordActivity.PHONE,phone);
        activity.startActivity(intent);
    }


    @OnClick({R.id.finish, R.id.btnnextstep})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.finish:
                finish();
                break;
            case R.id.btnnextstep:
                NextStep();
                break;
        }

    }


    /**
     * 修改密码或者注册
     */
    private void NextStep() {
        // The password comes from the input bound as edtcaptcha, trimmed, and is final so the
        // reply callbacks can pass it on to loginToGetToken.
        final String password=edtcaptcha.getText().toString().trim();
        if (TextUtils.isEmpty(password)){
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.please_input_password),Toast.LENGTH_SHORT).show();
        }else {
            // The whole trimmed text must be 6 to 16 non-whitespace characters: "abc123" passes,
            // "abc12" (five) fails, and "abc 123" fails on the inner space.
            if (!password.matches("[^\\s]{6,16}")) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.please_input_right_password), Toast.LENGTH_SHORT).show();
            } else {
                if (type==1){  //注册
                    // type is 1 in this branch, so the type argument is always the string "1".
                    AuthServer.Register(phone, password,  captcha,type+"", new DialogResponsHandler<ServerBaseResult<Message>>(this,true) {
                        @Override
                        public void onResponse(ServerBaseResult<Message> result) {
                            if (result.isSuccess()) {
                                loginToGetToken(password);
                            } else {
                                Utils.MyToast(result.getMessage());
                            }
                        }
                        @Override
                        public void onError(Call call, Exception e) {
                            Toast.makeText(getApplicationContext(),e.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    });

                }else{ //修改密码
                    // This handler uses the no-argument constructor, whereas the register branch
                    // passes the activity and true.
                    AuthServer.ChangePsd(phone, password, captcha, new DialogResponsHandler<ServerBaseResult<Message>>() {
                        @Override
                        public void onResponse(ServerBaseResult<Message> result) {
                            if (result.isSuccess()) {
                                loginToGetToken(password);
                            } else {
                                Utils.MyToast(result.getMessage());
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }
    }


    /**
     * Signs in right after a successful register or change, so the user reaches the app without a
     * separate login. Success with data stores the token and user. user_type 0 opens MainActivity,
     * 1 opens EnterpryActivity, and any other value opens nothing, yet finish still runs. Null
     * data or a failed reply leaves this screen open.
     */
    private void  loginToGetToken(final String password){
        Server.Login(phone, password, new DialogResponsHandler<ServerBaseResult<LoginInfo>>(this,true) {
            @Override
            public void onResponse(ServerBaseResult<LoginInfo> result) {
                if (result.isSuccess()) {
                    LoginInfo loginInfo = result.getData();
                    if (loginInfo != null) {
                        SharedPreferencesUtil.saveAccess_Token(getCurActivity(),loginInfo.getAccess_token());
                        SharedPreferencesUtil.savaUserInfo(getCurActivity(),loginInfo.getUser());
                        Intent intent;
                        if (loginInfo.getUser().getUser_type()==0){   //普通用户
                            intent=new Intent(getCurActivity(),MainActivity.class);
                            startActivity(intent);
                        }
                        else if (loginInfo.getUser().getUser_type() == 1) {   //企业用户
                            intent=new Intent(getCurActivity(),EnterpryActivity.class);
                            startActivity(intent);
                        }
                        finish();
                    }
                } else {
                    Utils.MyToast(result.getMessage());
                }
            }
            @Override
            public void onError(Call call, Exception e) {}
        });
    }
}

/*
 * Second step of a phone-code flow. StartActivity packs title, type and phone into the intent, and
 * initViews reads them back. The next-step button checks the typed code, then passes all four
 * values on to PasswordActivity. No request is sent from here; the code is only checked for shape.
 */
package com.xiao.shangpu.Login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.xiao.shangpu.Base.BaseActivity;
import com.xiao.shangpu.R;

/**
 * 输入验证码: the code sent to the phone is typed here and handed on to PasswordActivity with the
 * same type (0 change password, 1 register).
 */
public class CaptchaActivity extends BaseActivity {

    private static final String TITLE = "title";
    private static final String TYPE = "type";
    private static final String PHONE = "phone";
    private String title;
    private String phone;
    private int type;

    @Bind(R.id.tvtitle)
    TextView tvtitle;
    @Bind(R.id.edtcaptcha)
    EditText edtcaptcha;

    @Override
    public int setLayout() {
        return R.layout.captcha;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        title = getIntent().getStringExtra(TITLE);
        phone = getIntent().getStringExtra(PHONE);
        // A missing type extra reads as 0.
        type = getIntent().getIntExtra(TYPE, 0);
        tvtitle.setText(title);
    }

    /**
     * The keys are the private constants above, so only this method and initViews have to agree on
     * them.
     */
    public static void StartActivity(Activity activity, String title, int type, String phone) {
        Intent intent = new Intent(activity, CaptchaActivity.class);
        intent.putExtra(CaptchaActivity.TITLE, title);
        intent.putExtra(CaptchaActivity.TYPE, type);
        intent.putExtra(CaptchaActivity.PHONE, phone);
        activity.startActivity(intent);
    }

    @OnClick({R.id.finish, R.id.btnnextstep})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.finish:
                finish();
                break;
            case R.id.btnnextstep:
                String code = edtcaptcha.getText().toString().trim();
                // Accepts 1 to 9 digits after trimming. " 1234 " passes as "1234", while "12a4",
                // an empty field or a ten-digit code shows the toast instead.
                if (TextUtils.isEmpty(code) || !TextUtils.isDigitsOnly(code) || code.length() > 9) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.please_input_captcha), Toast.LENGTH_SHORT).show();
                } else {
                    // title and type go on unchanged, so the next screen shows the same title and
                    // takes the same branch.
                    PasswordActivity.StartActivity(this, title, type, code, phone);
                }
                break;
        }
    }
}

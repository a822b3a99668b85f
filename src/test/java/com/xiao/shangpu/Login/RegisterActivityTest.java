/*
 * Registers a new mobile number, once as a tenant and once as an enterprise, through the register,
 * code and password screens. The tenant path checks three refusals: no code is sent until the
 * agreement box is ticked, an empty code fails, and a short password fails. The stored tenant user
 * has type 0, while the enterprise path ends on the certification screen with type 1. toPassword()
 * types the code the server issued for the new number and opens the password screen.
 */
package com.xiao.shangpu.Login;

import com.xiao.shangpu.AppTestBase;
import com.xiao.shangpu.MainActivity;
import com.xiao.shangpu.R;
import com.xiao.shangpu.Utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rental.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class RegisterActivityTest extends AppTestBase {

    /**
     * Not among the seeded users, so each test creates it.
     */
    private static final String NEW_MOBILE = "13900000009";

    private PasswordActivity toPassword(CaptchaActivity captcha) {
        type(captcha, R.id.edtcaptcha, server.captchaFor(NEW_MOBILE));
        click(captcha, R.id.btnnextstep);
        return start(PasswordActivity.class, waitStarted(captcha, PasswordActivity.class));
    }

    @Test
    public void tenantRegistersThroughCaptchaAndPassword() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.user_testing);
        RegisterActivity register = start(RegisterActivity.class, waitStarted(login, RegisterActivity.class));
        assertEquals("用户注册", text(register, R.id.tvtitle));
        type(register, R.id.edtphone, NEW_MOBILE);
        click(register, R.id.btnsendcaptch);
        assertEquals("请先同意用户协议", ShadowToast.getTextOfLatestToast());
        // The unticked agreement blocked the send in the app, so the server issued no code.
        assertNull(server.captchaFor(NEW_MOBILE));

        click(register, R.id.checkagreee);
        click(register, R.id.btnsendcaptch);
        waitToast("验证码已发送，请查收短信");
        CaptchaActivity captcha = start(CaptchaActivity.class, waitStarted(register, CaptchaActivity.class));
        assertEquals("用户注册", text(captcha, R.id.tvtitle));
        click(captcha, R.id.btnnextstep);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        PasswordActivity password = toPassword(captcha);
        // 5 characters, one short of the 6 minimum.
        type(password, R.id.edtcaptcha, "abc12");
        click(password, R.id.btnnextstep);
        assertEquals("密码为6-16位，不能有空格", ShadowToast.getTextOfLatestToast());
        // A refused password creates no user.
        assertNull(server.state().userByMobile(NEW_MOBILE));

        // 6 characters, the shortest length accepted.
        type(password, R.id.edtcaptcha, "abc123");
        click(password, R.id.btnnextstep);
        waitStarted(password, MainActivity.class);
        State.User user = server.state().userByMobile(NEW_MOBILE);
        assertEquals(0, user.user_type);
        assertEquals("abc123", user.password);
        assertEquals(NEW_MOBILE, SharedPreferencesUtil.readUserInfo(RuntimeEnvironment.getApplication()).getMobile());
    }

    @Test
    public void enterpriseRegistersAndGoesOnToCertification() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.enterprise_register);
        RegisterActivity register = start(RegisterActivity.class, waitStarted(login, RegisterActivity.class));
        type(register, R.id.edtphone, NEW_MOBILE);
        click(register, R.id.checkagreee);
        click(register, R.id.btnsendcaptch);
        CaptchaActivity captcha = start(CaptchaActivity.class, waitStarted(register, CaptchaActivity.class));
        PasswordActivity password = toPassword(captcha);
        // On the enterprise path the last button reads as register.
        assertEquals("注册", text(password, R.id.btnnextstep));
        type(password, R.id.edtcaptcha, "abc123");
        click(password, R.id.btnnextstep);
        waitStarted(password, EnterpryActivity.class);
        assertEquals(1, server.state().userByMobile(NEW_MOBILE).user_type);
    }
}

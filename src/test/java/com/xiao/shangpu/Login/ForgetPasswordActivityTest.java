/*
 * Follows a password reset from login through the phone, code and new-password screens, then
 * checks the password the server stores. toPassword() walks that chain, using the code the server
 * issued unless another is given, and submits 654321 as the new password. The wrong-code case
 * still reaches the password screen, so the code is judged only at the final submit. A code with a
 * leading zero must arrive as typed.
 */
package com.xiao.shangpu.Login;

import com.xiao.shangpu.AppTestBase;
import com.xiao.shangpu.MainActivity;
import com.xiao.shangpu.R;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import static org.junit.Assert.assertEquals;

public class ForgetPasswordActivityTest extends AppTestBase {

    /**
     * Each screen is started by hand from the intent its predecessor started.
     */
    private PasswordActivity toPassword(String captchaText) {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.forget_pssword);
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class, waitStarted(login, ForgetPasswordActivity.class));
        assertEquals("忘记密码", text(forget, R.id.tvtitle));
        type(forget, R.id.edtphone, TENANT);
        click(forget, R.id.btnsendcaptch);
        CaptchaActivity captcha = start(CaptchaActivity.class, waitStarted(forget, CaptchaActivity.class));
        assertEquals("忘记密码", text(captcha, R.id.tvtitle));
        // null means the code the server sent to TENANT; any other text is typed as given.
        type(captcha, R.id.edtcaptcha, captchaText == null ? server.captchaFor(TENANT) : captchaText);
        click(captcha, R.id.btnnextstep);
        PasswordActivity password = start(PasswordActivity.class, waitStarted(captcha, PasswordActivity.class));
        // The password screen reuses the edtcaptcha id for its new-password field.
        type(password, R.id.edtcaptcha, "654321");
        click(password, R.id.btnnextstep);
        return password;
    }

    @Test
    public void resetPasswordThenLoginWithIt() {
        waitStarted(toPassword(null), MainActivity.class);
        assertEquals("654321", server.state().userByMobile(TENANT).password);

        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.phone, TENANT);
        type(login, R.id.password, "654321");
        click(login, R.id.login);
        waitStarted(login, MainActivity.class);
    }

    @Test
    public void wrongCaptchaKeepsOldPassword() {
        toPassword("1");
        waitToast("验证码错误");
        // The wrong code left the seeded PASSWORD in place.
        assertEquals(PASSWORD, server.state().userByMobile(TENANT).password);
    }

    /** The code the user received begins with 0: it reaches the server as typed. */
    @Test
    public void captchaWithLeadingZeroResetsThePassword() {
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class);
        type(forget, R.id.edtphone, TENANT);
        click(forget, R.id.btnsendcaptch);
        CaptchaActivity captcha = start(CaptchaActivity.class, waitStarted(forget, CaptchaActivity.class));
        // Overwrites the first entry of the server's private captchas map for TENANT; if the app
        // sent 012345 as a number it would arrive as 12345 and be refused.
        ReflectionHelpers.<Map<String, String[]>>getField(server, "captchas").get(TENANT)[0] = "012345";
        type(captcha, R.id.edtcaptcha, "012345");
        click(captcha, R.id.btnnextstep);
        PasswordActivity password = start(PasswordActivity.class, waitStarted(captcha, PasswordActivity.class));
        type(password, R.id.edtcaptcha, "654321");
        click(password, R.id.btnnextstep);
        waitStarted(password, MainActivity.class);
        assertEquals("654321", server.state().userByMobile(TENANT).password);
    }
}

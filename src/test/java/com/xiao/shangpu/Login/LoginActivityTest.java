/*
 * Checks login: a correct phone and password finish the screen, open the main screen and save the
 * token, user and phone in shared preferences. Each kind of bad input gets its own toast and opens
 * no screen. A wrong password leaves no token saved.
 */
package com.xiao.shangpu.Login;

import com.xiao.shangpu.AppTestBase;
import com.xiao.shangpu.MainActivity;
import com.xiao.shangpu.R;
import com.xiao.shangpu.Utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestBase {

    private static LoginActivity login(String phone, String password) {
        LoginActivity activity = start(LoginActivity.class);
        type(activity, R.id.phone, phone);
        type(activity, R.id.password, password);
        click(activity, R.id.login);
        return activity;
    }

    @Test
    public void goodLoginSavesSessionAndOpensMain() {
        LoginActivity activity = login(TENANT, PASSWORD);
        waitStarted(activity, MainActivity.class);
        assertTrue(activity.isFinishing());
        String token = SharedPreferencesUtil.getAccess_Token(RuntimeEnvironment.getApplication());
        // The saved token maps on the server to user id 3, the tenant.
        assertEquals(Integer.valueOf(3), server.state().tokens.get(token));
        assertEquals(TENANT, SharedPreferencesUtil.readUserInfo(RuntimeEnvironment.getApplication()).getMobile());
        assertEquals(TENANT, SharedPreferencesUtil.getPhone(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void badInputIsRefusedWithItsMessage() {
        // The cases are an empty phone, 10 digits, 11 digits in a refused format, and a password
        // of only spaces; each toast is checked at once with no wait.
        String[][] cases = {
                {"", PASSWORD, "请输入手机号码"},
                {"1380000000", PASSWORD, "请输入11位的手机号码"},
                {"12800000003", PASSWORD, "手机号码格式错误"},
                {TENANT, "  ", "密码不能为空"},
        };
        for (String[] c : cases) {
            // Cleared so each case's toast is its own and not one left over from the case before.
            ShadowToast.reset();
            LoginActivity activity = login(c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }

        LoginActivity activity = login(TENANT, "wrong1");
        waitToast("账号或密码错误");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        // An empty string, not null, is what the preferences return when no token is saved.
        assertEquals("", SharedPreferencesUtil.getAccess_Token(RuntimeEnvironment.getApplication()));
    }
}

/*
 * Tests the settings screen's password change and logout against the test server. The change
 * screen is started from the intent settings fired, and each rejected input is checked by its
 * toast. After a successful change, the returned login intent is started to prove the old password
 * fails and the new one works. Logout is checked on both the local session and the server's token
 * map.
 */
package com.xiao.shangpu.Mine;

import android.app.Activity;
import android.content.Intent;

import com.xiao.shangpu.AppTestBase;
import com.xiao.shangpu.Login.LoginActivity;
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

public class SettingActivityTest extends AppTestBase {

    /**
     * Fills both fields, commits and waits for the given toast. The fields keep their text after
     * the call, which later steps rely on.
     */
    private static void refused(Activity activity, String oldPassword, String newPassword, String toast) {
        type(activity, R.id.old_password, oldPassword);
        type(activity, R.id.new_password, newPassword);
        click(activity, R.id.commit);
        waitToast(toast);
    }

    @Test
    public void changesPasswordThenLogsInWithIt() {
        signIn(TENANT);
        SettingActivity settings = start(SettingActivity.class);
        click(settings, R.id.change_password);
        ChangePassword change = start(ChangePassword.class, waitStarted(settings, ChangePassword.class));
        refused(change, "", "654321", "请输入原密码");
        refused(change, PASSWORD, "", "请输入新密码");
        refused(change, PASSWORD, PASSWORD, "新密码不能与原密码相同");
        refused(change, "111111", "654321", "原密码错误");
        // None of the four refusals, including the wrong old password, changed the stored
        // password.
        assertEquals(PASSWORD, server.state().userByMobile(TENANT).password);

        // Only the old password is retyped. The new field still holds 654321 from the last
        // refusal, and that becomes the new password.
        type(change, R.id.old_password, PASSWORD);
        click(change, R.id.commit);
        waitToast("密码修改成功，请重新登录");
        Intent next = waitStarted(change, LoginActivity.class);
        // The login intent clears the task, so no screen of the old session stays behind it.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        LoginActivity login = start(LoginActivity.class, next);
        type(login, R.id.phone, TENANT);
        type(login, R.id.password, PASSWORD);
        click(login, R.id.login);
        // The old password is now refused, and only 654321 logs in.
        waitToast("账号或密码错误");
        type(login, R.id.password, "654321");
        click(login, R.id.login);
        waitStarted(login, MainActivity.class);
    }

    @Test
    public void logoutClearsTheSession() {
        signIn(TENANT);
        String token = SharedPreferencesUtil.getAccess_Token(RuntimeEnvironment.getApplication());
        SettingActivity settings = start(SettingActivity.class);
        click(settings, R.id.logout);
        Intent next = waitStarted(settings, LoginActivity.class);
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(settings.isFinishing());
        // Locally the stored token is emptied and the user info removed. On the server, the old
        // token is no longer in the map.
        assertEquals("", SharedPreferencesUtil.getAccess_Token(RuntimeEnvironment.getApplication()));
        assertNull(SharedPreferencesUtil.readUserInfo(RuntimeEnvironment.getApplication()));
        assertFalse(server.state().tokens.containsKey(token));
    }
}

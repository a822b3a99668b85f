/*
 * Tests the "mine" tab of MainActivity for the tenant, enterprise and manager accounts. mine
 * always starts MainActivity with the count extra set to 1. rows returns the content_lay container
 * whose children are the menu rows, row reads one text view of row i, and open taps a row and
 * waits for the screen it starts. The tests check balances and row labels against server state and
 * the screens each row and header button opens. They also cover the enterprise audit gate, drawing
 * from the server's user when none is saved, a reply that comes after the screen closed, and
 * expired or missing tokens.
 */
package com.xiao.shangpu.Mine;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.okhttp_xiao.OkHttpUtils;
import com.xiao.shangpu.AppTestBase;
import com.xiao.shangpu.MainActivity;
import com.xiao.shangpu.Login.LoginActivity;
import com.xiao.shangpu.R;
import com.xiao.shangpu.Utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;

public class MineFragmentTest extends AppTestBase {

    private MainActivity mine() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("count", 1);
        return start(MainActivity.class, intent);
    }

    private static ViewGroup rows(MainActivity main) {
        return (ViewGroup) main.findViewById(R.id.content_lay);
    }

    private static String row(MainActivity main, int i, int id) {
        return ((TextView) rows(main).getChildAt(i).findViewById(id)).getText().toString();
    }

    /** Clicks row i and returns the screen it opens. */
    private static Intent open(MainActivity main, int i, Class<?> screen) {
        rows(main).getChildAt(i).performClick();
        return waitStarted(main, screen);
    }

    @Test
    public void tenantSeesBalancesAndRowsThatOpenTheirScreens() {
        signIn(TENANT);
        // Funds of 600 are drawn as ￥600.00, with two decimals.
        server.state().user(3).funds = new BigDecimal("600");
        final MainActivity main = mine();
        // the row refreshed from the server after the cached one
        waitFor(() -> rows(main).getChildCount() == 3 && row(main, 0, R.id.content_text2).equals("￥600.00"));
        assertEquals(TENANT, text(main, R.id.nick));
        // For the tenant the phone field carries the room, not a phone number.
        assertEquals("一店101", text(main, R.id.phone));
        assertEquals(View.VISIBLE, main.findViewById(R.id.user_balance).getVisibility());
        assertEquals("wifi剩余10天", text(main, R.id.wifi_time));
        assertEquals("￥30 水费", text(main, R.id.water_balance));
        assertEquals("￥50 电费", text(main, R.id.electric_balance));
        assertEquals("￥600.00 余额", text(main, R.id.account_balance));
        assertEquals("账户余额", row(main, 0, R.id.content_text));
        assertEquals("厨房申请", row(main, 1, R.id.content_text));
        assertEquals("物业保修", row(main, 2, R.id.content_text));

        open(main, 0, MyAccountMoney.class);
        open(main, 1, GetKitchenActivity.class);
        open(main, 2, Realestate_RepairsActivity.class);

        click(main, R.id.sao_sao);
        waitStarted(main, SettingActivity.class);
        click(main, R.id.bell);
        waitStarted(main, NoteActivity.class);
        click(main, R.id.wifi_time);
        waitStarted(main, WifiPay.class);
        click(main, R.id.water_balance);
        // The water balance opens WaterEleActivity with water 0, and the electric balance opens it
        // with 1. The -1 default would mean no extra was sent.
        assertEquals(0, waitStarted(main, WaterEleActivity.class).getIntExtra("water", -1));
        click(main, R.id.electric_balance);
        assertEquals(1, waitStarted(main, WaterEleActivity.class).getIntExtra("water", -1));
        click(main, R.id.account_balance);
        waitStarted(main, MyAccountMoney.class);
    }

    @Test
    public void enterpriseAndManagerRows() {
        signIn(ENTERPRISE);
        // User 2 is the enterprise. 19000 comes back as ￥19000.00.
        server.state().user(2).funds = new BigDecimal("19000");
        final MainActivity main = mine();
        waitFor(() -> rows(main).getChildCount() == 2 && row(main, 0, R.id.content_text2).equals("￥19000.00"));
        // The balance strip is hidden for enterprise accounts.
        assertEquals(View.GONE, main.findViewById(R.id.user_balance).getVisibility());
        assertEquals("账户余额", row(main, 0, R.id.content_text));
        assertEquals("我的订房", row(main, 1, R.id.content_text));
        assertEquals("已订1间", row(main, 1, R.id.content_text2));
        assertEquals("", text(main, R.id.phone));
        open(main, 1, MyRoomListActivity.class);

        // an enterprise not yet audited may not list its rooms
        com.xiao.shangpu.JavaBean.UserInfo user = SharedPreferencesUtil.readUserInfo(main);
        // Only the saved copy of the user is changed. The rooms row reads that flag when tapped
        // and refuses to open.
        user.setEnterprise_audit(0);
        SharedPreferencesUtil.savaUserInfo(main, user);
        rows(main).getChildAt(1).performClick();
        waitToast("企业还未通过审核");

        signIn(MANAGER);
        final MainActivity manager = mine();
        assertEquals(MANAGER, text(manager, R.id.nick));
        // A manager gets no rows at all.
        assertEquals(0, rows(manager).getChildCount());
        assertEquals(View.GONE, manager.findViewById(R.id.user_balance).getVisibility());
    }

    /** With no user saved beside the token, the server's user draws the rows, balances and header. */
    @Test
    public void serverUserDrawsTheTabWithoutASavedOne() {
        signIn(TENANT);
        // Saving null leaves only the token, so everything drawn comes from the server's reply.
        SharedPreferencesUtil.savaUserInfo(RuntimeEnvironment.getApplication(), null);
        server.state().user(3).water_balance = 40;
        final MainActivity main = mine();
        waitFor(() -> rows(main).getChildCount() == 3);
        assertEquals(TENANT, text(main, R.id.nick));
        assertEquals("一店101", text(main, R.id.phone));
        // Water is drawn as a whole number, unlike the account balance.
        assertEquals("￥40 水费", text(main, R.id.water_balance));
        assertEquals("账户余额", row(main, 0, R.id.content_text));
    }

    /** The user's reply coming after the tab's screen closed changes nothing and does not crash. */
    @Test
    public void replyAfterTheScreenClosedIsDropped() {
        signIn(TENANT);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("count", 1);
        // the backend holds its replies until the screen is gone
        synchronized (server) {
            // The activity runs through its whole lifecycle while the server's monitor is held, so
            // replies can only arrive after it is destroyed.
            Robolectric.buildActivity(MainActivity.class, intent).setup().pause().stop().destroy();
        }
        // The test passes once OkHttp's dispatcher has no running calls, meaning the late reply
        // finished without an exception escaping.
        waitFor(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
    }

    @Test
    public void expiredTokenAsksToSignInAgainAndNoTokenOpensLogin() {
        signIn(TENANT);
        // A token the server does not accept brings up the re-login alert.
        SharedPreferencesUtil.saveAccess_Token(RuntimeEnvironment.getApplication(), "expired");
        final MainActivity main = mine();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("登录已失效，请重新登录", ((TextView) dialog.findViewById(R.id.msg)).getText().toString());
        // Confirming the alert opens LoginActivity.
        dialog.findViewById(R.id.tvconfim).performClick();
        waitStarted(main, LoginActivity.class);

        SharedPreferencesUtil.saveAccess_Token(RuntimeEnvironment.getApplication(), null);
        // With no token, the bell opens LoginActivity instead of NoteActivity.
        click(main, R.id.bell);
        waitStarted(main, LoginActivity.class);
    }
}

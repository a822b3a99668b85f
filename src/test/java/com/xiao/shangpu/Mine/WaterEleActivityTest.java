/*
 * Robolectric tests of the recharge screen for water, electricity and, through WifiPay, wifi, run
 * against the in-process backend held by AppTestBase. Each test signs in, types an amount, taps
 * commit, and then checks three things: the toast, whether the screen finishes, and the balances
 * and fund log the backend holds. The assertions assume the tenant starts with 500 in funds, water
 * 30, electricity 50 and wifi 10.
 */
package com.xiao.shangpu.Mine;

import android.content.Intent;

import com.xiao.okhttp_xiao.OkHttpUtils;
import com.xiao.shangpu.AppTestBase;
import com.xiao.shangpu.R;
import com.xiao.shangpu.Utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import rental.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WaterEleActivityTest extends AppTestBase {

    /**
     * Read afresh on each call, so assertions see the backend's values after the last request.
     */
    private State.User tenant() {
        return server.state().userByMobile(TENANT);
    }

    /** Electricity for the second of two rooms: more than the balance is refused, then paid. */
    @Test
    public void paysElectricityFromTheBalance() {
        // Adds a second order with one bed in room 5 before sign-in, so the room list the screen
        // loads has a second entry, chosen later as item 1.
        State.Order order = new State.Order();
        order.id = 50;
        order.kind = 2;
        order.user_id = 2;
        order.room_id = 5;
        order.status = 2;
        State.Bed bed = new State.Bed();
        bed.id = 50;
        bed.bed_no = 1;
        bed.user_id = 3;
        order.beds.add(bed);
        server.state().orders.add(order);
        signIn(TENANT);
        // The "water" extra set to 1 gives the electricity screen; without it, as in
        // noRoomIsRefused, the screen is for water.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaterEleActivity.class).putExtra("water", 1);
        final WaterEleActivity activity = start(WaterEleActivity.class, intent);
        assertEquals("电费充值", text(activity, R.id.title));
        assertEquals("一店101", text(activity, R.id.tvroom));
        assertEquals("500.0", text(activity, R.id.tvfund));
        click(activity, R.id.ivothers);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("二店101", text(activity, R.id.tvroom));

        // 500.01 is one fen above the 500 balance, so it is refused; the 50 that follows fits.
        type(activity, R.id.edtnum, "500.01");
        click(activity, R.id.tvcommit);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.edtnum, "50");
        click(activity, R.id.tvcommit);
        waitToast("充值成功");
        waitFor(activity::isFinishing);
        // compareTo, because BigDecimal.equals also compares scale: 500 − 50 = 450, while
        // electricity goes 50 + 50 = 100.
        assertEquals(0, new BigDecimal("450").compareTo(tenant().funds));
        assertEquals(100, tenant().electricity_balance);
        assertEquals("电费充值 二店101", server.state().fund_logs.get(server.state().fund_logs.size() - 1).desc);
        assertEquals("450.00", SharedPreferencesUtil.readUserInfo(activity).getFunds());
    }

    /** No amount, typed or cleared with the delete icon, asks for one. */
    @Test
    public void emptyAmountAsksForOne() {
        signIn(TENANT);
        WaterEleActivity activity = start(WaterEleActivity.class);
        click(activity, R.id.tvcommit);
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.edtnum, "10");
        click(activity, R.id.ivdelete);
        // Cleared so the next assertion can only pass on a toast from the second tap.
        ShadowToast.reset();
        click(activity, R.id.tvcommit);
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new BigDecimal("500").compareTo(tenant().funds));
    }

    /** The payment went through but the refresh after it is refused: the screen stays open. */
    @Test
    public void refusedRefreshAfterPayingKeepsTheScreen() throws Exception {
        signIn(TENANT);
        final WaterEleActivity activity = start(WaterEleActivity.class);
        type(activity, R.id.edtnum, "20");
        click(activity, R.id.tvcommit);
        // the token lapses once the payment is made, before its reply is handled
        long end = System.currentTimeMillis() + 10000;
        while ((tenant().water_balance == 30 || OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() > 0)
                && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        server.state().tokens.clear();
        waitToast("充值成功");
        waitFor(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void noRoomIsRefused() {
        signIn(ENTERPRISE);
        WaterEleActivity activity = start(WaterEleActivity.class);
        assertEquals("水费充值", text(activity, R.id.title));
        type(activity, R.id.edtnum, "10");
        click(activity, R.id.tvcommit);
        assertEquals("您还没有入住", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    /** WifiPay: the same screen, paid as wifi days. */
    @Test
    public void paysWifi() {
        signIn(TENANT);
        final WifiPay activity = start(WifiPay.class);
        assertEquals("wifi充值", text(activity, R.id.title));
        type(activity, R.id.edtnum, "20");
        click(activity, R.id.tvcommit);
        waitToast("充值成功");
        waitFor(activity::isFinishing);
        // 20 paid buys 20 / 2 = 10 days on top of the 10 held.
        assertEquals(10 + 20 / 2, tenant().wifi_residual);
        assertEquals(0, new BigDecimal("480").compareTo(tenant().funds));
        assertTrue(tenant().water_balance == 30 && tenant().electricity_balance == 50);
    }
}

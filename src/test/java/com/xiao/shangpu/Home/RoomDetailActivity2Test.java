/*
 * Drives the store booking screen against the backend replacement. Each test opens the screen as
 * the login screen does, fills in date, months, gender and bed, and reads what commit answers; the
 * booking then goes on to the confirm and pay screens. Between steps the tests edit the backend's
 * state directly (a user's audit flag, rooms, stores, orders). After each audit change they sign
 * in again, so the user the app saved matches the backend.
 */
package com.xiao.shangpu.Home;

import android.content.Intent;

import com.xiao.shangpu.Login.LoginActivity;
import com.xiao.shangpu.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import cn.sharesdk.framework.Platform;
import rental.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RoomDetailActivity2Test extends HomeTestBase {

    /** The store screen as the login screen's essay opens it, loaded. */
    private static RoomDetailActivity2 storeFromLogin() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.essay);
        // The login screen only records the intent it sends, so the store screen is built from
        // that intent. Waiting for the store's name shows the store reply has been bound.
        final RoomDetailActivity2 activity = start(RoomDetailActivity2.class, waitStarted(login, RoomDetailActivity2.class));
        waitFor(() -> text(activity, R.id.room_content).equals("示例公寓一店"));
        return activity;
    }

    /** Clicks row tv1 or tv2 of the dialog that the view opens. */
    private static void pick(RoomDetailActivity2 activity, int opener, int row) {
        click(activity, opener);
        // The dialog that the click opened is the latest one; tv1 and tv2 are its first and second
        // choices.
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
    }

    private static String commitToast(RoomDetailActivity2 activity) {
        // Clearing first means the text read is one that this commit raised.
        ShadowToast.reset();
        click(activity, R.id.commit);
        // Read at once with no wait, so only toasts shown during the click itself are seen.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Today's date picked, the months typed, a male 2-bed booking confirmed; returns the confirm screen's intent. */
    private Intent confirm() {
        signIn(ENTERPRISE);
        RoomDetailActivity2 activity = storeFromLogin();
        click(activity, R.id.start_time_lay);
        // Accepts the wheel's preset date, which the confirm screen later shows as today.
        ShadowDialog.getLatestDialog().findViewById(R.id.wheel_confirm).performClick();
        type(activity, R.id.end_time, "4");
        // tv1 picks 男 here and tv2 picks 2人间 below, as the confirm text "2人间 男" shows.
        pick(activity, R.id.nan_bg, R.id.tv1);
        pick(activity, R.id.bed_bg, R.id.tv2);
        click(activity, R.id.commit);
        return waitStarted(activity, ConfirmOrderActivity.class);
    }

    @Test
    public void commitChecksInOrderThenAvailability() {
        RoomDetailActivity2 activity = storeFromLogin();
        // The first payment is three months' rent plus a two-month deposit: 3×800 + 2×800 = 4000.
        assertEquals("￥800", text(activity, R.id.price2));
        assertEquals("首期应付（3个月租金+押金）￥4000", text(activity, R.id.tvyingfu));
        // The checks come in a fixed order: date, then at least 3 months, login, gender,
        // enterprise role, audit, and finally free rooms.
        assertEquals("请选择入住日期", commitToast(activity));
        click(activity, R.id.start_time_lay);
        ShadowDialog.getLatestDialog().findViewById(R.id.wheel_confirm).performClick();
        assertEquals("最少租3个月", commitToast(activity));
        type(activity, R.id.end_time, "2");
        assertEquals("最少租3个月", commitToast(activity));
        type(activity, R.id.end_time, "4");
        // Without a saved token, commit sends the user to the login screen.
        assertEquals("请先登录后再预订", commitToast(activity));
        waitStarted(activity, LoginActivity.class);

        signIn(TENANT);
        assertEquals("请选择性别", commitToast(activity));
        pick(activity, R.id.nan_bg, R.id.tv2);
        assertEquals("女", text(activity, R.id.nan));
        assertEquals("只有企业用户可以订房", commitToast(activity));

        server.state().userByMobile(ENTERPRISE).enterprise_audit = 0;
        signIn(ENTERPRISE);
        assertEquals("企业还未通过审核", commitToast(activity));

        server.state().userByMobile(ENTERPRISE).enterprise_audit = 1;
        signIn(ENTERPRISE);
        click(activity, R.id.commit);
        waitStarted(activity, ConfirmOrderActivity.class);

        server.state().rooms.removeIf(r -> r.store_id == 1 && r.gender.equals("f"));
        click(activity, R.id.commit);
        waitToast("所选时间内没有空房");
    }

    /** The confirm screen shows the booking; paying from the balance books it and takes the money. */
    @Test
    public void confirmThenPayFromBalance() {
        ConfirmOrderActivity confirm = start(ConfirmOrderActivity.class, confirm());
        Calendar end = Calendar.getInstance();
        String start = new SimpleDateFormat("yyyy/MM/dd").format(end.getTime());
        end.add(Calendar.MONTH, 4);
        assertEquals("订房信息：示例市中山路1号 2人间 男", text(confirm, R.id.tv1));
        // The start date uses slashes and the end date dashes; the end is the start plus the 4
        // typed months.
        assertEquals("入住时间：" + start + "-" + new SimpleDateFormat("yyyy-MM-dd").format(end.getTime()), text(confirm, R.id.tv2));
        // Uses the same formula as above at the 2-bed price: 3×1000 + 2×1000 = 5000.
        assertEquals("订单金额：￥5000", text(confirm, R.id.tv3)); // 3 months of 1000 and a 2000 deposit

        click(confirm, R.id.commit);
        PayOrderActivity pay = start(PayOrderActivity.class, waitStarted(confirm, PayOrderActivity.class));
        assertEquals("￥5000", text(pay, R.id.tvmoney));
        assertEquals("付款方式：押二付三", text(pay, R.id.tv));
        click(pay, R.id.commit);
        waitToast("支付成功");
        assertTrue(pay.isFinishing());
        State.Order order = server.state().orders.get(server.state().orders.size() - 1);
        assertEquals(2, order.user_id);
        assertEquals(3, order.room_id);
        assertEquals(4, order.months);
        assertEquals(3, order.pay_months);
        // The balance was 20000 before paying, so 20000 − 5000 = 15000. compareTo ignores the
        // scale, so "15000" also matches 15000.00.
        assertEquals(0, new BigDecimal("15000").compareTo(server.state().userByMobile(ENTERPRISE).funds));
    }

    /**
     * Alipay and WeChat book the order unpaid, fetch its pay parameters and end in PayCall's unpaid
     * answer, which leaves no thread behind.
     */
    @Test
    public void alipayAndWechatEndUnpaid() {
        ConfirmOrderActivity confirm = start(ConfirmOrderActivity.class, confirm());
        click(confirm, R.id.commit);
        Intent payIntent = waitStarted(confirm, PayOrderActivity.class);
        for (int box : new int[]{R.id.ckalipay, R.id.ckwechatpay}) {
            ShadowToast.reset();
            // Each payment way gets a fresh pay screen from the same intent. The toast reset above
            // keeps the previous way's toast from satisfying the wait.
            PayOrderActivity pay = start(PayOrderActivity.class, payIntent);
            click(pay, box);
            click(pay, R.id.commit);
            waitToast("用户取消支付");
            // Waits until the pay code's threads are gone before the order is read.
            waitThreadsLeave("com.xiao.shangpu.pay.");
            State.Order order = server.state().orders.get(server.state().orders.size() - 1);
            assertEquals(0, order.status);
            assertEquals(0, order.pay_months);
            order.status = -1; // cancelled, so the room is free for the next way of paying
        }
        // Neither way touched the balance.
        assertEquals(0, new BigDecimal("20000").compareTo(server.state().userByMobile(ENTERPRISE).funds));
    }

    /** A box tapped twice stays chosen; a pay 5 s later books no new order, and a third at once is refused. */
    @Test
    public void payChoiceStaysAndRepeatsAreGuarded() throws InterruptedException {
        ConfirmOrderActivity confirm = start(ConfirmOrderActivity.class, confirm());
        click(confirm, R.id.commit);
        PayOrderActivity pay = start(PayOrderActivity.class, waitStarted(confirm, PayOrderActivity.class));
        click(pay, R.id.ckalipay);
        // A second tap must not clear the choice, or the commit below would have no way chosen.
        click(pay, R.id.ckalipay);
        click(pay, R.id.commit);
        waitToast("用户取消支付");
        int orders = server.state().orders.size();

        // Just past 5 s. The repeat reuses the unpaid order rather than booking another.
        Thread.sleep(5100);
        ShadowToast.reset();
        click(pay, R.id.commit);
        waitToast("用户取消支付");
        assertEquals(orders, server.state().orders.size());
        click(pay, R.id.commit);
        // The third commit comes at once, so its refusal is shown during the click.
        assertEquals("操作太频繁，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    /** The store did not load: the bed row, share and commit do nothing. */
    @Test
    public void bedShareAndCommitWaitForTheStore() {
        signIn(ENTERPRISE);
        server.state().stores.removeIf(s -> s.id == 1);
        RoomDetailActivity2 activity = start(RoomDetailActivity2.class);
        // Store 1 is gone, so the store reply fails and the screen has no store.
        waitToast("门店不存在");
        // Cleared so that null below proves the bed click opened no dialog.
        ShadowDialog.reset();
        click(activity, R.id.bed_bg);
        assertNull(ShadowDialog.getLatestDialog());
        click(activity, R.id.share);
        click(activity, R.id.start_time_lay);
        ShadowDialog.getLatestDialog().findViewById(R.id.wheel_confirm).performClick();
        type(activity, R.id.end_time, "4");
        pick(activity, R.id.nan_bg, R.id.tv1);
        click(activity, R.id.commit);
        // Even with every field filled in, commit starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The share sheet shares the store to WeChat friends with the content from /share/content. */
    @Test
    public void sharesStoreToWechat() {
        RoomDetailActivity2 activity = storeFromLogin();
        Platform.ShareParams shared = shareToWechat(activity);
        assertEquals("示例公寓一店", shared.getTitle());
        // The link ends with the store's id, 1.
        assertEquals("http://www.rental.example/share/store/1", shared.getUrl());
        assertEquals("示例公寓一店 示例市中山路1号", shared.getText());
    }
}

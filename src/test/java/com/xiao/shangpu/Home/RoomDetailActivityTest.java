/*
 * Drives the room detail screen under Robolectric against the server from HomeTestBase. Each test
 * opens a room by its id and waits until the store name appears. It then types, clicks and checks
 * toasts, texts and the server's state. Displayed prices are checked as sums of rent and deposit,
 * and a booking is followed through the confirm and pay screens to the order the server stores.
 * The last test checks that share and commit do nothing on a room that failed to load.
 */
package com.xiao.shangpu.Home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.xiao.shangpu.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import cn.sharesdk.framework.Platform;
import rental.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class RoomDetailActivityTest extends HomeTestBase {

    private RoomDetailActivity room(int id, final String store) {
        // The room is chosen only by the "id" extra; id 99 in the last test is one the server does
        // not have.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomDetailActivity.class).putExtra("id", id);
        final RoomDetailActivity activity = start(RoomDetailActivity.class, intent);
        // Returns only once room_content shows the expected store name, so callers work on a room
        // whose details have arrived.
        waitFor(() -> text(activity, R.id.room_content).equals(store));
        return activity;
    }

    private RoomDetailActivity room1() {
        return room(1, "示例公寓一店");
    }

    /** Room 1 of store 1: 800 a month, 1600 deposit, one picture; the total follows the months typed. */
    @Test
    public void showsPicturesAndPrices() {
        RoomDetailActivity activity = room1();
        assertEquals("示例市中山路1号", text(activity, R.id.address));
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.myviewPager)).getAdapter().getCount());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.dotLayout)).getChildCount());
        // 4000 = 3 × 800 rent + 1600 deposit.
        assertEquals("首期应付（3个月租金+押金）￥4000", text(activity, R.id.tvyingfu));
        // With no months typed, the total is just the 1600 deposit.
        assertEquals("合计（按所填月数的租金+押金）￥1600", text(activity, R.id.tvheji));

        type(activity, R.id.end_time, "5");
        // With 5 months typed: 5 × 800 + 1600 = 5600.
        assertEquals("合计（按所填月数的租金+押金）￥5600", text(activity, R.id.tvheji));
        type(activity, R.id.end_time, "2");
        assertEquals("最少租3个月", ShadowToast.getTextOfLatestToast());
        // After the refused 2, the total keeps the last valid 5600 rather than showing 2 × 800 +
        // 1600 = 3200.
        assertEquals("合计（按所填月数的租金+押金）￥5600", text(activity, R.id.tvheji));
    }

    /** Commit wants a date (picked in the date dialog), then 3 months or more, then an enterprise user. */
    @Test
    public void dateDialogAndCommitChecks() {
        RoomDetailActivity activity = room1();
        click(activity, R.id.commit);
        // A commit with no date is refused before any other check.
        assertEquals("请选择入住日期", ShadowToast.getTextOfLatestToast());

        click(activity, R.id.start_time_lay);
        // Confirming the wheel without scrolling takes its default value, which the next check
        // expects to be today.
        ShadowDialog.getLatestDialog().findViewById(R.id.wheel_confirm).performClick();
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1, and the expected text has no zero padding,
        // so the third month shows as 3, not 03.
        assertEquals(today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DAY_OF_MONTH),
                text(activity, R.id.start_time));

        type(activity, R.id.end_time, "2");
        // Typing 2 above already raised the same toast, so clearing it here makes the next check
        // prove that commit raised it.
        ShadowToast.reset();
        click(activity, R.id.commit);
        assertEquals("最少租3个月", ShadowToast.getTextOfLatestToast());
        // A tenant is signed in so that a valid commit gets as far as the user-type check.
        signIn(TENANT);
        type(activity, R.id.end_time, "3");
        click(activity, R.id.commit);
        assertEquals("只有企业用户可以订房", ShadowToast.getTextOfLatestToast());
    }

    /** Room 5 (store 2, 4 beds, male, 700 a month) booked for 6 months and paid from the balance. */
    @Test
    public void bookRoomThenPayFromBalance() {
        signIn(ENTERPRISE);
        RoomDetailActivity activity = room(5, "示例公寓二店");
        click(activity, R.id.start_time_lay);
        ShadowDialog.getLatestDialog().findViewById(R.id.wheel_confirm).performClick();
        type(activity, R.id.end_time, "6");
        click(activity, R.id.commit);
        // waitStarted returns the intent the room screen started, and that intent is used to start
        // the confirm screen by hand.
        ConfirmOrderActivity confirm = start(ConfirmOrderActivity.class, waitStarted(activity, ConfirmOrderActivity.class));
        Calendar end = Calendar.getInstance();
        // The start date is shown as yyyy/MM/dd and the end, six months later, as yyyy-MM-dd, so
        // two formats are built.
        String start = new SimpleDateFormat("yyyy/MM/dd").format(end.getTime());
        end.add(Calendar.MONTH, 6);
        assertEquals("订房信息：示例市解放路8号 4人间 男", text(confirm, R.id.tv1));
        assertEquals("入住时间：" + start + "-" + new SimpleDateFormat("yyyy-MM-dd").format(end.getTime()), text(confirm, R.id.tv2));
        // 3500 = 3 × 700 rent + 1400 deposit, the same deposit-to-rent ratio as room 1's 1600 on
        // 800; pay_months below confirms only 3 of the 6 months are due now.
        assertEquals("订单金额：￥3500", text(confirm, R.id.tv3));

        click(confirm, R.id.commit);
        PayOrderActivity pay = start(PayOrderActivity.class, waitStarted(confirm, PayOrderActivity.class));
        click(pay, R.id.commit);
        waitToast("支付成功");
        // The newest order is the last one in the server's list.
        State.Order order = server.state().orders.get(server.state().orders.size() - 1);
        assertEquals(5, order.room_id);
        assertEquals(6, order.months);
        assertEquals(3, order.pay_months);
        // compareTo ignores BigDecimal scale, so 16500 and 16500.00 both pass where equals would
        // fail.
        assertEquals(0, new BigDecimal("16500").compareTo(server.state().userByMobile(ENTERPRISE).funds));
    }

    /** The share sheet's first row shares the room to WeChat friends with the content from /share/content. */
    @Test
    public void sharesRoomToWechat() {
        RoomDetailActivity activity = room1();
        Platform.ShareParams shared = shareToWechat(activity);
        assertEquals("示例公寓一店一店101", shared.getTitle());
        assertEquals("http://www.rental.example/share/room/1", shared.getUrl());
        assertEquals("示例公寓一店 一店101 4人间 每月800元", shared.getText());
        assertEquals(server.baseUrl() + "/uploads/room1.png", shared.getImageUrl());
    }

    /** A room that did not load: share and commit do nothing. */
    @Test
    public void shareAndCommitWaitForTheRoom() {
        signIn(ENTERPRISE);
        // Started directly instead of through room(), because this room never shows a store name.
        RoomDetailActivity activity = start(RoomDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RoomDetailActivity.class).putExtra("id", 99));
        waitToast("房间不存在");
        click(activity, R.id.share);
        click(activity, R.id.start_time_lay);
        ShadowDialog.getLatestDialog().findViewById(R.id.wheel_confirm).performClick();
        type(activity, R.id.end_time, "3");
        click(activity, R.id.commit);
        // Neither the share tap nor the commit started an activity while the room is missing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

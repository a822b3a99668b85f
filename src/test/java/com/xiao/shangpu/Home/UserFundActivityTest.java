/*
 * Checks the top-up screen against the server: an empty amount is refused, an immediate second
 * commit is throttled, and exactly one top-up order is stored unpaid while the balance stays at
 * 500; the Alipay box stays checked when tapped.
 */
package com.xiao.shangpu.Home;

import android.widget.CheckBox;

import com.xiao.shangpu.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import rental.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class UserFundActivityTest extends HomeTestBase {

    /** No amount is refused; an amount makes a top-up order, fetches its pay parameters and ends unpaid. */
    @Test
    public void topUpEndsInTheUnpaidAnswer() {
        signIn(TENANT);
        UserFundActivity activity = start(UserFundActivity.class);
        click(activity, R.id.commit);
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        // The order count before the top-up, so the new order is found at this index.
        int orders = server.state().orders.size();

        activity = start(UserFundActivity.class);
        type(activity, R.id.tv, "100");
        click(activity, R.id.commit);
        // The immediate second tap is refused with the too-frequent toast.
        click(activity, R.id.commit);
        assertEquals("操作太频繁，请稍后再试", ShadowToast.getTextOfLatestToast());
        waitToast("用户取消支付");
        assertEquals(orders + 1, server.state().orders.size());
        State.Order order = server.state().orders.get(orders);
        assertEquals(1, order.kind);
        // The amount is stored as a two-decimal string: 100 typed becomes "100.00".
        assertEquals("100.00", order.amount);
        // Status 0 together with the cancel toast means the payment never completed.
        assertEquals(0, order.status);
        assertEquals(0, new BigDecimal("500").compareTo(server.state().userByMobile(TENANT).funds));
    }

    /** Alipay, checked from the start, stays the way to pay when tapped. */
    @Test
    public void payChoiceStaysChecked() {
        UserFundActivity activity = start(UserFundActivity.class);
        click(activity, R.id.ckalipay);
        assertTrue(((CheckBox) activity.findViewById(R.id.ckalipay)).isChecked());
    }
}

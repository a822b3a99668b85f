/*
 * Exercises the enterprise user's booked-room screens against the test server: the paged order
 * list, the detail opened from a row with its figures header and bed rows, and the pay screen that
 * turns a month count into an amount. Orders are added to server state before the screens start.
 * The detail and pay screens are started from the intents the previous screen fired, so the extras
 * they read are checked on the way. Lifecycle re-entry, failed page loads and input that comes
 * before the data are covered too.
 */
package com.xiao.shangpu.Mine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.xiao.shangpu.Home.PayOrderActivity;
import com.xiao.shangpu.R;
import com.xiao.shangpu.View.pulltorefresh.PullToRefreshLayout2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import rental.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** My booked rooms: the list, the order detail with its beds, and paying by months. */
public class MyRoomTest extends MineTestBase {

    /** Ten more booked rooms (一店201, 6 months, 3 paid at 1000) for the enterprise, before the seeded order 1. */
    private void addOrders() {
        // The tests expect these ten to fill page one, with order 1 appearing only as row 10 after
        // a load-more.
        for (int i = 0; i < 10; i++) {
            State.Order o = new State.Order();
            o.id = 300 + i;
            o.kind = 2;
            o.user_id = 2;
            o.room_id = 3;
            o.months = 6;
            o.pay_months = 3;
            o.unit_price = 1000;
            o.status = 2;
            server.state().orders.add(o);
        }
    }

    @Test
    public void pagesOrdersAndOpensTheDetailWithFiguresAndBeds() {
        signIn(ENTERPRISE);
        addOrders();
        MyRoomListActivity screen = start(MyRoomListActivity.class);
        PullToRefreshLayout2 refresh = (PullToRefreshLayout2) screen.findViewById(R.id.room_swipefresh);
        final RecyclerView list = refresh.getRecylerView();
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("一店201", rowText(list, 0, R.id.tvaddress));
        assertEquals("2人间", rowText(list, 0, R.id.room_state));
        // Owed rent is (months − pay_months) × unit_price: (6 − 3) × 1000 = 3000.
        assertEquals("待付：￥3000", rowText(list, 0, R.id.room_to_pay));

        loadMore(refresh);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("4人间（男）", rowText(list, 10, R.id.room_state));
        // Order 1 owes 108 months at 800 each, and 108 × 800 = 86400, the same figure the detail
        // header shows below.
        assertEquals("待付：￥86400", rowText(list, 10, R.id.room_to_pay));
        row(list, 10).performClick();
        Intent next = waitStarted(screen, MyRoomDetailActivity.class);
        assertEquals("1", next.getStringExtra("order_id"));
        assertEquals("一店101 4人间 男", next.getStringExtra("title"));
        assertEquals(4, next.getIntExtra("bed_num", 0));

        RecyclerView beds = beds(start(MyRoomDetailActivity.class, next));
        // One header row plus one row per bed: 1 + 4 = 5, matching bed_num.
        assertEquals(5, beds.getAdapter().getItemCount());
        assertEquals("租期：2026/01/01-2035/12/31", rowText(beds, 0, R.id.room_time));
        // Total rent is 120 months × 800 = 96000. Of this, 12 months are paid, leaving the 108
        // owed.
        assertEquals("￥96000", rowText(beds, 0, R.id.tvallmoneyright));
        assertEquals("￥11200.00", rowText(beds, 0, R.id.tvpaymentpriceright));
        assertEquals("待付租金（108个月）", rowText(beds, 0, R.id.tvarrearsprice));
        assertEquals("￥86400", rowText(beds, 0, R.id.tvarrearspriceright));
        assertEquals("2035/12/31到期", rowText(beds, 0, R.id.tvdate));
        assertEquals(View.GONE, row(beds, 0).findViewById(R.id.no_time).getVisibility());
        assertEquals("A铺", rowText(beds, 1, R.id.content));
        assertEquals("姓名：张三", rowText(beds, 1, R.id.room_username));
        assertEquals("已入住", rowText(beds, 1, R.id.tvstate));
        // An occupied bed hides its add button, while an empty one such as D shows it.
        assertEquals(View.GONE, row(beds, 1).findViewById(R.id.add).getVisibility());
        assertEquals("D铺", rowText(beds, 4, R.id.content));
        assertEquals(View.VISIBLE, row(beds, 4).findViewById(R.id.add).getVisibility());
    }

    /**
     * A failed load-more ends the spinner and asks for that page again; coming back to the list
     * reloads it without repeating a page.
     */
    @Test
    public void failedLoadMoreRetriesThePageAndReturningShowsNoRepeats() {
        signIn(ENTERPRISE);
        addOrders();
        ActivityController<MyRoomListActivity> controller = Robolectric.buildActivity(MyRoomListActivity.class).setup();
        PullToRefreshLayout2 refresh = (PullToRefreshLayout2) controller.get().findViewById(R.id.room_swipefresh);
        final RecyclerView list = refresh.getRecylerView();
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        loadMoreFailsTwice(refresh);
        loadMore(refresh);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        // After the two failures the next pull still asks for page two, so order 1 arrives as row
        // 10.
        assertEquals("一店101", rowText(list, 10, R.id.tvaddress));

        // Going through stop and restart makes the screen load again from page one.
        controller.pause().stop().restart().start().resume();
        // Waiting for any count other than 11 and then requiring exactly 10 shows the reload
        // replaced the rows instead of appending page one to them.
        waitFor(() -> list.getAdapter().getItemCount() != 11);
        assertEquals(10, list.getAdapter().getItemCount());
    }

    /** Months typed or paid before the order detail came are ignored, not a crash. */
    @Test
    public void monthsBeforeTheDetailArrivedAreIgnored() {
        signIn(ENTERPRISE);
        // The backend is out of reach, so the order detail never arrives. Its single failure toast
        // signals that loading has finished.
        System.setProperty("rental.api", "http://127.0.0.1:1/api");
        ShadowToast.reset();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyRoomPayActivity.class);
        intent.putExtra("order_id", "1");
        MyRoomPayActivity pay = start(MyRoomPayActivity.class, intent);
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        type(pay, R.id.month, "3");
        // With no detail there is no monthly price, so the amount stays empty instead of being
        // computed.
        assertEquals("", text(pay, R.id.money));
        click(pay, R.id.btncommit);
        // Commit starts nothing while the detail is missing.
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void payButtonLeadsToMonthsOrToThreeMonthsWithDeposit() {
        signIn(ENTERPRISE);
        MyRoomDetailActivity screen = orderOne();
        row(beds(screen), 0).findViewById(R.id.btn2pay).performClick();
        Intent next = waitStarted(screen, MyRoomPayActivity.class);

        final MyRoomPayActivity pay = start(MyRoomPayActivity.class, next);
        // Waiting on the owed figure makes sure the detail has arrived before any months are
        // typed.
        waitFor(() -> text(pay, R.id.tvmoneyneedright).equals("￥86400"));
        assertEquals("￥11200.00", text(pay, R.id.tvmoneypaiedright));
        type(pay, R.id.month, "0");
        waitToast("月数不能为0");
        // 108 months are owed, so 109 is the first value over the limit.
        type(pay, R.id.month, "109");
        waitToast("月数不能超过欠租月数");
        click(pay, R.id.btncommit);
        // After a refused value, commit starts no payment.
        assertNull(shadowOf(pay).getNextStartedActivity());
        type(pay, R.id.month, "3");
        // 3 × 800 = 2400, shown with two decimals.
        assertEquals("￥2400.00", text(pay, R.id.money));
        click(pay, R.id.btncommit);
        Intent order = waitStarted(pay, PayOrderActivity.class);
        // The amount, month count and order id reach the payment screen as extras. Order_id is an
        // int, while the other two are strings.
        assertEquals("2400.00", order.getStringExtra("Order_money"));
        assertEquals("3", order.getStringExtra("pay_month"));
        assertEquals(1, order.getIntExtra("Order_id", 0));

        // fewer than two months paid: three months' rent and the deposit at once
        server.state().order(1).pay_months = 1;
        screen = orderOne();
        RecyclerView list = beds(screen);
        // With pay_months at 1 the detail lists no beds, only the header.
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0).findViewById(R.id.btn2pay).performClick();
        order = waitStarted(screen, PayOrderActivity.class);
        // 4000 − 3 × 800 leaves 1600 for the deposit. This path sends the amount without decimals,
        // unlike the 2400.00 above.
        assertEquals("4000", order.getStringExtra("Order_money"));
        assertEquals("3", order.getStringExtra("pay_month"));
    }
}

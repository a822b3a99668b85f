/*
 * Drives the balance-and-records screen against the test server. Records are added to server state
 * before the screen starts, the first page is awaited through the adapter count, and load-more
 * uses the shared pull gesture. The tests cover paging to the end, retrying a page after failures,
 * and the empty view for an account with no records.
 */
package com.xiao.shangpu.Mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.xiao.shangpu.Home.UserFundActivity;
import com.xiao.shangpu.R;
import com.xiao.shangpu.View.pulltorefresh.PullToRefreshLayout2;

import org.junit.Test;

import rental.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class MyAccountMoneyTest extends MineTestBase {

    @Test
    public void showsBalanceAndPagesRecordsThenOpensTopUp() {
        signIn(TENANT);
        // Ten logs fill the first page, and the next page brings the server's two other records,
        // so the count moves from 10 to 12.
        for (int i = 0; i < 10; i++) {
            State.FundLog log = new State.FundLog();
            log.id = 200 + i;
            log.user_id = 3;
            log.desc = "水费充值 " + i;
            log.fund = "-1.00";
            // i % 9 + 1 keeps the day to one digit, 1 to 9, so i = 9 wraps back to day 1. Row 0 is
            // still expected to be log 9 (id 209), so the order is checked against id, not
            // creation time.
            log.created_at = "2026-12-0" + (i % 9 + 1) + " 10:00:00";
            server.state().fund_logs.add(log);
        }
        MyAccountMoney screen = start(MyAccountMoney.class);
        final PullToRefreshLayout2 refresh = (PullToRefreshLayout2) screen.findViewById(R.id.refresh);
        final RecyclerView list = refresh.getRecylerView();
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("￥500.00", text(screen, R.id.tvfundprice));
        assertEquals("水费充值 9", rowText(list, 0, R.id.fund_desc));

        loadMore(refresh);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("水费充值 一店101", rowText(list, 10, R.id.fund_desc));
        assertEquals("600.00", rowText(list, 11, R.id.fund_price));

        // a page past the end: no more records
        loadMore(refresh);
        waitFor(() -> ((TextView) refresh.getChildAt(2)).getText().toString().equals("没有更多数据了"));
        // The empty page must neither clear nor duplicate the rows already shown.
        assertEquals(12, list.getAdapter().getItemCount());

        click(screen, R.id.tvfund);
        waitStarted(screen, UserFundActivity.class);
    }

    /** A failed load-more (network, then a refusal) ends the spinner and asks for that page again. */
    @Test
    public void failedLoadMoreEndsAndRetriesTheSamePage() {
        signIn(TENANT);
        for (int i = 0; i < 10; i++) {
            State.FundLog log = new State.FundLog();
            log.id = 200 + i;
            log.user_id = 3;
            log.desc = "水费充值 " + i;
            log.fund = "-1.00";
            log.created_at = "2026-12-01 10:00:00";
            server.state().fund_logs.add(log);
        }
        MyAccountMoney screen = start(MyAccountMoney.class);
        final PullToRefreshLayout2 refresh = (PullToRefreshLayout2) screen.findViewById(R.id.refresh);
        final RecyclerView list = refresh.getRecylerView();
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        loadMoreFailsTwice(refresh);
        loadMore(refresh);
        // Reaching 12 shows the failed attempts did not move the page number on. A skipped page
        // would have asked for the empty third page and added nothing.
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("水费充值 一店101", rowText(list, 10, R.id.fund_desc));
    }

    @Test
    public void noRecordsShowsTheEmptyView() {
        signIn(MANAGER);
        final MyAccountMoney screen = start(MyAccountMoney.class);
        // With no records the list container is hidden. The stub id no longer resolving shows that
        // the ViewStub was inflated and replaced by the empty view.
        waitFor(() -> screen.findViewById(R.id.refresh).getVisibility() == View.GONE);
        assertNull(screen.findViewById(R.id.no_data_viewstub));
        assertEquals("￥0.00", text(screen, R.id.tvfundprice));
    }
}

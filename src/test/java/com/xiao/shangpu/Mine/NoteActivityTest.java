/*
 * Tests the notice list and notice detail against the test server. Notices are added straight to
 * server state, the list is read by binding rows through the adapter, and paging uses its own pull
 * gesture. A tapped row passes its message to the detail screen, whose share sheet hands the text
 * to ShareSDK's WeChat platform. A second case stops the server so the share details never load.
 */
package com.xiao.shangpu.Mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.shangpu.AppTestBase;
import com.xiao.shangpu.JavaBean.Message;
import com.xiao.shangpu.Notice.NoticeDetailActivity;
import com.xiao.shangpu.R;
import com.xiao.shangpu.View.pulltorefresh.PullToRefreshLayout2;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import rental.server.State;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NoteActivityTest extends AppTestBase {

    private void notice(int userId, int kind, String content) {
        State.Notice n = new State.Notice();
        // Ids follow the list size plus 10, so each added notice gets a larger id than the one
        // before.
        n.id = server.state().messages.size() + 10;
        n.user_id = userId;
        n.msg_kind = kind;
        n.msg_content = content;
        n.created_at = "2026-12-20 09:00:00";
        server.state().messages.add(n);
    }

    /** Row i as the adapter builds it. */
    private static View row(RecyclerView list, int i) {
        // Creating and binding a holder directly gives a view for any position without scrolling,
        // unlike the base class helper. The tests click such views and expect the detail screen to
        // start.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    private static String rowText(RecyclerView list, int i, int id) {
        return ((TextView) row(list, i).findViewById(id)).getText().toString();
    }

    /** Scrolls to the end and pulls the footer up to load the next page. */
    private static void loadMore(PullToRefreshLayout2 layout, RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Only 100 ms of idling is given before the gesture, and the move goes to y = 0, a longer
        // pull than the base helper's.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 200},
                {MotionEvent.ACTION_MOVE, 0}, {MotionEvent.ACTION_UP, 0}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], 10, step[1], 0));
        }
    }

    /** Two pages of notices, the newest first with its kind; a tap opens the detail, which shares. */
    @Test
    public void pagesNoticesAndOpensOne() {
        // 19 notices for user 0 plus one for the tenant make the 20 rows of the first page. The
        // later notice for user 2 must not appear.
        for (int i = 0; i < 19; i++) {
            notice(0, 1, "公告" + i);
        }
        notice(3, 2, "报修已受理 一店101");
        notice(2, 2, "别人的报修");
        signIn(TENANT);
        NoteActivity activity = start(NoteActivity.class);
        final PullToRefreshLayout2 layout = (PullToRefreshLayout2) activity.findViewById(R.id.note_refresh);
        final RecyclerView list = layout.getRecylerView();
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        // The tenant's repair notice was added after the 19 others, so it leads the list. Kind 2
        // shows as 报修消息 and kind 1 as 公告通知.
        assertEquals("报修消息", rowText(list, 0, R.id.noteTitle));
        assertEquals("报修已受理 一店101", rowText(list, 0, R.id.noteMsg));
        assertEquals("公告通知", rowText(list, 1, R.id.noteTitle));
        assertEquals("公告18", rowText(list, 1, R.id.noteMsg));

        loadMore(layout, list);
        // The second page brings two more messages, reaching 22. Row 21 is expected to be the
        // message at index 0 of server state.
        waitFor(() -> list.getAdapter().getItemCount() == 22);
        row(list, 21).performClick();
        Intent open = waitStarted(activity, NoticeDetailActivity.class);
        String first = server.state().messages.get(0).msg_content;
        assertEquals(first, ((Message) open.getSerializableExtra("message")).getMsg_content());

        NoticeDetailActivity detail = start(NoticeDetailActivity.class, open);
        assertEquals(first, text(detail, R.id.content));
        // The detail shows a progress dialog while it loads the share details, and sharing is
        // tried only after the dialog closes.
        final Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        click(detail, R.id.share);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.sheet_items)).getChildAt(0).performClick();
        // The first sheet item shares to WeChat, and the platform's last share records the text
        // and link that were passed.
        Platform.ShareParams shared = ShareSDK.getPlatform(Wechat.NAME).getLastShare();
        assertEquals(first, shared.getText());
        assertEquals("http://www.rental.example/share", shared.getUrl());
    }

    /** The share details failed to load: picking a target shows a toast instead of crashing. */
    @Test
    public void sharingBeforeTheShareDetailsLoadedShowsAToast() {
        notice(0, 1, "公告");
        signIn(TENANT);
        NoteActivity activity = start(NoteActivity.class);
        final RecyclerView list = ((PullToRefreshLayout2) activity.findViewById(R.id.note_refresh)).getRecylerView();
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        row(list, 0).performClick();
        Intent open = waitStarted(activity, NoticeDetailActivity.class);
        // The detail intent already carries the message. Stopping the server now only makes the
        // share-detail request fail.
        server.stop();
        NoticeDetailActivity detail = start(NoticeDetailActivity.class, open);
        final Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        click(detail, R.id.share);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.sheet_items)).getChildAt(0).performClick();
        // The failure is reported when a share target is picked, not when the screen opens.
        assertEquals("网络异常，请稍后再试", ShadowToast.getTextOfLatestToast());
    }
}

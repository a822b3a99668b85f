package com.xiao.shangpu.Mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.xiao.shangpu.AppTestBase;
import com.xiao.shangpu.R;
import com.xiao.shangpu.View.pulltorefresh.PullToRefreshLayout2;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** List helpers for the Mine screens' tests. */
abstract class MineTestBase extends AppTestBase {

    /** Scrolls the list to its end and pulls up past the footer, as a person loads more. */
    static void loadMore(PullToRefreshLayout2 layout) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = layout.getRecylerView();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        float[] ys = {300, 200, 100, 100};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], 10, ys[i], 0));
        }
    }

    /** Load-more fails twice, with no connection and on an error reply; each ends 加载失败. */
    void loadMoreFailsTwice(PullToRefreshLayout2 refresh) {
        final TextView footer = (TextView) refresh.getChildAt(2);
        System.setProperty("rental.api", "http://127.0.0.1:1/api");
        loadMore(refresh);
        waitFor(() -> footer.getText().toString().equals("加载失败"));
        System.setProperty("rental.api", server.baseUrl() + "/none");
        loadMore(refresh);
        waitToast("接口不存在");
        waitFor(() -> footer.getText().toString().equals("加载失败"));
        System.setProperty("rental.api", server.baseUrl());
    }

    /** Starts the screen with the backend out of reach, so its first load fails with a toast. */
    <T extends Activity> T startOffline(Class<T> type) {
        System.setProperty("rental.api", "http://127.0.0.1:1/api");
        ShadowToast.reset();
        T activity = start(type);
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        System.setProperty("rental.api", server.baseUrl());
        return activity;
    }

    /** The next screen the activity started for a result, past the system's permission screens. */
    static Intent nextStarted(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult next;
        do {
            next = shadowOf(activity).getNextStartedActivityForResult();
        } while (next != null && PERMISSIONS.equals(next.intent.getAction()));
        return next == null ? null : next.intent;
    }

    private static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    /** Opens the seeded order 1 (room 一店101, 4 beds, bed A taken by 张三) as its list row does. */
    static MyRoomDetailActivity orderOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyRoomDetailActivity.class);
        intent.putExtra("order_id", "1");
        intent.putExtra("title", "一店101 4人间 男");
        intent.putExtra("bed_num", 4);
        return start(MyRoomDetailActivity.class, intent);
    }

    /** The order detail's list once its figures arrived: row 0 the header, then the beds. */
    static RecyclerView beds(MyRoomDetailActivity screen) {
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recy_list);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** The view of row i, scrolled into place. */
    static View row(RecyclerView list, int i) {
        list.scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static String rowText(RecyclerView list, int i, int id) {
        return ((TextView) row(list, i).findViewById(id)).getText().toString();
    }
}

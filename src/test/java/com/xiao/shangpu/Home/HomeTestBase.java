package com.xiao.shangpu.Home;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.shangpu.AppTestBase;
import com.xiao.shangpu.R;
import com.xiao.shangpu.View.pulltorefresh.PullToRefreshLayout2;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import rental.server.State;

import static org.robolectric.Shadows.shadowOf;

/** Helpers for the room lists: count and click rows, pull the list, add rooms to a store. */
abstract class HomeTestBase extends AppTestBase {

    static int rows(PullToRefreshLayout2 layout) {
        RecyclerView.Adapter<?> adapter = layout.getRecylerView().getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }

    static void waitRows(final PullToRefreshLayout2 layout, final int count) {
        waitFor(() -> rows(layout) == count);
    }

    /**
     * Drags the list down (refresh) or, scrolled to its end, up (load more); returns the header or
     * footer text once the list has answered.
     */
    static String pull(final PullToRefreshLayout2 layout, boolean down) {
        final TextView bar = drag(layout, down);
        final String running = bar.getText().toString();
        waitFor(() -> !bar.getText().toString().equals(running));
        String result = bar.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return running + " " + result;
    }

    /** Drags the list as pull does; returns its header or footer. */
    static TextView drag(final PullToRefreshLayout2 layout, boolean down) {
        layout.getRecylerView().scrollToPosition(down ? 0 : rows(layout) - 1);
        shadowOf(Looper.getMainLooper()).idle();
        float from = down ? 100 : 400, to = down ? 400 : 100;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {from, (from + to) / 2, to, to};
        for (int i = 0; i < actions.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], 10, ys[i], 0));
        }
        return (TextView) layout.getChildAt(down ? 0 : 2);
    }

    /** The row view at this position, after a layout pass. */
    static View row(PullToRefreshLayout2 layout, int position) {
        RecyclerView list = layout.getRecylerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Adds male 4-bed rooms to a store. */
    void addRooms(int storeId, int count) {
        for (int i = 0; i < count; i++) {
            State.Room r = new State.Room();
            r.id = 1000 + server.state().rooms.size();
            r.store_id = storeId;
            r.name = "加" + r.id;
            r.room_no = String.valueOf(r.id);
            r.bed_num = 4;
            r.gender = "m";
            r.unit = "月";
            server.state().rooms.add(r);
        }
    }

    /** Adds a 6-bed room to a store, which has no 6-bed price: every room list holding it fails. */
    State.Room addUnpricedRoom(int storeId) {
        addRooms(storeId, 1);
        State.Room r = server.state().rooms.get(server.state().rooms.size() - 1);
        r.bed_num = 6;
        return r;
    }

    /** pull() while the backend cannot be reached. */
    String pullOffline(PullToRefreshLayout2 layout, boolean down) {
        System.setProperty("rental.api", "http://127.0.0.1:1/api");
        try {
            return pull(layout, down);
        } finally {
            System.setProperty("rental.api", server.baseUrl());
        }
    }

    /** Taps share, then the sheet's first row (WeChat friends); returns what reached the share stand-in. */
    static Platform.ShareParams shareToWechat(Activity activity) {
        click(activity, R.id.share);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.sheet_items) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((ViewGroup) sheet.findViewById(R.id.sheet_items)).getChildAt(0).performClick();
        waitToast("分享成功");
        return ShareSDK.getPlatform(Wechat.NAME).getLastShare();
    }
}

package com.xiao.shangpu.Home;

import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.shangpu.R;
import com.xiao.shangpu.View.pulltorefresh.PullToRefreshLayout2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import rental.server.State;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends HomeTestBase {

    /** Hosts the flat list on its own and returns it. */
    private static PullToRefreshLayout2 hosted(ActivityController<FragmentActivity> host) {
        HomeFragment home = new HomeFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        return (PullToRefreshLayout2) home.findViewById(R.id.home_swipefresh);
    }

    /** The resource a row's picture was made from; -1 for a loaded picture. */
    private static int picture(PullToRefreshLayout2 list, int position) {
        return shadowOf(((ImageView) row(list, position).findViewById(R.id.img)).getDrawable()).getCreatedFromResId();
    }

    /** Hosted on its own, the flat list shows every room in pages of 20. */
    @Test
    public void listsAllRoomsInPages() {
        PullToRefreshLayout2 list = hosted(Robolectric.buildActivity(FragmentActivity.class).setup());
        waitRows(list, 6);

        addRooms(1, 20);
        assertEquals("正在刷新… 刷新成功", pull(list, true));
        assertEquals(20, rows(list));
        assertEquals("正在加载… 加载成功", pull(list, false));
        assertEquals(26, rows(list));
        assertEquals("正在加载… 没有更多数据了", pull(list, false));
        assertEquals(26, rows(list));
    }

    /** A failed later page (no connection, a failure reply) is asked again; back on the screen, page 1 replaces the rows. */
    @Test
    public void failedPageIsAskedAgainAndResumeStartsOver() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        PullToRefreshLayout2 list = hosted(host);
        waitRows(list, 6);
        addRooms(1, 20);
        assertEquals("正在刷新… 刷新成功", pull(list, true));

        assertEquals("正在加载… 加载失败", pullOffline(list, false));
        State.Room unpriced = addUnpricedRoom(2);
        assertEquals("正在加载… 加载失败", pull(list, false));
        server.state().rooms.remove(unpriced);
        assertEquals("正在加载… 加载成功", pull(list, false));
        assertEquals(26, rows(list));

        host.pause().resume();
        waitRows(list, 20);
    }

    /** A row bound again for a room with no gender and no picture shows neither from the room before. */
    @Test
    public void reboundRowKeepsNothingOfTheRoomBefore() {
        final PullToRefreshLayout2 list = hosted(Robolectric.buildActivity(FragmentActivity.class).setup());
        waitRows(list, 6);
        waitFor(() -> picture(list, 0) == -1);
        State.Room first = server.state().rooms.get(0);
        first.gender = null;
        first.images.clear();
        pull(list, true);
        assertEquals("", ((TextView) row(list, 0).findViewById(R.id.content)).getText().toString());
        assertEquals(R.mipmap.roombg, picture(list, 0));
    }
}

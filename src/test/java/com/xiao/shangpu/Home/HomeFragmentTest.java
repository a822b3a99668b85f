package com.xiao.shangpu.Home;

import android.support.v4.app.FragmentActivity;

import com.xiao.shangpu.View.pulltorefresh.PullToRefreshLayout2;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class HomeFragmentTest extends HomeTestBase {

    /** Hosted on its own, the flat list shows every room in pages of 20. */
    @Test
    public void listsAllRoomsInPages() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment home = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        PullToRefreshLayout2 list = (PullToRefreshLayout2) home.findViewById(com.xiao.shangpu.R.id.home_swipefresh);
        waitRows(list, 6);

        addRooms(1, 20);
        assertEquals("正在刷新… 刷新成功", pull(list, true));
        assertEquals(20, rows(list));
        assertEquals("正在加载… 加载成功", pull(list, false));
        assertEquals(26, rows(list));
        assertEquals("正在加载… 没有更多数据了", pull(list, false));
        assertEquals(26, rows(list));
    }
}

package com.xiao.shangpu.Home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.xiao.shangpu.MainActivity;
import com.xiao.shangpu.R;
import com.xiao.shangpu.View.pulltorefresh.PullToRefreshLayout2;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import rental.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragment2Test extends HomeTestBase {

    private static PullToRefreshLayout2 page(MainActivity main, int position) {
        final HomeListFragment[] found = new HomeListFragment[1];
        waitFor(() -> (found[0] = (HomeListFragment) main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position)) != null);
        return (PullToRefreshLayout2) found[0].getRootView();
    }

    private static MainActivity home() {
        MainActivity main = start(MainActivity.class);
        final ViewGroup tabs = (ViewGroup) main.findViewById(R.id.viewGroup);
        waitFor(() -> tabs.getChildCount() == 4);
        return main;
    }

    /** The tabs are 全部, the stores from /stores and 其他; a store's tab lists its rooms, a room opens its detail. */
    @Test
    public void storeTabsListTheirRoomsAndOpenDetail() {
        MainActivity main = home();
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.viewGroup);
        String[] names = {"全部", "示例公寓一店", "示例公寓二店", "其他"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) tabs.getChildAt(i)).getText().toString());
        }
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        waitRows(page(main, 0), 6);

        ((RadioButton) tabs.getChildAt(2)).performClick();
        assertEquals(2, pager.getCurrentItem());
        PullToRefreshLayout2 store2 = page(main, 2);
        waitRows(store2, 2);
        assertEquals("2人间 · 女", ((TextView) row(store2, 1).findViewById(R.id.content)).getText().toString());
        row(store2, 1).performClick();
        Intent detail = waitStarted(main, RoomDetailActivity.class);
        assertEquals(6, detail.getIntExtra("id", 0));
    }

    /** 我的 is tapped before the stores arrive: back on 首页 the store tabs list their rooms. */
    @Test
    public void storesThatArriveOnTheMineTabShowOnReturn() {
        MainActivity main;
        synchronized (server) { // the backend holds its replies until 我的 is shown
            main = start(MainActivity.class);
            click(main, R.id.mine);
        }
        View root = ReflectionHelpers.getField(ReflectionHelpers.getField(main, "homeFragment"), "mRootView");
        final ViewGroup tabs = (ViewGroup) root.findViewById(R.id.viewGroup);
        waitFor(() -> tabs.getChildCount() == 4);
        click(main, R.id.home);
        main.getWindow().getDecorView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        waitRows(page(main, 0), 6);
    }

    /** A store's page: pull up loads the next 20, after a failure or past the end asks the same page again; pull down starts over. */
    @Test
    public void pullRefreshesAndLoadsNextPages() {
        addRooms(2, 21);
        MainActivity main = home();
        ((RadioButton) ((ViewGroup) main.findViewById(R.id.viewGroup)).getChildAt(2)).performClick();
        PullToRefreshLayout2 list = page(main, 2);
        waitRows(list, 20);

        assertEquals("正在加载… 加载失败", pullOffline(list, false));
        State.Room unpriced = addUnpricedRoom(2);
        assertEquals("正在加载… 加载失败", pull(list, false));
        server.state().rooms.remove(unpriced);
        assertEquals("正在加载… 加载成功", pull(list, false));
        assertEquals(23, rows(list));
        // past the end: nothing added, and the same page is asked next time
        assertEquals("正在加载… 没有更多数据了", pull(list, false));
        addRooms(2, 22); // page 3 now holds rows 41 to 45
        pull(list, false);
        assertEquals(28, rows(list));

        assertEquals("正在刷新… 刷新成功", pull(list, true));
        assertEquals(20, rows(list));
    }

    /** Search opens SearchActivity; call opens the dialer. */
    @Test
    public void searchAndCallButtons() {
        MainActivity main = home();
        click(main, R.id.search);
        waitStarted(main, SearchActivity.class);
        click(main, R.id.call);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getData().toString().startsWith("tel:"));
    }
}

package com.xiao.shangpu.Home;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.xiao.shangpu.R;
import com.xiao.shangpu.View.pulltorefresh.PullToRefreshLayout2;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import rental.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class SearchActivityTest extends HomeTestBase {

    private static void search(SearchActivity activity, String keyword) {
        EditText edit = (EditText) activity.findViewById(R.id.search_ed);
        edit.setText(keyword);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** A keyword lists matching rooms; each filter of a result lists that store's rooms so filtered. */
    @Test
    public void keywordThenEachFilter() {
        SearchActivity activity = start(SearchActivity.class);
        PullToRefreshLayout2 list = (PullToRefreshLayout2) activity.findViewById(R.id.pull_resh);

        search(activity, "  ");
        assertNull(ShadowDialog.getLatestDialog()); // an empty keyword sends nothing: no progress dialog
        assertEquals(-1, rows(list));
        // a pull before any search or filter has nothing to ask for
        assertEquals("没有更多数据了", drag(list, true).getText().toString());

        int[] filters = {R.id.content, R.id.content1, R.id.content2, R.id.content3, R.id.content4};
        int[] counts = {4, 3, 0, 2, 1}; // store 1: all, 4 beds, 6 beds, male, female
        for (int i = 0; i < filters.length; i++) {
            search(activity, "一店");
            waitFor(() -> list.getRecylerView().getAdapter() instanceof SearchAdapter && rows(list) == 4);
            assertEquals("一店101", ((TextView) row(list, 0).findViewById(R.id.room_name)).getText().toString());
            row(list, 0).findViewById(filters[i]).performClick();
            waitFor(() -> list.getRecylerView().getAdapter() instanceof HomeAdapter);
            assertEquals(counts[i], rows(list));
        }
        // the female rooms of store 1: only 一店102
        assertEquals("4人间 · 女", ((TextView) row(list, 0).findViewById(R.id.content)).getText().toString());
    }

    /** A new keyword and a filter tap each start at their first page, whatever was loaded before. */
    @Test
    public void newKeywordAndFilterStartAtTheirFirstPage() {
        addRooms(1, 21); // store 1: 25 rooms
        SearchActivity activity = start(SearchActivity.class);
        final PullToRefreshLayout2 list = (PullToRefreshLayout2) activity.findViewById(R.id.pull_resh);
        search(activity, "一店");
        waitRows(list, 20);
        assertEquals("正在加载… 加载成功", pull(list, false));
        assertEquals(25, rows(list));
        search(activity, "二店");
        waitRows(list, 2);

        search(activity, "一店");
        waitRows(list, 20);
        pull(list, false);
        list.getRecylerView().scrollToPosition(0);
        row(list, 0).findViewById(R.id.content).performClick();
        waitFor(() -> list.getRecylerView().getAdapter() instanceof HomeAdapter && rows(list) == 20);
    }

    /** A failed later page ends the pull and is asked again, in the keyword list and in the filtered list. */
    @Test
    public void failedPageEndsThePullAndIsAskedAgain() {
        addRooms(1, 21);
        SearchActivity activity = start(SearchActivity.class);
        final PullToRefreshLayout2 list = (PullToRefreshLayout2) activity.findViewById(R.id.pull_resh);
        search(activity, "一店");
        waitRows(list, 20);
        State.Room unpriced = addUnpricedRoom(1);
        assertEquals("正在加载… 加载失败", pull(list, false));
        server.state().rooms.remove(unpriced);
        assertEquals("正在加载… 加载失败", pullOffline(list, false));
        assertEquals("正在加载… 加载成功", pull(list, false));
        assertEquals(25, rows(list));

        list.getRecylerView().scrollToPosition(0);
        row(list, 0).findViewById(R.id.content).performClick();
        waitFor(() -> list.getRecylerView().getAdapter() instanceof HomeAdapter && rows(list) == 20);
        unpriced = addUnpricedRoom(1);
        assertEquals("正在加载… 加载失败", pull(list, false));
        server.state().rooms.remove(unpriced);
        assertEquals("正在加载… 加载失败", pullOffline(list, false));
        assertEquals("正在加载… 加载成功", pull(list, false));
        assertEquals(25, rows(list));
    }
}

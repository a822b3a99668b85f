package com.xiao.shangpu.Home;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.xiao.shangpu.R;
import com.xiao.shangpu.View.pulltorefresh.PullToRefreshLayout2;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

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
}

/*
 * Drives PullToRefreshLayout2 with synthetic touch events in a plain Activity. A drag down at the
 * list's top calls onRefresh, a drag up at its end calls onLoadMore, and finish or refreshFinish
 * with a code sets the bar's result text. The listener records each call in calls. The tests read
 * the header and footer text and the list's translationY, and settle runs the delay that puts the
 * list back.
 */
package com.xiao.shangpu.View.pulltorefresh;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pull down to refresh and up to load more on the list screens, each ended by the screen's
 * finish code. The header bar is 60px high here, and the list follows the finger at half speed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullToRefreshLayout2Test {
    private PullToRefreshLayout2 layout;
    private MyRecyclerView list;
    /**
     * Listener calls in order, compared with the expected sequence.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        layout = new PullToRefreshLayout2(activity, null);
        activity.setContentView(layout);
        list = layout.getRecylerView();
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Three 50px rows leave the list at both its top and its end, so both pulls are possible.
        list.setAdapter(new Rows(3));
        layout.setOnRefreshListener(new PullToRefreshLayout2.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout2 pullToRefreshLayout) {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore(PullToRefreshLayout2 pullToRefreshLayout) {
                calls.add("load");
            }
        });
        // Runs the pending layout so the list has its rows before any touch.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refreshAndLoadMoreEndWithTheirFinishCodes() {
        // 200px of finger is 100px at half speed, past the 60px header, so refresh starts and the
        // list rests at 60.
        drag(100, 300);
        assertEquals(Arrays.asList("refresh"), calls);
        assertEquals("正在刷新…", bar(0));
        assertEquals(60f, list.getTranslationY(), 0);
        drag(100, 300); // no second refresh while one runs
        // Code 0 while refreshing shows the success text; code 2 while loading shows the
        // no-more-data text.
        layout.finish(0);
        assertEquals("刷新成功", bar(0));
        settle();

        // An upward 200px gives −100 at half speed, past the footer, so load more starts.
        drag(300, 100);
        assertEquals(Arrays.asList("refresh", "load"), calls);
        assertEquals("正在加载…", bar(2));
        assertEquals(-60f, list.getTranslationY(), 0);
        layout.finish(2);
        assertEquals("没有更多数据了", bar(2));
        settle();

        layout.refreshFinish(0); // nothing runs: no effect
        drag(100, 300);
        // Code 1 shows the failure text.
        layout.refreshFinish(1);
        assertEquals("刷新失败", bar(0));
        settle();
        assertEquals(Arrays.asList("refresh", "load", "refresh"), calls);
    }

    @Test
    public void pullsOnlyPastTheBarAndAtTheEndsOfTheList() {
        // 100px of finger is only 50px at half speed, short of the 60px bar, so no refresh starts.
        drag(100, 200);
        assertEquals(0f, list.getTranslationY(), 0);

        // Fifty rows scrolled to row 20 put the list at neither end, so neither drag pulls and no
        // listener is called.
        list.setAdapter(new Rows(50));
        list.scrollToPosition(20);
        shadowOf(Looper.getMainLooper()).idle();
        drag(100, 300);
        drag(300, 100);
        assertEquals(0f, list.getTranslationY(), 0);
        assertEquals(new ArrayList<String>(), calls);
    }

    /**
     * Down, a midway move, the end move and up, so the layout sees the drag in two steps.
     */
    private void drag(float fromY, float toY) {
        touch(MotionEvent.ACTION_DOWN, fromY);
        touch(MotionEvent.ACTION_MOVE, (fromY + toY) / 2);
        touch(MotionEvent.ACTION_MOVE, toY);
        touch(MotionEvent.ACTION_UP, toY);
    }

    /**
     * x stays at 10 and both times at 0; each event goes to the layout, not to the list.
     */
    private void touch(int action, float y) {
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
    }

    /** Header (0) or footer (2) text. */
    private String bar(int child) {
        return ((TextView) layout.getChildAt(child)).getText().toString();
    }

    /** The result shows for a second, then the list is back in place. */
    private void settle() {
        // Advances the looper clock by one second so the delayed reset runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, list.getTranslationY(), 0);
    }

    /**
     * Rows of empty 50px TextViews; only their count and height shape the list.
     */
    private static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int count;

        Rows(int count) {
            this.count = count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
            // ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}

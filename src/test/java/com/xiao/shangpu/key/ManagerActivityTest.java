/*
 * Robolectric tests of the manager's room grid. The grid lists store one's rooms from the backend
 * and filters them by a typed room number, and tapping a room opens its lock. Its list paging
 * stays intact after a failed search. The helpers find the grid inside the pull-to-refresh layout,
 * wait for its adapter to reach a count, and read or tap the rows by the room number shown in
 * start_store.
 */
package com.xiao.shangpu.key;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.xiao.shangpu.AppTestBase;
import com.xiao.shangpu.R;
import com.xiao.shangpu.View.pulltorefresh.PullToRefreshLayout2;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rental.server.RentalServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ManagerActivityTest extends AppTestBase {

    private static RecyclerView grid(ManagerActivity activity) {
        return ((PullToRefreshLayout2) activity.findViewById(R.id.note_swipefresh)).getRecylerView();
    }

    /** The room numbers the grid shows. */
    private static List<String> rooms(ManagerActivity activity) {
        // Idles the looper first so the adapter's rows are laid out; only attached children are
        // read, so rows off screen would be missing.
        RecyclerView grid = grid(activity);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            shown.add(((TextView) grid.getChildAt(i).findViewById(R.id.start_store)).getText().toString());
        }
        return shown;
    }

    /**
     * Returns once the adapter holds the expected number of rooms, loaded from the backend after
     * start.
     */
    private static ManagerActivity manager(int rooms) {
        final ManagerActivity activity = start(ManagerActivity.class);
        final RecyclerView grid = grid(activity);
        waitFor(() -> grid.getAdapter().getItemCount() == rooms);
        return activity;
    }

    /**
     * Clicks the first shown row with that number, or fails the test.
     */
    private static void tapRoom(ManagerActivity activity, String roomNo) {
        RecyclerView grid = grid(activity);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (roomNo.equals(((TextView) item.findViewById(R.id.start_store)).getText().toString())) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError("no room " + roomNo);
    }

    @Test
    public void listsStoreOneAndSearchesByRoomNumber() {
        signIn(MANAGER);
        final ManagerActivity activity = manager(4);
        assertEquals(Arrays.asList("101", "102", "201", "202"), rooms(activity));

        // Typing "20" narrows the grid to the rooms containing it, 201 and 202, and shows the
        // cancel button.
        type(activity, R.id.search_ed, "20");
        waitFor(() -> grid(activity).getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("201", "202"), rooms(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cancel).getVisibility());

        // Cancel brings back all four rooms.
        click(activity, R.id.cancel);
        waitFor(() -> grid(activity).getAdapter().getItemCount() == 4);
    }

    @Test
    public void aRoomTapOpensItsGates() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        signIn(MANAGER);
        ManagerActivity activity = manager(4);
        tapRoom(activity, "101");
        waitToast("操作成功");
        // Room 201's lock is not nearby.
        tapRoom(activity, "201");
        waitToast("开门失败");
    }

    /** Bluetooth off: accepting the enable prompt scans for the tapped room; no reply thread stays behind. */
    @Test
    public void aRoomTapTurnsBluetoothOnThenOpens() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        signIn(MANAGER);
        ManagerActivity activity = manager(4);
        tapRoom(activity, "101");
        acceptBluetooth(activity);
        waitToast("操作成功");
        waitThreadsLeave("com.intelligoo.sdk.");
    }

    /** A failed search leaves the full list's page alone: a pull-up then asks for page 2. */
    @Test
    public void failedSearchKeepsTheListPage() throws Exception {
        signIn(MANAGER);
        final ManagerActivity activity = manager(4);
        // The port is kept so the server can come back at the same URL the app already uses.
        int port = URI.create(server.baseUrl()).getPort();
        server.stop();
        // Cleared so that the single toast awaited next is the search's failure.
        ShadowToast.reset();
        type(activity, R.id.search_ed, "1");
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        // Restarted before the pull, so the page 2 request reaches the backend.
        server = RentalServer.start(port);

        PullToRefreshLayout2 pull = (PullToRefreshLayout2) activity.findViewById(R.id.note_swipefresh);
        // Down at 300, moves to 200 and 100, then up at 100: 200px upward, 100px at half speed,
        // past the footer bar, so load more starts.
        for (float y : new float[]{300, 200, 100}) {
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, y == 300 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 100, 0));
        final TextView footer = (TextView) pull.getChildAt(2);
        // Waits for the footer to leave its loading text, which happens once the load's reply has
        // arrived.
        waitFor(() -> !"正在加载…".equals(footer.getText().toString()));
        assertEquals("没有更多数据了", footer.getText().toString());
        assertEquals(0, grid(activity).getAdapter().getItemCount());
    }
}

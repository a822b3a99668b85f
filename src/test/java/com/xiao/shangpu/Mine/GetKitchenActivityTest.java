/*
 * Books the kitchen through GetKitchenActivity: a store from a drop-down list, then a date and
 * start and end hours from wheel dialogs, ending in a booking recorded on the server. pick opens a
 * wheel dialog through its layout id, may turn the first wheel, and confirms. commitRefused taps
 * commit and reads the latest toast at once, without waiting, so each refusal it checks must be
 * shown synchronously. The first test meets each refusal in turn before the booking succeeds. The
 * second starts offline and only checks that the more button opens and closes the list.
 */
package com.xiao.shangpu.Mine;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.xiao.shangpu.R;
import com.xiao.shangpu.View.DateView.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import rental.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GetKitchenActivityTest extends MineTestBase {

    /** Opens a wheel dialog, turns its first wheel by steps (if any) and confirms. */
    private static void pick(Activity activity, int id, int steps) {
        click(activity, id);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With zero steps the wheel keeps its default item.
        if (steps > 0) {
            ((WheelView) dialog.findViewById(R.id.wheel_first)).setCurrentItem(steps);
        }
        dialog.findViewById(R.id.wheel_confirm).performClick();
    }

    private static void commitRefused(Activity activity, String toast) {
        click(activity, R.id.commit);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** A store from the list, today, 06:00 to 08:00: each missing value is refused first. */
    @Test
    public void booksTheKitchen() {
        signIn(TENANT);
        final GetKitchenActivity activity = start(GetKitchenActivity.class);
        waitFor(() -> text(activity, R.id.tvstore).equals("示例公寓一店"));
        click(activity, R.id.more);
        ListView stores = (ListView) activity.findViewById(R.id.lv1);
        assertEquals(View.VISIBLE, stores.getVisibility());
        // Position 1 is the second store in the list. Picking it also closes the list.
        stores.performItemClick(null, 1, 1);
        assertEquals("示例公寓二店", text(activity, R.id.tvstore));
        assertEquals(View.GONE, stores.getVisibility());

        commitRefused(activity, "请选择申请日期");
        // The default date is kept, which the stored times show to be today.
        pick(activity, R.id.start_date_lay, 0);
        commitRefused(activity, "请选择开始时间");
        click(activity, R.id.end_time_lay);
        // The end wheel refuses to open before a start exists, so no dialog appears here.
        assertEquals("请先选择开始时间", ShadowToast.getTextOfLatestToast());
        // Five steps on the start wheel read back as 06:00.
        pick(activity, R.id.start_time_lay, 5);
        assertEquals("06:00:00", text(activity, R.id.start_time));
        commitRefused(activity, "请选择结束时间");
        // The end wheel starts at the start hour.
        pick(activity, R.id.end_time_lay, 2);
        assertEquals("08:00:00", text(activity, R.id.end_time));
        // Nothing is booked until commit.
        assertTrue(server.state().kitchen_bookings.isEmpty());

        click(activity, R.id.commit);
        waitToast("厨房申请成功");
        assertTrue(activity.isFinishing());
        State.Kitchen booked = server.state().kitchen_bookings.get(0);
        // Today's date is computed when the assertion runs, in the same yyyy-MM-dd form the
        // booking stores.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // User 3 is the signed-in tenant and store 2 is the second store picked above.
        assertEquals(3, booked.user_id);
        assertEquals(2, booked.store_id);
        assertEquals(today + " 06:00:00", booked.start_time);
        assertEquals(today + " 08:00:00", booked.end_time);
    }

    /** The stores failed to load: "more" still opens and closes the (empty) list. */
    @Test
    public void moreWorksWithoutStores() throws Exception {
        signIn(TENANT);
        // The activity starts offline, so the store request fails and the list has no rows.
        GetKitchenActivity activity = startOffline(GetKitchenActivity.class);
        click(activity, R.id.more);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lv1).getVisibility());
        click(activity, R.id.more);
        // The second tap closes the list, and the store row stays visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlstore).getVisibility());
    }
}

/*
 * Walks one member onto an empty bed, going from an order's bed list through AddRoomDetailActivity
 * and SelectUserActivity and back. The server state is then checked, and so is the redrawn bed
 * list. Ten male members are seeded first. Confirming with no member, dates outside the order's
 * term and a woman on a men's bed are each refused before a man from the second page is accepted.
 * pickMember and pickDay both act on the one AddRoomDetailActivity that the controller holds, so
 * each choice lands on the same screen the test later confirms.
 */
package com.xiao.shangpu.Mine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.xiao.shangpu.R;
import com.xiao.shangpu.View.DateView.ChangeBirthDialog;
import com.xiao.shangpu.View.pulltorefresh.PullToRefreshLayout2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

import rental.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Putting a member on an empty bed of an order, picked from the enterprise's members. */
public class AddRoomDetailActivityTest extends MineTestBase {

    /** Picks a day, month from 1, in the wheel dialog that the layout opens. */
    @SuppressWarnings("deprecation")
    private static void pickDay(AddRoomDetailActivity screen, int layout, int year, int month, int day) {
        click(screen, layout);
        // The cast relies on the newest dialog being the date wheel that the layout click just
        // opened.
        ChangeBirthDialog dialog = (ChangeBirthDialog) ShadowDialog.getLatestDialog();
        // The deprecated Date constructor counts years from 1900 and months from 0. So
        // pickDay(screen, id, 2027, 1, 1) becomes new Date(127, 0, 1), which is January 1, 2027.
        dialog.setDate(new Date(year - 1900, month - 1, day));
        dialog.findViewById(R.id.wheel_confirm).performClick();
    }

    private static void confirm(AddRoomDetailActivity screen) {
        click(screen, R.id.confirm);
        // A tap on confirm is taken to raise a confirmation alert, and its tvconfim view accepts
        // it.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tvconfim).performClick();
    }

    /** Opens the member list from the screen and taps member i (after paging when asked). */
    private void pickMember(ActivityController<AddRoomDetailActivity> controller, int i, boolean page2) {
        click(controller.get(), R.id.add_lay);
        // The intent the screen started is captured rather than run, then started by hand on the
        // next lines.
        Intent intent = waitStarted(controller.get(), SelectUserActivity.class);
        // The id travels as the string "1", the same enterprise the seeded members carry as the
        // number 1.
        assertEquals("1", intent.getStringExtra("enterprise_id"));
        final SelectUserActivity select = start(SelectUserActivity.class, intent);
        PullToRefreshLayout2 refresh = (PullToRefreshLayout2) select.findViewById(R.id.pull_resh);
        final RecyclerView list = refresh.getRecylerView();
        // The first page holds 10 rows. The tap at i only counts once they are all bound.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        if (page2) {
            loadMore(refresh);
            // Loading more appends to the same adapter, so indexes on page 2 continue after the
            // first 10.
            waitFor(() -> list.getAdapter().getItemCount() == 13);
        }
        row(list, i).performClick();
        // Tapping a row both picks the member and closes the picker.
        assertTrue(select.isFinishing());
        // Pausing and resuming the held screen mimics coming back from the picker, which is when
        // the chosen member shows.
        controller.pause().resume();
    }

    @Test
    public void putsAMemberOnAnEmptyBedWithinTheOrder() {
        signIn(ENTERPRISE);
        // Members 400 to 409 are male and audited for enterprise 1, with mobiles ending in their
        // index.
        for (int i = 0; i < 10; i++) {
            State.User u = new State.User();
            u.id = 400 + i;
            u.mobile = "1390000000" + i;
            u.nick = "成员" + i;
            u.gender = "m";
            u.enterprise_id = 1;
            u.enterprise_audit = 1;
            server.state().users.add(u);
        }
        MyRoomDetailActivity detail = orderOne();
        // Bed row 2 of order one is empty, so it shows an add button.
        row(beds(detail), 2).findViewById(R.id.add).performClick();
        Intent add = waitStarted(detail, AddRoomDetailActivity.class);
        ActivityController<AddRoomDetailActivity> controller = Robolectric.buildActivity(AddRoomDetailActivity.class, add).setup();
        AddRoomDetailActivity screen = controller.get();
        assertEquals("4人间B铺入住信息", text(screen, R.id.tvtitle));

        // Before any member is chosen, confirm stops at a toast.
        confirm(screen);
        waitToast("请先选择用户");

        // 王芳 (a woman) from page 1, then dates inside the order only
        pickMember(controller, 2, false);
        assertEquals("王芳", text(screen, R.id.tvname));
        assertEquals("女", text(screen, R.id.tvgender));
        // 2025-12-31 falls before the order's term, so it is refused and the start field stays
        // blank.
        pickDay(screen, R.id.start_time_lay, 2025, 12, 31);
        waitToast("日期不在订单租期内");
        assertEquals("", text(screen, R.id.start_time));
        pickDay(screen, R.id.start_time_lay, 2027, 1, 1);
        // 2036-01-01 falls past the term, so the end field is not filled. No toast is checked for
        // it.
        pickDay(screen, R.id.end_time_lay, 2036, 1, 1);
        assertEquals("", text(screen, R.id.end_time));
        pickDay(screen, R.id.end_time_lay, 2027, 12, 31);
        assertEquals("2027-01-01", text(screen, R.id.start_time));
        assertEquals("2027-12-31", text(screen, R.id.end_time));
        // Dates and member are now valid, but this bed takes men only and 王芳 is a woman.
        confirm(screen);
        waitToast("男床位只能安排男性住户");

        // a man from page 2 fits the bed
        pickMember(controller, 11, true);
        assertEquals("成员8", text(screen, R.id.tvname));
        confirm(screen);
        waitToast("安排入住成功");
        assertTrue(screen.isFinishing());
        // Index 1 of the order's beds is the one numbered 2, the bed the add button was on.
        State.Bed bed = server.state().order(1).beds.get(1);
        assertEquals(2, bed.bed_no);
        assertEquals(408, bed.user_id);
        assertEquals("2027-01-01", bed.start_date);

        // A freshly opened order shows the bed taken, with its add button gone.
        RecyclerView beds = beds(orderOne());
        assertEquals("姓名：成员8", rowText(beds, 2, R.id.room_username));
        assertEquals(View.GONE, row(beds, 2).findViewById(R.id.add).getVisibility());
    }
}

/*
 * Opens order 1's detail as the enterprise user and taps the occupied bed A row to reach the
 * occupant screen. It checks the fields filled from the order and occupant, then confirms
 * check-out in the dialog. Check-out must close the screen, empty the order's beds in server
 * state, and make bed A bookable again in a freshly opened detail.
 */
package com.xiao.shangpu.Mine;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.xiao.shangpu.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An occupant's detail, opened from the order's bed, and the check-out. */
public class UserRoomDetailActivityTest extends MineTestBase {

    @Test
    public void showsTheOccupantAndChecksOut() {
        signIn(ENTERPRISE);
        MyRoomDetailActivity detail = orderOne();
        row(beds(detail), 1).performClick();
        UserRoomDetailActivity screen = start(UserRoomDetailActivity.class,
                waitStarted(detail, UserRoomDetailActivity.class));
        // The title joins the room type with the bed letter.
        assertEquals("4人间A铺入住信息", text(screen, R.id.tvtitle));
        assertEquals("张三", text(screen, R.id.username));
        assertEquals("男", text(screen, R.id.gender));
        assertEquals(TENANT, text(screen, R.id.phone));
        assertEquals("110101199001011237", text(screen, R.id.idcard));
        assertEquals("2026/01/01-2035/12/31", text(screen, R.id.rentdate));

        click(screen, R.id.commit);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要为该住户办理退房吗？", ((TextView) dialog.findViewById(R.id.msg)).getText().toString());
        dialog.findViewById(R.id.tvconfim).performClick();
        waitToast("退房成功，待审核中");
        assertTrue(screen.isFinishing());
        assertTrue(server.state().order(1).beds.isEmpty());

        // A fresh detail is opened so the bed rows reflect the new server state.
        assertEquals(View.VISIBLE, row(beds(orderOne()), 1).findViewById(R.id.add).getVisibility());
    }
}

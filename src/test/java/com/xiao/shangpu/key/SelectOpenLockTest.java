/*
 * Robolectric tests of the manager's one-key screen. It shows the phone saved in preferences, its
 * one-key button opens the nearest lock and reports 操作成功, and the room list button opens
 * ManagerActivity. With Bluetooth off, the enable prompt must be accepted before the scan.
 */
package com.xiao.shangpu.key;

import android.bluetooth.BluetoothAdapter;

import com.xiao.shangpu.AppTestBase;
import com.xiao.shangpu.R;
import com.xiao.shangpu.Utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SelectOpenLockTest extends AppTestBase {

    @Test
    public void showsThePhoneOpensTheNearestLockAndTheRoomList() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        signIn(MANAGER);
        // The phone is saved in preferences for the screen to show.
        SharedPreferencesUtil.savePhone(RuntimeEnvironment.getApplication(), MANAGER);
        SelectOpenLock lock = start(SelectOpenLock.class);
        assertEquals(MANAGER, text(lock, R.id.phone));

        click(lock, R.id.one_key);
        waitToast("操作成功");

        click(lock, R.id.room_list);
        waitStarted(lock, ManagerActivity.class);
    }

    /** Bluetooth off: accepting the enable prompt starts the scan; no reply thread stays behind. */
    @Test
    public void oneKeyTurnsBluetoothOnThenOpens() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        signIn(MANAGER);
        SelectOpenLock lock = start(SelectOpenLock.class);
        click(lock, R.id.one_key);
        acceptBluetooth(lock);
        waitToast("操作成功");
        waitThreadsLeave("com.intelligoo.sdk.");
    }
}

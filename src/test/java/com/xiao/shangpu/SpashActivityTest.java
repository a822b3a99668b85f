/*
 * Robolectric tests of the splash screen's start-up. A saved token signs in again and opens
 * MainActivity, and an unknown or missing token opens MainActivity signed out. With Bluetooth off,
 * the splash first asks for it. Each test goes through splash(), which runs the splash's delayed
 * step before waitStarted looks for the next activity.
 */
package com.xiao.shangpu;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.shangpu.Utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SpashActivityTest extends AppTestBase {

    /**
     * Waits until the main looper has a delayed task scheduled, then advances the looper clock by
     * 2 s so that task runs.
     */
    private SpashActivity splash() {
        SpashActivity splash = start(SpashActivity.class);
        waitFor(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        return splash;
    }

    /** The start: a saved token signs in again and leads to the home tab with the stores. */
    @Test
    public void autoLoginOpensHomeWithStores() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        signIn(TENANT);
        // The old token is kept and the saved user info wiped, so only the token is left and the
        // splash must sign in with it; the token it gets back must differ from the old one.
        String old = SharedPreferencesUtil.getAccess_Token(RuntimeEnvironment.getApplication());
        SharedPreferencesUtil.savaUserInfo(RuntimeEnvironment.getApplication(), null);

        Intent main = waitStarted(splash(), MainActivity.class);
        assertNotEquals(old, SharedPreferencesUtil.getAccess_Token(RuntimeEnvironment.getApplication()));
        assertEquals(TENANT, SharedPreferencesUtil.readUserInfo(RuntimeEnvironment.getApplication()).getMobile());

        MainActivity activity = start(MainActivity.class, main);
        final ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.viewGroup);
        // Waits for at least three tabs; the store names sit in children 1 and 2, and child 0 is
        // not checked.
        waitFor(() -> tabs.getChildCount() >= 3);
        assertEquals("示例公寓一店", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals("示例公寓二店", ((TextView) tabs.getChildAt(2)).getText().toString());
    }

    @Test
    public void unknownOrNoTokenStaysSignedOut() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        SharedPreferencesUtil.saveAccess_Token(RuntimeEnvironment.getApplication(), "unknown");
        waitStarted(splash(), MainActivity.class);
        assertNull(SharedPreferencesUtil.readUserInfo(RuntimeEnvironment.getApplication()));

        // Even after a sign-in, a token set to null ends at MainActivity with no saved user info.
        signIn(TENANT);
        SharedPreferencesUtil.saveAccess_Token(RuntimeEnvironment.getApplication(), null);
        waitStarted(splash(), MainActivity.class);
        assertNull(SharedPreferencesUtil.readUserInfo(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void bluetoothOffAsksFirst() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        SpashActivity splash = splash();
        // With Bluetooth off the splash starts an activity for a result; answering RESULT_OK lets
        // it go on to MainActivity.
        Intent request = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertNotNull(request);
        shadowOf(splash).receiveResult(request, android.app.Activity.RESULT_OK, null);
        waitStarted(splash, MainActivity.class);
    }
}

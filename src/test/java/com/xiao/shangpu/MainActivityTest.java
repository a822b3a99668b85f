/*
 * Exercises the main screen through its tabs, the double back press that exits, the one-key door
 * button for each user type, Bluetooth lock opening, and the update check. That check shows a
 * dialog or a notification and downloads the new file. Tests set the server's state directly, such
 * as a newer version or a user's keys, then start screens and wait on toasts, started intents or
 * the OkHttp dispatcher. A temporary SecurityManager turns System.exit into an exception so the
 * exit path can run inside the test JVM.
 */
package com.xiao.shangpu;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.xiao.okhttp_xiao.OkHttpUtils;
import com.xiao.shangpu.Home.HomeFragment2;
import com.xiao.shangpu.Login.LoginActivity;
import com.xiao.shangpu.Mine.MineFragment;
import com.xiao.shangpu.Utils.SharedPreferencesUtil;
import com.xiao.shangpu.key.SelectOpenLock;
import com.xiao.shangpu.update.UpdateChecker;
import com.xiao.shangpu.update.UpdateDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;
import java.util.Arrays;

import cn.jpush.android.service.DownloadService;
import okhttp3.Dispatcher;
import okhttp3.Request;
import rental.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Waits until every request sent so far has had its reply delivered. */
    private static void repliesIn() {
        final Dispatcher d = OkHttpUtils.getOkHttpClient().dispatcher();
        // Zero running and queued calls on the shared OkHttp client means every request sent
        // through it has finished; calls made through any other client are not counted.
        waitFor(() -> d.runningCallsCount() + d.queuedCallsCount() == 0);
    }

    private static Class<?> shown(MainActivity activity) {
        // The fragment in tab_content shows which tab is active.
        return activity.getSupportFragmentManager().findFragmentById(R.id.tab_content).getClass();
    }

    private State.Version newVersion() {
        State.Version v = new State.Version();
        v.version = "2.0";
        v.version_code = 2;
        v.title = "修复了开门";
        // Points at the first store's first image, so the download URL serves a file the server
        // really has.
        v.url = server.baseUrl() + "/uploads/" + server.state().stores.get(0).images.get(0);
        return v;
    }

    private static AlertDialog updateDialog(MainActivity main) {
        // Returns null when no UpdateDialog fragment was added, which is how the tests check that
        // no dialog appeared.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UpdateDialog) {
                return (AlertDialog) ((UpdateDialog) f).getDialog();
            }
        }
        return null;
    }

    @Test
    public void countPicksTheTabAndTabsSwitch() {
        MainActivity main = start(MainActivity.class);
        assertEquals(HomeFragment2.class, shown(main));
        assertTrue(main.findViewById(R.id.home).isSelected());
        click(main, R.id.mine);
        assertEquals(MineFragment.class, shown(main));
        assertFalse(main.findViewById(R.id.home).isSelected());
        click(main, R.id.home);
        assertEquals(HomeFragment2.class, shown(main));

        // A count extra of 1 selects the mine tab at start.
        MainActivity mine = start(MainActivity.class, new Intent(app(), MainActivity.class).putExtra("count", 1));
        assertEquals(MineFragment.class, shown(mine));
        assertTrue(mine.findViewById(R.id.mine).isSelected());
    }

    @Test
    public void secondBackWithinTheWindowLeaves() {
        MainActivity main = start(MainActivity.class);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        SecurityManager old = System.getSecurityManager();
        // Allows every permission check, so the test can run and then restore the old manager, but
        // turns System.exit into an exception the test catches.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.dispatchKeyEvent(back);
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            // Eleven seconds is past the exit window, so the next press starts a new window with a
            // toast instead of exiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            ShadowToast.reset();
            main.dispatchKeyEvent(back);
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            assertFalse(main.isFinishing());
            // The version flag is still false before the exit path runs.
            assertFalse(SharedPreferencesUtil.getVersion(app()));
            try {
                // This third press falls within the second press's window and calls System.exit,
                // caught here as a SecurityException.
                main.dispatchKeyEvent(back);
                fail("no exit");
            } catch (SecurityException expected) {
            }
        } finally {
            // Restored in finally so later tests get the JVM's normal exit checks.
            System.setSecurityManager(old);
        }
        // Since nothing after the throwing exit call can run, finishing and setting the version
        // flag both happen before exit is called.
        assertTrue(main.isFinishing());
        assertTrue(SharedPreferencesUtil.getVersion(app()));
    }

    @Test
    public void oneKeyFollowsTheUserType() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.one_key);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // Without a session the button sends the user to login.
        waitStarted(main, LoginActivity.class);

        signIn(ENTERPRISE);
        click(main, R.id.one_key);
        assertEquals("企业用户不能一键开门", ShadowToast.getTextOfLatestToast());
        // An enterprise user is refused, and no screen is started.
        assertNull(shadowOf(main).getNextStartedActivity());

        signIn(MANAGER);
        click(main, R.id.one_key);
        waitStarted(main, SelectOpenLock.class);
    }

    @Test
    public void tenantOpensTheStrongestLockWithItsKey() {
        // Bluetooth is enabled up front so no enable prompt appears.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        signIn(TENANT);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.one_key);
        waitToast("操作成功");

        // The tenant's only key is now for another gate than the strongest lock's.
        for (State.Key k : server.state().keys) {
            // user_id 3 is the tenant signed in above; changing the server's key directly affects
            // the next tap.
            if (k.user_id == 3) {
                k.room_id = 2;
                k.gate_no = "SN1102";
            }
        }
        click(main, R.id.one_key);
        waitToast("没有开门权限");
    }

    /** Bluetooth off: accepting the enable prompt starts the scan; no lock reply thread stays behind. */
    @Test
    public void tenantTurnsBluetoothOnThenOpens() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        signIn(TENANT);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.one_key);
        acceptBluetooth(main);
        waitToast("操作成功");
        // Waits until the lock SDK's threads, named from the com.intelligoo.sdk. package, have
        // ended.
        waitThreadsLeave("com.intelligoo.sdk.");
    }

    @Test
    public void newVersionAtStartShowsTheDialogAndDownloads() throws Exception {
        server.state().version = newVersion();
        final MainActivity main = start(MainActivity.class);
        waitFor(() -> updateDialog(main) != null);
        AlertDialog dialog = updateDialog(main);
        assertTrue(dialog.isShowing());
        assertEquals("修复了开门", shadowOf(dialog).getMessage().toString());
        // The flag is still false while the dialog is showing.
        assertFalse(SharedPreferencesUtil.getVersion(app()));

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the main looper so the service start caused by the click is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        // Robolectric records started services without running them, so DownloadService is built
        // and given the intent by hand.
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        final String url = server.state().version.url;
        // The file is fetched straight from the server to get the bytes the download should
        // produce.
        final byte[] served = OkHttpUtils.getOkHttpClient().newCall(new Request.Builder().url(url).build())
                .execute().body().bytes();
        // The download is saved in filesDir under the last path segment of the URL.
        final File file = new File(app().getFilesDir(), url.substring(url.lastIndexOf('/') + 1));
        waitFor(() -> file.exists() && Arrays.equals(served, Files.readAllBytes(file.toPath())));

        // The flag is now off: a second start does not check.
        MainActivity again = start(MainActivity.class);
        // Waits for the new start's requests to finish, so any dialog would have had its chance to
        // appear.
        repliesIn();
        assertNull(updateDialog(again));
    }

    @Test
    public void noNewVersionShowsNothing() {
        MainActivity main = start(MainActivity.class);
        repliesIn();
        // With the server's version left as set up, no dialog is added.
        assertNull(updateDialog(main));
    }

    @Test
    public void checkForNotificationPostsTheDownload() {
        server.state().version = newVersion();
        // A bare FragmentActivity is enough as host for checkForNotification; MainActivity is not
        // needed.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UpdateChecker.checkForNotification(host);
        final NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(nm).size() == 1);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("修复了开门", shadowOf(n).getContentText().toString());
        // Tapping the notification starts DownloadService, with the version's url passed as the
        // "url" extra.
        Intent download = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals(server.state().version.url, download.getStringExtra("url"));
    }
}

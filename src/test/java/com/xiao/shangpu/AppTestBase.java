package com.xiao.shangpu;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.xiao.shangpu.JavaBean.LoginInfo;
import com.xiao.shangpu.Utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import rental.server.RentalServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against a fresh backend replacement for each test: the
 * "rental.api" setting points the app's requests at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    public static final String TENANT = "13800000003";
    public static final String ENTERPRISE = "13800000002";
    public static final String MANAGER = "13800000001";
    public static final String PASSWORD = "123456";

    protected RentalServer server;

    @Before
    public void startServer() throws Exception {
        server = RentalServer.start(0);
        System.setProperty("rental.api", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("rental.api");
    }

    /** Runs the main looper until the condition holds (replies arrive on it), or fails. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in as the app does after a login: the token and the user are saved. */
    protected void signIn(String mobile) {
        final LoginInfo[] info = new LoginInfo[1];
        com.xiao.shangpu.Server.Server.Login(mobile, PASSWORD,
                new com.xiao.okhttp_xiao.request.DialogResponsHandler<com.xiao.okhttp_xiao.request.ServerBaseResult<LoginInfo>>() {
                    @Override
                    public void onResponse(com.xiao.okhttp_xiao.request.ServerBaseResult<LoginInfo> result) {
                        info[0] = result.getData();
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e) {
                        throw new AssertionError(e);
                    }
                });
        waitFor(() -> info[0] != null);
        SharedPreferencesUtil.saveAccess_Token(RuntimeEnvironment.getApplication(), info[0].getAccess_token());
        SharedPreferencesUtil.savaUserInfo(RuntimeEnvironment.getApplication(), info[0].getUser());
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for a toast with this text. */
    protected static void waitToast(final String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until the activity starts another screen, and returns its intent. */
    protected static Intent waitStarted(final Activity activity, final Class<?> screen) {
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(screen.getName())) {
                found[0] = shadowOf(activity).getNextStartedActivity();
                return true;
            }
            if (next != null) {
                shadowOf(activity).getNextStartedActivity();
            }
            return false;
        });
        return found[0];
    }

    /**
     * Answers the Bluetooth request that the activity started as the system does when the user
     * accepts it: Bluetooth goes on, an enable request answers OK, a discoverable one its duration.
     */
    protected static void acceptBluetooth(Activity activity) {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        boolean enable = BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(request.getAction());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(activity).receiveResult(request, enable ? Activity.RESULT_OK : 120, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until no live thread is running code of a class whose name starts with the prefix. */
    protected static void waitThreadsLeave(final String prefix) {
        waitFor(() -> {
            for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
                for (StackTraceElement frame : stack) {
                    if (frame.getClassName().startsWith(prefix)) {
                        return false;
                    }
                }
            }
            return true;
        });
    }
}

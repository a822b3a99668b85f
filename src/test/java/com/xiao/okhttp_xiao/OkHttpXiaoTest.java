package com.xiao.okhttp_xiao;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.xiao.okhttp_xiao.builder.HeadBuilder;
import com.xiao.okhttp_xiao.builder.OkHttpRequestBuilder;
import com.xiao.okhttp_xiao.request.DialogResponsHandler;
import com.xiao.okhttp_xiao.request.ServerBaseResult;
import com.xiao.shangpu.Server.Server;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The request library against MockWebServer. Requests go to the app's own address, as the Server
 * classes write it; the rental.api property, set here after the client may exist, sends them to
 * the mock server, so every request that arrives also checks that redirect.
 */
@RunWith(RobolectricTestRunner.class)
public class OkHttpXiaoTest {
    private static final String API = "https://www.rental.example/api";
    private static final String OK = "{\"code\":200,\"message\":\"ok\",\"data\":\"x\"}";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        System.setProperty("rental.api", server.url("/api").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("rental.api");
        server.shutdown();
    }

    /** Records each callback with the thread it ran on. */
    static class Recorder extends DialogResponsHandler<ServerBaseResult<String>> {
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        ServerBaseResult<String> result;
        Exception error;

        Recorder() {
        }

        Recorder(ExternActivityInterface anInterface) {
            super(anInterface, true);
        }

        private void add(String event) {
            events.add(event + (Looper.myLooper() == Looper.getMainLooper() ? "@main" : "@worker"));
        }

        @Override
        public void onBefore(okhttp3.Request request) {
            add("before");
            super.onBefore(request);
        }

        @Override
        public ServerBaseResult<String> parseNetworkResponse(Response response) {
            add("parse");
            return super.parseNetworkResponse(response);
        }

        @Override
        public void onResponse(ServerBaseResult<String> response) {
            add("response");
            result = response;
        }

        @Override
        public void onError(Call call, Exception e) {
            add("error");
            error = e;
        }

        @Override
        public void onAfter() {
            add("after");
            super.onAfter();
        }

        boolean done() {
            return events.contains("after@main") || events.contains("after@worker");
        }
    }

    /** Runs the main looper until every recorder has finished. */
    private static void await(Recorder... recorders) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        for (Recorder r : recorders) {
            while (!r.done()) {
                shadowOf(Looper.getMainLooper()).idle();
                if (System.currentTimeMillis() > end) {
                    fail("no reply: " + r.events);
                }
                Thread.sleep(10);
            }
        }
    }

    private RecordedRequest send(OkHttpRequestBuilder builder) throws Exception {
        server.enqueue(new MockResponse().setBody(OK));
        Recorder r = new Recorder();
        builder.build().execute(r);
        await(r);
        return server.takeRequest(5, TimeUnit.SECONDS);
    }

    @Test
    public void queryStringsOfTheThreeUrlFormsEncodeAndLeaveOutNulls() throws Exception {
        assertEquals("/api/rooms?keyword=4%E4%BA%BA%20%E9%97%B4%26x&page=1", send(OkHttpUtils.get()
                .url(API + "/rooms").addParams("keyword", "4人 间&x").addParams("store_id", null)
                .addParams("page", "1")).getPath());

        Map<String, String> map = new HashMap<>();
        map.put("user_type", "0");
        map.put("enterprise_id", null);
        assertEquals("/api/users?user_type=0", send(OkHttpUtils.get().url(API + "/users?").params(map)).getPath());

        assertEquals("/api/login?account=a&password=b",
                send(OkHttpUtils.get().url(API + "/login?account=a&password=b")).getPath());
        assertEquals("/api/login?account=a&v=1",
                send(OkHttpUtils.get().url(API + "/login?account=a").addParams("v", "1")).getPath());

        // The GET login of the Server class encodes the password as a query value.
        server.enqueue(new MockResponse().setBody(OK));
        Recorder login = new Recorder();
        Server.LoginByGet("13800000003", "p&w=1 +", login);
        await(login);
        assertEquals("/api/login?account=13800000003&password=p%26w%3D1%20%2B",
                server.takeRequest(5, TimeUnit.SECONDS).getPath());

        RecordedRequest head = send(new HeadBuilder().url(API + "/stores?").addParams("a", "1"));
        assertEquals("HEAD", head.getMethod());
        assertEquals("/api/stores?a=1", head.getPath());
    }

    @Test
    public void postIsAFormThenMultipartOnceAFileIsAdded() throws Exception {
        RecordedRequest form = send(OkHttpUtils.post().url(API + "/login")
                .addParams("account", "张三").addParams("password", null).addParams("ct", "2"));
        assertEquals("POST", form.getMethod());
        assertEquals("/api/login", form.getPath());
        assertTrue(form.getHeader("Content-Type").startsWith("application/x-www-form-urlencoded"));
        assertEquals("account=%E5%BC%A0%E4%B8%89&ct=2", form.getBody().readUtf8());

        File photo = tmp.newFile("license.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        out.write("JPEGDATA".getBytes("UTF-8"));
        out.close();
        Map<String, String> map = new HashMap<>();
        map.put("access_token", "t1");
        RecordedRequest multipart = send(OkHttpUtils.post().url(API + "/enterprises").params(map)
                .addParams("name", "公司").addFile("business_license", "license", photo));
        assertTrue(multipart.getHeader("Content-Type").startsWith("multipart/form-data"));
        String body = multipart.getBody().readUtf8();
        assertTrue(body, body.contains("name=\"access_token\"\r\nContent-Length: 2\r\n\r\nt1\r\n"));
        assertTrue(body, body.contains("name=\"name\"\r\nContent-Length: 6\r\n\r\n公司\r\n"));
        assertTrue(body, body.contains("name=\"business_license\"; filename=\"license\""));
        assertTrue(body, body.contains("\r\n\r\nJPEGDATA\r\n"));
    }

    @Test
    public void callbacksRunOnceInOrderOnTheirThreadsAndFailuresReachOnError() throws Exception {
        server.enqueue(new MockResponse().setBody(OK));
        Recorder ok = new Recorder();
        OkHttpUtils.get().url(API + "/stores").build().execute(ok);
        await(ok);
        assertEquals(Arrays.asList("before@main", "parse@worker", "response@main", "after@main"), ok.events);
        assertTrue(ok.result.isSuccess());
        assertEquals("x", ok.result.getData());

        // Escaped quotes and backslashes stay JSON; a reply without an error object has no error.
        server.enqueue(new MockResponse().setBody("{\"code\":500,\"message\":\"a \\\"b\\\" \\\\ \\u0022c\\u0022\"}"));
        Recorder quoted = new Recorder();
        OkHttpUtils.get().url(API + "/stores").build().execute(quoted);
        await(quoted);
        assertEquals("a \"b\" \\ \"c\"", quoted.result.getMessage());
        assertEquals(null, quoted.result.getError());

        server.enqueue(new MockResponse().setBody("<html>502 Bad Gateway</html>"));
        Recorder bad = new Recorder();
        OkHttpUtils.post().url(API + "/login").addParams("a", "1").build().execute(bad);
        await(bad);
        assertEquals(Arrays.asList("before@main", "parse@worker", "error@main", "after@main"), bad.events);
        assertNotNull(bad.error.getMessage());

        server.shutdown();
        Recorder down = new Recorder();
        OkHttpUtils.get().url(API + "/stores").build().execute(down);
        await(down);
        assertEquals(Arrays.asList("before@main", "error@main", "after@main"), down.events);
        assertNotNull(down.error.getMessage());
    }

    @Test
    public void progressDialogShowsThePinnedLayoutUntilTheLastReply() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExternActivity extern = new ExternActivity(activity);
        server.enqueue(new MockResponse().setBody(OK));
        server.enqueue(new MockResponse().setBody("not json"));
        Recorder first = new Recorder(extern);
        Recorder second = new Recorder(extern);
        OkHttpUtils.get().url(API + "/stores").build().execute(first);
        OkHttpUtils.get().url(API + "/stores").build().execute(second);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, activity.getString(R.string.loading),
                View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());

        await(first, second);
        assertFalse(dialog.isShowing());

        // The user cancels the dialog of a request; the dialog of a later request still closes.
        server.enqueue(new MockResponse().setBody(OK));
        server.enqueue(new MockResponse().setBody(OK));
        Recorder cancelled = new Recorder(extern);
        OkHttpUtils.get().url(API + "/stores").build().execute(cancelled);
        ShadowDialog.getLatestDialog().cancel();
        await(cancelled);
        Recorder later = new Recorder(extern);
        OkHttpUtils.get().url(API + "/stores").build().execute(later);
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        await(later);
        assertFalse(again.isShowing());
    }
}

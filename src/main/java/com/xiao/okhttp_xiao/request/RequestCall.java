/*
 * Turns an OtherRequest into an okhttp call. execute builds the Request once, fires onBefore, and
 * enqueues the call on the shared client. It then posts one of onResponse or onError to the main
 * thread, each followed by onAfter. parseNetworkResponse runs on okhttp's callback thread, and the
 * response is closed right after it returns or throws, so it must read the body fully before
 * returning.
 */
package com.xiao.okhttp_xiao.request;

import android.os.Handler;
import android.os.Looper;

import com.xiao.okhttp_xiao.OkHttpUtils;
import com.xiao.okhttp_xiao.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a built request on okhttp's worker threads and hands the outcome to a Callback on the
 * main thread.
 */
public class RequestCall {
    private final OtherRequest okHttpRequest;

    public RequestCall(OtherRequest request) {
        this.okHttpRequest = request;
    }

    public <T> void execute(final Callback<T> callback) {
        // Bound to the main looper whatever thread execute is called from, so everything posted
        // through it runs on the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        final Request request = okHttpRequest.generateRequest();
        // Called straight away on the main thread, else posted before the request starts, so it
        // always runs before the reply is delivered.
        Runnable before = new Runnable() {
            @Override
            public void run() {
                callback.onBefore(request);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            before.run();
        } else {
            handler.post(before);
        }
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(handler, call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final T result;
                try {
                    result = callback.parseNetworkResponse(response);
                } catch (Exception e) {
                    sendError(handler, call, e, callback);
                    return;
                } finally {
                    response.close();
                }
                // A null parse result is turned into an error, so onResponse is never called with
                // null.
                if (result == null) {
                    sendError(handler, call, new IOException("返回数据无法解析"), callback);
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // onAfter sits in finally so it still runs when onResponse throws; the
                        // exception then carries on up the main thread.
                        try {
                            callback.onResponse(result);
                        } finally {
                            callback.onAfter();
                        }
                    }
                });
            }
        });
    }

    /**
     * Posts onError and then onAfter to the main thread. Transport failures, parse exceptions and
     * null results all take this path.
     */
    private static <T> void sendError(Handler handler, final Call call, Exception e, final Callback<T> callback) {
        // The screens show the message, so it is never null.
        final Exception error = e.getMessage() != null ? e : new IOException(e.toString(), e);
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onError(call, error);
                } finally {
                    callback.onAfter();
                }
            }
        });
    }
}

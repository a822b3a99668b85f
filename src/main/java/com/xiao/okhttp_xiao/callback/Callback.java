package com.xiao.okhttp_xiao.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Result handler of one request. onBefore and onAfter run once each on the main thread, onAfter
 * on every path. parseNetworkResponse runs on a worker thread; onResponse gets its non-null result
 * on the main thread, and onError gets any failure (network, parse or null result) there.
 */
public abstract class Callback<T> {

    public void onBefore(Request request) {
    }

    public void onAfter() {
    }

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}

package com.xiao.okhttp_xiao.builder;

import com.xiao.okhttp_xiao.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What every request builder collects: url, tag, params (in the order added) and headers.
 */
public abstract class OkHttpRequestBuilder {
    protected String url;
    protected Object tag;
    protected Map<String, String> params = new LinkedHashMap<>();
    protected Map<String, String> headers;

    public abstract OkHttpRequestBuilder url(String url);

    public abstract RequestCall build();
}

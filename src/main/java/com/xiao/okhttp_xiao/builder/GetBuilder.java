/*
 * Collects a url and query params, then builds an OtherRequest with no body and no content, which
 * is what makes OtherRequest append the params to the url. Each setter returns this so calls
 * chain.
 */
package com.xiao.okhttp_xiao.builder;

import com.xiao.okhttp_xiao.request.OtherRequest;
import com.xiao.okhttp_xiao.request.RequestCall;

import java.util.Map;

/**
 * A GET request; the params go into the query string.
 */
public class GetBuilder extends OkHttpRequestBuilder implements HasParamsable {
    @Override
    public RequestCall build() {
        // A null body and null content send OtherRequest down its bodyless path, so only the
        // non-null params reach the url.
        return new OtherRequest(null, null, "GET", url, tag, params, headers).build();
    }

    @Override
    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    @Override
    public GetBuilder params(Map<String, String> params) {
        // Merges into the params already set. A repeated key overwrites the value but keeps its
        // first position in the LinkedHashMap.
        this.params.putAll(params);
        return this;
    }

    @Override
    public GetBuilder addParams(String key, String val) {
        this.params.put(key, val);
        return this;
    }
}

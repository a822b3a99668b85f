/*
 * Builders that take request parameters, either as a whole map or as one pair at a time.
 */
package com.xiao.okhttp_xiao.builder;

import java.util.Map;

public interface HasParamsable
{
    public OkHttpRequestBuilder params(Map<String, String> params);
    public OkHttpRequestBuilder addParams(String key, String val);
}

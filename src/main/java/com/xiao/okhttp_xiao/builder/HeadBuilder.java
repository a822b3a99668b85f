/*
 * Builds a HEAD request from the url, tag, params and headers that GetBuilder collected, passing
 * null for OtherRequest's first two arguments.
 */
package com.xiao.okhttp_xiao.builder;

import com.xiao.okhttp_xiao.request.OtherRequest;
import com.xiao.okhttp_xiao.request.RequestCall;

public class HeadBuilder extends GetBuilder
{
    @Override
    public RequestCall build()
    {
        return new OtherRequest(null, null, "HEAD", url, tag, params, headers).build();
    }
}

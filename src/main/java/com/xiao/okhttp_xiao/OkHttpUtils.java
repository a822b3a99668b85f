package com.xiao.okhttp_xiao;

import com.xiao.okhttp_xiao.builder.GetBuilder;
import com.xiao.okhttp_xiao.builder.PostFormBuilder;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Entry point of the request library: get() and post() start a builder, and every request goes
 * through the one shared client.
 */
public class OkHttpUtils {
    /** The backend address written in the app's Server classes. */
    private static final String APP_API = "https://www.rental.example/api";
    /** Java system property that, when set, replaces APP_API, e.g. http://127.0.0.1:8080/api. */
    private static final String API_PROPERTY = "rental.api";

    private static OkHttpClient mOkHttpClient;

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // Read per request, so a property set after the client was built counts.
                            Request request = chain.request();
                            String api = System.getProperty(API_PROPERTY);
                            String url = request.url().toString();
                            if (api != null && api.length() > 0 && url.startsWith(APP_API)) {
                                request = request.newBuilder()
                                        .url(api + url.substring(APP_API.length()))
                                        .build();
                            }
                            return chain.proceed(request);
                        }
                    })
                    .build();
        }
        return mOkHttpClient;
    }
}

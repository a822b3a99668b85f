/*
 * Collects url, params and file parts, then at build time picks the body kind and hands it to
 * OtherRequest. OtherRequest leaves the url as given because a body is present. Every setter
 * returns this, so url, params, addParams and addFile can be mixed in any order before build.
 */
package com.xiao.okhttp_xiao.builder;

import com.xiao.okhttp_xiao.request.OtherRequest;
import com.xiao.okhttp_xiao.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * A POST request: a url-encoded form of the params, or a multipart form of the params and files
 * once a file is added. Params whose value is null are left out.
 */
public class PostFormBuilder extends OkHttpRequestBuilder implements HasParamsable {
    /**
     * Parts in the order addFile was called. A non-empty list switches build to multipart.
     */
    private final List<MultipartBody.Part> files = new ArrayList<>();

    @Override
    public RequestCall build() {
        RequestBody body;
        // Example: params {a=1, b=null} and no files give the url-encoded body a=1.
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getValue() != null) {
                    form.add(param.getKey(), param.getValue());
                }
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getValue() != null) {
                    multipart.addFormDataPart(param.getKey(), param.getValue());
                }
            }
            for (MultipartBody.Part file : files) {
                multipart.addPart(file);
            }
            body = multipart.build();
        }
        // params is passed along, but OtherRequest only uses it when there is no body, so here its
        // only effect is the body built above.
        return new OtherRequest(body, null, "POST", url, tag, params, headers).build();
    }

    public PostFormBuilder addFile(String name, String filename, File file) {
        // The type is guessed from the file name's extension, e.g. "a.png" gives image/png. An
        // unknown extension falls back to application/octet-stream.
        String type = URLConnection.guessContentTypeFromName(filename);
        MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
        // The file is read when the request body is written during sending, not here.
        files.add(MultipartBody.Part.createFormData(name, filename, RequestBody.create(mediaType, file)));
        return this;
    }

    @Override
    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    @Override
    public PostFormBuilder params(Map<String, String> params) {
        this.params.putAll(params);
        return this;
    }

    @Override
    public PostFormBuilder addParams(String key, String val) {
        this.params.put(key, val);
        return this;
    }
}

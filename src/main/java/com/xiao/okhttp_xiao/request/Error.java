package com.xiao.okhttp_xiao.request;

/**
 * The "error" object of a server reply, filled by Gson.
 */
public class Error {
    private String message;

    public String getMessage() {
        return message;
    }
}

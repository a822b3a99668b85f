/*
 * Generic server reply that Gson fills by field name: code, message, data and a nested error.
 * Success means code is exactly 200. getError gives the nested error's message or null, and
 * getResponse always returns null.
 */
package com.xiao.okhttp_xiao.request;

public class ServerBaseResult<E> extends BaseResult {

    private String message;

    @Override
    public boolean isSuccess() {
        return code == 200;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public E getData() {
        return data;
    }

    private E data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    private int code;

    @Override
    public String getError() {
        return error == null ? null : error.getMessage();
    }

    public String getResponse() {
        return null;
    }

    private com.xiao.okhttp_xiao.request.Error error;

}

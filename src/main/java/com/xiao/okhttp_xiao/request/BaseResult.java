/*
 * Common shape of a server reply: a success flag, a message, a data payload and error text.
 */
package com.xiao.okhttp_xiao.request;

public abstract class BaseResult {
    public abstract boolean isSuccess();

    public abstract String getMessage();

    public abstract Object getData();

    public abstract String getError();
}

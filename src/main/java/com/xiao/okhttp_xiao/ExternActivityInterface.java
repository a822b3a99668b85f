/*
 * What a request callback needs from its screen: a progress dialog to show and close, the owning
 * activity and a handler.
 */
package com.xiao.okhttp_xiao;

import android.app.Activity;
import android.os.Handler;

public interface ExternActivityInterface {
    void showProgressDialog();

    void closeProgressDailog();

    Activity getCurActivity();

    Handler getBaseHandler();
}

package com.xiao.shangpu.Base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.xiao.okhttp_xiao.ExternActivity;

/**
 * Base of activities that host fragments. Subclasses set their own layout after
 * super.onCreate; progress dialogs are delegated to an ExternActivity, as in BaseActivity.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    private ExternActivity mExten;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mExten = new ExternActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mExten = null;
    }

    public void showProgressDialog() {
        // mExten is null after onDestroy, so late dialog calls are dropped.
        if (mExten != null) {
            mExten.showProgressDialog();
        }
    }

    /**
     * Safe without a matching show: ExternActivity then has no dialog to dismiss.
     */
    public void dismissProgressDialog() {
        if (mExten != null) {
            mExten.closeProgressDailog();
        }
    }
}

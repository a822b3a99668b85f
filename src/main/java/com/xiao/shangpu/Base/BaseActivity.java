/*
 * Common base for the app's activities: onCreate fixes portrait orientation, hides the soft
 * keyboard, calls the initVariables hook, creates an ExternActivity helper, inflates the layout
 * from setLayout, binds annotated views and finally calls initViews. Progress dialog and handler
 * requests go to that helper, which exists from onCreate until onDestroy clears it.
 */
package com.xiao.shangpu.Base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.xiao.okhttp_xiao.ExternActivity;
import com.xiao.okhttp_xiao.ExternActivityInterface;
import com.xiao.shangpu.R;
import com.xiao.shangpu.Utils.Utils;

public abstract class BaseActivity extends AppCompatActivity implements ExternActivityInterface {

    private ExternActivity mExten;

    public abstract int setLayout();

    public abstract void initViews(Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Runs before setContentView, so overrides must not touch any views here.
        initVariables();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mExten = new ExternActivity(this);
        setContentView(setLayout());
        // Binding must follow setContentView so the annotated views exist, and must come before
        // initViews so subclasses find their fields already set.
        ButterKnife.bind(this);
        initViews(savedInstanceState);
    }

    protected void initVariables() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mExten = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void showProgressDialog() {
        if (mExten != null) {
            mExten.showProgressDialog();
        }
    }

    @Override
    public void closeProgressDailog() {
        if (mExten != null) {
            mExten.closeProgressDailog();
        }
    }

    @Override
    public Handler getBaseHandler() {
        // Unlike the dialog methods this has no null check, so it may only be called between
        // onCreate and onDestroy.
        return mExten.getBaseHandler();
    }

    @Override
    public Activity getCurActivity() {
        return this;
    }

    public void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    public void tokenFail(int code) {
        // Only code 1006 shows the token message; any other code is ignored.
        if (code == 1006) {
            Utils.MyToast(getString(R.string.token_msg));
        }
    }
}

/*
 * Base for the app's fragments, mirroring the activity base: onCreate builds an ExternActivity
 * helper around the host activity and keeps that activity for getCurActivity, and onCreateView
 * inflates getLayoutId, binds views and runs initView. Later onCreateView calls reuse the same
 * root view, so binding and initView happen once per fragment instance.
 */
package com.xiao.shangpu.Base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.xiao.okhttp_xiao.ExternActivity;
import com.xiao.okhttp_xiao.ExternActivityInterface;

public abstract class BaseFragment extends Fragment implements ExternActivityInterface {
    private Activity mParentActivity;
    /**
     * Kept across view destruction so a returning fragment gets its old view back; null until the
     * first onCreateView.
     */
    View mRootView;
    private ExternActivity mExten;
    public abstract int getLayoutId();

    public abstract void initView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mExten = new ExternActivity(getActivity());
        mParentActivity = getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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
        return mExten.getBaseHandler();
    }

    @Override
    public Activity getCurActivity() {
        return mParentActivity;
    }

    /**
     * Searches only this fragment's root view, so it fails if called before onCreateView has
     * inflated it.
     */
    public View findViewById(int id) {
        return mRootView.findViewById(id);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null != mRootView) {
            // A view may have only one parent, so the cached root is detached from the container
            // it was last added to before it is returned again.
            ViewGroup tmp = (ViewGroup) mRootView.getParent();
            if (null != tmp) {
                tmp.removeView(mRootView);
            }
           return mRootView;
        }
        mRootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, mRootView);
        // A clickable root consumes taps on its empty areas, so they do not reach views lying
        // underneath this fragment.
        mRootView.setClickable(true);
        initView();
        return mRootView;
    }

    public View getRootView() {
        return mRootView;
    }
}

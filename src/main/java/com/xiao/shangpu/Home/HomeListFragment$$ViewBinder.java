/*
 * Connects HomeListFragment to its layout: it looks up the required home_swipefresh view in source
 * and casts it into the target's field, and unbind clears that field.
 */
package com.xiao.shangpu.Home;

import android.view.View;

import butterknife.ButterKnife;

import com.xiao.shangpu.R;
import com.xiao.shangpu.View.pulltorefresh.PullToRefreshLayout2;

public class HomeListFragment$$ViewBinder<T extends com.xiao.shangpu.Home.HomeListFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.home_swipefresh, "field 'homeSwipefresh'");
        target.homeSwipefresh = finder.<PullToRefreshLayout2>castView(view, R.id.home_swipefresh, "field 'homeSwipefresh'");
    }

    @Override public void unbind(T target) {
        target.homeSwipefresh = null;
    }
}

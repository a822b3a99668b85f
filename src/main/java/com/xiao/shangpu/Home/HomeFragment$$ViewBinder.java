/*
 * Connects HomeFragment to its inflated layout. bind looks up the search, call and home_swipefresh
 * views in source and casts each into the matching field of target. It also gives search and call
 * debounced click listeners that pass the clicked view to target.onClick. findRequiredView fails
 * if any of the three ids is absent. unbind clears the same three fields, so the fields can only
 * be read between bind and unbind.
 */
package com.xiao.shangpu.Home;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xiao.shangpu.R;
import com.xiao.shangpu.View.pulltorefresh.PullToRefreshLayout2;

public class HomeFragment$$ViewBinder<T extends com.xiao.shangpu.Home.HomeFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
        target.search = finder.castView(view, R.id.search, "field 'search'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.call, "field 'call' and method 'onClick'");
        target.call = finder.castView(view, R.id.call, "field 'call'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.home_swipefresh, "field 'homeSwipefresh'");
        target.homeSwipefresh = finder.castView(view, R.id.home_swipefresh, "field 'homeSwipefresh'");
    }

    /**
     * Only the fields are cleared; the click listeners stay attached to the views themselves.
     */
    @Override public void unbind(T target) {
        target.search = null;
        target.call = null;
        target.homeSwipefresh = null;
    }
}

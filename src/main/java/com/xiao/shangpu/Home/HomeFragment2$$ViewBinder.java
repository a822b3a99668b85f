/*
 * Connects HomeFragment2 to its layout. bind looks up the scrollView, viewPager, line and
 * viewGroup views in source and casts each into the matching field of target. The call and search
 * views are looked up only to attach debounced click listeners that pass the clicked view to
 * target.OnClick; no field keeps them. findRequiredView fails if any of the six ids is absent.
 */
package com.xiao.shangpu.Home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xiao.shangpu.R;

public class HomeFragment2$$ViewBinder<T extends com.xiao.shangpu.Home.HomeFragment2> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.line, "field 'line'");
        target.line = finder.castView(view, R.id.line, "field 'line'");
        view = finder.findRequiredView(source, R.id.viewGroup, "field 'viewGroup'");
        target.viewGroup = finder.castView(view, R.id.viewGroup, "field 'viewGroup'");
        view = finder.findRequiredView(source, R.id.call, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.search, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    /**
     * Nulls the four fields that bind set; the two click-only views have no field to clear.
     */
    @Override public void unbind(T target) {
        target.scrollView = null;
        target.viewPager = null;
        target.line = null;
        target.viewGroup = null;
    }
}

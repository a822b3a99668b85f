/*
 * Binds MyRoomDetailActivity's back image and list through ButterKnife's finder, which fails if
 * either view is absent. Back clicks reach the activity's onClick through a debouncing listener,
 * and unbind clears both fields.
 */
package com.xiao.shangpu.Mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xiao.shangpu.R;

public class MyRoomDetailActivity$$ViewBinder<T extends MyRoomDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description strings appear only in the error raised when a required view is missing
        // from the layout.
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.recy_list, "field 'recyList'");
        target.recyList = finder.castView(view, R.id.recy_list, "field 'recyList'");
    }

    @Override
    public void unbind(T target) {
        target.back = null;
        target.recyList = null;
    }
}

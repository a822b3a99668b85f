/*
 * Binds a HomeAdapter row: each of the five views is looked up by id in the inflated item layout
 * and stored in the matching holder field, and unbind sets all five back to null. Every lookup is
 * required, so the row layout must define all five ids or binding throws.
 */
package com.xiao.shangpu.Home;

import android.view.View;

import butterknife.ButterKnife;

import com.xiao.shangpu.R;

public class HomeAdapter$ViewHolder$$ViewBinder<T extends HomeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img, "field 'img'");
        // castView converts the found view to the field's declared type and reports the field name
        // if the view has another type.
        target.img = finder.castView(view, R.id.img, "field 'img'");
        view = finder.findRequiredView(source, R.id.zuobiao, "field 'zuobiao'");
        target.zuobiao = finder.castView(view, R.id.zuobiao, "field 'zuobiao'");
        view = finder.findRequiredView(source, R.id.address, "field 'address'");
        target.address = finder.castView(view, R.id.address, "field 'address'");
        view = finder.findRequiredView(source, R.id.price, "field 'price'");
        target.price = finder.castView(view, R.id.price, "field 'price'");
        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = finder.castView(view, R.id.content, "field 'content'");
    }

    @Override
    public void unbind(T target) {
        target.img = null;
        target.zuobiao = null;
        target.address = null;
        target.price = null;
        target.content = null;
    }
}

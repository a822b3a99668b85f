/*
 * Finds the seven views of one search result row by id inside the row view and stores them in the
 * holder's fields; unbind sets each field back to null. SearchAdapter.ViewHolder's constructor
 * reaches this through ButterKnife.bind.
 */
package com.xiao.shangpu.Home;

import android.view.View;

import butterknife.ButterKnife;

import com.xiao.shangpu.R;

public class SearchAdapter$ViewHolder$$ViewBinder<T extends SearchAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, when an id is absent from the row layout, and
    // castView throws when the view does not match the field's type, so every id must exist in
    // item_search.
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.content1, "field 'content1'");
    target.content1 = finder.castView(view, R.id.content1, "field 'content1'");
    view = finder.findRequiredView(source, R.id.content2, "field 'content2'");
    target.content2 = finder.castView(view, R.id.content2, "field 'content2'");
    view = finder.findRequiredView(source, R.id.content3, "field 'content3'");
    target.content3 = finder.castView(view, R.id.content3, "field 'content3'");
    view = finder.findRequiredView(source, R.id.content4, "field 'content4'");
    target.content4 = finder.castView(view, R.id.content4, "field 'content4'");
    view = finder.findRequiredView(source, R.id.room_name, "field 'room_name'");
    target.room_name = finder.castView(view, R.id.room_name, "field 'room_name'");
  }

  @Override public void unbind(T target) {
    target.address = null;
    target.content = null;
    target.content1 = null;
    target.content2 = null;
    target.content3 = null;
    target.content4 = null;
    target.room_name = null;
  }
}

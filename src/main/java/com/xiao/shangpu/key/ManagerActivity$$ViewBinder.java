/*
 * Wires ManagerActivity's four @Bind fields to views in the given source by id and casts each to
 * the field's type. unbind later sets all four fields back to null.
 */
package com.xiao.shangpu.key;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.xiao.shangpu.R;
import com.xiao.shangpu.View.pulltorefresh.PullToRefreshLayout2;

public class ManagerActivity$$ViewBinder<T extends ManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView fails with the quoted field description when the id is
    // absent. A layout without any of these ids therefore stops binding instead of leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.note_swipefresh, "field 'pullToRefreshLayout2'");
    target.pullToRefreshLayout2 = finder.castView(view, R.id.note_swipefresh, "field 'pullToRefreshLayout2'");
    view = finder.findRequiredView(source, R.id.search_ed, "field 'searchEd'");
    target.searchEd = finder.castView(view, R.id.search_ed, "field 'searchEd'");
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
  }

  @Override public void unbind(T target) {
    // Nulling each field drops the activity's references to the bound views.
    target.pullToRefreshLayout2 = null;
    target.searchEd = null;
    target.cancel = null;
    target.back = null;
  }
}

/*
 * Binds the back button, the Addeds label and the refresh layout of SelectUserActivity to views
 * looked up by id in the given source. Taps on the first two go through a debouncing listener to
 * the activity's onClick, and unbind clears all three fields.
 */
package com.xiao.shangpu.Mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xiao.shangpu.R;

public class SelectUserActivity$$ViewBinder<T extends SelectUserActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.Addeds, "field 'Addeds' and method 'onClick'");
    target.Addeds = finder.castView(view, R.id.Addeds, "field 'Addeds'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The refresh layout only fills the field and gets no click listener, so onClick never sees
    // its id.
    view = finder.findRequiredView(source, R.id.pull_resh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.pull_resh, "field 'mRefresh'");
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.Addeds = null;
    target.mRefresh = null;
  }
}

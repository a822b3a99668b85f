/*
 * Looks up the search screen's edit box, cancel view and pull-to-refresh layout by id in the given
 * source and stores them in the activity's fields; unbind sets the same three fields back to null.
 */
package com.xiao.shangpu.Home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xiao.shangpu.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_ed, "field 'searchEd'");
    target.searchEd = finder.castView(view, R.id.search_ed, "field 'searchEd'");
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    // Taps on cancel reach target.onClick through a debouncing listener, which ignores further
    // taps that arrive before the first one has been handled.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.pull_resh, "field 'pullResh'");
    target.pullResh = finder.castView(view, R.id.pull_resh, "field 'pullResh'");
  }

  @Override public void unbind(T target) {
    target.searchEd = null;
    target.cancel = null;
    target.pullResh = null;
  }
}

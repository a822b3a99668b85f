/*
 * Binds MainActivity's four views by id and sends clicks on the two tab frames to onClick through
 * ButterKnife's debouncing listener; unbind clears the same four fields.
 */
package com.xiao.shangpu;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not found in the source, so each of these views must
    // exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tab_content, "field 'tabContent'");
    target.tabContent = finder.castView(view, R.id.tab_content, "field 'tabContent'");
    view = finder.findRequiredView(source, R.id.home, "field 'home' and method 'onClick'");
    target.home = finder.castView(view, R.id.home, "field 'home'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine, "field 'mine' and method 'onClick'");
    target.mine = finder.castView(view, R.id.mine, "field 'mine'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The one-key image gets no click listener here; MainActivity attaches its own in
    // setLinstener.
    view = finder.findRequiredView(source, R.id.one_key, "field 'oneKey'");
    target.oneKey = finder.castView(view, R.id.one_key, "field 'oneKey'");
  }

  @Override public void unbind(T target) {
    target.tabContent = null;
    target.home = null;
    target.mine = null;
    target.oneKey = null;
  }
}

/*
 * ButterKnife binder for SettingActivity. bind finds back, change_password and logout as required
 * views. It gives each one a debouncing click listener that calls target.OnClick with the clicked
 * view, and OnClick switches on the view's id. No fields are bound, so unbind has nothing to
 * clear.
 */
package com.xiao.shangpu.Mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xiao.shangpu.R;

/**
 * Connects SettingActivity's OnClick method to its three views.
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    // The local view is reused for each lookup; each listener receives its own view as p0, so
    // OnClick can tell the three apart.
    view = finder.findRequiredView(source, R.id.change_password, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.logout, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
  }
}

/*
 * ButterKnife binder for AgreenMentActivity. bind finds tvtitle and the finish view in source,
 * stores the title view in the target and routes finish clicks to onClick. unbind clears the
 * stored field.
 */
package com.xiao.shangpu.Login;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.xiao.shangpu.R;

/**
 * Binds the title, and the back click.
 */
public class AgreenMentActivity$$ViewBinder<T extends AgreenMentActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvtitle, "field 'tvtitle'");
    target.tvtitle = finder.castView(view, R.id.tvtitle, "field 'tvtitle'");
    view = finder.findRequiredView(source, R.id.finish, "method 'onClick'");
    // DebouncingOnClickListener ignores clicks that arrive while a previous one is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only tvtitle is cleared; the click listener set in bind stays on its view.
   */
  @Override public void unbind(T target) {
    target.tvtitle = null;
  }
}

/*
 * Binds the repair screen's views from its layout by id and wires its click handling. Each view is
 * looked up through the Finder and cast into the matching field of the target. The back, commit
 * and more views get a debouncing click listener that forwards the view to target.onClick. The
 * more view only gets a listener and has no field. unbind clears the seven fields that bind
 * filled.
 */
package com.xiao.shangpu.Mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xiao.shangpu.R;

public class Realestate_RepairsActivity$$ViewBinder<T extends Realestate_RepairsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView makes binding fail at once if the layout lacks this id, instead of leaving
    // a null field. The description string names the field and method for that failure message.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // A DebouncingOnClickListener drops taps that come in right after a click it has just handled,
    // so a double tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.baoxiu_content, "field 'baoxiuContent'");
    target.baoxiuContent = finder.castView(view, R.id.baoxiu_content, "field 'baoxiuContent'");
    view = finder.findRequiredView(source, R.id.commit, "field 'commit' and method 'onClick'");
    target.commit = finder.castView(view, R.id.commit, "field 'commit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridview, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.lv1, "field 'lv1'");
    target.lv1 = finder.castView(view, R.id.lv1, "field 'lv1'");
    view = finder.findRequiredView(source, R.id.store, "field 'store'");
    target.store = finder.castView(view, R.id.store, "field 'store'");
    // Only the click matters for more, so no field holds it and unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.more, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared. The click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.address = null;
    target.baoxiuContent = null;
    target.commit = null;
    target.gridView = null;
    target.lv1 = null;
    target.store = null;
  }
}
